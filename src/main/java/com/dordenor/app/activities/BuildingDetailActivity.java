/*
 * Shows the building blocks of one estate as pages in a ViewPager with sliding tabs, one
 * BuildingDetailFragment per block. onCreate takes the start page and HouseDetailCommonInfo from
 * the intent. It uses a BlockInfo from the intent when one is supplied, or otherwise requests it
 * from the server. A successful non-empty response also reveals a menu item leading to
 * HousesDetailActivity. Empty and error responses switch to the base class's empty or error
 * layout, and onRetry repeats the request.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.CommonStatePagerAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.fragments.BuildingDetailFragment;
import com.dordenor.app.model.Block;
import com.dordenor.app.model.BlockInfo;
import com.dordenor.app.model.HouseDetailCommonInfo;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼栋详情页
 *
 */
public class BuildingDetailActivity extends BaseActivity {
    public static final String PARAM_BUILDING_INDEX = "PARAM_BUILDING_INDEX";
    public static final String PARAM_BUILDING_INFOS = "PARAM_BUILDING_INFOS";

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.tabs)
    SlidingTabLayout mTabs;
    @InjectView(R.id.pager)
    ViewPager mViewPager;

    private CommonStatePagerAdapter mPagerAdapter;
    /**
     * Page to select after binding; kept so onRetry can reuse it.
     */
    private int mIndex;

    public BlockInfo mBlockInfo;
    public HouseDetailCommonInfo mCommonInfo;

    /**
     * 是否显示跳转到楼盘详情的菜单项
     */
    private boolean needShowToHouseDetail = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_detail, true, true);

        mIndex = getIntent().getIntExtra(PARAM_BUILDING_INDEX, 0);
        // requestData and the menu handler dereference this, so the extra must be present.
        mCommonInfo = (HouseDetailCommonInfo) getIntent().getSerializableExtra("PARAM_HOUSE_COMMON_INFO");

        // A BlockInfo passed in skips the network, and the house-detail menu item stays hidden
        // because only a successful response sets needShowToHouseDetail.
        if (getIntent().getSerializableExtra(PARAM_BUILDING_INFOS) == null)
            requestData(mIndex, mCommonInfo);
        else {
            BlockInfo blockInfo = (BlockInfo) getIntent().getSerializableExtra(PARAM_BUILDING_INFOS);
            bindData(mIndex, blockInfo, mCommonInfo);
        }
    }

    private void requestData(final int index, final HouseDetailCommonInfo commonInfo) {

        // While loading, only the loading view is visible.
        getLoadingView().setVisibility(View.VISIBLE);
        getEmpty().setVisibility(View.GONE);
        getErrorLayout().setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);

        // The URL fills HOUSE_BLOCKS_INFO with the estate ID and property type ID, both converted
        // to strings.
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<BlockInfo>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.HOUSE_BLOCKS_INFO, "" + commonInfo.getEstateID(), "" + commonInfo.getPropertyTypeID()))
                .setListener(new WrappedRequest.Listener<BlockInfo>() {

                    @Override
                    public void onResponse(BaseModel<BlockInfo> response) {
                        // Null data or a block list of size zero counts as empty.
                        if (response.getData() == null || response.getData().getBlocks().size() == 0) {
                            getEmpty().setVisibility(View.VISIBLE);
                            getErrorLayout().setVisibility(View.GONE);
                            getLoadingView().setVisibility(View.GONE);
                            mViewPager.setVisibility(View.GONE);
                        } else {
                            // The flag is set before invalidating so onPrepareOptionsMenu shows
                            // item 0 on the redraw.
                            needShowToHouseDetail = true;
                            getSupportActionBar().invalidateOptionsMenu();
                            bindData(index, response.getData(), commonInfo);
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                getErrorLayout().setVisibility(View.VISIBLE);
                getEmpty().setVisibility(View.GONE);
                getLoadingView().setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                setErrorText(error.getMessage());
            }
        }).execute();

    }

    @Override
    protected void onRetry() {
        super.onRetry();
        requestData(mIndex, mCommonInfo);
    }

    private void bindData(final int index, BlockInfo data, HouseDetailCommonInfo commonInfo) {

        mBlockInfo = data;
        getLoadingView().setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);

        // A non-empty sales number from the block info overwrites the one in commonInfo, so each
        // fragment receives the updated value.
        if (!StringUtil.isEmpty(data.getSalesPhoneNumber()))
            commonInfo.setSalesPhoneNumber(data.getSalesPhoneNumber());
        setTitle(commonInfo.getEstateName());
        List<BaseFragment> frags = new ArrayList<BaseFragment>();
        List<Block> blocks = data.getBlocks();
        for (Block block : blocks) {
            BuildingDetailFragment fragment = new BuildingDetailFragment();
            // Each fragment starts from the activity's extras and adds its own block plus the
            // common info.
            Bundle bundle = getIntent().getExtras();
            bundle.putSerializable("PARAM_BUILDING_INFO", block);
            bundle.putSerializable("PARAM_HOUSE_COMMON_INFO", commonInfo);
            fragment.setArguments(bundle);
            fragment.setTitle(block.getBlock());
            fragment.setIconId(R.drawable.tab_guide_left_tab_selector);
            frags.add(fragment);
        }

        // With a single block the tab strip is hidden; the pager still shows that block's page.
        if (blocks.size() == 1) mTabs.setVisibility(View.GONE);
        else mTabs.setVisibility(View.VISIBLE);

        mPagerAdapter = new CommonStatePagerAdapter(getSupportFragmentManager(), frags);
        mViewPager.setAdapter(mPagerAdapter);
        mTabs.setViewPager(mViewPager);
        // Runs after the adapter is set; an index of 0 (the default) selects the first block.
        mViewPager.setCurrentItem(index);

    }

    /**
     * Jumps to the given page without animation.
     */
    public void setCurrentItem(int position) {
        mViewPager.setCurrentItem(position, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_house_detail, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Guarded because the menu may have no items; item 0 follows needShowToHouseDetail.
        if (menu.size() > 0) {
            menu.getItem(0).setVisible(needShowToHouseDetail);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) return super.onOptionsItemSelected(item);

        // Only menu_to_house_detail is handled here, and every item still falls through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.menu_to_house_detail:
                Intent intent = new Intent(this, HousesDetailActivity.class);
                intent.putExtra("PARAM_ESTATE_ID", mCommonInfo.getEstateID());
                intent.putExtra("PARAM_PROPERTY_TYPE_ID", mCommonInfo.getPropertyTypeID());
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
