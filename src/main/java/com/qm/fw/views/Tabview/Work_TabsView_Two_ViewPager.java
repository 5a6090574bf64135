/*
 * A compound view that inflates its own tab layout, containing a TabLayout and a ViewPager, and
 * populates them from titles and fragments handed in by the caller. Construction only finds the
 * two child views, and nothing appears until initTabAndFragments runs. That call creates one tab
 * per title, sets a MyPagerAdapter over the fragments and titles, retains every page offscreen,
 * and ties tab taps and page swipes together through setupWithViewPager.
 */
package com.qm.fw.views.Tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qm.fw.R;
import com.qm.fw.adapter.MyPagerAdapter;

import java.util.List;

public class Work_TabsView_Two_ViewPager extends LinearLayout {
    private Context context;
    private ViewPager homeViewpager;

    private MyPagerAdapter mMyPagerAdapter;
    private TabLayout tabslayout;

    public Work_TabsView_Two_ViewPager(Context context) {
        super(context);
        init(context);
    }

    public Work_TabsView_Two_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Work_TabsView_Two_ViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors. It leaves the pager without an adapter until
     * initTabAndFragments is called.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_tabview_two, this);
        homeViewpager = (ViewPager) findViewById(R.id.homeViewpager);
        tabslayout = (TabLayout) findViewById(R.id.tabslayout);
    }

    /**
     * The titles array must not be null since its length is used. Calling this again adds another
     * selection listener on top of the earlier one.
     */
    public void initTabAndFragments(String[] titles, List<Fragment> fragmentList, FragmentManager fragmentManager) {
        for (int i = 0; i < titles.length; i++) {
            tabslayout.addTab(tabslayout.newTab().setText(titles[i]));
        }
        fragmentManager.beginTransaction();
        mMyPagerAdapter = new MyPagerAdapter(fragmentManager, context, fragmentList, titles);
        homeViewpager.setAdapter(mMyPagerAdapter);
        // Using titles.length as the limit means that, with 4 tabs, all 4 fragments stay in memory
        // once created, and switching tabs never recreates them.
        homeViewpager.setOffscreenPageLimit(titles.length);

        tabslayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("TAG", "onTabSelected: " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Called after the adapter is attached so the tab strip can bind to the pager's pages and
        // both stay synchronised in either direction.
        tabslayout.setupWithViewPager(homeViewpager);
    }
}
