/*
 * Drives the invitation screens after signing in as the seed user. It covers the ranking list and
 * share sheet of InviteActivity, the invitee list of MyIniviteActivity with its month and all-time
 * counts, and PosterActivity's rendering and saving. The tests wait for RecyclerView view holders,
 * not just item counts, because a holder exists only once its item is laid out. Rows are then read
 * through their view ids.
 */
package com.android.xinshike.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.xinshike.AppTestCase;
import com.android.xinshike.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InviteTest extends AppTestCase {


    @Test
    public void rankingAndSharingThroughTheSheet() throws Exception {
        signIn();
        InviteActivity invite = launch(InviteActivity.class, null);
        RecyclerView ranks = (RecyclerView) invite.findViewById(R.id.rv);
        // Two ranking rows, with row 1 already bound, before any row is read.
        await(() -> ranks.getAdapter().getItemCount() == 2 && ranks.findViewHolderForAdapterPosition(1) != null);
        View first = ranks.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("demo", text(first, R.id.tvName));
        assertEquals("邀请2人", text(first, R.id.tvNum));
        assertEquals("30.00金币", text(first, R.id.tvGold));

        tap(invite.findViewById(R.id.btnShare));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView platforms = (RecyclerView) sheet.getContentView().findViewById(R.id.rv);
        // A holder at position 4 means at least five platform entries are laid out before one is
        // tapped.
        await(() -> platforms.findViewHolderForAdapterPosition(4) != null);
        tap(platforms.findViewHolderForAdapterPosition(1).itemView);
        // Entry 1 ends in the share-failure toast, yet the share URL must still point at the
        // backend's register page with inviter 1001.
        awaitToast("分享失败");
        assertEquals(server.url() + "/register?inviter=1001", invite.getShareInfo().getUrl());
        // Entry 2 must start the poster screen and close the sheet.
        tap(platforms.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(PosterActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(!sheet.isShowing());

        tap(PersonalCenterTest.child((ViewGroup) invite.findViewById(R.id.headbar), "我的邀请"));
        assertEquals(MyIniviteActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void myInviteesWithTheirCounts() throws Exception {
        // Moving invitee 1003's register time to now puts exactly one invitee in this month, so
        // the header reads 1 for the month against 2 in all.
        server.users.get("1003").put("register_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        signIn();
        MyIniviteActivity mine = launch(MyIniviteActivity.class, null);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.rv);
        // Three adapter items: the header at position 0, then the two invitees.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                && list.findViewHolderForAdapterPosition(2) != null);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", text(header, R.id.tvMonthTotal));
        assertEquals("2", text(header, R.id.tvAllTotal));
        // Position 1 is expected to be the newest invitee, who has done no task yet.
        View newest = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("小王", text(newest, R.id.tvName));
        assertEquals("未做任务", text(newest, R.id.tvStatus));
        assertEquals("已完成首单", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tvStatus));
    }

    @Test
    public void posterShowsTheUserAndIsSaved() throws Exception {
        signIn();
        PosterActivity poster = launch(PosterActivity.class, null);
        await(() -> "demo".equals(text(poster.getWindow().getDecorView(), R.id.tvName)));
        // The backend must already hold a non-empty QR image for user 1001 once the poster shows
        // the name.
        assertTrue(server.files.get("qr_1001.png").length > 0);
        tap(poster.findViewById(R.id.tvSave));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.startsWith("已经成功保存在"));
        // The folder is cut from the toast between its fixed prefix and suffix, so the check
        // follows wherever the app chose to save.
        String dir = toast.substring("已经成功保存在".length(), toast.length() - "路径下".length());
        assertTrue(new File(dir, "myposter.png").length() > 0);
    }
}
