package com.android.xinshike.ui.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.xinshike.R;
import com.android.xinshike.ui.adapter.BaseRecyclerAdapter;
import com.android.xinshike.ui.adapter.BaseViewHolder;
import com.android.xinshike.ui.view.NestRecyclerView;

import java.util.Arrays;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Asks for a reason, one of the arguments' "reasons" under "title". The right button tells the
 * listener the reason chosen; the left one closes the dialog.
 */
public class ReasonDialog extends BaseDialog {

    public interface OnReasonListener {
        void onReason(String reason);
    }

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

    private OnReasonListener listener;
    private int chosen;

    public void setOnReasonListener(OnReasonListener listener) {
        this.listener = listener;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reason, container, false);
    }

    @Override
    protected void init() {
        mTvTitle.setText(getArguments().getString("title"));
        final String[] reasons = getArguments().getStringArray("reasons");
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        final BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(R.layout.item_reason, Arrays.asList(reasons)) {
            @Override
            protected void convert(BaseViewHolder helper, int position) {
                helper.setText(R.id.tvReason, getItem(position))
                        .setVisibility(R.id.ivHook, position == chosen ? View.VISIBLE : View.INVISIBLE);
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                chosen = position;
                adapter.notifyDataSetChanged();
            }
        });
        mRv.setAdapter(adapter);
    }

    @OnClick({R.id.tvLeft, R.id.tvRight})
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight && listener != null) {
            listener.onReason(getArguments().getStringArray("reasons")[chosen]);
        }
        dismissAllowingStateLoss();
    }
}
