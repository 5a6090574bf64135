/*
 * A recharge dialog that is pinned to the bottom of the window at full width. It shows the balance
 * and a title chosen by type. It offers preset amounts that fill the amount field and records the
 * pay option picked in ChoosePayTypeView. Confirm checks the amount with
 * PayUtils.ifCanChargeMoney, then hands the amount, pay_type and handler to
 * PayUtils.getAliContent. The handler's what 1 sends the string to Alipay, and its what 2 parses
 * the string into a map and starts a WeChat payment.
 */
package com.qm.fw.ui.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.qm.fw.R
import com.qm.fw.adapter.ChargeAdapter1
import com.qm.fw.model.ChongzhiModel
import com.qm.fw.utils.CashierInputFilter
import com.qm.fw.utils.L
import com.qm.fw.utils.MyALipayUtils
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.PayUtils
import com.qm.fw.utils.WXPayUtils
import com.qm.fw.views.Widget.ChoosePayTypeView

/**
 * yue is shown as the balance; type picks the title: 1 means under five minutes left, 2 means a
 * call is blocked, any other value gives the generic prompt. Both are kept in the arguments, so the
 * dialog can be recreated.
 */
class RechargeDialogFragment() : DialogFragment() {
    constructor(yue: Double, type: Int) : this() {
        arguments = Bundle().apply { putDouble("yue", yue); putInt("type", type) }
    }

    /**
     * These read the arguments on every access. requireArguments throws if the dialog was built
     * with the empty constructor and no arguments were set.
     */
    private val yue get() = requireArguments().getDouble("yue")
    private val type get() = requireArguments().getInt("type")
    private var chargeAdapter1: ChargeAdapter1? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated with a null parent, so the root's XML layout params are not
        // applied. The window size is set in onStart instead.
        return inflater.inflate(R.layout.view_chongzhi_alertdialog, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tv_balanceAmount = view.findViewById<TextView>(R.id.view_balance_amount_tv)
        val show_title_tv = view.findViewById<TextView>(R.id.show_title_tv)
        if (type == 1) {
            show_title_tv.text = "当前余额不足五分钟，请尽快充值"
        } else if (type == 2) {
            show_title_tv.text = "余额不足，请充值后再通话"
        } else {
            show_title_tv.text = "余额不足，请充值"
        }
        // Double.toString is used without formatting, so 10.0 shows as "10.0" and 12.5 as "12.5".
        tv_balanceAmount.text = yue.toString() + ""
        requireView().findViewById<EditText>(R.id.et_money)?.requestFocus()
        initMoney()
        //选择支付方式
        requireView().findViewById<ChoosePayTypeView>(R.id.choose_pay_type_view)?.setOptionChange(object : ChoosePayTypeView.MyOptionChange {
            //选择了支付方式(只是保存一下,到时候要支付宝或微信支付)
            override fun onChickItem(i: Int) {
                L.e("当前选择的=" + i)
                // Only the index is kept here. It stays at its default of 1 until the user picks
                // an option.
                pay_type = i
            }
        })


        initListener()
    }

    private fun initMoney() {
        // Preset amounts are strings. Picking one through the adapter's Field1 callback writes it
        // into et_money, so presets and typed amounts both end up in the field that chongzhi
        // reads.
        val list = ArrayList<ChongzhiModel>()
        list.add(ChongzhiModel("50"))
        list.add(ChongzhiModel("100"))
        list.add(ChongzhiModel("500"))
        list.add(ChongzhiModel("500"))
        list.add(ChongzhiModel("1000"))
        list.add(ChongzhiModel("2000"))
        chargeAdapter1 = ChargeAdapter1(list, context)
        requireView().findViewById<GridView>(R.id.grid_field)?.adapter = chargeAdapter1
        // ColorDrawable(0) is fully transparent, so the grid draws no press or selection highlight
        // of its own.
        requireView().findViewById<GridView>(R.id.grid_field)?.selector = ColorDrawable(0)
        chargeAdapter1?.setField(object : ChargeAdapter1.Field1 {
            //返回金额
            override fun getData(s: String) {
                requireView().findViewById<EditText>(R.id.et_money)?.setText(s)
            }
        })
    }

    private fun initListener() {
        //充值金额限制
        requireView().findViewById<EditText>(R.id.et_money)?.filters = arrayOf<InputFilter>(CashierInputFilter())
        requireView().findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@RechargeDialogFragment.dismiss()
            }
        })
        requireView().findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                chongzhi()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate because the style must be set before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fragment_dialog)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Window attributes exist only once the dialog has been created, which is why they are
        // changed in onStart.
        val layoutParams = dialog?.window?.attributes
        //参照父窗口
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置显示位置
        layoutParams?.gravity = Gravity.CENTER or Gravity.BOTTOM
        //应用修改后的值
        //设置value后，再设置dialog
        this.dialog!!.window?.setAttributes(layoutParams)
    }

    /**
     * Built without a Looper argument, it binds to the looper of the thread that constructs the
     * fragment.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    //支付宝
                    val str1 = msg.obj as String
                    Log.e("TAG", "支付宝支付: $str1")
                    if (!TextUtils.isEmpty(str1)) {
                        MyALipayUtils().toALiPay(activity, str1)
                    }
                }
                2 -> {
                    //微信
                    val str = msg.obj as String
                    Log.e("TAG", "微信支付: $str")
                    // Braces and all spaces are removed before parsing, so "{a=1, b=2}" becomes
                    // "a=1,b=2". Keys missing from the map reach the builder as null.
                    val map = PayUtils.mapStringToMap1(str.replace("{", "").replace("}", "").replace(" ", ""))
                    val payBuilder = WXPayUtils.WXPayBuilder().setAppId("YOUR_WECHAT_APP_ID").setPartnerId(map["mch_id"])
                            .setPrepayId(map["prepay_id"]).setPackageValue("Sign=WXPay")
                            .setNonceStr(map["nonce_str"]).setTimeStamp(map["timestamp"])
                            .setSign(map["sign"]).build()
                    // The map's "key" entry is passed as the signing key, together with the same
                    // app id given to the builder.
                    payBuilder.toWXPayAndSign(context, "YOUR_WECHAT_APP_ID", map["key"])
                }
            }
        }
    }
    private var pay_type = 1

    private fun chongzhi() {
        // The amount is trimmed. If ifCanChargeMoney rejects it, no request is made.
        val money = requireView().findViewById<EditText>(R.id.et_money)?.text.toString().trim()
        if (PayUtils.INSTANCE.ifCanChargeMoney(activity, money)) {
            MyConfig.pay_type = 1
            // pay_type is the option index saved from ChoosePayTypeView.
            PayUtils.INSTANCE.getAliContent(money, pay_type, 1, handler)
        }
    }

    /**
     * 关闭弹窗
     */
    fun closeDialog() {
        // Any exception from dismiss is swallowed, so callers can close the dialog without
        // checking its state first.
        try {
            dismiss()
        } catch (e: Exception) {
        }
    }
}
