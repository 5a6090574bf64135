/*
 * Covers logging in with WeChat or Alipay and binding or unbinding them from the account settings.
 * Each test queues a canned SDK result with UMShareAPI.setNextResult or AuthTask.setNextResult
 * before the tap that makes the app call the SDK; with nothing queued, the app takes the failure
 * path. The tests then check the login state in MMKVTools, the screen opened next and the query
 * the backend received. The binding test reads the bound names from the rows of the account list
 * and unbinds by clicking a row's own button. stop clears both queued results after every test.
 */
package com.qm.fw;

import static com.qm.fw.AccountTest.LAWYER_PHONE;
import static com.qm.fw.AccountTest.PASSWORD;
import static com.qm.fw.AccountTest.logIn;
import static com.qm.fw.AccountTest.mine;
import static com.qm.fw.AccountTest.openLogin;
import static com.qm.fw.Launcher.next;
import static com.qm.fw.Launcher.tap;
import static com.qm.fw.Launcher.toast;
import static com.qm.fw.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.qm.fw.ui.activity.AccountActivity;
import com.qm.fw.ui.activity.RegistActivity;
import com.qm.fw.ui.activity.user.UserMainActivity;
import com.qm.fw.utils.MMKVTools;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;
import stub.backend.Store;

/** Log in with WeChat or Alipay; bind and unbind them in Settings → 账号. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /** The seeded user 1001 has this WeChat unionid and this Alipay user bound. */
    static final String WX_1001 = "wx-union-1001";
    static final String ALI_1001 = "2088000000001001";

    /**
     * The backend the app talks to; its last and requests show what the app sent, and its store
     * holds the accounts.
     */
    private final BackendServer backend = Launcher.backend();

    @After
    public void stop() {
        // The queued results are set through static calls, so they are cleared here so that a
        // result a test did not use cannot affect a later one.
        UMShareAPI.setNextResult(null);
        AuthTask.setNextResult(null);
        Launcher.close();
    }

    /** What Umeng hands back for a WeChat sign-in. */
    Map<String, String> weChat(String unionId) {
        // The values come from the union id, e.g. "wx-union-1001" gives openid
        // "open-wx-union-1001"; uid is what the app sends to the backend as unionId.
        Map<String, String> data = new HashMap<>();
        data.put("uid", unionId);
        data.put("openid", "open-" + unionId);
        data.put("accessToken", "access-" + unionId);
        data.put("refreshToken", "refresh-" + unionId);
        data.put("expiration", "7200");
        data.put("name", "微信用户");
        data.put("gender", "男");
        data.put("iconurl", backend.baseUrl() + "img/" + unionId + ".png");
        return data;
    }

    /** What the Alipay SDK hands back for an authorisation by this Alipay user. */
    static Map<String, String> alipay(String userId) {
        // "9000" is the success status, and the result string carries the user id as both
        // auth_code and user_id; the app sends auth_code as the code query, so alipay(ALI_1001)
        // arrives as code=2088000000001001.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&auth_code=" + userId + "&result_code=200&user_id=" + userId);
        return result;
    }

    @Test
    public void logInWithWeChat() throws Exception {
        Activity login = openLogin(R.id.rl_layout2);
        UMShareAPI.setNextResult(weChat(WX_1001));
        tap(login, R.id.iv_wechat);
        // The wait's result is ignored; the screen and uid checks that follow fail if the login
        // did not happen.
        waitFor(MMKVTools::isLogin);
        assertTrue(next() instanceof UserMainActivity);
        assertEquals(1001, MMKVTools.getUID());
        assertEquals(WX_1001, backend.last("account/api/login/wx").query.get("unionId"));
    }

    @Test
    public void weChatNotInstalledOrUnknownDoesNotLogIn() throws Exception {
        Activity login = openLogin(R.id.rl_layout2);
        tap(login, R.id.iv_wechat);
        // With no result queued, the tap shows the network error toast and no login request is
        // sent.
        assertEquals("网络错误", toast());
        assertNull(backend.last("account/api/login/wx"));
        // An unknown union id does reach the backend, but opens registration instead of logging
        // in.
        UMShareAPI.setNextResult(weChat("wx-union-stranger"));
        tap(login, R.id.iv_wechat);
        assertTrue(waitFor(() -> backend.last("account/api/login/wx") != null));
        assertTrue(next() instanceof RegistActivity);
        assertFalse(MMKVTools.isLogin());
    }

    @Test
    public void logInWithAlipay() throws Exception {
        Activity login = openLogin(R.id.rl_layout2);
        AuthTask.setNextResult(alipay(ALI_1001));
        tap(login, R.id.zhifubao_iv);
        waitFor(MMKVTools::isLogin);
        assertTrue(next() instanceof UserMainActivity);
        assertEquals(1001, MMKVTools.getUID());
        // Both the sign request and the Alipay login request must have been made, the latter with
        // the user id as its code.
        assertNotNull(backend.last("account/api/login/sign"));
        assertEquals(ALI_1001, backend.last("account/api/login/ali").query.get("code"));
    }

    @Test
    public void alipayCancelledOrUnknownDoesNotLogIn() throws Exception {
        Activity login = openLogin(R.id.rl_layout2);
        // With no result queued, authorisation fails with a toast and no login request is sent.
        tap(login, R.id.zhifubao_iv);
        assertTrue(waitFor(() -> "授权失败".equals(toast())));
        assertNull(backend.last("account/api/login/ali"));
        // An Alipay user no bound account knows gets the not-bound toast and stays logged out.
        AuthTask.setNextResult(alipay("2088000000009999"));
        tap(login, R.id.zhifubao_iv);
        assertTrue(waitFor(() -> "该支付宝未绑定账号，请先注册并绑定".equals(toast())));
        assertFalse(MMKVTools.isLogin());
    }

    /** The lawyer account has nothing bound: bind WeChat and Alipay, unbind WeChat; the reopened list shows Alipay, unbind it. */
    @Test
    public void bindAndUnbindWeChatAndAlipay() throws Exception {
        Activity home = mine(LAWYER_PHONE);
        tap(home, R.id.rl_setting);
        Activity settings = next();
        Activity account = openAccounts(settings);
        // The lawyer account starts with no bound accounts, so the list has no rows.
        assertEquals(Collections.emptyList(), rows(account));

        UMShareAPI.setNextResult(weChat("wx-union-1"));
        // With nothing else selected, confirm binds WeChat, as the single row then shows.
        tap(account, R.id.tv_confirm);
        assertEquals(Collections.singletonList("微信"), rows(account));
        // Choosing rb2 switches the next confirm to Alipay; that bind finishes later, so the test
        // waits for the second row.
        tap(account, R.id.account_bind_rb2);
        AuthTask.setNextResult(alipay("2088000000000001"));
        tap(account, R.id.tv_confirm);
        assertTrue(waitFor(() -> rows(account).size() == 2));
        assertEquals(Arrays.asList("微信", "支付宝"), rows(account));
        assertEquals("绑定成功", toast());
        assertEquals("2088000000000001", backend.last("account/api/binding/alipay").query.get("code"));
        unbind(account, "微信");
        assertEquals(Collections.singletonList("支付宝"), rows(account));

        // Leaving and reopening makes the list come from a fresh has/binding request, so the
        // remaining row shows what the backend kept.
        tap(account, R.id.account_back);
        Activity again = openAccounts(settings);
        assertEquals(Collections.singletonList("支付宝"), rows(again));
        unbind(again, "支付宝");
        assertTrue(waitFor(() -> rows(again).isEmpty()));
        // Once nothing is bound, the Alipay choice is offered again and the store no longer holds
        // an Alipay user id for the lawyer.
        assertEquals(View.VISIBLE, again.findViewById(R.id.account_bind_rb2).getVisibility());
        assertNotNull(backend.last("account/api/unbinding/alipay"));
        assertNull(lawyer().aliUserId);
    }

    private Activity openAccounts(Activity settings) throws Exception {
        // Counts the recorded requests first, so only those made while opening the screen are
        // searched and an earlier has/binding request cannot satisfy the check.
        int asked = backend.requests().size();
        tap(settings, R.id.ll_account);
        Activity account = next();
        assertTrue(account instanceof AccountActivity);
        // Waits until the screen's layout is in place before the request check and returning it.
        assertTrue(waitFor(() -> account.findViewById(R.id.tv_confirm) != null));
        assertTrue(backend.requests().subList(asked, backend.requests().size()).stream()
                .anyMatch(r -> r.path.equals("account/api/has/binding")));
        return account;
    }

    private Store.Account lawyer() {
        // The seeded lawyer account has id 1.
        return Launcher.account(1);
    }

    /** The names of the bound accounts listed. */
    private static List<String> rows(Activity account) {
        // Only the list's current children are read, in screen order; children without a
        // tv_bank_card label are skipped.
        List<String> names = new ArrayList<>();
        ViewGroup list = account.findViewById(R.id.recy);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_bank_card);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static void unbind(Activity account, String name) throws InterruptedException {
        // One second of real time before searching, so the rows read are the ones currently shown.
        Thread.sleep(1000);
        ViewGroup list = account.findViewById(R.id.recy);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.tv_bank_card);
            // contentEquals compares the label's CharSequence directly with the name.
            if (label != null && name.contentEquals(label.getText())) {
                row.findViewById(R.id.tv_jiebang).performClick();
                // Lets the unbind request and the list refresh run before the caller checks the
                // rows.
                waitFor(() -> false, 10);
                return;
            }
        }
        // No row with that name was listed, so the test fails here.
        throw new AssertionError("no row " + name);
    }
}
