/*
 * Shows a chat conversation in a RecyclerView using four row layouts. The layout depends on
 * whether a message is the device's own (getSelf()) and whether it carries a picture.
 * getItemViewType picks the type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder passes each holder, by its class, to one of four bind methods. Text rows show
 * the message value when the content is JSON, through getJsonStr. Image rows load the picture and
 * avatar through GlideUtils and report a tap on the picture to the listener set with
 * setOnViewItemClickListener. comeMsg appends to the shared list and redraws every row.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qm.fw.MyApp;
import com.qm.fw.R;
import com.qm.fw.model.ChatMessage;
import com.qm.fw.utils.GlideUtils;
import com.qm.fw.utils.L;
import com.qm.fw.views.CircleImageView.CircleImageView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 聊天问答数据显示
 */
public class Chatp2pAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tag for android.util.Log, used only by getItemCount; the other logging goes through L.
     */
    private static final String TAG = "Chatp2pAdapter";
    /**
     * Messages in display order. This is the same list object the caller passed in, so comeMsg and
     * the caller both change it.
     */
    private List<ChatMessage> list;
    private Context context ;
    /**
     * As getItemViewType assigns them, types 1 and 3 are for messages whose getSelf() is false and
     * types 2 and 4 for getSelf() true; 1 and 2 are text rows, 3 and 4 image rows.
     */
    private static final int ITEM_TYPE_USRE_W = 1;
    private static final int ITEM_TYPE_LVSHI_W = 2;
    private static final int ITEM_TYPE_USRE_Tu = 3;
    private static final int ITEM_TYPE_LVSHI_Tu = 4;

    /**
     * Keeps the given list reference rather than a copy, so later changes the caller makes to it
     * show up after a notify call.
     */
    public Chatp2pAdapter(List<ChatMessage> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type inflates its own layout with attachToRoot false, because RecyclerView attaches
        // the row itself. getItemViewType only returns these four values, so a holder is always
        // built.
        View rootView = null;
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE_USRE_W) { // 用户发送文字
            rootView = LayoutInflater.from(context).inflate(R.layout.p2p_user_item, parent, false);
            holder = new UserHolder(rootView);
        } else if (viewType == ITEM_TYPE_USRE_Tu) { //用户发送图片
            rootView = LayoutInflater.from(context).inflate(R.layout.p2p_user_tu_item, parent, false);
            holder = new UserTuHolder(rootView);
        } else if (viewType == ITEM_TYPE_LVSHI_W) { // 律师发送文字
            rootView = LayoutInflater.from(context).inflate(R.layout.p2p_lvshi_item, parent, false);
            holder = new LvshiHolder(rootView);
        } else if (viewType == ITEM_TYPE_LVSHI_Tu) {  //律师发送图片
            rootView = LayoutInflater.from(context).inflate(R.layout.p2p_lvshi_tu_item, parent, false);
            holder = new LvshiTuHolder(rootView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by holder class. Each class is created for exactly one view type, so
        // this always matches the type getItemViewType gave the position.
        if (holder instanceof UserHolder) {// 显示用户文字信息
            bindUserData(holder, position);
        } else if (holder instanceof UserTuHolder) {  // 显示用户图片信息
            bindUserTuData(holder, position);
        } else if (holder instanceof LvshiHolder) { //显示律师文字信息
            bindLvshiData(holder, position);
        } else if (holder instanceof LvshiTuHolder) { //显示律师图片信息
            bindLvshiTuData(holder, position);
        }

    }

    /*
     * 显示 用户 文字消息
     */
    private void bindUserData(RecyclerView.ViewHolder holder, int position) {
        L.e("显示用户文字消息" + list.get(position).toString());
        UserHolder holder1 = (UserHolder) holder;
        // Binding only happens when the list has rows.
        if (list != null && list.size() != 0) {
            String itemcontent = list.get(position).getContent();
            // Any content containing a brace is parsed as JSON and only its message value is
            // shown; for example {"message":"hi","id":"7"} displays hi. If parsing fails or there
            // is no message key, get returns null.
            if (itemcontent.contains("{")) {
                Map<String, String> json = getJsonStr(itemcontent);
                String newconteng = json.get("message");
                holder1.content1.setText(newconteng);
            } else {
                holder1.content1.setText(itemcontent);
            }
            // Avatar options: a circular crop, with the memory cache skipped and disk caching off,
            // so the avatar is fetched again on every bind. The error image is shown when the load
            // fails.
            RequestOptions requestOptions = new RequestOptions();
            // The fallback head follows the viewer's role. For these rows (getSelf() false), a
            // lawyer sees the user default head and anyone else sees the lawyer default head.
            if (MyApp.isLawyer()) {
                requestOptions.error(R.mipmap.ic_default_user_head).circleCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            } else {
                requestOptions.error(R.mipmap.ic_default_lvshi_head).circleCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            Glide.with(context).load(list.get(position).getAvater()).apply(requestOptions).into(holder1.circle_img1);
        }
    }

    /**
     * 显示用户 图片消息
     *
     * @param holder   信息载体
     * @param position 角标
     */
    private void bindUserTuData(RecyclerView.ViewHolder holder, int position) {
        L.e("显示用户图片消息" + list.get(position).toString());
        if (list != null && list.size() != 0) {
            UserTuHolder holderT = (UserTuHolder) holder;
            // getItemViewType only chooses this type when the picture value is non-empty, so for a
            // row of this type the value is non-null here.
            if (list.get(position).getBitmap() != null) {
                L.e("用户当前显示的图片为：" + list.get(position).getBitmap());
                L.e("用户当前显示的头像为：" + list.get(position).getAvater());
                GlideUtils.getInstance().show(context, list.get(position).getBitmap(), holderT.imguser);
                // Same role rule as bindUserData: a lawyer viewing the other party gets the user
                // default head, otherwise the lawyer default head.
                if (MyApp.isLawyer()){
                    GlideUtils.getInstance().show(context, list.get(position).getAvater(), holderT.headImg, R.mipmap.ic_default_user_head);
                }else {
                    GlideUtils.getInstance().show(context, list.get(position).getAvater(), holderT.headImg, R.mipmap.ic_default_lvshi_head);
                }

                // A new listener is set on every bind, replacing the one left from the holder's
                // previous position. It passes the message at the position bound here, and only
                // when a listener has been registered.
                holderT.imguser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(list.get(position));
                        }
                    }
                });
            }
        }
    }

    /*
     * 显示 律师 文字消息
     */
    private void bindLvshiData(RecyclerView.ViewHolder holder, int position) {
        L.e("显示律师文字消息" + list.get(position).toString());
        if (list != null && list.size() != 0) {
            LvshiHolder holder1 = (LvshiHolder) holder;
            String itemcontent = list.get(position).getContent();
            if (itemcontent.contains("{")) {
                Map<String, String> json = getJsonStr(itemcontent);
                String newconteng = json.get("message");
                holder1.content2.setText(newconteng);
            } else {
                holder1.content2.setText(itemcontent);
            }

            RequestOptions requestOptions = new RequestOptions();
            // For own messages the fallback is the reverse of bindUserData: a lawyer gets the
            // lawyer default head and others get the user default head.
            if (MyApp.isLawyer()) {
                requestOptions.error(R.mipmap.ic_default_lvshi_head).circleCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            } else {
                requestOptions.error(R.mipmap.ic_default_user_head).circleCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            Glide.with(context).load(list.get(position).getAvater()).apply(requestOptions).into(holder1.circle_img2);
        }
    }

    /*
     * 显示 律师 图片消息
     */
    private void bindLvshiTuData(RecyclerView.ViewHolder holder, int position) {
        L.e("显示律师图片消息" + list.get(position).toString());
        if (list != null && list.size() != 0) {
            LvshiTuHolder holder1 = (LvshiTuHolder) holder;
            // As in bindUserTuData, the image type is only given to rows with a non-empty picture
            // value.
            if (list.get(position).getBitmap() != null) {
                L.e("律师当前显示的图片为：" + list.get(position).getBitmap());
                GlideUtils.getInstance().show(context, list.get(position).getBitmap(), holder1.imglvshi);
                // Own image rows use the same fallback head as own text rows.
                if (MyApp.isLawyer()) {
                    GlideUtils.getInstance().show(context, list.get(position).getAvater(), holder1.circleImg, R.mipmap.ic_default_lvshi_head);
                } else {
                    GlideUtils.getInstance().show(context, list.get(position).getAvater(), holder1.circleImg, R.mipmap.ic_default_user_head);
                }
                // Rebound on every bind so that a tap reports this position's message and not one
                // from the holder's earlier use.
                holder1.imglvshi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(list.get(position));
                        }
                    }
                });
            }
        }
    }

    /**
     * 用户接收消息
     *
     * @param list 集合内容
     */
    public void comeMsg(List<ChatMessage> list) {
        // Appends to the adapter's list, which is the caller's list from the constructor, and then
        // redraws all rows rather than only the added range.
        this.list.addAll(list); // 将集合内容添加到集合尾部
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind methods run.
        if (list == null) {
            return 0;
        } else {
            Log.e(TAG, "getItemCount: " + list.size());
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Own messages (getSelf() true) use the lawyer layouts and the rest use the user layouts,
        // and a non-empty picture value selects the image variant. For example, getSelf() false
        // with an empty picture gives 1, and getSelf() true with a picture gives 4.
        if (list.get(position).getSelf()) {// 自己
            if (!TextUtils.isEmpty(list.get(position).getBitmap())) {
                L.e("律师图");
                return ITEM_TYPE_LVSHI_Tu;  // 律师发送图片
            } else {
                L.e("律师文字");
                return ITEM_TYPE_LVSHI_W; // 律师发送文字
            }
        } else { //别人
            if (!TextUtils.isEmpty(list.get(position).getBitmap())) {
                L.e("用户图片");
                return ITEM_TYPE_USRE_Tu; //用户发送图片
            } else {
                L.e("用户文字");
                return ITEM_TYPE_USRE_W; // 用户发送文字
            }
        }
    }

    /**
     * 将消息内容解析为键值对
     *
     * @return 解析出的键值对
     */
    private static Map<String, String> getJsonStr(String json) {
        // The content is parsed as a JSON object, so spaces, commas and colons inside a value are
        // kept. Content that is not a JSON object gives an empty map.
        Map<String, String> k = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            // Every top-level key is copied. optString stores non-string values, such as numbers,
            // in their text form.
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                k.put(key, object.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return k;
    }

    /**
     * 用户发送消息载体
     */
    static class UserHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once when the holder is created, so binding does no view search.
         */
        TextView content1;
        CircleImageView circle_img1;

        public UserHolder(View itemView) {
            super(itemView);
            content1 = itemView.findViewById(R.id.tv_user_content);
            circle_img1 = itemView.findViewById(R.id.circle_img1);
        }
    }

    /**
     * 用户发送图片消息载体
     */
    static class UserTuHolder extends RecyclerView.ViewHolder {
        ImageView imguser;
        CircleImageView headImg;

        public UserTuHolder(View itemView) {
            super(itemView);
            imguser = itemView.findViewById(R.id.iv_pic_user);
            headImg = itemView.findViewById(R.id.circle_img1);
        }
    }

    /**
     * 律师发送消息载体
     */
    static class LvshiHolder extends RecyclerView.ViewHolder {
        TextView content2;
        CircleImageView circle_img2;

        public LvshiHolder(View itemView) {
            super(itemView);
            content2 = itemView.findViewById(R.id.tv_lvshi_content);
            circle_img2 = itemView.findViewById(R.id.circle_img2);
        }
    }

    /**
     * 律师发送图片消息载体
     */
    static class LvshiTuHolder extends RecyclerView.ViewHolder {
        ImageView imglvshi;
        CircleImageView circleImg;

        public LvshiTuHolder(View itemView) {
            super(itemView);
            imglvshi = itemView.findViewById(R.id.iv_pic_lvshi);
            // The avatar in the lawyer image layout is found by circle_img1, the same id the user
            // layouts use.
            circleImg = itemView.findViewById(R.id.circle_img1);
        }
    }

    /**
     * item点击监听 对外接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the message whose picture was tapped in an image row.
         */
        void onItemClick(ChatMessage chatMessage);
    }

    /**
     * Stays null until setOnViewItemClickListener is called. The click handlers check for null, so
     * a tap before then does nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * 设置监听事件
     *
     * @param clickListener 监听事件
     */
    public void setOnViewItemClickListener(OnItemClickListener clickListener) {
        // Replaces any earlier listener; passing null turns click reporting off.
        this.mOnItemClickListener = clickListener;
    }

    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(ChatMessage chatMessage) {
        }
    };
}
