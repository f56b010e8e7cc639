package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.SystemMessageList;

/**
 * The first page comes through showCoupons and later pages through showMoreCoupons; showCount
 * takes a plain number.
 */
public interface CouponView extends BaseView {

    void showCouponTip(String message);

    void showCouponError(String message);

    void showCoupons(ResultInfo<SystemMessageList> resultInfo);

    void showMoreCoupons(ResultInfo<SystemMessageList> resultInfo);

    void showCount(int count);
}
