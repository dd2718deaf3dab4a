package com.android.xinshike.http.observer;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.android.xinshike.http.ApiException;
import com.android.xinshike.ui.dialog.ProgressDialog;

import java.io.IOException;

import rx.Subscriber;

/**
 * The subscriber of every request: shows the loading dialog while it runs when asked, tells the
 * user of an error, and calls onAfter when the request has ended either way.
 */
public class ProgressSubscriber<T> extends Subscriber<T> {

    protected Context context;
    private boolean showDialog;
    private ProgressDialog dialog;

    public ProgressSubscriber(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        // The dialog appears only for a FragmentActivity context. With any other context, dialog
        // stays null and dismissDialog does nothing.
        if (showDialog && context instanceof FragmentActivity) {
            dialog = new ProgressDialog();
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(dialog, "progress").commitAllowingStateLoss();
        }
    }

    /**
     * Empty on purpose; subclasses handle the result.
     */
    @Override
    public void onNext(T t) {
    }

    @Override
    public void onCompleted() {
        dismissDialog();
        onAfter();
    }

    @Override
    public void onError(Throwable e) {
        // Dismissed before the toast, so the dialog does not outlive a failed request.
        dismissDialog();
        if (e instanceof ApiException) {
            apiError((ApiException) e);
        } else if (e instanceof IOException) {
            Toast.makeText(context, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            // String.valueOf turns a null message into the text "null" instead of passing null.
            Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
        }
        // Runs after every error as well as after completion, so onAfter sees both outcomes.
        onAfter();
    }

    /** An answer with a status other than 200; its message is shown. */
    public void apiError(ApiException e) {
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /** Runs once the request has ended, after success or error. */
    public void onAfter() {
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            // Cleared so that a second dismiss does nothing.
            dialog = null;
        }
    }
}
