/*
 * Drives the withdrawal screens under Robolectric against the test server, whose user 1001 holds
 * the gold balance and bank_account that the steps read and change. The first test starts on the
 * cash screen and binds a card: it picks a bank, sends an SMS code, tries a wrong code and then
 * the right one. It then withdraws the 200 option, follows the success screen's tab jump, and ends
 * with a balance too small for the smallest option. The second makes eleven withdrawals of 50
 * through the app's own request and checks that the record and money-detail lists show pages of
 * ten, load the rest on scroll and show the newest record after a refresh.
 */
package com.android.xinshike.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.android.xinshike.AppTestCase;
import com.android.xinshike.R;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.ui.dialog.ChooseDialog;
import com.android.xinshike.ui.dialog.NoticeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WithdrawalTest extends AppTestCase {


    @Test
    public void bindACardThenWithdrawAndGoBackToTheTabs() throws Exception {
        signIn();
        ActivityController<CashActivity> controller = Robolectric.buildActivity(CashActivity.class).setup();
        CashActivity cash = controller.get();
        View screen = cash.getWindow().getDecorView();
        // 800.00 is the starting gold; the later checks count down from it (600 after 200, and 800
        // minus 50 per withdrawal in the second test).
        await(() -> "800.00".equals(text(screen, R.id.tvNumber)));
        // Submitting before any card is bound must be refused with the bind-card prompt.
        tap(cash.findViewById(R.id.btnSubmit));
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
        tap(cash.findViewById(R.id.tvAccount));
        // Robolectric only records the started intent, so the card screen is launched by the test
        // itself on the next line.
        assertEquals(BankCardActivity.class.getName(), nextStarted().getComponent().getClassName());

        BankCardActivity card = launch(BankCardActivity.class, null);
        // Submitting with no bank chosen must be rejected before the bank list is needed at all.
        tap(card.findViewById(R.id.btnSubmit));
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        // bankNames is private and is filled once the bank list arrives, so the picker is opened
        // only when it has rows to choose from.
        Field loaded = BankCardActivity.class.getDeclaredField("bankNames");
        loaded.setAccessible(true);
        await(() -> ((String[]) loaded.get(card)).length > 0);
        tap(card.findViewById(R.id.tvBank));
        // The picker is found by its fragment tag "bank"; position 3 is the fourth bank, expected
        // to be 招商银行.
        ChooseDialog banks = (ChooseDialog) card.getSupportFragmentManager().findFragmentByTag("bank");
        ((ListView) banks.getView().findViewById(R.id.lvChoice)).performItemClick(null, 3, 0);
        assertEquals("招商银行", text(card.getWindow().getDecorView(), R.id.tvBank));
        type(card, R.id.etName, "张三");
        // The 16 digits pass the server's 12 to 19 digit check, and the last four, 5678, reappear
        // in the account label after binding.
        type(card, R.id.etCard, "6225880112345678");
        tap(card.findViewById(R.id.tvGetCode));
        awaitToast("验证码已发送");
        // A wrong code must fail and leave the screen open, so the same form can be resubmitted
        // below.
        type(card, R.id.etCode, "000000");
        tap(card.findViewById(R.id.btnSubmit));
        awaitToast("验证码错误");
        // The right code is read back from what the server recorded for this user's mobile.
        type(card, R.id.etCode, server.smsCodes.get("13800000000"));
        tap(card.findViewById(R.id.btnSubmit));
        awaitToast("绑定成功");
        assertTrue(card.isFinishing());

        // Pausing and resuming the cash screen makes it reload, which is how it shows the card
        // bound on the other screen.
        controller.pause().resume();
        await(() -> "招商银行(张三 尾号5678)".equals(text(screen, R.id.tvAccount)));
        assertEquals("200元", text(screen, R.id.rb3));
        cash.findViewById(R.id.rb3).performClick();
        // tvMoney shows 190.0 for the 200 option, ten less than the option itself.
        assertEquals("190.0", text(screen, R.id.tvMoney));
        tap(cash.findViewById(R.id.btnSubmit));
        // The confirmation is a NoticeDialog tagged "notice"; both the fragment and its view must
        // exist before OK can be clicked.
        await(() -> cash.getSupportFragmentManager().findFragmentByTag("notice") != null
                && ((NoticeDialog) cash.getSupportFragmentManager().findFragmentByTag("notice")).getView() != null);
        ((NoticeDialog) cash.getSupportFragmentManager().findFragmentByTag("notice")).getView().findViewById(R.id.tvOk).performClick();
        // Runs pending main-thread work so the withdrawal answer is handled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The server took the full 200 from 800, not the 190 shown on screen.
        assertEquals(600.0, server.users.get("1001").getDoubleValue("gold"), 0.001);
        assertTrue(cash.isFinishing());

        // Tabs comes from TaskFlowTest and is registered on the EventBus only around the tap, so
        // tabs.asked holds just what the personal button posts: one request for tab 3.
        TaskFlowTest.Tabs tabs = new TaskFlowTest.Tabs();
        org.greenrobot.eventbus.EventBus.getDefault().register(tabs);
        CashSuccessActivity success = (CashSuccessActivity) launchNext();
        tap(success.findViewById(R.id.btnPersonal));
        org.greenrobot.eventbus.EventBus.getDefault().unregister(tabs);
        assertEquals(java.util.Collections.singletonList(3), tabs.asked);
        assertTrue(success.isFinishing());

        // With gold set to 20, choosing even the smallest option rb1 must be refused at once,
        // before any submit.
        server.users.get("1001").put("gold", 20);
        CashActivity poor = launch(CashActivity.class, null);
        await(() -> "20.00".equals(text(poor.getWindow().getDecorView(), R.id.tvNumber)));
        poor.findViewById(R.id.rb1).performClick();
        assertEquals("提现余额不足", ShadowToast.getTextOfLatestToast());
    }

    /** Withdraws 50 through the app's own request, with a card bound. */
    private void withdraw() throws Exception {
        // Setting bank_account directly on the server record satisfies the bind-card check without
        // going through the card screen.
        server.users.get("1001").put("bank_account", "招商银行(张三 尾号5678)");
        Context app = RuntimeEnvironment.getApplication();
        HashMap<String, String> params = new HashMap<>();
        params.put("goldNum", "50");
        params.put("payType", "1");
        AtomicInteger done = new AtomicInteger();
        // Each call asks for 50; the counter rises when the answer arrives, which ends the wait
        // below.
        RetrofitSerVice.getInstance(app).withdrawalsGold(app, params).subscribe(answer -> done.incrementAndGet());
        await(() -> done.get() > 0);
    }

    /** Rows that are records, not month headers. */
    private static int records(RecyclerView list) {
        // Counts only view type 0; a header followed by ten records gives 11 items and a count of
        // 10.
        int count = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            count += list.getAdapter().getItemViewType(i) == 0 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void recordsAndDetailsPageAndRefresh() throws Exception {
        signIn();
        // Eleven withdrawals, one more than a page of ten, so the second page holds exactly one
        // record.
        for (int i = 0; i < 11; i++) {
            withdraw();
        }
        int made = 11;
        // made carries over between the two screens: the record screen sees 11 and then 12
        // records, and the detail screen sees 12 and then 13.
        for (Class<? extends Activity> screen : Arrays.asList(CashRecordActivity.class, MoneyDetailActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, new Intent()).setup();
            Activity records = controller.get();
            RecyclerView list = (RecyclerView) records.findViewById(R.id.rv);
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) records.findViewById(R.id.srl);
            // The first page holds ten records whatever the total.
            await(() -> list.getAdapter() != null && records(list) == 10);
            // Coming back to the screen reloads the first page.
            controller.pause().resume();
            await(() -> !refresh.isRefreshing());
            // After the reload the list must still hold one page, not the first page added twice.
            assertEquals(10, records(list));
            // Scrolling to the last item loads the next page; all is a final copy of made because
            // the lambda cannot capture the changing variable.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            int all = made;
            await(() -> records(list) == all);

            withdraw();
            made++;
            // The listener the screen set on SwipeRefreshLayout sits in the private mListener
            // field; calling it does what a pull-down would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            list.scrollToPosition(0);
            // A refresh must drop the loaded pages and show ten again, with the newest record read
            // at position 1.
            await(() -> records(list) == 10 && list.findViewHolderForAdapterPosition(1) != null);
            View newest = list.findViewHolderForAdapterPosition(1).itemView;
            if (screen == CashRecordActivity.class) {
                assertEquals("50.00", text(newest, R.id.tvMsg2));
                assertEquals("待审核", text(newest, R.id.tvStatus));
            } else {
                assertEquals("-50.00", text(newest, R.id.tvMsg2));
                // On the detail screen made is 13, so the balance after the newest line is 800 -
                // 13 x 50 = 150.00.
                assertEquals(String.format("%.2f", 800 - made * 50.0), text(newest, R.id.tvStatus));
            }
        }
    }
}
