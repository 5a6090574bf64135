/*
 * Runs a registration form with a phone number, SMS code, password and repeated password, plus an
 * agreement view whose callback keeps isAgreement current. Typing in the phone field switches the
 * register button's background depending on Utils.dial. The eye icon toggles between a masked and
 * a visible password, and the code button starts a 60-second countdown before requesting an SMS.
 * Tapping register runs checkSome, which stops at the first failing check with a toast and
 * otherwise posts the fields as JSON to register. The loading dialog shown before each request is
 * hidden in both onNext and onError, and a success message opens RegistDialogFragment.
 */
package com.qm.fw.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.BaseModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.fragment.RegistDialogFragment
import com.qm.fw.utils.ActivityManagerUtil
import com.qm.fw.utils.AsteriskPasswordTransformationMethod
import com.qm.fw.utils.L
import com.qm.fw.utils.MyCountDownTimer
import com.qm.fw.utils.Utils
import com.qm.fw.views.BotomView.Work_XieyiView
import com.qm.fw.views.Searchview.EditText_Clear

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

@Route(path = "/app/activity/RegisterActivity")
class RegistActivity : BaseActivity() {

    /**
     * Mirrors the agreement view's last reported state. It is false until the view reports a
     * change, and checkSome refuses to submit while it is false.
     */
    private var isAgreement: Boolean = false
    /**
     * Holds the most recent countdown started by getMessageCode; each valid tap on the code button
     * replaces it with a new timer.
     */
    private var timer: MyCountDownTimer? = null

    override fun initView(): Int {
        return R.layout.activity_regist;
    }

