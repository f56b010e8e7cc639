package com.zalrolin.going.passenger.api2;

import a.d_2;

import com.zalrolin.alibrary.network.retrofit.RetrofitFactory;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.repository.api.BalanceApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.ShareStatus;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.Map;

public class RouteInfoApi implements BalanceApi {

	@Override
	public d_2<ResultInfo<ShareStatus>> queryBalance(Map<String, String> params) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		return RetrofitFactory.getRetrofit(application, "http://api.rideservice.example/")
				.create(PassengerApi.class)
				.passEvaluate(AccountManager.getToken(application), params)
				.b(a.g.a_2.b())
				.a(a.a.b.a_2.a());
	}
}
