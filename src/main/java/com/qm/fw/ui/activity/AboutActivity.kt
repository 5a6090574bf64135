/*
 * Shows the about screen: the version label, links to two agreement screens and a manual update
 * check. Tapping the update entry sends the user id, token, installed version and OS type to the
 * version endpoint. When the reply's msg is "success", the installed version is compared with the
 * server's as plain text, and the screen either marks itself up to date or opens an update dialog.
 * Confirming in that dialog routes to the APK update screen with the server data. The dialog
 * object is cached, but its content view is rebuilt on every call.
 */
package com.qm.fw.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.bean.ApkUpdateBean
import com.qm.fw.bean.ApkUpdateData
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.ActivityManagerUtil
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils

@Route(path = "/app/activity/AboutActivity")
class AboutActivity : BaseActivity() {

    private var mDialog: Dialog? = null
    /**
     * Created on the first showUpdateDialog call and reused afterwards; its content view is
     * replaced on each call.
     */
    private var udateDialog: Dialog? = null
    /**
     * Set from the latest successful check; it becomes empty when the server sends no address.
     */
    private var downloadUrl: String = ""

    /**
     * Styles the title bar, colours the header by client side, sets the title text, hides the
     * right icon, wires the click handlers and fills in the version label.
     */
    override fun initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.fl_title))
        // The header uses titleColor when MyApp.isLawyer() is true and c_0e1531 otherwise.
        if (MyApp.isLawyer()) { //律师端
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.titleColor
                )
            )
        } else {
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.c_0e1531
                )
            )
        }
        findViewById<TextView>(R.id.title_tv)?.text = "关于全民法务"
        findViewById<ImageView>(R.id.right_iv)?.visibility = View.GONE
        setOnclick()
        // If Utils.getAppVersion returns "1.2.3", the label shows the version prefix text followed
        // by 1.2.3.
        findViewById<TextView>(R.id.tv_banben)?.text = "版本" + Utils.getAppVersion(this)
    }

    override fun initView(): Int {
        return R.layout.activity_about
    }

    /**
     * Each view lookup is null-safe, so a view missing from the layout simply leaves that action
     * unwired.
     */
    private fun setOnclick() {
        val back = findViewById<TextView>(R.id.back_tv)
        back?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        val yhxy = findViewById<TextView>(R.id.yhxy_tv)
        yhxy?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@AboutActivity.mContext, XieYiActivity::class.java))
            }
        })

        val xiyszc = findViewById<TextView>(R.id.yszc_tv)
        xiyszc?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@AboutActivity.mContext, XieYiActivity3::class.java))
            }
        })

        val checkUpdate = findViewById<TextView>(R.id.check_update_tv)
        checkUpdate?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkUpdate()
            }
        })
    }

    /**
     * 检测更新
     */
    private fun checkUpdate() {
        // The loading dialog goes up before the request, and both onError and onNext take it down
        // before doing anything else.
        showLoadingDialog()
        val versionName = Utils.getAppVersion(mActivity)
        val map: HashMap<String, String> = HashMap()
        map.put("uid", MMKVTools.getUID().toString() + "")
        map.put("token", MMKVTools.getToken().toString() + "")
        map.put("version", versionName.toString() + "")
        map.put("os_type", "android")
        L.e("请求新版本接口参数：$map")
        Utils.INSTANCE.getHttp()
            .getVersion(map)
            .compose(CommonSchedulers.tomain())//线程调度
            .subscribe(object : BaseObserver<ApkUpdateBean>() {
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    hidenLoadingDialog()
                    // Any transport or parsing failure ends in the same generic network-error
                    // toast.
                    Utils.showToast(null, "网络错误！")
                }

                override fun onNext(t: ApkUpdateBean) {
                    hidenLoadingDialog()
                    // Only a msg equal to "success" counts as a result; any other msg is shown to
                    // the user as a toast.
                    if ("success" == t.msg) {
                        L.e("" + t.data)
                        try {
                            val version = t.data.version
                            downloadUrl = t.data.downloadUrl ?: ""
                            L.e("版本本对比：当前：$versionName")
                            L.e("版本本对比：服务器：$version")
                            // This is string equality with null treated as empty, so "1.2.10"
                            // against "1.2.9" opens the dialog. Any mismatch opens it, even when
                            // the server version is older than the installed one.
                            if ((versionName ?: "") == (version ?: "")) {
                                T.s("当前已是最新版本!")
                                // The check entry's own text changes, so the result stays visible
                                // after the toast is gone.
                                findViewById<TextView>(R.id.check_update_tv)?.text = "已是最新版本"
                            } else {
                                showUpdateDialog(t.data)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            L.e("版本号转换异常")
                        }
                    } else {
                        T.s(t.msg)
                    }
                }

            })
    }

    /**
     * 显示更新弹窗
     */
    private fun showUpdateDialog(bean: ApkUpdateData?) {
        //*****************版本更新弹框**********************
        if (udateDialog == null) {
            // The dialog is built on the activity that ActivityManagerUtil reports as current,
            // using NormalDialogStyle.
            udateDialog = Dialog(
                ActivityManagerUtil.getAppManager().currentActivity()!!,
                R.style.NormalDialogStyle
            )
        }
        // A fresh view is inflated on each call, so the click listeners capture this call's bean
        // and not an earlier one.
        val dialogView: View =
            View.inflate(this@AboutActivity.mContext, R.layout.dialog_update_apk, null)
        val cancel: TextView = dialogView.findViewById(R.id.cancel)
        val confirm: TextView = dialogView.findViewById(R.id.confirm)
        // A true refresh flag means a forced update, so the cancel button is hidden.
        if (bean?.refresh!!) {
            cancel.visibility = View.GONE
        }
        // Confirm requests focus last, so it ends up holding focus.
        cancel.requestFocusFromTouch()
        confirm.requestFocusFromTouch()
        confirm.requestFocus()
        udateDialog?.setContentView(dialogView)
        // When refresh is true, neither an outside tap nor the back key closes the dialog.
        udateDialog?.setCanceledOnTouchOutside(!(bean?.refresh!!))
        udateDialog?.setCancelable(!(bean?.refresh!!))
        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                udateDialog?.dismiss()
            }
        })
        confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Confirm navigates away but does not dismiss the dialog itself.
                jumpApkUpdateActivity(bean)
            }
        })
        udateDialog?.show()
        //*****************版本更新弹框**********************
    }

    /**
     * 跳转下载更新页
     */
    private fun jumpApkUpdateActivity(bean: ApkUpdateData?) {
        // Routes by path to the update screen, passes the bean as a serializable under
        // "parameter_bean" and fades between the screens.
        ARouter.getInstance()
            .build("/app/activity/ApkUpDateActivity")
            .withSerializable("parameter_bean", bean)
            .withTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            .navigation(this@AboutActivity)
    }
}
