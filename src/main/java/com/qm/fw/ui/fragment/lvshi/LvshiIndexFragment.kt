/*
 * Drives a lawyer's home dashboard. initData fills a grid with nine zeroed placeholder tiles,
 * wires the clicks, then starts three requests: statistics, banners, and an update check for a
 * logged-in user who has not dismissed updates for this app version. The statistics request sends
 * the shared period field. Its result goes through dealData, which rebuilds the nine tiles in the
 * same order and swaps them into dataBoardAdapter. Period tabs and pull-to-refresh change period
 * or isShowTolse and then call getData again. Banner entries live in banners, which both the
 * banner adapter and the click handler read by position.
 */
package com.qm.fw.ui.fragment.lvshi

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.qm.fw.R
import com.qm.fw.adapter.DataBoardAdapter
import com.qm.fw.adapter.ImageAdapter
import com.qm.fw.base.BaseFragment
import com.qm.fw.bean.ApkUpdateBean
import com.qm.fw.bean.ApkUpdateData
import com.qm.fw.model.BannerModel
import com.qm.fw.model.HomeData
import com.qm.fw.model.OneDayModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.activity.CityActivity
import com.qm.fw.ui.activity.WebViewActivity
import com.qm.fw.ui.activity.lvshi.LawyerMainActivity
import com.qm.fw.ui.fragment.WenDialogFragment
import com.qm.fw.utils.ActivityManagerUtil
import com.qm.fw.utils.CacheBean
import com.qm.fw.utils.DateUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.qm.fw.views.Widget.MyGridView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

import java.util.ArrayList

import me.zhanghai.android.materialratingbar.MaterialRatingBar

class LvshiIndexFragment : BaseFragment() {
    private var dataBoardAdapter: DataBoardAdapter? = null
    private var mDialog: Dialog? = null
    /**
     * Starts false, so a failure on the first load is silent. Pull-to-refresh and the today,
     * yestoday and seven_day tabs set it to true, and nothing sets it back, so every later failure
     * shows a toast.
     */
    private var isShowTolse = false //加载失败时是否提示，默认不提示
    /**
     * Built lazily on the first showUpdateDialog call and then reused; its content view is
     * replaced on each show.
     */
    private var udateDialog: Dialog? = null
    var bannerAdapter: ImageAdapter? = null
    /**
     * Starts empty; getBanner requests entries only while it is empty and then points it at the
     * server's list.
     */
    var banners: MutableList<BannerModel.DataBean> = ArrayList()

    /**
     * Sent as the string value of the "period" request parameter.
     */
    private var period: Int = 1 //查询的时间范围，1为今日2为7日，3为半个月
    override fun initView(): Int {
        return R.layout.fragment_first_one
    }

    override fun initData() {
        initViews()
        setOnclick()
        Utils.statusBarClor(activity, view!!.findViewById(R.id.view_status), R.color.color_state)
        // Placeholder tiles shown until the first response. The labels and their order must match
        // the list dealData builds, because replaceList swaps the whole list. The fourth argument
        // starts as true here, while dealData derives it from each rate.
        val list: MutableList<HomeData> = ArrayList()
        list.add(HomeData("PV(次)", "0", "0%", true))
        list.add(HomeData("UV(人)", "0", "0%", true))
        list.add(HomeData("粉丝增长(人)", "0", "0%", true))
        list.add(HomeData("服务时长(分)", "0", "0%", true))
        list.add(HomeData("在线时长(分)", "0", "0%", true))
        list.add(HomeData("平均响应(秒)", "0", "0%", true))
        list.add(HomeData("邀请用户(人)", "0", "0%", true))
        list.add(HomeData("收入(元)", "0", "0%", true))
        list.add(HomeData("推广收益(元)", "0", "0%", true))

        dataBoardAdapter = DataBoardAdapter(list, context)
        view!!.findViewById<MyGridView>(R.id.gridview)
                .adapter = dataBoardAdapter
        // A transparent selector means tapping a tile shows no highlight.
        view!!.findViewById<MyGridView>(R.id.gridview)
                .selector = ColorDrawable(Color.TRANSPARENT)
        initClick()
        // The first request uses the default period 1, which matches the tab_today selection made
        // in initViews.
        getData()
        getBanner()
        setRefresh()
        // The key is a fixed prefix plus the current version name, so an ignore only applies to
        // one version. For example, ignoring at version 2.1.0 stores "not_show_app_update2.1.0",
        // and once the version changes the check runs again.
        if (!MMKVTools.getBoolean("not_show_app_update" + Utils.getAppVersion((mActivity as Activity?)!!)) && MMKVTools.isLogin()) {
            checkUpdate() //检查服务端app的更新
        } else {
            L.e("律师未登录/设置了忽略-不检查更新")
        }
    }

