/*
 * Shows a sales list with one summary header above the sold items. getItemViewType marks position
 * 0 as the header, and onCreateViewHolder inflates a layout for each type. onBindViewHolder fills
 * the header with the item count, or maps a body row back to its list index by subtracting one.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qm.fw.R;
import com.qm.fw.model.SaleServieceModel;
import com.qm.fw.views.CircleImageView.CircleImageView;

import java.util.List;

public class SaleserviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two view types let onCreateViewHolder and onBindViewHolder tell the header from item
     * rows; only their being distinct matters.
     */
    private static final int ITEM_TYPE_HEADER = 1; //头部视图
    private static final int ITEM_TYPE_BODY = 2; //内容视图

    private Context context;


    private List<SaleServieceModel.Bean> list;

    public SaleserviceAdapter(List<SaleServieceModel.Bean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        //如果是头部
        if (viewType == ITEM_TYPE_HEADER) {
            //获得XML文件
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_saleservice_header, parent, false);
            //解析到Holder中
            holder = new HeaderHolder(view);
        } else {
            //如果是内容
            //获得XML文件
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_body, parent, false);
            //解析
            holder = new BodyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //当为头部的时候
        if (holder instanceof HeaderHolder) {
            //获得title view
            HeaderHolder holder1 = (HeaderHolder) holder;
            // The header counts list items only, so a list of 3 shows "总销售3个" across 4 rows.
            holder1.text_view1.setText("总销售" + list.size() + "个");
        } else if (holder instanceof BodyHolder) {//当为内容的时候
            //减去头部得到数据位置
            int pos = position - 1;
            // Position 1 reads element 0, and the last position, list.size(), reads the final
            // element.
            BodyHolder holder1 = (BodyHolder) holder;
            String cover = list.get(pos).getImg();
            // When loading cover fails, Glide shows R.drawable.touxiang in its place.
            RequestOptions options = new RequestOptions ( )
                    .error (R.drawable.touxiang);
            Glide.with (context)
                    .load (cover)
                    .apply (options)
                    .into (holder1.touxiang);
            holder1.tv_name.setText(list.get(pos).getName());
            // Remaining days and buy day are appended exactly as the model returns them, with no
            // formatting.
            holder1.tv_date.setText("会员用户还剩"+list.get(pos).getLastTime()+"天");
            holder1.tv_time.setText(list.get(pos).getCity());
            holder1.tv_duration.setText("购买时间"+list.get(pos).getBuyDay());
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so not even the header appears, while an empty list still
        // shows the header with a count of 0.
        if (list == null) {
            return 0;
        }
        //数据数量加上头部
        return list.size() + 1;
    }

    //判断是否为头部
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        } else {
            return ITEM_TYPE_BODY;
        }
    }

    //头部
    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView text_view1;

        public HeaderHolder(View view) {
            super(view);
            text_view1 = (TextView) view.findViewById(R.id.text_view1);
        }
    }

    //内容
    static class BodyHolder extends RecyclerView.ViewHolder {
        CircleImageView touxiang;
        TextView tv_name,tv_date,tv_time,tv_duration;

        public BodyHolder(View view) {
            super(view);
            touxiang = (CircleImageView) view.findViewById(R.id.touxiang);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);

        }
    }

}
