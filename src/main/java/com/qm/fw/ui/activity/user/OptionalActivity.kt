/*
 * Shows a searchable, sortable and paged list of lawyers, with a label pager above it and five
 * sort tabs. Every request goes through search(), which builds its headers and body from shared
 * fields: the text in search, the sort and id cursor, the three sort orders and page. When sort
 * and id are empty, a response replaces the list. Once they are set, it appends, and the last
 * lawyer received becomes the new cursor. The sort tabs, the pager's label callback and
 * pull-to-refresh all clear the cursor before searching, while load-more keeps it. Tapping a
 * lawyer either opens its details or offers chat or video. The video path continues through
 * handler and then onActivityResult, which receives the chosen card.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.qm.fw.R
import com.qm.fw.adapter.Choose1Adapter
import com.qm.fw.adapter.ViewPagerAdapter
import com.qm.fw.base.BaseActivity
import com.qm.fw.bean.Label
import com.qm.fw.bean.Lawyer
import com.qm.fw.bean.SelfChooseBean
import com.qm.fw.model.TestBean
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.emotion.DisplayUtils
import com.qm.fw.utils.ClickUtil
import com.qm.fw.utils.DimensionTool
import com.qm.fw.utils.HttpUtils.INSTANCE as HttpUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.Utils
import com.qm.fw.views.BotomView.Work_TitleView_User

@Route(path = "/user/activity/OptionalActivity")
class OptionalActivity : BaseActivity() {
    /**
     * Created in initRecycle, which initData runs before the first search. The append path of
     * search reads the adapter's current data back, so the adapter must exist before any request
     * that carries a cursor returns.
     */
    var mAdapter: Choose1Adapter? = null
    var search=""
    /**
     * Together with id, forms the paging cursor. While both are empty the next response replaces
     * the list; while both are set it is appended. After each non-empty response both are copied
     * from the last lawyer in it.
     */
    var sort=""
    var id=""
    /**
     * With consultCost and year, holds the order of the active sort tab ("ASC", "DESC" or empty).
     * sorting leaves at most one of the three non-empty.
     */
    var consultNum=""
    var consultCost=""
    var year=""
    /**
     * Sent only when a sort order is set. Pull-to-refresh resets it to 1, and no other code here
     * changes it.
     */
    var page=1
    /**
     * name, officeName, headImg and lvshiId describe the lawyer last picked for contact. The
     * dialog, handler and onActivityResult read them later.
     */
    private var name: String? = ""
    private var officeName: String? = ""
    private var headImg: String? = ""
    /**
     * Card id returned from the card list screen. It is 0 until a result arrives.
     */
    private var cardId = 0
    private var lvshiId=0
    var loginState = 0
    /**
     * setupViewPager adds one entry and passes the list to the pager adapter. Because that block
     * runs once, the list holds a single element.
     */
    private val lists = ArrayList<TestBean.WeatherinfoBean>()
    var mViewPagerAdapter: ViewPagerAdapter? = null
    /**
     * Order for the current tab. Each tap cycles it "" → "ASC" → "DESC" → "".
     */
    var mSomeOrder = ""
    var mViewPager: ViewPager2? = null
    var mViewPagerIndicator:LinearLayout? = null
    /**
     * When true, load-more ends instead of requesting. It is set when a cursor page comes back
     * empty, when msg isn't "success", or on error. search() clears it at its start.
     */
    var isEnd = false
    /**
     * Pixel size of each indicator dot (8dp). mDp2px6 is the 15dp gap to its right.
     */
    private var mDp2px5 = 0
    private var mDp2px6 = 0
    /**
     * Type (1–5) of the tab last tapped. It starts at 1, so a first tap on tab 1 continues its
     * cycle rather than restarting it.
     */
    private var currey = 1
    private var titleView: Work_TitleView_User? = null
    var my_recy: RecyclerView?=null
    /**
     * Order matters here. The views are looked up first, the adapter is created in initRecycle,
     * and initSwipeRefreshLayout shows the spinner before search() fires the first request, whose
     * reply hides it.
     */
    override fun initData() {
        val title = findViewById<TextView>(R.id.title_tv)
        title?.setText("自选律师")
        Utils.statusBarBg(mActivity, findViewById<View>(R.id.mine))
        mDp2px5 = DimensionTool.dp2px(getContext(), 8)
        mDp2px6 = DimensionTool.dp2px(getContext(), 15)
        titleView = findViewById(R.id.title)
        my_recy = findViewById(R.id.my_recy)
        mViewPager = findViewById(R.id.view_pager)
        mViewPagerIndicator = findViewById(R.id.indicator_container)

        titleView?.setTv_back()
        setOnclick()
        initRecycle()
        initSwipeRefreshLayout()
        search()
        initRxbus()
    }

    /**
     * Sends uid, token and the sort/id cursor as headers, and the search text as body. The three
     * sort fields and page go in only if one of them is set. For example, after one tap on the
     * inquiries tab the body is search, consultNum="ASC", consultCost="", year="" and page="1".
     */
    fun search() {
        isEnd = false
        var headMap=HashMap<String,String>()
        headMap["uid"]=MMKVTools.getUID().toString()
        headMap["token"]=MMKVTools.getToken()
        headMap["sort"]=sort
        headMap["id"]=id
        var map=HashMap<String,String>()
        map["search"] = search
        if(!"".equals(consultNum)||!"".equals(consultCost)||!"".equals(year)){
            map["consultNum"] = consultNum
            map["consultCost"] =consultCost
            map["year"] =year
            map["page"] =page.toString()
        }
        L.e("打印参数：headMap="+headMap.toString())
        L.e("打印参数：map="+map.toString())
        // The response is delivered on the main thread via CommonSchedulers.tomain(), so the
        // adapter and views are touched there.
        Utils.INSTANCE.http.self_choose(headMap,map)
                ?.compose(CommonSchedulers.tomain())
                ?.subscribe(object : BaseObserver<SelfChooseBean>() {
                    override fun onNext(baseModel: SelfChooseBean) {
                        if ("success" == baseModel.msg) {
                            L.e("打印labels数据大小：" + baseModel.data?.labels?.size)

                            // In cursor mode, an empty or null lawyer list means there is nothing
                            // after the last item, so paging stops.
                            if (!"".equals(sort)&&!"".equals(id)){
                                L.e("sort和id都不为空")
                                if (baseModel.data.lawyers == null || baseModel.data.lawyers
                                                .size == 0) {
                                    L.e("没有请求到数据，说明加载完了")
                                    isEnd = true
                                }
                            }

                            // setupViewPager builds the label pager only the first time it is
                            // given labels. Later calls, including those with null labels, leave the
                            // existing pager as it is.
                            setupViewPager(baseModel.data.labels)
                            // A non-empty page either extends or replaces the list, then advances
                            // the cursor.
                            if (baseModel.data.lawyers != null && baseModel.data.lawyers
                                            .size > 0) {
                                L.e("打印律师数据大小：" + baseModel.data.lawyers.size)
                                var lawyers=ArrayList<Lawyer>()
                                // To append, the items already shown are copied first and the new
                                // page is added after them. For example, 10 shown plus 10 received
                                // gives setDiffNewData 20 items.
                                if (!"".equals(sort)&&!"".equals(id)) {
                                    //表示追加数据
                                    lawyers.addAll(mAdapter?.data!!)
                                    lawyers.addAll(baseModel.data.lawyers)
                                    L.e("累加数据，有"+lawyers.size+"条")
                                    mAdapter?.setDiffNewData(lawyers)
                                }else{//表示显示新数据
                                    L.e("显示新数据，应该只有"+baseModel.data.lawyers.size+"条")
                                    lawyers.addAll(baseModel.data.lawyers)
                                    mAdapter?.setNewData(lawyers)
                                }
                                hideLoading()
                                // The last lawyer of this page becomes the cursor, so the next
                                // load-more request asks for the items after it.
                                sort=baseModel.data.lawyers[baseModel.data.lawyers.size-1].sort.toString()
                                id=baseModel.data.lawyers[baseModel.data.lawyers.size-1].id.toString()
                            }else if ("".equals(sort)){
                                var lawyers=ArrayList<Lawyer>()
                                mAdapter?.setDiffNewData(lawyers)
                            }
                        } else {
                            // Any msg other than "success" is treated as the end of the data.
                            isEnd = true
                            setupViewPager(null)
                        }
                        hideLoading()
                    }

                    // Marks load-more as failed and sets isEnd. Further load-more triggers then
                    // call loadMoreEnd until a new search clears the flag.
                    override fun onError(e: Throwable) {
                        setupViewPager(null)
                        mAdapter?.loadMoreModule?.loadMoreFail()
                        isEnd = true
                        hideLoading()
                        Utils.showToast(null, "网络错误!")
                    }
                })

    }
    /**
     * Builds the label pager only when no adapter exists yet and labels are given. Registering the
     * page callback, the label callback and the indicator also needs mViewPager to be found.
     */
    private fun setupViewPager( labelles:List<Label>?) {
        if (mViewPagerAdapter == null && labelles != null) {
            mViewPagerAdapter = ViewPagerAdapter(getContext(), labelles)
            if (mViewPager != null) {
                mViewPager?.adapter = mViewPagerAdapter
                mViewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        changeIndicatorStatus()
                    }
                })
                lists.add(TestBean.WeatherinfoBean("line",1))
                mViewPagerAdapter?.setData(lists)
                // A non-empty label name becomes the search text. The cursor is cleared so the
                // results replace the list instead of appending.
                mViewPagerAdapter?.setCallback(object : ViewPagerAdapter.SearchCallback {
                    override fun onDataChange(name: String) {
                        if (!TextUtils.isEmpty(name)) {
                            Log.e("TAG", "getData: $name")
                            search=name
                            sort=""
                            id=""
                            search()
                        }
                    }
                })
                // The dots are built only after the adapter is attached, so changeIndicatorStatus
                // can read currentItem.
                setupViewPagerIndicator()
            }
        }

    }


    /**
     * Always builds two dots, whatever the number of pages. Each is an 8dp square with a 15dp
     * right margin, and the first highlight is applied straight away.
     */
    private fun setupViewPagerIndicator() {
        mViewPagerIndicator?.removeAllViews()
        for (i in 0..1) {
            var lp =  LinearLayout.LayoutParams(mDp2px5, mDp2px5)
            lp.rightMargin = mDp2px6
            val view = View(getContext())
            view.layoutParams = lp
            mViewPagerIndicator?.addView(view)
        }
        changeIndicatorStatus()
    }

    /**
     * Gives indicator2 to the dot whose index equals the pager's current item and indicator1 to
     * the rest. It requires mViewPagerIndicator to be non-null.
     */
    private fun changeIndicatorStatus() {
        val count = mViewPagerIndicator!!.childCount
        for (i in 0 until count) {
            val indicator = mViewPagerIndicator!!.getChildAt(i)
            indicator.background = resources.getDrawable(
                    if (mViewPager != null && i == mViewPager?.currentItem) R.drawable.indicator2 else R.drawable.indicator1)
        }
    }

    override fun initView(): Int {
        return R.layout.activity_optional
    }
    /**
     * Back finishes the activity. Each of the five tabs passes its own icon, label and type (1 to
     * 5) to sorting.
     */
    fun setOnclick() {
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()

            }

        })
        findViewById<ConstraintLayout>(R.id.tab_synthesis)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                sorting(findViewById<ImageView>(R.id.image_synthesis),findViewById<TextView>(R.id.text_synthesis),1)
            }

        })
        findViewById<ConstraintLayout>(R.id.tab_inquiries)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                sorting(findViewById<ImageView>(R.id.image_inquiries),findViewById<TextView>(R.id.text_inquiries),2)

            }

        })
        findViewById<ConstraintLayout>(R.id.tab_charges)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                sorting(findViewById<ImageView>(R.id.image_charges),findViewById<TextView>(R.id.text_charges),3)
            }

        })
        findViewById<ConstraintLayout>(R.id.tab_license)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                sorting(findViewById<ImageView>(R.id.image_license),findViewById<TextView>(R.id.text_license),4)

            }

        })
        findViewById<ConstraintLayout>(R.id.tab_city)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                sorting(findViewById<ImageView>(R.id.image_city),findViewById<TextView>(R.id.text_city),5)
            }

        })
    }
    /**
     * Runs one step of the three-state cycle for the tapped tab, then refetches the first page.
     * For example, tapping charges (3) after synthesis clears mSomeOrder because currey changed.
     * The order becomes "ASC" and consultCost="ASC". Two more taps give "DESC" and then "", which
     * restores the plain icon and white text.
     */
    private fun sorting(
            img: ImageView,
            text: TextView, type: Int) {
        if (currey != type) mSomeOrder = ""
        currey = type
        if ("ASC" == mSomeOrder) {
            //正序排列
            mSomeOrder = "DESC"
            img.setImageResource(R.drawable.ic_sift_down)
            text.setTextColor(resources.getColor(R.color.color_105CAE))
        } else if ("DESC" == mSomeOrder) {
            //倒序排列
            mSomeOrder = ""
            img.setImageResource(R.drawable.ic_sift_normal)
            text.setTextColor(resources.getColor(R.color.ffffff))
        } else {
            mSomeOrder = "ASC"
            img.setImageResource(R.drawable.ic_sift_up)
            text.setTextColor(resources.getColor(R.color.color_105CAE))
        }
        // Only types 2, 3 and 4 send an order. Types 1 and 5 change icons, but all three fields go
        // out empty.
        consultNum = if (type == 2) mSomeOrder else ""
        consultCost = if (type == 3) mSomeOrder else ""
        year = if (type == 4) mSomeOrder else ""
        // The cursor is cleared so the sorted results replace the list.
        sort = ""
        id = ""
        search()
        // Resets the four tabs other than the one tapped, so only one tab looks active.
        when (type) {
            1 -> {
                val img2 = findViewById<ImageView>(R.id.image_inquiries)
                val img3 = findViewById<ImageView>(R.id.image_charges)
                val img4 = findViewById<ImageView>(R.id.image_license)
                val img5 = findViewById<ImageView>(R.id.image_city)
                val text2 = findViewById<TextView>(R.id.text_inquiries)
                val text3 = findViewById<TextView>(R.id.text_charges)
                val text4 = findViewById<TextView>(R.id.text_license)
                val text5 = findViewById<TextView>(R.id.text_city)
                changColor(img2, img3, img4, img5, text2, text3, text4, text5)
            }
            2 -> {
                val img1 = findViewById<ImageView>(R.id.image_synthesis)
                val img3 = findViewById<ImageView>(R.id.image_charges)
                val img4 = findViewById<ImageView>(R.id.image_license)
                val img5 = findViewById<ImageView>(R.id.image_city)
                val text1 = findViewById<TextView>(R.id.text_synthesis)
                val text3 = findViewById<TextView>(R.id.text_charges)
                val text4 = findViewById<TextView>(R.id.text_license)
                val text5 = findViewById<TextView>(R.id.text_city)
                changColor(img1, img3, img4, img5, text1, text3, text4, text5)
            }
            3 -> {
                val img1 = findViewById<ImageView>(R.id.image_synthesis)
                val img2 = findViewById<ImageView>(R.id.image_inquiries)
                val img4 = findViewById<ImageView>(R.id.image_license)
                val img5 = findViewById<ImageView>(R.id.image_city)
                val text1 = findViewById<TextView>(R.id.text_synthesis)
                val text2 = findViewById<TextView>(R.id.text_inquiries)
                val text4 = findViewById<TextView>(R.id.text_license)
                val text5 = findViewById<TextView>(R.id.text_city)
                changColor(img1, img2, img4, img5, text1, text2, text4, text5)
            }
            4 -> {
                val img1 = findViewById<ImageView>(R.id.image_synthesis)
                val img2 = findViewById<ImageView>(R.id.image_inquiries)
                val img3 = findViewById<ImageView>(R.id.image_charges)
                val img5 = findViewById<ImageView>(R.id.image_city)
                val text1 = findViewById<TextView>(R.id.text_synthesis)
                val text2 = findViewById<TextView>(R.id.text_inquiries)
                val text3 = findViewById<TextView>(R.id.text_charges)
                val text5 = findViewById<TextView>(R.id.text_city)
                changColor(img1, img2, img3, img5, text1, text2, text3, text5)
            }
            5 -> {
                val img1 = findViewById<ImageView>(R.id.image_synthesis)
                val img2 = findViewById<ImageView>(R.id.image_inquiries)
                val img3 = findViewById<ImageView>(R.id.image_charges)
                val img4 = findViewById<ImageView>(R.id.image_license)
                val text1 = findViewById<TextView>(R.id.text_synthesis)
                val text2 = findViewById<TextView>(R.id.text_inquiries)
                val text3 = findViewById<TextView>(R.id.text_charges)
                val text4 = findViewById<TextView>(R.id.text_license)
                changColor(img1, img2, img3, img4, text1, text2, text3, text4)
            }
        }
    }

    /**
     * Puts the four given tabs back to the plain icon and white text.
     */
    private fun changColor(
            img1: ImageView, img2: ImageView, img3: ImageView, img4: ImageView,
            text1: TextView, text2: TextView, text3: TextView, text4: TextView) {
        img1.setImageResource(R.drawable.ic_sift_normal)
        img2.setImageResource(R.drawable.ic_sift_normal)
        img3.setImageResource(R.drawable.ic_sift_normal)
        img4.setImageResource(R.drawable.ic_sift_normal)
        text1.setTextColor(resources.getColor(R.color.ffffff))
        text2.setTextColor(resources.getColor(R.color.ffffff))
        text3.setTextColor(resources.getColor(R.color.ffffff))
        text4.setTextColor(resources.getColor(R.color.ffffff))
    }

    /**
     * Sets up the item callback, the load-more listener and the empty view, and attaches the
     * adapter to recycler_view with a vertical layout.
     */
    private fun initRecycle() {
        if (mAdapter == null) {
            mAdapter = Choose1Adapter()
        }
        mAdapter?.setViewCheckListener(object : Choose1Adapter.OnItemClickListener {
            override fun onViewCheck(type: Int, bean: Lawyer) {

                // Taps rejected by ClickUtil.isNotFastClick are ignored.
                if (!ClickUtil.isNotFastClick()) return
                // Type 1 opens the details screen, passing the lawyer id under "position". Other
                // types first need LoginFirst to return false.
                if (type==1){
                    ARouter.getInstance().build("/user/activity/LvShiDetailsActivity").withInt("position",bean.id).navigation()
                }else{
                    if (Utils.INSTANCE.LoginFirst()) {
                        return
                    }
                    loginState = bean.loginStatus
                    lvshiId = bean.id
                    // Prefers cover over homeImg, and name over nickName, when the preferred field
                    // is null.
                    headImg = if(bean.cover==null){bean.homeImg}else{bean.cover}
                    name = if(bean.name==null){bean.nickName}else{bean.name}
                    officeName = bean.officeName
                    L.e("点击的时候获取的头像"+headImg)
                    MyConfig.checkPosition = 6
                    showSelectDialog(name, lvshiId, headImg,officeName)
                }
            }
        })
        // While isEnd is false, fetches the next page with the current cursor. Otherwise it tells
        // the adapter there is no more data.
        mAdapter?.loadMoreModule?.setOnLoadMoreListener {

            if(isEnd){
                L.e("停止加载更多")
                mAdapter?.loadMoreModule?.loadMoreEnd()
            }else{
                L.e("继续搜索")
                search()
            }

        }
        mAdapter?.setEmptyView(View.inflate(this, R.layout.view_empty_layout, null))
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = mAdapter
        recyclerView.layoutManager = LinearLayoutManager(
                recyclerView.context, RecyclerView.VERTICAL,
                false)
    }

    // Opens the card list once the voucher request reports back
    var handler: Handler = object : Handler() {
        // A message with what == 1 opens the card list for the picked lawyer. Request code 111
        // routes its result to onActivityResult.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                ARouter.getInstance().build("/user/activity/MyCardListActivity")
                        .withInt("lvshi_id",lvshiId)
                        .withString("lvshi_head",headImg)
                        .withString("lvshi_lvsuo",officeName)
                        .withString("lvshi_name",name)
                        .navigation(mActivity,111)
            }
        }
    }

    /**
     * Shows a full-width dialog at the bottom with no decor padding. Chat passes the lawyer id as
     * a string. Video hands the handler to HttpUtils.voucher_list along with the current cardId.
     */
    fun showSelectDialog(name:String?, lvshiId: Int, image: String?,officeName:String?) {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.select_dialog, null)
        val tv_sixin = view.findViewById<View>(R.id.sixin) as TextView
        val tv_shipin = view.findViewById<View>(R.id.shipin) as TextView
        val dialog = AlertDialog.Builder(mActivity)
                .setView(view)
                .create()
        val window = dialog.window
        window!!.setGravity(Gravity.BOTTOM)
        val screenWidth = DisplayUtils.getScreenWidthPixels(mActivity)
        val lps = dialog.window!!.attributes
        lps.width = screenWidth
        window.attributes = lps
        window.decorView.setPadding(0, 0, 0, 0)
        window.decorView.setBackgroundResource(R.color.bg_edittext_color)

        tv_sixin.setOnClickListener {
            L.e("选择的私信，跳转去聊天页面")
            dialog.dismiss()
            ARouter.getInstance().build("/app/activity/Chatp2pActivity")
                    .withString("lvshi_name",name)
                    .withString("lvshi_id",lvshiId.toString())
                    .withString("lvshi_head",image)
                    .navigation()
        }
        tv_shipin.setOnClickListener {
            dialog.dismiss()
            L.e("选择的视频，获取是否有优惠券 lvshiId=" + lvshiId)
            MyConfig.checkPosition = 1
            // 获取优惠券
            HttpUtils.voucher_list(lvshiId.toString(),name,handler,cardId,image,officeName)
        }

        dialog.show()
    }

    /**
     * Only request 111 with result 222 is handled, and a missing card_id extra becomes 0. genToken
     * runs only once a lawyer has been picked (lvshiId > 0).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111 && resultCode == 222) {
            cardId = data?.getIntExtra("card_id", 0)?:0
            if (lvshiId>0) HttpUtils.genToken(lvshiId.toString(), name, cardId,headImg,officeName)
        }


    }

    /**
     * Pull-to-refresh resets the cursor, isEnd and page, so the next response replaces the list
     * from the start.
     */
    private val mOnRefreshListener: SwipeRefreshLayout.OnRefreshListener = object : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            sort=""
            id=""
            isEnd =  false
            page = 1
            search()
        }
    }
    /**
     * Shows the spinner before the first search, so the first hideLoading in a response clears it.
     */
    private fun initSwipeRefreshLayout() {
        showLoading()
        val swipeRefreshLayout= findViewById<SwipeRefreshLayout>(R.id.refreshlayout)

        swipeRefreshLayout.setOnRefreshListener(mOnRefreshListener)

        swipeRefreshLayout.setColorSchemeColors(
                swipeRefreshLayout.resources.getColor(R.color.color_D6462B),
                swipeRefreshLayout.resources.getColor(R.color.color_AB794C),
                swipeRefreshLayout.resources.getColor(R.color.color_7C9EDD),
                swipeRefreshLayout.resources.getColor(R.color.color_D5462B)
        )
    }

    fun showLoading() {
        if (!findViewById<SwipeRefreshLayout>(R.id.refreshlayout).isRefreshing) {
            findViewById<SwipeRefreshLayout>(R.id.refreshlayout).isRefreshing = true
        }
    }

    /**
     * Stops the spinner if it is running and marks the current load-more as complete. It is called
     * on every success and on error.
     */
    fun hideLoading() {
        if (findViewById<SwipeRefreshLayout>(R.id.refreshlayout)!=null){
            if (findViewById<SwipeRefreshLayout>(R.id.refreshlayout).isRefreshing) {
                findViewById<SwipeRefreshLayout>(R.id.refreshlayout)?.isRefreshing = false
            }
        }

        mAdapter?.loadMoreModule?.loadMoreComplete()
    }

    /**
     * Unregisters this activity from the default RxBus when it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }


}
