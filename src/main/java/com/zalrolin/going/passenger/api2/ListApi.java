/*
 * Fetches an AppConfig through two PassengerApi endpoints that differ only in authentication:
 * getAllocationInfo sends the current token, and getAllocationInfoByAll sends nothing. Both run
 * the request on the Rx io scheduler and deliver the result or error to the Subscriber on the
 * Android main thread.
 */
package com.zalrolin.going.passenger.api2;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.repository.api.ActivityFlagApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.AppConfig;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.storage.AccountManager;

public class ListApi implements ActivityFlagApi {

	@Override
	public void getAllocationInfo(rx.Subscriber<ResultInfo<AppConfig>> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		ApiClient.get(application, "https://api.rideservice.example/")
				.create(PassengerApi.class)
				.getAllocationInfo(AccountManager.getToken(application))
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(callback);
	}

	/**
	 * No AccountManager lookup happens here, so this call does not depend on a stored token; the
	 * client still comes from the application singleton.
	 */
	@Override
	public void getAllocationInfoByAll(final rx.Subscriber<ResultInfo<AppConfig>> callback) {

		ApiClient.get(ZalroLinApplication.getInstance(), "https://api.rideservice.example/")
				.create(PassengerApi.class)
				.getAllocationInfoByAll()
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(callback);
	}
}
