/*
 * Shows a non-cancelable prompt for a destination change received as a DestChange. On confirm, it
 * submits the change through MapOrderRequestApi with the order id, the new destination and its
 * address, the change id and the passenger's last known position. When the response code is 1, the
 * dialog closes and the trip screen is updated. A current RoutingActivity is updated in place;
 * otherwise a new RoutingActivity is started for that order. A dialog from an earlier call that is
 * still showing is cancelled first, so this instance shows at most one at a time.
 */
package com.zalrolin.going.passenger.Views.Dialogs;

import rx.Subscriber;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.Order.RoutingActivity;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.api2.PostMapApi;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.push.DestChange;
import com.zalrolin.going.passenger.repository.api.MapOrderRequestApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 行程变更通知dialog
 */
public class RouteChangeDialog {
    private static RouteChangeDialog instance = null;
    private LayoutDialog dialog = null;

    /**
     * One API object is created with the shared instance and reused for every submission.
     */
    private MapOrderRequestApi api;

    public static RouteChangeDialog getInstance() {
        if (instance == null) {
            instance = new RouteChangeDialog();
        }
        return instance;
    }

    private RouteChangeDialog() {
        api = new PostMapApi();
    }


    public void show(final BaseActivity activity, final DestChange change) {
        // Closes the prompt left from a previous change before the field is replaced with the new
        // dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = new LayoutDialog(activity, R.style.photoDialog, R.layout.dialog_logout);
        dialog.getWindow().getDecorView().setTag(activity.hashCode());
        // Back presses and outside taps do not close it; only the cancel button or a successful
        // submit does.
        dialog.setCancelable(false);
        dialog.show();
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_content = dialog.findViewById(R.id.tv_content);

        tv_title.setText("行程变更通知");
        tv_content.setText(change.getDaddr() + "");
        tv_cancel.setText("");
        tv_ok.setText("");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading is shown before the request and hidden in onError and at the end of
                // onNext, so it is cleared on both outcomes.
                activity.showLoading();
                //提交行程变更
                Map<String, String> params = new HashMap<>();
                params.put("orderId", change.getOrderId());
                params.put("dest", change.getDest());
                params.put("daddr", change.getDaddr());
                params.put("changeId", change.getChangeId());

                AMapLocation lastLocation = ZalroLinApplication.getInstance().getLastLocation();

                //乘客当前位置
                if (lastLocation == null) {
                    // Without a location fix the key is still sent, with an empty value.
                    params.put("passengerPosition", "");
                } else {
                    // Longitude comes first: a fix at longitude 116.4 and latitude 39.9 is sent as
                    // "116.4,39.9".
                    params.put("passengerPosition", lastLocation.getLongitude() + "," + lastLocation.getLatitude());
                }
                api.changeDestination(params, new Subscriber<BaseResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        activity.hideLoading();
                        ToastUtils.showToast(activity, error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Only code 1 counts as success. Any other code leaves the dialog open and
                        // shows the message text from the response.
                        if (response.getMsg().getCode() == 1) {
                            dialog.dismiss();

                            // Activities are matched by simple class name. On a match, the open
                            // screen receives the change instead of a second RoutingActivity being
                            // started.
                            if (activity.getClass().getSimpleName().equals(RoutingActivity.class.getSimpleName())) {
                                ((RoutingActivity) activity).updateOrder(change);
                            } else {
                                Intent intent = new Intent(activity, RoutingActivity.class);
                                // Only the order id is set on the Order sent in the intent.
                                Order order = new Order();
                                order.setOrderid(change.getOrderId());
                                intent.putExtra("order", order);
                                activity.startActivity(intent);
                            }
                        } else {
                            ToastUtils.showToast(activity, response.getMsg().getText());
                        }
                        // Reached after both branches, so the loading indicator is hidden whether
                        // or not the change succeeded.
                        activity.hideLoading();
                    }
                });
            }
        });
    }
}
