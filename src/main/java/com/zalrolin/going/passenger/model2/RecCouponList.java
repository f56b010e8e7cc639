/*
 * Wraps a list of Coupon objects under the field name reccouponList; the list stays null until
 * filled.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;
import java.util.List;

public class RecCouponList  implements Serializable {
    private List<Coupon> reccouponList;
    public List<Coupon> getReccouponList() {
        return reccouponList;
    }

}
