/*
 * Confirmation screen shown after a chargeback application: initData sets the title, applies the
 * status bar background to mTopView through Utils.statusBarBg and wires the back button to finish
 * the activity.
 */
package com.qm.fw.ui.activity.user

import android.view.View
import android.widget.TextView
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.utils.Utils

/*申请退单完成*/
class ChargebackApplySuccessActivity : BaseActivity() {
    override fun initData() {
        val titleTv:TextView? = findViewById(R.id.title_tv)
        titleTv?.text = "申请成功"

        Utils.statusBarBg(mActivity, findViewById(R.id.mTopView))

        setOnclick()

    }

    fun setOnclick() {
        val back_tv:TextView? = findViewById(R.id.back_tv)
        back_tv?.setOnClickListener(View.OnClickListener {
            finish()
        })

    }

    override fun initView(): Int {
        return R.layout.activity_chargeback_apply_success
    }
}
