/*
 * Binds the four views of the coupon screen (back button, title, list and empty-state layout) into
 * a CouponActivity, using findRequiredView, which fails with the field description if an id is
 * absent, then castView. unbind sets the same four fields to null.
 */
package com.zalrolin.going.passenger.Views.Activity.Person;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_left, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.list_coupon, "field 'list_coupon'");
    target.list_coupon = finder.castView(view, R.id.list_coupon, "field 'list_coupon'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.layout_empty, "field 'll_empty'");
  }

  @Override
  public void unbind(T target) {
    target.ll_back = null;
    target.tv_title = null;
    target.list_coupon = null;
    target.ll_empty = null;
  }
}
