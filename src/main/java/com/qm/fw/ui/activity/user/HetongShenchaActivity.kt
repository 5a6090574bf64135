/*
 * Contract-review or lawyer-letter payment screen, chosen by the "hetong_type" extra. initData
 * reads that type and the lawyer fields, setDate relabels the title, headings and hint for the
 * chosen mode, and setOnclick wires the back and commit buttons. Commit calls chongzhi with a
 * fixed amount and the shared handler, which starts Alipay or WeChat Pay from the string it
 * receives. No bus subscription or result handling exists here, so nothing in this screen reacts
 * once payment finishes.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.utils.L
import com.qm.fw.utils.MyALipayUtils
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.PayUtils
import com.qm.fw.utils.Utils
import com.qm.fw.utils.WXPayUtils
import com.qm.fw.views.Widget.ChoosePayTypeView

@Route(path = "/user/activity/HetongShenchaActivity")
class HetongShenchaActivity : BaseActivity() {
    override fun initView(): Int {
        return R.layout.activity_hetong_shencha
    }

    /**
     * Defaults to 1 and is overwritten by the picker; 1 sends type 1 in chongzhi, and any other
     * value sends type 2.
     */
    var payType = 1
    /**
     * A missing "hetong_type" extra keeps review mode, because getInt falls back to 1.
     */
    var loadType = 1 //1 是合同审查，其他是代发律师函
    /**
     * Read as a String extra. If the extras are missing, these three stay empty; in this class
     * they are only logged.
     */
    var lawyerId = ""
    var lawyerHead = ""
    var lawyerName = ""
    /**
     * 读取传入的类型和律师信息
     * */
    override fun initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.view_status), R.color.color_091238);
        val mIntent = intent
        if (mIntent != null){
            val extras = mIntent.extras
            if (extras != null){
                loadType = extras.getInt("hetong_type" , 1)
                // Called before the lawyer fields are read, which works because setDate depends
                // only on loadType. If extras are null, setDate never runs and the layout's own
                // labels stay.
                setDate()
                lawyerId = extras.getString("lawyerId" , "")
                lawyerHead = extras.getString("lawyerHead" , "")
                lawyerName = extras.getString("lawyerName" , "")
                L.e("HetongShenchaActivity收到的参数 $loadType-$lawyerId-$lawyerHead-$lawyerName")
            }
        }
        //选择支付方式
        findViewById<ChoosePayTypeView>(R.id.choose_pay_type_view)?.setOptionChange(object : ChoosePayTypeView.MyOptionChange {
            override fun onChickItem(position: Int) {
                L.e("当前选择的=" + position)
                payType = position
            }
        })
        setOnclick()
    }

    private fun setDate() {
        // Only 1 gets the review wording; 0, 2 or any other value gets the lawyer-letter wording.
        if (loadType == 1) {
            findViewById<TextView>(R.id.title_tv)?.text = "合同审查"
            val yaoqiuTitleTv = findViewById<TextView>(R.id.yaoqiu_title_tv)
            if (yaoqiuTitleTv != null) {
                yaoqiuTitleTv.text = "审查要求"
            }
            val hetongNumTitleTv = findViewById<TextView>(R.id.hetong_num_title_tv)
            if (hetongNumTitleTv != null) {
                hetongNumTitleTv.text = "审查合同件数"
            }
            val yaoqiuTv = findViewById<EditText>(R.id.yaoqiu_tv)
            if (yaoqiuTv != null) {
                // Each view is null-checked, so a layout without one of these ids just skips that
                // label.
                yaoqiuTv.hint = Editable.Factory.getInstance().newEditable("请用简短的话描述对于合同审查的要求，如若没有可忽略...")
            }
        } else {
            findViewById<TextView>(R.id.title_tv)?.text = "代发律师函"
            val yaoqiuTitleTv = findViewById<TextView>(R.id.yaoqiu_title_tv)
            if (yaoqiuTitleTv != null) {
                yaoqiuTitleTv.text = "代发要求"
            }
            val hetongNumTitleTv = findViewById<TextView>(R.id.hetong_num_title_tv)
            if (hetongNumTitleTv != null) {
                hetongNumTitleTv.text = "代发律师函件数"
            }
            val yaoqiuTv = findViewById<EditText>(R.id.yaoqiu_tv)
            if (yaoqiuTv != null) {
                yaoqiuTv.hint = Editable.Factory.getInstance().newEditable("请用简短的话描述对于代发律师函的要求，如若没有可忽略...")
            }
        }
    }

    private fun setOnclick() {
        val backTv = findViewById<TextView>(R.id.back_tv)
        if (backTv != null) {
            backTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@HetongShenchaActivity.finish()
                }
            })
        }
        val commitTv = findViewById<TextView>(R.id.commit_tv)
        if (commitTv != null) {
            commitTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    chongzhi()
                }
            })
        }
    }

    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {//支付宝

                    // The cast throws if obj is null or is not a String; an empty string skips
                    // launching Alipay.
                    val ori_str = msg.obj as String
                    Log.e("TAG", "支付宝支付: " + ori_str)
                    if (!TextUtils.isEmpty(ori_str))
                        MyALipayUtils().toALiPay(mActivity, ori_str)
                }
                2 -> {//微信

                    val ori_str = msg.obj as String
                    Log.e("TAG", "微信支付")
                    // Stripping "{", "}" and spaces turns "{a=1, b=2}" into "a=1,b=2" before
                    // parsing; if map is null, every builder field gets null.
                    val map = PayUtils.mapStringToMap1(ori_str.replace("{", "").replace("}", "").replace(" ", ""))
                    WXPayUtils.WXPayBuilder()
                        .setAppId("YOUR_WECHAT_APP_ID")
                        .setPartnerId(map?.get("mch_id"))
                        .setPrepayId(map?.get("prepay_id"))
                        .setNonceStr(map?.get("nonce_str"))
                        .setTimeStamp(map?.get("timestamp"))
                        .setSign(map?.get("sign"))
                        .setPackageValue("Sign=WXPay")
                        .build()
                        .toWXPayAndSign(context, "YOUR_WECHAT_APP_ID", map?.get("key"))
                }
            }
        }
    }

    private fun chongzhi() {
        // The amount is the same in both modes; loadType does not change it.
        val pay_money = "1000"
        // Shared global value written before each request, visible to any later reader of
        // MyConfig.pay_type.
        MyConfig.pay_type = 4
        if (1 == payType) {
            PayUtils.INSTANCE.getAliContent(pay_money, 1, 1, handler)
        } else {
            PayUtils.INSTANCE.getAliContent(pay_money, 2, 1, handler)
        }
    }
}
