/*
 * Shows the message list screen. initData tints the header by the user's role, starts the pullable
 * list and then attaches listeners, so each "receive_message" RxBus event or tap on the title
 * reloads the list through getData. The bus subscription is keyed to this fragment and removed in
 * onDestroy. setMessage stores the message's room in CacheBean.chatRoom and requests that room's
 * user, but only logs the nickname it gets back.
 */
package com.qm.fw.ui.fragment

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.rxbus.RxBus
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.adapter.Work_PullableListView_One_Adapter
import com.qm.fw.base.BaseFragment
import com.qm.fw.model.MsnModel
import com.qm.fw.model.RoomUserModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.CacheBean
import com.qm.fw.utils.L
import com.qm.fw.utils.Utils
import com.qm.fw.views.PullableView.Work_HeadPullableListView

class MessageFragment1 : BaseFragment() {
    var mAdapter: Work_PullableListView_One_Adapter? = null
    override fun initView(): Int {
        return R.layout.fragment_second
    }

    override fun initData() {
        Utils.statusBarBg(activity as Activity?, mRootView.findViewById<View>(R.id.toolbar))
        if (MyApp.isLawyer()) {
            // Lawyers get titleColor and everyone else gets c_0e1531. The view is reached through
            // requireView, so this must run once the fragment view exists.
            requireView().findViewById<LinearLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.titleColor))
        } else {
            requireView().findViewById<LinearLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_0e1531))
        }
        requireView().findViewById<Work_HeadPullableListView>(R.id.listview)?.startYeWu()
        initListener()
    }

    private fun initListener() {
        // The subscriber key is this fragment, which is what unregister(this) in onDestroy
        // removes. The MsnModel payload is ignored, and the event only triggers a refetch.
        RxBus.getDefault().subscribe(this, "receive_message", object : RxBus.Callback<MsnModel?>() {
            override fun onEvent(msnModel: MsnModel?) {
                L.e("messageFragment收到消息,去获取")
                requireView().findViewById<Work_HeadPullableListView>(R.id.listview)?.getData()
            }
        })

        requireView().findViewById<TextView>(R.id.message_title_tv)?.setOnClickListener { view -> requireView().findViewById<Work_HeadPullableListView>(R.id.listview)?.getData() }
    }

    fun setMessage(msnModel: MsnModel) {
        // The room is cached before the request is sent, so it is set even if the request fails.
        CacheBean.chatRoom = msnModel.room
        val params: MutableMap<String, String> = HashMap()
        params.put("roomId", msnModel.room)
        Utils.INSTANCE.http.genRoomUser(Utils.INSTANCE.header, params)
                .compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<RoomUserModel>() {
                    override fun onNext(bean: RoomUserModel) {
                        Log.e("TAG", "setMessage: " + bean.msg)
                        // The literal comes first, so a null msg does not match and no data is
                        // read.
                        if ("success" == bean.msg) {
                            val dataBean = bean.data
                            Log.e("TAG", "收到的姓名: " + dataBean.nickname)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the bus would keep calling the callback, which reaches the view through
        // requireView.
        RxBus.getDefault().unregister(this)
    }
}
