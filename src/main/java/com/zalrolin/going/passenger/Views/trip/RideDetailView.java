package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.BaseResponse;

/**
 * Screen callbacks: the invoice application was accepted, or an error message instead.
 */
public interface RideDetailView extends BaseView {

    void showInvoiceApplied(BaseResponse baseResponse);

    void showError(String message);
}
