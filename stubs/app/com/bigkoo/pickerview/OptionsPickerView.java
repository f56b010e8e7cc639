/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview 3.x, not served): one to three linked
 * wheels of options (the second and third lists follow the row chosen before them); 确定, or returnData(), gives
 * the chosen indices to the listener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件选择器
 */
public class OptionsPickerView<T> extends BasePickerView {

    private OnOptionsSelectListener optionsSelectListener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;
    private int option1;

    public OptionsPickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, builder.titleText,
                builder.textColorCenter, builder.textSizeContent);
        optionsSelectListener = builder.optionsSelectListener;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels.removeAllViews();
        wheel1 = addWheel();
        wheel2 = options2Items == null ? null : addWheel();
        wheel3 = options3Items == null ? null : addWheel();
        setWheelItems(wheel1, texts(options1Items));
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateLinkedWheels();
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateLinkedWheels();
                }
            });
        }
        setSelectOptions(option1);
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
        if (wheel1 != null) {
            wheel1.setValue(Math.max(0, Math.min(option1, wheel1.getMaxValue())));
            updateLinkedWheels();
        }
    }

    /** 第二、三列跟着前一列的选中项 */
    private void updateLinkedWheels() {
        int index1 = wheel1.getValue();
        if (wheel2 != null) {
            setWheelItems(wheel2, texts(index1 < options2Items.size() ? options2Items.get(index1) : null));
        }
        if (wheel3 != null) {
            List<List<T>> thirds = index1 < options3Items.size() ? options3Items.get(index1) : null;
            int index2 = wheel2 == null ? 0 : wheel2.getValue();
            setWheelItems(wheel3, texts(thirds != null && index2 < thirds.size() ? thirds.get(index2) : null));
        }
    }

    private String[] texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        return texts.toArray(new String[0]);
    }

    @Override
    public void returnData() {
        if (optionsSelectListener != null && wheel1 != null) {
            updateLinkedWheels();
            optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(),
                    wheel3 == null ? 0 : wheel3.getValue(), clickView);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private Context context;
        private OnOptionsSelectListener optionsSelectListener;
        private int layoutRes;
        private CustomListener customListener;
        private String titleText;
        private int textColorCenter;
        private int textSizeContent;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setTitleText(String textContentTitle) {
            this.titleText = textContentTitle;
            return this;
        }

        /** Always at the bottom: a centred dialog is not offered. */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public Builder setContentTextSize(int textSizeContent) {
            this.textSizeContent = textSizeContent;
            return this;
        }

        /** Not drawn (NumberPicker has no setting for it). */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        /** Not drawn (NumberPicker has no setting for it). */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
