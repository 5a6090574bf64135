// Stand-in for HorizontalRefreshLayout (xiao.free.horizontalrefreshlayout): told when the user pulls past the left or the right edge.
package xiao.free.horizontalrefreshlayout;

public interface RefreshCallBack {
    void onLeftRefreshing();

    void onRightRefreshing();
}
