/*
 * Shows the update download's progress by listening to DownloadRegistry while the dialog is
 * started; each report either moves the bar or, for any status other than downloading, closes the
 * dialog.
 */
package com.android.xinshike.service.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.xinshike.R;
import com.android.xinshike.ui.dialog.BaseDialog;

/**
 * Shows how far the update download has come, and closes when it ends.
 */
public class DownloadProgessDialog extends BaseDialog implements DownloadRegistry.OnProgressListener {

    private ProgressBar progressBar;
    private TextView tvProgress;

    public static DownloadProgessDialog newInstance() {
        return new DownloadProgessDialog();
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The user cannot dismiss it, so only a report with an end status closes it.
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_download, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tvProgress = (TextView) view.findViewById(R.id.tvProgress);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DownloadRegistry.getInstance().addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering on stop keeps the registry from holding and updating a dialog that is no
        // longer shown.
        DownloadRegistry.getInstance().removeListener(this);
    }

    @Override
    public void onProgress(DownloadModel model) {
        if (model.getStatus() == DownloadModel.STATUS_DOWNLOADING) {
            // Percent from bytes: current 512000 of total 2048000 gives 25, and with no known
            // total it shows 0, which avoids a division by zero.
            int percent = model.getTotal() > 0 ? (int) (model.getCurrent() * 100 / model.getTotal()) : 0;
            progressBar.setProgress(percent);
            tvProgress.setText("正在下载 " + percent + "%");
        } else {
            dismissAllowingStateLoss();
        }
    }
}
