/*
 * findInvoiceRecord takes nothing beyond the Subscriber: it sends only the current token to
 * PassengerApi, runs the call on the Rx io scheduler, and delivers the ResultInfo<InvoiceList> or
 * error on the Android main thread. Filtering or paging cannot be requested through this method.
 */
package com.zalrolin.going.passenger.api2;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.repository.api.OrderDetailApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.InvoiceList;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.storage.AccountManager;

public class UserProfileApi implements OrderDetailApi {

	@Override
	public void findInvoiceRecord(rx.Subscriber<ResultInfo<InvoiceList>> callback) {
		final ZalroLinApplication application = ZalroLinApplication.getInstance();

		ApiClient.get(application, "https://api.rideservice.example/")
				.create(PassengerApi.class)
				.findInvoiceRecord(AccountManager.getToken(application))
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(callback);
	}

}
