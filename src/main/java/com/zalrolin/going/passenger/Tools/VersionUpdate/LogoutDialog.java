/*
 * A two-button confirmation dialog built from a custom layout. Each button reports its result
 * through the ChoiceListener given to the constructor and then cancels the dialog. The views are
 * inflated in the constructor, so the setters work right after construction. They return the
 * dialog itself, so calls can be chained before show().
 */
package com.zalrolin.going.passenger.Tools.VersionUpdate;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrolin.going.passenger.R;

public class LogoutDialog extends Dialog {
    private TextView titleView,contentView,okView,cancelView;
    ChoiceListener listener;

    /**
     * The listener is called without a null check, so it must not be null.
     */
    public LogoutDialog(Context context,ChoiceListener listener) {
        super(context, R.style.customDialog);
        this.listener=listener;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_logout,null);
        okView=view.findViewById(R.id.tv_ok);
        cancelView=view.findViewById(R.id.tv_cancel);
        contentView=view.findViewById(R.id.tv_content);
        titleView=view.findViewById(R.id.tv_title);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                      // 1 means OK; the listener runs before cancel(), while the dialog is still
                      // showing.
                      listener.onChoice(1);
                      LogoutDialog.this.cancel();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 means cancel. Dismissing with the back key calls cancel() without reaching the
                // listener.
                listener.onChoice(0);
                LogoutDialog.this.cancel();
            }
        });
        // The inflated view becomes the whole dialog content; the custom style supplies the window
        // look.
        super.setContentView(view);
    }

    /**
     *
     * 设置提示内容
     * @param content 提示内容
     *
     */
    public LogoutDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    /**
     * 设置标题
     */
    public LogoutDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public LogoutDialog setOkText(String title) {
        okView.setText(title);
        return this;
    }
    public LogoutDialog setCancelText(String title) {
        cancelView.setText(title);
        return this;
    }
}
