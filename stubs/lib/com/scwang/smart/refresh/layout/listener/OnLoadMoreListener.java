// Stand-in for SmartRefreshLayout 2 (io.github.scwang90:refresh-layout-kernel): called when the user pulls up past the end to load more.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
