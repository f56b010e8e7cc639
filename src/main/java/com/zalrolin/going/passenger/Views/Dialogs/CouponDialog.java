/*
 * Shows a dialog with two image buttons: one closes it, the other opens CouponActivity and then
 * closes it. The instance is shared, and each show() builds a new dialog and stores it in the
 * field without closing any dialog shown earlier.
 */
package com.zalrolin.going.passenger.Views.Dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.Person.CouponActivity;

/**
 * 引导查看优惠券的dialog
 */
public class CouponDialog {

    private static CouponDialog instance = null;
    private LayoutDialog dialog = null;

    public static CouponDialog getInstance() {
        if (instance == null) {
            instance = new CouponDialog();
        }
        return instance;
    }

    private CouponDialog() {
    }

    //显示dialog
    public void show(final Context context) {

        dialog = new LayoutDialog(context, R.style.photoDialog, R.layout.dialog_coupon_bg);
        // This dialog's buttons close this dialog, even after a later show() has replaced the field.
        final LayoutDialog dialog = this.dialog;
        // Records the hash code of the showing context on the window's decor view; nothing in this
        // file reads it back.
        dialog.getWindow().getDecorView().setTag(context.hashCode());
        dialog.show();
        ImageView img_close = dialog.findViewById(R.id.img_close);
        ImageView img_look = dialog.findViewById(R.id.img_look);
        //关闭窗口
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //我的优惠卷
        img_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The coupon screen is started from the context that showed the dialog, and only
                // then is the dialog dismissed.
                context.startActivity(new Intent(context, CouponActivity.class));
                dialog.dismiss();
            }
        });
    }

}
