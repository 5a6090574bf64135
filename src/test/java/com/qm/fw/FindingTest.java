/*
 * Drives the app's lawyer-finding screens under Robolectric against a stub backend, and checks
 * both what the screens show and which requests reach the backend. Each test starts from
 * Launcher.launch or a logged-in home screen. It taps through activities, which next() returns in
 * the order they start, and polls with waitFor until the asynchronous loads reach the views. Tests
 * seed the backend's Store before opening a screen when they need extra data, and read
 * backend.last(path) afterwards to check the query and header values sent. The static helpers
 * lawyerPage, swipe, pick, firstName and cardName are shared by the tests and read only the first
 * laid-out row of a list.
 */
package com.qm.fw;

import static com.qm.fw.Launcher.next;
import static com.qm.fw.Launcher.tap;
import static com.qm.fw.Launcher.text;
import static com.qm.fw.Launcher.texts;
import static com.qm.fw.Launcher.toast;
import static com.qm.fw.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.fw.ui.activity.ConsultantActivity;
import com.qm.fw.ui.activity.EquityActivity;
import com.qm.fw.ui.activity.ProveCertifyActivity;
import com.qm.fw.ui.activity.SelectIdentityActivity;
import com.qm.fw.ui.activity.user.EduCertifyActivity;
import com.qm.fw.ui.activity.user.FreezxActivity;
import com.qm.fw.ui.activity.user.LvShiDetailsActivity;
import com.qm.fw.ui.activity.user.LvShiProfileActivity;
import com.qm.fw.ui.activity.user.MyCardListActivity;
import com.qm.fw.ui.activity.user.OptionalActivity;
import com.qm.fw.ui.activity.user.ProfessionCertifyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import stub.backend.BackendServer;
import stub.backend.Store;

/** Pick and open lawyers, follow them, browse the feed, share. */
@RunWith(RobolectricTestRunner.class)
public class FindingTest {
    /**
     * Each test instance gets one stub backend; tests seed its store and inspect the requests it
     * recorded.
     */
    private final BackendServer backend = Launcher.backend();

    @After
    public void stop() {
        // Closing after every test keeps one test's activities and backend state from reaching the
        // next.
        Launcher.close();
    }

