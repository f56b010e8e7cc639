/*
 * Carries a login result: a session token, the Member profile, config entries as string maps, and
 * coupon data with a send flag.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class LoginInfo  implements Serializable {

    private String token;
    private Member member;

    /**
     * sysConfigList has no getter, so it is reachable only through the field itself.
     */
    private List<Map<String, String>> sysConfigList;

    /**
     * 是否要发送优惠券
     */
    private String isNeedSendCounpon;

    /***
     * 优惠券信息
     */
    private List<Coupon> recouponInfo;

    /**
     * The flag is text, so callers compare strings rather than test a boolean.
     */
    public String getIsNeedSendCounpon() {
        return isNeedSendCounpon;
    }

    public String getToken() {
        return token;
    }

    public Member getMember() {
        return member;
    }
    public List<Coupon> getRecouponInfo() {
        return recouponInfo;
    }

}
