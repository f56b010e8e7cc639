/*
 * Wires eight request interfaces to concrete implementations and turns their replies into TripView
 * calls. Each public method builds an anonymous callback, hands it to one field, and branches on
 * the reply's status code inside it. ResultInfo replies are tested with getMsg().getCode() == 1,
 * while DataResponse and ListResponse replies compare getCode() with 1000. The presenter keeps no
 * state of its own between calls; only the view inherited from BasePresenter is shared. Some
 * callbacks check that view for null and others use it directly, and every rx.Subscriber here
 * leaves onCompleted empty.
 */
package com.zalrolin.going.passenger.presenter;

import android.text.TextUtils;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.going.passenger.Tools.net.http.ResponseCallback;
import com.zalrolin.going.passenger.Views.trip.TripView;
import com.zalrolin.going.passenger.model.DataResponse;
import com.zalrolin.going.passenger.model.ListResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.AppConfig;
import com.zalrolin.going.passenger.model2.Coupon;
import com.zalrolin.going.passenger.model2.CouponList;
import com.zalrolin.going.passenger.model2.OrderPageResult;
import com.zalrolin.going.passenger.model2.PriceInfo;
import com.zalrolin.going.passenger.model2.ShareInfo;
import com.zalrolin.going.passenger.api2.BillingApi;
import com.zalrolin.going.passenger.api2.CommonApi;
import com.zalrolin.going.passenger.api2.ConfigApi;
import com.zalrolin.going.passenger.api2.DriverStatsApi;
import com.zalrolin.going.passenger.api2.FetchConfigApi;
import com.zalrolin.going.passenger.api2.ListApi;
import com.zalrolin.going.passenger.api2.PassengerApi;
import com.zalrolin.going.passenger.api2.PendingApi;
import com.zalrolin.going.passenger.repository.api.ActivityFlagApi;
import com.zalrolin.going.passenger.repository.api.ActivityStatusApi;
import com.zalrolin.going.passenger.repository.api.CouponApi;
import com.zalrolin.going.passenger.repository.api.FareApi;
import com.zalrolin.going.passenger.repository.api.OrderApi;
import com.zalrolin.going.passenger.repository.api.OrderServiceApi;
import com.zalrolin.going.passenger.repository.api.UserProfileApi;
import com.zalrolin.going.passenger.repository.api.WalletApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Feeds TripView from several independent requests. Each method starts exactly one request;
 * addInsideCityOrder prepares its request first and then subscribes to it.
 */
public class DashboardPresenter extends BasePresenter<TripView> {

    /**
     * Each field is created with the presenter and typed as an interface, so only that interface's
     * declared methods are reachable through it; every request method below reads exactly one
     * field.
     */
    private UserProfileApi addOrderApi = new PendingApi();
    private FareApi priceApi = new BillingApi();
    /**
     * OrderListPresenter holds its own separate DriverStatsApi instance behind the same OrderApi
     * type.
     */
    private OrderApi suitableCouponApi = new DriverStatsApi();
    /**
     * OrderCancelPresenter and OrderDispatchPresenter build the same PassengerApi class, but each
     * holds a separate instance.
     */
    private OrderServiceApi orderApi = new PassengerApi();
    private WalletApi nearDriverApi = new CommonApi();
    private CouponApi couponApi = new ConfigApi();
    private ActivityStatusApi halfOffCouponApi = new FetchConfigApi();
    private ActivityFlagApi allocationApi = new ListApi();

