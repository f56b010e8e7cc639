/*
 * Looks up nineteen views of the wait-pay screen by resource id and stores each one in the
 * matching field of a WaitPayActivity, then sets all of them back to null on unbind. bind goes
 * through the fields in declaration order. It fetches each view from the given source through the
 * ButterKnife finder and casts it to the field's declared type. The activity's initView,
 * bindClickListeners and lifecycle methods dereference these fields, so bind has to have run
 * before them, and unbind should run only once the views are no longer used.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.zalrolin.going.passenger.R;

/**
 * The bound on T lets this binder fill any subclass of WaitPayActivity, because it only touches
 * fields declared on that class.
 */
public class WaitPayActivity$$ViewBinder<T extends WaitPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when the id is absent from source, and the
   * quoted field text names the field in that failure. castView then converts the view to the
   * field's type, so a layout whose id refers to a different widget class fails here at binding
   * time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field ll_back is filled from R.id.ll_left, so the field name and the layout id differ.
    // The activity's onClick also switches on R.id.ll_left for the back action.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_left, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tv_driver_name'");
    target.tv_driver_name = finder.castView(view, R.id.tv_driver_name, "field 'tv_driver_name'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tv_car_num'");
    target.tv_car_num = finder.castView(view, R.id.tv_car_num, "field 'tv_car_num'");
    view = finder.findRequiredView(source, R.id.tv_car, "field 'tv_car'");
    target.tv_car = finder.castView(view, R.id.tv_car, "field 'tv_car'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.iv_dial, "field 'iv_dial'");
    target.iv_dial = finder.castView(view, R.id.iv_dial, "field 'iv_dial'");
    view = finder.findRequiredView(source, R.id.tv_counting_money, "field 'tv_counting_money'");
    target.tv_counting_money = finder.castView(view, R.id.tv_counting_money, "field 'tv_counting_money'");
    view = finder.findRequiredView(source, R.id.tv_coupon_tips, "field 'tv_coupon_tips'");
    target.tv_coupon_tips = finder.castView(view, R.id.tv_coupon_tips, "field 'tv_coupon_tips'");
    view = finder.findRequiredView(source, R.id.ll_price_detail, "field 'll_price_detail'");
    target.ll_price_detail = finder.castView(view, R.id.ll_price_detail, "field 'll_price_detail'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
    // The field mapView is filled from R.id.map_view. The activity forwards onCreate, onResume,
    // onPause, onSaveInstanceState and onDestroy to this view, so it must be bound before initData
    // calls mapView.onCreate.
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.ll_evaluation, "field 'll_evaluation'");
    target.ll_evaluation = finder.castView(view, R.id.ll_evaluation, "field 'll_evaluation'");
    view = finder.findRequiredView(source, R.id.ll_satisfied, "field 'll_satisfied'");
    target.ll_satisfied = finder.castView(view, R.id.ll_satisfied, "field 'll_satisfied'");
    view = finder.findRequiredView(source, R.id.ll_general, "field 'll_general'");
    target.ll_general = finder.castView(view, R.id.ll_general, "field 'll_general'");
    view = finder.findRequiredView(source, R.id.ll_unsatisfied, "field 'll_unsatisfied'");
    target.ll_unsatisfied = finder.castView(view, R.id.ll_unsatisfied, "field 'll_unsatisfied'");
    view = finder.findRequiredView(source, R.id.tv_evaluation_title, "field 'tv_evaluation_title'");
    target.tv_evaluation_title = finder.castView(view, R.id.tv_evaluation_title, "field 'tv_evaluation_title'");
    view = finder.findRequiredView(source, R.id.tv_gong, "field 'tv_gong'");
    target.tv_gong = finder.castView(view, R.id.tv_gong, "field 'tv_gong'");
    view = finder.findRequiredView(source, R.id.tv_kf, "field 'tv_kf'");
    target.tv_kf = finder.castView(view, R.id.tv_kf, "field 'tv_kf'");
  }

  /**
   * Clears exactly the nineteen fields that bind set, so the activity stops holding its views; any
   * code that reads them afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.ll_back = null;
    target.tv_title = null;
    target.tv_driver_name = null;
    target.tv_car_num = null;
    target.tv_car = null;
    target.iv_avatar = null;
    target.iv_dial = null;
    target.tv_counting_money = null;
    target.tv_coupon_tips = null;
    target.ll_price_detail = null;
    target.tv_pay = null;
    target.mapView = null;
    target.ll_evaluation = null;
    target.ll_satisfied = null;
    target.ll_general = null;
    target.ll_unsatisfied = null;
    target.tv_evaluation_title = null;
    target.tv_gong = null;
    target.tv_kf = null;
  }
}
