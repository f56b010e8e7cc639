package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.BaseResponse;

/**
 * Screen callbacks for a submission's response, or an error message.
 */
public interface ChangeView extends BaseView {

    void showSubmitted(BaseResponse baseResponse);

    void showSubmitError(String message);
}
