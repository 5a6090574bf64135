/*
 * Withdraws money from a balance passed in by the caller. initData reads way and yue from the
 * intent extras, shows yue in the input hint, and puts the icons on rb2. Confirm trims the input
 * and passes it to tixian, which checks the minimum, the step of 10 and the balance. Only after
 * those checks does tixian1 send type, amount, an empty payPassword and way as JSON. On success,
 * an RxBus "send_money" event is posted and the screen closes.
 */
package com.qm.fw.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.rxbus.RxBus
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.BaseModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.ConvertUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.Utils

import org.json.JSONException
import org.json.JSONObject

class WithdrawalActivity : BaseActivity() {
    override fun initView(): Int {
        return R.layout.activity_withdrawal
    }

    /**
     * 1微信 2支付宝 3银行卡
     */
    private val type=2
    /**
     * Overwritten from the "way" extra in initData, falling back to 1 when the extra is absent; it
     * is sent unchanged in the request.
     */
    private var way =1//微信、支付宝分现金和提现，way=1表示提现，way=0表示现金

    private var yue: String? = null
    override fun initData() {
        val status_view = findViewById<View?>(R.id.status_view)
        Utils.statusBarBg(mActivity, status_view)
        findViewById<TextView>(R.id.title_tv)?.setText("提现")

        if (MyApp.isLawyer()){
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext,R.color.titleColor))
        }else{
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_0e1531))
        }
        setOnclick()
        val intent = getIntent()
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                // Extras are read only when both the intent and its bundle exist; otherwise way
                // stays 1 and yue stays null.
                way = extras.getInt("way", 1)
                yue = extras.getString("yue")
                try {
                    findViewById<EditText>(R.id.et_money)?.setHint("可提现金额为" + yue + "元")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        findViewById<EditText>(R.id.et_money)?.requestFocus()

        setBounds(findViewById(R.id.rb2),true)
    }


    fun setOnclick() {
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currmoney =
                    findViewById<EditText>(R.id.et_money)?.text.toString().trim { it <= ' ' }
                tixian(currmoney)
            }
        })
    }

    private var resultMoney =0.0
    private fun tixian(currmoney: String) {
        if (TextUtils.isEmpty(currmoney)) {
            showToast("请输入金额")
            return
        }
        var money = 0.0
        var ti = 0.0
        try {
            //可提现余额
            money = yue!!.toDouble()
            //输入的提现金额
            ti = currmoney.toDouble()
            // Amounts must be at least 100 and a whole multiple of 10. 150 passes; 155 leaves a
            // remainder of 5, 95 is below 100, and 100.5 leaves 0.5, so those three are refused.
            if (ti < 100 || ti % 10 != 0.0) {
                showToast("最低100元提现并且是10的倍数")
                return
            }
            //判断提现金额是否大于可提现余额
            if (money >= ti) { // 进行提现
            } else {
                showToast("可提现余额不足")
                return
            }
        }catch (e:NumberFormatException){
            e.printStackTrace()
            showToast("输入金额有误")
            return
        }

        // For example, a balance of 500 and an input of 150 give 350.0.
        resultMoney = money - ti

        tixian1()
    }

    private fun tixian1() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("type", type)
            // The amount is read again from the field with the same trim instead of being taken
            // from tixian's argument, so it matches the validated value as long as the field has
            // not changed.
            jsonObject.put("money", findViewById<EditText>(R.id.et_money).text.toString().trim { it <= ' ' })
            jsonObject.put("payPassword", "")
            jsonObject.put("way", way)

            L.e("传的参数：$jsonObject")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Utils.INSTANCE.http.tixian(
            Utils.INSTANCE.header, Utils.INSTANCE.getReqbody(jsonObject)
        ).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<BaseModel<*>>() {
            public override fun onNext(balanceListModel: BaseModel<*>) {
                L.e("提现接口返回：" + balanceListModel.msg)
                L.e("提现接口返回：" + balanceListModel.data)
                if ("success" == balanceListModel.msg) {
                    showToast("提现成功")
                    try {
                        // An empty-string payload is posted with the tag "send_money". Any RxBus
                        // subscriber on that tag is notified before this screen finishes.
                        RxBus.getDefault().post("", "send_money")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    finish()
                } else {
                    showToast(balanceListModel.msg)
                }
            }

            override fun onError(ex: Throwable) {
                ex.printStackTrace()
                Utils.showToast(null, "网络错误！")
            }
        })
    }

    /**
     * The left icon, zhifubao, is 30dp square and both state icons are 20dp square, all sized
     * through ConvertUtils.dp2px. When check is true the right side gets cz_xuanzhong, otherwise
     * cz_weixuanzhong. initData calls this only for rb2, with check set to true.
     */
    private fun setBounds(view:RadioButton,check: Boolean){
        val activity_withdraw_nrl3_img1 = resources.getDrawable(R.drawable.zhifubao)
        val activity_withdraw_nrl3_img2 = resources.getDrawable(R.drawable.cz_weixuanzhong)
        val activity_withdraw_nrl3_img3 = resources.getDrawable(R.drawable.cz_xuanzhong)
        val width = ConvertUtils.dp2px(this, 30f)
        val width1 = ConvertUtils.dp2px(this, 20f)
        activity_withdraw_nrl3_img1.setBounds(0, 0, width, width)
        activity_withdraw_nrl3_img2.setBounds(0, 0, width1, width1)
        activity_withdraw_nrl3_img3.setBounds(0, 0, width1, width1)
        if (check){
            view.setCompoundDrawables(activity_withdraw_nrl3_img1, null, activity_withdraw_nrl3_img3, null)
        }else{
            view.setCompoundDrawables(activity_withdraw_nrl3_img1, null, activity_withdraw_nrl3_img2, null)
        }
    }
}
