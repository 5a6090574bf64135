/*
 * Robolectric tests for the app's paid and wallet flows, each run against the stub backend and its
 * Store. A paying screen first records an order through pay/api/create/order, then goes through
 * PayTask, whose answer the test sets with setNextResult. With no answer set, payment ends in the
 * UNPAID toast, which is why each test taps once unpaid and then calls answerPaid before tapping
 * again. Tests seed backend.store() with orders, consultations and withdrawals before opening
 * screens. They then check the list texts, the JSON bodies sent, and the account fields in
 * Launcher.account.
 */
package com.qm.fw;

import static com.qm.fw.AccountTest.mine;
import static com.qm.fw.Launcher.next;
import static com.qm.fw.Launcher.tap;
import static com.qm.fw.Launcher.text;
import static com.qm.fw.Launcher.toast;
import static com.qm.fw.Launcher.type;
import static com.qm.fw.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qm.fw.ui.activity.IntroduceActivity;
import com.qm.fw.ui.activity.MyearnActivity;
import com.qm.fw.ui.activity.PaySuccessActivity;
import com.qm.fw.ui.activity.SubsidiaryActivity;
import com.qm.fw.ui.activity.WithdrawalActivity;
import com.qm.fw.ui.activity.user.ChuangkeQuangyiMainActivity;
import com.qm.fw.ui.activity.user.HetongBuySuccessActivity;
import com.qm.fw.ui.activity.user.MyWalletActivity;
import com.qm.fw.ui.activity.user.PuFaKaActivity;
import com.qm.fw.ui.activity.user.QuanYiShuoMingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.backend.BackendServer;
import stub.backend.Store;

