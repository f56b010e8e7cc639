/*
 * Binds coupons into rows and, when built as selectable, tracks at most one chosen coupon. convert
 * styles each row from the coupon's expiry, business type and coupon type; toggleSelection changes
 * selectedPosition and redraws, and getSelectedCoupon maps that position back to a coupon. In
 * non-selectable lists the dim overlay marks expired coupons whose state is 0 instead of a
 * selection.
 */
package com.zalrolin.going.passenger.Views.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalrolin.alibrary.utils.NumberFormats;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Tools.CommonViewHolder;
import com.zalrolin.going.passenger.Tools.ListAdapter;
import com.zalrolin.going.passenger.model2.Coupon;

import java.util.List;

public class CouponAdapter extends ListAdapter<Coupon> {

    private boolean selectable = false;
    /**
     * 选中的位置
     */
    private int selectedPosition = -1;

    private int whiteColor;

    private int mainDarkColor;

    public CouponAdapter(Context context, List<Coupon> items, boolean selectable) {
        super(context, items, R.layout.item_coupon);
        this.selectable = selectable;

        // Colours are resolved once here rather than on every bind.
        whiteColor = context.getResources().getColor(R.color.white);
        mainDarkColor = context.getResources().getColor(R.color.main_dark);
    }

    public Coupon getSelectedCoupon() {
        // A position of -1 means nothing is chosen and gives null.
        return selectedPosition == -1 ? null : items.get(selectedPosition);
    }

    /**
     * Tapping the chosen coupon again clears the choice to -1, and tapping another replaces it, so
     * at most one is chosen; when not selectable the call does nothing.
     */
    public void toggleSelection(int position) {
        if (selectable) {
            if (selectedPosition == position) {
                selectedPosition = -1;
            } else {
                selectedPosition = position;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void convert(CommonViewHolder holder, Coupon item, int position) {
        // Background and text colours are set in both branches because rows are recycled: expired
        // coupons get the gray background and dark text, the rest the red background and white
        // text.
        if (item.isOutDate()) {
            holder.getView(R.id.rl_parent).setBackgroundResource(R.mipmap.item_coupon_bg_gray);
            holder.setTextColor(R.id.tv_unit, mainDarkColor);
            holder.setTextColor(R.id.tv_discount, mainDarkColor);
            holder.setTextColor(R.id.tv_max_discount, mainDarkColor);
            holder.setTextColor(R.id.tv_valid_date, mainDarkColor);
            holder.setTextColor(R.id.tv_use_now, mainDarkColor);
        } else {
            holder.getView(R.id.rl_parent).setBackgroundResource(R.mipmap.item_coupon_bg_red);
            holder.setTextColor(R.id.tv_unit, whiteColor);
            holder.setTextColor(R.id.tv_discount, whiteColor);
            holder.setTextColor(R.id.tv_max_discount, whiteColor);
            holder.setTextColor(R.id.tv_valid_date, whiteColor);
            holder.setTextColor(R.id.tv_use_now, whiteColor);
        }

        TextView type = (TextView) holder.getView(R.id.tv_coupon_type);
        // Business types 0, 1 and 2 each have a fixed label; type 3 takes its label from the
        // coupon type, with 1 and 2 named and any other value giving "无效券", and every other
        // business type gets the default label.
        switch (item.getBusinessType()){
            case 0:
                type.setText("城内券");
                break;
            case 1:
                type.setText("城际券");
                break;
            case 2:
                type.setText("接送机券");
                break;
            case 3:
                if (item.getCouponType() == 1) {
                    type.setText("首乘券");
                } else if (item.getCouponType() == 2) {
                    type.setText("支付券");
                } else {
                    type.setText("无效券");
                }
                break;
            default:
                type.setText("二次元券");
                break;
        }
        holder.setText(R.id.tv_valid_date, "有效期至  " + item.getEffectiveDate());

        ((TextView) holder.getView(R.id.tv_discount)).setTextSize(48);
        // Amount coupons, types 1 and 2, show the amount with its unit, and once the amount's text
        // is longer than three characters the size drops to 38; the size was first reset to 48 so
        // a recycled row does not keep the smaller size from an earlier long amount.
        if (item.getCouponType() == 0) {
            // The rate is scaled by ten with its fraction kept: 0.85 gives "8.5折", 0.8 gives "8折".
            // No unit is shown.
            holder.setText(R.id.tv_discount, NumberFormats.formatRate(item.getDiscountRate()) + "折");
            holder.getView(R.id.tv_unit).setVisibility(View.GONE);
        } else if (item.getCouponType() == 1) {
            holder.setText(R.id.tv_discount, String.valueOf(item.getDiscountAmount()));
            holder.getView(R.id.tv_unit).setVisibility(View.VISIBLE);
            if (String.valueOf(item.getDiscountAmount()).length() > 3) {
                ((TextView) holder.getView(R.id.tv_discount)).setTextSize(38);
            }
        } else if (item.getCouponType() == 2) {
            holder.setText(R.id.tv_discount, String.valueOf(item.getDiscountAmount()));
            holder.getView(R.id.tv_unit).setVisibility(View.VISIBLE);
            if (String.valueOf(item.getDiscountAmount()).length() > 3) {
                ((TextView) holder.getView(R.id.tv_discount)).setTextSize(38);
            }
        }
        holder.setText(R.id.tv_max_discount, item.getMemo());

        // In selectable lists view_dim marks only the chosen row.
        if (selectable) {
            if (selectedPosition == position) {
                holder.getView(R.id.view_dim).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.view_dim).setVisibility(View.GONE);
            }
        } else {
            // Outside selection mode the overlay becomes a translucent white layer with the
            // out-of-date label, shown only for expired coupons whose state is 0.
            if (item.isOutDate() && item.getState() == 0) {
                holder.getView(R.id.view_dim).setBackgroundColor(Color.parseColor("#DDFFFFFF"));
                holder.getView(R.id.view_dim).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_out_date).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.view_dim).setVisibility(View.GONE);
                holder.getView(R.id.tv_out_date).setVisibility(View.GONE);
            }
        }
    }
}
