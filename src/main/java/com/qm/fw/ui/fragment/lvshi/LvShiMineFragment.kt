/*
 * Drives the lawyer's own profile screen: it shows or hides the signed-in header, fills balance,
 * earnings, name, sex and avatar from a user-info request, and shows the identity-certification
 * state from a second request. initData wires one shared click handler, subscribes to RxBus
 * events, sets the header from the stored login flag and sets up pull-to-refresh. showHideview,
 * the login event, the money event and each refresh all lead back into getMoneyData and
 * checkFinishAuth. Replies write into widgets only while the fragment's view exists, and the last
 * balance is kept as text so the wallet route can be opened with it.
 */
package com.qm.fw.ui.fragment.lvshi

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.qm.fw.R
import com.qm.fw.base.BaseFragment
import com.qm.fw.bean.IdentityAuthResultBean
import com.qm.fw.model.LoginModel
import com.qm.fw.model.UserInfoModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.activity.FansActivity
import com.qm.fw.ui.activity.LawyerHistoryActivity
import com.qm.fw.ui.activity.SelectIdentityActivity
import com.qm.fw.ui.activity.SettingActivity
import com.qm.fw.utils.ClickUtil
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.qm.fw.views.CircleImageView.CircleImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class LvShiMineFragment : BaseFragment() {
    /**
     * Last account balance and earnings as text, set by getMoneyData; both stay empty until its
     * first successful reply.
     */
    private var yue = ""
    private var shouyi = ""

    /**
     * Certification status code from the last successful checkFinishAuth reply; -1 until one
     * arrives.
     */
    var isAuth = -1;

    override fun initData() {
        val headerView = mRootView.findViewById<View>(R.id.view_state); //状态栏填充布局（状态栏高度）
        Utils.statusBarClor(activity,headerView,R.color.color_state);
        // One listener serves every id in the array; an id with no branch in the when does nothing
        // when tapped.
        clickListener(mRootView, intArrayOf(R.id.service_button,R.id.shop_button,R.id.account_button,R.id.vertify_button,R.id.fensi_button,R.id.history_button,R.id.iv_setting_lvshi,R.id.tv_wallet,R.id.tv_card,2131231247,R.id.ll_money,R.id.ll_shouyi,R.id.service_up_button), object : View.OnClickListener {
            override fun onClick(view: View) {
                // Taps that ClickUtil.isNotFastClick rejects as too quick are dropped before any
                // branch runs.
                if (!ClickUtil.isNotFastClick()) return
                when (view.id) {
                    R.id.tv_wallet -> startActivity(SelectIdentityActivity::class.java)
                    R.id.ll_money ->{ //钱包
                        // As in every branch that needs an account, this stops when
                        // Utils.INSTANCE.LoginFirst() returns true. Before getMoneyData has
                        // answered, yue is empty and the wallet screen receives "0.00" with type
                        // "2".
                        if(Utils.INSTANCE.LoginFirst())return
                        if (TextUtils.isEmpty(yue)) yue = "0.00"
                        ARouter.getInstance().build("/app/activity/MyWalletActivity").withString("yue",yue).withString("type","2").navigation()
                    }
                    R.id.vertify_button -> {
                        if(Utils.INSTANCE.LoginFirst())return
                        ARouter.getInstance().build("/lawyer/activity/UserCertifyActivity").navigation()
                    }
                    R.id.fensi_button -> {
                        if(Utils.INSTANCE.LoginFirst())return
                        val intents = Intent(activity, FansActivity::class.java)
                        intents.putExtra("type","lvshi")
                        startActivity(intents)
                    }
                    // The service and shop buttons only show a not-yet-open toast.
                    R.id.service_button -> {
                        T.s("待开放")

                    }
                    R.id.shop_button ->{
                        T.s("待开放")

                    }

                    R.id.account_button, R.id.iv_setting_lvshi -> {
                        if(Utils.INSTANCE.LoginFirst())return
                        startActivity(SettingActivity::class.java)
                    }
                    R.id.tv_card -> Utils.showToast(null, "即将上线")
                    R.id.history_button -> {
                        if(Utils.INSTANCE.LoginFirst())return
                        startActivity(LawyerHistoryActivity::class.java)
                    }

                    R.id.ll_shouyi -> { //我的收益
                        if(Utils.INSTANCE.LoginFirst())return
                        ARouter.getInstance().build("/app/activity/MyearnActivity").navigation()
                    }

                }
            }
        })



        initRxBus()
        // showHideview already sends both requests, so on a signed-in start the balance and
        // certification requests are sent a second time below.
        showHideview(MMKVTools.isLogin())

        //检测认证状态
        if (MMKVTools.isLogin()) {
            L.e("律师-登录了，去获取认证信息")
            getMoneyData() //获取余额，收益

            checkFinishAuth()
        }

        setRefresh() //刷新和加载更多



    }

    /**
     * 刷新，不加载更多
     */
    private fun setRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)?.setOnRefreshListener {


            // A refresh re-runs both requests only when the stored login flag is set; signed out,
            // it only closes the spinner.
            if (MMKVTools.isLogin()) {
                L.e("律师-登录了，去获取认证信息")
                getMoneyData() //获取余额，收益
                checkFinishAuth()
            }

            // finishRefresh(500) is called right after the requests start, so the spinner closes
            // after 500 ms whether or not the replies have come.
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)?.finishRefresh(500)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)?.setEnableLoadMore(false) //设置不要加载更多
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requestCode 2 with resultCode 7 is matched, and that case only writes a log line.
        if (requestCode == 2) {
            if (resultCode == 7) {
                L.e("这个2和7是要干嘛")
            }
        }
    }


    /**
     * 查询用户身份认证结果
     */
    private fun checkFinishAuth() {
        // Asks the server for the certification result with the stored header; only a reply whose
        // msg is "success" changes isAuth and the label, and a failed request only shows a
        // network-error toast.
        L.e("获取认证信息")
        Utils.INSTANCE.getHttp().get_identityAuthResult(Utils.INSTANCE.getHeader())
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<IdentityAuthResultBean>() {
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    Utils.showToast(null, "网络错误！")
                }

                override fun onNext(response: IdentityAuthResultBean) {
                    L.e("获取认证信息 msg=" + response.msg)
                    if ("success" == response.msg) {
                        L.e("认证信息：" + response.data)

                        // Status 3 shows as certified, 2 as in progress, and any other value,
                        // including 1, as not certified. A reply without data or status counts as
                        // not certified.
                        isAuth = response.data?.status ?: 0
                        var statusAuth = ""
                        if (isAuth == 3) {
                            statusAuth = "已认证"
                        } else if (isAuth == 2) {
                            statusAuth = "认证中"
                        } else statusAuth = "未认证"

                        // A reply that arrives after the fragment's view is destroyed only
                        // updates isAuth.
                        if (view == null) return
                        requireView().findViewById<TextView>(R.id.tv_renzheng)?.text = statusAuth
                    }
                }
            })
    }

    /**
     * 初始化rxbus
     */
    private fun initRxBus() {
        //登录事件
        RxBus.getDefault().subscribe(this, "zfb_login", object : RxBus.Callback<LoginModel>() {
            override fun onEvent(model: LoginModel) {
                // A login event switches the header to the event's login state; showHideview then
                // fetches balance and certification, and the balance is fetched once more on the
                // next line.
                showHideview(model.isLogin) //显示隐藏界面
                getMoneyData() //获取余额，收益

            }
        })

        // Any "send_money" event re-reads the balance; its string payload is not read.
        RxBus.getDefault().subscribe(this, "send_money", object : RxBus.Callback<String>() {
            override fun onEvent(msg: String) {
                getMoneyData()
            }
        })
    }

    /**
     * 获取余额，收益
     */
    private fun getMoneyData() {
        // Fetches the user's info; on a "success" reply while the view exists it writes balance,
        // earnings, name, sex and avatar, and keeps balance and earnings in yue and shouyi.
        Utils.INSTANCE.getHttp().getUserInfo(Utils.INSTANCE.getHeader())
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<UserInfoModel>() {
                override fun onError(e: Throwable) {
                    // A failed request only shows a toast, so the amounts and yue keep their
                    // earlier values.
                    Utils.showToast(null, "网络错误！")
                }

                override fun onNext(response: UserInfoModel) {
                    if (view == null) return
                    if ("success" == response.msg) {
                        val bean = response.data
                        L.e("bean=$bean")
                        requireView().findViewById<TextView>(R.id.tv_account_yue)?.text = "账户余额" + bean.userWallet + "(元)"
                        requireView().findViewById<TextView>(R.id.shouyi_tv)?.text = "收益" + bean.lawWallet + "(元)"
                        yue = bean.userWallet.toString() + ""
                        shouyi = bean.lawWallet.toString() + ""


                        // A null or empty name shows "未实名", since TextUtils.isEmpty is true for
                        // both.
                        requireView().findViewById<TextView>(R.id.tv_name)?.text =if (TextUtils.isEmpty(bean.name)) "未实名" else bean.name



                        // Sex "1" shows 男; any other value, null included, shows 女.
                        requireView().findViewById<TextView>(R.id.tv_content)?.text =if ("1" == bean.sex) "男" else "女"

                        // The elvis binds to cover only: avatars is used when non-null, else
                        // cover, else "" (avatars and cover both null store ""). The same choice
                        // is cached under "my_head" and loaded below with the default lawyer head
                        // as placeholder.
                        MMKVTools.setString("my_head", if (bean.avatars != null) bean.avatars else bean.cover ?: "")
                        GlideUtils.getInstance().show(mContext, if (bean.avatars != null) bean.avatars else bean.cover ?: "", R.mipmap.ic_default_lvshi_head, requireView().findViewById<CircleImageView>(R.id.iv_touxiang))

                    }
                }
            })
    }

    /**
     * 显示/隐藏头像登录界面
     */
    private fun showHideview(isShow: Boolean) {
        // Signed in: the login prompt and circle go INVISIBLE, keeping their space, and the
        // account block shows; any exception here is caught and its message toasted.
        if (isShow) {
            try {
                //显示账户及昵称
                requireView().findViewById<TextView>(R.id.tv_login_header)?.visibility = View.INVISIBLE
                requireView().findViewById<CircleImageView>(R.id.iv_circle)?.visibility = View.INVISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_avter)?.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
                Utils.showToast(activity, "" + e.message)
            }

        } else {
            //隐藏账户及昵称
            requireView().findViewById<TextView>(R.id.tv_login_header)?.visibility = View.VISIBLE
            requireView().findViewById<CircleImageView>(R.id.iv_circle)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_avter)?.visibility = View.GONE


            requireView().findViewById<TextView>(R.id.tv_account_yue)?.text = "账户余额0.00(元)"
            requireView().findViewById<TextView>(R.id.shouyi_tv)?.text = "收益0.00(元)"
        }

        // Both requests run whatever isShow is, so a signed-out call still sends them.
        getMoneyData() //获取余额，收益
        checkFinishAuth()
    }

    override fun initView(): Int {
        return R.layout.fragment_third
    }
}
