/*
 * Builds a vertical layout: a horizontal row of equally weighted TextViews, with a 2dp indicator
 * View beneath it. The indicator's width is one tab's share of this view's width, and its
 * translationX places it under the current tab. setTabs rebuilds the row and resets the indicator.
 * A tap or setCurrentTab recolours the tabs and moves the indicator. onSizeChanged recomputes
 * width and offset, because getWidth() is 0 before the first layout. currentTab is the state these
 * paths share and keep within the tab count.
 */
package com.qm.fw.views.Tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qm.fw.R;

/**
 * Row of equal-width text tabs with an indicator line under the current one. A tap selects the
 * tab and reports it to the listener.
 */
public class TabsView extends LinearLayout {
    private LinearLayout tabContainer;
    private View indicator;
    private int currentTab = 0;
    private OnTabsItemClickListener onTabsItemClickListener;

    public TabsView(Context context) {
        super(context);
        init(context);
    }

    public TabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicator = new View(context);
        indicator.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ebc877));
        // The indicator starts at width 0; updateIndicatorWidth gives it the real width once there
        // are tabs and a measured width.
        addView(indicator, new LayoutParams(0, dp(2)));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTabs(String[] tabs) {
        tabContainer.removeAllViews();
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(0, dp(10), 0, dp(10));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position, true);
                    if (onTabsItemClickListener != null) {
                        onTabsItemClickListener.onClick(v, position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally among the tabs, in line with
            // getTabWidth.
            tabContainer.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // A shorter tab list would leave currentTab out of range, and setCurrentTab would then
        // ignore it, so it falls back to the first tab.
        if (currentTab >= tabs.length) {
            currentTab = 0;
        }
        updateIndicatorWidth();
        setCurrentTab(currentTab, false);
    }

    /**
     * Marks the tab at position as current; smooth slides the indicator there instead of jumping.
     */
    public void setCurrentTab(int position, boolean smooth) {
        int count = tabContainer.getChildCount();
        // Out-of-range positions, including any call before tabs are set, leave the tabs and the
        // indicator unchanged.
        if (position < 0 || position >= count) {
            return;
        }
        currentTab = position;
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.color_ebc877 : R.color.color999999));
        }
        // The offset is tab width times index. For example, 720px wide with 3 tabs gives 240px per
        // tab, so tab 2 sits at 480px.
        float x = getTabWidth() * position;
        if (smooth) {
            indicator.animate().translationX(x).setDuration(200).start();
        } else {
            indicator.setTranslationX(x);
        }
    }

    private int getTabWidth() {
        int count = tabContainer.getChildCount();
        // Integer division drops the remainder, so 3 tabs in 721px give 240px each; the result is
        // 0 before layout or with no tabs.
        return count == 0 ? 0 : getWidth() / count;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateIndicatorWidth();
        // The indicator snaps instead of animating, since a size change makes any earlier offset
        // stale.
        indicator.setTranslationX(getTabWidth() * currentTab);
    }

    private void updateIndicatorWidth() {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        if (params.width != getTabWidth()) {
            params.width = getTabWidth();
            indicator.setLayoutParams(params);
        }
    }

    public void setOnTabsItemClickListener(OnTabsItemClickListener onTabsItemClickListener) {
        this.onTabsItemClickListener = onTabsItemClickListener;
    }

    public interface OnTabsItemClickListener {
        void onClick(View v, int position);
    }
}
