package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model2.OrderDetail;

/**
 * Screen callbacks for an order detail or the throwable raised instead, and an order action's
 * response or its error message.
 */
public interface ErrorView extends BaseView {

    void showOrderResult(OrderDetail orderDetail);

    void showActionDone(BaseResponse baseResponse);

    void showOrderFailure(Throwable throwable);

    void showActionError(String message);

}
