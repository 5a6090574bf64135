/*
 * Serves ViewPager pages straight from a fixed fragment list supplied by the caller, so page i is
 * fragments.get(i). As a state-saving adapter, it keeps only the saved state of pages that are out
 * of view.
 */
package com.qm.fw.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * State-saving pager adapter for long fragment lists (one page per lawyer).
 */
public class FragmentAdapter1 extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public FragmentAdapter1(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so getItem is never asked for one.
        return fragments == null ? 0 : fragments.size();
    }
}
