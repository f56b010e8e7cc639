/*
 * Holds the list that ListResult reaches through its respMap field.
 */
package com.zalrolin.going.passenger.model;

import java.io.Serializable;
import java.util.List;

public class ListWrapper<T> implements Serializable {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
