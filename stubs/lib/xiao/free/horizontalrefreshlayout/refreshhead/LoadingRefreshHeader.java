// Stand-in for HorizontalRefreshLayout (xiao.free.horizontalrefreshlayout): the spinner shown at an edge while it refreshes.
package xiao.free.horizontalrefreshlayout.refreshhead;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadingRefreshHeader extends ProgressBar {
    public LoadingRefreshHeader(Context context) {
        super(context);
    }
}
