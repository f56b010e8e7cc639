/* Stand-in for SmartRefreshLayout's OnLoadmoreListener (com.scwang.smartrefresh.layout 1.0.x, not served). */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 加载更多监听器
 */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
