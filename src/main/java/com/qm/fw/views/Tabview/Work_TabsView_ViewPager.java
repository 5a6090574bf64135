/*
 * A compound view that pairs a custom TabsView strip with a NoScrollViewPager of fragments and
 * keeps the two in step in both directions. init inflates the layout and sets the pager's scroll
 * flag. One of the two initTabAndFragments overloads must then run to set tab labels, attach a
 * FragmentAdapter and register the listeners. A tab click moves the pager with animation, and a
 * page change moves the tab highlight. Only the FragmentManager overload also reports the selected
 * position to an optional ViewPagerSelectInterface.
 */
package com.qm.fw.views.Tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.qm.fw.R;
import com.qm.fw.adapter.FragmentAdapter;
import com.qm.fw.views.NoScrollViewPager.NoScrollViewPager;

import java.util.List;

public class Work_TabsView_ViewPager extends LinearLayout {
    private Context context;
    private NoScrollViewPager homeViewpager;

    private FragmentAdapter fragmentAdapter;
    private TabsView tabslayout;
    /**
     * Optional and null until the setter is called. It is checked at every page change, so it may
     * be set before or after the pager is initialised.
     */
    private ViewPagerSelectInterface viewPagerSelectInterface;

    public Work_TabsView_ViewPager(Context context) {
        super(context);
        init(context);
    }

    public Work_TabsView_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Work_TabsView_ViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_tabview, this);
        homeViewpager = (NoScrollViewPager) findViewById(R.id.homeViewpager);
        homeViewpager.setNoScroll(false);
        tabslayout = (TabsView) findViewById(R.id.tabslayout);
    }

    /**
     * This overload nests the pages under the given fragment. Each call registers another page
     * listener and replaces the tab click listener.
     */
    public void initTabAndFragments(String[] mTitle, List<Fragment> fragments, Fragment fragment) {
        // An empty title array leaves the tab strip as it is, yet the adapter is still attached
        // and the offscreen limit passed below is 0, which ViewPager raises to its minimum of 1.
        if (mTitle.length != 0) {
            tabslayout.setTabs(mTitle);
        }
        // Tab clicks drive the pager. The page listener below drives the tabs back, which closes
        // the loop.
        tabslayout.setOnTabsItemClickListener(new TabsView.OnTabsItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                homeViewpager.setCurrentItem(position, true);
            }
        });
        // Using the host fragment's child manager ties the pager's fragments to that fragment's
        // lifecycle rather than the activity's.
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        fragmentManager.beginTransaction();
        fragmentAdapter = new FragmentAdapter(fragmentManager, fragments);
        homeViewpager.setAdapter(fragmentAdapter);
        // Retaining titles.length pages keeps every fragment alive once visited. For example, 4
        // tabs keep all 4 pages alive, so switching never rebuilds a page.
        homeViewpager.setOffscreenPageLimit(mTitle.length);
        homeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors a swipe, or a page change made by a tab click, onto the strip's
                // highlight.
                tabslayout.setCurrentTab(position, true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The same wiring as the Fragment overload, except that the caller chooses the manager and
     * page changes are also reported to viewPagerSelectInterface.
     */
    public void initTabAndFragments(String[] mTitle, List<Fragment> fragments, FragmentManager fragmentManager1) {
        if (mTitle.length != 0) {
            tabslayout.setTabs(mTitle);
        }
        tabslayout.setOnTabsItemClickListener(new TabsView.OnTabsItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                homeViewpager.setCurrentItem(position, true);
            }
        });
        FragmentManager fragmentManager = fragmentManager1;
        fragmentManager.beginTransaction();
        fragmentAdapter = new FragmentAdapter(fragmentManager, fragments);
        homeViewpager.setAdapter(fragmentAdapter);
        homeViewpager.setOffscreenPageLimit(mTitle.length);
        homeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The null check lets the callback stay unset. The tab strip is updated either
                // way.
                if (viewPagerSelectInterface != null) {
                    viewPagerSelectInterface.currentPosition(position);
                }
                tabslayout.setCurrentTab(position, true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    /**
     * Returned as a plain ViewPager. Page changes made through it still reach the tab strip once
     * an init method has registered its listener.
     */
    public ViewPager getHomeViewpager() {
        return homeViewpager;
    }

    public void setViewPagerSelectInterface(ViewPagerSelectInterface viewPagerSelectInterface) {
        this.viewPagerSelectInterface = viewPagerSelectInterface;
    }

    /**
     * Receives the zero-based index of each newly selected page, and only from the FragmentManager
     * overload.
     */
    public interface ViewPagerSelectInterface {
        void currentPosition(int position);
    }
}
