/*
 * Shows IM conversations from V2TIMManager as a list with a pinned customer-service row on top,
 * and pages more conversations in through the SmartRefreshLayout load-more footer. startYeWu must
 * run first: it creates the shared static handler, loads the first page and wires the item click
 * listeners. Each page fills articlelist, the rows shown, and identityList, the user IDs of
 * conversation rows. startGetLaywerHead then requests profile data for each ID on its own thread
 * and writes an image into the matching rows. showData refreshes the adapter once the number of
 * finished requests reaches identityList's size; setMessage appends a room row, and startAssistant
 * and startHistory fill the same list with fixed rows under other adapters.
 */
package com.qm.fw.views.PullableView;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.qm.fw.R;
import com.qm.fw.adapter.Work_PullableListView_One_Adapter;
import com.qm.fw.adapter.Work_PullableListView_Three_Adapter;
import com.qm.fw.adapter.Work_PullableListView_Two_Adapter;
import com.qm.fw.bean.OtherUserInfoBean;
import com.qm.fw.bean.OtherUserInfoData;
import com.qm.fw.model.ChatMsg;
import com.qm.fw.model.MsnModel;
import com.qm.fw.model.RoomUserModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.ui.activity.WebViewActivity;
import com.qm.fw.ui.activity.user.Chatp2pActivity;
import com.qm.fw.utils.BaseDate;
import com.qm.fw.utils.ClickUtil;
import com.qm.fw.utils.Config;
import com.qm.fw.utils.DateTime;
import com.qm.fw.utils.L;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.Utils;
import com.qm.fw.views.PullableView.views.PullableListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Compound view that inflates layout_pullablelistview into itself and keeps the rows, the paging
 * cursor and the avatar-request counter as instance state.
 */
public class Work_HeadPullableListView extends LinearLayout {

    /**
     * Rows backing the adapter. After getData, index 0 is the customer-service row and
     * conversation rows follow, so list positions match indexes here.
     */
    private ArrayList<ChatMsg> articlelist = new ArrayList<>();
    /**
     * User IDs of conversation rows in fetch order, without the customer-service row, so after the
     * first page index i here matches articlelist index i+1. Its size is the target that
     * getHeadcount must reach.
     */
    private ArrayList<String> identityList = new ArrayList<>();

    private Context context;
    private PullableListView listView;
    private FrameLayout frame;
    private FrameLayout frame1;
    private SmartRefreshLayout smartRefreshLayout;
    private Work_PullableListView_One_Adapter adapter;
    /**
     * Paging cursor from the last getConversationList result; getData requests from 0 and getData1
     * continues from this value.
     */
    private long nextSeq = 0;
    /**
     * Conversations requested per page, used both for the first page and for load-more.
     */
    private int pageSize = 100;
    /**
     * Avatar requests finished, whether they succeeded or failed, since startGetLaywerHead last
     * reset it; showData compares it with identityList.size().
     */
    private int getHeadcount = 0;

    public Work_HeadPullableListView(Context context) {
        super(context);
        init(context);
    }

    public Work_HeadPullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Running number passed to each row built by addData as its last constructor argument; nothing
     * resets it.
     */
    private int count = 0;

