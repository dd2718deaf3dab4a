/*
 * Shows a result screen whose message may arrive as HTML in the "msg" intent extra. It closes on
 * either button and asks, through a SwitchTabEvent on the default EventBus, which tab to show
 * next. The integer "type" extra is read once in initData, and it decides the submit button's
 * target tab.
 */
package com.android.xinshike.ui.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.xinshike.R;
import com.android.xinshike.event.SwitchTabEvent;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.view.HeadBar;
import com.android.xinshike.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class CommitSuccessActivity extends BaseActivity {

    @BindView(R.id.headbar)
    HeadBar mHeadbar;
    @BindView(R.id.tvMsg)
    TextView mTvMsg;
    int type;

    @Override
    protected void initData() {
        // The layout's own text is replaced only when msg is non-empty. A missing "type" extra
        // reads as 0.
        String msg  = getIntent().getStringExtra("msg");
        type =  getIntent().getIntExtra("type",0);
        if(!StringUtils.isEmpty(msg)){
            mTvMsg.setText(Html.fromHtml(msg));
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_commit_success_task);
    }

    @Override
    protected void initView() {
        mHeadbar.initTitle("任务详情");
        mHeadbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.icon_back);
    }

    @OnClick({R.id.btnSubmit, R.id.btnWatch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // finish is called before the post here, but it only marks the activity for
                // closing, so the event is still posted.
                finish();
                // Worked cases: type 2 posts tab 0; type 0, a missing extra, or a negative value
                // posts tab 1.
                if(type>0){
                    EventBus.getDefault().post(new SwitchTabEvent(0));
                }else {
                    EventBus.getDefault().post(new SwitchTabEvent(1));
                }
                break;
            case R.id.btnWatch:
                finish();
                EventBus.getDefault().post(new SwitchTabEvent(1));
                break;
        }
    }
}
