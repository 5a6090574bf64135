/*
 * Shows a payment-success screen whose share actions first ask for external storage read and write
 * permissions, then fetch share data from the server and offer two share targets. Both go_share
 * and right_iv enter the same chain: requestRxPermissions, then requestPermission, then getShare
 * on grant, then share_dialog when the response carries data. A refusal shows a toast instead, and
 * when a permission was denied for good it also shows a dialog that leads to the app's settings
 * page. back_home returns result code 222 to the caller before finishing, while back_tv finishes
 * without setting a result.
 */
package com.qm.fw.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.ShareModel
import com.qm.fw.runtime.RuntimeRationale
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.L
import com.qm.fw.utils.ShareUtils
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

@Route(path = "/app/activity/PaySuccessActivity")
class PaySuccessActivity : BaseActivity() {
    override fun initView(): Int {
        return R.layout.activity_pay_success
    }

    /**
     * Each lookup is null-safe, so a view missing from the layout simply gets no listener or text.
     */
    override fun initData() {//完成 开始分享
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.title_tv)?.text = "支付成功"
        findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_1e243a))
        findViewById<TextView>(R.id.go_share)?.setOnClickListener { requestRxPermissions()//分享
        }
        findViewById<ImageView>(R.id.right_iv)?.setOnClickListener { requestRxPermissions() }
        findViewById<TextView>(R.id.back_home)?.setOnClickListener { setResult(222); finish() }
    }

    private fun getShare() {
        // Passes the request header to the share call. A response without data shows its message
        // as a toast instead of the dialog, and any stream error shows a generic network toast.
        Utils.INSTANCE.http.share(Utils.INSTANCE.getHeader()).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<ShareModel>(){
            override fun onNext(response: ShareModel) {
                L.e("收到返回结果：${response.msg}")
                var data = response.data
                if (data!=null){
                    share_dialog(data)//dialog分享
                }else{
                    T.s(""+response.msg)
                }
            }
            override fun onError(e: Throwable) {
                Utils.showToast(null, "网络错误!")
            }
        })
    }

    /**
     * Item index 0 shares to WEIXIN through shareXiaoChengXu with the title and invite code. Any
     * other index shares a web page to WEIXIN_CIRCLE whose link appends the invite code to the
     * url, so url X and code 123 give X/#/?inviteCode=123.
     */
    fun share_dialog(bean: ShareModel.DataBean){//分享到微信或朋友圈
        L.e("打印一下分享参数：$bean")
        val invitecode = bean.inviteCode
        val content = bean.content
        val title = bean.title
        val url = bean.url
        val builder = AlertDialog.Builder(mContext)
        builder.setItems(arrayOf("微信", "朋友圈"), DialogInterface.OnClickListener { di, i ->
            if (i == 0) {
                L.e("分享到微信的title=" + title)
                ShareUtils.shareXiaoChengXu(this@PaySuccessActivity.mActivity, "", R.mipmap.icon,title, invitecode, SHARE_MEDIA.WEIXIN)
            }else{
                ShareUtils.shareWeb(this@PaySuccessActivity.mActivity, url+"/#/?inviteCode="+invitecode, title, content, "", R.mipmap.icon, SHARE_MEDIA.WEIXIN_CIRCLE)
            }
        })
        builder.show()
    }

    private fun requestRxPermissions() {
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * onGranted runs getShare, so the share request is made only after the storage permissions are
     * granted. RuntimeRationale is handed to AndPermission for the case where a rationale must be
     * shown first.
     */
    private fun requestPermission(vararg permissions: String) {
        AndPermission.with(this)
                .runtime()
                .permission(*permissions)//授权
                .rationale(RuntimeRationale())
                .onGranted { permissions ->
                    L.e("得到权限了")
                 getShare()//获取分享
                }
                .onDenied { permissions ->
                    L.e("未得到权限")
                    showToast(getString(R.string.failure))
                    // Only permissions denied with "don't ask again" lead to the settings dialog,
                    // because the system no longer shows its own prompt for them.
                    if (AndPermission.hasAlwaysDeniedPermission(this.mActivity, permissions)) {
                        L.e("拒绝权限或点了不再提示")
                        showSettingDialog(mContext,permissions)
                    }
                }
                .start()
    }

    //进入设置页面开启权限
    fun showSettingDialog(context: Context, permissions: List<String>) {
        // Turns the permission strings into readable names and joins them one per line into the
        // message. The dialog is not cancelable, so it closes only through one of its two buttons.
        val permissionNames = Permission.transformText(context, permissions)
        val message = context.getString(R.string.message_permission_always_failed,  TextUtils.join("\n", permissionNames))
        android.app.AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting) {  dialog, which -> setPermission()  }//进入设置页面开启权限
                .setNegativeButton(R.string.cancel) {  dialog, which -> }
                .show()
    }

    /**
     * Opens the app's permission settings page through AndPermission with request code 1.
     */
    private fun setPermission() {
        AndPermission.with(this)
                .runtime()
                .setting()
                .start(1)
    }
}
