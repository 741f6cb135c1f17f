/*
 * Lists the apartments of one building for the user to choose from, with one pager page per unit.
 * onResume posts the building's block id together with the estate and property type. group first
 * splits the units in the response into display rows, then bindData turns each unit into a pager
 * fragment. The loading, empty, error and pager views are switched so that one of them shows for
 * each state. ROW_NUM is fixed in onCreate from the screen width and must be set before any
 * response reaches group.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.CommonStatePagerAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.fragments.ChooseApartmentFragment;
import com.dordenor.app.model.Block;
import com.dordenor.app.model.ChooseProductRequest;
import com.dordenor.app.model.HouseDetailCommonInfo;
import com.dordenor.app.model.Product;
import com.dordenor.app.model.UnitGroupProducts;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseApartmentActivity extends BaseActivity {
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.tabs)
    SlidingTabLayout mTabs;

    private CommonStatePagerAdapter mPagerAdapter;

    /**
     * These widths are in dp and are used only to work out ROW_NUM. The floor label column and the
     * right padding are taken off the screen width, and each cell, padding included, takes
     * CELL_WIDTH_WITH_PADDING.
     */
    public static final int WHOLE_RIGHT_PADDING = 5;
    public static final int FLOOR_TITLE_WIDTH = 50;
    public static final int CELL_WIDTH_WITH_PADDING = 80;
    /**
     * Number of product cells per row, not counting the floor label cell that group puts first in
     * each row.
     */
    private int ROW_NUM;

    private HouseDetailCommonInfo mInfo;
    private Block mBlock;

    /**
     * Page the user last chose, kept across onResume reloads so that bindData can return to it.
     */
    private int mCurrentSelectIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_apartment, true, true);

        // For example, a 1080 px screen at 3 px per dp gives 1080 - 55*3 = 915, and 915 / (80*3) =
        // 3, so ROW_NUM is 3; integer division drops the remainder.
        int screenAvailable = ScreenUtil.sScreenWidth - ScreenUtil.getPxByDp(FLOOR_TITLE_WIDTH + WHOLE_RIGHT_PADDING, this);
        ROW_NUM = screenAvailable / ScreenUtil.getPxByDp(CELL_WIDTH_WITH_PADDING, this);

        mInfo = (HouseDetailCommonInfo) getIntent().getSerializableExtra("PARAM_HOUSE_COMMON_INFO");
        mBlock = (Block) getIntent().getSerializableExtra("PARAM_BUILDING_INFO");
        // The title is set only when the block name is non-empty, and the unit suffix is added
        // only when the name does not already contain it.
        if(!StringUtil.isEmpty(mBlock.getBlock())) {
            if(mBlock.getBlock().contains(getString(R.string.ad_block_unit))) {
                setTitle(mBlock.getBlock());
            } else {
                setTitle(mBlock.getBlock() + getString(R.string.ad_block_unit));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tabs stay hidden until bindData knows whether there is more than one unit. The data is
        // reloaded on every resume, not only on the first create.
        mTabs.setVisibility(View.GONE);
        requestData(mInfo, mBlock);
    }

    private void requestData(HouseDetailCommonInfo info, Block block) {
        // Only the loading view shows while the request runs.
        getLoadingView().setVisibility(View.VISIBLE);
        getEmpty().setVisibility(View.GONE);
        getErrorLayout().setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);

        ChooseProductRequest request = new ChooseProductRequest();
        request.setBlockId(block.getBlockID());
        request.setEstateID(info.getEstateID());
        request.setPropertyTypeID(info.getPropertyTypeID());

        // Posts to the choose-house endpoint and parses the body as a BaseModel that wraps a list
        // of units.
        new WrappedRequest.Builder<List<UnitGroupProducts>>(ChooseApartmentActivity.this,
                new TypeReference<BaseModel<List<UnitGroupProducts>>>() {}, HttpConfig.CHOOSE_HOUSE_BY_BUILDING)
                .setMethod(Request.Method.POST)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<List<UnitGroupProducts>>() {
                    @Override
                    public void onResponse(BaseModel<List<UnitGroupProducts>> response) {
                        // A null or empty list shows the empty view instead of an empty pager.
                        if(response.getData() == null || response.getData().size() == 0) {
                            getEmpty().setVisibility(View.VISIBLE);
                            getErrorLayout().setVisibility(View.GONE);
                            getLoadingView().setVisibility(View.GONE);
                            mViewPager.setVisibility(View.GONE);
                        } else {
                            List<UnitGroupProducts> units = response.getData();
                            // group must run before bindData, so that each unit already has its
                            // row groups set when it is handed to its fragment.
                            group(units);
                            bindData(units);

                            mViewPager.setVisibility(View.VISIBLE);
                            getEmpty().setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.GONE);
                            getLoadingView().setVisibility(View.GONE);
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure shows the error layout with the error's message, and onRetry
                        // can send the request again.
                        getErrorLayout().setVisibility(View.VISIBLE);
                        mViewPager.setVisibility(View.GONE);
                        getEmpty().setVisibility(View.GONE);
                        getLoadingView().setVisibility(View.GONE);
                        setErrorText(error.getMessage());
                    }
                })
                .execute();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Repeats the request with the info and block read in onCreate.
        requestData(mInfo, mBlock);
    }

    /**
     * Builds one fragment per unit and gives each the unit and the shared house info as arguments.
     * The unit name becomes the tab title when the unit has one.
     */
    private void bindData(List<UnitGroupProducts> units) {
        List<BaseFragment> frags = new ArrayList<BaseFragment>();

        for(UnitGroupProducts unit : units) {
            ChooseApartmentFragment fragment = new ChooseApartmentFragment();
            if(!StringUtil.isEmpty(unit.getUnit())) {
                fragment.setTitle(unit.getUnit());
            }
            fragment.setIconId(R.drawable.tab_guide_left_tab_selector);

            Bundle bundle = new Bundle();
            bundle.putSerializable("PARAM_APARTMENT_LIST", unit);
            bundle.putSerializable("PARAM_HOUSE_COMMON_INFO", getIntent().getSerializableExtra("PARAM_HOUSE_COMMON_INFO"));
            fragment.setArguments(bundle);
            frags.add(fragment);
        }

        // A single unit needs no tab strip.
        if(units.size() == 1) {
            mTabs.setVisibility(View.GONE);
        } else {
            mTabs.setVisibility(View.VISIBLE);
        }

        // A new adapter is made on every load, so the pager starts again at page 0 unless the
        // saved index is restored below.
        mPagerAdapter = new CommonStatePagerAdapter(getSupportFragmentManager(), frags);
        mViewPager.setAdapter(mPagerAdapter);

        mTabs.setViewPager(mViewPager);

        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the page so that the next reload can return to it.
                mCurrentSelectIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        int pagerCount = units.size();
        // The earlier page is restored only when it is not the first page and still exists in the
        // new list; false skips the scroll animation.
        if(mCurrentSelectIndex > 0 && pagerCount > mCurrentSelectIndex) {
            mViewPager.setCurrentItem(mCurrentSelectIndex, false);
        }
    }

    /**
     * Splits each unit's products into rows for display and stores them with setRowGroup. A new
     * row starts on the first product, when the floor changes, or when the row already holds
     * ROW_NUM products plus its label cell. Each row begins with a placeholder Product that
     * carries the floor name on a floor change and an empty floor otherwise. For example, ROW_NUM
     * 3 with floors 1,1,1,1,2 gives the rows [label 1, p0, p1, p2], [empty label, p3] and [label
     * 2, p4].
     */
    private void group(List<UnitGroupProducts> units) {
        for(UnitGroupProducts unit : units) {
            List<Product> products = unit.getProducts();
            // Units without a product list get no row groups.
            if(products != null) {
                List<List<Product>> groupByRowList = new ArrayList<List<Product>>();
                List<Product> rowProducts = null;

                // Starting from an empty string makes the first product with a non-empty floor
                // count as a floor change, so it gets a label.
                String lastFloor = "";
                for(int i = 0; i < products.size(); i++) {
                    Product current = products.get(i);

                    // Null products are skipped and add no cell.
                    if(current != null) {
                        int rowNumCount = 0;
                        if(rowProducts != null) {
                            rowNumCount = rowProducts.size();
                        }
                        // The comparison allows null on either side: null after non-null, or
                        // non-null after null, counts as a change, while two nulls do not.
                        boolean floorChanged = lastFloor == null ? current.getFloor() != null
                                : !lastFloor.equals(current.getFloor());
                        // Row size includes the label cell, so with ROW_NUM 3 a row closes once it
                        // reaches 4 cells. A size of 0 means no row is open yet.
                        if (rowNumCount % (ROW_NUM + 1) == 0 || floorChanged) {

                            // Closes the open row before starting the next one.
                            if(rowProducts != null) {
                                groupByRowList.add(rowProducts);
                            }

                            rowProducts = new ArrayList<Product>();

                            Product product = new Product();
                            if(floorChanged) {
                                product.setFloor(current.getFloor());
                            } else {
                                product.setFloor("");
                            }

                            rowProducts.add(0, product);
                        }

                        if(rowProducts != null) {
                            rowProducts.add(current);
                        }

                        lastFloor = current.getFloor();
                        // At the last index the open row is added, because no later product would
                        // trigger the close above.
                        if(i == products.size() - 1) {
                            if(rowProducts != null) {
                                if(rowProducts.size() > 0) {
                                    groupByRowList.add(rowProducts);
                                }
                            }
                        }
                    }
                }

                unit.setRowGroup(groupByRowList);
            }
        }
    }
}
