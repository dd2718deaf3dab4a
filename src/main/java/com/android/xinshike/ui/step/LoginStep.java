/*
 * Runs the sign-in page. ButterKnife binds the phone and password fields with their clear and eye
 * icons, init sets up text watchers and the register link, and onClick handles every button. Login
 * runs validateForm, then passes phone and password to presenter.loginMobile. The register and
 * forgot-password links show children 2 and 1 of the activity's mVp and set the header title.
 * Together with RegisterStep's use of child 0, this fixes the page order: 0 sign-in, 1 forgot
 * password, 2 register.
 */
package com.android.xinshike.ui.step;

import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.xinshike.R;
import com.android.xinshike.presenter.LoginPresenter;
import com.android.xinshike.ui.activity.LoginActivity;
import com.android.xinshike.util.StringUtils;

public class LoginStep extends BaseStep {

    private LoginPresenter presenter;

    @BindView(R.id.tvPhone)
    EditText mTvPhone;
    @BindView(R.id.tvPassword)
    EditText mTvPassword;
    @BindView(R.id.tvLogin)
    TextView mTvLogin;
    @BindView(R.id.tvGotoRetister)
    TextView mTvGotoRetister;
    @BindView(R.id.ivClearAccount)
    ImageView mIvClearAccount;
    @BindView(R.id.ivClearPwd)
    ImageView mIvClearPwd;
    @BindView(R.id.ivEye)
    ImageView mIvEye;
    /**
     * Set in init to the closed-eye icon and flipped on each eye click, apart from the field's
     * input type.
     */
    int eyeIconRes;

    public LoginStep(LoginActivity activity, LoginPresenter presenter) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    protected void init() {
        eyeIconRes = R.mipmap.icon_eye_close;
        // Html.fromHtml applies the font tag, so only the last word of the prompt takes the given
        // colour.
        mTvGotoRetister.setText(Html.fromHtml("还没账号？马上<font color=\"#ff6064\">注册</font>"));
        // The clear icon shows only while the field has text. INVISIBLE rather than GONE keeps its
        // space in the layout, so the row does not shift as text is typed or removed.
        mTvPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mIvClearAccount.setVisibility(View.VISIBLE);
                } else {
                    mIvClearAccount.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The password clear icon follows the same rule, driven by the password field's length.
        mTvPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mIvClearPwd.setVisibility(View.VISIBLE);
                } else {
                    mIvClearPwd.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.ivClearAccount, R.id.ivClearPwd, R.id.ivEye, R.id.tvLogin, R.id.tvForgetwd, R.id.tvGotoRetister})
    public void onClick(View view) {
        // Clicks come in through the debouncing listeners of LoginStep_ViewBinding. Unlike the
        // other two steps, there is no isRepeatClick check here.
        switch (view.getId()) {
            case R.id.ivClearAccount:
                mTvPhone.setText("");
                break;
            // Shows child 2 of the activity's mVp and sets the matching header title. Both must
            // change together, or the title will name a page that is not on screen.
            case R.id.tvGotoRetister:
                ((LoginActivity) activity).mVp.setDisplayedChild(2);
                ((LoginActivity) activity).mHeadBar.initTitle("注册");
                break;
            // The same paired switch, to child 1 with its own title.
            case R.id.tvForgetwd:
                ((LoginActivity) activity).mVp.setDisplayedChild(1);
                ((LoginActivity) activity).mHeadBar.initTitle("忘记密码");
                break;
            case R.id.ivClearPwd:
                mTvPassword.setText("");
                break;
            case R.id.ivEye:
                if (eyeIconRes == R.mipmap.icon_eye_close) {
                    eyeIconRes = R.mipmap.icon_eye_open;
                } else {
                    eyeIconRes = R.mipmap.icon_eye_close;
                }
                // Any type other than the masked one is treated as visible and switches to masked.
                if (mTvPassword.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
                    mTvPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    mTvPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                mIvEye.setImageResource(eyeIconRes);
                // Puts the cursor after the last character, because changing the input type can
                // move it.
                mTvPassword.setSelection(mTvPassword.getText().length());
                break;
            case R.id.tvLogin:
                // Nothing reaches the presenter unless validateForm passes; validateForm shows its
                // own toast on failure.
                if (validateForm())
                    presenter.loginMobile(activity, mTvPhone.getText().toString(), mTvPassword.getText().toString());
                break;
        }
    }

    /**
     * Checks phone, then password, and stops at the first failure. This page needs no code, so an
     * empty-but-valid form such as a good phone with any non-empty password passes.
     */
    private boolean validateForm() {
        if (!StringUtils.isPhone(mTvPhone.getText().toString())) {
            activity.showToast("请输入手机号码");
            return false;
        }

        if (StringUtils.isEmpty(mTvPassword.getText().toString())) {
            activity.showToast("请输入密码");
            return false;
        }

        return true;
    }
}
