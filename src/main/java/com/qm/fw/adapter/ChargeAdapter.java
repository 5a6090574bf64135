/*
 * Backs a set of radio buttons, one per charge option, each labelled with its per-minute price.
 * The selection lives in each item's flag rather than in the buttons. A click rewrites the flags
 * and redraws, and getView then checks each button from its item's flag. getPrice reads the chosen
 * price back from those flags.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.qm.fw.R;
import com.qm.fw.model.ChargeModel;

import java.util.List;

public class ChargeAdapter extends android.widget.BaseAdapter {
    private List<ChargeModel.DataBean.ListBean> list;
    private Context context;

    public ChargeAdapter(List<ChargeModel.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the list element; callers that need the items use
        // getList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ChargeAdapter.ViewHolder_grid holder_grid = null;
            // A newly inflated view stores its holder as its tag, and a recycled view reuses that
            // tag, skipping findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.charge_item, parent, false);
                holder_grid = new ChargeAdapter.ViewHolder_grid();
                holder_grid.tv_field = (RadioButton) convertView.findViewById(R.id.tv_field);
                convertView.setTag(holder_grid);
            } else {
                holder_grid = (ChargeAdapter.ViewHolder_grid) convertView.getTag();
            }


            holder_grid.tv_field.setText(list.get(position).getMinPrice() + "元/分钟");
            //button点击事件
            holder_grid.tv_field.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // resetData clears every flag first, so the test below always sees false. The
                    // clicked option therefore always ends up as the only one selected, and
                    // clicking an option that is already selected keeps it selected.
                    resetData();

                    if (list.get(position).getFlag()) {
                        list.get(position).setFlag(false);
                    } else {
                        list.get(position).setFlag(true);
                    }

                    notifyDataSetChanged();

                }
            });
            if (ChargeAdapter.this.list.get(position).getFlag()) {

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
     * 根据选择 返回价格
     */
    public String getPrice() {
        // Returns the first flagged price as text, or an empty string when nothing is selected;
        // with prices 1, 2, 3 and the second one flagged it returns "2".
        for (ChargeModel.DataBean.ListBean item : list) {

            if (item.getFlag()) {
                return String.valueOf(item.getMinPrice());
            }
        }
        return "";
    }


    /**
     * Clears every selection and redraws; each click also runs this before the new flag is set.
     */
    public void resetData() {
        for (ChargeModel.DataBean.ListBean item : list) {
            item.setFlag(false);
        }
        notifyDataSetChanged();
    }

    public List<ChargeModel.DataBean.ListBean> getList() {
        return list;
    }
}
