/*
 * Screen callbacks for one loaded order detail, or the throwable raised while loading it.
 */
package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model2.OrderDetail;

public interface ResultView extends BaseView {

    void showOrder(OrderDetail orderDetail);

    void showFailure(Throwable throwable);

}
