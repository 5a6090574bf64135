/*
 * Robolectric tests that drive the app's "mine" screens against a stub BackendServer and check two
 * things: what the screens show, and what requests the backend recorded. Each test logs in through
 * AccountTest.mine for a phone number, then moves from screen to screen. It taps a view by id and
 * takes the activity started by that tap from Launcher.next(). It waits on conditions with
 * waitFor, which returns whether the condition came true. The static helpers open, pick, fill,
 * chooseSex and tapRow are the shared steps. The tests assert on backend.last(path) requests, on
 * backend.store() contents and on Launcher.account state.
 */
package com.qm.fw;

import static com.qm.fw.AccountTest.mine;
import static com.qm.fw.Launcher.next;
import static com.qm.fw.Launcher.tap;
import static com.qm.fw.Launcher.texts;
import static com.qm.fw.Launcher.toast;
import static com.qm.fw.Launcher.type;
import static com.qm.fw.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qm.fw.ui.activity.EvaluationActivity;
import com.qm.fw.ui.activity.HistoryActivity;
import com.qm.fw.ui.activity.HongBaoActivity;
import com.qm.fw.ui.activity.IdentityActivity;
import com.qm.fw.ui.activity.IdentityOne24Activity;
import com.qm.fw.ui.activity.IdentityOneActivity;
import com.qm.fw.ui.activity.user.CardDetailActivity;
import com.qm.fw.ui.activity.user.DarenQuanyiActivity;
import com.qm.fw.ui.activity.user.MyCardListActivity;
import com.qm.fw.ui.activity.user.MyFriendActivity;
import com.qm.fw.ui.activity.user.RightsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import stub.backend.BackendServer;

/** Vouchers, rights, red packets, friends, real-name identity, consultation history. */
@RunWith(RobolectricTestRunner.class)
public class VouchersTest {
    /**
     * Phone of an account whose identity is already approved; tests using it expect
     * IdentityOneActivity and a red packet it can claim.
     */
    static final String VERIFIED_PHONE = "13900000003";

    /**
     * Handle to the stub backend; the tests read the most recent request for a path through last()
     * and seeded data through store().
     */
    private final BackendServer backend = Launcher.backend();

    @After
    public void stop() {
        // JUnit runs this after each test, failed ones included, so whatever Launcher opened is
        // closed before the next test.
        Launcher.close();
    }

    /**
     * Tap first, then next(): the activity returned is the one this tap started, so the tap must
     * start exactly the screen the caller expects.
     */
    static Activity open(Activity from, int id) throws Exception {
        tap(from, id);
        return next();
    }

