/*
 * Binds a bank card. The bank list is fetched when the views are set up, and a bank is picked from
 * it in a ChooseDialog. The user then asks for an SMS code and submits the bank, the name, the
 * card number and the code. BankCardPresenter makes the requests and reports back through the
 * ArrayLoadView callbacks, where the list arrives, the code is confirmed as sent and the binding
 * is confirmed. Every tap goes through isFastClick, so a second tap within 500 ms is dropped.
 */
package com.android.xinshike.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.xinshike.R;
import com.android.xinshike.callback.ArrayLoadView;
import com.android.xinshike.presenter.BankCardPresenter;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.dialog.ChooseDialog;
import com.android.xinshike.ui.view.HeadBar;
import com.android.xinshike.util.StringUtils;

import java.util.HashMap;

/**
 * 绑定银行卡: the bank chosen from the server's list, the holder's name, the card number and the
 * SMS code sent to the bound mobile.
 */
public class BankCardActivity extends BaseActivity implements ArrayLoadView, View.OnClickListener {

    private TextView mTvBank;
    private EditText mEtName;
    private EditText mEtCard;
    private EditText mEtCode;
    private TextView mTvGetCode;
    private BankCardPresenter presenter;
    /**
     * Started from showEmpty; its pending messages are removed in onDestroy so the countdown stops
     * with the screen.
     */
    private BindPhoneActivity.CountdownHandler handler;
    /**
     * Empty until the list arrives, so opening the chooser early shows no banks instead of
     * failing; names and ids share indexes.
     */
    private String[] bankNames = new String[0];
    private String[] bankIds = new String[0];
    /**
     * Null until a bank is chosen, which blocks submitting.
     */
    private String bankId;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bank_card);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initView() {
        HeadBar headbar = (HeadBar) findViewById(R.id.headbar);
        headbar.initTitle("绑定银行卡");
        headbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.icon_back);
        mTvBank = (TextView) findViewById(R.id.tvBank);
        mEtName = (EditText) findViewById(R.id.etName);
        mEtCard = (EditText) findViewById(R.id.etCard);
        mEtCode = (EditText) findViewById(R.id.etCode);
        mTvGetCode = (TextView) findViewById(R.id.tvGetCode);
        mTvBank.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        handler = new BindPhoneActivity.CountdownHandler(mTvGetCode);
        presenter = new BankCardPresenter(this);
        presenter.getBankList(this);
    }

    @Override
    public void onClick(View v) {
        if (isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvBank:
                // Reuses a dialog already added under the "bank" tag, for example after the screen
                // is recreated, instead of making a second one.
                ChooseDialog dialog = createDialog("bank", ChooseDialog.class);
                Bundle args = new Bundle();
                args.putStringArray("titles", bankNames);
                args.putStringArray("values", bankIds);
                args.putString("title", "请选择银行");
                dialog.setArguments(args);
                dialog.show(getSupportFragmentManager(), "bank");
                // The choice stores the id for submit and shows the bank's name on the field.
                dialog.setListener(new ChooseDialog.OnChooseListener() {
                    @Override
                    public void onChoose(String title, String value) {
                        bankId = value;
                        mTvBank.setText(title);
                    }
                });
                break;
            case R.id.tvGetCode:
                // Disabled at once so the code is not requested twice while the request is under
                // way.
                mTvGetCode.setEnabled(false);
                presenter.getBankCode(this);
                break;
            case R.id.btnSubmit:
                // Fields are checked in this order and only the first missing one is reported;
                // with a bank chosen but no name, for example, the name prompt shows even if the
                // card and code are empty too.
                if (StringUtils.isEmpty(bankId)) {
                    showToast("请选择银行");
                } else if (StringUtils.isEmpty(mEtName)) {
                    showToast("请输入持卡人姓名");
                } else if (StringUtils.isEmpty(mEtCard)) {
                    showToast("请输入银行卡号");
                } else if (StringUtils.isEmpty(mEtCode)) {
                    showToast("请输入验证码");
                } else {
                    // Text values are trimmed before they are sent.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("bank_id", bankId);
                    params.put("real_name", mEtName.getText().toString().trim());
                    params.put("bank_card", mEtCard.getText().toString().trim());
                    params.put("code", mEtCode.getText().toString().trim());
                    presenter.bindBankCard(this, params);
                }
                break;
        }
    }

    @Override
    public void onArrayLoaded(JSONArray array) {
        // Both arrays are rebuilt at the array's size, so a second load replaces the first; entry
        // i supplies name i and bank_id i.
        bankNames = new String[array.size()];
        bankIds = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            bankNames[i] = array.getJSONObject(i).getString("name");
            bankIds[i] = array.getJSONObject(i).getString("bank_id");
        }
    }

    /** The code was sent: the button counts down. */
    @Override
    public void showEmpty() {
        showToast("验证码已发送");
        Message message = handler.obtainMessage();
        message.what = 60;
        message.sendToTarget();
    }

    /** The card was bound. */
    @Override
    public void showError() {
        showToast("绑定成功");
        finish();
    }
}
