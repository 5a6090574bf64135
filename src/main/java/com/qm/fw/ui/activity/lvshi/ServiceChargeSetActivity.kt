/*
 * Shows the service-charge settings screen: initData sets the header title and wires the back
 * control to finish the activity, and initView supplies the layout.
 */
package com.qm.fw.ui.activity.lvshi

import android.view.View
import android.widget.TextView

import com.qm.fw.R
import com.qm.fw.base.BaseActivity

class ServiceChargeSetActivity : BaseActivity() {
    override fun initData() {
        findViewById<TextView>(R.id.title_tv)?.text = "服务收费设置"

        setOnclick()
    }


    private fun setOnclick() {
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })

    }



    override fun initView(): Int {
        return R.layout.activity_service_charge_set;
    }

}