    override fun initData() {
        var findViewById = findViewById<View>(R.id.rl_title_titlebar)
        Utils.statusBarBg(mActivity, findViewById)//statusBar
        setOnclick()
        findViewById<Work_XieyiView>(R.id.tv_xieyi)?.setHuiDiao(object : Work_XieyiView.HuiDiao {
            override fun change(boolean: Boolean) {
                isAgreement = boolean
            }
        })
        // Both password fields start masked with the asterisk transformation. setShowPassword
        // toggles only et_reg_pass, so the repeat field always stays masked.
        findViewById<EditText_Clear>(R.id.et_reg_pass)?.transformationMethod = AsteriskPasswordTransformationMethod()//显示星号密码
        findViewById<EditText_Clear>(R.id.et_pass_again)?.transformationMethod = AsteriskPasswordTransformationMethod()//显示星号密码

        findViewById<EditText_Clear>(R.id.et_reg_phone)?.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(charSequence: CharSequence,start: Int, before: Int, count: Int) {
                // Only the button's background changes here; its click listener stays active, and
                // checkSome repeats the same phone checks on submit.
                if (!("" == charSequence.toString()) && Utils.dial(charSequence.toString())) {
                    findViewById<TextView>(R.id.tv_regist)?.setBackgroundResource(R.drawable.button_bg_radius_38)
                } else {
                    findViewById<TextView>(R.id.tv_regist)?.setBackgroundResource(R.drawable.button_bg_radius_37)
                }
            }
            override fun afterTextChanged(s: Editable) { }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })



    }

    fun setOnclick() {
        findViewById<TextView>(R.id.tv_regist)?.setOnClickListener { checkSome() }
        findViewById<ImageView>(R.id.back_iv)?.setOnClickListener {ActivityManagerUtil.getAppManager().finishActivity(this as AppCompatActivity)
            finish() }
        findViewById<CardView>(R.id.code_yanzheng)?.setOnClickListener { getMessageCode() }
        findViewById<ImageView>(R.id.iv_kejian)?.setOnClickListener { setShowPassword() }
    }

    private fun setShowPassword() {
        findViewById<EditText_Clear>(R.id.et_reg_pass)?.setTypeface(Typeface.SANS_SERIF)//字体样式
        // The current state is read from inputType. Only the exact value TYPE_CLASS_TEXT or
        // TYPE_TEXT_VARIATION_PASSWORD counts as masked and switches to visible; any other value
        // is treated as visible and switches back to the asterisk mask.
        if (findViewById<EditText_Clear>(R.id.et_reg_pass)?.inputType== (InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)) {
            findViewById<ImageView>(R.id.iv_kejian)?.setImageResource(R.drawable.xianshi)
            findViewById<EditText_Clear>(R.id.et_reg_pass)?.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            findViewById<EditText_Clear>(R.id.et_reg_pass)?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            findViewById<ImageView>(R.id.iv_kejian)?.setImageResource(R.drawable.yincang)
            findViewById<EditText_Clear>(R.id.et_reg_pass)?.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            findViewById<EditText_Clear>(R.id.et_reg_pass)?.transformationMethod = AsteriskPasswordTransformationMethod()//显示星号密码
        }
        findViewById<EditText_Clear>(R.id.et_reg_pass)?.postInvalidate()//更新
        // Reassigning inputType and the transformation can move the cursor, so it is placed again
        // after the trimmed text.
        findViewById<EditText_Clear>(R.id.et_reg_pass)?.setSelection(findViewById<EditText_Clear>(R.id.et_reg_pass)?.text.toString().trim { it <= ' ' }.length)
    }

    private fun checkSome() {
        // Each field is trimmed of leading and trailing characters up to and including the space
        // character, so input made only of whitespace counts as empty.
        val str = findViewById<EditText_Clear>(R.id.et_reg_phone)?.text.toString().trim { it <= ' ' }
        val strCode = findViewById<EditText_Clear>(R.id.et_reg_code)?.text.toString().trim { it <= ' ' }
        val strPsd = findViewById<EditText_Clear>(R.id.et_reg_pass)?.text.toString().trim { it <= ' ' }
        val strPsdAgain = findViewById<EditText_Clear>(R.id.et_pass_again)?.text.toString().trim { it <= ' ' }

        if (TextUtils.isEmpty(str)) {
            Utils.showToast(this, "请输入手机号码")
            return
        }
        if (!Utils.dial(str)) {
            showToast("请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(strCode)) {
            Utils.showToast(this, "请输入验证码")
            return
        }
        if (TextUtils.isEmpty(strPsd)) {
            Utils.showToast(this, "请输入密码")
            return
        }
        // Length is counted after trimming, so "  12345 " has 5 characters and is rejected.
        if (strPsd.length < 6) {
            Utils.showToast(this, "密码至少为6位")
            return
        }
        if (strPsd != strPsdAgain) {
            Utils.showToast(this, "两次密码不一致")
            return
        }
        if (!isAgreement){
            showToast("请勾选已阅读并同意使用《注册协议》和《隐私政策》")
            return
        }

        // JSONObject.put throws JSONException only for a null name or a non-finite number, and
        // neither can occur with these string values.
        var `object` = JSONObject()
        try {
            `object`.put("passWord", strPsd)
            `object`.put("phone", str)
            `object`.put("verificationCode", strCode)
        } catch (e: JSONException) {  e.printStackTrace()  }
        showLoadingDialog()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), `object`.toString())

        Utils.INSTANCE.http.register(body).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<BaseModel<*>>(){
            override fun onNext(response: BaseModel<*>) {
                Log.e("TAG", "onNext1: " + response.msg)
                hidenLoadingDialog()
                // Success is judged by the msg text being exactly "success", not by the HTTP
                // status; any other msg is shown as a toast.
                if ("success" == response.msg){
                    var dialog: RegistDialogFragment = RegistDialogFragment()
                    dialog.show(supportFragmentManager, "regist_dialog")
                }else{
                    Utils.showToast(null, response.msg)
                }
            }

            override fun onError(e: Throwable) {
                hidenLoadingDialog()
                e.printStackTrace()
                Utils.showToast(this@RegistActivity, "当前网络异常，请重试!")
            }
        })
    }

    private fun getMessageCode() {
        val tel_String = findViewById<EditText_Clear>(R.id.et_reg_phone)?.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(tel_String)) {
            Utils.showToast(this, "请输入手机号码")
            return
        }
        if (!Utils.dial(tel_String)) {
            showToast("请输入正确的手机号")
            return
        }
        // The countdown runs for 60 seconds with 1-second ticks and starts before the request, so
        // it keeps running even when sending fails. The code button and its label are handed to
        // the timer.
        timer = MyCountDownTimer(60 * 1000L, 1000L, findViewById<TextView>(R.id.tv_yanzheng), findViewById<CardView>(R.id.code_yanzheng))
        timer?.start()
        showLoadingDialog()
        // A response that reaches onNext is reported as sent only when the HTTP status is
        // successful and a body is present.
        Utils.INSTANCE.http.sendSms(tel_String).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<Response<BaseModel<*>>>(){
            override fun onNext(t: Response<BaseModel<*>>) {
                L.e("发送结果：" + t.message())
                hidenLoadingDialog()
                if (t.isSuccessful && t.body() != null) {
                    Utils.showToast(this@RegistActivity, "发送成功，请注意查收!")
                } else {
                    Utils.showToast(this@RegistActivity, "获取验证码失败!" + t.message())
                }
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                hidenLoadingDialog()
                Utils.showToast(this@RegistActivity, "获取验证码失败!" + e.message)
            }
        })

    }



}
