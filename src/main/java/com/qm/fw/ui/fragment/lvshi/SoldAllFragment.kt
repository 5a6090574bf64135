/*
 * Lists vouchers for the signed-in lawyer in a RecyclerView backed by SoldServiceAdapter. initData
 * sets up the list and adapter, then the refresh handlers, then sends the first request; every
 * pull-to-refresh sends the same request again. Each reply replaces the adapter's items through a
 * diff, and tapping an item that the adapter reports as type 2 opens the voucher detail route with
 * that item.
 */
package com.qm.fw.ui.fragment.lvshi

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.qm.fw.R
import com.qm.fw.adapter.SoldServiceAdapter
import com.qm.fw.base.BaseFragment
import com.qm.fw.bean.VoucherBean
import com.qm.fw.bean.VoucherData
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.Utils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.util.ArrayList
import java.util.HashMap

class SoldAllFragment : BaseFragment() {
    private var mAdapter: SoldServiceAdapter? = null

    var type: Int = 0

    companion object {
        /**
         * Stores type under "type" in the new fragment's arguments bundle.
         */
        fun instance(type: Int): SoldAllFragment {
            val framgent = SoldAllFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            framgent.arguments = bundle
            return framgent
        }
    }

    override fun initData() {
        init()
        setRefresh() //刷新和加载更多
        getCardList()
    }

    private fun init() {
        // type is read from the hosting activity's intent extras, not from the arguments bundle,
        // and stays 0 when that intent has no extras.
        val bundle = this.mActivity?.intent?.extras
        if (bundle != null) {
            type = bundle.getInt("type")
            L.e("SoldAllFragment-init-type=$type")
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = LinearLayoutManager(mContext)

        // The adapter is built once, so a repeat init call rebinds the same adapter with its
        // existing click listener.
        if (mAdapter == null) {
            mAdapter = SoldServiceAdapter()
            mAdapter?.setViewCheckListener(object : SoldServiceAdapter.OnItemClickListener {
                override fun onViewCheck(type: Int, bean: VoucherData) {
                    // Only type 2 navigates; any other type reported by the adapter does nothing.
                    when (type) {
                        2 -> ARouter.getInstance().build("/user/activity/CardDetailActivity").withSerializable("data", bean).navigation() //抵用券详情

                    }
                }
            })
        }



        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter //绑定

    }


    //获取抵用券列表
    private fun getCardList() {
        val map: MutableMap<String, String> = HashMap()
        map["status"] = "2"

        // The query sends status "2" and the signed-in lawyer's own id.
        map["lawyer"] = "" + MMKVTools.getUID()


        Utils.INSTANCE.getHttp().voucher_list(Utils.INSTANCE.getHeader(), map)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<VoucherBean>() {
                override fun onError(e: Throwable) {
                    Utils.showToast(null,"网络错误!")

                }

                override fun onNext(response: VoucherBean) {
                    // Items are copied into a new list; a null data field gives an empty list,
                    // which clears the shown items through setDiffNewData.
                    val data: MutableList<VoucherData> = ArrayList()
                    val voucherData: List<VoucherData>? = response.data
                    voucherData?.let {
                        for (bean: VoucherData in it) {
                            data.add(bean)
                        }
                    }

                    mAdapter?.setDiffNewData(data) //绑定数据
                }
            })
    }

    /**
     * 刷新和加载更多
     */
    private fun setRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            getCardList()

            // The spinner closes after 1000 ms whatever state the request is in.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(1000)
        }


        // Load more fetches nothing; it only closes the footer after 500 ms.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener { refreshlayout ->

            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(500)

        }
    }


    override fun initView(): Int {
        return R.layout.fragment_sold_all
    }
}
