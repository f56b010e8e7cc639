/*
 * Loads and cancels orders for an ErrorView, using the PassengerApi in model for both.
 * loadOrderByType fetches outside-city detail for type "04" and inside-city detail for "03".
 * cancelOrder maps the order's type and state to one of eight cancel calls, each given a fresh
 * Subscriber from createOsCallback. That callback sends the whole BaseResponse to showActionDone
 * on code 1. Any failure text, from the server or from the exception, goes to showActionError.
 */
package com.zalrolin.going.passenger.presenter;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.going.passenger.Views.trip.ErrorView;
import com.zalrolin.going.passenger.api2.PassengerApi;
import com.zalrolin.going.passenger.repository.api.OrderServiceApi;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderDetail;

import java.util.Map;

import rx.Subscriber;

public class OsTypePresenter extends BasePresenter<ErrorView> {

    /**
     * Declared as OrderServiceApi and built as PassengerApi; both the detail lookup and every
     * cancel call go through this one instance.
     */
    private OrderServiceApi model = new PassengerApi();

    /**
     * order and its type must be non-null, because equals is called on getOrdertype().
     */
    public void loadOrderByType(Map<String, String> map, Order order) {
        Subscriber<ResultInfo<OrderDetail>> observer = new Subscriber<ResultInfo<OrderDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showOrderFailure(e);
                }
            }

            @Override
            public void onNext(ResultInfo<OrderDetail> orderDetailResultInfo) {
                if (view == null) {
                    return;
                }

                // Non-1 codes make no view call here, while the cancel callback does report them
                // through showActionError.
                if (orderDetailResultInfo.getMsg().getCode() == 1) {
                    view.showOrderResult(orderDetailResultInfo.getRespMap());
                }
            }
        };

        // "04" is checked first. Any type other than "04" and "03" sends nothing, and the
        // Subscriber goes unused.
        if (order.getOrdertype().equals("04")) {
            model.getOutsideCityOrder(map, observer);
        } else if (order.getOrdertype().equals("03")) {
            model.getInsideCityOrder(map, observer);
        }
    }

    /**
     * Each request gets its own instance, because an RxJava 1 Subscriber that has finished stays
     * unsubscribed and cannot serve another request.
     */
    private Subscriber<BaseResponse> createOsCallback() {
        return new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    // getMessage can return null, in which case showActionError receives null.
                    view.showActionError(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (view == null) {
                    return;
                }

                if (baseResponse.getMsg().getCode() == 1) {
                    view.showActionDone(baseResponse);
                } else {
                    view.showActionError(baseResponse.getMsg().getText());
                }
            }
        };
    }

    /**
     * The map is passed unchanged to whichever cancel call is chosen. Types other than "03" and
     * "04" match neither branch and send nothing.
     */
    public void cancelOrder(Map<String, String> map, Order order) {
        // -1 matches no case in the dispatch switch, so a state outside "os01" to "os04" sends no
        // request.
        int index = -1;
        if (order.getOrdertype().equals("03")) {
            // The states "os01" to "os04" map to indices 0 to 3. For example, type "03" with state
            // "os03" gives index 2 and calls cancelInsideCityOrderByTaking. A null state throws
            // NullPointerException, because a String switch calls hashCode on it.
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
            }
            // Type "03": index 0 calls cancelWaitingInsideCityOrder, 1 cancelInsideCityOrderByDispatch, 2 cancelInsideCityOrderByTaking, 3
            // cancelInsideCityOrderByShuttle.
            switch (index) {
                case 0:
                    model.cancelWaitingInsideCityOrder(map, createOsCallback());
                    break;
                case 1:
                    model.cancelInsideCityOrderByDispatch(map, createOsCallback());
                    break;
                case 2:
                    model.cancelInsideCityOrderByTaking(map, createOsCallback());
                    break;
                case 3:
                    model.cancelInsideCityOrderByShuttle(map, createOsCallback());
                    break;
            }
        } else if (order.getOrdertype().equals("04")) {
            // The mapping is the same as in the "03" branch. For example, type "04" with state
            // "os01" gives index 0 and calls cancelOutsideCityOrderByPay.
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
            }
            // Type "04": the same indices select cancelOutsideCityOrderByPay, cancelOutsideCityOrderByDispatch,
            // cancelOutsideCityOrderByTaking and cancelOutsideCityOrderByShuttle.
            switch (index) {
                case 0:
                    model.cancelOutsideCityOrderByPay(map, createOsCallback());
                    break;
                case 1:
                    model.cancelOutsideCityOrderByDispatch(map, createOsCallback());
                    break;
                case 2:
                    model.cancelOutsideCityOrderByTaking(map, createOsCallback());
                    break;
                case 3:
                    model.cancelOutsideCityOrderByShuttle(map, createOsCallback());
                    break;
            }
        }
    }
}
