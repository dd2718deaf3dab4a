/*
 * Tests of the task screens: listing, continuing and giving up tasks in MyTaskFragment, the daily
 * task's copy, countdown and upload steps, and the browse task's steps through
 * SuperTaskLevelActivity, SuperTaskDetailActivity and CommitSuccessActivity. apply creates tasks
 * through the app's own RetrofitSerVice, so each screen opens on a real task_list_id. mine looks
 * tasks up in server.myTasks to check the status after each submit. Countdowns are passed by
 * idling the main looper for 61 seconds. Tabs is an EventBus subscriber that records which tab
 * CommitSuccessActivity asks for.
 */
package com.android.xinshike.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.AppTestCase;
import com.android.xinshike.GalleryProvider;
import com.android.xinshike.R;
import com.android.xinshike.event.SwitchTabEvent;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.ui.fragment.MyTaskFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

public class TaskFlowTest extends AppTestCase {

    /** Applies for a task with the seed shop account, through the app's own request. */
    private String apply(boolean superTask, String taskId) throws Exception {
        // Picks applySuperTask or applyTask; the two differ only in the endpoint called.
        Context app = RuntimeEnvironment.getApplication();
        Observable<String> request = superTask
                ? RetrofitSerVice.getInstance(app).applySuperTask(app, taskId, "3001")
                : RetrofitSerVice.getInstance(app).applyTask(app, taskId, "3001");
        AtomicReference<String> answer = new AtomicReference<>();
        // The request completes asynchronously; the raw JSON answer is stored when it arrives and
        // await polls for it.
        request.subscribe(answer::set);
        await(() -> answer.get() != null);
        // Returns the per-user task_list_id, which screens take as their "id" extra. This is not
        // the catalogue id 501 or 601.
        return JSON.parseObject(answer.get()).getString("task_list_id");
    }

    /**
     * Linear scan of the server's task list. It returns null for a given-up task, and the tests
     * use that as proof of removal.
     */
    private JSONObject mine(String id) {
        for (JSONObject mine : server.myTasks) {
            if (mine.getString("task_list_id").equals(id)) {
                return mine;
            }
        }
        return null;
    }

    /**
     * Each step row in the container has its own tvUpload button; index selects the step.
     */
    private static View upload(ViewGroup steps, int index) {
        return steps.getChildAt(index).findViewById(R.id.tvUpload);
    }


