/*
 * Drives the user-side home screen: initData wires the views, then fires independent requests for
 * the recommended-lawyer pager, the banner, the full lawyer list and, only when logged in and not
 * ignored for this version, an update check, and finally subscribes to an RxBus event. Both lawyer
 * lists share one click contract: type 1 opens the lawyer detail route, and any other type stores
 * the lawyer's name, id, image and office in fields and opens a bottom dialog offering chat or
 * video. Choosing video sets MyConfig.checkPosition to 1 and hands this fragment's handler to
 * HttpUtils.voucher_list. A message with what == 1 opens the card list, while a "get_rtc_token"
 * event overwrites the same fields and, when checkPosition is still 1, requests a token. Those
 * shared fields therefore hold whichever lawyer was written last, by a click or by an event.
 */
package com.qm.fw.ui.fragment.user

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.qm.fw.R
import com.qm.fw.adapter.AllLayerAdapter
import com.qm.fw.adapter.ImageAdapter
import com.qm.fw.adapter.ViewPagerAdapter1
import com.qm.fw.adapter.Work_Heng_Random_Ge_GridView_One_Adapter
import com.qm.fw.base.BaseFragment
import com.qm.fw.bean.ApkUpdateBean
import com.qm.fw.bean.ApkUpdateData
import com.qm.fw.bean.EventCardBean
import com.qm.fw.model.BannerModel
import com.qm.fw.model.ChooseModel
import com.qm.fw.model.RecomendModel
import com.qm.fw.model.ShareModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.activity.HongBaoActivity
import com.qm.fw.ui.activity.WebViewActivity
import com.qm.fw.ui.emotion.DisplayUtils
import com.qm.fw.utils.ActivityManagerUtil
import com.qm.fw.utils.ClickUtil
import com.qm.fw.utils.Config
import com.qm.fw.utils.HttpUtils.INSTANCE as HttpUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.ShareUtils
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.qm.fw.views.HengRandomGeGridview.Work_Heng_Random_Ge_GridView
import com.qm.fw.views.PopupWindow.SharePopWinow
import com.qm.fw.views.PullableView.MyRecycleview
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.bean.SHARE_MEDIA
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import java.io.Serializable
import java.util.HashMap

/**
 * 用户端首页
 */
class UserIndexFragment : BaseFragment(), View.OnClickListener {

    /**
     * lvshiId, name, headImg and officeName describe the lawyer currently being contacted; list
     * clicks and the RxBus event write them, and the handler and toGetToken read them later.
     */
    private var lvshiId = 0
    /**
     * Starts at 0 and changes only when a "get_rtc_token" event arrives; the value is passed to
     * both voucher_list and genToken.
     */
    private var cardId: Int = 0
    private var name: String? = null
    private var headImg: String = ""
    private var officeName: String = ""
    private var mDialog: Dialog? = null
    private var mViewPagerAdapter: ViewPagerAdapter1? = null
    /**
     * Created lazily on the first showUpdateDialog call and reused afterwards; each call replaces
     * its content view with a fresh inflation.
     */
    private var udateDialog: Dialog? = null

    /**
     * Read by the banner adapter and by the banner click listener; getBanner replaces it with the
     * server's list, so a click position indexes whatever list this field holds at that moment.
     */
    var banners: MutableList<BannerModel.DataBean> = mutableListOf()
    var bannerAdapter: ImageAdapter? = null

    /**
     * controls runs before getUserList so that mViewPagerAdapter exists, and setOnclick runs
     * before getBanner so that bannerAdapter exists; otherwise the null-safe calls in the
     * responses would drop the data.
     */
    override fun initData() {
        controls()
        setOnclick()
        getUserList()
        getBanner()
        loadData()
        // The key ends with the current version name, so the ignore flag set by the update
        // dialog's cancel button covers only that version; after the version name changes, the key
        // differs and the check runs again.
        if (!MMKVTools.getBoolean("not_show_app_update${Utils.getAppVersion(mActivity)}")
            && MMKVTools.isLogin()
        ) {
            checkUpdate()
        } else {
            L.e("未登录/设置了忽略-不检查更新")
        }

        // Subscribes last, after all requests have started.
        initRxbus()
    }

