// Stand-in for HorizontalRefreshLayout (xiao.free.horizontalrefreshlayout): a FrameLayout around one content view; dragging past its left or right end shows that side's header and calls back until onRefreshComplete().
package xiao.free.horizontalrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class HorizontalRefreshLayout extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private final int touchSlop;
    private final int triggerDistance;
    private final View[] headers = new View[2];
    private RefreshCallBack callback;
    private boolean refreshing;
    private float downX;

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (48 * getResources().getDisplayMetrics().density);
    }

    public void setRefreshCallback(RefreshCallBack callback) {
        this.callback = callback;
    }

    public void setRefreshHeader(View header, int startOrEnd) {
        if (headers[startOrEnd] != null) {
            removeView(headers[startOrEnd]);
        }
        headers[startOrEnd] = header;
        header.setVisibility(GONE);
        int gravity = (startOrEnd == LEFT ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL;
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    public void onRefreshComplete() {
        refreshing = false;
        for (View header : headers) {
            if (header != null) {
                header.setVisibility(GONE);
            }
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headers[LEFT] && child != headers[RIGHT]) {
                return child;
            }
        }
        return null;
    }

    private boolean canPull(int direction) {
        View content = content();
        return !refreshing && (content == null || !content.canScrollHorizontally(direction));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                return (dx > touchSlop && canPull(-1)) || (dx < -touchSlop && canPull(1));
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            // The header appears only when the finger lifts at least triggerDistance past the
            // edge, and nothing follows the drag. The library moves its header with the finger
            // while pulling.
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (dx >= triggerDistance && canPull(-1)) {
                    startRefresh(LEFT);
                } else if (dx <= -triggerDistance && canPull(1)) {
                    startRefresh(RIGHT);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(int side) {
        refreshing = true;
        View header = headers[side];
        if (header != null) {
            header.setVisibility(VISIBLE);
            header.bringToFront();
        }
        if (callback != null) {
            if (side == LEFT) {
                callback.onLeftRefreshing();
            } else {
                callback.onRightRefreshing();
            }
        }
    }
}
