package com.zalrolin.going.passenger.api2;

import com.zalrolin.alibrary.network.retrofit.RetrofitFactory;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.repository.api.InvoiceApi;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.LoginInfo;
import com.zalrolin.going.passenger.api.PassengerApi;

import java.util.Map;

public class OrderApi implements InvoiceApi {

	@Override
	public void fetchInvoice(Map<String, String> requestParams, a.j<ResultInfo<LoginInfo>> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		RetrofitFactory.getRetrofit(application, "http://api.rideservice.example/")
				.create(PassengerApi.class)
				.login(requestParams)
				.b(a.g.a_2.b())
				.a(a.a.b.a_2.a())
				.b(callback);
	}

	@Override
	public void submitInvoice(Map<String, String> params, a.j<BaseResponse> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		RetrofitFactory.getRetrofit(application, "http://api.rideservice.example/")
				.create(PassengerApi.class)
				.sendMessageCode(params)
				.b(a.g.a_2.b())
				.a(a.a.b.a_2.a())
				.b(callback);
	}
}
