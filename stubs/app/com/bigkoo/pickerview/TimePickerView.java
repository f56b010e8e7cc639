/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview 3.x, not served): wheels for the year,
 * month, day, hour, minute and second that setType switches on, within the range given; 确定, or returnData(),
 * gives the chosen date (kept within the range) to the listener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
            Calendar.MINUTE, Calendar.SECOND};

    private OnTimeSelectListener timeSelectListener;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private String[] labels;
    private boolean isCenterLabel;
    private NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, null, false,
                builder.textColorCenter, builder.textSizeContent);
        timeSelectListener = builder.timeSelectListener;
        date = builder.date;
        startDate = builder.startDate;
        endDate = builder.endDate;
        labels = builder.labels;
        isCenterLabel = builder.isCenterLabel;
        for (int i = 0; i < 6; i++) {
            if (builder.type[i]) {
                pickers[i] = addWheel();
                if (isCenterLabel) {
                    TextView label = new TextView(context);
                    label.setText(labels[i]);
                    wheels.addView(label);
                }
                pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        readWheels();
                        showDate();
                    }
                });
            }
        }
        showDate();
    }

    /** 各列的取值范围随年、月变化（如每月天数） */
    private void showDate() {
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) {
                continue;
            }
            int min = i == 0 ? startDate.get(Calendar.YEAR) : date.getActualMinimum(FIELDS[i]);
            int max = i == 0 ? endDate.get(Calendar.YEAR) : date.getActualMaximum(FIELDS[i]);
            int offset = i == 1 ? 1 : 0;
            String[] items = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                items[v - min] = (v + offset) + (isCenterLabel ? "" : labels[i]);
            }
            setWheelItems(pickers[i], items);
            pickers[i].setValue(Math.max(0, Math.min(date.get(FIELDS[i]) - min, max - min)));
        }
    }

    private void readWheels() {
        Calendar picked = (Calendar) date.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null && i != 2) {
                int min = i == 0 ? startDate.get(Calendar.YEAR) : date.getActualMinimum(FIELDS[i]);
                picked.set(FIELDS[i], min + pickers[i].getValue());
            }
        }
        int day = date.get(Calendar.DAY_OF_MONTH);
        if (pickers[2] != null) {
            day = 1 + pickers[2].getValue();
        }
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
        private boolean[] type = new boolean[]{true, true, true, true, true, true};
        private String[] labels = new String[]{"年", "月", "日", "时", "分", "秒"};
        private boolean isCenterLabel = true;
        private int dividerColor = 0xFFd5d5d5;
        private int textColorCenter = 0xFF2a2a2a;
        private int textSizeContent = 18;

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

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String label_year, String label_month, String label_day, String label_hours,
                                String label_mins, String label_seconds) {
            this.labels = new String[]{label_year, label_month, label_day, label_hours, label_mins, label_seconds};
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public TimePickerView build() {
            if (startDate == null) {
                startDate = Calendar.getInstance();
                startDate.set(1900, 0, 1);
            }
            if (endDate == null) {
                endDate = Calendar.getInstance();
                endDate.set(2100, 11, 31);
            }
            return new TimePickerView(this);
        }
    }
}
