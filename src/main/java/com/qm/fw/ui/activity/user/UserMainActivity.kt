/*
 * Builds the user home screen: a pager of five fragments switched only from a custom bottom bar,
 * where taps on the second and fourth tabs pass a login check first. initData runs the setup in
 * order: a storage permission request, the message service start for logged-in users, pager
 * wiring, an optional jump to a certification route, and a delayed red-packet dialog. That dialog
 * is kept in a companion-level field shared across instances and cleared when closed. Its "do not
 * show again" checkbox writes the same MMKV flag that initData reads. Pressing back twice within
 * two seconds finishes every activity tracked by ActivityManagerUtil.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.qm.fw.R
import com.qm.fw.adapter.FragmentAdapter
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.AuthStateModel
import com.qm.fw.runtime.RuntimeRationale
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.service.MQttService
import com.qm.fw.ui.activity.HongBaoActivity
import com.qm.fw.ui.fragment.InstructDialogFragment
import com.qm.fw.ui.fragment.MessageFragment1
import com.qm.fw.ui.fragment.user.UserIndexFragment
import com.qm.fw.ui.fragment.user.UserMineFragment
import com.qm.fw.ui.fragment.user.UserVideoFragment
import com.qm.fw.ui.fragment.user.UsetAttentionFragment
import com.qm.fw.utils.ActivityManagerUtil
import com.qm.fw.utils.Config
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.Utils
import com.qm.fw.views.BotomView.Work_BottomView1
import com.qm.fw.views.NoScrollViewPager.NoScrollViewPager
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import kotlinx.android.synthetic.main.activity_user_home.*

/**
 * 应用主页面，主要管理5个fragment。
 */
@Route(path = "/user/activity/UserMainActivity")
class UserMainActivity : BaseActivity() {
    // Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
    // the first press always shows the toast, since the current time minus 0 exceeds 2000.
    private var firstTime: Long = 0
    private var fragmentAdapter: FragmentAdapter? = null
    private var list: MutableList<Fragment>? = null
    // The pager gets its adapter before the bottom bar listener is set, so setCurrentItem always
    // has pages to switch to.
    override fun initData() {
        //申请权限
        requestRxPermissions()
        if (!MMKVTools.isLogin()) {
            L.e("进入登录页面，检测到未登录，先不管")
        } else {
            L.e("登录状态，拉消息")
            // Started only when MMKVTools reports a login; a logged-out user gets no service from
            // here.
            startService(Intent(this@UserMainActivity, MQttService::class.java))
        }
        // The order of adds fixes tab positions 0 to 4, which the bottom bar indexes directly.
        // Positions 1 and 3 are therefore UsetAttentionFragment and MessageFragment1.
        list = ArrayList<Fragment>()
        list?.add(UserIndexFragment())
        list?.add(UsetAttentionFragment())
        list?.add(UserVideoFragment())
        list?.add(MessageFragment1())
        list?.add(UserMineFragment())
        fragmentAdapter = FragmentAdapter(supportFragmentManager, list)
        viewpager1?.setAdapter(fragmentAdapter)
        // Swiping is disabled, so page changes happen only through the bottom bar and its login
        // gate.
        viewpager1?.setNoScroll(true);
        // A limit of 5 with five pages keeps every fragment alive once created, rather than
        // destroying it when it is off screen.
        viewpager1?.setOffscreenPageLimit(5)
        user_bottom_view?.setClickBottom(object : Work_BottomView1.clickBottom {
            override fun click(position: Int) { //点击关注和消息时，需要先判断是否登录
                // Positions 1 and 3 need a login; when Utils.INSTANCE.LoginFirst() returns true the tap is
                // dropped and the pager stays on the current page.
                if (position == 1 || position == 3) {
                    if (Utils.INSTANCE.LoginFirst()) { //如果没登录，就拦截了
                        return
                    }
                }
                viewpager1?.setCurrentItem(position)
            }
        })
        // When launched with Config.IS_CHECK true, this opens the certification route on top with
        // the same flag set.
        if (intent.getBooleanExtra(Config.IS_CHECK, false)) {
            ARouter.getInstance()
                .build("/lawyer/activity/UserCertifyActivity")
                .withBoolean(Config.IS_CHECK, true).navigation()
        }
        // The flag is set to true only by ticking the checkbox in the red-packet dialog. An unset
        // flag reads false here, so the dialog is attempted.
        if (!MMKVTools.getBoolean("tanchu_hongbao")) { //没有设置不再弹窗，需要登录
            L.e("false，弹红包")
            // The 500 ms delay is posted on the bottom view. Login is checked again inside the
            // runnable, at show time rather than at setup.
            user_bottom_view?.postDelayed({
                if (MMKVTools.isLogin()) { //如果登录了，就要弹
                    agreeDialog("")
                } else {
                    L.e("未登录，不弹")
                }
            }, 500)
        } else {
            L.e("true，不弹红包")
        }
    }

