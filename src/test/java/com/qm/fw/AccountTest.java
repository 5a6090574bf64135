/*
 * Robolectric tests that drive the account flows through the app's own screens: log in by password
 * or SMS code, register, reset the password, switch identity and log out. Each step taps or types
 * by view id, takes the activity that was just started with next(), and waits with waitFor for
 * anything that needs a backend round trip. Results are checked on the landing activity, on
 * MMKVTools and MyApp state, and on the requests the stub BackendServer recorded. The static
 * helpers openLogin, logIn, mine and register are reused by CertifyTest. They must follow the
 * order in which the screens open, because next() only returns the activity that was started last.
 */
package com.qm.fw;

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

import com.qm.fw.ui.activity.ForgetPwdActivity;
import com.qm.fw.ui.activity.LoginActivity;
import com.qm.fw.ui.activity.PracticeCertifyActivity;
import com.qm.fw.ui.activity.RePassSuccessActivity;
import com.qm.fw.ui.activity.RegistActivity;
import com.qm.fw.ui.activity.SelectIdentityActivity;
import com.qm.fw.ui.activity.SettingActivity;
import com.qm.fw.ui.activity.lvshi.LawyerMainActivity;
import com.qm.fw.ui.activity.user.UserMainActivity;
import com.qm.fw.utils.MMKVTools;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** Log in, register, reset the password, switch identity, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Both phones log in with PASSWORD: the user lands on UserMainActivity and the lawyer on
     * LawyerMainActivity.
     */
    static final String USER_PHONE = "13900000002";
    static final String LAWYER_PHONE = "13800000001";
    static final String PASSWORD = "123456";

    /**
     * Read with last(path) to learn whether the app called an endpoint and what it sent.
     */
    private final BackendServer backend = Launcher.backend();

    @After
    public void stop() {
        Launcher.close();
    }

    /** Launcher → Mine → 点击登陆 → 用户 or 律师 → the login screen. */
    static Activity openLogin(int roleCard) throws Exception {
        Activity main = Launcher.launch();
        tap(main, R.id.own);
        tap(main, R.id.tv_login_header);
        // The instanceof check fails at once if the tap opened some other screen.
        Activity select = next();
        assertTrue(select instanceof SelectIdentityActivity);
        tap(select, roleCard);
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    static Activity logIn(Activity login, String phone, String password) throws Exception {
        type(login, R.id.own_login_input_user, phone);
        type(login, R.id.own_login_input_password, password);
        tap(login, R.id.ll_login);
        // Login finishes asynchronously, so the test waits for the stored login flag before it
        // takes the activity that the login started.
        waitFor(MMKVTools::isLogin);
        return next();
    }

    /** Logs in from the launcher with the user card and opens the Mine tab. */
    static Activity mine(String phone) throws Exception {
        // rl_layout2 is the user card and rl_layout1 the lawyer card, as the landing screens in
        // the tests show.
        Activity home = logIn(openLogin(R.id.rl_layout2), phone, PASSWORD);
        tap(home, R.id.own);
        return home;
    }

    @Test
    public void logInWithPasswordOpensUserMainAndTheImService() throws Exception {
        Activity home = logIn(openLogin(R.id.rl_layout2), USER_PHONE, PASSWORD);
        assertTrue(home instanceof UserMainActivity);
        // 1001 is the stub account behind USER_PHONE. The IM login user is the same id as a
        // string, and the stored pass_word stays empty after a password login.
        assertEquals(1001, MMKVTools.getUID());
        assertEquals("1001", V2TIMManager.getInstance().getLoginUser());
        assertNotNull(backend.last("user/api/auth"));
        assertTrue(MyApp.isUser());
        assertEquals("", MMKVTools.getString("pass_word"));
    }

    @Test
    public void approvedLawyerLandsOnLawyerMain() throws Exception {
        Activity home = logIn(openLogin(R.id.rl_layout1), LAWYER_PHONE, PASSWORD);
        assertTrue(home instanceof LawyerMainActivity);
        assertTrue(MyApp.isLawyer());
    }

    @Test
    public void logInChecksPhoneAndPassword() throws Exception {
        Activity login = openLogin(R.id.rl_layout2);
        tap(login, R.id.ll_login);
        // The checks run one per tap, in order: empty phone, then a five-digit phone, then a
        // three-character password.
        assertEquals("请输入手机号码", toast());
        type(login, R.id.own_login_input_user, "12345");
        tap(login, R.id.ll_login);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.own_login_input_user, USER_PHONE);
        type(login, R.id.own_login_input_password, "123");
        tap(login, R.id.ll_login);
        assertEquals("密码至少为6位", toast());
        // No auth request was recorded, so all three checks stopped the login before any network
        // call.
        assertNull(backend.last("user/api/auth"));
        type(login, R.id.own_login_input_password, "654321");
        tap(login, R.id.ll_login);
        // A wrong password is only rejected by the backend, so the toast is awaited instead of
        // read at once.
        assertTrue(waitFor(() -> "密码错误".equals(toast())));
        assertFalse(MMKVTools.isLogin());
    }

    @Test
    public void logInWithSmsCode() throws Exception {
        Activity login = openLogin(R.id.rl_layout2);
        tap(login, R.id.tv_use_pass);
        type(login, R.id.own_login_input_user, USER_PHONE);
        tap(login, R.id.code_login);
        waitFor(() -> backend.lastCode(USER_PHONE) != null);
        // Picks a code that cannot match the one sent: 000000, or 111111 if 000000 was the real
        // code.
        type(login, R.id.own_login_input_code, "000000".equals(backend.lastCode(USER_PHONE)) ? "111111" : "000000");
        tap(login, R.id.ll_login);
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        type(login, R.id.own_login_input_code, backend.lastCode(USER_PHONE));
        tap(login, R.id.ll_login);
        waitFor(MMKVTools::isLogin);
        assertTrue(next() instanceof UserMainActivity);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        String phone = "13700000003";
        Activity login = openLogin(R.id.rl_layout2);
        // The two passwords differ, so the form rejects them before any register request.
        Activity register = register(backend, login, phone, "abcdef", "abcdeg");
        assertTrue(register instanceof RegistActivity);
        assertEquals("两次密码不一致", toast());
        type(register, R.id.et_pass_again, "abcdef");
        tap(register, R.id.tv_regist);
        assertTrue(waitFor(() -> backend.last("user/api/register") != null));
        // The condition never holds, so waitFor only runs its full limit of 20 and lets the
        // register response and its dialog arrive.
        waitFor(() -> false, 20);
        // A successful registration shows the fragment tagged regist_dialog.
        assertNotNull(((RegistActivity) register).getSupportFragmentManager().findFragmentByTag("regist_dialog"));
        // The first login screen is reused for the login after registration.
        Activity home = logIn(login, phone, "abcdef");
        assertTrue(home instanceof UserMainActivity);
        tap(home, R.id.own);
        tap(home, R.id.rl_ziliao);
        Activity data = next();
        // The profile screen shows the registered phone once its data has loaded.
        assertTrue(waitFor(() -> phone.equals(text(data, R.id.tv_phone))));
    }

    /** 立即注册 on the login screen: the phone, the code the backend sent, the passwords, the agreement, 注册; returns the form. */
    static Activity register(BackendServer backend, Activity login, String phone, String password, String again) throws Exception {
        // Stops after tapping 注册 and returns the form. The caller checks the outcome: either a
        // local toast or a register request.
        tap(login, R.id.tv_register);
        Activity register = next();
        type(register, R.id.et_reg_phone, phone);
        tap(register, R.id.code_yanzheng);
        waitFor(() -> backend.lastCode(phone) != null);
        type(register, R.id.et_reg_code, backend.lastCode(phone));
        type(register, R.id.et_reg_pass, password);
        type(register, R.id.et_pass_again, again);
        tap(register, R.id.checkbox);
        tap(register, R.id.tv_regist);
        return register;
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        Activity login = openLogin(R.id.rl_layout2);
        tap(login, R.id.tv_forget_pass);
        Activity reset = next();
        assertTrue(reset instanceof ForgetPwdActivity);
        type(reset, R.id.phone_et, USER_PHONE);
        tap(reset, R.id.get_code_tv);
        waitFor(() -> backend.lastCode(USER_PHONE) != null);
        type(reset, R.id.code_et, backend.lastCode(USER_PHONE));
        type(reset, R.id.pass_word_et, "newpass1");
        type(reset, R.id.again_pass_word_et, "newpass1");
        tap(reset, R.id.commit_btn);
        // The success screen is only checked after the reset request is recorded.
        waitFor(() -> backend.last("user/api/rePassWd") != null);
        assertTrue(next() instanceof RePassSuccessActivity);
        type(login, R.id.own_login_input_user, USER_PHONE);
        type(login, R.id.own_login_input_password, PASSWORD);
        tap(login, R.id.ll_login);
        // The old PASSWORD is now refused by the backend, which shows that the reset took effect.
        assertTrue(waitFor(() -> "密码错误".equals(toast())));
        assertTrue(logIn(login, USER_PHONE, "newpass1") instanceof UserMainActivity);
    }

    @Test
    public void switchIdentityToLawyer() throws Exception {
        Activity home = mine(LAWYER_PHONE);
        tap(home, R.id.ll_change);
        Activity select = next();
        tap(select, R.id.rl_layout1);
        assertTrue(next() instanceof LawyerMainActivity);
        // The switch request carries status 2 for the lawyer side.
        assertEquals("2", backend.last("user/api/reUserStatus").query.get("status"));
        assertTrue(MyApp.isLawyer());
    }

    @Test
    public void plainUserCannotSwitchToLawyer() throws Exception {
        Activity home = mine(USER_PHONE);
        tap(home, R.id.ll_change);
        tap(next(), R.id.rl_layout1);
        // A plain user choosing the lawyer card makes the app ask whether certification is
        // finished. It is then sent to the licence form, and the role stays user.
        assertTrue(waitFor(() -> backend.last("law/law/api/has/finish/auth") != null));
        assertTrue(next() instanceof PracticeCertifyActivity);
        assertTrue(MyApp.isUser());
    }

    @Test
    public void logOutFromSettings() throws Exception {
        Activity home = mine(USER_PHONE);
        tap(home, R.id.rl_setting);
        Activity settings = next();
        assertTrue(settings instanceof SettingActivity);
        tap(settings, R.id.ll_logout);
        assertTrue(next() instanceof LoginActivity);
        // The login flag clears asynchronously after the logout tap, and the logout request must
        // have been sent.
        assertTrue(waitFor(() -> !MMKVTools.isLogin()));
        assertNotNull(backend.last("user/api/login/out"));
    }
}
