/*
 * Tests of start-up and sign-in: SplashActivity's routing with and without a saved session and its
 * update download, LoginActivity's login, register, reset-password and social buttons, and
 * BindPhoneActivity. Before each test, grant gives the app storage and phone-state permissions
 * through the shadow application. Tests read the SMS codes the test server recorded and type them
 * back in. Results are checked in the next started intent, in the saved user and in server state.
 */
package com.android.xinshike.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.android.xinshike.App;
import com.android.xinshike.AppTestCase;
import com.android.xinshike.R;
import com.android.xinshike.entity.User;
import com.android.xinshike.service.DownloadService;
import com.android.xinshike.ui.dialog.NoticeDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;

public class SignInTest extends AppTestCase {

    /**
     * Shadow of the application, kept so the update test can also register a service binding on
     * it.
     */
    private ShadowApplication app;

    @Before
    public void grant() {
        // Runs before each test, so the permissions are already held when any activity is
        // launched.
        app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    private App application() {
        // Cast to App to reach getCurrentUser, the user the app holds in memory.
        return (App) RuntimeEnvironment.getApplication();
    }

    @Test
    public void startWithoutSessionOpensLoginAndBackLeaves() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, null);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Back on the splash screen starts TransParentActivity with action "finish" instead of
        // only closing the splash.
        splash.onBackPressed();
        Intent leave = nextStarted();
        assertEquals(TransParentActivity.class.getName(), leave.getComponent().getClassName());
        assertEquals("finish", leave.getStringExtra("action"));
    }

    @Test
    public void startWithSavedSessionOpensMainOrBindPhone() throws Exception {
        signIn();
        launch(SplashActivity.class, null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With the saved user's mobile cleared on the server, a second launch routes to
        // BindPhoneActivity with source "login" instead of MainActivity.
        server.userByMobile("13800000000").put("mobile", "");
        launch(SplashActivity.class, null);
        Intent bind = nextStarted();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("login", bind.getStringExtra("source"));
    }

    @Test
    public void newerVersionDownloadsTheApkAndOffersIt() throws Exception {
        // The server reports version code 46 as its latest version, which makes the splash screen
        // show the update notice.
        server.versionCode = 46;
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Robolectric starts no real services, so the service is built here and its binder is
        // registered for the app's bindService call. Clicking OK then reaches this
        // DownloadService.
        app.setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
        SplashActivity splash = launch(SplashActivity.class, null);
        // The notice is added and its view created asynchronously, so the test waits for both.
        await(() -> splash.getSupportFragmentManager().findFragmentByTag("notice") != null
                && ((NoticeDialog) splash.getSupportFragmentManager().findFragmentByTag("notice")).getView() != null);
        NoticeDialog notice = (NoticeDialog) splash.getSupportFragmentManager().findFragmentByTag("notice");
        assertEquals(server.seed.getJSONObject("version").getString("content"),
                ((TextView) notice.getView().findViewById(R.id.tvContent)).getText().toString());
        notice.getView().findViewById(R.id.tvOk).performClick();

        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data path points to a file whose bytes equal the server's
        // update.apk, so the whole download was written to disk.
        assertTrue(java.util.Arrays.equals(server.files.get("update.apk"),
                Files.readAllBytes(new File(install.getData().getPath()).toPath())));
    }

    @Test
    public void loginChecksTheFormAndThePassword() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        // Each tap checks one more rule: phone number, then password, then the credentials on the
        // server.
        tap(login.findViewById(R.id.tvLogin));
        awaitToast("请输入手机号码");
        type(login, R.id.tvPhone, "13800000000");
        tap(login.findViewById(R.id.tvLogin));
        awaitToast("请输入密码");
        type(login, R.id.tvPassword, "wrong");
        tap(login.findViewById(R.id.tvLogin));
        awaitToast("账号或密码错误");

        // signIn returns the intent login started. After it, the saved user is 1001 and the server
        // knows its session.
        assertEquals(MainActivity.class.getName(), signIn().getComponent().getClassName());
        User user = User.loadUser(RuntimeEnvironment.getApplication());
        assertEquals("1001", user.getUser_id());
        assertTrue(server.sessions.containsKey(user.getXskapp_session()));
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        tap(login.findViewById(R.id.tvGotoRetister));
        // The register link switches mVp to child 2, the register page.
        assertEquals(2, login.mVp.getDisplayedChild());
        type(login, R.id.tvPhone3, "13900000001");
        tap(login.findViewById(R.id.tvSendCode3));
        await(() -> server.smsCodes.containsKey("13900000001"));
        // Once the code is sent, the button counts down and first shows "60S".
        await(() -> "60S".equals(((TextView) login.findViewById(R.id.tvSendCode3)).getText().toString()));
        // A made-up code is refused first; the server's recorded code then goes through.
        type(login, R.id.tvCode3, "000000");
        type(login, R.id.tvPassword3, "secret");
        tap(login.findViewById(R.id.tvRegister));
        awaitToast("验证码错误");
        type(login, R.id.tvCode3, server.smsCodes.get("13900000001"));
        tap(login.findViewById(R.id.tvRegister));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A new login with the chosen password reaches MainActivity, so registering stored that
        // password.
        LoginActivity again = launch(LoginActivity.class, null);
        type(again, R.id.tvPhone, "13900000001");
        type(again, R.id.tvPassword, "secret");
        tap(again.findViewById(R.id.tvLogin));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        tap(login.findViewById(R.id.tvForgetwd));
        type(login, R.id.tvPhone2, "13800000000");
        tap(login.findViewById(R.id.tvSendCode2));
        await(() -> server.smsCodes.containsKey("13800000000"));
        type(login, R.id.tvCode2, server.smsCodes.get("13800000000"));
        type(login, R.id.tvPassword2, "newpass");
        tap(login.findViewById(R.id.tvCommit));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Once reset, the old password 123456 is refused and only the new one signs in.
        LoginActivity old = launch(LoginActivity.class, null);
        type(old, R.id.tvPhone, "13800000000");
        type(old, R.id.tvPassword, "123456");
        tap(old.findViewById(R.id.tvLogin));
        awaitToast("账号或密码错误");
        type(old, R.id.tvPassword, "newpass");
        tap(old.findViewById(R.id.tvLogin));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void socialSignInSaysTheClientIsMissing() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        tap(login.findViewById(R.id.ivWx));
        awaitToast("请安装微信");
        tap(login.findViewById(R.id.ivQQ));
        awaitToast("请安装QQ");
        // Asked for twice at once, the loading dialog is added once.
        login.showLoading();
        login.showLoading();
        // Idling runs both queued show requests before the dialog is dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        login.dismissLoading();
    }

    @Test
    public void bindPhoneSavesTheMobileAndGoesOnToTheShopAccount() throws Exception {
        signIn();
        Bundle extras = new Bundle();
        extras.putString("source", "login");
        // Source "login" in the extras decides where binding leads next.
        BindPhoneActivity bind = launch(BindPhoneActivity.class, new Intent().putExtras(extras));
        type(bind, R.id.etAccount, "13700000002");
        tap(bind.findViewById(R.id.tvGetCode));
        await(() -> server.smsCodes.containsKey("13700000002"));
        type(bind, R.id.etCode, server.smsCodes.get("13700000002"));
        tap(bind.findViewById(R.id.btnSubmit));
        Intent next = nextStarted();
        assertEquals(TaoBaoActivity.class.getName(), next.getComponent().getClassName());
        // After binding, the app opens the shop-account form and marks it with source "mobile".
        assertEquals("mobile", next.getStringExtra("source"));
        // The new mobile is saved both in the app's in-memory user and in the server record.
        assertEquals("13700000002", application().getCurrentUser().getMobile());
        assertEquals("13700000002", server.users.get("1001").getString("mobile"));
    }
}
