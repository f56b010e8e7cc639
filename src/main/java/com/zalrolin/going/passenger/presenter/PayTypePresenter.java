/*
 * Loads one order's detail for a ResultView. loadOrderByType calls getOutsideCityOrder for type
 * "04" or getInsideCityOrder for "03" on the PassengerApi in model, passing the caller's map and
 * one Subscriber. Code-1 replies pass the OrderDetail to showOrder, and errors pass the Throwable
 * to showFailure.
 */
package com.zalrolin.going.passenger.presenter;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.going.passenger.Views.trip.ResultView;
import com.zalrolin.going.passenger.api2.PassengerApi;
import com.zalrolin.going.passenger.repository.api.OrderServiceApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderDetail;

import java.util.Map;

import rx.Subscriber;

public class PayTypePresenter extends BasePresenter<ResultView> {

    private OrderServiceApi model = new PassengerApi();

    /**
     * order and its type must be non-null, because equals is called on getOrdertype(). Types other
     * than "04" and "03" send nothing.
     */
    public void loadOrderByType(Map<String, String> map, Order order) {
        Subscriber<ResultInfo<OrderDetail>> observer = new Subscriber<ResultInfo<OrderDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showFailure(e);
                }
            }

            @Override
            public void onNext(ResultInfo<OrderDetail> orderDetailResultInfo) {
                if (view == null) {
                    return;
                }

                // Replies with a non-1 code make no view call.
                if (orderDetailResultInfo.getMsg().getCode() == 1) {
                    view.showOrder(orderDetailResultInfo.getRespMap());
                }
            }
        };

        // "04" is tested before "03". Both calls receive the same map unchanged.
        if (order.getOrdertype().equals("04")) {
            model.getOutsideCityOrder(map, observer);
        } else if (order.getOrdertype().equals("03")) {
            model.getInsideCityOrder(map, observer);
        }
    }
}
