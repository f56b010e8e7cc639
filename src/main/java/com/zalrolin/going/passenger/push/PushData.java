/*
 * A generic envelope for a push message holding a code and a typed payload msg; code has no getter
 * and shows only in toString.
 */
package com.zalrolin.going.passenger.push;

import java.io.Serializable;

/**
 * 消息模板,
 * 包含两个变量参数
 * code: 消息类型码
 * msg :泛型消息
 */
public class PushData<T>  implements Serializable {
    private String code;
    /**
     * Generic type T is erased at runtime, so the payload's real type must be supplied by whoever
     * builds the object.
     */
    private T msg;
    public T getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "PushData{" +
                "code='" + code + '\'' +
                ", msg=" + msg +
                '}';
    }
}
