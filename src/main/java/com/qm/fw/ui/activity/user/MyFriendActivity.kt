/*
 * Shows the signed-in user's invitation figures and the list of invited users. initData sets up
 * the title bar, attaches the list adapter, binds the two buttons and only then sends the
 * invitation request. On a "success" reply the callback writes the total, vip2 and vip1 counts
 * into three text views and replaces the adapter's rows with the returned userDetails. Any other
 * msg is shown through T.s, and a failed request shows a network-error toast. mAdapter is the one
 * piece of state that initRecycle and the response callback share.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.qm.fw.R
import com.qm.fw.adapter.MyFriendAdapter
import com.qm.fw.base.BaseActivity
import com.qm.fw.bean.InvitationBean
import com.qm.fw.bean.InvitationUserDetail
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.L
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils

@Route(path = "/user/activity/MyFriendActivity")
class MyFriendActivity : BaseActivity(){

    /**
     * Created lazily in initRecycle and later filled by the network callback, which reaches it
     * through safe calls.
     */
    var mAdapter:MyFriendAdapter? = null

    override fun initData() {
        val title_tv = findViewById<TextView>(R.id.title_tv)
        title_tv.text = "我的好友"
        Utils.statusBarBg(mActivity,findViewById(R.id.mActionBar))
        initRecycle()
        setOnclick()
        // Runs last, so the adapter is already attached to the RecyclerView by the time the reply
        // sets its rows.
        getMyInvitation()
    }

    fun setOnclick(){
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.commit_tv)?.setOnClickListener {
            // Opens the HongBao route through ARouter with no extras.
            ARouter.getInstance().build("/app/activity/HongBaoActivity").navigation()
        }
    }

    private fun initRecycle() {
        // Keeps an existing adapter, so calling initRecycle again does not discard rows it already
        // holds.
        if (mAdapter == null) {
            mAdapter = MyFriendAdapter()
        }
        mAdapter?.apply {
            val emptyView = View.inflate(this@MyFriendActivity, R.layout.view_empty_layout, null)
            // The adapter shows this view while it has no rows, for example when the reply has no
            // userDetails.
            setEmptyView(emptyView)
        }
        val recycler_view = findViewById<RecyclerView>(R.id.recycler_view)
        recycler_view.adapter = mAdapter
        recycler_view.layoutManager = LinearLayoutManager(recycler_view.context, RecyclerView.VERTICAL, false)
    }

    private fun getMyInvitation(){
        L.e("开始获取邀请人数")
        Utils.INSTANCE.getHttp().myInvitation(Utils.INSTANCE.getHeader())
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<InvitationBean>() {

                override fun onNext(response: InvitationBean) {
                    L.e("收到返回结果："+response.data)
                    // This logs the size of userDetails before the msg check; a response without
                    // data logs null here and still reaches the msg check below.
                    L.e("收到返回结果："+response.data?.userDetails?.size)
                    if ("success" == response.msg) {
                        findViewById<TextView>(R.id.my_invitation_tv)?.text = response.data.total.toString()
                        findViewById<TextView>(R.id.my_chuangke_tv)?.text = response.data.vip2.toString()
                        findViewById<TextView>(R.id.my_daren_tv)?.text = response.data.vip1.toString()
                        // Rows are copied into a new list, so a null data or userDetails passes an
                        // empty list and the previous rows are replaced.
                        val list = mutableListOf<InvitationUserDetail>()
                        response.data?.userDetails?.forEach {
                            L.e(it.name.toString())
                            list.add(it)
                        }
                        mAdapter?.setNewInstance(list)
                    } else {
                        T.s(response.msg)
                    }
                }

                // Every error ends here with the same toast, and the counters and list keep
                // whatever they showed before.
                override fun onError(e: Throwable) {
                    Utils.showToast(null,"网络错误!")
                }
            })
    }

    override fun initView(): Int {
        return R.layout.activity_my_friend
    }
}
