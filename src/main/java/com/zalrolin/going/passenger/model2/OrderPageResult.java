/*
 * Holds one page of orders and a total size; only the list has a getter, and it stays null until
 * filled.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;
import java.util.List;

/**
 * 订单页面结果
 */
public class OrderPageResult  implements Serializable {

    private int totalSize;
    private List<Order> list;

    public OrderPageResult() {
    }

    public List<Order> getList() {
        return list;
    }

}
