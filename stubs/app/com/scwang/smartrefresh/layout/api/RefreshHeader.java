/* Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh.layout 1.0.x, not served): the header shown while refreshing. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * 刷新头部
 */
public interface RefreshHeader {

    View getView();

    /** 开始刷新 */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** 刷新结束，返回头部还需停留的毫秒数 */
    int onFinish(RefreshLayout layout, boolean success);
}
