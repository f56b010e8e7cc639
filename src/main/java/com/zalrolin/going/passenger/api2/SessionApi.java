package com.zalrolin.going.passenger.api2;

import rx.Observable;
import rx.Subscriber;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.SystemMessageList;
import com.zalrolin.going.passenger.repository.api.DriverApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.HashMap;
import java.util.Map;

public class SessionApi implements DriverApi {
    /**
     * Holds the chain built by the most recent prepareQuerySysMsg. It is null until that runs and is
     * replaced on every later call.
     */
    private Observable<ResultInfo<SystemMessageList>> pendingQuery;
    @Override
    public void querySysMsg(Subscriber<ResultInfo<SystemMessageList>> subscriber) {
        // prepareQuerySysMsg must have run first, otherwise pendingQuery is null and this throws
        // NullPointerException. Each call hands the same stored chain to another subscriber.
        pendingQuery.subscribe(subscriber);
    }

    /**
     * Only builds and stores the chain; querySysMsg starts it. Calling this again discards the
     * previous chain.
     */
    @Override
    public void prepareQuerySysMsg(HashMap<String, String> params) {
        pendingQuery = ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .querySysMsg(AccountManager.getToken(ZalroLinApplication.getInstance()), params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new rx.functions.Func1() {
                    // Returns its input unchanged. call casts to the raw ResultInfo, so any other
                    // value type throws ClassCastException.
                    public ResultInfo<SystemMessageList> passThrough(ResultInfo<SystemMessageList> result) {
                        return result;
                    }

                    @Override
                    public Object call(Object o) {
                        return passThrough((ResultInfo) o);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public void deleteSysMsg(Map<String, String> newParams, Subscriber<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .deleteSysMsg(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void readSysMsg(Map<String, String> newParams, Subscriber<BaseResponse> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .readSysMsg(AccountManager.getToken(ZalroLinApplication.getInstance()), newParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
