/* Stand-in for SmartRefreshLayout's ClassicsHeader (com.scwang.smartrefresh.layout 1.0.x, not served): a title and the
   last update time in the caller's format (none until one is set). */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.DateFormat;
import java.util.Date;

/**
 * 经典下拉头部
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private TextView titleText;
    private TextView lastUpdateText;
    private Date lastTime = new Date();
    private DateFormat format;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        titleText.setTextSize(16);
        titleText.setText("下拉刷新");
        lastUpdateText = new TextView(context);
        lastUpdateText.setTextSize(12);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(lastUpdateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showLastTime();
    }

    public ClassicsHeader setLastUpdateTime(Date time) {
        lastTime = time;
        showLastTime();
        return this;
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        this.format = format;
        showLastTime();
        return this;
    }

    private void showLastTime() {
        // No format means no time is shown; the library shows the last update time by default, in
        // a format of its own.
        String text = format == null ? "" : format.format(lastTime);
        lastUpdateText.setText(text);
        lastUpdateText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        titleText.setText("刷新中");
    }

    /** 刷新结束（总是成功）：显示已刷新并更新时间，停留一秒 */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The success flag is ignored; the library shows a failure title when it is false and
        // holds the header for 500 ms by default.
        titleText.setText("已刷新");
        setLastUpdateTime(new Date());
        return 1000;
    }
}
