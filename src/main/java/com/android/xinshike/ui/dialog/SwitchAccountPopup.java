/*
 * Builds a full-width, content-high popup from the dialog_switch_account layout and binds any
 * annotated views on it. It is made focusable and given a background so that touching outside it
 * can close it.
 */
package com.android.xinshike.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.android.xinshike.R;

public class SwitchAccountPopup extends PopupWindow {
    private final Context context;

    public SwitchAccountPopup(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_switch_account, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ButterKnife.bind(this, view);

        setupWindow();
    }

    private void setupWindow() {
        // An empty bitmap drawable gives the window a non-null background, which outside-touch
        // dismissal relies on in PopupWindow.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }
}
