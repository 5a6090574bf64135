/*
 * Hosts the lawyer-side main screen: three fragment pages in a pager that cannot be swiped,
 * switched by a custom bottom bar, plus startup checks. initData checks login, builds the pages
 * and tab listeners in init, subscribes to the "back_home" bus event, then prompts for
 * notification and permission settings. Code outside the bar changes pages only by simulating bar
 * clicks, in showFragment and the bus callback, so the highlighted icon and the visible page stay
 * in step. The bus subscription lasts until onDestroy unregisters it.
 */
package com.qm.fw.ui.activity.lvshi

import com.alibaba.android.arouter.facade.annotation.Route

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.qm.fw.R
import com.qm.fw.adapter.FragmentAdapter
import com.qm.fw.base.BaseActivity
import com.qm.fw.helper.NotificationPageHelper
import com.qm.fw.service.MQttService
import com.qm.fw.ui.fragment.MessageFragment1
import com.qm.fw.ui.fragment.lvshi.LvShiMineFragment
import com.qm.fw.ui.fragment.lvshi.LvshiIndexFragment
import com.qm.fw.utils.ActivityManagerUtil
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.PermissionUtil
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.qm.fw.views.BotomView.Work_BottomView
import com.qm.fw.views.NoScrollViewPager.NoScrollViewPager
import com.tencent.trtc.TRTCCloud

@Route(path = "/lawyer/activity/LawyerMainActivity")
class LawyerMainActivity : BaseActivity() {
    private var list: MutableList<Fragment>? = null
    private var fragmentAdapter: FragmentAdapter? = null
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
     * the first press only shows the toast.
     */
    private var firstTime: Long = 0
    var mTRTCCloud: TRTCCloud? = null
    private var lvshiId: String? = null

    override fun initView(): Int {
        return R.layout.activity_main
    }


    override fun initData() {
        // Navigating to login does not return early, so the pages are still built below; init then
        // skips the message service because the user is not logged in.
        if (!MMKVTools.isLogin()) {
            ARouter.getInstance().build("/app/activity/LoginActivity").navigation()
        }

        init()
        initRxbuss()
        MMKVTools.saveFirstOpenApp(true)
        // Nothing records a refusal, so the notification settings page opens on every initData
        // call while the check fails.
        if (!NotificationPageHelper.isNotificationEnabled(mContext, "qmfw_notification_type_video")) {
            L.e("没有开启通知，去开启")

            NotificationPageHelper.open(mContext)
        } else {
            //有通知
            L.e("开启通知的")
        }

        try {
            // The dialog shows whenever this flag is not true; only the positive button stores
            // true, and cancel stores false, so the prompt returns on the next initData.
            if (!MMKVTools.getBoolean("set_quanxian")) {
                L.e("没有设置过权限")
                showSettingDialog()
            } else {
                L.e("设置过权限了")
            }
        } catch (e: Exception) {
            T.s("发生异常：$e")
        }

    }

    private fun showSettingDialog() {
        val context: Context = this.context!!
        val message = context.getString(R.string.setting_tips)
        AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton("去设置",
                        DialogInterface.OnClickListener { dialogInterface, i ->

                            dialogInterface.dismiss()

                            // The flag is stored before opening the permission page, so the prompt
                            // stops even if nothing is changed there.
                            MMKVTools.setBoolean("set_quanxian",true)
                            PermissionUtil.gotoPermission(mContext)
                        }).setNegativeButton("取消", DialogInterface.OnClickListener { dialogInterface, i ->
                    MMKVTools.setBoolean("set_quanxian",false)

                    dialogInterface.dismiss()
                }).show()
    }

    private fun requestRxPermissions() {

    }




    override fun onDestroy() {
        RxBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // Example: with firstTime 0, a press at 10000 ms gives 10000 > 2000, so the toast shows
        // and firstTime becomes 10000; a press at 11500 gives 1500 and closes every activity,
        // while a press at 12500 would show the toast again.
        if (secondTime - firstTime > 2000) { //如果两次按键时间间隔大于2秒，则不退出
            Utils.showToast(this, "再按一次退出程序")
            firstTime = secondTime //更新firstTime
        } else { //两次按键小于2秒时，退出应用
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            ActivityManagerUtil.getAppManager().finishAllActivity()
        }
    }




