/*
 * Wraps four coupon endpoints of PassengerApi behind OrderApi. Each method builds a client for the
 * base URL from the application singleton and reads the current token from AccountManager at call
 * time. It then subscribes the caller's Subscriber, so the request runs on the Rx io scheduler and
 * results or errors reach the Subscriber on the Android main thread. No state is kept between
 * calls, so they can be made in any order.
 */
package com.zalrolin.going.passenger.api2;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.repository.api.OrderApi;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.Coupon;
import com.zalrolin.going.passenger.model2.RecCouponList;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.HashMap;
import java.util.Map;

public class DriverStatsApi implements OrderApi {

	/**
	 * Declared with HashMap rather than Map, so callers must pass that concrete type; the token
	 * and params go to PassengerApi.getSuitableCoupon unchanged.
	 */
	@Override
	public void getSuitableCoupon(HashMap<String, String> params, rx.Subscriber<ResultInfo<Map<String, Coupon>>> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		ApiClient.get(application, "https://api.rideservice.example/")
				.create(PassengerApi.class)
				.getSuitableCoupon(AccountManager.getToken(application), params)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(callback);
	}

	/**
	 * Same pipeline as getSuitableCoupon, but the reply is read as a RecCouponList instead of a
	 * map of Coupon entries.
	 */
	@Override
	public void getCouponList(Map<String, String> params, rx.Subscriber<ResultInfo<RecCouponList>> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		ApiClient.get(application, "https://api.rideservice.example/")
				.create(PassengerApi.class)
				.getCouponList(AccountManager.getToken(application), params)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(callback);
	}

	@Override
	public void getAvailableCoupon(Map<String, String> params, rx.Subscriber<ResultInfo<RecCouponList>> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		ApiClient.get(application, "https://api.rideservice.example/")
				.create(PassengerApi.class)
				.getAvailableCoupon(AccountManager.getToken(application), params)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(callback);
	}

	/**
	 * The Subscriber receives a bare BaseResponse rather than a ResultInfo wrapper, unlike the
	 * three coupon queries above.
	 */
	@Override
	public void unlockCoupon(Map<String, String> requestParams, rx.Subscriber<BaseResponse> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		ApiClient.get(application, "https://api.rideservice.example/")
				.create(PassengerApi.class)
				.unlockCoupon(AccountManager.getToken(application), requestParams)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(callback);
	}
}
