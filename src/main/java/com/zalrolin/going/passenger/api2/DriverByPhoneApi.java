package com.zalrolin.going.passenger.api2;

import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.Tools.http.callback.ResponseCallback;
import com.zalrolin.going.passenger.repository.api.VehicleInfoApi;
import com.zalrolin.going.passenger.model.DataResponse;
import com.zalrolin.going.passenger.model2.DriverLocation;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.Map;

public class DriverByPhoneApi implements VehicleInfoApi {

	@Override
	public void fetchVehicleInfo(Map<String, String> requestParams,
	                             ResponseCallback<DataResponse<DriverLocation>> callback) {

		com.b.a.j.a_2 request = com.b.a.a_2.a("http://api.rideservice.example/ischeduleapi/findDriverByPhone");

		if (requestParams != null && requestParams.size() > 0) {
			request.a("Authorization", AccountManager.getToken(ZalroLinApplication.getInstance()));
			request.a(requestParams);
		}

		request.a(callback);
	}
}
