package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.BaseResponse;

/**
 * Screen callbacks: a response to display in full, or an error message instead.
 */
public interface RideDetailView extends BaseView {

    void showDetail(BaseResponse baseResponse);

    void showError(String message);
}
