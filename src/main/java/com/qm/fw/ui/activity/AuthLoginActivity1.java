/*
 * Signs a user in on one screen by password, by SMS code, or through WeChat, QQ or the
 * MyALipayUtils authorization, and then routes them to the lawyer or user home screen. Each
 * successful path ends in click_exit, which writes the session to CacheBean and MMKVTools, posts
 * events on RxBus, signs in to the V2TIMManager IM service and then chooses where to go. The
 * password and code forms share the phone field; which one is visible decides which request the
 * confirm button sends. Users who picked type 2 are checked with checkFinishAuth, which opens the
 * first certification step still pending or rejected.
 */
package com.qm.fw.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.rxbus.RxBus;
import com.qm.fw.MyApp;
import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.BaseModel;
import com.qm.fw.model.FinishAuthModel;
import com.qm.fw.model.LoginModel;
import com.qm.fw.model.ZfbModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.ui.activity.lvshi.ChargeActivity;
import com.qm.fw.ui.activity.lvshi.LawyerMainActivity;
import com.qm.fw.ui.activity.user.ProfessionActivity;
import com.qm.fw.ui.activity.user.UserMainActivity;
import com.qm.fw.utils.ActivityManagerUtil;
import com.qm.fw.utils.AsteriskPasswordTransformationMethod;
import com.qm.fw.utils.CacheBean;
import com.qm.fw.utils.Config;
import com.qm.fw.utils.KeybordUtil;
import com.qm.fw.utils.L;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.MyALipayUtils;
import com.qm.fw.utils.MyCountDownTimer;
import com.qm.fw.utils.T;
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

public class AuthLoginActivity1 extends BaseActivity {

    /**
     * Log tag passed to android.util.Log calls; the IM success log writes the same literal tag
     * directly.
     */
    private String TAG = "TAG";

    /**
     * Label and card of the "get code" button; both are handed to the countdown timer when a code
     * is requested.
     */
    @BindView(R.id.tv_yanzheng)
    TextView yanzheng;
    @BindView(R.id.code_yanzheng)
    CardView code_yanzheng;

    @BindView(R.id.iv_kejian)
    ImageView iv_kejian;

    /**
     * Visibility of ll_layout is the single switch between forms: visible means the password form
     * is showing, and the confirm button then sends a password login.
     */
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;

    @BindView(R.id.ll_layout1)
    LinearLayout ll_layout1;

    @BindView(R.id.rl_layout1)
    RelativeLayout rl_layout1;

    @BindView(R.id.tv_use_pass)
    TextView tv_use_pass;

    @BindView(R.id.tv_no_user)
    TextView tv_no_user;

    @BindView(R.id.tv_forget_pass)
    TextView tv_forget_pass;

    /**
     * Three input fields; the phone field is shared by both forms and is also read in click_exit
     * to store the phone after any kind of login.
     */
    @BindView(R.id.own_login_input_password)
    EditText_Clear own_login_input_password;

    @BindView(R.id.own_login_input_code)
    EditText_Clear own_login_input_code;

    @BindView(R.id.own_login_input_user)
    EditText_Clear own_login_input_user;

    /**
     * Replaced by a new 60-second countdown on each code request that passes the empty-phone
     * check.
     */
    private MyCountDownTimer timer;
    /**
     * Toggle state for tv_use_pass: true means the next tap switches to the SMS code form, false
     * means it switches back to the password form.
     */
    private Boolean flag = true;

