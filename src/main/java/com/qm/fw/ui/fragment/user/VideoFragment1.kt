/*
 * Shows one lawyer's profile page inside a fragment, with rating, fields of practice, comments,
 * certification and consultation history, plus actions to follow, message, share, open contract
 * services and start a paid video consult. Loading is a chain of calls: getHistoryConsult resolves
 * lvshiId from the host activity or the arguments and fetches the consultation history, loadData
 * then fetches the lawyer's details, and showData fills the views and the ViewPager2 with both
 * results. The fields lvshiId, name, headImg and officeName are written by that chain and read
 * later by the click handlers, so those actions carry the loaded lawyer only once it finishes. The
 * video path runs through voucher_list, the Handler's message 1 and a "get_rtc_token" RxBus event,
 * gated by counters in MyConfig. RxBus subscriptions made in initData are released in onDestroy.
 */
package com.qm.fw.ui.fragment.user

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.nex3z.flowlayout.FlowLayout
import com.qm.fw.R
import com.qm.fw.adapter.CommentListAdapter
import com.qm.fw.adapter.EvaluateAdapter
import com.qm.fw.adapter.ViewPagerVideoAdapter
import com.qm.fw.base.BaseFragment
import com.qm.fw.bean.EventCardBean
import com.qm.fw.bean.HistoryConsultBean
import com.qm.fw.bean.HistoryConsultData
import com.qm.fw.bean.HistoryConsultDetailVo
import com.qm.fw.model.BaseModel
import com.qm.fw.model.CertifyInfoBean
import com.qm.fw.model.LawInfoModel
import com.qm.fw.model.LawInfoModel1
import com.qm.fw.model.ShareModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.activity.ConsultantActivity
import com.qm.fw.ui.activity.EquityActivity
import com.qm.fw.ui.activity.user.LvShiDetailsActivity
import com.qm.fw.utils.CacheBean
import com.qm.fw.utils.ClickUtil
import com.qm.fw.utils.Constant
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.HttpUtils.INSTANCE as HttpUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.ShareUtils
import com.qm.fw.utils.Utils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.bean.SHARE_MEDIA

import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * Built through getInstance when hosted outside LvShiDetailsActivity; inside that activity the
 * lawyer id is read from the activity instead of from the arguments.
 */
class VideoFragment1 : BaseFragment() {

    /**
     * Comments held back for the "look more" button, which appends this list to evaluateAdapter
     * and then hides itself.
     */
    private val articlelist: MutableList<LawInfoModel.DataBean.LawCommentExtBean> = ArrayList()
    /**
     * Last lawyer details returned by lawInfo; null until loadData succeeds, so the voucher
     * request and the card-list route fall back to "" or 0 before then.
     */
    private var dataBean: LawInfoModel1.DataBean? = null
    /**
     * Seeded from the server in showData and flipped by guanzhu only after a "success" reply; it
     * decides whether guanzhu sends type 1 or 2.
     */
    var hasAttention = false
    private var mIsVisible = false
    private var loginState = 0
    private var mViewPagerAdapter: ViewPagerVideoAdapter? = null
    private var evaluateAdapter: EvaluateAdapter? = null

    /**
     * Lawyer id used by every request and route here; reset by getLvShiId before each history
     * fetch and swapped briefly while a token event is handled.
     */
    private var lvshiId = 0
    private var sort = 0
    /**
     * Display data of the loaded lawyer, copied in showData and handed to the chat, contract and
     * token screens.
     */
    private var headImg = ""
    private var avatars: String? = null
    private var officeName = ""
    private var name: String? = null

    /**
     * Set from each get_rtc_token event and, unlike the lawyer fields, kept afterwards, so the
     * next voucher_list call sends it back.
     */
    private var cardId = 0  //代金券id

    override fun initView(): Int {
        return R.layout.item_user_video
    }

