/*
 * ButterKnife binder that looks up each annotated view of SystemMsgDetailActivity in the inflated
 * layout, casts it and stores it in the matching package-private field, then clears those fields
 * again on unbind. bind must run before the activity touches any of these fields.
 */
package com.zalrolin.going.passenger.Views.Activity.Message;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class SystemMsgDetailActivity$$ViewBinder<T extends SystemMsgDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field ll_back is filled from the view with id ll_left. findRequiredView throws if the id
    // is absent, and its message names the field given in the description string.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_left, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'tv_msg_title'");
    target.tv_msg_title = finder.castView(view, R.id.tv_msg_title, "field 'tv_msg_title'");
    view = finder.findRequiredView(source, R.id.tv_msg_time, "field 'tv_msg_time'");
    target.tv_msg_time = finder.castView(view, R.id.tv_msg_time, "field 'tv_msg_time'");
    view = finder.findRequiredView(source, R.id.tv_msg_source, "field 'tv_msg_source'");
    target.tv_msg_source = finder.castView(view, R.id.tv_msg_source, "field 'tv_msg_source'");
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wv_content'");
    target.wv_content = finder.castView(view, R.id.wv_content, "field 'wv_content'");
  }

  /**
   * Nulling every bound field keeps the activity from holding on to views after unbinding. Any
   * field read after this point is null.
   */
  @Override public void unbind(T target) {
    target.ll_back = null;
    target.tv_title = null;
    target.tv_msg_title = null;
    target.tv_msg_time = null;
    target.tv_msg_source = null;
    target.wv_content = null;
  }
}
