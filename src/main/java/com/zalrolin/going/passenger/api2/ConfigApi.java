/*
 * Requests a random coupon by sending the token read at call time and the caller's map to the
 * ApiClient-built PassengerApi service. The request runs on the io scheduler and the subscriber is
 * called on the Android main thread.
 */
package com.zalrolin.going.passenger.api2;

import rx.Subscriber;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.CouponList;
import com.zalrolin.going.passenger.repository.api.CouponApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.Map;

public class ConfigApi implements CouponApi {
    /**
     * The interface method is fetchRandomCoupon, but the service call is getRandomCoupon, so a
     * rename on either side must keep that pairing.
     */
    @Override
    public void fetchRandomCoupon(Map<String, String> map, Subscriber<ResultInfo<CouponList>> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .getRandomCoupon(AccountManager.getToken(ZalroLinApplication.getInstance()), map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
