/*
 * Holds one shared Gson instance, created lazily through a holder class, and uses it to
 * deserialize a JsonReader into any Type.
 */
package com.zalrolin.going.passenger.Tools.net.json;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class GsonHelper {

    //单例模式,构造延迟
    private static class GsonHolder {
        /**
         * Created when GsonHolder is first loaded, on the first gson() call; class initialization
         * runs only once.
         */
        private static Gson gson = new Gson();
    }

    //提供获取gson的方法
    private static Gson gson() {
        return GsonHolder.gson;
    }


    public static <T> T fromJson(JsonReader jsonReader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        // Unchecked cast, so a mismatched T surfaces as ClassCastException at the caller.
        return (T)gson().fromJson(jsonReader, typeOfT);
    }

}
