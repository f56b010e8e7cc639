/*
 * Declares one invoice request that takes a HashMap and reports a BaseResponse;
 * OrderActionPresenter calls it.
 */
package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.BaseResponse;

import java.util.HashMap;

public interface OrderRequestApi {
	void addInvoice(HashMap<String, String> params,
	                 rx.Subscriber<BaseResponse> observer);
}
