/*
 * Fills MainActivity's view fields with views looked up by resource id, and clears them again.
 * bind runs one find-then-cast pair per field against the given source, reusing a single local
 * View, and needs a source whose views carry every one of these ids. A missing id, or a view of
 * the wrong type, makes the Finder throw, naming the field from the quoted description. unbind
 * sets the same 44 fields back to null in the same order, so adding a field means adding a line to
 * each method.
 */
package com.zalrolin.going.passenger.Views.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

/**
 * The type parameter lets one binder fill a MainActivity or any subclass of it, since every field
 * is reached through target.
 */
public class MainActivity$$ViewBinder<T extends com.zalrolin.going.passenger.Views.Activity.MainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object searched for views and target the object whose fields are assigned; the
     * Finder decides how source is searched.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value is consumed by the castView on the next
        // line before it is overwritten.
        View view;
        // findRequiredView throws instead of returning null, so a layout without rl_nav stops
        // binding here and the later fields stay unassigned.
        view = finder.findRequiredView(source, R.id.rl_nav, "field 'rl_nav'");
        // castView converts the found View to the declared type of rl_nav; the quoted description
        // only names the field in the error if the cast fails.
        target.rl_nav = finder.castView(view, R.id.rl_nav, "field 'rl_nav'");
        view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left'");
        target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
        // Field and id names differ here: the view with id draw_layout goes into drawerLayout, and
        // the description uses the field name, so errors name drawerLayout.
        view = finder.findRequiredView(source, R.id.draw_layout, "field 'drawerLayout'");
        target.drawerLayout = finder.castView(view, R.id.draw_layout, "field 'drawerLayout'");
        view = finder.findRequiredView(source, R.id.rl_route, "field 'rl_route'");
        target.rl_route = finder.castView(view, R.id.rl_route, "field 'rl_route'");
        view = finder.findRequiredView(source, R.id.rl_coupon, "field 'rl_coupon'");
        target.rl_coupon = finder.castView(view, R.id.rl_coupon, "field 'rl_coupon'");
        // Id edit_end fills et_end; renaming either side means editing the id, the field and the
        // description together.
        view = finder.findRequiredView(source, R.id.edit_end, "field 'et_end'");
        target.et_end = finder.castView(view, R.id.edit_end, "field 'et_end'");
        view = finder.findRequiredView(source, R.id.ll_order, "field 'll_order'");
        target.ll_order = finder.castView(view, R.id.ll_order, "field 'll_order'");
        view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
        target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
        // img_location and img_nail fill iv_location and iv_nail, another pair where the id prefix
        // and the field prefix differ.
        view = finder.findRequiredView(source, R.id.img_location, "field 'iv_location'");
        target.iv_location = finder.castView(view, R.id.img_location, "field 'iv_location'");
        view = finder.findRequiredView(source, R.id.img_nail, "field 'iv_nail'");
        target.iv_nail = finder.castView(view, R.id.img_nail, "field 'iv_nail'");
        // Ids starting text_ are bound to fields starting tv_, as with text_start to tv_start here
        // and text_city, text_current_city and text_start_time below.
        view = finder.findRequiredView(source, R.id.text_start, "field 'tv_start'");
        target.tv_start = finder.castView(view, R.id.text_start, "field 'tv_start'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
        target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        // layout_ ids map to ll_ fields: layout_choose to ll_choose, and likewise
        // layout_current_city, layout_city_list, layout_cancel and layout_city_approximately.
        view = finder.findRequiredView(source, R.id.layout_choose, "field 'll_choose'");
        target.ll_choose = finder.castView(view, R.id.layout_choose, "field 'll_choose'");
        // list_city fills lv_openedCity, whose name shares nothing with its id, so searching the
        // code for one will not find the other.
        view = finder.findRequiredView(source, R.id.list_city, "field 'lv_openedCity'");
        target.lv_openedCity = finder.castView(view, R.id.list_city, "field 'lv_openedCity'");
        view = finder.findRequiredView(source, R.id.text_city, "field 'tv_city'");
        target.tv_city = finder.castView(view, R.id.text_city, "field 'tv_city'");
        view = finder.findRequiredView(source, R.id.layout_current_city, "field 'll_current_city'");
        target.ll_current_city = finder.castView(view, R.id.layout_current_city, "field 'll_current_city'");
        view = finder.findRequiredView(source, R.id.text_current_city, "field 'tv_current_city'");
        target.tv_current_city = finder.castView(view, R.id.text_current_city, "field 'tv_current_city'");
        view = finder.findRequiredView(source, R.id.edit_address, "field 'et_address'");
        target.et_address = finder.castView(view, R.id.edit_address, "field 'et_address'");
        view = finder.findRequiredView(source, R.id.layout_city_list, "field 'll_city_list'");
        target.ll_city_list = finder.castView(view, R.id.layout_city_list, "field 'll_city_list'");
        view = finder.findRequiredView(source, R.id.layout_cancel, "field 'll_cancel'");
        target.ll_cancel = finder.castView(view, R.id.layout_cancel, "field 'll_cancel'");
        view = finder.findRequiredView(source, R.id.list_poi_result, "field 'lv_poi_result'");
        target.lv_poi_result = finder.castView(view, R.id.list_poi_result, "field 'lv_poi_result'");
        view = finder.findRequiredView(source, R.id.layout_city_approximately, "field 'll_city_approximately'");
        target.ll_city_approximately = finder.castView(view, R.id.layout_city_approximately, "field 'll_city_approximately'");
        view = finder.findRequiredView(source, R.id.text_start_time, "field 'tv_start_time'");
        target.tv_start_time = finder.castView(view, R.id.text_start_time, "field 'tv_start_time'");
        view = finder.findRequiredView(source, R.id.text_total_money, "field 'tv_total_money'");
        target.tv_total_money = finder.castView(view, R.id.text_total_money, "field 'tv_total_money'");
        view = finder.findRequiredView(source, R.id.text_coupon, "field 'tv_coupon'");
        target.tv_coupon = finder.castView(view, R.id.text_coupon, "field 'tv_coupon'");
        // The word order flips between id and field: text_approximately_city fills
        // tv_city_approximately.
        view = finder.findRequiredView(source, R.id.text_approximately_city, "field 'tv_city_approximately'");
        target.tv_city_approximately = finder.castView(view, R.id.text_approximately_city, "field 'tv_city_approximately'");
        view = finder.findRequiredView(source, R.id.rl_invoice_management, "field 'rl_invoice_management'");
        target.rl_invoice_management = finder.castView(view, R.id.rl_invoice_management, "field 'rl_invoice_management'");
        // rl_customer_service fills rl_custom_tel; the field name, not the id, is what the
        // activity reads.
        view = finder.findRequiredView(source, R.id.rl_customer_service, "field 'rl_custom_tel'");
        target.rl_custom_tel = finder.castView(view, R.id.rl_customer_service, "field 'rl_custom_tel'");
        view = finder.findRequiredView(source, R.id.rl_setting, "field 'rl_setting'");
        target.rl_setting = finder.castView(view, R.id.rl_setting, "field 'rl_setting'");
        view = finder.findRequiredView(source, R.id.rl_price, "field 'rl_price'");
        target.rl_price = finder.castView(view, R.id.rl_price, "field 'rl_price'");
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
        target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
        view = finder.findRequiredView(source, R.id.iv_have_notify, "field 'iv_have_notify'");
        target.iv_have_notify = finder.castView(view, R.id.iv_have_notify, "field 'iv_have_notify'");
        // text_order_number keeps its id name as the field name, unlike the other text_ ids, which
        // become tv_ fields.
        view = finder.findRequiredView(source, R.id.text_order_number, "field 'text_order_number'");
        target.text_order_number = finder.castView(view, R.id.text_order_number, "field 'text_order_number'");
        view = finder.findRequiredView(source, R.id.tv_signal_status, "field 'tv_signal_status'");
        target.tv_signal_status = finder.castView(view, R.id.tv_signal_status, "field 'tv_signal_status'");
        view = finder.findRequiredView(source, R.id.rl_heard, "field 'rl_heard'");
        target.rl_heard = finder.castView(view, R.id.rl_heard, "field 'rl_heard'");
        view = finder.findRequiredView(source, R.id.tv_no_login, "field 'tv_no_login'");
        target.tv_no_login = finder.castView(view, R.id.tv_no_login, "field 'tv_no_login'");
        view = finder.findRequiredView(source, R.id.ll_address, "field 'll_address'");
        target.ll_address = finder.castView(view, R.id.ll_address, "field 'll_address'");
        view = finder.findRequiredView(source, R.id.ll_top_tips, "field 'll_top_tips'");
        target.ll_top_tips = finder.castView(view, R.id.ll_top_tips, "field 'll_top_tips'");
        view = finder.findRequiredView(source, R.id.tv_top_tips, "field 'tv_top_tips'");
        target.tv_top_tips = finder.castView(view, R.id.tv_top_tips, "field 'tv_top_tips'");
        view = finder.findRequiredView(source, R.id.rl_notify, "field 'rl_notify'");
        target.rl_notify = finder.castView(view, R.id.rl_notify, "field 'rl_notify'");
        view = finder.findRequiredView(source, R.id.iv_have_notify_dot, "field 'iv_have_notify_dot'");
        target.iv_have_notify_dot = finder.castView(view, R.id.iv_have_notify_dot, "field 'iv_have_notify_dot'");
        view = finder.findRequiredView(source, R.id.rl_activity, "field 'rl_activity'");
        target.rl_activity = finder.castView(view, R.id.rl_activity, "field 'rl_activity'");
        // Last of the 44 bindings; a new view field needs a pair here and a matching null
        // assignment in unbind.
        view = finder.findRequiredView(source, R.id.tv_jkcx, "field 'tv_jkcx'");
        target.tv_jkcx = finder.castView(view, R.id.tv_jkcx, "field 'tv_jkcx'");
    }

    /**
     * unbind only clears references and touches no views; once it has run, every one of these
     * fields is null and code reading them must not expect a view.
     */
    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order they were bound, which makes the two lists easy to
        // check against each other.
        target.rl_nav = null;
        target.iv_left = null;
        target.drawerLayout = null;
        target.rl_route = null;
        target.rl_coupon = null;
        target.et_end = null;
        target.ll_order = null;
        target.mapView = null;
        target.iv_location = null;
        target.iv_nail = null;
        target.tv_start = null;
        target.tv_user_name = null;
        target.tv_phone = null;
        target.ll_choose = null;
        target.lv_openedCity = null;
        target.tv_city = null;
        target.ll_current_city = null;
        target.tv_current_city = null;
        target.et_address = null;
        target.ll_city_list = null;
        target.ll_cancel = null;
        target.lv_poi_result = null;
        target.ll_city_approximately = null;
        target.tv_start_time = null;
        target.tv_total_money = null;
        target.tv_coupon = null;
        target.tv_city_approximately = null;
        target.rl_invoice_management = null;
        target.rl_custom_tel = null;
        target.rl_setting = null;
        target.rl_price = null;
        target.tv_tips = null;
        target.iv_have_notify = null;
        target.text_order_number = null;
        target.tv_signal_status = null;
        target.rl_heard = null;
        target.tv_no_login = null;
        target.ll_address = null;
        target.ll_top_tips = null;
        target.tv_top_tips = null;
        target.rl_notify = null;
        target.iv_have_notify_dot = null;
        target.rl_activity = null;
        // After this line the activity holds none of the 44 views it was given in bind.
        target.tv_jkcx = null;
    }
}
