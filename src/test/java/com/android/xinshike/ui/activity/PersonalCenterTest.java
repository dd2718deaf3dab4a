/*
 * Exercises the personal centre and the screens it leads to, each test signed in as the seed user.
 * It covers the balances and entries of the MyFragment page, editing QQ and city, changing the
 * password and logging in with it, clearing the cache and logging out, feedback, and paging
 * notices and help. Checks read the backend's stored users, smsCodes and opinions as well as
 * toasts and started intents. A pass therefore means each change reached the server.
 */
package com.android.xinshike.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.App;
import com.android.xinshike.AppTestCase;
import com.android.xinshike.R;
import com.android.xinshike.ui.fragment.MyFragment;
import com.android.xinshike.ui.view.location.LocationDialog;
import com.android.xinshike.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PersonalCenterTest extends AppTestCase {


    /** The head bar's button with this text. */
    static View child(ViewGroup bar, String label) {
        // Only direct children of the bar are searched; null comes back when no TextView carries
        // the label.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View view = bar.getChildAt(i);
            if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }


    @Test
    public void personalCenterShowsBalancesAndOpensEachScreen() throws Exception {
        // The main-screen intent from signIn is relaunched so the test holds the MainActivity
        // instance.
        MainActivity main = launch(MainActivity.class, signIn());
        // Tab 3 is the personal page.
        tap(((ViewGroup) main.mTabLayout.getChildAt(0)).getChildAt(3));
        View page = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                page = fragment.getView();
            }
        }
        // A separate local the lambdas can capture, since page is reassigned in the loop and so is
        // not effectively final.
        View my = page;
        // The total appearing shows the balances have loaded; the other fields are read once,
        // after it.
        await(() -> "800.00".equals(text(my, R.id.tvTotal)));
        assertEquals("12.50", text(my, R.id.tvRemain));
        assertEquals("30.00", text(my, R.id.tvReward));
        assertEquals("0.00", text(my, R.id.tvFreeze));
        assertEquals("demo", text(my, R.id.tvAccount));

        // items and screens pair by index: tapping items[i] must start screens[i]. Both
        // itemPersonal4 and tvWithdrawal lead to CashActivity.
        int[] items = {R.id.itemPersonal1, R.id.itemPersonal2, R.id.itemPersonal3, R.id.itemPersonal4, R.id.itemPersonal5,
                R.id.itemPersonal6, R.id.itemPersonal7, R.id.ibSetting, R.id.tvMoney, R.id.tvWithdrawal};
        Class<?>[] screens = {DataActivity.class, MyTaoBaoActivity.class, InviteActivity.class, CashActivity.class,
                NoticeActivity.class, HelpActivity.class, FeedBackActivity.class, SettingActivity.class,
                MoneyDetailActivity.class, CashActivity.class};
        for (int i = 0; i < items.length; i++) {
            tap(my.findViewById(items[i]));
            // nextStarted consumes each intent, so every tap is checked against its own start.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void personalDataSavesQqAndCityAndOpensPhoneAndPassword() throws Exception {
        signIn();
        DataActivity data = launch(DataActivity.class, null);
        assertEquals("13800000000", text(data.getWindow().getDecorView(), R.id.tvMobile));
        assertEquals("浙江杭州", text(data.getWindow().getDecorView(), R.id.tvLocation));

        tap(data.findViewById(R.id.llCity));
        LocationDialog dialog = (LocationDialog) data.getSupportFragmentManager().findFragmentByTag("locationdialog");
        ListView places = (ListView) dialog.getView();
        // The first pick, position 2, is expected to choose the province and the second, position
        // 1, the city; the label then shows both.
        places.performItemClick(null, 2, 0);
        places.performItemClick(null, 1, 0);
        assertEquals("河北唐山", text(data.getWindow().getDecorView(), R.id.tvLocation));

        type(data, R.id.etQQ, "");
        tap(child((ViewGroup) data.findViewById(R.id.headbar), "保存"));
        // The toast is checked with no wait, so an empty QQ must be refused on the spot.
        assertEquals("请输入QQ号", ShadowToast.getTextOfLatestToast());
        type(data, R.id.etQQ, "778899");
        tap(child((ViewGroup) data.findViewById(R.id.headbar), "保存"));
        awaitToast("保存成功");
        // The backend must store QQ and city on user 1001, while the province lands on the app's
        // current user.
        JSONObject user = server.users.get("1001");
        assertEquals("778899", user.getString("qq"));
        assertEquals("唐山", user.getString("city"));
        assertEquals("河北", ((App) data.getApplication()).getCurrentUser().getProvince());

        tap(data.findViewById(R.id.llModifyPwd));
        assertEquals(ModifyPwdActivity.class.getName(), nextStarted().getComponent().getClassName());
        ((App) data.getApplication()).getCurrentUser().setMobile("");
        DataActivity unbound = launch(DataActivity.class, null);
        tap(unbound.findViewById(R.id.llPhone));
        assertEquals(BindPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        signIn();
        ModifyPwdActivity modify = launch(ModifyPwdActivity.class, null);
        type(modify, R.id.tvPhone2, "13800000000");
        tap(modify.findViewById(R.id.tvSendCode2));
        // Waits until the backend has recorded a code for the number and the send button has gone
        // disabled.
        await(() -> server.smsCodes.containsKey("13800000000") && !modify.findViewById(R.id.tvSendCode2).isEnabled());
        type(modify, R.id.tvPassword2, "654321");
        type(modify, R.id.tvCode2, "123");
        tap(modify.findViewById(R.id.tvCommit));
        // A three-character code is refused at once, with no wait.
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        // The real code is read back from the backend's smsCodes map.
        type(modify, R.id.tvCode2, server.smsCodes.get("13800000000"));
        tap(modify.findViewById(R.id.tvCommit));
        awaitToast("修改成功");
        assertTrue(modify.isFinishing());

        // Intents left by earlier screens are dropped so that nextStarted sees only the login's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.tvPhone, "13800000000");
        type(login, R.id.tvPassword, "654321");
        tap(login.findViewById(R.id.tvLogin));
        // Reaching MainActivity with the new password shows the change was stored.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        signIn();
        Context app = RuntimeEnvironment.getApplication();
        SettingActivity settings = launch(SettingActivity.class, null);
        assertEquals("v0.4.5", text(settings.getWindow().getDecorView(), R.id.tvVersion));
        tap(settings.findViewById(R.id.llClearCache));
        // confirm taps the alert's right-hand button, which here runs the clearing.
        confirm(settings);
        assertEquals("0K", text(settings.getWindow().getDecorView(), R.id.tvSize));
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());

        // Signing in left cookies in these preferences; logging out must empty them and the stored
        // user info.
        assertTrue(app.getSharedPreferences("okhttputils_cookie", 0).getAll().size() > 0);
        tap(settings.findViewById(R.id.tvLogout));
        confirm(settings);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertTrue(app.getSharedPreferences("okhttputils_cookie", 0).getAll().isEmpty());
        assertEquals("", PreferenceHelper.getInstance(app).readString("userinfo_new"));
    }

    @Test
    public void feedbackNeedsContentThenIsSent() throws Exception {
        signIn();
        FeedBackActivity feedback = launch(FeedBackActivity.class, null);
        // Submission is checked in order, content first and then type, each refused with its own
        // toast.
        tap(feedback.findViewById(R.id.btnSubmit));
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.etContent, "任务太少了");
        tap(feedback.findViewById(R.id.btnSubmit));
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        feedback.findViewById(R.id.rbJY).performClick();
        type(feedback, R.id.etContact, "qq 10001");
        tap(feedback.findViewById(R.id.btnSubmit));
        awaitToast("感谢您的反馈");
        // opinions keeps submissions in arrival order, and rbJY must be stored as type 2.
        assertEquals("2", server.opinions.get(0).getString("type"));
        assertEquals("任务太少了", server.opinions.get(0).getString("content"));
    }

    @Test
    public void noticesPageAndOpenTheirDetailAndSoDoesHelp() throws Exception {
        signIn();
        NoticeActivity notices = launch(NoticeActivity.class, null);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.rv);
        // The list starts at 11 adapter items; scrolling to position 10 must bring the count to
        // 12.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        await(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        // Position 11 gets a holder only after it is scrolled into layout.
        await(() -> list.findViewHolderForAdapterPosition(11) != null);
        assertEquals("平台公告 12", text(list.findViewHolderForAdapterPosition(11).itemView, R.id.tvTitle));
        tap(list.findViewHolderForAdapterPosition(11).itemView);
        // The detail screen receives the notice id as a string extra.
        assertEquals("12", nextStarted().getStringExtra("id"));

        HelpActivity help = launch(HelpActivity.class, null);
        RecyclerView helps = (RecyclerView) help.findViewById(R.id.rv);
        await(() -> helps.getAdapter().getItemCount() == 2 && helps.findViewHolderForAdapterPosition(0) != null);
        tap(helps.findViewHolderForAdapterPosition(0).itemView);
        // Help items open the same way, with item 0 carrying id 101.
        assertEquals("101", nextStarted().getStringExtra("id"));
    }
}
