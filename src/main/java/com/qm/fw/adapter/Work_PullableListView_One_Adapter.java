/*
 * A BaseAdapter for a conversation list: each row shows an avatar, a name, the last message text,
 * a date and an unread-count badge. replaceAll rebuilds the list with a fixed entry at index 0,
 * and getView loads row 0's image from getDraw and every other row's from getAvater. Avatar loads
 * bypass Glide's memory and disk caches, and the error placeholder depends on MyApp.isLawyer().
 * The list object comes from the constructor or setData and is modified in place by replaceAll and
 * dealList.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qm.fw.MyApp;
import com.qm.fw.R;
import com.qm.fw.model.ChatMsg;
import com.qm.fw.model.MsnModel;
import com.qm.fw.utils.BaseDate;
import com.qm.fw.utils.DateTime;
import com.qm.fw.utils.Utils;
import com.qm.fw.views.CircleImageView.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Work_PullableListView_One_Adapter extends android.widget.BaseAdapter {
    private List<ChatMsg> list;
    private Context context;

    public Work_PullableListView_One_Adapter(List<ChatMsg> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty rather than throwing.
        if (null == list) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {

            ViewHolder_one viewHolder_one;
            if (convertView == null) {
                // Inflating with the parent but attachToRoot false gives the row its layout params
                // without adding it to the parent twice.
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_message_item, parent, false);
                viewHolder_one = new ViewHolder_one();
                viewHolder_one.circleImageView = (CircleImageView) convertView.findViewById(R.id.img_head);
                viewHolder_one.name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder_one.detail = (TextView) convertView.findViewById(R.id.tv_detail);
                viewHolder_one.date = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder_one.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
                convertView.setTag(viewHolder_one);
            } else {
                viewHolder_one = (ViewHolder_one) convertView.getTag();
            }
            ChatMsg data = list.get(position);
            viewHolder_one.name.setText(list.get(position).getName());
            // A message with no text content is shown with the fixed placeholder text "[图片]"
            // instead.
            if (TextUtils.isEmpty(data.getContent())) {
                viewHolder_one.detail.setText("[图片]");
            } else {
                viewHolder_one.detail.setText(data.getContent());
            }
            viewHolder_one.date.setText(list.get(position).getDate());
            RequestOptions requestOptions;
            if (MyApp.isLawyer()) {
                // Skipping both caches makes every bind fetch the avatar again, so a changed image
                // at the same address shows up.
                requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.mipmap.ic_default_user_head); /** 加载失败时的默认头像 **/
            } else {
                requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.mipmap.ic_default_lvshi_head); /** 加载失败时的默认头像 **/
            }
            // Only the first row, where replaceAll places its fixed entry, loads its image from
            // getDraw.
            if (position < 1) {
                Glide.with(context).applyDefaultRequestOptions(requestOptions)
                        .load(list.get(position).getDraw()).into(viewHolder_one.circleImageView);
            } else {
                Glide.with(context).applyDefaultRequestOptions(requestOptions)
                        .load(list.get(position).getAvater()).into(viewHolder_one.circleImageView);
            }
            /** 未读消息数 **/
            if (list.get(position).getRead() || list.get(position).getNewsCount() == 0) {
                viewHolder_one.tv_point.setVisibility(View.GONE);
            } else {
                viewHolder_one.tv_point.setVisibility(View.VISIBLE);
                viewHolder_one.tv_point.setText(list.get(position).getNewsCount() + "");
            }
        } catch (Exception e) {
            Log.e("异常", e.getMessage());
        }
        return convertView;
    }

    static class ViewHolder_one {
        CircleImageView circleImageView;
        TextView name;
        TextView detail;
        TextView date;
        TextView tv_point;
    }

    public void hide(int position) {
    }


    /**
     * Looks up the conversation whose id matches chatMsg, builds a new ChatMsg from that entry
     * with the incoming message and the current time, calls save() on it, and moves it to the end.
     * For [a, b, c] with a match on b, add gives [a, b, c, b'] and remove(1) gives [a, c, b'].
     * Returns true on the first match and false if none matches; an exception on one entry shows a
     * toast and the search continues.
     */
    private boolean dealList(MsnModel chatMsg) {
        for (int i = 0; i < list.size(); i++) {
            try {
                if (chatMsg.getId().equals(list.get(i).getId())) {
                    ChatMsg msg = new ChatMsg(list.get(i).getId() + "", list.get(i).getName() + "", chatMsg.getMessage(), DateTime.formatFor1(new BaseDate()),
                            list.get(i).getAvater(), list.get(i).getRoom(), "1", MyApp.isUser() ? "user" : "ls");
                    msg.save();
                    // Appending before removing keeps index i pointing at the old entry, because
                    // the add only grows the list at its end.
                    list.add(msg);
                    list.remove(i);
                    notifyDataSetChanged();
                    return true;
                }
            } catch (Exception e) {
                Utils.showToast(null, "程序异常");
                e.printStackTrace();
            }
        }
        return false;
    }

    public List<ChatMsg> getData() {
        return list;
    }

    /**
     * A null argument is ignored. Otherwise the current list object is cleared, so a list passed
     * to the constructor or to setData is emptied too, and the fixed entry is put first.
     */
    public void replaceAll(List<ChatMsg> all) {
        if (all != null) {
            list.clear();
            list.add(new ChatMsg("在线客服", "您好，我是客服，感谢您使用全民法务感谢您使用全民法务！", "03-20",
                    R.drawable.zixun, true, 0));
            list.addAll(all);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the caller's list object as-is, so later replaceAll or dealList calls change that same
     * list.
     */
    public void setData(ArrayList<ChatMsg> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
