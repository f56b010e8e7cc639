package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.LoginInfo;

import java.util.Map;

/**
 * sendMessageCode reports only a BaseResponse, while login delivers a ResultInfo<LoginInfo>.
 */
public interface InvoiceApi {
	void sendMessageCode(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void login(Map<String, String> params, rx.Subscriber<ResultInfo<LoginInfo>> callback);
}