    /** Picks an image in PictureSelector the way the library answers a forResult(listener) call. */
    static void pick(String name) throws Exception {
        // Call this right after the tap that opens the picker; the started intent must name the
        // WeChat-style picker activity or the assertion fails.
        Intent picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), picker.getComponent().getClassName());
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The file holds only the first four bytes of the PNG signature, enough for a path
            // with image content to exist in the cache dir.
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        // Answers the picker through the library's static result listener, which the screen set
        // when it called forResult, so no real picker UI runs.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // The condition is never true, so this waits out its whole bound and gives the screen time
        // to handle the picked file.
        waitFor(() -> false, 10);
    }

    static List<String> shown(Activity activity) {
        // Collects the texts of the whole window through Launcher.texts, so dialogs drawn over the
        // page are not included unless they share that decor view.
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void myVouchersByTab() throws Exception {
        Activity cards = open(mine(AccountTest.USER_PHONE), R.id.my_kaquan_layout);
        assertTrue(cards instanceof MyCardListActivity);
        RecyclerView list = cards.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        assertTrue(shown(cards).contains("有效期至 2027-02-18"));
        // The first load of the list asks for status "1", the tab selected when the screen opens.
        assertEquals("1", backend.last("user/v2/voucher/list").query.get("status"));
        tapRow(list.getChildAt(0).findViewById(R.id.card_use_detail_tv));
        Activity detail = next();
        assertTrue(detail instanceof CardDetailActivity);
        assertEquals("2", ((TextView) detail.findViewById(R.id.money_tv)).getText().toString());
        com.google.android.material.tabs.TabLayout tabs = cards.findViewById(R.id.tablelayout);
        // Selecting the tab at index 2 reloads the list with status "3", as the next wait checks.
        tabs.getTabAt(2).select();
        assertTrue(waitFor(() -> "3".equals(backend.last("user/v2/voucher/list").query.get("status"))));
        // The request is recorded before the new rows are bound, so the test pauses before
        // counting children.
        waitFor(() -> false, 20);
        assertEquals(1, list.getChildCount());
        assertEquals("5", ((TextView) list.getChildAt(0).findViewById(R.id.card_price_tv)).getText().toString());
        assertEquals("已过期", ((TextView) list.getChildAt(0).findViewById(R.id.card_use_date_tv)).getText().toString());
    }

    @Test
    public void friendsAndAClaimThatWantsAVerifiedIdentity() throws Exception {
        Activity friends = open(mine(AccountTest.USER_PHONE), R.id.rl_share);
        assertTrue(friends instanceof MyFriendActivity);
        assertTrue(waitFor(() -> "2".equals(((TextView) friends.findViewById(R.id.my_invitation_tv)).getText().toString())));
        // Both counts come from the friends request: two invited friends, one of them counted here
        // and shown below as already verified.
        assertEquals("1", ((TextView) friends.findViewById(R.id.my_chuangke_tv)).getText().toString());
        List<String> rows = shown(friends);
        assertTrue(rows.toString(), rows.contains("小丽") && rows.contains("已实名") && rows.contains("小军") && rows.contains("未实名"));
        Activity hongbao = open(friends, R.id.commit_tv);
        assertTrue(hongbao instanceof HongBaoActivity);
        assertEquals("2个", ((TextView) hongbao.findViewById(R.id.tv_haoyou)).getText().toString());
        assertEquals("1个", ((TextView) hongbao.findViewById(R.id.identity_tv)).getText().toString());
        RecyclerView slots = hongbao.findViewById(R.id.recycler_view);
        // The slot at index 1 is not claimable for this account, so its tap only shows a toast and
        // sends no claim.
        tapRow(slots.getChildAt(1).findViewById(R.id.hongbao_iv));
        assertEquals("不可领取", toast());
        tapRow(slots.getChildAt(0).findViewById(R.id.hongbao_iv));
        // Tapping slot 0 does send the claim, with type "1"; the backend refuses it because this
        // account's identity is not verified.
        assertEquals("1", backend.last("user/v2/get/vouchers").query.get("type"));
        // The refusal shows an AlertDialog whose positive button leads to the identity form.
        Launcher.shown(androidx.appcompat.app.AlertDialog.class, 0).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertTrue(next() instanceof IdentityActivity);
        // Account 1001 is the USER_PHONE account, and it got no type-1 voucher from the refused
        // claim.
        assertTrue(backend.store().vouchers.stream().noneMatch(v -> v.uid == 1001 && v.type == 1));
    }

    @Test
    public void claimARedPacketThenSeeItInMyVouchers() throws Exception {
        Activity home = mine(VERIFIED_PHONE);
        Activity hongbao = open(open(home, R.id.rl_share), R.id.commit_tv);
        // The packet slots are only filled after the vouchers request answers, so the test waits
        // for it and then pauses before tapping.
        assertTrue(waitFor(() -> backend.last("user/v2/vouchers") != null));
        waitFor(() -> false, 20);
        RecyclerView slots = hongbao.findViewById(R.id.recycler_view);
        tapRow(slots.getChildAt(0).findViewById(R.id.hongbao_iv));
        assertTrue(waitFor(() -> HongBaoActivity.Companion.getDialog() != null && HongBaoActivity.Companion.getDialog().isShowing()));
        assertEquals("1", backend.last("user/v2/get/vouchers").query.get("type"));
        // A second claim on the same slot gets the "already claimed" toast instead of a second
        // voucher.
        tapRow(slots.getChildAt(0).findViewById(R.id.hongbao_iv));
        assertEquals("已经领过了", toast());
        Activity cards = open(home, R.id.my_kaquan_layout);
        RecyclerView list = cards.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        // The claimed packet now appears as the only card in my vouchers, with price 3.
        assertEquals("3", ((TextView) list.getChildAt(0).findViewById(R.id.card_price_tv)).getText().toString());
    }

    @Test
    public void applyForDarenWithTwoScreenshots() throws Exception {
        Activity rights = open(mine(AccountTest.USER_PHONE), R.id.my_quanyi_layout);
        assertTrue(rights instanceof RightsActivity);
        TextView daren = rights.findViewById(R.id.daren_status_tv);
        assertTrue(waitFor(() -> "去开通".equals(daren.getText().toString())));
        assertEquals("去认证", ((TextView) rights.findViewById(R.id.auth_status_tv)).getText().toString());
        Activity apply = open(rights, R.id.daren_status_tv);
        assertTrue(apply instanceof DarenQuanyiActivity);
        // Submitting with no screenshots stops at the first check, with a toast and no request.
        tap(apply, R.id.commit_btn);
        assertEquals("请上传显示群主和群人数的图片", toast());
        tap(apply, R.id.daren_1_image);
        pick("group-owner.png");
        tap(apply, R.id.daren_2_image);
        pick("group-name.png");
        tap(apply, R.id.commit_btn);
        assertTrue(waitFor(() -> "提交成功，请等待审核".equals(toast())));
        BackendServer.Recorded sent = backend.last("user/v2/popularize/vip");
        // Both picked images are sent as local file URIs under url1 and url2, in the order the two
        // image views were tapped.
        assertTrue(sent.query.get("url1").startsWith("file:") && sent.query.get("url2").startsWith("file:"));
        assertTrue(apply.isFinishing());
        // Robolectric does not deliver a finished activity's result to its caller, so the test
        // hands it over itself, with 222 as the result code; the rights screen then reloads the
        // status.
        Shadows.shadowOf(rights).receiveResult(apply.getIntent(), 222, null);
        assertTrue(waitFor(() -> "审核中".equals(daren.getText().toString())));
    }

    /** Fills the identity form of account 1001; photos and agreement as asked. */
    static void fill(Activity form, String idNumber) {
        // Fills only name, ID number and date. Sex, photos and agreement are left to the caller,
        // and calling again overwrites all three fields, as identityFormChecks does.
        type(form, R.id.et_name, "王小明");
        type(form, R.id.et_nums, idNumber);
        type(form, R.id.tv_date, "1995-08-08");
    }

    static void chooseSex(Activity form) throws Exception {
        // Takes the first AlertDialog Launcher found and clicks list position 0; the audit body
        // later carries sex "1" for that choice.
        tap(form, R.id.et_sex);
        ListView items = Launcher.shown(androidx.appcompat.app.AlertDialog.class, 0).getListView();
        items.performItemClick(null, 0, 0);
        waitFor(() -> false, 5);
    }

    @Test
    public void submitIdentityThenReviewEndsAtNextLogin() throws Exception {
        Activity home = mine(AccountTest.USER_PHONE);
        Activity form = open(home, R.id.rl_identity);
        assertTrue(form instanceof IdentityActivity);
        fill(form, "11010119950808123X");
        chooseSex(form);
        tap(form, R.id.identity_img1);
        pick("front.png");
        tap(form, R.id.identity_img2);
        pick("rear.png");
        tap(form, R.id.cb_agreement);
        tap(form, R.id.tv_commit_identity);
        // Fields, sex, both photos and the agreement are all set before submitting;
        // identityFormChecks shows the toast each one missing would raise.
        assertTrue(waitFor(() -> backend.last("education/api/identityAuth/audit") != null));
        assertTrue(next() instanceof IdentityOne24Activity);
        String body = backend.last("education/api/identityAuth/audit").body;
        // The front photo goes out as a file: URI, and its name in the body is identity_pic1.png
        // rather than the picked front.png.
        assertTrue(body, body.contains("\"idNumber\":\"11010119950808123X\"") && body.contains("\"sex\":\"1\"")
                && body.contains("\"idCardFront\":\"file:") && body.contains("identity_pic1.png"));
        // Submitting leaves the account's identity state pending; it is resolved when the user
        // logs in again, as the rest of the test checks.
        assertEquals("待审核", Launcher.account(1001).auth.get("identity"));

        // Logs out through settings, then logs back in, after which the own tab opens the approved
        // identity page.
        Activity login = open(open(home, R.id.rl_setting), R.id.ll_logout);
        home = AccountTest.logIn(login, AccountTest.USER_PHONE, AccountTest.PASSWORD);
        tap(home, R.id.own);
        Activity approved = open(home, R.id.rl_identity);
        assertTrue(approved instanceof IdentityOneActivity);
        TextView number = approved.findViewById(R.id.tv_identity);
        // The number is masked with its first seven and last four characters kept:
        // 11010119950808123X shows as 1101011 + seven asterisks + 123X.
        assertTrue(waitFor(() -> "1101011*******123X".equals(number.getText().toString())));
        assertEquals("王小明", ((TextView) approved.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void approvedIdentityShowsMaskedNumberAndCanBeRedone() throws Exception {
        Activity page = open(mine(VERIFIED_PHONE), R.id.rl_identity);
        assertTrue(page instanceof IdentityOneActivity);
        TextView number = page.findViewById(R.id.tv_identity);
        assertTrue(waitFor(() -> "3101011*******0025".equals(number.getText().toString())));
        // The approved page loads its data with type "3".
        assertEquals("3", backend.last("law/law/api/certification/detailed").query.get("type"));
        Activity again = open(page, R.id.certify_again_one);
        assertTrue(again instanceof IdentityActivity);
        // Certifying again opens the form prefilled with the stored name and birth date.
        assertEquals("李红", ((TextView) again.findViewById(R.id.et_name)).getText().toString());
        assertEquals("1992-02-12", ((TextView) again.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void identityFormChecks() throws Exception {
        Activity form = open(mine(AccountTest.USER_PHONE), R.id.rl_identity);
        // A 13-character number fails the length check first, before photos are looked at.
        fill(form, "1101011995080");
        tap(form, R.id.tv_commit_identity);
        assertEquals("身份证号码长度不够", toast());
        // Month 13 passes the length check, so the photo check comes next; with only the front
        // photo it still fails.
        fill(form, "110101199513081234");
        tap(form, R.id.tv_commit_identity);
        assertEquals("请上传身份证照片", toast());
        tap(form, R.id.identity_img1);
        pick("front.png");
        tap(form, R.id.tv_commit_identity);
        assertEquals("请上传身份证照片", toast());
        tap(form, R.id.identity_img2);
        pick("rear.png");
        tap(form, R.id.tv_commit_identity);
        // With both photos set, the content of the number is checked; a date part of 19951308 is
        // rejected.
        assertEquals("身份证号码不正确, 请检查", toast());
        // A letter other than X in the last place gets a different toast from the bad date.
        fill(form, "11010119950808123A");
        tap(form, R.id.tv_commit_identity);
        assertEquals("请输入正确的身份证号码", toast());
        // A valid number moves on to sex, then the agreement, and the agreement is the last check
        // before sending.
        fill(form, "110101199508081234");
        tap(form, R.id.tv_commit_identity);
        assertEquals("请选择性别", toast());
        chooseSex(form);
        tap(form, R.id.tv_commit_identity);
        assertEquals("请勾选全民法务认证协议", toast());
        // No audit request was sent by any of the failed submits above.
        assertNull(backend.last("education/api/identityAuth/audit"));
    }

    @Test
    public void consultationHistoryPagesByMinId() throws Exception {
        Activity history = open(mine(AccountTest.USER_PHONE), R.id.rl_lishi);
        assertTrue(history instanceof HistoryActivity);
        TextView count = history.findViewById(R.id.zxzcs_tv);
        assertTrue(waitFor(() -> "12".equals(count.getText().toString())));
        // Total consultation time comes from the history response, shown as hours, minutes and
        // seconds.
        assertEquals("0时34分5秒", ((TextView) history.findViewById(R.id.zxzsc_tv)).getText().toString());
        RecyclerView rows = history.findViewById(R.id.recycler_view);
        assertEquals("张伟", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_law_name)).getText().toString());
        assertEquals("1分35秒", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("2026-12-10", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
        // The first page is asked for with an empty minid header.
        assertEquals("", backend.last("law/user/api/history/consult").headers.get("minid"));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // Scrolling to the end loads the next page, whose request carries minid "3" instead of the
        // empty first value.
        assertTrue(waitFor(() -> "3".equals(backend.last("law/user/api/history/consult").headers.get("minid"))));
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() >= 12));
        rows.scrollToPosition(0);
        waitFor(() -> false, 10);
        tapRow(rows.getChildAt(0).findViewById(R.id.pingjia_tv));
        Intent rate = Shadows.shadowOf(history).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), rate.getComponent().getClassName());
        // The first row is record 12, and its evaluate button passes that id to
        // EvaluationActivity.
        assertEquals(12, rate.getIntExtra("consultRecordId", 0));
        tapRow(rows.getChildAt(0).findViewById(R.id.again_call_tv));
        assertTrue(waitFor(() -> backend.last("user/v2/voucher/list") != null));
        // Calling again first loads the vouchers usable with this lawyer, flagged by lawyer "1",
        // and then opens the card list.
        assertEquals("1", backend.last("user/v2/voucher/list").query.get("lawyer"));
        assertTrue(next() instanceof MyCardListActivity);
    }

    /** Taps a view inside a list row as a user does, a moment after the previous tap. */
    static void tapRow(android.view.View view) throws InterruptedException {
        // Spaces taps a second apart, as a user would, and then waits so the click's effects can
        // happen before the caller asserts.
        Thread.sleep(1000);
        view.performClick();
        waitFor(() -> false, 10);
    }
}
