/*
 * Declares one parameterless request whose ShareInfo result arrives through an rx.Subscriber.
 */
package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.ShareInfo;

public interface ActivityStatusApi {
	void getHalfOffCoupon(rx.Subscriber<ResultInfo<ShareInfo>> observer);
}
