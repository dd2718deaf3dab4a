/*
 * Binds a phone number to the signed-in user in two steps through PhonePresenter: first a request
 * for a verification code for the entered number, then a submit of the number with that code. The
 * presenter answers through the ActionView callbacks. showEmpty starts a 60-second countdown on
 * the get-code text, showContent enables that text again, and showError saves the number on the
 * current user and closes the screen. When the launching intent's "source" extra is "login", each
 * exit path goes on to LoginActivity or, after a bind, to TaoBaoActivity.
 */
package com.android.xinshike.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.xinshike.App;
import com.android.xinshike.R;
import com.android.xinshike.callback.ActionView;
import com.android.xinshike.entity.User;
import com.android.xinshike.presenter.PhonePresenter;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.dialog.SimpleAlertDialog;
import com.android.xinshike.ui.view.HeadBar;
import com.android.xinshike.util.StringUtils;

import java.lang.ref.WeakReference;

public class BindPhoneActivity extends BaseActivity implements ActionView {

	@BindView(R.id.headbar)
	HeadBar mHeadbar;
	@BindView(R.id.tvInfo)
	TextView mTvInfo;
	@BindView(R.id.etAccount)
	EditText mEtAccount;
	@BindView(R.id.etCode)
	EditText mEtCode;
	@BindView(R.id.tvGetCode)
	TextView mTvGetCode;
	@BindView(R.id.btnSubmit)
	Button mBtnSubmit;
	
	private PhonePresenter presenter;
	/**
	 * Created in initData on the UI thread, so its messages are handled there; onDestroy empties
	 * its queue.
	 */
	private CountdownHandler handler;
	String source;
	/**
	 * Starting value of the countdown, in seconds; showEmpty sends it as the first message's what.
	 */
	int countdownSeconds = 60;
	private SimpleAlertDialog alertDialog;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_bind_phone);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detachView();
		// Removing every pending message stops the countdown chain, which otherwise keeps
		// re-posting itself after the screen is gone.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void initData() {
	    presenter = new PhonePresenter(this);
	    handler = new CountdownHandler(mTvGetCode);
	    source = getIntent().getStringExtra("source");
	}

	@Override
	protected void initView() {
		mHeadbar.initTitle("\u7ed1\u5b9a\u624b\u673a");
		mHeadbar.initLeftImage(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("login".equals(source)) {
                    switchActivity(LoginActivity.class);
                }
				finish();
			}
		},R.mipmap.icon_back);
	}

	@Override
	public void onBackPressed() {
		if ("login".equals(source)) {
			switchActivity(LoginActivity.class);
		}
		super.onBackPressed();
	}

	@OnClick({R.id.tvGetCode, R.id.btnSubmit})
	public void onClick(View view){
		// Ignores the tap when isFastClick reports true.
		if(isFastClick()){
			return;
		}
		switch (view.getId()){
			case R.id.tvGetCode:
				if(!StringUtils.isPhone(mEtAccount.getText().toString())){
					showMessage("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
				}else{
					// Disabled before the request so it cannot be tapped again while waiting; the
					// countdown's end or showContent enables it again.
					mTvGetCode.setEnabled(false);
					presenter.getPhoneCode(this,mEtAccount.getText().toString());
				}
				break;
			case R.id.btnSubmit:
				if(checkInput()){
				    presenter.bindPhone(this,mEtAccount.getText().toString(),mEtCode.getText().toString());
				}
				break;
			default:break;
		}
	}

	/**
	 * The code field is checked before the phone field, so when both are wrong only the code
	 * message appears.
	 */
	private boolean checkInput() {
		if(StringUtils.isEmpty(mEtCode)){
			showMessage("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
			return false;
		}
		if(!StringUtils.isPhone(mEtAccount.getText())){
			showMessage("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
			return false;
		}
		return true;
	}

	/**
	 * Counts down by re-posting itself once a second: a message with what = n shows "nS" and
	 * queues n - 1, and what = 0 restores the label and enables the view. Starting from 60 that is
	 * 61 messages over about 60 seconds.
	 */
	public static class CountdownHandler extends Handler{
		/**
		 * Held weakly so a queued message does not keep the TextView reachable; once it is
		 * cleared, handleMessage does nothing and the chain ends.
		 */
		WeakReference<TextView> viewRef;

		public CountdownHandler(TextView view) {
			viewRef = new WeakReference<>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			TextView view = viewRef.get();
			if(view!=null){
			    if(msg.what>0){
					view.setText(msg.what+"S");
					Message message = obtainMessage();
					message.what = msg.what-1;
					sendMessageDelayed(message,1000);
                }else {
			    	view.setText("\u53d1\u9001\u9a8c\u8bc1\u7801");
                    view.setEnabled(true);
                }
            }
		}
	}

	@Override
	public void showEmpty() {
		showMessage("\u53d1\u9001\u9a8c\u8bc1\u7801\u6210\u529f");
		// Starts the countdown at once with what = countdownSeconds, 60.
		Message message = handler.obtainMessage();
		message.what = countdownSeconds;
		message.sendToTarget();
	}

	@Override
	public void showError() {
		showMessage("\u7ed1\u5b9a\u624b\u673a\u6210\u529f");
		// Stores the entered number on the in-memory user and persists it, so later screens see
		// the phone as bound.
		User user = ((App) getApplication()).getCurrentUser();
		user.setMobile(mEtAccount.getText().toString());
		user.saveUser(getApplicationContext());
		finish();
		// Only a flow started from login continues to TaoBaoActivity, passing source "mobile";
		// otherwise the screen just closes.
		if ("login".equals(source)) {
			Bundle bundle = new Bundle();
			bundle.putString("source","mobile");
			openActivityAndFinish(TaoBaoActivity.class,bundle);
		}
	}

	@Override
	public void showContent() {
		// Enables the get-code text again after onClick disabled it to request a code.
		mTvGetCode.setEnabled(true);
	}
}
