/*
 * Shows lawyers for video consultation as a horizontal pager, loading one lawyer at a time as the
 * user swipes right. getData asks the server for the next lawyer, sending the previous response's
 * sort and id back as the cursor. getHistoryConsult then loads that lawyer's consultation history,
 * and showData renders whichever entry `page` points to. Follow, question and share actions go
 * through the adapter's callbacks. Follow results and coupon choices come back as RxBus events,
 * and a coupon choice leads to the token request in toGetToken.
 */
package com.qm.fw.ui.fragment.user

import android.Manifest
import android.app.Activity
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qm.fw.R
import com.qm.fw.adapter.UserVideoAdapter
import com.qm.fw.base.BaseFragment
import com.qm.fw.bean.EventCardBean
import com.qm.fw.bean.HistoryConsultBean
import com.qm.fw.bean.HistoryConsultData
import com.qm.fw.bean.LawInfo
import com.qm.fw.bean.LawInfoData
import com.qm.fw.model.BaseModel
import com.qm.fw.model.ShareModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.Constant
import com.qm.fw.utils.HttpUtils.INSTANCE as HttpUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.ShareUtils
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.android.synthetic.main.fragment_user_video.*

import xiao.free.horizontalrefreshlayout.RefreshCallBack
import xiao.free.horizontalrefreshlayout.refreshhead.LoadingRefreshHeader

class UserVideoFragment : BaseFragment(), RefreshCallBack {


    override fun initView(): Int {
        return R.layout.fragment_user_video
    }

    /**
     * Cursor for the next getData call and the lawyer whose history getHistoryConsult loads; each
     * successful fetch overwrites it with the id just received, and 0 means "no cursor yet" and is
     * sent as an empty string.
     */
    var lawyerId: Int = 0
    /**
     * Id of the lawyer currently rendered; showData and getData set it, and guanzhu sends it as
     * attentionUserId.
     */
    var showLawyerId: Int = 0
    private var askLawyerId: Int = 0//提问的律师ID
    private var name: String? = null
    private var headImg: String? = ""
    private var officeName: String? = ""
    private var cardId: Int = 0//优惠券ID
    /**
     * Index shared by dataList and historyDataList; it ranges from 0 to dataList.size, and
     * reaching dataList.size makes showData fetch a new lawyer.
     */
    private var page: Int = 0//viewPage 当前展示页
    /**
     * Guard that keeps one getData/getHistoryConsult chain in flight; every terminal path of both
     * requests clears it, including error and empty responses.
     */
    private var fetching = false
    var sort: Int = 0//视频页面的列表显示标识


    var mAdapter: UserVideoAdapter? = null

    /**
     * One entry per fetched lawyer, each a single-element list so it can be handed straight to
     * setDiffNewData; only index 0 of each entry is ever read.
     */
    private var dataList: ArrayList<ArrayList<LawInfoData>> = ArrayList()
    /**
     * Kept index-aligned with dataList: getHistoryConsult appends exactly one item per lawyer, on
     * error as well as on success.
     */
    private var historyDataList: ArrayList<HistoryConsultData> = ArrayList()

    override fun initData() {

        val titleContainer = mRootView.findViewById<View>(R.id.container_title)
        Utils.statusBarBg(activity, titleContainer)

        // The adapter must exist before getData, because the request callbacks reach showData,
        // which writes to mAdapter.
        initRecy()
        initListener()
        getData()
    }

