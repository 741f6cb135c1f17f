/*
 * Shows the user's cached browsing history from EstateCacheUtils in one ListView. The
 * PARAM_USED_ZF_IS_OPEN extra decides the mode. In plain mode only new-house history is shown and
 * the title is inert. In used mode the title opens a MenuPopover whose three entries switch
 * mBrowsType between new-house, used-house and renting history, each rebinding the list with its
 * own adapter. onResume reloads new-house history and installs the row click that opens
 * HousesDetailActivity. That click acts only while new-house rows are shown.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dordenor.app.R;
import com.dordenor.app.adapters.BrowsingHistoryAdapter;
import com.dordenor.app.adapters.used.UsedHouseListAdapter;
import com.dordenor.app.adapters.used.ZfListAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.used.UsedHouseItemEntity;
import com.dordenor.app.utils.EstateCacheUtils;
import com.dordenor.lib.views.MenuPopover;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 浏览历史
 *
 */
public class BrowsingHistoryActivity extends BaseActivity {
    /**
     * Intent extra key; true enables the category popover and starts in the new-house category.
     */
    public static final String PARAM_USED_ZF_IS_OPEN = "PARAM_USED_ZF_IS_OPEN";

    @InjectView(R.id.browsingList)
    ListView mBrowsingList;

    private BrowsingHistoryAdapter mAdapter;


    /**
     * Read once in onCreate; gates the popover, the reload in onResume and the row click.
     */
    public boolean isOpenUsed = false;
    //一个标示。由于需要经常改变浏览类别。所以需要用这个变量来表示
    private int mBrowsType = 3;
    /**
     * Values for mBrowsType. Its initial 3 matches none of them, so in plain mode setTitle takes
     * its default branch and shows the bare title with its drawables removed.
     */
    public static final int BROWS_TYPE_RENTING = 0;
    public static final int BROWS_TYPE_ESF = 1;
    public static final int BROWS_TYPE_NEW_HOUSE = 2;

    /**
     * Adapters for used-house and renting history; each is created only when that popover entry is
     * picked and its cache is non-empty.
     */
    private UsedHouseListAdapter mUsedHouseAdapter;

    private ZfListAdapter mZfAdapter;

    private MenuPopover mPop;