    /**
     * The rating bar is made editable here and locked again by showData once the real star value
     * is set.
     */
    override fun initData() {
        mIsVisible = true
        val mrb: MaterialRatingBar? = view?.findViewById(R.id.mrb_star)
        mrb?.setIsIndicator(false)

        // Every id below goes to the single when block; actions that need an account begin with
        // the LoginFirst check and stop when it returns true.
        clickListener(mRootView, intArrayOf(R.id.frag_rigui_tv, R.id.iv_shipin,R.id.iv_totop, R.id.iv_share, R.id.tv_share, R.id.tv_certify_, R.id.tv_service_,
            R.id.ll_guwen, R.id.tv_look_more, R.id.rl_other_layout,
            R.id.enter_guanzhu, R.id.tv_txt_guanzhu, R.id.sixin), object : View.OnClickListener {
            override fun onClick(v: View) {
                when (v.id) {
                    R.id.iv_totop->{
                        val scrollView:NestedScrollView? = view?.findViewById(R.id.nest_scroll_view)
                        scrollView?.fullScroll(View.FOCUS_UP)
                    }
                    R.id.iv_shipin -> {
                        if (Utils.INSTANCE.LoginFirst()) {
                            return
                        }
                        if (!ClickUtil.isNotFastClick()) {
                            return
                        }
                        // Marks the video button as the origin of the flow; toGetToken requests a
                        // token only while checkPosition is 4.
                        MyConfig.checkPosition=4
                        if(MyConfig.is_detail){
                            L.e("获取优惠券前-是律师详情，dataBean="+dataBean)
                        }else{
                            L.e("获取优惠券前-不是律师详情，dataBean="+dataBean)
                        }
                        // The handler is passed so the voucher result can come back as message 1.
                        // If dataBean has not loaded, dataBean?.id.toString() yields the text
                        // "null" and the other arguments fall back to "".
                        HttpUtils.voucher_list(
                            dataBean?.id.toString(),
                            dataBean?.name?:"",
                            handler,
                            cardId,
                            dataBean?.cover?:dataBean?.homeImg?:"",
                            dataBean?.officeName?:"")
                    }
                    R.id.frag_rigui_tv->{
                        startActivity(EquityActivity::class.java)
                    }

                    R.id.enter_guanzhu, R.id.tv_txt_guanzhu -> {
                        if (Utils.INSTANCE.LoginFirst()) {
                            return
                        }
                        MyConfig.is_user_video_fragment = false
                        guanzhu()
                    }

                    R.id.sixin -> {
                        if (Utils.INSTANCE.LoginFirst()) {
                            return
                        }
                        // Takes the loaded lawyer's name and id; headImg stays "" until showData
                        // has run.
                        ARouter.getInstance()
                            .build("/app/activity/Chatp2pActivity")
                            .withString("lvshi_name", dataBean?.name)
                            .withString("lvshi_id", dataBean?.id.toString())
                            .withString("lvshi_head", headImg)
                            .navigation()
                    }
                    R.id.tv_share, R.id.iv_share -> {
                        if (Utils.INSTANCE.LoginFirst()) {
                            return
                        }
                        shareWechat()
                    }
                    // Jumps without animation to page 0 or 1 of the pager whose adapter is built
                    // in showData.
                    R.id.tv_certify_ -> view?.findViewById<ViewPager2>(R.id.view_pager)
                        ?.setCurrentItem(0, false)
                    R.id.tv_service_ -> view?.findViewById<ViewPager2>(R.id.view_pager)
                        ?.setCurrentItem(1, false)

                    R.id.ll_guwen -> startActivity(ConsultantActivity::class.java)

                    // Exceptions from appending are printed and otherwise ignored; the button is
                    // hidden only after a successful append.
                    R.id.tv_look_more -> try {
                        if (evaluateAdapter != null) {
                            evaluateAdapter?.addData(articlelist)
                            view?.findViewById<View>(R.id.tv_look_more)?.visibility =
                                View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Tapping the outer layout dismisses the keyboard opened for ed_comment.
                    R.id.rl_other_layout -> hideSoftInput(view?.findViewById<EditText>(R.id.ed_comment))
                }
            }
        })

        // If the fragment is already visible the flag is cleared at once; otherwise
        // setUserVisibleHint clears it when the fragment becomes visible.
        if (userVisibleHint) {
            mIsVisible = false
        }
        setOnclick()
        // Starts the loading chain; a true "login_flush" event runs it again.
        getHistoryConsult()


        // post defers the scroll until the queued layout work has run, so the page opens at the
        // top rather than wherever the content's first layout left it.
        view?.findViewById<NestedScrollView>(R.id.nest_scroll_view)?.post {
            view?.findViewById<NestedScrollView>(R.id.nest_scroll_view)?.smoothScrollTo(0,0)
        }

        initRxbus()
    }

    /**
     * Each listener reads lvshiId, headImg and name at tap time, not when bound, so it picks up
     * values loaded later by getLvShiId and showData.
     */
    fun setOnclick() {
        //律师资质详情
        view?.findViewById<TextView>(R.id.profile_more_tv)?.run {
            setOnClickListener {
                ARouter.getInstance()
                    .build("/user/activity/LvShiProfileActivity")
                    .withInt("lvshiId",lvshiId)
                    .navigation()
            }
        }

        view?.findViewById<RelativeLayout>(R.id.hetong_qicao_layout)?.run {
            setOnClickListener {
                ARouter.getInstance()
                    .build("/user/activity/HetongQicaoActivity")
                    .withInt("lawyerId",lvshiId)
                    .withString("lawyerHead",headImg)
                    .withString("lawyerName",name)
                    .navigation()
            }
        }

        view?.findViewById<RelativeLayout>(R.id.hetong_shencha_layout)?.run {
            setOnClickListener {
                ARouter.getInstance()
                    .build("/user/activity/HetongShenchaActivity")
                    .withInt("lawyerId",lvshiId)
                    .withString("lawyerHead",headImg)
                    .withString("lawyerName",name)
                    .withInt("hetong_type",1)
                    .navigation()
            }
        }

        // Uses the same route as the review layout; the hetong_type extra, 1 there and 2 here, is
        // the only difference.
        view?.findViewById<RelativeLayout>(R.id.fa_lvshihan_layout)?.run {
            setOnClickListener {
                ARouter.getInstance()
                    .build("/user/activity/HetongShenchaActivity")
                    .withInt("lawyerId",lvshiId)
                    .withString("lawyerHead",headImg)
                    .withString("lawyerName",name)
                    .withInt("hetong_type",2)
                    .navigation()
            }
        }


    }



    /**
     * Both subscriptions are registered against this fragment and dropped together by unregister
     * in onDestroy.
     */
    private fun initRxbus() {
        //登录完成后刷新数据
        RxBus.getDefault().subscribe(this, "login_flush", object : RxBus.Callback<Boolean>() {
            override fun onEvent(aBoolean: Boolean) {
                // Only a true payload reloads; false is ignored.
                if (aBoolean) {
                    getHistoryConsult()
                }
            }
        })
        RxBus.getDefault().subscribe(
            this, "get_rtc_token", object : RxBus.Callback<EventCardBean>() {
                override fun onEvent(bean: EventCardBean) {
                    L.e("VideoFragment1这边 得到的优惠券ID="+bean.card_id+ "这时的律师ID"+bean.lawyersId)
                    // The event carries its own lawyer and voucher, and toGetToken reads only
                    // fields, so the event's values are written into the fields for that one call.
                    // cardId is not put back and keeps the event's voucher id.
                    val prevLvshiId = lvshiId
                    val prevHeadImg = headImg
                    val prevOfficeName = officeName
                    val prevName = name
                    cardId=bean.card_id
                    lvshiId=bean.lawyersId
                    headImg=bean.headImg
                    officeName=bean.officeName
                    name=bean.name
                    // Counts token events. Starting from 0, the first event makes it 1 and
                    // requests a token; a second event before handler message 1 resets it makes it
                    // 2 and is skipped.
                    MyConfig.getCardIdCount++
                    toGetToken()
                    // The loaded lawyer is restored afterwards for the other actions on screen.
                    lvshiId = prevLvshiId
                    headImg = prevHeadImg
                    officeName = prevOfficeName
                    name = prevName
                }
            })
    }

    private fun toGetToken(){
        L.e("getCardIdCount="+MyConfig.getCardIdCount)
        L.e("checkPosition="+MyConfig.checkPosition)
        // Both must hold: this is the first token event since the counter was reset, and the flow
        // was started from the video button.
        if(MyConfig.getCardIdCount==1&& MyConfig.checkPosition==4){
            if(MyConfig.is_detail){
                L.e("获取token前-是律师详情")
            }else{
                L.e("获取token前-不是律师详情")
            }
            L.e("获取token前-参数："+lvshiId.toString() + ", " + name + ", " + cardId + ", " + headImg + ", "+ officeName)
            // Receives the event's lawyer and voucher, because the caller swapped them into the
            // fields just before this call.
            HttpUtils.genToken(lvshiId.toString(), name, cardId,headImg, officeName)
        }
    }

    /**
     * Inside LvShiDetailsActivity the id comes from its currId and sort is left unchanged;
     * elsewhere both come from the arguments set by getInstance, with 0 when a key or the bundle
     * is missing.
     */
    fun getLvShiId(){
        val act=activity
        if(act is LvShiDetailsActivity){
            lvshiId=act.currId
            L.e("1--lvshiId="+lvshiId)
        }else{
            lvshiId = arguments?.getInt("currId")?:0
            sort = arguments?.getInt("sort") ?:0
            L.e("2--lvshiId="+lvshiId)
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the two RxBus subscriptions made in initRxbus.
        RxBus.getDefault().unregister(this)
    }



    /**
     * Follows or unfollows lvshiId depending on hasAttention; uid, token and the target go in the
     * first map and the action type in the second.
     */
    private fun guanzhu() {

        val mmap = HashMap<String, String>()
        mmap["uid"] = "" + MMKVTools.getUID()
        val token: String = MMKVTools.getToken()
        mmap["token"] = "" + token
        mmap["attentionUserId"] = "" + lvshiId

        val mmap1 = HashMap<String, String>()
        if (hasAttention) {
            mmap1["type"] = "" + 2//取消关注
        } else {
            mmap1["type"] = "" + 1//加关注
        }
        Utils.INSTANCE.http.attention(mmap, mmap1).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<BaseModel<*>>() {

            override fun onNext(response: BaseModel<*>) {
                // Only a "success" message changes anything; any other reply leaves hasAttention,
                // the icon and the label as they were.
                if ("success" == response.msg) {
                    if (!hasAttention) {
                        hasAttention = true

                        view?.findViewById<ImageView>(R.id.jiaguanzhu)?.setImageResource(R.drawable.guanzhu_n1)
                        view?.findViewById<TextView>(R.id.tv_txt_guanzhu)?.setTextColor(resources.getColor(R.color.EF463C))
                        view?.findViewById<TextView>(R.id.tv_txt_guanzhu)?.text = "已关注"

                        Utils.showToast(null, "关注成功")
                    } else {
                        hasAttention = false

                        view?.findViewById<ImageView>(R.id.jiaguanzhu)?.setImageResource(R.drawable.guanzhu_n)
                        view?.findViewById<TextView>(R.id.tv_txt_guanzhu)?.setTextColor(resources.getColor(R.color.CCCCCC))
                        view?.findViewById<TextView>(R.id.tv_txt_guanzhu)?.text = "关注"

                        Utils.showToast(null, "取消关注成功")
                    }

                    // The lawyer id is stored before "send_focus" is posted, so subscribers can
                    // read which lawyer changed.
                    Constant.guanzhuLawyerId = lvshiId
                    //发送关注/取消关注
                    RxBus.getDefault().post(true, "send_focus")
                }
            }

            // On a request error only a failure toast is shown; the follow state is not touched.
            override fun onError(e: Throwable) {
                e.printStackTrace()
                Utils.showToast(null, "关注失败")
            }

        })
    }

    /**
     * 分享微信小程序
     */
    private fun shareWechat() {
        // RxPermissions emits true only when both storage permissions are granted; if either is
        // refused, the share data is never requested.
        val rxPermissions = RxPermissions(mActivity)
        rxPermissions.request(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
            .subscribe { aBoolean: Boolean ->
                if (aBoolean) {
                    getData()
                }
            }
    }

    fun getData() {

        // A reply without data shows its msg through T.s instead of opening the dialog.
        Utils.INSTANCE.http.share(Utils.INSTANCE.header).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<ShareModel>() {
            override fun onNext(response: ShareModel) {
                if (response.data != null) {
                    share_dialog(response.data)
                } else {
                    com.qm.fw.utils.T.s("" + response.msg)
                }
            }

            override fun onError(e: Throwable) {
                Utils.showToast(null, "网络错误!")
            }
        })
    }

    /**
     * Item 0 shares a WeChat mini program with the invite code as its payload; any other item
     * shares a web page to WEIXIN_CIRCLE, built by appending the code as a query inside the hash
     * route, e.g. inviteCode "AB12" gives url + "/#/?inviteCode=AB12".
     */
    fun share_dialog(bean: ShareModel.DataBean) {
        val invitecode = bean.inviteCode
        val content = bean.content
        val title = bean.title
        val url = bean.url
        val bottomDialog = AlertDialog.Builder(mContext)
        bottomDialog.setItems(arrayOf<CharSequence>("微信", "朋友圈"),
            DialogInterface.OnClickListener { dialog, which ->
                if (which == 0) {
                    ShareUtils.shareXiaoChengXu(
                        activity,"",
                        R.mipmap.icon,
                        title,
                        invitecode, SHARE_MEDIA.WEIXIN
                    )
                } else {
                    ShareUtils.shareWeb(
                        activity,
                        url + "/#/?inviteCode=" + invitecode,
                        title,
                        content,
                        "",
                        R.mipmap.icon,
                        SHARE_MEDIA.WEIXIN_CIRCLE
                    )
                    L.e("response-share: " + url)
                }
            })
        bottomDialog.show()
    }

    /**
     * A null data returns before any field changes. name, officeName and avatars are copied before
     * the try block, so they are set even if a later view update throws.
     */
    private fun showData(data: LawInfoModel1.DataBean?, historyConsultData: HistoryConsultData?) {
        if(data==null){
            return
        }
        name = data.name
        officeName = data.officeName
        avatars = data.avatars

        try {
            L.e("律师详情显示的数据=：" + data)
            // The cover wins over homeImg for the head image passed to chat and contract screens;
            // homeImg is still used for the large background image below.
            headImg = if (data.cover != null) data.cover else data.homeImg
            L.e("head=：" + headImg)
            loginState = data.loginStatus
            view?.findViewById<TextView>(R.id.tv_city_)?.run {
                text   = data.city ?: ""

            }

            // Exactly 0.0 shows "0%好评率"; other values print as a Double, so 98.5 gives "98.5%好评率"
            // and 100 gives "100.0%好评率".
            if (data.feedback == 0.0) {
                view?.findViewById<TextView>(R.id.tv_haoping)?.text="0%好评率"
            } else {
                view?.findViewById<TextView>(R.id.tv_haoping)?.text=(data.feedback.toString() + "%好评率")
            }
            //判断是否显示咨询人数
            if (data.consultCount == 0) {
                view?.findViewById<TextView>(R.id.tv_zixun)?.visibility=View.GONE
            } else {
                // A count of 0 hides the view in the branch above; otherwise 12, for example,
                // shows "12人已咨询".
                view?.findViewById<TextView>(R.id.tv_zixun)?.text=(data.consultCount.toString() + "人已咨询")
            }
            // Falls back to nickName when name is null or empty.
            if (!TextUtils.isEmpty(data.name)) {
                view?.findViewById<TextView>(R.id.tv_name)?.text=(data.name)
            } else {
                view?.findViewById<TextView>(R.id.tv_name)?.text=(data.nickName)
            }
            if (!Utils.checkNull(data.levelName.toString() + "")) {
                view?.findViewById<TextView>(R.id.tv_level)?.text=(data.levelName.toString() + "律师")
            }
            if (!Utils.checkNull(data.workYear.toString() + "")) {
                view?.findViewById<TextView>(R.id.tv_zhicheng)?.text=("执业" + data.workYear + "年")
            }
            if (!Utils.checkNull(data.officeName)) {
                view?.findViewById<TextView>(R.id.tv_company)?.text=(data.officeName)
            }
            if (!Utils.checkNull(data.consultCost.toString() + "")) {
                view?.findViewById<TextView>(R.id.tv_price_min)?.text=("￥" + data.consultCost + "/分钟")
            }

            val tv_video_profile:TextView? = view?.findViewById(R.id.video_profile_tv)
            // A null workAuth or introduce shows "还未填写".
            if (data.workAuth?.introduce !=null) {
                tv_video_profile?.text=(data.workAuth?.introduce!!)
            }else{
                tv_video_profile?.text = "还未填写"
            }



            GlideUtils.getInstance().show(
                mContext,
                data.homeImg,
                view?.findViewById<ImageView>(R.id.iv_bg_renxiang)
            )
            val labels = data.labels
            showLingyu(labels)
            // Seeds the follow state that guanzhu toggles later, and sets icon, color and label to
            // match.
            hasAttention = data.isHasAttention
            if (hasAttention) {
                view?.findViewById<ImageView>(R.id.jiaguanzhu)?.setImageResource(R.drawable.guanzhu_n1)
                view?.findViewById<TextView>(R.id.tv_txt_guanzhu)?.setTextColor(resources.getColor(R.color.EF463C))
                view?.findViewById<TextView>(R.id.tv_txt_guanzhu)?.text = "已关注"
            } else {
                view?.findViewById<ImageView>(R.id.jiaguanzhu)?.setImageResource(R.drawable.guanzhu_n)
                view?.findViewById<TextView>(R.id.tv_txt_guanzhu)?.setTextColor(resources.getColor(R.color.CCCCCC))
                view?.findViewById<TextView>(R.id.tv_txt_guanzhu)?.text = "关注"
            }

            val mrb: MaterialRatingBar? = view?.findViewById(R.id.mrb_star)
            // The real star value is shown read-only from here on.
            mrb?.rating = (data.star)
            mrb?.setIsIndicator(true)
            //点评添加
            val mCommentBottomAdapter = CommentListAdapter()
            val rvRecyclerView:RecyclerView? = view?.findViewById(R.id.recy_view)
            if (rvRecyclerView != null) {
                rvRecyclerView.layoutManager = LinearLayoutManager(rvRecyclerView.context)
                rvRecyclerView.adapter = mCommentBottomAdapter
            }
            // The comments are copied into a new mutable list before being handed to the adapter;
            // a null list hides the RecyclerView instead.
            if (data.comments != null) {

                rvRecyclerView?.visibility=(View.VISIBLE)

                val commentList: MutableList<com.qm.fw.bean.Comment> = mutableListOf()
                commentList.addAll(data.comments!!)
                mCommentBottomAdapter.setNewInstance(commentList)
            } else {
                rvRecyclerView?.visibility=(View.GONE)
            }
        } catch (e: Exception) {
            Log.e("tag", "dealData: " + e.message)
            e.printStackTrace()
        }

        val certifyInfoBean: CertifyInfoBean
        // Without education data the three education fields read "未认证", while work year, level and
        // office still come from data.
        if(data.lawEducationExt != null){
            certifyInfoBean = CertifyInfoBean(data.lawEducationExt?.school,data.lawEducationExt?.major,data.lawEducationExt?.educationalBackground,data.workYear,data.levelName,data.officeName)
        }else{
            certifyInfoBean = CertifyInfoBean("未认证","未认证","未认证",data.workYear,data.levelName,data.officeName)
        }

        // The pager adapter is recreated on every load with the lvshiId current at that moment.
        mViewPagerAdapter = ViewPagerVideoAdapter(context,lvshiId)
        view?.findViewById<ViewPager2>(R.id.view_pager)?.run {
            adapter = mViewPagerAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                }
            })
        }

