/*
 * Shows the user's "mine" page: the profile header, wallet and lawyer balances, membership card
 * images and identity-review status, with taps that open other screens. Data reaches the views
 * along three paths. showHideview draws values cached in MMKVTools at once. getMoneyData requests
 * user info and fills bean, plus and vip. checkFinishAuth requests the review status and sets
 * isAuth. showPlus and showData turn those fields into images and labels, so they must run after
 * the fields are set. RxBus events posted elsewhere (login, balance change, auth change, logout,
 * avatar change) re-enter the same methods, and most view writes go through requireView(), which
 * needs the fragment's view to exist.
 */
package com.qm.fw.ui.fragment.user

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.qm.fw.R
import com.qm.fw.base.BaseFragment
import com.qm.fw.bean.IdentityAuthResultBean
import com.qm.fw.model.ITRTCVideoCall
import com.qm.fw.model.LoginModel
import com.qm.fw.model.TRTCVideoCallListener
import com.qm.fw.model.UserInfoModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.activity.HelpActivity
import com.qm.fw.ui.activity.IdentityActivity
import com.qm.fw.ui.activity.IdentityOne24Activity
import com.qm.fw.ui.activity.IdentityOneActivity
import com.qm.fw.ui.activity.PersonalDataActivity
import com.qm.fw.ui.activity.SelectIdentityActivity
import com.qm.fw.ui.activity.SettingActivity
import com.qm.fw.ui.activity.user.PuFaKaActivity
import com.qm.fw.ui.activity.user.QuanYiShuoMingActivity
import com.qm.fw.utils.CacheBean
import com.qm.fw.utils.ClickUtil
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.Utils
import com.qm.fw.views.CircleImageView.CircleImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo

/**
 * Keeps the last fetched card, tier, review and balance values in fields, so the click handlers
 * and showData can read them without another request.
 */
class UserMineFragment : BaseFragment() {

    /**
     * Card level from the user-info response: 1 lights the trial card, 2 lights both the annual
     * and trial cards, and any other value lights neither. showPlus and the two card tap handlers
     * branch on it.
     */
    private var plus = 0

    /**
     * Membership tier from the same response. showData swaps the badge and label for 1 and 2 and
     * keeps the default for any other value.
     */
    private var vip = 0


    /**
     * Latest user data from getMoneyData. It stays null until the first successful response, so
     * showHideview passes a null avatar to GlideUtils before then.
     */
    var bean: UserInfoModel.DataBean? = null

    /**
     * Holds the last payload received under the zfb_login tag.
     */
    var loginModel: LoginModel? = null

    /**
     * Replaced by "0.00" when the wallet row is tapped while it is empty, so the wallet screen
     * never receives an empty string.
     */
    private var yue: String = "" // 钱包余额
    private var mITRTCVideoCall: ITRTCVideoCall? = null
    /**
     * Starts at 0, so until checkFinishAuth answers, the identity row routes as unverified and
     * showData shows the unverified label.
     */
    private var isAuth = 0 //获取审核信息 0未认证 1待审核 2 拒绝 3通过审核

    /**
     * setOnclick and initRxBus need the inflated view and are wired before showHideview. When
     * logged in, showHideview already calls getMoneyData itself; the calls below add the
     * auth-status request.
     */
    override fun initData() {
        val statusBar = mRootView.findViewById<View>(R.id.mine_statusbar)
        // The !! throws if the fragment is not attached to an activity.
        Utils.statusBarBg((activity as Activity?)!!, statusBar)
        setOnclick()
        initRxBus()
        //页面加载登录获取数据
        showHideview(MMKVTools.isLogin())
        if (MMKVTools.isLogin()) {
            L.e("用户-登录了，去获取认证信息")
            getMoneyData()
            checkFinishAuth()
        }
        setRefresh()
    }

