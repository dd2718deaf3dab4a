/*
 * Hosts the login screen. A ViewFlipper holds the step pages, and each step is built around one
 * shared LoginPresenter. The activity serves as that presenter's LoginView, handling loading,
 * navigation and the send-code countdown. Pressing back first returns from any later child to
 * child 0, and only leaves from there. The WeChat and QQ buttons hand the activity to the
 * presenter for third-party login.
 */
package com.android.xinshike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.android.xinshike.R;
import com.android.xinshike.callback.LoginView;
import com.android.xinshike.presenter.LoginPresenter;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.dialog.ProgressDialog;
import com.android.xinshike.ui.step.ForgetStep;
import com.android.xinshike.ui.step.LoginStep;
import com.android.xinshike.ui.step.RegisterStep;
import com.android.xinshike.ui.view.HeadBar;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements LoginView {


    @BindView(R.id.headbar)
    public HeadBar mHeadBar;
    @BindView(R.id.vp)
    public ViewFlipper mVp;
    /**
     * Created in initData and shared by all three steps, then detached in onDestroy.
     */
    private LoginPresenter presenter;
    /**
     * Stays null until the first showLoading finds or creates it by the tag "loading", which is
     * why dismissLoading checks it.
     */
    private ProgressDialog loadingDialog;
    LoginStep loginStep;
    ForgetStep forgetStep;
    RegisterStep registerStep;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unhooks this activity from the presenter once it is destroyed.
        presenter.detachView();
    }

    @Override
    protected void initData() {
        // The presenter must exist before the steps, because each step constructor receives it.
        presenter = new LoginPresenter(this);
        loginStep = new LoginStep(this, presenter);
        forgetStep = new ForgetStep(this, presenter);
        registerStep = new RegisterStep(this, presenter);
    }

    @Override
    protected void initView() {
        mHeadBar.initTitle("登陆");
        findViewById(R.id.ivWx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loginWeChat(LoginActivity.this);
            }
        });
        findViewById(R.id.ivQQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loginQQ(LoginActivity.this);
            }
        });
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            // The state-loss variant does not throw when the activity state has already been
            // saved, for example when loading ends in the background.
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Any child after the first counts as a sub-page, so back returns to child 0 and restores
        // the login title instead of leaving.
        if (mVp.getDisplayedChild() > 0) {
            mVp.setDisplayedChild(0);
            mHeadBar.initTitle("登陆");
        } else {
            // On child 0 the activity exits by starting TransParentActivity with action "finish"
            // and FLAG_ACTIVITY_CLEAR_TOP, which clears activities above that one if it is already
            // in the task, and then finishes itself.
            Bundle bundle = new Bundle();
            bundle.putString("action", "finish");
            Intent intent = new Intent(this, TransParentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();

        }
    }

    @Override
    public void openMainFromLogin() {
        openActivity(MainActivity.class);
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = findOrCreateFragment("loading", ProgressDialog.class);
        }
        // Showing an already added dialog again would add the same fragment twice. The show is
        // carried out at once, so a second call right after it sees the dialog added.
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "loading");
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void goToBindPhone() {
        Bundle bundle = new Bundle();
        bundle.putString("source", "login");
        openActivity(BindPhoneActivity.class, bundle);
    }

    int countdownSeconds = 60;

    @Override
    public void tickCountdown() {
        // The countdown goes to whichever step is shown: child 2 messages registerStep's
        // codeTimer, and every other child messages forgetStep's. The what field carries the
        // starting seconds, 60.
        if (mVp.getDisplayedChild() == 2) {
            Message message = registerStep.codeTimer.obtainMessage();
            message.what = countdownSeconds;
            message.sendToTarget();
        } else {
            Message message = forgetStep.codeTimer.obtainMessage();
            message.what = countdownSeconds;
            message.sendToTarget();
        }
    }

    @Override
    public void openMain() {
        openActivity(MainActivity.class);
    }
}
