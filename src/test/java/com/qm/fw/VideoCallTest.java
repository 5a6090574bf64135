/*
 * Robolectric tests of the video call from both sides: the user calling the first lawyer from home
 * with or without a voucher, the charge, hang-up and rating, the unanswered timeout, low-balance
 * recharge prompts, and the lawyer receiving, answering and cancelling calls. The app runs under
 * Robolectric while the test plays the other phone: a TRTC sub-cloud entering the same room, IM
 * messages injected with V2TIMManager.receiveFromOtherDevice, and direct HTTP posts to the
 * backend. Assertions read the backend's request log and store, the IM history, and the services
 * Android was asked to start or stop. The tests set the fields peer, im and home through the
 * helpers, and stop releases peer and im before Launcher.close.
 */
package com.qm.fw;

import static com.qm.fw.Launcher.next;
import static com.qm.fw.Launcher.tap;
import static com.qm.fw.Launcher.texts;
import static com.qm.fw.Launcher.toast;
import static com.qm.fw.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qm.fw.service.MQttService;
import com.qm.fw.service.RingtonePlayingService;
import com.qm.fw.ui.activity.LoginActivity;
import com.qm.fw.ui.activity.RTCActivity;
import com.qm.fw.ui.activity.user.CallFinishActivity;
import com.qm.fw.ui.activity.user.MyCardListActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import stub.backend.BackendServer;
import stub.backend.Store;

