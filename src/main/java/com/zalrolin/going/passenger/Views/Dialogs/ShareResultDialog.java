/*
 * Shows a coupon result dialog with HTML-formatted text, a use button that opens CouponActivity
 * and a close view. For a null or empty couponInfo it shows only a toast. Unlike the other dialogs
 * in this package, it builds a new dialog on every valid call. It sets the hashCode tag but never
 * checks it.
 */
package com.zalrolin.going.passenger.Views.Dialogs;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.Person.CouponActivity;

public class ShareResultDialog {

    private static ShareResultDialog instance = null;
    private LayoutDialog dialog = null;

    private ShareResultDialog(){}

    static public ShareResultDialog getInstance(){
        if (instance == null){
            instance = new ShareResultDialog();
        }
        return instance;
    }

    public void show(final Context context, final String couponInfo){
        // TextUtils.isEmpty is true for both null and "", so neither of them reaches the dialog
        // code.
        if (TextUtils.isEmpty(couponInfo)){
            ToastUtils.showToast(context, "红包数据错误");
        } else {
            dialog = new LayoutDialog(context, R.style.photoDialog, R.layout.dialog_share_result);
            dialog.getWindow().getDecorView().setTag(context.hashCode());
            dialog.show();
            TextView tvUse = dialog.findViewById(R.id.tv_use);
            TextView tvCouponInfo = dialog.findViewById(R.id.tv_coupon_info);
            ImageView ivClose = dialog.findViewById(R.id.iv_close);

            // couponInfo is parsed as HTML, so its markup formats the text instead of being shown
            // literally.
            tvCouponInfo.setText(Html.fromHtml(couponInfo));
            tvUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the dialog field when tapped, then starts CouponActivity from the
                    // context passed to this call.
                    dialog.dismiss();
                    context.startActivity(new Intent(context, CouponActivity.class));
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }
}
