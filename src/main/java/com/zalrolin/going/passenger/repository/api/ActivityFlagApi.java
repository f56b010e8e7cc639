/*
 * Declares two parameterless requests that both deliver an AppConfig result to an rx.Subscriber.
 */
package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.AppConfig;

public interface ActivityFlagApi {
	void getAllocationInfoByAll(rx.Subscriber<ResultInfo<AppConfig>> observer);
	void getAllocationInfo(rx.Subscriber<ResultInfo<AppConfig>> observer);
}
