/*
 * Response envelope holding an ApiStatus under msg and a typed payload under respMap. Many
 * PassengerApi calls return it.
 */
package com.zalrolin.going.passenger.model;

import java.io.Serializable;

public class ResultInfo<T> implements Serializable{

    private ApiStatus msg;

    private T respMap;

    public ApiStatus getMsg() {
        return msg;
    }

    public T getRespMap() {
        return respMap;
    }

    /**
     * msg prints through Object.toString, because ApiStatus does not override it.
     */
    @Override
    public String toString() {
        return "ResultInfo{" +
                "msg=" + msg +
                ", respMap=" + respMap +
                '}';
    }
}
