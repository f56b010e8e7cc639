/*
 * Copies the views of the evaluation layout into the matching fields of an EvaluationActivity, and
 * clears them again. bind looks up each id in source through the Finder and casts the view to the
 * field's declared type. unbind sets the same sixteen fields to null, so the activity stops
 * holding its views. The two methods must stay in step: a field added to bind but not to unbind
 * stays referenced after unbind.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

/**
 * The type bound lets one binder serve EvaluationActivity and any subclass of it, because it only
 * touches fields declared on EvaluationActivity.
 */
public class EvaluationActivity$$ViewBinder<T extends EvaluationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line looks up a required view. If the id is absent or the view has the wrong type,
        // it fails with the quoted description, such as field 'll_back'. Note that ll_back is
        // filled from R.id.ll_left, not from an id of its own name.
        target.ll_back = finder.castView((View) finder.findRequiredView(source, R.id.ll_left, "field 'll_back'"), R.id.ll_left, "field 'll_back'");
        target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.tv_driver_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_driver_name, "field 'tv_driver_name'"), R.id.tv_driver_name, "field 'tv_driver_name'");
        target.tv_car_num = finder.castView((View) finder.findRequiredView(source, R.id.tv_car_num, "field 'tv_car_num'"), R.id.tv_car_num, "field 'tv_car_num'");
        target.tv_car = finder.castView((View) finder.findRequiredView(source, R.id.tv_car, "field 'tv_car'"), R.id.tv_car, "field 'tv_car'");
        target.iv_avatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'"), R.id.iv_avatar, "field 'iv_avatar'");
        target.iv_dial = finder.castView((View) finder.findRequiredView(source, R.id.iv_dial, "field 'iv_dial'"), R.id.iv_dial, "field 'iv_dial'");
        target.tv_wait_for_evaluation = finder.castView((View) finder.findRequiredView(source, R.id.tv_wait_for_evaluation, "field 'tv_wait_for_evaluation'"), R.id.tv_wait_for_evaluation, "field 'tv_wait_for_evaluation'");
        target.tv_pay_money = finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_money, "field 'tv_pay_money'"), R.id.tv_pay_money, "field 'tv_pay_money'");
        target.tv_coupon_tips = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_tips, "field 'tv_coupon_tips'"), R.id.tv_coupon_tips, "field 'tv_coupon_tips'");
        target.tv_return_money_tips = finder.castView((View) finder.findRequiredView(source, R.id.tv_return_money_tips, "field 'tv_return_money_tips'"), R.id.tv_return_money_tips, "field 'tv_return_money_tips'");
        target.ll_need_help = finder.castView((View) finder.findRequiredView(source, R.id.ll_need_help, "field 'll_need_help'"), R.id.ll_need_help, "field 'll_need_help'");
        target.ll_money = finder.castView((View) finder.findRequiredView(source, R.id.ll_money, "field 'll_money'"), R.id.ll_money, "field 'll_money'");
        // mapView is bound like the other views. The activity, not this binder, makes the map's
        // lifecycle calls.
        target.mapView = finder.castView((View) finder.findRequiredView(source, R.id.map_view, "field 'mapView'"), R.id.map_view, "field 'mapView'");
        target.tv_yuan = finder.castView((View) finder.findRequiredView(source, R.id.tv_yuan, "field 'tv_yuan'"), R.id.tv_yuan, "field 'tv_yuan'");
        target.iv_share = finder.castView((View) finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'"), R.id.iv_share, "field 'iv_share'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity must not use these fields until bind runs again, since each
        // one is now null.
        target.ll_back = null;
        target.tv_title = null;
        target.tv_driver_name = null;
        target.tv_car_num = null;
        target.tv_car = null;
        target.iv_avatar = null;
        target.iv_dial = null;
        target.tv_wait_for_evaluation = null;
        target.tv_pay_money = null;
        target.tv_coupon_tips = null;
        target.tv_return_money_tips = null;
        target.ll_need_help = null;
        target.ll_money = null;
        target.mapView = null;
        target.tv_yuan = null;
        target.iv_share = null;
    }
}
