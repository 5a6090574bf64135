/*
 * Lets the user choose a payment method and buy the card described in the class comment. Pressing
 * confirm runs chongzhi, which sends the amount, the chosen method and a code to PayUtils, with
 * handler as the target for the reply. The reply arrives in handler, which either starts Alipay
 * with the returned string or parses the WeChat reply into a payment request. pay_type is shared
 * state: the method picker writes it and confirm reads it.
 */
package com.qm.fw.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.qm.fw.R
import com.qm.fw.utils.L
import com.qm.fw.utils.MyALipayUtils
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.PayUtils
import com.qm.fw.utils.WXPayUtils
import com.qm.fw.views.Widget.ChoosePayTypeView

/**
 * Bottom sheet for buying a card: type 1 is the trial card at 9.90, and any other value is the
 * annual card at 365.00. The type is kept in the arguments, so the dialog can be recreated.
 */
class KtpfkDialogFragment() : DialogFragment(), View.OnClickListener {
    constructor(types: Int) : this() {
        arguments = Bundle().apply { putInt("type", types) }
    }

    /**
     * Read through requireArguments each time. This throws if the fragment was built with the
     * no-arg constructor and no arguments were set.
     */
    private val type get() = requireArguments().getInt("type")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_kaitongpufaka, null)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pufaka_type_tv = view.findViewById<TextView>(R.id.pufaka_type_tv)
        val pufaka_money_value_tv = view.findViewById<TextView>(R.id.pufaka_money_value_tv)
        if (type == 1) {
            pufaka_type_tv.text = "普法体验卡"
            pufaka_money_value_tv.text = "￥9.90元"
        } else {
            pufaka_type_tv.text = "普法卡年卡"
            pufaka_money_value_tv.text = "￥365.00元"
        }
        // The button id comes from com.yz.common's R, not this module's. onClick matches the same
        // id.
        view.findViewById<TextView>(com.yz.common.R.id.tv_confirm).setOnClickListener(this)
        val choosePayTypeView =
            requireView().findViewById<ChoosePayTypeView>(R.id.choose_pay_type_view)
        if (choosePayTypeView != null) {
            choosePayTypeView.setOptionChange(object : ChoosePayTypeView.MyOptionChange {
                // This parameter type hides the card type property. Only the payment method is
                // stored.
                override fun onChickItem(type: Int) {
                    L.e("当前选择的=" + type)
                    pay_type = type
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.fragment_dialog)
    }

    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Keeps the sheet full width at the bottom of the screen, with its height fitted to the
        // content.
        params?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        dialog?.window?.attributes = params
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.yz.common.R.id.tv_confirm -> {
                chongzhi()
            }
        }
    }

    /**
     * Receives replies from PayUtils.INSTANCE.getAliContent: message 1 carries an Alipay order string,
     * message 2 a WeChat payment string.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    // The cast needs a String obj. An empty string skips the Alipay call.
                    val spart = msg.obj as String
                    Log.e("TAG", "支付宝支付: $spart")
                    // 调用支付宝
                    if (!TextUtils.isEmpty(spart)) {
                        val myALipayUtils: MyALipayUtils = MyALipayUtils()
                        myALipayUtils.toALiPay(activity, spart)
                    }
                }

                2 -> {
                    val Wxpart = msg.obj as String
                    Log.e("TAG", "微信支付: $Wxpart")
                    // 调用微信支付
                    val objectMap = PayUtils.mapStringToMap1(
                        Wxpart.replace("{", "").replace("}", "").replace(" ", "")
                    )
                    // Each field is looked up by key, so a key missing from the reply passes null
                    // to the builder.
                    val wxPayBuilder = WXPayUtils.WXPayBuilder()
                        .setAppId("YOUR_WX_APP_ID") // 设置AppId
                        .setPartnerId(objectMap.get("mch_id")) // 设置商户号
                        .setPrepayId(objectMap.get("prepay_id")) // 设置预支付Id
                        .setPackageValue("Sign=WXPay") // 设置Package 固定
                        .setNonceStr(objectMap.get("nonce_str")) // 设置随机串
                        .setTimeStamp(objectMap.get("timestamp")) // 设置时间戳
                        .setSign(objectMap.get("sign")) // 设置签名
                    // The signing key also comes from the parsed reply, stored under "key".
                    wxPayBuilder.build().toWXPayAndSign(context, "YOUR_WX_APP_ID", objectMap.get("key"))
                }
            }
        }
    }

    /**
     * Written by the picker callback and read by chongzhi. It stays 1 until the picker reports a
     * choice.
     */
    private var pay_type = 1

    /**
     * Chooses one of four calls. Type 1 sends amount "9.90" with third argument 2; any other type
     * sends "365.00" with 4. pay_type 1 is passed through as 1, and any other value is passed as
     * 2. For example, type 1 with method 2 sends ("9.90", 2, 2). MyConfig.pay_type is set to 2
     * before every request.
     */
    private fun chongzhi() {
        MyConfig.pay_type = 2
        if (pay_type == 1) {
            if (type == 1) {
                PayUtils.INSTANCE.getAliContent("9.90", 1, 2, handler)
            } else {
                PayUtils.INSTANCE.getAliContent("365.00", 1, 4, handler)
            }
        } else {
            if (type == 1) {
                PayUtils.INSTANCE.getAliContent("9.90", 2, 2, handler)
            } else {
                PayUtils.INSTANCE.getAliContent("365.00", 2, 4, handler)
            }
        }
    }
}