    /**
     * Matches whole text values collected from the window's decor view, so the text must equal a
     * view's full text, not part of it.
     */
    static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The name shown in the first row of the list. */
    static String firstName(RecyclerView list) {
        // Child 0 is the first row laid out. Before the adapter has data there is no child, and
        // returning null lets a waitFor condition keep polling instead of throwing.
        View row = list.getChildAt(0);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Works like firstName, but for the video feed cards, whose name view has a different id.
     */
    static String cardName(RecyclerView cards) {
        View card = cards.getChildAt(0);
        return card == null ? null : ((TextView) card.findViewById(R.id.name)).getText().toString();
    }

    static Activity userHome() throws Exception {
        // rl_layout2 is the login entry used with the user credentials; the lawyer-side tests open
        // rl_layout1 with the lawyer phone.
        return AccountTest.logIn(AccountTest.openLogin(R.id.rl_layout2), AccountTest.USER_PHONE, AccountTest.PASSWORD);
    }

    /** Launcher → 自选律师 → a lawyer row → the lawyer page. */
    static Activity lawyerPage(Activity main) throws Exception {
        tap(main, R.id.ll_optional_button);
        Activity optional = next();
        RecyclerView list = optional.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> "张伟".equals(firstName(list))));
        // The row tapped is the one whose name was just checked, so the page that opens must show
        // that same name.
        tap(optional, R.id.layout_item);
        Activity page = next();
        assertTrue(page instanceof LvShiDetailsActivity);
        assertTrue(waitFor(() -> "张伟".equals(text(page, R.id.tv_name))));
        return page;
    }

    @Test
    public void optionalListsLawyersSortsByTheTappedTabAndPagesOn() throws Exception {
        Activity main = Launcher.launch();
        tap(main, R.id.ll_optional_button);
        Activity optional = next();
        assertTrue(optional instanceof OptionalActivity);
        RecyclerView list = optional.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> "张伟".equals(firstName(list))));
        // The first load of the list must have gone to the self/choose endpoint.
        assertNotNull(backend.last("v2/lawyer/V2/self/choose"));

        // The charges tab toggles. The first tap sorts by consult cost ascending, and a second tap
        // on the same tab flips to descending, as the two expected first names show.
        tap(optional, R.id.tab_charges);
        assertTrue("cheapest first", waitFor(() -> "王芳".equals(firstName(list))));
        assertEquals("ASC", backend.last("v2/lawyer/V2/self/choose").query.get("consultCost"));
        tap(optional, R.id.tab_charges);
        assertTrue("dearest first", waitFor(() -> "吴刚".equals(firstName(list))));
        // Switching to the license tab sorts by years of practice, ascending, and the checks below
        // confirm the cost order is no longer set.
        tap(optional, R.id.tab_license);
        assertTrue("fewest years first", waitFor(() -> "孙浩".equals(firstName(list))));
        BackendServer.Recorded byYear = backend.last("v2/lawyer/V2/self/choose");
        assertEquals("ASC", byYear.query.get("year"));
        assertEquals("", byYear.query.get("consultCost"));

        // Scrolling to the end loads the page after the last lawyer shown, in the same order.
        assertEquals(BackendServer.PAGE_SIZE, list.getAdapter().getItemCount() - 1);
        // The item count runs one above the number of lawyers shown, so the first page holds
        // PAGE_SIZE lawyers. Scrolling to the last item triggers the next load, and 12 lawyers are
        // expected once it arrives.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() - 1 == 12));
        BackendServer.Recorded more = backend.last("v2/lawyer/V2/self/choose");
        assertEquals("ASC", more.query.get("year"));
        // The follow-up request carries id header "1" and keeps the year order of the tab that was
        // tapped.
        assertEquals("1", more.headers.get("id"));
        // A second scroll reaches the end of the list, bringing the last lawyer of the year order
        // into view.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> shows(optional, "吴刚")));

        // A label of the pager searches for the lawyers with that label.
        tap(optional, R.id.option_text_view1);
        // The test reads the tapped label back from the search parameter rather than fixing it,
        // then filters the store by it to get the expected count.
        String label = backend.last("v2/lawyer/V2/self/choose").query.get("search");
        long labelled = backend.store().lawyers.stream().filter(l -> l.labels.contains(label)).count();
        // The label must match some but not all 12 lawyers; otherwise the count check below could
        // not tell a filtered list from the full one.
        assertTrue(labelled > 0 && labelled < 12);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() - 1 == labelled));

        // The synthesis tab returns to the backend's display rank, so the first row is again the
        // lawyer that lawyerPage opens.
        tap(optional, R.id.tab_synthesis);
        assertTrue("back to the display rank", waitFor(() -> "张伟".equals(firstName(list))));
        tap(optional, R.id.layout_item);
        Activity page = next();
        assertTrue(page instanceof LvShiDetailsActivity);
        assertTrue(waitFor(() -> "张伟".equals(text(page, R.id.tv_name))));
    }

    @Test
    public void freeConsultListsTodaysFreeLawyersAndOpensOne() throws Exception {
        Activity main = Launcher.launch();
        tap(main, R.id.ll_free_consult);
        Activity free = next();
        assertTrue(free instanceof FreezxActivity);
        // The header text carries the count of today's free lawyers, loaded from the free consult
        // endpoint checked next.
        assertTrue(waitFor(() -> "今日免费服务律师8人".equals(text(free, R.id.jrmf_num_tv))));
        assertNotNull(backend.last("law/user/api/free/consult"));
        tap(free, R.id.layout_item);
        Activity page = next();
        assertTrue(page instanceof LvShiDetailsActivity);
        // The free list's first row opens a different lawyer than the optional list does, and that
        // page shows its free marker.
        assertTrue(waitFor(() -> "孙浩".equals(text(page, R.id.tv_name))));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_free).getVisibility());
        // 咨询 asks a logged-out user to log in first.
        tap(free, R.id.tv_go_zixun);
        assertTrue(next() instanceof SelectIdentityActivity);
    }

    @Test
    public void lawyerPageShowsProfileHistoryCommentsAndCertificates() throws Exception {
        // Seeds a rated video consultation between user 1001 and lawyer 1 before launch, so the
        // lawyer page's history request for lawyer 1 returns it.
        Store.Consultation c = new Store.Consultation();
        c.id = 7;
        c.userId = 1001;
        c.lawyerId = 1;
        c.type = "video";
        c.createTime = "2026-12-10 10:00:00";
        c.seconds = 600;
        c.star = 5;
        c.comment = "讲得很清楚";
        backend.store().consultations.add(c);

        Activity page = lawyerPage(Launcher.launch());
        assertEquals("￥2.0/分钟", text(page, R.id.tv_price_min));
        assertEquals("1", backend.last("user/v2/lawyer/history/consult").query.get("lawyer"));
        assertTrue(waitFor(() -> shows(page, "讲得很清楚")));
        tap(page, R.id.tv_service_);
        // The service tab lists the call with the user's name masked, 600 seconds shown as 10
        // minutes, and only the date part of createTime.
        assertTrue(waitFor(() -> shows(page, "小**") && shows(page, "10分钟") && shows(page, "2026-12-10")));

        tap(page, R.id.profile_more_tv);
        Activity profile = next();
        assertTrue(profile instanceof LvShiProfileActivity);
        assertTrue(waitFor(() -> "北京正衡律师事务所".equals(text(profile, R.id.shiwusuo_tv))));
        assertTrue(shows(profile, "十佳调解律师"));

        // The certify tab shows the graduate school inline. Each link below then opens a separate
        // certificate screen, while taps keep going to the same lawyer page.
        tap(page, R.id.tv_certify_);
        assertTrue(waitFor(() -> "中国政法大学".equals(text(page, R.id.tv_graduate))));
        tap(page, R.id.tv_look_profession);
        Activity licence = next();
        assertTrue(licence instanceof ProfessionCertifyActivity);
        assertTrue(waitFor(() -> "11101200810012345".equals(text(licence, R.id.tv_bianhao))));
        assertEquals("北京市", text(licence, R.id.tv_city));
        assertEquals("12年", text(licence, R.id.tv_nianxian));
        tap(page, R.id.tv_look_prove);
        Activity work = next();
        assertTrue(work instanceof ProveCertifyActivity);
        assertTrue(waitFor(() -> "北京正衡律师事务所".equals(text(work, R.id.tv_name))));
        assertEquals("朝阳区", text(work, R.id.tv_address));
        // The work certificate request names the lawyer in a header, not in the query.
        assertEquals("1", backend.last("law/user/api/certification/detailed").headers.get("lawyer"));
        tap(page, R.id.tv_look_certificate);
        Activity edu = next();
        assertTrue(edu instanceof EduCertifyActivity);
        assertTrue(waitFor(() -> "中国政法大学".equals(text(edu, R.id.yuanxiao))));
        assertEquals("法学", text(edu, R.id.zhuanye));

        tap(page, R.id.frag_rigui_tv);
        assertTrue(next() instanceof EquityActivity);
        tap(page, R.id.ll_guwen);
        assertTrue(next() instanceof ConsultantActivity);
    }

    @Test
    public void followFromTheLawyerPageThenUnfollowOnTheFollowTab() throws Exception {
        // The login is user 1001, and the store keys that user's follow list by this id.
        Activity home = userHome();
        Activity page = lawyerPage(home);
        tap(page, R.id.enter_guanzhu);
        assertTrue(waitFor(() -> "已关注".equals(text(page, R.id.tv_txt_guanzhu))));
        assertEquals("关注成功", toast());
        // Type 1 on the attention endpoint follows a lawyer; the unfollow below sends type 2.
        assertEquals("1", backend.last("attention/api/attention").query.get("type"));
        assertEquals(Collections.singletonList(1), backend.store().follows.get(1001));

        // The guanzhu tab shows its list inside the same activity, so the list's views are found
        // on home.
        tap(home, R.id.guanzhu);
        View follows = home.findViewById(R.id.attention_recy);
        assertTrue("followed lawyer listed", waitFor(() -> texts(follows).containsAll(Arrays.asList("张伟", "取消关注"))));
        Thread.sleep(1000);
        follows.findViewById(R.id.cancel_attention).performClick();
        // frame1 is the empty-state view, which becomes visible once the only follow is removed.
        assertTrue("list emptied", waitFor(() -> follows.findViewById(R.id.frame1).getVisibility() == View.VISIBLE));
        assertTrue(texts(follows).contains("暂无数据"));
        assertEquals("2", backend.last("attention/api/attention").query.get("type"));
        assertTrue(backend.store().follows.get(1001).isEmpty());

        // Unfollowing from the list is seen on the lawyer page the next time it loads.
        Activity again = lawyerPage(home);
        assertEquals("关注", text(again, R.id.tv_txt_guanzhu));
    }

    @Test
    public void videoFeedSwipesToTheNextLawyerAndFollowsFromTheCard() throws Exception {
        Activity home = userHome();
        tap(home, R.id.shipin);
        View feed = home.findViewById(R.id.refresh);
        RecyclerView cards = home.findViewById(R.id.recycler_view_viewpage);
        assertTrue(waitFor(() -> "张伟".equals(cardName(cards))));
        assertEquals("", backend.last("user/v2/android/video/counsel").query.get("id"));
        assertNotNull(backend.last("user/v2/lawyer/history/consult"));

        // Swiping moves the feed to the next card. The app fetches it with sort 1 and the id of
        // the current lawyer, then loads that lawyer's history.
        swipeLeft(feed);
        assertTrue("next lawyer", waitFor(() -> "王芳".equals(cardName(cards))));
        BackendServer.Recorded counsel = backend.last("user/v2/android/video/counsel");
        assertEquals("1", counsel.query.get("sort"));
        assertEquals("1", counsel.query.get("id"));
        assertEquals("2", backend.last("user/v2/lawyer/history/consult").query.get("lawyer"));

        // The follow button acts on the visible card's lawyer, lawyer 2, not the first lawyer.
        tap(home, R.id.guanzhu_iv);
        assertTrue(waitFor(() -> "关注成功".equals(toast())));
        assertEquals(Collections.singletonList(2), backend.store().follows.get(1001));

        // Swiped back, 提问 with a voucher calls the card's lawyer, not the one fetched last.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The swipe runs from near the left edge to near the right edge, the reverse of swipeLeft.
        swipe(feed, 10, feed.getWidth() - 10);
        assertTrue("previous lawyer", waitFor(() -> "张伟".equals(cardName(cards))));
        Thread.sleep(1000);
        // Tapping the card's question button opens the voucher picker that pickVoucher drives.
        cards.getChildAt(0).findViewById(R.id.iv_shipin).performClick();
        assertEquals("张伟", pickVoucher().getStringExtra("lvshi_name"));
        assertEquals("1", backend.last("im/api/genToken").headers.get("answeruserid"));

        // The feed stays alive under a lawyer page: a voucher picked there calls that page's lawyer alone.
        tap(home, R.id.home);
        Activity page = lawyerPage(home);
        // The page's own button must produce exactly one genToken, for lawyer 1; pickVoucher's
        // count check fails if the feed behind the page also answers.
        tap(page, R.id.iv_shipin);
        pickVoucher();
        assertEquals("1", backend.last("im/api/genToken").headers.get("answeruserid"));
    }

    /** Picks the one voucher on the picker that opens, sees one genToken follow (none from the feed of the launcher's home behind) and returns the call screen it opens, if any. */
    private Intent pickVoucher() throws Exception {
        // Counting genToken requests before the tap keeps a request the feed made earlier from
        // being taken as this one.
        long before = genTokens();
        Activity picker = next();
        assertTrue(picker instanceof MyCardListActivity);
        RecyclerView vouchers = picker.findViewById(R.id.recycler_view);
        // Exactly one voucher row must be listed before it is tapped.
        assertTrue(waitFor(() -> vouchers.getChildCount() == 1));
        VouchersTest.tapRow(vouchers.getChildAt(0).findViewById(R.id.card_use_tv));
        assertTrue(waitFor(() -> genTokens() > before));
        // A condition that never holds makes the wait run out, which gives a second genToken, if
        // one is sent, time to arrive before the count is checked.
        waitFor(() -> false, 20);
        // The count must be exactly before + 1; a higher count means a second screen also answered
        // the voucher.
        assertEquals(before + 1, genTokens());
        // Robolectric returns the next Intent started through the application and removes it from
        // its queue, or null if no activity was started.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private long genTokens() {
        // Counts over every recorded request, so the result only grows during a test.
        return backend.requests().stream().filter(r -> r.path.equals("im/api/genToken")).count();
    }

    @Test
    public void shareFromTheHomeMenuAndTheLawyerPageReportsWeChatMissing() throws Exception {
        Activity home = userHome();
        tap(home, R.id.iv_more);
        // The more menu is a PopupWindow, and Robolectric's latest popup supplies the content view
        // to click in.
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Thread.sleep(1000);
        menu.findViewById(R.id.share_friends).performClick();
        // The home share first records a user/api/share request, then fails with a toast that
        // names WeChat; the lawyer page below picks item 1 and must fail the same way.
        pick(0);
        assertNotNull(backend.last("user/api/share"));
        assertTrue(waitFor(() -> toast() != null && toast().startsWith("分享失败")));
        assertTrue(toast().contains("WeChat"));

        Activity page = lawyerPage(home);
        tap(page, R.id.iv_more_detail1);
        pick(1);
        assertTrue(waitFor(() -> toast() != null && toast().startsWith("分享失败")));
    }

    /** Picks an item of the share chooser the app shows. */
    static void pick(int item) throws InterruptedException {
        // The chooser must start with these two entries in this order, so an index always maps to
        // the same entry.
        ListView items = Launcher.shown(AlertDialog.class, 0).getListView();
        assertEquals(Arrays.asList("微信", "朋友圈"), Arrays.asList(items.getAdapter().getItem(0), items.getAdapter().getItem(1)));
        // Position and id are both the item index, and no row view is passed.
        items.performItemClick(null, item, item);
        // The never-true wait lets the chosen share run before the caller checks the toasts.
        waitFor(() -> false, 10);
    }

    /** A finger dragged from right to left across the view. */
    static void swipeLeft(View view) throws InterruptedException {
        // Starting and ending 10 pixels inside the edges keeps both touch points on the view.
        swipe(view, view.getWidth() - 10, 10);
    }

    /** A finger dragged across the view from x from to x to. */
    static void swipe(View view, float from, float to) throws InterruptedException {
        Thread.sleep(1000);
        // All four events share downTime t, and eventTime rises 50 ms per step to 150 ms, so the
        // drag has a finite speed. On a 720-pixel-wide view, swipeLeft goes from 710 through 360
        // to 10.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, to, y, 0));
        // Advancing the main looper by 100 ms lets the touch handling run its posted work before
        // the caller checks the result.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
