package com.zalrolin.going.passenger.repository.api;

import a.d_2;

import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.ShareStatus;

import java.util.Map;

public interface BalanceApi {
	/**
	 * Has no callback parameter; the result is available only through the returned value.
	 */
	d_2<ResultInfo<ShareStatus>> queryBalance(Map<String, String> params);
}
