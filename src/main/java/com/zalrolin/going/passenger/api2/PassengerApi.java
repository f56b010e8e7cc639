/*
 * Forwards the OrderServiceApi order calls to the api-package PassengerApi service, which
 * ApiClient builds for one fixed base URL, and adds the token AccountManager holds at the moment
 * of each call. Every method runs the request on the RxJava io scheduler and switches delivery to
 * the Android main thread. Most methods subscribe the caller's Subscriber and return nothing.
 * guessTime only returns the chain, and the two order-detail lookups do either, depending on
 * whether a subscriber is passed. No state is kept on the instance, so the methods can be called
 * in any order.
 */
package com.zalrolin.going.passenger.api2;

import rx.Observable;
import rx.Subscriber;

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

public class PassengerApi implements OrderServiceApi {
    /**
     * Returns the chain without attaching any subscriber; the caller must subscribe and then gets
     * its results on the main thread. The token is read here, when the chain is built, so a token
     * change before the caller subscribes is not picked up.
     */
    @Override
    public Observable<ResultInfo<PayState>> guessTime(String orderId) {
        return ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .guessTime(AccountManager.getToken(ZalroLinApplication.getInstance()), orderId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The token is captured while the chain is built, before the subscriber check, so both
     * branches send the same token. When subscriber is null the caller owns the returned chain and
     * chooses when to subscribe.
     */
    @Override
    public Observable<ResultInfo<OrderDetail>> getOutsideCityOrder(Map<String, String> newParams, Subscriber<ResultInfo<OrderDetail>> subscriber) {
        Observable<ResultInfo<OrderDetail>> observable = ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .getOutsideCityOrder(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        // With a subscriber the request is started here and nothing is returned
        if(subscriber != null){
            observable.subscribe(subscriber);
            // From here on the method returns null, so a caller that passed a subscriber must not
            // dereference the result.
            observable = null;
        }
        return observable;
    }

    /**
     * The parameter is a HashMap rather than a Map because an override has to match its
     * OrderServiceApi signature. The map goes to getFinishOrder unchanged, next to the token.
     */
    @Override
    public void getFinishOrder(HashMap<String, String> newParams, Subscriber<ResultInfo<OrderPageResult>> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .getFinishOrder(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Mirrors getFinishOrder. Both deliver ResultInfo of OrderPageResult, so one subscriber type
     * can handle either list.
     */
    @Override
    public void getNoFinishOrder(HashMap<String, String> newParams, Subscriber<ResultInfo<OrderPageResult>> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .getNoFinishOrder(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The four cancelOutsideCityOrderBy methods differ only in the service method they call. Each
     * hands the subscriber a bare BaseResponse rather than a ResultInfo.
     */
    @Override
    public void cancelOutsideCityOrderByPay(Map<String, String> newParams, Subscriber<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .cancelOutsideCityOrderByPay(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Goes to cancelOutsideCityOrderByDispatch. Nothing here checks which By variant fits the
     * order, so picking another variant sends a different request.
     */
    @Override
    public void cancelOutsideCityOrderByDispatch(Map<String, String> newParams, Subscriber<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .cancelOutsideCityOrderByDispatch(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Unlike getOutsideCityOrder, this method does not check for a null subscriber. The value goes
     * straight to RxJava's subscribe, which does not accept null.
     */
    @Override
    public void cancelOutsideCityOrderByTaking(Map<String, String> newParams, Subscriber<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .cancelOutsideCityOrderByTaking(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The last of the outside-city cancels. It and its three siblings share the
     * Subscriber<BaseResponse> type, so one handler can serve any of them.
     */
    @Override
    public void cancelOutsideCityOrderByShuttle(Map<String, String> newParams, Subscriber<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .cancelOutsideCityOrderByShuttle(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The result is a string map in ResultInfo, read by key. This check and the cancel calls are
     * separate requests, so nothing here ties a check result to a later cancel.
     */
    @Override
    public void checkCancelOutsideCityOrder(Map<String, String> newParams, Subscriber<ResultInfo<HashMap<String, String>>> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .checkCancelOutsideCityOrder(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same contract as getOutsideCityOrder: null comes back whenever a subscriber is passed.
     */
    @Override
    public Observable<ResultInfo<OrderDetail>> getInsideCityOrder(Map<String, String> newParams, Subscriber<ResultInfo<OrderDetail>> subscriber) {
        // Built exactly like getOutsideCityOrder except for the service method, so any change to
        // scheduling or token handling has to be made in both.
        Observable<ResultInfo<OrderDetail>> observable = ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .getInsideCityOrder(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        // With a subscriber the request is started here and nothing is returned
        if(subscriber != null){
            observable.subscribe(subscriber);
            observable = null;
        }
        return observable;
    }

    /**
     * Shares the cancel calls' BaseResponse result and threading, and passes the map through
     * untouched.
     */
    @Override
    public void addNeedHelp(Map<String, String> newParams, Subscriber<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .addNeedHelp(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Unlike the three inside-city cancels that follow, this name has no By suffix; it forwards to
     * its own service method.
     */
    @Override
    public void cancelWaitingInsideCityOrder(Map<String, String> newParams, Subscriber<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .cancelWaitingInsideCityOrder(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The three cancelInsideCityOrderBy methods mirror the outside-city ones one for one, and each
     * reaches its own service method.
     */
    @Override
    public void cancelInsideCityOrderByDispatch(Map<String, String> newParams, Subscriber<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .cancelInsideCityOrderByDispatch(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same chain as the dispatch variant; only the service method differs.
     */
    @Override
    public void cancelInsideCityOrderByTaking(Map<String, String> newParams, Subscriber<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .cancelInsideCityOrderByTaking(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same chain again, ending in cancelInsideCityOrderByShuttle; the result is a BaseResponse.
     */
    @Override
    public void cancelInsideCityOrderByShuttle(Map<String, String> newParams, Subscriber<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .cancelInsideCityOrderByShuttle(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same shape as checkCancelOutsideCityOrder. The map is forwarded unchanged with the current token.
     */
    @Override
    public void checkCancelInsideCityOrder(Map<String, String> map, Subscriber<ResultInfo<HashMap<String, String>>> subscriber) {
        // Because observeOn follows subscribeOn, the subscriber's onNext and onError run on the
        // main thread even though the request runs on io.
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .checkCancelInsideCityOrder(AccountManager.getToken(ZalroLinApplication.getInstance()), map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Kept separate from cancelOutsideCityOrderByPay because each forwards to its own service method, so
     * swapping one for the other changes the request sent.
     */
    @Override
    public void reportCancelDriverOrder(Map<String, String> map, Subscriber<BaseResponse> subscriber) {
        // As with every void method here, the subscriber is the only channel for the result, and
        // nothing is cached on the instance.
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .reportCancelDriverOrder(AccountManager.getToken(ZalroLinApplication.getInstance()), map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
