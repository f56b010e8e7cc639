/*
 * A Dialog showing a caller-chosen layout in a caller-chosen theme; the layout is set in onCreate,
 * when the dialog is first created, not in the constructor.
 */
package com.zalrolin.going.passenger.Ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

public class LayoutDialog extends Dialog {

    private Context context;
    private int layoutResId;

    public LayoutDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        // Keeps the keyboard hidden when the dialog opens and resizes the window when it does
        // appear, so input fields stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
