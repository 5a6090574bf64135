/*
 * Backs a set of radio buttons for top-up amounts, each labelled with its amount followed by 元.
 * Single selection is held in each ChongzhiModel's flag. A click clears all flags, flags the
 * clicked item and redraws; during that redraw, binding the flagged row pushes its amount to the
 * Field1 callback. getPrice reads the chosen amount back from the flags.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.qm.fw.R;
import com.qm.fw.model.ChongzhiModel;

import java.util.List;

public class ChargeAdapter1 extends android.widget.BaseAdapter {
    private List<ChongzhiModel> list;
    private Context context;

    /**
     * Receives the selected amount. It must be set through setField before any flagged row is
     * bound, because getView calls it on every such bind.
     */
    private ChargeAdapter1.Field1 field;

    public void setField(ChargeAdapter1.Field1 field) {
        this.field = field;
    }

    /**
     * 回调这个要赋值到的地方
     */
    public interface Field1 {
        void getData(String tv_field);


    }

    public ChargeAdapter1(List<ChongzhiModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ChargeAdapter1.ViewHolder_grid holder_grid = null;
            if (convertView == null) {
                // A newly inflated view keeps its holder as its tag, and a recycled view reuses it
                // instead of looking the button up again.
                convertView = LayoutInflater.from(context).inflate(R.layout.charge_item1, parent, false);
                holder_grid = new ChargeAdapter1.ViewHolder_grid();
                holder_grid.tv_field = (RadioButton) convertView.findViewById(R.id.tv_field);
                convertView.setTag(holder_grid);
            } else {
                holder_grid = (ChargeAdapter1.ViewHolder_grid) convertView.getTag();
            }


            holder_grid.tv_field.setText(list.get(position).getMoney() + "元");
            //button点击事件
            holder_grid.tv_field.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // resetData clears every flag first, so the test below always finds false. The
                    // clicked amount becomes the single selected item, and a second click on it
                    // leaves it selected.
                    resetData();

                    if (list.get(position).getFlag()) {
                        list.get(position).setFlag(false);


                    } else {
                        list.get(position).setFlag(true);

                    }

                    notifyDataSetChanged();

                }
            });
            // This runs on every bind of the flagged row, including redraws and scroll recycling,
            // not only on the click, so the callback can receive the same amount many times.
            if (ChargeAdapter1.this.list.get(position).getFlag()) {
                field.getData(list.get(position).getMoney());
                holder_grid.tv_field.setChecked(true);
            } else {
                holder_grid.tv_field.setChecked(false);
            }
        } catch (Exception e) {
            Log.e("异常", e.getMessage());
        }


        return convertView;
    }

    static class ViewHolder_grid {
        RadioButton tv_field;

    }

    /**
     * 根据选择 返回充值价格
     */
    public String getPrice() {
        // Returns the first flagged amount, or an empty string if none is flagged; with amounts
        // 10, 50, 100 and the last one flagged it returns "100".
        for (ChongzhiModel item : list) {

            if (item.getFlag()) {
                return String.valueOf(item.getMoney());
            }
        }
        return "";
    }


    /**
     * Unflags all items and redraws; each click calls this before flagging its own item.
     */
    public void resetData() {
        for (ChongzhiModel item : list) {
            item.setFlag(false);
        }
        notifyDataSetChanged();
    }

    public List<ChongzhiModel> getList() {
        return list;
    }
}
