package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.WechatPay;

import java.util.HashMap;
import java.util.Map;

public interface TicketApi {
	void prepayWxOrder(Map<String, String> params, rx.Subscriber<ResultInfo<WechatPay>> callback);
	/**
	 * Delivers a plain string map rather than a typed model, unlike prepayWxOrder.
	 */
	void prepayAliOrder(Map<String, String> params, rx.Subscriber<ResultInfo<HashMap<String, String>>> callback);
}
