/*
 * Splits order placement into a prepare call that takes a HashMap and a send call that takes the
 * subscriber; DashboardPresenter calls prepare first.
 */
package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.ResultInfo;

import java.util.HashMap;
import java.util.Map;

public interface UserProfileApi {
	void addInsideCityOrder(rx.Subscriber<ResultInfo<Map<String, String>>> callback);

	void prepareAddInsideCityOrder(HashMap<String, String> params);
}
