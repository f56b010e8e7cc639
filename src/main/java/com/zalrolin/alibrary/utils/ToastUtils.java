/*
 * Shows a message as a short toast, moved from its default position to the screen center with no
 * offset.
 */
package com.zalrolin.alibrary.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast显示工具类
 */
public class ToastUtils {
    public static boolean enabled = true;

    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        //  设置为居中显示
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
