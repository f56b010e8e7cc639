/*
 * Wires CancelRuleActivity's three view fields to their layout views in bind and clears them again
 * in unbind. findRequiredView takes the field name for its error message when an id is missing,
 * and castView returns the found view as the field's declared type.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class CancelRuleActivity$$ViewBinder<T extends CancelRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_left'");
    target.ll_left = finder.castView(view, R.id.ll_left, "field 'll_left'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override public void unbind(T target) {
    target.ll_left = null;
    target.tv_title = null;
    target.tv_content = null;
  }
}
