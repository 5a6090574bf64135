/*
 * Builds a RecyclerView whose row layouts are chosen by position alone. Row 0 inflates the header
 * layout, row 1 the body layout, and every later row the footer layout. The list of weather items
 * only fixes how many rows there are, and the bind methods read no item data. getItemViewType
 * feeds onCreateViewHolder, which picks the holder class, and onBindViewHolder then dispatches on
 * that holder class.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.fw.R;
import com.qm.fw.model.TestBean;

import java.util.List;

public class AppoimentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TestBean.WeatherinfoBean> list;
    private Context context;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; any code
     * other than header or body falls into the footer branch.
     */
    private static final int ITEM_TYPE_HEADER = 1;
    private static final int ITEM_TYPE_BODY = 2;
    private static final int ITEM_TYPE_Footer = 3;


    public AppoimentAdapter(List<TestBean.WeatherinfoBean> list, Context context) {
        this.list =list;
        this.context=context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == ITEM_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_appointment_header, parent, false);
            holder = new HeaderHolder(view);
        } else if (viewType == ITEM_TYPE_BODY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_appoiment_body, parent, false);
            holder = new BodyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_appoiment_foot, parent, false);
            holder = new FooterHolder(view);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not by view type, so footer holders pass both checks and
        // get no binding call.
        if (holder instanceof HeaderHolder) {
            bindHeaderData(holder, position);
        } else if (holder instanceof BodyHolder) {
            bindBodyData(holder, position);
        }
    }

    private void bindHeaderData(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
    }

    private void bindBodyData(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows. With four items the rows are header, body, footer, footer;
        // with one item only the header shows.
        return list == null ? 0 :list.size();
    }


    // first row is the header, second the body, every other row a footer
    @Override
    public int getItemViewType(int position) {
        if (position==0){
            return ITEM_TYPE_HEADER;
        }else if (position==1){
            return ITEM_TYPE_BODY;
        }else {
            return ITEM_TYPE_Footer;
        }
    }

    /**
     * The holder classes keep no view references; their class alone tells onBindViewHolder which
     * bind method to run.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    static class BodyHolder extends RecyclerView.ViewHolder {
        public BodyHolder(View itemView) {
            super(itemView);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

}
