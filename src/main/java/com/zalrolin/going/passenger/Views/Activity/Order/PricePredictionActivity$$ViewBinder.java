/*
 * Binds the twenty view fields of the price-detail screen to views in its layout, and clears them
 * again. bind looks up each id in the source through the finder, casts the view to the field's
 * declared type and assigns it to the target. unbind sets the same twenty fields back to null.
 * bind has to run before the activity reads any of these fields, because they stay null until it
 * does.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

/**
 * The bound on T lets this class write the activity's package-private fields directly, since both
 * classes sit in the same package.
 */
public class PricePredictionActivity$$ViewBinder<T extends PricePredictionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup, and each result is assigned to its
    // field before the next lookup starts.
    View view;
    // The layout id ll_left is stored in the field ll_back, so the quoted description names the
    // field rather than the id. That way an error for a missing view points at the field that
    // failed.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_back'");
    // castView adopts the type of the assignment target, which here is LinearLayout, so no
    // explicit cast is written.
    target.ll_back = finder.castView(view, R.id.ll_left, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tv_total_price'");
    target.tv_total_price = finder.castView(view, R.id.tv_total_price, "field 'tv_total_price'");
    view = finder.findRequiredView(source, R.id.tv_start_price, "field 'tv_start_price'");
    target.tv_start_price = finder.castView(view, R.id.tv_start_price, "field 'tv_start_price'");
    view = finder.findRequiredView(source, R.id.tv_start_price_num, "field 'tv_start_price_num'");
    target.tv_start_price_num = finder.castView(view, R.id.tv_start_price_num, "field 'tv_start_price_num'");
    view = finder.findRequiredView(source, R.id.tv_time_price, "field 'tv_time_price'");
    target.tv_time_price = finder.castView(view, R.id.tv_time_price, "field 'tv_time_price'");
    view = finder.findRequiredView(source, R.id.tv_time_price_num, "field 'tv_time_price_num'");
    target.tv_time_price_num = finder.castView(view, R.id.tv_time_price_num, "field 'tv_time_price_num'");
    view = finder.findRequiredView(source, R.id.tv_total_mileage_price, "field 'tv_total_mileage_price'");
    target.tv_total_mileage_price = finder.castView(view, R.id.tv_total_mileage_price, "field 'tv_total_mileage_price'");
    view = finder.findRequiredView(source, R.id.tv_total_mileage_price_num, "field 'tv_total_mileage_price_num'");
    target.tv_total_mileage_price_num = finder.castView(view, R.id.tv_total_mileage_price_num, "field 'tv_total_mileage_price_num'");
    view = finder.findRequiredView(source, R.id.tv_night_price, "field 'tv_night_price'");
    target.tv_night_price = finder.castView(view, R.id.tv_night_price, "field 'tv_night_price'");
    view = finder.findRequiredView(source, R.id.tv_night_price_num, "field 'tv_night_price_num'");
    target.tv_night_price_num = finder.castView(view, R.id.tv_night_price_num, "field 'tv_night_price_num'");
    view = finder.findRequiredView(source, R.id.tv_long_distance_price, "field 'tv_long_distance_price'");
    target.tv_long_distance_price = finder.castView(view, R.id.tv_long_distance_price, "field 'tv_long_distance_price'");
    view = finder.findRequiredView(source, R.id.tv_long_distance_price_num, "field 'tv_long_distance_price_num'");
    target.tv_long_distance_price_num = finder.castView(view, R.id.tv_long_distance_price_num, "field 'tv_long_distance_price_num'");
    view = finder.findRequiredView(source, R.id.tv_rule_detail, "field 'tv_rule_detail'");
    target.tv_rule_detail = finder.castView(view, R.id.tv_rule_detail, "field 'tv_rule_detail'");
    view = finder.findRequiredView(source, R.id.tv_change_coupon, "field 'tv_change_coupon'");
    target.tv_change_coupon = finder.castView(view, R.id.tv_change_coupon, "field 'tv_change_coupon'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    // This field and rl_other_fee are RelativeLayout rows, and the activity shows or hides them as
    // a whole.
    view = finder.findRequiredView(source, R.id.rl_coupon_discount, "field 'rl_coupon_discount'");
    target.rl_coupon_discount = finder.castView(view, R.id.rl_coupon_discount, "field 'rl_coupon_discount'");
    view = finder.findRequiredView(source, R.id.tv_coupon_discount_num, "field 'tv_coupon_discount_num'");
    target.tv_coupon_discount_num = finder.castView(view, R.id.tv_coupon_discount_num, "field 'tv_coupon_discount_num'");
    view = finder.findRequiredView(source, R.id.tv_other_price_num, "field 'tv_other_price_num'");
    target.tv_other_price_num = finder.castView(view, R.id.tv_other_price_num, "field 'tv_other_price_num'");
    view = finder.findRequiredView(source, R.id.rl_other_fee, "field 'rl_other_fee'");
    target.rl_other_fee = finder.castView(view, R.id.rl_other_fee, "field 'rl_other_fee'");
  }

  @Override
  public void unbind(T target) {
    target.ll_back = null;
    target.tv_title = null;
    target.tv_total_price = null;
    target.tv_start_price = null;
    target.tv_start_price_num = null;
    target.tv_time_price = null;
    target.tv_time_price_num = null;
    target.tv_total_mileage_price = null;
    target.tv_total_mileage_price_num = null;
    target.tv_night_price = null;
    target.tv_night_price_num = null;
    target.tv_long_distance_price = null;
    target.tv_long_distance_price_num = null;
    target.tv_rule_detail = null;
    target.tv_change_coupon = null;
    target.tv_type = null;
    target.rl_coupon_discount = null;
    target.tv_coupon_discount_num = null;
    target.tv_other_price_num = null;
    target.rl_other_fee = null;
  }
}
