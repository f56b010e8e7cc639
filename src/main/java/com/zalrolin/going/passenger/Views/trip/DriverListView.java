package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model2.Coupon;

import java.util.List;

public interface DriverListView extends BaseView {

    /**
     * Receives one list of coupons; stateType is the state type that was asked for (2 for the
     * coupons that suit an order).
     */
    void showCoupons(List<Coupon> coupons, int stateType);

    void showMessage(String message);

}
