package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model2.Coupon;

import java.util.List;

public interface DriverListView extends BaseView {

    /**
     * Receives one page of cars; pageIndex says which page it is.
     */
    void showDrivers(List<Coupon> carList, int pageIndex);

    void showMessage(String message);

}
