/*
 * Declares one driver lookup request whose DriverLocation data comes back through the
 * ResponseCallback style rather than an rx.Subscriber.
 */
package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.Tools.net.http.ResponseCallback;
import com.zalrolin.going.passenger.model.DataResponse;
import com.zalrolin.going.passenger.model2.DriverLocation;

import java.util.Map;

public interface VehicleInfoApi {
	void findDriverByPhone(Map<String, String> params, ResponseCallback<DataResponse<DriverLocation>> callback);
}
