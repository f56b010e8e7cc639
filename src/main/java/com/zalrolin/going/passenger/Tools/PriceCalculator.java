/*
 * Works out a coupon's deduction in BigDecimal and rounds it once, at the end, to two places half
 * up.
 */
package com.zalrolin.going.passenger.Tools;

import com.zalrolin.going.passenger.model2.Coupon;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格计算
 */
public class PriceCalculator {

    /**
     * 优惠券对总价的抵扣金额，保留两位小数。
     * 折扣券(couponType 0)：总价 × (1 - discountRate)，maxDiscountAmount大于0时不超过它；
     * 金额券：券面金额，不超过总价。
     */
    public static double calculateCouponDeduction(Coupon coupon, double totalPrice) {
        BigDecimal total = BigDecimal.valueOf(totalPrice);
        BigDecimal deduction;
        if (coupon.getCouponType() == 0) {
            // For example, a total of 50 with rate 0.8 deducts 50 × 0.2 = 10, and a cap of 8
            // lowers it to 8.
            deduction = total.multiply(BigDecimal.ONE.subtract(BigDecimal.valueOf(coupon.getDiscountRate())));
            if (coupon.getMaxDiscountAmount() > 0) {
                deduction = deduction.min(BigDecimal.valueOf(coupon.getMaxDiscountAmount()));
            }
        } else {
            deduction = new BigDecimal(coupon.getDiscountAmount()).min(total);
        }
        // The floor at zero keeps a rate above 1 from giving a negative deduction.
        return deduction.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
