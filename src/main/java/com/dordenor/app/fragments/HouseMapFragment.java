/*
 * Shows estates on a Baidu map and lets the user filter them. Each finished map move writes the
 * zoom, capped at 19, and the visible bounds into the shared MapSearch mFilter. requestData then
 * posts it, clears the map and draws city, area, business-area or price markers according to the
 * model type returned. Each price marker stores its index into mEstateList, which links it to the
 * photo pager card. Marker clicks, page swipes and closePop swap the highlighted marker mMarkerOld
 * for a plain one. Filter picks and keyword searches go through initQuery.
 */
package com.dordenor.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dordenor.app.R;
import com.dordenor.app.activities.HousesDetailActivity;
import com.dordenor.app.activities.matter.BaseHouseMapActivity;
import com.dordenor.app.adapters.ImageViewPagerAdapter;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.Filter;
import com.dordenor.app.model.FilterGroup;
import com.dordenor.app.model.map.AreaInfo;
import com.dordenor.app.model.map.Bounds;
import com.dordenor.app.model.map.CityInfo;
import com.dordenor.app.model.map.Configuration;
import com.dordenor.app.model.map.Estate;
import com.dordenor.app.model.map.MapBuilding;
import com.dordenor.app.model.map.MapLatLng;
import com.dordenor.app.model.map.MapModel;
import com.dordenor.app.model.map.MapSearch;
import com.dordenor.app.views.FilterViews;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.views.MenuPopover;
import com.dordenor.lib.widget.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 地图找房<br/>
 * 地图找房 包含 片区
 */
public class HouseMapFragment extends BaseHouseMapFragment {

	/**
	 * Estates from the last price-level response, in server order. The index in each price
	 * marker's extras and the pager page (modulo size) both point into this list.
	 */
	private List<Estate> mEstateList;
	private MapBuilding mMapBuilding;
	/**
	 * Query sent with every request; the listeners write zoom, bounds and filter choices into it.
	 * A q of a single space means no keyword.
	 */
	private MapSearch mFilter;
	/**
	 * Index into mEstateList of the estate whose card is shown. The pager's image click reads it
	 * to open the detail screen.
	 */
	private int mCurrentIndex = 0;
	private Context mContext;

	@InjectView(R.id.hm_map)
	MapView mMapView;
	@InjectView(R.id.location_text_view)
	TextView mLocationTextView; // 定位
	@InjectView(R.id.filter)
	FilterViews mFilterView; // 过滤规则

	// 物业卡片显示
	@InjectView(R.id.house_mapimg_viewpager)
	RelativeLayout mEstateViewPagerContainer;
	@InjectView(R.id.hd_photo_viewpager)
	PhotoViewPager mViewPager;
	@InjectView(R.id.house_map_left)
	ImageView mEstateLeftImageView;
	@InjectView(R.id.house_map_right)
	ImageView mEstateRightImageView;

	// 物业卡片上的title and address
	@InjectView(R.id.house_map_title)
	TextView mEstateTitleTv;
	@InjectView(R.id.house_map_address)
	TextView mEstateAddress;

	/**
	 * 当前选中的价格牌标注
	 */
	private Marker mMarkerOld;
	/**
	 * 记录当前点击后改变图标的物业
	 */
	private Estate mEstateOld;
	/**
	 * 保存价格牌标注集合
	 */
	private List<Marker> mListMarker;
	/**
	 * filter查询标志，用:true、滑动地图 : false
	 */
	private boolean mSearchGetData = false;
	/**
	 * 筛选后地图状态变化的次数，达到2次时清空筛选
	 */
	private int mChangeCountAfterFilter;

	private TextWatcher mWatcher; // 文本监听

	/**
	 * Zoom levels used when jumping to a kind of marker. It starts as a default object and is
	 * replaced by the one in each response that has data.
	 */
	private Configuration mConfiguration;

	/**
	 * Intent extra read once in onCreateView as the search type, defaulting to 0.
	 */
	public static final String SEARCH_TYPE_KEY = "search_type_key";
	
	/**
	 * Keys of marker extras. DETAIL_MAP_TYPE is 0 for city, 1 for first-level area, 2 for business
	 * area, 4 for price tag and 5 for the name-and-price marker, as set by the overlay builders
	 * below.
	 */
	public static final String DETAIL_MAP_TYPE = "map_type";
	
	public static final String DETAIL_ESTATE_NAME = "estate_name";
	
