package com.zalrolin.going.passenger.api2;

import com.zalrolin.alibrary.network.retrofit.RetrofitFactory;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.repository.api.MapOrderRequestApi;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.Map;

public class PostMapApi implements MapOrderRequestApi {

	@Override
	public void submitMapOrder(Map<String, String> requestParams, a.j<BaseResponse> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		RetrofitFactory.getRetrofit(application, "http://api.rideservice.example/")
				.create(PassengerApi.class)
				.changeDestination(AccountManager.getToken(application), requestParams)
				.b(a.g.a_2.b())
				.a(a.a.b.a_2.a())
				.b(callback);
	}
}