    /**
     * 判断指定的服务是否在运行
     *
     * @param className 服务类名
     * @return 是否运行状态
     */
    private fun isServiceRunning(className: String): Boolean {
        // Scans up to Int.MAX_VALUE running services and compares each component's class name to
        // className exactly. It returns false on a null or empty list and true on the first match.
        var isRunning = false
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val serviceList = activityManager.getRunningServices(Int.MAX_VALUE)
        if (null == serviceList || serviceList.size == 0) return false
        for (serviceInfo in serviceList) {
            val serviceName = serviceInfo.service
            if (className == serviceName.className) {
                isRunning = true
                break
            }
        }
        return isRunning
    }

    // Shows the spjs_dialog layout in a new Dialog. Both the cancel and confirm views only dismiss
    // it, and a touch outside also closes it.
    private fun agreeDialog() {
        val dialogParent = Dialog(this, R.style.NormalDialogStyle)
        val dialog = View.inflate(this, R.layout.spjs_dialog, null)
        val tvTitle = dialog.findViewById<View>(R.id.cancel) as TextView
        val tvAgree = dialog.findViewById<View>(R.id.confirm) as TextView
        tvTitle.requestFocusFromTouch()
        tvAgree.requestFocusFromTouch()
        tvAgree.requestFocus()
        dialogParent.setContentView(dialog)
        //设置点击是否消失
        dialogParent.setCanceledOnTouchOutside(true)
        tvTitle.setOnClickListener {
            dialogParent.dismiss()
        }
        tvAgree.setOnClickListener {
            dialogParent.dismiss()
        }
        dialogParent.show()
    }

