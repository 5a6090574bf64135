/*
 * Runs the password-reset screen: it requests an SMS code for a phone number, then submits that
 * code with a new password typed twice. initData fills the title and the header colour and then
 * calls setOnclick, which wires every listener, so no button responds until initData has run.
 * getCode and checkSome each validate the phone number first, then show the loading dialog and
 * hide it in both onNext and onError of their request. A successful reset, signalled by msg
 * "success", opens RePassSuccessActivity and closes this screen.
 */
package com.qm.fw.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.widget.ImageView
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
import com.qm.fw.utils.AsteriskPasswordTransformationMethod
import com.qm.fw.utils.ClickUtil
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.MyCountDownTimer
import com.qm.fw.utils.Utils
import com.qm.fw.views.Searchview.EditText_Clear

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

/**
 *
 * 忘记密码界面
 */
@Route(path = "/app/activity/ForgetPwdActivity")
class ForgetPwdActivity : BaseActivity() {
    override fun initView(): Int {
        return R.layout.activity_reset_pass
    }

    /**
     * Set to a new countdown on each successful getCode response, and null until the first one
     * arrives.
     */
    private var timer: MyCountDownTimer? = null

    override fun initData() {
        val intent = intent
        // The optional "title" extra replaces the header text; without extras the layout's own
        // title stays.
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                val title = bundle.getString("title")
                val titleTv = findViewById<TextView>(R.id.title_tv)
                titleTv?.text = title
            }
        }
        val statusBar: View? = findViewById(R.id.reset_pass_status_bar)
        Utils.statusBarBg(mActivity, statusBar)

        // The header colour depends on the app role: titleColor when MyApp.isLawyer() is true,
        // c_0e1531 otherwise.
        if (MyApp.isLawyer()) {
            val rl_layout = findViewById<RelativeLayout>(R.id.rl_layout)
            rl_layout?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.titleColor
                )
            )
        } else {
            val rl_layout = findViewById<RelativeLayout>(R.id.rl_layout)
            rl_layout?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.c_0e1531
                )
            )
        }
        // Listeners are attached only after the views above are styled.
        setOnclick()
    }




    private fun setOnclick() {
        //返回上一层界面
        val back_tv = findViewById<TextView>(R.id.back_tv)

        back_tv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        //确认修改
        val commit_btn = findViewById<TextView>(R.id.commit_btn)
        commit_btn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The check runs only when ClickUtil.isNotFastClick() returns true; otherwise the
                // tap is dropped.
                if (!ClickUtil.isNotFastClick()) return
                checkSome()
            }
        })
        val getCodeTv = findViewById<TextView>(R.id.get_code_tv)
        getCodeTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Uses the same isNotFastClick guard as the commit button before any SMS request
                // is made.
                if (!ClickUtil.isNotFastClick()) return
                getCode()
            }

        })

        val phone_et = findViewById<EditText_Clear>(R.id.phone_et)

        phone_et?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {




                // Only the button's look changes: an empty phone field gives button_bg_radius_37,
                // and any text gives button_bg_radius_38. The button stays clickable either way,
                // and checkSome does the real checks.
                if ("" == s.toString()) {
                    findViewById<TextView>(R.id.commit_btn).setBackgroundResource(R.drawable.button_bg_radius_37)

                } else {
                    findViewById<TextView>(R.id.commit_btn).setBackgroundResource(R.drawable.button_bg_radius_38)
                }


            }

            override fun afterTextChanged(s: Editable) {
            }

        })
        val iv_kejian = findViewById<ImageView>(R.id.iv_kejian)
        iv_kejian?.setOnClickListener { setShowPassword() }


    }

    /**
     * 获取验证码
     */
    fun getCode() {

        val phone_et = findViewById<EditText_Clear>(R.id.phone_et)
        val phone = phone_et?.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            Utils.showToast(this, "请输入手机号码")
            return
        }

        // An empty number gets its own message first; only non-empty input is passed to
        // Utils.dial.
        if (!Utils.dial(phone)) {
            showToast("请输入正确的手机号")
            return
        }
        showLoadingDialog()
        Utils.INSTANCE.http.sendSms(phone).compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<Response<BaseModel<Any>>>() {
                override fun onNext(response: Response<BaseModel<Any>>) {
                    hidenLoadingDialog()

                    // The timer is given 60 * 1000 = 60 000 ms in total with 1 000 ms ticks, plus
                    // get_code_tv and the code_yanzheng card. It is built for any delivered
                    // response, without looking at the response body.
                    timer = MyCountDownTimer(
                        60 * 1000,
                        1000,
                        findViewById<TextView>(R.id.get_code_tv),
                        findViewById<CardView>(R.id.code_yanzheng)
                    )
                    timer!!.start()
                }

                // No timer is created on this path; the dialog is hidden and a generic failure
                // toast is shown.
                override fun onError(e: Throwable) {
                    hidenLoadingDialog()
                    e.printStackTrace()
                    Utils.showToast(this@ForgetPwdActivity, "获取验证码失败!")
                }
            })

    }

    /**
     * 切换密码的显示与隐藏
     */
    private fun setShowPassword() {
        val pass_word_et = findViewById<EditText_Clear>(R.id.pass_word_et)
        pass_word_et?.setTypeface(Typeface.SANS_SERIF)

        //首先判断pass_word_et的类型inputType=129,即是inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        if (pass_word_et != null && pass_word_et?.inputType == 129) {
            //更改为：inputType=144 , 即是inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            findViewById<ImageView>(R.id.iv_kejian).setImageResource(R.drawable.xianshi)
            pass_word_et.inputType = 144

            //显示为一般文本
            pass_word_et.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            // Every other state goes to this branch: the yincang icon, inputType 129 and asterisk
            // masking.
            findViewById<ImageView>(R.id.iv_kejian).setImageResource(R.drawable.yincang)
            pass_word_et?.inputType = 129
            pass_word_et?.transformationMethod = AsteriskPasswordTransformationMethod()
        }
        pass_word_et?.postInvalidate()
        // The cursor is placed again after the switch. The loop skips characters <= ' ' from the
        // front, then from the back, and the cursor goes to the length of what remains. For
        // example, "  ab " gives start 2 and end 3, so the result is "ab" and the cursor lands at
        // 2. Empty text makes the loop run zero times, so the cursor goes to 0.
        pass_word_et?.let {
            val charSequence = pass_word_et?.text.toString()
            var start = 0
            var end = charSequence.length - 1
            var start_tag = false
            for (i in 0..end) {
                val char_at = charSequence[if (start_tag == false) start else end]
                val temp = char_at <= ' '
                if (start_tag == false) {
                    if (!temp) {
                        start_tag = true
                    } else {
                        ++start
                    }
                } else {
                    if (!temp) {
                        break
                    } else {
                        --end
                    }
                }
            }
            val result_str = charSequence.subSequence(start, end + 1).toString()
            pass_word_et.setSelection(result_str.length)
        }

    }


    /**
     * 检查一些验证信息函数。
     * 检查验证码，密码长度，两次密码是否一致等
     */
    private fun checkSome() {
        val phone_et = findViewById<EditText_Clear>(R.id.phone_et)

        val code_et = findViewById<EditText_Clear>(R.id.code_et)

        val pass_word_et = findViewById<EditText_Clear>(R.id.pass_word_et)

        val again_pass_word_et = findViewById<EditText_Clear>(R.id.again_pass_word_et)
        // All four values are trimmed, so leading and trailing spaces never count toward the
        // length or the space checks below.
        val phone = phone_et?.text.toString().trim()
        val code = code_et?.text.toString().trim()
        val password = pass_word_et?.text.toString().trim()
        val againPassword = again_pass_word_et?.text.toString().trim()


        // The checks run in this order, and the first failure shows its toast and returns, so one
        // tap gives at most one message.
        if (TextUtils.isEmpty(phone)) {
            Utils.showToast(this@ForgetPwdActivity, "请输入手机号码")
            return
        }

        if (!Utils.dial(phone)) {
            showToast("请输入正确的手机号")
            return
        }


        if (TextUtils.isEmpty(code)) {
            Utils.showToast(this@ForgetPwdActivity, "请输入验证码")
            return
        }
        if (TextUtils.isEmpty(password)) {
            Utils.showToast(this@ForgetPwdActivity, "请输入新密码")
            return
        }
        if (TextUtils.isEmpty(againPassword)) {
            Utils.showToast(this@ForgetPwdActivity, "请再次输入新密码")
            return
        }
        // Length is measured after trimming: " abc12 " becomes "abc12", which has 5 characters and
        // is rejected.
        if (password.length < 6 || againPassword.length < 6) {

            Utils.showToast(this@ForgetPwdActivity, "密码至少为6位")
            return
        }
        //判断手机号和新密码是否有空格
        if (phone.contains(" ") || password.contains(" ") || againPassword.contains(" ")) {

            // Because of the trim, only inner spaces reach this check, for example "ab cdef".
            Utils.showToast(this@ForgetPwdActivity, "输入有空格，请重新输入!")
            return

        }

        //比较两次输入的新密码是否一致
        if (againPassword != password) {

            Utils.showToast(this@ForgetPwdActivity, "两次密码不一致，请重新输入")
            return
        }
        val params = HashMap<String, String>()
        // uid and token go into params only when present: uid when it is greater than zero, token
        // when it is not empty.
        if (MMKVTools.getUID() > 0) {
            params["uid"] = "" + MMKVTools.getUID()
        }
        if ("" != MMKVTools.getToken()) {
            params["token"] = MMKVTools.getToken()
        }

        val json_request = JSONObject()
        // A JSONException here is only printed, and the request is still sent with whatever keys
        // were already put.
        try {
            json_request.put("code", code)
            json_request.put("passWd", password)
            json_request.put("passWdAgain", againPassword)
            json_request.put("phone", phone)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        showLoadingDialog()
        // params and the JSON body built by getReqbody are passed together to rePassWd.
        Utils.INSTANCE.http.rePassWd(params, Utils.INSTANCE.getReqbody(json_request))
            .compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<BaseModel<Any>>() {
                override fun onNext(response: BaseModel<Any>) {
                    hidenLoadingDialog()
                    L.e("onNext1: " + response.msg)
                    // Success depends on the exact msg text "success", not merely on onNext being
                    // reached; any other msg is shown as the toast and the screen stays open.
                    if ("success" == response.msg) {
                        startActivity(RePassSuccessActivity::class.java)
                        finish()
                        return
                    } else {
                        Utils.showToast(this@ForgetPwdActivity, response.msg)
                    }
                }

                // Request errors end here with a generic toast, and the form keeps its input for
                // another try.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    hidenLoadingDialog()
                    Utils.showToast(this@ForgetPwdActivity, "修改失败!")
                }
            })


    }


}