	public static final String DETAIL_PROPERTY_TYPE_ID = "property_type_id";
	
	public static final String DETAIL_ESTATE_INDEX = "index";
	
	public static final String DETAIL_ESTATE_ID = "estate_id";
	
	/**
	 * Views are injected before initData and setListener because both use the bound views. The
	 * default query is page 1, 100 results, search type from the activity intent, property type 1
	 * and a blank-space keyword.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_house_map, container, false);

		ButterKnife.inject(this, rootView);
		
		mContext = getActivity();
		mFilter = new MapSearch();
		mConfiguration = new Configuration();

		mFilter.setPage(1);
		mFilter.setPageSize(100);
		mFilter.setSearchType(getActivity().getIntent().getIntExtra(SEARCH_TYPE_KEY, 0));
		mFilter.setPropertyTypeID(1);
		mFilter.setQ(" ");
		
		mEstateList = new ArrayList<>();
		mListMarker = new ArrayList<>();

		initData();
		setListener();

		return rootView;
	}
	
	/**
	 * Returns the live query object, so a caller's changes affect the next request.
	 */
	public MapSearch getFilter() {
		return mFilter;
	}

	public void setFilter(MapSearch mFilter) {
		this.mFilter = mFilter;
	}

	/**
	 * The 220 passed to initAnimation matches the 220dp height that setPager gives the pager
	 * images.
	 */
	private void initData() {
		initMap(mMapView);
		initAnimation(mContext, 220, mEstateViewPagerContainer);
	}

