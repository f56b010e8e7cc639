/*
 * Uploads a passenger location. The caller's map and the token current at call time go to the
 * uploadPassLocation method of the ApiClient-built PassengerApi service, which runs on the io
 * scheduler and calls the subscriber on the Android main thread.
 */
package com.zalrolin.going.passenger.api2;

import rx.Subscriber;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.Map;

/**
 * Implements no interface, so callers hold this class directly.
 */
public class ReceiptApi {
    public void uploadPassLocation(Map<String, String> newParams, Subscriber<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .uploadPassLocation(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
