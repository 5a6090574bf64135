// Stand-in for RecyclerViewPager (com.lsjwzh): a RecyclerView that snaps to one page at a time and reports page changes.
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    private final List<OnPageChangedListener> listeners = new ArrayList<>();
    private int current;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Pages are reported only when a scroll settles, so scrollToPosition alone reports
        // nothing, unlike the library.
        if (state == SCROLL_STATE_IDLE && getLayoutManager() instanceof LinearLayoutManager) {
            int page = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (page != NO_POSITION && page != current) {
                int old = current;
                current = page;
                for (OnPageChangedListener l : listeners) {
                    l.OnPageChanged(old, page);
                }
            }
        }
    }
}
