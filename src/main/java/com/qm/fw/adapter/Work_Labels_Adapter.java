/*
 * A BaseAdapter that shows each LabelsBean as a text label with an icon loaded through Glide,
 * falling back to the touxiang1 drawable when the load fails. Cells are recycled through a
 * tag-held holder, and any exception during binding is logged while the cell is still returned.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qm.fw.R;
import com.qm.fw.model.ChooseModel;

import java.util.List;

public class Work_Labels_Adapter extends android.widget.BaseAdapter {

    List<ChooseModel.DataBean.LabelsBean> list;
    Context context;

    public Work_Labels_Adapter(List<ChooseModel.DataBean.LabelsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewViewHolder viewHolder;
        // Views are found once when the cell is inflated and reused from the tag afterwards.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_labels_zixuan, null);
            viewHolder = new GridViewViewHolder();
            viewHolder.iv_option_label = (ImageView) convertView.findViewById(R.id.iv_option_label);
            viewHolder.tv_option_label = (TextView) convertView.findViewById(R.id.tv_option_label);
            viewHolder.ll_option_label = (LinearLayout) convertView.findViewById(R.id.ll_option_label);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridViewViewHolder) convertView.getTag();
        }
        try {
            // Appending "" turns a null label into the text "null".
            viewHolder.tv_option_label.setText(list.get(position).getLabel() + "");
            viewHolder.ll_option_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.drawable.touxiang1);
            // A null icon skips loading, so a recycled cell keeps the icon it showed before.
            if(list.get(position).getIcon()!=null){
                Glide.with(context).load(list.get(position).getIcon()).apply(requestOptions).into(viewHolder.iv_option_label);
            }
        } catch (Exception e) {
            Log.e("tag", "getView: " + e.getMessage());
            e.printStackTrace();
        }
        return convertView;
    }

    private static class GridViewViewHolder {
        ImageView iv_option_label;
        TextView tv_option_label;
        LinearLayout ll_option_label;
    }
}
