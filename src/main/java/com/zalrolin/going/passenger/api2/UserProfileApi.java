package com.zalrolin.going.passenger.api2;

import com.zalrolin.alibrary.network.retrofit.RetrofitFactory;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.repository.api.OrderDetailApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model.entity.InvoiceRecord;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.storage.AccountManager;

public class UserProfileApi implements OrderDetailApi {

	@Override
	public void fetchOrderDetail(a.j<ResultInfo<InvoiceRecord>> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		RetrofitFactory.getRetrofit(application, "http://api.rideservice.example/")
				.create(PassengerApi.class)
				.findInvoiceRecord(AccountManager.getToken(application))
				.b(a.g.a_2.b())
				.a(a.a.b.a_2.a())
				.b(callback);
	}

}
