/*
 * Screen callbacks for the login flow: an error, a tip, an order detail, a WechatPay result, a
 * raised throwable, or a string map of login info.
 */
package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.model2.WechatPay;

import java.util.HashMap;

public interface LoginView extends BaseView {

    void showLoginError(String message);

    void showLoginTip(String tip);

    void showUser(OrderDetail orderDetail);

    void showLogin(WechatPay wechatPay);

    void showLoginFailure(Throwable throwable);

    void showLoginInfo(HashMap<String, String> info);

}
