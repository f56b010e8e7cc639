/*
 * Screen callbacks for a trip in progress: the order, the driver's location, the pay state, the
 * driver's path and the cancel result. Each of the last four has its own error message, and a
 * failed order load arrives as a throwable.
 */
package com.zalrolin.going.passenger.Views.trip;

import com.amap.api.maps.model.LatLng;
import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model2.DriverLocation;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.model2.PayState;

import java.util.List;

public interface NaviView extends BaseView {

    void showPayStateError(String message);

    void showDriverLocationError(String message);

    void showCancelError(String message);

    void showPathError(String message);

    void showOrder(OrderDetail orderDetail);

    void showDriverLocation(DriverLocation driverLocation);

    void showPayState(PayState payState);

    /**
     * The path points arrive together with the remaining distance and time that belong to them.
     */
    void showPath(List<LatLng> pathPoints, double lastDistance, long remainTime);

    /**
     * The code of the cancel result to show.
     */
    void showCancelResult(int code);

    void showOrderFailure(Throwable throwable);

}
