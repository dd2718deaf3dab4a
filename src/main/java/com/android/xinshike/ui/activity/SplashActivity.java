/*
 * Runs the launch screen. Once the storage and phone-state permissions are all granted, it asks
 * the server for the latest version code. If the installed code is lower, it starts and binds the
 * download service; when the service connects, a notice is shown whose confirm button starts the
 * package download behind a progress dialog. Otherwise it looks for a stored session cookie: with
 * one, it fetches the user and opens the phone-binding or main screen, and without one it opens
 * login after 1.5 seconds. Network calls share one CompositeSubscription, and onDestroy cancels
 * them, stops any running download and unbinds the service.
 */
package com.android.xinshike.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.App;
import com.android.xinshike.R;
import com.android.xinshike.entity.User;
import com.android.xinshike.http.HttpConstant;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.cookie.CookieManger;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.interfaces.OnButtonClick;
import com.android.xinshike.service.DownloadService;
import com.android.xinshike.service.download.DownloadModel;
import com.android.xinshike.service.download.DownloadProgessDialog;
import com.android.xinshike.service.download.IDownloadAidlInterface;
import com.android.xinshike.service.download.IDownloadCallback;
import com.android.xinshike.service.download.DownloadRegistry;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.dialog.NoticeDialog;
import com.android.xinshike.ui.StatusBarUtil;
import com.android.xinshike.util.FastJSONParser;
import com.android.xinshike.util.JavaBeanUtils;
import com.android.xinshike.util.StorageUtils;
import com.android.xinshike.util.StringUtils;
import com.android.xinshike.util.SystemTool;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import okhttp3.HttpUrl;

import rx.subscriptions.CompositeSubscription;

public class SplashActivity extends BaseActivity implements ServiceConnection {

    /**
     * Filled from the version response just before the service is started and read once the
     * service connects, for the notice text and the download address.
     */
    String updateContent, apkUrl;
    /**
     * Created in initData and collects every network call, so onDestroy can cancel them together.
     */
    private CompositeSubscription subscription;
    private IDownloadAidlInterface downloadBinder;
    private IDownloadCallback downloadCallback;
    /**
     * Stays null until the user confirms the update; onDestroy uses its task id to stop that
     * download.
     */
    private DownloadModel downloadModel;
    /**
     * Holds bindService's result, so unbindService is only called when a bind was actually made.
     */
    private boolean serviceBound;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscription.unsubscribe();

