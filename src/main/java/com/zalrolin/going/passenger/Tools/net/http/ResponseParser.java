/*
 * Converts an OkHttp response into a T for OkGo requests. The target type comes from a Class, a
 * Type, or, when neither is given, from the subclass's generic argument, as in new
 * ResponseParser<Foo>(){}. String, JSONObject and JSONArray targets read the whole body as text;
 * other targets are streamed through GsonHelper. A null body yields null.
 */
package com.zalrolin.going.passenger.Tools.net.http;

import com.lzy.okgo.convert.Converter;
import com.zalrolin.going.passenger.Tools.net.json.GsonHelper;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

//响应解析类

public class ResponseParser<T> implements Converter<T> {

    /**
     * Only one of clazz and type is set by a constructor; type wins in convertResponse.
     */
    private Class<T> clazz;
    private Type type;

    public ResponseParser() {
    }

    public ResponseParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    public ResponseParser(Type type) {
        this.type = type;
    }

    private T parseByType(Response response, Type type) throws Exception {
        T t = null;
        if (type != null) {
            ResponseBody body = response.body();
            if (body != null) {
                // The response is closed in finally, even when Gson throws.
                JsonReader jsonReader = new JsonReader(body.charStream());
                try {
                    t = GsonHelper.fromJson(jsonReader, type);
                } finally {
                    response.close();
                }
            }
        }
        return t;
    }

    private T parseByClass(Response response, Class<?> clazz) throws Exception {
        T t = null;
        if (clazz != null) {
            ResponseBody body = response.body();
            if (body != null) {
                JsonReader jsonReader = new JsonReader(body.charStream());
                // Identity comparison, so these three branches match only the exact classes;
                // ResponseBody.string() reads the body and closes it.
                if (clazz == String.class) {
                    t = (T) body.string();
                } else if (clazz == JSONObject.class) {
                    t = (T) new JSONObject(body.string());
                } else if (clazz == JSONArray.class) {
                    t = (T) new JSONArray(body.string());
                } else {
                    try {
                        t = GsonHelper.fromJson(jsonReader, clazz);
                    } finally {
                        response.close();
                    }
                }
            }
        }
        return t;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        T t = null;
        if (type == null) {
            if (clazz != null) {
                t = parseByClass(response, clazz);
            } else {
                // Needs an anonymous subclass. For a plain ResponseParser the generic superclass
                // is Object.class, not a ParameterizedType, and the cast throws.
                ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
                // Stored in type, so later calls take the branch at the bottom and skip the
                // reflection.
                type = pt.getActualTypeArguments()[0];
                // A plain class such as Foo goes to parseByClass; a parameterized type such as
                // List<Foo> goes to parseByType.
                t = type instanceof Class ? parseByClass(response, (Class<?>) type) : parseByType(response, type);
            }
        } else {
            t = type instanceof Class ? parseByClass(response, (Class<?>) type) : parseByType(response, type);
        }
        return t;
    }
}
