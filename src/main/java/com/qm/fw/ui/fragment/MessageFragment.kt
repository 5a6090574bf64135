/*
 * Shows the signed-in user's chat conversations from the Tencent IM SDK as a list, with a fixed
 * customer-service row always placed first on a refresh. getData fetches pages of up to 100
 * conversations through a cursor kept in nextSeq, turns each into a ChatMsg and either replaces or
 * extends messageList depending on isRefresh. Pull-to-refresh, and any "receive_message" event on
 * RxBus, reset the cursor and reload, while load-more continues from it. Tapping a row opens the
 * support web page or a one-to-one chat, and a long press offers delete or mark-as-read, each
 * going through the SDK before the list is redrawn.
 */
package com.qm.fw.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.qm.fw.R
import com.qm.fw.adapter.MessageListAdapter
import com.qm.fw.base.BaseFragment
import com.qm.fw.model.ChatMsg
import com.qm.fw.model.MsnModel
import com.qm.fw.model.RoomUserModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.activity.WebViewActivity
import com.qm.fw.utils.CacheBean
import com.qm.fw.utils.ClickUtil
import com.qm.fw.utils.Config
import com.qm.fw.utils.DateTime
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.Utils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.json.JSONObject
import java.util.HashMap

/**
 * Row 0 of messageList is reserved for the support entry, so the handlers treat position 0
 * differently from every other row.
 */
class MessageFragment : BaseFragment() {
    var mAdapter: MessageListAdapter? = null
    private var isLoadMore = false
    /**
     * Paging cursor from the last conversation result; 0 asks the SDK for the first page.
     */
    private var nextSeq: Long = 0
    /**
     * Chosen by the caller before getData: true replaces the list with a fresh first page, false
     * appends the page after the cursor.
     */
    var isRefresh = true
    /**
     * Backing rows for the adapter; the adapter is given copies of this list rather than the list
     * itself.
     */
    var messageList = ArrayList<ChatMsg>()
    /**
     * Used by readMsg to delay the local read flag update.
     */
    var handler: Handler = Handler()
    override fun initView(): Int {
        return R.layout.fragment_message
    }

    override fun initData() {

        Utils.statusBarBg(activity as Activity, mRootView.findViewById<View>(R.id.den) as View)

        // The RxBus subscription is registered here and removed in onDestroy.
        initListener()
        setRefresh()

            getData()

    }

