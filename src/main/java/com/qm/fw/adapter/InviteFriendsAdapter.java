/*
 * Fills a list with item views whose only bound behaviour is a toast on the guanzhu view. The list
 * passed to the constructor only sets how many rows appear. None of its fields are read when
 * binding, so the avatar and name views keep whatever the layout gives them.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.fw.R;
import com.qm.fw.model.TestBean;
import com.qm.fw.utils.Utils;

import java.util.List;

public class InviteFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TestBean.WeatherinfoBean> list;
    private Context context;

    public InviteFriendsAdapter(List<TestBean.WeatherinfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //自定义的布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_invice_item, parent, false);
        //自动回调到holder构造
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentHolder contentHolder = (ContentHolder) holder;
        // Every bind installs the same listener, which ignores the position and just shows a fixed
        // toast message.
        contentHolder.guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showToast(null,"功能还未开放~");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    /**
     * Holds the views looked up once from layout_invice_item, so binding avoids repeated
     * findViewById calls.
     */
    static class ContentHolder extends RecyclerView.ViewHolder {
        ImageView touxiang;
        TextView tv_name,guanzhu;


        public ContentHolder(View view) {
            super(view);
            touxiang = (ImageView) view.findViewById(R.id.touxiang);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            guanzhu = (TextView) view.findViewById(R.id.guanzhu);

        }
    }
}
