/*
 * Shows a NoticeDialog on the activity behind the given context as a fragment tagged "notice",
 * then attaches the OK listener. The context must be an AppCompatActivity, or the cast throws
 * ClassCastException.
 */
package com.android.xinshike.util;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.android.xinshike.interfaces.OnButtonClick;
import com.android.xinshike.ui.dialog.NoticeDialog;

public class DialogUtil {
    public static void createDialog(Context context, String title, String content, String okStr, OnButtonClick listener){
        NoticeDialog noticeDialog = NoticeDialog.newInstance(context, title, content, okStr);
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(noticeDialog, "notice");
        // This commits even after the activity has saved its state, instead of throwing, but then
        // the dialog may not survive a restore.
        transaction.commitAllowingStateLoss();
        noticeDialog.setOkListener(listener);
    }
}
