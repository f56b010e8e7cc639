/*
 * Cancels, at start, an in-city order left waiting for dispatch. start() launches the service, and
 * onStartCommand reads the order id stored under KEY_ORDER_ID. When a login token is present, it
 * sends a cancel request through PassengerApi. The stored id is removed only after the server
 * answers, so a failed request leaves it for the next start. Each exit path calls stopSelf with
 * this start's id, and START_NOT_STICKY keeps the system from restarting the service after it is
 * killed.
 */
package com.zalrolin.going.passenger.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.alibrary.utils.PrefsHelper;
import com.zalrolin.going.passenger.api2.PassengerApi;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 启动时取消出错遗留的订单：派单等待中(SendSingleActivity保存了KEY_ORDER_ID)应用被关闭，
 * 没有收到派单结果也没有取消的订单，按等待派单状态取消。未登录时不处理。
 */
public class WrongOrderCancelService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, WrongOrderCancelService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String orderId = PrefsHelper.getInstance(this).getString("KEY_ORDER_ID");
        // Both a token and an order id are required; if either one is empty, this start ends
        // without a request.
        if (TextUtils.isEmpty(AccountManager.getToken(this)) || TextUtils.isEmpty(orderId)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // The cancel reason is sent as an empty string.
        params.put("cancelcomm", "");
        new PassengerApi().cancelWaitingInsideCityOrder(params, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
                stopSelf(startId);
            }

            @Override
            public void onError(Throwable e) {
                // 网络错误时保留订单号，下次启动再取消
                Logger.log("WrongOrderCancelService error: " + e.getMessage());
                stopSelf(startId);
            }

            @Override
            public void onNext(BaseResponse response) {
                // 服务端已处理(取消成功，或订单已不在等待派单状态)，不再重试
                Logger.log("WrongOrderCancelService " + orderId + ": " + response.getMsg().getText());
                PrefsHelper.getInstance(WrongOrderCancelService.this).remove("KEY_ORDER_ID");
            }
        });
        return START_NOT_STICKY;
    }
}
