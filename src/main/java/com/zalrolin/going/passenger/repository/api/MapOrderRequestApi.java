package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.BaseResponse;

import java.util.Map;

public interface MapOrderRequestApi {
	/**
	 * Accepts any Map, unlike OrderRequestApi.addInvoice, which requires a HashMap.
	 */
	void changeDestination(Map<String, String> params,
	                    rx.Subscriber<BaseResponse> observer);
}
