/*
 * Declares three fare requests, each sending a string map: a billing-rule list, a price estimate
 * and a bill detail for an order.
 */
package com.zalrolin.going.passenger.repository.api;

import rx.Observable;

import com.zalrolin.going.passenger.Tools.net.http.ResponseCallback;
import com.zalrolin.going.passenger.model.DataResponse;
import com.zalrolin.going.passenger.model.ListResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.FareRule;
import com.zalrolin.going.passenger.model2.FeeInfo;
import com.zalrolin.going.passenger.model2.PriceInfo;

import java.util.Map;

public interface FareApi {
	/**
	 * The first two methods use ResponseCallback; getBillDetailByOrderId takes the other callback type and also
	 * returns a value.
	 */
	void findBillingRuleList(Map<String, String> params, ResponseCallback<ListResponse<FareRule>> callback);
	/**
	 * DashboardPresenter.loadPrice compares this result's getCode() with 1000 and shows its
	 * getMsg() as text otherwise.
	 */
	void getPrice(Map<String, String> params, ResponseCallback<DataResponse<PriceInfo>> callback);
	Observable<ResultInfo<FeeInfo>> getBillDetailByOrderId(Map<String, String> params, rx.Subscriber<ResultInfo<FeeInfo>> callback);
}
