package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.BaseResponse;

/**
 * Screen callbacks for cancelling an order: the cancel tip and the result, or an error for each.
 */
public interface OrderStatusView extends BaseView {

    void showCancelled(BaseResponse baseResponse);

    void showCancelTipError(String message);

    void showCancelError(String message);

    void showCancelTip(String tip);

}
