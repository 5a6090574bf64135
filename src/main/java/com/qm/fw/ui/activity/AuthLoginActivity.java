/*
 * Runs a login screen that offers phone-plus-password, phone-plus-SMS-code and several third-party
 * sign-ins. The two phone modes are chosen by which of ll_layout or ll_layout1 is visible, and
 * changView and changView1 toggle them. WeChat goes through UMShareAPI, then umAuthListener, then
 * checkData, while the iv_xinlang button runs zhifubaoLogin, which fetches a sign string, opens
 * authorization and sends the returned code to aliLogin. The password, SMS and WeChat routes all
 * end in click_exit, which stores the token, UID and phone, broadcasts on RxBus, logs into the
 * Tencent IM SDK and finishes. onActivityResult forwards every result to UMShareAPI so the social
 * SDK callbacks can fire.
 */
package com.qm.fw.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.BaseModel;
import com.qm.fw.model.LoginModel;
import com.qm.fw.model.ZfbModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.ui.activity.lvshi.LawyerMainActivity;
import com.qm.fw.utils.CacheBean;
import com.qm.fw.utils.KeybordUtil;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.MyALipayUtils;
import com.qm.fw.utils.MyCountDownTimer;
import com.qm.fw.utils.Utils;
import com.qm.fw.views.Searchview.EditText_Clear;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 登录
 */

public class AuthLoginActivity extends BaseActivity {

