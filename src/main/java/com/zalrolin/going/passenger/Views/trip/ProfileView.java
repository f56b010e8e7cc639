/*
 * Screen callbacks for the profile screen. It receives string-keyed coupons, fee info, an order
 * detail, a share status, a WechatPay result and a string map. It also receives messages of
 * several kinds: error, tip, alert, note and warning, plus a throwable when loading fails.
 */
package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.FeeInfo;
import com.zalrolin.going.passenger.model2.Coupon;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.model2.ShareStatus;
import com.zalrolin.going.passenger.model2.WechatPay;

import java.util.HashMap;
import java.util.Map;

public interface ProfileView extends BaseView {
    void showProfileError(String message);

    void showProfileTip(String tip);

    /**
     * The coupons come inside the result wrapper as a map keyed by string.
     */
    void showProfileMap(ResultInfo<Map<String, Coupon>> resultInfo);

    void showOrders(ResultInfo<FeeInfo> resultInfo);

    void showUserInfo(OrderDetail orderDetail);

    void showProfileAlert(String message);

    void showProfileNote(String notice);

    void showProfileWarning(String warning);

    void showLocation(ShareStatus shareStatus);

    void showProfile(WechatPay wechatPay);

    void showProfileInfo(HashMap<String, java.lang.String> info);

    void showProfileFailure(Throwable throwable);


}
