/*
 * Declares one request that sends a string map and reports a CouponList through an rx.Subscriber.
 */
package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.CouponList;

import java.util.Map;

public interface CouponApi {
	void fetchRandomCoupon(Map<String, String> params, rx.Subscriber<ResultInfo<CouponList>> callback);
}
