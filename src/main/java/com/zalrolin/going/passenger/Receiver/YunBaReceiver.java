/*
 * Handles push broadcasts whose action is "io.yunba.android.MESSAGE_RECEIVED_ACTION", parsing the
 * JSON "message" extra and dispatching on its "code" field. Each code is parsed with Gson into a
 * PushData of a matching payload type, then fanned out to EventBus posts, notifications or
 * dialogs. Dialogs are shown on the application's current activity through runOnUiThread.
 * State-change pushes also call uploadPassPosition, which reports the order state and last known
 * location to ReceiptApi asynchronously. startOrderActivity is a separate static helper that maps
 * an order state to the activity to open, carrying an Order built from the push fields.
 */
package com.zalrolin.going.passenger.Receiver;

import rx.Subscriber;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.zalrolin.alibrary.utils.app.AppUtils;
import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.Views.Activity.Order.RoutingActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.SendSingleActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.WaitPayActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.WaitingPickUpActivity;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.Dialogs.CancelOrderDialog;
import com.zalrolin.going.passenger.Views.Dialogs.CouponDialog;
import com.zalrolin.going.passenger.Views.Dialogs.RouteChangeDialog;
import com.zalrolin.going.passenger.Views.notice.NotifyHelper;
import com.zalrolin.going.passenger.api2.ReceiptApi;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.InvoiceInfo;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderNotice;
import com.zalrolin.going.passenger.push.DestChange;
import com.zalrolin.going.passenger.push.DispatchOrder;
import com.zalrolin.going.passenger.push.PushData;
import com.zalrolin.going.passenger.push.PushNotice;
import com.zalrolin.going.passenger.push.StateChange;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 云吧消息接收广播
 */
