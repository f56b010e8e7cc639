/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout 1.0.x, not served): a FrameLayout holding its
 * content and a header. Refresh starts from autoRefresh or a pull down at the top of the content, load-more from a
 * pull up at its end (any scroll up there with auto load-more on); each calls its listener, and
 * finishRefresh/finishLoadmore end them.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 智能刷新布局
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private RefreshHeader refreshHeader;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getRefreshHeader();
    }

    /** 布局里没有放头部时，用经典头部 */
    @Override
    public RefreshHeader getRefreshHeader() {
        if (refreshHeader == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RefreshHeader) {
                    refreshHeader = (RefreshHeader) getChildAt(i);
                }
            }
            if (refreshHeader == null) {
                refreshHeader = new ClassicsHeader(getContext());
                addView(refreshHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            }
            refreshHeader.getView().setVisibility(GONE);
        }
        return refreshHeader;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (refreshHeader == null || child != refreshHeader.getView()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (refreshing || loading) {
            return false;
        }
        // The refresh starts without the pull-down animation the library plays; the header simply
        // appears.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        }, delayed);
        return true;
    }

    private void startRefresh() {
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        View header = getRefreshHeader().getView();
        // The header is only shown over the content at once; the library slides it in and moves
        // the content down while refreshing.
        header.setVisibility(VISIBLE);
        header.bringToFront();
        refreshHeader.onStartAnimator(this, header.getHeight(), 0);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (refreshing || loading || !enableLoadmore) {
            return;
        }
        // No footer is shown while loading; the library shows a footer view until finishLoadmore.
        loading = true;
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    refreshing = false;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!refreshing) {
                                refreshHeader.getView().setVisibility(GONE);
                            }
                        }
                    }, refreshHeader.onFinish(SmartRefreshLayout.this, true));
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        }, delayed);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /** 在内容顶部下拉则刷新，在内容底部上拉则加载更多（自动加载时滑到底部即加载） */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContent();
        float pull = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Only the travel between down and up is checked, against a fixed 60dp, and the
                // events still pass on unchanged; the library moves the header with the finger
                // during the drag and takes over the gesture.
                float dy = ev.getY() - downY;
                if (content != null && dy > pull && !content.canScrollVertically(-1)) {
                    startRefresh();
                } else if (content != null && dy < (enableAutoLoadmore ? 0 : -pull) && !content.canScrollVertically(1)) {
                    startLoadmore();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
