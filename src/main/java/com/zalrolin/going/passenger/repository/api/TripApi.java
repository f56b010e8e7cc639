/*
 * Declares one paged request that sends a string map and delivers a PagedList through an
 * rx.Subscriber.
 */
package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.PagedList;

import java.util.Map;

public interface TripApi {
	void getLabelByPage(Map<String, String> params, rx.Subscriber<ResultInfo<PagedList>> callback);
}