    /**
     * Second step of getData's chain: it is only started after dataList has grown, so the item
     * appended here lands at the same index as its lawyer.
     */
    private fun getHistoryConsult() {
        val params = HashMap<String, String>()
        params["lawyer"] = "" + lawyerId
        params["uid"] = "" + MMKVTools.getUID()
        params["token"] = MMKVTools.getToken()!!
        params["os_type"] = "xxx"
        params["minid"] = ""
        L.e("获取咨询记录参数" + params)
        Utils.INSTANCE.http.history_consult(params, params)
                .compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<HistoryConsultBean>() {
                    override fun onNext(response: HistoryConsultBean) {
                        historyDataList.add(response.data)
                        fetching = false
                        showData()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        Log.e("TAG", "onNext5634: " + e.message)
                        // The empty placeholder keeps historyDataList the same length as dataList;
                        // without it every later page would show another lawyer's history.
                        historyDataList.add(HistoryConsultData(0, 0, arrayListOf()))
                        fetching = false
                        showData()
                    }
                })
    }

    /**
     * Fetches the next lawyer using sort/lawyerId as a cursor. On success it appends the lawyer
     * and chains into getHistoryConsult, which ends in showData. For example, the first call sends
     * sort="" and id=""; a reply with sort 3 and id 17 stores [17] at index 0, and the next call
     * sends sort="3", id="17".
     */
    private fun getData() {
        // Repeated right swipes while a request is pending reach here through showData and are
        // dropped.
        if (fetching) return
        fetching = true
        val body = HashMap<String, String>()
        // The "" + prefix turns the non-zero Int into a String, so the map receives either "" or
        // the number's digits.
        body["sort"] = "" + ( if (sort == 0) "" else sort)
        body["id"] = "" + ( if (lawyerId == 0) "" else lawyerId)
        L.e("请求参数1：" + Utils.INSTANCE.header)
        L.e("请求参数2：" + body)
        Utils.INSTANCE.http.get_video_counsel(Utils.INSTANCE.header, body)
                .compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<LawInfo>() {

                    override fun onError(e: Throwable) {
                        fetching = false
                        L.e("get_video_counsel返回:e= $e")
                    }

                    override fun onNext(response: LawInfo) {
                        if ("success" == response.msg) {
                            if(response.data != null){
                                sort = response.data!!.sort
                                lawyerId = response.data!!.id
                                L.e("当前参数：sort="+sort)
                                L.e("当前参数：lawyerId="+lawyerId)
                                showLawyerId = response.data!!.id
                                L.e("当前getData获取到的的id="+showLawyerId)

                                // Wrapped in its own list to match the adapter's list-based
                                // setDiffNewData input.
                                val list: ArrayList<LawInfoData> = ArrayList()
                                list.add(response.data!!)
                                dataList.add(list)
                                getHistoryConsult()
                            }else{
                                fetching = false
                                L.e("没有获取到数据")
                            }

                        } else {
                            fetching = false
                            T.s(response.msg)
                        }
                    }
                })
    }

    /**
     * Sets up the two-sided refresh layout, whose pulls act as paging, and the horizontal list
     * with the adapter's follow, question and share callbacks.
     */
    private fun initRecy() {

        refresh?.setRefreshCallback(this)
        // 0：左侧刷新头，1：右侧刷新头
        refresh?.setRefreshHeader(LoadingRefreshHeader(mContext), 0)
        refresh?.setRefreshHeader(LoadingRefreshHeader(mContext), 1)
        // 滑动效果
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        recycler_view_viewpage?.layoutManager = layoutManager

        mAdapter = UserVideoAdapter()
        mAdapter?.setViewCheckListener(object : UserVideoAdapter.OnItemClickListener {
            override fun onViewCheck(holder: BaseViewHolder, bean: LawInfoData) {
                L.e("UserVideoFragment--onViewCheck--bean=$bean")
                // Every entry whose lawyer matches triggers guanzhu, so a lawyer fetched twice
                // gets one request per copy.
                for (list in dataList) {
                    if (list[0].id == bean.id) {
                        L.e("循环找到当前律师：${list[0].name}  ${list[0].hasAttention}")
                        guanzhu(list[0])
                    }
                }
            }

            override fun onViewCheck(type: Int, bean: LawInfoData) {
                when (type) {
                    2 //提问
                    -> {
                        // checkPosition 5 marks this feed's video consultation; toGetToken only
                        // requests a token, for the lawyer asked here, when this value is still 5
                        // when the coupon event arrives.
                        MyConfig.checkPosition = 5//视频咨询
                        askLawyerId = bean.id
                        name = bean.name
                        headImg = bean.cover ?: bean.homeImg ?: ""
                        officeName = bean.officeName
                        // The handler receives the result; a message with what == 1 opens the
                        // coupon list, and the chosen coupon later comes back as the
                        // "get_rtc_token" event.
                        HttpUtils.voucher_list(
                            bean.id.toString(),
                            bean.name ?: "",
                            handler,
                            cardId,
                            bean.cover ?: bean.homeImg ?: "",
                            bean.officeName ?: ""
                        )
                    }
                    3 //分享
                    -> {
                        shareWechat()
                    }

                }
            }

        })
        recycler_view_viewpage?.adapter = mAdapter

        recycler_view_viewpage?.setHasFixedSize(true)
        //设置长按
        recycler_view_viewpage?.isLongClickable = true

        //滑动监听
        recycler_view_viewpage?.addOnPageChangedListener { oldPosition, newPosition ->
            L.e("oldPosition=$oldPosition  newPosition=$newPosition")
        }
    }

    //==========>>>>>>> 左右刷新
    override fun onLeftRefreshing() {
        // Left pull steps back one page; at page 0 nothing changes. onRefreshComplete runs in both
        // cases, so the header never stays stuck.
        refresh?.postDelayed({
            if (page > 0) {
                page--
                showData()
            } else {
                L.e("没有了")
            }
            //最后调用此方法来告诉控件刷新完毕
            refresh?.onRefreshComplete()
        }, 0)
    }

    override fun onRightRefreshing() {
        refresh?.postDelayed({

            // The cap keeps page at most dataList.size. If a fetch is still pending, page stays
            // there and getData returns early.
            if (page < dataList.size) {
                page++
            }
            // Called even without an increment, so a pull at the end retries the fetch once the
            // earlier one has finished.
            showData()
            //最后调用此方法来告诉控件刷新完毕
            refresh?.onRefreshComplete()
        }, 10)
    }

    /**
     * Renders the entries at `page`, or starts a fetch when page is past the loaded lawyers.
     */
    private fun showData() {
        L.e("当前page=$page")
        L.e("historyDataList要显示数据了-当前大小：" + historyDataList.size)
        L.e("dataList要显示数据了-当前大小：" + dataList.size)

        // If history for this page has not arrived yet, the adapter keeps the history it showed
        // before.
        if (page < historyDataList.size) {
            L.e("11")
            mAdapter?.setHistoryConsultData(historyDataList[page])
        } else {
            L.e("22")
        }
        if (page < dataList.size) {
            L.e("33")
            var tempList: ArrayList<LawInfoData> = ArrayList()
            tempList = dataList[page]
            showLawyerId = tempList[0].id
            L.e("当前显示的id="+showLawyerId)
            mAdapter?.setDiffNewData(tempList)
        } else {
            L.e("44")
            // With page == dataList.size (e.g. page 1 after one lawyer), this loads the next
            // lawyer; its callbacks call showData again to render it.
            getData()
        }
    }

    /**
     * 点击关注/取消关注
     */
    private fun guanzhu(bean: LawInfoData) {
        // Sends a follow (type "1") or unfollow (type "2") request chosen by the bean's current
        // hasAttention. The local flag is not changed here; a success broadcasts "send_focus", and
        // that listener flips it.
        var params = HashMap<String, String>()
        params["uid"] = "" + MMKVTools.getUID()
        params["token"] = MMKVTools.getToken()!!
        params["attentionUserId"] = showLawyerId.toString()
        val params1 = HashMap<String, String>()
        if (bean.hasAttention) {
            params1["type"] = "2"
        } else {
            params1["type"] = "1"
        }
        L.e("关注1参数：" + params.toString())
        L.e("关注2参数：" + params1.toString())
        Utils.INSTANCE.http.attention(params, params1)
                .compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<BaseModel<*>>() {
                    override fun onNext(response: BaseModel<*>) {
                        if ("success" == response.msg) {
                            L.e("关注接口调用成功")
                            if (!bean.hasAttention) {
                                Utils.showToast(null, "关注成功")
                            } else {
                                Utils.showToast(null, "取消关注成功")
                            }
                            // This fragment's own "send_focus" listener receives this too, so the
                            // toggle happens there rather than in this callback.
                            RxBus.getDefault().post(true, "send_focus")
                            return
                        } else {
                            L.e("关注接口调用失败")
                            T.s(response.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        L.e("网络异常")
                        Utils.showToast(null, "网络异常，请重试")
                    }
                })
    }


    private fun shareWechat() {
        // Share data is fetched only after both storage permissions are granted; a denial ends the
        // flow silently.
        val rxPermission = RxPermissions(mActivity as Activity)
        rxPermission
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        getShareData()
                    }
                }
    }

    /**
     * Loads the invite code, title, content and url from the server and opens the share chooser; a
     * reply without data shows its msg instead.
     */
    fun getShareData() {
        Utils.INSTANCE.http.share(Utils.INSTANCE.header)
                .compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<ShareModel>() {
                    override fun onError(t: Throwable) {
                        Utils.showToast(null, "网络错误!")
                    }

                    override fun onNext(response: ShareModel) {
                        if (response.data != null) {
                            val data = response.data
                            share_dialog(data!!)
                        } else {
                            T.s("" + response.msg)
                        }
                    }
                })
    }

    fun share_dialog(bean: ShareModel.DataBean) {
        val invite_code = bean.inviteCode
        val content = bean.content
        val title = bean.title
        val url = bean.url

        val builder = AlertDialog.Builder(mContext)
        // Index 0 shares a WeChat mini-program card built from the invite code; any other index
        // shares a web page to WeChat Moments at the url with the invite code appended as a
        // hash-route query parameter.
        builder.setItems(arrayOf("微信", "朋友圈")) { di, i ->
            if (i == 0) {
                ShareUtils.shareXiaoChengXu(
                        activity, "",
                        R.mipmap.icon, title, invite_code, SHARE_MEDIA.WEIXIN
                )
            } else {
                ShareUtils.shareWeb(
                        activity, "$url/#/?inviteCode=$invite_code",
                        title, content, "", R.mipmap.icon, SHARE_MEDIA.WEIXIN_CIRCLE
                )
                L.e("response-share: $url")
            }
        }

        builder.show()
    }

    /**
     * 响应监听
     */
    private fun initListener() {
        //关注获取通知
        RxBus.getDefault().subscribe(this@UserVideoFragment, "send_focus", object : RxBus.Callback<Boolean>() {
            // Only a true payload is handled. It toggles hasAttention on every loaded entry for
            // Constant.guanzhuLawyerId and refreshes the follow button when that lawyer is on
            // screen.
            override fun onEvent(t: Boolean) {
                L.e("视频咨询-UserVideoFragment-收到了一个改变")
                if(t){
                    val lawyerId = Constant.guanzhuLawyerId
                    L.e("点了关注的律师ID" + lawyerId)
                    for (list in dataList) {
                        if (list[0].id == lawyerId) {
                            L.e("当前律师ID" + list[0].id + "找到了，修改参数前" + list[0].hasAttention)
                            list[0].hasAttention = !list[0].hasAttention
                            L.e("修改完后" + list[0].hasAttention)
                        }
                    }

                    // The bounds check is needed because page can equal dataList.size while a
                    // fetch is pending.
                    if (lawyerId == showLawyerId && page < dataList.size) {
                        L.e("点的Id和当前页面显示的是同一个ID，更新当前页面")
                        mAdapter?.setGuanzhu(dataList[page][0])
                    }
                }
            }
        })

        //获取优惠券Id
        RxBus.getDefault().subscribe(this@UserVideoFragment, "get_rtc_token", object : RxBus.Callback<EventCardBean>() {
            // The coupon id is stored before toGetToken, which passes it to genToken along with
            // the saved lawyer details.
            override fun onEvent(bean: EventCardBean) {
                L.e("userVideoFragment 得到的优惠券ID=" + (bean.card_id) + "这时的律师ID" + bean.lawyersId)
                cardId = bean.card_id
                toGetToken()
            }
        })
    }

    /**
     * 获取token
     */
    private fun toGetToken() {
        L.e("checkPosition="+MyConfig.checkPosition)
        // askLawyerId stays 0 until the question action has run in this fragment, so no token is
        // requested before a lawyer was asked.
        if (MyConfig.checkPosition == 5 && askLawyerId != 0) {
                L.e("获取token前-参数：" + askLawyerId + ", " + name + ", " + cardId + ", " + headImg + ", " + officeName)
                HttpUtils.genToken(askLawyerId.toString(), name, cardId, headImg, officeName)
        }
    }


    /**
     * Receives the result of voucher_list; only what == 1 is handled, and other codes are ignored.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    // Opens the coupon list with the asked lawyer's details under request code
                    // 111, so the activity's result comes back to the caller.
                    MyConfig.getCardIdCount = 0//选择优惠券成功
                    ARouter.getInstance().build("/user/activity/MyCardListActivity")
                        .withInt("lvshi_id", askLawyerId)
                        .withString("lvshi_head", headImg?:"")
                        .withString("lvshi_lvsuo", officeName)
                        .withString("lvshi_name", name)
                        .navigation(activity, 111)
                }
            }
        }
    }


}
