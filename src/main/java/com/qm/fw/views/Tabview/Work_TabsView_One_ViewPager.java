/*
 * A compound view that inflates a layout holding a TabLayout above a ViewPager, then fills both
 * from caller-supplied titles and fragments. init only looks up the two child views, so
 * initTabAndFragments must be called afterwards before anything shows. That method adds a tab per
 * title, attaches a MyPagerAdapter built from the same titles and fragments, and keeps all pages
 * alive. It then links the tab strip to the pager so that tapping a tab and swiping a page stay in
 * step.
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

public class Work_TabsView_One_ViewPager extends LinearLayout {
    private Context context;
    private ViewPager homeViewpager;

    private MyPagerAdapter mMyPagerAdapter;
    private TabLayout tabslayout;

    public Work_TabsView_One_ViewPager(Context context) {
        super(context);
        init(context);
    }

    public Work_TabsView_One_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Work_TabsView_One_ViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor, so both view fields are set before any public method can use
     * them.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_tabview_one, this);
        homeViewpager= (ViewPager) findViewById(R.id.homeViewpager);
        tabslayout=(TabLayout)findViewById(R.id.tabslayout);
    }

    /**
     * The titles array must be non-null because its length is read directly. Each call registers
     * one more tab listener, so repeated calls stack listeners.
     */
    public void initTabAndFragments(String[] titles, List<Fragment> fragmentList, FragmentManager fragmentManager) {
        for(int i = 0; i<titles.length; i++){
            tabslayout.addTab(tabslayout.newTab().setText(titles[i]));
        }
        fragmentManager.beginTransaction();
        mMyPagerAdapter = new MyPagerAdapter(fragmentManager,context,fragmentList,titles);
        homeViewpager.setAdapter(mMyPagerAdapter);
        // An offscreen limit equal to the page count keeps every visited fragment alive. For
        // example, with 3 titles up to 3 pages on each side are retained, so no page is rebuilt on
        // a tab switch.
        homeViewpager.setOffscreenPageLimit(titles.length);

        tabslayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("TAG", "onTabSelected: "+tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Linking happens last, after the adapter is set. From then on, tab selection and page
        // swipes drive each other, and the tab strip follows the adapter's pages.
        tabslayout.setupWithViewPager(homeViewpager);
    }
}
