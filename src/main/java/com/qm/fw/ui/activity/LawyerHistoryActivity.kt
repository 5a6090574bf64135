/*
 * Lists the current lawyer's past consultations with pull-to-refresh and load-more paging, along
 * with a total count and a total duration. Both refresh and load-more go through search(), which
 * posts the stored user id, the token and the cursor minId; an empty minId means the first page.
 * The shared fields minId and isEnd carry paging state between calls. A successful page moves
 * minId to the last item's id. An empty later page, a non-success reply or a network error sets
 * isEnd, so the next load-more request shows the end footer instead of calling search().
 */
package com.qm.fw.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.adapter.LawyerHistoryAdapter
import com.qm.fw.base.BaseActivity
import com.qm.fw.bean.HistoryConsultBean
import com.qm.fw.bean.HistoryConsultDetailVo
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.DateUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.Utils

class LawyerHistoryActivity : BaseActivity() {

    override fun initView(): Int {
        return R.layout.activity_lishi
    }

    var mAdapter: LawyerHistoryAdapter? = null
    /**
     * Paging cursor sent as minid; an empty string marks a first-page load, which replaces the
     * list rather than appending to it.
     */
    var minId: String = ""
    /**
     * Set when no more pages should be requested; the load-more listener checks it, and both
     * refresh and the start of each search() clear it.
     */
    var isEnd = false

