/*
 * Binds the back button, title, TabLayout and ViewPager of the invoice management screen into an
 * InvoiceManagerActivity, using findRequiredView, which fails with the field description if an id
 * is absent, then castView. unbind sets those four fields to null.
 */
package com.zalrolin.going.passenger.Views.Activity.Person;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class InvoiceManagerActivity$$ViewBinder<T extends InvoiceManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_left, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp_invoice, "field 'vp_invoice'");
    target.vp_invoice = finder.castView(view, R.id.vp_invoice, "field 'vp_invoice'");
  }

  @Override
  public void unbind(T target) {
    target.ll_back = null;
    target.tv_title = null;
    target.tabLayout = null;
    target.vp_invoice = null;
  }
}
