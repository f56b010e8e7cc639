/*
 * getDrivingLocation builds a PassengerApi request from the current token and params and returns
 * the Observable<ListResult<LocationRecord>> without subscribing, so the caller subscribes. Work
 * is already set to run on the Rx io scheduler, with results delivered on the Android main thread,
 * following the same pattern as RouteInfoApi.
 */
package com.zalrolin.going.passenger.api2;

import rx.Observable;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.repository.api.CreditApi;
import com.zalrolin.going.passenger.model.ListResult;
import com.zalrolin.going.passenger.model2.LocationRecord;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.Map;

public class TripInfoApi implements CreditApi {

	@Override
	public Observable<ListResult<LocationRecord>> getDrivingLocation(Map<String, String> params) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		return ApiClient.get(application, "https://api.rideservice.example/")
				.create(PassengerApi.class)
				.getDrivingLocation(AccountManager.getToken(application), params)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
	}
}
