/*
 * Declares the nearby-driver request, whose map values are Objects and whose reply is an untyped
 * ListResponse.
 */
package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.ListResponse;

import java.util.Map;

public interface WalletApi {
	void findNearDriverList(Map<String, Object> params, rx.Subscriber<ListResponse<Object>> callback);
}
