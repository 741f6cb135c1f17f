/*
 * Shows a city picker: cities and hot cities come from a local database and fill a list with one
 * or two header rows (the located city, then an optional hot-city grid). A letter sidebar jumps to
 * the first city of each sort letter, and a search box swaps the list for filtered results.
 * initData relies on the views found in findAllViewById. Location is requested from the Baidu
 * client and stopped after the first fix or in onStop. Picking a city from any source goes through
 * setCity, which saves it, returns result 100 and finishes.
 */
package com.dordenor.app.activity.home.city;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.home.city.adapter.CityListAdapter;
import com.dordenor.app.activity.home.city.adapter.HotCityAdapter;
import com.dordenor.app.activity.home.city.entity.City;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.db.CityDbManager;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.view.MyLetterListView;
import com.dordenor.app.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市列表页面
 *
 */
public class CityListActivity extends BaseActivity2 {

    private CityListAdapter cityListAdapter;
    private List<City> cities;

    private MyLetterListView letterListView;
    /**
     * Maps each sort letter to the index in cities of the first city with that letter; built in
     * initData and read by the letter sidebar.
     */
    private HashMap<String, Integer> alphaIndexer;
    private ListView cityLv;
    private View listHeaderView1;
    private View listHeaderView2;

    private TextView localcityTv;
    private ImageView locatecityIv;
    private NoScrollGridView hotcityGv;
    private HotCityAdapter hotCityAdapter;
    private List<City> hotCities;

    private TextView toastTv;

    /**
     * Number of header rows above the first city in cityLv: 1 with only the located-city header, 2
     * once the hot-city header is added; subtracting it from a list position gives an index into
     * cities.
     */
    private int ishaveHouse = 1;
    /**
     * Last first-visible position seen by onScroll; set to -1 when a touch scroll starts so the
     * next onScroll always refreshes the overlay text.
     */
    private int prePos;
    /**
     * City from the last location fix; it stays null until a fix arrives, and tapping the
     * located-city row then only shows a prompt.
     */
    private String localCityname;

    private EditText citySearchEdtv;
    private ListView citySearchLv;
    private List<City> searchCities;
    private CityListAdapter searchAdapter;