    private fun setRefresh() {
        // The adapter and its listeners are built once, but the RecyclerView and refresh layout
        // are wired on every call.
        if (mAdapter == null) {
            mAdapter = MessageListAdapter()
            mAdapter!!.setViewCheckListener(object : MessageListAdapter.OnItemClickListener {
                override fun onViewCheck(type: Int, bean: ChatMsg, position: Int) {
                    // Ignores a tap that follows another too quickly, so one row cannot open two
                    // screens.
                    if (ClickUtil.isNotFastClick()==false){
                        return;
                    }
                    try {

                            // Position 0 is the support row inserted by getData, which has no IM
                            // conversation behind it.
                            if (position==0){

                                val intent = Intent(context, WebViewActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("geturl", Config.KEFU_URL)
                                bundle.putString("title","在线客服")
                                // The page address and title travel as a Bundle nested under the
                                // "url" extra, under the keys "geturl" and "title".
                                intent.putExtra("url", bundle)
                                context!!.startActivity(intent)
                            }else {
                                // Marks the conversation read before navigating; the navigation
                                // does not wait for that call to finish.
                                readMsg(position)
                                L.e("当前显示的是列表，这里我点击一条后要跳到单聊了,发送数据data")
                                ARouter.getInstance()
                                    .build("/app/activity/Chatp2pActivity")
                                    .withSerializable("data", messageList[position])
                                    .navigation()

                            }

                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            })
            mAdapter!!.setViewLoneCheckListener(object : MessageListAdapter.OnItemLoneClickListener {
                override fun onViewLongCheck(type: Int, bean: ChatMsg, position: Int) {
                    // The lower bound keeps the support row from being deleted or marked read.
                    if(position>0 && position< messageList.size ){
                        delete_chat(position)

                    }
                }
            })

            if (mAdapter != null) {
                mAdapter!!.setEmptyView(
                    View.inflate(
                        mContext,
                        R.layout.view_empty_layout,
                        null
                    )
                )
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(mContext)
        }

        // Reloading starts from nextSeq 0 only when logged in, and the spinner is stopped after
        // one second whatever the fetch outcome.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener(OnRefreshListener {
            isRefresh = true
            if (MMKVTools.isLogin()){
                nextSeq=0
                getData()
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(1000)
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
        // Load-more leaves nextSeq as the last result set it, so the next page is appended behind
        // the current rows.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener(OnLoadMoreListener {
            isRefresh = false
            if (MMKVTools.isLogin()){

                getData()
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(2000)
        })
    }

    private fun initListener() {
        RxBus.getDefault()
            .subscribe(this, "receive_message", object : RxBus.Callback<MsnModel?>() {
                // The event payload is not used; any received message reloads the first page.
                override fun onEvent(msnModel: MsnModel?) {
                    L.e("messageFragment收到消息,刷新")
                    isRefresh = true
                    nextSeq=0
                  getData()
                }
            })
    }



    fun setMessage(model: MsnModel) {

        // Stores the room, then asks the server for that room's user; a "success" reply is only
        // logged and the list is not changed.
        CacheBean.setChatRoom(model.getRoom())
            val params: MutableMap<String, String> = HashMap()
            params["roomId"] = model.getRoom()


            Utils.INSTANCE.getHttp().genRoomUser(Utils.INSTANCE.getHeader(), params)
                .compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<RoomUserModel>() {
                    override fun onNext(response: RoomUserModel) {
                        Log.e(
                            "TAG",
                            "setMessage: " + response.getMsg()
                        )
                        if ("success" == response.getMsg()) {
                           val data = response.getData()
                            Log.e(
                                "TAG",
                                "收到的姓名: " + data.getNickname()
                            )
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })



    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the subscription made in initListener so no event reaches this fragment after it
        // is destroyed.
        RxBus.getDefault().unregister(this)
    }

    fun getData(){
        // The SDK call runs 500 ms later on the thread that called getData, so state set just
        // before the call (isRefresh, nextSeq) is what it reads.
        Handler().postDelayed(Runnable {
            // Requests up to 100 conversations starting at nextSeq.
            V2TIMManager.getConversationManager().getConversationList(nextSeq, 100, object : V2TIMValueCallback<V2TIMConversationResult> {
                    override fun onSuccess(v2TIMConversationResult: V2TIMConversationResult?) {
                        try {

                            // Saves the cursor so the next load-more continues after this page.
                            nextSeq = v2TIMConversationResult!!.nextSeq

                            L.e("nextSeq="+nextSeq)

                            //获取会话列表成功
                            val conversationList = v2TIMConversationResult.conversationList
                            val newList: MutableList<ChatMsg> = java.util.ArrayList()
                            if (conversationList!=null&&conversationList.size>0){
                                isLoadMore=false
                                L.e("获取到数据了="+conversationList.size)
                            }else{
                                isLoadMore=true
                                L.e("没有获取到数据")
                            }
                            // Each conversation becomes one ChatMsg built from its last message,
                            // in the order the SDK returned them.
                            for (conversation in conversationList) {
                                val msg = conversation.lastMessage
                                val avater = msg.getFaceUrl()
                                val conversationID = conversation.getConversationID()
                                val name = conversation.getShowName()
                                val timestamp: Long = msg.getTimestamp()
                                // The message timestamp is in seconds and DateTime takes
                                // milliseconds, so 60 becomes 60000 before formatting.
                                val date =
                                    DateTime.formatFor1(DateTime(timestamp * 1000))
                                val chatMsg = ChatMsg()
                                // The row id is the peer user ID, which readMsg later passes to
                                // the SDK to mark messages read.
                                chatMsg.setId(conversation.getUserID())
                                chatMsg.setConversation(conversationID)
                                chatMsg.setAvater(avater)
                                val textElem = msg.getTextElem()
                                L.e("textElem="+textElem?.getText())
                                if (msg.getTextElem()!=null){
                                    val textElem = msg.getTextElem()
                                    // Text messages carry JSON; the "message" field becomes the
                                    // preview, and text with no such field or that is not JSON
                                    // shows the image placeholder instead.
                                    val stringMap = getJsonStr(textElem.getText())

                                    val textMsg=  stringMap["message"]
                                    if (textMsg!=null){

                                        chatMsg.setContent(textMsg)
                                    }else{
                                        chatMsg.setContent("[图片]")
                                    }
                                }

                                chatMsg.setName(name)
                                chatMsg.setDate(date)
                                chatMsg.setRead(msg.isRead())
                                chatMsg.setNewsCount(conversation.getUnreadCount())

                                newList.add(chatMsg)
                            }


                            // A refresh rebuilds the list as the support row followed by the new
                            // page, so index 0 is always that row after a refresh.
                            if (isRefresh) {//如果是刷新
                                messageList.clear()
                                messageList.add(ChatMsg("在线客服", "您好，我是客服，感谢您使用全民法务感谢您使用全民法务！", "03-20", R.drawable.zixun, true, 0))
                                messageList.addAll(newList)
                            } else {
                                messageList.addAll(newList)
                            }
                            // Hands the adapter a separate list instance holding the same rows as
                            // messageList.
                            val completeLocationList: MutableList<ChatMsg> = java.util.ArrayList()
                            for ( msg  in messageList) {
                                completeLocationList.add(msg)
                            }
                            L.e("newList=="+completeLocationList.size)
                            // The adapter computes the difference against what it showed before
                            // and updates only changed rows.
                            mAdapter?.setDiffNewData(completeLocationList)
                        } catch (exception: java.lang.Exception) {

                            exception.printStackTrace()
                            Log.e("TAG", "出错啦: " + exception.message)
                        }
                    }

                    override fun onError(code: Int, desc: String) {
                        // Only logs; the list keeps whatever it showed before the failed fetch.
                        L.e("当前网络波动较大，请重试")
                    }
                })
        }, 500)

    }

    /**
     * Parses the text as a JSON object, so spaces, commas and colons inside a value are kept. Text
     * that is not a JSON object, an empty string among them, gives an empty map.
     */
    fun getJsonStr(str: String): Map<String,String> {

        val map: MutableMap<String, String> = HashMap()
        try {
            val json = JSONObject(str)
            for (key in json.keys()) {
                // optString turns numbers, booleans and nested objects into text, so every value
                // ends up a String.
                map[key] = json.optString(key)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return map
    }

    fun delete_chat(position:Int){
        // The ID is read when the dialog opens, before the user picks an action.
        val conversationId = messageList[position].conversation
        val builder = AlertDialog.Builder(context!!)
        // Item 0 deletes the conversation; any other item marks it read.
        builder.setItems(arrayOf<CharSequence>(
            "删除该聊天",
            "标为已读")) {
                arg0, arg1 ->
            when (arg1) {
                0 ->  //删除该聊天
                    V2TIMManager.getConversationManager().deleteConversation(conversationId,object :V2TIMCallback {
                        override fun onSuccess() {
                            Utils.showToast(null,"删除成功！")
                            // The row is removed only after the server confirms the deletion, and
                            // by the conversation ID captured when the dialog opened.
                            messageList.removeAll { it.conversation == conversationId }
                            // The same copy-then-diff step as in getData, so the removed row
                            // disappears from the screen.
                            val completeLocationList: MutableList<ChatMsg> = java.util.ArrayList()
                            for ( msg  in messageList) {
                                completeLocationList.add(msg)
                            }
                            mAdapter?.setDiffNewData(completeLocationList)

                        }

                        override fun onError(code: Int, desc: String) {
                            Log.e("TAG", "删除失败: "+desc+code )
                            Utils.showToast(null,"删除失败！")
                        }

                    })
                else -> readMsg(position)
                //标为已读
            }
        }
        builder.show()
    }

    fun readMsg(arg2:Int){
        // Position 0 is the support row, which has no user to mark read.
        if (arg2!=0){

            // Reads the user ID from the adapter's current rows at that position, not from
            // messageList.
            V2TIMManager.getMessageManager().markC2CMessageAsRead(mAdapter!!.data[arg2].id,object :V2TIMCallback {
                override fun onSuccess() {
                    if (handler!=null){
                        // Waits 500 ms before flagging the row read locally and redrawing the
                        // whole list.
                        handler.postDelayed(Runnable {
                            mAdapter!!.data[arg2].read =true
                            mAdapter?.notifyDataSetChanged()
                        },500)

                    }

                }

                override fun onError(code: Int, desc: String) {
                    Log.e("TAG", "onError: "+desc+code )
                }

            })
        }

    }



}
