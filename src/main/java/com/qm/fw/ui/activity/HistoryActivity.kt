/*
 * Shows the user's paged consultation history with total consult count and duration, and lets each
 * row open either a rating screen or a voucher-selection flow. initData builds the header, list
 * and pull-to-refresh, then calls search, which fetches one page using minId as a cursor: an empty
 * minId means the first page replaces the list, otherwise the page is appended. A row click stores
 * position and the lawyer fields, which handler and onActivityResult read later. Refresh and
 * load-more both go through search, and isEnd makes load-more stop after an empty or failed page.
 */
package com.qm.fw.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.adapter.HistoryAdapter
import com.qm.fw.base.BaseActivity
import com.qm.fw.bean.HostoryBean
import com.qm.fw.bean.HostoryDetailVo
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.DateUtils
import com.qm.fw.utils.HttpUtils.INSTANCE as HttpUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.Utils

import kotlinx.android.synthetic.main.activity_lishi.*

@Route(path = "/user/activity/HistoryActivity")
class HistoryActivity : BaseActivity() {
    var mAdapter: HistoryAdapter? = null
    // Index of the last clicked row; onActivityResult marks this row as commented when the rating
    // screen returns.
    var position: Int = 0
    // When true, the next load-more call ends paging instead of requesting again.
    var isEnd = false
    // Paging cursor holding the id of the last item received; empty means the next search loads
    // the first page.
    var minId: String = ""
    // Set from the clicked row and passed on to voucher_list, the card-list route and genToken.
    private var lvshiId: Int = 0
    // Stays 0 until the card-list screen returns a card_id.
    private var cardId: Int = 0
    private var name: String = ""
    private var officeName: String = ""
    private var headImg: String = ""

    override fun initView(): Int {
        return R.layout.activity_lishi
    }

