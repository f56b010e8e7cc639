/*
 * Holds the WeChat Pay signing values as strings: app id, partner id, prepay id, nonce, package,
 * timestamp and sign, read through camelCase getters.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

/**
 * 微信支付 签名信息
 */
public class WechatPay  implements Serializable{

    /**
     * Field names use snake_case while the getters use camelCase; Java serialization and toString
     * key on the field names, so renaming a field changes both.
     */
    private String nonce_str; // 随机字符串
    private String wx_package;
    private String appid;
    private String sign;
    private String partnerid;
    private String prepayid;
    /**
     * timestamp is kept as text, not a number, and is returned unchanged.
     */
    private String timestamp;

    public String getNonceStr() {
        return nonce_str;
    }

    public String getWxPackage() {
        return wx_package;
    }

    public String getAppid() {
        return appid;
    }

    public String getSign() {
        return sign;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Prints all seven values, sign included, each quoted, with a null shown as 'null'.
     */
    @Override
    public String toString() {
        return "WechatPay{" +
                "nonce_str='" + nonce_str + '\'' +
                ", wx_package='" + wx_package + '\'' +
                ", appid='" + appid + '\'' +
                ", sign='" + sign + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
