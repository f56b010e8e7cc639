/*
 * Wraps a list of Order objects behind one getter; the list stays null until filled.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;
import java.util.List;

/**
 * 订单 列表
 */
public class OrderList  implements Serializable {
    private List<Order> list;
    public List<Order> getList() {
        return list;
    }

}
