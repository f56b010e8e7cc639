/* Stand-in for ConvenientBanner's Holder (com.bigkoo.convenientbanner 2.x, not served): makes a page's view and fills it. */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播页面的holder
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
