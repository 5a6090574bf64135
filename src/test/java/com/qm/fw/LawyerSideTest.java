/*
 * Tests the approved lawyer's screens under Robolectric against the backend replacement, logging
 * in as lawyer 1 through AccountTest. Each test seeds the store before or during the test, taps
 * through Launcher, and checks both the shown texts and the query parameters the backend last
 * received. call builds the video consultation that the dashboard and history tests add, so their
 * totals include it.
 */
package com.qm.fw;

import static com.qm.fw.Launcher.next;
import static com.qm.fw.Launcher.tap;
import static com.qm.fw.Launcher.text;
import static com.qm.fw.Launcher.texts;
import static com.qm.fw.Launcher.toast;
import static com.qm.fw.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.qm.fw.ui.activity.CertifyResultOneActivity;
import com.qm.fw.ui.activity.CityActivity;
import com.qm.fw.ui.activity.FansActivity;
import com.qm.fw.ui.activity.LawyerHistoryActivity;
import com.qm.fw.ui.activity.MyearnActivity;
import com.qm.fw.ui.activity.lvshi.ChargeActivity;
import com.qm.fw.ui.activity.lvshi.UserCertifyActivity;
import com.qm.fw.ui.fragment.WenDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stub.backend.BackendServer;
import stub.backend.Store;

/** The approved lawyer's dashboard, mine, certification overview, fee and history. */
@RunWith(RobolectricTestRunner.class)
public class LawyerSideTest {
    /**
     * The request path of the consultation history.
     */
    private static final String HISTORY = "user/v2/lawyer/history/consult";
    /**
     * Started anew for each test instance and stopped by stop through Launcher.close.
     */
    private final BackendServer backend = Launcher.backend();

    @After
    public void stop() {
        Launcher.close();
    }

    /** A video call that user 1001 made to lawyer 1 today. */
    private static Store.Consultation call(int seconds) {
        Store.Consultation call = new Store.Consultation();
        call.id = 1;
        call.lawyerId = 1;
        call.userId = 1001;
        call.type = "video";
        // Dated now, so the call falls on today in the dashboard and history.
        call.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        call.seconds = seconds;
        // The fee is fixed; only the duration varies between callers.
        call.cost = 20;
        return call;
    }

    private static Activity logInAsLawyer() throws Exception {
        return AccountTest.logIn(AccountTest.openLogin(R.id.rl_layout1), AccountTest.LAWYER_PHONE, AccountTest.PASSWORD);
    }

