/*
 * Supplies the content view for a BaseDialog subclass by inflating the dialog_progress layout;
 * passing false leaves attaching it to container to the caller.
 */
package com.android.xinshike.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.xinshike.R;

public class ProgressDialog extends BaseDialog {

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_progress, container, false);
    }

}
