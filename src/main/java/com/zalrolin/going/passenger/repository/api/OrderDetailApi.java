/*
 * Declares one parameterless request that delivers an InvoiceList result through an rx.Subscriber.
 */
package com.zalrolin.going.passenger.repository.api;

import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.InvoiceList;

public interface OrderDetailApi {
	void findInvoiceRecord(rx.Subscriber<ResultInfo<InvoiceList>> callback);
}
