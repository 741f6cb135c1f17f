/*
 * Hosts one HouseMapFragment in the hm_fragment_layout container under a fixed tag. It reuses a
 * fragment already registered under that tag instead of adding a second one. getFragment exposes
 * the hosted fragment. The switch text view opens HouseListActivity.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.dordenor.app.R;
import com.dordenor.app.activities.matter.BaseHouseMapActivity;
import com.dordenor.app.fragments.BaseHouseMapFragment;
import com.dordenor.app.fragments.HouseMapFragment;

/**
 * 地图找房
 * 
 */
public class HouseMapActivity extends BaseHouseMapActivity
{
    private HouseMapFragment            mFragment;
    private static final String         HOUSE_MAP_FRAGMENT_TAG = "HOUSE_MAP_FRAGMENT";

    @InjectView(R.id.house_maplist_type)
    TextView                            mSwitchToListTv;

    /**
     * Returns null if the fragment found under the tag is not a HouseMapFragment.
     */
    public BaseHouseMapFragment getFragment()
    {
        return mFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_map,false,true,false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Looking up the tag first means a fragment restored by the fragment manager, for example
        // after recreation, is attached again rather than duplicated.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(HOUSE_MAP_FRAGMENT_TAG);
        if (fragment == null)
        {
            mFragment = new HouseMapFragment();
            ft.replace(R.id.hm_fragment_layout, mFragment, HOUSE_MAP_FRAGMENT_TAG);
        }
        else
        {
            ft.attach(fragment);
            if (fragment instanceof HouseMapFragment)
            {
                mFragment = (HouseMapFragment) fragment;
            }
        }
        // Allowing state loss stops the commit from throwing if the activity state has already
        // been saved.
        ft.commitAllowingStateLoss();
        
        mSwitchToListTv.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(HouseMapActivity.this,HouseListActivity.class);
                // With REORDER_TO_FRONT, an existing HouseListActivity in the task is moved to the
                // front instead of a new one being created.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
    }
}
