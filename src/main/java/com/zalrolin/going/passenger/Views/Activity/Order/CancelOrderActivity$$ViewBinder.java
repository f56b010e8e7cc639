/*
 * ButterKnife binder for CancelOrderActivity that finds each required view by id, casts it into
 * the activity's same-named field, and nulls those fields on unbind. The activity's initView
 * relies on bind having already run, because it uses these fields to attach click listeners.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class CancelOrderActivity$$ViewBinder<T extends CancelOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, naming the field from the description
    // string in the error message.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_left'");
    target.ll_left = finder.castView(view, R.id.ll_left, "field 'll_left'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.tv_not_for_now, "field 'tv_not_for_now'");
    target.tv_not_for_now = finder.castView(view, R.id.tv_not_for_now, "field 'tv_not_for_now'");
    view = finder.findRequiredView(source, R.id.tv_sure_to_cancel, "field 'tv_sure_to_cancel'");
    target.tv_sure_to_cancel = finder.castView(view, R.id.tv_sure_to_cancel, "field 'tv_sure_to_cancel'");
    view = finder.findRequiredView(source, R.id.ll_rule_of_cancel, "field 'll_rule_of_cancel'");
    target.ll_rule_of_cancel = finder.castView(view, R.id.ll_rule_of_cancel, "field 'll_rule_of_cancel'");
  }

  /**
   * Releases every bound view reference, so the fields are null after unbinding and must not be
   * read again.
   */
  @Override public void unbind(T target) {
    target.ll_left = null;
    target.tv_title = null;
    target.tv_tips = null;
    target.tv_not_for_now = null;
    target.tv_sure_to_cancel = null;
    target.ll_rule_of_cancel = null;
  }
}
