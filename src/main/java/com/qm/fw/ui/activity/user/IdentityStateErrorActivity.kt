/*
 * Retry screen after a failed identity check: tapping the retry view opens IdentityActivity and
 * finishes this screen, so Back does not return here.
 */
package com.qm.fw.ui.activity.user

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.ui.activity.IdentityActivity

class IdentityStateErrorActivity : BaseActivity(){
    override fun initView()=R.layout.activity_identity_state
    override fun initData() {
        findViewById<TextView>(R.id.certify_again_one).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(mActivity, IdentityActivity::class.java))
                finish()
            }
        })

    }
}
