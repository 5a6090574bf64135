/*
 * Lists card vouchers, with an expiry line, a price label and two tappable text views on each row.
 * Tapping the introduction opens CardIntroduceActivity with the whole voucher item attached as the
 * serialized "data" extra; tapping use shows a toast. addData appends a page to the constructor's
 * list and redraws everything.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.fw.R;
import com.qm.fw.model.CardVoucherModel;
import com.qm.fw.ui.activity.CardIntroduceActivity;
import com.qm.fw.utils.Utils;

import java.io.Serializable;
import java.util.List;

public class CardVoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<CardVoucherModel.DataBean> list;
    private Context context;

    public CardVoucherAdapter(List<CardVoucherModel.DataBean> list, Context context) {
        this.list=list;
        this.context=context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_card_voucher,parent,false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Any failure while binding, such as a null or too-short expiry string, is caught and
        // printed, and the recycled row keeps whatever text and listeners it held before.
        try {
            ContentHolder contentHolder= (ContentHolder) holder;
            // Takes the first ten characters and swaps dashes for dots, so a value shaped like
            // yyyy-MM-dd hh:mm becomes yyyy.MM.dd.
            String date= list.get(position).getPastTime().substring(0,10).replace("-",".");
            contentHolder.tv_date.setText("有效期至 "+date);
            contentHolder.tv_title.setText(list.get(position).getPrice()+"元咨询体验券");
            // Both listeners are replaced on every bind and capture the bound position, so a
            // recycled row never keeps the click target of its earlier item.
            contentHolder.tv_introduction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, CardIntroduceActivity.class);
                    // The cast needs DataBean to implement Serializable; it runs at click time,
                    // outside the try block.
                    intent.putExtra("data",(Serializable) list.get(position));
                    context.startActivity(intent);
                }
            });
            contentHolder.tv_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showToast(null,"使用~");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 :list.size();
    }

    static class ContentHolder extends RecyclerView.ViewHolder{
        TextView tv_introduction;
        TextView tv_title;
        TextView tv_date;
        TextView tv_use;
        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            tv_introduction=itemView.findViewById(R.id.tv_introduction);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_use=itemView.findViewById(R.id.tv_use);
        }
    }

    /**
     * Changes the list given to the constructor, so that list must be modifiable; afterwards all
     * rows are rebound.
     */
    public void addData(List<CardVoucherModel.DataBean> newList){
        list.addAll(newList);
        notifyDataSetChanged();
    }

}
