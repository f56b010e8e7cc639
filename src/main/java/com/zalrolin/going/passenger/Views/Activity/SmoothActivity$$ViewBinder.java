/*
 * Assigns SmoothActivity's eight view fields from the source by id and clears them in unbind; a
 * missing id or a view of the wrong type makes the Finder throw, naming the field from the
 * description.
 */
package com.zalrolin.going.passenger.Views.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class SmoothActivity$$ViewBinder<T extends com.zalrolin.going.passenger.Views.Activity.SmoothActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view with id ll_left is stored in ll_back, so errors and the activity's code use
        // ll_back while the layout uses ll_left.
        view = finder.findRequiredView(source, R.id.ll_left, "field 'll_back'");
        target.ll_back = finder.castView(view, R.id.ll_left, "field 'll_back'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
        target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
        // tv_1 to tv_5 are the five controls SmoothActivity listens to for choosing and playing
        // routes.
        view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
        target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");
        view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
        target.tv_2 = finder.castView(view, R.id.tv_2, "field 'tv_2'");
        view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_3'");
        target.tv_3 = finder.castView(view, R.id.tv_3, "field 'tv_3'");
        view = finder.findRequiredView(source, R.id.tv_4, "field 'tv_4'");
        target.tv_4 = finder.castView(view, R.id.tv_4, "field 'tv_4'");
        view = finder.findRequiredView(source, R.id.tv_5, "field 'tv_5'");
        target.tv_5 = finder.castView(view, R.id.tv_5, "field 'tv_5'");
    }

    /**
     * Sets the same eight fields to null in bind order, dropping the activity's references to its
     * views.
     */
    @Override
    public void unbind(T target) {
        target.ll_back = null;
        target.tv_title = null;
        target.mapView = null;
        target.tv_1 = null;
        target.tv_2 = null;
        target.tv_3 = null;
        target.tv_4 = null;
        target.tv_5 = null;
    }
}
