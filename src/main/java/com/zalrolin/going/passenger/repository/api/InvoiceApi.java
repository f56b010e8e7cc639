package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.LoginInfo;

import java.util.Map;

/**
 * submitInvoice reports only a BaseResponse, while fetchInvoice delivers a ResultInfo<LoginInfo>.
 */
public interface InvoiceApi {
	void submitInvoice(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void fetchInvoice(Map<String, String> params, rx.Subscriber<ResultInfo<LoginInfo>> callback);
}
