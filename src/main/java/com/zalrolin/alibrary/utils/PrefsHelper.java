/*
 * Wraps Android SharedPreferences in two ways. The static methods open whatever file the caller
 * names on every call. The instance methods work on one fixed file opened in the constructor,
 * usually reached through the lazily created shared instance. Lists are stored as one JSON string:
 * putList serializes with Gson and writes through putString, and getList reads that string back
 * and parses it with the caller's Type. Every write uses commit, which writes synchronously; the
 * static put methods return commit's success flag, while the instance ones drop it.
 */
package com.zalrolin.alibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PrefsHelper {

    /**
     * Created by the first getInstance call and kept for the life of the process, so the Context
     * passed on that first call is the one it holds.
     */
    private static PrefsHelper sInstance = null;
    public SharedPreferences prefs;

    /**
     * Public, so callers can also build their own instances; each one opens the same fixed file in
     * private mode.
     */
    public PrefsHelper(Context context) {
        prefs = context.getSharedPreferences("Colpencil", Context.MODE_PRIVATE);
    }

    /**
     * Once the instance exists, the context argument is ignored and the first instance is
     * returned.
     */
    public static PrefsHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PrefsHelper(context);
        }
        return sInstance;
    }


    public static String getPrefString(Context context, String prefFile, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
        // An absent key returns the empty string, the same result as a key that stores an empty
        // string.
        return prefs.getString(key, "");
    }

    public static String getPrefStringWithDefault(Context context, String prefFile, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
        return prefs.getString(key, value);

    }

    public static boolean clearPrefs(Context context, String prefFile) {
        SharedPreferences prefs = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
        // Removes every key in the named file, not just one entry, and returns whether the commit
        // succeeded.
        return prefs.edit().clear().commit();
    }

    public static boolean putPrefInt(Context context, String prefFile, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
        return prefs.edit().putInt(key, value).commit();
    }

    public static boolean putPrefBoolean(Context context, String prefFile, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
        return prefs.edit().putBoolean(key, value).commit();
    }

    public static boolean getPrefBoolean(Context context, String prefFile, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    public static boolean putPrefString(Context context, String prefFile, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
        return prefs.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * Reads the "Colpencil" file, as the shared instance does. An absent key gives a new empty list.
     */
    public List getList(String key, Type listType) {
        List dataList = new ArrayList();
        // The null default tells an absent key apart from a stored value, so Gson only runs when
        // something was saved.
        String temp = getStringWithDefault(key, null);
        if (temp != null) {
            Gson gson = new Gson();
            // listType should carry the element type, for example from a Gson TypeToken, or Gson
            // builds generic maps instead of the saved element class.
            dataList = gson.fromJson(temp, listType);
        }
        return dataList;
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    //存储或更新list
    public <T> void putList(String key, List<T> dataList) {
        // A null or empty list writes nothing, so a list stored earlier under the key stays as it
        // was; use remove to clear it.
        if (null == dataList || dataList.size() <= 0)
            return;
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(dataList);
        // The list shares the plain string key space, so getString on the same key returns the raw
        // JSON text.
        putString(key, strJson);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public String getStringWithDefault(String key, String value) {
        return prefs.getString(key, value);
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    public boolean getBoolean(String key, boolean value) {
        return prefs.getBoolean(key, value);
    }

}
