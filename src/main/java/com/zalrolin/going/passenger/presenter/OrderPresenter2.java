/*
 * Backs the order profile screen: five API objects built in the constructor each serve one action,
 * namely bill detail, order lookup, coupons, rating and prepayment. Each result goes to the
 * attached ProfileView only while a view is attached. Most actions hand a Subscriber to the API
 * method, while submitRating subscribes to the Observable that passEvaluate returns. A message
 * code of 1 carries the payload to a success method on the view, and other codes usually carry the
 * server text to a tip, warning, note or error method. How transport errors are handled varies by
 * method.
 */
package com.zalrolin.going.passenger.presenter;

import rx.Subscriber;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.going.passenger.Views.trip.ProfileView;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.Coupon;
import com.zalrolin.going.passenger.model2.FeeInfo;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.model2.ShareStatus;
import com.zalrolin.going.passenger.model2.WechatPay;
import com.zalrolin.going.passenger.api2.BillingApi;
import com.zalrolin.going.passenger.api2.DriverStatsApi;
import com.zalrolin.going.passenger.api2.OrderApi2;
import com.zalrolin.going.passenger.api2.PassengerApi;
import com.zalrolin.going.passenger.api2.RouteInfoApi;
import com.zalrolin.going.passenger.repository.api.BalanceApi;
import com.zalrolin.going.passenger.repository.api.FareApi;
import com.zalrolin.going.passenger.repository.api.OrderApi;
import com.zalrolin.going.passenger.repository.api.OrderServiceApi;
import com.zalrolin.going.passenger.repository.api.TicketApi;

import java.util.HashMap;
import java.util.Map;

public class OrderPresenter2 extends BasePresenter<ProfileView> {

    private OrderServiceApi rideModel;
    private OrderApi couponModel;
    private FareApi billModel;
    private TicketApi prepayModel;
    private BalanceApi evaluateModel;

    public OrderPresenter2() {
        rideModel = new PassengerApi();
        couponModel = new DriverStatsApi();
        billModel = new BillingApi();
        prepayModel = new OrderApi2();
        evaluateModel = new RouteInfoApi();
    }

    /**
     * Bill results go to showOrders as the whole ResultInfo, not just the payload; a transport
     * error is only logged, so the view gets no callback for it.
     */
    public void loadBillDetail(HashMap<String, String> params) {
        billModel.getBillDetailByOrderId(params,new Subscriber<ResultInfo<FeeInfo>>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                Logger.log(throwable.toString());
            }

            @Override
            public void onNext(final ResultInfo<FeeInfo> result) {
                if (view != null) {
                    if (result.getMsg().getCode() == 1) {
                        view.showOrders(result);
                    } else {
                        view.showProfileError(result.getMsg().getText());
                    }
                }

            }
        });

    }

    /**
     * Fetches the city order; code 1 sends the detail to showUserInfo, other codes make no view
     * call, and transport errors go to showProfileFailure.
     */
    public void loadOrder(Map<String, String> params) {
        Subscriber<ResultInfo<OrderDetail>> subscriber = new Subscriber<ResultInfo<OrderDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    view.showProfileFailure(throwable);
                }
            }

            @Override
            public void onNext(ResultInfo<OrderDetail> result) {
                if (view != null) {
                    if (result.getMsg().getCode() == 1) {
                        view.showUserInfo(result.getRespMap());
                    }
                }

            }
        };
        rideModel.getInsideCityOrder(params,subscriber);
    }

    /**
     * Code 1 passes the whole result, whose payload is a map of coupons keyed by string, to
     * showProfileMap; other codes show the server text through showProfileTip.
     */
    public void loadSuitableCoupon(HashMap<String,String> params) {
        couponModel.getSuitableCoupon(params,new Subscriber<ResultInfo<Map<String, Coupon>>>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(final ResultInfo<Map<String, Coupon>> result) {
                if (view != null) {
                    if (result.getMsg().getCode() == 1) {
                        view.showProfileMap(result);
                    } else {
                        view.showProfileTip(result.getMsg().getText());
                    }
                }

            }
        });

    }

    /**
     * Sends the rating as three string parameters. A transport error shows a fixed message, a
     * non-1 code shows the server's text, and code 1 hands the ShareStatus payload to
     * showLocation.
     */
    public void submitRating(String driPhone, String orderId, String star) {
        Map<String, String> actionParams = new HashMap<>();
        actionParams.put("driPhone", driPhone);
        actionParams.put("orderId", orderId);
        actionParams.put("star", star);
        evaluateModel.passEvaluate(actionParams).subscribe(new Subscriber<ResultInfo<ShareStatus>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showProfileWarning("评价失败");
                }
            }

            @Override
            public void onNext(final ResultInfo<ShareStatus> baseResponse) {
                if (view != null) {
                    if (baseResponse.getMsg().getCode() == 1) {
                        view.showLocation(baseResponse.getRespMap());
                    } else {
                        view.showProfileWarning(baseResponse.getMsg().getText());
                    }
                }
            }
        });
    }

    public void unlockCoupon(Map<String, String> params) {
        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {
            }

            @Override
            public void onNext(final BaseResponse baseResponse) {
            }
        };
        couponModel.unlockCoupon(params,subscriber);

    }

    /**
     * Requests the Wx prepay data; code 1 hands the WechatPay payload to showProfile, and both a
     * non-1 code and a transport error end in showProfileNote.
     */
    public void prepayWxOrder(Map<String, String> params) {
        Subscriber<ResultInfo<WechatPay>> subscriber = new Subscriber<ResultInfo<WechatPay>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {
                if (view != null) {
                    view.showProfileNote(e.getMessage());
                }
            }

            @Override
            public void onNext(final ResultInfo<WechatPay> result) {
                if (view != null) {
                    if (result.getMsg().getCode() == 1) {
                        view.showProfile(result.getRespMap());
                } else {
                    view.showProfileNote(result.getMsg().getText());
                }
                }
            }
        };
        prepayModel.prepayWxOrder(params,subscriber);
    }

    public void prepayAliOrder(Map<String, String> params) {
        // The payload is a plain string map rather than a model class, and it is passed to the
        // view as received.
        Subscriber<ResultInfo<HashMap<String, String>>> subscriber = new Subscriber<ResultInfo<HashMap<String, String>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {
                if (view != null) {
                    view.showProfileNote(e.getMessage());
                }
            }

            @Override
            public void onNext(final ResultInfo<HashMap<String, String>> result) {
                if (view != null) {
                    // Success goes to showProfileInfo, but a server-side failure goes to
                    // showProfileAlert, unlike prepayWxOrder, which uses showProfileNote for both
                    // failure paths.
                    if (result.getMsg().getCode() == 1) {
                        view.showProfileInfo(result.getRespMap());
                } else {
                    view.showProfileAlert(result.getMsg().getText());
                }
                }
            }
        };
        prepayModel.prepayAliOrder(params,subscriber);
    }
}
