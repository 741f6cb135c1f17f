/*
 * Feeds a fixed list of plain Fragment pages to a ViewPager; the page count is the list size, and
 * page i is element i.
 */
package com.dordenor.app.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the emoji panel, one grid fragment a page.
 */
public class EmojPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is not copied and must keep its order, since FragmentPagerAdapter finds fragments
     * it has already added by position.
     */
    private List<Fragment> fragments;

    public EmojPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