    //yanzheng
    @BindView(R.id.tv_yanzheng)
    TextView yanzheng;
    /**
     * Shown in password mode and hidden in SMS mode; clicking it switches to SMS mode.
     */
    @BindView(R.id.tv_no_pass)
    TextView tv_no_pass;
    /**
     * Its visibility alone decides which request the confirm button sends: visible means
     * click_login (password), otherwise click_login1 (SMS code).
     */
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.ll_layout1)
    LinearLayout ll_layout1;
    //input
    @BindView(R.id.own_login_input_user)
    EditText_Clear own_login_input_user;
    //code
    @BindView(R.id.code_yanzheng)
    CardView code_yanzheng;
    @BindView(R.id.own_login_input_code)
    EditText_Clear own_login_input_code;
    //input_pass
    @BindView(R.id.own_login_input_password)
    EditText_Clear own_login_input_password;
    //tv忘记密码
    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
    @BindView(R.id.rl_layout1)
    RelativeLayout rl_layout1;

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;


    private String TAG = getClass().getSimpleName();
    /**
     * Set from the "use_pass" intent extra or from a registration result, and read only in
     * initData, where any non-empty value opens password mode.
     */
    private String usepass;
    /**
     * Replaced by a new countdown each time a code is requested.
     */
    private MyCountDownTimer timer;


    @Override
    public int initView() {
        // Layout resource id for this screen.
        return R.layout.activity_auth_login;
    }

    @Override
    public void initData() {
        changeNight(rl_title);
        // If the extra is absent or empty, the layout's default visibilities decide the starting
        // mode.
        usepass = getIntent().getStringExtra("use_pass");
        if (!TextUtils.isEmpty(usepass)) {
            changView();
        }
    }

    /**
     * One handler for every clickable view, dispatched on the view id.
     */
    @OnClick({R.id.auth_back,R.id.auth_tv_back, R.id.iv_qq, R.id.iv_wechat, R.id.iv_xinlang, R.id.rl_layout, R.id.code_yanzheng, R.id.tv_confirm_login, R.id.tv_use_pass, R.id.tv_no_user, R.id.tv_no_pass})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.auth_back:
            case R.id.auth_tv_back:
                finish();
                break;
            case R.id.iv_qq:
                // The View argument of qqLogin is not read, so null is passed.
                qqLogin(null);
                break;
            case R.id.iv_wechat:
                //微信登录

                RxPermissions rxPermissions1 = new RxPermissions(this);
                // Storage permissions are requested first, and the WeChat profile request is made
                // only if both are granted; a denial ends silently with no message.
                rxPermissions1.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                // Results arrive in umAuthListener, which caches the profile and
                                // then calls checkData.
                                UMShareAPI.get(AuthLoginActivity.this).getPlatformInfo(AuthLoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                            }
                        });

                break;
            case R.id.iv_xinlang:
                zhifubaoLogin();
                break;
            case R.id.rl_layout:
                // Request code 2 matches the branch in onActivityResult that switches to password
                // mode when the result code is 5.
                startActivityForResult(new Intent(this, ForgetPwdActivity.class), 2);
                break;
            case R.id.code_yanzheng:
                getMessageCode();
                break;
            case R.id.tv_confirm_login:
                // Routes to the password check or the SMS check depending on the visible mode.
                if (ll_layout.getVisibility() == View.VISIBLE) {
                    click_login();
                } else {
                    click_login1();
                }

                break;

            case R.id.tv_use_pass:
                changView();
                break;
            case R.id.tv_no_user:
                // Request code 1 pairs with result code 6 in onActivityResult.
                startActivityForResult(new Intent(this, RegistActivity.class), 1);
                break;
            case R.id.tv_no_pass:
                changView1();
                break;

        }
    }

    /**
     * Renames social SDK profile keys to the field names loginWx expects: openid becomes openId,
     * expiration becomes expiresIn and uid becomes unionId, and scope is always sent empty.
     */
    private void checkData(Map<String, String> data) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("accessToken", data.get("accessToken"));
        map.put("openId", data.get("openid"));
        map.put("expiresIn", data.get("expiration"));
        map.put("refreshToken", data.get("refreshToken"));
        map.put("scope", "");
        map.put("unionId", data.get("uid"));

        Utils.INSTANCE.getHttp().loginWx(Utils.INSTANCE.getHeader(), map)
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<ZfbModel>() {
                    @Override
                    public void onNext(ZfbModel model) {
                        // On success the bean mixes server values (id, token, wallets, auth flag,
                        // IM sign, status) with SDK profile values (name, icon, gender); any other
                        // message opens registration.
                        if ("success".equals(model.getMsg())) {
                            ZfbModel.DataBean dataBean = new ZfbModel.DataBean();
                            dataBean.setId(model.getData().getId());
                            dataBean.setName(data.get("name"));
                            dataBean.setImg(data.get("iconurl"));
                            dataBean.setToken(model.getData().getToken());
                            String sex = data.get("gender");
                            CacheBean.INSTANCE.setSex(sex);
                            // Gender "男" maps to 1 and every other value maps to 2.
                            if (sex.equals("男")) {
                                dataBean.setSex(1);
                            } else {
                                dataBean.setSex(2);
                            }

                            dataBean.setUserWallet(model.getData().getUserWallet());
                            dataBean.setLawyerWallet(model.getData().getLawyerWallet());
                            dataBean.setFinishAuth(model.getData().isFinishAuth());
                            dataBean.setTencentSign(model.getData().getTencentSign());
                            dataBean.setStatus(model.getData().getStatus());
                            // Hands over to the shared success step, so a WeChat login is stored
                            // the same way as a phone login.
                            click_exit(dataBean);
                        } else {
                            startActivity(RegistActivity.class);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }

    //支付宝登录
    private void zhifubaoLogin() {
        // First request: the server returns the sign string the authorization step needs; a
        // non-success message does nothing.
        Utils.INSTANCE.getHttp().sign(Utils.INSTANCE.getHeader())
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if ("success".equals(model.getMsg())) {
                            // The data payload is turned into a string with toString and passed
                            // unchanged as the authorization info.
                            String info = model.getData().toString();
                            MyALipayUtils myALipayUtils = new MyALipayUtils();
                            myALipayUtils.toAuthLogin(AuthLoginActivity.this, info)
                                    .setCallback(auth_code -> {
                                        // The auth code from the authorization callback is
                                        // exchanged on the server by getUserInfo.
                                        getUserInfo(auth_code);
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.showToast(AuthLoginActivity.this, "网络错误!");
                    }
                });
    }

    /**
     * Trades the authorization code for a user record.
     */
    private void getUserInfo(String auth_code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", auth_code);
        Utils.INSTANCE.getHttp().aliLogin(Utils.INSTANCE.getHeader(), map)
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<ZfbModel>() {
                    @Override
                    public void onNext(ZfbModel model) {
                        if ("success".equals(model.getMsg())) {
                            // This route posts the "zfb_login" event and saves the login flag
                            // directly. It does not go through click_exit, so no token, UID or
                            // phone is stored here and there is no IM login.
                            LoginModel loginModel = new LoginModel(true, model.getData());
                            RxBus.getDefault().post(loginModel, "zfb_login");
                            MMKVTools.saveLogin(true);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }


    /**
     * Formats each entry as key=>value plus a newline; for example, a bundle holding a=1 gives
     * "a=>1\n". A null bundle gives the literal text "null".
     */
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }

    /**
     * Checks the phone in the same order as the login methods (empty, then format) before asking
     * for an SMS code.
     */
    private void getMessageCode() {
        String tel = own_login_input_user.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            Utils.showToast(null, "请输入手机号码");
            return;
        }

        if (!Utils.dial(tel)) {
            showToast("请输入正确的手机号");
            return;
        }
        // 1 * 60 * 1000 = 60000 ms with 1000 ms ticks, which is sixty one-second steps. It gets
        // the label and the button card and is started before the request, so the countdown runs
        // even if sending fails.
        timer = new MyCountDownTimer(1 * 60 * 1000, 1000, yanzheng, code_yanzheng);
        timer.start();

        Utils.INSTANCE.getHttp().loginSendSms(tel)
                .compose(CommonSchedulers.tomain())//线程调度
                .subscribe(new BaseObserver<Response<BaseModel>>() {
                    // The response is not inspected; only a transport error shows a message.
                    @Override
                    public void onNext(Response<BaseModel> response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Utils.showToast(null, "获取验证码失败!");
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Must run for every result so the social SDK can finish the QQ or WeChat authorization it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 6) {
            // This only updates the field; the visible mode does not change until the screen is
            // created again.
            usepass = data.getStringExtra("use_pass");
        } else if (requestCode == 2 && resultCode == 5) {

            changView();
        }
    }

    /***************************************  第三方登录的回调方法------start ***************************************/

    public void qqLogin(View view) {
        // Same permission gate as WeChat, then QQ authorization through the local authorization
        // helper.
        RxPermissions rxPermissions1 = new RxPermissions(this);
        rxPermissions1.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        authorization(SHARE_MEDIA.QQ);
                    }
                });
    }

    /**
     * Sends a map whose fields are all empty to aliLogin; on success it repeats getUserInfo's
     * post, save and finish steps.
     */
    public void weiXinLogin(View view) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("accessToken", "");
        map.put("openId", "");
        map.put("expiresIn", "");
        map.put("refreshToken", "");
        map.put("scope", "");
        map.put("unionId", "");


        Utils.INSTANCE.getHttp().aliLogin(Utils.INSTANCE.getHeader(), map)
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<ZfbModel>() {
                    @Override
                    public void onNext(ZfbModel model) {
                        if ("success".equals(model.getMsg())) {
                            LoginModel loginModel = new LoginModel(true, model.getData());
                            RxBus.getDefault().post(loginModel, "zfb_login");
                            MMKVTools.saveLogin(true);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }

    /**
     * Listener for the WeChat profile request. It copies avatar, name, city and uid into CacheBean
     * before the server check, so these are cached even if the server check fails.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            CacheBean.INSTANCE.setAvater(map.get("iconurl"));
            CacheBean.INSTANCE.setName(map.get("name"));
            CacheBean.INSTANCE.setAddress(map.get("city"));
            CacheBean.INSTANCE.setAccountId(map.get("uid"));
            checkData(map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast("网络错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            showToast("用户取消");
        }
    };

    public void sinaLogin(View view) {
        authorization(SHARE_MEDIA.SINA);
    }


    /**
     * Fetches the platform profile. On completion it reads the fields but only shows name and
     * gender in a toast, and no server request is made.
     */
    private void authorization(SHARE_MEDIA platform) {
        UMShareAPI.get(AuthLoginActivity.this).getPlatformInfo(AuthLoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e(TAG, "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.e(TAG, "onComplete 授权完成");
                String uid = map.get("uid");
                String openid = map.get("openid");
                String unionid = map.get("unionid");
                String access_token = map.get("access_token");
                String refresh_token = map.get("refresh_token");
                String expires_in = map.get("expires_in");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconurl = map.get("iconurl");
                Toast.makeText(getApplicationContext(), "name=" + name + ",gender=" + gender, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.e(TAG, "onError 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.e(TAG, "onCancel 授权取消");
            }
        });
    }


    /**
     * SMS-code login. Validation runs in order: empty phone, phone format, empty code, then
     * spaces. Input is trimmed, so only inner spaces can trigger the space message; for example,
     * "12 34" as the code is rejected.
     */
    private void click_login1() {
        String own_user1 = own_login_input_user.getText().toString().trim();
        String own_input_code1 = own_login_input_code.getText().toString().trim();
        if (TextUtils.isEmpty(own_user1)) {
            Utils.showToast(this, "请输入手机号码");
            return;
        }
        //判断是不是电话号码
        if (!Utils.dial(own_user1)) {
            Utils.showToast(this, "请输入正确的手机号");
            return;
        }
        if (own_input_code1.equals("")) {
            Utils.showToast(this, "请输入验证码");
            return;

        }
        if (own_user1.contains(" ") || own_input_code1.contains(" ")) {
            Utils.showToast(this, "输入有空格，请重新输入!");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("phone", own_user1);
        map.put("verificationCode", own_input_code1);
        // The phone and code go as form map fields, with no header map, unlike the password login.
        Utils.INSTANCE.getHttp().loginByMsg(map)
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<ZfbModel>() {
                    @Override
                    public void onNext(ZfbModel model) {
                        Log.e(TAG, "click_login返回: " + model.getMsg());
                        // Three outcomes: success goes to the shared success step, the exact
                        // unregistered-phone message opens registration, and any other message is
                        // shown as a toast.
                        if ("success".equals(model.getMsg())) {
                            click_exit(model.getData());
                        } else if ("当前手机号未注册，请前往注册页面".equals(model.getMsg())) {
                            Utils.showToast(null, "当前手机号未注册，请前往注册页面");
                            startActivity(RegistActivity.class);
                        } else {
                            showToast(model.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.showToast(AuthLoginActivity.this, "登录失败!");
                    }
                });

    }

    /**
     * Password mode: ll_layout, rl_layout (the forgot-password target) and tv_no_pass are shown,
     * and their counterparts are hidden.
     */
    private void changView() {
        ll_layout.setVisibility(View.VISIBLE);
        ll_layout1.setVisibility(View.GONE);
        rl_layout.setVisibility(View.VISIBLE);
        rl_layout1.setVisibility(View.GONE);
        tv_no_pass.setVisibility(View.VISIBLE);
    }
    /**
     * SMS mode, the exact mirror of changView.
     */
    private void changView1(){
        ll_layout.setVisibility(View.GONE);
        ll_layout1.setVisibility(View.VISIBLE);
        rl_layout.setVisibility(View.GONE);
        rl_layout1.setVisibility(View.VISIBLE);
        tv_no_pass.setVisibility(View.GONE);
    }

    /***************************************  第三方登录的回调方法------end ***************************************/

    private void click_login() {

        // Password login, with validation in this order: empty phone, phone format, empty
        // password, length, then spaces.
        String own_user = own_login_input_user.getText().toString().trim();
        String own_input_pass = own_login_input_password.getText().toString().trim();
        if (TextUtils.isEmpty(own_user)) {
            Utils.showToast(this, "请输入手机号码");
            return;
        }
        //判断是不是电话号码
        if (!Utils.dial(own_user)) {
            Utils.showToast(this, "请输入正确的手机号");
            return;
        }
        // 登录
        if (own_input_pass.equals("")) {
            Utils.showToast(this, "请输入密码");
            return;

        }
        // Fewer than 6 characters after trimming is rejected; for example, "12345" has 5 and
        // fails, while "123456" passes.
        if (own_input_pass.length() < 6) {
            Utils.showToast(this, "密码至少为6位");
            return;

        }
        if (own_user.contains(" ") || own_input_pass.contains(" ")) {
            Utils.showToast(this, "输入有空格，请重新输入!");
            return;
        }

        // The phone and password are sent as a JSON body under the keys passWord and phone.
        JSONObject obj = new JSONObject();
        try {
            obj.put("passWord", own_input_pass);
            obj.put("phone", own_user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody login = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        // An empty header map is sent here, where the third-party calls use
        // Utils.INSTANCE.getHeader().
        HashMap<String, String> header = new HashMap<>();
        Utils.INSTANCE.getHttp().login(header, login)
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<ZfbModel>() {
                    @Override
                    public void onNext(ZfbModel model) {
                        if ("success".equals(model.getMsg())) {
                            click_exit(model.getData());
                        } else {
                            // Concatenating with "" makes a null message show as the text "null"
                            // instead of throwing.
                            Toast.makeText(AuthLoginActivity.this, "" + model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.showToast(AuthLoginActivity.this, "登录失败!");
                    }
                });


    }


    /**
     * Shared success step. Caching, storage and broadcasts come first, then the IM login, keyboard
     * closing, routing by status, and finally finish.
     */
    private void click_exit(ZfbModel.DataBean data) {
        Log.e(TAG, "onNext返回: " + data.getId());

        CacheBean.INSTANCE.setName(data.getName());
        CacheBean.INSTANCE.setSign(data.getTencentSign());
        MMKVTools.setString("tencentSign", data.getTencentSign());

        // The UID has to be saved before loginSdk, because loginSdk reads it back from MMKVTools
        // rather than taking it as an argument.
        MMKVTools.saveUID(data.getId());
        MMKVTools.setString("token", data.getToken());
        LoginModel loginModel = new LoginModel(true, data);
        RxBus.getDefault().post(loginModel, "zfb_login");
        // Two events are posted: the login model under "zfb_login", then true under "login_flush".
        RxBus.getDefault().post(true, "login_flush");
        MMKVTools.saveLogin(true);
        //保存联系方式
        try {
            // The phone is read from the input field, so on a WeChat login it is whatever text the
            // field holds, possibly empty.
            String phone = own_login_input_user.getText().toString().trim();
            MMKVTools.savePhone(phone);
        } catch (Exception e) {
            e.printStackTrace();
        }

        loginSdk(data.getTencentSign());
        try {
            // The keyboard is closed for all three inputs only when it is showing; any failure is
            // only logged.
            if (KeybordUtil.isSoftInputShow(this)) {
                KeybordUtil.closeKeybord(own_login_input_user, this);
                KeybordUtil.closeKeybord(own_login_input_code, this);
                KeybordUtil.closeKeybord(own_login_input_password, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Status 2 opens the lawyer main screen with no transition animation, forces day mode and
        // sets identify to "2". Any other status just finishes and returns to the previous screen.
        if (data.getStatus() == 2) {
            startActivity(LawyerMainActivity.class);

            overridePendingTransition(0, 0);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            CacheBean.INSTANCE.setIdentify("2");
        }
        finish();
    }

    private void loginSdk(String tencentSign) {
        // The stored UID is turned into a string and sent with the server-issued IM sign; a
        // failure is ignored, and only success is logged.
        V2TIMManager.getInstance().login("" + MMKVTools.getUID(), tencentSign, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.e("TAG", "login: 腾讯im登录成功");

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

}
