/*
 * Shows a configurable alert whose title, message or text-input hint, and button labels come from
 * the arguments Bundle that init reads. Clicking the left button only dismisses the dialog. The
 * right button first notifies an OnButtonClick listener and then dismisses; that listener is
 * either set explicitly or taken from the host context on attach. Once the views exist, callers
 * can read typed text with getInputContent and change the content or the number of buttons.
 */
package com.android.xinshike.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.xinshike.R;
import com.android.xinshike.interfaces.OnButtonClick;
import com.android.xinshike.util.StringUtils;

public class SimpleAlertDialog extends BaseDialog {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.tvLeft)
    TextView mTvLeft;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tvRight)
    TextView mTvRight;

    private OnButtonClick buttonClickListener;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_alert, container, false);
    }

    public void setButtonClickListener(OnButtonClick buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    @Override
    protected void init() {
        // Requires an arguments Bundle, since getArguments() is dereferenced directly; an absent
        // key reads as null and is handled by the empty checks below.
        String title = getArguments().getString("title");
        String content = getArguments().getString("content");
        String left = getArguments().getString("left");
        String right = getArguments().getString("right");
        String hint = getArguments().getString("edit");

        if (!StringUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(content)) {
            // Content is parsed as HTML markup here, unlike setContent, which sets it as plain
            // text.
            mTvContent.setText(Html.fromHtml(content));
        }

        // A non-empty edit hint switches to input mode: the text field replaces the message, so
        // any content set above is not shown.
        if (!StringUtils.isEmpty(hint)) {
            etContent.setVisibility(View.VISIBLE);
            mTvContent.setVisibility(View.GONE);
            etContent.setHint(hint);
        } else {
            etContent.setVisibility(View.GONE);
            mTvContent.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(left)) {
            mTvLeft.setVisibility(View.GONE);
        } else {
            mTvLeft.setVisibility(View.VISIBLE);
            mTvLeft.setText(left);
        }

        if (StringUtils.isEmpty(right)) {
            mTvRight.setVisibility(View.GONE);
        } else {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(right);
        }
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setButtonMode(int mode) {//单按钮模式
        // Only mode 1 hides the right button and the divider; any other value, such as 0 or 2,
        // shows both.
        if (mode == 1) {
            mTvRight.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        } else {
            mTvRight.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tvLeft, R.id.tvRight})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                this.dismiss();
                break;
            case R.id.tvRight:
                // The listener runs before dismiss, so it can still call getInputContent while the
                // dialog is open.
                if (buttonClickListener != null) {
                    buttonClickListener.onOK();
                }
                this.dismiss();
                break;
        }
    }

    public String getInputContent() {
        return etContent.getText().toString();
    }

    @Override
    public void onAttach(Context context) {
        // If the host implements OnButtonClick, it replaces any listener passed earlier to
        // setButtonClickListener; a listener set after attach wins instead.
        super.onAttach(context);

        if (context instanceof OnButtonClick) {
            buttonClickListener = (OnButtonClick) context;
        }
    }
}
