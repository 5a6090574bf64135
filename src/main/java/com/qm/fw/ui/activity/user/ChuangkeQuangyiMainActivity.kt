/*
 * Runs a paid entitlement screen: the user picks a payment type, and confirming asks PayUtils for
 * payment content at a fixed amount. The reply comes back through the handler, which starts Alipay
 * for message 1 or WeChat Pay for message 2. A "get_vip" RxBus event triggers a user-info reload.
 * When that reload reports vip 2, the screen returns result 222 and closes. The confirm click
 * reads the same isVip field, so it shows a toast instead of paying again once vip is 2.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.blankj.rxbus.RxBus
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.UserInfoModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.L
import com.qm.fw.utils.MyALipayUtils
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.PayUtils
import com.qm.fw.utils.TimeUtil
import com.qm.fw.utils.Utils
import com.qm.fw.utils.WXPayUtils
import com.qm.fw.views.Widget.ChoosePayTypeView
import com.tencent.mm.opensdk.openapi.WXAPIFactory

@Route(path = "/app/activity/ChuangkeQuangyiMainActivity")
class ChuangkeQuangyiMainActivity : BaseActivity() {
    /**
     * Holds the type last reported by ChoosePayTypeView, defaulting to 1 until the user picks one;
     * it is passed as the second argument to getAliContent.
     */
    var pay_type: Int = 1
    /**
     * Stays 0 until getMoneyData loads it; only the value 2 changes behaviour.
     */
    var isVip: Int = 0
    override fun initView(): Int {
        return R.layout.activity_chuangke_quangyi_main
    }

    /**
     * The click listeners and the RxBus subscription are wired here, so neither works before
     * initData runs.
     */
    override fun initData() {
        val titleView = findViewById<TextView>(R.id.title_tv)
        titleView.setText("开通创客权益")
        Utils.statusBarBg(mActivity, this.findViewById<View>(R.id.title_layout))
        setOnclick()
        setEvent()
    }

    fun setOnclick() {
        val payTypeView = this.findViewById<ChoosePayTypeView>(R.id.choose_pay_type_view)
        payTypeView?.setOptionChange(object : ChoosePayTypeView.MyOptionChange {
            override fun onChickItem(type: Int) {
                L.e("当前选择的=$type")
                pay_type = type
            }
        })

        this.findViewById<LinearLayoutCompat>(R.id.commit_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Nothing happens on a tap unless TimeUtil.isFirstCheck returns true.
                if (TimeUtil.isFirstCheck()) {
                    if (isVip == 2) {
                        showToast("已开通")
                    } else {
                        showLoadingDialog()
                        // Writes the shared MyConfig.pay_type before the request, so any later
                        // reader of that global sees 3 for this flow.
                        MyConfig.pay_type = 3
                        // The loading dialog shown above is hidden only when the handler receives
                        // message 1 or 2.
                        PayUtils.INSTANCE.getAliContent("498.00", pay_type, 3, handler)
                    }
                }
            }
        })
        this.findViewById<TextView>(R.id.back_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    // what 1: Alipay order string, what 2: WeChat pay parameters
    var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            when (msg.what) {
                1 -> {
                    hidenLoadingDialog()
                    // msg.obj must be a String; any other object makes this cast throw.
                    val result = msg.obj as String
                    Log.e("TAG", "支付宝支付: $result")

                    // An empty order string skips the Alipay launch, though the dialog is already
                    // hidden.
                    if (!TextUtils.isEmpty(result)) {
                        MyALipayUtils().toALiPay(mActivity, result)
                    }
                }

                2 -> {
                    hidenLoadingDialog()
                    val result = msg.obj as String
                    Log.e("TAG", "微信支付: $result")
                    val wxapi = WXAPIFactory.createWXAPI(mContext, null)

                    // Strips braces and every space so that, for example, "{mch_id=1, sign=ab}"
                    // becomes "mch_id=1,sign=ab" before mapStringToMap1 parses it; spaces inside
                    // values are removed too.
                    var mapStr = result.replace("{", "")
                    mapStr = mapStr.replace("}", "");
                    mapStr = mapStr.replace(" ", "")

                    val mapwx = PayUtils.mapStringToMap1(mapStr)

                    val builder = WXPayUtils.WXPayBuilder()
                        .setAppId("YOUR_WX_APP_ID")  //请务必确认 appid 是否一致
                        .setPartnerId(mapwx.get("mch_id"))
                        .setPrepayId(mapwx.get("prepay_id"))
                        .setPackageValue("Sign=WXPay")
                        .setNonceStr(mapwx.get("nonce_str"))
                        .setTimeStamp(mapwx.get("timestamp"))
                        .setSign(mapwx.get("sign"))
                        .build()
                    // The map's "key" entry is handed over for signing alongside the built
                    // request.
                    builder.toWXPayAndSign(
                        getContext(),
                        "YOUR_WX_APP_ID", //请务必确认 appid 是否一致
                        mapwx.get("key")  // 密钥
                    )

                }
            }
        }
    }

    /**
     * Reloads user info from the server and updates isVip from the response.
     */
    private fun getMoneyData() {
        Utils.INSTANCE.http.getUserInfo(Utils.INSTANCE.header)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<UserInfoModel>() {
                override fun onNext(response: UserInfoModel) {

                    if ("success" == response.msg) {
                        L.e("获取到的数据=" + response.data.toString())
                        // A missing vip value counts as 0.
                        isVip = if (response.data?.vip == null) 0 else response.data?.vip!!
                        if (isVip == 2) {
                            // Result code 222 tells the calling screen that vip is now 2.
                            setResult(222)
                            finish()
                        }
                    } else {
                        L.e("" + response.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    // On any error, isVip keeps its previous value and only a toast appears.
                    Utils.showToast(null, "网络错误！")
                }
            })
    }

    fun setEvent() {
        // Each "get_vip" event, tagged with this activity as subscriber, triggers a fresh
        // getMoneyData call.
        RxBus.getDefault().subscribe(this, "get_vip", object : RxBus.Callback<String>() {
            override fun onEvent(t: String?) {
                getMoneyData()
            }
        })
    }


}
