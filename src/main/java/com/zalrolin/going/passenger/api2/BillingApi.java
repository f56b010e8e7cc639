/*
 * Sends the billing requests behind FareApi in two ways. The bill-detail lookup goes through the
 * ApiClient-built PassengerApi service with the stored token. The price and rule-list calls are
 * form posts made with OkGo to fixed billing endpoints and carry no token. Results reach callers
 * either as an RxJava Observable or through the ResponseCallback handed to OkGo's execute.
 */
package com.zalrolin.going.passenger.api2;

import rx.Observable;
import rx.Subscriber;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.model.DataResponse;
import com.zalrolin.going.passenger.model.ListResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.FareRule;
import com.zalrolin.going.passenger.model2.FeeInfo;
import com.zalrolin.going.passenger.model2.PriceInfo;
import com.zalrolin.going.passenger.repository.api.FareApi;
import com.zalrolin.going.passenger.storage.AccountManager;
import com.zalrolin.going.passenger.Tools.net.http.ResponseCallback;

import java.util.Map;

public class BillingApi implements FareApi {
    /**
     * Reads the token when the chain is built, runs the request on the io scheduler and delivers
     * results on the Android main thread. The returned chain is only usable when subscriber is
     * null, in which case the caller decides when to subscribe.
     */
    @Override
    public Observable<ResultInfo<FeeInfo>> getBillDetailByOrderId(Map<String, String> newParams, Subscriber<ResultInfo<FeeInfo>> subscriber) {
        Observable<ResultInfo<FeeInfo>> observable = ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .getBillDetailByOrderId(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        // With a subscriber the request is started here and nothing is returned
        if(subscriber != null){
            observable.subscribe(subscriber);
            observable = null;
        }
        return observable;
    }

    @Override
    public void getPrice(Map<String, String> map,
                                ResponseCallback<DataResponse<PriceInfo>> callback) {
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("https://api.example/billingapi/billing/getPrice");
        // The null check runs first, so size is never called on null. An empty map skips params
        // altogether and the post goes out with no form fields.
        if(map != null && map.size() > 0){
            request.params(map);
        }
        request.execute(callback);
    }

    /**
     * Same rules as getPrice: no token is added, and a null or empty map means no
     * parameters are sent.
     */
    @Override
    public void findBillingRuleList(Map<String, String> map,
                                 ResponseCallback<ListResponse<FareRule>> callback) {
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("https://api.example/billingapi/billingRule/findList");
        if(map != null && map.size() > 0){
            request.params(map);
        }
        request.execute(callback);
    }
}
