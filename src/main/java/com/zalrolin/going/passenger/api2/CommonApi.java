/*
 * Starts the nearby-driver lookup through the ApiClient-built PassengerApi service. It sends the
 * current token with the caller's map, runs on the io scheduler and calls the subscriber on the
 * Android main thread.
 */
package com.zalrolin.going.passenger.api2;

import rx.Subscriber;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.model.ListResponse;
import com.zalrolin.going.passenger.repository.api.WalletApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.Map;

public class CommonApi implements WalletApi {
    @Override
    public void findNearDriverList(Map<String, Object> map, Subscriber<ListResponse<Object>> subscriber) {
        // Nothing is returned, so the subscriber is the only way to get the result or to
        // unsubscribe.
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .findNearDriverList(AccountManager.getToken(ZalroLinApplication.getInstance()), map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
