package com.zalrolin.going.passenger.api2;

import com.zalrolin.alibrary.network.retrofit.RetrofitFactory;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.api2.contract.CouponApi;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.Coupon;
import com.zalrolin.going.passenger.model2.RecCouponList;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.HashMap;
import java.util.Map;

public class DriverStatsApi implements CouponApi {

	@Override
	public void fetchOrderItems(HashMap<String, String> mdParams, a.j<ResultInfo<Map<String, Coupon>>> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		RetrofitFactory.getRetrofit(application, "http://api.rideservice.example/")
				.create(PassengerApi.class)
				.getSuitableCoupon(AccountManager.getToken(application), mdParams)
				.b(a.g.a_2.b())
				.a(a.a.b.a_2.a())
				.b(callback);
	}

	@Override
	public void fetchOrderList(Map<String, String> params, a.j<ResultInfo<RecCouponList>> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		RetrofitFactory.getRetrofit(application, "http://api.rideservice.example/")
				.create(PassengerApi.class)
				.getCouponList(AccountManager.getToken(application), params)
				.b(a.g.a_2.b())
				.a(a.a.b.a_2.a())
				.b(callback);
	}

	@Override
	public void fetchOrderListPage(Map<String, String> params, a.j<ResultInfo<RecCouponList>> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		RetrofitFactory.getRetrofit(application, "http://api.rideservice.example/")
				.create(PassengerApi.class)
				.getAvailableCoupon(AccountManager.getToken(application), params)
				.b(a.g.a_2.b())
				.a(a.a.b.a_2.a())
				.b(callback);
	}

	@Override
	public void submitOrderAction(Map<String, String> requestParams, a.j<BaseResponse> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		RetrofitFactory.getRetrofit(application, "http://api.rideservice.example/")
				.create(PassengerApi.class)
				.unlockCoupon(AccountManager.getToken(application), requestParams)
				.b(a.g.a_2.b())
				.a(a.a.b.a_2.a())
				.b(callback);
	}
}
