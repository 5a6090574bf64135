/*
 * Binds ChatMsg entries into layout_assistant_item rows for a ListView, and reuses row views
 * through a ViewHolder_one kept in each view's tag. Each row shows its message's name. Row 0 shows
 * card1 and loads the xingqiu drawable into circleImageView1. Other rows show card and load the
 * launcher background into circleImageView. Exceptions during binding are logged, and the row view
 * is returned as far as it got.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qm.fw.R;
import com.qm.fw.model.ChatMsg;
import com.qm.fw.views.CircleImageView.CircleImageView;

import java.util.List;

/**
 * The caller's list is kept by reference, so changes to it show only after the adapter is
 * notified.
 */
public class Work_PullableListView_Two_Adapter extends android.widget.BaseAdapter {
    private List<ChatMsg> list;
    private Context context;

    public Work_PullableListView_Two_Adapter(List<ChatMsg> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of an exception.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ChatMsg; callers must index the list to get the
        // message.
        return position;
    }
    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow list order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder_one viewHolder;

            // Only a fresh row is inflated and looked up; a recycled row takes its cached holder
            // from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_assistant_item, parent, false);
                viewHolder = new ViewHolder_one();
                viewHolder.circleImageView = convertView.findViewById(R.id.image_tp);
                viewHolder.circleImageView1 = convertView.findViewById(R.id.circleImageView1);
                viewHolder.name = convertView.findViewById(R.id.tv_name);
                // This id is looked up through the com.yz.common R class, not this module's R.
                viewHolder.content = convertView.findViewById(com.yz.common.R.id.tv_content);
                viewHolder.detail = convertView.findViewById(R.id.tv_detail);
                viewHolder.date =  convertView.findViewById(R.id.tv_date);
                viewHolder.card = convertView.findViewById(R.id.card);
                viewHolder.card1 =  convertView.findViewById(R.id.card1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder_one) convertView.getTag();
            }
            viewHolder.name.setText(list.get(position).getName());
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            // Card visibility is set in both branches because a recycled view may come from the
            // other kind of row.
            if (position == 0) {
                viewHolder.card1.setVisibility(View.VISIBLE);
                viewHolder.card.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.xingqiu)
                        .into(viewHolder.circleImageView1);

            } else {
                Glide.with(context).load(R.drawable.ic_launcher_background)
                        .into(viewHolder.circleImageView);
                viewHolder.card1.setVisibility(View.GONE);
                viewHolder.card.setVisibility(View.VISIBLE);
            }
            viewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } catch (Exception mE) {
            // Binding errors are logged and swallowed so the list keeps drawing.
            Log.e("异常", mE.getMessage());
        }
        return convertView;
    }

    /**
     * Caches a row's child views; one instance is attached as the tag of each inflated row.
     */
    static class ViewHolder_one {
        CircleImageView circleImageView;
        CircleImageView circleImageView1;
        TextView name;
        CardView card;
        CardView card1;
        TextView content;
        TextView detail;
        TextView date;
    }
}
