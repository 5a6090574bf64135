/*
 * Receives WeChat SDK callbacks for payments. Each incoming intent goes to the SDK, which calls
 * onReq or onResp. A pay response is turned into RxBus events chosen by MyConfig.pay_type, and
 * then the activity closes.
 */
package com.qm.fw.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import com.blankj.rxbus.RxBus
import com.qm.fw.utils.L
import com.qm.fw.utils.MyConfig
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        if (api != null) {
            api!!.handleIntent(intent, this)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the new one rather than the
        // launch intent.
        setIntent(intent)
        if (api != null) {
            api!!.handleIntent(intent, this)
        }
    }

    // 微信发送的请求将回调到onReq方法
    override fun onReq(req: BaseReq) {
        Log.e(TAG, "微信支付 = " + req.openId)
    }

    //发送到微信请求的响应结果
    override fun onResp(resp: BaseResp) {
        Log.e(TAG, "微信支付 = " + resp.errCode)
        // Other response types are only logged and leave the activity open.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Zero is the SDK's success code. pay_type 1 posts both the send_money and get_money
            // tags; 2, 3 and 4 post one tag each; any other value posts nothing.
            if (resp.errCode == 0) {
                L.e("支付宝支付成功：pay_type=" + MyConfig.pay_type)
                if (MyConfig.pay_type == 1) {
                    RxBus.getDefault().post("success", "send_money")
                    RxBus.getDefault().post("success", "get_money")
                } else if (MyConfig.pay_type == 2) {
                    RxBus.getDefault().post("success", "pay_pfk_success")
                } else if (MyConfig.pay_type == 3) {
                    RxBus.getDefault().post("success", "get_vip")
                } else if (MyConfig.pay_type == 4) {
                    RxBus.getDefault().post("success", "hetong_goumaichenggong")
                }
            } else {
                Log.e(TAG, "微信支付 ERRCODE:" + resp.errCode + ",描述：" + resp.errStr)
                Toast.makeText(this, "支付失败，请重试", Toast.LENGTH_SHORT).show()
            }
            // Closes on success and on failure alike.
            finish()
        }
    }

    companion object {
        private const val TAG = "WXPayEntryActivity"
    }

}
