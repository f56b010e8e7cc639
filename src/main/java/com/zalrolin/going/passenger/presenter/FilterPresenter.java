/*
 * Loads one inside-city order detail for a ResultView. loadInsideCityOrder hands the caller's map
 * and a Subscriber to the PassengerApi in model. A code-1 reply passes only the OrderDetail from
 * getRespMap to showOrder. Transport errors pass the Throwable itself to showFailure, and replies
 * with any other code make no view call.
 */
package com.zalrolin.going.passenger.presenter;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.going.passenger.Views.trip.ResultView;
import com.zalrolin.going.passenger.api2.PassengerApi;
import com.zalrolin.going.passenger.repository.api.OrderServiceApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.OrderDetail;

import java.util.Map;

import rx.Subscriber;

/**
 * Presenter that always loads OrderDetail through getInsideCityOrder, with no order-type check.
 */
public class FilterPresenter extends BasePresenter<ResultView> {

    private OrderServiceApi model = new PassengerApi();

    public void loadInsideCityOrder(Map<String, String> map) {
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
                // A null view means the screen detached before the reply; the reply is then
                // ignored.
                if (view == null) {
                    return;
                }

                if (orderDetailResultInfo.getMsg().getCode() == 1) {
                    view.showOrder(orderDetailResultInfo.getRespMap());
                }
            }
        };

        // The map is forwarded as given, so the caller supplies every request key.
        model.getInsideCityOrder(map, observer);
    }
}
