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
 * Screen callbacks for the trip screen: a price response, single strings for fee, distance, time,
 * address and name, several lists and maps, and a loading toggle.
 */
public interface TripView extends BaseView {

    void showPayment(DataResponse<PriceInfo> dataResponse);

    void showFee(String fee);

    void showDistance(String distance);

    void showTime(String time);

    void showAddress(String address);

    void showName(String name);

    /**
     * The index says which segment the share info is shown for.
     */
    void showSegment(int index, ShareInfo shareInfo);

    void showCars(List<Coupon> carList);

    void showHint(String hint);

    void showOptions(List<Object> options);

    void showNotice(String notice);

    void showExtras(ResultInfo<Map<String, java.lang.String>> resultInfo);

    /**
     * True shows the loading state, false clears it.
     */
    void setLoading(boolean isLoading);

    void showItems(List<Order> items);

    void showPriceMap(ResultInfo<Map<String, Coupon>> resultInfo);

}
