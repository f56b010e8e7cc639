/*
 * Base response whose only content is the status block read through getMsg.
 */
package com.zalrolin.going.passenger.model;

import java.io.Serializable;

/**
 * 接口返回实体基类
 */
public class BaseResponse implements Serializable{
    private ApiStatus msg;

    public ApiStatus getMsg() {
        return msg;
    }
}
