// Stand-in for SmartRefreshLayout 2 (io.github.scwang90:refresh-layout-kernel): the layout as passed to its listeners.
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
    void finishRefresh(int delayed);

    void finishLoadMore(int delayed);

    void setEnableLoadMore(boolean enabled);
}
