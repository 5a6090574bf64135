/*
 * Runs the login screen, which offers password login, SMS-code login and third-party sign-in
 * through the Umeng social SDK and the MyALipayUtils auth-code flow. The ll_login tap submits
 * whichever of the two forms, ll_layout or ll_layout1, is visible, and tv_use_pass switches
 * between them. The password, SMS-code, WeChat and MyALipayUtils paths end in click_exit on
 * success. click_exit stores the session in CacheBean and MMKVTools, posts RxBus events and routes
 * by the stored SELECT_USER_TYPE. Lawyers whose status is not 2 go through checkFinishAuth, which
 * opens the first certification page still to be done.
 */
package com.qm.fw.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.cardview.widget.CardView
import butterknife.OnClick
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.BaseModel
import com.qm.fw.model.FinishAuthModel
import com.qm.fw.model.LoginModel
import com.qm.fw.model.ZfbModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.activity.lvshi.LawyerMainActivity
import com.qm.fw.ui.activity.user.UserMainActivity
import com.qm.fw.utils.ActivityManagerUtil
import com.qm.fw.utils.AsteriskPasswordTransformationMethod
import com.qm.fw.utils.CacheBean
import com.qm.fw.utils.Config
import com.qm.fw.utils.KeybordUtil
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.MyALipayUtils
import com.qm.fw.utils.MyCountDownTimer
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_login.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.util.HashMap

/**
 * 登录
 */
