/*
 * Looks up each of the five views NeedHelpActivity uses in the given source by resource id, casts
 * it to the type of its field and assigns it, and unbind sets those same fields back to null. If a
 * layout lacks one of these ids, findRequiredView throws, and the quoted field name appears in the
 * message.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class NeedHelpActivity$$ViewBinder<T extends NeedHelpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted descriptions only feed error messages, so the ids and target fields alone decide
   * what gets bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_left'");
    target.ll_left = finder.castView(view, R.id.ll_left, "field 'll_left'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tfl_label, "field 'tfl_label'");
    target.tfl_label = finder.castView(view, R.id.tfl_label, "field 'tfl_label'");
    view = finder.findRequiredView(source, R.id.et_other, "field 'et_other'");
    target.et_other = finder.castView(view, R.id.et_other, "field 'et_other'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
    target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'");
  }

  @Override public void unbind(T target) {
    target.ll_left = null;
    target.tv_title = null;
    target.tfl_label = null;
    target.et_other = null;
    target.tv_commit = null;
  }
}