    /**
     * Styles the status bar, starts the recommended-lawyer grid with the shared click contract,
     * and routes the header buttons to onClick.
     */
    private fun controls() {//控件
        Utils.statusBarClor(activity, requireView().findViewById(R.id.view_status), R.color.state_bar)
        requireView().findViewById<Work_Heng_Random_Ge_GridView>(R.id.user_gridview)?.startYeWu(
            2,
            16,
            16,
            Work_Heng_Random_Ge_GridView_One_Adapter::class.java,
            null,
            object : Work_Heng_Random_Ge_GridView_One_Adapter.OnItemClickListener {
                override fun onViewCheck(type: Int, bean: RecomendModel.DataBean.UsersBean?) {
                    var id = 0
                    // A fast repeat tap makes isNotFastClick return false and ends the click
                    // before any navigation or field write.
                    if (!ClickUtil.isNotFastClick()) return
                    if (type == 1) {
                        L.e("热门律师1跳详情")
                        // A null bean sends position 0 through the id default.
                        ARouter.getInstance().build("/user/activity/LvShiDetailsActivity")
                            .withInt("position", bean?.id ?: id
                            ).navigation()
                    } else {
                        L.e("热门律师2视频直联")
                        // When LoginFirst returns true the click stops here, and no field or
                        // dialog is touched.
                        if (Utils.INSTANCE.LoginFirst()) {
                            return
                        }
                        name = bean?.name ?: ""
                        lvshiId = bean?.id ?: id
                        // cover is preferred over homeImg, and the value falls back to an empty
                        // string when both are null.
                        headImg = bean?.cover ?: bean?.homeImg ?: ""
                        officeName = bean?.officeName ?: ""
                        // The fields are written before the dialog opens because the handler later
                        // builds the card-list route from them rather than from the arguments.
                        showSelectDialog(name, lvshiId, headImg, officeName)
                    }
                }
            })
        requireView().findViewById<LinearLayout>(R.id.ll_optional_button).setOnClickListener(this)//精选律师
        requireView().findViewById<LinearLayout>(R.id.ll_free_consult).setOnClickListener(this)//免费咨询
        requireView().findViewById<LinearLayout>(R.id.ll_share_money).setOnClickListener(this)//分享赚钱
        requireView().findViewById<ImageView>(R.id.iv_more).setOnClickListener(this)//更多
        requireView().findViewById<TextView>(R.id.tv_load_more).setOnClickListener(this)//加载更多1
        requireView().findViewById<TextView>(R.id.tv_load_more1).setOnClickListener(this)//加载更多2
        // Creates mViewPagerAdapter, which getUserList fills once its response arrives.
        setupViewPager()
    }


