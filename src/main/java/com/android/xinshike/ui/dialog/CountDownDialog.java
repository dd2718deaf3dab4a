/*
 * A dialog that shows a seconds count, which its owner pushes in through showSeconds.
 */
package com.android.xinshike.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.xinshike.R;

/**
 * Tells the user how many seconds are left before the next screenshot may be picked.
 */
public class CountDownDialog extends BaseDialog {

    private TextView tvSeconds;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_countdown, container, false);
        tvSeconds = (TextView) view.findViewById(R.id.tvSeconds);
        return view;
    }

    public void showSeconds(String seconds) {
        // tvSeconds is set only when the view is inflated, so calls made before the dialog is
        // shown are dropped instead of failing.
        if (tvSeconds != null) {
            tvSeconds.setText(seconds);
        }
    }
}
