/*
 * A one-button notice built by newInstance, which stores the title, content and button text in the
 * arguments so they survive the fragment being recreated. inflaterView reads them back. The title
 * row is hidden when its text is empty, and the button calls the listener, if one is set, before
 * closing the dialog.
 */
package com.android.xinshike.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.xinshike.R;
import com.android.xinshike.interfaces.OnButtonClick;
import com.android.xinshike.util.StringUtils;

/**
 * A notice with one button, from the arguments "title", "content" and "ok". The button tells the
 * listener and closes the notice.
 */
public class NoticeDialog extends BaseDialog {

    private OnButtonClick okListener;

    /**
     * The context is not used; only the three strings go into the arguments.
     */
    public static NoticeDialog newInstance(Context context, String title, String content, String ok) {
        NoticeDialog dialog = new NoticeDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("ok", ok);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The listener is a plain field, not an argument, so it must be set again after the fragment
     * is recreated.
     */
    public void setOkListener(OnButtonClick okListener) {
        this.okListener = okListener;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notice, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        String title = getArguments().getString("title");
        // GONE rather than INVISIBLE, so an empty title gives up its space and the content moves
        // up.
        tvTitle.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        ((TextView) view.findViewById(R.id.tvContent)).setText(getArguments().getString("content"));
        TextView tvOk = (TextView) view.findViewById(R.id.tvOk);
        tvOk.setText(getArguments().getString("ok"));
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onOK();
                }
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
