/*
 * Cancels an order, or asks whether it can be cancelled, and reports to an OrderStatusView.
 * cancelOrder picks one of eight cancel requests from the order type and state and gives each a
 * fresh subscriber from createActionObserver. checkCancelOrder picks one of two check requests by
 * type and reuses the single checkCancelObserver field. Types or states that match no case send no
 * request and produce no view call.
 */
package com.zalrolin.going.passenger.presenter;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.going.passenger.Views.trip.OrderStatusView;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.api2.PassengerApi;
import com.zalrolin.going.passenger.repository.api.OrderServiceApi;

import java.util.HashMap;
import java.util.Map;

public class OrderDispatchPresenter extends BasePresenter<OrderStatusView> {

    /**
     * Uses the same interface and concrete class as OrderCancelPresenter's field, but as a
     * separate instance.
     */
    private OrderServiceApi orderApi = new PassengerApi();

    /**
     * Returns a new subscriber on each call, unlike the shared checkCancelObserver. Code 1 passes
     * the response to showCancelled, and both failure paths go to showCancelError.
     */
    private rx.Subscriber<BaseResponse> createActionObserver() {
        return new rx.Subscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (view != null) {
                    if (response.getMsg().getCode() == 1) {
                        view.showCancelled(response);
                    } else {
                        view.showCancelError(response.getMsg().getText());
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showCancelError(e.getMessage());
                }
            }
        };
    }

    /**
     * One shared instance serves every checkCancelOrder call. Failures reach no view call at all.
     */
    private rx.Subscriber<ResultInfo<HashMap<String, String>>> checkCancelObserver = new rx.Subscriber<ResultInfo<HashMap<String, String>>>() {
        @Override
        public void onNext(ResultInfo<HashMap<String, String>> result) {
            if (view != null) {
                if (result.getMsg().getCode() == 1) {
                    // Shows only the "tipMessage" entry; if that key is missing, showCancelTip
                    // receives null.
                    view.showCancelTip(result.getRespMap().get("tipMessage"));
                } else {
                    // A non-1 code does reach the view, through showCancelTipError with the server
                    // text; only onError below stays silent.
                    view.showCancelTipError(result.getMsg().getText());
                }
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }
    };

    // Picks the request for the order type ("03" / "04") and the current order state.
    public void cancelOrder(Map<String, String> params, Order order) {
        if (order.getOrdertype().equals("03")) {
            // index stays -1 for any state not listed, which matches no case below, so nothing is
            // sent.
            int index = -1;
            // A null order state throws here, as a null order type already does at the equals call
            // above.
            switch (order.getOrderstate()) {
                case "os01":
                    index = 0;
                    break;
                case "os02":
                    index = 1;
                    break;
                case "os03":
                    index = 2;
                    break;
                case "os04":
                    index = 3;
                    break;
                case "os09":
                    index = 4;
                    break;
            }
            switch (index) {
                // States os01 and os09 both end in cancelWaitingInsideCityOrder (index 0 and index 4).
                case 0:
                    orderApi.cancelWaitingInsideCityOrder(params, createActionObserver());
                    break;
                case 1:
                    orderApi.cancelInsideCityOrderByDispatch(params, createActionObserver());
                    break;
                // Example: type "03" in state "os03" sets index 2 and calls
                // cancelInsideCityOrderByTaking.
                case 2:
                    orderApi.cancelInsideCityOrderByTaking(params, createActionObserver());
                    break;
                case 3:
                    orderApi.cancelInsideCityOrderByShuttle(params, createActionObserver());
                    break;
                case 4:
                    orderApi.cancelWaitingInsideCityOrder(params, createActionObserver());
                    break;
            }

        } else if (order.getOrdertype().equals("04")) {
            // The "04" branch switches on the state string directly, with no index step. "os09"
            // has no case here, so such an order sends nothing.
            String status = order.getOrderstate();
            switch (status) {
                case "os01": {
                    orderApi.cancelOutsideCityOrderByPay(params, createActionObserver());
                    break;
                }
                case "os02": {
                    orderApi.cancelOutsideCityOrderByDispatch(params, createActionObserver());
                    break;
                }
                case "os03": {
                    orderApi.cancelOutsideCityOrderByTaking(params, createActionObserver());
                    break;
                }
                case "os04": {
                    orderApi.cancelOutsideCityOrderByShuttle(params, createActionObserver());
                    break;
                }
            }
        }
    }

    public void checkCancelOrder(Map<String, String> params, Order order) {
        // A null order type throws here, and types other than "03" and "04" send nothing. Both
        // requests report to the shared checkCancelObserver.
        switch (order.getOrdertype()) {
            case "03":
                orderApi.checkCancelInsideCityOrder(params, checkCancelObserver);
                break;
            case "04":
                orderApi.checkCancelOutsideCityOrder(params, checkCancelObserver);
                break;
        }
    }
}
