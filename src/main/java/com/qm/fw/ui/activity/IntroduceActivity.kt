/*
 * Shows a fixed explanation screen for withdrawals: it sets the title, tints the status bar view,
 * colours the header by user role, and closes when the back button is tapped.
 */
package com.qm.fw.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.utils.Utils

@Route(path = "/app/activity/IntroduceActivity")
class IntroduceActivity : BaseActivity() {
    override fun initView(): Int {
        return R.layout.activity_introduce
    }

    override fun initData() {
        val textView = findViewById<TextView>(R.id.title_tv)
        textView.setText("提现说明")
        val view = findViewById<View>(R.id.statusbar_view)
        Utils.statusBarBg(mActivity,view)

        // Lawyer accounts get titleColor for the header bar and all others get c_0e1531; the safe
        // call does nothing if the layout has no rl_layout.
        if (MyApp.isLawyer()){
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext,R.color.titleColor))
        }else{
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_0e1531))
        }

        setOnclick()
    }

    fun setOnclick() {
        val back_tv = findViewById<TextView>(R.id.back_tv)
        back_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

}
