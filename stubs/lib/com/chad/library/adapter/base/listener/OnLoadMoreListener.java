// Stand-in for BaseRecyclerViewAdapterHelper 3.x: called when the list asks for its next page.
package com.chad.library.adapter.base.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
