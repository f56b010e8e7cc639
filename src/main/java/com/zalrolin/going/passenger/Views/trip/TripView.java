package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.DataResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.Coupon;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.PriceInfo;
import com.zalrolin.going.passenger.model2.ShareInfo;

import java.util.List;
import java.util.Map;

/**
 * Screen callbacks for the trip screen: the price estimate, the suitable coupon, nearby drivers,
 * unfinished orders, a placed order, the coupon activity, and a message for each failed request.
 */
public interface TripView extends BaseView {

    void showPriceEstimate(DataResponse<PriceInfo> dataResponse);

    void showActivityMessage(String message);

    void showRandomCouponError(String message);

    void showNearbyDriversError(String message);

    void showUnfinishedOrdersError(String message);

    void showSuitableCouponError(String message);

    /**
     * The status is the activity's half-off coupon flag; it says how the share info is shown.
     */
    void showActivityStatus(int status, ShareInfo shareInfo);

    void showRandomCoupons(List<Coupon> coupons);

    void showPriceEstimateError(String message);

    void showNearbyDrivers(List<Object> drivers);

    void showOrderError(String message);

    void showOrderPlaced(ResultInfo<Map<String, java.lang.String>> resultInfo);

    /**
     * True shows the activity entry, false hides it.
     */
    void setActivityVisible(boolean visible);

    void showUnfinishedOrders(List<Order> items);

    void showSuitableCoupon(ResultInfo<Map<String, Coupon>> resultInfo);

}
