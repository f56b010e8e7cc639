/*
 * Looks up a driver by phone with one OkGo POST and hands the reply to the caller's callback,
 * unlike the sibling classes, which go through the Rx ApiClient pipeline.
 */
package com.zalrolin.going.passenger.api2;

import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.Tools.net.http.ResponseCallback;
import com.zalrolin.going.passenger.repository.api.VehicleInfoApi;
import com.zalrolin.going.passenger.model.DataResponse;
import com.zalrolin.going.passenger.model2.DriverLocation;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.Map;

public class DriverByPhoneApi implements VehicleInfoApi {

	@Override
	public void findDriverByPhone(Map<String, String> requestParams,
	                             ResponseCallback<DataResponse<DriverLocation>> callback) {

		com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("https://api.rideservice.example/ischeduleapi/findDriverByPhone");

		// Header and params are attached only for a non-empty map; a null or empty map still sends
		// the POST, with neither.
		if (requestParams != null && requestParams.size() > 0) {
			request.headers("Authorization", AccountManager.getToken(ZalroLinApplication.getInstance()));
			request.params(requestParams);
		}

		request.execute(callback);
	}
}
