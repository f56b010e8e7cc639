/*
 * Butter Knife binder for the start-ad screen: bind finds iv_ad and countDownView in the inflated
 * source and assigns them to the activity's fields, failing if either view is absent; unbind sets
 * both fields back to null so the activity stops holding the views.
 */
package com.zalrolin.going.passenger.Views.Activity.start;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

// Generated code from Butter Knife. Do not modify!
public class StartAdActivity$$ViewBinder<T extends com.zalrolin.going.passenger.Views.Activity.start.StartAdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'iv_ad'");
    target.iv_ad = finder.castView(view, R.id.iv_ad, "field 'iv_ad'");
    view = finder.findRequiredView(source, R.id.countDownView, "field 'countDownView'");
    target.countDownView = finder.castView(view, R.id.countDownView, "field 'countDownView'");
  }

  @Override public void unbind(T target) {
    target.iv_ad = null;
    target.countDownView = null;
  }
}
