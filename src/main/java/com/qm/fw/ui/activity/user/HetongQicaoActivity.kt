/*
 * Draft-contract payment screen. initData reads the lawyer's id, avatar and name from the
 * launching Intent, then initListener wires the back button, the payment-type picker and the
 * commit button, and subscribes to an RxBus tag. Commit runs chongzhi, which passes the shared
 * handler to PayUtils; the handler then launches Alipay or WeChat Pay from the string it receives.
 * When the bus reports a purchase, the success screen opens with request code 111, and a 222 reply
 * finishes this screen. onDestroy unregisters the bus subscription.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.utils.L
import com.qm.fw.utils.MyALipayUtils
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.PayUtils
import com.qm.fw.utils.Utils
import com.qm.fw.utils.WXPayUtils
import com.qm.fw.views.Widget.ChoosePayTypeView

/**
 * 起草合同
 * */
@Route(path = "/user/activity/HetongQicaoActivity")
class HetongQicaoActivity : BaseActivity() {
    /**
     * If the extra is missing this stays 0, because getInt falls back to 0.
     */
    private var lawyerId = 0
    /**
     * The picker overwrites this with whatever position it reports; only the value 1 takes the
     * Alipay branch in chongzhi.
     */
    private var pay_type = 1 // 支付方式，1 为支付宝
    private var pay_money = "0.0"
    private var lawyerHead: String = ""
    private var lawyerName: String = ""

    @SuppressLint("SetTextI18n")
    override fun initData() {
        findViewById<TextView>(R.id.title_tv)?.text = "起草合同"
        Utils.statusBarBg(mActivity, findViewById(R.id.view_status), R.color.color_091238);

        val mIntent = intent
        if (mIntent != null) {
            val extras = mIntent.extras
            if (extras != null) {
                lawyerId = extras.getInt("lawyerId")
                lawyerHead = extras.getString("lawyerHead", "")
                lawyerName = extras.getString("lawyerName", "")
            }
        }
        initListener()
    }

    @SuppressLint("HandlerLeak")
    private fun initListener() {
        // The lawyer fields are read when the event fires, so they carry the values initData
        // loaded; the subscription stays live until onDestroy unregisters it.
        RxBus.getDefault().subscribe(this , "hetong_goumaichenggong" , object :RxBus.Callback<String>(){
            override fun onEvent(t: String) {
                // onActivityResult checks for request code 111 before it finishes this screen.
                ARouter.getInstance().build("/user/activity/HetongBuySuccessActivity")
                    .withInt("lawyerId" , lawyerId)
                    .withString("lawyerHead" , lawyerHead)
                    .withString("lawyerName", lawyerName)
                    .navigation(mActivity , 111)
            }
        })

        findViewById<TextView>(R.id.back_tv)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@HetongQicaoActivity.finish()
            }
        })
        //选择支付方式
        findViewById<ChoosePayTypeView>(R.id.choose_pay_type_view)?.setOptionChange(object : ChoosePayTypeView.MyOptionChange {
            override fun onChickItem(position: Int) {
                L.e("当前选择的=" + position)
                pay_type = position
            }
        })
        findViewById<TextView>(R.id.commit_tv)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                chongzhi()
            }
        })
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
                    // Braces and spaces are stripped before parsing, so "{a=1, b=2}" reaches
                    // mapStringToMap1 as "a=1,b=2"; a null map gives every WeChat field null.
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
        // This is shared global state written before each request, so anything that reads
        // MyConfig.pay_type afterwards sees 4.
        MyConfig.pay_type = 4
        // Example: picker position 1 sends type 1, while position 0 or 2 both send type 2.
        if (1 == pay_type) {
            PayUtils.INSTANCE.getAliContent(pay_money, 1, 1, handler);
        } else {
            PayUtils.INSTANCE.getAliContent(pay_money, 2, 1, handler);
        }
    }

    override fun initView(): Int {
        return R.layout.activity_hetong_qicao
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code and result pair closes the screen; any other result leaves it
        // open.
        if (requestCode == 111 && resultCode == 222){
            finish()
        }
    }

}
