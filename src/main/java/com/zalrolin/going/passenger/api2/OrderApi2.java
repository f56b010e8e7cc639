/*
 * Starts the two prepay requests. Each forwards the caller's map and the current token to the
 * same-named method of the ApiClient-built PassengerApi service, runs on the io scheduler and
 * calls the subscriber on the Android main thread. Neither method returns anything, so results
 * arrive only through the subscriber.
 */
package com.zalrolin.going.passenger.api2;

import rx.Subscriber;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.WechatPay;
import com.zalrolin.going.passenger.repository.api.TicketApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.HashMap;
import java.util.Map;

public class OrderApi2 implements TicketApi {
    @Override
    public void prepayWxOrder(Map<String, String> newParams, Subscriber<ResultInfo<WechatPay>> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .prepayWxOrder(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Unlike prepayWxOrder, the payload here is a plain string map inside ResultInfo rather than a
     * typed model, so the subscriber reads its fields by key.
     */
    @Override
    public void prepayAliOrder(Map<String, String> map, Subscriber<ResultInfo<HashMap<String, String>>> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .prepayAliOrder(AccountManager.getToken(ZalroLinApplication.getInstance()), map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
