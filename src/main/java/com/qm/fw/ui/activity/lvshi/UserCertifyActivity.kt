/*
 * Shows the user's certification statuses and sends each row tap to the matching form, result page
 * or settings screen. initData sets up the header and back button, then calls getData. It also
 * subscribes to the RxBus tag get_certification, so every message posted there fetches the
 * statuses again, and onActivityResult fetches them again too. getData writes each returned status
 * string into its row's TextView and colours it through the authState helpers. onViewClick then
 * reads those same TextViews, so the shown text is the state that decides where a tap goes; until
 * a fetch succeeds, the rows hold whatever the layout gives them.
 */
package com.qm.fw.ui.activity.lvshi

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.AuthStateModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.activity.CertifyResultOneActivity
import com.qm.fw.ui.activity.HomeSettingActivity
import com.qm.fw.ui.activity.IdentityActivity
import com.qm.fw.ui.activity.IdentityOneActivity
import com.qm.fw.ui.activity.user.ProfessionActivity
import com.qm.fw.utils.ClickUtil
import com.qm.fw.utils.L
import com.qm.fw.utils.Utils

/**
 * Registered with ARouter under this path, so other screens can open it by path string rather than
 * by class.
 */
@Route(path = "/lawyer/activity/UserCertifyActivity")
class UserCertifyActivity : BaseActivity() {
    override fun initView(): Int {
        return R.layout.activity_certify_user
    }

    override fun initData() {
        val titleTv = findViewById<View>(R.id.title_tv)
        if (titleTv != null) {
            (titleTv as TextView).setText("我的认证")
        }
        // Unlike the title and header views, the status-bar view is cast with no null check, so
        // the layout must contain R.id.v.
        val v = findViewById<View>(R.id.v) as View
        Utils.statusBarBg(mActivity, v)
        val rlLayout = findViewById<View>(R.id.rl_layout)
        if (rlLayout != null) {
            (rlLayout as RelativeLayout).setBackgroundColor(ContextCompat.getColor(mContext, R.color.titleColor))
        }
        setOnclick()
        getData()
        // The message text is ignored; any post under get_certification, with this activity as the
        // subscriber, only triggers a fresh getData.
        RxBus.getDefault().subscribe(this, "get_certification", object : RxBus.Callback<String>() {
            override fun onEvent(message: String?) {
                L.e("收到get_certification信息：刷新数据")
                getData()
            }
        })
    }

    private fun setOnclick() {
        val backTv = findViewById<View>(R.id.back_tv)
        if (backTv != null) {
            (backTv as TextView).setOnClickListener { finish() }
        }
        val rlCertifyLayout8 = findViewById<View>(R.id.rl_certify_layout8)
        if (rlCertifyLayout8 != null) {
            (rlCertifyLayout8 as RelativeLayout).setOnClickListener { v: View? -> }
        }
    }

