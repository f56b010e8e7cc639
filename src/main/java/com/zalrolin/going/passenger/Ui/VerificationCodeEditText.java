/*
 * Limits input to a code length read from the layout's android:maxLength. It tells a listener
 * about every change, with a separate call whenever the text length equals that code length.
 */
package com.zalrolin.going.passenger.Ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * 验证码输入框。位数取布局中的android:maxLength，默认4位；输满位数时回调onCodeChanged。
 */
public class VerificationCodeEditText extends AppCompatEditText {

    private int figures;

    private OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute is read directly from the android namespace, because the filter set on the
        // next line replaces any filters the layout created.
        figures = attrs == null ? 4 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
    }

    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The base constructor can report text changes before a listener is set, so a null
        // listener skips both calls.
        if (listener == null) return;
        listener.onChanging(text, start, lengthBefore, lengthAfter);
        if (text.length() == figures) {
            listener.onCodeChanged(text);
        }
    }

    public interface OnVerificationCodeChangedListener {
        /**
         * 输满位数
         */
        void onCodeChanged(CharSequence s);

        /**
         * 每次输入变化
         */
        void onChanging(CharSequence s, int start, int before, int count);
    }
}
