/*
 * Shows one of two card variants, chosen by the "pufaka_type" extra, and lets the user share,
 * reach online support, or open a purchase dialog. Sharing runs as a chain: the title-bar icon
 * opens a share popup, and its friends item requests storage permissions. Once they are granted,
 * share data is fetched and a chooser offers WeChat chat or Moments. If a permission is
 * permanently denied, the user can open the settings page, and returning from it retries the
 * request. A bus event for a finished payment opens a success screen with request code 111, and a
 * result of 222 from it closes this screen.
 */
package com.qm.fw.ui.activity.user

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.ShareModel
import com.qm.fw.runtime.RuntimeRationale
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.activity.WebViewActivity
import com.qm.fw.ui.fragment.KtpfkDialogFragment
import com.qm.fw.utils.Config
import com.qm.fw.utils.L
import com.qm.fw.utils.ShareUtils
import com.qm.fw.utils.T
import com.qm.fw.utils.TimeUtil
import com.qm.fw.utils.Utils
import com.qm.fw.views.PopupWindow.ShareNewPopWinow
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

import kotlinx.android.synthetic.main.activity_pu_fa_ka.*

class PuFaKaActivity : BaseActivity() {
    override fun initView(): Int {
        return R.layout.activity_pu_fa_ka
    }

    // Built on the first tap of the share icon and reused on later taps, so its click listener is
    // attached only once.
    var popWinow : ShareNewPopWinow? = null

    // A value of 1 selects the first title and image, and any other value selects the second. It
    // stays 1 when no extra is given.
    var type = 1

    override fun initData() {
        Utils.statusBarBg(mActivity, title_layout)
        intent?.extras.apply {
            // When extras is null, the safe call yields null and the elvis keeps the current value
            // of 1. When extras exist but lack the key, getInt returns the default of 1.
            type = this?.getInt("pufaka_type", 1) ?: type
        }
        title_tv?.text = if (type == 1) "普法体验卡" else "普法卡年卡"
        quanyi_iv?.setImageResource(if (type == 1) R.mipmap.ic_zhuanshu_quanyi_tiyanka else R.mipmap.ic_zhuanshu_quanyi_nianka)
        initEvent()
        setOnclickListener()
    }

