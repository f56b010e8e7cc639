/*
 * Screen callbacks for a result wrapping an order list, or an error message.
 */
package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.OrderList;

public interface PriceView extends BaseView {

    void showOrders(ResultInfo<OrderList> resultInfo);

    void showOrdersError(String message);

}
