/*
 * loadOrder passes the current token and the caller's params to PassengerApi.loadOrder, runs the
 * call on the Rx io scheduler, and delivers the ResultInfo<OrderList> or any error to the
 * Subscriber on the Android main thread.
 */
package com.zalrolin.going.passenger.api2;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.repository.api.ReservationApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.OrderList;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.HashMap;

public class FormApi implements ReservationApi {

	@Override
	public void loadOrder(HashMap<String, String> requestParams, rx.Subscriber<ResultInfo<OrderList>> callback) {
		// The token is fetched fresh on each call, so a changed token is picked up without
		// rebuilding this object.
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		ApiClient.get(application, "https://api.rideservice.example/")
				.create(PassengerApi.class)
				.loadOrder(AccountManager.getToken(application), requestParams)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(callback);
	}

}
