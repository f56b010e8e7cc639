/*
 * Custom view that draws a translucent disc, a white ring whose arc shrinks with the remaining
 * time, and a centered label. start builds an Android CountDownTimer from millisInFuture and
 * countDownInterval. Each tick stores the time left, redraws and notifies the listener; onFinish
 * sets the time left to zero. onDraw turns the share of time left into the arc's sweep angle.
 */
package com.zalrolin.alibrary.Ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

/**
 * 倒计时跳过按钮：圆形底色上画剩余时间的圆环和“跳过”两字，倒计时结束时回调onFinish
 */
public class CountDownView extends View {

    private long millisInFuture = 3000;
    private long countDownInterval = 1000;
    /**
     * Time left, read by onDraw; before start it equals the full duration, so the ring is drawn
     * complete.
     */
    private long millisUntilFinished = millisInFuture;
    private CountDownTimer timer;
    private CountDownTimerListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Also resets the time left, so the ring is drawn full until the next start.
     */
    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        this.millisUntilFinished = millisInFuture;
    }

    public void setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
    }

    public void setCountDownTimerListener(CountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Cancels any earlier timer first, so two timers never drive the same view.
        cancel();
        millisUntilFinished = millisInFuture;
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millis) {
                millisUntilFinished = millis;
                invalidate();
                if (listener != null) listener.onTick();
            }

            @Override
            public void onFinish() {
                millisUntilFinished = 0;
                invalidate();
                if (listener != null) listener.onFinish();
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 15;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x66000000);
        canvas.drawCircle(cx, cy, size / 2, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        arcRect.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
        // Sweep is proportional to the time left: with 3000 ms in total and 1000 ms left the arc
        // covers 120 degrees from -90, which is the top. The guard avoids dividing by zero when
        // the duration is 0.
        float sweep = millisInFuture > 0 ? 360f * millisUntilFinished / millisInFuture : 0;
        canvas.drawArc(arcRect, -90, sweep, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Subtracting half of ascent plus descent shifts the baseline so the middle of the text
        // sits on cy.
        canvas.drawText("跳过", cx, cy - (metrics.ascent + metrics.descent) / 2, paint);
    }

    public interface CountDownTimerListener {
        void onTick();

        void onFinish();
    }
}
