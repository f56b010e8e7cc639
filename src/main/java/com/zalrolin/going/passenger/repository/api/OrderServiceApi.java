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
	void fetchServiceDetails(Map<String, String> params, rx.Subscriber<ResultInfo<HashMap<String, String>>> callback);

	/**
	 * This method and observeServiceList both return a value and also take a callback with the
	 * same result type.
	 */
	Observable<ResultInfo<OrderDetail>> fetchServiceList(Map<String, String> params, rx.Subscriber<ResultInfo<OrderDetail>> callback);

	Observable<ResultInfo<OrderDetail>> observeServiceList(Map<String, String> params, rx.Subscriber<ResultInfo<OrderDetail>> callback);

	void confirmService(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void fetchServiceSummary(Map<String, String> params, rx.Subscriber<ResultInfo<HashMap<String, String>>> callback);

	void payService(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void startService(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void finishService(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void reportService(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void updateServiceStatus(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void refundService(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void cancelService(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void rateService(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	/**
	 * fetchCouponPage and fetchCouponPageByStatus require a HashMap; every other method here
	 * accepts any Map.
	 */
	void fetchCouponPage(HashMap<String, String> params, rx.Subscriber<ResultInfo<OrderPageResult>> callback);

	/**
	 * The only method that takes a bare orderId and no callback; its result is available only
	 * through the returned value.
	 */
	Observable<ResultInfo<PayState>> fetchServiceInfo(String orderId);

	void cancelServiceOrder(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void fetchCouponPageByStatus(HashMap<String, String> params, rx.Subscriber<ResultInfo<OrderPageResult>> callback);
}
