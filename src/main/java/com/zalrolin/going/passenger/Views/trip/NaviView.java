package com.zalrolin.going.passenger.Views.trip;

import com.amap.api.maps.model.LatLng;
import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model2.DriverLocation;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.model2.PayState;

import java.util.List;

/**
 * Screen callbacks during navigation, from text notices up to the drawn path.
 */
public interface NaviView extends BaseView {

    void showNaviTip(String tip);

    void showNaviError(String error);

    void showNaviNote(String note);

    void showNaviAlert(String alert);

    void showNaviOrder(OrderDetail orderDetail);

    void showRouteInfo(DriverLocation driverLocation);

    void showNaviInfo(PayState payState);

    /**
     * Passes the path points together with lastDistance and remainTime; the caller sets their
     * units.
     */
    void showPath(List<LatLng> pathPoints, double lastDistance, long remainTime);

    /**
     * The code of the cancel result to show.
     */
    void showCancelResult(int code);

    void showNaviFailure(Throwable throwable);

}
