/*
 * Drives the chat flows end to end under Robolectric against the backend replacement that Launcher
 * starts for each test. Each test logs in through AccountTest, starts the IM service the app asked
 * for, and opens screens through Launcher.next. It then checks both the shown texts and the
 * requests and store the backend recorded. Messages from the other side arrive through
 * V2TIMManager.receiveFromOtherDevice, or by logging in again as the other role with logInAgain.
 * The helpers pace the app like a user: a one-second sleep before clicks, and waitFor rounds that
 * run the main looper while replies arrive on other threads.
 */
package com.qm.fw;

import static com.qm.fw.AccountTest.LAWYER_PHONE;
import static com.qm.fw.AccountTest.PASSWORD;
import static com.qm.fw.AccountTest.USER_PHONE;
import static com.qm.fw.Launcher.next;
import static com.qm.fw.Launcher.tap;
import static com.qm.fw.Launcher.texts;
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
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qm.fw.ui.activity.ReportActivity;
import com.qm.fw.ui.activity.lvshi.LawyerMainActivity;
import com.qm.fw.ui.activity.user.Chatp2pActivity;
import com.qm.fw.service.MQttService;
import com.qm.fw.ui.activity.user.UserMainActivity;
import com.qm.fw.utils.MMKVTools;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.backend.BackendServer;
import stub.backend.Store;

