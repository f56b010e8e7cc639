/*
 * Shows a coupon-guide dialog with no background dim, whose share view and close view both just
 * dismiss it. A call with a context of the same hashCode as the previous one reuses the stored
 * dialog and only shows it again if it is hidden. A call from any other context builds a new
 * dialog.
 */
package com.zalrolin.going.passenger.Views.Dialogs;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;

public class LearnCouponDialog {

    private static LearnCouponDialog instance = null;
    private LayoutDialog dialog = null;

    private LearnCouponDialog(){}

    static public LearnCouponDialog getInstance(){
        if (instance == null){
            instance = new LearnCouponDialog();
        }
        return instance;
    }

    public void show(final Context context){
        // The reuse key is the Integer hashCode saved as the decor view tag when the dialog was
        // built. Calling equals on the boxed value means another context, such as a different
        // activity, fails the check and gets a new dialog.
        if (dialog != null && dialog.getWindow().getDecorView().getTag().equals(context.hashCode())){
            if (!dialog.isShowing()){
                dialog.show();
            }
        } else {
            dialog = new LayoutDialog(context, R.style.photoDialog, R.layout.dialog_learn_get_coupon);
            // This dialog's buttons close this dialog, even after a later show() has replaced the field.
            final LayoutDialog dialog = this.dialog;
            dialog.getWindow().getDecorView().setTag(context.hashCode());

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // A dim amount of 0 keeps the screen behind the dialog from darkening. It is written
            // to the window's own attributes object before show().
            params.dimAmount=0f;

            dialog.show();

            //分享按钮
            TextView tvShare = dialog.findViewById(R.id.tv_share);
            // Despite its id, this view starts no share action and only closes the dialog.
            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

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
