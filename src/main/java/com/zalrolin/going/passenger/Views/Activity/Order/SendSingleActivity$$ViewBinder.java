/*
 * Generated ButterKnife binder that wires the views of SendSingleActivity. bind looks up each
 * required view by its layout id in the given source, casts it to the field's type and assigns it
 * to the matching field on the target. unbind clears the same ten fields back to null so the views
 * can be released. Because every lookup uses findRequiredView, a layout missing any of these ids
 * makes binding fail rather than leaving a field null.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class SendSingleActivity$$ViewBinder<T extends SendSingleActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each quoted "field '...'" text is only a description used in the failure message; the field
     * name and the id can differ, for example ll_back is bound from R.id.ll_left and tv_time from
     * R.id.text_time.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ll_back = finder.castView(finder.findRequiredView(source, R.id.ll_left, "field 'll_back'"), R.id.ll_left, "field 'll_back'");
        target.iv_back = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
        target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.ll_tips = finder.castView(finder.findRequiredView(source, R.id.layout_tips, "field 'll_tips'"), R.id.layout_tips, "field 'll_tips'");
        target.tv_tips = finder.castView(finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'"), R.id.tv_tips, "field 'tv_tips'");
        target.btn_cancel_order = finder.castView(finder.findRequiredView(source, R.id.btn_cancel_order, "field 'btn_cancel_order'"), R.id.btn_cancel_order, "field 'btn_cancel_order'");
        target.mapView = finder.castView(finder.findRequiredView(source, R.id.map_view, "field 'mapView'"), R.id.map_view, "field 'mapView'");
        target.rl_oval = finder.castView(finder.findRequiredView(source, R.id.rl_oval, "field 'rl_oval'"), R.id.rl_oval, "field 'rl_oval'");
        target.iv_oval = finder.castView(finder.findRequiredView(source, R.id.img_oval, "field 'iv_oval'"), R.id.img_oval, "field 'iv_oval'");
        target.tv_time = finder.castView(finder.findRequiredView(source, R.id.text_time, "field 'tv_time'"), R.id.text_time, "field 'tv_time'");
    }

    /**
     * Sets exactly the fields that bind assigned, so any view added to bind must also be cleared
     * here.
     */
    @Override
    public void unbind(T target) {
        target.ll_back = null;
        target.iv_back = null;
        target.tv_title = null;
        target.ll_tips = null;
        target.tv_tips = null;
        target.btn_cancel_order = null;
        target.mapView = null;
        target.rl_oval = null;
        target.iv_oval = null;
        target.tv_time = null;
    }
}
