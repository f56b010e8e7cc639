/*
 * Status block of a response: an integer code, a state string and message text, with getters only
 * for code and text.
 */
package com.zalrolin.going.passenger.model;

import java.io.Serializable;

public class ApiStatus implements Serializable{
    /**
     * 自定义状态码
     */
    private int code;
    /**
     * 状态,字符串
     */
    private String state;
    /**
     * 消息内容
     */
    private String text;

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