    /**
     * 检查更新
     * 如果是登录了的，就需要检查更新，再判断设置-忽略更新
     */
    private fun checkUpdate() {
        var versionName = Utils.getAppVersion(mActivity)
        val params = HashMap<String, String>()
        params["uid"] = "${MMKVTools.getUID()}"
        params["token"] = "${MMKVTools.getToken()}"
        params["version"] = versionName
        params["os_type"] = "android"
        // the token is left out of the log
        L.e("请求新版本接口参数：${params.filterKeys { it != "token" }}")

        // tomain delivers the response on the main thread, so showUpdateDialog can build views
        // directly.
        Utils.INSTANCE.getHttp().getVersion(params).compose(CommonSchedulers.tomain()).subscribe(
            object : BaseObserver<ApkUpdateBean>() {
                override fun onNext(response: ApkUpdateBean) {
                    L.e("getVersion=" + response.msg)
                    // Only a msg equal to "success" is examined; any other msg ends the response
                    // with no UI at all.
                    if ("success" == response.msg) {
                        L.e("getVersion=" + response.data)
                        try {
                            val version = response.data.version
                            L.e("版本本对比：当前：$versionName")
                            L.e("版本本对比：服务器：$version")
                            // The comparison is plain string inequality, not ordering: any
                            // difference, including a server version lower than the installed one,
                            // shows the dialog, while null counts as empty, so two nulls show
                            // nothing.
                            if ((versionName ?: "") != (version ?: "")) {
                                showUpdateDialog(response.data)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            L.e("版本号转换异常")
                        }
                    }
                }

                // A failed check is only printed; the user sees nothing.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * The dialog is attached to ActivityManagerUtil's current activity, while its layout is
     * inflated with mContext.
     */
    private fun showUpdateDialog(bean: ApkUpdateData?) {
        if (udateDialog == null) {
            udateDialog =
                Dialog(ActivityManagerUtil.getAppManager().currentActivity() as Context, R.style.NormalDialogStyle)
        }

        val view = View.inflate(mContext, R.layout.dialog_update_apk, null)
        val cancel = view.findViewById<View>(R.id.cancel) as TextView
        val confirm = view.findViewById<View>(R.id.confirm) as TextView

        // A refresh value of true marks a forced update, so the cancel button is hidden.
        if (bean?.refresh == true) {//强制更新，隐藏取消
            cancel.visibility = View.GONE
        }
        // confirm requests focus last, so it ends up holding focus.
        cancel.requestFocusFromTouch()
        confirm.requestFocusFromTouch()
        confirm.requestFocus()

        udateDialog!!.setContentView(view)
        // The strict comparison with false means a null bean or a null refresh makes the dialog
        // ignore outside touches and back presses, just like a forced update, while the cancel
        // button stays visible.
        udateDialog!!.setCanceledOnTouchOutside(bean?.refresh == false)
        udateDialog!!.setCancelable(bean?.refresh == false)
        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                udateDialog!!.dismiss()
                // Stores the version-specific ignore flag that initData checks before calling
                // checkUpdate.
                MMKVTools.setBoolean("not_show_app_update${Utils.getAppVersion(mActivity)}", true)
            }
        })
        confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The dialog is not dismissed here, so it is still showing beneath the update
                // activity.
                jumpApkUpdateActivity(bean)
            }
        })
        udateDialog!!.show()
    }

    private fun jumpApkUpdateActivity(bean: ApkUpdateData?) {
        ARouter.getInstance()
            .build("/app/activity/ApkUpDateActivity")
            .withSerializable("parameter_bean", bean as Serializable?)
            .withTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            .navigation()
    }

    /**
     * Fills the horizontal pager; the "用户不能为空" message, a non-success msg, a null or empty
     * publishUsers and a network error all fall through to showNodata.
     */
    fun getUserList() {
        val mParams: MutableMap<String, String> = HashMap()
        mParams["sort"] = ""
        Utils.INSTANCE.getHttp().getUserList(Utils.INSTANCE.header, mParams).compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<RecomendModel>() {
                override fun onNext(response: RecomendModel) {
                    try {
                        if ("用户不能为空" == response.msg) {
                            showNodata()
                            return
                        }
                        if ("success" == response.msg) {
                            if (response.data.publishUsers == null || response.data.publishUsers.size == 0) {
                                showNodata()
                            } else {
                                // If mViewPagerAdapter were still null, the null-safe call would
                                // drop this list silently.
                                mViewPagerAdapter?.setData(response.data.publishUsers)
                            }
                        } else {
                            showNodata()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    showNodata()
                    Utils.showToast(null, "网络错误！")
                }
            })
    }

    /**
     * Sends uid, token and an empty sort as one map and an empty search as the other; on success
     * it hands the lawyers and the shared click contract to the recycler view, and on failure it
     * hides the ll_hengxiang block.
     */
    private fun loadData() {
        val mStringMap: MutableMap<String, String> = HashMap()
        mStringMap["search"] = ""
        val mParams: MutableMap<String, String> = HashMap()
        mParams["uid"] = "" + MMKVTools.getUID()
        mParams["token"] = MMKVTools.getToken()
        mParams["sort"] = ""
        Utils.INSTANCE.getHttp().choose1(mParams, mStringMap).compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<ChooseModel>() {
                override fun onNext(response: ChooseModel) {
                    if ("success" == response.msg) {
                        // Going through view?. means a response that arrives after the view is
                        // gone does nothing.
                        this@UserIndexFragment.view?.findViewById<MyRecycleview>(R.id.my_recy)?.startAllLawer(
                            response.data.lawyers,
                            object : AllLayerAdapter.OnItemClickListener {
                                override fun onItemClick(
                                    view: View?,
                                    type: Int,
                                    position: Int,
                                    bean: ChooseModel.DataBean.LawyersBean?
                                ) {
                                    // Unlike the grid listener, the fast-click check here runs
                                    // before the id default is declared; the effect is the same.
                                    if (!ClickUtil.isNotFastClick()) return
                                    var id = 0
                                    if (type == 1) {
                                        L.e("全民律师1跳详情")
                                        ARouter.getInstance().build("/user/activity/LvShiDetailsActivity")
                                            .withInt("position", bean?.id ?: id
                                            ).navigation()
                                    } else {
                                        L.e("全民律师2视频直联")
                                        if (Utils.INSTANCE.LoginFirst()) {
                                            return
                                        }
                                        name = bean?.name ?: ""
                                        lvshiId = bean?.id ?: id
                                        headImg = bean?.cover ?: bean?.homeImg ?: ""
                                        officeName = bean?.officeName ?: ""
                                        showSelectDialog(name, lvshiId, headImg, officeName)
                                    }
                                }
                            }
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // Only a network error hides this block; a non-success msg leaves it as it is.
                    this@UserIndexFragment.view?.findViewById<LinearLayout>(R.id.ll_hengxiang)?.visibility = View.GONE
                    Utils.showToast(null, "网络错误！")
                }
            })
    }

    /**
     * Requests only while banners is empty, so calls made after data has loaded do nothing.
     */
    fun getBanner() {
        if (banners == null || banners.size == 0) {

            val mParams: MutableMap<String, String> = HashMap()
            mParams["status"] = "2"
            mParams["type"] = "1"
            Utils.INSTANCE.getHttp().genBanner(Utils.INSTANCE.header, mParams)
                .compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<BannerModel>() {
                    override fun onNext(response: BannerModel) {
                        if ("success" == response.msg) {
                            val dataList = response.data
                            if (dataList != null && dataList.size > 0) {
                                // clear empties the list the adapter was built with; the field is
                                // then pointed at the server list and handed to setdatas, so the
                                // adapter and the click listener read the same list.
                                banners.clear()
                                banners = dataList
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
     * Builds the adapter over the current banners list, which is empty on first call, then
     * configures the banner to loop automatically every 5000 ms with 10f rounded corners and a
     * circle indicator.
     */
    fun setOnclick() {//设置banner图点击事件

        bannerAdapter = ImageAdapter(banners)
        requireView().findViewById<Banner<BannerModel.DataBean, ImageAdapter>>(R.id.index_banner)?.apply {
            addBannerLifecycleObserver(activity)
            setIndicator(CircleIndicator(mContext))
            setLoopTime(5000)
            setIndicatorSelectedColor(ContextCompat.getColor(mContext, R.color.c_7bbdee))
            setBannerRound(10f)
            isAutoLoop(true)
            bannerAdapter?.let { adapter ->
                setAdapter(adapter)
            }
            setOnBannerListener { data, position ->
                if (banners != null) {
                    // The position from the listener indexes the field directly, which works
                    // because setdatas was given this same list.
                    val mBannerData: BannerModel.DataBean = banners[position]
                    L.e("收到点击事件：data=$data")
                    L.e("收到点击事件：position=$position")
                    if (!TextUtils.isEmpty(mBannerData.link)) {
                        // The token and uid are appended as a query string; for a link L the page
                        // receives L followed by "?from=1&token=", the token, "&uId=" and the uid.
                        val args = "?from=1&token=" + MMKVTools.getToken() + "&uId=" + MMKVTools.getUID()
                        val intent = Intent(mContext, WebViewActivity::class.java)
                        val bundle = Bundle()
                        // WebViewActivity receives the url and title inside a Bundle stored under
                        // the "url" extra, the same shape the customer-service entry in onClick
                        // uses.
                        bundle.putString("geturl", "" + mBannerData.link + args)
                        bundle.putString("title", "活动")
                        intent.putExtra("url", bundle)
                        context.startActivity(intent)
                    } else {
                        T.s("链接为空，请联系客服")
                    }
                }
            }
        }
    }

    /**
     * Installs the pager adapter that getUserList fills; the page callback only forwards to super.
     */
    private fun setupViewPager() {
        mViewPagerAdapter = ViewPagerAdapter1(context)
        requireView().findViewById<ViewPager2>(R.id.view_pager)?.adapter = mViewPagerAdapter
        requireView().findViewById<ViewPager2>(R.id.view_pager)
            ?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                }
            })
    }


    /**
     * Switches toolbar styling by scroll position: with a toolbar bottom of 120 px, scrollY 100
     * keeps the state_bar background, the more_2 icon and the 333333 title, while scrollY 150
     * switches to the 0E1531 background, the more icon and a white title.
     */
    private fun initListener() {
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView)
            ?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                val scrollBottom: Int =
                    requireView().findViewById<RelativeLayout>(R.id.toolbar)?.bottom ?: throw NullPointerException()
                // The comparison is inclusive, so a scrollY exactly equal to the toolbar's bottom
                // still gets the light style.
                if (scrollY <= scrollBottom) {
                    requireView().findViewById<RelativeLayout>(R.id.toolbar)
                        ?.setBackgroundColor(resources.getColor(R.color.state_bar))
                    Utils.statusBarClor(activity, requireView().findViewById(R.id.view_status), R.color.state_bar)
                    requireView().findViewById<ImageView>(R.id.iv_more)?.setImageResource(R.drawable.more_2)
                    requireView().findViewById<TextView>(R.id.title)
                        ?.setTextColor(resources.getColor(R.color.cl_333333))
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.toolbar)
                        ?.setBackgroundColor(resources.getColor(R.color.cl_0E1531))
                    Utils.statusBarClor(activity, requireView().findViewById(R.id.view_status), R.color.cl_0E1531)
                    requireView().findViewById<ImageView>(R.id.iv_more)?.setImageResource(R.drawable.more)
                    requireView().findViewById<TextView>(R.id.title)
                        ?.setTextColor(resources.getColor(R.color.ffffff))
                }
            }

    }

    /**
     * Handles the header buttons registered in controls; only the share-money entry is gated by
     * LoginFirst.
     */
    override fun onClick(view: View) {
        val id: Int = view.id
        when (id) {
            R.id.ll_optional_button -> {//精选律师
                ARouter.getInstance().build("/user/activity/OptionalActivity").navigation()
            }
            R.id.ll_free_consult -> {//免费咨询
                ARouter.getInstance().build("/user/activity/FreezxActivity").navigation()
            }
            R.id.ll_share_money -> {//分享赚红包
                if (Utils.INSTANCE.LoginFirst()) {
                    return
                }
                startActivity(HongBaoActivity::class.java)
            }
            R.id.iv_more -> {
                // The popup is anchored on iv_more, and its own listener handles the
                // customer-service and share-friends items.
                SharePopWinow(getContext(),
                    requireView().findViewById(R.id.iv_more),
                    object : View.OnClickListener {
                        override fun onClick(view: View) {
                            when (view.id) {
                                R.id.share_kefu -> {
                                    val intent = Intent(context, WebViewActivity::class.java)
                                    val bundle = Bundle()
                                    bundle.putString("geturl", Config.KEFU_URL)
                                    bundle.putString("title", "在线客服")
                                    intent.putExtra("url", bundle)
                                    startActivity(intent)
                                }
                                R.id.share_friends -> {
                                    // Sharing requires login, while customer service above does
                                    // not.
                                    if (Utils.INSTANCE.LoginFirst()) {
                                        return
                                    }
                                    shareWechat()
                                }
                            }
                        }
                    })
            }
            // Asks the recycler view to load the next page of lawyers.
            R.id.tv_load_more -> {//加载更多全名律师
                requireView().findViewById<MyRecycleview>(R.id.my_recy)?.load_more_lawer()
            }
        }
    }

    /**
     * Supplies the layout that holds every view id looked up with requireView in this class.
     */
    override fun initView(): Int {
        return R.layout.user_fragment_one
    }

    /**
     * Requests both storage permissions; RxPermissions emits true only when all of them are
     * granted, and only then does getShare run, so a denial does nothing.
     */
    private fun shareWechat() {
        val mFragmentActivity: FragmentActivity = activity ?: throw NullPointerException()
        RxPermissions(mFragmentActivity)
            .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            .subscribe { t1 ->
                if (t1) {
                    getShare()
                }
            }
    }

    /**
     * Fetches the invite data; non-null data opens the share chooser, otherwise the server msg is
     * shown as a toast.
     */
    private fun getShare() {//获取邀请码
        Utils.INSTANCE.getHttp().share(Utils.INSTANCE.header).compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<ShareModel>() {
                override fun onNext(response: ShareModel) {
                    L.e("收到返回结果：" + response.msg)
                    if (response.data != null) {
                        share_dialog(response.data)
                    } else {
                        T.s("" + response.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    Utils.showToast(null, "网络错误!")
                }
            })
    }

    /**
     * Offers two targets: index 0 sends the title and invite code with the app icon to WEIXIN, and
     * index 1 shares a web page to WEIXIN_CIRCLE.
     */
    fun share_dialog(bean: ShareModel.DataBean) {
        val invitecode = bean.inviteCode//邀请码
        val content = bean.content//微信分享内容
        val title = bean.title//微信分享标题
        val url = bean.url//获取微信分享链接

        // Throws when the fragment is detached and has no context.
        val context = context ?: throw NullPointerException()
        val builder = AlertDialog.Builder(context)
        builder.setItems(arrayOf<CharSequence>("微信", "朋友圈"),
            object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    if (i == 0) {
                        ShareUtils.shareXiaoChengXu(activity, "", R.mipmap.icon, title, invitecode, SHARE_MEDIA.WEIXIN)
                    } else {
                        // The invite link is built from the server url: for url U and code ABC the
                        // page is U/#/?inviteCode=ABC.
                        ShareUtils.shareWeb(
                            activity,
                            "$url/#/?inviteCode=$invitecode",
                            title,
                            content,
                            "",
                            R.mipmap.icon,
                            SHARE_MEDIA.WEIXIN_CIRCLE
                        )
                        L.e("response-share: $url")
                    }
                }
            })
        builder.show()
    }

    /**
     * Hides the recommended grid and shows the no-data text; without a view it does nothing.
     */
    fun showNodata() {
        view?.findViewById<Work_Heng_Random_Ge_GridView>(R.id.user_gridview)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tv_no_data)?.visibility = View.VISIBLE
    }

    /**
     * Shows a dialog pinned to the bottom and stretched to the full screen width, offering chat or
     * video for the given lawyer.
     */
    fun showSelectDialog(mName: String?, id: Int, head: String?, lvshiFirm: String?) {
        val mDialogView = LayoutInflater.from(context).inflate(R.layout.select_dialog, null)
        val sixin = mDialogView.findViewById<TextView>(R.id.sixin)
        val shipin = mDialogView.findViewById<TextView>(R.id.shipin)
        val context = context ?: throw NullPointerException()
        val builder = AlertDialog.Builder(context).setView(mDialogView).create()
        val window: Window = builder.window
        window.setGravity(Gravity.BOTTOM)
        // Casts the fragment's context to Activity to read the screen width.
        val screenWidth = DisplayUtils.getScreenWidthPixels(context as Activity)
        val layoutParams: WindowManager.LayoutParams = builder.window!!.attributes
        layoutParams.width = screenWidth
        window.attributes = layoutParams
        // Zero padding on the decor view lets the content reach both screen edges.
        window.decorView.setPadding(0, 0, 0, 0)
        window.decorView.setBackgroundResource(R.color.bg_edittext_color)
        sixin?.setOnClickListener {
            L.e("选择的私信，跳转去聊天页面")
            builder.dismiss()
            ARouter.getInstance().build("/app/activity/Chatp2pActivity")
                .withString("lvshi_name", mName)
                .withString("lvshi_id", "" + id)
                .withString("lvshi_head", headImg)
                .navigation()
        }
        shipin?.setOnClickListener {
            builder.dismiss()
            L.e("选择的视频，获取是否有优惠券 lvshiId=$id")
            // Marks the video path; toGetToken acts only while checkPosition is 1, so choosing
            // chat leaves any later token request disabled.
            MyConfig.checkPosition = 1 //视频
            // voucher_list receives this fragment's handler along with the current cardId; its
            // what == 1 reply opens the card list.
            HttpUtils.voucher_list(id.toString(), mName, handler, cardId, headImg, lvshiFirm)
        }


        builder.show()
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; messages with any what other than 1 are ignored.
     */
    var handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                // Resets MyConfig.getCardIdCount to 0 before opening the card list for result with
                // request code 111, using the lawyer fields stored earlier.
                MyConfig.getCardIdCount = 0
                ARouter.getInstance().build("/user/activity/MyCardListActivity")
                    .withInt("lvshi_id", lvshiId)
                    .withString("lvshi_head", headImg)
                    .withString("lvshi_lvsuo", officeName)
                    .withString("lvshi_name", name)
                    .navigation(activity, 111)
            }
        }
    }

    /**
     * Registers this fragment as the subscriber for the "get_rtc_token" tag; each event overwrites
     * all lawyer fields and cardId, then tries to request a token.
     */
    private fun initRxbus() {
        RxBus.getDefault()
            .subscribe(this,"get_rtc_token", object : RxBus.Callback<EventCardBean>() {
                override fun onEvent(bean: EventCardBean) {
                    L.e("userIndexFragment 得到的优惠券ID=" + bean.card_id + "这时的律师ID" + bean.lawyersId)
                    cardId = bean.card_id
                    lvshiId = bean.lawyersId
                    headImg = bean.headImg ?: ""
                    officeName = bean.officeName ?: ""
                    // Unlike headImg and officeName, name may be stored as null.
                    name = bean.name
                    toGetToken()
                }
            })
    }

    /**
     * Requests a token only while checkPosition is 1, meaning the last dialog choice was video;
     * the request uses the fields the event just wrote.
     */
    private fun toGetToken() {
        L.e("checkPosition=" + MyConfig.checkPosition)
        if (MyConfig.checkPosition == 1) {
            HttpUtils.genToken(lvshiId.toString(), name, cardId, headImg, officeName)
        }
    }


    companion object {
        private const val TAG = "UserFragment_one"
    }

}