    @Test
    public void myTasksContinueShowDetailAndGiveUp() throws Exception {
        Intent mainIntent = signIn();
        String day = apply(false, "501");
        String browse = apply(true, "601");
        MainActivity main = launch(MainActivity.class, mainIntent);
        // Taps the third tab of the main tab strip, after which the MyTaskFragment is looked up
        // among the activity's fragments.
        tap(((ViewGroup) main.mTabLayout.getChildAt(0)).getChildAt(2));
        MyTaskFragment page = null;
        // If several fragments match, the last one wins.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyTaskFragment) {
                page = (MyTaskFragment) fragment;
            }
        }
        RecyclerView rv = (RecyclerView) page.getView().findViewById(R.id.rv);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.findViewHolderForAdapterPosition(0) != null);
        tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvContinue));
        Intent task = nextStarted();
        assertEquals(TaskDetailActivity.class.getName(), task.getComponent().getClassName());
        // The daily task is the first row; its continue button opens TaskDetailActivity with the
        // task_list_id from apply.
        assertEquals(day, task.getStringExtra("id"));

        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        // Tapping the row itself opens the detail view, built by launchNext from the started
        // intent.
        MyTaskDetailActivity info = (MyTaskDetailActivity) launchNext();
        TextView status = (TextView) info.findViewById(R.id.tvStatus);
        await(() -> "正在进行".equals(status.getText().toString()));
        assertEquals("501", ((TextView) info.findViewById(R.id.tvId)).getText().toString());
        // The seller name is shown masked, exactly as asserted.
        assertEquals("数*旗*店", ((TextView) info.findViewById(R.id.tvSellerName)).getText().toString());
        assertEquals("暂未提交", ((TextView) info.findViewById(R.id.tvSubmitTIme)).getText().toString());
        assertEquals("demo_buyer", ((TextView) info.findViewById(R.id.tvAccount)).getText().toString());

        tap(((ViewGroup) page.getView().findViewById(R.id.tabLayout2).findViewById(R.id.tabLayout2)).getChildAt(0) instanceof ViewGroup
                ? ((ViewGroup) ((ViewGroup) page.getView().findViewById(R.id.tabLayout2)).getChildAt(0)).getChildAt(1) : null);
        // After the inner tab switch, the list reloads and its first row is the browse task, whose
        // name contains "1/3".
        await(() -> rv.findViewHolderForAdapterPosition(0) != null
                && ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName)).getText().toString().contains("1/3"));
        tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvContinue));
        Intent level = nextStarted();
        assertEquals(SuperTaskLevelActivity.class.getName(), level.getComponent().getClassName());
        // Continuing a browse task opens SuperTaskLevelActivity instead of TaskDetailActivity,
        // with the same kind of id extra.
        assertEquals(browse, level.getStringExtra("id"));

        tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvGiveUp));
        // Giving up needs a confirmation, which confirm accepts.
        confirm(main);
        awaitToast("您已放弃该任务");
        await(() -> rv.getAdapter().getItemCount() == 0);
        assertNull(mine(browse));
    }

    @Test
    public void dayTaskCopiesCountsDownUploadsAndSubmits() throws Exception {
        signIn();
        String id = apply(false, "501");
        TaskDetailActivity detail = launch(TaskDetailActivity.class, new Intent().putExtra("id", id).putExtra("type", "daytask"));
        TextView taskId = (TextView) detail.findViewById(R.id.tvID);
        await(() -> "任务ID：501".equals(taskId.getText().toString()));

        // Open copies the search words to the clipboard before trying to start the Taobao client.
        // With no client installed, a toast is shown instead.
        tap(detail.findViewById(R.id.tvOpen));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("蓝牙耳机 降噪", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("请先安装淘宝客户端", ShadowToast.getTextOfLatestToast());

        ViewGroup steps = (ViewGroup) detail.findViewById(R.id.llStepContainer);
        // The second step refuses an upload while the first screenshot is missing.
        tap(upload(steps, 1));
        assertEquals("请先上传找到宝贝截图", ShadowToast.getTextOfLatestToast());
        pickScreenshot(detail, upload(steps, 0), "search.png");
        // A screenshot on the first step shows the countdown dialog tagged "countdown".
        DialogFragment countdown = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("countdown");
        assertTrue(countdown.isAdded());
        countdown.dismiss();
        // Clearing started activities means the later check sees only what the second tap would
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(upload(steps, 1));
        // While the countdown runs, the second step shows the countdown again and starts no
        // picker.
        assertTrue(countdown.isAdded());
        countdown.dismiss();
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
        tap(detail.findViewById(R.id.btnSubmit));
        assertEquals("您还有图片未上传", ShadowToast.getTextOfLatestToast());

        // Advancing the clock 61 seconds lets the countdown run out, so the second step accepts a
        // picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The second screenshot has the first one's name, in another folder, and other content.
        pickScreenshot(detail, upload(steps, 1), "search.png");
        // The gallery's next file is overwritten after the pick but before submit, so the upload
        // reads the file at submit time. The two stored uploads then differ in bytes, as the last
        // assertion checks.
        Files.copy(Paths.get("src/main/res/mipmap-xhdpi/icon_tao.png"), GalleryProvider.next.toPath(), StandardCopyOption.REPLACE_EXISTING);
        tap(detail.findViewById(R.id.btnSubmit));
        Intent done = nextStarted();
        assertEquals(CommitSuccessActivity.class.getName(), done.getComponent().getClassName());
        // Type 1 on the success screen marks a daily task; the success test below shows type 1
        // asking for tab 0.
        assertEquals(1, done.getIntExtra("type", 0));
        JSONObject mine = mine(id);
        assertEquals("waitcheck", mine.getString("status"));
        for (String type : new String[]{"search", "cart"}) {
            // Both the search and cart screenshots were uploaded under the names in the task's
            // uploads map, and each is non-empty.
            assertTrue(server.files.get(mine.getJSONObject("uploads").getString(type)).length > 0);
        }
        assertFalse(Arrays.equals(server.files.get(mine.getJSONObject("uploads").getString("search")),
                server.files.get(mine.getJSONObject("uploads").getString("cart"))));
    }

    @Test
    public void dayTaskShowsTheBigImageAndGivesUp() throws Exception {
        signIn();
        String id = apply(false, "501");
        TaskDetailActivity detail = launch(TaskDetailActivity.class, new Intent().putExtra("id", id));
        ViewGroup steps = (ViewGroup) detail.findViewById(R.id.llStepContainer);
        // This task has two steps, and the detail is loaded once both step rows exist.
        await(() -> steps.getChildCount() == 2);
        steps.getChildAt(1).findViewById(R.id.ivDianZan).performClick();
        Intent big = nextStarted();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        // The second step's image opens BigImageActivity with the server's spec.png URL.
        assertEquals(server.url() + "/files/spec.png", big.getStringExtra("picUrl"));

        // A screen whose detail did not load still gives its task up.
        Map<String, String> sessions = new HashMap<>(server.sessions);
        // Clearing every session makes the detail request fail with the login toast. Restoring the
        // sessions lets the give-up request succeed.
        server.sessions.clear();
        TaskDetailActivity unloaded = launch(TaskDetailActivity.class, new Intent().putExtra("id", id));
        awaitToast("请先登录");
        server.sessions.putAll(sessions);
        tap(unloaded.findViewById(R.id.tvGiveUp));
        confirm(unloaded);
        awaitToast("您已放弃该任务");
        // A successful give-up also closes the screen.
        assertTrue(unloaded.isFinishing());
        assertNull(mine(id));
    }

    public static class Tabs {
        /**
         * Tab indexes in the order the events were posted.
         */
        final List<Integer> asked = new ArrayList<>();

        @Subscribe
        public void onEvent(SwitchTabEvent event) {
            asked.add(event.getTab());
        }
    }

    @Test
    public void browseTaskGoesThroughItsStepsAndBackToTheTabs() throws Exception {
        // Both opponents ask for the same kind of screenshot.
        JSONObject opponentB = server.find("superdaytasks", "task_id", "601", "").getJSONArray("opponent").getJSONObject(1);
        opponentB.getJSONArray("uploads").getJSONObject(0).put("type", "oppA");
        signIn();
        String id = apply(true, "601");
        // Type "1" and step "1" open the level screen for the first step, which here has two
        // sections.
        SuperTaskLevelActivity level = launch(SuperTaskLevelActivity.class,
                new Intent().putExtra("id", id).putExtra("type", "1").putExtra("step", "1"));
        ViewGroup sections = (ViewGroup) level.findViewById(R.id.llLevel);
        await(() -> sections.getChildCount() == 2);
        ViewGroup first = (ViewGroup) sections.getChildAt(0).findViewById(R.id.llStepContainer);
        ViewGroup second = (ViewGroup) sections.getChildAt(1).findViewById(R.id.llStepContainer);
        pickScreenshot(level, upload(first, 0), "search.png");
        // The same countdown guards the next upload in the first section, so time is advanced
        // before the second pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        pickScreenshot(level, upload(first, 1), "a.png");
        pickScreenshot(level, upload(second, 0), "b.png");
        tap(level.findViewById(R.id.btnSubmit));
        Intent done = nextStarted();
        assertEquals(CommitSuccessActivity.class.getName(), done.getComponent().getClassName());
        // After the first step, set_status moves to "2" and the success message starts with the
        // time the next step opens.
        assertTrue(done.getStringExtra("msg").startsWith("下一步任务将于"));
        assertEquals("2", mine(id).getString("set_status"));

        // Type "2" with step "2" and then step "3" open the later single-upload steps; each submit
        // raises set_status by one.
        SuperTaskDetailActivity detail = launch(SuperTaskDetailActivity.class,
                new Intent().putExtra("id", id).putExtra("type", "2").putExtra("step", "2"));
        ViewGroup steps = (ViewGroup) detail.findViewById(R.id.llStepContainer);
        await(() -> steps.getChildCount() == 1);
        pickScreenshot(detail, upload(steps, 0), "target.png");
        tap(detail.findViewById(R.id.btnSubmit));
        assertEquals(CommitSuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("3", mine(id).getString("set_status"));

        SuperTaskDetailActivity visit = launch(SuperTaskDetailActivity.class,
                new Intent().putExtra("id", id).putExtra("type", "2").putExtra("step", "3"));
        ViewGroup visitSteps = (ViewGroup) visit.findViewById(R.id.llStepContainer);
        await(() -> visitSteps.getChildCount() == 1);
        pickScreenshot(visit, upload(visitSteps, 0), "visit.png");
        // The upload token is refused once; the next submit still uploads.
        Map<String, String> sessions = new HashMap<>(server.sessions);
        // With sessions cleared, the first submit is refused with the login toast.
        server.sessions.clear();
        tap(visit.findViewById(R.id.btnSubmit));
        awaitToast("请先登录");
        server.sessions.putAll(sessions);
        tap(visit.findViewById(R.id.btnSubmit));
        // The last step's message is about when the coins arrive.
        assertTrue(nextStarted().getStringExtra("msg").startsWith("金币到账时间将于"));
        // The refused submit started no success screen, so only one was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // After the last step, the task waits for review.
        assertEquals("waitcheck", mine(id).getString("status"));

        Tabs tabs = new Tabs();
        // Registered only around the two taps and unregistered before the assertions, so later
        // events are not recorded.
        EventBus.getDefault().register(tabs);
        CommitSuccessActivity success = launch(CommitSuccessActivity.class, new Intent().putExtra("type", 1));
        tap(success.findViewById(R.id.btnSubmit));
        CommitSuccessActivity other = launch(CommitSuccessActivity.class, new Intent());
        tap(other.findViewById(R.id.btnSubmit));
        EventBus.getDefault().unregister(tabs);
        // A success screen with type 1 asks for tab 0, and one without a type asks for tab 1.
        assertEquals(java.util.Arrays.asList(0, 1), tabs.asked);
        // Posting the tab event also closes the success screen.
        assertTrue(success.isFinishing());
    }
}
