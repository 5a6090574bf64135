/*
 * Lets the user pick one of two roles, then either sends them to the login screen or switches the
 * logged-in account's role on the server. The first role row stores type 2 and the second stores
 * type 1. With no login, each row sets a night mode and routes to login; with a login, each calls
 * changePerson with the same code as a string. changePerson posts the status and, on success,
 * records the new role in CacheBean and MyApp and opens the matching main screen. If a switch to
 * "2" is refused, checkFinishAuth asks the server which certification step is still open and
 * routes there.
 */
package com.qm.fw.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatDelegate

import com.alibaba.android.arouter.launcher.ARouter
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.BaseModel
import com.qm.fw.model.FinishAuthModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.CacheBean
import com.qm.fw.utils.Config
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils

class SelectIdentityActivity : BaseActivity() {
    override fun initView(): Int {
        return R.layout.activity_select_identity
    }

    override fun initData() {
        Utils.statusBarBg(mActivity,findViewById(R.id.status_view))
        // For role 2, IS_CHECK is set to true only on the not-logged-in branch, after the login
        // route is requested; a logged-in user keeps whatever IS_CHECK already held.
        findViewById<RelativeLayout>(R.id.rl_layout1)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?){
                MMKVTools.setInt(Config.SELECT_USER_TYPE,2)
                if(!MMKVTools.isLogin()){
                    // Role 2 forces light mode here and role 1 forces dark mode on its own branch.
                    // AppCompat applies the default night mode to the app's activities, so the
                    // login screen opens in the theme of the chosen role.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    overridePendingTransition(0, 0)
                    ARouter.getInstance().build("/app/activity/LoginActivity").navigation()
                    MMKVTools.setBoolean(Config.IS_CHECK,true)
                }else{
                    changePerson("2")
                }
            }
        })
        findViewById<RelativeLayout>(R.id.rl_layout2)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?){
                // Unlike role 2, IS_CHECK is cleared before the login check, so it is false on
                // both branches.
                MMKVTools.setBoolean(Config.IS_CHECK,false)
                MMKVTools.setInt(Config.SELECT_USER_TYPE,1)
                if(!MMKVTools.isLogin()){
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    overridePendingTransition(0, 0)
                    ARouter.getInstance().build("/app/activity/LoginActivity").navigation()
                }else{
                    changePerson("1")
                }
            }
        })

        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?){
                finish()
            }
        })
    }

    //切换身份
    private fun changePerson(i: String) {
        // Both onNext and onError hide this dialog as their first step, so every response path
        // closes it.
        showLoadingDialog()
        val formname: MutableMap<String, String> = HashMap()
        formname["status"] = i
        L.e("上传参数：$formname")
        Utils.INSTANCE.http.changeIdentity(
            Utils.INSTANCE.header, formname
        ).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<BaseModel<*>>() {
            public override fun onNext(baseModel: BaseModel<*>) {
                hidenLoadingDialog()

                // Only the exact msg "success" counts; any other message falls through to the else
                // branch.
                if ("success" == baseModel.msg) { // success
                    //重新开始计时并更新身份标识
                    CacheBean.videoTime = System.currentTimeMillis()
                    CacheBean.identify = i

                    // This one string compare decides both the role saved in MyApp and the main
                    // screen opened; finish() then removes the picker from the back stack.
                    if ("2" == i) {//律师
                        MyApp.saveLvshi()
                        ARouter.getInstance().build("/lawyer/activity/LawyerMainActivity").navigation()
                    }else{
                        MyApp.saveUser()
                        ARouter.getInstance().build("/user/activity/UserMainActivity").navigation()
                    }
                    finish()
                }else{
                    // A refused switch to "2" is not shown as an error: it starts checkFinishAuth,
                    // which routes to the first unfinished certification step. For "1", the server
                    // message is shown as a toast and the picker stays open.
                    if ("2" == i){
                        checkFinishAuth()
                    }else{
                        showToast(baseModel.msg)

                    }
                }
            }

            override fun onError(ex: Throwable) {
                ex.printStackTrace()
                hidenLoadingDialog()
                showToast("身份切换失败！")
            }
        })
    }


    /**
     * 动态跳转页面
     */
    private fun checkFinishAuth() {
        L.e("checkFinishAuth 开始请求接口获取数据")
        val formname: MutableMap<String, String> = HashMap()
        // The request sends an empty form, so only Utils.INSTANCE.header goes with it.
        Utils.INSTANCE.http.finish_auth(
            Utils.INSTANCE.header, formname
        ).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<FinishAuthModel>() {
            public override fun onNext(baseModel: FinishAuthModel) {
                if ("success" == baseModel.msg) { // success
                    L.e(" checkFinishAuth 请求接口获取数据成功" + baseModel.data.toString())
                    val authModel: FinishAuthModel.DataEntity = baseModel.data

                    // Steps are checked in a fixed order and the first match wins: licenses,
                    // speciality, hasCharge, hasHome, identity. For example, if licenses is
                    // neither pending nor rejected but hasCharge is "已驳回", ChargeActivity opens
                    // even when hasHome is also "待提交". speciality matches only "待提交", not "已驳回".
                    // Every route carries IS_CHECK set to true.
                    if ("待提交" == authModel.licenses || "已驳回" == authModel.licenses) {
                        //从律师证开始
                        ARouter.getInstance().build("/lawyer/activity/PracticeCertifyActivity")
                            .withBoolean(Config.IS_CHECK, true).navigation()
                    } else if ("待提交" == authModel.speciality) {
                        //从执业专长开始
                        ARouter.getInstance().build("/lawyer/activity/ProfessionActivity")
                            .withBoolean(Config.IS_CHECK, true).navigation()
                    } else if ("待提交" == authModel.hasCharge || "已驳回" == authModel.hasCharge) {
                        //从是否收费接口开始
                        ARouter.getInstance().build("/lawyer/activity/ChargeActivity")
                            .withBoolean(Config.IS_CHECK, true).navigation()
                    } else if (("待提交" == authModel.hasHome || "已驳回" == authModel.hasHome)) {
                        //从是否有家开始
                        ARouter.getInstance().build("/lawyer/activity/ImageSetActivity")
                            .withBoolean(Config.IS_CHECK, true).navigation()
                    } else if (("待提交" == authModel.identity || "已驳回" == authModel.identity)) {
                        //从身份认证开始
                        ARouter.getInstance().build("/app/activity/IdentityActivity")
                            .withBoolean(Config.IS_CHECK, true).navigation()
                    }else{
                        // When no step is pending or rejected, UserCertifyActivity is opened.
                        ARouter.getInstance().build("/lawyer/activity/UserCertifyActivity").withBoolean(Config.IS_CHECK, true).navigation()
                    }
                    // The picker closes after any successful routing. It stays open when msg is
                    // not "success", which only shows a toast through T.s, and on a network error.
                    finish()
                } else {
                    T.s(baseModel.msg)
                }
            }

            // There is no dialog to hide here, because changePerson hid it before calling this
            // method; an error here is only logged.
            override fun onError(ex: Throwable) {
                ex.printStackTrace()
                L.e("网络错误")
            }
        })
    }
}
