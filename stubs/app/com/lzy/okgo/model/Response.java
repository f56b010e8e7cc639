/* Replacement for OkGo's Response model (com.lzy.okgo, not served): the converted body with the raw response or
   the failure behind it. */
package com.lzy.okgo.model;

public final class Response<T> {

    private T body;
    private okhttp3.Response rawResponse;
    private Throwable exception;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    /**
     * rawResponse is null when no answer came; exception is null when the answer was not 2xx.
     */
    public static <T> Response<T> error(okhttp3.Response rawResponse, Throwable exception) {
        Response<T> response = new Response<>();
        response.rawResponse = rawResponse;
        response.exception = exception;
        return response;
    }

    public T body() {
        return body;
    }

    /**
     * The failure's message when there is one, else the HTTP status message.
     */
    public String message() {
        if (exception != null) {
            return exception.getMessage();
        }
        return rawResponse != null ? rawResponse.message() : null;
    }

    public boolean isSuccessful() {
        return exception == null && rawResponse != null && rawResponse.isSuccessful();
    }
}
