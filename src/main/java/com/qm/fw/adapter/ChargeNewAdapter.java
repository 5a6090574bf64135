/*
 * Backs a set of radio buttons for per-minute rates taken from StandardChargeDataNew items, one
 * button per item. The selection is kept in each item's flag. A click clears all flags, flags the
 * clicked item and redraws. getView sets each button's checked state from its item's flag, so
 * getPrice can read the chosen rate back.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.qm.fw.R;
import com.qm.fw.bean.StandardChargeDataNew;
import com.qm.fw.utils.L;

import java.util.List;

public class ChargeNewAdapter extends android.widget.BaseAdapter {
    private List<StandardChargeDataNew> list;
    private Context context;

    public ChargeNewAdapter(List<StandardChargeDataNew> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the position, not the item; getList exposes the backing list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            // Logs the list size and the row's rate each time a row is bound.
            L.e("list="+list.size());
            L.e("item="+list.get(position).getD());
            ViewHolder_grid holder_grid = null;
            // A new view stores its holder as its tag, and a recycled view reuses that holder
            // without calling findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.charge_item, parent, false);
                holder_grid = new ViewHolder_grid();
                holder_grid.tv_field = (RadioButton) convertView.findViewById(R.id.tv_field);
                convertView.setTag(holder_grid);
            } else {
                holder_grid = (ViewHolder_grid) convertView.getTag();
            }


            holder_grid.tv_field.setText(list.get(position).getD() + "元/分钟");
            //button点击事件
            holder_grid.tv_field.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // resetData clears every flag first, so the test below always sees false. The
                    // clicked rate ends up as the only selected one, even when it was already
                    // selected.
                    resetData();

                    if (list.get(position).getFlag()) {
                        list.get(position).setFlag(false);
                    } else {
                        list.get(position).setFlag(true);
                    }

                    notifyDataSetChanged();

                }
            });
            if (ChargeNewAdapter.this.list.get(position).getFlag()) {

                holder_grid.tv_field.setChecked(true);
            } else {
                holder_grid.tv_field.setChecked(false);
            }
        } catch (Exception e) {
            // Binding errors are only logged, and the view is returned either way.
            Log.e("异常", e.getMessage());
        }


        return convertView;
    }

    static class ViewHolder_grid {
        RadioButton tv_field;

    }

    /**
     * 根据选择 返回价格
     */
    public String getPrice() {
        // Returns the first flagged rate as text, or an empty string when none is flagged; with
        // rates 1, 2, 3 and the first one flagged it returns "1".
        for (StandardChargeDataNew item : list) {

            if (item.getFlag()) {
                return String.valueOf(item.getD());
            }
        }
        return "";
    }


    /**
     * Unflags every item and redraws; each click runs this before setting its own flag.
     */
    public void resetData() {
        for (StandardChargeDataNew item : list) {
            item.setFlag(false);
        }
        notifyDataSetChanged();
    }

    public List<StandardChargeDataNew> getList() {
        return list;
    }
}