/** The paid video call, its rating and the lawyer answering; the other side's phone is played by the test. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    /**
     * Source of the request log (last, requests) and the store holding accounts, vouchers and
     * consultation records.
     */
    private final BackendServer backend = Launcher.backend();
    /**
     * The application whose shadow queues the activities and services the app starts and stops.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the MQttService built in runImService; destroyed in stop when it was built.
     */
    private ServiceController<MQttService> im;
    /** The other side's phone in the call room. */
    private TRTCCloud peer;
    /** The user's main screen once logged in. */
    private Activity home;

    @After
    public void stop() {
        // Both fields can be null when a test fails before setting them, hence the checks; the
        // room is left before the service and app are torn down.
        if (peer != null) {
            peer.exitRoom();
        }
        if (im != null) {
            im.destroy();
        }
        Launcher.close();
    }

    @Test
    public void userCallsALawyerFromHomeWithAVoucherAndHangsUp() throws Exception {
        // With a voucher: the invite the app sends to lawyer "1" must be a video message naming
        // the shown room and caller 1001, and the ringtone service must start.
        RTCActivity call = callFromHome(true);
        String room = ((TextView) call.findViewById(R.id.trtc_tv_room_number)).getText().toString();
        assertTrue(texts(call.getWindow().getDecorView()).contains("张伟"));
        JSONObject invite = lastSentTo("1");
        assertEquals("video", invite.getString("type"));
        assertEquals(room, invite.getString("room"));
        assertEquals("1001", invite.getString("id"));
        assertRingtone(true);

        // The lawyer's side enters the room as "1", which makes the app charge for the call with
        // the room id and voucher 1.
        peer = enter(room, "1", null);
        assertTrue(waitFor(() -> backend.last("im/api/charging") != null));
        assertEquals(room, backend.last("im/api/charging").query.get("roomId"));
        assertEquals("1", backend.last("im/api/charging").query.get("experienceVoucherId"));
        // The voucher is marked used (status 2) and the user's wallet stays at 100.0, since the
        // voucher covers the minute.
        assertTrue(waitFor(() -> backend.store().vouchers.get(0).status == 2));
        assertEquals(100.0, Launcher.account(1001).userWallet, 0.001);
        tap(call, R.id.iv_hangup);
        // Hanging up opens CallFinishActivity with the lawyer's name and a 0.00 cost, and sends
        // handUp with the room id.
        Activity finish = started();
        assertTrue(finish instanceof CallFinishActivity);
        List<String> shown = texts(finish.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("张伟") && shown.contains("消费明细：0.00元"));
        assertEquals(room, backend.last("im/api/handUp").query.get("roomid"));
        // The newest consultation record links user 1001, lawyer 1 and voucher 1 at zero cost.
        Store.Consultation record = lastConsultation();
        assertEquals(1001, record.userId);
        assertEquals(1, record.lawyerId);
        assertEquals(1, record.voucherId);
        assertEquals(0.0, record.cost, 0.001);
    }

    @Test
    public void userRatesTheLawyerWhenTheLawyerHangsUp() throws Exception {
        RTCActivity call = callFromHome(false);
        peer = enter(((TextView) call.findViewById(R.id.trtc_tv_room_number)).getText().toString(), "1", null);
        // Without a voucher the first minute takes the wallet from 100.0 to 98.0 and the charge
        // carries no voucher id.
        assertTrue(waitFor(() -> Launcher.account(1001).userWallet == 98.0));
        assertNull(backend.last("im/api/charging").query.get("experienceVoucherId"));
        // The lawyer leaving the room ends the call on the user's side, which shows the 2.00 cost.
        peer.exitRoom();
        Activity shownFirst = started();
        assertTrue(shownFirst instanceof CallFinishActivity);
        assertTrue(texts(shownFirst.getWindow().getDecorView()).contains("消费明细：2.00元"));
        assertEquals(1282.5, Launcher.account(1).lawyerWallet, 0.001);
        // A configuration change rebuilds the screen with its rating dialog.
        Activity finish = Launcher.controller(shownFirst).recreate().get();
        DialogFragment rating = (DialogFragment) ((FragmentActivity) finish).getSupportFragmentManager()
                .findFragmentByTag("evaluation_dialog");
        assertNotNull(rating);
        MaterialRatingBar stars = rating.requireView().findViewById(R.id.mrb_star);
        ((TextView) rating.requireView().findViewById(R.id.content)).setText("解答清楚");
        // A zero rating is refused with a toast; the second submit uses 4 stars.
        stars.setRating(0);
        rating.requireView().findViewById(R.id.tv_commit_evaluation).performClick();
        assertTrue(waitFor(() -> "请选择评分".equals(toast())));
        stars.setRating(4);
        rating.requireView().findViewById(R.id.tv_commit_evaluation).performClick();
        // The user leaves the app before the reply comes: the reply still closes the dialog.
        Launcher.controller(finish).pause().stop();
        assertTrue(waitFor(() -> "评论成功".equals(toast())));
        assertTrue(waitFor(() -> !rating.isAdded()));
        Store.Consultation record = lastConsultation();
        // The comment request carries the consultation record's id, and the record stores 4 stars
        // and the comment text.
        assertEquals(String.valueOf(record.id), backend.last("comment/api/comment").query.get("consultRecordId"));
        assertEquals(4, record.star);
        assertEquals("解答清楚", record.comment);
        // The comment must appear on the lawyer's page reached from the user's home.
        Activity page = FindingTest.lawyerPage(home);
        assertTrue(waitFor(() -> FindingTest.shows(page, "解答清楚")));
    }

    @Test
    public void unansweredCallEndsAfter45Seconds() throws Exception {
        RTCActivity call = callFromHome(false);
        String room = ((TextView) call.findViewById(R.id.trtc_tv_room_number)).getText().toString();
        // After 44 s of looper time the call still rings; one more second reaches 45 s and ends
        // it.
        ShadowLooper.idleMainLooper(44, TimeUnit.SECONDS);
        assertFalse(call.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(call.isFinishing());
        // The timeout toasts, sends a cancel message to lawyer "1", reports blockCall with the
        // room id header, and never sends handUp.
        assertEquals("无人应答", toast());
        assertEquals("cancel", lastSentTo("1").getString("type"));
        assertTrue(waitFor(() -> backend.last("im/api/blockCall") != null));
        assertEquals(room, backend.last("im/api/blockCall").headers.get("roomid"));
        assertNull(backend.last("im/api/handUp"));
    }

    @Test
    public void lowBalanceOffersARecharge() throws Exception {
        // With 1.0 in the wallet, choosing video opens the recharge dialog on home and starts no
        // activity.
        Launcher.account(1001).userWallet = 1.0;
        chooseVideoWithFirstLawyer(userHome(), false);
        assertEquals("余额不足，请充值后再通话", rechargeTitle(home));
        assertNull(shadowOf(app).getNextStartedActivity());

        // With 11.0 the call starts; the 2.00 first-minute charge leaves 9.0 and the call shows
        // the low-balance warning without ending.
        Launcher.account(1001).userWallet = 11.0;
        chooseVideoWithFirstLawyer(home, false);
        RTCActivity call = (RTCActivity) started();
        peer = enter(((TextView) call.findViewById(R.id.trtc_tv_room_number)).getText().toString(), "1", null);
        assertEquals("当前余额不足五分钟，请尽快充值", rechargeTitle(call));
        assertEquals(9.0, Launcher.account(1001).userWallet, 0.001);
        assertFalse(call.isFinishing());

        // A call whose balance has run out by its first minute leaves the room at once.
        peer.exitRoom();
        assertTrue(started() instanceof CallFinishActivity);
        Launcher.account(1001).userWallet = 11.0;
        chooseVideoWithFirstLawyer(home, false);
        RTCActivity unpaid = (RTCActivity) started();
        // The wallet is cut to 1.0 after the call screen opened but before the lawyer enters, so
        // the first charge fails.
        Launcher.account(1001).userWallet = 1.0;
        List<String> seen = new ArrayList<>();
        peer = enter(((TextView) unpaid.findViewById(R.id.trtc_tv_room_number)).getText().toString(), "1", seen);
        // The lawyer's side records "-1001" when the user's app leaves the room.
        assertTrue(waitFor(() -> seen.contains("-1001")));
    }

    @Test
    public void aSessionEndedByALoginOnAnotherPhoneIsSentToTheLoginWhenItAsksForACall() throws Exception {
        Activity home = userHome();
        // Logging the same user in over HTTP ends the app's session, so its next call request must
        // lead to the login screen.
        userPhoneAsksForARoom();
        assertTrue(waitFor(() -> home.findViewById(R.id.my_recy).findViewById(R.id.ll_layout2) != null));
        // Waits one second of real time before tapping, as chooseVideoWithFirstLawyer does.
        Thread.sleep(1000);
        home.findViewById(R.id.my_recy).findViewById(R.id.ll_layout2).performClick();
        waitFor(() -> false, 5);
        Launcher.shown(Dialog.class, R.id.shipin).findViewById(R.id.shipin).performClick();
        assertTrue(started() instanceof LoginActivity);
    }

    @Test
    public void lawyerAnswersAnIncomingCall() throws Exception {
        // Logs in through the lawyer login entry, then starts the IM service the lawyer's app
        // asked for.
        Activity main = AccountTest.logIn(AccountTest.openLogin(R.id.rl_layout1), AccountTest.LAWYER_PHONE, AccountTest.PASSWORD);
        runImService();
        String room = userPhoneAsksForARoom();
        List<String> seenByUser = new ArrayList<>();
        // The user's side enters the room as "1001" before the invite, recording who it sees
        // enter.
        peer = enter(room, "1001", seenByUser);
        Dialog ringing = invite(room);
        assertTrue(texts(ringing.getWindow().getDecorView()).contains("接听"));
        assertRingtone(true);

        // Answering closes the dialog, opens RTCActivity, sends answer/calls with the room id
        // header and makes the lawyer's "1" visible to the user's side.
        ringing.findViewById(R.id.confirm).performClick();
        assertFalse(ringing.isShowing());
        Activity call = started();
        assertTrue(call instanceof RTCActivity);
        assertTrue(waitFor(() -> backend.last("im/api/answer/calls") != null));
        assertEquals(room, backend.last("im/api/answer/calls").headers.get("roomid"));
        assertTrue(waitFor(() -> seenByUser.contains("1")));
        assertFalse(call.isFinishing());

        // The user leaving ends the lawyer's call with the hung-up toast; the lawyer's main screen
        // must be LawyerMainActivity.
        peer.exitRoom();
        assertTrue(waitFor(call::isFinishing));
        assertEquals("对方已挂断", toast());
        assertTrue(main instanceof com.qm.fw.ui.activity.lvshi.LawyerMainActivity);
    }

    @Test
    public void eitherSideCancelsARingingCall() throws Exception {
        AccountTest.logIn(AccountTest.openLogin(R.id.rl_layout1), AccountTest.LAWYER_PHONE, AccountTest.PASSWORD);
        runImService();
        Dialog ringing = invite(userPhoneAsksForARoom());
        // A cancel message from 1001 closes the ringing dialog and stops the ringtone service.
        V2TIMManager.receiveFromOtherDevice("1001", "1", "{\"type\":\"cancel\",\"message\":\"取消视频\"}");
        assertTrue(waitFor(() -> !ringing.isShowing()));
        assertRingtone(false);

        // A second call 30 s later rings for its own 45 s, not until the first call's time is up.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        Dialog again = invite(userPhoneAsksForARoom());
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertTrue(again.isShowing());
        // The lawyer's cancel button closes the dialog and sends a cancel message to 1001.
        again.findViewById(R.id.cancel).performClick();
        assertFalse(again.isShowing());
        assertEquals("cancel", lastSentTo("1001").getString("type"));
    }

    // ---- the user's side through the app ----

    private Activity userHome() throws Exception {
        // Sets home, which the low-balance and rating tests use after the call.
        home = AccountTest.logIn(AccountTest.openLogin(R.id.rl_layout2), AccountTest.USER_PHONE, AccountTest.PASSWORD);
        runImService();
        return home;
    }

    /** Home list: the first lawyer's (张伟, id 1) video button, 视频 in the chooser, then the voucher picker (the seeded user has one that covers 张伟's minute). */
    private void chooseVideoWithFirstLawyer(Activity home, boolean useVoucher) throws Exception {
        // Waits for the first lawyer's row in the home list.
        assertTrue(waitFor(() -> home.findViewById(R.id.my_recy).findViewById(R.id.ll_layout2) != null));
        // One second of real time before the tap; the tests repeat this before tapping the row.
        Thread.sleep(1000);
        home.findViewById(R.id.my_recy).findViewById(R.id.ll_layout2).performClick();
        waitFor(() -> false, 5);
        // Counts genToken requests before choosing, so the wait below only passes once the choice
        // has asked for a new room.
        long asked = genTokens();
        Launcher.shown(Dialog.class, R.id.shipin).findViewById(R.id.shipin).performClick();
        Activity cards = started();
        assertTrue(cards instanceof MyCardListActivity);
        // The voucher picker must ask the backend for vouchers valid for lawyer 1.
        assertEquals("1", backend.last("user/v2/voucher/list").query.get("lawyer"));
        if (useVoucher) {
            RecyclerView list = cards.findViewById(R.id.recycler_view);
            assertTrue(waitFor(() -> list.getChildCount() == 1));
            // With a voucher, the only row's use button is tapped; without, backing out of the
            // picker continues the call unpaid.
            VouchersTest.tapRow(list.getChildAt(0).findViewById(R.id.card_use_tv));
        } else {
            cards.onBackPressed();
        }
        assertTrue(waitFor(() -> genTokens() > asked));
        waitFor(() -> false, 20);
    }

    /** The activity the app starts next, once it has started one. */
    private Activity started() throws Exception {
        // Peeks without taking, so next() still receives the started activity.
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        return next();
    }

    private RTCActivity callFromHome(boolean useVoucher) throws Exception {
        chooseVideoWithFirstLawyer(userHome(), useVoucher);
        // The genToken request must name lawyer "1" as the answering user.
        assertEquals("1", backend.last("im/api/genToken").headers.get("answeruserid"));
        Activity call = started();
        assertTrue(call instanceof RTCActivity);
        return (RTCActivity) call;
    }

    private long genTokens() {
        // Counts every logged request to genToken, whatever its result.
        return backend.requests().stream().filter(r -> r.path.equals("im/api/genToken")).count();
    }

    private String rechargeTitle(Activity activity) throws InterruptedException {
        FragmentActivity screen = (FragmentActivity) activity;
        // The recharge dialog is a DialogFragment added by tag, possibly after a reply, so the
        // test waits for it first.
        assertTrue(waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("recharge_dialog") != null));
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("recharge_dialog");
        return ((TextView) dialog.requireView().findViewById(R.id.show_title_tv)).getText().toString();
    }

    // ---- the lawyer's side through the app ----

    /** The user's phone invites the signed-in lawyer to the room; returns the answer dialog the lawyer sees. */
    private Dialog invite(String room) throws Exception {
        // Keeps the dialog shown before the message, so only a newer showing dialog counts as the
        // answer dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // Same JSON shape as the invite the app itself sends: type video, the room, the caller id
        // 1001.
        V2TIMManager.receiveFromOtherDevice("1001", "1",
                "{\"type\":\"video\",\"room\":\"" + room + "\",\"id\":\"1001\",\"message\":\"发起视频\"}");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    // ---- the other side's phone and the services ----

    /** Starts the IM service the app asked Android to start. */
    private void runImService() {
        // Takes started-service intents in order until MQttService; others taken on the way are
        // dropped, and an empty queue ends in the AssertionError.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (MQttService.class.getName().equals(started.getComponent().getClassName())) {
                // startCommand with flags 0 and start id 1.
                im = Robolectric.buildService(MQttService.class, started).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("the app did not start MQttService");
    }

    private void assertRingtone(boolean started) {
        // Takes started or stopped service intents, depending on the flag, until one names
        // RingtonePlayingService, dropping the others; fails when the queue runs out.
        Intent intent = started ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService();
        while (intent != null && !RingtonePlayingService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = started ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService();
        }
        assertNotNull(intent);
    }

    /** The other side's phone enters the TRTC room; the ids of those it sees enter go to seen, of those it sees leave with a leading "-". */
    private TRTCCloud enter(String room, String userId, List<String> seen) throws InterruptedException {
        // A sub-cloud keeps the test's phone apart from the app's own TRTC instance.
        TRTCCloud phone = TRTCCloud.sharedInstance(app).createSubCloud();
        phone.setListener(new TRTCCloudListener() {
            @Override
            public void onRemoteUserEnterRoom(String id) {
                // seen may be null when the caller does not track room members.
                if (seen != null) seen.add(id);
            }

            @Override
            public void onRemoteUserLeaveRoom(String id, int reason) {
                if (seen != null) seen.add("-" + id);
            }
        });
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userId = userId;
        // The room id is shown as text and parsed to int; a non-numeric room throws
        // NumberFormatException.
        params.roomId = Integer.parseInt(room);
        phone.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        // Lets the app run long enough for the room events to arrive.
        waitFor(() -> false, 5);
        return phone;
    }

    /** The user's phone logs in and asks genToken for a room with lawyer 1, as HttpUtils.genToken does. */
    private String userPhoneAsksForARoom() throws Exception {
        // Logs in as the user to get a token, then calls genToken with uid, token, answerUserId 1
        // and isLawyer headers, returning data.roomId.
        JsonObject login = post("user/api/auth", new String[0], "{\"phone\":\"" + AccountTest.USER_PHONE + "\",\"passWord\":\"" + AccountTest.PASSWORD + "\"}");
        String token = login.getAsJsonObject("data").get("token").getAsString();
        JsonObject sig = post("im/api/genToken", new String[] {"uid", "1001", "token", token, "answerUserId", "1", "isLawyer", "1"}, "");
        return sig.getAsJsonObject("data").get("roomId").getAsString();
    }

    private JsonObject post(String path, String[] headers, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // headers holds name and value pairs in turn, so its length must be even.
        for (int i = 0; i < headers.length; i += 2) {
            c.setRequestProperty(headers[i], headers[i + 1]);
        }
        // The body is always written, an empty one included, because setDoOutput is on.
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws for error status codes, which fails the test rather than returning
        // JSON.
        try (Reader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** The newest message the signed-in account sent to peer, as JSON. */
    private JSONObject lastSentTo(String peer) throws Exception {
        // Lets the app send before the IM history is read.
        waitFor(() -> false, 10);
        List<V2TIMMessage> page = new ArrayList<>();
        // Asks for one message of the C2C history with peer; errors are ignored, so the waitFor
        // below fails instead.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 1, null, new com.tencent.imsdk.v2.V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                page.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        assertTrue(waitFor(() -> !page.isEmpty()));
        // The newest message must be one the signed-in account sent, and its text is parsed as the
        // JSON body.
        assertTrue(page.get(0).isSelf());
        return new JSONObject(page.get(0).getTextElem().getText());
    }

    private Store.Consultation lastConsultation() {
        List<Store.Consultation> all = backend.store().consultations;
        // The newest record is the last in the list; an empty list throws.
        return all.get(all.size() - 1);
    }
}
