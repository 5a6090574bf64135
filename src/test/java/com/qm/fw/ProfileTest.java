/*
 * Robolectric UI tests that drive the signed-in user's profile screens end to end against the
 * backend Launcher provides: closing the account, changing the phone number, editing personal
 * data, the about and update screens, and help. Each test starts on the Mine screen through
 * AccountTest.mine, taps views with the Launcher helpers, takes each newly started activity with
 * next(), and checks both the UI (toasts, texts, dialogs) and the backend's request log and stored
 * accounts. The private helpers do what Android or a library would do on a device: deliver an
 * activity result, let delayed main-looper posts run, bind the download service, read the IM
 * profile, and search a view tree by type.
 */
package com.qm.fw;

import static com.qm.fw.AccountTest.PASSWORD;
import static com.qm.fw.AccountTest.USER_PHONE;
import static com.qm.fw.AccountTest.mine;
import static com.qm.fw.Launcher.next;
import static com.qm.fw.Launcher.tap;
import static com.qm.fw.Launcher.text;
import static com.qm.fw.Launcher.toast;
import static com.qm.fw.Launcher.type;
import static com.qm.fw.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.addresspicker.huichao.addresspickerlibrary.CityPickerDialog;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qm.fw.ui.activity.AboutActivity;
import com.qm.fw.ui.activity.ApkUpDateActivity;
import com.qm.fw.ui.activity.ChangePhoneActivity;
import com.qm.fw.ui.activity.FanKuiHistoryActivity;
import com.qm.fw.ui.activity.HelpActivity;
import com.qm.fw.ui.activity.LoginActivity;
import com.qm.fw.ui.activity.PersonalDataActivity;
import com.qm.fw.ui.activity.WebViewActivity;
import com.qm.fw.ui.activity.XieYiActivity;
import com.qm.fw.ui.activity.XieYiActivity3;
import com.qm.fw.ui.fragment.user.UserMineFragment;
import com.qm.fw.ui.activity.user.CancellationActivity;
import com.qm.fw.ui.activity.user.ChangeAvatarActivity;
import com.qm.fw.ui.activity.user.NicknameActivity;
import com.qm.fw.utils.MMKVTools;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;
import stub.backend.Store;

