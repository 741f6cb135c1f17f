/*
 * Lists an estate's house types grouped into tabs, one HouseTypeFragment per HouseTypeGroup taken
 * from the intent. Each fragment receives its group under PARAM_HOUSE_TYPE_GROUP. The tab strip is
 * hidden when there is exactly one group, and without the extra the screen stays empty.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.InjectView;

import com.dordenor.app.R;
import com.dordenor.app.adapters.CommonPagerAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.fragments.HouseTypeFragment;
import com.dordenor.app.model.HouseDetailBasicInfo;
import com.dordenor.app.model.HouseTypeGroup;
import com.dordenor.lib.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeListActivity extends BaseActivity {
    /**
     * Its value is the same string as HouseTypeDetailsActivity.PARAM_HOUSE_TYPE_GROUP, but here
     * the extra holds a List of groups.
     */
    public static final String PARAM_HOUSE_TYPE_GROUP_LIST = "PARAM_HOUSE_TYPE_GROUP";
    public HouseDetailBasicInfo mBasic;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.tabs)
    SlidingTabLayout mTabs;
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    private CommonPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_type, true, true);
        if (getIntent().getSerializableExtra(PARAM_HOUSE_TYPE_GROUP_LIST) != null) {
            // Kept in a public field; nothing in this class reads it.
            mBasic = (HouseDetailBasicInfo) getIntent().getSerializableExtra("PARAM_HOUSE_DETAIL_BASIC");
            List<HouseTypeGroup> houseTypeGroups = (List<HouseTypeGroup>) getIntent().getSerializableExtra(PARAM_HOUSE_TYPE_GROUP_LIST);

            // Zero groups leave the tabs visible and, since the loop below never runs, no adapter
            // is set.
            if (houseTypeGroups.size() == 1) {
                mTabs.setVisibility(View.GONE);
            } else {
                mTabs.setVisibility(View.VISIBLE);
            }
            if (houseTypeGroups.size() > 0) {
                List<BaseFragment> frags = new ArrayList<BaseFragment>();
                for (HouseTypeGroup typeGroup : houseTypeGroups) {

                    HouseTypeFragment guideFragment = new HouseTypeFragment();
                    guideFragment.setTitle(typeGroup.getTitle());
                    guideFragment.setIconId(R.drawable.tab_guide_left_tab_selector);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PARAM_HOUSE_TYPE_GROUP", typeGroup);

                    guideFragment.setArguments(bundle);

                    frags.add(guideFragment);

                    // Each pass rebuilds the adapter over the list grown so far and rebinds the
                    // tabs, so after the last pass the pager holds one page per group. Example:
                    // three groups create three adapters, the final one with three fragments.
                    mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), frags);
                    mViewPager.setAdapter(mPagerAdapter);
                    mTabs.setViewPager(mViewPager);
                }
            }
        }
    }
}
