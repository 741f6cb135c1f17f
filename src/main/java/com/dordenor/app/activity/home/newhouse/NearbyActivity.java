/*
 * Shows a Baidu map around a property and marks points of interest of one category within 2000 m
 * of it. initData parses the "local" extra as "longitude,latitude", centres the map there at zoom
 * 15 and creates the PoiSearch with this activity as its result listener. processLogic runs the
 * first search for bus stops; after that each radio button moves the underline indicator to its
 * slot (0 to 7) and starts a nearby search with its own keyword. Results come back in
 * onGetPoiResult, which clears the map and adds one marker per POI, and tapping a marker toasts
 * its name. The map view and search object follow the activity lifecycle and are released in
 * onDestroy.
 */
package com.dordenor.app.activity.home.newhouse;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.view.indicator.UnderlineIndicator;

import java.util.List;

public class NearbyActivity extends BaseActivity2 implements
		OnGetPoiSearchResultListener {

	private MapView nearbyMv;
	private RadioGroup nearbyRg;
	private BaiduMap mBaiduMap;
	private UnderlineIndicator nearbyUi;
	private PoiSearch mPoiSearch;
	/**
	 * Property location parsed from the "local" extra; every nearby search is centred on it.
	 */
	private LatLng latLng;

	private BitmapDescriptor bitmapDescriptor;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.b_activity_nearby);
	}

	@Override
	protected void findAllViewById() {
		nearbyMv = (MapView) findViewById(R.id.mv_nearby);
		nearbyRg = (RadioGroup) findViewById(R.id.rg_nearby);
		nearbyUi = (UnderlineIndicator) findViewById(R.id.ui_nearby);
	}

	@Override
	protected void initData() {
		bitmapDescriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.overlay_building_point);

		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		titleTv.setText(name + "地理周边");

		// The extra holds longitude first, so "104.07,30.66" gives lon 104.07 and lat 30.66, while
		// LatLng takes latitude first and the order is swapped when it is built. A missing extra
		// or one without a comma throws here.
		String[] local = intent.getStringExtra("local").split(",");
		double lon = Double.parseDouble(local[0]);
		double lat = Double.parseDouble(local[1]);

		latLng = new LatLng(lat, lon);

		mBaiduMap = nearbyMv.getMap();

		LatLng ll = new LatLng(30.664785, 104.071373);
		MapStatusUpdate msu2 = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.setMapStatus(msu2);

		// Zoom 15 centred on the property; this is the status update left in effect.
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latLng, 15);
		mBaiduMap.setMapStatus(msu);

		// Eight slots, one per category radio button, indexed 0 to 7 in the same order as the
		// switch cases below.
		nearbyUi.setPageCount(8);
		nearbyUi.setCurrentItem(0);

		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
	}

	@Override
	protected void setListener() {
		nearbyRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case moves the underline to its category index and searches with the same
				// 2000 m radius; since onGetPoiResult clears the map first, the new category's
				// markers replace the old ones.
				switch (checkedId) {
				case R.id.rb_trafic:
					nearbyUi.setCurrentItem(0);
					mPoiSearch.searchNearby(new PoiNearbySearchOption()
							.location(latLng).radius(2000).keyword("公交站"));
					break;
				case R.id.rb_hospital:
					nearbyUi.setCurrentItem(1);
					mPoiSearch.searchNearby(new PoiNearbySearchOption()
							.location(latLng).radius(2000).keyword("医院"));
					break;
				case R.id.rb_school:
					nearbyUi.setCurrentItem(2);
					mPoiSearch.searchNearby(new PoiNearbySearchOption()
							.location(latLng).radius(2000).keyword("学校"));
					break;
				case R.id.rb_bank:
					nearbyUi.setCurrentItem(3);
					mPoiSearch.searchNearby(new PoiNearbySearchOption()
							.location(latLng).radius(2000).keyword("银行"));
					break;
				case R.id.rb_catering:
					nearbyUi.setCurrentItem(4);
					mPoiSearch.searchNearby(new PoiNearbySearchOption()
							.location(latLng).radius(2000).keyword("餐饮"));
					break;
				case R.id.rb_supermarket:
					nearbyUi.setCurrentItem(5);
					mPoiSearch.searchNearby(new PoiNearbySearchOption()
							.location(latLng).radius(2000).keyword("超市"));
					break;
				case R.id.rb_park:
					nearbyUi.setCurrentItem(6);
					mPoiSearch.searchNearby(new PoiNearbySearchOption()
							.location(latLng).radius(2000).keyword("公园"));
					break;
				case R.id.rb_entertainment:
					nearbyUi.setCurrentItem(7);
					mPoiSearch.searchNearby(new PoiNearbySearchOption()
							.location(latLng).radius(2000).keyword("娱乐"));
					break;
				}
			}
		});

		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				if (marker != null) {
					Toast.makeText(context, marker.getTitle(),
							Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		});

	}

	@Override
	protected void processLogic() {
		// The first search uses the same keyword as the rb_trafic case, which matches indicator
		// slot 0 set in initData, so the map shows markers before any selection change.
		mPoiSearch.searchNearby(new PoiNearbySearchOption().location(latLng)
				.radius(2000).keyword("公交站"));
	}

	@Override
	protected void onClick(int id) {

	}

	@Override
	protected void onPause() {
		// The MapView is told of pause and resume itself; these calls forward the lifecycle before
		// the base class runs.
		nearbyMv.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		nearbyMv.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The search object is released before the map view; neither may be used after this point.
		mPoiSearch.destroy();
		nearbyMv.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {

	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		System.out.println("搜索反馈");
		// A null result or "not found" leaves the current markers untouched, and any other error
		// code besides NO_ERROR also falls through with no change.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			return;
		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			System.out.println("检索结果数量：" + result.getAllPoi().size());
			// Clearing first stops markers from an earlier category piling up alongside the new
			// results.
			mBaiduMap.clear();
			List<PoiInfo> poiInfos = result.getAllPoi();
			for (PoiInfo poiInfo : poiInfos) {
				mBaiduMap.addOverlay(createSearchResult(poiInfo));
			}
		}
	}

	/**
	 * Builds a flat (non-perspective) marker at the POI's location, titled with its name so the
	 * marker click listener can toast it; zIndex 7 sets its stacking among other overlays.
	 */
	private MarkerOptions createSearchResult(PoiInfo poiInfo) {
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.overlay_building_point);
		return new MarkerOptions().position(poiInfo.location)
				.icon(bitmapDescriptor).perspective(false).zIndex(7)
				.title(poiInfo.name);
	}

}