    /**
     * Only styles the registration prompt; the click handlers are bound through the annotations
     * below.
     */
    @Override
    public void initData() {

        SpannableString spannableString = new SpannableString("没有账号，立即注册！");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_007EDA));
        // Indices 5 to 10 cover the last five characters of the ten-character prompt (the "立即注册！"
        // part), so only that part is coloured; EXCLUSIVE_INCLUSIVE means text appended at its end
        // would take the colour too.
        spannableString.setSpan(foregroundColorSpan, 5, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_no_user.setText(spannableString);


    }

    /**
     * Single click handler for every tappable view; each branch either toggles UI state or starts
     * one of the login flows.
     */
    @OnClick({R.id.iv_close, R.id.tv_confirm_login, R.id.iv_qq, R.id.iv_wechat,
            R.id.tv_use_pass, R.id.zhifubao_iv, R.id.tv_forget_pass, R.id.tv_no_user, R.id.code_yanzheng,
            R.id.iv_kejian})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.iv_kejian:
                setShowPassword();
                break;
            case R.id.code_yanzheng:
                getMessageCode();
                break;
            case R.id.iv_close:

                // Clears the identity-check flag before leaving so a later screen does not treat
                // the user as mid-certification.
                MMKVTools.setBoolean(Config.IS_CHECK, false);
                finish();
                cloleKeyBord();
                break;
            case R.id.tv_confirm_login:
                // Chooses the request from the form that is on screen rather than from flag, so
                // the two always agree.
                if (ll_layout.getVisibility() == View.VISIBLE) {
                    click_login();
                } else {
                    click_login1();
                }
                break;
            case R.id.iv_qq:
                qqLogin(null);
                break;
            case R.id.iv_wechat:
                // WeChat login needs the storage permissions first; if either is refused the
                // subscription simply does nothing and no message is shown.
                new RxPermissions(AuthLoginActivity1.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                //拥有权限
                                UMShareAPI.get(AuthLoginActivity1.this).getPlatformInfo(AuthLoginActivity1.this,
                                        SHARE_MEDIA.WEIXIN, umAuthListener);
                            }
                        });
                break;
            case R.id.zhifubao_iv:
                zhifubaoLogin();
                break;
            case R.id.tv_forget_pass:
                ARouter.getInstance().build("/app/activity/ForgetPwdActivity").navigation();
                break;
            case R.id.tv_use_pass:
                // changView and changView1 both set the text of tv_use_pass, so the button always
                // names the other mode; flag flips after each call.
                if (flag) {
                    changView();
                    flag = false;
                } else {
                    changView1();
                    flag = true;
                }
                break;
            case R.id.tv_no_user:
                // Request code 1 is used here; onActivityResult only reacts to request code 2, so
                // returning from registration does not change the form.
                startActivityForResult(new Intent(this, RegistActivity.class), 1);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the password between hidden and plain text and swaps the eye icon to match.
     */
    private void setShowPassword() {

        own_login_input_password.setTypeface(Typeface.SANS_SERIF);
        // Only the exact combination TEXT plus PASSWORD counts as hidden; any other input type,
        // including the visible variation, falls into the else branch and becomes hidden.
        if (own_login_input_password.getInputType() == (InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            iv_kejian.setImageResource(R.drawable.xianshi);
            own_login_input_password.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            own_login_input_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            iv_kejian.setImageResource(R.drawable.yincang);
            own_login_input_password.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Hidden mode uses the project's asterisk transformation instead of the platform's
            // default dots.
            own_login_input_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());

        }

        own_login_input_password.postInvalidate();

        // The cursor goes to the trimmed length, which can never pass the real text length; with
        // trailing spaces it lands before them.
        own_login_input_password.setSelection(own_login_input_password.getText().toString().trim().length());
    }

    /**
     * Listener for the WeChat profile request; a completed authorization fills CacheBean with the
     * profile and hands the raw map on to checkData.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.e(TAG, "openid: " + data.get("uid"));
            Log.e(TAG, "昵称: " + data.get("name"));
            Log.e(TAG, "头像: " + data.get("iconurl"));
            Log.e(TAG, "性别: " + data.get("gender"));
            Log.e(TAG, "城市: " + data.get("city"));
            // 只记录键名，避免令牌写入日志
            L.e("map=" + data.keySet());


            // Cached before the server call so the name, avatar, city and account id are already
            // set when click_exit runs.
            CacheBean.INSTANCE.setAvater(data.get("iconurl"));
            CacheBean.INSTANCE.setName(data.get("name"));
            CacheBean.INSTANCE.setAddress(data.get("city"));
            CacheBean.INSTANCE.setAccountId(data.get("uid"));


            checkData(data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            showToast("网络错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            showToast("用户取消");
        }
    };

    /**
     * Sends the WeChat tokens to the server and, on success, merges the server's account data with
     * the platform profile before finishing the login.
     */
    private void checkData(Map<String, String> data) {

        // Maps platform keys to the server's field names; unionId takes the platform's "uid" value
        // and scope is always sent empty.
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", data.get("accessToken"));
        map.put("openId", data.get("openid"));
        map.put("expiresIn", data.get("expiration"));
        map.put("refreshToken", data.get("refreshToken"));
        map.put("scope", "");
        map.put("unionId", data.get("uid"));
        showLoadingDialog();
        Utils.INSTANCE.getHttp()
                .loginWx(Utils.INSTANCE.getHeader(), map)
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<ZfbModel>() {
                    @Override
                    public void onNext(ZfbModel baseModel) {
                        hidenLoadingDialog();
                        // Any message other than "success" is treated as "no account for this
                        // user" and opens registration; no error text is shown.
                        if ("success".equals(baseModel.getMsg())) {
                            L.e("有这个手机号");
                            ZfbModel.DataBean model = new ZfbModel.DataBean();
                            // Id, token, wallets, auth state, IM signature, status and sdkappid
                            // come from the server, while name and avatar come from the WeChat
                            // profile.
                            model.setId(baseModel.getData().getId());
                            model.setName(data.get("name"));
                            model.setImg(data.get("iconurl"));
                            model.setToken(baseModel.getData().getToken());
                            String gender = data.get("gender");
                            CacheBean.INSTANCE.setSex(gender);
                            // Sex is 1 only for the exact value "男"; every other gender string,
                            // for example "女", maps to 2.
                            if (gender.equals("男")) {
                                model.setSex(1);
                            } else {
                                model.setSex(2);
                            }
                            model.setUserWallet(baseModel.getData().getUserWallet());
                            model.setLawyerWallet(baseModel.getData().getLawyerWallet());
                            model.setFinishAuth(baseModel.getData().isFinishAuth());
                            model.setTencentSign(baseModel.getData().getTencentSign());
                            model.setStatus(baseModel.getData().getStatus());
                            model.setSdkappid(baseModel.getData().getSdkappid());

                            // Finishing through click_exit keeps WeChat logins on the same storage
                            // and routing path as the other methods.
                            click_exit(model);

                        } else {
                            L.e("没有这个手机号，跳注册");
                            startActivity(RegistActivity.class);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hidenLoadingDialog();
                        e.printStackTrace();
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }

    /**
     * Two steps: first fetch a signed auth string from the server, then pass it to MyALipayUtils,
     * whose callback returns a code that getUserInfo exchanges for an account.
     */
    private void zhifubaoLogin() {
        Utils.INSTANCE.getHttp()
                .sign(Utils.INSTANCE.getHeader())
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        // A non-success reply ends the flow silently; no loading dialog was
                        // opened, so none needs to be hidden.
                        if ("success".equals(baseModel.getMsg())) {
                            String authinfo = baseModel.getData().toString();
                            L.e("获取支付宝登录签名成功" + authinfo);
                            // getUserInfo runs only once the callback delivers a code; a result
                            // without a callback call does nothing.
                            new MyALipayUtils().toAuthLogin(AuthLoginActivity1.this, authinfo)
                                    .setCallback(new MyALipayUtils.Callback() {
                                        @Override
                                        public void onResult(String code) {
                                            getUserInfo(code);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.showToast(AuthLoginActivity1.this, "网络错误!");
                    }
                });
    }

    /**
     * Exchanges the authorization code for the user's account data on the server.
     */
    private void getUserInfo(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        L.e("获取用户信息参数：" + code);
        showLoadingDialog();
        Utils.INSTANCE.getHttp()
                .aliLogin(Utils.INSTANCE.getHeader(), map)
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<ZfbModel>() {
                    @Override
                    public void onNext(ZfbModel baseModel) {
                        hidenLoadingDialog();
                        if ("success".equals(baseModel.getMsg())) {
                            L.e("aliLogin data=" + baseModel.getData().toString());
                            // On success the LoginModel is posted on "zfb_login" and the login
                            // flag saved here, and click_exit then posts and saves the same values
                            // again before routing.
                            LoginModel loginModel = new LoginModel(true, baseModel.getData());
                            RxBus.getDefault().post(loginModel, "zfb_login");
                            MMKVTools.saveLogin(true);
                            cloleKeyBord();
                            click_exit(loginModel.getData());
                        } else {
                            // The server's message is passed to T.s as is.
                            T.s(baseModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hidenLoadingDialog();
                        e.printStackTrace();
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }

    /**
     * Renders a Bundle as "key=>value" lines, one per key; a null bundle gives the text "null" and
     * an empty bundle an empty string.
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
     * Requests an SMS login code for the phone in the shared field and starts the resend
     * countdown.
     */
    private void getMessageCode() {
        String phone = own_login_input_user.getText().toString().trim();

        // Only emptiness is checked here; the format check with Utils.dial happens at login time
        // in click_login1.
        if (TextUtils.isEmpty(phone)) {
            Utils.showToast(null, "请输入手机号码");
            return;
        }

        // 60000 ms with a 1000 ms step gives 60 ticks; the timer starts before the request, so the
        // countdown runs even if sending fails.
        timer = new MyCountDownTimer(60000, 1000, yanzheng, code_yanzheng);
        timer.start();

        // A successful reply needs no handling; only a failure shows a toast.
        Utils.INSTANCE.getHttp()
                .loginSendSms(phone)
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<Response<BaseModel>>() {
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
        // Forwarding the result to UMShareAPI is needed for the QQ and WeChat authorization
        // screens to report back to their listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with result code 5 switches the screen back to the password form.
        if (requestCode == 2 && resultCode == 5) {
            changView1();
        }
    }


    /**
     * Wrapped in a storage permission request like the WeChat branch; v is never read, which is
     * why the click handler passes null.
     */
    public void qqLogin(View v) {
        new RxPermissions(AuthLoginActivity1.this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        //拥有权限
                        authorization(SHARE_MEDIA.QQ);
                    }
                });
    }


    /**
     * Requests the user's profile from the given platform; completion only reads the returned map
     * and shows the name and gender in a short toast, with no server request.
     */
    private void authorization(SHARE_MEDIA share_media) {
        UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {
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

                Toast.makeText(getApplicationContext(), "name=" + name +
                        ",gender=" + gender, Toast.LENGTH_SHORT).show();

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
     * SMS code login; the checks run in order and stop at the first failure, so only one toast
     * appears per tap.
     */
    private void click_login1() {

        String phone = own_login_input_user.getText().toString().trim();
        String code = own_login_input_code.getText().toString().trim();

        // Both inputs are trimmed, so the later space check can only trip on spaces inside the
        // text.
        if (TextUtils.isEmpty(phone)) {
            Utils.showToast(this, "请输入手机号码");

        } else if (!Utils.dial(phone)) {
            Utils.showToast(this, "请输入正确的手机号");

        } else if (code.equals("")) {
            Utils.showToast(this, "请输入验证码");

        } else if (phone.contains(" ") || code.contains(" ")) {
            // Example: a code typed as "12 34" passes the empty check and is stopped here.
            Utils.showToast(this, "输入有空格，请重新输入!");

        } else {

            // The code goes in as a plain map under "verificationCode", unlike password login,
            // which sends a JSON body.
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("verificationCode", code);
            showLoadingDialog();
            Utils.INSTANCE.getHttp()
                    .loginByMsg(map)
                    .compose(CommonSchedulers.tomain())
                    .subscribe(new BaseObserver<ZfbModel>() {
                        @Override
                        public void onNext(ZfbModel baseModel) {
                            hidenLoadingDialog();
                            Log.e(TAG, "click_login返回: " + baseModel.getMsg());

                            // Three outcomes: "success" finishes the login, the exact
                            // not-registered message also opens registration, and any other
                            // message is shown as is.
                            if ("success".equals(baseModel.getMsg())) {

                                click_exit(baseModel.getData());
                            } else if ("当前手机号未注册，请前往注册页面".equals(baseModel.getMsg())) {

                                Utils.showToast(null, "当前手机号未注册，请前往注册页面");

                                startActivity(RegistActivity.class);
                            } else {
                                showToast(baseModel.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hidenLoadingDialog();
                            Utils.showToast(AuthLoginActivity1.this, "登录失败!");
                        }
                    });
        }

    }

    /**
     * Shows the SMS code form, hides the password form and the forgot-password link, and relabels
     * the toggle to offer password login.
     */
    private void changView() {
        ll_layout.setVisibility(View.GONE);
        ll_layout1.setVisibility(View.VISIBLE);
        tv_forget_pass.setVisibility(View.GONE);
        tv_use_pass.setText("密码登录");
    }

    /**
     * Reverse of changView; it is also used when returning with request code 2 and result code 5.
     */
    private void changView1() {
        ll_layout.setVisibility(View.VISIBLE);
        ll_layout1.setVisibility(View.GONE);
        tv_forget_pass.setVisibility(View.VISIBLE);
        tv_use_pass.setText("免密登录");
    }

    /**
     * Password login; validation mirrors click_login1 with a minimum length check added.
     */
    private void click_login() {

        String phone = own_login_input_user.getText().toString().trim();
        String password = own_login_input_password.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            Utils.showToast(this, "请输入手机号码");

        } else if (!Utils.dial(phone)) { // 判断是否为合法手机号
            Utils.showToast(this, "请输入正确的手机号");

        } else if (password.equals("")) {
            Utils.showToast(this, "请输入密码");

        } else if (password.length() < 6) {
            // Length is measured after trimming, so "abc12" (5 characters) is rejected, and
            // "abc123" padded with spaces is accepted.
            Utils.showToast(this, "密码至少为6位");

        } else if (phone.contains(" ") || password.contains(" ")) {
            Utils.showToast(this, "输入有空格，请重新输入!");

        } else {
            // JSONObject.put with a literal key and a String value does not throw, so the catch
            // block cannot run here.
            JSONObject json = new JSONObject();
            try {
                json.put("passWord", password);
                json.put("phone", phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            // The header map is sent empty for this request, while the other requests use
            // Utils.INSTANCE.getHeader().
            HashMap<String, String> map = new HashMap<>();

            showLoadingDialog();
            Utils.INSTANCE.getHttp()
                    .login(map, body)
                    .compose(CommonSchedulers.tomain())
                    .subscribe(new BaseObserver<ZfbModel>() {
                        @Override
                        public void onNext(ZfbModel baseModel) {
                            hidenLoadingDialog();
                            if ("success".equals(baseModel.getMsg())) {

                                // Only password login stores the phone under "user_phone"; every
                                // login path also saves it through savePhone in click_exit.
                                MMKVTools.setString("user_phone", phone);
                                click_exit(baseModel.getData());
                            } else {
                                Utils.showToast(AuthLoginActivity1.this, "" + baseModel.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hidenLoadingDialog();
                            Utils.showToast(AuthLoginActivity1.this, "登录失败!");
                        }
                    });
        }
    }


    /**
     * Common end of every successful login: stores the session, notifies listeners, signs in to IM
     * and routes by account status and the chosen user type.
     */
    private void click_exit(ZfbModel.DataBean data) {
        CacheBean.INSTANCE.setName(data.getName());
        CacheBean.INSTANCE.setSign(data.getTencentSign());
        L.e("登录成功后：+data=" + data.toString());
        CacheBean.INSTANCE.setSdkappid(data.getSdkappid());
        MMKVTools.setString("tencentSign", data.getTencentSign());
        // The UID has to be saved before loginSdk runs, because loginSdk reads it back from
        // MMKVTools instead of taking it as a parameter.
        MMKVTools.saveUID(data.getId());
        MMKVTools.setString("token", data.getToken());
        // Subscribers on "zfb_login" get the account data and those on "login_flush" get true;
        // both are posted before the screen changes.
        LoginModel loginModel = new LoginModel(true, data);
        RxBus.getDefault().post(loginModel, "zfb_login");
        RxBus.getDefault().post(true, "login_flush");
        MMKVTools.saveLogin(true);
        MMKVTools.setInt("sdkappid", data.getSdkappid());
        // The phone is taken from the input field, so for WeChat, QQ and MyALipayUtils logins it
        // is whatever the field holds, possibly empty.
        try {
            MMKVTools.savePhone(own_login_input_user.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The IM login is started without waiting for its result; routing below goes ahead at
        // once.
        loginSdk(data.getTencentSign());
        try {
            cloleKeyBord();
        } catch (Exception e) {
            e.printStackTrace();
        }

        L.e("status==" + data.getStatus());
        L.e("auditPass==" + data.getAuditPass());
        // Status 2 goes straight to the lawyer home, whatever type the user selected.
        if (data.getStatus() == 2) {
            L.e("正常登录后是律师的，直接跳律师");
            MMKVTools.setBoolean(Config.IS_CHECK, false);
            toLvShiMain();

        } else {
            L.e("正常登录后不是律师的，看选择的身份==" + MMKVTools.getInt(Config.SELECT_USER_TYPE));
            // With a selected type of 2 the screen stays open until checkFinishAuth has its
            // answer; every other type goes to the user home and this screen finishes at once.
            if (MMKVTools.getInt(Config.SELECT_USER_TYPE) == 2) {
                checkFinishAuth();
            } else {
                startActivity(UserMainActivity.class);
                overridePendingTransition(0, 0);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                CacheBean.INSTANCE.setIdentify("1");
                finish();
            }

        }
    }

    /**
     * Asks the server which certification steps this account still needs and opens the first one
     * that is pending or rejected.
     */
    private void checkFinishAuth() {
        L.e("登录页面 checkFinishAuth 开始请求接口获取数据");
        HashMap<String, String> map = new HashMap<>();
        Utils.INSTANCE.getHttp()
                .finish_auth(Utils.INSTANCE.getHeader(), map)
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<FinishAuthModel>() {
                    @Override
                    public void onNext(FinishAuthModel model) {
                        if ("success".equals(model.getMsg())) {
                            FinishAuthModel.DataEntity bean = model.getData();
                            // A missing data object or missing licenses state sends the user to
                            // the user home.
                            if (bean != null) {
                                if (bean.getLicenses() == null) {
                                    L.e("bean.getLicenses()==null");
                                    toUserMain();
                                } else {

                                    // Steps are checked in a fixed order: licenses, speciality,
                                    // charge, home page, identity; example: licenses "已驳回" opens
                                    // PracticeCertifyActivity even if identity is also pending.
                                    if ("待提交".equals(bean.getLicenses()) || "已驳回".equals(bean.getLicenses())) {
                                        //执业资质
                                        startActivity(new Intent(AuthLoginActivity1.this, PracticeCertifyActivity.class)
                                                .putExtra(Config.IS_CHECK, true));

                                    } else if ("待提交".equals(bean.getSpeciality())) {
                                        startActivity(new Intent(AuthLoginActivity1.this, ProfessionActivity.class)
                                                .putExtra(Config.IS_CHECK, true));
                                    } else if ("待提交".equals(bean.getHasCharge()) || "已驳回".equals(bean.getHasCharge())) {
                                        //律所证书
                                        startActivity(new Intent(AuthLoginActivity1.this, ChargeActivity.class)
                                                .putExtra(Config.IS_CHECK, true));
                                    } else if ("待提交".equals(bean.getHasHome()) || "已驳回".equals(bean.getHasHome())) {
                                        //形象展示
                                        startActivity(new Intent(AuthLoginActivity1.this, ImageSetActivity.class)
                                                .putExtra(Config.IS_CHECK, true));
                                    } else if ("待提交".equals(bean.getIdentity()) || "已驳回".equals(bean.getIdentity())) {
                                        //身份证明
                                        startActivity(new Intent(AuthLoginActivity1.this, IdentityActivity.class)
                                                .putExtra(Config.IS_CHECK, true));
                                    } else {
                                        toUserMain();
                                    }
                                }
                            } else {
                                L.e("bean==null");
                                toUserMain();
                            }

                            // The login screen closes after any of these routes, but only when the
                            // reply was a success.
                            finish();
                        } else {
                            // On failure the message is passed to T.s and this screen stays open
                            // so the user can try again.
                            T.s(model.getMsg());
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
     * Opens the user home with the IS_CHECK extra set and switches the app to night mode; the
     * caller finishes this screen.
     */
    private void toUserMain() {
        startActivity(new Intent(AuthLoginActivity1.this, UserMainActivity.class)
                .putExtra(Config.IS_CHECK, true));
        overridePendingTransition(0, 0);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        MyApp.saveUser();
        CacheBean.INSTANCE.setIdentify("1");
    }

    /**
     * Lawyer route: clears this activity from ActivityManagerUtil's records, turns night mode off,
     * saves the lawyer identity and sets identify to "2".
     */
    private void toLvShiMain() {
        System.currentTimeMillis();
        startActivity(LawyerMainActivity.class);
        ActivityManagerUtil.getAppManager().finishActivity(AuthLoginActivity1.class);
        overridePendingTransition(0, 0);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        MyApp.saveLvshi();
        CacheBean.INSTANCE.setIdentify("2");
        finish();
    }

    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    public int initView() {
        return R.layout.activity_auth_login1;
    }

    /**
     * Signs in to the IM SDK with the stored UID as the user id and the server-issued signature.
     */
    private void loginSdk(String sign) {
        //登录sdk
        V2TIMManager v2TIMManager = V2TIMManager.getInstance();
        // "" + converts the UID to the string form that login expects.
        v2TIMManager.login("" + MMKVTools.getUID(), sign, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                Log.e("TAG", "login: 腾讯im登录成功");
            }
        });
    }

    /**
     * Closes the soft keyboard for all three inputs, and only if it is showing.
     */
    public void cloleKeyBord() {
        if (KeybordUtil.isSoftInputShow(this)) {//隐藏输入法
            KeybordUtil.closeKeybord(own_login_input_user, this);
            KeybordUtil.closeKeybord(own_login_input_code, this);
            KeybordUtil.closeKeybord(own_login_input_password, this);

        }
    }

}
