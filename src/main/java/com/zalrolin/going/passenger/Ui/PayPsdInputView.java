/*
 * An EditText that draws maxLength slots and a filled dot for each entered character, instead of
 * its text. Style 0 draws a rounded border split by dividers, plus a focus box on the next slot;
 * style 1 draws an underline per slot. onSizeChanged computes the slot geometry the draw methods
 * read. onTextChanged updates the count and cursor. When an expected password is set and input is
 * full, it reports a match or mismatch to the listener. The selection is kept at the end, and a
 * length filter caps input at maxLength.
 */
package com.zalrolin.going.passenger.Ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zalrolin.going.passenger.R;

public class PayPsdInputView extends AppCompatEditText {

    /**
     * Used only to read the XML attributes.
     */
    private Context viewContext;

    /**
     * 画笔
     */
    private Paint borderPaint;
    /**
     * Used only in style 1.
     */
    private Paint underlinePaint;
    // borderline
    private Paint dividerPaint;
    private Paint dotPaint;

    /**
     * 密码的长度
     */
    private int passwordLength = 0;

    /**
     * 密码的最大长度，默认是6
     */
    private int maxLength = 6;

    /**
     * 存储光标的位置
     */
    private int cursorPosition = 0;

    /**
     * 点的颜色
     */
    private int dotColor = Color.BLACK;
    /**
     * 下划线颜色
     */
    private int underlineColor = Color.GRAY;
    /**
     * 密码框的颜色
     */
    private int borderColor = Color.GRAY;
    /**
     * 点半径
     */
    private int dotRadius = 10;
    /**
     * 下划线的长度
     */
    private int underlineLength;
    /**
     * 分割线的宽度
     */
    private int borderWidth = 2;
    /**
     * 每个ITEM的宽度
     */
    private int itemWidth;
    /**
     * View的宽度
     */
    private int viewWidth;
    /**
     * View的高度
     */
    private int viewHeight;

    private int highlightColor = Color.GRAY;
    private int focusColor = Color.GRAY;
    /**
     * Half a slot width, so slot i is centered at dotStartX + i*2*dotStartX; width 600 with 6
     * slots gives centers 50, 150, …, 550.
     */
    private float dotStartX;
    /**
     * Scratch value overwritten for each slot in drawUnderlines.
     */
    private float dotCenterX;
    private float centerY;

    /**
     * View矩形
     */
    private RectF borderRect = new RectF();
    /**
     * Reused on each draw rather than allocated.
     */
    private RectF focusRect = new RectF();

    /**
     * 显示的样式
     */
    private int style = 0;
    private int cornerRadius = 0;
    /**
     * When non-null, compared with the input each time the text reaches maxLength characters.
     */
    private String expectedPassword = null;

