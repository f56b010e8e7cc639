package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.Coupon;
import com.zalrolin.going.passenger.model2.RecCouponList;

import java.util.HashMap;
import java.util.Map;

public interface OrderApi {
	/**
	 * Parameter types differ per method: getSuitableCoupon requires a HashMap, while the others
	 * accept any Map.
	 */
	void unlockCoupon(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void getSuitableCoupon(HashMap<String, String> params,
	                      rx.Subscriber<ResultInfo<Map<String, Coupon>>> callback);

	/**
	 * getCouponList and getAvailableCoupon take identical arguments and deliver the same
	 * RecCouponList result.
	 */
	void getCouponList(Map<String, String> params,
	                        rx.Subscriber<ResultInfo<RecCouponList>> callback);

	void getAvailableCoupon(Map<String, String> params,
	                        rx.Subscriber<ResultInfo<RecCouponList>> callback);
}
