// Stand-in for BaseRecyclerViewAdapterHelper 3.x: load-more state of an adapter, shown in a footer row that asks for the next page when it is bound.
package com.chad.library.adapter.base.module;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BaseLoadMoreModule {
    static final int COMPLETE = 0;
    static final int LOADING = 1;
    static final int FAIL = 2;
    static final int END = 3;

    private final BaseQuickAdapter<?, ?> adapter;
    private OnLoadMoreListener listener;
    private boolean endGone;
    private int status = COMPLETE;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void loadMoreComplete() {
        setStatus(COMPLETE);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public void loadMoreEnd(boolean gone) {
        endGone = gone;
        setStatus(END);
    }

    public void loadMoreFail() {
        setStatus(FAIL);
    }

    public void reset() {
        status = COMPLETE;
    }

    private void setStatus(int status) {
        this.status = status;
        adapter.notifyDataSetChanged();
    }

    /** Whether the adapter shows the footer row after its data. */
    public boolean hasLoadMoreView() {
        if (listener == null) {
            return false;
        }
        if (status == END && endGone) {
            return false;
        }
        return !adapter.getData().isEmpty();
    }

    public BaseViewHolder createViewHolder(ViewGroup parent) {
        // The footer here is a plain centred TextView with fixed texts; the library inflates the
        // layout of its load-more view, which can be swapped for a custom one.
        TextView footer = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(footer);
    }

    public void bind(BaseViewHolder holder) {
        TextView footer = (TextView) holder.itemView;
        switch (status) {
            case FAIL:
                footer.setText("加载失败，请点我重试");
                footer.setOnClickListener(v -> {
                    footer.setText("正在加载中...");
                    requestMore(footer);
                });
                break;
            case END:
                footer.setText("没有更多数据");
                footer.setOnClickListener(null);
                break;
            default:
                footer.setText("正在加载中...");
                footer.setOnClickListener(null);
                if (status == COMPLETE) {
                    requestMore(footer);
                }
                break;
        }
    }

    private void requestMore(View footer) {
        status = LOADING;
        footer.post(() -> {
            if (listener != null && status == LOADING) {
                listener.onLoadMore();
            }
        });
    }
}
