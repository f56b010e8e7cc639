package com.zalrolin.going.passenger.repository.api;

import a.d_2;

import com.zalrolin.going.passenger.model.ListResult;
import com.zalrolin.going.passenger.model2.LocationRecord;

import java.util.Map;

public interface CreditApi {
	/**
	 * Has no callback parameter; the result is available only through the returned value.
	 */
	d_2<ListResult<LocationRecord>> queryCredit(Map<String, String> params);
}
