/*
 * Lets a signed-in user move their account to a new phone number. One action sends an SMS code for
 * the entered current number. Another sends the current number, code, new number and new password
 * together. Both requests go through Utils.INSTANCE.getHttp() with the shared header, and their
 * results arrive on the main thread via CommonSchedulers.tomain(). Input is checked locally first,
 * and any failure shows a toast and stops before a request. A reply whose msg is exactly "success"
 * starts a logout call and opens LoginActivity in a cleared task, so the user must sign in again.
 */
package com.qm.fw.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.BaseModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.MyCountDownTimer
import com.qm.fw.utils.Utils
import com.qm.fw.views.Searchview.EditText_Clear

import org.json.JSONException
import org.json.JSONObject

class ChangePhoneActivity : BaseActivity() {
    /**
     * Holds the countdown from the most recent code request; each request replaces it with a new
     * instance.
     */
    private var timer: MyCountDownTimer? = null
    // Set by ChangePhoneActivity_ViewBinding when BaseActivity binds ButterKnife.
    @JvmField var et_phone: EditText_Clear? = null
    @JvmField var et_code: EditText_Clear? = null
    @JvmField var et_new_phone: EditText_Clear? = null
    @JvmField var et_pass: EditText_Clear? = null
    @JvmField var yanzheng: TextView? = null
    @JvmField var rl_layout: RelativeLayout? = null
    @JvmField var card_view: CardView? = null
    override fun initView(): Int {
        return R.layout.activity_change_phone
    }

    override fun initData() {
        val tv = findViewById<TextView?>(R.id.title_tv)
        if (tv != null) tv.setText("换绑手机")

        Utils.statusBarBg(mActivity, findViewById<View?>(R.id.v_statusbar))
        val group = findViewById<RelativeLayout>(R.id.rl_title)
        // The title bar colour depends only on MyApp.isLawyer().
        if (MyApp.isLawyer()){
            group.setBackgroundColor(ContextCompat.getColor(mContext, R.color.titleColor))

        }else{
            group.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_0e1531))
        }
        setOnclick()
    }

    /**
     * Each view is looked up as nullable and wired only when present, so a layout missing one of
     * these IDs just loses that action.
     */
    fun setOnclick() {
        val backtv = findViewById<TextView?>(R.id.back_tv)
        if (backtv != null) backtv.setOnClickListener(View.OnClickListener { finish() })
        val tv = findViewById<TextView?>(R.id.tv_confirm_login)
        if (tv != null) tv.setOnClickListener(View.OnClickListener { changPhone() })
        val cardbtn = findViewById<CardView?>(R.id.card_view)
        if (cardbtn != null) cardbtn.setOnClickListener(View.OnClickListener { getMessageCode() })
    }

    /**
     * Maps the same actions by view ID, plus two further back IDs, for callers that route clicks
     * here.
     */
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.card_view -> getMessageCode()
            R.id.tv_confirm_login -> changPhone()
            R.id.change_tv_back, R.id.change_back -> finish()
        }
    }

    private fun getMessageCode() {
        val et = findViewById<EditText_Clear?>(R.id.et_phone)
        // trim drops leading and trailing characters up to and including space, control characters
        // too; inner spaces are kept.
        val phone = et?.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码")
            return
        }
        if (!Utils.dial(phone)) {
            showToast("请输入正确的手机号")
            return
        }

        // The 60000 ms countdown with 1000 ms ticks starts before the request, so it runs even
        // when sending fails; it is given the code label and the card that triggers this method.
        timer = MyCountDownTimer(60000, 1000, findViewById<TextView?>(R.id.tv_yanzheng), findViewById<CardView?>(R.id.card_view))
        timer!!.start()

        Utils.INSTANCE.getHttp().rePhoneSendSms(Utils.INSTANCE.header, phone).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<BaseModel<*>>() {
            // The server reply is only logged, so its message is not shown to the user.
            public override fun onNext(response: BaseModel<*>) {
                Log.e("TAG", "message: " + response.msg)
            }

            public override fun onError(e: Throwable) {
                e.printStackTrace()
                Utils.showToast(this@ChangePhoneActivity, "获取验证码失败!")
            }
        })
    }

    private fun changPhone() {
        val et = findViewById<EditText_Clear?>(R.id.et_phone)
        val phone = et?.text.toString().trim { it <= ' ' }
        val et2 = findViewById<EditText_Clear?>(R.id.et_code)
        val code = et2?.text.toString().trim { it <= ' ' }
        val et3 = findViewById<EditText_Clear?>(R.id.et_new_phone)
        val newPhone = et3?.text.toString().trim { it <= ' ' }
        val et4 = findViewById<EditText_Clear?>(R.id.et_pass)
        val newPass = et4?.text.toString().trim { it <= ' ' }
        // Checks run in a fixed order and the first failure wins: both numbers present, code
        // present, both numbers pass Utils.dial, password present, password length 6 to 16
        // inclusive, then no inner spaces.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码")
            return
        }
        if (TextUtils.isEmpty(newPhone)) {
            showToast("请输入手机号码")
            return
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码")
            return
        }
        if (!Utils.dial(phone)) {
            showToast("请输入正确的手机号")
            return
        }
        if (!Utils.dial(newPhone)) {
            showToast("请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(newPass)) {
            showToast("请输入密码")
            return
        }
        // Length is counted after trimming, so " 12345 " counts as 5 and is rejected, while a
        // 16-character password passes.
        if (newPass.length < 6 || newPass.length > 16) {
            showToast("密码不能少于6位或大于16位")
            return
        }
        // Only inner spaces can remain after trim; "ab cdef" passes the length check but stops
        // here. The code is not checked for spaces.
        if (phone.contains(" ") || newPhone.contains(" ") || newPass.contains(" ")) {
            showToast("输入有空格，请重新输入!")
            return
        }
        val jsons = JSONObject()
        try {
            jsons.put("newPassWord", newPass)
            jsons.put("newPhone", newPhone)
            jsons.put("phone", phone)
            jsons.put("verificationCode", code)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The dialog is hidden in both onNext and onError, so every finished request closes it.
        showLoadingDialog()

        Utils.INSTANCE.getHttp().rePhone(Utils.INSTANCE.header, Utils.INSTANCE.getReqbody(jsons)).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<BaseModel<*>>() {
            public override fun onNext(response: BaseModel<*>) {
                showToast(response.msg)
                hidenLoadingDialog()
                // Only an exact msg of "success" counts; any other message is still shown as a
                // toast, but the user stays on this screen.
                if ("success" == response.msg) {
                    reLogin()
                }
            }

            public override fun onError(e: Throwable) {
                e.printStackTrace()
                hidenLoadingDialog()
                Utils.showToast(this@ChangePhoneActivity, "网络错误!")
            }
        })
    }

    private fun reLogin() {
        // logout only starts its request; the login screen opens without waiting for it.
        logout()
        val intent = Intent(this, LoginActivity::class.java)
        // NEW_TASK with CLEAR_TASK empties the back stack so LoginActivity becomes the only
        // screen, and NO_HISTORY keeps it off the stack once it is left.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    private fun logout() {
        Utils.INSTANCE.getHttp().loginout(Utils.INSTANCE.header).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<BaseModel<*>>() {
            public override fun onNext(response: BaseModel<*>) {
                // Local user data is cleared only when the logout call reaches onNext; no error
                // callback is overridden here.
                MyApp.removeUser()
            }
        })
    }
}
