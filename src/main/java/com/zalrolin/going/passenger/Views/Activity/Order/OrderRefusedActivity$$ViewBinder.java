/*
 * Looks up each of the seven views OrderRefusedActivity displays in the given source by resource
 * id, casts each to the type of its field and assigns it, and unbind sets the same fields back to
 * null. A view missing from the layout makes findRequiredView throw, with the quoted field name in
 * the message.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class OrderRefusedActivity$$ViewBinder<T extends OrderRefusedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ll_left id is bound to the field named ll_back, so the lookup uses ll_left while the
    // message names ll_back.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_left, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_return_money, "field 'tv_return_money'");
    target.tv_return_money = finder.castView(view, R.id.tv_return_money, "field 'tv_return_money'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_return_money_type, "field 'tv_return_money_type'");
    target.tv_return_money_type = finder.castView(view, R.id.tv_return_money_type, "field 'tv_return_money_type'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
  }

  /**
   * Clearing these references drops the activity's hold on its views, and any view access through
   * these fields after unbind would hit null.
   */
  @Override public void unbind(T target) {
    target.ll_back = null;
    target.tv_title = null;
    target.tv_return_money = null;
    target.tv_money = null;
    target.tv_return_money_type = null;
    target.tv_message = null;
    target.mapView = null;
  }
}