    @Test
    public void dashboardShowsThePeriodOfTheTabWithTodaysConsultations() throws Exception {
        // Seeded before logging in, so the first dashboard load includes the ten-minute call (600
        // seconds).
        backend.store().consultations.add(call(600));
        Activity home = logInAsLawyer();
        GridView board = home.findViewById(R.id.gridview);
        // Today: the seeded day's PV 120 and service 45 min plus the 10 min call.
        assertTrue(waitFor(() -> texts(board).contains("120") && texts(board).contains("55")));
        tap(home, R.id.tab_seven_day);
        // Seven days of PV: 120 + 100 + 95 + 130 + 80 + 70 + 110.
        assertTrue(waitFor(() -> texts(board).contains("705")));
        // The seven-day tab asks for period 2.
        assertEquals("2", backend.last("law/law/api/oneDay/list").query.get("period"));
        assertEquals("1", backend.last("home/api/advert").query.get("status"));

        tap(home, R.id.income_button);
        assertTrue(next() instanceof MyearnActivity);
        tap(home, R.id.ll_dingwei);
        assertTrue(next() instanceof CityActivity);
        tap(home, R.id.tv_yiwen);
        // The tv_yiwen tap shows a WenDialogFragment under the tag "dialog", found through the
        // fragment manager.
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("dialog") instanceof WenDialogFragment);
    }

    @Test
    public void mineShowsBalancesFansAndHistory() throws Exception {
        List<Integer> followed = new ArrayList<>();
        followed.add(1);
        // User 1001 follows lawyer 1, so the fans screen lists that user as 小明.
        backend.store().follows.put(1001, followed);
        Activity home = logInAsLawyer();
        tap(home, R.id.own);
        assertTrue(waitFor(() -> texts(home.findViewById(R.id.ll_money)).contains("账户余额50.0(元)")));
        assertTrue(texts(home.findViewById(R.id.ll_shouyi)).contains("收益1280.5(元)"));
        tap(home, R.id.service_button);
        assertEquals("待开放", toast());

        tap(home, R.id.fensi_button);
        Activity fans = next();
        assertTrue(fans instanceof FansActivity);
        assertTrue(waitFor(() -> texts(fans.findViewById(R.id.fans_recycler)).contains("小明")));

        // Added after login but before the history opens, so the history's request sees it.
        backend.store().consultations.add(call(600));
        tap(home, R.id.history_button);
        Activity history = next();
        assertTrue(history instanceof LawyerHistoryActivity);
        // The expected total counts every consultation of lawyer 1 in the store, seeded ones
        // included.
        String count = String.valueOf(backend.store().consultations.stream().filter(c -> c.lawyerId == 1).count());
        assertTrue(waitFor(() -> count.equals(((TextView) history.findViewById(R.id.zxzcs_tv)).getText().toString())));
        assertTrue(texts(history.findViewById(R.id.recycler_view)).contains("小明"));
        assertTrue(texts(history.findViewById(R.id.recycler_view)).contains("2026-12-10"));
        assertEquals("1", backend.last(HISTORY).query.get("lawyer"));
    }

    @Test
    public void certificationOverviewLeadsToTheLicenceAndSetsTheFee() throws Exception {
        Activity home = logInAsLawyer();
        tap(home, R.id.own);
        tap(home, R.id.vertify_button);
        Activity overview = next();
        assertTrue(overview instanceof UserCertifyActivity);
        assertEquals("已认证", ((TextView) overview.findViewById(R.id.tv_state4)).getText().toString());
        assertEquals("已设置", ((TextView) overview.findViewById(R.id.tv_state7)).getText().toString());
        tap(overview, R.id.rl_certify_layout4);
        Activity licence = next();
        assertTrue(licence instanceof CertifyResultOneActivity);
        // The licence screen fills the years of practice asynchronously, so this waits for 12.
        assertTrue(waitFor(() -> "12".equals(text(licence, R.id.licence_year_tv))));

        tap(overview, R.id.rl_certify_layout7);
        Activity charge = next();
        assertTrue(charge instanceof ChargeActivity);
        // Twelve years of practice: the sixth level.
        assertEquals("六星", ((TextView) charge.findViewById(R.id.tv_level)).getText().toString());
        tap(charge, R.id.rl_professional);
        // The fee tiers open in a PopupWindow, not an activity, so it is taken from the latest
        // popup.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        GridView tiers = content.findViewById(R.id.gridview);
        assertTrue(waitFor(() -> tiers.getAdapter() != null && tiers.getAdapter().getCount() == 4));
        // Builds the tier at index 1 and clicks its tv_field to pick it, then saves the popup; the
        // chosen fee shows as 5 per minute.
        View tier = tiers.getAdapter().getView(1, null, tiers);
        tier.findViewById(R.id.tv_field).performClick();
        content.findViewById(R.id.tv_save).performClick();
        assertEquals("5元/分钟", ((TextView) charge.findViewById(R.id.tv_date)).getText().toString());
        tap(charge, R.id.tv_commit);
        assertTrue(waitFor(() -> "设置成功".equals(toast())));
        // Committing sends price 5, and the store's first lawyer then holds it as pricePerMinute.
        assertEquals("5", backend.last("law/law/api/choose/charge").query.get("price"));
        assertEquals(5.0, backend.store().lawyers.get(0).pricePerMinute, 0);
    }
}
