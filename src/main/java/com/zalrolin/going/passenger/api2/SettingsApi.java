/*
 * getLabelByPage sends the current token and the caller's params to PassengerApi, runs the call on
 * the Rx io scheduler, and delivers the ResultInfo<PagedList> or error to the Subscriber on the
 * Android main thread. Any paging values travel only inside params.
 */
package com.zalrolin.going.passenger.api2;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.repository.api.TripApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.PagedList;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.Map;

public class SettingsApi implements TripApi {

	@Override
	public void getLabelByPage(Map<String, String> params, rx.Subscriber<ResultInfo<PagedList>> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		ApiClient.get(application, "https://api.rideservice.example/")
				.create(PassengerApi.class)
				.getLabelByPage(AccountManager.getToken(application), params)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(callback);
	}

}
