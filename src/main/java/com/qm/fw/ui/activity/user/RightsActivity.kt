/*
 * Shows the user's rights page with three status labels: identity verification, and two
 * memberships that are reached through routed screens. initData reads is_vip from the intent and
 * fills the chuangke label from it. It then attaches the click handlers and starts two network
 * requests whose replies fill the verification and daren labels on the main thread. The click
 * handlers read the current label text or isAuth, so what a tap does depends on which replies have
 * already arrived. When a routed screen returns result code 222, onActivityResult fetches again
 * only the data behind that screen's label.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.bean.IdentityAuthResultBean
import com.qm.fw.bean.PopularizeBean
import com.qm.fw.model.UserInfoModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.activity.IdentityActivity
import com.qm.fw.ui.activity.IdentityOne24Activity
import com.qm.fw.ui.activity.IdentityOneActivity
import com.qm.fw.utils.L
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils

@Route(path = "/user/activity/RightsActivity")
class RightsActivity : BaseActivity() {

    /**
     * Verification status from the server. It is 0 until checkFinishAuth succeeds, and the click
     * handler treats 3 and 1 specially while handling every other value the same way.
     */
    var isAuth = 0
    /**
     * Membership level for the chuangke label, where only 2 counts as opened. It starts from the
     * is_vip extra (0 if absent) and is later replaced by getMoneyData.
     */
    var isVip = 0
    override fun initView(): Int {
        return R.layout.activity_rights
    }

    override fun initData() {
        val titleTv = findViewById<TextView>(R.id.title_tv)
        titleTv.text = "我的权益"
        val status_bar = findViewById<View>(R.id.status_bar)
        Utils.statusBarBg(mActivity, status_bar)
        // Lawyer accounts get the titleColor header background and other accounts get c_0e1531; a
        // layout without rl_layout is left as it is.
        if (MyApp.isLawyer()) {
            val rlLayout = findViewById<RelativeLayout>(R.id.rl_layout)
            if (rlLayout != null) {
                rlLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.titleColor))
            }
        } else {
            val rlLayout = findViewById<RelativeLayout>(R.id.rl_layout)
            if (rlLayout != null) {
                rlLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_0e1531))
            }
        }
        intent?.let {
            val bundle = it.extras
            if (bundle != null) {
                isVip = bundle.getInt("is_vip")
            }
        }
        // Both requests run asynchronously, so setText and setOnclick finish first. Until the
        // replies arrive, the labels keep their layout text and isAuth stays 0.
        checkFinishAuth()
        setText()
        setOnclick()
        getPopularizeVip()
    }

    fun setOnclick() {
        // Routes by isAuth: 3 opens IdentityOneActivity, 1 opens IdentityOne24Activity, and
        // anything else, including 0 before the reply arrives, opens IdentityActivity.
        findViewById<TextView>(R.id.auth_status_tv).setOnClickListener {
            if (isAuth == 3) {
                val intent = Intent(mActivity, IdentityOneActivity::class.java)
                startActivity(intent)
            } else if (isAuth == 1) {
                val intent = Intent(mActivity, IdentityOne24Activity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(mActivity, IdentityActivity::class.java)
                startActivity(intent)
            }
        }
        findViewById<TextView>(R.id.daren_status_tv).setOnClickListener {
            val daren_status_tv = findViewById<TextView>(R.id.daren_status_tv)
            // Navigates only while the label reads 去开通, so in the review-pending or opened states
            // a tap does nothing. Request code 112 pairs with onActivityResult.
            if ("去开通".equals(daren_status_tv.text)) {
                ARouter.getInstance().build("/app/activity/DarenQuanyiActivity").navigation(mActivity, 112)
            }
        }

        findViewById<TextView>(R.id.chuangke_status_tv).setOnClickListener {
            val chuangke_status_tv = findViewById<TextView>(R.id.chuangke_status_tv)
            // Uses the same guard. Request code 111 means that a 222 result refreshes the
            // membership level through getMoneyData.
            if ("去开通".equals(chuangke_status_tv.text)) {
                ARouter.getInstance().build("/app/activity/ChuangkeQuangyiMainActivity").navigation(mActivity, 111)
            }
        }
        findViewById<TextView>(R.id.back_tv).setOnClickListener { finish() }
    }

    fun setText() {
        // Only an isVip of 2 shows 已开通. The values 1, 0 and any other value show 去开通, which keeps
        // the chuangke click active.
        if (isVip == 2) {
            var chuangke_status_tv = findViewById<TextView>(R.id.chuangke_status_tv)
            chuangke_status_tv.text = "已开通"
        } else if (isVip == 1) {
            var chuangke_status_tv = findViewById<TextView>(R.id.chuangke_status_tv)
            chuangke_status_tv.text = "去开通"
        } else {
            var chuangke_status_tv = findViewById<TextView>(R.id.chuangke_status_tv)
            chuangke_status_tv.text = "去开通"
        }
    }

    private fun checkFinishAuth() {
        L.e("获取认证信息")
        Utils.INSTANCE.http.get_identityAuthResult(Utils.INSTANCE.header)
                .compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<IdentityAuthResultBean>() {
                    override fun onNext(bean: IdentityAuthResultBean) {
                        // A reply whose msg is not success changes nothing, so isAuth and the
                        // label keep their previous values.
                        if ("success" == bean.msg) {
                            var data = bean.data
                            // A success reply with null data or status falls back to 0, shown as
                            // not verified.
                            isAuth = data?.status ?: 0
                            // Only status 3 counts as verified. Status 1 and all other values
                            // still read 去认证, even though the click handler opens a different
                            // screen for 1.
                            if (isAuth == 3) {
                                var auth_status_tv = findViewById<TextView>(R.id.auth_status_tv)
                                auth_status_tv.text = "已认证"
                            } else {
                                var auth_status_tv = findViewById<TextView>(R.id.auth_status_tv)
                                auth_status_tv.text = "去认证"
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        Utils.showToast(null, "网络错误！")
                    }
                })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both branches require result code 222 from the routed screen; any other result, such as
        // a back press, leaves the labels untouched.
        if (requestCode == 111 && resultCode == 222) {
            getMoneyData()
        } else if (requestCode == 112 && resultCode == 222) {
            getPopularizeVip()
        }
    }

    private fun getMoneyData() {
        Utils.INSTANCE.http.getUserInfo(Utils.INSTANCE.header).compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<UserInfoModel>() {
                    override fun onNext(bean: UserInfoModel) {
                        if (("success") == bean.msg) {
                            L.e("获取到的数据=" + bean.data.toString())
                            // A missing data or vip falls back to 0, which setText shows as 去开通.
                            isVip = bean.data?.vip ?: 0
                            setText()
                        } else {
                            L.e("" + bean.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        Utils.showToast(null, "网络错误！")
                    }
                })
    }

    private fun getPopularizeVip() {
        Utils.INSTANCE.http.get_popularize(Utils.INSTANCE.header)
                .compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<PopularizeBean>() {
                    override fun onNext(bean: PopularizeBean) {
                        if ("success" == bean.msg) {
                            L.e("获取到的审核内容：" + bean.data)
                            // Null data leaves the daren label unchanged.
                            bean.data?.let {
                                // Maps the review status to the label. A status of 0 reads 审核中 and
                                // 1 reads 已开通, and both block the click. The values -1, 2 and any
                                // other value read 去开通, so a tap opens DarenQuanyiActivity.
                                when (it.status!!) {
                                    -1 -> {
                                        val daren_status_tv = findViewById<TextView>(R.id.daren_status_tv)
                                        daren_status_tv.text = "去开通"
                                    }
                                    0 -> {
                                        val daren_status_tv = findViewById<TextView>(R.id.daren_status_tv)
                                        daren_status_tv.text = "审核中"
                                    }
                                    1 -> {
                                        val daren_status_tv = findViewById<TextView>(R.id.daren_status_tv)
                                        daren_status_tv.text = "已开通"

                                    }
                                    2 -> {
                                        val daren_status_tv = findViewById<TextView>(R.id.daren_status_tv)
                                        daren_status_tv.text = "去开通"
                                    }
                                    else -> {
                                        val daren_status_tv = findViewById<TextView>(R.id.daren_status_tv)
                                        daren_status_tv.text = "去开通"
                                    }
                                }
                            }
                        } else {
                            // Replies that are not success show the server's msg to the user
                            // instead of changing the label.
                            T.s(bean.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        Utils.showToast(null, "网络错误！")
                    }
                })
    }
}