/** Chat with a lawyer, report a lawyer, the message list of both roles, the lawyer replies. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final BackendServer backend = Launcher.backend();
    /**
     * Set by runImService and kept so that stop can destroy the service the test built; it stays
     * null in a test that never opens a chat.
     */
    private ServiceController<MQttService> im;

    @After
    public void stop() {
        // The service goes first, before Launcher.close destroys the activities bound to it and
        // stops the backend.
        if (im != null) {
            im.destroy();
        }
        Launcher.close();
    }

    @Test
    public void userChatsLawyerRepliesFromTheMessageListUserReadsTheReply() throws Exception {
        // The user's message list starts with one conversation; the chat opened below adds the
        // second.
        Activity userHome = AccountTest.logIn(AccountTest.openLogin(R.id.rl_layout2), USER_PHONE, PASSWORD);
        tap(userHome, R.id.xiaoxi);
        ListView mine = messageList(userHome);
        assertEquals(1, mine.getAdapter().getCount());
        tap(userHome, R.id.home);
        Activity chat = openChatWithFirstLawyer(userHome);
        assertTrue(texts(chat.getWindow().getDecorView()).contains("张伟"));
        send(chat, "请问离婚怎么办");
        assertTrue(shown(chat, "请问离婚怎么办"));
        // The limit check carries the message length: the seven characters of 请问离婚怎么办 give "7",
        // and lawyer 1 is the first lawyer of the home list.
        assertEquals("7", backend.last("im/api/limitTalkMsg").headers.get("msglength"));
        assertEquals("1", backend.last("im/api/limitTalkMsg").headers.get("lawyerid"));
        tap(chat, R.id.bar_emotion_btn);
        pick(picture());
        // Sending the picture is the second limit check, so the count of requests on that path
        // becomes 2.
        assertTrue(waitFor(() -> requests("im/api/limitTalkMsg") == 2));
        assertEquals("100", backend.last("im/api/limitTalkMsg").headers.get("msglength"));
        assertEquals(96.0, Launcher.account(1001).userWallet, 0.001);
        assertEquals(1284.5, Launcher.account(1).lawyerWallet, 0.001);
        // The newest consultation in the store is the one this chat created.
        Store.Consultation record = backend.store().consultations.get(backend.store().consultations.size() - 1);
        assertEquals("chat", record.type);
        assertEquals(4.0, record.cost, 0.001);

        // The user's message list, loaded before the chat, now shows the new conversation.
        chat.finish();
        tap(userHome, R.id.xiaoxi);
        assertEquals(2, messageList(userHome).getAdapter().getCount());
        // mine is the ListView obtained before the chat, so this reads its row 1 after the tab
        // reloaded it.
        assertEquals(List.of("张伟", "[图片]"), rowTexts(mine, 1).subList(0, 2));

        // The lawyer signs in, sees the conversation with two unread messages, marks it read and opens it.
        Activity lawyerHome = logInAgain(userHome, R.id.rl_setting, R.id.rl_layout1, LAWYER_PHONE, 1);
        assertTrue(lawyerHome instanceof LawyerMainActivity);
        tap(lawyerHome, R.id.type);
        ListView list = messageList(lawyerHome);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(List.of("小明", "[图片]"), rowTexts(list, 1).subList(0, 2));
        // The "2" is the unread count of the text and the picture the user sent.
        assertTrue(rowTexts(list, 1).contains("2"));
        // Menu item 1 marks the conversation read, so the "2" disappears from a freshly built row.
        longPress(list, 1, 1);
        assertFalse(rowTexts(list, 1).contains("2"));
        Activity reply = openRow(list, 1);
        assertTrue(shown(reply, "请问离婚怎么办"));
        // Opening the conversation looks up the other side by the user's id 1001.
        assertEquals("1001", backend.last("user/api/getOtherUserInfo").query.get("phone"));
        send(reply, "请带上结婚证");
        assertTrue(shown(reply, "请带上结婚证"));
        // Still 2: the lawyer's reply adds no limit-check request, only the user's two sends did.
        assertEquals(2, requests("im/api/limitTalkMsg"));

        // The user signs in again: the lawyer's reply is the newest, unread message of the conversation.
        reply.finish();
        // A lawyer reaches settings through iv_setting_lvshi rather than rl_setting.
        Activity home = logInAgain(lawyerHome, R.id.iv_setting_lvshi, R.id.rl_layout2, USER_PHONE, 1001);
        tap(home, R.id.xiaoxi);
        ListView userList = messageList(home);
        assertEquals(List.of("张伟", "请带上结婚证"), rowTexts(userList, 1).subList(0, 2));
        assertTrue(rowTexts(userList, 1).contains("1"));
        Activity again = openRow(userList, 1);
        assertTrue(shown(again, "请带上结婚证"));
        List<String> bubbles = texts(again.getWindow().getDecorView());
        // texts lists bubbles in layout order, so the question must come before the reply.
        assertTrue(bubbles.indexOf("请问离婚怎么办") >= 0 && bubbles.indexOf("请问离婚怎么办") < bubbles.indexOf("请带上结婚证"));
        again.finish();
        // The list reloads half a second after the chat closes; 600 ms covers that, and then the
        // unread "1" is gone.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(rowTexts(userList, 1).contains("1"));
        // Menu item 0 deletes the conversation, leaving only the one that was there before the
        // chat.
        longPress(userList, 1, 0);
        assertTrue(waitFor(() -> "删除成功！".equals(toast())));
        assertEquals(1, userList.getAdapter().getCount());
    }

    @Test
    public void lawyersMessageFromAnotherDeviceReachesTheOpenChatAndTheMessageList() throws Exception {
        Activity home = AccountTest.logIn(AccountTest.openLogin(R.id.rl_layout2), USER_PHONE, PASSWORD);
        Activity chat = openChatWithFirstLawyer(home);
        // Arguments are the sender "1", the receiver "1001" and the message JSON, whose room
        // matches the open chat.
        V2TIMManager.receiveFromOtherDevice("1", "1001", "{\"id\":\"1\",\"type\":\"normal\",\"message\":\"我在\",\"room\":\"chat_1001_1\"}");
        assertTrue(shown(chat, "我在"));
        chat.finish();
        tap(home, R.id.xiaoxi);
        ListView list = messageList(home);
        assertEquals(2, list.getAdapter().getCount());
        // The row shows the new text and one unread message.
        assertTrue(rowTexts(list, 1).containsAll(List.of("我在", "1")));

        // A text that names an image is still a text: the reopened chat shows the whole history.
        V2TIMManager.receiveFromOtherDevice("1", "1001", "{\"id\":\"1\",\"type\":\"normal\",\"message\":\"image发我看看\",\"room\":\"chat_1001_1\"}");
        Activity again = openRow(list, 1);
        assertTrue(shown(again, "image发我看看"));
        assertTrue(shown(again, "我在"));

        // A text with spaces, a comma and a colon is shown whole in the list and the reopened chat.
        again.finish();
        V2TIMManager.receiveFromOtherDevice("1", "1001", "{\"id\":\"1\",\"type\":\"normal\",\"message\":\"明天 10:30, 带上合同\",\"room\":\"chat_1001_1\"}");
        // Each round moves the main looper clock 100 ms, so the delayed list refresh can run
        // before the row is checked.
        assertTrue(waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return rowTexts(list, 1).contains("明天 10:30, 带上合同");
        }));
        assertTrue(shown(openRow(list, 1), "明天 10:30, 带上合同"));
    }

    @Test
    public void shortBalanceOpensTheRechargeDialogAndSendsNothing() throws Exception {
        // Set before logging in, so the balance check on the first send finds too little money.
        Launcher.account(1001).userWallet = 1.5;
        Activity home = AccountTest.logIn(AccountTest.openLogin(R.id.rl_layout2), USER_PHONE, PASSWORD);
        Activity opened = openChatWithFirstLawyer(home);
        send(opened, "在吗");
        // The recharge dialog is a DialogFragment tagged recharge_dialog, looked up in the
        // fragment manager rather than among the shown dialogs.
        assertTrue(waitFor(() -> ((FragmentActivity) opened).getSupportFragmentManager().findFragmentByTag("recharge_dialog") != null));
        // A configuration change rebuilds the chat with the dialog and its prompt.
        Activity chat = Launcher.controller(opened).recreate().get();
        DialogFragment recharge = (DialogFragment) ((FragmentActivity) chat).getSupportFragmentManager().findFragmentByTag("recharge_dialog");
        assertEquals("余额不足，请充值", ((TextView) recharge.requireView().findViewById(R.id.show_title_tv)).getText().toString());
        assertNotNull(backend.last("user/api/getUserInfo"));
        // Only 20 rounds: enough to see the message is not shown without waiting the full 200.
        assertFalse(shown(chat, "在吗", 20));
        assertEquals(1.5, Launcher.account(1001).userWallet, 0.001);
        chat.finish();
        Activity lawyerHome = logInAgain(home, R.id.rl_setting, R.id.rl_layout1, LAWYER_PHONE, 1);
        tap(lawyerHome, R.id.type);
        // The lawyer still has only the conversation that was already there, so the refused send
        // created none.
        assertEquals(1, messageList(lawyerHome).getAdapter().getCount());
    }

    @Test
    public void reportALawyerFromTheChat() throws Exception {
        Activity chat = openChatWithFirstLawyer(AccountTest.logIn(AccountTest.openLogin(R.id.rl_layout2), USER_PHONE, PASSWORD));
        tap(chat, R.id.report_tv);
        Activity report = next();
        assertTrue(report instanceof ReportActivity);
        EditText content = report.findViewById(R.id.report_content_et);
        // A 200-character string of 字; appending 多 with the cursor at the end must leave the
        // length at 200.
        content.setText(new String(new char[200]).replace('\0', '字'));
        content.setSelection(200);
        content.append("多");
        assertEquals(200, content.length());
        assertTrue(texts(report.getWindow().getDecorView()).contains("200/200"));
        tap(report, R.id.commit_tv);
        // Submitting without a picture is refused with this toast before any upload.
        assertEquals("请上传图片证据", toast());
        RecyclerView grid = report.findViewById(R.id.recycler_2_view);
        // The grid's first cell is the add-picture cell that opens the picker.
        click(grid.getChildAt(0));
        pick(picture());
        tap(report, R.id.commit_tv);
        assertTrue(waitFor(() -> "提交成功".equals(toast())));
        assertTrue(report.isFinishing());
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "oss/quanminfawu/report");
        // The upload is stored as exactly one file under this directory of the app's files.
        assertTrue(waitFor(() -> stored.list() != null && stored.list().length == 1));
    }

    /** Home tab: the first lawyer of the list → 咨询 → 私信. */
    private Activity openChatWithFirstLawyer(Activity home) throws Exception {
        assertTrue(home instanceof UserMainActivity);
        // The IM service must be running and bindable before the chat screen opens.
        runImService();
        View list = home.findViewById(R.id.my_recy);
        // The lawyer rows load asynchronously, so this waits until at least one ll_layout2 exists
        // under my_recy.
        assertTrue(waitFor(() -> !find(list, R.id.ll_layout2).isEmpty()));
        click(find(list, R.id.ll_layout2).get(0));
        // Launcher.shown picks the last showing Dialog that holds a sixin view, which skips the
        // red-packet dialog the home may show over it.
        Dialog chooser = Launcher.shown(Dialog.class, R.id.sixin);
        chooser.findViewById(R.id.sixin).performClick();
        Activity chat = next();
        assertTrue(chat instanceof Chatp2pActivity);
        return chat;
    }

    /** The launcher's Mine → 点击登陆 → role → log in as another account. */
    /** Starts the IM service the app asked Android to start; the chat screens bind to it. */
    private void runImService() {
        // Drains the queue of started services until it reaches MQttService, so services started
        // earlier are skipped.
        for (Intent started; (started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (MQttService.class.getName().equals(started.getComponent().getClassName())) {
                // Builds the service from the intent the app sent, then creates and starts it as
                // the system would.
                im = Robolectric.buildService(MQttService.class, started).create().startCommand(0, 1);
                // Registers the service's binder for that intent, so a bindService from the chat
                // screens connects to this instance.
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                        started, started.getComponent(), im.get().onBind(started));
                return;
            }
        }
        throw new AssertionError("the app did not start MQttService");
    }

    /** Mine → settings → 退出登录, then the launcher's Mine → 点击登陆 → role → log in as another account. */
    private Activity logInAgain(Activity main, int settings, int roleCard, String phone, int id) throws Exception {
        // settings is the settings entry of the role now logged in, because user and lawyer
        // screens use different ids.
        tap(main, R.id.own);
        tap(main, settings);
        Activity settingsScreen = next();
        tap(settingsScreen, R.id.ll_logout);
        // Consumes the activity the logout starts, so the next call to next returns the login
        // result.
        next();
        assertTrue(waitFor(() -> !MMKVTools.isLogin()));
        Activity login = AccountTest.openLogin(roleCard);
        type(login, R.id.own_login_input_user, phone);
        type(login, R.id.own_login_input_password, PASSWORD);
        tap(login, R.id.ll_login);
        // Waiting for the stored UID to match id shows the login finished as the expected account.
        assertTrue(waitFor(() -> MMKVTools.getUID() == id));
        return next();
    }

    /** Lets the app run, frames included, until the activity shows the text. */
    private static boolean shown(Activity activity, String text) throws InterruptedException {
        return shown(activity, text, 200);
    }

    private static boolean shown(Activity activity, String text, int rounds) throws InterruptedException {
        return waitFor(() -> {
            // Each round also moves the looper clock 20 ms, so posted delays and frames run; 200
            // rounds allow about four seconds of app time.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return texts(activity.getWindow().getDecorView()).contains(text);
        }, rounds);
    }

    private static void send(Activity chat, String text) throws InterruptedException {
        EditText edit = chat.findViewById(R.id.bar_edit_text);
        edit.setText(text);
        // Fires the keyboard's send action, which is how the chat bar sends, followed by a fixed
        // pause of ten looper rounds.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> false, 10);
    }

    /** The picker opened; the user picks one picture and confirms. */
    private static void pick(File picture) throws InterruptedException {
        // The app must have started an activity from the picture library before a result is
        // delivered.
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getClassName().startsWith("com.luck.picture.lib."));
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // Calls the library's static result listener directly with one picked item, as the picker
        // does when the user confirms.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(media)));
        waitFor(() -> false, 10);
    }

    private static File picture() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The first bytes of the PNG signature, so the picked file is non-empty.
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        return file;
    }

    /** The message tab's conversation list once it has loaded (it loads after half a second). */
    private static ListView messageList(Activity main) throws InterruptedException {
        // The list loads after half a second, so 600 ms of looper time runs first.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ListView list = main.findViewById(R.id.listview).findViewById(R.id.type_listview);
        assertTrue(waitFor(() -> list.getAdapter() != null));
        // Extra rounds let rows that arrive after the adapter is set get filled.
        waitFor(() -> false, 20);
        return list;
    }

    private static List<String> rowTexts(ListView list, int position) {
        // Builds a fresh row from the adapter with no recycled view, so the texts reflect the
        // adapter's current data and not a stale on-screen row.
        return texts(list.getAdapter().getView(position, null, list));
    }

    private static Activity openRow(ListView list, int position) throws Exception {
        // The same one-second gap tap leaves between clicks.
        Thread.sleep(1000);
        // Passes position as the id, and no view.
        list.performItemClick(null, position, position);
        Activity chat = next();
        assertTrue(chat instanceof Chatp2pActivity);
        return chat;
    }

    /** Long press on the row, then the menu item (0 删除该聊天, 1 标为已读). */
    private static void longPress(ListView list, int position, int item) throws InterruptedException {
        // Calls the long-click listener directly, then answers the AlertDialog it shows last.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, item, item);
        waitFor(() -> false, 10);
        // Covers the half-second reload that follows the menu action.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitFor(() -> false, 10);
    }

    private static void click(View view) throws InterruptedException {
        Thread.sleep(1000);
        view.performClick();
        waitFor(() -> false, 10);
    }

    private static List<View> find(View root, int id) {
        List<View> out = new ArrayList<>();
        // Depth-first, the root before its children, so index 0 is the first match in layout
        // order.
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    private int requests(String path) {
        // Counts the requests on exactly this path that the backend recorded during the test.
        return (int) backend.requests().stream().filter(r -> r.path.equals(path)).count();
    }

}
