/*
 * Lets the user withdraw part of the balance in one of three fixed amounts. On every resume
 * CashPresenter loads the balance and bound account into cashInfo through onCashInfoLoaded.
 * Choosing a radio button sets selectedAmount and shows the fee and the net amount. Submitting
 * checks the account, the choice and the balance before asking the presenter to withdraw, and
 * showEmpty reports success. The account text leads to phone binding when the user has no mobile
 * number, and otherwise to the bank card screen.
 */
package com.android.xinshike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.android.xinshike.App;
import com.android.xinshike.R;
import com.android.xinshike.callback.CashInfoView;
import com.android.xinshike.entity.CashInfo;
import com.android.xinshike.event.RefreshMyEvent;
import com.android.xinshike.interfaces.OnButtonClick;
import com.android.xinshike.presenter.CashPresenter;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.view.HeadBar;
import com.android.xinshike.util.DialogUtil;
import com.android.xinshike.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class CashActivity extends BaseActivity implements CashInfoView {

	@BindView(R.id.headbar)
	HeadBar mHeadbar;
	@BindView(R.id.tvNumber)
	TextView mTvNumber;
	@BindView(R.id.rb1)
	RadioButton mRb1;
	@BindView(R.id.rb2)
	RadioButton mRb2;
	@BindView(R.id.rb3)
	RadioButton mRb3;
	@BindView(R.id.rg)
	RadioGroup mRg;
	@BindView(R.id.tvHand)
	TextView mTvHand;
	@BindView(R.id.tvMoney)
	TextView mTvMoney;
	@BindView(R.id.tvAccount)
	TextView mTvAccount;
	@BindView(R.id.btnSubmit)
	Button mBtnSubmit;
	/**
	 * Null until the first onCashInfoLoaded; both onCheckedChanged and the submit branch guard
	 * against that.
	 */
	CashInfo cashInfo;
	CashPresenter presenter;

	float amountSmall = 50;
	float amountMedium = 100;
	float amountLarge = 200;
	/**
	 * Zero means no amount has been chosen yet; submit refuses to go on while it stays zero.
	 */
	float selectedAmount;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_cash);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detachView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, so a bank card bound on another screen shows up when the user
		// returns.
		presenter.getCashInfo(this);
	}

	@Override
	protected void initData() {
		presenter = new CashPresenter(this);
	}

	@Override
	protected void initView() {
		mHeadbar.initTitle("\u63d0\u73b0\u7ba1\u7406");
		mHeadbar.initRightText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(CashRecordActivity.class);
            }
        },"\u63d0\u73b0\u8bb0\u5f55");
		mHeadbar.initLeftImage(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		},R.mipmap.icon_back);
	}

	@Override
	public void onCashInfoLoaded(CashInfo info) {
		this.cashInfo = info;
		// With an account on file, the text shows the account and stops reacting to taps; without
		// one it stays tappable so the user can go and bind one.
		if (!StringUtils.isEmpty(info.getAccount())) {
            mTvAccount.setClickable(false);
            mTvAccount.setText(info.getAccount());
        } else {
            mTvAccount.setClickable(true);
        }
		mTvNumber.setText(""+info.getTotal_gold());
	}

	/**
	 * Called after a withdrawal succeeds. Dismissing the dialog opens CashSuccessActivity, finishes
	 * this screen and posts RefreshMyEvent so listeners can reload.
	 */
	@Override
	public void showEmpty() {
		DialogUtil.createDialog(this, "\u63d0\u73b0\u6210\u529f", "\u5de5\u4f5c\u4eba\u5458\u4f1a\u5728\u4e00\u4e2a\u5de5\u4f5c\u65e5\u5185\u5ba1\u6838\u6253\u6b3e", "\u6211\u77e5\u9053\u4e86", new OnButtonClick() {
            @Override
            public void onOK() {
                openActivity(CashSuccessActivity.class);
                finish();
				EventBus.getDefault().post(new RefreshMyEvent());
            }
        });
	}

	@OnCheckedChanged({R.id.rb1, R.id.rb2, R.id.rb3})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Radio buttons also report being unchecked; only the newly checked one is handled.
        if(isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb1:
                    selectedAmount = amountSmall;
                    // The fee is 5% of the amount and the net is what remains, e.g. 50 shows a fee
                    // of 2.5 and a net of 47.5.
                    mTvHand.setText("" + amountSmall * 0.05f);
                    mTvMoney.setText("" + (amountSmall - amountSmall * 0.05f));
                    break;
                case R.id.rb2:
                    selectedAmount = amountMedium;
                    mTvHand.setText("" + amountMedium * 0.05d);
                    mTvMoney.setText("" + (amountMedium - amountMedium * 0.05f));
                    break;
                case R.id.rb3:
                    selectedAmount = amountLarge;
                    mTvHand.setText("" + amountLarge * 0.05f);
                    mTvMoney.setText("" + (amountLarge - amountLarge * 0.05f));
                    break;
            }
            // the balance is only known once the cash info has loaded
            if (cashInfo != null && Float.parseFloat(cashInfo.getTotal_gold()) < selectedAmount) {
                // This only warns: the selection is kept, and submit repeats the balance check.
                showMessage("\u63d0\u73b0\u4f59\u989d\u4e0d\u8db3");
            }
        }
    }

    @OnClick({R.id.tvAccount, R.id.btnSubmit})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.tvAccount:
				// The bank card screen is reached only once the user has a mobile number;
				// otherwise BindPhoneActivity opens first.
				if(StringUtils.isEmpty(((App) getApplication()).getCurrentUser().getMobile())){
					openActivity(BindPhoneActivity.class);
				}else {
					openActivity(BankCardActivity.class);
				}
				break;
			case R.id.btnSubmit:
                // There is nothing to check against until the cash info has loaded, so the tap is
                // ignored.
                if(cashInfo == null) {
                    return;
                }
				// Checks run in the order account, amount, balance, and only the first failure is
				// reported.
				if(StringUtils.isEmpty(cashInfo.getAccount())){
					showMessage("\u8bf7\u5148\u7ed1\u5b9a\u94f6\u884c\u5361");
				}else if(selectedAmount == 0){
					showMessage("\u8bf7\u9009\u62e9\u63d0\u73b0\u91d1\u989d");
				}else if(Float.parseFloat(cashInfo.getTotal_gold()) < selectedAmount){
                    showMessage("\u63d0\u73b0\u4f59\u989d\u4e0d\u8db3");
                }else{
				    // The amount is sent as a whole-number string, e.g. 50f becomes "50".
				    presenter.withdrawGold(this, ""+(int)selectedAmount);
                }
				break;
			default:break;
		}
	}
}
