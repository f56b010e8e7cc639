/*
 * Binds BillingHistoryFragment's two @Bind fields to their required views by id, and unbind sets
 * both back to null.
 */
package com.zalrolin.going.passenger.Views.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class BillingHistoryFragment$$ViewBinder<T extends com.zalrolin.going.passenger.Views.Fragment.BillingHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present. castView then converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.list_history, "field 'lv_history'");
    target.lv_history = finder.castView(view, R.id.list_history, "field 'lv_history'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.layout_empty, "field 'll_empty'");
  }

  @Override
  public void unbind(T target) {
    target.lv_history = null;
    target.ll_empty = null;
  }
}
