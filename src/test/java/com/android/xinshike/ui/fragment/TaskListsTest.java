/*
 * Checks the main screen's task lists under Robolectric against the test server. Banner pages and
 * notice lines must start the screens they link to. Applying from the task center or the super-hot
 * tab must add one task to server.myTasks and open its detail or level screen, and a second tap
 * must reopen that task without a new application. A user with no shop account is sent to bind
 * one, and the account chooser decides which account applies. Started screens are read from the
 * intents Robolectric records, not launched.
 */
package com.android.xinshike.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.AppTestCase;
import com.android.xinshike.R;
import com.android.xinshike.ui.activity.FeedBackActivity;
import com.android.xinshike.ui.activity.InviteActivity;
import com.android.xinshike.ui.activity.MainActivity;
import com.android.xinshike.ui.activity.NoticeDetailActivity;
import com.android.xinshike.ui.activity.SuperTaskLevelActivity;
import com.android.xinshike.ui.activity.TaoBaoActivity;
import com.android.xinshike.ui.activity.TaskDetailActivity;
import com.android.xinshike.ui.activity.WebLinkActivity;
import com.android.xinshike.ui.dialog.NoticeDialog;
import com.android.xinshike.ui.view.autoscrollviewpager.LoopViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TaskListsTest extends AppTestCase {

    /**
     * Set by openMain; every test calls it first, because the helpers below search this activity's
     * fragments.
     */
    private MainActivity main;

    private View page(Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the given class; if none is attached, the test
        // fails naming the class instead of returning null.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type);
    }

    private RecyclerView list(Class<? extends Fragment> type) {
        return (RecyclerView) page(type).findViewById(R.id.rv);
    }

    /** Taps the row at the adapter position once the list has laid it out. */
    private void tapRow(RecyclerView rv, int position) throws Exception {
        // findViewHolderForAdapterPosition stays null until the row has been laid out, so the tap
        // waits for it.
        await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        tap(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    private String nextScreen() throws Exception {
        return nextStarted().getComponent().getClassName();
    }

    private void openMain() throws Exception {
        main = (MainActivity) launch(MainActivity.class, signIn());
    }

    @Test
    public void bannersAndNoticesOpenTheirScreens() throws Exception {
        openMain();
        await(() -> list(TaskCenterFragment.class).getAdapter() != null);
        // The list's first child is the header holding the banner pager and the notice flipper.
        View header = list(TaskCenterFragment.class).getChildAt(0);
        LoopViewPager banners = (LoopViewPager) header.findViewById(R.id.loopViewPager);
        Intent[] opened = new Intent[4];
        // Each of the four banner pages is built and clicked in turn, reading its intent right
        // away so every intent matches its banner's index.
        for (int i = 0; i < 4; i++) {
            ((View) banners.getAdapter().instantiateItem(banners, i)).performClick();
            opened[i] = nextStarted();
        }
        assertEquals(WebLinkActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(server.url() + "/files/about.html", opened[0].getStringExtra("url"));
        assertEquals(InviteActivity.class.getName(), opened[1].getComponent().getClassName());
        assertEquals(FeedBackActivity.class.getName(), opened[2].getComponent().getClassName());
        assertEquals(NoticeDetailActivity.class.getName(), opened[3].getComponent().getClassName());
        assertEquals("1", opened[3].getStringExtra("id"));

        ViewFlipper notices = (ViewFlipper) header.findViewById(R.id.vpInfo);
        assertEquals("提现到账时间说明", ((TextView) notices.getChildAt(1)).getText().toString());
        // Child 1 is the second notice; it opens id 2, unlike banner 3's id 1, so the notice line
        // passes its own id.
        notices.getChildAt(1).performClick();
        Intent notice = nextStarted();
        assertEquals(NoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("2", notice.getStringExtra("id"));
    }

    @Test
    public void applyingOpensTheTaskAndAgainTheOneUnderway() throws Exception {
        openMain();
        TextView account = (TextView) page(TaskCenterFragment.class).findViewById(R.id.tvAccount);
        // demo_buyer is the default shop account; waiting for it ensures the accounts have loaded
        // before applying.
        await(() -> "demo_buyer".equals(account.getText().toString()));
        RecyclerView rv = list(TaskCenterFragment.class);
        // Row 0 is the header, so row 1 is the first task.
        tapRow(rv, 1);
        Intent task = nextStarted();
        assertEquals(TaskDetailActivity.class.getName(), task.getComponent().getClassName());
        // Exactly one task was applied for; the detail screen receives its task_list_id, and
        // task_id 501 identifies the listed task.
        assertEquals(1, server.myTasks.size());
        assertEquals(server.myTasks.get(0).getString("task_list_id"), task.getStringExtra("id"));
        assertEquals("501", server.myTasks.get(0).getString("task_id"));

        // A second tap on the same task must reopen the same task_list_id and add nothing, leaving
        // myTasks at one.
        tapRow(rv, 1);
        Intent again = nextStarted();
        assertEquals(TaskDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(task.getStringExtra("id"), again.getStringExtra("id"));
        assertEquals(1, server.myTasks.size());
    }

    @Test
    public void withoutShopAccountTheTaskAsksToBindOne() throws Exception {
        // Clearing wnumbers leaves the user with no shop account before the main screen loads.
        server.users.get("1001").getJSONArray("wnumbers").clear();
        openMain();
        RecyclerView rv = list(TaskCenterFragment.class);
        tapRow(rv, 1);
        // The prompt is a NoticeDialog tagged "alert"; its view appears only later, so the click
        // waits for it.
        NoticeDialog dialog = (NoticeDialog) main.getSupportFragmentManager().findFragmentByTag("alert");
        await(() -> dialog.getView() != null);
        dialog.getView().findViewById(R.id.tvOk).performClick();
        assertEquals(TaoBaoActivity.class.getName(), nextScreen());
        // Going to the account screen must not have applied for the task.
        assertTrue(server.myTasks.isEmpty());
    }

    @Test
    public void superHotAppliesAndOpensTheLevelScreen() throws Exception {
        openMain();
        // Child 0 of the tab layout is its row of tabs; tapping index 1 switches to
        // SuperHotFragment.
        tap(((ViewGroup) main.mTabLayout.getChildAt(0)).getChildAt(1));
        RecyclerView rv = list(SuperHotFragment.class);
        TextView account = (TextView) page(SuperHotFragment.class).findViewById(R.id.tvAccount);
        await(() -> "demo_buyer".equals(account.getText().toString()));
        tapRow(rv, 0);
        Intent level = nextStarted();
        assertEquals(SuperTaskLevelActivity.class.getName(), level.getComponent().getClassName());
        // The level screen opens at type 1, step 1, for the task_list_id just created.
        assertEquals("1", level.getStringExtra("type"));
        assertEquals("1", level.getStringExtra("step"));
        assertEquals(server.myTasks.get(0).getString("task_list_id"), level.getStringExtra("id"));

        tapRow(rv, 0);
        Intent again = nextStarted();
        assertEquals(SuperTaskLevelActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(level.getStringExtra("id"), again.getStringExtra("id"));
    }

    @Test
    public void theChooserListsTheShopAccountsAndApplyingUsesTheChosenOne() throws Exception {
        // A second account, still waitcheck, is added after demo_buyer, so it becomes row 1 in the
        // chooser.
        JSONObject second = new JSONObject();
        second.put("wnumber_id", "3002");
        second.put("wnumber", "second_buyer");
        second.put("status", "waitcheck");
        server.users.get("1001").getJSONArray("wnumbers").add(second);
        openMain();
        TextView account = (TextView) page(TaskCenterFragment.class).findViewById(R.id.tvAccount);
        await(() -> "demo_buyer".equals(account.getText().toString()));
        tap(account);
        // The chooser is a PopupWindow, taken as the latest one shown, through the shadow of the
        // application.
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView accounts = (RecyclerView) chooser.getContentView().findViewById(R.id.rv);
        tapRow(accounts, 1);
        assertEquals("second_buyer", account.getText().toString());
        tapRow(list(TaskCenterFragment.class), 1);
        assertEquals(TaskDetailActivity.class.getName(), nextScreen());
        // The application must carry the chosen account's id, 3002, not the default one.
        assertEquals("3002", server.myTasks.get(0).getString("wnumber_id"));
    }
}