    override fun initData() {
        val textView = findViewById<TextView>(R.id.title_tv)
        textView.setText("历史咨询")
        val view = findViewById<View>(R.id.statusbar_view)
        Utils.statusBarBg(mActivity,view)

        if (MyApp.isLawyer()){
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext,R.color.titleColor))
        }else{
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_0e1531))
        }

        // The adapter must exist before search() runs, because responses are written into
        // mAdapter; refresh setup comes first, so the loading indicator is already showing while
        // the first request runs.
        initRecycle()

        initSwipeRefreshLayout()

        setOnclick()

        search()
    }

    fun setOnclick() {
        val back_tv = findViewById<TextView>(R.id.back_tv)
        if (back_tv != null) {
            back_tv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        }
        val right_iv = findViewById<ImageView>(R.id.right_iv)
        right_iv.setVisibility(View.GONE)
    }

    private fun initRecycle() {
        if (mAdapter ==null){
            mAdapter = LawyerHistoryAdapter()
        }
        if (mAdapter !=null){
            if (mAdapter?.getLoadMoreModule() !=null){
                mAdapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore() {
                        // Once isEnd is set, load-more only marks the list as finished;
                        // loadMoreEnd(false) keeps the end footer visible instead of hiding it.
                        if (isEnd){
                            L.e("停止加载更多")
                                if (mAdapter !=null){
                                    if (mAdapter?.getLoadMoreModule() !=null){
                                        mAdapter?.loadMoreModule?.loadMoreEnd(false)
                                    }
                                }
                        }else{
                            L.e("继续搜索")
                            search()
                        }
                    }
                })
            }
        }
        if (mAdapter!=null){
            // The adapter shows this view whenever its data list is empty, for example after a
            // first page returns no items.
            val emptyView = View.inflate(this@LawyerHistoryActivity,R.layout.view_empty_layout,null)
            mAdapter?.setEmptyView(emptyView)
        }

        val recyclerview = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerview.setAdapter(mAdapter)
        recyclerview.setLayoutManager(LinearLayoutManager(recyclerview.context,LinearLayoutManager.VERTICAL,false))

    }

    // The loading indicator is shown once, when the listener is first created
    private val mOnRefreshListener: SwipeRefreshLayout.OnRefreshListener by lazy {
        showLoading()
        SwipeRefreshLayout.OnRefreshListener {
            // Refresh restarts paging from the top: clearing minId makes search() replace the list
            // with the first page.
            isEnd = false
            minId = ""
            search()
        }
    }

    private fun initSwipeRefreshLayout() {
        val refreshlayout = findViewById<SwipeRefreshLayout>(R.id.refreshlayout)
        refreshlayout.setOnRefreshListener(mOnRefreshListener)
        refreshlayout.setColorSchemeColors(
            refreshlayout.resources.getColor(R.color.color_D6462B),
            refreshlayout.resources.getColor(R.color.color_AB794C),
            refreshlayout.resources.getColor(R.color.color_7C9EDD),
            refreshlayout.resources.getColor(R.color.color_D5462B)
        )
    }

    //显示刷新
    fun showLoading() {
        if (!findViewById<SwipeRefreshLayout>(R.id.refreshlayout).isRefreshing) {
            findViewById<SwipeRefreshLayout>(R.id.refreshlayout).isRefreshing = true
        }
    }

    //关闭刷新
    fun hideLoading() {
        //控件被移除，接口还没返回时
        if (findViewById<SwipeRefreshLayout>(R.id.refreshlayout) != null &&( findViewById<SwipeRefreshLayout>(R.id.refreshlayout)?.isRefreshing)!!) {
            findViewById<SwipeRefreshLayout>(R.id.refreshlayout)?.let {
                it.isRefreshing = false
            }
        }
                // Also ends any pending load-more state so the footer stops spinning, whichever
                // request path led here.
                if (mAdapter !=null){
                    if (mAdapter?.getLoadMoreModule() !=null){
                        mAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                }
    }

    fun search(){
        // Cleared on every request, so only this response's outcome can set it again.
        isEnd = false
        var params = HashMap<String, String>();
        // The same stored user id is sent as both lawyer and uid.
        params.put("lawyer",""+MMKVTools.getUID())
        params.put("uid",""+MMKVTools.getUID())
        params.put("token",MMKVTools.getToken())
        params.put("os_type","xxx")
        params.put("minid",minId)
        L.e("获取律师咨询记录参数"+params)
        Utils.INSTANCE.http.history_consult(params,params)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<HistoryConsultBean>() {
                override fun onNext(baseModel: HistoryConsultBean) {
                    val msg = baseModel.msg
                    if ("success" == msg) {
                        L.e("data="+baseModel.data)
                        findViewById<TextView>(R.id.zxzcs_tv)?.let {
                            it.setText(""+baseModel.data.consultTimes)
                        }
                        val ss = arrayOf("时","分","秒")
                        // consultLength is formatted by DateUtils.timeTalk using the hour, minute
                        // and second labels in ss.
                        val time: String = DateUtils.timeTalk(baseModel.data.consultLength, ss)
                        findViewById<TextView>(R.id.zxzsc_tv)?.let {
                            it.setText(time)
                        }

                        if (baseModel.data.detailVos !=null && baseModel.data.detailVos.size>0){
                            L.e("打印数据大小：" + baseModel.data.detailVos.size)

                            var data = ArrayList<HistoryConsultDetailVo>()
                            // First page: replace the adapter's list outright. Later pages: copy
                            // the current list, append the new rows and hand the merged list to
                            // setDiffNewData; for example, 20 rows shown plus 10 fetched gives 30.
                            if ("" == minId) {
                                L.e("显示新数据，应该只有"+baseModel.data.detailVos.size+"条")
                                data.addAll(baseModel.data.detailVos!!)
                                mAdapter?.setNewData(data)
                            } else {
                                data.addAll(mAdapter?.data?: throw NullPointerException())
                                data.addAll(baseModel.data.detailVos!!)
                                L.e("累加数据，有"+data.size+"条")
                                mAdapter?.setDiffNewData(data)
                            }
                                    hideLoading()
                            // Advances the cursor to the id of the last row returned; if a page
                            // ends with id 57, the next load-more sends minid=57.
                            minId = baseModel.data.detailVos[baseModel.data.detailVos.size-1].id.toString()
                            L.e("当前：minId="+minId)
                        }else{
                            // An empty first page clears the list so the empty view appears; an
                            // empty later page means paging is exhausted.
                            if ("" == minId) {
                                var data = ArrayList<HistoryConsultDetailVo>()
                                mAdapter?.setDiffNewData(data)
                            }else{
                                isEnd = true
                                mAdapter?.getLoadMoreModule()?.loadMoreFail()
                            }
                        }
                    }else{
                        // Any reply whose msg is not success also stops paging.
                        isEnd = true
                        mAdapter?.getLoadMoreModule()?.loadMoreFail()
                    }
                    hideLoading()
                }
                // A network failure stops paging, clears both loading indicators and shows a
                // toast; a pull-to-refresh then resets isEnd and retries from the first page.
                override fun onError(e: Throwable) {
                    mAdapter?.getLoadMoreModule()?.loadMoreFail()
                    isEnd = true
                    hideLoading()
                    Utils.showToast(null,"网络错误!")
                }
            });
    }

}