    private fun getData() {
        // Passes the shared request header to the certification call, and composes it with
        // CommonSchedulers.tomain() before the observer touches any views.
        Utils.INSTANCE.http.certification(Utils.INSTANCE.header)
                .compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<AuthStateModel>() {
                    override fun onNext(baseModel: AuthStateModel) {
                        // Only a msg exactly equal to "success" updates the rows; any other msg is
                        // dropped quietly and the old texts stay.
                        if ("success" == baseModel.msg) {
                            // An exception while filling the rows, such as a !! on a missing
                            // TextView, is caught and printed, so rows after the failing one keep
                            // their previous text.
                            try {
                                val data = baseModel.data
                                authState(findViewById(R.id.tv_state1), data.identity)
                                authState(findViewById(R.id.tv_state3), data.education)
                                authState(findViewById(R.id.tv_state4), data.licenses)
                                // Each settings row has its own helper because each compares
                                // against its own success word: 已认证 for the home image, 已通过 for
                                // the avatar and 已设置 for the consult cost.
                                authState3(findViewById(R.id.tv_state5), data.homeImg.toString() + "")
                                authState1(findViewById(R.id.tv_state6), data.avatars.toString() + "")
                                authState2(findViewById(R.id.tv_state7), data.consultCost.toString() + "")
                                // tv_state2 does not come from data; any successful response marks
                                // it 已设置 in the state1 colour.
                                setSp()
                                L.e("认证结果：" + data)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    // A failed request only shows a toast; the rows keep their last values.
                    override fun onError(e: Throwable) {
                        Utils.showToast(null, "获取认证信息失败，请重试!")
                    }
                })
    }

    /**
     * Shows state as given and uses the state1 colour only for an exact match with 已认证; any other
     * text, such as 认证中 or 未认证, gets state3.
     */
    private fun authState(tvState: TextView?, state: String) {
        tvState!!.setText(state)
        if ("已认证" == state) {
            tvState.setTextColor(resources.getColor(R.color.state1))
        } else {
            tvState.setTextColor(resources.getColor(R.color.state3))
        }
    }

    private fun setSp() {
        (findViewById<View>(R.id.tv_state2) as TextView).setText("已设置")
        (findViewById<View>(R.id.tv_state2) as TextView).setTextColor(resources.getColor(R.color.state1))
    }

    /**
     * Same pattern as authState, but the success word is 已通过.
     */
    private fun authState1(tvState: TextView?, state: String) {
        tvState!!.setText(state)
        if ("已通过" == state) {
            tvState.setTextColor(resources.getColor(R.color.state1))
        } else {
            tvState.setTextColor(resources.getColor(R.color.state3))
        }
    }

    /**
     * Same pattern, with 已设置 as the success word.
     */
    private fun authState2(tvState: TextView?, state: String) {
        tvState!!.setText(state)
        if ("已设置" == state) {
            tvState.setTextColor(resources.getColor(R.color.state1))
        } else {
            tvState.setTextColor(resources.getColor(R.color.state3))
        }
    }

    private fun authState3(tvState: TextView?, state: String) {
        tvState!!.setText(state)
        if ("已认证" == state) {
            tvState.setTextColor(resources.getColor(R.color.state1))
        } else {
            tvState.setTextColor(resources.getColor(R.color.state3))
        }
    }

    /**
     * Handles taps on the seven rows listed here; rl_certify_layout8 is not listed and never
     * reaches this method.
     */
    @OnClick(R.id.rl_certify_layout1, R.id.rl_certify_layout2, R.id.rl_certify_layout3, R.id.rl_certify_layout4, R.id.rl_certify_layout5, R.id.rl_certify_layout6, R.id.rl_certify_layout7)
    fun onViewClick(view: View) {
        // A tap that ClickUtil rejects as too fast returns before any routing.
        if (!ClickUtil.isNotFastClick()) {
            return
        }
        when (view.id) {
            // Three-way routing by the current label: 已认证 opens the detail page, 认证中 opens the
            // in-review page through qidong, and any other text opens the submission form.
            R.id.rl_certify_layout1 -> {
                if ("已认证" == (findViewById<View>(R.id.tv_state1) as TextView).text.toString()) {
                    startActivity(Intent(this, IdentityOneActivity::class.java))
                } else {
                    if ("认证中" == (findViewById<View>(R.id.tv_state1) as TextView).text.toString()) {
                        qidong("身份认证")
                    } else {
                        startActivity(Intent(this, IdentityActivity::class.java))
                    }
                }
            }

            R.id.rl_certify_layout2 -> startActivity(Intent(this, ProfessionActivity::class.java))
            R.id.rl_certify_layout3 -> if ("已认证" == (findViewById<View>(R.id.tv_state3) as TextView).text.toString()) {
                startActivity(Intent(this, CertifyResultActivity::class.java))
            } else {
                if ("认证中" == (findViewById<View>(R.id.tv_state3) as TextView).text.toString()) {
                    qidong("学历认证")
                } else {
                    startActivity(Intent(this, EduCertificationActivity::class.java))
                }
            }

            R.id.rl_certify_layout4 -> if ("已认证" == (findViewById<View>(R.id.tv_state4) as TextView).text.toString()) {
                startActivity(Intent(this, CertifyResultOneActivity::class.java))
            } else {
                if ("认证中" == (findViewById<View>(R.id.tv_state4) as TextView).text.toString()) {
                    qidong("执业资格认证")
                } else {
                    // Request code 111 brings the result back to onActivityResult, which then
                    // fetches the statuses again.
                    ARouter.getInstance().build("/lawyer/activity/PracticeCertifyActivity").navigation(mActivity, 111)
                }
            }

            R.id.rl_certify_layout5 -> ARouter.getInstance().build("/lawyer/activity/ImageSetActivity").navigation()
            R.id.rl_certify_layout6 -> {
                // Home settings stay closed while the practice-licence row reads 未认证 or 认证中; any
                // other text, 已认证 included, lets the screen open.
                if (checkState1()) return
                val intent = Intent(this, HomeSettingActivity::class.java)
                intent.putExtra("currActivity", "主页设置")
                startActivity(intent)
            }

            R.id.rl_certify_layout7 -> ARouter.getInstance().build("/lawyer/activity/ChargeActivity").navigation()
        }
    }

    /**
     * Returns true after a toast when the identity row reads 未认证 or 认证中, telling the caller to
     * stop; otherwise it returns false.
     */
    private fun checkState(): Boolean {
        if ("未认证" == (findViewById<View>(R.id.tv_state1) as TextView).text.toString() || "认证中" == (findViewById<View>(R.id.tv_state1) as TextView).text.toString()) {
            showToast("请先实名认证")
            return true
        }
        return false
    }

    /**
     * Same guard on the practice-licence row tv_state4; both blocking labels show the same toast.
     */
    private fun checkState1(): Boolean {
        val msg = (findViewById<View>(R.id.tv_state4) as TextView).text.toString()
        if ("未认证" == msg) {
            showToast("请先执业认证")
            return true
        } else if ("认证中" == msg) {
            showToast("请先执业认证")
            return true
        }
        return false
    }

    // Opens the in-review page for the given certification title
    private fun qidong(title: String) {
        ARouter.getInstance().build("/app/activity/IdentityOne24Activity")
                .withString("title", title)
                .navigation()
    }

    /**
     * Every result, whatever its request or result code and even a cancelled one, fetches the
     * statuses again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        L.e("UserCertifyActivity--onActivityResult返回：requestCode=$requestCode")
        getData()
    }
}
