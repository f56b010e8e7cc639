/*
 * Shows a non-cancelable notice that the driver has asked to cancel the order, with two buttons.
 * Each button closes the notice and opens another screen. The first opens the cancel-reason screen
 * with the order id. The second returns to MainActivity with a flag. One shared instance keeps the
 * last dialog built, and show() closes a notice still on screen before building the next one.
 */
package com.zalrolin.going.passenger.Views.Dialogs;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.CancelOrderReasonActivity;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.model2.OrderNotice;
import com.zalrolin.going.passenger.api2.PostMapApi;
import com.zalrolin.going.passenger.repository.api.MapOrderRequestApi;

public class CancelOrderDialog {

    /**
     * Created on the first getInstance() call; the null check and the creation run without any
     * locking.
     */
    private static CancelOrderDialog instance = null;
    /**
     * The last dialog built by show(). Both click listeners read this field when tapped, so they
     * close whatever dialog it holds at that moment.
     */
    private LayoutDialog dialog = null;

    private MapOrderRequestApi api;

    private CancelOrderDialog(){
        api = new PostMapApi();
    }

    static public CancelOrderDialog getInstance(){
        if (instance == null){
            instance = new CancelOrderDialog();
        }
        return instance;
    }

    public void show(final BaseActivity activity, final OrderNotice orderNotice){
        // An earlier notice still on screen is cancelled before the field is overwritten;
        // otherwise it would stay visible with no reference left to close it.
        if (dialog != null && dialog.isShowing()){
            dialog.cancel();
        }
        dialog = new LayoutDialog(activity, R.style.photoDialog, R.layout.dialog_logout);
        // Stores the activity's hashCode as the window tag, the same key the other dialogs in this
        // package use. This method rebuilds the dialog on every call and never reads the tag back.
        dialog.getWindow().getDecorView().setTag(activity.hashCode());
        // The back key and outside taps do nothing, so the passenger has to pick one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.show();
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvOk = dialog.findViewById(R.id.tv_ok);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvTitle.setText("通知");
        tvContent.setText("司机向您提出取消订单申请");
        tvCancel.setText("我要申诉");
        tvOk.setText("同意取消");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The left button leads to the cancel-reason screen rather than agreeing to the
                // cancellation.
                Intent reasonIntent = new Intent(activity, CancelOrderReasonActivity.class);
                // Only the order id from the notice is passed on, under the "orderId" extra.
                reasonIntent.putExtra("orderId", orderNotice.getOrderId());
                activity.startActivity(reasonIntent);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(activity, MainActivity.class);
                // On this path the only extra is fromCancelPage=true; no order id is passed.
                intent.putExtra("fromCancelPage", true);
                activity.startActivity(intent);
            }
        });
    }

}
