/*
 * A horizontal filter bar for listings: area or metro, price, room type, rent type and a "more" or
 * feature button, each opening its own MenuPopover list. The constructor runs initView, which
 * inflates the layout, injects the header views and builds the popups. setData then fills the
 * lists from the FilterGroup list and creates the adapters. setOnItemClick must come after
 * setData, because it attaches click handlers to those adapters. Every pick edits the shared
 * mapFilters map (group key to list of ids) and passes it to an OnListener. The int type chooses
 * between the used-house and rent variants and between their list and map forms.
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
import com.dordenor.app.adapters.SecondAreaAdapter;
import com.dordenor.app.adapters.UsedFilterAdapter;
import com.dordenor.app.adapters.UsedMoreFilterAdapter;
import com.dordenor.app.model.Filter;
import com.dordenor.app.model.FilterGroup;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.views.MenuPopover;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsedFilterViews extends LinearLayout {

    /**
     * The four display modes. The two map types replace the two-column area popup with the metro
     * list, and the two ZF types show the rent-type button and hide the more button. The type is
     * read from the FilterLayout styleable in the attribute constructor.
     */
    private static final int USED_HOUSE_TYPE = 0;
    private static final int USED_HOUSE_MAP_TYPE = 1;
    private static final int ZF_TYPE = 2;
    private static final int ZF_MAP_TYPE = 3;
    private int type;
    /**
     * Group keys. They are matched against FilterGroup.getGroupKey when the lists are built, and
     * they are used as the keys of mapFilters when picks are recorded.
     */
    public static final String TYPE_PRICE = "price";// 价格
    public static final String TYPE_METRO = "metro";// 地铁
    public static final String TYPE_RING_ROAD = "ringroad";// 环路
    public static final String TYPE_AREA = "tradingarea";// 地区
    public static final String TYPE_ROOM_TYPE = "roomtype";// 房型
    public static final String TYPE_RENT_TYPE = "renttype";// 出租方式

    /**
     * The list given to setData, kept by reference. setArea reverses it in place, so the caller's
     * list changes order, and the builders that run after setArea read it reversed.
     */
    private List<FilterGroup> filterGroups;
    /**
     * Contents of the single-choice popups. Each is cleared and refilled when its group is found,
     * with a synthetic "all" entry inserted at index 0, so position 0 in a click handler always
     * means "no filter" for that list.
     */
    private List<Filter> prices = new ArrayList<>();
    private List<Filter> metros = new ArrayList<>();
    private List<Filter> rentTypes = new ArrayList<>();
    private List<Filter> houseTypes = new ArrayList<>();
    private List<Filter> features = new ArrayList<>();
    /**
     * Entries of the area popup's left column: a comma-separated label key paired with the list
     * shown in the right column. After setArea, index 0 is the "all" pair and, in the list types,
     * index 1 is the "nearby" pair.
     */
    final List<Pair<String, List<Filter>>> areas = new ArrayList<>();
    /**
     * Remembered selections, passed to each adapter when it is rebuilt so the highlight survives
     * another setData. mRentTypeSelectedId starts at -1 to match the id that setRentTypeData gives
     * its "all" entry. mAreaSelectedId holds a position in areas, not a filter id.
     */
    private int mPriceSelectedId = 0;
    private int mMetroSelectedId = 0;
    private int mRentTypeSelectedId = -1;
    private int mHouseTypeSelectedId = 0;
    private int mFeaturesSelectedId = 0;
    private int mAreaSelectedId = 0;
    private OnPopListener mPopListener;
    /**
     * Group key taken from the third comma field of the chosen left-column key, for example
     * "tradingarea". The right-column handler writes its pick under this key, after removing the
     * key of the previous pick.
     */
    private String searchType = "";
    /**
     * Set to the chosen left-column title in the map types and passed unchanged to every listener
     * call except the one made by the metro list.
     */
    private String metroLine;
    /**
     * Filters chosen in the more popup. setMoreData reads this list back from the old adapter
     * before it builds a new one, so the choices carry over.
     */
    private List<Filter> moreFilter = new ArrayList<>();
    /**
     * The single selection map shared by every handler and by UsedMoreFilterAdapter. Handlers
     * change it in place and pass the same instance to the listener, so a receiver that keeps the
     * map sees later changes.
     */
    public Map<String, List<Integer>> mapFilters = new HashMap<String, List<Integer>>();
    /**
     * True only after the "nearby" left-column entry is picked. Picking any other left-column
     * entry resets it to false.
     */
    private boolean OnlyNearBy = false;
    /**
     * Groups shown in the more popup: every group whose key is not used by another button.
     */
    List<FilterGroup> moreFilters = new ArrayList<>();

    /**
     * Without attributes, type keeps its default of 0 (USED_HOUSE_TYPE).
     */
    public UsedFilterViews(Context context) {
        super(context);
        initView(context);
    }

    public UsedFilterViews(Context context, AttributeSet attrs) {
        super(context, attrs);

        // setType must run before initView, because initView and all the setup methods branch on
        // getType. Index 0 of the styleable is read with USED_HOUSE_TYPE as the default, and the
        // finally block recycles the array even if the read throws.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.FilterLayout);

        try {
            setType(array.getInteger(0, USED_HOUSE_TYPE));
        } finally {
            array.recycle();
        }
        initView(context);
    }

    /**
     * Optional. When it is null, opening and dismissing popups is not reported, and the more icon
     * is not reset on dismiss.
     */
    public void setPopListener(OnPopListener mPopListener) {
        this.mPopListener = mPopListener;
    }

    /**
     * Filled by ButterKnife.inject in initView. All fields marked with InjectView are null before
     * that call.
     */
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
    /**
     * Looked up in setupHasDiscount. In every type it is hidden and only toggles itself when
     * clicked.
     */
    private CheckedTextView mHasDiscountCheckedTextView;
    /**
     * In spite of the container it hangs on, this popup lists room types; it opens from
     * mHasDiscountContainer.
     */
    private MenuPopover mHouseTypePopup;
    private ListView mHouseTypeListView;
    private UsedFilterAdapter mHouseTypeFilterAdapter;
    @InjectView(R.id.view_filter_house_type_title)
    TextView mHouseTypeContainerTitle;

    @InjectView(R.id.view_filter_more)
    RelativeLayout mMoreContainer;
    private MenuPopover mMorePopup;
    private ListView mMoreListView;
    private UsedMoreFilterAdapter mMoreFilterAdapter;
    private TextView mBtnReset;
    private TextView mBtnConfirm;

    private MenuPopover mFeaturePopup;
    private ListView mFeatureListView;
    private UsedFilterAdapter mFeatureFilterAdapter;
    @InjectView(R.id.view_filter_feature_title)
    TextView mFeatureContainerTitle;
    @InjectView(R.id.view_filter_more_img)
    ImageView mMoreContainerImg;

    @InjectView(R.id.view_filter_zf)
    View mZfContainer;
    @InjectView(R.id.view_filter_zf_title)
    TextView mRentTypeContainerTitle;
    private MenuPopover mRentTypePopup;
    private ListView mRentTypeListView;
    private UsedFilterAdapter mRentTypeFilterAdapter;

    private MenuPopover mAreaPopup;
    private MenuPopover mPricePopup;
    private View mRootContainer;

    private ListView mPriceListView;
    private UsedFilterAdapter mPriceFilterAdapter;

    private MenuPopover mMetroPopup;
    private ListView mMetroListView;
    private UsedFilterAdapter mMetroFilterAdapter;

    private View mTopAreaContainer;
    private View mTopAreaIndicator;
    private ListView mTopAreaListView;

    private ListView mSecondAreaListView;
    private SecondAreaAdapter mSecondAreaAdapter;
    private AreaFilterAdapter topAreaAdapter;
    private int mSecondAreaSelectedId;
    private ArrayList<Filter> mSecondAreas;


    /**
     * Called after a pick with the whole selection map, the metro line text, the sub-filters
     * (non-null only from the metro list) and the nearby flag.
     */
    public static interface OnListener {
        void onItemListener(Map<String, List<Integer>> mapFilters,
                            String metroLine, List<Filter> subfilters, boolean isOnlySubway);
    }

    /**
     * Reports each popup as it opens (through setOnShow) and as it is dismissed (through
     * setOnDismiss).
     */
    public static interface OnPopListener {
        void onOpened(MenuPopover view);

        void onDismissed(MenuPopover view);
    }

    /**
     * 设置全部筛选数据
     */
    public void setData(List<FilterGroup> filterGroups,
                        Context context) {
        // filterGroups must not be null: setPriceData calls isEmpty on it before any null check.
        // setPriceData runs before setArea reverses the list, so every builder after setArea reads
        // the groups in reversed order.
        this.filterGroups = filterGroups;
        setPriceData(context);
        setArea(context);
        setRoomTypeData(context);
        setMoreData(context);
        setMetroData(context);
        setRentTypeData(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout to the bar, and injection has to
        // follow before any header field is used.
        mRootContainer = inflate(context, R.layout.view_used_filters, this);
        ButterKnife.inject(this, mRootContainer);

        // The titles and visibilities depend on type, so they are fixed at construction; calling
        // setType later does not change them.
        mAreaContainerTitle.setText(getType() == USED_HOUSE_TYPE || getType() == ZF_TYPE ? "区域" : "地铁");
        mPriceContainerTitle.setText(getType() == ZF_TYPE || getType() == ZF_MAP_TYPE ? "租金" : "总价");
        mMoreContainer.setVisibility(getType() == ZF_TYPE || getType() == ZF_MAP_TYPE ? View.GONE : View.VISIBLE);
        mHouseTypeContainerTitle.setText(getType() == ZF_MAP_TYPE || getType() == ZF_TYPE ? "居室" : "居室");
        mZfContainer.setVisibility(getType() == ZF_TYPE || getType() == ZF_MAP_TYPE ? View.VISIBLE : View.GONE);

        // setupArea also wires the clicks of every header button, and those handlers refer to
        // popups created by the later setup calls. That works because the popups are only used
        // when a click happens, after initView has returned.
        setupArea(context);
        setupPrice(context);
        setupMore(context);
        setupHasDiscount(context);
        setupMetro(context);
        setupRentType(context);
    }

    /**
     * Builds the room-type popup and list. The list height is the screen height minus
     * getPxByDp(300); the title stays visible and the checkbox hidden whatever the type.
     */
    private void setupHasDiscount(Context context) {
        mHasDiscountCheckedTextView = (CheckedTextView) findViewById(R.id.view_filter_has_discount_checked_text_view);

        mHouseTypePopup = new MenuPopover(context,
                R.layout.view_filters_price_popup, false);
        mHouseTypePopup.setFocusable(true);
        mHouseTypePopup.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        mHouseTypeListView = (ListView) mHouseTypePopup.getContentView()
                .findViewById(R.id.price_list_view);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ScreenUtil.sScreenWidth, (ScreenUtil.sScreenHeight
                - ScreenUtil.getPxByDp(300, context)));
        mHouseTypeListView.setLayoutParams(params1);
        setOnDismiss(mHouseTypePopup);

        if (getType() == USED_HOUSE_TYPE) {
            mHouseTypeContainerTitle.setVisibility(View.VISIBLE);
            mHasDiscountCheckedTextView.setVisibility(View.GONE);
        } else {
            mHouseTypeContainerTitle.setVisibility(View.VISIBLE);
            mHasDiscountCheckedTextView.setVisibility(View.GONE);
        }

    }

    /**
     * The last roomtype group found wins, because houseTypes is cleared at each match. The "all"
     * entry with id 0 is added only when that group has filters. If no roomtype group exists,
     * houseTypes keeps its previous contents. The adapter is rebuilt on each call with the
     * remembered id.
     */
    public void setRoomTypeData(Context context) {
        if (!filterGroups.isEmpty() && filterGroups.size() > 0) {
            for (int i = 0; i < filterGroups.size(); i++) {
                FilterGroup section = filterGroups.get(i);
                if (section.getGroupKey().equals(TYPE_ROOM_TYPE)) {
                    houseTypes.clear();

                    List<Filter> list = section.getFilters();
                    if (!list.isEmpty() && list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            houseTypes.add(list.get(j));
                        }

                        Filter filter = new Filter();
                        filter.setId(0);
                        filter.setTitle(context.getString(R.string.filter_all));
                        houseTypes.add(0, filter);
                    }
                }
            }
        }
        mHouseTypeFilterAdapter = new UsedFilterAdapter(context,
                houseTypes, mHouseTypeSelectedId);
        mHouseTypeListView.setAdapter(mHouseTypeFilterAdapter);

    }

    /**
     * The used-house types get the multi-choice more popup with reset and confirm buttons, and
     * show the more icon. The rent types get a single-choice feature popup and show its title.
     * Only the fields of the branch taken are set, so later code repeats the same type test before
     * using them. The more list's height subtracts getPxByDp(260) instead of 300.
     */
    private void setupMore(Context context) {
        if (getType() == USED_HOUSE_MAP_TYPE || getType() == USED_HOUSE_TYPE) {
            mMorePopup = new MenuPopover(context,
                    R.layout.view_filters_more_popup, false);
            mMorePopup.setBackgroundDrawable(new ColorDrawable(Color.RED));
            mMorePopup.setFocusable(true);
            mMoreListView = (ListView) mMorePopup.getContentView().findViewById(
                    R.id.more_list_view);
            mBtnReset = (TextView) mMorePopup.getContentView().findViewById(R.id.btn_reset);
            mBtnConfirm = (TextView) mMorePopup.getContentView().findViewById(R.id.btn_confirm);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ScreenUtil.sScreenWidth, (ScreenUtil.sScreenHeight
                    - ScreenUtil.getPxByDp(260, context)));
            mMoreListView.setLayoutParams(params);
            mFeatureContainerTitle.setVisibility(View.GONE);
            mMoreContainerImg.setVisibility(View.VISIBLE);
            setOnDismiss(mMorePopup);
        } else {
            mFeaturePopup = new MenuPopover(context,
                    R.layout.view_filters_price_popup, false);
            mFeaturePopup.setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            mFeaturePopup.setFocusable(true);
            mFeatureListView = (ListView) mFeaturePopup.getContentView()
                    .findViewById(R.id.price_list_view);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ScreenUtil.sScreenWidth, (ScreenUtil.sScreenHeight
                    - ScreenUtil.getPxByDp(300, context)));
            mFeatureListView.setLayoutParams(params);
            mFeatureContainerTitle.setVisibility(View.VISIBLE);
            mMoreContainerImg.setVisibility(View.GONE);
            setOnDismiss(mFeaturePopup);

        }
    }

    /**
     * In the used-house types, the groups for the more popup are recollected only while moreFilter
     * is empty. moreFilter is refreshed from the old adapter only afterwards, so the test sees the
     * selection captured by the previous call: once something was chosen, the earlier group list
     * is kept.
     */
    public void setMoreData(Context context) {
        if (getType() == USED_HOUSE_MAP_TYPE || getType() == USED_HOUSE_TYPE) {

            if (moreFilters == null || moreFilter.size() <= 0) {

                if (filterGroups != null && filterGroups.size() > 0) {

                    moreFilters.clear();

                    for (int i = 0; i < filterGroups.size(); i++) {
                        FilterGroup section = filterGroups.get(i);

                        // These five keys each have their own button, so the more popup shows
                        // every other group.
                        if (!section.getGroupKey().equals("tradingarea") && !section.getGroupKey().equals("price") && !section.getGroupKey().equals("roomtype")
                                && !section.getGroupKey().equals("ringroad") && !section.getGroupKey().equals("metro")) {
                            moreFilters.add(section);
                        }
                    }
                }
            }
            // Takes the current choices from the adapter about to be replaced, so the new adapter
            // starts with them checked. The new adapter receives mapFilters itself, not a copy.
            if (mMoreFilterAdapter != null) {
                moreFilter = mMoreFilterAdapter.getMoreFilter();
            }

            mMoreFilterAdapter = new UsedMoreFilterAdapter(context,
                    moreFilters, moreFilter, mapFilters);
            mMoreListView.setAdapter(mMoreFilterAdapter);
        } else {
            // In the rent types, the feature list comes from the "tag" group. As with room types,
            // the last match wins and the id 0 "all" entry is added only when the group has
            // filters.
            if (filterGroups != null && filterGroups.size() > 0) {
                for (int i = 0; i < filterGroups.size(); i++) {
                    FilterGroup section = filterGroups.get(i);
                    if (section.getGroupKey().equals("tag")) {
                        features.clear();

                        List<Filter> list = section.getFilters();
                        if (!list.isEmpty() && list.size() > 0) {
                            for (int j = 0; j < list.size(); j++) {
                                features.add(list.get(j));
                            }

                            Filter filter = new Filter();
                            filter.setId(0);
                            filter.setTitle(context.getString(R.string.filter_all));
                            features.add(0, filter);
                        }
                    }
                }
            }

            mFeatureFilterAdapter = new UsedFilterAdapter(context,
                    features, mFeaturesSelectedId);
            mFeatureListView.setAdapter(mFeatureFilterAdapter);

        }
    }

    private void setupPrice(Context context) {
        // Same popup layout and list id as the other single-choice popups; the height is the
        // screen height minus getPxByDp(300).
        mPricePopup = new MenuPopover(context,
                R.layout.view_filters_price_popup, false);
        mPricePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPricePopup.setFocusable(true);
        mPriceListView = (ListView) mPricePopup.getContentView().findViewById(
                R.id.price_list_view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ScreenUtil.sScreenWidth, (ScreenUtil.sScreenHeight
                - ScreenUtil.getPxByDp(300, context)));
        mPriceListView.setLayoutParams(params);
        setOnDismiss(mPricePopup);
    }

    private void setupRentType(Context context) {
        // Opened from mZfContainer, which is visible only in the two ZF types.
        mRentTypePopup = new MenuPopover(context,
                R.layout.view_filters_price_popup, false);
        mRentTypePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRentTypePopup.setFocusable(true);
        mRentTypeListView = (ListView) mRentTypePopup.getContentView().findViewById(
                R.id.price_list_view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ScreenUtil.sScreenWidth, (ScreenUtil.sScreenHeight
                - ScreenUtil.getPxByDp(300, context)));
        mRentTypeListView.setLayoutParams(params);
        setOnDismiss(mRentTypePopup);
    }

    private void setupMetro(Context context) {
        // In the map types, the area button opens this popup instead of the two-column area popup,
        // so its handler writes the area title.
        mMetroPopup = new MenuPopover(context,
                R.layout.view_filters_price_popup, false);
        mMetroPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mMetroPopup.setFocusable(true);
        mMetroListView = (ListView) mMetroPopup.getContentView().findViewById(
                R.id.price_list_view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ScreenUtil.sScreenWidth, (ScreenUtil.sScreenHeight
                - ScreenUtil.getPxByDp(300, context)));
        mMetroListView.setLayoutParams(params);
        setOnDismiss(mMetroPopup);
    }

    /**
     * 设置房源价格列表
     */
    public void setPriceData(Context context) {
        // Unlike the room-type and rent-type builders, this one adds the "all" entry with id 0
        // whenever a price group exists, even an empty one, so prices then holds only that entry.
        if (!filterGroups.isEmpty() && filterGroups.size() > 0) {
            for (int i = 0; i < filterGroups.size(); i++) {
                FilterGroup section = filterGroups.get(i);
                if (section.getGroupKey().equals(TYPE_PRICE)) {
                    prices.clear();
                    List<Filter> list = section.getFilters();

                    if (!list.isEmpty() && list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            prices.add(list.get(j));
                        }
                    }
                    Filter filter = new Filter();
                    filter.setId(0);
                    filter.setTitle(context
                            .getString(R.string.filter_all));
                    prices.add(0, filter);
                }
            }
        }
        mPriceFilterAdapter = new UsedFilterAdapter(context,
                prices, mPriceSelectedId);
        mPriceListView.setAdapter(mPriceFilterAdapter);
    }

    /**
     * 设置地铁列表
     */
    public void setMetroData(Context context) {

        // The "all" entry with id 0 is added whenever a metro group exists, as for prices. The
        // sub-filters of each line go to the listener when the line is picked.
        if (!filterGroups.isEmpty() && filterGroups.size() > 0) {
            for (int i = 0; i < filterGroups.size(); i++) {
                FilterGroup section = filterGroups.get(i);
                if (section.getGroupKey().equals(TYPE_METRO)) {
                    metros.clear();
                    List<Filter> list = section.getFilters();
                    if (!list.isEmpty() && list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            metros.add(list.get(j));
                        }
                    }

                    Filter filter = new Filter();
                    filter.setId(0);
                    filter.setTitle(context
                            .getString(R.string.filter_all));
                    metros.add(0, filter);

                }
            }
        }
        mMetroFilterAdapter = new UsedFilterAdapter(context,
                metros, mMetroSelectedId);
        mMetroListView.setAdapter(mMetroFilterAdapter);
    }

    /**
     * 设置出租方式列表
     */
    public void setRentTypeData(Context context) {
        // The "all" entry here has id -1, matching the initial mRentTypeSelectedId, so the first
        // adapter highlights it. It is added only when the group has filters.
        if (!filterGroups.isEmpty() && filterGroups.size() > 0) {
            for (int i = 0; i < filterGroups.size(); i++) {
                FilterGroup section = filterGroups.get(i);
                if (section.getGroupKey().equals(TYPE_RENT_TYPE)) {
                    rentTypes.clear();
                    List<Filter> list = section.getFilters();

                    if (!list.isEmpty() && list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            rentTypes.add(list.get(j));
                        }
                        Filter filter = new Filter();
                        filter.setId(-1);
                        filter.setTitle(context
                                .getString(R.string.filter_all));
                        rentTypes.add(0, filter);
                    }
                }
            }
        }
        mRentTypeFilterAdapter = new UsedFilterAdapter(context,
                rentTypes, mRentTypeSelectedId);
        mRentTypeListView.setAdapter(mRentTypeFilterAdapter);
    }


    /**
     * Removes the whole key for each filter's group, so every id under a touched group is dropped,
     * not only the ids in the given list. Repeated keys are harmless.
     */
    private void removeGroupKey(List<Filter> filters) {
        for (Filter filter : filters) {
            mapFilters.remove(filter.getGroupKey());
        }
    }


    /**
     * Requires setData first: the price, rent, metro, room-type, area and second-area adapters it
     * uses are created there, and in the rent types so is the feature adapter.
     */
    public void setOnItemClick(final OnListener listener) {
        mPriceFilterAdapter
                .setListener(new UsedFilterAdapter.OnPriceItemClickListener() {
                    @Override
                    public void onClick(View view,
                                        int position) {
                        // Position 0 is the synthetic "all" entry: the placeholder title goes back
                        // in grey and the price key ends up removed. Any other position shows that
                        // filter's title in red and stores price mapped to a one-item list holding
                        // its id.
                        mPriceContainerTitle.setText(prices.get(position).getTitle());
                        if (position == 0) {
                            mPriceContainerTitle.setText("价格");
                            mPriceContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
                        } else {
                            mPriceContainerTitle
                                    .setTextColor(getResources().getColor(
                                            R.color.red_text));
                        }
                        mPriceSelectedId = prices.get(position).getId();
                        List<Integer> ids = new ArrayList<>();
                        ids.add(prices.get(position).getId());
                        mapFilters.put("price", ids);

                        // Removing after the put means a pick of "all" always leaves no price key,
                        // whatever was stored before.
                        if (position == 0) {
                            mapFilters.remove("price");
                        }
                        listener.onItemListener(mapFilters, metroLine, null, OnlyNearBy);
                        mPricePopup.dismiss();
                    }
                });

        mRentTypeFilterAdapter
                .setListener(new UsedFilterAdapter.OnPriceItemClickListener() {
                    @Override
                    public void onClick(View view,
                                        int position) {
                        // Same pattern as price, but under the renttype key; the "all" entry's id
                        // of -1 is removed rather than sent.
                        mRentTypeContainerTitle.setText(rentTypes.get(position).getTitle());
                        if (position == 0) {
                            mRentTypeContainerTitle.setText("出租方式");
                            mRentTypeContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
                        } else {
                            mRentTypeContainerTitle
                                    .setTextColor(getResources().getColor(
                                            R.color.red_text));
                        }
                        Filter ids = rentTypes.get(position);
                        mRentTypeSelectedId = ids.getId();
                        List<Integer> filt = new ArrayList<>();
                        filt.add(ids.getId());
                        mapFilters.put(TYPE_RENT_TYPE, filt);

                        if (position == 0) {
                            mapFilters.remove(TYPE_RENT_TYPE);
                        }
                        listener.onItemListener(mapFilters, metroLine, null, OnlyNearBy);
                        mRentTypePopup.dismiss();
                    }
                });

        mMetroFilterAdapter
                .setListener(new UsedFilterAdapter.OnPriceItemClickListener() {
                    @Override
                    public void onClick(View view,
                                        int position) {
                        // The metro pick is shown on the area title, because the area button opens
                        // this list in the map types. The chosen line's title and sub-filters go
                        // to the listener directly; the metroLine field is left as it was.
                        mAreaContainerTitle.setText(metros.get(position).getTitle());
                        if (position == 0) {
                            mAreaContainerTitle.setText("地铁");
                            mAreaContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
                        } else {
                            mAreaContainerTitle
                                    .setTextColor(getResources().getColor(
                                            R.color.red_text));
                        }
                        Filter ids = metros.get(position);
                        mMetroSelectedId = ids.getId();
                        List<Integer> filt = new ArrayList<>();
                        filt.add(ids.getId());
                        mapFilters.put(TYPE_METRO, filt);

                        if (position == 0) {
                            mapFilters.remove("metro");
                        }

                        listener.onItemListener(mapFilters, ids.getTitle(), ids.getSubFilters(), OnlyNearBy);
                        mMetroPopup.dismiss();
                    }
                });

        mSecondAreaAdapter.setOnAreaItemClickListener(new SecondAreaAdapter.OnAreaItemClickListener() {
            @Override
            public void onClick(View view,
                                int position) {

                // Clears both the previous group key and metro first, so at most one area or metro
                // pick stays in the map. The map types store under metro, the others under
                // searchType. For example, after picking the left key "X,12,tradingarea" and then
                // the first right entry, the map holds tradingarea → [12] and the title shows X.
                String title = mSecondAreas.get(position).getTitle();
                mAreaContainerTitle.setTextColor(getResources().getColor(R.color.red_text));

                mapFilters.remove(searchType);
                mapFilters.remove(TYPE_METRO);

                // The entry titled this way is the one setArea inserts at the head of each
                // right-column list; it carries the parent's id and shows the parent's
                // displayTitle instead of its own title.
                if (title.contains("不限")) {
                    mAreaContainerTitle.setText(mSecondAreas.get(position).getDisplayTitle());
                    List<Integer> ids = new ArrayList<>();
                    ids.add(mSecondAreas.get(position).getId());
                    mapFilters.put(getType()==USED_HOUSE_MAP_TYPE || getType()==ZF_MAP_TYPE ? "metro" : searchType, ids);
                    listener.onItemListener(mapFilters, metroLine, null, OnlyNearBy);
                } else {
                    mAreaContainerTitle.setText(title);

                    List<Integer> ids = new ArrayList<>();
                    ids.add(mSecondAreas.get(position).getId());
                    mapFilters.put(getType()==USED_HOUSE_MAP_TYPE || getType()==ZF_MAP_TYPE ? "metro" : searchType, ids);
                    listener.onItemListener(mapFilters, metroLine, null, OnlyNearBy);
                }
                // Stores the row position, not the filter id; setArea and the left-column handler
                // pass it back to SecondAreaAdapter as an index.
                mSecondAreaSelectedId = position;
                mAreaPopup.dismiss();
            }
        });

        mHouseTypeFilterAdapter
                .setListener(new UsedFilterAdapter.OnPriceItemClickListener() {
                    @Override
                    public void onClick(View view,
                                        int position) {
                        // Same pattern as price, under the roomtype key, with the room-type
                        // placeholder title for position 0.
                        mHouseTypeContainerTitle.setText(houseTypes.get(position)
                                .getTitle());
                        if (position == 0) {
                            mHouseTypeContainerTitle.setText("户型");
                            mHouseTypeContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
                        } else {
                            mHouseTypeContainerTitle
                                    .setTextColor(getResources().getColor(
                                            R.color.red_text));
                        }
                        mHouseTypeSelectedId = houseTypes.get(position).getId();
                        List<Integer> ids = new ArrayList<>();
                        ids.add(houseTypes.get(position).getId());
                        mapFilters.put("roomtype", ids);

                        if (position == 0) {
                            mapFilters.remove("roomtype");
                        }
                        listener.onItemListener(mapFilters, metroLine,null, OnlyNearBy);
                        mHouseTypePopup.dismiss();
                    }
                });

        // The reset and confirm buttons exist only in the used-house types; in the others
        // mBtnReset and mBtnConfirm are null.
        if (getType() == USED_HOUSE_MAP_TYPE || getType() == USED_HOUSE_TYPE) {
            mBtnReset.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reset drops every key of the groups now chosen from mapFilters, then clears
                    // the adapter's choices. The listener is not called, so the cleared state is
                    // reported only by a later pick.
                    List<Filter> moreFilter = mMoreFilterAdapter.getMoreFilter();
                    UsedFilterViews.this.removeGroupKey(moreFilter);
                    mMoreFilterAdapter.setMoreFilter();
                }
            });

            mBtnConfirm.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Confirm rebuilds the keys of the chosen groups from scratch, gathering the
                    // ids by group without duplicates. For example, the choices a:1, a:2 and b:5
                    // give a → [1, 2] and b → [5]. The put at the end stores the same list object
                    // again.
                    List<Filter> moreFilter = mMoreFilterAdapter.getMoreFilter();
                    removeGroupKey(moreFilter);
                    for (Filter filter : moreFilter) {
                        if (mapFilters.containsKey(filter.getGroupKey())) {
                            List<Integer> filt = mapFilters.get(filter.getGroupKey());
                            if (!filt.contains(filter.getId())) {
                                filt.add(filter.getId());
                            }
                            mapFilters.put(filter.getGroupKey(), filt);
                        } else {
                            List<Integer> filt = new ArrayList<>();
                            filt.add(filter.getId());
                            mapFilters.put(filter.getGroupKey(), filt);
                        }
                    }

                    listener.onItemListener(mapFilters, metroLine, null, OnlyNearBy);
                    mMorePopup.dismiss();
                }
            });
        } else {
            // Feature picks only update the title and the remembered id. They neither change
            // mapFilters nor call the listener.
            mFeatureFilterAdapter
                    .setListener(new UsedFilterAdapter.OnPriceItemClickListener() {
                        @Override
                        public void onClick(View view,
                                            int position) {
                            mFeatureContainerTitle.setText(features.get(position)
                                    .getTitle());
                            if (position == 0) {
                                mFeatureContainerTitle.setText("特色");
                                mFeatureContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
                            } else {
                                mFeatureContainerTitle
                                        .setTextColor(getResources().getColor(
                                                R.color.red_text));
                            }
                            mFeaturesSelectedId = features.get(position).getId();
                            mFeaturePopup.dismiss();
                        }
                    });
        }

        // Only flips the box's own checked state; no filter or listener is involved.
        mHasDiscountCheckedTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedTextView checked = (CheckedTextView) v;
                checked.toggle();

            }
        });

        topAreaAdapter
                .setmListener(new AreaFilterAdapter.OnAreaItemClickListener() {

                    @Override
                    public void onClick(AreaFilterAdapter adpater,
                                        View view, int position) {

                        // Remembers the row position so that setArea can restore both the
                        // highlight and the right column after another setData.
                        mAreaSelectedId = position;

                        // In the list types, index 1 is the "nearby" pair prepended by setArea.
                        // Picking it sets the flag, leaves mapFilters as it is, and closes the
                        // popup.
                        if (((getType() == USED_HOUSE_TYPE || getType() == ZF_TYPE)) && position == 1) {
                            mAreaContainerTitle.setText("附近");

                            OnlyNearBy = true;
                            listener.onItemListener(mapFilters, metroLine, null, OnlyNearBy);
                            mAreaContainerTitle
                                    .setTextColor(getResources().getColor(
                                            R.color.red_text));
                            mAreaPopup.dismiss();
                        } else {
                            // Index 0 is the "all" pair: it clears the flag and the area or metro
                            // keys, restores the grey placeholder title, reports, and closes the
                            // popup.
                            if (position == 0) {
                                OnlyNearBy = false;
                                mAreaContainerTitle.setText(getType() == USED_HOUSE_TYPE || getType() == ZF_TYPE ? "区域" : "地铁");
                                // The key removed here follows the type: "metro" for the map
                                // types, "tradingarea" otherwise. "metro" is removed in every type.
                                mapFilters.remove(getType() == USED_HOUSE_MAP_TYPE || getType() == ZF_MAP_TYPE ? "metro" : "tradingarea");
                                mapFilters.remove(TYPE_METRO);

                                listener.onItemListener(mapFilters, metroLine, null, OnlyNearBy);

                                mAreaContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
                                mAreaPopup.dismiss();
                            } else {
                                // Any other row only loads its list into the right column and
                                // keeps the popup open; the filter itself is recorded when a
                                // right-column row is picked. mSecondAreas is refilled in place
                                // because the right-column adapter holds that list.
                                OnlyNearBy = false;
                                mSecondAreas.clear();
                                mSecondAreas.addAll(areas.get(position).second);
                                String metro = (String) adpater.getItem(position);
                                String content = "";
                                // item key format: "title,id,groupKey"
                                if (metro.contains(",")) {
                                    // For the key "X,12,tradingarea", the title X goes to content
                                    // and tradingarea becomes searchType.
                                    String[] strs = metro.split(",");
                                    content = strs[0];
                                    searchType = strs[2];
                                }

                                if (getType() == USED_HOUSE_MAP_TYPE || getType() == ZF_MAP_TYPE) {
                                    metroLine = content;
                                }

                                // Passes the new list to the right-column adapter along with the
                                // previously stored row position.
                                mSecondAreaAdapter.setSelectIndex(mSecondAreaSelectedId, mSecondAreas);
                                adpater.setSelectIndex(position);
                            }
                        }
                    }
                });
    }

    /**
     * Dismissal is reported and the more icon reset only when a pop listener is set; without one,
     * the icon keeps its pressed image.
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

    private void setupArea(Context context) {
        // Two columns, each half the screen width: with sScreenWidth 1080, each gets 540 px, and
        // integer division gives 540 for 1081 as well. Their height is the screen height minus
        // getPxByDp(300).
        mAreaPopup = new MenuPopover(context,
                R.layout.view_filters_area_popup, false);
        mAreaPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAreaPopup.setFocusable(true);
        mTopAreaContainer = mAreaPopup.getContentView().findViewById(
                R.id.top_area_container);
        mTopAreaIndicator = mAreaPopup.getContentView().findViewById(
                R.id.top_area_selection_indicator);
        mTopAreaListView = (ListView) mAreaPopup.getContentView().findViewById(
                R.id.top_area_list_view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ScreenUtil.sScreenWidth / 2, (ScreenUtil.sScreenHeight
                - ScreenUtil.getPxByDp(300, context)));
        mTopAreaContainer.setLayoutParams(params);

        mSecondAreaListView = (ListView) mAreaPopup.getContentView()
                .findViewById(R.id.second_area_list_view);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                ScreenUtil.sScreenWidth / 2, (ScreenUtil.sScreenHeight
                - ScreenUtil.getPxByDp(300, context)));
        mSecondAreaListView.setLayoutParams(params2);
        setOnDismiss(mAreaPopup);

        mAreaContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A second tap closes the area popup. In the map types the metro popup opens here
                // instead; the isShowing test checks only mAreaPopup.
                if (mAreaPopup != null && mAreaPopup.isShowing()) {
                    mAreaPopup.dismiss();
                } else {
                    if (getType() == USED_HOUSE_MAP_TYPE || getType() == ZF_MAP_TYPE) {
                        mMetroPopup.show(mAreaContainer);
                        setOnShow(mMetroPopup);
                    } else {
                        mAreaPopup.show(mAreaContainer);
                        setOnShow(mAreaPopup);
                    }
                }
            }
        });

        mHasDiscountContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on every tap with no isShowing test, unlike the other buttons.
                mHouseTypePopup.show(mHasDiscountContainer);
                setOnShow(mHouseTypePopup);
            }


        });

        mPriceContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap while the popup is open closes it; otherwise it opens under the button and
                // the pop listener is told.
                if (mPricePopup != null && mPricePopup.isShowing()) {
                    mPricePopup.dismiss();
                } else {
                    mPricePopup.show(mPriceContainer);
                    setOnShow(mPricePopup);
                }
            }
        });

        mZfContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRentTypePopup != null && mRentTypePopup.isShowing()) {
                    mRentTypePopup.dismiss();
                } else {
                    mRentTypePopup.show(mZfContainer);
                    setOnShow(mRentTypePopup);
                }
            }
        });

        mMoreContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same type test as setupMore, so it only shows the popup that setupMore
                // created. The pressed icon set here is changed back in the dismiss callback.
                if (getType() == USED_HOUSE_MAP_TYPE || getType() == USED_HOUSE_TYPE) {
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
     * Does nothing when no pop listener is set.
     */
    private void setOnShow(MenuPopover popup) {
        if (mPopListener != null) {
            mPopListener.onOpened(popup);
        }
    }

    /**
     * Rebuilds the left column. In the list types, the metro group becomes one pair keyed
     * "地铁,0,metro", and each tradingarea filter becomes a pair keyed "title,id,tradingarea". In
     * the map types, each metro line becomes a pair keyed "title,id". The "nearby" pair (list
     * types only) and the "all" pair are then put in front. Pairs are added only when filterGroups
     * is not empty.
     */
    public void setArea(final Context context) {
        areas.clear();
        if (!filterGroups.isEmpty() && filterGroups.size() > 0) {
            // The reversal persists in filterGroups, and each call flips the order again. Groups
            // listed later originally come first in the left column.
            Collections.reverse(filterGroups);
            for (int i = 0; i < filterGroups.size(); i++) {
                FilterGroup section = filterGroups.get(i);
                if (((getType() == USED_HOUSE_TYPE || getType() == ZF_TYPE) && (section.getGroupKey().equals(TYPE_METRO) || section.getGroupKey().equals(TYPE_AREA)))) {

                    List<Filter> list = section.getFilters();
                    if (!list.isEmpty() && list.size() > 0) {
                        if (section.getGroupKey().equals(TYPE_METRO)) {
                            Pair<String, List<Filter>> pair = new Pair<String, List<Filter>>(
                                    "地铁" + "," + "0" + "," + section.getGroupKey(),
                                    section.getFilters());
                            areas.add(pair);
                        }
                        if (section.getGroupKey().equals(TYPE_AREA)) {
                            for (int j = 0; j < list.size(); j++) {

                                Filter filter = list.get(j);
                                Filter filter2 = new Filter();
                                filter2.setId(filter.getId());
                                filter2.setDisplayTitle(filter
                                        .getTitle());
                                // This entry is put at the head of the filter's own sub-filter
                                // list, with the parent's id and its title as displayTitle.
                                // Picking it selects the parent as a whole.
                                filter2.setTitle("不限");
                                List<Filter> filters = filter
                                        .getSubFilters();
                                filters.add(0, filter2);

                                Pair<String, List<Filter>> pair = new Pair<String, List<Filter>>(
                                        filter.getTitle() + "," + filter.getId() + "," + section.getGroupKey(), filters);
                                areas.add(pair);
                            }
                        }

                    }
                } else if ((getType() == USED_HOUSE_MAP_TYPE || getType() == ZF_MAP_TYPE) && section.getGroupKey().equals(TYPE_METRO)) {

                    List<Filter> list = section.getFilters();
                    if (!list.isEmpty() && list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {

                            Filter filter = list.get(j);
                            Filter filter2 = new Filter();
                            filter2.setId(filter.getId());
                            filter2.setDisplayTitle(filter
                                    .getTitle());
                            filter2.setTitle("不限");
                            List<Filter> filters = filter
                                    .getSubFilters();
                            filters.add(0, filter2);

                            Pair<String, List<Filter>> pair = new Pair<String, List<Filter>>(
                                    filter.getTitle() + "," + filter.getId(), filters);
                            areas.add(pair);
                        }
                    }
                }
            }

            // The final order is the "all" pair, then "nearby" (list types only), then the built
            // pairs: for example [all, nearby, metro, area A, area B]. That is why the click
            // handler reserves positions 0 and 1.
            if ((getType() == USED_HOUSE_TYPE || getType() == ZF_TYPE)) {
                List<Filter> nearby = new ArrayList<Filter>();
                Pair<String, List<Filter>> pair = new Pair<String, List<Filter>>(
                        context.getString(R.string.filter_nearby),
                        nearby);
                areas.add(0, pair);
            }
            List<Filter> testData = new ArrayList<Filter>();
            Pair<String, List<Filter>> pair = new Pair<String, List<Filter>>(
                    context.getString(R.string.filter_all),
                    testData);
            areas.add(0, pair);
        }

        // Restores the remembered position in the new adapter and scrolls to it. The right column
        // is filled from that same index of areas, so it must be lower than the new size.
        topAreaAdapter = new AreaFilterAdapter(context,
                areas, mAreaSelectedId);
        mTopAreaListView.setAdapter(topAreaAdapter);
        mTopAreaListView.setSelection(mAreaSelectedId);

        // A new list each call. The new SecondAreaAdapter is built over this instance, which the
        // left-column handler later clears and refills in place.
        mSecondAreas = new ArrayList<Filter>();

        if (areas.size() > 0) {
            mSecondAreas.addAll(areas.get(mAreaSelectedId).second);
        }

        mSecondAreaAdapter = new SecondAreaAdapter(
                context, mSecondAreas, mSecondAreaSelectedId);
        mSecondAreaListView.setAdapter(mSecondAreaAdapter);
        mSecondAreaListView.setSelection(mSecondAreaSelectedId);
    }

    public int getType() {
        return type;
    }

    /**
     * Only affects code run later: the titles, visibilities and popups chosen in initView stay as
     * they were built.
     */
    public void setType(int type) {
        this.type = type;
    }


    public void setAreaTitle() {
        // Restores only the area title's text and grey color; mapFilters and the selected
        // positions are not changed.
        mAreaContainerTitle.setText("区域");
        mAreaContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
    }
}
