/*
 * Butter Knife binder that copies nine views from the activity's inflated layout into its
 * package-private fields, then clears them again. bind finds each view by id with
 * findRequiredView, which raises an error if the view is missing, and castView checks its type
 * before it is assigned. unbind sets the same nine fields to null, so the activity stops holding
 * views once it is unbound.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.zalrolin.going.passenger.R;

public class WaitPayInCancelledActivity$$ViewBinder<T extends WaitPayInCancelledActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // ll_back is filled from R.id.ll_left, not from an id named after the field. The
        // activity's onClick switches on R.id.ll_left for this view. The quoted string only names
        // the field in the error raised when the view is absent or of another type.
        target.ll_back = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_left, "field 'll_back'"), R.id.ll_left, "field 'll_back'");
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.tv_deduct_money = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_deduct_money, "field 'tv_deduct_money'"), R.id.tv_deduct_money, "field 'tv_deduct_money'");
        target.tv_cancel_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cancel_time, "field 'tv_cancel_time'"), R.id.tv_cancel_time, "field 'tv_cancel_time'");
        target.tv_cancel_status = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cancel_status, "field 'tv_cancel_status'"), R.id.tv_cancel_status, "field 'tv_cancel_status'");
        target.tv_deduction_rate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_deduction_rate, "field 'tv_deduction_rate'"), R.id.tv_deduction_rate, "field 'tv_deduction_rate'");
        target.ll_rule_of_cancel = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_rule_of_cancel, "field 'll_rule_of_cancel'"), R.id.ll_rule_of_cancel, "field 'll_rule_of_cancel'");
        target.tv_pay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'"), R.id.tv_pay, "field 'tv_pay'");
        target.mapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.map_view, "field 'mapView'"), R.id.map_view, "field 'mapView'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears exactly the fields that bind set and registers or removes no listeners.
        target.ll_back = null;
        target.tv_title = null;
        target.tv_deduct_money = null;
        target.tv_cancel_time = null;
        target.tv_cancel_status = null;
        target.tv_deduction_rate = null;
        target.ll_rule_of_cancel = null;
        target.tv_pay = null;
        target.mapView = null;
    }
}
