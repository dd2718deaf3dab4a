package com.android.xinshike.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.xinshike.R;
import com.android.xinshike.ui.view.NestRecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The give-up reason dialog: a title, the reason list and two buttons, either of which closes it.
 * Nothing shows it yet; MyTaskFragment only holds a field of it.
 */
public class ReasonDialog extends BaseDialog {

    /**
     * BaseDialog's binding fills these fields after inflaterView returns. The bind throws if an id
     * is missing from dialog_reason.
     */
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.rv)
    NestRecyclerView mRv;
    @BindView(R.id.tvLeft)
    TextView mTvLeft;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tvRight)
    TextView mTvRight;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reason, container, false);
    }

    /**
     * Both buttons only close the dialog; neither reports anything.
     */
    @OnClick({R.id.tvLeft, R.id.tvRight})
    public void onClick(View v) {
        dismissAllowingStateLoss();
    }
}
