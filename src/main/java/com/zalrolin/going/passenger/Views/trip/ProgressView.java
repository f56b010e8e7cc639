package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;

/**
 * Screen callbacks for marking a message read: success, or the failure message.
 */
public interface ProgressView extends BaseView {

    void showMarkReadError(String message);

    void showMarkedRead();

}
