/*
 * Binds the views of PricePredictionRuleActivity's layout to its annotated fields and clears them
 * again. bind looks up each view by its resource id under the given source and assigns it, cast,
 * to the matching field. unbind sets the same fields back to null. The binder sits in the
 * activity's package because it writes the activity's package-private fields directly, and the two
 * methods must name the same field list so that nothing stays referenced after unbinding.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalrolin.going.passenger.R;

/**
 * The type bound lets one binder serve PricePredictionRuleActivity and any subclass, since every
 * field it touches is declared on that class.
 */
public class PricePredictionRuleActivity$$ViewBinder<T extends PricePredictionRuleActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Binding is all-or-nothing. Each pair of calls either assigns a field or throws, so if one
     * view is absent the fields before it are already set and those after it stay untouched.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each value is only a stepping stone between the
        // lookup and the cast into the target field.
        View view;
		// findRequiredView fails rather than returning null when the id is absent. The quoted
		// description names the field, not the id, so an error for ll_left reports 'll_back'.
		// castView then converts the found view to the field's declared type, here LinearLayout.
		view = finder.findRequiredView(source, R.id.ll_left, "field 'll_back'");
		target.ll_back = finder.castView(view, R.id.ll_left, "field 'll_back'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
		target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
		// The banner's field type is ConvenientBanner, so castView fails here if the layout puts a
		// different view class under this id.
		view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
		target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
		// From here on, the real-time price views are bound in the same order as their field
		// declarations, a number view followed by its detail view. Time price has no detail view.
		view = finder.findRequiredView(source, R.id.tv_car_type_des, "field 'tv_car_type_des'");
		target.tv_car_type_des = finder.castView(view, R.id.tv_car_type_des, "field 'tv_car_type_des'");
		view = finder.findRequiredView(source, R.id.tv_start_price_num_real, "field 'tv_start_price_num_real'");
		target.tv_start_price_num_real = finder.castView(view, R.id.tv_start_price_num_real, "field 'tv_start_price_num_real'");
		view = finder.findRequiredView(source, R.id.tv_start_price_detail_real, "field 'tv_start_price_detail_real'");
		target.tv_start_price_detail_real = finder.castView(view, R.id.tv_start_price_detail_real, "field 'tv_start_price_detail_real'");
		view = finder.findRequiredView(source, R.id.tv_time_price_num_real, "field 'tv_time_price_num_real'");
		target.tv_time_price_num_real = finder.castView(view, R.id.tv_time_price_num_real, "field 'tv_time_price_num_real'");
		view = finder.findRequiredView(source, R.id.tv_total_mileage_price_num_real, "field 'tv_total_mileage_price_num_real'");
		target.tv_total_mileage_price_num_real = finder.castView(view, R.id.tv_total_mileage_price_num_real, "field 'tv_total_mileage_price_num_real'");
		view = finder.findRequiredView(source, R.id.tv_total_mileage_price_detail_real, "field 'tv_total_mileage_price_detail_real'");
		target.tv_total_mileage_price_detail_real = finder.castView(view, R.id.tv_total_mileage_price_detail_real, "field 'tv_total_mileage_price_detail_real'");
		view = finder.findRequiredView(source, R.id.tv_night_price_num_real, "field 'tv_night_price_num_real'");
		target.tv_night_price_num_real = finder.castView(view, R.id.tv_night_price_num_real, "field 'tv_night_price_num_real'");
		view = finder.findRequiredView(source, R.id.tv_night_price_detail_real, "field 'tv_night_price_detail_real'");
		target.tv_night_price_detail_real = finder.castView(view, R.id.tv_night_price_detail_real, "field 'tv_night_price_detail_real'");
		view = finder.findRequiredView(source, R.id.tv_long_distance_price_num_real, "field 'tv_long_distance_price_num_real'");
		target.tv_long_distance_price_num_real = finder.castView(view, R.id.tv_long_distance_price_num_real, "field 'tv_long_distance_price_num_real'");
		view = finder.findRequiredView(source, R.id.tv_long_distance_price_detail_real, "field 'tv_long_distance_price_detail_real'");
		target.tv_long_distance_price_detail_real = finder.castView(view, R.id.tv_long_distance_price_detail_real, "field 'tv_long_distance_price_detail_real'");
		// The booked (prediction) group mirrors the real-time group. It adds one extra mileage
		// detail view, bound next.
		view = finder.findRequiredView(source, R.id.tv_start_price_num_prediction, "field 'tv_start_price_num_prediction'");
		target.tv_start_price_num_prediction = finder.castView(view, R.id.tv_start_price_num_prediction, "field 'tv_start_price_num_prediction'");
		view = finder.findRequiredView(source, R.id.tv_start_price_detail_prediction, "field 'tv_start_price_detail_prediction'");
		target.tv_start_price_detail_prediction = finder.castView(view, R.id.tv_start_price_detail_prediction, "field 'tv_start_price_detail_prediction'");
		view = finder.findRequiredView(source, R.id.tv_time_price_num_prediction, "field 'tv_time_price_num_prediction'");
		target.tv_time_price_num_prediction = finder.castView(view, R.id.tv_time_price_num_prediction, "field 'tv_time_price_num_prediction'");
		view = finder.findRequiredView(source, R.id.tv_total_mileage_price_num_prediction, "field 'tv_total_mileage_price_num_prediction'");
		target.tv_total_mileage_price_num_prediction = finder.castView(view, R.id.tv_total_mileage_price_num_prediction, "field 'tv_total_mileage_price_num_prediction'");
		view = finder.findRequiredView(source, R.id.tv_total_mileage_price_detail_prediction, "field 'tv_total_mileage_price_detail_prediction'");
		target.tv_total_mileage_price_detail_prediction = finder.castView(view, R.id.tv_total_mileage_price_detail_prediction, "field 'tv_total_mileage_price_detail_prediction'");
		// This is the only view with no real-time counterpart. The activity fills it with the same
		// mileage detail text that the real-time column shows.
		view = finder.findRequiredView(source, R.id.tv_total_mileage_price_detail_prediction_2, "field 'tv_total_mileage_price_detail_prediction_2'");
		target.tv_total_mileage_price_detail_prediction_2 = finder.castView(view, R.id.tv_total_mileage_price_detail_prediction_2, "field 'tv_total_mileage_price_detail_prediction_2'");
		view = finder.findRequiredView(source, R.id.tv_night_price_num_prediction, "field 'tv_night_price_num_prediction'");
		target.tv_night_price_num_prediction = finder.castView(view, R.id.tv_night_price_num_prediction, "field 'tv_night_price_num_prediction'");
		view = finder.findRequiredView(source, R.id.tv_night_price_detail_prediction, "field 'tv_night_price_detail_prediction'");
		target.tv_night_price_detail_prediction = finder.castView(view, R.id.tv_night_price_detail_prediction, "field 'tv_night_price_detail_prediction'");
		view = finder.findRequiredView(source, R.id.tv_long_distance_price_num_prediction, "field 'tv_long_distance_price_num_prediction'");
		target.tv_long_distance_price_num_prediction = finder.castView(view, R.id.tv_long_distance_price_num_prediction, "field 'tv_long_distance_price_num_prediction'");
		view = finder.findRequiredView(source, R.id.tv_long_distance_price_detail_prediction, "field 'tv_long_distance_price_detail_prediction'");
		target.tv_long_distance_price_detail_prediction = finder.castView(view, R.id.tv_long_distance_price_detail_prediction, "field 'tv_long_distance_price_detail_prediction'");
    }

    /**
     * Clears every field that bind assigned, in the same order, so the activity no longer holds
     * its views. Any later access to these fields sees null, so nothing may touch them once unbind
     * has run.
     */
    @Override
    public void unbind(T target) {
        // If a field is added to bind, it must also be nulled here, or that view stays referenced
        // after unbinding.
        target.ll_back = null;
		target.tv_title = null;
		target.convenientBanner = null;
		target.tv_car_type_des = null;
		target.tv_start_price_num_real = null;
		target.tv_start_price_detail_real = null;
		target.tv_time_price_num_real = null;
		target.tv_total_mileage_price_num_real = null;
		target.tv_total_mileage_price_detail_real = null;
		target.tv_night_price_num_real = null;
		target.tv_night_price_detail_real = null;
		target.tv_long_distance_price_num_real = null;
		target.tv_long_distance_price_detail_real = null;
		target.tv_start_price_num_prediction = null;
		target.tv_start_price_detail_prediction = null;
		target.tv_time_price_num_prediction = null;
		target.tv_total_mileage_price_num_prediction = null;
		target.tv_total_mileage_price_detail_prediction = null;
		target.tv_total_mileage_price_detail_prediction_2 = null;
		target.tv_night_price_num_prediction = null;
		target.tv_night_price_detail_prediction = null;
		target.tv_long_distance_price_num_prediction = null;
		target.tv_long_distance_price_detail_prediction = null;
    }
}