/** Contracts, recharge, withdraw, balance details, earnings, 普法卡, 创客, through the pay pipeline. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Toast each unpaid attempt in these tests ends with.
     */
    static final String UNPAID = "支付失败，请重试";

    private final BackendServer backend = Launcher.backend();

    @After
    public void stop() {
        // Clears any payment answer a test left set, so the next test again starts with unpaid
        // payments.
        PayTask.setNextResult(null);
        Launcher.close();
    }

    /** The next Alipay payment answers paid, as the Alipay app would after the user pays. */
    static void answerPaid() {
        // Only the next payment gets this answer; resultStatus "9000" is the value the app treats
        // as paid.
        PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
    }

    private JsonObject lastOrder() {
        // Parses the body of the latest create-order request; each call parses again, so repeated
        // calls see the same order unless another was sent in between.
        return JsonParser.parseString(backend.last("pay/api/create/order").body).getAsJsonObject();
    }

    private void consultation(int user, int lawyer, String type, double cost, String time) {
        Store.Consultation c = new Store.Consultation();
        // Ids are size + 1, so they run 1, 2, 3 in insertion order only when the list starts
        // empty; the tests that seed consultations clear it first.
        c.id = backend.store().consultations.size() + 1;
        c.userId = user;
        c.lawyerId = lawyer;
        c.type = type;
        c.cost = cost;
        c.createTime = time;
        backend.store().consultations.add(c);
    }

    /** The logged-in user's video tab, showing the first lawyer's card. */
    static Activity videoFeed() throws Exception {
        // Logs in as the user through FindingTest, opens the video tab and waits until the lawyer
        // card for 张伟 is shown.
        Activity home = FindingTest.userHome();
        tap(home, R.id.shipin);
        assertTrue(waitFor(() -> FindingTest.shows(home, "张伟")));
        return home;
    }

    /** Pulls the view down by a thumb's length, as to refresh it. */
    static void pullDown(View view) throws InterruptedException {
        // All three events share down time t, as one gesture requires. The finger goes down at y
        // 10, moves to y 600 after 100 ms and lifts at 200 ms, with x fixed at 100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 600, 0));
        waitFor(() -> false, 10);
    }

    @Test
    public void rechargeTheWallet() throws Exception {
        Activity home = mine(AccountTest.USER_PHONE);
        tap(home, R.id.ll_balance_account);
        Activity wallet = next();
        assertTrue(wallet instanceof MyWalletActivity);
        assertEquals("100.0", text(wallet, R.id.tv_yue));
        type(wallet, R.id.et_money, "50");
        tap(wallet, R.id.tv_confirm);
        assertTrue(waitFor(() -> UNPAID.equals(toast())));
        // The order is recorded before payment, so even the unpaid attempt shows amount "50", use
        // 1 and way 1 (Alipay).
        assertEquals("50", lastOrder().get("money").getAsString());
        assertEquals(1, lastOrder().get("use").getAsInt());
        assertEquals(1, lastOrder().get("way").getAsInt());
        // An unpaid order leaves the balance at 100.0.
        assertEquals(100.0, Launcher.account(1001).userWallet, 0);

        answerPaid();
        tap(wallet, R.id.tv_confirm);
        // After the paid answer the balance becomes 100 + 50 = 150.0, both on this screen and on
        // the home screen.
        assertTrue(waitFor(() -> "150.0".equals(text(wallet, R.id.tv_yue))));
        assertEquals("支付成功", toast());
        assertEquals(150.0, Launcher.account(1001).userWallet, 0);
        assertTrue(waitFor(() -> "150.0".equals(text(home, R.id.account_money))));

        // Choosing the second payment option sends way 2; it stops at the WeChat-not-installed
        // toast and the balance stays 150.0.
        tap(wallet, R.id.rb2);
        tap(wallet, R.id.tv_confirm);
        assertTrue(waitFor(() -> "未安装微信，无法支付".equals(toast())));
        assertEquals(2, lastOrder().get("way").getAsInt());
        assertEquals(150.0, Launcher.account(1001).userWallet, 0);
    }

    @Test
    public void withdrawFromTheWalletKeepsTheStatedRules() throws Exception {
        Activity home = mine(AccountTest.USER_PHONE);
        tap(home, R.id.ll_balance_account);
        Activity wallet = next();
        tap(wallet, R.id.tv_introduction);
        assertTrue(next() instanceof IntroduceActivity);
        tap(wallet, R.id.tv_balance_withdrawal);
        Activity withdraw = next();
        assertTrue(withdraw instanceof WithdrawalActivity);
        // The hint shows the balance the withdraw screen was given, here 100.0.
        assertEquals("可提现金额为100.0元", ((EditText) withdraw.findViewById(R.id.et_money)).getHint().toString());
        for (String money : Arrays.asList("90", "105", "110")) {
            type(withdraw, R.id.et_money, money);
            tap(withdraw, R.id.tv_confirm);
            // 90 is below 100 and 105 is not a multiple of 10, so both fail the first rule. 110
            // passes that rule but is more than the 100.0 balance.
            assertEquals(money, "110".equals(money) ? "可提现余额不足" : "最低100元提现并且是10的倍数", toast());
        }
        // None of the three refused amounts reached the backend.
        assertNull(backend.last("user/api/tixian"));

        type(withdraw, R.id.et_money, "100");
        tap(withdraw, R.id.tv_confirm);
        assertTrue(waitFor(() -> "提现成功".equals(toast())));
        JsonObject sent = JsonParser.parseString(backend.last("user/api/tixian").body).getAsJsonObject();
        assertEquals("100", sent.get("money").getAsString());
        assertEquals(1, sent.get("way").getAsInt());
        // Withdrawing 100 from 100 leaves 0.0, and the home screen follows.
        assertEquals(0.0, Launcher.account(1001).userWallet, 0);
        assertTrue(withdraw.isFinishing());
        assertTrue(waitFor(() -> "0.0".equals(text(home, R.id.account_money))));

        // The wallet still shows the old balance; the backend holds to what is left.
        tap(wallet, R.id.tv_balance_withdrawal);
        // The client check still uses 100.0, so this second request for 100 is sent, making two
        // tixian requests. The backend then answers with the insufficient-balance toast and leaves
        // the wallet at 0.0.
        Activity again = next();
        type(again, R.id.et_money, "100");
        tap(again, R.id.tv_confirm);
        assertTrue(waitFor(() -> "可提现余额不足".equals(toast()) && backend.requests().stream().filter(r -> r.path.equals("user/api/tixian")).count() == 2));
        assertEquals(0.0, Launcher.account(1001).userWallet, 0);
    }

    @Test
    public void balanceDetailsListRechargesConsultationsAndWithdrawals() throws Exception {
        // Cleared so only the rows seeded here exist, and the consultation ids start at 1.
        backend.store().consultations.clear();
        Store.Order recharge = new Store.Order();
        recharge.id = "1";
        recharge.uid = 1001;
        recharge.money = 50;
        recharge.use = 1;
        recharge.way = 1;
        recharge.createTime = "2026-12-09 08:00:00";
        recharge.payTime = "2026-12-09 08:01:00";
        backend.store().orders.add(recharge);
        consultation(1001, 2, "video", 12.5, "2026-12-10 09:00:00");
        // Belongs to user 1002, so it must not appear in user 1001's details.
        consultation(1002, 2, "video", 30, "2026-12-10 10:00:00");
        Store.Withdrawal out = new Store.Withdrawal();
        out.uid = 1001;
        out.money = 20;
        out.type = 2;
        out.way = 1;
        out.createTime = "2026-12-11 10:00:00";
        backend.store().withdrawals.add(out);

        Activity home = mine(AccountTest.USER_PHONE);
        tap(home, R.id.ll_balance_account);
        tap(next(), R.id.tv_mingxi);
        Activity details = next();
        assertTrue(details instanceof SubsidiaryActivity);
        View list = details.findViewById(R.id.myrecyview);
        waitFor(() -> Launcher.texts(list).contains("充值"));
        // Rows come newest first, with signed amounts: withdrawal 20 on 12-11, consultation 12.5
        // on 12-10, then recharge 50 on 12-09. The withdrawal and consultation both get the same
        // label, and the 30 of user 1002 is absent.
        assertEquals(Arrays.asList("其他", "2026-12-11", "-20.0", "其他", "2026-12-10", "-12.5", "充值", "2026-12-09", "+50.0"), Launcher.texts(list));
        // The details request sends a minid header even for its first page.
        assertTrue(backend.last("user/api/wallet/detail").headers.containsKey("minid"));
    }

    @Test
    public void lawyerSeesEarningsAndWithdrawsThem() throws Exception {
        backend.store().consultations.clear();
        consultation(1001, 1, "video", 30, "2026-12-01 10:00:00");
        consultation(1001, 1, "chat", 8.5, "2026-12-02 10:00:00");
        // Lawyer 2's consultation; lawyer 1's earnings must leave it out.
        consultation(1001, 2, "chat", 9, "2026-12-03 10:00:00");
        Activity home = AccountTest.logIn(AccountTest.openLogin(R.id.rl_layout1), AccountTest.LAWYER_PHONE, AccountTest.PASSWORD);
        tap(home, R.id.income_button);
        Activity earn = next();
        assertTrue(earn instanceof MyearnActivity);
        // The balance shown comes from the lawyer's account, not from adding the two rows below.
        assertTrue(waitFor(() -> "1280.50".equals(text(earn, R.id.account_money))));
        waitFor(() -> Launcher.texts(earn.findViewById(R.id.myrecyview)).contains("+30.00"));
        // Earnings rows use two decimals and a plus sign, newest first: 8.50 on 12-02, then 30.00
        // on 12-01.
        assertEquals(Arrays.asList("其他", "2026-12-02", "+8.50", "其他", "2026-12-01", "+30.00"),
                Launcher.texts(earn.findViewById(R.id.myrecyview)));

        tap(earn, R.id.tv_balance_withdrawal1);
        Activity withdraw = next();
        type(withdraw, R.id.et_money, "1000");
        tap(withdraw, R.id.tv_confirm);
        assertTrue(waitFor(() -> "提现成功".equals(toast())));
        // A withdrawal from earnings is sent with way 2, unlike way 1 from the user wallet.
        assertEquals(2, JsonParser.parseString(backend.last("user/api/tixian").body).getAsJsonObject().get("way").getAsInt());
        // 1280.50 − 1000 leaves 280.5 in the lawyer wallet, and account 1's user wallet of 50.0 is
        // untouched.
        assertEquals(280.5, Launcher.account(1).lawyerWallet, 0);
        assertEquals(50.0, Launcher.account(1).userWallet, 0);
    }

    @Test
    public void buyTheTrialCardThenReadItsRights() throws Exception {
        Activity home = mine(AccountTest.USER_PHONE);
        tap(home, R.id.tiyanka_img);
        Activity opened = next();
        assertTrue(opened instanceof PuFaKaActivity);
        tap(opened, R.id.kaitong_iv);
        // A configuration change rebuilds the screen with the dialog of the same card.
        Activity card = Launcher.controller(opened).recreate().get();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) card).getSupportFragmentManager().findFragmentByTag("recharge_dialog");
        assertEquals("￥9.90元", ((TextView) dialog.requireView().findViewById(R.id.pufaka_money_value_tv)).getText().toString());
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> UNPAID.equals(toast())));
        // The card order carries amount "9.90" with use 2, and the plus flag stays 0 while unpaid.
        assertEquals("9.90", lastOrder().get("money").getAsString());
        assertEquals(2, lastOrder().get("use").getAsInt());
        assertEquals(0, Launcher.account(1001).plus);

        answerPaid();
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> "支付成功".equals(toast())));
        assertTrue(next() instanceof PaySuccessActivity);
        // Paying sets the account's plus flag to 1 and opens PaySuccessActivity.
        assertEquals(1, Launcher.account(1001).plus);

        // The home screen only learns the new plus state after a refresh; once refreshed, the same
        // image opens the rights description instead of the purchase screen.
        pullDown(home.findViewById(R.id.refreshLayout));
        waitFor(() -> false, 20);
        tap(home, R.id.tiyanka_img);
        assertTrue(next() instanceof QuanYiShuoMingActivity);
    }

    @Test
    public void buyChuangke() throws Exception {
        Activity home = mine(AccountTest.USER_PHONE);
        tap(home, R.id.my_quanyi_layout);
        Activity rights = next();
        assertEquals("去开通", text(rights, R.id.chuangke_status_tv));
        tap(rights, R.id.chuangke_status_tv);
        Activity chuangke = next();
        assertTrue(chuangke instanceof ChuangkeQuangyiMainActivity);
        tap(chuangke, R.id.commit_layout);
        assertTrue(waitFor(() -> UNPAID.equals(toast())));
        // The 创客 order is 498.00 with use 3.
        assertEquals("498.00", lastOrder().get("money").getAsString());
        assertEquals(3, lastOrder().get("use").getAsInt());

        answerPaid();
        tap(chuangke, R.id.commit_layout);
        assertTrue(waitFor(chuangke::isFinishing));
        assertEquals(2, Launcher.account(1001).vip);
        // Passes the chuangke screen's own result code back to the rights screen, which
        // Robolectric does not do for a finished activity; the rights screen then shows the status
        // as opened.
        Shadows.shadowOf(rights).receiveResult(chuangke.getIntent(), Shadows.shadowOf(chuangke).getResultCode(), null);
        assertTrue(waitFor(() -> "已开通".equals(text(rights, R.id.chuangke_status_tv))));
    }

    @Test
    public void draftAContract() throws Exception {
        Activity feed = videoFeed();
        tap(feed, R.id.hetong_qicao_layout);
        Activity draft = next();
        tap(draft, R.id.commit_tv);
        assertTrue(waitFor(() -> UNPAID.equals(toast())));
        // Drafting is ordered with amount "0.0", yet it still goes through the same unpaid and
        // paid steps.
        assertEquals("0.0", lastOrder().get("money").getAsString());

        answerPaid();
        tap(draft, R.id.commit_tv);
        assertTrue(waitFor(() -> "支付成功".equals(toast())));
        Activity success = next();
        assertTrue(success instanceof HetongBuySuccessActivity);
        // The success page shows the lawyer from the video card followed by 律师.
        assertEquals("张伟律师", text(success, R.id.lawyer_name_tv));
        assertTrue(backend.store().orders.get(1).payTime != null);
    }

    @Test
    public void orderContractReview() throws Exception {
        Activity feed = videoFeed();
        tap(feed, R.id.hetong_shencha_layout);
        Activity review = next();
        // Contract review reuses the screen opened here, with its own title, and orders 1000.
        assertEquals("合同审查", text(review, R.id.title_tv));
        tap(review, R.id.commit_tv);
        assertTrue(waitFor(() -> UNPAID.equals(toast())));
        assertEquals("1000", lastOrder().get("money").getAsString());

        answerPaid();
        tap(review, R.id.commit_tv);
        assertTrue(waitFor(() -> "支付成功".equals(toast())));
        assertTrue(backend.store().orders.get(1).payTime != null);
    }
}
