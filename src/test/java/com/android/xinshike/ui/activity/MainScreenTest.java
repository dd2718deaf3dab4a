/*
 * Covers MainActivity's tab paging, its two-press exit and its push alias, plus the two screens
 * that show web content. The activity is built through an ActivityController, so the test can
 * later run it through pause, stop and destroy and see the alias cleared.
 */
package com.android.xinshike.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.xinshike.AppTestCase;
import com.android.xinshike.R;
import com.android.xinshike.event.SwitchTabEvent;
import com.android.xinshike.ui.view.HeadBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

public class MainScreenTest extends AppTestCase {

    @Test
    public void tabsSwitchPagesAndBackTwiceLeaves() throws Exception {
        Intent intent = signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        // Setting up the signed-in main screen must register the user's id 1001 as the push alias.
        assertEquals("1001", JPushInterface.alias);

        // Child 0 of the tab layout holds the tab views in order, so its child n is tab n.
        ViewGroup tabs = (ViewGroup) main.mTabLayout.getChildAt(0);
        tap(tabs.getChildAt(1));
        assertEquals(1, main.mVp.getCurrentItem());
        tap(tabs.getChildAt(2));
        assertEquals(2, main.mVp.getCurrentItem());
        // Switching to tab 2 must also turn the status bar pink.
        assertEquals(main.getResources().getColor(R.color.pink), main.getWindow().getStatusBarColor());

        // A SwitchTabEvent on the default bus must move both the pager and the tab strip.
        EventBus.getDefault().post(new SwitchTabEvent(3));
        assertEquals(3, main.mVp.getCurrentItem());
        assertEquals(3, main.mTabLayout.getCurrentTab());

        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        // The second press starts TransParentActivity, which the test reads as the way out.
        Intent leave = nextStarted();
        assertEquals(TransParentActivity.class.getName(), leave.getComponent().getClassName());
        // Destroying the activity must reset the push alias to an empty string.
        controller.pause().stop().destroy();
        assertEquals("", JPushInterface.alias);
    }

    @Test
    public void noticeDetailAndWebLinkShowTheirContent() throws Exception {
        signIn();
        NoticeDetailActivity notice = launch(NoticeDetailActivity.class, new Intent().putExtra("id", "1"));
        HeadBar headbar = (HeadBar) notice.findViewById(R.id.headbar);
        await(() -> "新手任务奖励规则".equals(headbar.tvTitle.getText().toString()));
        WebView content = (WebView) notice.findViewById(R.id.webView);
        // The notice body is loaded as data with a base URL, not as a URL.
        assertEquals("完成首个任务即可获得额外 100 金币。", shadowOf(content).getLastLoadDataWithBaseURL().data);

        String url = server.url() + "/files/about.html";
        WebLinkActivity link = launch(WebLinkActivity.class, new Intent().putExtra("url", url));
        assertEquals(url, shadowOf((WebView) link.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