    @InjectView(R.id.title)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browsing_history, true, true);
        // The extra is read before injection and popover setup, so the starting category is
        // already fixed when the title is first drawn in onResume.
        isOpenUsed = getIntent().getBooleanExtra(PARAM_USED_ZF_IS_OPEN, false);
        if (isOpenUsed) mBrowsType = BROWS_TYPE_NEW_HOUSE;
        ButterKnife.inject(this);

        initMenuPopover();


    }


    @Override
    protected void onResume() {
        // Plain mode always reloads; used mode reloads only while new-house is selected, so an ESF
        // or renting list picked from the popover survives a return to this screen.
        if (!isOpenUsed || mBrowsType == BROWS_TYPE_NEW_HOUSE) {
            List<EstateModel> list = EstateCacheUtils.getEstateModelList();
            // A null or empty cache shows the empty view and its message instead of binding a new
            // adapter.
            if (list != null && list.size() > 0) {
                // Collections.reverse reorders the list returned by the cache in place before it
                // is wrapped.
                Collections.reverse(list);
                mAdapter = new BrowsingHistoryAdapter(list, this);
                mBrowsingList.setAdapter(mAdapter);
            } else {
                getEmpty().setVisibility(View.VISIBLE);
                setEmptyText(getString(R.string.empty_browsing_history));
            }
        }

        setTitle();
        // The listener is set on each resume. In used mode only new-house rows respond, and the
        // row is cast to EstateModel from mAdapter.
        mBrowsingList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(mBrowsType==BROWS_TYPE_NEW_HOUSE||!isOpenUsed){
                    EstateModel item = (EstateModel) mAdapter.getItem(position);
                    Intent intent = new Intent(BrowsingHistoryActivity.this, HousesDetailActivity.class);
                    intent.putExtra("PARAM_ESTATE_ID", item.getEstateID());
                    intent.putExtra("PARAM_PROPERTY_TYPE_ID", item.getPropertyTypeID());
                    BrowsingHistoryActivity.this.startActivity(intent);
                }
            }
        });

        super.onResume();
    }

    /**
     * In plain mode mPop exists but is never shown, so the title tap does nothing.
     */
    @OnClick(R.id.title)
    public void onClickTitle() {
        if (isOpenUsed)
            mPop.show(mTitle);
    }

    /**
     * Swaps in an empty BrowsingHistoryAdapter so the previous category's rows disappear even when
     * the new category's cache turns out empty.
     */
    private void bindListAdapter() {
        mAdapter = new BrowsingHistoryAdapter(new ArrayList<EstateModel>(), this);
        mBrowsingList.setAdapter(mAdapter);
    }


    /**
     * Builds the popover once. Each entry follows the same steps: set mBrowsType, refresh the
     * title and highlight, clear the list, load that category from the cache (reversed) or show
     * the empty text, then dismiss.
     */
    public void initMenuPopover() {
        mPop = new MenuPopover(this, R.layout.favorite_menu_pop_up);

        final TextView favorite_NewHouse = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_newhouse);
        final TextView favorite_ESF = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_esf);
        final TextView favorite_Renting = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_renting);
        //新房浏览历史
        favorite_NewHouse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The empty view from an earlier empty category is hidden before reloading; the
                // other two entries do this after bindListAdapter.
                getEmpty().setVisibility(View.GONE);
                mBrowsType = BROWS_TYPE_NEW_HOUSE;
                setTitle();
                setTitleColor(favorite_NewHouse, favorite_ESF, favorite_Renting);
                bindListAdapter();
                List<EstateModel> list = EstateCacheUtils.getEstateModelList();
                if (list != null && list.size() > 0) {
                    Collections.reverse(list);
                    mAdapter = new BrowsingHistoryAdapter(list, BrowsingHistoryActivity.this);
                    mBrowsingList.setAdapter(mAdapter);
                } else {
                    getEmpty().setVisibility(View.VISIBLE);
                    setEmptyText(getString(R.string.empty_browsing_history));
                }
                mPop.dismiss();
            }
        });
        //二手浏览历史
        favorite_ESF.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBrowsType = BROWS_TYPE_ESF;
                setTitle();
                setTitleColor(favorite_NewHouse, favorite_ESF, favorite_Renting);
                bindListAdapter();
                getEmpty().setVisibility(View.GONE);
                List<UsedHouseItemEntity> list = EstateCacheUtils.getUsedHouseItemEntities();
                if (list != null && list.size() > 0) {
                    Collections.reverse(list);
                    mUsedHouseAdapter = new UsedHouseListAdapter(BrowsingHistoryActivity.this, list, 1);
                    mBrowsingList.setAdapter(mUsedHouseAdapter);
                } else {
                    getEmpty().setVisibility(View.VISIBLE);
                    setEmptyText(getString(R.string.empty_browsing_history));
                }
                mPop.dismiss();
            }
        });
        //租房浏览历史
        favorite_Renting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBrowsType = BROWS_TYPE_RENTING;
                setTitle();
                setTitleColor(favorite_NewHouse, favorite_ESF, favorite_Renting);
                bindListAdapter();
                getEmpty().setVisibility(View.GONE);
                List<UsedHouseItemEntity> list = EstateCacheUtils.getZFItemEntities();
                if (list != null && list.size() > 0) {
                    Collections.reverse(list);
                    mZfAdapter = new ZfListAdapter(BrowsingHistoryActivity.this, list, 1);
                    mBrowsingList.setAdapter(mZfAdapter);
                } else {
                    getEmpty().setVisibility(View.VISIBLE);
                    setEmptyText(getString(R.string.empty_browsing_history));
                }
                mPop.dismiss();
            }
        });
    }

    /**
     * Joins the history title and the category label with "•". For example, mBrowsType 1 gives the
     * history title, "•" and the ESF label; 0 and 2 use the renting and new-house labels.
     */
    public void setTitle() {
        String menuText;
        switch (mBrowsType) {
            case BROWS_TYPE_RENTING:
                menuText = getString(R.string.page_title_browsing_history) + "•" + getString(R.string.favorite_pop_renting);
                break;
            case BROWS_TYPE_ESF:
                menuText = getString(R.string.page_title_browsing_history) + "•" + getString(R.string.favorite_pop_esf);
                break;
            case BROWS_TYPE_NEW_HOUSE:
                menuText = getString(R.string.page_title_browsing_history) + "•" + getString(R.string.home_newhouse);
                break;
            default:
                menuText = getString(R.string.page_title_browsing_history);
                mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }
        setTitle(menuText);
    }

    /**
     * 设置弹出选择条目的颜色
     */
    public void setTitleColor(TextView one, TextView tow, TextView three) {
        // one, tow and three are the new-house, ESF and renting entries, in the order
        // initMenuPopover passes them. The selected category gets orange_text and the rest white;
        // an unknown type leaves the colors unchanged.
        switch (mBrowsType) {
            case BROWS_TYPE_RENTING:
                one.setTextColor(getResources().getColor(R.color.white));
                tow.setTextColor(getResources().getColor(R.color.white));
                three.setTextColor(getResources().getColor(R.color.orange_text));
                break;
            case BROWS_TYPE_ESF:
                one.setTextColor(getResources().getColor(R.color.white));
                tow.setTextColor(getResources().getColor(R.color.orange_text));
                three.setTextColor(getResources().getColor(R.color.white));

                break;
            case BROWS_TYPE_NEW_HOUSE:
                one.setTextColor(getResources().getColor(R.color.orange_text));
                tow.setTextColor(getResources().getColor(R.color.white));
                three.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }
}
