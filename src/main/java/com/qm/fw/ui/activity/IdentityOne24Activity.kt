/*
 * Shows a screen with a title taken from the "title" extra and a background colour chosen by
 * MyApp.isLawyer(). Back closes the screen. The home button first posts a "checkFinishAuth" event
 * through RxBus, then closes the screen.
 */
package com.qm.fw.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route

import androidx.core.content.ContextCompat
import com.blankj.rxbus.RxBus
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.utils.Utils
import kotlinx.android.synthetic.main.activity_identity_one24.*

@Route(path = "/app/activity/IdentityOne24Activity")
class IdentityOne24Activity :BaseActivity(){
    override fun initView(): Int {
        return R.layout.activity_identity_one24
    }

    override fun initData() {
        Utils.statusBarBg(mActivity,titlebar)

        if (MyApp.isLawyer()) {
            rl_layout?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.titleColor))

        } else {
            rl_layout?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_0e1531))
        }

        intent?.extras?.let {
            title_tv?.text = it.getString("title")
        }
        setOnclick()
    }

    fun setOnclick(){
        //返回
        back_tv?.setOnClickListener { finish() }
        //返回首页
        tv_back_home?.setOnClickListener {
            // Uses the same string as both the event and its tag, so subscribers must listen for
            // that tag.
            RxBus.getDefault().post("checkFinishAuth","checkFinishAuth")
            finish()
        }
    }
}
