package com.zalrolin.going.passenger.api2;

import a.d_2;
import a.j;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.model2.OrderPageResult;
import com.zalrolin.going.passenger.model2.PayState;
import com.zalrolin.going.passenger.repository.api.OrderServiceApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements OrderServiceApi by forwarding each call to the PassengerApi interface in the api
 * package. That interface shares this class's simple name, so every create call spells out the
 * full name. Every method reads the token from AccountManager at call time, so a token stored
 * later applies to the next request without rebuilding anything.
 */
public class PassengerApi implements OrderServiceApi {
    /**
     * Returns the chain without a subscriber, so nothing in this method starts the request. The
     * caller has to.
     */
    @Override
    public d_2<ResultInfo<PayState>> fetchServiceInfo(String orderId) {
        return ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .fetchServiceInfo(AccountManager.getToken(ZalroLinApplication.getInstance()), orderId)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a());
    }

    /**
     * Returns null whenever a subscriber is given, so callers that pass one must not use the
     * result. Pass null to get the chain back instead.
     */
    @Override
    public d_2<ResultInfo<OrderDetail>> fetchServiceList(Map<String, String> newParams, j<ResultInfo<OrderDetail>> subscriber) {
        d_2<ResultInfo<OrderDetail>> observable = ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .fetchServiceList(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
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
     * Always hands the chain to the subscriber and returns nothing, so this request cannot be
     * obtained unstarted.
     */
    @Override
    public void fetchCouponPage(HashMap<String, String> newParams, j<ResultInfo<OrderPageResult>> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .fetchCouponPage(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a())
                .b(subscriber);
    }

    /**
     * Any status filter has to travel inside newParams, because this method adds no parameters of
     * its own.
     */
    @Override
    public void fetchCouponPageByStatus(HashMap<String, String> newParams, j<ResultInfo<OrderPageResult>> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .fetchCouponPageByStatus(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a())
                .b(subscriber);
    }

    /**
     * Every method repeats the same step order: token, service call, the two chained steps, then
     * the subscriber. Keep new methods in that order so they behave alike.
     */
    @Override
    public void cancelService(Map<String, String> newParams, j<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .cancelService(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a())
                .b(subscriber);
    }

    @Override
    public void confirmService(Map<String, String> newParams, j<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .confirmService(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a())
                .b(subscriber);
    }

    @Override
    public void rateService(Map<String, String> newParams, j<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .rateService(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a())
                .b(subscriber);
    }

    @Override
    public void payService(Map<String, String> newParams, j<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .payService(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a())
                .b(subscriber);
    }

    /**
     * The result comes back as a plain string map rather than a model type, so callers look fields
     * up by key.
     */
    @Override
    public void fetchServiceDetails(Map<String, String> newParams, j<ResultInfo<HashMap<String, String>>> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .fetchServiceDetails(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a())
                .b(subscriber);
    }

    /**
     * Same contract as fetchServiceList: null comes back whenever a subscriber is passed.
     */
    @Override
    public d_2<ResultInfo<OrderDetail>> observeServiceList(Map<String, String> newParams, j<ResultInfo<OrderDetail>> subscriber) {
        d_2<ResultInfo<OrderDetail>> observable = ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .observeServiceList(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a());
        // With a subscriber the request is started here and nothing is returned
        if(subscriber != null){
            observable.b(subscriber);
            observable = null;
        }
        return observable;
    }

    @Override
    public void startService(Map<String, String> newParams, j<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .startService(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a())
                .b(subscriber);
    }

    @Override
    public void finishService(Map<String, String> newParams, j<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .finishService(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a())
                .b(subscriber);
    }

    @Override
    public void reportService(Map<String, String> newParams, j<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .reportService(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a())
                .b(subscriber);
    }

    @Override
    public void updateServiceStatus(Map<String, String> newParams, j<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .updateServiceStatus(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a())
                .b(subscriber);
    }

    @Override
    public void refundService(Map<String, String> newParams, j<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .refundService(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a())
                .b(subscriber);
    }

    /**
     * Same shape as fetchServiceDetails. The map is forwarded unchanged with the current token.
     */
    @Override
    public void fetchServiceSummary(Map<String, String> map, j<ResultInfo<HashMap<String, String>>> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .fetchServiceSummary(AccountManager.getToken(ZalroLinApplication.getInstance()), map)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a())
                .b(subscriber);
    }

    /**
     * Kept separate from cancelService because each forwards to its own service method, so
     * swapping one for the other changes the request sent.
     */
    @Override
    public void cancelServiceOrder(Map<String, String> map, j<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .cancelServiceOrder(AccountManager.getToken(ZalroLinApplication.getInstance()), map)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a())
                .b(subscriber);
    }
}
