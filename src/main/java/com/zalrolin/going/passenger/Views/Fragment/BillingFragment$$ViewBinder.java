/*
 * Copies views from BillingFragment's layout into its @Bind fields by id, and clears them again.
 * bind asks the finder for each id as a required view, then casts it to the field's type. The
 * quoted field name is what the finder receives as the description for that lookup. unbind sets
 * the same eight fields back to null.
 */
package com.zalrolin.going.passenger.Views.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class BillingFragment$$ViewBinder<T extends com.zalrolin.going.passenger.Views.Fragment.BillingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for all lookups. Each pair of lines first requires the id to
    // exist and then casts the found view for assignment.
    View view;
    view = finder.findRequiredView(source, R.id.list_invoice_order, "field 'lv_invoice'");
    target.lv_invoice = finder.castView(view, R.id.list_invoice_order, "field 'lv_invoice'");
    view = finder.findRequiredView(source, R.id.ll_selected_all, "field 'll_selected_all'");
    target.ll_selected_all = finder.castView(view, R.id.ll_selected_all, "field 'll_selected_all'");
    view = finder.findRequiredView(source, R.id.iv_selected_all, "field 'iv_selected_all'");
    target.iv_selected_all = finder.castView(view, R.id.iv_selected_all, "field 'iv_selected_all'");
    view = finder.findRequiredView(source, R.id.text_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.text_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.text_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.text_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.text_enter, "field 'tv_enter'");
    target.tv_enter = finder.castView(view, R.id.text_enter, "field 'tv_enter'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.layout_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.layout_bottom, "field 'll_bottom'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields assigned in bind. After this the fragment must not use them until
    // bind runs again.
    target.lv_invoice = null;
    target.ll_selected_all = null;
    target.iv_selected_all = null;
    target.tv_number = null;
    target.tv_money = null;
    target.tv_enter = null;
    target.ll_empty = null;
    target.ll_bottom = null;
  }
}
