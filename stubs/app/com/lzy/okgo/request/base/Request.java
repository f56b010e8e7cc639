/* Replacement for OkGo's request base class (com.lzy.okgo, not served): collects params and headers and runs the
   call on the OkHttpClient that LibraryInitializer builds, handing the outcome to the callback on the main
   thread. */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.zalrolin.alibrary.core.init.LibraryInitializer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {

    protected String url;
    protected LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    /**
     * A key given again replaces its earlier value (isReplace is not read); a null key or value is not sent.
     */
    public R params(Map<String, String> params, boolean... isReplace) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getKey() != null && param.getValue() != null) {
                this.params.put(param.getKey(), param.getValue());
            }
        }
        return (R) this;
    }

    /**
     * A null value is not sent.
     */
    public R headers(String key, String value) {
        if (value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder generateRequest();

    /**
     * Runs the call in the background. The callback gets onSuccess, or onError when the call fails, the
     * status is not 2xx or convertResponse throws, on the main thread.
     */
    public void execute(final AbsCallback<T> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        okhttp3.Request.Builder builder = generateRequest();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        LibraryInitializer.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(handler, callback, Response.<T>error(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                Response<T> response;
                try {
                    if (rawResponse.isSuccessful()) {
                        response = Response.success(callback.convertResponse(rawResponse), rawResponse);
                    } else {
                        response = Response.error(rawResponse, null);
                    }
                } catch (Throwable t) {
                    response = Response.error(rawResponse, t);
                } finally {
                    rawResponse.close();
                }
                deliver(handler, callback, response);
            }
        });
    }

    private void deliver(Handler handler, final AbsCallback<T> callback, final Response<T> response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