    private fun permissionDialog() {
    }


    /**
     * Taps the bar's type button in code, so its listener updates the icons and moves the pager to
     * page 0, MessageFragment1.
     */
    fun showFragment() {
        findViewById<Work_BottomView>(R.id.user_main_bottom_view)?.type?.performClick()
    }

    private fun initRxbuss() {
        RxBus.getDefault().subscribe(this, "back_home", object : RxBus.Callback<Boolean?>() {
            override fun onEvent(s: Boolean?) {
                // A null payload counts as false, so only an explicit true returns to the home
                // page through the simulated click.
                if (s?:false) {
                    findViewById<Work_BottomView>(R.id.user_main_bottom_view)?.home?.performClick()
                }
            }
        })
    }

    private fun init() {


        /*设置适配器*/
        list = ArrayList()

        // The order sets the page indices the bottom bar uses: 0 MessageFragment1, 1
        // LvshiIndexFragment, 2 LvShiMineFragment.
        list?.add(MessageFragment1())
        list?.add(LvshiIndexFragment())
        list?.add(LvShiMineFragment())


        fragmentAdapter = FragmentAdapter(supportFragmentManager, list)
        findViewById<NoScrollViewPager>(R.id.viewpager1)?.setAdapter(fragmentAdapter)
        findViewById<NoScrollViewPager>(R.id.viewpager1)?.setNoScroll(true)
        // With three pages, a limit of 3 keeps every page alive, so switching pages does not
        // recreate the fragments.
        findViewById<NoScrollViewPager>(R.id.viewpager1)?.setOffscreenPageLimit(3)
        // Starts on LvshiIndexFragment, the same page the home button selects.
        findViewById<NoScrollViewPager>(R.id.viewpager1)?.setCurrentItem(1)


        // Each button sets its own icon to the selected image and the other two to the plain image
        // before changing the page, so only one icon looks selected.
        findViewById<Work_BottomView>(R.id.user_main_bottom_view)?.home?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<Work_BottomView>(R.id.user_main_bottom_view)?.home1?.setImageResource(R.drawable.homepage_icon1)
                findViewById<Work_BottomView>(R.id.user_main_bottom_view)?.type1?.setImageResource(R.drawable.information_icon)
                findViewById<Work_BottomView>(R.id.user_main_bottom_view)?.own1?.setImageResource(R.drawable.my_icon)
                findViewById<NoScrollViewPager>(R.id.viewpager1)?.setCurrentItem(1)
            }
        })
        findViewById<Work_BottomView>(R.id.user_main_bottom_view)?.type?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<Work_BottomView>(R.id.user_main_bottom_view)?.home1?.setImageResource(R.drawable.homepage_icon)
                findViewById<Work_BottomView>(R.id.user_main_bottom_view)?.type1?.setImageResource(R.drawable.information_icon1)
                findViewById<Work_BottomView>(R.id.user_main_bottom_view)?.own1?.setImageResource(R.drawable.my_icon)
                findViewById<NoScrollViewPager>(R.id.viewpager1)?.setCurrentItem(0)
            }
        })
        /*我的*/
        findViewById<Work_BottomView>(R.id.user_main_bottom_view)?.own?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<Work_BottomView>(R.id.user_main_bottom_view)?.home1?.setImageResource(R.drawable.homepage_icon)
                findViewById<Work_BottomView>(R.id.user_main_bottom_view)?.type1?.setImageResource(R.drawable.information_icon)
                findViewById<Work_BottomView>(R.id.user_main_bottom_view)?.own1?.setImageResource(R.drawable.my_icon1)
                findViewById<NoScrollViewPager>(R.id.viewpager1)?.setCurrentItem(2)
            }
        })

        // The service starts only if the user is logged in when init runs; a later login does not
        // start it from here.
        if (MMKVTools.isLogin()) {
            L.e("登录状态，拉消息")
            startService(Intent(this, MQttService::class.java))
        } else {
            L.e("未登录不拉消息")
        }
    }

    companion object {
        private const val TAG = "MainActivity_LvShi"
        private val dialog: Dialog? = null
    }


}
