/*
 * Payment-success screen that reads the lawyerId, lawyerHead and lawyerName extras, shows the head
 * image and the name followed by "律师", and whose to-home button finishes with result code 222.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.view.View
import android.widget.TextView
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.Utils

@Route(path = "/user/activity/HetongBuySuccessActivity")
class HetongBuySuccessActivity : BaseActivity() {

    private var lawyerId = 0
    private var lawyerHead = ""
    private var lawyerName = ""

    override fun initData() {
        findViewById<TextView>(R.id.title_tv)?.text = "支付成功"
        Utils.statusBarBg(mActivity, findViewById(R.id.toolbar), R.color.white)
        if (intent != null && intent.extras !=null){
            // Missing keys give 0 for the id and empty strings for head and name, so an empty name
            // shows just "律师".
            lawyerId = intent.extras!!.getInt("lawyerId")
            lawyerHead = intent.extras!!.getString("lawyerHead","")
            lawyerName = intent.extras!!.getString("lawyerName","")
            GlideUtils.getInstance().show(mContext,lawyerHead,findViewById(R.id.lawyer_head_iv))
            findViewById<TextView>(R.id.lawyer_name_tv)?.text = "${lawyerName}律师"
        }
        // The to-home handler is wired whether or not the intent has extras.
        setOnclick()
    }

    fun setOnclick() {
        findViewById<TextView>(R.id.to_home_tv)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The caller gets 222 as resultCode with no data intent. Leaving by any other
                // route gives whatever result the platform sets by default.
                setResult(222)
                finish()
            }

        })
    }

    override fun initView(): Int {
        return R.layout.activity_buy_contract_success
    }

}
