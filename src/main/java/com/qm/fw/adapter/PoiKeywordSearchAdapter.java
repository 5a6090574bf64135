/*
 * Shows keyword search results as rows of company names and reports a tapped row's name and id to
 * a listener. replaceAll swaps the contents of the list held since construction and redraws. The
 * click handler reads that same list when the tap happens.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.fw.R;
import com.qm.fw.model.FuzzyModel;

import java.util.List;

/**
 * poi关键字搜索适配器
 */
public class PoiKeywordSearchAdapter extends RecyclerView.Adapter<PoiKeywordSearchAdapter.MyViewHolder> {
    private List<FuzzyModel.DataBean> list;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    public PoiKeywordSearchAdapter(List<FuzzyModel.DataBean> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    /**
     * Does nothing when the adapter was built with a null list. Otherwise it empties and refills
     * that list in place, so the constructor's caller sees the change. inputList must not be null,
     * because addAll throws on null.
     */
    public void replaceAll(List<FuzzyModel.DataBean> inputList) {
        if (list == null) {
            return;
        }
        list.clear();
        list.addAll(inputList);
        notifyDataSetChanged();
    }

    public void setOnViewItemClickListener(OnItemClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_poi_keyword_search, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are built by joining with an empty string, so a null name or id
                // arrives as the text "null". The listener must be set before any tap, because it
                // is called without a null check.
                mOnItemClickListener.onItemClick(view, "" + list.get(position).getCompanyName ( ), "" + list.get(position).getId ( ));
            }
        });
        if (list != null) {
            FuzzyModel.DataBean suggestionInfo = list.get(position);
            // Each row shows only the company name of its item.
            myViewHolder.tv_detailAddress.setText(suggestionInfo.getCompanyName ( ));
        }
    }

    @Override
    public int getItemCount() {
        if (list != null) return list.size();
        return 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_detailAddress;

        public MyViewHolder(View view) {
            super(view);
            tv_detailAddress = (TextView) view.findViewById(R.id.tv_detailAddress);
        }
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String message, String id);
    }

}
