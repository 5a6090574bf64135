/*
 * Fills a grid of HomeData cells, each showing a name, a number and a rate. An arrow drawable to
 * the left of the rate depends on the item's flag. getView reuses recycled cells through a holder
 * stored in the view's tag, and replaceList swaps the contents in place and then refreshes the
 * grid.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qm.fw.R;
import com.qm.fw.model.HomeData;
import com.qm.fw.views.CircleImageView.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据面板 数据显示
 */
public class DataBoardAdapter extends BaseAdapter {

    /**
     * The list passed to the constructor, kept by reference; replaceList clears and refills this
     * same object.
     */
    private List<HomeData> list;
    private Context context;

    public DataBoardAdapter(List<HomeData> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (list == null){
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {

            // Returns the position itself, boxed, and not the HomeData at that position.
            return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        try {

            ViewHolder_grid mHolder_grid;
            // A new cell is inflated only when no recycled view is offered. Its looked-up views
            // are then stored as the tag, so reused cells skip the view search.
            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.grid_view_item, parent, false);
                mHolder_grid = new ViewHolder_grid();
                // The title view is found through the id constant in butterknife's R class, not
                // the app's R class.
                mHolder_grid.title =  convertView.findViewById(butterknife.R.id.title);
                mHolder_grid.tv_nums = convertView.findViewById(R.id.tv_nums);
                mHolder_grid.percentage = convertView.findViewById(R.id.percentage);
                convertView.setTag(mHolder_grid);


            } else {
                mHolder_grid = (ViewHolder_grid) convertView.getTag();
            }

            mHolder_grid.title.setText(list.get(i).getName());
            mHolder_grid.tv_nums.setText(list.get(i).getNumber());
            mHolder_grid.percentage.setText(list.get(i).getNumRate());

            // getFlag() true puts the triangle drawable to the left of the rate, and false puts
            // the xiasanjiao drawable there; the same slot is set on every bind.
            if (list.get(i).getFlag()) {
                mHolder_grid.percentage.setCompoundDrawablesWithIntrinsicBounds( context.getResources().getDrawable(R.drawable.triangle),
                        null, null, null);
            } else {

                mHolder_grid.percentage.setCompoundDrawablesWithIntrinsicBounds( context.getResources().getDrawable(R.drawable.xiasanjiao),
                        null, null, null);

            }
        } catch (Exception e) {
            // Any failure while binding is only logged, and whatever convertView holds at that
            // point is returned.
            Log.e("异常", e.getMessage());
        }

        return convertView;
    }

    static class ViewHolder_grid {

        CircleImageView circleImageView;
        TextView title;
        TextView tv_nums;
        TextView percentage;
    }

    //替换数据
    public void replaceList(List<HomeData> datas) {
        // A null argument counts as an empty list, so the grid is cleared.
        if (datas == null) {

            datas = new ArrayList<>();
        }
        // Empties and refills the adapter's own list object rather than replacing the reference.
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();

    }
}