        // Both must be present: the model exists only after the confirm button is pressed, and the
        // binder only while the service is connected.
        if (downloadModel != null && downloadBinder != null) {
            try {
                downloadBinder.stopDownload(downloadModel.getTaskId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        if (serviceBound) {
            unbindService(this);
        }
    }

    @Override
    protected void initData() {
        subscription = new CompositeSubscription();
        // Turns off the analytics library's automatic per-activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false);

        // All three permissions must already be granted to go straight to the version check;
        // otherwise they are requested with code 200, and the check resumes in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission
                        .READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            checkVersion();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE}, 200);
        }
    }


    private void checkVersion() {
        subscription.add(RetrofitSerVice.getInstance(this).getVersion(this)
                .subscribe(new ProgressSubscriber(this, false) {

                    @Override
                    public void onNext(Object object) {
                        parseVersion((String) object);
                    }

                    public void parseVersion(String json) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        int versionCode = jsonObject.getInteger("versionCode");
                        String filePath = jsonObject.getString("url");
                        String content = jsonObject.getString("content");
                        // For example, an installed code of 5 against a server versionCode of 6
                        // gives 5 < 6, so the update path is taken and the login check is skipped;
                        // equal codes go on to checkLogin.
                        if (SystemTool.getAppVersionCode(SplashActivity.this) < versionCode) {
                            updateContent = content;
                            apkUrl = filePath;
                            startDownloadService();
                        } else {
                            checkLogin();
                        }
                    }
                }));
    }

    private void checkLogin() {
        // A saved session is recognised by a preference key equal to the host part of the API
        // address alone, without scheme or path.
        if (getSharedPreferences(CookieManger.PREFS, Activity.MODE_PRIVATE).contains(HttpUrl
                .parse(HttpConstant.HOST).host())) {
            subscription.add(RetrofitSerVice.getInstance(this).getUserInfo(this, 1500L)
                    .subscribe(new ProgressSubscriber(this, false) {
                        @Override
                        public void onNext(Object object) {
                            parseUser((String) object);
                        }

                        public void parseUser(String json) {
                            User newUser = FastJSONParser.getBean(json, User.class);
                            User oldUser = ((App) getApplicationContext()).getCurrentUser();
                            JavaBeanUtils beanUtils = new JavaBeanUtils();
                            // A failed property copy is swallowed, so the existing user object is
                            // still saved, set as current and used for navigation.
                            try {
                                beanUtils.copyProperties(newUser, oldUser);
                            } catch (Exception e) {
                            }
                            oldUser.saveUser(getApplicationContext());
                            ((App) getApplicationContext()).setUser(oldUser);

                            // A user with no mobile number is sent to phone binding, with source
                            // set to "login"; everyone else goes to the main screen.
                            if (StringUtils.isEmpty(oldUser.getMobile())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("source", "login");
                                openActivity(BindPhoneActivity.class, bundle);
                            } else {
                                openActivity(MainActivity.class);
                            }
                        }
                    }));
        } else {
            // Without a session, the splash stays on screen for 1.5 seconds before login opens.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    openActivity(LoginActivity.class);
                }
            }, 1500);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 200) {
            // A single denial shows a toast and returns, leaving the splash on screen; the version
            // check runs only when every result is a grant.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    showToast("权限拒绝");
                    return;
                }
            }
            checkVersion();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void startDownloadService() {
        Intent intent = new Intent(this, DownloadService.class);
        // The service is started as well as bound, so it keeps running after this activity unbinds
        // in onDestroy.
        startService(intent);
        serviceBound = bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Color.TRANSPARENT);
    }


    @Override
    public void onBackPressed() {
        // Back does not simply close this screen: it opens TransParentActivity with CLEAR_TOP and
        // an action extra of "finish", then finishes itself.
        Bundle bundle = new Bundle();
        bundle.putString("action", "finish");
        Intent intent = new Intent(this, TransParentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        downloadBinder = IDownloadAidlInterface.Stub.asInterface(service);
        // The callback ignores progress reports; it is kept in a field so onServiceDisconnected
        // can unregister the same instance.
        downloadCallback = new IDownloadCallback.Stub() {
            @Override
            public void callback(DownloadModel model) throws RemoteException {
            }
        };
        // A failed registration is ignored, and the update notice is still shown.
        try {
            downloadBinder.registerCallback(downloadCallback);
        } catch (RemoteException e) {

        }

        // The notice has an empty title and the update text from the version response; the
        // download only begins when its confirm button is pressed.
        NoticeDialog dialog = NoticeDialog.newInstance(this,
                "",
                updateContent,
                "去更新");
        dialog.show(getSupportFragmentManager(), "notice");
        dialog.setOkListener(new OnButtonClick() {

            @Override
            public void onOK() {
                DownloadProgessDialog progessDialog = DownloadProgessDialog.newInstance();
                progessDialog.show(getSupportFragmentManager(), "download");

                // The package is saved under the app's cache directory with a fixed file name.
                String apkPath = StorageUtils.getCacheDirectory(SplashActivity.this) + File.separator + "renqi_.apk";
                // The model returned by start is stored so that onDestroy can stop this task by
                // its id.
                downloadModel = DownloadRegistry.getInstance().newBuilder()
                        .url(apkUrl)
                        .savePath(apkPath)
                        .start(SplashActivity.this, downloadBinder);
                downloadModel.setTitle("人气联盟");
            }
        });

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // A non-null callback means registration was attempted, so only then is unregistering
        // tried.
        if (downloadCallback != null) {
            try {
                downloadBinder.unregisterCallback(downloadCallback);
            } catch (RemoteException e) {

            }
        }
        // Cleared so that onDestroy does not call stopDownload on a binder whose service has gone.
        downloadBinder = null;
    }
}