    /**
     * 请求认证状态，未认证时弹出说明
     */
    private fun authData() {
        // Fetches the certification state using the shared header. On a "success" message, the
        // instruction dialog is shown unless identity equals 已认证. Any stream error shows a network
        // toast instead.
        Utils.INSTANCE.http.certification(Utils.INSTANCE.header)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<AuthStateModel>() {
                override fun onNext(baseModel: AuthStateModel) {
                    Log.e("TAG", "response25142: " + baseModel.msg)
                    if ("success" == baseModel.msg) {
                        val dataBean = baseModel.data
                        if (auth(dataBean.identity) && auth(dataBean.identity) && auth(dataBean.identity) && auth(dataBean.identity)) {
                            return
                        }
                        InstructDialogFragment(baseModel.data).show(supportFragmentManager, "instructions_dialog")
                    }
                }

                override fun onError(e: Throwable) {
                    Log.e("TAG", "onErrordgd: " + e.message)
                    Utils.showToast(null, "网络错误!")
                }

            })
    }

    // This is an exact string match, so any other value, including an empty one, counts as not
    // certified.
    private fun auth(auth: String): Boolean {
        return "已认证" == auth
    }

    override fun initView(): Int {
        return R.layout.activity_user_home
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters this activity from the default RxBus after the superclass teardown has run.
        RxBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // A press more than 2000 ms after the last toast shows the toast again and restarts the
        // window. For example, presses at 10000 and 11500 ms differ by 1500, so the second press
        // exits. A gap of exactly 2000 also exits.
        if (secondTime - firstTime > 2000) {
            Utils.showToast(this, "再按一次退出程序")
            firstTime = secondTime
        } else {
            this.overridePendingTransition(
                android.R.anim.fade_in, android.R.anim.fade_out
            )
            ActivityManagerUtil.getAppManager().finishAllActivity()
        }
    }

    companion object {
        /**
         * Request code passed to the AndPermission settings page in setPermission.
         */
        private const val REQUEST_CODE_SETTING = 0x01
        /**
         * Lives in the companion, so it outlives a single activity instance. agreeDialog(room)
         * replaces it when it is null or its ownerActivity is not the current instance.
         */
        var dialog: Dialog? = null  //定义dialog
    }

    /**
     * 红包弹窗
     *
     * @param room
     */
    private fun agreeDialog(room: String) {
        // Builds the red-packet dialog from dialog_hongbao, reusing the shared Dialog when its
        // owner check passes.
        Log.e("AAAA", "弹出红包页面: 进来了")
        if (dialog == null || dialog!!.ownerActivity !== this) {
            dialog = Dialog(this, R.style.NormalDialogStyle)
        }
        val view = View.inflate(this, R.layout.dialog_hongbao, null)
        val hongbaoIv = view.findViewById<ImageView>(R.id.hongbao_iv)
        val colseIv = view.findViewById<ImageView>(R.id.close_iv)
        val checkbox1 = view.findViewById<CheckBox>(R.id.checkbox_1)
        // Each toggle writes the flag immediately, so unticking before closing lets the dialog
        // appear again on a later initData.
        checkbox1.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked == true) {
                L.e("点击了不再弹出")
                MMKVTools.setBoolean("tanchu_hongbao", true)
            } else {
                L.e("点击了要弹出")
                MMKVTools.setBoolean("tanchu_hongbao", false)
            }
        }
        dialog!!.setContentView(view)
        //设置点击是否消失
        dialog!!.setCanceledOnTouchOutside(true)
        // Closing sets the shared field to null, so the next call builds a fresh Dialog.
        colseIv.setOnClickListener {
            if (dialog!= null) {
                dialog!!.dismiss()
                dialog = null
            }
        }
        hongbaoIv.setOnClickListener {
            // Opens HongBaoActivity first, then dismisses the dialog and clears the shared field,
            // just as the close button does.
            startActivity(Intent(this,HongBaoActivity::class.java))
            if (dialog!= null) {
                dialog!!.dismiss()
                dialog = null
            }
        }
        // Showing on a finishing or destroyed activity is skipped. Any other exception thrown by
        // show is caught and logged.
        if (!(this@UserMainActivity).isDestroyed && !this@UserMainActivity.isFinishing && dialog!= null) {
            try {
                dialog!!.show()
            } catch (e: Exception) {
                L.e("报错了：$e")
            }
        }
    }
    // Requests both external storage write and read at runtime through requestPermission.
    private fun requestRxPermissions() {
        requestPermission(
            Permission.WRITE_EXTERNAL_STORAGE,
            Permission.READ_EXTERNAL_STORAGE
        )
    }
    // A grant is only logged. A denial shows the failure toast, and if any permission was denied
    // with "don't ask again", the settings explanation dialog follows.
    private fun requestPermission(vararg permissions: String) {
        AndPermission.with(this)
            .runtime()
            .permission(*permissions)
            .rationale(RuntimeRationale())
            .onGranted(Action<List<String>> { //得到权限回调
                L.e("得到权限了")
            })
            .onDenied(Action<List<String>> { permissions ->
                L.e("未得到权限")
                showToast(getString(R.string.failure)) //权限拒绝
                if (AndPermission.hasAlwaysDeniedPermission(mActivity, permissions)) { //是否有不再提示并拒绝的权限
                    L.e("拒绝权限或点了不再提示")
                    showSettingDialog(mContext, permissions)       //显示辅助设置页面
                }
            })
            .start()
    }

    // Shows a non-cancelable dialog listing the readable names of the denied permissions, one per
    // line. The positive button opens the permission settings page, and the negative button only
    // closes the dialog.
    fun showSettingDialog(context: Context, permissions: List<String>) {
        val permissionNames: List<String?> =
            Permission.transformText(context, permissions) //翻译权限
        val message: String = context.getString(
            R.string.message_permission_always_failed,
            TextUtils.join("\n", permissionNames)
        )
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(R.string.title_dialog)
            .setMessage(message)
            .setPositiveButton(
                R.string.setting
            ) { dialog1, which -> setPermission() }
            .setNegativeButton(
                R.string.cancel
            ) { dialog1, which ->
            }
            .show()
    }

    // Opens the app permission settings through AndPermission, tagged with REQUEST_CODE_SETTING.
    private fun setPermission() {
        AndPermission.with(this)
            .runtime()
            .setting()
            .start(REQUEST_CODE_SETTING)
    }
}
