/*
 * Drives the trip-tracking screen: each public method sends one request through one of three API
 * objects built in the constructor. It passes the outcome to the attached NaviView, and each
 * callback first checks that a view is still attached. Results arrive through a ResponseCallback
 * for the driver lookup, or through an rx Subscriber that is either passed to the API or
 * subscribed to a returned Observable. The driver path is fetched incrementally: setOrderId must
 * be called first, and loadLocationList keeps the newest point time so later calls ask only for
 * newer points.
 */
package com.zalrolin.going.passenger.presenter;

import rx.Subscriber;

import com.amap.api.maps.model.LatLng;
import com.lzy.okgo.model.Response;
import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.going.passenger.Tools.net.http.ResponseCallback;
import com.zalrolin.going.passenger.Views.trip.NaviView;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.DataResponse;
import com.zalrolin.going.passenger.model.ListResult;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.DriverLocation;
import com.zalrolin.going.passenger.model2.LocationRecord;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.model2.PayState;
import com.zalrolin.going.passenger.api2.DriverByPhoneApi;
import com.zalrolin.going.passenger.api2.PassengerApi;
import com.zalrolin.going.passenger.api2.TripInfoApi;
import com.zalrolin.going.passenger.repository.api.CreditApi;
import com.zalrolin.going.passenger.repository.api.OrderServiceApi;
import com.zalrolin.going.passenger.repository.api.VehicleInfoApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverLocationPresenter extends BasePresenter<NaviView> {
    private String orderId;
    /**
     * Zero means no point has been received yet, so loadLocationList leaves out the time filter;
     * after each successful fetch it holds the time of the last record returned.
     */
    private long lastLocationTime = 0;
    private OrderServiceApi orderModel;
    private VehicleInfoApi driverModel;
    private CreditApi locationModel;
    /**
     * One list is reused across fetches and handed to the view as the same object each time, so
     * each successful loadLocationList clears and refills what the view was given.
     */
    private List<LatLng> locations;

    public DriverLocationPresenter() {
        orderModel = new PassengerApi();
        driverModel = new DriverByPhoneApi();
        locationModel = new TripInfoApi();
        locations = new ArrayList<>();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void loadDriverInfo(Map<String, String> params) {
        driverModel.findDriverByPhone(params,new ResponseCallback<DataResponse<DriverLocation>>(){

            @Override
            public void onSuccess(final Response<DataResponse<DriverLocation>> response) {
                if (view != null) {
                    DataResponse<DriverLocation> result = response.body();
                    // The success test here is code 1000, unlike the code 1 checks in the other
                    // methods; any other code sends the server message to showDriverLocationError.
                    if (result.getCode() == 1000) {
                        view.showDriverLocation(result.getData());
                    } else {
                        view.showDriverLocationError(result.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(final Response<DataResponse<DriverLocation>> response) {
                // The base callback's failure handling runs first, then the response message is
                // reported to the view.
                super.onFailure(response);
                if (view != null) {
                    view.showDriverLocationError(response.message());
                }
            }
        });
    }

    public void queryOrder(Map<String, String> params, final Order order) {
        Subscriber<ResultInfo<OrderDetail>> subscriber = new Subscriber<ResultInfo<OrderDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    view.showOrderFailure(throwable);
                }
            }

            @Override
            public void onNext(ResultInfo<OrderDetail> result) {
                if (view != null) {
                    // Only code 1 reaches the view; a response with any other code makes no view
                    // call, while transport errors go to showOrderFailure.
                    if (result.getMsg().getCode() == 1) {
                        view.showOrder(result.getRespMap());
                    }
                }

            }
        };
        orderModel.getInsideCityOrder(params,subscriber);
    }


    /**
     * Requests the driver's recorded points for orderId and draws them as a path. Example: the
     * first call sends only orderId; if records come back with times 100 and 160, lastLocationTime
     * becomes 160 and showPath gets 60000, and the next call adds lastedLocationTime=160.
     */
    public void loadLocationList() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        if (lastLocationTime != 0) {
            params.put("lastedLocationTime", String.valueOf(lastLocationTime));
        }
        Logger.log("==========getDriverLocationList params: " + params.toString());
        locationModel.getDrivingLocation(params).subscribe(new Subscriber<ListResult<LocationRecord>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    view.showPathError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(final ListResult<LocationRecord> result) {
                if (view == null) {
                    Logger.log("getDriverLocationList return by null view");
                    return;
                }

                List<LocationRecord> list = result.getList();

                // Fewer than two points cannot form a path, so a null or one-element list is
                // reported with a fixed message, as is a non-1 code; lastLocationTime is then left
                // unchanged, so the next call repeats the same filter.
                if (result.getMsg().getCode() != 1 || list == null || list.size() <= 1) {
                    view.showPathError("列表元素不足");
                } else {
                    // Times arrive as strings and are parsed as longs; the first and last records
                    // are taken as the two ends of the span.
                    long firstTime = Long.valueOf(list.get(0).getTime());
                    lastLocationTime = Long.valueOf(list.get(list.size() - 1).getTime());
                    long timeDiffInSecond = lastLocationTime - firstTime;
                    Logger.log("timeDiffInSecond: " + timeDiffInSecond);

                    locations.clear();

                    for (LocationRecord location : list) {
                        LatLng latLng = new LatLng(Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()));
                        locations.add(latLng);
                    }
                    // The span is multiplied by 1000 before it goes to the view, which turns
                    // seconds into milliseconds if the records use seconds.
                    view.showPath(locations, 0, timeDiffInSecond * 1000);
                }

            }
        });
    }


    /**
     * Fetches the order's PayState through guessTime; code 1 passes the payload to showPayState,
     * and any other code or a transport error goes to showPayStateError.
     */
    public void loadOrderStatus(String orderId) {
        orderModel.guessTime(orderId).subscribe(new Subscriber<ResultInfo<PayState>>(){
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    view.showPayStateError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(final ResultInfo<PayState> result) {
                if (view != null) {
                    if (result.getMsg().getCode() == 1) {
                        view.showPayState(result.getRespMap());
                    } else {
                        view.showPayStateError(result.getMsg().getText());
                    }
                }

            }
        });
    }

    /**
     * Cancels with an empty cancelcomm through cancelInsideCityOrderByTaking and reports success
     * as showCancelResult(1).
     */
    public void cancelOrder(String oid){
        Map<String, String> params = new HashMap<>();
        params.put("orderId", oid);
        params.put("cancelcomm", "");
        orderModel.cancelInsideCityOrderByTaking(params,new Subscriber<BaseResponse>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    view.showCancelError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(final BaseResponse response) {
                if (view == null) {
                    return;
                }
                if (response.getMsg().getCode() == 1) {
                    view.showCancelResult(1);
                }else {
                    view.showCancelError(response.getMsg().getText());
                }
            }
        });
    }

    /**
     * Uses the same request shape as cancelOrder but sends it to cancelInsideCityOrderByDispatch;
     * success reports showCancelResult(0), and both kinds of failure share showCancelError.
     */
    public void confirmCancel(String oid) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", oid);
        params.put("cancelcomm", "");
        orderModel.cancelInsideCityOrderByDispatch(params,new Subscriber<BaseResponse>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    view.showCancelError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(final BaseResponse response) {
                if (view == null) {
                    return;
                }
                if (response.getMsg().getCode() == 1) {
                    view.showCancelResult(0);
                }else {
                    view.showCancelError(response.getMsg().getText());
                }
            }
        });
    }
}
