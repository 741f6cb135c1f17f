/*
 * Searches points of interest by keyword with the Baidu map SDK inside the current site's city and
 * returns the picked one to the caller. Enter with non-empty text calls startPOI, which shows the
 * loading view and starts a city search. onGetPoiResult fills the list and hides the loading view.
 * Tapping a row wraps that PoiInfo in a MatterPoi and finishes with RESULT_OK under
 * PARAM_MATTER_LOCATION_SEARCH_RESULT.
 */
package com.dordenor.app.activities.matter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.InjectView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dordenor.app.R;
import com.dordenor.app.adapters.matter.MatterSearchLocationAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.model.matter.MatterPoi;
import com.dordenor.lib.model.SiteList;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.StringUtil;

import java.util.List;

public class MatterSearchLocationActivity extends BaseActivity implements OnGetPoiSearchResultListener {

    public static final String PARAM_MATTER_LOCATION_SEARCH_RESULT = "PARAM_MATTER_LOCATION_SEARCH_RESULT";

    @InjectView(R.id.search_edittext)
    EditText mSearchET;
    @InjectView(R.id.ml_search_list_view)
    ListView mListView;

    private MatterSearchLocationAdapter mAdapter;

    private PoiSearch mPOISearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_matter_location, true, true);
        // 隐藏遮罩层
        getLoadingView().setVisibility(View.GONE);

        mSearchET.setHint(R.string.issue_matter_search_location_hint);

        mSearchET.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int arg1, KeyEvent event) {
                if (event != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Only the ACTION_DOWN of Enter with non-empty text starts a search.
                            // The keyboard is closed right after the search is started, before any
                            // result arrives.
                            if (mSearchET.getText() != null && !StringUtil.isEmpty(mSearchET.getText().toString())) {
                                // 获取搜索结果
                                startPOI(mSearchET.getText().toString());
                                closeKeyWord();
                            }
                        }
                    }
                }
                return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list, which holds the rows of the last search
                // that returned results.
                if (mAdapter != null) {
                    PoiInfo poic= mAdapter.getItem(position);

                    Intent intent = new Intent();
                    // The caller receives a MatterPoi built from the picked PoiInfo, not the
                    // PoiInfo itself.
                    MatterPoi matterPoi = new MatterPoi (poic);
                    intent.putExtra(PARAM_MATTER_LOCATION_SEARCH_RESULT, matterPoi);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Only the keyboard is requested after 200 ms. Unlike on the other two search screens, no
        // focus request is made here.
        mSearchET.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyWord();
            }
        }, 200);
    }

    private void startPOI(String keyword) {
        //显示遮罩层
        getLoadingView().setVisibility(View.VISIBLE);

        // Every call creates a new PoiSearch with this activity as its listener, and mPOISearch is
        // then set to the newest one.
        mPOISearch = PoiSearch.newInstance();
        mPOISearch.setOnGetPoiSearchResultListener(this);

        SiteList siteList = DataUtil.getSite();
        // The site name serves as the city. With no site, or with an empty name, no search is made
        // and the loading view is hidden at once, so no callback follows and the list stays as it
        // was.
        if (siteList != null && !StringUtil.isEmpty(siteList.getSiteName())) {
            PoiCitySearchOption option = new PoiCitySearchOption().keyword(keyword).city(siteList.getSiteName())
                    .keyword(keyword);
            mPOISearch.searchInCity(option);
        } else {
            getLoadingView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Only a NO_ERROR result with at least one POI replaces the adapter. An error or an empty
        // result keeps the previous rows on screen.
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> pois = poiResult.getAllPoi();
            if (pois != null && pois.size()>0) {
                mAdapter = new MatterSearchLocationAdapter(this,pois);
                mListView.setAdapter(mAdapter);

            }
        }
        // Hidden for every result, so the loading state ends whenever a callback arrives.
        getLoadingView().setVisibility(View.GONE);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocate();
        // Only the PoiSearch held in mPOISearch is destroyed. The field is null when no search was
        // ever started.
        if (mPOISearch != null) {
            mPOISearch.destroy();
        }
    }
}