    /**
     * Sets the zero-state labels and selects the today tab to match period = 1. The rating bar is
     * put into indicator mode, so it only displays the level.
     */
    private fun initViews() {
        view!!.findViewById<TextView>(R.id.tab_today)?.isSelected = true
        view!!.findViewById<MaterialRatingBar>(R.id.mrb_star)?.setIsIndicator(true)
        view!!.findViewById<TextView>(R.id.tv_shouyi)?.text = "0"
        view!!.findViewById<TextView>(R.id.tv_bili)?.text = "0%"
        view!!.findViewById<TextView>(R.id.online_length)?.text = "0h0m"
    }

    fun setOnclick() {
        // The adapter gets the still-empty banners list; getBanner later hands it the server data
        // through setdatas.
        bannerAdapter = ImageAdapter(banners)
        view!!.findViewById<Banner<BannerModel.DataBean, ImageAdapter>>(R.id.index_banner)?.apply {
            // Registers the banner with the host activity's lifecycle, so auto-looping follows
            // that lifecycle.
            addBannerLifecycleObserver(activity as LifecycleOwner?) //添加生命周期观察者
            indicator = CircleIndicator(mContext)
            // Auto-scroll interval in milliseconds.
            setLoopTime(5000)
            setIndicatorSelectedColor(ContextCompat.getColor(mContext, R.color.c_7bbdee))
            setBannerRound(0f)
            isAutoLoop(true)
            setAdapter(bannerAdapter)
            setOnBannerListener(object : OnBannerListener<BannerModel.DataBean> {
                override fun OnBannerClick(data: BannerModel.DataBean?, position: Int) {
                    if (banners == null) return
                    // The entry is read from banners by position, not from the data argument, so
                    // banners must hold the same list the adapter shows.
                    val bean = banners[position]
                    L.e("收到点击事件：data=$data")
                    L.e("收到点击事件：position=$position")
                    if (!TextUtils.isEmpty(bean.link)) {
                        // The query string starts with "?" and is concatenated directly after the
                        // link.
                        val urlParam = "?from=1&token=${MMKVTools.getToken()}&uId=${MMKVTools.getUID()}"
                        val intent = Intent(mContext, WebViewActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("geturl", bean.link + urlParam)
                        bundle.putString("title", "活动")
                        // The URL and title are nested in a Bundle stored under the extra key
                        // "url", not as top-level extras.
                        intent.putExtra("url", bundle)
                        context.startActivity(intent)
                    } else {
                        T.s("链接为空，请联系客服")
                    }
                }
            })
        }
    }

    private fun setRefresh() {
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)?.setOnRefreshListener {

            // Only the statistics are reloaded, and only when logged in; banners are not fetched
            // again.
            if (MMKVTools.isLogin()) {
                isShowTolse = true
                getData()
            }
            // Runs whether or not getData was called, so the refresh indicator closes 500 ms later
            // without waiting for the response.
            view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)?.finishRefresh(500)
        }
        // Only pull-down refresh is used.
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)?.setEnableLoadMore(false)
    }

    private fun getData() {
        val hashMap = mutableMapOf<String, String>()
        // The current period from the last tapped tab, for example "3" after tab_thirteen_day.
        hashMap["period"] = "$period"
        L.e("请求参数:" + hashMap)
        Utils.INSTANCE.getHttp().getoneDayList(Utils.INSTANCE.getHeader(), hashMap)
                .compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<OneDayModel>() {
                    override fun onNext(response: OneDayModel) {
                        // A response without data is ignored, so the tiles keep their previous
                        // values.
                        if (null == response.data) {
                        } else {
                            L.e("获取数据成功" + response.data.toString())
                            var data: OneDayModel.DataBean = response.data
                            //2.处理获取的数据
                            dealData(data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Only failures after a refresh or an isShowTolse-setting tab tap are
                        // reported.
                        if (isShowTolse) { //请求完返回数据再确认是否提示
                            Utils.showToast(activity, "获取数据失败，请重试")
                        }
                    }
                })
    }

    /**
     * 检查服务端app的更新
     */
    private fun checkUpdate() {
        // The local version name is compared with the server's as a plain string.
        val versionName: String = Utils.getAppVersion((mActivity as Activity?)!!)
        val hashMap = mutableMapOf<String, String>()
        hashMap["uid"] = "${MMKVTools.getUID()}"
        hashMap["token"] = "${MMKVTools.getToken()}"
        hashMap["version"] = versionName
        hashMap["os_type"] = "android"
        // The token is filtered out before the parameters are logged.
        L.e("请求新版本接口参数：" + hashMap.filterKeys { it != "token" })
        Utils.INSTANCE.getHttp().getVersion(hashMap)
                .compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<ApkUpdateBean>() {
                    override fun onNext(response: ApkUpdateBean) {
                        // Any msg other than "success" is ignored without a dialog.
                        if ("success" == response.msg) {
                            L.e(response.data.toString())
                            try {
                                val serverVersion: String? = response.data.version
                                L.e("版本本对比：当前：$versionName")
                                L.e("版本本对比：服务器：$serverVersion")
                                // Any difference shows the dialog, not only a newer server
                                // version. Local "2.1.0" against server "2.0.9" still shows it,
                                // and a null server version becomes "", which also differs.
                                if (versionName != (serverVersion ?: "")) { //弹窗显示更新内容
                                    showUpdateDialog(response.data)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                L.e("版本号转换异常")
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
    }

    /**
     * 显示是否隐藏更新弹窗（可选隐藏）
     */
    private fun showUpdateDialog(bean: ApkUpdateData?) {
        // The dialog is attached to the activity reported by ActivityManagerUtil as current, not
        // to the fragment's context.
        if (udateDialog == null) {
            udateDialog = Dialog(ActivityManagerUtil.getAppManager().currentActivity() as Context,
                    R.style.NormalDialogStyle)
        }
        val mDialogView = View.inflate(mContext, R.layout.dialog_update_apk, null)
        val cancel = mDialogView.findViewById(R.id.cancel) as TextView
        val confirm = mDialogView.findViewById(R.id.confirm) as TextView
        // bean and its refresh flag must be non-null, or the !! throws. When refresh is true,
        // cancel is hidden and both outside taps and back are disabled, so the only way out is the
        // confirm button.
        if (bean?.refresh!!) {
            cancel.visibility = View.GONE
        }
        cancel.requestFocusFromTouch()
        confirm.requestFocusFromTouch()
        // Focus is requested last on confirm, so confirm ends up focused.
        confirm.requestFocus()
        udateDialog?.setContentView(mDialogView)
        udateDialog?.setCanceledOnTouchOutside(!bean?.refresh!!)
        udateDialog?.setCancelable(!bean?.refresh!!)
        // Stores the per-version ignore flag that initData checks before calling checkUpdate on
        // later loads.
        cancel.setOnClickListener {
            udateDialog?.dismiss()
            //设置忽略更新标识
            MMKVTools.setBoolean("not_show_app_update" + Utils.getAppVersion((mActivity as Activity?)!!), true)
        }
        // Confirm navigates without dismissing the dialog.
        confirm.setOnClickListener {
            jumpApkUpdateActivity(bean)
        }
        udateDialog?.show()
    }

    private fun jumpApkUpdateActivity(bean: ApkUpdateData?) {
        // Opens the update screen by route path, passing bean as a Serializable extra under
        // "parameter_bean" with fade transitions.
        ARouter.getInstance()
                .build("/app/activity/ApkUpDateActivity")
                .withSerializable("parameter_bean", bean)
                .withTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                .navigation()
    }

    private fun initClick() {
        // These ids are handed to BaseFragment's clickListener with a single listener that
        // dispatches on v.id.
        val preventClickList = intArrayOf(R.id.ll_dingwei, R.id.iv_more, R.id.iv_pic, R.id.income_button, R.id.tv_yiwen,
                R.id.tv_dengji
                , R.id.tab_today, R.id.tab_yestoday, R.id.tab_seven_day, R.id.tab_thirteen_day)
        clickListener(mRootView, preventClickList, object : View.OnClickListener {
            override fun onClick(v: View) {
                when (v.id) {
                    // Request code 1 is the one onActivityResult checks for the chosen city.
                    R.id.ll_dingwei -> startActivityForResult(Intent(context, CityActivity::class.java), 1)
                    // A host of any other type than LawyerMainActivity throws ClassCastException
                    // here; a null activity skips the call.
                    R.id.iv_pic -> (activity as LawyerMainActivity?)?.showFragment()
                    R.id.iv_more -> Utils.showToast(activity, "iv_more")
                    R.id.income_button -> ARouter.getInstance().build("/app/activity/MyearnActivity").navigation()
                    // Requires the context to be a FragmentActivity to reach its fragment manager.
                    R.id.tv_yiwen -> WenDialogFragment().show((context as FragmentActivity).supportFragmentManager, "dialog")
                    R.id.tv_dengji -> Utils.showToast(null, "即将上线")
                    // Each tab branch selects only its own tab, writes period, and reloads. today
                    // and yestoday both send 1, seven_day sends 2, and thirteen_day sends 3.
                    // thirteen_day leaves isShowTolse as it was.
                    R.id.tab_today -> {
                        view!!.findViewById<TextView>(R.id.tab_today)?.isSelected = true
                        view!!.findViewById<TextView>(R.id.tab_yestoday)?.isSelected = false
                        view!!.findViewById<TextView>(R.id.tab_seven_day)?.isSelected = false
                        view!!.findViewById<TextView>(R.id.tab_thirteen_day)?.isSelected = false
                        period = 1
                        isShowTolse = true
                        getData()
                    }
                    R.id.tab_yestoday -> {
                        view!!.findViewById<TextView>(R.id.tab_today)?.isSelected = false
                        view!!.findViewById<TextView>(R.id.tab_yestoday)?.isSelected = true
                        view!!.findViewById<TextView>(R.id.tab_seven_day)?.isSelected = false
                        view!!.findViewById<TextView>(R.id.tab_thirteen_day)?.isSelected = false
                        period = 1
                        isShowTolse = true
                        getData()
                    }
                    R.id.tab_seven_day -> {
                        view!!.findViewById<TextView>(R.id.tab_today)?.isSelected = false
                        view!!.findViewById<TextView>(R.id.tab_yestoday)?.isSelected = false
                        view!!.findViewById<TextView>(R.id.tab_seven_day)?.isSelected = true
                        view!!.findViewById<TextView>(R.id.tab_thirteen_day)?.isSelected = false
                        period = 2
                        isShowTolse = true
                        getData()
                    }
                    R.id.tab_thirteen_day -> {
                        view!!.findViewById<TextView>(R.id.tab_today)?.isSelected = false
                        view!!.findViewById<TextView>(R.id.tab_yestoday)?.isSelected = false
                        view!!.findViewById<TextView>(R.id.tab_seven_day)?.isSelected = false
                        view!!.findViewById<TextView>(R.id.tab_thirteen_day)?.isSelected = true
                        period = 3
                        getData()
                    }
                }
            }
        })
    }

    /**
     * 2.处理获取的数据
     * @param data
     */
    private fun dealData(data: OneDayModel.DataBean) {
        L.e("显示数据：" + data.toString())
        // Views are updated in order inside the try, so an exception part-way leaves the earlier
        // labels updated and the grid unchanged.
        try {
            //在线时长
            val timeDiffUnits: Array<String> = arrayOf("h", "m")
            // Units are passed hour then minute, matching the "0h0m" placeholder from initViews.
            val onlineLength = DateUtils.timeDiff(data.time, timeDiffUnits)
            view!!.findViewById<TextView>(R.id.online_length)?.text = "$onlineLength"
            //入驻比例
            view!!.findViewById<TextView>(R.id.tv_bili)?.text = "${data.scale}"
            //收益
            view!!.findViewById<TextView>(R.id.tv_shouyi)?.text = "${data.income}"
            //用户等级展示
            view!!.findViewById<MaterialRatingBar>(R.id.mrb_star)?.rating = data.level.toFloat()
            var list: MutableList<HomeData> = ArrayList()
            // The trend flag uses > 1 for PV, invites, income and share income, and >= 1 for the
            // others. A rate of exactly 1 therefore gives false for PV but true for UV.
            list.add(HomeData("PV(次)", "${data.pvs}", "${data.pvsRate}%", data.pvsRate > 1))
            list.add(HomeData("UV(人)", "${data.uvs}", "${data.uvsRate}%", data.uvsRate >= 1))
            list.add(HomeData("粉丝增长(人)", "${data.fans}", "${data.fansRate}%", data.fansRate >= 1))
            list.add(HomeData("服务时长(分)", "${data.serviceTime}", "${data.serviceTimeRate}%", data.serviceTimeRate >= 1))
            // Online time is formatted by DateUtils.getOnLine from a Long rather than shown raw.
            list.add(HomeData("在线时长(分)", DateUtils.getOnLine(data.onLineTime.toLong()), "${data.onLineTimeRate}%", data.onLineTimeRate >= 1))
            list.add(HomeData("平均响应(秒)", "${data.responseTime}", "${data.responseTimeRate}%", data.responseTimeRate >= 1))
            list.add(HomeData("邀请用户(人)", "${data.inviteNum}", "${data.inviteNumRate}%", data.inviteNumRate > 1))
            list.add(HomeData("收入(元)", "${data.incomeMoney}", "${data.incomeMoneyRate}%", data.incomeMoneyRate > 1))
            list.add(HomeData("推广收益(元)", "${data.shareIncome}", "${data.shareIncomeRate}%", data.shareIncomeRate > 1))
            // Replaces every tile at once, in the same order as the placeholders from initData.
            dataBoardAdapter?.replaceList(list!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 每次显示Fragment时都滚动到顶部
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Work is only done when the page becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            val runnable = object : Runnable {
                override fun run() {
                    view!!.findViewById<NestedScrollView>(R.id.scrollview)?.scrollTo(0, 0)
                    CacheBean.setFirstOpenApp(false)//置为false，保证加载一次后为非首次打开
                }
            }
            // Posting defers the scroll until the current main-thread message finishes. The
            // first-open flag is cleared on every visible transition, not just the first.
            Handler().post(runnable)
        }
    }

    /**
     * 获取顶部banner
     */
    fun getBanner() {
        // Once banners holds entries, later calls return without a request.
        if (banners == null || banners.size == 0) {
            val hashMap = mutableMapOf<String, String>()
            hashMap["status"] = "1"
            hashMap["type"] = "1"
            Utils.INSTANCE.getHttp().genBanner(Utils.INSTANCE.getHeader(), hashMap)
                    .compose(CommonSchedulers.tomain())
                    .subscribe(object : BaseObserver<BannerModel>() {
                        override fun onNext(response: BannerModel) {
                            if ("success" == response.msg) {
                                val response_banners = response.getData()
                                // An empty or missing list keeps whatever banners were already
                                // shown.
                                if (response_banners != null && response_banners.size > 0) {
                                    // clear empties the list object the adapter was built with.
                                    // banners then points at the server list, which setdatas hands
                                    // to the adapter.
                                    banners.clear()
                                    banners = response_banners
                                    L.e("设置数据" + banners.size)
                                    bannerAdapter?.setdatas(banners)
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            Utils.showToast(null, "网络错误！")
                        }
                    })
        }
    }

    /**
     * 获取城市
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with result code 6 is handled; other codes, including RESULT_OK
        // (-1), leave the label unchanged. A missing "city" extra sets null, which clears the
        // label.
        if (requestCode == 1 && resultCode == 6) {
            val city: String? = data?.getStringExtra("city")
            view!!.findViewById<TextView>(R.id.city_name)
                    ?.text = city
        }
    }

}
