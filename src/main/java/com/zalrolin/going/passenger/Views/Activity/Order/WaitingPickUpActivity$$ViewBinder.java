/*
 * Looks up each of the fourteen view fields of WaitingPickUpActivity by its layout id and casts it
 * to the field's type, then clears the same fields again. The screen's fields are usable only
 * between bind and unbind. bind needs a root that holds every id listed, and unbind resets exactly
 * the fields that bind set.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.zalrolin.going.passenger.R;

public class WaitingPickUpActivity$$ViewBinder<T extends WaitingPickUpActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is a required view, so a missing id or a view of the wrong class fails the whole
     * bind. The quoted text names the field in the exception that findRequiredView or castView
     * throws.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The field ll_back is filled from the view with id ll_left; the field name and the id
        // differ, and onClick switches on R.id.ll_left.
        target.ll_back = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_left, "field 'll_back'"), R.id.ll_left, "field 'll_back'");
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.tv_tips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'"), R.id.tv_tips, "field 'tv_tips'");
        target.tv_driver_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_driver_name, "field 'tv_driver_name'"), R.id.tv_driver_name, "field 'tv_driver_name'");
        target.tv_arrive_tips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_arrive_tips, "field 'tv_arrive_tips'"), R.id.tv_arrive_tips, "field 'tv_arrive_tips'");
        target.tv_car_num = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_num, "field 'tv_car_num'"), R.id.tv_car_num, "field 'tv_car_num'");
        target.tv_car = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car, "field 'tv_car'"), R.id.tv_car, "field 'tv_car'");
        target.iv_avatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'"), R.id.iv_avatar, "field 'iv_avatar'");
        target.iv_dial = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_dial, "field 'iv_dial'"), R.id.iv_dial, "field 'iv_dial'");
        target.ll_cancel_route = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_cancel_route, "field 'll_cancel_route'"), R.id.ll_cancel_route, "field 'll_cancel_route'");
        // The view with id map_view must be the map SDK's MapView, or castView fails; the activity
        // calls mapView.getMap() on this reference.
        target.mapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.map_view, "field 'mapView'"), R.id.map_view, "field 'mapView'");
        target.tv_distance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'"), R.id.tv_distance, "field 'tv_distance'");
        target.tv_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        target.ll_driver_pos = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_driver_pos, "field 'll_driver_pos'"), R.id.ll_driver_pos, "field 'll_driver_pos'");
    }

    /**
     * Dropping the references lets the views be collected with the layout; the target's fields are
     * null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.ll_back = null;
        target.tv_title = null;
        target.tv_tips = null;
        target.tv_driver_name = null;
        target.tv_arrive_tips = null;
        target.tv_car_num = null;
        target.tv_car = null;
        target.iv_avatar = null;
        target.iv_dial = null;
        target.ll_cancel_route = null;
        target.mapView = null;
        target.tv_distance = null;
        target.tv_time = null;
        target.ll_driver_pos = null;
    }
}
