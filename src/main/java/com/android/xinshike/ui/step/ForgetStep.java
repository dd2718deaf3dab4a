/*
 * Runs the forgot-password page of the login screen. ButterKnife fills the phone, code and
 * new-password fields and sends their clicks to onClick. When isRepeatClick reports true, the
 * click is dropped; otherwise a click clears a field, flips password masking, asks for a code or
 * submits. Sending a code and submitting both check the phone with StringUtils.isPhone first, and
 * submitting also runs validateForm, so forgetPassword only gets a valid phone, a non-empty
 * password and a code of at least six characters. Each failure shows a toast through the shared
 * activity.
 */
package com.android.xinshike.ui.step;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.xinshike.R;
import com.android.xinshike.presenter.LoginPresenter;
import com.android.xinshike.ui.activity.BindPhoneActivity;
import com.android.xinshike.ui.activity.LoginActivity;
import com.android.xinshike.util.StringUtils;

public class ForgetStep extends BaseStep {

    private LoginPresenter presenter;
    @BindView(R.id.tvPhone2)
    EditText mTvPhone2;
    @BindView(R.id.ivClearAccount2)
    ImageView mIvClearAccount2;
    @BindView(R.id.tvCode2)
    EditText mTvCode2;
    @BindView(R.id.tvSendCode2)
    TextView mTvSendCode2;
    @BindView(R.id.tvPassword2)
    EditText mTvPassword2;
    @BindView(R.id.ivClearPwd2)
    ImageView mIvClearPwd2;
    @BindView(R.id.ivEye2)
    ImageView mIvEye2;
    /**
     * Starts as the closed-eye icon and flips on each eye click, apart from the field's input
     * type, so the two stay paired only while the layout starts the field masked.
     */
    int eyeIconRes = R.mipmap.icon_eye_close;
    /**
     * Built in init around mTvSendCode2, so the views must already be bound when init runs. It is
     * public so code outside this class can reach it.
     */
    public BindPhoneActivity.CountdownHandler codeTimer;

    public ForgetStep(LoginActivity activity, LoginPresenter presenter) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    protected void init() {
        codeTimer = new BindPhoneActivity.CountdownHandler(mTvSendCode2);
    }

    @OnClick({R.id.ivClearAccount2, R.id.tvSendCode2, R.id.ivClearPwd2, R.id.ivEye2, R.id.tvCommit})
    public void onClick(View view) {
        // The guard covers every button in this handler, so a quick second tap is ignored before
        // any case runs.
        if (isRepeatClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.ivClearAccount2:
                mTvPhone2.setText("");
                break;
            case R.id.ivClearPwd2:
                mTvPassword2.setText("");
                break;
            case R.id.tvCommit:
                // The three fields are read only at submit time, and nothing is sent when
                // validateForm has shown a toast.
                if (validateForm()){
                    presenter.forgetPassword(activity,mTvPhone2.getText().toString(),mTvPassword2.getText().toString(),mTvCode2.getText().toString());
                }
                break;
            case R.id.ivEye2:
                if (eyeIconRes == R.mipmap.icon_eye_close) {
                    eyeIconRes = R.mipmap.icon_eye_open;
                } else {
                    eyeIconRes = R.mipmap.icon_eye_close;
                }
                // Any type other than the masked one, including one carrying extra flags, counts as
                // visible and switches to masked.
                if (mTvPassword2.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
                    mTvPassword2.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    mTvPassword2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                mIvEye2.setImageResource(eyeIconRes);
                // Puts the cursor after the last character, because changing the input type can
                // move it.
                mTvPassword2.setSelection(mTvPassword2.getText().length());
                break;
            case R.id.tvSendCode2:
                // A failed phone check returns without calling the presenter. On success, the raw
                // field text is passed on unchanged.
                if (!StringUtils.isPhone(mTvPhone2.getText().toString())) {
                    activity.showToast("请输入手机号码");
                    return;
                }
                presenter.sendCode(activity, mTvPhone2.getText().toString());
                break;
        }
    }

    /**
     * Checks phone, then password, then code, and stops at the first failure with a single toast.
     * The code has only a lower bound: "12345" fails, while "123456" and "1234567" both pass.
     */
    private boolean validateForm() {
        if (!StringUtils.isPhone(mTvPhone2.getText().toString())) {
            activity.showToast("请输入手机号码");
            return false;
        }

        if (StringUtils.isEmpty(mTvPassword2.getText().toString())) {
            activity.showToast("请输入密码");
            return false;
        }

        if (StringUtils.isEmpty(mTvCode2.getText().toString()) || mTvCode2.getText().length() < 6) {
            activity.showToast("请输入6位验证码");
            return false;
        }

        return true;
    }
}
