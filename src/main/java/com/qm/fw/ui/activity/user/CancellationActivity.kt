/*
 * Lets the user delete their account. Tapping the button opens a confirmation dialog. Confirming
 * sends a removeUser request with the session header. Only a reply whose msg is "success" clears
 * the locally stored user through MyApp.removeUser and closes the screen. The title bar colour
 * depends on whether the current account is a lawyer.
 */
package com.qm.fw.ui.activity.user

import android.app.Dialog
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.BaseModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.Utils

class CancellationActivity : BaseActivity() {
    private var mDialog: Dialog? = null
    override fun initData() {
        findViewById<TextView>(R.id.title_tv)?.text = "注销"
        Utils.statusBarBg(mActivity, findViewById(R.id.main_status_bar))
        // The title bar uses one colour for lawyers and another for all other accounts. Nothing
        // else on the screen changes between the two.
        if (MyApp.isLawyer()) {
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.titleColor))
        } else {
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_0e1531))
        }
        setOnclick()
    }

    override fun initView(): Int {
        return R.layout.activity_cancellation
    }

    fun setOnclick() {
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_cancellation)
                ?.setOnClickListener { showRemoveUserDialog() }
    }

    //注销账号
    private fun loginout() {
        // The loading dialog is shown before the request starts. It is hidden in both onNext and
        // onError, so it closes whichever way the request ends.
        showLoadingDialog()
        Utils.INSTANCE.getHttp().removeUser(Utils.INSTANCE.getHeader())
                .compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<BaseModel<*>>() {
                    override fun onNext(baseModel: BaseModel<*>) {
                        hidenLoadingDialog()
                        // Any other msg hides the loading dialog and does nothing else. No toast
                        // is shown and the screen stays open.
                        if ("success" == baseModel.msg) {
                            showToast("注销账号成功")
                            // Local user data is removed only after the server has reported
                            // success. Because of this, a failed request leaves the user signed
                            // in.
                            MyApp.removeUser()
                            finish()
                        }
                    }

                    override fun onError(e: Throwable) {
                        hidenLoadingDialog()
                        e.printStackTrace()
                        // Network or parsing failures end up here and show a retry toast. No local
                        // state is changed.
                        Utils.showToast(null, "当前网络波动较大，请重试！")
                    }
                })
    }

    //注销账号
    fun showRemoveUserDialog() {
        // The dialog is built on the first tap and reused on later taps. The button handlers refer
        // to this same stored instance when they dismiss it.
        if (mDialog == null) {
            mDialog = AlertDialog.Builder(mContext)
                    .setTitle("温馨提示")
                    .setMessage("确定注销?")
                    .setPositiveButton("确定") { di, i ->
                        mDialog?.dismiss()
                        // The dialog is dismissed first, then the request starts. The loading
                        // dialog takes its place while the request runs.
                        loginout()
                    }
                    .setNegativeButton("我再想想") { di, i -> mDialog?.dismiss() }
                    .create()
        }
        mDialog?.show()
    }
}