    private DbUtils cityDbUtils;
    private LocationClient locationClient;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.b_activity_city);
    }

    @Override
    protected void findAllViewById() {
        letterListView = (MyLetterListView) findViewById(R.id.mllv_city);
        cityLv = (ListView) findViewById(R.id.lv_city);

        citySearchLv = (ListView) findViewById(R.id.lv_citysearch);

        // Headers are inflated without a parent and attached to cityLv in initData.
        listHeaderView1 = getLayoutInflater().inflate(R.layout.city_header1, null);
        listHeaderView2 = getLayoutInflater().inflate(R.layout.city_header2, null);

        localcityTv = (TextView) listHeaderView1.findViewById(R.id.tv_localcity);
        locatecityIv = (ImageView) listHeaderView1.findViewById(R.id.iv_locatecity);
        hotcityGv = (NoScrollGridView) listHeaderView2.findViewById(R.id.nsgv_hotcity);


        toastTv = (TextView) findViewById(R.id.tv_toast);

        citySearchEdtv = (EditText) findViewById(R.id.edtv_citysearch);
    }

    @Override
    protected void initData() {
        cityDbUtils = CityDbManager.getDbUtils(context);
        try {
            // Only cities whose areaid is in b2c_website are listed, ordered by citysort so each
            // letter's cities are contiguous, which getAlphaIndexer and the adapter's letter
            // headings rely on; a query that throws leaves its list null.
            cities = cityDbUtils.findAll(Selector.from(City.class).expr("areaid in(select areaid from b2c_website) order by citysort"));
            hotCities = cityDbUtils.findAll(Selector.from(City.class).expr("areaid in(select areaid from b2c_website where ishot=1) order by citysort"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // alphaIndexer is never null after this line; it stays empty when no cities were loaded.
        alphaIndexer = new HashMap<String, Integer>();
        if (!StringUtil.isEmptyList(cities)) {
            alphaIndexer.putAll(getAlphaIndexer(cities));
        }
        cityListAdapter = new CityListAdapter(context, cities, false);
        // Headers are added before setAdapter, which older Android versions require; the
        // located-city header is position 0 and the hot-city header position 1, matching the
        // scroll, click and sidebar handlers.
        cityLv.addHeaderView(listHeaderView1);
        if (!StringUtil.isEmptyList(hotCities)) {
            hotCityAdapter = new HotCityAdapter(context, hotCities);
            hotcityGv.setAdapter(hotCityAdapter);
            cityLv.addHeaderView(listHeaderView2);
            // With two headers, list position 2 maps to cities.get(0).
            ishaveHouse = 2;
        }
        cityLv.setAdapter(cityListAdapter);

        // The search adapter reads this same list instance, so clearing or filling it and then
        // notifying updates the results view.
        searchCities = new ArrayList<City>();
        searchAdapter = new CityListAdapter(context, searchCities, true);
        citySearchLv.setAdapter(searchAdapter);

        locationClient = new LocationClient(context);

        // Only registers options and the listener; the client starts in processLogic or when the
        // locate icon is tapped.
        initLocation();
    }

    @Override
    protected void setListener() {
        locatecityIv.setOnClickListener(this);
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());

        cityLv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // When scrolling stops, hiding the overlay is scheduled 1.5 s later, replacing
                    // any pending hide so only the latest delay counts.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 1500);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        prePos = -1;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires many times per scroll; the overlay text changes only when the top
                // position changes.
                if (prePos != firstVisibleItem) {
                    prePos = firstVisibleItem;
                    String toastStr = null;
                    switch (firstVisibleItem) {
                        case 0:
                            toastStr = "定位";
                            break;
                        case 1:
                            toastStr = "热门";
                            break;
                        default:
                            // Positions past the headers map back to cities, e.g. position 5 with
                            // two headers shows the sort letter of cities.get(3).
                            toastStr = cities.get(firstVisibleItem - ishaveHouse).getCitysort();
                            break;
                    }
                    // An empty sort string leaves the overlay as it was.
                    if (!TextUtils.isEmpty(toastStr)) {
                        toastTv.setVisibility(View.VISIBLE);
                        toastTv.setText(toastStr);
                    }
                }
            }
        });

        cityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // Position 0 is the located-city header.
                if (0 == pos) {
                    if (!TextUtils.isEmpty(localCityname)) {
                        setCity(localCityname);
                    } else {
                        Toast.makeText(context, "请先定位", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With two headers, position 1 (the hot-city grid) gives -1 and is skipped;
                    // hot cities are picked through the grid's own listener.
                    if (pos - ishaveHouse >= 0) {
                        setCity(cities.get(pos - ishaveHouse).getCityname());
                    }
                }
            }
        });

        hotcityGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // The grid has no headers, so its positions index hotCities directly.
                setCity(hotCities.get(pos).getCityname());
            }
        });

        citySearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                setCity(searchCities.get(pos).getCityname());
            }
        });

        citySearchEdtv.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the full list; non-empty text clears the old results and
                // runs a new LIKE query on every change.
                if (TextUtils.isEmpty(s)) {
                    cityLv.setVisibility(View.VISIBLE);
                    citySearchLv.setVisibility(View.GONE);
                    searchCities.clear();
                    searchAdapter.notifyDataSetChanged();
                } else {
                    cityLv.setVisibility(View.GONE);
                    citySearchLv.setVisibility(View.VISIBLE);
                    searchCities.clear();
                    searchAdapter.notifyDataSetChanged();
                    try {
                        // quotes are doubled so the input stays inside the SQL string literal
                        List<City> resultCities = cityDbUtils.findAll(Selector
                                .from(City.class)
                                .expr("areaid in(select areaid from b2c_website) and cityname like '%" + s.toString().replace("'", "''") +
                                        "%' order by citysort"));
                        if (!StringUtil.isEmptyList(resultCities)) {
                            searchCities.addAll(resultCities);
                            searchAdapter.notifyDataSetChanged();
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void processLogic() {
        // Shows a placeholder until the listener replaces it with the located city.
        localcityTv.setText("正在定位…");
        locationClient.start();
    }

    @Override
    protected void onClick(int id) {
        switch (id) {
            case R.id.iv_locatecity:
                localcityTv.setText("正在定位…");
                // The listener stops the client after its first fix, so each tap starts a new
                // request.
                locationClient.start();
                break;
        }
    }

    @Override
    protected void onStop() {
        // Stops location requests when the activity is no longer visible.
        locationClient.stop();
        super.onStop();
    }

    /**
     * Records the index of the first city in each run of equal citysort values; the first city is
     * compared with " ", so it starts a run. E.g. sorts A, A, B give {A=0, B=2}; a letter
     * appearing again in a later run would overwrite its earlier index.
     */
    private HashMap<String, Integer> getAlphaIndexer(List<City> cities) {
        HashMap<String, Integer> indexerMap = new HashMap<String, Integer>();
        for (int i = 0; i < cities.size(); i++) {
            String currentStr = cities.get(i).getCitysort();
            String previewStr = i - 1 >= 0 ? cities.get(i - 1).getCitysort() : " ";
            if (!previewStr.equals(currentStr)) {
                indexerMap.put(currentStr, i);
            }
        }
        return indexerMap;
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        // Battery-saving mode, bd09ll coordinates, a request every 5000 ms until stopped, and
        // address details so getCity and getProvince are filled.
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener);
    }

    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // On the first non-null fix: shows and keeps the city, saves the province to the
            // application and to preferences, then stops the client.
            if (location != null) {
                localcityTv.setText(location.getCity());
                localCityname = location.getCity();
                String province = location.getProvince();
                DordenorApplication.getInstance().setProvince(province);
                SpfHelper.setParam(context, "user_info", "province", province);
                locationClient.stop();
            }
        }
    };

    /**
     * 字母表listview监听器
     *
     */
    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // 该字母首次出现的位置
            if (alphaIndexer != null) {
                // The sidebar entries "定位" and "热门" jump to header positions 0 and 1; a letter
                // jumps to the header count plus its first index, e.g. index 4 with two headers
                // selects position 6.
                if ("定位".equals(s)) {
                    cityLv.setSelection(0);
                } else if ("热门".equals(s)) {
                    cityLv.setSelection(1);
                } else if (alphaIndexer.get(s) != null) {
                    int position = alphaIndexer.get(s);
                    if (position < cities.size()) {
                        cityLv.setSelection(ishaveHouse + position);
                    }
                }
            }
            // Schedules the overlay to hide 1.5 s after the last sidebar touch, dropping any
            // earlier pending hide.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 1500);
        }
    }

    /**
     * Message 0 hides the letter overlay; it is posted with a delay from the scroll and sidebar
     * listeners.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    toastTv.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Saves the chosen name to the application and to preferences, clears the stored website code
     * and city id so no value tied to the previous city is kept, and returns result code 100 to
     * the caller.
     */
    private void setCity(String cityname) {
        DordenorApplication.getInstance().setCityname(cityname);
        SpfHelper.setParam(context, "cityname", cityname);
        DordenorApplication.getInstance().setWebsitecode(null);
        SpfHelper.setParam(context, "websitecode", null);
        SpfHelper.setParam(context, "cityid", null);
        setResult(100);
        finish();
    }
}
