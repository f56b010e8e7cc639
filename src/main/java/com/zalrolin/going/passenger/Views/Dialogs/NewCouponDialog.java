/*
 * Shows a new-coupon dialog with the coupon's category label, expiry date, memo text and discount.
 * It has a button that opens CouponActivity and a close view. The label is taken from
 * businessType, and from couponType when businessType is 3. The discount appears as a rate for
 * couponType 0 and as an amount with the unit view for types 1 and 2. LoginFlow calls it after
 * login with the first coupon returned.
 */
package com.zalrolin.going.passenger.Views.Dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalrolin.alibrary.utils.NumberFormats;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.Person.CouponActivity;
import com.zalrolin.going.passenger.model2.Coupon;

import java.util.Arrays;

/**
 * Singleton for the new-coupon dialog. The dialog is reused for the same context hashCode and the
 * same coupon; another coupon builds a new dialog.
 */
public class NewCouponDialog {

    private static NewCouponDialog instance = null;
    private LayoutDialog dialog = null;

    private NewCouponDialog(){}

    static public NewCouponDialog getInstance(){
        if (instance == null){
            instance = new NewCouponDialog();
        }
        return instance;
    }

    public void show(final Context context, Coupon coupon){
        // The tag is a two-element list, and List.equals compares it element by element. Both the
        // context hashCode and getReccouponId() must match the stored values for the dialog to be
        // reused.
        if (dialog != null && dialog.getWindow().getDecorView().getTag().equals(Arrays.asList(context.hashCode(), coupon.getReccouponId()))){
            if (!dialog.isShowing()){
                dialog.show();
            }
        } else {
            dialog = new LayoutDialog(context, R.style.photoDialog, R.layout.dialog_new_coupon);
            dialog.getWindow().getDecorView().setTag(Arrays.asList(context.hashCode(), coupon.getReccouponId()));
            dialog.show();
            TextView tvUseCoupon = dialog.findViewById(R.id.tv_btn_done);
            // The listener reads the dialog field when tapped, then starts CouponActivity from the
            // context passed to this call.
            tvUseCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    context.startActivity(new Intent(context, CouponActivity.class));
                }
            });
            //优惠券类型
            TextView tvCouponType = dialog.findViewById(R.id.tv_coupon_type);
            // A businessType from 0 to 2 maps straight to a label. businessType 3 picks one of
            // three labels by couponType: 1, 2, or anything else. Any other businessType, for
            // example 7, falls to the default label.
            switch (coupon.getBusinessType()) {
                case 0:
                    tvCouponType.setText("城内券");
                    break;
                case 1:
                    tvCouponType.setText("城际券");
                    break;
                case 2:
                    tvCouponType.setText("接送机券");
                    break;
                case 3:
                    if (coupon.getCouponType() == 1) {
                        tvCouponType.setText("首乘券");
                    } else if (coupon.getCouponType() == 2) {
                        tvCouponType.setText("支付券");
                    } else {
                        tvCouponType.setText("无效券");
                    }
                    break;
                default:
                    tvCouponType.setText("二次元券");
                    break;
            }
            //有效期至
            TextView tvValidDate = dialog.findViewById(R.id.tv_valid_date);
            // The expiry value is appended as returned by getEffectiveDate(), with no date
            // formatting.
            tvValidDate.setText("有效期至  " + coupon.getEffectiveDate());
            //最大抵扣
            TextView tvMaxDiscount = dialog.findViewById(R.id.tv_max_discount);
            tvMaxDiscount.setText(coupon.getMemo());
            //优惠
            TextView tvDiscount = dialog.findViewById(R.id.tv_discount);
            // Every new dialog starts at size 27. Only the couponType 1 branch can shrink it to
            // 22, and only when the amount text is longer than 3 characters; for example, "1000"
            // shrinks but "100" does not.
            tvDiscount.setTextSize(27f);
            // With couponType 0, discountRate is scaled by 10 with its fraction kept. For example,
            // 0.75 is shown as "7.5折". The unit view is hidden because the value is a rate.
            if (coupon.getCouponType() == 0) {
                tvDiscount.setText(NumberFormats.formatRate(coupon.getDiscountRate()) + "折");
                dialog.findViewById(R.id.tv_unit).setVisibility(View.GONE);
            } else if (coupon.getCouponType() == 1){
                tvDiscount.setText(coupon.getDiscountAmount());
                dialog.findViewById(R.id.tv_unit).setVisibility(View.VISIBLE);
                if (coupon.getDiscountAmount().length() > 3) {
                    tvDiscount.setTextSize(22f);
                }
            } else if (coupon.getCouponType() == 2){
                tvDiscount.setText(String.valueOf(coupon.getDiscountAmount()));
                dialog.findViewById(R.id.tv_unit).setVisibility(View.VISIBLE);
            }

            //关闭弹窗
            View view_close = dialog.findViewById(R.id.iv_close);
            view_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }
}
