/*
 * Sends an invoice request for a ride and reports the outcome to a RideDetailView. Code 1 passes
 * the whole BaseResponse to showInvoiceApplied, any other code shows the server text, and nothing
 * reaches a detached view.
 */
package com.zalrolin.going.passenger.presenter;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.going.passenger.Views.trip.RideDetailView;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.api2.SubmitMapApi;
import com.zalrolin.going.passenger.repository.api.OrderRequestApi;

import java.util.HashMap;

public class OrderActionPresenter extends BasePresenter<RideDetailView> {
	/**
	 * Typed as OrderRequestApi, so addInvoice is the only call reachable through this field.
	 */
	private OrderRequestApi orderApi = new SubmitMapApi();

	public void addInvoice(HashMap<String, String> params) {
		orderApi.addInvoice(params, new rx.Subscriber<BaseResponse>() {
			@Override
			public void onNext(BaseResponse response) {
				if (view != null) {
					if (response.getMsg().getCode() == 1) {
						view.showInvoiceApplied(response);
					} else {
						view.showError(response.getMsg().getText());
					}
				}
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				if (view != null) {
					// Uses toString(), so the shown text includes the exception's class name,
					// unlike the getMessage() used by the other presenters here.
					view.showError(e.toString());
				}
			}
		});
	}
}