    fun setOnclickListener(){
        back_tv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        //分享
        right_iv?.visibility = View.VISIBLE
        right_iv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The listener below handles clicks on the popup's items by view id.
                if (popWinow == null) {
                    popWinow = ShareNewPopWinow(mContext, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            when (v?.id) {
                                R.id.share_friends -> {//分享给好友
                                    // When LoginFirst() returns true, the share flow stops here
                                    // and no permission is requested.
                                    if (Utils.INSTANCE.LoginFirst()) return
                                    requestRxPermissions()
                                }

                                R.id.share_kefu -> {//客服
                                    val intent = Intent(getContext(), WebViewActivity::class.java)
                                    val bundle = Bundle()
                                    bundle.putString("geturl", Config.KEFU_URL)
                                    bundle.putString("title", "在线客服")
                                    intent.putExtra("url", bundle)
                                    startActivity(intent)

                                    popWinow?.showPopupWindow(right_iv)
                                }
                            }
                        }
                    })
                }
                // Runs on every tap, both right after the popup is first built and on later taps.
                popWinow?.showPopupWindow(right_iv)
            }

        })

        kaitong_iv?.setOnClickListener {
            // The purchase dialog opens only when TimeUtil.isFirstCheck() returns true, and it
            // receives the current type.
            if (!TimeUtil.isFirstCheck()) return@setOnClickListener
            //弹窗
            KtpfkDialogFragment(type).show(supportFragmentManager, "recharge_dialog")
        }
    }

    //请求分享数据
    private fun getShare() {
        // The response is handled by the observer below: data leads to the share chooser, and a
        // missing body or an error leads to a toast.
        Utils.INSTANCE.http.share(Utils.INSTANCE.header)
                .compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<ShareModel>() {
                    override fun onNext(response: ShareModel) {
                        L.e("收到返回结果：" + response.msg)
                        val data = response.data
                        if (data != null) {
                            // The popup is shown again before the chooser dialog opens.
                            popWinow?.showPopupWindow(right_iv)
                            share_dialog(data)
                        } else {
                            // The "" prefix makes a null msg appear as the text "null" rather than
                            // failing.
                            T.s("" + response.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Every failure, whatever its cause, shows the same generic network-error
                        // toast.
                        Utils.showToast(null, "网络错误!")
                    }
                })
    }

    // Index 0 shares a mini-program card carrying the invite code to WeChat chat. Index 1 shares a
    // web page to Moments, whose address joins the url and the code: url U and code C give
    // U/#/?inviteCode=C.
    fun share_dialog(bean: ShareModel.DataBean) {
        var inviteCode = bean.inviteCode
        var content = bean.content
        var title = bean.title
        var link = bean.url

        val builder = AlertDialog.Builder(mContext)
        val ss = arrayOf<CharSequence>("微信", "朋友圈")
        builder.setItems(ss) { dialog, i ->
            if (i == 0) {
                ShareUtils.shareXiaoChengXu(mActivity, "", R.mipmap.icon, title, inviteCode, SHARE_MEDIA.WEIXIN)
            } else {
                ShareUtils.shareWeb(mActivity, link + "/#/?inviteCode=" + inviteCode, title, content, "", R.mipmap.icon, SHARE_MEDIA.WEIXIN_CIRCLE)
                L.e("response-share: " + link)
            }
        }
        builder.show()
    }

    internal fun requestRxPermissions() {
        // Reached only from the friends share item. getShare runs only after both permissions are
        // granted.
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun requestPermission(vararg permissions: String) {
        AndPermission.with(this)
                .runtime()
                .permission(*permissions)
                .rationale(RuntimeRationale())
                .onGranted(object : Action<List<String>> {
                    override fun onAction(permissions: List<String>) {
                        L.e("得到权限了")
                        getShare()
                    }
                })
                .onDenied(object : Action<List<String>> {
                    override fun onAction(permissions: List<String>) {
                        L.e("未得到权限")
                        showToast(getString(R.string.failure))
                        // The settings dialog is offered only when a denied permission was denied
                        // permanently. Otherwise a plain denial shows just the failure toast.
                        if (AndPermission.hasAlwaysDeniedPermission(mActivity, permissions)) {
                            L.e("拒绝权限或点了不再提示")
                            showSettingDialog(mContext, permissions)
                        }
                    }
                })
                .start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After returning from the settings page, the whole request runs again. It either proceeds
        // to getShare or goes through the denial path again.
        if (requestCode == REQUEST_CODE_SETTING) {
            requestRxPermissions()
        }

        // 111 matches the request code used for the payment-success navigation in initEvent, so a
        // 222 result from that screen closes this one.
        if(requestCode == 111 && resultCode == 222){
            finish()
        }
    }

    fun showSettingDialog(context: Context, permissions: List<String>) {
        // Permission names are turned into readable labels and joined one per line into the dialog
        // message.
        val permissionNames = Permission.transformText(context, permissions)
        val message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames))
        android.app.AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, DialogInterface.OnClickListener { dialog, which -> setPermission() })
                .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, which -> }).show()
    }

    /**
     * Opens the app's permission settings page.
     */
    private fun setPermission() {
        // Starting with REQUEST_CODE_SETTING lets onActivityResult recognise the return from the
        // settings page.
        AndPermission.with(this)
                .runtime()
                .setting()
                .start(REQUEST_CODE_SETTING)
    }

    // Shared by setPermission and onActivityResult. It must stay distinct from 111, the
    // payment-success request code.
    private val REQUEST_CODE_SETTING = 1

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the subscription made in initEvent, so the bus stops delivering events to
        // this destroyed activity.
        RxBus.getDefault().unregister(this)
    }

    private fun initEvent(){
        // Every "pay_pfk_success" event opens the payment-success screen for a result, which
        // onActivityResult then checks.
        RxBus.getDefault().subscribe(this,"pay_pfk_success",object : RxBus.Callback<String>(){
            override fun onEvent(t: String) {
                ARouter.getInstance().build("/app/activity/PaySuccessActivity").navigation(mActivity,111)
            }
        })
    }
}
