/*
 * Shows an estate's sales-control table with one pager page per block, each page a
 * SalesControlFragment whose arguments carry the block, the estate and the block's first unit.
 * Block data comes straight from the intent or, failing that, from a house-detail request; either
 * way it lands in the shared blocks list and goes through bindData. Each tab keeps its chosen unit
 * as the tag on its unit TextView. Tapping a tab opens a popup listing that block's units, and
 * picking one rewrites the tag, points the current fragment at that unit and reloads it. While the
 * popup is open the main background is dimmed.
 */
package com.dordenor.app.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.CommonStatePagerAdapter;
import com.dordenor.app.adapters.UnitFilterAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.fragments.SalesControlFragment;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.ExternalBlock;
import com.dordenor.app.model.ExternalEstateInfo;
import com.dordenor.app.model.ExternalUnit;
import com.dordenor.app.model.HouseDetailModel;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.views.MenuPopover;
import com.dordenor.lib.views.SlidingTabLayout;
import com.dordenor.lib.views.SlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class SalesControlTableActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.tabs)
    SlidingTabLayout mTabs;

    @InjectView(R.id.pager)
    ViewPager mViewPager;

    @InjectView(R.id.house_list_main_background)
    FrameLayout mMainBackground;

    private UnitFilterAdapter mUnitFilterAdapter;

    private CommonStatePagerAdapter mPagerAdapter;

    private MenuPopover mPricePopup;

    private  ListView mUnitListView;

    private OnPopListener mPopListener;

    /**
     * One entry per tab and page, in the same order; tab indexes and pager positions are used
     * directly as indexes into it.
     */
    private List<ExternalBlock> blocks;

    /**
     * Units of the block whose tab was last tapped. The popup's item listener reads from it by
     * list position, so it must be the same list the adapter was built from.
     */
    private List<ExternalUnit> units;

    /**
     * Intent key for an EstateModel. It is used only when no external estate info was passed, and
     * its IDs drive a network fetch.
     */
    public static final String PARAM_ESTATE_DATA = "PARAM_ESTATE_DATA";

    /**
     * Intent key for ExternalEstateInfo, checked first; when present the page binds at once with
     * no request.
     */
    public static final String EXTERNAL_ESTATE_DATA_KEY = "EXTERNAL_ESTATE_DATA_KEY";

    public static final int MENU_ITEM_ID = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_control_table, true, true);
        // The foreground starts fully transparent. The popup listener below raises its alpha to 80
        // of 255 while a unit popup is open and returns it to 0 on dismiss, dimming the content
        // behind the popup.
        mMainBackground.getForeground().setAlpha(0);

        setPopListener(new OnPopListener() {
            @Override
            public void onOpened(MenuPopover mAreaPopup) {
                mMainBackground.getForeground().setAlpha(80);
            }
            @Override
            public void onDismissed(MenuPopover mAreaPopup) {
                mMainBackground.getForeground().setAlpha(0);
            }
        });

        // Any toolbar menu item, including the one added in onCreateOptionsMenu, opens the
        // control-table dialog; returning false leaves the event unconsumed.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                DialogHelper.showControlTableDialog(SalesControlTableActivity.this);
                return false;
            }
        });

        mViewPager.setVisibility(View.VISIBLE);
        getLoadingView().setVisibility(View.GONE);

        // The popup and its list view must exist before bindData runs. The tab click handler
        // returns early when there is no popup, and it writes into mUnitListView.
        setupPrice(this);

        ExternalEstateInfo estateInfo = (ExternalEstateInfo) getIntent().getSerializableExtra(EXTERNAL_ESTATE_DATA_KEY);

        // Intent data is preferred; otherwise the data is fetched by estate and property type IDs.
        // If neither extra is present, nothing is bound and the pager stays empty.
        if (estateInfo != null) {
            blocks = estateInfo.getBlocks();
            bindData(estateInfo);
        } else {
            EstateModel model = (EstateModel) getIntent().getSerializableExtra(PARAM_ESTATE_DATA);

            if (model != null) {
                requestData(model.getEstateID(), model.getPropertyTypeID());
            }
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
    }

    /**
     * Builds the pages and wires the tabs only when blocks is non-empty. Every fragment gets the
     * block ID and name and the estate's internal ID. Unit ID and name are added only when the
     * block's first unit exists, so fragments of unit-less blocks get no unit keys.
     */
    private void bindData(final ExternalEstateInfo estateInfo) {
        if (blocks != null && blocks.size() > 0) {
            List<BaseFragment> frags = new ArrayList<>();
            for (int i = 0; i < blocks.size(); i++) {
                ExternalBlock block = blocks.get(i);
                SalesControlFragment fragment = new SalesControlFragment();
                fragment.setTitle(block.getExternalBlockName());
                fragment.setIconId(R.drawable.tab_guide_left_tab_selector);
                Bundle bundle = new Bundle();
                bundle.putInt("PARAM_EXTERNAL_BLOCK_ID", block.getExternalBlockID());
                bundle.putString("PARAM_EXTERNAL_BLOCK_NAME",block.getExternalBlockName());
                bundle.putInt("PARAM_EXTERNAL_ESTATE_ID",estateInfo.getInternalEstateID());

                List<ExternalUnit> units = block.getUnits();

                if (units != null && units.size() > 0) {
                    ExternalUnit externalUnit = units.get(0);
                    if (externalUnit != null) {
                        bundle.putInt("PARAM_EXTERNAL_UNIT_ID", externalUnit.getExternalUnitID());
                        bundle.putString("PARAM_EXTERNAL_UNIT_NAME",externalUnit.getExternalUnitName());
                    }
                }
                fragment.setArguments(bundle);
                frags.add(fragment);
            }

            mPagerAdapter = new CommonStatePagerAdapter(getSupportFragmentManager(), frags);

            mViewPager.setAdapter(mPagerAdapter);

            // Tabs use a custom layout. The click and page listeners below look for an arrow
            // ImageView and a unit TextView inside each tab's LinearLayout.
            mTabs.setCustomTabView(R.layout.view_sales_tab_text, R.id.TabView);
            mTabs.setTabClickListener(new SlidingTabLayout.OnTabClickListener() {
                @Override
                public void onClick(View v, final int currentItem) {

                    if (mPricePopup == null) {
                        return;
                    }

                    final ImageView salesControlArrow ;

                    final TextView unitText ;

                    // Only a LinearLayout tab has the arrow and the unit text. For any other view
                    // both stay null: the popup still opens, but no tab text or arrow is updated.
                    if (v instanceof LinearLayout) {
                        LinearLayout linearLayout = (LinearLayout)v;
                        salesControlArrow = (ImageView) linearLayout.findViewById(R.id.sales_control_arrow);
                        unitText = (TextView)linearLayout.findViewById(R.id.unit);
                        // The arrow points up while the popup is open; the dismiss listener
                        // attached below turns it back down.
                        salesControlArrow.setImageResource(R.drawable.icon_arrow_up);
                    } else {
                        salesControlArrow = null;
                        unitText = null;
                    }

                    // Stored in the field so the item listener, created anew on each tap, reads
                    // the same list the adapter shows.
                    units = blocks.get(currentItem).getUnits();
                    // -1 means no current selection. It is replaced by the ID of the unit tagged
                    // on the tab; for example, a tab tagged with unit 12 passes 12 to the adapter.
                    int externalUnitID = -1;
                    if (unitText != null) {
                        ExternalUnit externalUnit = (ExternalUnit)unitText.getTag();
                        // blocks without units have no tag on their tab
                        if (externalUnit != null) {
                            externalUnitID = externalUnit.getExternalUnitID();
                        }
                    }
                    mUnitFilterAdapter = new UnitFilterAdapter(SalesControlTableActivity.this,units,externalUnitID);
                    mUnitListView.setAdapter(mUnitFilterAdapter);
                    mUnitFilterAdapter.setListener(new UnitFilterAdapter.OnPriceItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {

                            // Position indexes the same units list the adapter was built from.
                            ExternalUnit unit = units.get(position);
                            if (unitText != null) {
                                unitText.setText(unit.getExternalUnitName());
                                unitText.setTag(unit);
                            }

                            // Refreshes the page the pager currently shows, looked up through
                            // getCurrentFragment, after pointing it at the picked unit.
                            SalesControlFragment fragment = getCurrentFragment();
                            fragment.setExternalUnitID(unit.getExternalUnitID());
                            fragment.requestData();

                            mPricePopup.dismiss();
                            setOnDismiss(mPricePopup,salesControlArrow);
                        }
                    });
                    // Showing the popup fires onOpened, which dims the background. The dismiss
                    // listener is then re-attached with this tab's arrow, replacing the one from
                    // setupPrice, so closing the popup by any route resets the arrow and undims.
                    mPricePopup.show(v);
                    setOnShow(mPricePopup);
                    setOnDismiss(mPricePopup,salesControlArrow);
                }
            });
            // Keeps up to five pages on each side of the current one alive, so with six or fewer
            // blocks no page is dropped while swiping.
            mViewPager.setOffscreenPageLimit(5);

            mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i2) {

                }

                @Override
                public void onPageSelected(final int position) {

                    mPagerAdapter.notifyDataSetChanged();

                    SlidingTabStrip tabStrip = mTabs.getTabStrip();

                    View v = tabStrip.getChildAt(position);

                    for (int i = 0; i < tabStrip.getChildCount(); i++) {

                        View view = tabStrip.getChildAt(i);

                        if (view instanceof LinearLayout) {

                            LinearLayout linearLayout = (LinearLayout)view;

                            TextView unitText = (TextView) linearLayout.findViewById(R.id.unit);

                            final ImageView salesControlArrow = (ImageView) linearLayout.findViewById(R.id.sales_control_arrow);

                            if (v == view) {
                                ExternalUnit unit = (ExternalUnit)unitText.getTag();
                                salesControlArrow.setVisibility(View.VISIBLE);
                                if (unit != null) {
                                    unitText.setText(unit.getExternalUnitName());
                                }
                            } else {
                                unitText.setText("");
                                salesControlArrow.setVisibility(View.GONE);
                            }

                        }
                    }
                }
                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // The tab strip children are read by bindSlidingTabStripData only after the pager has
            // been set on the tabs.
            mTabs.setViewPager(mViewPager);

            bindSlidingTabStripData();
        }
    }

    /**
     * Indexes the adapter's fragment list by the pager's current item, so the list must be in page
     * order. This works only after bindData has created mPagerAdapter.
     */
    public SalesControlFragment getCurrentFragment() {
        return (SalesControlFragment)mPagerAdapter.getFragments().get(mViewPager.getCurrentItem());
    }

    /**
     * Seeds each tab with its block's first unit. Every tab of a block that has units gets that
     * unit as the tag on its unit text, but only tab 0 shows the name and the arrow, matching the
     * pager's initial page. Child i is matched to blocks.get(i), so the strip needs one child per
     * block, in order.
     */
    private void bindSlidingTabStripData() {
        SlidingTabStrip tabStrip = mTabs.getTabStrip();

        for (int i = 0; i < tabStrip.getChildCount(); i++) {

            View view = tabStrip.getChildAt(i);

            if (view instanceof LinearLayout) {

                LinearLayout linearLayout = (LinearLayout)view;

                TextView unitText = (TextView)linearLayout.findViewById(R.id.unit);

                ImageView salesControlArrow = (ImageView) linearLayout.findViewById(R.id.sales_control_arrow);

                ExternalBlock block = blocks.get(i);

                List<ExternalUnit> units = block.getUnits();

                if (units != null && units.size() > 0) {
                    ExternalUnit unit = units.get(0);
                    if (i == 0) {
                        salesControlArrow.setVisibility(View.VISIBLE);
                        unitText.setText(""+unit.getExternalUnitName());
                    } else {
                        unitText.setText("");
                        salesControlArrow.setVisibility(View.GONE);
                    }
                    unitText.setTag(unit);
                }
            }
        }
    }

    /**
     * Fetches house detail, with estate and property type IDs formatted into the HOUSE_DETAIL URL.
     * When the response carries external estate info, it sets blocks before calling bindData,
     * which reads that field.
     */
    private void requestData(int estateID,int propertyTypeID) {

        String url = HttpConfig.getFormatUrl(HttpConfig.HOUSE_DETAIL,
                ""+estateID, ""+propertyTypeID);

        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<HouseDetailModel>>() {
                }, url).setListener(new WrappedRequest.Listener<HouseDetailModel>() {
            @Override
            public void onResponse(BaseModel<HouseDetailModel> response) {

                if (response.getData() != null) {
                    HouseDetailModel estateInfo = response.getData();
                    ExternalEstateInfo externalEstateInfo = estateInfo.getExternalEstateInfo();
                    if (externalEstateInfo != null) {
                        blocks = estateInfo.getExternalEstateInfo().getBlocks();
                        bindData(externalEstateInfo);
                    }
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }).execute();
    }

    /**
     * Builds the unit popup once, with a transparent background and focus enabled; its list spans
     * the full screen width.
     */
    private void setupPrice(Context context) {
        mPricePopup = new MenuPopover(context,R.layout.view_filters_sales_unit_popup);
        mPricePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPricePopup.setFocusable(true);
        mUnitListView = (ListView) mPricePopup.getContentView().findViewById(R.id.sales_unit_list_view);

        // Caps the list at screen height minus 300dp when its measured height reaches that bound;
        // for example, a 1920px screen at 3x density caps it at 1920 - 900 = 1020px. Otherwise the
        // list wraps its content.
        if (mUnitListView.getMeasuredHeight() >= ScreenUtil.sScreenHeight - ScreenUtil.getPxByDp(300,context)) {
            mUnitListView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth,ScreenUtil.sScreenHeight - ScreenUtil.getPxByDp(300,context)));
        } else {
            mUnitListView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Initial dismiss listener with no arrow; each tab tap replaces it.
        setOnDismiss(mPricePopup,null);
    }

    /**
     * 执行OnPopListener.onOpened()
     */
    private void setOnShow(MenuPopover popup) {
        if (mPopListener != null)
            mPopListener.onOpened(popup);
    }

    /**
     * Replaces the popup's single dismiss listener. The arrow is reset and onDismissed is called
     * only when a pop listener is set; without one, the arrow keeps pointing up.
     */
    private void setOnDismiss(final MenuPopover popup, final ImageView salesControlArrow) {
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (mPopListener != null) {
                            if (salesControlArrow !=null)
                                salesControlArrow.setImageResource(R.drawable.icon_arrow_down);
                            mPopListener.onDismissed(popup);
                        }
                    }
                });
    }

    /**
     * 设置监听事件
     */
    public void setPopListener(OnPopListener mPopListener) {
        this.mPopListener = mPopListener;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single item with ID MENU_ITEM_ID, shown in the toolbar when there is room; its
        // taps reach the toolbar listener set in onCreate.
        MenuItemCompat.setShowAsAction(
                menu.add(0, MENU_ITEM_ID, 0, getString(R.string.sct_pictorial_btn)),
                MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }


    /**
     * Callbacks for the unit popup opening and closing; onCreate installs one that dims and then
     * undims the background.
     */
    public interface OnPopListener {
        void onOpened(MenuPopover menuPopover);
        void onDismissed(MenuPopover menuPopover);
    }
}
