/*
 * Main screen with four tabs. A CommonTabLayout and a CustomViewPager show the same index, kept in
 * step both by tab selection and by SwitchTabEvent posts on EventBus. Index 2 turns the status bar
 * pink and every other index turns it white. initData also resumes JPush and sets the current
 * user's id as the push alias, while onDestroy unregisters from EventBus and sets the alias again.
 * Leaving requires two back presses within two seconds.
 */
package com.android.xinshike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.xinshike.App;
import com.android.xinshike.R;
import com.android.xinshike.entity.TabEntity;
import com.android.xinshike.event.SwitchTabEvent;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.fragment.MyFragment;
import com.android.xinshike.ui.fragment.MyTaskFragment;
import com.android.xinshike.ui.fragment.SuperHotFragment;
import com.android.xinshike.ui.fragment.TaskCenterFragment;
import com.android.xinshike.ui.view.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.vp)
    public CustomViewPager mVp;
    @BindView(R.id.tabLayout)
    public CommonTabLayout mTabLayout;

    private TaskCenterFragment taskCenterFragment;
    private MyFragment myFragment;
    private MyTaskFragment myTaskFragment;
    private SuperHotFragment superHotFragment;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_main);
        // Registered here and unregistered in onDestroy, so onEvent is delivered only while the
        // activity lives.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Calls setAlias again with an empty string, replacing the user id alias set in initData;
        // the callback ignores the result.
        JPushInterface.setAlias(this, "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
    }

    /**
     * Runs on the main thread because it changes views, and it applies the same pink-at-2 rule as
     * onTabSelect so both paths leave the same status bar colour.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchTabEvent event) {
        mTabLayout.setCurrentTab(event.getTab());
        mVp.setCurrentItem(event.getTab());
        if (event.getTab() == 2) setStatusBarColor(getResources().getColor(R.color.pink));
        else setStatusBarColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        // Tab order must match the fragment list below: position 2 is the third tab here and
        // myTaskFragment in the list.
        mTabEntities.add(new TabEntity("人气联盟", R.mipmap.icon_center_pressed, R.mipmap.icon_center_normal));
        mTabEntities.add(new TabEntity("超级人气", R.mipmap.icon_super_pressed, R.mipmap.icon_super_normal));
        mTabEntities.add(new TabEntity("我的任务", R.mipmap.icon_mytask_pressed, R.mipmap.icon_mytask_normal));
        mTabEntities.add(new TabEntity("个人中心", R.mipmap.icon_personal_pressed, R.mipmap.icon_personal_normal));
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mVp.setCurrentItem(position);
                if (position == 2) setStatusBarColor(getResources().getColor(R.color.pink));
                else setStatusBarColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        List<Fragment> list = new ArrayList<>();
        // Each fragment is requested with its own tag. The order of the list.add calls below, not
        // the order of these lines, decides the page index.
        taskCenterFragment = findOrCreateFragment("center", TaskCenterFragment.class);
        myFragment = findOrCreateFragment("my", MyFragment.class);
        myTaskFragment = findOrCreateFragment("mytask", MyTaskFragment.class);
        superHotFragment = findOrCreateFragment("super", SuperHotFragment.class);
        list.add(taskCenterFragment);
        list.add(superHotFragment);
        list.add(myTaskFragment);
        list.add(myFragment);
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), list);
        mVp.setAdapter(adapter);
        // A limit of 4 covers all 3 neighbours of any of the 4 pages, so no page is torn down when
        // switching tabs.
        mVp.setOffscreenPageLimit(4);
        mVp.setCurrentItem(0);
        JPushInterface.resumePush(this);
        // getCurrentUser() must be non-null here, because its user id becomes the push alias.
        JPushInterface.setAlias(this, ((App) getApplication()).getCurrentUser().getUser_id(), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });//设置别名
    }

    /**
     * Serves the fixed fragment list; getCount is its size, 4 here.
     */
    static class MainPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // An out-of-range position falls back to the first fragment instead of throwing.
            return position < fragments.size() ? fragments.get(position) : fragments.get(0);
        }

    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // Example: a press at time t shows the toast. A press at t+1500 ms gives a difference of
        // 1500, which is not over 2000, so the app exits. A press at t+2500 ms would show the
        // toast again and restart the window. A gap of exactly 2000 ms also exits.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再按一次退出");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("action", "finish");
            Intent intent = new Intent(this, TransParentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }
}
