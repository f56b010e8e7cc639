/*
 * Stand-in for com.dialogs.core's HolderDialog (a dialog library, not served): a dialog at the bottom of the screen,
 * full width, showing the holder's view; cancelable by back and by a touch outside when set so, and as tall as the
 * screen when expanded.
 */
package com.dialogs.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 以holder的视图为内容的对话框
 */
public class HolderDialog {

    private Dialog dialog;
    private View contentView;

    private HolderDialog(Builder builder) {
        contentView = builder.holder.getView();
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                builder.expanded ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static Builder newDialog(Context context) {
        return new Builder(context);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public static class Builder {
        private Context context;
        private ViewHolder holder;
        private boolean cancelable = true;
        private boolean expanded;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setContentHolder(ViewHolder holder) {
            this.holder = holder;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setExpanded(boolean expanded) {
            this.expanded = expanded;
            return this;
        }

        public HolderDialog create() {
            return new HolderDialog(this);
        }
    }
}
