/*
 * Serves a LoginView with two prepay requests and an order lookup. prepayWxOrder and
 * prepayAliOrder send the caller's map through prepayModel and pass code-1 data to showLogin or
 * showLoginInfo. loadOrderByType fetches outside- or inside-city detail on orderModel for type
 * "04" or "03" and passes code-1 detail to showUser. The three methods share only the attached
 * view.
 */
package com.zalrolin.going.passenger.presenter;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.going.passenger.Views.trip.LoginView;
import com.zalrolin.going.passenger.api2.OrderApi2;
import com.zalrolin.going.passenger.api2.PassengerApi;
import com.zalrolin.going.passenger.repository.api.OrderServiceApi;
import com.zalrolin.going.passenger.repository.api.TicketApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.model2.WechatPay;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class UserPresenter extends BasePresenter<LoginView> {

    /**
     * Declared as OrderServiceApi and built as PassengerApi; only loadOrderByType uses it.
     */
    private OrderServiceApi orderModel = new PassengerApi();
    /**
     * prepayModel serves both prepayWxOrder and prepayAliOrder.
     */
    private TicketApi prepayModel = new OrderApi2();

    /**
     * The map is forwarded unchanged to prepayWxOrder.
     */
    public void prepayWxOrder(Map<String, String> map) {
        Subscriber<ResultInfo<WechatPay>> observer = new Subscriber<ResultInfo<WechatPay>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showLoginError(e.getMessage());
                }
            }

            @Override
            public void onNext(ResultInfo<WechatPay> wechatPayResultInfo) {
                if (view == null) {
                    return;
                }

                // Code 1 passes the WechatPay from getRespMap to showLogin. Other codes pass the
                // server text to showLoginError, the same method onError uses with the exception
                // message.
                if (wechatPayResultInfo.getMsg().getCode() == 1) {
                    view.showLogin(wechatPayResultInfo.getRespMap());
                } else {
                    view.showLoginError(wechatPayResultInfo.getMsg().getText());
                }
            }
        };

        prepayModel.prepayWxOrder(map, observer);
    }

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
                    view.showLoginFailure(e);
                }
            }

            @Override
            public void onNext(ResultInfo<OrderDetail> orderDetailResultInfo) {
                if (view == null) {
                    return;
                }

                // Non-1 codes make no view call, while transport errors pass the Throwable to
                // showLoginFailure.
                if (orderDetailResultInfo.getMsg().getCode() == 1) {
                    view.showUser(orderDetailResultInfo.getRespMap());
                }
            }
        };

        if (order.getOrdertype().equals("04")) {
            orderModel.getOutsideCityOrder(map, observer);
        } else if (order.getOrdertype().equals("03")) {
            orderModel.getInsideCityOrder(map, observer);
        }
    }

    /**
     * The reply payload is a HashMap of strings, handed whole to showLoginInfo on code 1.
     */
    public void prepayAliOrder(Map<String, String> map) {
        Subscriber<ResultInfo<HashMap<String, String>>> observer = new Subscriber<ResultInfo<HashMap<String, String>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showLoginError(e.getMessage());
                }
            }

            @Override
            public void onNext(ResultInfo<HashMap<String, String>> hashMapResultInfo) {
                if (view == null) {
                    return;
                }

                // Non-1 codes go to showLoginTip with the server text, while transport errors go
                // to showLoginError, so the two kinds of failure reach different view methods.
                if (hashMapResultInfo.getMsg().getCode() == 1) {
                    view.showLoginInfo(hashMapResultInfo.getRespMap());
                } else {
                    view.showLoginTip(hashMapResultInfo.getMsg().getText());
                }
            }
        };

        prepayModel.prepayAliOrder(map, observer);
    }

}