	private void setListener() {
		mLocationTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestLocation();
			}
		});

		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {

			}

			@Override
			public void onMapStatusChange(MapStatus mapStatus) {

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				// 获取地图当前的缩放级别
				int zoom = (int) mapStatus.zoom;

				// Example: a finished zoom of 20.6 truncates to 20 and is sent as 19, while 15.9
				// is sent as 15.
				if (zoom > 19)
					mFilter.setMapZoomLevel(19);
				else
					mFilter.setMapZoomLevel(zoom);
				// Sends the visible area so the response covers what is on screen.
				Bounds bus = new Bounds();
				bus.setNorthEast(mapStatus.bound.northeast);
				bus.setSouthWest(mapStatus.bound.southwest);
				mFilter.setBounds(bus);

				// While the card is open, moves do not reload, because a reload would clear the
				// map and replace mEstateList under the open card.
				if (!isPopShow()) {
					requestData();
				}
				// Only emptyFilter resets this counter, so emptyFilter runs on every second
				// finished move, after which counting starts again from 0.
				mChangeCountAfterFilter++;
				if (mChangeCountAfterFilter == 2)
					emptyFilter();
				// Zooms 3 to 16 close the card. At 17 and above it stays open, which is the zoom
				// onPageSelected uses.
				if (3 <= zoom && zoom < 17)
					closePop();
			}
		});

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				return false;
			}

			@Override
			public void onMapClick(LatLng latLng) {
				closePop();
			}
		});

		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// The overlay builders below fill these extras: every marker carries a map type,
				// and price markers also carry their list index.
				Bundle bundle = marker.getExtraInfo();

				int mapType = bundle.getInt(DETAIL_MAP_TYPE);
				int index = bundle.getInt(DETAIL_ESTATE_INDEX);
				mListMarker.add(marker);
				mCurrentIndex = index;
				MapStatusUpdate u;
				// Types 0, 1 and 2 zoom in on the marker to the next level from mConfiguration.
				// The finished move then loads that level. Type 5 and any other type do nothing.
				switch (mapType) {
				case 0:
					u = MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(),
							mConfiguration.getLevel1AreaZoomLevel());
					mBaiduMap.animateMapStatus(u);
					break;
				case 1:
					u = MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(),
							mConfiguration.getLevel2AreaZoomLevel());
					mBaiduMap.animateMapStatus(u);
					break;

				case 2:
					u = MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(),
							mConfiguration.getPriceInfoZoomLevel());
					mBaiduMap.animateMapStatus(u);
					break;

				case 4:
					Estate estate = mEstateList.get(index);
					// Card hidden: the clicked plain marker is replaced by a highlighted copy at
					// the same index, and the card opens on that estate.
					if (!isPopShow()) {
						mMarkerOld = (Marker) mBaiduMap.addOverlay(createHousePriceBGDOverlay(estate, index, true));

						mViewPager.setCurrentItem(index);
						mEstateTitleTv.setText(mEstateList.get(index).getEstateName());
						mEstateAddress.setText(mEstateList.get(index).getEstateAddress());
						scrollUp();
						marker.remove();
					} else if (mEstateTitleTv.getText().equals(bundle.get(DETAIL_ESTATE_NAME))) {

					} else {
						// Card open on another estate: the previous highlight is turned back into
						// a plain marker tracked in mListMarker, then the clicked one is
						// highlighted. If the card already shows the clicked estate's name,
						// nothing changes.
						if (mMarkerOld != null) {
							int oldIndex = mMarkerOld.getExtraInfo().getInt(DETAIL_ESTATE_INDEX);
							// mEstateList may have shrunk after a later response, so the old index
							// is checked first.
							if (oldIndex < mEstateList.size()) {
								mEstateOld = mEstateList.get(oldIndex);
								if (mEstateOld != null)
									mListMarker.add((Marker) mBaiduMap.addOverlay(createHousePriceBGDOverlay(mEstateOld,
											oldIndex, false)));
							}
							mMarkerOld.remove();
						}
						mMarkerOld = (Marker) mBaiduMap.addOverlay(createHousePriceBGDOverlay(estate, index, true));
						mViewPager.setCurrentItem(index);
						mEstateTitleTv.setText(mEstateList.get(index).getEstateName());
						mEstateAddress.setText(mEstateList.get(index).getEstateAddress());
						marker.remove();
					}
					break;
				default:
					break;
				}

				return false;
			}
		});

		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				// The first load starts at zoom 12 over the visible bounds.
				mFilter.setMapZoomLevel(12);
				mFilter.setBounds(getBounds());
				requestData();
			}
		});

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The pager may hold more pages than there are estates, so the page maps back by
				// modulo. With 3 estates, page 7 gives estate 1. An empty list gives 0, and the
				// block below is skipped.
				int currentIndex = mEstateList.size() > 0 ? position % mEstateList.size() : 0;
				mEstateLeftImageView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
				if (mEstateList.size() > 0 && currentIndex < mEstateList.size()) {
					mEstateTitleTv.setText(mEstateList.get(currentIndex).getEstateName());
					mEstateAddress.setText(mEstateList.get(currentIndex).getEstateAddress());
					mCurrentIndex = currentIndex;
					// Centers at zoom 17, so the finish listener keeps the card open.
					zoomOrCenter(mEstateList.get(currentIndex).getLatitude(), mEstateList.get(currentIndex)
							.getLongitude(), 17);
					updateMapViewMarker(mEstateList.get(currentIndex), currentIndex, position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * Takes a single fix: the listener stops location updates before it shows the first result.
	 */
	public void requestLocation() {
		startLocation(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				stopLocation();
				showLocation(bdLocation);
			}
		});
	}

	/**
	 * Ignores a null fix or a map view that onDestroy has nulled. It sets the query to price-level
	 * zoom and the current bounds but sends no request itself.
	 */
	public void showLocation(BDLocation location) {
		if (null != location && null != mMapView) {
			setCurrentLocation(location, mConfiguration.getPriceInfoZoomLevel());
			mFilter.setMapZoomLevel(mConfiguration.getPriceInfoZoomLevel());
			mFilter.setBounds(getBounds());
		}
	}

	/**
	 * Draws the city name and estate count as a bitmap marker centered on the city's point. Its
	 * zIndex 10 puts it above area markers at 9. No index is stored, since a click on it only
	 * zooms.
	 */
	private MarkerOptions createCityOverlay(CityInfo cityInfo) {
		TextView areaTv = (TextView) getActivity().getLayoutInflater().inflate(R.layout.view_overlay_area, null);
		areaTv.setText(cityInfo.getCityName() + "\n" + cityInfo.getCount() + "个楼盘");

		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(areaTv);
		LatLng cl = new LatLng(cityInfo.getLatitude(), cityInfo.getLongitude());
		Bundle bundle = new Bundle();
		bundle.putInt(DETAIL_MAP_TYPE, 0);
		return new MarkerOptions().position(cl).icon(bitmapDescriptor).perspective(false).anchor(0.5f, 0.5f).zIndex(10)
				.extraInfo(bundle);
	}

	/**
	 * First-level area marker, type 1, drawn the same way as the city marker.
	 */
	private MarkerOptions createAreaOverlay(AreaInfo areaInfo) {
		TextView areaTv = (TextView) getActivity().getLayoutInflater().inflate(R.layout.view_overlay_area, null);
		areaTv.setText(areaInfo.getEstateAreaName() + "\n" + areaInfo.getEstateCount() + "个楼盘");
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(areaTv);

		Bundle bundle = new Bundle();
		bundle.putInt(DETAIL_MAP_TYPE, 1);

		LatLng cl = new LatLng(areaInfo.getLatitude(), areaInfo.getLongitude());
		return new MarkerOptions().position(cl).icon(bitmapDescriptor).perspective(false).anchor(0.5f, 0.5f).zIndex(9)
				.extraInfo(bundle);
	}

	/**
	 * Business-area marker: the name with its count in parentheses and the price line hidden. It
	 * sits on the nearest estate when one is given, otherwise on the area's own point.
	 */
	private MarkerOptions createBusinessOverlay(AreaInfo areaInfo) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.view_overlay_building, null);
		TextView tv_buildingName = (TextView) view.findViewById(R.id.tv_buildingname);
		TextView tv_buildingPrice = (TextView) view.findViewById(R.id.tv_buildingprice);
		tv_buildingPrice.setVisibility(View.GONE);
		tv_buildingName.setText(areaInfo.getEstateAreaName() + "(" + areaInfo.getEstateCount() + ")");

		view.setLayoutParams(new ViewGroup.LayoutParams((ViewGroup.LayoutParams.WRAP_CONTENT),
				(ViewGroup.LayoutParams.WRAP_CONTENT)));
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);

		LatLng cl;
		if (null != areaInfo.getNearestEstate()) {
			cl = new LatLng(areaInfo.getNearestEstate().getLatitude(), areaInfo.getNearestEstate().getLongitude());
		} else {
			cl = new LatLng(areaInfo.getLatitude(), areaInfo.getLongitude());
		}
		Bundle bundle = new Bundle();
		bundle.putInt(DETAIL_MAP_TYPE, 2);

		return new MarkerOptions().position(cl).icon(bitmapDescriptor).perspective(false).zIndex(7).extraInfo(bundle);
	}

	/**
	 * 楼盘显示点（价格牌标注）
	 * 
	 * @param estate
	 * @return
	 */
	private MarkerOptions createHousePriceOverlay(Estate estate, int index) {
		View view;
		if(estate.getHasActivity())
			view = (getActivity().getLayoutInflater()).inflate(R.layout.view_overlay_building_tag, null);
		else
			view = (getActivity().getLayoutInflater()).inflate(R.layout.view_overlay_building, null);
		
		TextView tv_buildingName = (TextView) view.findViewById(R.id.tv_buildingname);
		TextView tv_buildingPrice = (TextView) view.findViewById(R.id.tv_buildingprice);
		tv_buildingPrice.setVisibility(View.GONE);
		tv_buildingName.setText(estate.getPriceInfo().getPriceComplete(mContext));

		view.setLayoutParams(new ViewGroup.LayoutParams((ViewGroup.LayoutParams.WRAP_CONTENT),
				(ViewGroup.LayoutParams.WRAP_CONTENT)));
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
		LatLng cl = new LatLng(estate.getLatitude(), estate.getLongitude());
		Bundle bundle = new Bundle();
		bundle.putInt(DETAIL_ESTATE_ID, estate.getEstateID());
		bundle.putString(DETAIL_ESTATE_NAME, estate.getEstateName());
		bundle.putInt(DETAIL_PROPERTY_TYPE_ID, estate.getPropertyTypeID());
		bundle.putInt(DETAIL_ESTATE_INDEX, index);
		bundle.putInt(DETAIL_MAP_TYPE, 4);

		return new MarkerOptions().position(cl).icon(bitmapDescriptor).perspective(false).zIndex(7).extraInfo(bundle);
	}

	/**
	 * 楼盘显示点(楼盘价格牌标注点击改变后展示)
	 * 
	 * @param estate
	 * @return
	 */
	private MarkerOptions createHousePriceBGDOverlay(Estate estate, int index, boolean isShow) {
		View view;
		if(estate.getHasActivity())
			view = (getActivity().getLayoutInflater()).inflate(R.layout.view_overlay_building_tag, null);
		else
			view = (getActivity().getLayoutInflater()).inflate(R.layout.view_overlay_building, null);
		
		LinearLayout lly_view_orderlay = (LinearLayout) view.findViewById(R.id.lly_view_orderlay);
		TextView tv_buildingName = (TextView) view.findViewById(R.id.tv_buildingname);
		TextView tv_buildingPrice = (TextView) view.findViewById(R.id.tv_buildingprice);
		tv_buildingPrice.setVisibility(View.GONE);
		tv_buildingName.setText(estate.getPriceInfo().getPriceComplete(mContext));
		if (estate.getHasActivity()) {
			if (isShow)
				lly_view_orderlay.setBackgroundResource(R.drawable.overlay_building_tag_yes_yy);
			else
				lly_view_orderlay.setBackgroundResource(R.drawable.overlay_building_tag_yes);
		} else {
			if (isShow)
				lly_view_orderlay.setBackgroundResource(R.drawable.overlay_building_yes);
			else
				lly_view_orderlay.setBackgroundResource(R.drawable.overlay_building_no);
		}

		view.setLayoutParams(new ViewGroup.LayoutParams((ViewGroup.LayoutParams.WRAP_CONTENT),
				(ViewGroup.LayoutParams.WRAP_CONTENT)));
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
		LatLng cl = new LatLng(estate.getLatitude(), estate.getLongitude());
		Bundle bundle = new Bundle();
		bundle.putInt(DETAIL_ESTATE_ID, estate.getEstateID());
		bundle.putString(DETAIL_ESTATE_NAME, estate.getEstateName());
		bundle.putInt(DETAIL_PROPERTY_TYPE_ID, estate.getPropertyTypeID());
		bundle.putInt(DETAIL_ESTATE_INDEX, index);
		if (isShow)
			bundle.putInt("state", 1);
		else
			bundle.putInt("state", 0);
		bundle.putInt(DETAIL_MAP_TYPE, 4);

		return new MarkerOptions().position(cl).icon(bitmapDescriptor).perspective(false).zIndex(7).extraInfo(bundle);
	}

	/**
	 * 楼盘显示点（名称及价格标注）
	 * 
	 * @param estate
	 * @return
	 */
	private MarkerOptions createBuildingOverlay(Estate estate, int index) {
		View view;
		if(estate.getHasActivity())
			view = (getActivity().getLayoutInflater()).inflate(R.layout.view_overlay_building_tag, null);
		else
			view = (getActivity().getLayoutInflater()).inflate(R.layout.view_overlay_building, null);
		
		TextView buildingNameTv = (TextView) view.findViewById(R.id.tv_buildingname);
		TextView tv_buildingPrice = (TextView) view.findViewById(R.id.tv_buildingprice);
		buildingNameTv.setText(estate.getEstateName());
		tv_buildingPrice.setText(estate.getPriceInfo().getPriceComplete(mContext));

		Bundle bundle = new Bundle();
		bundle.putInt(DETAIL_ESTATE_ID, estate.getEstateID());
		bundle.putString(DETAIL_ESTATE_NAME, estate.getEstateName());
		bundle.putInt(DETAIL_PROPERTY_TYPE_ID, estate.getPropertyTypeID());
		bundle.putInt(DETAIL_ESTATE_INDEX, index);
		bundle.putInt(DETAIL_MAP_TYPE, 5);
		view.setLayoutParams(new ViewGroup.LayoutParams((ViewGroup.LayoutParams.WRAP_CONTENT),
				(ViewGroup.LayoutParams.WRAP_CONTENT)));
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);

		LatLng cl = new LatLng(estate.getLatitude(), estate.getLongitude());
		return new MarkerOptions().position(cl).icon(bitmapDescriptor).perspective(false).zIndex(7).extraInfo(bundle);
	}

	/**
	 * 设置物业查看图片
	 * 
	 * @param images
	 */
	private void setPager(List<String> images) {

		// Gets one image URL per estate in mEstateList order, so page n shows estate n modulo the
		// list size. The adapter receives Integer.MAX_VALUE as count when there is more than one
		// image, otherwise 0. Images are full screen width and 220dp high.
		if (images != null) {
			int count = images.size() > 1 ? Integer.MAX_VALUE : 0;
			ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(getActivity().getSupportFragmentManager(),
					images, ScreenUtil.sScreenWidth, ScreenUtil.getPxByDp(220, mContext), count,
					new ImageViewPagerAdapter.OnImageClickListener() {
						@Override
						public void onClick(int position) {
							// Opens details for mCurrentIndex, not the clicked position. The size
							// check keeps a stale index from failing after the list has shrunk.
							if (mEstateList.size() > mCurrentIndex) {
								Intent intent = new Intent(mContext, HousesDetailActivity.class);
								intent.putExtra("PARAM_ESTATE_ID", mEstateList.get(mCurrentIndex).getEstateID());
								intent.putExtra("PARAM_PROPERTY_TYPE_ID", mEstateList.get(mCurrentIndex)
										.getPropertyTypeID());
								startActivity(intent);
							}
						}
					});
			mViewPager.setAdapter(adapter);
			mViewPager.setOffscreenPageLimit(1);
		}
	}

	/**
	 * 初始化过滤器数据
	 * 
	 * @param filterGroups
	 */
	private void initFilterView(List<FilterGroup> filterGroups) {
		// Called on every response that has data, so the filter data and both listeners are set
		// again each time.
		if (filterGroups != null) {
			mFilterView.setData(filterGroups, mContext);
			mFilterView.setPopListener(new FilterViews.OnPopListener() {
				@Override
				public void onOpened(MenuPopover mAreaPopup) {

				}

				@Override
				public void onDismissed(MenuPopover mAreaPopup) {

				}

			});
			mFilterView.setOnItemClick(new FilterViews.OnListener() {

				@Override
				public void onItemListener(Filter filters, String strType) {
					// A price choice sets mSearchGetData, so initQuery requests at once.
					if (strType.equals("price")) {
						mFilter.setPrice(filters.getId());
						mSearchGetData = true;
						initQuery(null);

					} else if (strType.equals("area")) {
						// An area choice leaves mSearchGetData unset. With no keyword, initQuery
						// therefore moves the map to the nearest estate, or else to the area's
						// coordinates, and the finished move loads data.
						mFilter.setArea(filters.getId());
						MapLatLng mapLatLng;
						if (filters.getNearestEstate() != null) {
							initQuery(filters.getNearestEstate());
						} else {
							mapLatLng = new MapLatLng();
							mapLatLng.setLongitude(filters.getLongitude());
							mapLatLng.setLatitude(filters.getLatitude());
							initQuery(mapLatLng);
						}
					}
				}

				@Override
				public void onMoreListener(Map<String, Integer> moreMap, int optype) {

					// optype 1 with a map: all seven fields are cleared, then each key sets its
					// own field. Any unlisted key goes to other, so if there are several such keys
					// the last one iterated wins. Any other call only clears the seven fields.
					if (null != moreMap && optype == 1) {
						mFilter.setBrt(0);
						mFilter.setRingroad(0);
						mFilter.setRoomtype(0);
						mFilter.setType(0);
						mFilter.setTag(0);
						mFilter.setTraffic(0);
						mFilter.setOther(0);
						for (String key : moreMap.keySet()) {
							String type = key;
							if (type.equals("brt")) {
								mFilter.setBrt(moreMap.get(key));
							} else if (type.equals("ringroad")) {
								mFilter.setRingroad(moreMap.get(key));
							} else if (type.equals("roomtype")) {
								mFilter.setRoomtype(moreMap.get(key));
							} else if (type.equals("type")) {
								mFilter.setType(moreMap.get(key));
							} else if (type.equals("tag")) {
								mFilter.setTag(moreMap.get(key));
							} else if (type.equals("traffic")) {
								mFilter.setTraffic(moreMap.get(key));
							} else
								mFilter.setOther(moreMap.get(key));
							System.out.println("key= " + key + " and value= " + String.valueOf(moreMap.get(key)));
						}
					} else {
						mFilter.setBrt(0);
						mFilter.setRingroad(0);
						mFilter.setRoomtype(0);
						mFilter.setType(0);
						mFilter.setTag(0);
						mFilter.setTraffic(0);
						mFilter.setOther(0);
					}

					// Every "more" change ends in a forced request.
					mSearchGetData = true;
					initQuery(null);

				}

				@Override
				public void onIsChecked(int active) {
					// Toggling the activity option stores it and forces a request.
					mSearchGetData = true;
					mFilter.setActivity(active);
					initQuery(null);
				}
			});
		}
	}

	/**
	 * With a keyword, q is trimmed and sent with no bounds at price zoom, and a request goes out
	 * unless the card is open. Without a keyword, mSearchGetData true requests at once. Otherwise
	 * the map moves and the finished-move listener requests: to the site at level-1 zoom when no
	 * area is set, or to the given point at price zoom. An area with a null point does nothing.
	 */
	public void initQuery(MapLatLng mapLatLng) {
		if (!mFilter.getQ().equals(" ")) {
			mFilter.setMapZoomLevel(mConfiguration.getPriceInfoZoomLevel());
			mFilter.setQ(mFilter.getQ().trim());
			mFilter.setBounds(null);
			if (!isPopShow())
				requestData();

		} else {
			if (mFilter.getArea() == 0) {
				if (mSearchGetData)
					requestData();
				else
				{
					mFilter.setMapZoomLevel(mConfiguration.getLevel1AreaZoomLevel());
					zoomOrCenter(DataUtil.getSite().getLatitude(), DataUtil.getSite().getLongitude(), mConfiguration.getLevel1AreaZoomLevel());
				}
			} else {
				if (mapLatLng != null) {
					if (mSearchGetData)
						requestData();
					else {
						mFilter.setMapZoomLevel(mConfiguration.getPriceInfoZoomLevel());

						zoomOrCenter(mapLatLng.getLatitude(), mapLatLng.getLongitude(), mConfiguration.getPriceInfoZoomLevel());
					}

				}

			}

		}
	}

	/**
	 * 请求数据，
	 */
	private void requestData() {
		new WrappedRequest.Builder<>(
				mContext,
				new TypeReference<BaseModel<MapModel>>() {
				},
				HttpConfig.DORDENOR_MAP)
		.setRequestInfo(mFilter)
		.setListener(new WrappedRequest.Listener<MapModel>() {
			@Override
			public void onResponse(BaseModel<MapModel> entity) {
				mSearchGetData = false;
				mBaiduMap.clear();
				if (entity.getData() != null) {
					initFilterView(entity.getData().getFilterGroups());
					mMapBuilding = entity.getData().getMapData();

					mConfiguration = entity.getData().getConfiguration();
					
					switch (mMapBuilding.getModelType()) {
					case 0:
						if (mMapBuilding.getCityInfo() != null)
							mBaiduMap.addOverlay(createCityOverlay(mMapBuilding.getCityInfo()));
						break;

					case 1:
						for (int i = 0; i < mMapBuilding.getLevel1AreaInfo().size(); i++) {
							mBaiduMap.addOverlay(createAreaOverlay(mMapBuilding.getLevel1AreaInfo().get(i)));
						}

						break;

					case 2:
						for (int i = 0; i < mMapBuilding.getLevel2AreaInfo().size(); i++) {
							mBaiduMap.addOverlay(createBusinessOverlay(mMapBuilding
									.getLevel2AreaInfo().get(i)));
						}
						break;

					case 4:
						// Only price responses rebuild mListMarker and mEstateList. Both come from
						// getPriceInfo in the same order, so marker index i is estate i.
						mListMarker.clear();
						for (int i = 0; i < mMapBuilding.getPriceInfo().size(); i++) {
							mListMarker.add((Marker) mBaiduMap.addOverlay(createHousePriceOverlay(
									mMapBuilding.getPriceInfo().get(i), i)));
						}

						mEstateList.clear();
						mEstateList.addAll(mMapBuilding.getPriceInfo());
						if (mEstateList.size() > 0){
							// With a keyword, the map jumps to the first result.
							if (!mFilter.getQ().equals(" ")){
								zoomOrCenter(mEstateList.get(0).getLatitude(), mEstateList.get(0).getLongitude(), mConfiguration.getPriceInfoZoomLevel());
							}
							List<String> placeHolders = new ArrayList<>();
							for (int i = 0; i < mEstateList.size(); i++) {
								placeHolders.add(mEstateList.get(i).getDefaultImageUrl());
							}
							// The card starts on the first page, so the left arrow is hidden. A
							// single estate also hides the right arrow and fills the title at
							// once. With more estates, the text is set when a page is selected.
							mEstateLeftImageView.setVisibility(View.INVISIBLE);
							if (mEstateList.size() == 1) {
								mEstateRightImageView.setVisibility(View.INVISIBLE);
								mEstateTitleTv.setText(mEstateList.get(0).getEstateName());
								mEstateAddress.setText(mEstateList.get(0).getEstateAddress());
							} else {
								mEstateRightImageView.setVisibility(View.VISIBLE);
							}
							setPager(placeHolders);
							// The arrow listeners are bound again after each price response.
							setArrowClick();

						}

						break;

					default:
						break;
					}

				}

			}
		})
		.setErrorListener(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}).execute("HouseMapFragment");
	}

	/**
	 * The arrows step the pager one page back or forward. onPageSelected then updates the card and
	 * the map.
	 */
	public void setArrowClick() {
		mEstateLeftImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
			}
		});

		mEstateRightImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			}
		});
	}

	/**
	 * A zero latitude or alt (longitude) skips centering, and a zero zoom keeps the current zoom,
	 * so zoomOrCenter(0, 0, 12) only zooms. The animation ends in onMapStatusChangeFinish.
	 */
	public void zoomOrCenter(double lat, double alt, int intZoom) {
		MapStatus.Builder builder = new MapStatus.Builder();
		if (lat != 0 && alt != 0) {
			LatLng centerPoint = new LatLng(lat, alt);
			builder.target(centerPoint);
		}
		if (intZoom != 0)
			builder.zoom(intZoom);
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
		mBaiduMap.animateMapStatus(mMapStatusUpdate);
	}

	/**
	 * 更新价格牌
	 * 
	 * @param estate
	 */
	public void updateMapViewMarker(Estate estate, int position, int estatePosition) {

		if (mMarkerOld != null) {

			int oldIndex = mMarkerOld.getExtraInfo().getInt(DETAIL_ESTATE_INDEX);
			if (oldIndex < mEstateList.size()) {
				mEstateOld = mEstateList.get(oldIndex);
			}
			if (mEstateOld != null)
				mListMarker.add((Marker) mBaiduMap.addOverlay(createHousePriceBGDOverlay(mEstateOld, oldIndex, false)));
			mMarkerOld.remove();
		}
		mMarkerOld = (Marker) mBaiduMap.addOverlay(createHousePriceBGDOverlay(estate, position, true));
		mViewPager.setCurrentItem(estatePosition);

		mEstateTitleTv.setText(estate.getEstateName());
		mEstateAddress.setText(estate.getEstateAddress());

		for (int i = 0; i < mListMarker.size(); i++) {
			String hname = mListMarker.get(i).getExtraInfo().getString(DETAIL_ESTATE_NAME);
			if (hname.equals(estate.getEstateName())) {
				mListMarker.get(i).remove();
			}
		}

	}

	/**
	 * 清空filter
	 */
	public void emptyFilter() {
		mFilterView.setAreaTitle();
		mFilter.setQ(" ");
		mChangeCountAfterFilter = 0;
		mFilter.setArea(0);
		if (getActivity() != null && isFragmentActive() && getActivity() instanceof BaseHouseMapActivity) {
			BaseHouseMapActivity activity = (BaseHouseMapActivity) getActivity();
			activity.clearSearchEditText();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 在activity执行onPause时必须调用mMapView. onPause ()
		mMapView.onPause();

	}

	/**
	 * Turns off the my-location layer, destroys the map view and nulls it; showLocation checks for
	 * that null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时必须调用mMapView.onDestroy()
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
	}

	/**
	 * Acts only while the card is visible: it scrolls the card down and replaces the highlighted
	 * marker with a plain one.
	 */
	@Override
	public void closePop() {
		if (isPopShow()) {
			scrollDown();
			if (mMarkerOld != null) {
				int oldIndex = mMarkerOld.getExtraInfo().getInt(DETAIL_ESTATE_INDEX);
				if (oldIndex < mEstateList.size()) {
					mEstateOld = mEstateList.get(oldIndex);
					if (mEstateOld != null)
						mBaiduMap.addOverlay(createHousePriceBGDOverlay(mEstateOld, oldIndex, false));
				}
				mMarkerOld.remove();
			}
		}
	}

	/**
	 * Stops location updates that requestLocation may have started.
	 */
	@Override
	public void onStop() {
		super.onStop();
		stopLocation();
	}

	/**
	 * The card counts as open only when its container is VISIBLE; INVISIBLE and GONE both count as
	 * closed.
	 */
	@Override
	public boolean isPopShow() {
		if (mEstateViewPagerContainer.getVisibility() == View.VISIBLE) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Restores the blank-space keyword without sending a request.
	 */
	@Override
	public void resetSearchKey() {
		if (mFilter != null) {
			mFilter.setQ(" ");
		}
	}
	
	/**
	 * Stores the keyword as given and runs initQuery; a keyword of exactly one space counts as no
	 * keyword.
	 */
	@Override
	public void search(String keyword) {
		if (mFilter != null) {
			mFilter.setQ(keyword);
			initQuery(null);
		}
	}
}
