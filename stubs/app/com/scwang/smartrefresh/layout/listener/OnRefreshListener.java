/* Stand-in for SmartRefreshLayout's OnRefreshListener (com.scwang.smartrefresh.layout 1.0.x, not served). */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 刷新监听器
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
