/*
 * Declares one request that returns an Observable over a ListResult of LocationRecord entries
 * rather than taking a callback.
 */
package com.zalrolin.going.passenger.repository.api;

import rx.Observable;

import com.zalrolin.going.passenger.model.ListResult;
import com.zalrolin.going.passenger.model2.LocationRecord;

import java.util.Map;

public interface CreditApi {
	Observable<ListResult<LocationRecord>> getDrivingLocation(Map<String, String> params);
}
