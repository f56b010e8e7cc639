/*
 * Declares the order requests used by the presenters: listing finished and unfinished orders,
 * fetching inside- and outside-city order detail, checking and performing cancellation, and a few
 * single calls. Most take a string map and an rx.Subscriber. Cancellation is split into a check
 * step, answered with a string map, and a cancel step, answered with a BaseResponse.
 * OrderDispatchPresenter picks among these by order type and state.
 */
package com.zalrolin.going.passenger.repository.api;

import rx.Observable;

import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.model2.OrderPageResult;
import com.zalrolin.going.passenger.model2.PayState;

import java.util.HashMap;
import java.util.Map;

public interface OrderServiceApi {
	void checkCancelOutsideCityOrder(Map<String, String> params, rx.Subscriber<ResultInfo<HashMap<String, String>>> callback);

	/**
	 * This method and getInsideCityOrder both return a value and also take a callback with the
	 * same result type.
	 */
	Observable<ResultInfo<OrderDetail>> getOutsideCityOrder(Map<String, String> params, rx.Subscriber<ResultInfo<OrderDetail>> callback);

	Observable<ResultInfo<OrderDetail>> getInsideCityOrder(Map<String, String> params, rx.Subscriber<ResultInfo<OrderDetail>> callback);

	void cancelOutsideCityOrderByDispatch(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void checkCancelInsideCityOrder(Map<String, String> params, rx.Subscriber<ResultInfo<HashMap<String, String>>> callback);

	void cancelOutsideCityOrderByShuttle(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void addNeedHelp(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void cancelWaitingInsideCityOrder(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void cancelInsideCityOrderByDispatch(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void cancelInsideCityOrderByTaking(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void cancelInsideCityOrderByShuttle(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void cancelOutsideCityOrderByPay(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void cancelOutsideCityOrderByTaking(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	/**
	 * getFinishOrder and getNoFinishOrder require a HashMap; every other method here
	 * accepts any Map.
	 */
	void getFinishOrder(HashMap<String, String> params, rx.Subscriber<ResultInfo<OrderPageResult>> callback);

	/**
	 * This is the only method with neither a map nor a callback; its PayState result comes only
	 * through the returned Observable.
	 */
	Observable<ResultInfo<PayState>> guessTime(String orderId);

	/**
	 * OrderCancelPresenter sends orderId and cancelReson through this call.
	 */
	void reportCancelDriverOrder(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	/**
	 * DashboardPresenter sends pageNum 1 and pageSize 10000 here, both as strings.
	 */
	void getNoFinishOrder(HashMap<String, String> params, rx.Subscriber<ResultInfo<OrderPageResult>> callback);
}
