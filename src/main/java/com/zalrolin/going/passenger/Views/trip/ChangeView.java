package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.BaseResponse;

/**
 * Screen callbacks for an order state response and a tip message.
 */
public interface ChangeView extends BaseView {

    void showOrderState(BaseResponse baseResponse);

    void showTipMessage(String message);
}
