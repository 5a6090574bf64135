/*
 * Backs an AdapterView with grid_online_item cells that show each item's city as text, except
 * position 5, which shows the tv_yuyue view instead. getView reuses holders through the
 * convertView tag. replaceList and modifyState change the shared list in place and then redraw.
 */
package com.qm.fw.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qm.fw.R;
import com.qm.fw.model.TestBean;

import java.util.ArrayList;
import java.util.List;

public class OnlineAdapter extends BaseAdapter {
    private List<TestBean.WeatherinfoBean> list;
    private Context context;


    public OnlineAdapter(List<TestBean.WeatherinfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, not the list element, so getItem gives callers an Integer.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        ViewHolder_online holder;
        try {
            // A fresh view stores its holder as the tag, and a recycled view hands the holder back
            // through getTag, so findViewById runs only once per view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.grid_online_item, arg2, false);
                holder = new ViewHolder_online();
                holder.tv_time = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.tv_yuyue = (TextView) convertView.findViewById(R.id.tv_yuyue);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder_online) convertView.getTag();
            }
            holder.tv_time.setText(list.get(position).getCity());
            // Both branches set both visibilities because a recycled view may still carry the
            // state of another position.
            if (position == 5) {
                holder.tv_time.setVisibility(View.GONE);
                holder.tv_yuyue.setVisibility(View.VISIBLE);
            } else {
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_yuyue.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while binding is logged and the view is still returned.
            Log.e("异常", e.getMessage());
        }
        return convertView;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void replaceList(List<TestBean.WeatherinfoBean> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();

    }

    @SuppressLint("NotifyDataSetChanged")
    public void modifyState(){
        // Sets the flag on every element, then redraws once.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setFlag(true);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder_online{
        public TextView tv_time, tv_yuyue;
    }


}
