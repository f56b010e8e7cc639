/*
 * Binds RoughFragment's three view fields to views found by id, and sets them back to null on
 * unbind.
 */
package com.zalrolin.going.passenger.Views.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class RoughFragment$$ViewBinder<T extends RoughFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the
    // inflated layout, so a layout mismatch shows up at bind time.
    view = finder.findRequiredView(source, R.id.smart_refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.smart_refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.list_order, "field 'lv_order'");
    target.lv_order = finder.castView(view, R.id.list_order, "field 'lv_order'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.layout_empty, "field 'll_empty'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment from holding the views after unbind.
    target.refreshLayout = null;
    target.lv_order = null;
    target.ll_empty = null;
  }
}
