/*
 * Connects the system message screen's views to its fields. bind looks up each layout id in the
 * source with findRequiredView, casts the view to the field's type and stores it in the target
 * activity. unbind sets the same seven fields back to null. bind must run before the activity
 * touches any of these fields.
 */
package com.zalrolin.going.passenger.Views.Activity.Message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zalrolin.going.passenger.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SystemMsgActivity$$ViewBinder<T extends SystemMsgActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The id ll_left is stored in the field ll_back, so the layout name and the field name differ
    // here; the quoted string only labels the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_left, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ll_rigth, "field 'll_rigth'");
    target.ll_rigth = finder.castView(view, R.id.ll_rigth, "field 'll_rigth'");
    view = finder.findRequiredView(source, R.id.tv_rigth, "field 'tv_rigth'");
    target.tv_rigth = finder.castView(view, R.id.tv_rigth, "field 'tv_rigth'");
    view = finder.findRequiredView(source, R.id.smart_refresh, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smart_refresh, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_msg, "field 'rv_msg'");
    target.rv_msg = finder.castView(view, R.id.rv_msg, "field 'rv_msg'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.layout_empty, "field 'll_empty'");
  }

  @Override
  public void unbind(T target) {
    target.ll_back = null;
    target.tv_title = null;
    target.ll_rigth = null;
    target.tv_rigth = null;
    target.smartRefreshLayout = null;
    target.rv_msg = null;
    target.ll_empty = null;
  }
}
