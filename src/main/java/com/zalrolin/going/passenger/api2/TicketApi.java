/*
 * Sends a member-info update through the ApiClient-built PassengerApi service with the current
 * token. The request runs on the io scheduler, and the subscriber gets a ResultInfo of LoginInfo
 * on the Android main thread.
 */
package com.zalrolin.going.passenger.api2;

import rx.Subscriber;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.LoginInfo;
import com.zalrolin.going.passenger.repository.api.CouponListApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.Map;

public class TicketApi implements CouponListApi {
    /**
     * The map is forwarded as given. The method returns nothing, so the updated LoginInfo reaches
     * the caller only through the subscriber.
     */
    @Override
    public void updateMemberInfo(Map<String, String> newParams, Subscriber<ResultInfo<LoginInfo>> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .updateMemberInfo(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