@Route(path = "/app/activity/LoginActivity")
class LoginActivity : BaseActivity() {
    /**
     * Chooses what the next tv_use_pass tap does: when true it calls changView to show the code
     * form and sets this to false, and when false it calls changView1 and sets it back to true.
     */
    private var flag = true
    private val TAG = "TAG"
    override fun initData() {
        val ss = SpannableString("没有账号，立即注册！")
        // In the ten-character prompt, indices 5 to 10 cover its last five characters (the
        // "register now" part), so only those are coloured; EXCLUSIVE_INCLUSIVE lets text appended
        // at the end take the colour too.
        ss.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_007EDA)),5,10,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // The safe call skips the assignment if the layout has no tv_no_user view.
        findViewById<TextView>(R.id.tv_no_user)?.text = ss

    }

    override fun initView(): Int {
        return R.layout.activity_login
    }

    /**
     * ButterKnife routes every listed id to this one handler, so a new clickable view needs its id
     * added here and a branch in the when below.
     */
    @OnClick(R.id.iv_back, R.id.tv_register, R.id.iv_wechat, R.id.iv_qq, R.id.tv_forget_pass, R.id.zhifubao_iv, R.id.code_login, R.id.tv_use_pass,R.id.iv_kejian,R.id.ll_login)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.ll_login ->{
              // The form is chosen by ll_layout's visibility rather than by flag: visible means
              // password login, and otherwise, including a null view, the SMS-code login runs.
              if(ll_layout != null && ll_layout.visibility == View.VISIBLE){
                  click_login()
              }else{
                  click_login1()
              }
            }
            R.id.iv_kejian ->{
                setShowPassword()
            }
            R.id.iv_back -> {
                // Clears IS_CHECK before leaving, so the value is not left set after backing out
                // of login.
                MMKVTools.setBoolean(Config.IS_CHECK, false)
                finish()
                cloleKeyBord()
            }
            R.id.iv_wechat -> {
                // The WeChat profile request starts only if both storage permissions are granted;
                // a denial ends the tap with no message.
                RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe({ aBoolean ->
                    if (aBoolean)
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener)
                })
            }
            R.id.tv_register -> {
                // Request code 1 is the one onActivityResult checks for the return from
                // registration.
                ARouter.getInstance().build("/app/activity/RegisterActivity").navigation(mActivity, 1)
            }
            R.id.code_login -> {
              getMessageCode()
            }
            R.id.tv_forget_pass ->{
                ARouter.getInstance().build("/app/activity/ForgetPwdActivity").withString("title", "忘记密码").navigation()
            }
            R.id.tv_use_pass ->{
               // Each tap flips flag and shows the other form, so repeated taps alternate between
               // code login and password login.
               if(flag){
                   flag = false
                   changView()
               }else{
                   flag = true
                   changView1()
               }
                   }
            R.id.iv_qq -> {
                qqLogin(null)
            }
            R.id.zhifubao_iv -> {
                zhifubaoLogin()
            }
            else -> {
            }
        }
    }

    private fun setShowPassword() {

        own_login_input_password?.setTypeface(Typeface.SANS_SERIF)
        // The code treats input type 129 as the hidden state and switches it to 144 with visible
        // characters; any other type, 144 included, is switched back to 129 with asterisks.
        if (own_login_input_password != null && own_login_input_password.inputType == 129) {
            iv_kejian?.setImageResource(R.drawable.xianshi)
            own_login_input_password?.setInputType(144)
            own_login_input_password?.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
        } else {
            iv_kejian?.setImageResource(R.drawable.yincang)
            own_login_input_password?.setInputType(129)
            own_login_input_password?.setTransformationMethod(AsteriskPasswordTransformationMethod())
        }
        // The cursor goes to the trimmed text length, so for "abc  " (length 5, trimmed 3) it
        // lands at 3, before the trailing spaces.
        own_login_input_password?.postInvalidate()
        // 光标移到输入内容末尾
        own_login_input_password?.setSelection(own_login_input_password?.text.toString().trim { it <= ' ' }.length)
    }


    /**
     * Listener for the WeChat profile request: on completion it copies the avatar, name, city and
     * uid into CacheBean and then hands the whole map to checkData for the server login.
     */
    private val umAuthListener = object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA) {

        }

        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            if (data != null) {
                Log.e(TAG, "openid: " + data["uid"])
                Log.e(TAG, "昵称: " + data["name"])
                Log.e(TAG, "头像: " + data["iconurl"])
                Log.e(TAG, "性别: " + data["gender"])
                Log.e(TAG, "城市: " + data["city"])
                L.e("map=" + data.keys)
                CacheBean.avater = data["iconurl"]
                CacheBean.name = data["name"]
                CacheBean.address = data["city"]
                CacheBean.accountId = data["uid"]
                checkData(data)
            }
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            showToast("网络错误")
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            showToast("用户取消")
        }
    }

    /**
     * Renames the SDK result keys to the fields loginWx expects; a key missing from the SDK map is
     * sent as null, and scope is always sent as an empty string.
     */
    private fun checkData(userInfo: Map<String, String>) {
        val map = HashMap<String, String?>()
        map["accessToken"] = userInfo["accessToken"]
        map["openId"] = userInfo["openid"]
        map["expiresIn"] = userInfo["expiration"]
        map["refreshToken"] = userInfo["refreshToken"]
        map["scope"] = ""
        map["unionId"] = userInfo["uid"]

        showLoadingDialog()
        // The loading dialog opened above is hidden in both onNext and onError, so every reply
        // dismisses it.
        Utils.INSTANCE.http.loginWx(Utils.INSTANCE.header, map).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<ZfbModel>() {
            override fun onNext(response: ZfbModel) {
                hidenLoadingDialog()
                // A "success" msg means the server found the account; the session bean mixes
                // server values (id, token, wallets, auth flags, sign, status, sdkappid) with the
                // SDK's name and avatar.
                if ("success" == response.msg) {//有这个手机号
                    L.e("有这个手机号")
                    val bean = ZfbModel.DataBean()
                    bean.id = response.data.id
                    bean.name = userInfo["name"]
                    bean.img = userInfo["iconurl"]
                    bean.token = response.data.token
                    val sex = userInfo["gender"]
                    CacheBean.sex = sex
                    // Only the exact value "男" maps to 1; any other gender, including null, maps
                    // to 2.
                    if ("男" == sex) {
                        bean.setSex(1)
                    } else {
                        bean.setSex(2)
                    }
                    bean.userWallet = response.data.userWallet
                    bean.lawyerWallet = response.data.lawyerWallet
                    bean.isFinishAuth = response.data.isFinishAuth
                    bean.tencentSign = response.data.tencentSign
                    bean.status = response.data.status
                    bean.sdkappid = response.data.sdkappid

                    click_exit(bean)
                } else {//没有这个手机号，跳注册
                    L.e("没有这个手机号，跳注册")
                    ARouter.getInstance().build("/app/activity/RegisterActivity").navigation()
                }
            }

            override fun onError(e: Throwable) {
                hidenLoadingDialog()
                e.printStackTrace()
                Utils.showToast(null, "网络错误！")
            }
        })
    }

    /**
     * Runs in two steps: it fetches a sign from the server, then starts MyALipayUtils auth with
     * it, and the auth code from that callback goes to getUserInfo. If the server msg is not
     * "success", nothing is shown.
     */
    private fun zhifubaoLogin() {
        Utils.INSTANCE.http.sign(Utils.INSTANCE.header).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<BaseModel<*>>() {
            override fun onNext(response: BaseModel<*>) {
                if ("success" == response.msg) {
                    val sign = response.data.toString()
                    L.e("获取支付宝登录签名成功$sign")
                    MyALipayUtils().toAuthLogin(this@LoginActivity, sign).setCallback(object : MyALipayUtils.Callback {
                        override fun onResult(authcode: String) {
                            getUserInfo(authcode)
                        }
                    })
                }
            }

            override fun onError(e: Throwable) {
                Utils.showToast(this@LoginActivity, "网络错误!")
            }
        })
    }

    /**
     * Exchanges the auth code for a session via aliLogin. On success it posts a LoginModel on
     * "zfb_login", marks the user as logged in and closes the keyboard before click_exit, which
     * stores the session and routes on. Any other msg is shown as a toast.
     */
    internal fun getUserInfo(authcode: String) {
        val params = HashMap<String, String>()
        params["code"] = authcode
        L.e("获取用户信息参数")
        showLoadingDialog()
        Utils.INSTANCE.http.aliLogin(Utils.INSTANCE.header, params).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<ZfbModel>() {
            override fun onNext(bean: ZfbModel) {
                hidenLoadingDialog()
                if ("success" == bean.msg) {
                    L.e("aliLogin data=" + bean.data.toString())
                    val event = LoginModel(true, bean.data)
                    RxBus.getDefault().post(event, "zfb_login")
                    MMKVTools.saveLogin(true)
                    cloleKeyBord()
                    click_exit(event.data)
                } else {
                    T.s(bean.msg)
                }
            }

            override fun onError(e: Throwable) {
                hidenLoadingDialog()
                e.printStackTrace()
                Utils.showToast(null, "网络错误！")
            }
        })
    }

    /**
     * Only checks that the phone is non-empty; the format check used by the login methods is not
     * applied here.
     */
    private fun getMessageCode() {
        val phone = own_login_input_user?.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(phone)) {
            Utils.showToast(null, "请输入手机号码")
            return
        }

        // The countdown of 60000 ms in 1000 ms ticks (60 ticks) drives tv_yanzheng and
        // code_yanzheng. It starts before the request is sent and runs whether or not the SMS call
        // succeeds.
        MyCountDownTimer(60000, 1000, findViewById<View>(R.id.tv_yanzheng) as TextView?, findViewById<View>(R.id.code_yanzheng) as CardView?).start()
        Utils.INSTANCE.http.loginSendSms(phone).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<Response<BaseModel<*>>>() {
            override fun onError(e: Throwable) {
                e.printStackTrace()
                Utils.showToast(null, "获取验证码失败!")
            }

            // The reply is ignored, so a server-side refusal shows nothing; only a failed request
            // raises a toast.
            override fun onNext(baseModelResponse: Response<BaseModel<*>>) {}
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result on to the Umeng SDK so that it can call the pending auth listener
        // after the platform screen returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        // The return from registration (request 1, result 6) takes no action here; request 2 with
        // result 5 switches back to the password form without changing flag.
        if (requestCode == 1 && resultCode == 6) {//registAndForget activity回来
        } else if (requestCode == 2 && resultCode == 5) {
            changView1()
        }

    }

    /**
     * The view argument is not read; the click handler passes null. Authorization starts only once
     * both storage permissions are granted.
     */
    fun qqLogin(view: View?) {
        RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(object : Consumer<Boolean> {
            override fun accept(aBoolean: Boolean) {
                if (aBoolean)
                    authorization(SHARE_MEDIA.QQ)
            }
        })
    }

    /**
     * Requests the platform profile through the Umeng SDK with its own inline listener; on
     * completion the only visible effect is a toast with the returned name and gender, and the
     * other callbacks only log.
     */
    private fun authorization(share_media: SHARE_MEDIA) {
        UMShareAPI.get(this).getPlatformInfo(this, share_media, object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA) {
                Log.e(TAG, "onStart 授权开始")
            }

            override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>) {
                Log.e(TAG, "onComplete 授权完成")
                val openid = map["uid"]
                val openid1 = map["openid"]
                val unionid = map["unionid"]
                val access_token = map["access_token"]
                val refresh_token = map["refresh_token"]
                val expires_in = map["expires_in"]
                val name = map["name"]
                val gender = map["gender"]
                val iconurl = map["iconurl"]
                Toast.makeText(applicationContext, "name=$name,gender=$gender", Toast.LENGTH_SHORT).show()
            }

            override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                Log.e(TAG, "onError 授权失败")
            }

            override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                Log.e(TAG, "onCancel 授权取消")
            }
        })
    }
    /**
     * Validation runs in a fixed order (empty phone, Utils.dial format, empty code, spaces) and
     * stops at the first failure with a toast. trim removes only outer whitespace, so a space
     * inside "138 0013" survives and is caught by the last check if the earlier ones pass.
     */
    private fun click_login1() {
        val phone = own_login_input_user?.text.toString().trim { it <= ' ' }
        val code = own_login_input_code?.text.toString().trim { it <= ' ' }

        if (TextUtils.isEmpty(phone)) {
            Utils.showToast(this, "请输入手机号码")
            return
        } else if (!Utils.dial(phone)) {
            Utils.showToast(this, "请输入正确的手机号")
            return
        } else if ("" == code) {
            Utils.showToast(this, "请输入验证码")
            return
        } else if (phone.contains(" ") || code.contains(" ")) {
            Utils.showToast(this, "输入有空格，请重新输入!")
            return
        }
        val map = HashMap<String, String>()
        map["phone"] = phone
        map["verificationCode"] = code
        showLoadingDialog()
        Utils.INSTANCE.http.loginByMsg(map).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<ZfbModel>() {
            override fun onNext(response: ZfbModel) {
                hidenLoadingDialog()
                Log.e(TAG, "click_login返回: " + response.msg)
                if ("success" == response.msg) {
                    click_exit(response.data)
                }else if("当前手机号未注册，请前往注册页面" == response.msg){
                    Utils.showToast(null,"当前手机号未注册，请前往注册页面")
                    ARouter.getInstance().build("/app/activity/RegisterActivity").navigation()
                } else {
                    showToast(response.msg)
                }

            }

            override fun onError(e: Throwable) {
                hidenLoadingDialog()
                Utils.showToast(this@LoginActivity, "登录失败!")
            }
        })
    }
    /**
     * Shows the code form, hides the forget-password link and relabels the toggle as "password
     * login", so the label always names the other mode.
     */
    private fun changView() {
        ll_layout?.visibility = View.GONE
        ll_layout1?.visibility = View.VISIBLE
        tv_forget_pass?.visibility = View.GONE
        tv_use_pass?.text = "密码登录"
    }

    /**
     * The reverse of changView: shows the password form and the forget-password link and labels
     * the toggle "passwordless login".
     */
    private fun changView1() {
        ll_layout?.visibility = View.VISIBLE
        ll_layout1?.visibility = View.GONE
        tv_forget_pass?.visibility = View.VISIBLE
        tv_use_pass?.text = "免密登录"
    }
    /**
     * Same validation order as click_login1, plus a minimum password length of 6 after trimming,
     * so "12345" is refused. Spaces inside the phone or password are refused after the length
     * check.
     */
    private fun click_login() {
        val phone = own_login_input_user?.getText().toString().trim { it <= ' ' }
        val passName = own_login_input_password?.getText().toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(phone)) {
            Utils.showToast(this, "请输入手机号码")
            return
        } else if (!Utils.dial(phone)) {
            Utils.showToast(this, "请输入正确的手机号")
            return
        } else if ("" == passName) {
            Utils.showToast(this, "请输入密码")
            return
        } else if (passName.length < 6) {
            Utils.showToast(this, "密码至少为6位")
            return
        } else if (phone.contains(" ") || passName.contains(" ")) {
            Utils.showToast(this, "输入有空格，请重新输入!")
            return
        }
        // The credentials go as a JSON body, with the header map left empty rather than using
        // Utils.INSTANCE.header as the other calls do.
        val `object` = JSONObject()
        try {
            `object`.put("passWord", passName)
            `object`.put("phone", phone)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), `object`.toString())
        val map = HashMap<String, String>()
        showLoadingDialog()
        Utils.INSTANCE.http.login(map, requestBody).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<ZfbModel>() {
            override fun onNext(response: ZfbModel) {
                hidenLoadingDialog()
                if ("success" == response.msg) {
                    // Only this password path stores user_phone, and only after the server returns
                    // "success".
                    MMKVTools.setString("user_phone", phone)
                    click_exit(response.data)
                } else {
                    Utils.showToast(this@LoginActivity, "" + response.msg)
                }
            }

            override fun onError(e: Throwable) {
                hidenLoadingDialog()
                Utils.showToast(this@LoginActivity, "登录失败!")
            }
        })
    }

    /**
     * Stores the session in CacheBean and MMKVTools, posts "zfb_login" and "login_flush" on RxBus,
     * then calls MyApp.loginSdk after tencentSign and sdkappid are saved. It then closes the
     * keyboard and routes to the lawyer or user main screen.
     */
    private fun click_exit(data: ZfbModel.DataBean) {
        CacheBean.name = data.name
        CacheBean.sign = data.tencentSign
        L.e("登录成功后：+data=$data")
        CacheBean.sdkappid = data.sdkappid
        MMKVTools.setString("tencentSign", data.tencentSign)
        MMKVTools.saveUID(data.id)
        MMKVTools.setString("token", data.token)
        RxBus.getDefault().post(LoginModel(true, data), "zfb_login")
        RxBus.getDefault().post(true, "login_flush")
        MMKVTools.saveLogin(true)
        MMKVTools.setInt("sdkappid", data.sdkappid)
        try {
            // Saves the phone field as it is now, so on the WeChat and MyALipayUtils paths it
            // stores whatever is typed there, possibly an empty string.
            MMKVTools.savePhone(own_login_input_user?.getText().toString().trim { it <= ' ' })
        } catch (e: Exception) {
            e.printStackTrace()
        }

        MyApp.loginSdk()

        try {
            cloleKeyBord()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        L.e("status==" + data.status)
        L.e("auditPass==" + data.auditPass)
        // A stored SELECT_USER_TYPE of 2 selects the lawyer side; any other value goes to the
        // client side through toUserMain(false).
        if (2 == MMKVTools.getInt(Config.SELECT_USER_TYPE)) {//选择的律师
            L.e("选择的律师")
            // A lawyer account in status 2 goes straight to the lawyer main screen with IS_CHECK
            // cleared; any other status first passes through checkFinishAuth.
            if (data.status == 2) {
                L.e("正常登录后是律师的，直接跳律师")
                MMKVTools.setBoolean(Config.IS_CHECK, false)
                toLvShiMain()
            } else {
                checkFinishAuth()
            }
        } else {//客户
            toUserMain(false)
        }

    }

    /**
     * Checks the certification items in a fixed order: licenses, speciality, hasCharge, hasHome,
     * identity. The first item marked "待提交" (pending submission) or "已驳回" (rejected) opens its
     * page with IS_CHECK true; speciality is checked only for "待提交". For example, licenses "已驳回"
     * opens PracticeCertifyActivity whatever the later items hold.
     */
    private fun checkFinishAuth() {
        L.e("登录页面 checkFinishAuth 开始请求接口获取数据")
        val map = java.util.HashMap<String, String>()
        Utils.INSTANCE.http.finish_auth(Utils.INSTANCE.header, map).compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<FinishAuthModel>() {
                    override fun onNext(response: FinishAuthModel) {
                        if ("success" == response.msg) {//	执业证    实名认证    律师事务所    收费标准
                            val bean = response.data
                            // A null data bean, null licenses, or no pending item all end in
                            // toUserMain(true), so the user main screen opens with IS_CHECK set.
                            if (bean != null) {
                                if (bean.licenses != null) {
                                    if ("待提交" == bean.licenses || "已驳回" == bean.licenses) {//执业证
                                        ARouter.getInstance().build("/lawyer/activity/PracticeCertifyActivity").withBoolean(Config.IS_CHECK, true).navigation()
                                    } else if ("待提交" == bean.speciality) {//	擅长领域
                                        ARouter.getInstance().build("/lawyer/activity/ProfessionActivity").withBoolean(Config.IS_CHECK, true).navigation()
                                    }else if ("待提交" == bean.hasCharge || "已驳回" == bean.hasCharge) {//收费标准
                                        ARouter.getInstance().build("/lawyer/activity/ChargeActivity").withBoolean(Config.IS_CHECK, true).navigation()
                                    }else if ("待提交" == bean.hasHome || "已驳回" == bean.hasHome) {//	律师事务所
                                        ARouter.getInstance().build("/lawyer/activity/ImageSetActivity").withBoolean(Config.IS_CHECK, true).navigation()
                                    } else if ("待提交" == bean.identity || "已驳回" == bean.identity) {//	实名认证
                                        ARouter.getInstance().build("/app/activity/IdentityActivity").withBoolean(Config.IS_CHECK, true).navigation()
                                    } else {
                                        toUserMain(true)
                                    }
                                } else {
                                    L.e("bean.getLicenses()==null")
                                    toUserMain(true)
                                }

                            } else {
                                L.e("bean==null")
                                toUserMain(true)
                            }
                            // This activity finishes on every "success" reply; a non-success msg
                            // shows a toast and leaves the login screen open.
                            finish()
                        } else {
                            T.s(response.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        Utils.showToast(null, "网络错误！")
                    }
                })
    }

    /**
     * The user side sets night mode to YES and identify to "1", while toLvShiMain sets NO and "2".
     * This method does not finish the login activity itself.
     */
    private fun toUserMain(isCheck: Boolean) {
        CacheBean.videoTime = System.currentTimeMillis()
        startActivity(Intent(this, UserMainActivity::class.java).putExtra(Config.IS_CHECK, isCheck))
        overridePendingTransition(0, 0)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        MyApp.saveUser()
        CacheBean.identify = "1"
    }


    private fun toLvShiMain() {
        CacheBean.videoTime = System.currentTimeMillis()
        startActivity(LawyerMainActivity::class.java)
        // Closes the login activity both through ActivityManagerUtil and the finish() call below.
        ActivityManagerUtil.getAppManager().finishActivity(LoginActivity::class.java)
        overridePendingTransition(0, 0)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        MyApp.saveLvshi()
        CacheBean.identify = "2"
        finish()
    }

    /**
     * Does nothing unless KeybordUtil reports the soft keyboard as shown; then it asks KeybordUtil
     * to close it for each of the three input fields.
     */
    fun cloleKeyBord() {
        val isOPen = KeybordUtil.isSoftInputShow(this)
        if (isOPen) {
            KeybordUtil.closeKeybord(own_login_input_user, this)
            KeybordUtil.closeKeybord(own_login_input_code, this)
            KeybordUtil.closeKeybord(own_login_input_password, this)

        }
    }


    companion object {
        /**
         * A null bundle gives the literal "null"; otherwise each key is written as "key=>value" on
         * its own line.
         */
        private fun bundleToString(bundle: Bundle?): String {
            if (bundle == null) {
                return "null"
            }
            val sb = StringBuilder()
            for (key in bundle.keySet()) {
                sb.append(key).append("=>").append(bundle.get(key)).append("\n")
            }

            return sb.toString()
        }
    }
}