    override fun initData() {
        val tv_title: TextView = findViewById(R.id.title_tv)
        tv_title.setText("历史咨询")

        val statusBar: View = findViewById(R.id.statusBar)
        if (MyApp.isLawyer()) {
            rl_layout?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.titleColor)) //#00907B ||0e1531
        } else {
            rl_layout?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_0e1531)) //#00907B ||0e1531
        }
        Utils.statusBarBg(mActivity, statusBar)

        // The adapter must exist before search runs, because search results are written straight
        // into it.
        initRecycle()
        initSwipeRefreshLayout()
        setOnclick()
        search()
    }

    fun setOnclick() {
        back_tv?.setOnClickListener {
            finish()
        }
        var iv_right: ImageView = findViewById(R.id.right_iv)
        iv_right.visibility = View.GONE
    }

    private fun initRecycle() {
        if (mAdapter == null)
            mAdapter = HistoryAdapter()
        // 进行回调
        mAdapter?.setViewCheckListener(object : HistoryAdapter.OnItemClickListener {
            override fun onViewCheck(ItemData: HostoryDetailVo, statue: Int, postion: Int) {
                position = postion
                // 1是评价跳转，其余是咨询律师
                if (statue == 1) {
                    startActivityForResult(
                        Intent(
                            context,
                            EvaluationActivity::class.java
                        ).putExtra("consultRecordId", ItemData.id)
                            .putExtra("beCommentUid", ItemData.uid), 111
                    )
                } else {
                    // A missing uid becomes 0, which later stops genToken from running in
                    // onActivityResult; the image falls back from avatar to homeImg to an empty
                    // string.
                    lvshiId = ItemData.uid ?: 0
                    headImg = ItemData.avatar ?: ItemData.homeImg ?: ""
                    name = ItemData.uname
                    L.e("点击的时候获取的头像" + headImg)
                    // The handler goes along with the request, and a message with what == 1 then
                    // opens the card list.
                    HttpUtils.voucher_list(
                        lvshiId.toString(),
                        name,
                        handler,
                        cardId,
                        headImg,
                        officeName
                    )
                }
            }
        })
        mAdapter?.loadMoreModule?.setOnLoadMoreListener(OnLoadMoreListener {
            // isEnd is set by an empty later page or a failure, so load-more then shows its end
            // state instead of calling search again.
            if (isEnd) {
                L.e("停止加载更多")
                mAdapter?.loadMoreModule?.loadMoreEnd()
            } else {
                L.e("继续搜索")
                search()
            }
        })
        // This view shows when the adapter holds no rows, for example after an empty first page.
        mAdapter?.setEmptyView(View.inflate(this, R.layout.view_empty_layout, null))
        recycler_view.adapter = mAdapter
        recycler_view.layoutManager = LinearLayoutManager(recycler_view.context, RecyclerView.VERTICAL, false)
    }

    // 初始化 刷新数据
    private val mOnRefreshListener: SwipeRefreshLayout.OnRefreshListener by lazy {
        // This runs once, on first access of the lazy value in initSwipeRefreshLayout, so the
        // spinner is already showing while the first search from initData runs.
        showLoading()
        SwipeRefreshLayout.OnRefreshListener {
            // Clearing the cursor makes the search reload page one and replace the list.
            isEnd = false
            minId = ""
            search()
        }
    }

    private fun initSwipeRefreshLayout() {
        refreshlayout.setOnRefreshListener(mOnRefreshListener)
        refreshlayout.setColorSchemeColors(
            refreshlayout.resources.getColor(R.color.color_D6462B), refreshlayout.resources.getColor(R.color.color_AB794C),
            refreshlayout.resources.getColor(R.color.color_7C9EDD), refreshlayout.resources.getColor(R.color.color_D5462B)
        )
    }

    fun showLoading() {
        if (!refreshlayout.isRefreshing) {
            refreshlayout.isRefreshing = true
        }
    }

    fun hideLoading() {
        // Called from both success and error paths, so it only clears the spinner if one is
        // showing.
        if (refreshlayout != null && refreshlayout.isRefreshing) {
            refreshlayout?.isRefreshing = false
        }

        // 完成本次加载更多
        mAdapter?.loadMoreModule?.loadMoreComplete()
    }

    fun search() {
        // Every search starts with paging allowed; only the response handling below sets isEnd
        // again.
        isEnd = false
        val params: MutableMap<String, String> = HashMap()
        params["uid"] = "" + MMKVTools.getUID().toString()
        val token: String = MMKVTools.getToken()
        params["token"] = token
        // An empty minId asks for the newest page; otherwise it requests items after that id.
        params["minId"] = minId
        L.e("请求参数：$params")
        Utils.INSTANCE.http.get_history(params)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<HostoryBean>() {
                override fun onNext(baseModel: HostoryBean) {
                    if ("success" == baseModel.msg) {
                        L.e("data=" + baseModel.data)
                        if (zxzcs_tv != null) {
                            zxzcs_tv.text = baseModel.data?.consultTimes
                        }
                        val arr = arrayOf("时", "分", "秒")
                        // The consult length is formatted using the given hour, minute and second
                        // unit labels.
                        val s: String = DateUtils.timeTalk(baseModel.data?.consultLength, arr)
                        if (zxzsc_tv != null) {
                            zxzsc_tv.text = s
                        }

                        if (baseModel.data.detailVos?.isNotEmpty() == true) {
                            L.e("打印数据大小：" + baseModel.data.detailVos.size)
                            var mlist: ArrayList<HostoryDetailVo> = ArrayList<HostoryDetailVo>()
                            // For the first page, or a refresh, the new rows replace the current
                            // list.
                            if ("" == minId) {
                                L.e("显示新数据，应该只有" + baseModel.data.detailVos.size + "条")
                                mlist.addAll(baseModel.data.detailVos)
                                mAdapter?.setNewData(mlist)
                            } else {
                                //获取旧数据
                                var oldData: MutableList<HostoryDetailVo> =
                                    mAdapter?.data!!

                                // A later page is built as the old rows followed by the new ones,
                                // and setDiffNewData updates only what changed.
                                mlist.addAll(oldData)
                                mlist.addAll(baseModel.data.detailVos)
                                L.e("累加数据，有" + mlist.size + "条")
                                mAdapter?.setDiffNewData(mlist)
                            }
                            hideLoading()
                            // The cursor moves to the last received item; for example, a page with
                            // ids 50 down to 41 leaves minId as "41".
                            minId = baseModel.data.detailVos.get(baseModel.data.detailVos.size - 1).id.toString()
                            L.e("当前：minId=" + minId)

                        } else {
                            // An empty first page clears the list so the empty view shows; an
                            // empty later page means there is nothing more to load.
                            if ("" == minId) {
                                var errorList = ArrayList<HostoryDetailVo>()

                                mAdapter?.setDiffNewData(errorList)
                            } else {
                                isEnd = true
                                mAdapter?.loadMoreModule?.loadMoreFail()
                            }
                        }
                    } else {
                        // A reply whose msg is not "success" is handled like the end of data, so
                        // paging stops.
                        isEnd = true
                        mAdapter?.loadMoreModule?.loadMoreFail()
                    }
                    // Runs for every reply branch, so the spinner and load-more state are always
                    // reset.
                    hideLoading()
                }

                override fun onError(e: Throwable) {
                    // A network error also sets isEnd, so paging stays stopped until a refresh or
                    // a new search clears it.
                    mAdapter?.loadMoreModule?.loadMoreFail()
                    isEnd = true
                    hideLoading()
                    Utils.showToast(null, "网络错误!")
                }
            })
    }

    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                // Opens the card list with request code 112, using the lawyer fields stored at
                // click time; the chosen card returns in onActivityResult.
                ARouter.getInstance().build("/user/activity/MyCardListActivity").withInt("lvshi_id", lvshiId).withString("lvshi_head", headImg).withString("lvshi_lvsuo", officeName).withString("lvshi_name", name).navigation(mActivity, 112)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //评价完成 回来
        if (requestCode == 111 && resultCode == 222) {
            L.e("成功评价回来了，我改数据--size=${mAdapter?.data?.size}")
            // Uses the position saved at click time and then redraws all rows so the rated item
            // shows its new state.
            mAdapter?.data?.get(position)?.hasComment = true
            mAdapter?.data?.iterator()?.forEach { g -> L.e("修改之后的数据--${g.hasComment}") }

            // 全部刷新
            mAdapter?.notifyDataSetChanged()
            // 选择优惠券回来了
        } else if (requestCode == 112 && resultCode == 222) {
            L.e("选择优惠券回来了")
            // The card id comes back in card_id; it falls back to 0 when no intent is returned.
            cardId = data?.getIntExtra("card_id", 0) ?: 0
            // A token is generated only when a row click set a valid lawyer id, together with the
            // card chosen on the returned screen.
            if (lvshiId > 0) {
                HttpUtils.genToken(lvshiId.toString(), name, cardId, headImg, officeName)
            }
        }

    }




}
