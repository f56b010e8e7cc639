package com.zalrolin.going.passenger.api2;

import a.d_2;
import a.j;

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
     * Returns null when a subscriber is given, because the request is started here instead. Pass
     * null to receive the chain.
     */
    @Override
    public d_2<ResultInfo<FeeInfo>> fetchFare(Map<String, String> newParams, j<ResultInfo<FeeInfo>> subscriber) {
        d_2<ResultInfo<FeeInfo>> observable = ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .fetchFare(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a());
        // With a subscriber the request is started here and nothing is returned
        if(subscriber != null){
            observable.b(subscriber);
            observable = null;
        }
        return observable;
    }

    /**
     * This path does not use ApiClient and adds no token from AccountManager. The full address is
     * fixed in the string.
     */
    @Override
    public void fetchFareResult(Map<String, String> map,
                                ResponseCallback<DataResponse<PriceInfo>> callback) {
        com.b.a.j.a_2 request = com.b.a.a_2.a("https://api.example/billingapi/billing/getPrice");
        // A null or empty map is skipped, so the request goes out with no parameters rather than
        // failing.
        if(map != null && map.size() > 0){
            request.a(map, new boolean[0]);
        }
        request.a(callback);
    }

    /**
     * Same rules as fetchFareResult: no token is added, and a null or empty map means no
     * parameters are sent.
     */
    @Override
    public void fetchFareSummary(Map<String, String> map,
                                 ResponseCallback<ListResponse<FareRule>> callback) {
        com.b.a.j.a_2 request = com.b.a.a_2.a("https://api.example/billingapi/billingRule/findList");
        if(map != null && map.size() > 0){
            request.a(map, new boolean[0]);
        }
        request.a(callback);
    }
}
