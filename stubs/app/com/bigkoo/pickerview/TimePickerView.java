/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview 3.x, not served): wheels for the year,
 * month and day, each value followed by its label, within the range given (the caller sets range and labels; its
 * type, centre-label and divider settings change nothing); 确定, or returnData(), gives the chosen date (kept
 * within the range) to the listener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};

    private OnTimeSelectListener timeSelectListener;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private String[] labels;
    private NumberPicker[] pickers = new NumberPicker[3];

    public TimePickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, null, 0, 0);
        timeSelectListener = builder.timeSelectListener;
        date = builder.date;
        startDate = builder.startDate;
        endDate = builder.endDate;
        labels = builder.labels;
        for (int i = 0; i < 3; i++) {
            pickers[i] = addWheel();
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    readWheels();
                    showDate();
                }
            });
        }
        showDate();
    }

    /** 各列的取值范围随年、月变化（如每月天数） */
    private void showDate() {
        for (int i = 0; i < 3; i++) {
            int min = i == 0 ? startDate.get(Calendar.YEAR) : date.getActualMinimum(FIELDS[i]);
            int max = i == 0 ? endDate.get(Calendar.YEAR) : date.getActualMaximum(FIELDS[i]);
            int offset = i == 1 ? 1 : 0;
            String[] items = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                items[v - min] = (v + offset) + labels[i];
            }
            setWheelItems(pickers[i], items);
            pickers[i].setValue(Math.max(0, Math.min(date.get(FIELDS[i]) - min, max - min)));
        }
    }

    private void readWheels() {
        Calendar picked = (Calendar) date.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 2; i++) {
            int min = i == 0 ? startDate.get(Calendar.YEAR) : date.getActualMinimum(FIELDS[i]);
            picked.set(FIELDS[i], min + pickers[i].getValue());
        }
        int day = 1 + pickers[2].getValue();
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        date = picked;
    }

    @Override
    public void returnData() {
        if (timeSelectListener != null) {
            readWheels();
            Date picked = date.getTime();
            if (picked.before(startDate.getTime())) {
                picked = startDate.getTime();
            } else if (picked.after(endDate.getTime())) {
                picked = endDate.getTime();
            }
            timeSelectListener.onTimeSelect(picked, clickView);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private Context context;
        private OnTimeSelectListener timeSelectListener;
        private Calendar date = Calendar.getInstance();
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes;
        private CustomListener customListener;
        private String[] labels;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /** The wheels are always year, month and day. */
        public Builder setType(boolean[] type) {
            return this;
        }

        /** Only the year, month and day labels are shown, after each value. */
        public Builder setLabel(String label_year, String label_month, String label_day, String label_hours,
                                String label_mins, String label_seconds) {
            this.labels = new String[]{label_year, label_month, label_day};
            return this;
        }

        /** The labels always follow the values. */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        /** Not drawn (NumberPicker has no setting for it). */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
