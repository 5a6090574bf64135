/*
 * Lists the user's fans in a RecyclerView, each row with an avatar and a name. When a field is
 * empty it falls back to another one: the avatar falls back to the cover image and the name to the
 * nickname. addData appends further pages to the shared list and refreshes the view.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qm.fw.R;
import com.qm.fw.model.FansModel2;
import com.qm.fw.utils.L;
import com.qm.fw.views.CircleImageView.CircleImageView;

import java.util.List;

/**
 *  我的粉丝适配器
 */
public class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHolder_one> {
    /**
     * The caller's list, kept by reference; addData appends to it.
     */
    private List<FansModel2.DataBean> list;
    private Context context;

    public FansAdapter(List<FansModel2.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder_one onCreateViewHolder( ViewGroup parent, int viewType) {
        // Inflates without attaching; RecyclerView attaches the row itself.
        View view =  LayoutInflater.from(context).inflate(R.layout.layout_fans_item,parent,false);
        return new ViewHolder_one(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder_one holder, int position) {
        FansModel2.DataBean databean = list.get(position);
        L.e("我的粉丝 item="+ databean.toString());
        // Any failure while binding is only printed, and the row keeps whatever its views already
        // showed.
        try {
            RequestOptions requestOptions = new RequestOptions().error(R.mipmap.ic_default_user_head);
            // When getAvatars() is null or empty the cover is loaded instead, and the
            // ic_default_user_head image is shown if the load fails.
            Glide.with(context).load(TextUtils.isEmpty(databean.getAvatars()) ? databean.getCover() :databean.getAvatars()).apply(requestOptions).into(holder.circleImageView);//图片
            // The name falls back to the nickname when getName() is null or empty.
            holder.tv_name.setText(TextUtils.isEmpty(databean.getName())  ? databean.getNickname() : databean.getName());//名字
            // The content text gets the same fixed color on every bind; its text is not set here.
            holder.tv_content.setTextColor(Color.parseColor("#D7C38F"));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (list == null){
            return 0;
        }
        return list.size();
    }
    public void addData(List<FansModel2.DataBean> datas){
        // A null page is ignored; otherwise the items are appended and every row is redrawn.
        if (datas != null){
            list.addAll(datas);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder_one extends RecyclerView.ViewHolder{
        private CircleImageView circleImageView;
        private TextView tv_name;
        private TextView tv_detail;
        private TextView tv_content;

        public ViewHolder_one(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            // The content view is found through the id constant in com.yz.common's R class, not
            // the app's R class.
            tv_content = itemView.findViewById(com.yz.common.R.id.tv_content);
            circleImageView = itemView.findViewById(R.id.circle_img1);
        }
    }

}
