/*
 * Declares system-message requests. querySysMsg takes no parameters of its own, while
 * prepareQuerySysMsg takes a HashMap and no callback, the same split UserProfileApi uses. Read and
 * delete each carry their own map.
 */
package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.SystemMessageList;

import java.util.HashMap;
import java.util.Map;

public interface DriverApi {
	void querySysMsg(rx.Subscriber<ResultInfo<SystemMessageList>> callback);
	void prepareQuerySysMsg(HashMap<String, String> params);

	void readSysMsg(Map<String, String> params, rx.Subscriber<BaseResponse> callback);

	void deleteSysMsg(Map<String, String> params, rx.Subscriber<BaseResponse> callback);
}
