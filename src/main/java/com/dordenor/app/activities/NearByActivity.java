/*
 * Shows a map centred on a coordinate passed in the Intent and searches for places within a fixed
 * radius of that point by keyword. The matches are marked on the map and their names are listed in
 * a text view. onCreate reads the extras, centres the map, runs a first search with a default
 * keyword, registers the radio-group and button listeners and starts locating the device. Every
 * search reply, from the first search or from a radio choice, arrives in onGetPoiResult, which
 * redraws all markers. The device location, kept in mLocation once it arrives, decides which
 * navigation intents the button can launch. The map view gets the pause, resume and destroy calls,
 * and the search object is destroyed with the activity.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.lib.util.ToastUtil;

import java.util.List;

/**
 * 周边
 */
public class NearByActivity extends BaseActivity implements OnGetPoiSearchResultListener,
        RadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.mapView)
    MapView mMapView;

    @InjectView(R.id.nearbyList)
    TextView mNearbyList;

    @InjectView(R.id.rgNearby)
    RadioGroup mRgNearby;

    @InjectView(R.id.naviBtn)
    Button mNavBtn;

    /**
     * Intent extra keys the caller uses to pass the centre point and the estate name.
     */
    public static final String PARAM_LAT = "PARAM_LAT";
    public static final String PARAM_LON = "PARAM_LON";
    public static final String PARAM_ESTATE_NAME = "PARAM_ESTATE_NAME";

    private PoiSearch mPoiSearch;

    /**
     * Radius passed to every nearby search, the first one and each radio choice alike.
     */
    private static final int radius = 2000;

    private LatLng latLng;

    private BaiduMap mBaiduMap = null;

    /**
     * Keyword for the first search only; the radio choices take their keywords from string
     * resources instead.
     */
    private String mKeyword = "公交";

    private String mEstateName;

    /**
     * Device location from mLocationListener; it is null until the first fix, and the navigation
     * button checks it before using a route that needs it.
     */
    private BDLocation mLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby, true, true);
        ButterKnife.inject(this);

        mEstateName = getIntent().getStringExtra(PARAM_ESTATE_NAME);
        // Missing extras default to 0, so without them the map and searches centre on latitude 0,
        // longitude 0.
        double latitude = getIntent().getDoubleExtra(PARAM_LAT, 0);
        double longitude = getIntent().getDoubleExtra(PARAM_LON, 0);

        latLng = new LatLng(latitude, longitude);

        //初始化地图界面
        initMap(latLng);

        /**
         * 添加条件查询(公交)
         */
        mPoiSearch = PoiSearch.newInstance();
        // The listener is set before the search starts so that the reply is delivered to
        // onGetPoiResult.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        PoiNearbySearchOption option = new PoiNearbySearchOption().location(latLng)
                .radius(radius).keyword(mKeyword);
        mPoiSearch.searchNearby(option);

        mRgNearby.setOnCheckedChangeListener(this);

        setNaviBtn();

        // Locating starts last; until a location arrives, mLocation stays null.
        startLocate(mLocationListener);
    }

    /**
     * Chooses how to navigate from the two intents the helpers return. With both intents and a
     * known location, a dialog offers both apps. Otherwise a non-null first intent is launched
     * directly. A second intent alone is launched only once the location is known. With neither
     * intent, a toast says no app is available.
     */
    private void setNaviBtn() {
        mNavBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gaodeIntent = getGaoDeIntent(latLng.latitude, latLng.longitude);
                Intent baiduIntent = getBaiduIntent(latLng.latitude, latLng.longitude, mLocation);
                // For example, with both intents non-null but no location yet, the dialog is
                // skipped and the first intent is started straight away.
                if (gaodeIntent != null && baiduIntent != null && mLocation != null) {
                    DialogHelper.showNaviAppDialog(NearByActivity.this, mEstateName,
                            getBaiduIntent(latLng.latitude, latLng.longitude, mLocation),
                            gaodeIntent);
                } else if (gaodeIntent != null) {
                    startActivity(gaodeIntent);
                } else if (baiduIntent != null) {
                    // This route needs the device location, so while it is still null the user is
                    // only told that locating is in progress.
                    if (mLocation != null) {
                        baiduIntent = getBaiduIntent(latLng.latitude, latLng.longitude, mLocation);
                        startActivity(baiduIntent);
                    } else {
                        ToastUtil.show(NearByActivity.this, getString(R.string.hd_locating));
                    }
                } else {
                    ToastUtil.show(NearByActivity.this, getString(R.string.hd_no_navi_app));
                }
            }

        });
    }

    /**
     * Needs mMapView to be injected first, so it runs after ButterKnife.inject; it centres the map
     * on ll at zoom 15.
     */
    private void initMap(LatLng ll) {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(ll, 15.0f);
        mBaiduMap.setMapStatus(status);
    }


    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The search object is destroyed here, so no new search may be started after this point.
        mPoiSearch.destroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result or a not-found result leaves the previous markers and text unchanged; any
        // error other than NO_ERROR is ignored as well.
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Clearing also removes the centre marker, which is why that marker is added again
            // after the loop.
            mBaiduMap.clear();
            List<PoiInfo> poiInfos = result.getAllPoi();
            String poiName = "";
            for (PoiInfo poiInfo : poiInfos) {
                // Each name is followed by the separator, so the text ends with one; two places A
                // and B give A, separator, B, separator.
                poiName += poiInfo.name + "、";
                mBaiduMap.addOverlay(createSearchResult(poiInfo));
            }
            // The centre marker goes on top of the result markers each time and uses the same
            // zIndex.
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_location);
            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap)
                    .perspective(false)
                    .zIndex(7);
            //在地图上添加Marker并显示
            mBaiduMap.addOverlay(option);
            // An empty result list sets the text to an empty string.
            mNearbyList.setText(poiName);
        }
    }

    /**
     * Builds one result marker at the place's location, titled with its name.
     */
    private MarkerOptions createSearchResult(PoiInfo poiInfo) {
        BitmapDescriptor bitmapDescriptor =
                BitmapDescriptorFactory
                        .fromResource(R.drawable.overlay_building_point);
        MarkerOptions overlayOptions = new MarkerOptions().position(poiInfo.location)
                .icon(bitmapDescriptor).perspective(false).zIndex(7)
                .title(poiInfo.name);
        return overlayOptions;
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each known radio id maps to a keyword resource, searched around the same centre and
        // radius. The reply replaces the map markers through onGetPoiResult, and unknown ids start
        // no search.
        switch (i) {
            case R.id.rbTraffic:
                mPoiSearch.searchNearby(new PoiNearbySearchOption().location(latLng)
                        .radius(radius).keyword(getString(R.string.map_nearby_traffic)));
                break;
            case R.id.rbHospital:
                mPoiSearch.searchNearby(new PoiNearbySearchOption().location(latLng)
                        .radius(radius).keyword(getString(R.string.map_nearby_hospital)));
                break;
            case R.id.rbSchool:
                mPoiSearch.searchNearby(new PoiNearbySearchOption().location(latLng)
                        .radius(radius).keyword(getString(R.string.map_nearby_school)));
                break;
            case R.id.rbBank:
                mPoiSearch.searchNearby(new PoiNearbySearchOption().location(latLng)
                        .radius(radius).keyword(getString(R.string.map_nearby_bank)));
                break;
            case R.id.rbCatering:
                mPoiSearch.searchNearby(new PoiNearbySearchOption().location(latLng)
                        .radius(radius).keyword(getString(R.string.map_nearby_catering)));
                break;
            case R.id.rbSupermarket:
                mPoiSearch.searchNearby(new PoiNearbySearchOption().location(latLng)
                        .radius(radius).keyword(getString(R.string.map_nearby_supermarket)));
                break;
            case R.id.rbPark:
                mPoiSearch.searchNearby(new PoiNearbySearchOption().location(latLng)
                        .radius(radius).keyword(getString(R.string.map_nearby_park)));
                break;
            case R.id.rbEntertainment:
                mPoiSearch.searchNearby(new PoiNearbySearchOption().location(latLng)
                        .radius(radius).keyword(getString(R.string.map_nearby_entertainment)));
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the first non-null location and then calls stopLocate; null deliveries are ignored and
     * locating continues.
     */
    private BDLocationListener mLocationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                mLocation = bdLocation;
                stopLocate();
            }
        }
    };
}
