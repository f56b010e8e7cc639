/*
 * ButterKnife binder for CancelOrderReasonActivity that fills four view fields, wires tv_commit to
 * cancelOrder and ll_left to close, and clears the fields on unbind.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalrolin.going.passenger.R;

public class CancelOrderReasonActivity$$ViewBinder<T extends CancelOrderReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rv_label, "field 'rv_label'");
    target.rv_label = finder.castView(view, R.id.rv_label, "field 'rv_label'");
    view = finder.findRequiredView(source, R.id.et_reason, "field 'et_reason'");
    target.et_reason = finder.castView(view, R.id.et_reason, "field 'et_reason'");
    // tv_commit is both stored in a field and given a click handler, so the description mentions
    // the field and the method.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'cancelOrder'");
    target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one finishes
    // dispatching, which limits duplicate cancel requests from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelOrder();
      }
    });
    // ll_left is only wired to a method and has no field, which is why unbind does not touch it.
    view = finder.findRequiredView(source, R.id.ll_left, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.rv_label = null;
    target.et_reason = null;
    target.tv_commit = null;
  }
}
