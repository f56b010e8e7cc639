/*
 * Offers two share targets for one url. Each target's view closes the picker and calls
 * ShareUtils.share with the activity, the url and a number: 0 from the friend view and 1 from the
 * timeline view. A call with an activity of the same hashCode and the same url only re-shows the
 * kept picker.
 */
package com.zalrolin.going.passenger.Views.Dialogs;

import android.view.View;

import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Tools.ShareUtils;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;

import java.util.Arrays;

/**
 * Singleton share picker. Its dialog is reused for an activity with the same hashCode and the same
 * shareUrl.
 */
public class SharePopupDialog {

    private static SharePopupDialog instance = null;
    private LayoutDialog dialog = null;

    private SharePopupDialog(){}

    static public SharePopupDialog getInstance(){
        if (instance == null){
            instance = new SharePopupDialog();
        }
        return instance;
    }

    public void show(final BaseActivity activity, final String shareUrl){
        // A new shareUrl builds a new dialog, whose listeners share that url.
        if (dialog != null && dialog.getWindow().getDecorView().getTag().equals(Arrays.asList(activity.hashCode(), shareUrl))){
            if (!dialog.isShowing()){
                dialog.show();
            }
        } else {
            dialog = new LayoutDialog(activity, R.style.photoDialog, R.layout.popup_share_select);
            // The key pairs the activity hashCode with the url. List.equals in the check above
            // compares both elements in order.
            dialog.getWindow().getDecorView().setTag(Arrays.asList(activity.hashCode(), shareUrl));
            dialog.show();

            View viewWeixinFriend = dialog.findViewById(R.id.iv_btn_weixin_friend);
            viewWeixinFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the picker before sharing. The listener uses the activity and url
                    // captured when this dialog was built, not those of any later call.
                    dialog.dismiss();
                    ShareUtils.share(activity, shareUrl, 0);
                }
            });

            View viewWeixinTimeLine = dialog.findViewById(R.id.iv_btn_weixin_time_line);
            viewWeixinTimeLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ShareUtils.share(activity, shareUrl, 1);
                }
            });
        }
    }
}
