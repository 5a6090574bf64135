/*
 * Displays the education certification record loaded from the server and lets the user start
 * re-certification. initData sets the title and the status bar, and picks the header color by
 * MyApp.isLawyer(). It then wires the back and re-certify buttons and calls getData. getData
 * requests certDetailed1 with type 1, keeps the returned DataBean in bean, and fills the school,
 * major, level, graduation time and diploma number views. The re-certify button forwards that
 * stored bean, so what it passes depends on whether the request has already succeeded.
 */
package com.qm.fw.ui.activity.lvshi

import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.EduCertifiyModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.Utils

/**
 * 学历信息认证页面
 */
class CertifyResultActivity : BaseActivity() {
    /**
     * Set only by a successful getData response and null until then, so re-certifying before the
     * response arrives passes null as the data extra.
     */
    private var bean: EduCertifiyModel.DataBean? = null

    override fun initData() {
        //设置标题
        findViewById<TextView>(R.id.title_tv)?.setText("学历信息认证")
        //沉浸式状态栏
        val topView = findViewById<View>(R.id.top_view)
        Utils.statusBarBg(mActivity, topView)
        /**
         * 设置顶部布局背景色
         */
        if (MyApp.isLawyer()) {
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.titleColor))
        } else {
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_0e1531))
        }
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener { finish() }
        // Opens EduCertificationActivity by route, with certify set to the re-certify label and
        // the current bean as data, then closes this screen.
        findViewById<TextView>(R.id.tv_certify_again)?.setOnClickListener {
            //进入重新认证
            ARouter.getInstance().build("/lawyer/activity/EduCertificationActivity")
                .withString("certify", "重新认证")
                .withSerializable("data", bean)
                .navigation()
            finish()
        }
        getData()

    }

    private fun getData() {
        val map: MutableMap<String, String> = mutableMapOf()
        map["type"] = "1"
        //获取学历认证信息
        Utils.INSTANCE.http.certDetailed1(Utils.INSTANCE.header, map).compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<EduCertifiyModel>() {
                override fun onNext(baseModel: EduCertifiyModel) {
                    Log.e("TAG", "msg " + baseModel.msg)
                    // Only a msg of exactly success fills the views; any other msg is only logged,
                    // and the user sees nothing.
                    if ("success" == baseModel.msg) {
                        Log.e("TAG", "data=" + baseModel.data)
                        try {
                            bean = baseModel.data
                            if (bean != null) {
                                val school: String? = bean?.school
                                val major: String? = bean?.major
                                val graduateTime: String? = bean?.graduateTime

                                findViewById<TextView?>(R.id.yuanxiao)?.setText(school)
                                findViewById<TextView>(R.id.zhuanye)?.setText(major)
                                // A null education falls back to 0 before MyConfig.getEduStr turns
                                // it into display text.
                                findViewById<TextView>(R.id.cengci)?.setText(MyConfig.getEduStr(bean?.education ?: 0))
                                // Keeps the first ten characters of graduateTime. A value shorter
                                // than ten characters throws here; the catch below absorbs it, and
                                // the diploma number view is left unset.
                                findViewById<TextView>(R.id.shijain)?.setText(if (graduateTime != null) graduateTime.substring(0, 10) else null)
                                findViewById<TextView>(R.id.bianhao)?.setText(bean?.diplomaNum.toString() + "")
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // On failure only a toast appears, and the views keep their layout defaults.
                    Utils.showToast(null, "获取信息失败，请重试")
                }
            })

    }


    override fun initView(): Int {
        return R.layout.activity_certify_result
    }
}
