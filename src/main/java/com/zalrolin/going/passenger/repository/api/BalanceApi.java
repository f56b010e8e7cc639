/*
 * Declares a request that returns an Observable of ShareStatus instead of taking a subscriber
 * argument.
 */
package com.zalrolin.going.passenger.repository.api;

import rx.Observable;

import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.ShareStatus;

import java.util.Map;

public interface BalanceApi {
	Observable<ResultInfo<ShareStatus>> passEvaluate(Map<String, String> params);
}
