/* Stand-in for Android-PickerView's IPickerViewData (com.bigkoo.pickerview 3.x, not served): the text a picker row shows. */
package com.bigkoo.pickerview.model;

/**
 * 选择器的数据项
 */
public interface IPickerViewData {
    String getPickerViewText();
}
