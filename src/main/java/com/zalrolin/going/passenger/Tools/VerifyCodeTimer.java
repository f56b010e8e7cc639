/*
 * Drives a resend button from CountDownTimer callbacks: each tick disables it and shows the whole
 * seconds left, and finishing re-enables it.
 */
package com.zalrolin.going.passenger.Tools;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码重发倒计时：倒计时中按钮不可点并显示剩余秒数，结束后恢复为"重新发送"
 */
public class VerifyCodeTimer extends CountDownTimer {

    private TextView codeView;

    public VerifyCodeTimer(TextView codeView, String phone, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.codeView = codeView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        codeView.setEnabled(false);
        // Integer division drops the fraction, so 42,300 ms left shows "42s后重新发送".
        codeView.setText((millisUntilFinished / 1000) + "s后重新发送");
    }

    @Override
    public void onFinish() {
        codeView.setEnabled(true);
        codeView.setText("重新发送");
    }
}
