/*
 * Handles wallet top-ups and shows the balance. initData reads the "yue" and "type" extras, shows
 * the balance, fills a grid of six preset amounts and wires the listeners. Confirm trims the typed
 * amount and, once PayUtils.INSTANCE.ifCanChargeMoney accepts it, calls getAliContent with method
 * code 1 or 2 taken from pay_type. The result comes back through handler, which starts either the
 * Alipay or the WeChat payment. A "get_money" RxBus event fetches user info again and refreshes
 * yue and the balance view, and onDestroy removes that subscription.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.qm.fw.R
import com.qm.fw.adapter.ChargeAdapter1
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.ChongzhiModel
import com.qm.fw.model.UserInfoModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.activity.WithdrawalActivity
import com.qm.fw.utils.CashierInputFilter
import com.qm.fw.utils.L
import com.qm.fw.utils.MyALipayUtils
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.PayUtils
import com.qm.fw.utils.Utils
import com.qm.fw.utils.WXPayUtils
import com.qm.fw.views.Widget.ChoosePayTypeView

@Route(path = "/app/activity/MyWalletActivity")
class MyWalletActivity: BaseActivity() {
    /**
     * Balance text: it starts from the "yue" extra and is replaced by each successful getMoneyData
     * reply.
     */
    private var yue: String? = null
    private var type: String? = null
    /**
     * 支付方式  微信支付 支付宝支付
     */
    private var pay_type: Int = 1
    /**
     * Built once in initMoney; its Field1 callback copies the preset a user picks into et_money.
     */
    private var chargeAdapter1: ChargeAdapter1? = null

    /**
     * Results from PayUtils.INSTANCE.getAliContent arrive through this handler on the main thread, keyed by
     * the same 1/2 codes as pay_type.
     */
    @SuppressLint("HandlerLeak")
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Both branches cast msg.obj to String, so every message posted with what 1 or 2 must
            // carry a String.
            when(msg.what) {
                1 -> {
                    // 支付宝支付逻辑
                    val s = msg.obj as String
                    Log.e("TAG", "支付宝支付: $s")
                    // An empty order string skips the Alipay call, so the user sees nothing
                    // happen.
                    if(!TextUtils.isEmpty(s)){
                        MyALipayUtils().toALiPay(mActivity, s)
                    }
                }
                2 -> {
                    // 微信支付逻辑
                    val s = msg.obj as String
                    Log.e("TAG", "微信支付: $s")
                    // Braces and spaces are removed before parsing, e.g. "{prepay_id=x, sign=y}"
                    // becomes "prepay_id=x,sign=y"; any spaces inside values are removed as well.
                    val map: Map<String, String>? = PayUtils.mapStringToMap1(s.replace("{", "").replace("}", "").replace(" ", ""))
                    // Each request field comes from the parsed map through map?.get, so a missing
                    // key, or a null map, leaves that field null; the "key" entry is passed
                    // separately to toWXPayAndSign.
                    WXPayUtils.WXPayBuilder()
                        .setAppId("YOUR_WECHAT_APP_ID")
                        .setPartnerId(map?.get("mch_id"))
                        .setPrepayId(map?.get("prepay_id"))
                        .setNonceStr(map?.get("nonce_str"))
                        .setTimeStamp(map?.get("timestamp"))
                        .setSign(map?.get("sign"))
                        .setPackageValue("Sign=WXPay")
                        .build().toWXPayAndSign(context, "YOUR_WECHAT_APP_ID", map?.get("key"))
                }
            }
        }
    }

    override fun initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.mActionBar))
        yue = intent.getStringExtra("yue")
        type = intent.getStringExtra("type")
        val tv_yue = findViewById<TextView>(R.id.tv_yue)
        tv_yue?.text = yue
        val et_money = findViewById<EditText>(R.id.et_money)
        et_money?.requestFocus()
        // This is a plain string comparison, so the tip is hidden for every value except the exact
        // text "0.00", including "0" and a missing extra.
        if ("0.00" != yue) {
            val tv_tip = findViewById<TextView>(R.id.tv_tip)
            tv_tip?.visibility = View.GONE
        }
        initMoney()
        initListener()
    }


    /**
     * The presets are strings in a fixed order, and the grid shows them in that order.
     */
    private fun initMoney() {
        val list: MutableList<ChongzhiModel> = ArrayList()
        list.add(ChongzhiModel("50"))
        list.add(ChongzhiModel("100"))
        list.add(ChongzhiModel("200"))
        list.add(ChongzhiModel("500"))
        list.add(ChongzhiModel("1000"))
        list.add(ChongzhiModel("2000"))
        if (chargeAdapter1 == null) {
            chargeAdapter1 = ChargeAdapter1(list, context)
        }
        chargeAdapter1?.setField(object : ChargeAdapter1.Field1 {
            override fun getData(data: String?) {
                val et_money = findViewById<EditText>(R.id.et_money)
                et_money?.setText(Editable.Factory.getInstance().newEditable(data.toString()))
                // Moves the cursor to the end of the text just set, so further typing extends the
                // amount.
                findViewById<EditText>(R.id.et_money)?.setSelection(findViewById<EditText>(R.id.et_money)?.text!!.length)
            }
        })
        val grid_field = findViewById<GridView>(R.id.grid_field)
        grid_field?.adapter = chargeAdapter1
        grid_field?.selector = ColorDrawable(Color.TRANSPARENT)
    }

    private fun initListener() {
        /**
         * 收到刷新通知后重新获取余额
         */
        RxBus.getDefault().subscribe(this, "get_money", object : RxBus.Callback<String?>() {
            override fun onEvent(s: String?) {
                getMoneyData()
            }
        })

        /**
         * 输入框金额过滤
         */
        val et_money = findViewById<EditText>(R.id.et_money)
        // Assigning the array replaces every filter already on the field, so CashierInputFilter is
        // left as the only filter.
        et_money?.filters = arrayOf<InputFilter>(CashierInputFilter())

        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(View.OnClickListener {
            chongzhi()
        })
        findViewById<TextView>(R.id.tv_balance_withdrawal)?.setOnClickListener(View.OnClickListener {
            var intent = Intent(this, WithdrawalActivity::class.java)
            // Sends the balance as it is shown now, which already includes the latest getMoneyData
            // refresh; way is fixed at 1.
            intent.putExtra("yue",findViewById<TextView>(R.id.tv_yue)?.text.toString())
            intent.putExtra("way",1)
            startActivity(intent)
        })
        findViewById<TextView>(R.id.tv_mingxi)?.setOnClickListener(View.OnClickListener {
            ARouter.getInstance().build("/app/activity/SubsidiaryActivity").navigation()
        })
        findViewById<TextView>(R.id.tv_introduction)?.setOnClickListener(View.OnClickListener {
            ARouter.getInstance().build("/app/activity/IntroduceActivity").navigation()
        })
        findViewById<ImageView>(R.id.back_tv)?.setOnClickListener(View.OnClickListener { finish() })
        findViewById<ChoosePayTypeView>(R.id.choose_pay_type_view)?.setOptionChange(
            object : ChoosePayTypeView.MyOptionChange {
                // The chosen type is saved in pay_type; chongzhi sends 1 as method code 1 and any
                // other value as code 2.
                override fun onChickItem(type: Int) {
                    L.e("当前选择的=$type")
                    pay_type = type
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }
    /**
     * 重新获取钱
     */
    private fun getMoneyData() {
        Utils.INSTANCE.getHttp().getUserInfo(Utils.INSTANCE.getHeader())
            .compose(CommonSchedulers.tomain())
            .subscribe( object: BaseObserver<UserInfoModel>() {

                override fun onNext(response: UserInfoModel) { // model 请求结果的类型 这里为返回的是一个对象
                    if ("success" == response.msg) {
                        L.e("getMoneyData 获取到的数据=" + response.data.toString())
                        if (response.getData() != null) {
                            // The concatenation turns a null userWallet into the text "null", and
                            // that text is both stored and displayed.
                            yue = "" + response.getData()?.userWallet
                            findViewById<TextView>(R.id.tv_yue)?.text = yue
                        }
                    } else {
                        L.e("" + response.msg)
                    }
                }

                // A failed refresh leaves the old balance on screen.
                override fun onError(e: Throwable) {
                    Utils.showToast(null,"网络错误！")
                }
            })
    }

    private fun chongzhi() {
        val et_money = findViewById<EditText>(R.id.et_money)
        val money = et_money?.text.toString() // 获取输入钱数
        // 去空格
        val money1: String = money.trim { it <= ' ' }
        if (PayUtils.INSTANCE.ifCanChargeMoney(mActivity, money1)) {
            // Set to 1 for both payment methods before the order request is made.
            MyConfig.pay_type = 1
            // The default pay_type of 1 means Alipay is used until the option view reports another
            // choice.
            if (1 == pay_type) {
                PayUtils.INSTANCE.getAliContent(money1, 1, 1, handler)
            } else {
                PayUtils.INSTANCE.getAliContent(money1, 2, 1, handler)
            }
        }
    }

    override fun initView(): Int {
        return R.layout.activity_my_wallet
    }
}