    /**
     * Every handler below checks Utils.INSTANCE.LoginFirst() before the fast-click guard, so a tap while
     * logged out is not counted against the debounce window. The two wallet handlers check in the
     * opposite order.
     */
    fun setOnclick() {
        // Routes by review status: 3 opens IdentityOneActivity and 1 opens IdentityOne24Activity.
        // A status of 2, 0 or any unknown value opens IdentityActivity.
        requireView().findViewById<RelativeLayout>(R.id.rl_identity).setOnClickListener {
            if (Utils.INSTANCE.LoginFirst()) {
                return@setOnClickListener
            }
            if (!ClickUtil.isNotFastClick()) {
                return@setOnClickListener
            }
            if (isAuth == 3) {
                startActivity(IdentityOneActivity::class.java)
            } else if (isAuth == 2) {//审核未通过
                startActivity(IdentityActivity::class.java)
            } else if (isAuth == 1) {//审核中 可查看审核详情
                startActivity(IdentityOne24Activity::class.java)
            } else {
                startActivity(IdentityActivity::class.java)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_lishi)?.setOnClickListener {
            if (Utils.INSTANCE.LoginFirst()) {
                return@setOnClickListener
            }
            if (!ClickUtil.isNotFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/user/activity/HistoryActivity")
                .navigation()
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_ziliao)?.setOnClickListener {
            if (Utils.INSTANCE.LoginFirst()) {
                return@setOnClickListener
            }
            if (!ClickUtil.isNotFastClick()) {
                return@setOnClickListener
            }
            val intent = Intent(context, PersonalDataActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_setting)?.setOnClickListener {
            if (Utils.INSTANCE.LoginFirst()) {
                return@setOnClickListener
            }
            if (!ClickUtil.isNotFastClick()) {
                return@setOnClickListener
            }
            val intent = Intent(context, SettingActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<RelativeLayout>(R.id.ll_change)?.setOnClickListener {
            if (Utils.INSTANCE.LoginFirst()) {
                return@setOnClickListener
            }
            if (!ClickUtil.isNotFastClick()) {
                return@setOnClickListener
            }
            val intent = Intent(context, SelectIdentityActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_help)?.setOnClickListener {
            if (Utils.INSTANCE.LoginFirst()) {
                return@setOnClickListener
            }
            if (!ClickUtil.isNotFastClick()) {
                return@setOnClickListener
            }
            val intent = Intent(context, HelpActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_guanyu)?.setOnClickListener {
            if (Utils.INSTANCE.LoginFirst()) {
                return@setOnClickListener
            }
            if (!ClickUtil.isNotFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/app/activity/AboutActivity").navigation()
        }

        requireView().findViewById<ImageView>(R.id.nianka_img)?.setOnClickListener {
            if (Utils.INSTANCE.LoginFirst()) {
                return@setOnClickListener
            }
            if (!ClickUtil.isNotFastClick()) {
                return@setOnClickListener
            }
            // plus 2 (annual card held) opens QuanYiShuoMingActivity, and any other value opens
            // PuFaKaActivity. Both pass pufaka_type 2 for the annual card.
            if (plus == 2) {
                startActivity(
                    Intent(mActivity, QuanYiShuoMingActivity::class.java).putExtra(
                        "pufaka_type",
                        2
                    )
                )
            } else {//普法卡年卡
                startActivity(
                    Intent(
                        mActivity,
                        PuFaKaActivity::class.java
                    ).putExtra("pufaka_type", 2)
                )
            }

        }
        requireView().findViewById<ImageView>(R.id.tiyanka_img)?.setOnClickListener {
            if (Utils.INSTANCE.LoginFirst()) {
                return@setOnClickListener
            }
            if (!ClickUtil.isNotFastClick()) {
                return@setOnClickListener
            }
            // Holding either card counts here, so plus 1 and plus 2 both open
            // QuanYiShuoMingActivity with pufaka_type 1. For example, with plus 2 both card images
            // lead to the rights screen.
            if (plus == 1 || plus == 2) {//体验卡或者年卡
                startActivity(
                    Intent(mActivity, QuanYiShuoMingActivity::class.java).putExtra(
                        "pufaka_type",
                        1
                    )
                )
            } else {//普法卡体验卡
                startActivity(
                    Intent(
                        mActivity,
                        PuFaKaActivity::class.java
                    ).putExtra("pufaka_type", 1)
                )
            }
        }

        //余额
        requireView().findViewById<LinearLayout>(R.id.ll_balance_account)?.setOnClickListener {
            if (!ClickUtil.isNotFastClick()) {
                return@setOnClickListener
            }
            if (Utils.INSTANCE.LoginFirst()) {
                return@setOnClickListener
            }
            // Writes the default back into the field, so later taps also send "0.00" until
            // getMoneyData or a login event sets a real value.
            if (TextUtils.isEmpty(yue)) {
                yue = "0.00"
            }
            // type "1" marks the user wallet; the lawyer account handler below sends "2" to a
            // different route.
            ARouter.getInstance().build("/app/activity/MyWalletActivity")
                .withString("yue", yue)
                .withString("type", "1")
                .navigation()
        }

        //律师账户
        requireView().findViewById<LinearLayout>(R.id.ll_balance_diamond)?.setOnClickListener {
            if (!ClickUtil.isNotFastClick()) {
                return@setOnClickListener
            }
            if (Utils.INSTANCE.LoginFirst()) {
                return@setOnClickListener
            }
            // Reads the balance from the on-screen text rather than a field. It sends whatever
            // showHideview, getMoneyData, a login event or the logout event last wrote there, for
            // example "0.00" after logout.
            ARouter.getInstance().build("/app/activity/MyearnActivity")
                .withString(
                    "yue",
                    requireView().findViewById<TextView>(R.id.diamon_balance).text.toString()
                )
                .withString("type", "2")
                .navigation()
        }

        // This handler has no login or fast-click check, so it opens identity selection even when
        // logged out, when the header shows the login prompt.
        requireView().findViewById<TextView>(R.id.tv_login_header)?.setOnClickListener {
            startActivity(SelectIdentityActivity::class.java)
        }

        requireView().findViewById<RelativeLayout>(R.id.my_kaquan_layout)?.setOnClickListener {
            if (Utils.INSTANCE.LoginFirst()) {
                return@setOnClickListener
            }
            if (!ClickUtil.isNotFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/user/activity/MyCardListActivity")
                .withInt("open_type", 100)
                .navigation()
        }
        requireView().findViewById<RelativeLayout>(R.id.my_quanyi_layout)?.setOnClickListener {
            if (Utils.INSTANCE.LoginFirst()) {
                return@setOnClickListener
            }
            if (!ClickUtil.isNotFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/user/activity/RightsActivity")
                .navigation()
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_share)?.setOnClickListener {
            if (Utils.INSTANCE.LoginFirst()) {
                return@setOnClickListener
            }
            if (!ClickUtil.isNotFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/user/activity/MyFriendActivity").navigation()
        }
    }

    private fun setRefresh() {
        // A pull re-requests user info and auth status only when logged in. The spinner is closed
        // after 500 ms whether or not those asynchronous requests have returned.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            //刷新
            if (MMKVTools.isLogin()) {
                L.e("用户-登录了，去获取认证信息")
                getMoneyData()
                checkFinishAuth()
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(500)
        }
        //禁用加载更多
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)
    }

    /**
     * Pushes the nickname and avatar URL to the signed-in user's IM profile through
     * V2TIMManager.setSelfInfo. Success and failure are only logged, so a failed update is not
     * shown to the user.
     */
    private fun setUserInfo(faceUrl: String, name: String) {
        //设置个人资料
        val info = V2TIMUserFullInfo()
        info.setNickname(name)
        info.faceUrl = (faceUrl)
        L.e("设置个人资料" + info)
        L.e("设置个人资料" + info.nickName)
        L.e("设置个人资料" + info.faceUrl)

        V2TIMManager.getInstance()
            .setSelfInfo(info, object : V2TIMCallback {
                override fun onSuccess() {
                    Log.e("TAG", "onSuccess: 设置成功")
                }

                override fun onError(code: Int, desc: String) {
                    Log.e("TAG", "onSuccess: 设置失败$desc$code")
                }
            })

    }


    /**
     * Closes the camera and detaches mTRTCVideoCallListener. Because of the ?. operator, both
     * steps do nothing while mITRTCVideoCall is null.
     */
    private fun stopCameraAndFinish() {
        //关闭摄像头，移除监听
        if (null != mITRTCVideoCall) {
            mITRTCVideoCall?.closeCamera()
        }
        mITRTCVideoCall?.removeListener(mTRTCVideoCallListener)
    }

    /**
     * Reacts only to the four ways a call ends (cancel, timeout, end, error), each running
     * stopCameraAndFinish; the other callbacks are left empty.
     */
    private val mTRTCVideoCallListener = object : TRTCVideoCallListener {
        override fun onGroupCallInviteeListUpdate(userIdList: List<String>) {}
        override fun onUserVoiceVolume(volumeMap: Map<String, Int>) {}
        override fun onUserEnter(userId: String) {}
        override fun onUserLeave(userId: String) {}
        override fun onReject(userId: String) {}
        override fun onNoResp(userId: String) {}
        override fun onLineBusy(userId: String) {}
        override fun onCallingCancel() {
            stopCameraAndFinish()
        }

        override fun onCallingTimeout() {
            stopCameraAndFinish()
        }

        override fun onCallEnd() {
            stopCameraAndFinish()
        }

        override fun onError(code: Int, msg: String) {
            stopCameraAndFinish()
        }

        override fun onInvited(
            sponsor: String,
            userIdList: List<String>,
            isFromGroup: Boolean,
            callType: Int
        ) {
        }

        override fun onUserVideoAvailable(userId: String, isVideoAvailable: Boolean) {
        }

        override fun onUserAudioAvailable(userId: String, isVideoAvailable: Boolean) {
        }
    }

    /**
     * Cached by getMoneyData so the set_user_info event can resend the name with a new avatar. It
     * stays empty until the first user-info response.
     */
    private var nickName = ""
    private var faceUrl = ""
    /**
     * Subscribes this fragment under five tags. The zfb_login and login_out callbacks write views
     * through requireView(), which throws if an event arrives while the view is gone.
     */
    private fun initRxBus() {
        RxBus.getDefault().subscribe(this, "zfb_login", object : RxBus.Callback<LoginModel>() {
            override fun onEvent(aVoid: LoginModel) {
                // Runs before the null-data check, so a logged-in event with no data still
                // switches the layout and, through showHideview, starts getMoneyData.
                showHideview(aVoid.isLogin)
                if (aVoid.data == null) return
                // Any exception inside is printed and swallowed. A failure partway, such as
                // requireView() after the view is destroyed, keeps the earlier writes and skips
                // the later MMKV saves.
                try {
                    loginModel = aVoid
                    val data = aVoid.data
                    yue = "" + data.userWallet
                    val tvLoginHeader = requireView().findViewById<TextView>(R.id.tv_login_header)
                    tvLoginHeader?.text = if (data.name == null) "匿名" else data.name
                    // finishAuth is stored twice: as a boolean under "finishAuth" here and as a
                    // display string through saveFinishAuth below.
                    MMKVTools.setBoolean("finishAuth", data.isFinishAuth)
                    requireView().findViewById<TextView>(R.id.tv_city)?.text = data.address
                    // Prefixing "" turns the numeric sex into text, so 1 becomes "1" and shows the
                    // male icon, while any other value shows the female icon.
                    changSex("" + data.sex)
                    requireView().findViewById<TextView>(R.id.account_money)?.text =  "" + data.userWallet
                    requireView().findViewById<TextView>(R.id.diamon_balance)?.text = "" + data.lawyerWallet
                    //这里要展示自己的信息，给自己加head图片显示
                    val options1 = RequestOptions()
                        .error(R.mipmap.ic_default_user_head)
                    Glide.with(mContext).load(data.img).apply(options1)
                        .into(requireView().findViewById<CircleImageView>(R.id.iv_circle))
                    Log.e("TAG", "他的姓名: " + data.name)
                    setUserInfo(data.img, data.name)
                    // These writes persist the profile so showHideview can redraw the header from
                    // MMKV on the next start before any request returns. saveSex stores a label
                    // that showHideview maps back to "1" or "2".
                    MMKVTools.saveUID(data.id)
                    CacheBean.setName(data.name)
                    MMKVTools.setString("token", data.token)
                    MMKVTools.saveUserName("" + data.name)
                    MMKVTools.saveFinishAuth(if (data.isFinishAuth) "已实名认证" else "未实名认证")
                    MMKVTools.saveSex(if (data.sex == 1) "性别男" else "性别女")
                    MMKVTools.saveMoney("" + data.userWallet)
                    MMKVTools.saveDiamond("" + data.lawyerWallet)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        RxBus.getDefault().subscribe(this, "send_money", object : RxBus.Callback<String?>() {
            override fun onEvent(aVoid: String?) {
                //刷新主页数据
                L.e("收到消息请求getMoneyData")
                // Another screen posting send_money causes a full user-info refetch, which redraws
                // balances, cards and badge.
                getMoneyData();
            }
        })
        RxBus.getDefault()
            .subscribe(this, "checkFinishAuth", object : RxBus.Callback<String?>() {
                override fun onEvent(aBoolean: String?) {
                    L.e("收到消息 checkFinishAuth")
                    checkFinishAuth()
                }
            })
        RxBus.getDefault()
            .subscribe(this, "login_out", object : RxBus.Callback<Boolean?>() {
                override fun onEvent(aBoolean: Boolean?) {
                    // Only a true value clears the two balance texts. The header and the login
                    // layout are not switched here.
                    if (aBoolean!!) {
                        requireView().findViewById<TextView >(R.id.account_money)?.text = "0.00"
                        requireView().findViewById<TextView>(R.id.diamon_balance)?.text = "0.00"
                    }
                }
            })


        RxBus.getDefault()
            .subscribe(this, "set_user_info", object : RxBus.Callback<String>() {
                override fun onEvent(message: String) {
                    // Updates faceUrl and resends it with the cached nickName, which is empty if
                    // getMoneyData has not yet succeeded.
                    faceUrl = message
                    setUserInfo(faceUrl, nickName)
                }
            })
    }

    /**
     * Only the exact string "1" selects the male icon; "2", "null" or any other text shows the
     * female icon.
     */
    private fun changSex(sex: String) {
        if ("1" == sex) {
            requireView().findViewById<ImageView>(R.id.iv_sex)?.setImageResource(R.drawable.nanxing)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_sex)?.setImageResource(R.drawable.nvxing)
        }
    }

    private var clickable = true



    /**
     * Fetches user info with the stored header. On success it fills the header, balances and
     * avatar, caches nickName, faceUrl, plus, vip and the my_head avatar, then runs showPlus and
     * showData so the card images and badge match. A non-success msg is only logged and leaves the
     * fields unchanged.
     */
    private fun getMoneyData() {
        Utils.INSTANCE.http.getUserInfo(Utils.INSTANCE.header)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<UserInfoModel>() {
                override fun onError(e: Throwable) {
                    // Errors show a generic toast and leave the last shown values in place.
                    Utils.showToast(null, "网络错误！")
                }

                override fun onNext(userInfoModel: UserInfoModel) {
                    // Returns early when the view is gone, because the steps below go through
                    // requireView(), which throws without a view. In that case plus, vip and the
                    // cached fields also keep their old values.
                    if (view == null) return
                    if ("success" == userInfoModel.msg) {
                        L.e(
                            "getMoneyData 获取到的数据=" + userInfoModel.data.toString()
                        )
                        bean = userInfoModel.data
                        if (bean != null) {
                            yue = bean!!.userWallet.toString() + ""
                            requireView().findViewById<TextView>(R.id.tv_login_header)?.text =
                                if (bean!!.nickName == null) bean!!.name else bean!!.nickName
                            requireView().findViewById<TextView>(R.id.tv_city)?.text = bean!!.city
                            // A null sex defaults to "1", which shows the male icon.
                            val isSex = if (bean!!.sex == null) "1" else bean!!.sex
                            changSex(isSex)
                            if (!TextUtils.isEmpty(bean!!.userWallet.toString() + "")) {
                                requireView().findViewById<TextView>(R.id.account_money)?.text = bean!!.userWallet.toString() + ""
                                requireView().findViewById<TextView>(R.id.diamon_balance)?.text = bean!!.lawWallet.toString() + ""
                            }

                            //这里要展示自己的信息，给自己加head图片显示
                            GlideUtils.getInstance().show(
                                mContext,
                                bean!!.avatars,
                                R.mipmap.ic_default_user_head,
                                requireView().findViewById<CircleImageView>(R.id.iv_circle)
                            )
                            // Falls back from nickName to name and then to "", matching the header
                            // text above. faceUrl likewise falls back from avatars to cover and
                            // then to "".
                            nickName = (if (bean!!.nickName == null) bean!!.name else bean!!.nickName) ?: ""
                            faceUrl =
                                (if (bean!!.avatars == null) bean!!.cover else bean!!.avatars) ?: ""
                            // showPlus and showData below read these two fields, so they are set
                            // before those calls.
                            plus = bean!!.plus
                            vip = bean!!.vip
                            MMKVTools.setString(
                                "my_head",
                                (if (bean!!.avatars == null) bean!!.cover else bean!!.avatars) ?: ""
                            )
                            showPlus()
                            showData()

                        }
                    } else {
                        L.e("" + userInfoModel.msg)
                    }
                }
            })
    }



    /**
     * plus 1 lights only the trial image and 2 lights both. Any other value, including 0, shows
     * both cards as not held.
     */
    fun showPlus() {
        if (plus == 1) {//体验卡
            requireView().findViewById<ImageView>(R.id.nianka_img)?.setImageResource(R.mipmap.bg_nianka_no)
            requireView().findViewById<ImageView>(R.id.tiyanka_img)?.setImageResource(R.mipmap.bg_tiyanka_yes)
        } else if (plus == 2) {//年卡
            requireView().findViewById<ImageView>(R.id.nianka_img)?.setImageResource(R.mipmap.bg_nianka_yes)
            requireView().findViewById<ImageView>(R.id.tiyanka_img)?.setImageResource(R.mipmap.bg_tiyanka_yes)
        } else {
            requireView().findViewById<ImageView>(R.id.nianka_img)?.setImageResource(R.mipmap.bg_nianka_no)
            requireView().findViewById<ImageView>(R.id.tiyanka_img)?.setImageResource(R.mipmap.bg_tiyanka_no)
        }



    }



    override fun initView(): Int {
        return R.layout.fragment_user_mine
    }

    /**
     * Switches between the logged-in and logged-out layouts using only cached MMKV values, so the
     * page can render before any request returns. The true branch also starts getMoneyData to
     * replace the cache with fresh data.
     */
    private fun showHideview(b: Boolean) {
        if (b) {
            requireView().findViewById<TextView>(R.id.login_tip)?.setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.login_state)?.setVisibility(View.VISIBLE)
            //登录后获取钱包余额
            requireView().findViewById<TextView>(R.id.tv_login_header)?.text =  MMKVTools.getUserName()

            // bean is null before the first user-info response, so the avatar passed here is null
            // until then.
            GlideUtils.getInstance().show(
                mContext,
                bean?.getAvatars(),
                R.mipmap.ic_default_user_head,
                requireView().findViewById<CircleImageView>(R.id.iv_circle)
            )
            clickable = false
            // Maps the stored label back to the code changSex expects: "性别男" gives "1", and
            // anything else, including nothing stored, gives "2".
            changSex(if ("性别男" == MMKVTools.getSex()) "1" else "2")
            // Balances are replaced only when a cached wallet value exists; otherwise the texts
            // keep what the layout or an earlier call left.
            if (!TextUtils.isEmpty(MMKVTools.getMoney())) {
                requireView().findViewById<TextView>(R.id.account_money)?.text = MMKVTools.getMoney()
                requireView().findViewById<TextView>(R.id.diamon_balance)?.text = MMKVTools.getDiamond()
            }
            getMoneyData()
        } else {
            clickable = true
            GlideUtils.getInstance().show(
                mContext,
                "",
                R.mipmap.ic_default_user_head,
                requireView().findViewById<CircleImageView>(R.id.iv_circle)
            )
            requireView().findViewById<TextView>(R.id.login_tip)?.setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.tv_login_header)?.text = "点击登陆"
            requireView().findViewById<LinearLayout>(R.id.login_state)?.setVisibility(View.GONE)
        }
    }


    /**
     * 获取认证信息
     */

     private fun checkFinishAuth() {
        L.e("userMine 获取认证信息")
        Utils.INSTANCE.http.get_identityAuthResult(Utils.INSTANCE.header)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<IdentityAuthResultBean>() {
                override fun onNext(userInfoBean: IdentityAuthResultBean) {
                    L.e("获取认证信息 msg=" + userInfoBean.msg)
                    if ("success" == userInfoBean.msg) {
                       L.e("认证信息：" + userInfoBean.data)
                        val bean = userInfoBean.data
                        // A success response without data or status falls back to 0, the same as
                        // any non-success msg.
                        isAuth = bean?.status ?: 0
                        L.e("设置完了isAuth=" + isAuth)
                    } else {
                        isAuth = 0
                    }
                    // isAuth is updated even when the view is gone and only the redraw is skipped,
                    // so the next showData or identity tap uses the new status.
                    if (view == null) return
                    showData()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // On failure isAuth keeps its previous value.
                    Utils.showToast(null, "网络错误！")
                }
            })
    }


    /**
     * Combines isAuth and vip. isAuth picks the review text and whether the badge is visible; then
     * vip, when 1 or 2, overrides the badge image, label and color. For example, isAuth 3 with vip
     * 0 gives a visible xing1 badge labelled 普法员 in grey, while isAuth 0 with vip 2 hides the
     * badge yet labels it 普法创客 in the c_fdc84e color.
     */
    fun showData() {
        L.e("显示认证状态：isAuth=" + isAuth)
        val tvType =
            if (isAuth == 3) "已认证" else if (isAuth == 2) "未通过" else if (isAuth == 1) "待审核" else "未认证"


        requireView().findViewById<TextView >(R.id.renzheng_tv)?.text = tvType
        // The default badge image is reset on each call, so a vip value that drops back to 0 no
        // longer shows a higher badge.
        requireView().findViewById<ImageView>(R.id.shenfen_img)?.setImageResource(R.drawable.xing1)
        var type = "未实名认证"
        var color = ContextCompat.getColor(mContext, R.color.c_9099a0)

        if (isAuth == 3) {//已认证
            requireView().findViewById<ImageView>(R.id.shenfen_img)?.setVisibility(View.VISIBLE)
            type = "普法员"
        } else {
            requireView().findViewById<ImageView >(R.id.shenfen_img)?.setVisibility(View.GONE)
        }
        if (vip == 1) {
            requireView().findViewById<ImageView>(R.id.shenfen_img)?.setImageResource(R.drawable.xing2)
            type = "普法达人"
            color = ContextCompat.getColor(mContext, R.color.c_d0c7a0)
        }
        if (vip == 2) {
            requireView().findViewById<ImageView>(R.id.shenfen_img)?.setImageResource(R.drawable.xing3)
            type = "普法创客"
            color = ContextCompat.getColor(mContext, R.color.c_fdc84e)
        }


        requireView().findViewById<TextView>(R.id.tv_shiming)?.text = type
        requireView().findViewById<TextView>(R.id.tv_shiming)?.setTextColor(color)
    }
}
