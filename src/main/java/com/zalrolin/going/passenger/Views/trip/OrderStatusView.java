package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.BaseResponse;

/**
 * Screen callbacks for a status response plus separate tip, message and title strings.
 */
public interface OrderStatusView extends BaseView {

    void showStatus(BaseResponse baseResponse);

    void showTip(String note);

    void showMessage(String message);

    void showTitle(String title);

}
