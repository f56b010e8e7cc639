/*
 * Binds the views of the invoice form into the fields of an ApplyInvoiceActivity and clears them
 * again. bind looks up each id in source with findRequiredView, which fails with the quoted field
 * description if the view is absent, then castView gives it the field's type. Some ids differ from
 * the field names: ll_left goes to ll_back, text_commit to tv_commit and edit_company to
 * et_compony. unbind sets the same ten fields back to null, so the activity holds no views after
 * it runs.
 */
package com.zalrolin.going.passenger.Views.Activity.Person;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class ApplyInvoiceActivity$$ViewBinder<T extends ApplyInvoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_left, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.text_commit, "field 'tv_commit'");
    target.tv_commit = finder.castView(view, R.id.text_commit, "field 'tv_commit'");
    view = finder.findRequiredView(source, R.id.edit_company, "field 'et_compony'");
    target.et_compony = finder.castView(view, R.id.edit_company, "field 'et_compony'");
    view = finder.findRequiredView(source, R.id.text_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.text_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.edit_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.edit_tel, "field 'et_tel'");
    target.et_tel = finder.castView(view, R.id.edit_tel, "field 'et_tel'");
    view = finder.findRequiredView(source, R.id.edit_address, "field 'et_address'");
    target.et_address = finder.castView(view, R.id.edit_address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.edit_area, "field 'et_area'");
    target.et_area = finder.castView(view, R.id.edit_area, "field 'et_area'");
    view = finder.findRequiredView(source, R.id.edit_email, "field 'et_email'");
    target.et_email = finder.castView(view, R.id.edit_email, "field 'et_email'");
  }

  @Override
  public void unbind(T target) {
    target.ll_back = null;
    target.tv_title = null;
    target.tv_commit = null;
    target.et_compony = null;
    target.tv_money = null;
    target.et_name = null;
    target.et_tel = null;
    target.et_address = null;
    target.et_area = null;
    target.et_email = null;
  }
}
