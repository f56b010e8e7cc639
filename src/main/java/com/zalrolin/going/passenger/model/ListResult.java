/*
 * Response whose list payload sits one level down, inside a ListWrapper under respMap.
 */
package com.zalrolin.going.passenger.model;

import java.io.Serializable;
import java.util.List;

public class ListResult<T> implements Serializable {
    private ApiStatus msg;
    private ListWrapper<T> respMap;

    public ApiStatus  getMsg() {
        return msg;
    }

    /**
     * Reads through respMap, so a response without respMap throws NullPointerException here.
     */
    public List<T> getList() {
        return respMap.getList();
    }
}
