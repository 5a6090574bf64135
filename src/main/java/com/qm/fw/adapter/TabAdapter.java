/*
 * Feeds a ViewPager2 from a fixed fragment list owned by the caller. For each position it returns
 * the stored instance rather than building a new one.
 */
package com.qm.fw.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 adapter over a fixed list of fragments.
 */
public class TabAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments;

    public TabAdapter(FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list means no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
