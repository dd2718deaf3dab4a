/*
 * Shows a fixed result screen with two buttons. Each button posts a SwitchTabEvent on the default
 * EventBus and then closes the activity, so whichever subscriber handles that event chooses the
 * tab to show. initLayout, initView and initData are the setup hooks; initData has nothing to load
 * here.
 */
package com.android.xinshike.ui.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.xinshike.R;
import com.android.xinshike.event.SwitchTabEvent;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.view.HeadBar;

import org.greenrobot.eventbus.EventBus;

public class CashSuccessActivity extends BaseActivity {

    @BindView(R.id.headbar)
    HeadBar mHeadbar;

    @Override
    protected void initData() {
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_commit_success_cash);
    }

    @Override
    protected void initView() {
        mHeadbar.initTitle("提现管理");
        // The back arrow only finishes the activity and posts no event, so it requests no tab
        // change.
        mHeadbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.icon_back);
    }

    @OnClick({R.id.btnContinue, R.id.btnPersonal})
    public void onClick(View view) {
        // Continue asks for tab 0 and personal asks for tab 3. The event is posted before finish
        // in both cases.
        switch (view.getId()) {
            case R.id.btnContinue:
                EventBus.getDefault().post(new SwitchTabEvent(0));
                finish();
                break;
            case R.id.btnPersonal:
                EventBus.getDefault().post(new SwitchTabEvent(3));
                finish();
                break;
        }
    }
}
