/*
 * Lists vouchers in three tabs by status, filtered to one lawyer when a "lvshi_id" extra is
 * passed, and hands a chosen voucher back to the caller. initData reads open_type, sets the title
 * and back button, then init reads the other extras and builds the adapter and tabs, setRefresh
 * wires the pull gestures, and getCardList loads status "1". Picking a tab changes status and
 * reloads. Tapping an item with type 1 stores cardId and calls setEvent, and type 2 opens the
 * detail screen. setEvent either just finishes (open_type 100) or posts an EventCardBean on RxBus
 * with tag "get_rtc_token" and sets result 222 before finishing.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.google.android.material.tabs.TabLayout
import com.qm.fw.R
import com.qm.fw.adapter.CardListAdapter
import com.qm.fw.base.BaseActivity
import com.qm.fw.bean.EventCardBean
import com.qm.fw.bean.VoucherBean
import com.qm.fw.bean.VoucherData
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.ActivityManagerUtil
import com.qm.fw.utils.L
import com.qm.fw.utils.Utils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 我的卡券
 */
@Route(path = "/user/activity/MyCardListActivity")
class MyCardListActivity: BaseActivity() {
    /**
     * Created once in init and reused by every reload.
     */
    var mAdapter: CardListAdapter? = null
    private val titles: Array<String> =
        arrayOf("未使用", "已使用", "已过期")
    //1未使用(默认) 2已使用 3已过期
    private var status = "1"//1可用  2已使用  3已过期
    /**
     * 100 means leave without posting an event or setting a result; any other value returns the
     * selection.
     */
    var openType = 0
    var lawyer = 0//律师id
    var headImg = ""//律师图像
    /**
     * Stays 0 until an item of type 1 is tapped, so leaving by back still reports card_id 0.
     */
    var cardId = 0//选中的卡券的id
    var officeName = ""//律师事务所名称
    var name = ""//律师姓名


    override fun initView(): Int {
        return R.layout.activity_my_card_list
    }

    override fun initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.title_layout))
        val intent = intent
        if (null != intent) {
            val bundle = intent.extras
            if (null != bundle) {
                // Missing key gives 0, which takes the returning branch of setEvent.
                openType = bundle.getInt("open_type", 0)
            }
        }
        setOnclick()
        init()
        setRefresh()
        getCardList()
    }

    private fun setOnclick() {
        findViewById<TextView>(R.id.title_tv)?.text = "我的卡券"
        // The title back button goes through setEvent, like the system back key does.
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener {
            setEvent()
        }
    }

    private fun init() {
        val intent = intent
        if (null != intent) {
            val bundle = intent.extras
            if (null != bundle) {
                // 0 when absent, and getCardList then sends no lawyer filter.
                lawyer = bundle.getInt("lvshi_id")
                headImg = bundle.getString("lvshi_head") ?: ""
                officeName = bundle.getString("lvshi_lvsuo") ?: ""
                name = bundle.getString("lvshi_name") ?: ""
            }
        }

        findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = LinearLayoutManager(this)

        if (mAdapter == null) {
            mAdapter = CardListAdapter()
        }

        // Type codes come from the adapter: 1 selects and returns, 2 shows details, any other does
        // nothing.
        mAdapter?.setViewCheckListener(object : CardListAdapter.OnItemClickListener {
            override fun onViewCheck(type: Int, bean: VoucherData) {
                when(type) {
                    1 -> {
                        L.e("我就点一次啊，get_rtc_token:" + bean.id)
                        cardId = bean.id
                        setEvent()
                    }
                    2 -> {
                        ARouter.getInstance().build("/user/activity/CardDetailActivity")
                            .withSerializable("data", bean)
                            .navigation()
                    }
                    else -> {}
                }
            }
        })

        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter

        // Tabs are added before the listener below is registered, so selecting the first tab does
        // not trigger a load; the first load is the getCardList call in initData.
        for (i in titles.indices) {
            findViewById<TabLayout>(R.id.tablelayout)?.addTab(
                findViewById<TabLayout>(R.id.tablelayout).newTab().setText(titles[i])
            )
        }

        findViewById<TabLayout>(R.id.tablelayout)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                L.e("点击了第$position" + "个")
                // Positions 0–2 map to status "1"–"3"; any other position keeps the previous
                // status but still reloads.
                when(position) {
                    0 -> {
                        status = "1"
                    }
                    1 -> {
                        status = "2"
                    }
                    2 -> {
                        status = "3"
                    }
                }

                getCardList()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

    }

    private fun getCardList() {
        val map: MutableMap<String, String> = HashMap()
        map["status"] = status
        // The filter is sent only for a positive id; 0 lists vouchers of all lawyers.
        if (lawyer > 0) {
            map["lawyer"] = lawyer.toString()
        }

        Utils.INSTANCE.getHttp()?.voucher_list(Utils.INSTANCE.getHeader(), map)
            ?.compose(CommonSchedulers.tomain())
            ?.subscribe(object : BaseObserver<VoucherBean>() {
                override fun onNext(response: VoucherBean) {
                    // A null data field yields an empty list, which clears the shown items.
                    val list: MutableList<VoucherData> = mutableListOf()
                    response.data?.let {
                        for (data in it) {
                            list.add(data)
                        }
                    }

                    // Replaces the adapter's items with this page, so items from the previous tab
                    // disappear.
                    mAdapter?.setDiffNewData(list)
                }

                override fun onError(e: Throwable) {
                    // Errors leave the current list in place and only show a toast.
                    Utils.showToast(null, "网络错误!")
                }
            })
    }

    private fun setRefresh() {
        // Reloads the current tab; the spinner closes after 1000 ms whether or not the request has
        // returned.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            getCardList()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(1000)
        }

        // No request is made here; the footer just closes after 500 ms, so there is no paging.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener {
            //模拟网络加载
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(500)
        }
    }

    override fun onBackPressed() {
        // setEvent runs first so the event and result are set before the default back handling.
        setEvent()
        super.onBackPressed()
    }

    fun setEvent() {
        if (openType == 100) {
            ActivityManagerUtil.getAppManager().finishActivity(MyCardListActivity::class.java)
        } else {
            // Carries the selected cardId together with the lawyer extras read in init.
            val card = EventCardBean(cardId, lawyer, headImg, officeName, name)
            RxBus.getDefault().post(card, "get_rtc_token")
            val intent = Intent()
            intent.putExtra("card_id", cardId)
            // Result code 222 with the "card_id" extra is set before finishing, so the caller
            // receives it.
            setResult(222, intent)

            ActivityManagerUtil.getAppManager().finishActivity(MyCardListActivity::class.java)
        }
    }
}
