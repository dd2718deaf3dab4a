package com.android.xinshike.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen. onCreate sets the layout (initLayout), binds the views, sets the status
 * bar, then runs initData, initView and initHeadBar, each a no-op unless the screen overrides it.
 */
public class BaseActivity extends AppCompatActivity {

    /** Taps closer together than this count as one. */
    private static final long CLICK_INTERVAL = 500;

    private Unbinder unbinder;
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because ButterKnife.bind finds its views in it.
        initLayout();
        unbinder = ButterKnife.bind(this);
        setStatusBar();
        initData();
        initView();
        initHeadBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bound fields are null, so nothing later in teardown may use them.
        unbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics calls must be paired in onResume and onPause on every screen; a screen
        // that overrides either must call super.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void initLayout() {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initHeadBar() {
    }

    /** A white status bar; a screen that draws under it overrides this. */
    protected void setStatusBar() {
        setStatusBarColor(Color.WHITE);
    }

    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void openActivityAndFinish(Class<?> cls, Bundle extras) {
        openActivity(cls, extras);
        // The new screen is started first; once this one finishes, back does not return to it.
        finish();
    }

    public void switchActivity(Class<?> cls) {
        openActivityAndFinish(cls, null);
    }

    /**
     * The fragment added under the tag, or a new one of the class when there is none, so that a
     * screen recreated by the system reuses the one it had.
     */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findOrCreateFragment(String tag, Class<T> cls) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // isInstance is false for null, so a missing tag, or a fragment of another class under it,
        // gives a new instance. That instance is not added; the caller shows or adds it.
        if (cls.isInstance(fragment)) {
            return (T) fragment;
        }
        try {
            // The class needs a public no-argument constructor, otherwise the call throws
            // IllegalArgumentException carrying the class name.
            return cls.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }

    public <T extends Fragment> T createDialog(String tag, Class<T> cls) {
        return findOrCreateFragment(tag, cls);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    /** True when this tap follows the last one within CLICK_INTERVAL; the tap is then ignored. */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        // For example, taps at 1000 and 1300 ms make the second one fast. Every call moves
        // lastClickTime, ignored taps included, so tapping every 400 ms is ignored throughout. The
        // time is shared by every view on the screen.
        boolean fast = now - lastClickTime < CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