    /**
     * The caller's HashMap is passed on unchanged. onError is empty, so a transport failure
     * produces no view call.
     */
    public void loadSuitableCoupon(HashMap<String, String> params) {
        suitableCouponApi.getSuitableCoupon(params,
                new rx.Subscriber<ResultInfo<Map<String, Coupon>>>() {

                    @Override
                    public void onNext(ResultInfo<Map<String, Coupon>> result) {
                        // The null check wraps the whole branch, so with no view attached the
                        // status code is never even read.
                        if (view != null) {
                            // Code 1 hands the full ResultInfo, map included, to
                            // showSuitableCoupon; any other code passes only the message text.
                            if (result.getMsg().getCode() == 1) {
                                view.showSuitableCoupon(result);
                            } else {
                                view.showSuitableCouponError(result.getMsg().getText());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Uses the ResponseCallback style instead of an rx.Subscriber: the parsed body arrives wrapped
     * in the HTTP response and is unwrapped with body().
     */
    public void loadPrice(Map<String, String> params) {
        priceApi.getPrice(params,
                new ResponseCallback<DataResponse<PriceInfo>>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<DataResponse<PriceInfo>> response) {
                        DataResponse<PriceInfo> result = response.body();
                        // Tests the body's own code against 1000, not the getMsg().getCode() == 1
                        // test used by the ResultInfo callbacks. There is no null check, so the
                        // view must still be attached when the reply arrives.
                        if (result.getCode() == 1000) {
                            view.showPriceEstimate(result);
                        } else {
                            view.showPriceEstimateError(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<DataResponse<PriceInfo>> response) {
                        // Runs the base class's error handling first, then reports the response's
                        // message() through the same method used for a non-1000 code.
                        super.onError(response);
                        view.showPriceEstimateError(response.message());
                    }
                });
    }

    public void loadNoFinishOrders() {
        final HashMap<String, String> params = new HashMap<>();
        // Both values go as strings: page 1 with a page size of 10000, and no later page is
        // requested.
        params.put("pageNum", String.valueOf(1));
        params.put("pageSize", String.valueOf(10000));
        orderApi.getNoFinishOrder(params, new rx.Subscriber<ResultInfo<OrderPageResult>>() {
            @Override
            public void onNext(ResultInfo<OrderPageResult> result) {
                // Code 1 passes the page's list to showUnfinishedOrders; any other code shows the server
                // message.
                if (result.getMsg().getCode() == 1) {
                    if (view != null) {
                        // Only getList() of the page reaches the view.
                        view.showUnfinishedOrders(result.getRespMap().getList());
                    }
                } else {
                    if (view != null) {
                        view.showUnfinishedOrdersError(result.getMsg().getText());
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport failures go to the same method as a non-1 code, carrying the
                // exception's message, which can be null.
                if (view != null) {
                    view.showUnfinishedOrdersError(e.getMessage());
                }
            }
        });
    }

    public void addInsideCityOrder(HashMap<String, String> params) {
        // The prepare step takes no callback, so the view hears only from the subscription
        // started right after it.
        addOrderApi.prepareAddInsideCityOrder(params);
        // A fresh subscriber is built on every call and given to addInsideCityOrder only after the
        // prepare call has run.
        rx.Subscriber<ResultInfo<Map<String, String>>> addOrderObserver = new rx.Subscriber<ResultInfo<Map<String, String>>>() {
            @Override
            public void onNext(ResultInfo<Map<String, String>> result) {
                // Code 1 passes the whole result to showOrderPlaced; failures reach no view call.
                if (result.getMsg().getCode() == 1) {
                    // Neither branch checks the view for null. A non-1 code still reaches
                    // showOrderError with the server text, while onError below does nothing.
                    view.showOrderPlaced(result);
                } else {
                    view.showOrderError(result.getMsg().getText());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        };
        addOrderApi.addInsideCityOrder(addOrderObserver);
    }

    /**
     * The map takes Object values, unlike the String maps of the other methods, and getData() of
     * the untyped ListResponse goes to the view unchanged.
     */
    public void findNearDriverList(Map<String, Object> params) {
        nearDriverApi.findNearDriverList(params, new rx.Subscriber<ListResponse<Object>>() {
            @Override
            public void onNext(ListResponse<Object> response) {
                // Uses the same 1000 code test as loadPrice, with no null check on the view.
                if (response.getCode() == 1000) {
                    view.showNearbyDrivers(response.getData());
                } else {
                    view.showNearbyDriversError(response.getMsg());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Server refusals and transport errors both end in showNearbyDriversError, so that
                // method sees only a text in either case.
                view.showNearbyDriversError(e.getMessage());
            }
        });
    }

    public void loadHalfOffCoupon() {
        halfOffCouponApi.getHalfOffCoupon(new rx.Subscriber<ResultInfo<ShareInfo>>() {
            @Override
            public void onNext(ResultInfo<ShareInfo> result) {
                if (result.getMsg().getCode() == 1) {
                    // A null or empty flag shows the fixed fallback message. A flag of "2" becomes
                    // showActivityStatus(2, ...). A non-numeric flag such as "x" makes Integer.valueOf
                    // throw and lands in the catch.
                    if (!TextUtils.isEmpty(result.getRespMap().getHalfOffConponFlag())) {
                        try {
                            // The try also covers the view call, so an exception thrown inside
                            // showActivityStatus itself is caught and turned into the fallback
                            // message. The whole ShareInfo is passed along with the parsed flag.
                            view.showActivityStatus(Integer.valueOf(result.getRespMap().getHalfOffConponFlag()), result.getRespMap());
                        } catch (Exception e) {
                            view.showActivityMessage("未知活动状态");
                        }
                    } else {
                        view.showActivityMessage("未知活动状态");
                    }
                } else {
                    // A non-1 code shows the server's own text instead of the fallback message.
                    view.showActivityMessage(result.getMsg().getText());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport failures use the same message method, passing getMessage(), which can
                // be null.
                view.showActivityMessage(e.getMessage());
            }
        });
    }

    public void fetchRandomCoupon(Map<String, String> params) {
        // Log lines mark the start, each onNext and onError; onCompleted logs nothing.
        Logger.info("getRandomCoupon start");
        couponApi.fetchRandomCoupon(params, new rx.Subscriber<ResultInfo<CouponList>>() {
            @Override
            public void onNext(ResultInfo<CouponList> result) {
                Logger.info("getRandomCoupon onNext");
                if (result.getMsg().getCode() == 1) {
                    // Only the list inside CouponList reaches the view, not the CouponList itself.
                    view.showRandomCoupons(result.getRespMap().getList());
                } else {
                    view.showRandomCouponError(result.getMsg().getText());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.info("getRandomCoupon onError");
                view.showRandomCouponError(e.getMessage());
            }
        });
    }

    public void loadAllocationInfo() {

        allocationApi.getAllocationInfo(new rx.Subscriber<ResultInfo<AppConfig>>() {
            @Override
            public void onNext(ResultInfo<AppConfig> result) {
                if (result.getMsg().getCode() == 1) {
                    // Visibility is true only for the exact string "1". "0", "true" or a null flag
                    // all hide the activity, and calling equals on the literal keeps a null flag
                    // from throwing.
                    view.setActivityVisible("1".equals(result.getRespMap().getIsOpenRedBag()));
                } else {
                    // A non-1 code and a transport error (below) both hide the activity, so any
                    // failure leaves it hidden.
                    view.setActivityVisible(false);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.setActivityVisible(false);
            }
        });
    }
}
