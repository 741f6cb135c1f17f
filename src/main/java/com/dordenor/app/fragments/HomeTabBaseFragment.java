/*
 * A base for home-tab fragments that keeps the selected tab index across recreation and marks the
 * matching tab view. Subclasses fill mTabs in initTabs. It runs on every resume before the base
 * resume, after onCreateView has cleared the array.
 */
package com.dordenor.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordenor.app.base.BaseFragment;

public abstract class HomeTabBaseFragment extends BaseFragment{

    private static final String PARAM_FRAG_TOOLBAR_INDEX = "PARAM_FRAG_TOOLBAR_INDEX";

    protected int mIndex;
    protected TextView[] mTabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 判断是否是重新加载的Fragment
        if (savedInstanceState != null) {
            // 如果是，恢复当前的tab位置
            mIndex = savedInstanceState.getInt(PARAM_FRAG_TOOLBAR_INDEX, 1);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mTabs = null;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        initTabs();
        super.onResume();
    }

    protected abstract void initTabs();

    /**
     * Does nothing, not even storing the index, while mTabs is null. The chosen tab is selected
     * and disabled, and the rest are deselected and enabled. With three tabs and index 2, only the
     * last tab is selected; an index outside the array deselects every tab but is still stored.
     */
    public void setCurrentItem(int index) {
        if (mTabs != null) {
            mIndex = index;
            for (int i = 0; i < mTabs.length; i++) {
                View tab = mTabs[i];
                if (index == i) {
                    tab.setSelected(true);
                    tab.setEnabled(false);
                } else {
                    tab.setSelected(false);
                    tab.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存当前tab位置
        outState.putInt(PARAM_FRAG_TOOLBAR_INDEX, mIndex);

    }
}
