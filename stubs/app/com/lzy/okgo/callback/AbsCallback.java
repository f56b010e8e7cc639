/* Replacement for OkGo's AbsCallback (com.lzy.okgo, not served): converts the raw response on the network
   thread, then hears the outcome on the main thread. */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Converter<T> {

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }
}
