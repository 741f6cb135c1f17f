/*
 * Serves a caller-built list of BaseFragment pages and forwards title, icon id and text colour by
 * index. FragmentStatePagerAdapter removes fragments that fall out of range and keeps only their
 * saved state.
 */
package com.dordenor.app.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dordenor.app.base.BaseFragment;
import com.dordenor.lib.views.vpi.IconPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments whose state is saved when they leave the pager; tab title,
 * icon and text colour come from each fragment.
 */
public class CommonStatePagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

    private List<BaseFragment> fragments;

    public CommonStatePagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * When a page comes back into range, getItem is called again, and the same instance held in
     * the list is handed back, so it is reused rather than rebuilt.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }

    @Override
    public int getIconResId(int index) {
        return fragments.get(index).getIconId();
    }

    @Override
    public int getTextColor(int index) {
        return fragments.get(index).getTextColor();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<BaseFragment> getFragments() {
        return fragments;
    }
}
