/*
 * Generic response envelope whose code and message are plain fields rather than an ApiStatus
 * block. The payload is typed as T.
 */
package com.zalrolin.going.passenger.model;

import java.io.Serializable;

/**
 * 带状态码、消息和数据的返回数据
 */
public class DataResponse<T> implements Serializable {
    /**
     * 状态码
     */
    private int code;
    /**
     * 消息内容
     */
    private String msg;
    /**
     * 数据
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
