/*
 * Lists strings in one view type. Each row is inflated from the item_hongbao layout and bound by
 * setting its text field to the string at that position, and a null list yields no rows.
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

import java.util.List;

public class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {
    Context context;
    List<String> list;

    public BaseAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.item_hongbao, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.priceTv.setText(list.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, so all rows share one pool of recycled holders.
        return 1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding is never reached without a list.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView priceTv;
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
