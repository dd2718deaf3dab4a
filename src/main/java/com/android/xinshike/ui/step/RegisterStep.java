/*
 * Runs the register page. ButterKnife binds the phone, code and password fields with their icons
 * and sends clicks to onClick. When isRepeatClick reports true, the click is dropped. Otherwise a
 * click clears a field, flips masking, asks for a code, returns to the sign-in page, or submits.
 * Submitting runs validateForm, then passes phone, password and code to presenter.register. Each
 * failed check shows a toast through the shared activity.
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

public class RegisterStep extends BaseStep {
    @BindView(R.id.tvPhone3)
    EditText mTvPhone3;
    @BindView(R.id.ivClearAccount3)
    ImageView mIvClearAccount3;
    @BindView(R.id.tvCode3)
    EditText mTvCode3;
    @BindView(R.id.tvSendCode3)
    TextView mTvSendCode3;
    @BindView(R.id.tvLoginAtOnce)
    TextView mTvLoginAtOnce;
    @BindView(R.id.tvPassword3)
    EditText mTvPassword3;
    @BindView(R.id.ivClearPwd3)
    ImageView mIvClearPwd3;
    @BindView(R.id.ivEye3)
    ImageView mIvEye3;

    /**
     * Starts as the closed-eye icon and flips on each eye click, apart from the field's input
     * type.
     */
    int eyeIconRes = R.mipmap.icon_eye_close;
    private LoginPresenter presenter;
    /**
     * Built in init around mTvSendCode3, so the views must be bound before init runs. It is public
     * so code outside this class can reach it.
     */
    public BindPhoneActivity.CountdownHandler codeTimer;

    public RegisterStep(LoginActivity activity, LoginPresenter presenter) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    protected void init() {
        codeTimer = new BindPhoneActivity.CountdownHandler(mTvSendCode3);
    }

    @OnClick({R.id.ivClearAccount3, R.id.tvSendCode3, R.id.tvLoginAtOnce, R.id.ivClearPwd3, R.id.ivEye3, R.id.tvRegister})
    public void onClick(View view) {
        // The guard covers every button in this handler, including the link back to sign-in.
        if (isRepeatClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.ivClearAccount3:
                mTvPhone3.setText("");
                break;
            // Shows child 0 of the activity's mVp, the page that LoginStep leaves from, and sets
            // the matching header title.
            case R.id.tvLoginAtOnce:
                ((LoginActivity) activity).mVp.setDisplayedChild(0);
                ((LoginActivity) activity).mHeadBar.initTitle("登陆");
                break;
            case R.id.ivClearPwd3:
                mTvPassword3.setText("");
                break;
            case R.id.tvRegister:
                // The fields are read at submit time. When validation fails, the presenter is not
                // called.
                if (validateForm()) {
                    presenter.register(activity, mTvPhone3.getText().toString(), mTvPassword3.getText().toString(), mTvCode3.getText().toString());
                }
                break;
            case R.id.ivEye3:
                if (eyeIconRes == R.mipmap.icon_eye_close) {
                    eyeIconRes = R.mipmap.icon_eye_open;
                } else {
                    eyeIconRes = R.mipmap.icon_eye_close;
                }
                // Any type other than the masked one is treated as visible and switches to masked.
                if (mTvPassword3.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
                    mTvPassword3.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    mTvPassword3.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                mIvEye3.setImageResource(eyeIconRes);
                // Puts the cursor after the last character, because changing the input type can
                // move it.
                mTvPassword3.setSelection(mTvPassword3.getText().length());
                break;
            case R.id.tvSendCode3:
                // A failed phone check returns before the presenter is asked to send a code.
                if (!StringUtils.isPhone(mTvPhone3.getText().toString())) {
                    activity.showToast("请输入手机号码");
                    return;
                }

                presenter.sendCode(activity, mTvPhone3.getText().toString());
                break;
        }
    }

    /**
     * Checks phone, then password, then code, and stops at the first failure with one toast. The
     * code needs at least six characters: "12345" fails, while "123456" passes.
     */
    private boolean validateForm() {
        if (!StringUtils.isPhone(mTvPhone3.getText().toString())) {
            activity.showToast("请输入手机号码");
            return false;
        }

        if (StringUtils.isEmpty(mTvPassword3.getText().toString())) {
            activity.showToast("请输入密码");
            return false;
        }

        if (StringUtils.isEmpty(mTvCode3.getText().toString()) || mTvCode3.getText().length() < 6) {
            activity.showToast("请输入6位验证码");
            return false;
        }

        return true;
    }
}
