/*
 * Adds a two-tab header to HomeTabBaseFragment inside MainActivity, using the new-house and
 * second-house tab views. A tap switches both this fragment's current item and the main activity's
 * page. initTabs builds the tab array lazily once the view exists, and onClick maps each tab to a
 * local index and a main-activity index.
 */
package com.dordenor.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.MainActivity;

public class HouseKeeperBaseFragment extends HomeTabBaseFragment implements View.OnClickListener {

    private static final int[] TAB_ID = new int[] {
            R.id.new_house_tab, R.id.second_house_tab
    };

    protected MainActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = (MainActivity) getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_house_tab:
                // Tab 0 pairs with main page 3, and tab 1 with page 4.
                setCurrentItem(0);
                mActivity.setCurrentItem(3);
                break;
            case R.id.second_house_tab:
                setCurrentItem(1);
                mActivity.setCurrentItem(4);
                break;
        }
    }

    @Override
    protected void initTabs() {
        // The body runs once: it does nothing before the view exists, and does nothing again once
        // mTabs is built.
        if (mTabs == null && getView() != null) {
            mTabs = new TextView[TAB_ID.length];
            for (int i = 0; i < mTabs.length; i++) {
                mTabs[i] = (TextView) getView().findViewById(TAB_ID[i]);
                // Tags are offset by 3, so the tabs carry 3 and 4, the same numbers onClick passes
                // to mActivity.setCurrentItem.
                mTabs[i].setTag(i + 3);
                mTabs[i].setOnClickListener(this);
            }
        }
    }
}
