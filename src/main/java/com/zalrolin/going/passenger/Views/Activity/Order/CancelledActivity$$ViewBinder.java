/*
 * Binds CancelledActivity's eleven view fields to layout views in bind and nulls every one of them
 * in unbind. Each findRequiredView call takes the field name for its error message if the id is
 * missing, and castView returns the view as the field's declared type.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class CancelledActivity$$ViewBinder<T extends CancelledActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is named ll_back but is bound to R.id.ll_left. The message text follows the field
    // name, while the lookup follows the id.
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
    view = finder.findRequiredView(source, R.id.tv_driver_arrived_time, "field 'tv_driver_arrived_time'");
    target.tv_driver_arrived_time = finder.castView(view, R.id.tv_driver_arrived_time, "field 'tv_driver_arrived_time'");
    view = finder.findRequiredView(source, R.id.tv_cancel_time, "field 'tv_cancel_time'");
    target.tv_cancel_time = finder.castView(view, R.id.tv_cancel_time, "field 'tv_cancel_time'");
    view = finder.findRequiredView(source, R.id.tv_cancel_status, "field 'tv_cancel_status'");
    target.tv_cancel_status = finder.castView(view, R.id.tv_cancel_status, "field 'tv_cancel_status'");
    view = finder.findRequiredView(source, R.id.tv_deduction_rate, "field 'tv_deduction_rate'");
    target.tv_deduction_rate = finder.castView(view, R.id.tv_deduction_rate, "field 'tv_deduction_rate'");
    view = finder.findRequiredView(source, R.id.ll_rule_of_cancel, "field 'll_rule_of_cancel'");
    target.ll_rule_of_cancel = finder.castView(view, R.id.ll_rule_of_cancel, "field 'll_rule_of_cancel'");
    // The activity calls methods on mapView in initData and in its lifecycle overrides, so this
    // binding must be in place before those run.
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
  }

  /**
   * Clearing the fields drops the activity's references to its views, including the map view. Any
   * activity code that touches these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.ll_back = null;
    target.tv_title = null;
    target.tv_return_money = null;
    target.tv_money = null;
    target.tv_return_money_type = null;
    target.tv_driver_arrived_time = null;
    target.tv_cancel_time = null;
    target.tv_cancel_status = null;
    target.tv_deduction_rate = null;
    target.ll_rule_of_cancel = null;
    target.mapView = null;
  }
}
