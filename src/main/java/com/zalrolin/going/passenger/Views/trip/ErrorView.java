package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model2.OrderDetail;

/**
 * Screen callbacks for an order detail, a state response, a throwable, or a plain message.
 */
public interface ErrorView extends BaseView {

    void showOrderResult(OrderDetail orderDetail);

    void showOrderState(BaseResponse baseResponse);

    void showOrderFailure(Throwable throwable);

    void showOrderMessage(String message);

}
