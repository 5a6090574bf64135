/*
 * Shows a grid of labels where tapping a cell toggles that label's flag, with at most three
 * selected at once. Each tap changes the flag and refreshes the grid, and getView then turns each
 * flag into the cell's selected state. Callers swap the labels with replaceList, clear every flag
 * with resetData, and read the choices from getList.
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
import com.qm.fw.model.LabelModel;

import java.util.ArrayList;
import java.util.List;

public class GoodFieldAdapter extends BaseAdapter {
    private List<LabelModel.DataBean> list;
    private Context context;

    public GoodFieldAdapter(List<LabelModel.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        if(list == null){
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the label bean; read the beans through getList.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder_grid holder_grid;
        try {
            // A new cell keeps its TextView in the tag, so a recycled cell skips findViewById.
            if (null == view) {
                view = LayoutInflater.from(context).inflate(R.layout.good_field_item, viewGroup, false);
                holder_grid = new ViewHolder_grid();
                holder_grid.tv_field = view.findViewById(R.id.tv_field);
                view.setTag(holder_grid);
            } else {
                holder_grid = (ViewHolder_grid) view.getTag();
            }
            holder_grid.tv_field.setText(list.get(position).getLabel());

            // Counts the flags across the whole list on every tap. A selected label is always
            // released. An unselected one is selected only while fewer than 3 are set, so with 3
            // selected, tapping a fourth does nothing.
            holder_grid.tv_field.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int shutSelect = shutSelect();
                    // 最多选中3个，已选中的可随时取消
                    if (list.get(position).getFlag()) {
                        list.get(position).setFlag(false);
                        notifyDataSetChanged();
                    } else if (shutSelect < 3) {
                        list.get(position).setFlag(true);
                        notifyDataSetChanged();
                    }
                }
            });
            // The cell's selected state mirrors the bean's flag, because a recycled cell may still
            // show another label's state.
            if (list.get(position).getFlag()) {
                holder_grid.tv_field.setSelected(true);
            } else {
                holder_grid.tv_field.setSelected(false);
            }
        } catch (Exception e) {
            Log.e("异常", e.getMessage());
        }

        return view;
    }

    /**
     * Counts the labels whose flag is set.
     */
    private int shutSelect() {
        int count = 0;
        for (LabelModel.DataBean b : list) {
            if (b.getFlag()) {
                count++;
            }
        }
        return count;
    }


    static class ViewHolder_grid {
        TextView tv_field;
    }

    /**
     * A null argument becomes an empty list, which clears the grid. Passing the adapter's own list
     * clears it before the copy.
     */
    public void replaceList(List<LabelModel.DataBean> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Clears every flag, so all cells show as unselected after the refresh.
     */
    public void resetData() {
        for (LabelModel.DataBean b : list) {
            b.setFlag(false);
        }
        notifyDataSetChanged();
    }

    public List<LabelModel.DataBean> getList() {
        return list;
    }
}
