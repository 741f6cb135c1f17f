/*
 * A horizontal filter bar whose tabs (area, price, traffic or a checkable toggle, and a feature or
 * multi-choice "more" tab) each open a MenuPopover listing choices. The constructor reads a type,
 * then initView inflates the layout, binds fields with ButterKnife and builds the popups: type 0,
 * FilterType.house, gets the toggle and a multi-group list, and any other type gets traffic and
 * feature lists. Callers then pass FilterGroups to setData, which rebuilds every adapter, and only
 * after that call setOnItemClick, which attaches handlers that update tab titles, remember
 * selections and report choices through OnListener.
 */
package com.dordenor.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dordenor.app.R;
import com.dordenor.app.adapters.AreaFilterAdapter;
import com.dordenor.app.adapters.MoreFilterAdapter;
import com.dordenor.app.adapters.PriceFilterAdapter;
import com.dordenor.app.adapters.SecondAreaAdapter;
import com.dordenor.app.model.Filter;
import com.dordenor.app.model.FilterGroup;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.views.MenuPopover;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterViews extends LinearLayout {

    /**
     * Group keys compared with FilterGroup.getGroupKey(). The price, area, traffic and tag keys
     * each feed one list, and area, price, brt, type and ringroad are the keys left out of the
     * house-type multi-group list. The same strings go back to OnListener as the type of a chosen
     * filter.
     */
    public static final String TYPE_TAG = "tag";
    public static final String TYPE_AREA = "area";
    public static final String TYPE_PRICE = "price";
    public static final String TYPE_MORE = "other";
    public static final String TYPE_RINGROAD = "ringroad";
    public static final String TYPE_TRAFFIC = "traffic";
    public static final String TYPE_BRT = "brt";
    public static final String TYPE_ROOMTYPE = "roomtype";
    public static final String TYPE_TYPE = "type";

    /**
     * Maps the integer type attribute to a layout variant. Every type check compares against
     * getValue(), and only house (0) is tested, so any value other than 0 takes the non-house
     * branches.
     */
    public enum FilterType {
        business(1), house(0);

        private final int val;

        private FilterType(int value) {
            val = value;
        }

        public int getValue() {
            return val;
        }
    }

    private List<FilterGroup> filterGroups;
    private MoreFilterAdapter mMoreFilterAdapter;
    /**
     * Selections of the house-type multi-group list. setMoreData carries this map from the old
     * adapter into each new one, so a data refresh keeps the user's choices.
     */
    private Map<String, Integer> moreFilter = new HashMap<String, Integer>();
    private View mRootContainer;
    /**
     * Layout variant. It must be set before initView, because the setup methods branch on it while
     * the view is built; a later setType changes only the click-time checks, not which popups were
     * built.
     */
    private int type;
    @InjectView(R.id.view_filter_area)
    RelativeLayout mAreaContainer;
    @InjectView(R.id.view_filter_area_title)
    TextView mAreaContainerTitle;
    @InjectView(R.id.view_filter_price)
    RelativeLayout mPriceContainer;
    @InjectView(R.id.view_filter_price_title)
    TextView mPriceContainerTitle;
    @InjectView(R.id.view_filter_has_discount)
    RelativeLayout mHasDiscountContainer;
    @InjectView(R.id.view_filter_traffic_title)
    TextView mTrafficContainerTitle;
    @InjectView(R.id.view_filter_more)
    RelativeLayout mMoreContainer;
    @InjectView(R.id.view_filter_feature_title)
    TextView mFeatureContainerTitle;
    @InjectView(R.id.view_filter_more_img)
    ImageView mMoreContainerImg;
    private CheckedTextView mHasDiscountCheckedTextView;
    private MenuPopover mAreaPopup;
    private MenuPopover mPricePopup;
    private PriceFilterAdapter mPriceFilterAdapter;
    private ListView mPriceListView;
    private View mTopAreaContainer;
    private View mTopAreaIndicator;
    private ListView mTopAreaListView;
    private ListView mSecondAreaListView;
    private SecondAreaAdapter mSecondAreaAdapter;
    private AreaFilterAdapter topAreaAdapter;
    private OnPopListener mPopListener;
    /**
     * Row index in the second-level area list. It is the clicked position minus one, and it
     * becomes 0 after a top-level click or when nothing is chosen yet. setArea also uses it to
     * decide whether the remembered top-level row is restored.
     */
    private int mSecondAreaSelectedId;
    private MenuPopover mTrafficPopup;
    private PriceFilterAdapter mTrafficFilterAdapter;
    private ListView mTrafficListView;
    private MenuPopover mFeaturePopup;
    private ListView mFeatureListView;
    private PriceFilterAdapter mFeatureFilterAdapter;
    private MenuPopover mMorePopup;
    private ListView mMoreListView;
    private TextView mBtnReset;
    private TextView mBtnConfirm;

    public void setPopListener(OnPopListener listener) {
        mPopListener = listener;
    }

    /**
     * Stores the groups and rebuilds all four adapters; each builder picks out its own group by
     * key. The new adapters replace the old ones, so setOnItemClick must be called after every
     * setData or clicks on the new lists are not handled. filterGroups must not be null, because
     * three of the builders call isEmpty on it directly.
     */
    public void setData(List<FilterGroup> filterGroups, Context context) {
        this.filterGroups = filterGroups;
        setPriceData(context);
        setArea(context);
        setTrafficData(context);
        setMoreData(context);
    }

    private ArrayList<Filter> mSecondAreas;
    private List<Filter> prices = new ArrayList<Filter>();
    private List<Filter> traffics = new ArrayList<Filter>();
    private List<Filter> features = new ArrayList<Filter>();

    /**
     * Top-level areas as pairs of a "title,id" key and that area's sub-area list. Index 0 holds an
     * "all" pair with an empty list, so positions here match the rows of the top-level list.
     */
    final List<Pair<String, List<Filter>>> areas = new ArrayList<Pair<String, List<Filter>>>();

    /**
     * Remembered selections that are passed to the new adapters on each setData. Price, traffic
     * and features store the chosen Filter's id, and 0 also means the "all" row; mAreaSelectedId
     * stores a row position instead.
     */
    private int mPriceSelectedId = 0;
    private int mTrafficSelectedId = 0;
    private int mFeaturesSelectedId = 0;
    private int mAreaSelectedId = 0;

    public FilterViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The first integer of the FilterLayout styleable, 0 (house) by default, is applied before
        // initView because the setup methods branch on the type. The array is recycled in finally
        // even if reading it throws.
        final TypedArray styleAttributes = context.obtainStyledAttributes(attrs,
                R.styleable.FilterLayout);

        try {
            setType(styleAttributes.getInteger(0, 0));
        } finally {
            styleAttributes.recycle();
        }
        initView(context);
    }

    /**
     * Without attributes the type keeps its default of 0, so this constructor always builds the
     * house variant.
     */
    public FilterViews(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The layout is inflated and the fields injected before any setup step touches them.
     * setupHasDiscount also creates the traffic popup and list that setTrafficData fills later.
     */
    private void initView(Context context) {
        mRootContainer = inflate(context, R.layout.view_filters, this);
        ButterKnife.inject(this, mRootContainer);
        setupArea(context);
        setupPrice(context);
        setupMore(context);
        setupHasDiscount(context);
    }

    /**
     * The traffic popup and its list are built for both variants. setTrafficData sets an adapter
     * on mTrafficListView in every case, so the list has to exist even for house, where no click
     * opens the popup.
     */
    private void setupHasDiscount(Context context) {
        mHasDiscountCheckedTextView = (CheckedTextView) findViewById(R.id.view_filter_has_discount_checked_text_view);
        mTrafficPopup = new MenuPopover(context, R.layout.view_filters_price_popup, false);
        mTrafficPopup.setFocusable(true);
        mTrafficPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTrafficListView = (ListView) mTrafficPopup.getContentView().findViewById(
                R.id.price_list_view);
        // The list spans the full screen width, and its height is the screen height minus what
        // ScreenUtil.getPxByDp returns for 300. The price, feature and area lists use the same
        // deduction.
        mTrafficListView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth,
                ScreenUtil.sScreenHeight - ScreenUtil.getPxByDp(300, context)));
        setOnDismiss(mTrafficPopup);
        // House shows the checkable toggle and hides the traffic title, and other types do the
        // reverse. The container's click opens the traffic popup only for non-house types.
        if (getType() == FilterType.house.getValue()) {
            mTrafficContainerTitle.setVisibility(View.GONE);
            mHasDiscountCheckedTextView.setVisibility(View.VISIBLE);
        } else {
            mTrafficContainerTitle.setVisibility(View.VISIBLE);
            mHasDiscountCheckedTextView.setVisibility(View.GONE);
        }
    }


    /**
     * Copies the traffic group's filters into traffics and puts an id-0 "all" entry first, so row
     * 0 always means no traffic filter. For example, three traffic filters give four rows, with
     * the originals at positions 1 to 3. A group that is present but empty leaves the list empty,
     * and if no group matches, traffics keeps its previous contents.
     */
    public void setTrafficData(Context context) {
        if (!filterGroups.isEmpty() && filterGroups.size() > 0) {
            for (int i = 0; i < filterGroups.size(); i++) {
                FilterGroup filterGroup = filterGroups.get(i);
                if (filterGroup.getGroupKey().equals(TYPE_TRAFFIC)) {
                    traffics.clear();
                    List<Filter> filters = filterGroup.getFilters();
                    if (!filters.isEmpty() && filters.size() > 0) {
                        for (int j = 0; j < filters.size(); j++) {
                            traffics.add(filters.get(j));
                        }
                        Filter filter = new Filter();
                        filter.setId(0);
                        filter.setTitle(context.getString(R.string.filter_all));
                        traffics.add(0, filter);
                    }
                }
            }
        }

        // The new adapter gets the rebuilt list together with the last chosen traffic id, which is
        // 0 if nothing or "all" was chosen.
        mTrafficFilterAdapter = new PriceFilterAdapter(context, traffics, mTrafficSelectedId);
        mTrafficListView.setAdapter(mTrafficFilterAdapter);
    }

    /**
     * House builds the multi-group popup with reset and confirm buttons and shows an image in
     * place of the feature title. Other types build a single-choice feature popup on the same
     * layout as the price popup. Only one of mMorePopup and mFeaturePopup is created, and the
     * other stays null.
     */
    private void setupMore(Context context) {
        if (getType() == FilterType.house.getValue()) {
            mMorePopup = new MenuPopover(context, R.layout.view_filters_more_popup, false);
            mMorePopup.setBackgroundDrawable(new ColorDrawable(Color.RED));
            mMorePopup.setFocusable(true);
            mMoreListView = (ListView) mMorePopup.getContentView().findViewById(
                    R.id.more_list_view);
            mBtnReset = (TextView) mMorePopup.getContentView().findViewById(R.id.btn_reset);
            mBtnConfirm = (TextView) mMorePopup.getContentView().findViewById(R.id.btn_confirm);

            mMoreListView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth,
                    ScreenUtil.sScreenHeight - ScreenUtil.getPxByDp(260, context)));
            mFeatureContainerTitle.setVisibility(View.GONE);
            mMoreContainerImg.setVisibility(View.VISIBLE);
            setOnDismiss(mMorePopup);
        } else {
            mFeaturePopup = new MenuPopover(context, R.layout.view_filters_price_popup, false);
            mFeaturePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mFeaturePopup.setFocusable(true);
            mFeatureListView = (ListView) mFeaturePopup.getContentView().findViewById(
                    R.id.price_list_view);
            mFeatureListView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth,
                    ScreenUtil.sScreenHeight - ScreenUtil.getPxByDp(300, context)));
            mFeatureContainerTitle.setVisibility(View.VISIBLE);
            mMoreContainerImg.setVisibility(View.GONE);
            setOnDismiss(mFeaturePopup);
        }
    }


    /**
     * For house, every group whose key is none of area, price, brt, type or ringroad goes into one
     * multi-group adapter, which includes the traffic and tag groups. For other types, the feature
     * list is built from the tag group the same way setTrafficData builds the traffic list, with
     * an id-0 "all" row first.
     */
    public void setMoreData(Context context){
        //筛选器数据源
        if (getType() == FilterType.house.getValue()) {
            List<FilterGroup> filters = new ArrayList<FilterGroup>();
            if ( null != filterGroups && filterGroups.size() > 0) {
                for (int i = 0; i < filterGroups.size(); i++) {
                    FilterGroup filterGroup = filterGroups.get(i);
                    if (!filterGroup.getGroupKey().equals(TYPE_AREA) && !filterGroup.getGroupKey().equals(TYPE_PRICE) && !filterGroup.getGroupKey().equals(TYPE_BRT) && !filterGroup.getGroupKey().equals(TYPE_TYPE) && !filterGroup.getGroupKey().equals(TYPE_RINGROAD)) {
                        filters.add(filterGroup);
                    }
                }
            }
            // Reads the current selections from the old adapter before it is replaced. On the
            // first call there is no adapter yet, so the initial empty map is used.
            if(null != mMoreFilterAdapter){
                moreFilter = mMoreFilterAdapter.getMoreFilter();
            }
            mMoreFilterAdapter = new MoreFilterAdapter(context, filters, moreFilter);
            mMoreListView.setAdapter(mMoreFilterAdapter);
        } else {
            //筛选器数据源
            if (null != filterGroups && filterGroups.size() > 0) {
                for (int i = 0; i < filterGroups.size(); i++) {
                    FilterGroup filterGroup = filterGroups.get(i);
                    if (filterGroup.getGroupKey().equals(TYPE_TAG)) {
                        features.clear();
                        List<Filter> filters = filterGroup.getFilters();
                        if (!filters.isEmpty() && filters.size() > 0) {
                            for (int j = 0; j < filters.size(); j++) {
                                features.add(filters.get(j));
                            }
                            Filter filter = new Filter();
                            filter.setId(0);
                            filter.setTitle(context.getString(R.string.filter_all));
                            features.add(0, filter);
                        }
                    }
                }
            }
            mFeatureFilterAdapter = new PriceFilterAdapter(context, features, mFeaturesSelectedId);
            mFeatureListView.setAdapter(mFeatureFilterAdapter);
        }

    }

    /**
     * Creates only the price popup and sizes its list. The adapter arrives later in setPriceData,
     * and setupArea wires the tab's click listener.
     */
    private void setupPrice(Context context) {
        mPricePopup = new MenuPopover(context, R.layout.view_filters_price_popup, false);
        mPricePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPricePopup.setFocusable(true);
        mPriceListView = (ListView) mPricePopup.getContentView().findViewById(R.id.price_list_view);
        mPriceListView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth,
                ScreenUtil.sScreenHeight - ScreenUtil.getPxByDp(300, context)));
        setOnDismiss(mPricePopup);
    }

    /**
     * Unlike the traffic and feature lists, this adds the "all" entry whenever the price group
     * exists, even if the group holds no filters, so such a group yields a single row. If several
     * groups carry the price key, the last one wins, because each match clears the list first.
     */
    public void setPriceData(Context context) {
        //筛选器数据源
        if (!filterGroups.isEmpty() && filterGroups.size() > 0) {
            for (int i = 0; i < filterGroups.size(); i++) {
                FilterGroup filterGroup = filterGroups.get(i);
                if (filterGroup.getGroupKey().equals(TYPE_PRICE)) {
                    prices.clear();
                    List<Filter> filters = filterGroup.getFilters();
                    if (!filters.isEmpty() && filters.size() > 0) {
                        for (int j = 0; j < filters.size(); j++) {
                            prices.add(filters.get(j));
                        }
                    }
                    Filter filter = new Filter();
                    filter.setId(0);
                    filter.setTitle(context.getString(R.string.filter_all));
                    prices.add(0, filter);
                }
            }
        }
        mPriceFilterAdapter = new PriceFilterAdapter(context, prices, mPriceSelectedId);
        mPriceListView.setAdapter(mPriceFilterAdapter);
    }


    /**
     * Attaches handlers to the adapters that exist at call time: price, second area, traffic and
     * top area, plus the feature adapter or the more buttons depending on type. All of them are
     * created by setData, so it must run first.
     */
    public void setOnItemClick(final OnListener listener) {
        //价格筛选器
        mPriceFilterAdapter.setListener(new PriceFilterAdapter.OnPriceItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // The chosen title is shown in the active color, except for row 0 (the "all"
                // entry), which restores the fixed tab label and the muted gray color.
                mPriceContainerTitle.setText(prices.get(position).getTitle());
                if (position == 0) {
                    mPriceContainerTitle.setText("价格");
                    mPriceContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
                } else {
                    mPriceContainerTitle.setTextColor(getResources().getColor(R.color.red_text));
                }
                // Stores the Filter's id rather than its position, reports the Filter with
                // TYPE_PRICE, then closes the popup, which also triggers the dismiss callback set
                // in setOnDismiss.
                mPriceSelectedId = prices.get(position).getId();
                listener.onItemListener(prices.get(position), TYPE_PRICE);
                mPricePopup.dismiss();
            }
        });
        //区域筛选器
        mSecondAreaAdapter.setOnAreaItemClickListener(new SecondAreaAdapter.OnAreaItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // The tab shows the chosen sub-area's title in the active color. Both branches
                // report the same Filter with TYPE_AREA; only a row without the literal updates
                // the remembered index.
                String area_title = mSecondAreas.get(position).getTitle();
                //二级区域
                mAreaContainerTitle.setText(area_title);
                mAreaContainerTitle.setTextColor(getResources().getColor(R.color.red_text));
                // Row 0 is the entry built in the top-level handler with this same literal as its
                // title. Any sub-area whose title contains the literal also takes this branch and
                // leaves mSecondAreaSelectedId unchanged.
                if (area_title.contains("不限")) {
                    //市区
                    listener.onItemListener(mSecondAreas.get(position), TYPE_AREA);
                } else {
                    //街道
                    listener.onItemListener(mSecondAreas.get(position), TYPE_AREA);
                    // Stores the clicked position minus one, so row 3 gives 2. setArea later uses
                    // this value as an index into the sub-area list it rebuilds, which has no
                    // inserted first row.
                    mSecondAreaSelectedId = position - 1;
                }
                mAreaPopup.dismiss();
            }
        });

        //交通筛选器
        mTrafficFilterAdapter.setListener(new PriceFilterAdapter.OnPriceItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                mTrafficContainerTitle.setText(traffics.get(position).getTitle());
                if (position == 0) {
                    mTrafficContainerTitle.setText("交通");
                    mTrafficContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
                } else {
                    mTrafficContainerTitle.setTextColor(getResources().getColor(R.color.red_text));
                }
                mTrafficSelectedId = traffics.get(position).getId();
                listener.onItemListener(traffics.get(position), TYPE_TRAFFIC);
                mTrafficPopup.dismiss();
            }
        });

        // This branch has to match the one taken in setupMore, because the buttons exist only for
        // house and the feature adapter exists only for other types.
        if (getType() == FilterType.house.getValue()) {
            mBtnReset.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the adapter's selections and redraws the list, then reports action 0
                    // with a null map. The popup stays open, so the user can choose again.
                    mMoreFilterAdapter.setMoreFilter();
                    mMoreFilterAdapter.notifyDataSetChanged();
                    listener.onMoreListener(null, 0);
                }
            });
            mBtnConfirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the adapter's current selection map with action 1 and closes the
                    // popup.
                    Map<String, Integer> moreFilters = mMoreFilterAdapter.getMoreFilter();
                    listener.onMoreListener(moreFilters, 1);
                    mMorePopup.dismiss();
                }
            });
        } else {
            mFeatureFilterAdapter.setListener(new PriceFilterAdapter.OnPriceItemClickListener() {
                @Override
                public void onClick(View v, int position) {
                    mFeatureContainerTitle.setText(features.get(position).getTitle());
                    if (position == 0) {
                        mFeatureContainerTitle.setText("特色");
                        mFeatureContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
                    } else {
                        mFeatureContainerTitle.setTextColor(getResources().getColor(R.color.red_text));
                    }
                    mFeaturesSelectedId = features.get(position).getId();
                    listener.onItemListener(features.get(position), TYPE_TAG);
                    mFeaturePopup.dismiss();
                }
            });
        }

        //优惠筛选器
        mHasDiscountCheckedTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckedTextView) v).toggle();
                // The toggle flips before its state is read, so the new state is reported: 1 when
                // it is now checked, 0 when unchecked.
                int ischeck = 0;
                if (((CheckedTextView) v).isChecked()) {
                    ischeck = 1;
                }
                listener.onIsChecked(ischeck);
            }
        });

        // Handles top-level area clicks. Row 0 finishes the choice at once; any other row only
        // fills the second-level list and waits for a sub-area click.
        topAreaAdapter.setmListener(new AreaFilterAdapter.OnAreaItemClickListener() {

            @Override
            public void onClick(AreaFilterAdapter adpater, View v, final int position) {
                // Remembers the clicked row and resets the sub-area index to 0, because any
                // earlier sub-area position belonged to the previous top-level row.
                mAreaSelectedId = position;
                mSecondAreaSelectedId = 0;
                // Row 0 is the "all" pair. An id-0 Filter titled with the literal is reported as
                // TYPE_AREA, the tab returns to its default label and color, and the popup closes.
                if (position == 0) {
                    mAreaContainerTitle.setText("区域");
                    Filter filter = new Filter();
                    filter.setId(0);
                    filter.setTitle("不限");
                    listener.onItemListener(filter, TYPE_AREA);
                    mAreaContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
                    mAreaPopup.dismiss();
                } else {
                    // Empties mSecondAreas, the list handed to the second-level adapter, and
                    // refills it with this row's sub-areas from areas.
                    mSecondAreas.clear();
                    String first = areas.get(position).first;
                    if (first.contains(",")) {
                        //区域id和title有逗号
                        String[] areaIdAndTitle = first.split(",");
                        String title = areaIdAndTitle[0];
                    }
                    mSecondAreas.addAll(areas.get(position).second);
                    // The item is cast to String, and if it contains a comma it is read in the
                    // "title,id" form built in setArea. For example, "North,7" gives the display
                    // title "North" and id 7. The piece after the first comma must parse as an
                    // integer.
                    String name = (String) adpater.getItem(position);
                    Filter filter = new Filter();
                    if (name.contains(",")) {
                        //区域id和title
                        String[] filterStr = name.split(",");
                        filter.setId(Integer.valueOf(filterStr[1]));
                        filter.setDisplayTitle(filterStr[0]);
                    }
                    // The inserted first row stands for the whole top-level area. It carries the
                    // parent's id and display title when the name had a comma, and it always has
                    // the literal title that the sub-area handler checks for.
                    filter.setTitle("不限");
                    mSecondAreas.add(0, filter);
                    // Passes the refilled list to the second-level adapter with index 0, then
                    // marks the clicked top-level row.
                    mSecondAreaAdapter.setSelectIndex(mSecondAreaSelectedId, mSecondAreas);
                    adpater.setSelectIndex(position);
                }
            }
        });
    }

    /**
     * Builds the two-column area popup, with each list half the screen wide, and wires the click
     * listeners of all four tabs. The traffic, feature and more popups are only created later in
     * initView; the listeners read those fields at click time, after initView has finished.
     */
    private void setupArea(Context context) {
        mAreaPopup = new MenuPopover(context, R.layout.view_filters_area_popup, false);
        mAreaPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAreaPopup.setFocusable(true);
        mTopAreaContainer = mAreaPopup.getContentView().findViewById(R.id.top_area_container);
        mTopAreaIndicator = mAreaPopup.getContentView().findViewById(
                R.id.top_area_selection_indicator);
        mTopAreaListView = (ListView) mAreaPopup.getContentView().findViewById(R.id.top_area_list_view);
        mTopAreaContainer.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth / 2,
                ScreenUtil.sScreenHeight - ScreenUtil.getPxByDp(300, context)));
        mSecondAreaListView = (ListView) mAreaPopup.getContentView().findViewById(
                R.id.second_area_list_view);
        mSecondAreaListView.setLayoutParams(new LinearLayout.LayoutParams(
                ScreenUtil.sScreenWidth / 2, ScreenUtil.sScreenHeight
                - ScreenUtil.getPxByDp(300, context)));

        setOnDismiss(mAreaPopup);

        mAreaContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area and price tabs toggle, so a click while the popup is open closes it.
                // The traffic and more tabs only ever open theirs.
                if (mAreaPopup != null && mAreaPopup.isShowing()) {
                    mAreaPopup.dismiss();
                } else {
                    mAreaPopup.show(mAreaContainer);
                    setOnShow(mAreaPopup);
                }
            }
        });



        mHasDiscountContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For house this tab holds the toggle instead, so a click on the container does
                // nothing.
                if (getType() != FilterType.house.getValue()){
                    mTrafficPopup.show(mHasDiscountContainer);
                    setOnShow(mTrafficPopup);
                }
            }
        });

        mPriceContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPricePopup != null && mPricePopup.isShowing()) {
                    mPricePopup.dismiss();
                } else {
                    mPricePopup.show(mPriceContainer);
                    setOnShow(mPricePopup);
                }
            }
        });

        mMoreContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // House opens the multi-group popup and switches to the pressed image, which the
                // dismiss listener switches back. Other types open the feature popup.
                if (getType() == FilterType.house.getValue()) {
                    mMorePopup.show(mMoreContainer);
                    setOnShow(mMorePopup);
                    mMoreContainerImg.setImageResource(R.drawable.view_filter_more_pressed);
                } else {
                    mFeaturePopup.show(mMoreContainer);
                    setOnShow(mFeaturePopup);
                }
            }
        });
    }

    /**
     * Forwards each opening to the OnPopListener, if one has been set.
     */
    private void setOnShow(MenuPopover popup) {
        if (mPopListener != null) {
            mPopListener.onOpened(popup);
        }
    }

    /**
     * Registers the close callback on each popup built during setup. This callback resets the
     * more-tab image for every popup, but only when an OnPopListener has been set.
     */
    private void setOnDismiss(final MenuPopover popup) {
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mPopListener != null) {
                    mPopListener.onDismissed(popup);
                    mMoreContainerImg.setImageResource(R.drawable.view_filter_more);
                }
            }
        });
    }


    /**
     * Rebuilds areas from the area group: one pair per top-level filter, keyed "title,id" (title
     * "North" and id 7 give "North,7") with its sub-filters, plus the "all" pair at index 0. It
     * then recreates both area adapters from the remembered selections.
     */
    public void setArea(Context context) {
        //筛选器数据源
        if (!filterGroups.isEmpty() && filterGroups.size() > 0) {
            for (int i = 0; i < filterGroups.size(); i++) {
                FilterGroup filterGroup = filterGroups.get(i);
                if (filterGroup.getGroupKey().equals(TYPE_AREA)) {
                    areas.clear();
                    List<Filter> filters = filterGroup.getFilters();
                    if (!filters.isEmpty() && filters.size() > 0) {
                        for (int j = 0; j < filters.size(); j++) {
                            Filter filter = filters.get(j);
                            Pair<String, List<Filter>> pair = new Pair<String, List<Filter>>(filter.getTitle() + "," + filter.getId(), filter.getSubFilters());
                            areas.add(pair);
                        }
                        List<Filter> allFilters = new ArrayList<Filter>();
                        Pair<String, List<Filter>> pair = new Pair<String, List<Filter>>(context.getString(R.string.filter_all), allFilters);
                        areas.add(0, pair);
                    }
                }
            }
        }

        //一级区域
        if(mSecondAreaSelectedId!=0){
            // The remembered top-level row is restored only when the remembered sub-area index is
            // not zero; otherwise the top-level list starts at row 0.
            topAreaAdapter = new AreaFilterAdapter(context, areas, mAreaSelectedId);
            mTopAreaListView.setAdapter(topAreaAdapter);
            mTopAreaListView.setSelection(mAreaSelectedId);
        }else{
            topAreaAdapter = new AreaFilterAdapter(context, areas, 0);
            mTopAreaListView.setAdapter(topAreaAdapter);
            mTopAreaListView.setSelection(0);
        }
        //二级区域
        mSecondAreas = new ArrayList<Filter>();
        if (areas.size() > 0) {
            // The second-level list always comes from the pair at mAreaSelectedId, which must
            // still be a valid position in the rebuilt areas. If areas is empty, the list stays
            // empty.
            mSecondAreas.addAll(areas.get(mAreaSelectedId).second);
        }
        mSecondAreaAdapter = new SecondAreaAdapter(context, mSecondAreas, mSecondAreaSelectedId);
        mSecondAreaListView.setAdapter(mSecondAreaAdapter);
        mSecondAreaListView.setSelection(mSecondAreaSelectedId);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Restores the area tab's default label and muted color without reporting anything or changing
     * the remembered selections.
     */
    public void setAreaTitle(){
        mAreaContainerTitle.setText("区域");
        mAreaContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
    }

    /**
     * Told whenever a filter popup opens or closes. onDismissed comes from each popup's dismiss
     * callback, so it also fires when a choice closes the popup.
     */
    public interface OnPopListener {
        public void onOpened(MenuPopover popup);

        public void onDismissed(MenuPopover popup);
    }

    /**
     * onItemListener receives the chosen Filter together with one of the TYPE_ keys. onIsChecked
     * receives 1 or 0 from the toggle. onMoreListener receives action 0 with null on reset, or
     * action 1 with the selection map on confirm.
     */
    public interface OnListener {
        public void onItemListener(Filter filter, String type);

        public void onIsChecked(int isChecked);

        public void onMoreListener(Map<String, Integer> moreFilters, int action);
    }
}
