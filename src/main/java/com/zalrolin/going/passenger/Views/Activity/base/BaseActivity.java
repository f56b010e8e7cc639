/*
 * Posts delayed runnables through one Handler, created on first use and bound to the Looper of the
 * thread that first asks for it.
 */
package com.zalrolin.going.passenger.Views.Activity.base;

import android.os.Handler;

import com.zalrolin.alibrary.ControlerBase.MVP.AActivity;

public abstract class BaseActivity extends AActivity {

    private Handler handler;
    protected void runDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    protected Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

}
