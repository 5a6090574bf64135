/*
 * Edits the user's nickname. initData puts the "nick_name" extra into the edit field, and Save
 * sends the trimmed text as "nickName". When the reply's msg is "success", it shows the reply
 * data, posts a "send_money" RxBus event, stores the name with MMKVTools, returns result code 222
 * with a "nickName" extra, and closes. Any other reply only hides the loading dialog, and a
 * request error hides it and shows a retry toast.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.widget.TextView

import com.blankj.rxbus.RxBus
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.BaseModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.Utils
import com.qm.fw.views.LinedEditText.LinedEditText

@Route(path = "/user/activity/NicknameActivity")
class NicknameActivity: BaseActivity() {
    override fun initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.mActionBar))
        findViewById<TextView>(R.id.title_tv)?.text = "个人资料"
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.save_tv).setOnClickListener { saveReq() }
        intent?.apply {
            if(null != extras){
                // A missing key fills the field with an empty string.
                val name = extras!!.getString("nick_name") ?: ""
                findViewById<LinedEditText>(R.id.nickname_et)?.setText(name)
            }
        }
    }

    private fun saveReq(){
        // Spaces and control characters are trimmed from both ends; an empty result is still sent.
        val edc = findViewById<LinedEditText>(R.id.nickname_et)?.text.toString().trim { it <= ' ' }
        var map = HashMap<String,String>()
        map["nickName"] = edc
        // Both callbacks hide this dialog, on success, on a non-success reply and on error.
        showLoadingDialog()
        Utils.INSTANCE.getHttp().nickName(Utils.INSTANCE.getHeader(),map)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<BaseModel<*>>() {
                override fun onNext(response: BaseModel<*>) {
                    hidenLoadingDialog()
                    if ("success" == response.msg) {
                        showToast(response.data.toString())
                        RxBus.getDefault().post("", "send_money")
                        MMKVTools.saveUserName(edc)
                        // Reuses the launching intent as the result, so its original extras such
                        // as nick_name go back together with the new nickName.
                        intent.putExtra("nickName",edc)
                        // Callers must check for 222, not RESULT_OK.
                        setResult(222,intent)
                        finish()
                    }
                }
                override fun onError(e: Throwable) {
                    hidenLoadingDialog()
                    e.printStackTrace()
                    showToast("当前网络异常，请重试")
                }
            })
    }

    override fun initView(): Int {
        return R.layout.activity_nick_name
    }
}
