/*
 * Wires the layout views of a RoutingActivity into its fields and later clears them. bind looks up
 * each required view by resource id in the given source and casts it to the field's type. unbind
 * sets the same nine fields back to null, so it is meant to follow a bind on the same target.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.zalrolin.going.passenger.R;

public class RoutingActivity$$ViewBinder<T extends RoutingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids fails here with a message naming
   * the field, instead of leaving that field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The back field is filled from the ll_left id, not from an id named after the field.
    target.ll_back = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_left, "field 'll_back'"), R.id.ll_left, "field 'll_back'");
    target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_driver_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_driver_name, "field 'tv_driver_name'"), R.id.tv_driver_name, "field 'tv_driver_name'");
    target.tv_car_num = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_num, "field 'tv_car_num'"), R.id.tv_car_num, "field 'tv_car_num'");
    target.tv_car = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car, "field 'tv_car'"), R.id.tv_car, "field 'tv_car'");
    target.iv_avatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'"), R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_dial = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_dial, "field 'iv_dial'"), R.id.iv_dial, "field 'iv_dial'");
    target.ll_need_help = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_need_help, "field 'll_need_help'"), R.id.ll_need_help, "field 'll_need_help'");
    target.mapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.map_view, "field 'mapView'"), R.id.map_view, "field 'mapView'");
  }

  /**
   * Dropping the references lets the views and the map view be released along with the layout. All
   * nine fields are null afterwards.
   */
  @Override
  public void unbind(T target) {
    target.ll_back = null;
    target.tv_title = null;
    target.tv_driver_name = null;
    target.tv_car_num = null;
    target.tv_car = null;
    target.iv_avatar = null;
    target.iv_dial = null;
    target.ll_need_help = null;
    target.mapView = null;
  }
}
