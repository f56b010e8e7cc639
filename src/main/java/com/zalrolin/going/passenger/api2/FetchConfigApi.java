package com.zalrolin.going.passenger.api2;

import com.zalrolin.alibrary.network.retrofit.RetrofitFactory;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.repository.api.ActivityStatusApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.ShareInfo;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.storage.AccountManager;

public class FetchConfigApi implements ActivityStatusApi {

	@Override
	public void fetchActivityStatus(a.j<ResultInfo<ShareInfo>> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		RetrofitFactory.getRetrofit(application, "http://api.rideservice.example/")
				.create(PassengerApi.class)
				.getHalfOffCoupon(AccountManager.getToken(application))
				.b(a.g.a_2.b())
				.a(a.a.b.a_2.a())
				.b(callback);
	}
}
