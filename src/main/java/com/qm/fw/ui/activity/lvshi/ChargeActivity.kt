/*
 * Lets the user pick a charge value from a popup, saves it locally and on the server, then
 * continues the certification flow. initData shows the last saved price from MMKVTools, wires the
 * click handlers and loads chargeNorm to display the user's level label. The popup writes the
 * picked text into tv_date. commit reads that text, saves it, posts a trimmed price with choose,
 * and calls checkFinishAuth on success. checkFinishAuth routes to the next unfinished
 * certification step, but only when the IS_CHECK extra is true.
 */
package com.qm.fw.ui.activity.lvshi

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.BaseModel
import com.qm.fw.model.ChargeModel
import com.qm.fw.model.FinishAuthModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.activity.IdentityActivity
import com.qm.fw.ui.activity.ImageSetActivity
import com.qm.fw.utils.Config
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.qm.fw.views.BotomView.Work_TitleView
import com.qm.fw.views.PopupWindow.ChargePopWinow

@Route(path = "/lawyer/activity/ChargeActivity")
class ChargeActivity : BaseActivity() {

    override fun initData() {
        findViewById<Work_TitleView>(R.id.title_view)?.setBg()
        // Reading the saved price is wrapped, so a failure leaves tv_date at its layout default
        // instead of stopping initData.
        try {
            findViewById<TextView>(R.id.tv_date)?.setText(MMKVTools.getChargePrice())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setOnclick()
        getData()
    }
    private fun getData(){
        Utils.INSTANCE.http.chargeNorm(Utils.INSTANCE.header)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<ChargeModel>() {
                override fun onNext(response: ChargeModel) {
                    Log.e("TAG", "message: " + response.msg)
                    // Only a success msg updates the level label; any other msg is logged and
                    // ignored.
                    if ("success" == response.msg) {
                        dealData(response.data.year, response.data.level)
                    }
                }
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    showToast("网络错误！")
                }
            })
    }
    private fun dealData(year:String,level:Int){
        // Maps levels 1 to 7 to fixed labels; for example, level 3 gives 三星. Any other value,
        // including 0, sets an empty label.
        val str = when (level) {
            1 -> "新锐"
            2 -> "先锋"
            3 -> "三星"
            4 -> "四星"
            5 -> "五星"
            6 -> "六星"
            7 -> "七星"
            else -> ""
        }

        findViewById<TextView>(R.id.tv_level)?.setText(str)
    }
    fun setOnclick() {
        findViewById<TextView>(R.id.tv_commit)?.setOnClickListener { commit() }
        findViewById<RelativeLayout>(R.id.rl_professional)?.setOnClickListener {
            // The popup receives tv_date and a callback. Each string it reports through getData
            // replaces tv_date's text, which commit later reads as the chosen price.
            ChargePopWinow(
                this@ChargeActivity,
                findViewById(R.id.tv_date),
                object : ChargePopWinow.Field {
                    override fun getData(strName: String?) {
                        findViewById<TextView>(R.id.tv_date)?.setText(strName)
                    }
                })
        }
    }

    private fun commit() {
        val str = findViewById<TextView>(R.id.tv_date)?.text.toString()
        // Nothing is saved or sent while tv_date is empty.
        if (TextUtils.isEmpty(str)) return
        // The full text is stored locally before the request, so it stays saved even if choose
        // fails.
        MMKVTools.saveChargePrice(str)
        // Drops the last four characters of the displayed text to form the price sent as price; a
        // 9-character text sends its first 5. Text shorter than four characters throws here.
        val sub = str.substring(0, str.length - 4)
        val map: MutableMap<String, String> = mutableMapOf()
        map["price"] = sub
        Utils.INSTANCE.http.choose(Utils.INSTANCE.header, map).compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<BaseModel<*>>() {
                override fun onNext(response: BaseModel<*>) {
                    if ("success" == response.msg) {
                        showToast("设置成功")
                        // The certification chain continues only after the server accepts the
                        // price.
                        checkFinishAuth()
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    Utils.showToast(null, "网络错误！")
                }
            })
    }
    private fun checkFinishAuth() {
        L.e("checkFinishAuth 开始请求接口获取数据")
        val map:MutableMap<String,String> = mutableMapOf()
        Utils.INSTANCE.http.finish_auth(Utils.INSTANCE.header, map).compose(CommonSchedulers.tomain())
                .subscribe(object :BaseObserver<FinishAuthModel>(){
                    override fun onNext(response: FinishAuthModel) {
                        if("success"==response.msg){
                            L.e(" checkFinishAuth 请求接口获取数据成功"+response.data.toString())
                            // A step counts as done when its status is neither 待提交 nor 已驳回. If
                            // hasHome is not done, ImageSetActivity opens. If hasHome is done but
                            // identity is not, IdentityActivity opens. If both are done,
                            // UserCertifyActivity opens by route. Each target gets IS_CHECK true
                            // to continue the same chain.
                            val data = response.data
                            //认证流程中依次判断各项认证状态
                            if(intent.getBooleanExtra(Config.IS_CHECK,false)){
                                //首先 检查 hasHome 状态
                                if("待提交"!=data.hasHome && "已驳回"!=data.hasHome){
                                    // 是否进行了实名认证
                                    if("待提交"!=data.identity && "已驳回"!=data.identity){
                                        //进行 用户认证
                                        ARouter.getInstance().build("/lawyer/activity/UserCertifyActivity")
                                                .withBoolean(Config.IS_CHECK,true).navigation()
                                        finish()
                                    }else{
                                        //进行实名认证
                                        startActivity(Intent(this@ChargeActivity,IdentityActivity::class.java)
                                                .putExtra(Config.IS_CHECK,true))
                                    }
                                }else{
                                    //进行 资料设置
                                    startActivity(Intent(this@ChargeActivity, ImageSetActivity::class.java)
                                            .putExtra(Config.IS_CHECK,true))
                                    finish()
                                }
                            }
                        }else{
                            // A non-success msg is shown to the user through T.s.
                            T.s(response.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        Utils.showToast(null, "网络错误！")
                    }

                })
        // Called right after subscribing, so this screen closes without waiting for the response,
        // and any navigation in onNext starts from an activity that is already finishing.
        finish()
    }

    override fun initView(): Int {
        return R.layout.activity_charge
    }
}
