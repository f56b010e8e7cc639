/*
 * Keeps one lazily created AppHelper per process through getInstance; init takes the Application
 * but its body is empty.
 */
package com.zalrolin.going.passenger.Tools;

import android.app.Application;

/**
 * 应用助手
 */
public class AppHelper {

    private static AppHelper instance;

    private AppHelper() {
    }

    public static AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    /**
     * 在Application.onCreate中调用
     */
    public void init(Application application) {
    }
}
