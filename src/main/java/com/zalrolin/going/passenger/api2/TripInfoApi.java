package com.zalrolin.going.passenger.api2;

import a.d_2;

import com.zalrolin.alibrary.network.retrofit.RetrofitFactory;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.repository.api.CreditApi;
import com.zalrolin.going.passenger.model.ListResult;
import com.zalrolin.going.passenger.model2.LocationRecord;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.Map;

public class TripInfoApi implements CreditApi {

	@Override
	public d_2<ListResult<LocationRecord>> queryCredit(Map<String, String> params) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		return RetrofitFactory.getRetrofit(application, "http://api.rideservice.example/")
				.create(PassengerApi.class)
				.getDrivingLocation(AccountManager.getToken(application), params)
				.b(a.g.a_2.b())
				.a(a.a.b.a_2.a());
	}
}
