/* Stand-in for Android-PickerView's CustomListener (com.bigkoo.pickerview 3.x, not served): hands over the custom layout. */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * 自定义布局回调
 */
public interface CustomListener {
    void customLayout(View v);
}
