/*
 * changeDestination passes the current token and the caller's params to
 * PassengerApi.changeDestination, runs it on the Rx io scheduler, and hands the BaseResponse or
 * error to the Subscriber on the Android main thread. No state is kept between calls.
 */
package com.zalrolin.going.passenger.api2;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.repository.api.MapOrderRequestApi;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.Map;

public class PostMapApi implements MapOrderRequestApi {

	@Override
	public void changeDestination(Map<String, String> requestParams, rx.Subscriber<BaseResponse> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		ApiClient.get(application, "https://api.rideservice.example/")
				.create(PassengerApi.class)
				.changeDestination(AccountManager.getToken(application), requestParams)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(callback);
	}
}
