package com.zalrolin.going.passenger.Tools.net.http;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

//请求回调类，响应交给 ResponseParser 解析

public abstract class ResponseCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // T is read from the generic superclass, so callers subclass it as new ResponseCallback<Foo>(){}.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new ResponseParser<T>(type).convertResponse(response);
    }

    @Override
    public abstract void onSuccess(Response<T> response);

    /**
     * Hands every failure to onFailure.
     */
    @Override
    public void onError(Response<T> response) {
        onFailure(response);
    }

    public void onFailure(Response<T> response) {
    }
}
