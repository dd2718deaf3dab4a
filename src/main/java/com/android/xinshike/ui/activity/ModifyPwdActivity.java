/*
 * Resets a password by phone. The user enters a phone number, an SMS code and a new password, and
 * sendCode and forgetPassword go through ForgetPwdPresenter. The ControlView callbacks either
 * finish the screen (showEmpty) or start a 60-second countdown on the send-code label (showError).
 * Text watchers show each clear icon only while its field has text, and the eye icon toggles
 * password visibility. The countdown runs on a static Handler that holds the label weakly, and
 * onDestroy cancels its pending ticks.
 */
package com.android.xinshike.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.xinshike.R;
import com.android.xinshike.callback.ControlView;
import com.android.xinshike.presenter.ForgetPwdPresenter;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.dialog.SimpleAlertDialog;
import com.android.xinshike.ui.view.HeadBar;
import com.android.xinshike.util.StringUtils;

import java.lang.ref.WeakReference;

/**
 * 忘记密码
 */
public class ModifyPwdActivity extends BaseActivity implements ControlView {

    @BindView(R.id.headbar)
    HeadBar mHeadbar;
    @BindView(R.id.tvPhone2)
    EditText mTvPhone2;//手机号
    @BindView(R.id.ivClearAccount2)
    ImageView mIvClearAccount2;//清除账号
    @BindView(R.id.tvCode2)
    EditText mTvCode2;//验证码
    @BindView(R.id.tvSendCode2)
    TextView mTvSendCode2;//获取验证码
    @BindView(R.id.tvPassword2)
    EditText mTvPassword2;//密码
    @BindView(R.id.ivClearPwd2)
    ImageView mIvClearPwd2;//清除密码
    @BindView(R.id.ivEye2)
    ImageView mIvEye2;//可见性
    private ForgetPwdPresenter presenter;
    /**
     * Starting value of the countdown in seconds; each tick takes one second.
     */
    int countdownSeconds = 60;
    /**
     * Tracks which eye icon is shown. It is flipped separately from the input type on each eye
     * click.
     */
    int eyeIconRes = R.mipmap.icon_eye_close;
    private CountdownHandler countdownHandler;
    private SimpleAlertDialog alertDialog;
    /**
     * The "source" intent extra; when it equals "login", the back arrow reopens LoginActivity.
     */
    String source;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_modify_pwd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // A null token removes every pending countdown message, which ends the self-rescheduling
        // chain once the activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initData() {
        countdownHandler = new CountdownHandler(mTvSendCode2);
        presenter = new ForgetPwdPresenter(this);
        source = getIntent().getStringExtra("source");
        mTvPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift as text comes and goes.
                if (charSequence.length() > 0) mIvClearPwd2.setVisibility(View.VISIBLE);
                else mIvClearPwd2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mTvPhone2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) mIvClearAccount2.setVisibility(View.VISIBLE);
                else mIvClearAccount2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initView() {
        mHeadbar.initTitle("修改密码");
        mHeadbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling equals on the constant copes with a missing extra; in either case the
                // screen finishes.
                if ("login".equals(source)) openActivity(LoginActivity.class);
                finish();
            }
        }, R.mipmap.icon_back);
    }

    /**
     * Checks run in order and only the first failure gets a toast: phone format, then a non-empty
     * password, then a code of at least 6 characters. For example, a valid phone, password "a" and
     * code "12345" fail only the code check, while a 7-character code passes.
     */
    private boolean validateInputs() {
        if (!StringUtils.isPhone(mTvPhone2.getText().toString()))
            showToast("请输入手机号码");
        else if (StringUtils.isEmpty(mTvPassword2.getText().toString()))
            showToast("请输入密码");

        else if (StringUtils.isEmpty(mTvCode2.getText().toString()) || mTvCode2.getText().length()<6)
            showToast("请输入6位验证码");

        else return true;
        return false;
    }

    @OnClick({R.id.ivClearAccount2, R.id.ivClearPwd2, R.id.ivEye2, R.id.tvSendCode2, R.id.tvCommit})
    public void onClick(View view) {
        // Drops the click when isFastClick() reports one, before any branch runs.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.ivClearAccount2:
                mTvPhone2.setText("");
                break;
            case R.id.ivClearPwd2:
                mTvPassword2.setText("");
                break;
            case R.id.ivEye2:
                if (eyeIconRes == R.mipmap.icon_eye_close)
                    eyeIconRes = R.mipmap.icon_eye_open;
                else eyeIconRes = R.mipmap.icon_eye_close;
                // The field counts as hidden only when its type is exactly text|password. Any
                // other type is switched to that, and the icon is flipped independently of this
                // test.
                if (mTvPassword2.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    mTvPassword2.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    mTvPassword2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                mIvEye2.setImageResource(eyeIconRes);
                //将光标移至文字末尾
                Editable password = mTvPassword2.getText();
                Selection.setSelection(password, password.length());
                break;
            case R.id.tvCommit:
                // forgetPassword is called only after validateInputs passes, and it receives the
                // raw field texts.
                if (validateInputs())
                    presenter.forgetPassword(this, mTvPhone2.getText().toString(), mTvPassword2.getText().toString(), mTvCode2.getText().toString());
                break;
            case R.id.tvSendCode2:
                // Only the phone is checked before a code is requested. Disabling the label and
                // starting the countdown happen in showError, not here.
                if (!StringUtils.isPhone(mTvPhone2.getText().toString())) {
                    showToast("请输入手机号码");
                    return;
                }
                presenter.sendCode(this, mTvPhone2.getText().toString());
                break;
        }
    }

    @Override
    public void showEmpty() {
        // Shows a success toast and closes the screen.
        showToast("修改成功");
        finish();
    }

    @Override
    public void showError() {
        // The label stays disabled while it counts down; the countdown enables it at 0.
        mTvSendCode2.setEnabled(false);
        Message message = countdownHandler.obtainMessage();
        message.what = countdownSeconds;
        message.sendToTarget();
    }

    /**
     * Static, with a WeakReference, so pending delayed messages do not keep the label alive. If
     * the label has been collected, the message is dropped and the chain stops.
     */
    public static class CountdownHandler extends Handler {
        WeakReference<TextView> textViewRef;

        public CountdownHandler(TextView textView) {
            textViewRef = new WeakReference<>(textView);
        }

        @Override
        public void handleMessage(Message msg) {
            TextView textView = textViewRef.get();
            if (textView != null) {
                // Example: what 60 shows "60S" and posts 59 one second later, and so on down to 1
                // showing "1S". Then 0 restores the prompt text and re-enables the label, about 60
                // seconds in all.
                if (msg.what > 0) {
                    textView.setText(msg.what + "S");
                    Message message = this.obtainMessage();
                    message.what = msg.what - 1;
                    this.sendMessageDelayed(message, 1000);
                } else {
                    textView.setText("发送验证码");
                    textView.setEnabled(true);
                }
            }
        }
    }
}