    public Work_HeadPullableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors: binds the inflated children, turns off pull-to-refresh,
     * and routes the load-more footer to getData1 so each pull appends the next page.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_pullablelistview, this);
        listView = (PullableListView) findViewById(R.id.type_listview);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart);
        frame = (FrameLayout) findViewById(R.id.frame);
        frame1 = (FrameLayout) findViewById(R.id.frame1);
        // Color 0 is fully transparent ARGB, so a tapped row shows no selector highlight.
        listView.setSelector(new ColorDrawable(0));
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                getData1();
            }
        });
    }

    /**
     * Static, so every instance shares it; it stays null until startYeWu runs, and readMsg skips
     * its delayed read-flag update while it is null.
     */
    private static Handler handler;

    /**
     * Entry point for the conversation mode; the handler is created here, on the calling thread,
     * before getData so that readMsg has something to post to.
     */
    public void startYeWu() {
        handler = new Handler();
        getData();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Taps that ClickUtil reports as too fast are ignored, so a double tap does not
                // start two activities.
                if (!ClickUtil.isNotFastClick()){
                    return;
                }
                try {
                    // Position 0 is the customer-service row added by getData; it opens
                    // WebViewActivity with Config.KEFU_URL and a title packed in a Bundle under
                    // the "url" extra.
                    if (position == 0) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("geturl", Config.KEFU_URL);
                        bundle.putString("title", "在线客服");
                        intent.putExtra("url", bundle);
                        context.startActivity(intent);
                    } else {
                        // Marks the conversation read on the server before opening the chat; the
                        // local read flag only changes later, through readMsg's delayed post.
                        readMsg(position);
                        Intent intent = new Intent(context, Chatp2pActivity.class);
                        // The whole ChatMsg row is handed to the chat screen as a Serializable
                        // "data" extra.
                        intent.putExtra("data", (Serializable) articlelist.get(position));
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    L.e("发生异常：" + e.toString());
                    e.printStackTrace();
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("TAG", "onItemLongClick: " + articlelist.size() + "---" + position);
                // Positions 0 (the customer-service row) and anything out of range open no dialog.
                if (position > 0 && position < articlelist.size()) {
                    delete_chat(position);
                }
                // Returning true consumes the long press, so the click listener does not also run.
                return true;
            }
        });
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadmore(true);
        // Both frames are hidden once loading starts; only getData1's error path shows frame1
        // again.
        frame.setVisibility(View.GONE);
        frame1.setVisibility(GONE);
    }

    /**
     * 先调用获取数据，然后谁，再开始逐个获取头像
     */
    public void getData() {
        // Clears any no-more-data state left by an earlier load-more, so the footer works again
        // after a reload.
        smartRefreshLayout.resetNoMoreData();
        //延迟后拉取第一页会话列表
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Always starts from sequence 0 with pageSize, so this call replaces the list
                // instead of appending to it.
                V2TIMManager.getConversationManager().getConversationList(0, pageSize, new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                        try {
                            // Saved so that the first load-more continues right after this page.
                            nextSeq = v2TIMConversationResult.getNextSeq();
                            List<V2TIMConversation> arrayList = v2TIMConversationResult.getConversationList();
                            List<ChatMsg> list = new ArrayList<>();
                            // Both lists are emptied before refilling, so a reload does not
                            // duplicate rows or IDs.
                            articlelist.clear();
                            identityList.clear();
                            //添加客服
                            articlelist.add(new ChatMsg("在线客服", "您好，我是客服，感谢您使用全民法务感谢您使用全民法务！", "03-20", R.drawable.zixun, true, 0));
                            if (arrayList != null && arrayList.size() != 0) {
                                for (V2TIMConversation v2TIMConversation : arrayList) {
                                    V2TIMMessage lastMessage = v2TIMConversation.getLastMessage();
                                    String faceUrl = lastMessage.getFaceUrl();//这个头像需要自己维护。
                                    String conversationID = v2TIMConversation.getConversationID();
                                    String showName = v2TIMConversation.getShowName();
                                    V2TIMTextElem textElem = lastMessage.getTextElem();

                                    Long v=lastMessage.getTimestamp();
                                    // getTimestamp is in seconds; multiplying by 1000 gives the
                                    // milliseconds DateTime takes, so 60 becomes 60000.
                                    String time = DateTime.formatFor1(new DateTime(v * 1000L));


                                    ChatMsg chatMsg = new ChatMsg();
                                    chatMsg.setId(v2TIMConversation.getUserID());
                                    chatMsg.setConversation(conversationID);
                                    // Only text messages set content. The text is parsed as a JSON
                                    // object and the row shows its "message" value, so
                                    // {"message":"hi"} shows hi; without that key the content is
                                    // set to null.
                                    if (textElem != null) {
                                        Map<String, String> map = getJsonStr(textElem.getText());
                                        String msssge = map.get("message");
                                        chatMsg.setContent(msssge);
                                    }
                                    chatMsg.setName(showName);
                                    chatMsg.setDate(time);
                                    // The read flag comes from the last message, while the badge
                                    // count comes from the conversation's unread count.
                                    chatMsg.setRead(lastMessage.isRead());
                                    chatMsg.setNewsCount(v2TIMConversation.getUnreadCount());

                                    L.e("当前对象:" + chatMsg.toString());
                                    list.add(chatMsg);
                                    // Recorded in the same order as the rows, so
                                    // startGetLaywerHead sends one avatar request per
                                    // conversation.
                                    identityList.add(v2TIMConversation.getUserID());
                                }
                            }
                            if (list.size() > 0) {
                                articlelist.addAll(list);
                            }
                            // A new adapter is built on every first-page load; getData1 reuses it
                            // through setData.
                            adapter = new Work_PullableListView_One_Adapter(articlelist, context);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // Avatar requests start only after the adapter is set, since showData
                            // ends by calling adapter.setData.
                            startGetLaywerHead();

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("TAG", "出错啦: " + e.getMessage());
                        }

                    }

                    @Override
                    public void onError(int i, String s) {
                        // On error the list is left as it was; only the login state is logged.
                        if (MMKVTools.isLogin()) {
                            L.e("已经登录了");
                        } else {
                            L.e("没有登录，去登录页面");
                        }
                    }
                });
            }
        }, 500);
    }

    /**
     * Load-more handler: fetches the page after nextSeq and appends it to articlelist and
     * identityList without clearing either.
     */
    public void getData1() {
        L.e("进入加载更多");
        V2TIMManager.getConversationManager().getConversationList(nextSeq, pageSize, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                try {
                    // Advanced before the rows are built, so the next pull starts after this page.
                    nextSeq = v2TIMConversationResult.getNextSeq();
                    List<V2TIMConversation> arrayList = v2TIMConversationResult.getConversationList();
                    List<ChatMsg> list = new ArrayList<>();
                    if (arrayList != null && arrayList.size() > 0) {
                        L.e("加载出了数据了" + arrayList.size());
                        for (V2TIMConversation v2TIMConversation : arrayList) {
                            V2TIMMessage lastMessage = v2TIMConversation.getLastMessage();
                            String faceUrl = v2TIMConversation.getFaceUrl();//这个头像需要自己维护。
                            String conversationID = v2TIMConversation.getConversationID();
                            String showName = v2TIMConversation.getShowName();
                            V2TIMTextElem textElem = lastMessage.getTextElem();
                            Long v=lastMessage.getTimestamp();
                            String time = DateTime.formatFor1(new DateTime(v * 1000L));
                            ChatMsg chatMsg = new ChatMsg();
                            chatMsg.setId(v2TIMConversation.getUserID());
                            chatMsg.setConversation(conversationID);
                            if (textElem != null) {
                                Map<String, String> map = getJsonStr(textElem.getText());
                                String msssge = map.get("message");
                                chatMsg.setContent(msssge);
                            }
                            chatMsg.setName(showName);
                            chatMsg.setDate(time);
                            chatMsg.setRead(lastMessage.isRead());
                            chatMsg.setNewsCount(v2TIMConversation.getUnreadCount());
                            list.add(chatMsg);
                            identityList.add(v2TIMConversation.getUserID());
                        }
                        // A non-empty page ends the footer animation normally. An empty one
                        // switches the footer to no-more-data until getData calls resetNoMoreData.
                        smartRefreshLayout.finishLoadmore(true);
                    } else {
                        smartRefreshLayout.finishLoadmoreWithNoMoreData();
                        L.e("没有更多数据了");
                    }
                    if (list.size() > 0) {
                        articlelist.addAll(list);
                    }
                    // Adapter work is posted to the list view. If getData never built an adapter,
                    // one is created here over the same articlelist.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter == null) {
                                adapter = new Work_PullableListView_One_Adapter(articlelist, context);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.setData(articlelist);
                            }
                            // Re-runs avatar requests for every ID collected so far, earlier pages
                            // included, because getHeadcount is reset and compared with the full
                            // identityList size.
                            startGetLaywerHead();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("TAG", "出错啦: " + e.getMessage());
                    smartRefreshLayout.finishLoadmore(false);
                }

            }

            @Override
            public void onError(int i, String s) {
                // A failed load-more hides frame, shows frame1 and ends the footer with failure.
                frame.setVisibility(GONE);
                frame1.setVisibility(VISIBLE);
                smartRefreshLayout.finishLoadmore(false);

                if (MMKVTools.isLogin()) {
                    L.e("登录的，弹");
                } else {
                    L.e("没登录的，不弹");
                }
            }
        });
    }

    /**
     * 显示数据
     */
    private void showData() {
        // Runs after every avatar response, but it hands the rows to the adapter only when the
        // response count equals identityList.size(). With 3 IDs, the first two responses do
        // nothing and the third refreshes. The loop below only logs each row's id and avatar.
        L.e("获取头像后要显示的数据-->" + getHeadcount);
        if (getHeadcount == identityList.size()) {
            L.e("准备显示" + count);
            for (int i = 0; i < articlelist.size(); i++) {
                L.e("id=" + articlelist.get(i).getId() + "  avater=" + articlelist.get(i).getAvater());
            }
            // The adapter update is posted to the list view rather than done inline.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.setData(articlelist);
                }
            });
        }
    }

    /**
     * 设置加入群聊的变化
     */
    public void setMessage(MsnModel model) {
        // Looks up the room by model.getRoom(); a row is added only when the reply's msg is
        // "success", and errors are only printed.
        Map<String, String> params = new HashMap<String, String>();
        params.put("roomId", model.getRoom());
        Utils.INSTANCE.getHttp().genRoomUser(Utils.INSTANCE.getHeader(), params)
                .compose(CommonSchedulers.<RoomUserModel>tomain())
                .subscribe(new BaseObserver<RoomUserModel>() {
                    @Override
                    public void onNext(RoomUserModel model1) {
                        Log.e("TAG", "setMessage: " + model1.getMsg());
                        if ("success".equals(model1.getMsg())) {
                            addData(model, model1);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * 给我们这个回话框列表添加一条数据，同时刷新页面
     *
     * @param msnModel  新数据
     * @param roomModel 房间数据
     */
    private void addData(MsnModel msnModel, RoomUserModel roomModel) {
        try {
            // Incremented before the row is built, so the first added row gets 1.
            count++;
            // The row combines the room user's id, name and avatars from roomModel with the
            // message text and room from msnModel, dated now in the same format as the
            // conversation rows.
            ChatMsg chat = new ChatMsg("" + roomModel.getData().getId(),
                    "" + roomModel.getData().getName(),
                    msnModel.getMessage(),
                    DateTime.formatFor1(new BaseDate()),
                    roomModel.getData().getAvatars(),
                    msnModel.getRoom(), "1", true, count);
            // Appended after all other rows and never added to identityList, so it gets no avatar
            // request.
            articlelist.add(chat);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a key-to-string map from a JSON message, converting each value with optString, so
     * {"message":"hi","n":2} gives message=hi and n=2.
     */
    private static Map<String, String> getJsonStr(String message) {
        // The message is parsed as a JSON object, so spaces, commas and colons inside a value are
        // kept. A message that is not a JSON object gives an empty map.
        Map<String, String> myMap = new HashMap<String, String>();
        try {
            JSONObject object = new JSONObject(message);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                myMap.put(key, object.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myMap;
    }

    /**
     * Shows a two-item dialog for the row at position: item 0 deletes the conversation on the
     * server and item 1 marks it read through readMsg.
     */
    public void delete_chat(final int position) {
        // The conversation ID is read when the dialog opens, so the delete targets the
        // long-pressed row even if rows move before the user picks an item.
        final String conversationId = articlelist.get(position).getConversation();
        AlertDialog.Builder delect_chat = new AlertDialog.Builder(context);
        delect_chat.setItems(new String[]{"删除该聊天", "标为已读"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    V2TIMManager.getConversationManager().deleteConversation(conversationId, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            Utils.showToast(null, "删除成功！");
                            // The row is removed only after the server confirms the deletion, by the
                            // conversation ID captured when the dialog opened. identityList is left
                            // unchanged here.
                            Iterator<ChatMsg> rows = articlelist.iterator();
                            while (rows.hasNext()) {
                                if (conversationId.equals(rows.next().getConversation())) {
                                    rows.remove();
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.e("TAG", "删除失败: " + s + i);
                            Utils.showToast(null, "删除失败！");
                        }
                    });
                } else {
                    // Mark-read goes by position, not ID, so it acts on whatever row holds that
                    // index when readMsg runs.
                    readMsg(position);
                }
            }
        });
        delect_chat.show();
    }

    /**
     * 将消息标为已读
     */
    private void readMsg(final int position) {
        // Position 0 is the customer-service row and has no conversation to mark.
        if (position != 0) {
            // The row's id, the peer's user ID, is what the IM SDK marks read, not the
            // conversation ID.
            V2TIMManager.getMessageManager().markC2CMessageAsRead(articlelist.get(position).getId(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    if (handler != null) {
                        // The local flag is set by list position 500 ms after the server confirms,
                        // and then the whole adapter is refreshed.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                articlelist.get(position).setRead(true);
                                adapter.notifyDataSetChanged();
                            }
                        }, 500);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    Log.e("TAG", "onError: " + s + i);
                }
            });
        }
    }

    /**
     * Alternate mode: appends two fixed rows to articlelist without clearing it and shows them
     * through Work_PullableListView_Two_Adapter.
     */
    public void startAssistant() {
        articlelist.add(new ChatMsg("服务通知"));
        articlelist.add(new ChatMsg("评分活动"));
        listView.setSelector(new ColorDrawable(0));
        // This local adapter shadows the field, so the field adapter used by the conversation
        // methods is not replaced.
        final Work_PullableListView_Two_Adapter adapter = new Work_PullableListView_Two_Adapter(articlelist, context);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadmore(true);
        frame.setVisibility(View.GONE);
        frame1.setVisibility(GONE);
    }

    /**
     * Works like startAssistant but with two other fixed rows and
     * Work_PullableListView_Three_Adapter; the field adapter is again left untouched.
     */
    public void startHistory() {
        articlelist.add(new ChatMsg("111"));
        articlelist.add(new ChatMsg("222"));
        listView.setSelector(new ColorDrawable(0));
        final Work_PullableListView_Three_Adapter adapter = new Work_PullableListView_Three_Adapter(articlelist, context);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadmore(true);
        frame.setVisibility(GONE);
        frame1.setVisibility(GONE);
    }

    /**
     * 开始获取律师头像
     */
    private void startGetLaywerHead() {
        // Reset before any request starts, so showData counts only responses from this round.
        getHeadcount = 0;
        // One thread per ID, each waiting 100 ms before it sends its request; responses can come
        // back in any order.
        for (int i = 0; i < identityList.size(); i++) {
            final String finalId = identityList.get(i);
            new Thread() {
                public void run() {
                    try {
                        sleep(100);
                        // The ID is taken before the thread starts, so later changes to
                        // identityList do not affect these waiting threads.
                        getLawyerHead(finalId);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                ;
            }.start();
        }
    }

    /**
     * Fetches profile data for one user ID, sent as the phone parameter, and writes the chosen
     * image into every row with that id.
     */
    private void getLawyerHead(final String id) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", id);
        L.e("开始获取律师详情参数：" + params.toString());
        Utils.INSTANCE.getHttp().getOtherUserInfo(Utils.INSTANCE.getHeader(), params)
                .compose(CommonSchedulers.<OtherUserInfoBean>tomain())
                .subscribe(new BaseObserver<OtherUserInfoBean>() {
                    @Override
                    public void onNext(OtherUserInfoBean bean) {
                        // Counted before msg is checked, so a failed reply still moves showData
                        // toward its final refresh.
                        getHeadcount++;
                        if (("success").equals(bean.getMsg())) {
                            L.e("获取头像成功" + id);
                            OtherUserInfoData data = bean.getData();
                            //遍历文章列表，获取这个律师，然后修改里面头像
                            for (int i = 0; i < articlelist.size(); i++) {
                                String targetId = articlelist.get(i).getId();
                                if (id.equals(targetId)) {
                                    L.e("找到一条数据：" + data.toString());
                                    //说明找到了
                                    String avatars;
                                    // The image falls back in order: avatars, then cover, then
                                    // homeImg, which is used even when it is empty.
                                    if (!TextUtils.isEmpty(data.getAvatars())) {
                                        //选取avatars
                                        L.e("选择 avatars");
                                        avatars = data.getAvatars();
                                    } else if (!TextUtils.isEmpty(data.getCover())) {
                                        //选取封面
                                        L.e("选择 cover");
                                        avatars = data.getCover();
                                    } else {
                                        L.e("选择 homeImg ");
                                        avatars = data.getHomeImg();
                                    }
                                    L.e("最后headimg=" + avatars);
                                    articlelist.get(i).setAvater(avatars);
                                }
                            }
                        } else {
                            L.e("获取头像失败1=" + id);
                        }
                        showData();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Errors are counted too, so one failed request does not hold back the
                        // final refresh.
                        getHeadcount++;
                        L.e("获取头像失败2=" + id + " e=" + t.toString());
                        showData();
                    }
                });
    }


}
