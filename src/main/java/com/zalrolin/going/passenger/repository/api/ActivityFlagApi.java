package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.AppConfig;

/**
 * Both methods deliver the same ResultInfo<AppConfig> type through their callbacks.
 */
public interface ActivityFlagApi {
	void refreshActivityFlag(rx.Subscriber<ResultInfo<AppConfig>> observer);
	void fetchActivityFlag(rx.Subscriber<ResultInfo<AppConfig>> observer);
}
