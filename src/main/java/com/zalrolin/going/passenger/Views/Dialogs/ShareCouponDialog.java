/*
 * Shows a coupon-sharing dialog with no background dim. It contains HTML-formatted coupon text,
 * the user's avatar loaded by Glide in a circle, a close view and a share view. The share view
 * closes the dialog and opens SharePopupDialog with the given url. A call whose four inputs match
 * the stored tag only re-shows the kept dialog.
 */
package com.zalrolin.going.passenger.Views.Dialogs;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrolin.alibrary.common.image.CircleTransform;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;

import java.util.Arrays;

/**
 * Singleton for the share-coupon dialog, reused for the same context hashCode, couponInfo, avatar
 * and shareUrl; a call with any of them changed builds a new dialog.
 */
public class ShareCouponDialog {

    private static ShareCouponDialog instance = null;
    private LayoutDialog dialog = null;

    private ShareCouponDialog(){}

    static public ShareCouponDialog getInstance(){
        if (instance == null){
            instance = new ShareCouponDialog();
        }
        return instance;
    }

    public void show(final Context context, String couponInfo, String avatarUrl, final String shareUrl){
        // Arrays.asList accepts null elements and List.equals compares them, so a null avatarUrl
        // in both calls still counts as a match.
        if (dialog != null && dialog.getWindow().getDecorView().getTag().equals(Arrays.asList(context.hashCode(), couponInfo, avatarUrl, shareUrl))){
            if (!dialog.isShowing()){
                dialog.show();
            }
        } else {
            dialog = new LayoutDialog(context, R.style.photoDialog, R.layout.dialog_share);
            dialog.getWindow().getDecorView().setTag(Arrays.asList(context.hashCode(), couponInfo, avatarUrl, shareUrl));

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // A dim amount of 0 keeps the screen behind the dialog from darkening.
            params.dimAmount=0f;

            dialog.show();

            TextView tvCouponInfo = dialog.findViewById(R.id.tv_coupon_info);
            // couponInfo is parsed as HTML, so its tags format the text instead of appearing
            // literally.
            tvCouponInfo.setText(Html.fromHtml(couponInfo));

            //分享按钮
            TextView tvShare = dialog.findViewById(R.id.tv_share);
            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The picker opens on the activity the application reports as current, not on
                    // the context passed to show(). The url captured from this call is passed
                    // along.
                    SharePopupDialog.getInstance().show((BaseActivity)ZalroLinApplication.getInstance().getCurrentActivity(), shareUrl);
                }
            });

            View view_close = dialog.findViewById(R.id.iv_close);
            view_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            //头像
            ImageView ivHead = dialog.findViewById(R.id.iv_head);
            // getDimension returns pixels as a float. The cast drops the fraction, and the result
            // pads all four sides equally.
            int padding = (int) context.getResources().getDimension(R.dimen.DIMEN_20PX);
            ivHead.setPadding(padding, padding, padding, padding);
            // With a null or empty avatarUrl nothing is loaded and the view keeps its layout
            // image. Otherwise Glide bypasses both memory and disk caches, so the image is fetched
            // again every time. The default avatar appears while loading and if loading fails.
            if(!TextUtils.isEmpty(avatarUrl)){
                Glide.with(context)
                        .load(avatarUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new CircleTransform(context))
                        .placeholder(R.mipmap.login_default_avatar)
                        .error(R.mipmap.login_default_avatar)
                        .into(ivHead);
            }
        }
    }
}
