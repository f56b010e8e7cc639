/*
 * Loads coupon lists for a DriverListView through an OrderApi backed by DriverStatsApi. Both
 * methods send the caller's map unchanged and handle replies the same way. Code 1 passes
 * getReccouponList() and a type number to showCoupons, while any other code or a transport error
 * goes to showMessage. A detached view receives nothing. The two methods differ only in which
 * request they call and where the type number comes from.
 */
package com.zalrolin.going.passenger.presenter;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.going.passenger.Views.trip.DriverListView;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.RecCouponList;
import com.zalrolin.going.passenger.api2.DriverStatsApi;
import com.zalrolin.going.passenger.repository.api.OrderApi;

import java.util.Map;

public class OrderListPresenter extends BasePresenter<DriverListView> {

    /**
     * This is its own DriverStatsApi instance, separate from the one DashboardPresenter keeps for
     * suitable coupons.
     */
    private OrderApi orderApi = new DriverStatsApi();

    /**
     * Always tags the result with type 2, whereas loadCouponList forwards the caller's type.
     */
    public void loadAvailableCoupons(Map<String, String> params) {
        orderApi.getAvailableCoupon(params,
                new rx.Subscriber<ResultInfo<RecCouponList>>() {

                    @Override
                    public void onNext(ResultInfo<RecCouponList> result) {
                        if (view != null) {
                            if (result.getMsg().getCode() == 1) {
                                view.showCoupons(result.getRespMap().getReccouponList(), 2);
                            } else {
                                view.showMessage(result.getMsg().getText());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() can be null for an exception built without a message; it is
                        // passed on as it is.
                        if (view != null) {
                            view.showMessage(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Same handling as loadAvailableCoupons, but calls getCouponList and passes type unchanged to
     * showCoupons.
     */
    public void loadCouponList(Map<String, String> params, final int type) {
        // type is final so the anonymous subscriber can capture it; for example
        // loadCouponList(params, 1) later calls showCoupons(list, 1).
        orderApi.getCouponList(params,
                new rx.Subscriber<ResultInfo<RecCouponList>>() {

                    @Override
                    public void onNext(ResultInfo<RecCouponList> result) {
                        if (view != null) {
                            if (result.getMsg().getCode() == 1) {
                                view.showCoupons(result.getRespMap().getReccouponList(), type);
                            } else {
                                view.showMessage(result.getMsg().getText());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showMessage(e.getMessage());
                        }
                    }
                });
    }
}
