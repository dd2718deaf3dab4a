/*
 * Settings screen that shows the cache size and the app version and offers two confirmed actions:
 * clear the cache and log out. Either action first shows a SimpleAlertDialog and records which one
 * was chosen in pendingAction. onOK, from the OnButtonClick interface, then performs the recorded
 * action. Logging out removes authorisation on three ShareSDK platforms, clears stored cookies and
 * saved user info, then opens the login screen and finishes this one.
 */
package com.android.xinshike.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.xinshike.AppConstants;
import com.android.xinshike.R;
import com.android.xinshike.http.cookie.CookieManger;
import com.android.xinshike.interfaces.OnButtonClick;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.dialog.SimpleAlertDialog;
import com.android.xinshike.ui.view.HeadBar;
import com.android.xinshike.util.DataCleanManager;
import com.android.xinshike.util.PreferenceHelper;
import com.android.xinshike.util.SystemTool;

public class SettingActivity extends BaseActivity implements OnButtonClick {

    @BindView(R.id.headbar)
    HeadBar mHeadbar;
    @BindView(R.id.tvSize)
    TextView mTvSize;
    @BindView(R.id.tvVersion)
    TextView mTvVersion;
    private SimpleAlertDialog alertDialog;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_setting);
    }


    @Override
    protected void initData() {
        // Shows the cache size already formatted for display by DataCleanManager.
        mTvSize.setText(DataCleanManager.getTotalCacheSize(this));
        String versionName = SystemTool.getAppVersionName(this);
        mTvVersion.setText("v" + versionName);
    }

    @Override
    protected void initHeadBar() {
        mHeadbar.initTitle("设置");
        mHeadbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.icon_back);
    }

    @OnClick({R.id.llClearCache, R.id.tvLogout, R.id.tvVersion})
    public void onClick(View view) {
        // A fresh bundle is created on each click, but only the two dialog branches fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.llClearCache:
                // The dialog's title, message and left/right button labels are passed through the
                // bundle as its arguments.
                alertDialog = createDialog("alert",SimpleAlertDialog.class);
                bundle.putString("title","提醒");
                bundle.putString("content","是否清理缓存?");
                bundle.putString("left","取消");
                bundle.putString("right","确定");
                alertDialog.setArguments(bundle);
                alertDialog.show(getSupportFragmentManager(), "alert");
                // Setting this after show() is fine: show only commits a fragment transaction, so
                // onOK cannot run before this method returns.
                pendingAction = 0;
                break;
            case R.id.tvVersion:
                showToast("当前已是最新版本");
                break;
            case R.id.tvLogout:
                alertDialog = createDialog("alert",SimpleAlertDialog.class);
                bundle.putString("title","提醒");
                bundle.putString("content","是否退出登录?");
                bundle.putString("left","取消");
                bundle.putString("right","确定");
                alertDialog.setArguments(bundle);
                alertDialog.show(getSupportFragmentManager(), "alert");
                pendingAction = 1;
                break;
        }
    }

    // 0: clear cache, 1: log out
    int pendingAction;

    @Override
    public void onOK() {
        if (pendingAction == 0) {
            DataCleanManager.clearAllCache(this);
            // The label is set to a fixed "0K" instead of recomputing the size.
            mTvSize.setText("0K");
            showToast("清理成功");
        } else {
            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
            // Each platform's account is removed only if it currently holds valid authorisation.
            if (qzone.isAuthValid()) {
                qzone.removeAccount(true);
            }
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            if (qq.isAuthValid()) {
                qq.removeAccount(true);
            }
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            if (wechat.isAuthValid()) {
                wechat.removeAccount(true);
            }

            //清除保存的Cookie
            SharedPreferences preferences = getSharedPreferences(CookieManger.PREFS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.apply();

            // Removing the stored user info together with the cookies leaves no saved session
            // behind.
            PreferenceHelper.getInstance(getApplicationContext()).remove(AppConstants.KEY_USER_INFO);
            Bundle bundle = new Bundle();
            bundle.putString("action","login");
            Intent intent = new Intent(this, TransParentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);
            // Opens LoginActivity with action set to "login" in its extras and finishes this
            // activity.
            openActivityAndFinish(LoginActivity.class, bundle);
        }

    }
}
