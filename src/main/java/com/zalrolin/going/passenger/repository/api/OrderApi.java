package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.Coupon;
import com.zalrolin.going.passenger.model2.RecCouponList;

import java.util.HashMap;
import java.util.Map;

public interface OrderApi {
	/**
	 * Parameter types differ per method: fetchOrderItems requires a HashMap, while the others
	 * accept any Map.
	 */
	void submitOrderAction(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void fetchOrderItems(HashMap<String, String> params,
	                      rx.Subscriber<ResultInfo<Map<String, Coupon>>> callback);

	/**
	 * fetchOrderList and fetchOrderListPage take identical arguments and deliver the same
	 * RecCouponList result.
	 */
	void fetchOrderList(Map<String, String> params,
	                        rx.Subscriber<ResultInfo<RecCouponList>> callback);

	void fetchOrderListPage(Map<String, String> params,
	                        rx.Subscriber<ResultInfo<RecCouponList>> callback);
}