/** Close the account, change the phone, personal data, about and update, help. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Read by the tests for the requests the app sent (last, lastCode) and for the account and
     * version data the backend holds.
     */
    private final BackendServer backend = Launcher.backend();

    @After
    public void stop() {
        // JUnit runs this after every test, including failed ones, so cleanup is left to
        // Launcher.close each time.
        Launcher.close();
    }

    /** Delivers the result the finished screen set to the screen that started it, as Android does. */
    private static void returnResult(Activity caller, Activity finished) throws InterruptedException {
        // The finished screen must already have called finish, or its result code and intent would
        // not be final when they are read.
        assertTrue(finished.isFinishing());
        // receiveResult matches the finished screen's starting intent to the request the caller
        // made, so the caller's onActivityResult runs with that request code.
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(),
                Shadows.shadowOf(finished).getResultCode(), Shadows.shadowOf(finished).getResultIntent());
        // The condition is never true, so this only lets the app run for waitFor's full bound of
        // 10 before the caller checks the refreshed screen.
        waitFor(() -> false, 10);
    }

    @Test
    public void closeAccountFromHelp() throws Exception {
        Activity home = mine(USER_PHONE);
        tap(home, R.id.ll_help);
        Activity help = next();
        assertTrue(help instanceof HelpActivity);
        tap(help, R.id.close_account);
        Activity close = next();
        assertTrue(close instanceof CancellationActivity);
        tap(close, R.id.tv_cancellation);
        // Cancellation is only sent after the confirmation dialog's positive button, so the test
        // checks the dialog's message text before accepting it.
        AlertDialog confirm = shown(AlertDialog.class);
        assertEquals("确定注销?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "注销账号成功".equals(toast())));
        // The backend log must hold the remove call, the app must be logged out, the cancellation
        // screen closed, and account 1001 gone from the store.
        assertNotNull(backend.last("user/v2/remove/user"));
        assertFalse(MMKVTools.isLogin());
        assertTrue(close.isFinishing());
        assertNull(Launcher.account(1001));

        // Logging in again with the closed account's phone and password must be refused with the
        // backend's unregistered message and leave the app logged out.
        Activity login = AccountTest.openLogin(R.id.rl_layout2);
        type(login, R.id.own_login_input_user, USER_PHONE);
        type(login, R.id.own_login_input_password, PASSWORD);
        tap(login, R.id.ll_login);
        assertTrue(waitFor(() -> BackendServer.UNREGISTERED.equals(toast())));
        assertFalse(MMKVTools.isLogin());
    }

    @Test
    public void changePhoneThenLogInWithTheNewOne() throws Exception {
        String newPhone = "13600000009";
        Activity home = mine(USER_PHONE);
        tap(home, R.id.rl_setting);
        Activity setting = next();
        // The first screen opened from the phone row is closed with its back button before the row
        // is tapped again to reach ChangePhoneActivity.
        tap(setting, R.id.ll_phone);
        Activity back = next();
        tap(back, R.id.change_back);
        assertTrue(back.isFinishing());
        tap(setting, R.id.ll_phone);
        Activity change = next();
        assertTrue(change instanceof ChangePhoneActivity);
        type(change, R.id.et_phone, USER_PHONE);
        tap(change, R.id.card_view);
        // Sending the code is asynchronous, so the test waits until the backend has issued one for
        // the current phone before reading it.
        assertTrue(waitFor(() -> backend.lastCode(USER_PHONE) != null));
        String code = backend.lastCode(USER_PHONE);
        type(change, R.id.et_new_phone, newPhone);
        type(change, R.id.et_pass, "654321");
        // A code that surely differs from the issued one: if the backend issued "000000" the test
        // types "111111", otherwise "000000".
        type(change, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        tap(change, R.id.tv_confirm_login);
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        // With the correct code but the new phone equal to the old one, the app must refuse with
        // its own toast and the stored phone stays the same.
        type(change, R.id.et_code, code);
        type(change, R.id.et_new_phone, USER_PHONE);
        tap(change, R.id.tv_confirm_login);
        assertTrue(waitFor(() -> "新手机号不能与原手机号相同".equals(toast())));
        assertEquals(USER_PHONE, Launcher.account(1001).phone);

        type(change, R.id.et_new_phone, newPhone);
        tap(change, R.id.tv_confirm_login);
        // A successful change logs the user out and opens the login screen; the old phone is then
        // unregistered while the new phone with the new password logs in as the same uid 1001.
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        assertTrue(waitFor(() -> !MMKVTools.isLogin()));
        assertNotNull(backend.last("user/api/login/out"));
        type(login, R.id.own_login_input_user, USER_PHONE);
        type(login, R.id.own_login_input_password, PASSWORD);
        tap(login, R.id.ll_login);
        assertTrue(waitFor(() -> BackendServer.UNREGISTERED.equals(toast())));
        AccountTest.logIn(login, newPhone, "654321");
        assertEquals(1001, MMKVTools.getUID());
    }

    @Test
    public void editPersonalData() throws Exception {
        Activity home = mine(USER_PHONE);
        tap(home, R.id.rl_ziliao);
        Activity data = next();
        assertTrue(data instanceof PersonalDataActivity);
        assertEquals("小明", text(data, R.id.tv_nickname));
        assertEquals(USER_PHONE, text(data, R.id.tv_phone));

        tap(data, R.id.rl_nickname);
        Activity nick = next();
        assertTrue(nick instanceof NicknameActivity);
        assertEquals("小明", text(nick, R.id.nickname_et));
        // A nickname of only spaces: the request still reaches nickName/set, but the screen stays
        // open and the stored nickname is unchanged.
        type(nick, R.id.nickname_et, "  ");
        tap(nick, R.id.save_tv);
        assertTrue(waitFor(() -> backend.last("user/api/nickName/set") != null));
        // Gives the app time to close the screen after the reply, so the following isFinishing
        // check is meaningful.
        waitFor(() -> false, 10);
        assertFalse(nick.isFinishing());
        assertEquals("小明", Launcher.account(1001).nickName);
        type(nick, R.id.nickname_et, "法律小白");
        tap(nick, R.id.save_tv);
        assertTrue(waitFor(nick::isFinishing));
        // Without returning NicknameActivity's result, the personal data screen would never
        // refresh its nickname label.
        returnResult(data, nick);
        assertEquals("法律小白", text(data, R.id.tv_nickname));

        tap(data, R.id.ll_sex);
        AlertDialog sex = shown(AlertDialog.class);
        ListView items = sex.getListView();
        // Clicks the second row (position 1) of the sex list, which the backend stores as sex 2
        // and the screen labels accordingly.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        assertTrue(waitFor(() -> Launcher.account(1001).sex == 2));
        assertEquals("女", text(data, R.id.tv_sex));

        tap(data, R.id.rl_nian_yue);
        // The date dialog is found by the submit button it must contain.
        Dialog picker = Launcher.shown(Dialog.class, R.id.btnSubmit);
        // DatePicker months are zero-based, so (1990, 0, 2) is 2 January and the backend must
        // store "1990-01-02".
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(1990, 0, 2);
        picker.findViewById(R.id.btnSubmit).performClick();
        assertTrue(waitFor(() -> "1990-01-02".equals(Launcher.account(1001).birthday)));
        assertEquals("1990-01-02", text(data, R.id.tv_nian_yue));

        tap(data, R.id.ll_chooseCity);
        // The first Button in the city dialog's tree is its confirm button, checked by its label
        // before clicking.
        Button ok = find(shown(CityPickerDialog.class).getWindow().getDecorView(), Button.class);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        // The failure message carries the city label's text so a failed wait shows what the picker
        // chose.
        assertTrue("tv_city " + text(data, R.id.tv_city), waitFor(() -> backend.last("user/api/address/set") != null));
        // The label holds the picked parts separated by spaces; the second part (index 1) is the
        // city the backend must store, so the label needs at least two parts.
        String[] picked = text(data, R.id.tv_city).trim().split(" ");
        waitFor(() -> picked[1].equals(Launcher.account(1001).city));
        assertEquals(picked[1], Launcher.account(1001).city);

        tap(data, R.id.ll_touxiang);
        Activity avatar = next();
        assertTrue(avatar instanceof ChangeAvatarActivity);
        tap(avatar, R.id.ll_upload);
        // The upload tap launches the picture selector through the activity queue, so the test
        // waits for a started activity before taking it.
        assertTrue(waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Activity gallery = next();
        assertTrue(gallery instanceof PictureSelectorWeChatStyleActivity);
        // The picked picture as the library reports it after its crop screen.
        File cut = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        // Writes a tiny file starting with the PNG signature bytes so the upload has a real file
        // to send.
        try (FileOutputStream out = new FileOutputStream(cut)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(cut.getPath());
        media.setCut(true);
        media.setCutPath(cut.getPath());
        List<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // Hands the cropped file to the selector's static result listener as the app receives it,
        // then closes the gallery.
        PictureSelectionConfig.listener.onResult(result);
        gallery.finish();
        tap(avatar, R.id.tv_upload);
        assertTrue(waitFor(avatar::isFinishing));
        String img = Launcher.account(1001).avatar;
        // The stored avatar must be a file URL under user/avatar/ named for uid 1001; the message
        // shows the actual value on failure.
        assertTrue(img, img.startsWith("file:") && img.contains("user/avatar/1001_"));
        returnResult(data, avatar);

        // Closing the data screen returns to home, whose UserMineFragment must show the new
        // nickname and city after the app has run for a while.
        data.finish();
        waitFor(() -> false, 20);
        View mine = ((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserMineFragment).findFirst().get().requireView();
        assertEquals("法律小白", ((TextView) mine.findViewById(R.id.tv_login_header)).getText().toString());
        assertEquals(picked[1], ((TextView) mine.findViewById(R.id.tv_city)).getText().toString());
        // The IM profile for "1001" must carry the same avatar URL and nickname as the backend
        // account.
        V2TIMUserFullInfo im = imProfile("1001");
        assertEquals(img, im.getFaceUrl());
        assertEquals("法律小白", im.getNickName());
    }

    @Test
    public void aboutAgreementsAndUpdate() throws Exception {
        Activity home = mine(USER_PHONE);
        tap(home, R.id.ll_guanyu);
        Activity about = next();
        assertTrue(about instanceof AboutActivity);
        tap(about, R.id.check_update_tv);
        // With no newer version stored, the check only turns its own label into the up-to-date
        // text.
        assertTrue(waitFor(() -> "已是最新版本".equals(text(about, R.id.check_update_tv))));

        // Adds version 1.26 with refresh set, which the next check must offer in an update dialog
        // without a visible cancel button.
        Store.Version v = new Store.Version();
        v.id = 126;
        v.version = "1.26";
        v.osType = "android";
        v.content = "1. 新增在线客服";
        v.downloadUrl = "app/download?version=1.26";
        v.refresh = true;
        backend.store().versions.add(v);
        tap(about, R.id.check_update_tv);
        Dialog update = Launcher.shown(Dialog.class, R.id.confirm);
        assertEquals(View.GONE, update.findViewById(R.id.cancel).getVisibility());
        update.findViewById(R.id.confirm).performClick();
        Activity download = next();
        assertTrue(download instanceof ApkUpDateActivity);
        assertEquals("最新版本：V1.26", text(download, R.id.tv_apk_update_new_version));
        // The downloader binds to its service when the download starts, so the binding is
        // registered before the tap.
        bindDownloadService();
        tap(download, R.id.btn_apk_update_downloader);
        assertTrue(waitFor(() -> backend.last("app/download") != null));
        // A one-element array lets the lambda keep the install intent it took from the queue.
        Intent[] install = new Intent[1];
        // later is used because the install screen is started from a delayed post after the
        // download ends.
        assertTrue(later(() -> (install[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The test expects the downloaded file to be 64 KiB at qmfw/files/1.26.apk in external
        // storage.
        assertEquals(64 * 1024, new File(Environment.getExternalStorageDirectory(), "qmfw/files/1.26.apk").length());

        // The two agreement links each open their own activity.
        tap(about, R.id.yhxy_tv);
        assertTrue(next() instanceof XieYiActivity);
        tap(about, R.id.yszc_tv);
        assertTrue(next() instanceof XieYiActivity3);
    }

    @Test
    public void helpOpensOnlineServiceAndFeedback() throws Exception {
        Activity home = mine(USER_PHONE);
        tap(home, R.id.ll_help);
        Activity help = next();
        tap(help, R.id.team_button);
        Activity web = next();
        assertTrue(web instanceof WebViewActivity);
        // Online service is a WebViewActivity loading kefu.html from the backend's base URL with
        // the matching title.
        assertEquals(backend.baseUrl() + "kefu.html",
                Shadows.shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("在线客服", text(web, R.id.title_tv));
        tap(help, R.id.fankui_btn);
        assertTrue(next() instanceof FanKuiHistoryActivity);

        tap(home, R.id.xiaoxi);
        // The first ListView at or under the view with the listview id holds the message rows.
        ListView list = find(home.findViewById(R.id.listview), ListView.class);
        // The rows are filled by delayed work, so later advances the main looper clock instead of
        // waitFor.
        assertTrue(later(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        // Clicking the first row must open the same online service page as the help button.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity service = next();
        assertTrue(service instanceof WebViewActivity);
        assertEquals(backend.baseUrl() + "kefu.html",
                Shadows.shadowOf((WebView) service.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private static <T extends Dialog> T shown(Class<T> type) throws InterruptedException {
        // Shorthand for Launcher.shown with 0 in place of the view id the other callers pass, for
        // dialogs found by type only.
        return Launcher.shown(type, 0);
    }

    /** Lets the main looper run, its clock going on, until the condition holds (for the app's delayed posts). */
    private static boolean later(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds, each advancing the main looper 100 ms, so at most 10 s of looper time
        // before returning false.
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            // A short real sleep lets background threads deliver results that the condition waits
            // on.
            Thread.sleep(25);
        }
        return false;
    }

    /** Android's part: FileDownloader's service (its own process on a device) answers the library's bindService. */
    private static void bindDownloadService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        // Builds the service with the same intent and takes the binder its onBind returns.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get().onBind(intent);
        // After this, a bindService for the intent's component connects to that binder inside the
        // test process.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, intent.getComponent(), binder);
    }

    /** The profile the IM service keeps for the user (the stand-in has no reader the app calls). */
    @SuppressWarnings("unchecked")
    private static V2TIMUserFullInfo imProfile(String user) throws Exception {
        // Reads the private "profiles" map of the V2TIMManager singleton by reflection; the map is
        // keyed by user id, so an unknown user gives null.
        Field f = V2TIMManager.class.getDeclaredField("profiles");
        f.setAccessible(true);
        return ((Map<String, V2TIMUserFullInfo>) f.get(V2TIMManager.getInstance())).get(user);
    }

    /**
     * Depth-first, pre-order: the view itself is checked before its children, the first match in
     * child order wins, and null means no match; the callers use the result without a null check.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
