package com.zalrolin.going.passenger.api2;

import a.d_2;

import com.zalrolin.alibrary.network.retrofit.RetrofitFactory;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.api2.contract.CityOrderApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.HashMap;
import java.util.Map;

public class PendingApi implements CityOrderApi {

	// Built by updateUserProfile and subscribed to by fetchUserProfile
	private d_2<ResultInfo<Map<String, String>>> pendingRequest;

	@Override
	public void fetchUserProfile(a.j<ResultInfo<Map<String, String>>> callback) {

		pendingRequest.b(callback);
	}

	@Override
	public void updateUserProfile(HashMap<String, String> params) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		pendingRequest = RetrofitFactory.getRetrofit(application, "http://api.rideservice.example/")
				.create(PassengerApi.class)
				.addInsideCityOrder(AccountManager.getToken(application), params)
				.b(a.g.a_2.b())
				.a(a.a.b.a_2.a());
	}
}
