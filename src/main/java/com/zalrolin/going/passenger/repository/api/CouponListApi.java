/*
 * Declares one request that sends a string map; its ResultInfo of LoginInfo arrives through an
 * rx.Subscriber.
 */
package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.LoginInfo;

import java.util.Map;

public interface CouponListApi {
	/**
	 * Delivers the same ResultInfo<LoginInfo> type as InvoiceApi.login.
	 */
	void updateMemberInfo(Map<String, String> params, rx.Subscriber<ResultInfo<LoginInfo>> callback);
}
