/*
 * Robolectric tests of the shop-account screens: adding an account through TaoBaoActivity's form,
 * editing a rejected account from MyTaoBaoActivity's list, and deleting accounts down to the empty
 * row. Each test signs in first and drives views with the base class's tap, type and await
 * helpers. It then checks both the toasts and the records the test server holds for user 1001.
 * choose opens a ChooseDialog by tapping its field and clicks one list item. account reads the
 * server's wnumbers array directly, so assertions see what the app sent.
 */
package com.android.xinshike.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.AppTestCase;
import com.android.xinshike.R;
import com.android.xinshike.ui.dialog.ChooseDialog;
import com.android.xinshike.ui.dialog.SimpleAlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

public class ShopAccountsTest extends AppTestCase {


    /**
     * The dialog is found by its fragment tag right after the tap, so the tap must show it at
     * once. Idling the main looper after the item click lets the choice reach the field before the
     * next assertion.
     */
    private static void choose(TaoBaoActivity form, int field, String tag, int position) throws Exception {
        tap(form.findViewById(field));
        ChooseDialog dialog = (ChooseDialog) form.getSupportFragmentManager().findFragmentByTag(tag);
        ((ListView) dialog.getView().findViewById(R.id.lvChoice)).performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject account(int index) {
        // Returns the server's own JSONObject, not a copy, so puts on it change what the app loads
        // next.
        return (JSONObject) server.users.get("1001").getJSONArray("wnumbers").get(index);
    }

    @Test
    public void addAnAccountWithItsScreenshotThenEditTheRejectedOne() throws Exception {
        signIn();
        TaoBaoActivity form = launch(TaoBaoActivity.class, null);
        // The form is submitted again each time one more field is filled. Each submit shows the
        // toast for the first missing field, in the order account, gender, screenshot, labels.
        tap(form.findViewById(R.id.btnSubmit));
        assertEquals("请输入淘宝账号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etTaobao, "new_buyer");
        tap(form.findViewById(R.id.btnSubmit));
        assertEquals("请输入性别", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.tvSex, "gender", 1);
        choose(form, R.id.tvCredit, "credit", 2);
        // Credit position 2 shows this text and is saved as level "3". Gender position 1 is saved
        // as sex "2", so each stored code is the list position plus one.
        assertEquals("一钻至五钻", text(form.getWindow().getDecorView(), R.id.tvCredit));
        // A null file name stands for a cancelled pick, so the next submit still asks for the
        // screenshot.
        pickScreenshot(form, form.findViewById(R.id.tvPic), null);
        tap(form.findViewById(R.id.btnSubmit));
        assertEquals("请上传淘宝账号的截图", ShadowToast.getTextOfLatestToast());
        pickScreenshot(form, form.findViewById(R.id.tvPic), "account.png");
        tap(form.findViewById(R.id.btnSubmit));
        assertEquals("请输入标签", ShadowToast.getTextOfLatestToast());
        RecyclerView labels = (RecyclerView) form.findViewById(R.id.rvLabel);
        // Labels load asynchronously, so the test waits until the third holder is bound before
        // tapping.
        await(() -> labels.getAdapter() != null && labels.findViewHolderForAdapterPosition(2) != null);
        tap(labels.findViewHolderForAdapterPosition(0).itemView);
        tap(labels.findViewHolderForAdapterPosition(2).itemView);
        tap(form.findViewById(R.id.btnSubmit));
        awaitToast("添加成功");
        JSONObject added = account(1);
        assertEquals("new_buyer", added.getString("wnumber"));
        assertEquals("2", added.getString("sex"));
        assertEquals("3", added.getString("level"));
        // Tapping label positions 0 and 2 gives "1,3": each label id is its position plus one,
        // joined by commas.
        assertEquals("1,3", added.getString("label"));
        assertEquals("waitcheck", added.getString("status"));
        assertTrue(server.files.get(added.getString("taobao_pic")).length > 0);

        // Marks the first seed account as rejected, with a remark and a screenshot file the server
        // already holds. The list and the edit form then load that state.
        JSONObject rejected = account(0);
        rejected.put("status", "failcheck");
        rejected.put("remark", "截图不清晰");
        server.files.put("old.jpg", "a screenshot".getBytes(StandardCharsets.UTF_8));
        rejected.put("taobao_pic", "old.jpg");
        MyTaoBaoActivity mine = launch(MyTaoBaoActivity.class, null);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.rv);
        // Waits for the whole list to load and for the first row to be bound, not only for the
        // adapter to be set.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("审核未通过", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvStatus));
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        // Tapping a rejected row starts the form as a new activity, which launchNext builds from
        // the started intent.
        TaoBaoActivity edit = (TaoBaoActivity) launchNext();
        TextView sex = (TextView) edit.findViewById(R.id.tvSex);
        // The form fills in asynchronously, and the sex field showing "男" marks that the stored
        // record has loaded.
        await(() -> "男".equals(sex.getText().toString()));
        assertEquals("未通过原因：截图不清晰", text(edit.getWindow().getDecorView(), R.id.tvReason));
        type(edit, R.id.etTaobao, "demo_buyer2");
        tap(edit.findViewById(R.id.btnSubmit));
        awaitToast("添加成功");
        assertEquals("demo_buyer2", rejected.getString("wnumber"));
        assertEquals("rewaitcheck", rejected.getString("status"));
        // No new screenshot was picked during the edit, so the old file name is kept and the
        // status becomes rewaitcheck rather than waitcheck.
        assertEquals("old.jpg", rejected.getString("taobao_pic"));
    }

    @Test
    public void myAccountsDeleteAfterConfirmingDownToTheEmptyState() throws Exception {
        signIn();
        MyTaoBaoActivity mine = launch(MyTaoBaoActivity.class, null);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.rv);
        await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("demo_buyer", text(row, R.id.tvAccount));
        assertEquals("审核通过", text(row, R.id.tvStatus));
        // Delete only asks first; the SimpleAlertDialog tagged "alert" carries the confirm button.
        tap(row.findViewById(R.id.tvDelete));
        SimpleAlertDialog alert = (SimpleAlertDialog) mine.getSupportFragmentManager().findFragmentByTag("alert");
        await(() -> alert.getView() != null);
        alert.getView().findViewById(R.id.tvRight).performClick();
        awaitToast("删除成功");
        // After the delete the adapter holds a single row of view type -1, the empty-state row,
        // while the server's array is empty.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getAdapter().getItemViewType(0) == -1
                && list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(server.users.get("1001").getJSONArray("wnumbers").isEmpty());
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent add = nextStarted();
        assertEquals(TaoBaoActivity.class.getName(), add.getComponent().getClassName());
        // The empty row starts the form with no extras at all, the same way the add test launched
        // it.
        assertNull(add.getExtras());
    }
}
