/*
 * Represents one coupon held by a member, with discount rate and caps, type, validity text and
 * state. Identity rests only on reccouponId, so coupons act as set or map keys by that id.
 * isOutDate is the only field with a setter, which lets the app mark expiry on a loaded coupon.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

public class Coupon  implements Serializable {

    private String reccouponId;
    private String memberId;
    private String recTime;
    private double discountRate;
    private double maxDiscountAmount;
    private int couponType;
    private String effectiveDate;
    private String memo;
    private String phone;
    private String disgiftBagId;
    private double actualDiscountAmount;
    private String discountAmount;
    private int state;
    private String couponId;
    private String hint;
    private String couponName;
    private int businessType;
    /**
     * Starts false and changes only through setOutDate; nothing here derives it from
     * effectiveDate.
     */
    private boolean isOutDate = false;
    private int source;

    public int getCouponType() {
        return couponType;
    }

    public void setOutDate(boolean outDate) {
        isOutDate = outDate;
    }
    public double getActualDiscountAmount() {
        return actualDiscountAmount;
    }

    public int getBusinessType() {
        return businessType;
    }

    /**
     * Concatenating with an empty string turns a null discountAmount into the text "null" instead
     * of returning null; "5" comes back as "5".
     */
    public String getDiscountAmount() {
        return discountAmount + "";
    }

    public String getReccouponId() {
        return reccouponId;
    }

    /**
     * Requires reccouponId to be non-null on the receiver; equality ignores every other field,
     * which keeps it consistent with hashCode below.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Coupon && reccouponId.equals(((Coupon) obj).getReccouponId());
    }

    @Override
    public int hashCode() {
        return reccouponId.hashCode();
    }

    public double getMaxDiscountAmount() {
        return maxDiscountAmount;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }
    public double getDiscountRate() {
        return discountRate;
    }
    public int getState() {
        return state;
    }
    public String getMemo() {
        return memo;
    }
    public boolean isOutDate() {
        return isOutDate;
    }
    public String getHint() {
        return hint;
    }


}
