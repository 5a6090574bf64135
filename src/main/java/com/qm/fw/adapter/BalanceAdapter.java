/*
 * Shows wallet transaction rows, one layout per WalletDetailModel item, each with a signed amount,
 * a shortened creation time and a title looked up from the item's order-use code. Further pages
 * are appended through addData, which changes the list passed to the constructor and redraws every
 * row.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.fw.R;
import com.qm.fw.model.WalletDetailModel;
import com.qm.fw.utils.L;
import com.qm.fw.utils.StatusUtils;

import java.util.List;

public class BalanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<WalletDetailModel.DataBean> list;
    private Context context;

    public BalanceAdapter(List<WalletDetailModel.DataBean> list, Context context) {
        this.list=list;
        this.context=context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_balance_item,parent,false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContentHolder contentHolder= (ContentHolder) holder;
        WalletDetailModel.DataBean item= list.get(position);
        L.e("item="+item);
        // Type 1 is shown with a plus sign and any other type with a minus, so a money value of 50
        // with type 2 displays as -50.
        if(item.getType()==1){
            contentHolder.balance_money.setText("+"+item.getMoney());
        }else{
            contentHolder.balance_money.setText("-"+item.getMoney());
        }
        // Keeps the first ten characters of the creation time. A shorter or null string throws
        // here, because this method has no catch.
        contentHolder.tv_date.setText(item.getCreateTime().substring(0,10));
        contentHolder.tv_title.setText(StatusUtils.getOrderUseStr(item.getOrderUse()));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 :list.size();
    }

    static class ContentHolder extends RecyclerView.ViewHolder{
        TextView tv_date;
        TextView balance_money;
        TextView tv_title;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            tv_date=itemView.findViewById(R.id.tv_date);
            balance_money=itemView.findViewById(R.id.balance_money);
            tv_title=itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Appends to the same list object held since construction, so that list must be non-null and
     * modifiable; notifyDataSetChanged rebinds all rows, not only the new ones.
     */
    public void addData(List<WalletDetailModel.DataBean> newList){
        this.list.addAll(newList);
        notifyDataSetChanged();
    }

}
