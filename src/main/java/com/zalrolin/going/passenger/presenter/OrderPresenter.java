/*
 * Backs a PayView with three independent requests that share only the attached view.
 * loadOrderDetail zips the inside-city order detail with the bill detail for one order id and
 * shows them together. submitEvaluation sends a driver rating. loadLabels fetches a paged list and
 * shows its entries as evaluations. The first two subscribe here to Observables returned by the
 * API objects, while loadLabels hands a Subscriber to the API.
 */
package com.zalrolin.going.passenger.presenter;

import android.support.v4.util.Pair;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.going.passenger.Views.trip.PayView;
import com.zalrolin.going.passenger.api2.BillingApi;
import com.zalrolin.going.passenger.api2.PassengerApi;
import com.zalrolin.going.passenger.api2.RouteInfoApi;
import com.zalrolin.going.passenger.api2.SettingsApi;
import com.zalrolin.going.passenger.repository.api.BalanceApi;
import com.zalrolin.going.passenger.repository.api.FareApi;
import com.zalrolin.going.passenger.repository.api.OrderServiceApi;
import com.zalrolin.going.passenger.repository.api.TripApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.FeeInfo;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.model2.PagedList;
import com.zalrolin.going.passenger.model2.ShareStatus;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

public class OrderPresenter extends BasePresenter<PayView> {

    /**
     * Each presenter creates four API objects. orderModel and billModel feed loadOrderDetail,
     * commentModel serves submitEvaluation, and labelModel serves loadLabels.
     */
    private OrderServiceApi orderModel = new PassengerApi();
    private TripApi labelModel = new SettingsApi();
    private FareApi billModel = new BillingApi();
    private BalanceApi commentModel = new RouteInfoApi();

    /**
     * 请求订单详情
     */
    public void loadOrderDetail(String orderId) {

        // One map holding only orderId is shared by both requests, so both look up the same order.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);

        // Passing null as the subscriber argument and using the returned Observables lets this
        // method combine both replies. zip emits only once it has one reply from each request. If
        // either request fails, onError runs instead and no pair is built.
        Observable.zip(orderModel.getInsideCityOrder(map, null),
                billModel.getBillDetailByOrderId(map, null),
                new Func2<ResultInfo<OrderDetail>, ResultInfo<FeeInfo>, Pair<OrderDetail, FeeInfo>>() {
                    @Override
                    public Pair call(ResultInfo<OrderDetail> orderDetailResultInfo, ResultInfo<FeeInfo> feeInfoResultInfo) {
                        // 根据api返回的状态码处理数据
                        if (orderDetailResultInfo.getMsg().getCode() == 1 && feeInfoResultInfo.getMsg().getCode() == 1) {
                            // The Pair holds the OrderDetail first and the FeeInfo second, the
                            // order in which showOrder receives them.
                            return new Pair(orderDetailResultInfo.getRespMap(), feeInfoResultInfo.getRespMap());
                        }

                        return null;
                    }

                }).subscribe(new Subscriber<Pair<OrderDetail, FeeInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A transport failure in either request shows the same fixed text as a failed code
                // check in onNext.
                if (view != null) {
                    view.showOrderError("请求数据异常");
                }
            }

            @Override
            public void onNext(Pair<OrderDetail, FeeInfo> orderDetailFeeInfoPair) {
                if (view == null) {
                    return;
                }

                // A null pair means the zip function saw a non-1 code in at least one reply.
                if (orderDetailFeeInfoPair == null) {
                    view.showOrderError("请求数据异常");
                } else {
                    view.showOrder(orderDetailFeeInfoPair);
                }
            }
        });
    }

    /**
     * 请求评价结果
     */
    public void submitEvaluation(String driPhone, String orderId, String star) {

        // All three values are stored as strings. A null argument is stored as a null value in the
        // HashMap rather than being rejected.
        Map<String, String> map = new HashMap<>();
        map.put("driPhone", driPhone);
        map.put("orderId", orderId);
        map.put("star", star);

        // passEvaluate returns an Observable that is subscribed here directly; star is sent as a
        // string.
        commentModel.passEvaluate(map).subscribe(new Subscriber<ResultInfo<ShareStatus>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport failures use a fixed text on showEvaluateFailure, while non-1 codes
                // use the server text on the separate showEvaluateError.
                if (view != null) {
                    view.showEvaluateFailure("评价失败");
                }
            }

            @Override
            public void onNext(ResultInfo<ShareStatus> shareStatusResultInfo) {
                if (view == null) {
                    return;
                }

                if (shareStatusResultInfo.getMsg().getCode() == 1) {
                    // On code 1 only the ShareStatus from getRespMap reaches the view, not the
                    // wrapping ResultInfo.
                    view.showEvaluated(shareStatusResultInfo.getRespMap());
                } else {
                    view.showEvaluateError(shareStatusResultInfo.getMsg().getText());
                }
            }
        });
    }

    /**
     * 请求结果列表
     */
    public void loadLabels(Map<String, String> map) {
        Subscriber<ResultInfo<PagedList>> observer = new Subscriber<ResultInfo<PagedList>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors only print a stack trace and leave the view unchanged.
                e.printStackTrace();
            }

            @Override
            public void onNext(ResultInfo<PagedList> pagedListResultInfo) {
                if (view == null) {
                    return;
                }

                // Only code 1 reaches the view, and then only the list inside the PagedList. Other
                // codes make no view call.
                if (pagedListResultInfo.getMsg().getCode() == 1) {
                    view.showEvaluations(pagedListResultInfo.getRespMap().getList());
                }
            }
        };

        // labelModel is a TripApi; the map is sent as is.
        labelModel.getLabelByPage(map, observer);
    }

}
