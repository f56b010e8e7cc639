/*
 * Builds the passEvaluate request from the current token and params and returns the Observable
 * instead of subscribing, so the caller decides when to subscribe and can compose it. The
 * io-scheduler subscription and main-thread delivery are already applied, so any operators the
 * caller adds run on the main thread.
 */
package com.zalrolin.going.passenger.api2;

import rx.Observable;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.repository.api.BalanceApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.ShareStatus;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.Map;

public class RouteInfoApi implements BalanceApi {

	@Override
	public Observable<ResultInfo<ShareStatus>> passEvaluate(Map<String, String> params) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		return ApiClient.get(application, "https://api.rideservice.example/")
				.create(PassengerApi.class)
				.passEvaluate(AccountManager.getToken(application), params)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
	}
}
