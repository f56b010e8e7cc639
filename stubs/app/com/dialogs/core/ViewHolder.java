/* Stand-in for com.dialogs.core's ViewHolder (a dialog library, not served): holds the view a HolderDialog shows. */
package com.dialogs.core;

import android.view.View;

/**
 * 对话框内容的holder
 */
public class ViewHolder {

    private View contentView;

    public ViewHolder(View contentView) {
        this.contentView = contentView;
    }

    public View getView() {
        return contentView;
    }
}
