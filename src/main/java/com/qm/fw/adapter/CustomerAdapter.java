/*
 * Lists weather info items in a RecyclerView, one row per item, and shows only the city name in
 * each row.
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
import com.qm.fw.model.TestBean;

import java.util.List;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.CustomViewHodler> {
    private List<TestBean.WeatherinfoBean> list;
    private Context context;

    public CustomerAdapter(List<TestBean.WeatherinfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Reads the list directly, so the list given to the constructor must not be null.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Delegates to the base class, which returns RecyclerView.NO_ID because stable ids are not
     * enabled.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public CustomViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, leaving it to RecyclerView to
        // attach the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_customer_item, parent, false);
        return new CustomViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHodler holder, int position) {
        // Only getCity() is shown; the item's other fields are not displayed.
        holder.name.setText(list.get(position).getCity());
    }

    class CustomViewHodler extends RecyclerView.ViewHolder {
        TextView name;

        public CustomViewHodler(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.tv_name);
        }
    }
}
