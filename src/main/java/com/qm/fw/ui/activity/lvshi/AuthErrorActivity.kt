/*
 * Shows the activity_auth_error layout under a 失败原因 title; initView supplies the layout, and
 * initData sets the title text and registers the commit button listener.
 */
package com.qm.fw.ui.activity.lvshi

import android.widget.TextView
import com.qm.fw.R
import com.qm.fw.base.BaseActivity

class AuthErrorActivity : BaseActivity() {


    override fun initData() {
        //设置标题
        findViewById<TextView>(R.id.title_tv)?.setText("失败原因")
        setOnclick()
        intent?.extras
    }

    private fun setOnclick() {
        findViewById<TextView>(R.id.commit_tv)?.setOnClickListener { }
    }

    override fun initView(): Int {
        return R.layout.activity_auth_error
    }

}
