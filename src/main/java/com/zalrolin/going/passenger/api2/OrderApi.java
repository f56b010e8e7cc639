/*
 * Sends login and verification-code requests through PassengerApi. Neither call attaches a token,
 * only the caller's params. Each builds a client for the base URL, runs on the Rx io scheduler and
 * delivers to the Subscriber on the Android main thread.
 */
package com.zalrolin.going.passenger.api2;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.repository.api.InvoiceApi;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.LoginInfo;
import com.zalrolin.going.passenger.api.PassengerApi;

import java.util.Map;

public class OrderApi implements InvoiceApi {

	/**
	 * The ResultInfo<LoginInfo> reply is passed to the Subscriber as is; nothing here stores it,
	 * so keeping any part of the result is up to the caller.
	 */
	@Override
	public void login(Map<String, String> requestParams, rx.Subscriber<ResultInfo<LoginInfo>> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		ApiClient.get(application, "https://api.rideservice.example/")
				.create(PassengerApi.class)
				.login(requestParams)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(callback);
	}

	@Override
	public void sendMessageCode(Map<String, String> params, rx.Subscriber<BaseResponse> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		ApiClient.get(application, "https://api.rideservice.example/")
				.create(PassengerApi.class)
				.sendMessageCode(params)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(callback);
	}
}
