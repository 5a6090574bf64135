/*
 * Serves ViewPager pages from a fixed fragment list and takes each tab title by position from a
 * parallel titles array. The context argument is not kept.
 */
package com.qm.fw.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter whose page titles come from the titles array, for use with a TabLayout.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public MyPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments, String[] titles) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If the array is missing or shorter than the fragment list, the extra pages get a null
        // title instead of an index error.
        if (titles == null || position >= titles.length) {
            return null;
        }
        return titles[position];
    }
}
