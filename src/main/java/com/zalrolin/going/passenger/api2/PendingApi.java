/*
 * Splits the addInsideCityOrder call in two. prepareAddInsideCityOrder builds the Rx request from
 * the token and params and stores it in pendingRequest. addInsideCityOrder later subscribes the
 * caller's Subscriber to it, so both must run in that order on one instance.
 */
package com.zalrolin.going.passenger.api2;

import rx.Observable;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.repository.api.UserProfileApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.HashMap;
import java.util.Map;

public class PendingApi implements UserProfileApi {

	// Built by prepareAddInsideCityOrder and subscribed to by addInsideCityOrder
	private Observable<ResultInfo<Map<String, String>>> pendingRequest;

	@Override
	public void addInsideCityOrder(rx.Subscriber<ResultInfo<Map<String, String>>> callback) {

		// Throws NullPointerException if prepareAddInsideCityOrder has not yet run on this
		// instance.
		pendingRequest.subscribe(callback);
	}

	@Override
	public void prepareAddInsideCityOrder(HashMap<String, String> params) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		// The token is read now, not at subscribe time, and a second prepare call replaces the
		// stored request.
		pendingRequest = ApiClient.get(application, "https://api.rideservice.example/")
				.create(PassengerApi.class)
				.addInsideCityOrder(AccountManager.getToken(application), params)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
	}
}
