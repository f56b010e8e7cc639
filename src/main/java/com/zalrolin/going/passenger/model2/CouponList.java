/*
 * Wraps a list of Coupon objects behind one getter; the list stays null until filled.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;
import java.util.List;

public class CouponList  implements Serializable {
    private List<Coupon> list;
    public List<Coupon> getList() {
        return list;
    }
}
