/*
 * Collects user feedback: a category from four radio buttons, the feedback text, and contact
 * details. It passes them to an OptionPresenter, which calls back through the LoadingView
 * interface this activity implements. The presenter is created in initData and detached in
 * onDestroy. The chosen category is held in type, with 0 meaning none chosen. Submitting validates
 * the form and then builds the request map. hideLoading is the point where the activity thanks the
 * user and closes.
 */
package com.android.xinshike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.android.xinshike.R;
import com.android.xinshike.callback.LoadingView;
import com.android.xinshike.presenter.OptionPresenter;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.view.CenterRadionButton;
import com.android.xinshike.ui.view.HeadBar;
import com.android.xinshike.util.StringUtils;

import java.util.HashMap;

public class FeedBackActivity extends BaseActivity implements LoadingView {

    @BindView(R.id.headbar)
    HeadBar mHeadbar;
    @BindView(R.id.rbQT)
    CenterRadionButton mRbQT;
    @BindView(R.id.rbJY)
    CenterRadionButton mRbJY;
    @BindView(R.id.rbZX)
    CenterRadionButton mRbZX;
    @BindView(R.id.rbTS)
    CenterRadionButton mRbTS;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.etContent)
    EditText mEtContent;
    @BindView(R.id.etContact)
    EditText mEtContact;
    OptionPresenter presenter;
    /**
     * Category code sent with the feedback: ZX is 1, JY is 2, TS is 3, QT is 4. It stays 0 until a
     * button is checked.
     */
    int type;

    @Override
    protected void initData() {
        presenter = new OptionPresenter(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached after super.onDestroy so the presenter no longer refers to this closed view.
        presenter.detachView();
    }

    @Override
    protected void initView() {
        mHeadbar.initTitle("意见反馈");
        mHeadbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.icon_back);
    }

    @OnCheckedChanged({R.id.rbQT, R.id.rbZX, R.id.rbJY, R.id.rbTS})
    public void onCheckedChanged(CompoundButton radiobutton, boolean isChecked) {
        // Unchecked events are ignored, so type only follows the button that has just become
        // checked.
        if (isChecked) {
            switch (radiobutton.getId()) {
                case R.id.rbZX:
                    type = 1;
                    break;
                case R.id.rbTS:
                    type = 3;
                    break;
                case R.id.rbJY:
                    type = 2;
                    break;
                case R.id.rbQT:
                    type = 4;
                    break;
            }
        }
    }

    @OnClick(R.id.btnSubmit)
    public void onClick() {
        if(validateInput()){
            HashMap<String,String> params = new HashMap<>();
            // The code is sent as decimal text, for example "3" after choosing the TS button.
            params.put("type",type+"");
            params.put("content",mEtContent.getText().toString());
            params.put("contact",mEtContact.getText().toString());
            presenter.submitOption(this,params);
        }
    }

    private boolean validateInput() {
        // The checks run in order: content, then category, then contact. Each failure shows one
        // toast and blocks submission.
        if(StringUtils.isEmpty(mEtContent)){
            showToast("请输入您的意见");
            return false;
        }
        if(type == 0){
            showToast("请选择类型");
            return false;
        }
        if(StringUtils.isEmpty(mEtContact)){
            showToast("请填写联系方式");
            return false;
        }
        return true;
    }

    /**
     * Every call shows the thank-you toast and closes the screen, so the presenter's call to this
     * method ends the feedback flow.
     */
    @Override
    public void hideLoading() {
        showToast("感谢您的反馈");
        finish();
    }
}
