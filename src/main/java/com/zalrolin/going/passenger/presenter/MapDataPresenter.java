/*
 * Loads an order list for a PriceView. loadInvoiceOrders hands the caller's HashMap and a
 * Subscriber to loadOrder on the FormApi in model. A code-1 reply goes whole to showOrders. Both
 * transport failures (the exception message) and other codes (the server text) reach the view
 * through showOrdersError.
 */
package com.zalrolin.going.passenger.presenter;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.going.passenger.Views.trip.PriceView;
import com.zalrolin.going.passenger.api2.FormApi;
import com.zalrolin.going.passenger.repository.api.ReservationApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.OrderList;

import java.util.HashMap;

import rx.Subscriber;

public class MapDataPresenter extends BasePresenter<PriceView> {

    /**
     * Declared as ReservationApi and built as FormApi.
     */
    private ReservationApi model = new FormApi();

    /**
     * The parameter is typed HashMap rather than Map, so callers must pass a HashMap instance.
     */
    public void loadInvoiceOrders(HashMap<String, String> map) {
        Subscriber<ResultInfo<OrderList>> observer = new Subscriber<ResultInfo<OrderList>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The error is logged before the view check, so it is recorded even when no view
                // is attached.
                Logger.log(e.toString());
                if (view != null) {
                    view.showOrdersError(e.getMessage());
                }
            }

            @Override
            public void onNext(ResultInfo<OrderList> orderListResultInfo) {
                // A reply that arrives after the view detached is dropped.
                if (view == null) {
                    return;
                }

                // Code 1 shows the orders; any other code passes the server message to
                // showOrdersError.
                if (orderListResultInfo.getMsg().getCode() == 1) {
                    view.showOrders(orderListResultInfo);
                } else {
                    view.showOrdersError(orderListResultInfo.getMsg().getText());
                }
            }
        };

        model.loadOrder(map, observer);
    }
}
