package com.zalrolin.going.passenger.api2;

import com.zalrolin.alibrary.network.retrofit.RetrofitFactory;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.repository.api.ActivityFlagApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.AppConfig;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.storage.AccountManager;

public class ListApi implements ActivityFlagApi {

	@Override
	public void fetchActivityFlag(a.j<ResultInfo<AppConfig>> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		RetrofitFactory.getRetrofit(application, "http://api.rideservice.example/")
				.create(PassengerApi.class)
				.getAllocationInfo(AccountManager.getToken(application))
				.b(a.g.a_2.b())
				.a(a.a.b.a_2.a())
				.b(callback);
	}

	@Override
	public void refreshActivityFlag(final a.j<ResultInfo<AppConfig>> callback) {

		RetrofitFactory.getRetrofit(ZalroLinApplication.getInstance(), "http://api.rideservice.example/")
				.create(PassengerApi.class)
				.getAllocationInfoByAll()
				.b(a.g.a_2.b())
				.a(a.a.b.a_2.a())
				.b(callback);
	}
}
