/*
 * Chargeback application screen: initData sets the title, applies the status bar background to
 * mTopView and wires the buttons through setOnclick. Back finishes the activity, and the commit_tv
 * listener body is empty.
 */
package com.qm.fw.ui.activity.user

import android.view.View
import android.widget.TextView
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.utils.Utils

/*
    申请退单界面
*/
class ChargebackApplyActivity : BaseActivity() {
    override fun initData() {
        val titleTv:TextView? = findViewById(R.id.title_tv)
        titleTv?.text = "申请退单"

        Utils.statusBarBg(mActivity, findViewById(R.id.mTopView))

        setOnclick()

    }

    fun setOnclick() {
        val back_tv:TextView? = findViewById(R.id.back_tv)
        back_tv?.setOnClickListener(View.OnClickListener {
            finish()
        })

        val commit_tv: TextView? = findViewById(R.id.commit_tv)
        commit_tv?.setOnClickListener(View.OnClickListener {

        })
    }

    override fun initView(): Int {
        return R.layout.activity_chargeback_apply
    }
}
