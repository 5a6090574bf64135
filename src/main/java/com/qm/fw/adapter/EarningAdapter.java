/*
 * Lists earning records in a RecyclerView. Each row shows the creation date, the amount with a
 * plus sign, and a title that StatusUtils maps from the order's use value. addData appends more
 * records to the shared list and refreshes the view.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.fw.R;
import com.qm.fw.model.BalanceModel;
import com.qm.fw.utils.StatusUtils;

import java.util.List;

/**
 * 收益明细
 */
public class EarningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, kept by reference; addData appends to it.
     */
    private List<BalanceModel.Orders> list;
    private Context context;

    public EarningAdapter(List<BalanceModel.Orders> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_earn_item, parent,false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ContentHolder contentholder= (ContentHolder) holder;
        // Converts the creation time to text and keeps its first ten characters. Text shorter than
        // ten characters, including "null" for a null time, throws
        // StringIndexOutOfBoundsException.
        contentholder.tv_date.setText(String.valueOf(list.get(position).getCreateTime()).substring(0,10));
        // Amounts are always shown as income; a money value of 12.5 is displayed as +12.5.
        contentholder.balance_money.setText("+"+ list.get(position).getMoney());
        // The row title is the text StatusUtils returns for the order's use value.
        contentholder.tv_title.setText( StatusUtils.getOrderUseStr(list.get(position).getOrderUse()));

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (list == null){
            return 0;
        }
        return list.size();
    }

    //添加数据
    public void addData(List<BalanceModel.Orders> datas) {
        // Appends and then redraws every row instead of only the added range.
        list.addAll(datas);
        notifyDataSetChanged();
    }

    static  class ContentHolder extends  RecyclerView.ViewHolder{
        TextView tv_title ;
        TextView tv_date;
        TextView balance_money;
        public ContentHolder(View itemView) {
            super(itemView);
            tv_title =(TextView) itemView.findViewById(R.id.tv_title);
            tv_date =(TextView) itemView.findViewById(R.id.tv_date);
            balance_money =(TextView) itemView.findViewById(R.id.balance_money);

        }
    }
}
