// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh:SmartRefreshLayout): the layout as passed to its listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishLoadmore();

    void finishLoadmore(boolean success);

    void finishLoadmoreWithNoMoreData();
}