public class YunBaReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, as are empty messages.
        if ("io.yunba.android.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
            String topic = intent.getStringExtra("topic");
            String message = intent.getStringExtra("message");
            String msg = "Received message from server: " + "topic" + " = " + topic
                    + " " + "message" + " = " + message;
            Logger.log(msg);
            if (!TextUtils.isEmpty(message)){
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // "code" must arrive as a string of digits. A cast or parse failure falls to
                    // the catch at the end, and the message is dropped. Codes other than 1, 2, 3,
                    // 6, 7 and 9 match no case.
                    int code  = Integer.valueOf((String) jsonObject.opt("code"));
                    switch (code){
                        case 1:
                            // Code 1: the DispatchOrder payload is only forwarded on the bus as
                            // "DispatchOrder".
                            PushData<DispatchOrder> pushData = new Gson().fromJson(message,new TypeToken<PushData<DispatchOrder>>(){}.getType());
                            EventBus.getInstance().post("DispatchOrder",pushData.getMsg());
                            break;
                        case 3:
                            PushData<StateChange> statePush = new Gson().fromJson(message,new TypeToken<PushData<StateChange>>(){}.getType());
                            // The upload runs before the os06 early break, so the server is told
                            // about a finished trip even when the bus post and notice are skipped.
                            uploadPassPosition(statePush.getMsg());
                            //如果前台正在显示，并且是行程结束，不做处理
                            if (AppUtils.isForeground(context)&&"os06".equals(statePush.getMsg().getOrderState())) break;
                            EventBus.getInstance().post("state_change",statePush.getMsg());
                            StateChange  orderState= statePush.getMsg();
                            int id = -1;
                            try {
                                // The notification id is the last seven characters of the order
                                // id, read as a number. Example: "A12345678901" gives "5678901",
                                // which is 5678901. An id shorter than seven characters or holding
                                // non-digits throws, and id stays -1.
                                id = Integer.valueOf(orderState.getOrderId().substring(orderState.getOrderId().length()-7,orderState.getOrderId().length()));
                                Logger.log("格式化id:  "+id);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.log("格式化id错误:  "+e.getMessage());
                            }
                            //先取消旧通知，不然通知栏要叠
                            NotifyHelper.cancelNotice(context,id);
                            // The state notice is shown only when AppUtils.isForeground returns
                            // true.
                            if (AppUtils.isForeground(context)) NotifyHelper.showOrderStateNotice(context,statePush.getMsg());
                            break;
                        case 7:
                            // Code 7: when isForeground is true it shows a notice. Otherwise it
                            // shows RouteChangeDialog on the current activity, which must be a
                            // BaseActivity for the cast to succeed.
                            final PushData<DestChange> destPush = new Gson().fromJson(message,new TypeToken<PushData<DestChange>>(){}.getType());
                            if (AppUtils.isForeground(context)) NotifyHelper.showDestChangedNotice(context,destPush.getMsg());
                            else {
                                // With no current activity the break leaves the switch, and
                                // nothing is shown.
                                if (ZalroLinApplication.getInstance().getCurrentActivity()== null)break;
                                ZalroLinApplication.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RouteChangeDialog.getInstance().show((BaseActivity) ZalroLinApplication.getInstance().getCurrentActivity(),destPush.getMsg());
                                    }
                                });
                            }
                            break;
                        case 9:
                            // Code 9 follows the same notice-or-dialog split as code 7, using
                            // CancelOrderDialog for the driver-cancel payload.
                            final PushData<OrderNotice> cancelPush = new Gson().fromJson(message,new TypeToken<PushData<OrderNotice>>(){}.getType());
                            if (AppUtils.isForeground(context)) NotifyHelper.showDriverCancelNotice(context,cancelPush.getMsg());
                            else {
                                if (ZalroLinApplication.getInstance().getCurrentActivity()== null)break;
                                ZalroLinApplication.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CancelOrderDialog.getInstance().show((BaseActivity) ZalroLinApplication.getInstance().getCurrentActivity(),cancelPush.getMsg());
                                    }
                                });
                            }
                            break;
                        case 6:
                            // Code 6: noticeType "1" marks a trip end and acts only when
                            // isForeground is true. Any other type is treated as a system message.
                            PushData<PushNotice> pushNotice = new Gson().fromJson(message,new TypeToken<PushData<PushNotice>>(){}.getType());
                            //行程结束通知和系统通知
                            if ("1".equals(pushNotice.getMsg().getNoticeType())){
                                //行程结束
                                if (AppUtils.isForeground(context))  {
                                    ZalroLinApplication.getInstance().sendSpeakMessage("您的行程已经结束啦，请您带好随身物品，小及预祝您生活愉快，我们下次乘坐再见！");
                                    // -1 is also the fallback id from code 3, so this clears a
                                    // state notice whose order id could not be parsed.
                                    NotifyHelper.cancelNotice(context,-1);
                                    NotifyHelper.showTripEndedNotice(context,pushNotice.getMsg().getOrderId());
                                }
                            }else {
                                //通知收到新消息
                                EventBus.getInstance().post("receive_message",new InvoiceInfo());
                                //通知栏
                                NotifyHelper.showSystemNotice(context);
                            }

                            Logger.log("收到新系统消息云吧推送");
                            break;
                        case 2:
                            // Code 2 carries no payload to parse and only shows the coupon dialog
                            // on the current activity, if there is one.
                            if (ZalroLinApplication.getInstance().getCurrentActivity()!= null){
                                Logger.log(ZalroLinApplication.getInstance().getCurrentActivity().toString());
                                ZalroLinApplication.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CouponDialog.getInstance().show(ZalroLinApplication.getInstance().getCurrentActivity());
                                    }
                                });
                            }
                            break;
                    }
                }catch (Exception e){
                    // Every parse or handling error for one message is swallowed here, so one bad
                    // push does not affect later ones.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 上传乘客位置和订单状态给后台
     *
     * @param stateChange 服务端推送过来的状态
     */
    public static void uploadPassPosition(final StateChange stateChange) {
        //只对部分状态上传
        if (!stateChange.getOrderState().equals("os01") &&
                !stateChange.getOrderState().equals("os03") &&
                !stateChange.getOrderState().equals("os05") &&
                !stateChange.getOrderState().equals("os06")) return;
        // Only os01, os03, os05 and os06 get past the filter above.
        final Map<String, String> params = new HashMap<>();
        params.put("orderId", stateChange.getOrderId());
        params.put("orderState", stateChange.getOrderState());
        AMapLocation aMapLocation = ZalroLinApplication.getInstance().getLastLocation();
        // Without a cached location the upload still goes out, with just orderId and orderState.
        if (aMapLocation != null) {
            params.put("latitude", String.valueOf(aMapLocation.getLatitude()));
            params.put("longitude", String.valueOf(aMapLocation.getLongitude()));
        }
        // The request is asynchronous, and the result is only logged. Failures are not retried and
        // do not reach the caller.
        new ReceiptApi().uploadPassLocation(params, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.log("uploadPassPosition error: " + e.getMessage());
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // A response code of 1 counts as success. Any other code logs the server's text.
                if (baseResponse.getMsg().getCode() == 1) {
                    Logger.log("uploadPassPosition success :  " + params.toString());
                } else {
                    Logger.log("uploadPassPosition error: " + baseResponse.getMsg().getText());
                }
            }
        });
    }


    /**
     * 云吧状态推送统一跳转方法
     */
    public static void startOrderActivity(Activity activity, StateChange state,boolean finish) {
        //只有订单类型为03才跳转
        if (!state.getOrderType().equals("03"))return;
        Intent intent = new Intent();
        // Mapping for order type "03": os01 opens SendSingleActivity. os03 and os04 open
        // WaitingPickUpActivity, and os04 adds isDriverArrived=true. os05 opens RoutingActivity.
        switch (state.getOrderState()) {
            case "os01":
                intent.setClass(activity, SendSingleActivity.class);
                break;
            case "os04":
                intent.setClass(activity, WaitingPickUpActivity.class);
                intent.putExtra("isDriverArrived", true);
                break;
            case "os03":
                intent.setClass(activity, WaitingPickUpActivity.class);
                break;
            case "os05":
                intent.setClass(activity, RoutingActivity.class);
                break;
            // os06 opens WaitPayActivity only when the pay state is "ps01". Otherwise it returns
            // without navigating or finishing.
            case "os06":
                if (state.getPayState().equals("ps01")) {
                    intent.setClass(activity, WaitPayActivity.class);
                } else {
                    return;
                }
                break;
            // Any other state returns early, so the caller's activity is not finished either.
            default:
                return;
        }
        // The target activity receives only the id, type and pay state from the push, wrapped in a
        // new Order under the "order" extra.
        Order order = new Order();
        order.setOrderid(state.getOrderId());
        order.setOrdertype(state.getOrderType());
        order.setPaystate(state.getPayState());
        intent.putExtra("order",order);
        activity.startActivity(intent);
        // finish runs after startActivity, so the new screen is already requested before the
        // current one closes.
        if (finish) activity.finish();
    }
}