    /**
     * Called without a null check whenever expectedPassword is set.
     */
    private PasswordListener passwordListener;

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewContext = context;
        // Attributes are read before the paints are built, because the paints take their colors
        // and divider width from them.
        readAttributes(attrs);
        //初始化画笔
        initPaints();
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
        // Replaces any filters set earlier, including an XML maxLength, with the configured slot
        // count.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    private void initPaints() {
        // 小圆点的画笔
        dotPaint = createPaint(2, Paint.Style.FILL, this.dotColor);
        // Stroke width is fixed at 2 here and for the border; only the dividers use borderWidth.
        underlinePaint = createPaint(2, Paint.Style.FILL, this.underlineColor);
        // 矩形边框的画笔
        borderPaint = createPaint(2, Paint.Style.STROKE, this.borderColor);
        // 分割线的画笔
        this.dividerPaint = createPaint(borderWidth, Paint.Style.FILL, this.borderColor);
    }

    /**
     * @param strokeWidth      画笔的宽度
     * @param style            画笔的样式
     * @param color            画笔的颜色
     */
    private Paint createPaint(int strokeWidth, Paint.Style style, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * 绘制边框
     */

    private void drawBorder(Canvas canvas) {
        // draw border
        // draw border rect
        canvas.drawRoundRect(this.borderRect, this.cornerRadius, this.cornerRadius, this.borderPaint);

        // draw dividing line
        for (int i = 0; i < this.maxLength - 1; i++) {
            // maxLength-1 vertical lines at x = itemWidth*(i+1); with itemWidth 100 and 6 slots:
            // 100 to 500.
            canvas.drawLine(this.itemWidth * (i + 1), 0, this.itemWidth * (i + 1), this.viewHeight, this.dividerPaint);
        }
    }

    /**
     * 绘制下划线
     */

    private void drawUnderlines(Canvas canvas) {
        for (int i = 0; i < this.maxLength; i++) {
            // With width 600 and 6 slots, underlineLength is 75, and the integer half 37 puts slot
            // 0's line from 13 to 87.
            dotCenterX = dotStartX + (i * (2 * dotStartX));
            canvas.drawLine(dotCenterX - underlineLength / 2, viewHeight, dotCenterX + underlineLength / 2, viewHeight, underlinePaint);

        }
    }

    /**
     * 绘制焦点
     */

    private void drawFocus(Canvas canvas, int cursorPosition) {
        // draw focus
        // only while the cursor is inside one of the boxes
        if (cursorPosition <= this.maxLength - 1) {
            // Covers the slot at cursorPosition; cursor 2 with itemWidth 100 spans x 200 to 300.
            // When all slots are full, cursorPosition equals maxLength and no box is drawn.
            this.focusRect.set(this.itemWidth * cursorPosition, 0, this.itemWidth * (cursorPosition + 1), this.viewHeight);

            // A new paint is built on each draw, with stroke width 3 in focusColor.
            canvas.drawRoundRect(this.focusRect, this.cornerRadius, this.cornerRadius, createPaint(3, Paint.Style.STROKE, focusColor));
        }
    }


    /**
     * 绘制密码原点
     */
    private void drawDots(Canvas canvas) {
        // Dots fill from the left, one per character, independent of the cursor.
        for (int i = 0; i < this.passwordLength; i++) {
            canvas.drawCircle(dotStartX + (i * (2 * dotStartX)), centerY, this.dotRadius, this.dotPaint);
        }
    }

    /**
     * 得到用户输入的字符串
     */
    public String getPasswordString() {
        // Trimmed, so leading or trailing spaces are not part of the returned string.
        return this.getText().toString().trim();
    }

    /**
     * 在XML中配置属性
     */
    private void readAttributes(AttributeSet attrs) {
        // Values are read by position in the R.styleable.PayPsdInputView array, so the indices
        // must follow that array's order.
        TypedArray ta = this.viewContext.obtainStyledAttributes(attrs, R.styleable.PayPsdInputView);
        this.maxLength = ta.getInt(0, maxLength);

        this.dotColor = ta.getColor(1, dotColor);
        this.underlineColor = ta.getColor(2, underlineColor);
        this.dotRadius = ta.getDimensionPixelOffset(3, dotRadius);

        this.borderWidth = ta.getDimensionPixelSize(4, borderWidth);

        this.highlightColor = ta.getColor(5, highlightColor);
        this.style = ta.getInt(8, style);
        this.cornerRadius = ta.getDimensionPixelOffset(6, cornerRadius);

        this.focusColor = ta.getColor(7, focusColor);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Style 0 draws border and focus, style 1 draws underlines; any other value draws only the
        // dots.
        switch (style) {
            case 0:
                this.drawBorder(canvas);
                this.drawFocus(canvas, cursorPosition);
                break;
            case 1:
                this.drawUnderlines(canvas);
                break;
            default:
                break;
        }
        // super.onDraw is never called, so the EditText's own text is not drawn.
        this.drawDots(canvas);
    }

    /**
     * 防止选择EdiText的内容
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // A collapsed cursor is moved to the end; a range selection passes through unchanged.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        this.viewHeight = height;
        this.viewWidth = width;
        // Integer division, so leftover pixels stay at the right; width 605 with 6 slots gives
        // itemWidth 100, while the border still spans all 605.
        this.itemWidth = width / maxLength;

        // Integer division before the float store: 600/6/2 gives 50.
        this.dotStartX = width / maxLength / 2;
        this.centerY = height / 2;

        // The two extra slots in the divisor keep underlines shorter than a slot: 600/(6+2) gives
        // 75 versus itemWidth 100.
        this.underlineLength = width / (maxLength + 2);
        this.borderRect.set(0, 0, this.viewWidth, this.viewHeight);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // The cursor lands after the edit. Typing a third character (start 2, lengthAfter 1) gives
        // 3; deleting it (start 2, lengthAfter 0) gives 2.
        cursorPosition = start + lengthAfter;
        passwordLength = text.toString().length();

        // The check runs on every change that leaves the text full, so replacing a character while
        // full reports again.
        if (expectedPassword != null && passwordLength == maxLength) {
            if (TextUtils.equals(expectedPassword, getPasswordString())) {
                passwordListener.onPasswordMatched(getPasswordString());
            } else {
                passwordListener.onPasswordMismatch();
            }
        }

        // Redraws dots and focus for the new text.
        invalidate();
    }

    /**
     * onPasswordMatched receives the trimmed input.
     */
    public interface PasswordListener {
        void onPasswordMatched(String psd);

        void onPasswordMismatch();
    }
}