        // A failed history request or null detailVos gives an empty list, so setData always
        // receives a non-null list.
        val historyConsultDetailVos : ArrayList<HistoryConsultDetailVo> = historyConsultData?.detailVos ?: ArrayList()
        mViewPagerAdapter?.setData(certifyInfoBean, historyConsultDetailVos)

    }

    private fun dealCommentList(commentList: List<LawInfoModel.DataBean.LawCommentExtBean>): List<LawInfoModel.DataBean.LawCommentExtBean> {
        val list: MutableList<LawInfoModel.DataBean.LawCommentExtBean> = ArrayList()
        for (i in 0..3) {
            if (i < 2) {
                list.add(commentList[i])
            } else {
                articlelist.add(commentList[i])
            }
        }
        return list
    }

    /**
     * Splits the labels on the full-width comma and drops trailing empty parts; "婚姻，合同，" gives two
     * chips. The FlowLayout is cleared first, so repeated calls do not stack chips, and an empty
     * string only clears it.
     */
    fun showLingyu(show_str: String) {
        val inflater = LayoutInflater.from(mContext)
        if (!TextUtils.isEmpty(show_str)) {
            val ss =
                show_str.split("，".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (ss.isNotEmpty()) {



                val fl:FlowLayout? = view?.findViewById(R.id.lingyu_flowlayout)
                fl?.removeAllViews()
                for (i in ss.indices) {
                    // Inflated without a parent, so the chip's root layout params are not applied
                    // until addView attaches it.
                    val inflate = inflater.inflate(R.layout.item_lingyu_label_1, null)
                    val textView: TextView = inflate.findViewById(R.id.text_view)
                    val str = ss[i]
                    textView.text = str
                    fl?.addView(inflate)
                }
            }
        } else {
            val fl:FlowLayout? = view?.findViewById(R.id.lingyu_flowlayout)
            fl?.removeAllViews()
        }
    }

    /**
     * Closes the keyboard, empties ed_comment and hides ll_editbox, in that order.
     */
    protected fun postCommentAdd(t_id: String?, content: String?) {
        hideSoftInput(view?.findViewById<EditText>(R.id.ed_comment))
        view?.findViewById<EditText>(R.id.ed_comment)?.setText("")
        hideCommentBox()
    }

    protected fun showCommentBox() {
        view?.findViewById<LinearLayout>(R.id.ll_editbox)?.visibility=(View.VISIBLE)
    }

    protected fun hideCommentBox() {
        view?.findViewById<LinearLayout>(R.id.ll_editbox)?.visibility=(View.GONE)
    }

    /**
     * Hides the keyboard attached to the window of the given EditText; flag 0 hides it without
     * conditions.
     */
    fun hideSoftInput(et: EditText?) {
        val imm:InputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(et?.windowToken, 0)
    }

    /**
     * Clears mIsVisible the first time the fragment becomes visible after initData set it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (mIsVisible && isVisibleToUser) {
            mIsVisible = false
        }
    }

    /**
     * 获取咨询记录
     */
    private fun getHistoryConsult() {
        // Runs first so each load, including the one after login, uses the current id.
        getLvShiId()
        val mmap = HashMap<String, String>()
        mmap["lawyer"] = "" + lvshiId
        mmap["uid"] = "" + MMKVTools.getUID()
        val token: String = MMKVTools.getToken()
        mmap["token"] = "" + token
        mmap["os_type"] = "" + "xxx"
        mmap["minid"] = "" + ""
        L.e("获取咨询记录参数" + mmap.toString())
        // The same map is passed as both arguments of history_consult.
        Utils.INSTANCE.http.history_consult(mmap,mmap).compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<HistoryConsultBean>() {
                override fun onNext(response: HistoryConsultBean) {
                    // Success passes the history on to loadData; on error the chain stops and the
                    // lawyer details are never fetched.
                    loadData(response.data)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    Log.e("TAG", "onNext5634: " + e.message)
                }
            })
    }

    /**
     * Second step of the chain: fetches the details for lvshiId and passes them, with the history
     * from the first step, to showData.
     */
    private fun loadData( historyConsultData: HistoryConsultData?) {

        L.e("开始获取律师详情---")
        val mmap1 = java.util.HashMap<String, String>()
        mmap1["id"] = lvshiId.toString()
        Log.e("TAG", "开始获取律师详情参数: $mmap1")
        Utils.INSTANCE.http.lawInfo(Utils.INSTANCE.header,mmap1).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<LawInfoModel1>() {
                override fun onNext(response: LawInfoModel1) {
                    // A null data leaves dataBean and the page unchanged.
                    if(response.data!=null){
                        dataBean=response.data
                        showData(response.data, historyConsultData)
                    }

                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    L.e("获取律师详情失败: " + e.message)
                }
            })

        // Set at once from CacheBean.INSTANCE.optional, without waiting for the details response.
        view?.findViewById<TextView>(R.id.tv_free)?.visibility= if(CacheBean.INSTANCE.optional) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mIsVisible = false
    }

    /**
     * Receives the result of the card list opened with request code 111 by the handler; here it is
     * only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        L.e("子fraagment能收到这个返回吗"+"requestCode="+requestCode+"resultCode="+resultCode)
        L.e("子fraagment能收到这个返回吗"+data?.getIntExtra("card_id",0))

    }

    companion object {
        /**
         * The keys "sort" and "currId" are the ones getLvShiId reads when the host is not
         * LvShiDetailsActivity.
         */
        fun getInstance(sort: Int, currId: Int): VideoFragment1 {
            val fragment = VideoFragment1()
            val bundle = Bundle()
            bundle.putInt("sort",sort)
            bundle.putInt("currId",currId)
            fragment.arguments = bundle
            return fragment
        }
    }



    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment. Message 1 resets getCardIdCount to 0, so the next get_rtc_token event can request
     * a token again, then opens MyCardListActivity for result 111 with the loaded lawyer's data.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    MyConfig.getCardIdCount = 0
                    ARouter.getInstance().build("/user/activity/MyCardListActivity")
                        .withInt("lvshi_id", dataBean?.id?:0)
                        .withString("lvshi_head", dataBean?.cover?:dataBean?.homeImg?:"")
                        .withString("lvshi_lvsuo", dataBean?.officeName?:"")
                        .withString("lvshi_name", dataBean?.name?:"")
                        .navigation(
                            activity,111
                        )
                }
            }
        }
    }

}
