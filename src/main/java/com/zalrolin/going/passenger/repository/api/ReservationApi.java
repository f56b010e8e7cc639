/*
 * Declares one order-list request that takes a HashMap, not a general Map, and reports an
 * OrderList through an rx.Subscriber.
 */
package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.OrderList;

import java.util.HashMap;

public interface ReservationApi {
	void loadOrder(HashMap<String, String> params,
	                       rx.Subscriber<ResultInfo<OrderList>> callback);
}
