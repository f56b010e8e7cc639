/*
 * Mutable pair of a numeric type id and a display name for an order type.
 */
package com.zalrolin.going.passenger.model;

import java.io.Serializable;

/**
 * 订单类型
 */
public class OrderType implements Serializable{

    /**
     * Stays 0 until setTypeId is called, so an unset type reads as id 0.
     */
    private int typeId;
    private String typeName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
