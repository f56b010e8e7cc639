/*
 * Response envelope with a code, a message and a list payload of T. extraInfo is stored but has no
 * getter.
 */
package com.zalrolin.going.passenger.model;

import java.io.Serializable;
import java.util.List;

public class ListResponse<T> implements Serializable {
    private int code;
    private String msg;
    private String extraInfo;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
