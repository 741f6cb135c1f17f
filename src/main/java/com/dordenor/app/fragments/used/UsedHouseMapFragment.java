/*
 * Shows houses for sale or for rent on a Baidu map as markers whose detail grows with zoom, plus a
 * filter bar, an optional metro line and a pop-up list for one selected estate. Every finished pan
 * or zoom writes bounds and zoom into the one shared mRequest and posts it; each response replaces
 * the filters and configuration, clears markers through clearOverlay and redraws them through
 * drawOverlay by the data's model type. Marker taps either zoom one level deeper or toggle the
 * selected estate, which fills the pop-up and scrolls the map. Shared state is mRequest, mConf,
 * mOverlays, mSelectedMarker and the one-entry mMetroInfoMap.
 */
package com.dordenor.app.fragments.used;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dordenor.app.R;
import com.dordenor.app.activities.used.UsedHouseListActivity;
import com.dordenor.app.activities.used.ZfListActivity;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.fragments.BaseHouseMapFragment;
import com.dordenor.app.model.Filter;
import com.dordenor.app.model.FilterGroup;
import com.dordenor.app.model.map.Bounds;
import com.dordenor.app.model.map.CityInfo;
import com.dordenor.app.model.map.MapLatLng;
import com.dordenor.app.model.used.MetroStationInfo;
import com.dordenor.app.model.used.UsedAreaInfo;
import com.dordenor.app.model.used.UsedHouseListRequest;
import com.dordenor.app.model.used.UsedHouseMapData;
import com.dordenor.app.model.used.UsedHouseMapEntity;
import com.dordenor.app.model.used.UsedMapConfiguration;
import com.dordenor.app.model.used.XQInfo;
import com.dordenor.app.views.MetroRouteOverlay;
import com.dordenor.app.views.UsedFilterViews;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.SiteList;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.MenuPopover;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UsedHouseMapFragment extends BaseHouseMapFragment implements
		BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener,  BaiduMap.OnMapClickListener {

	/**
	 * The page type, read from the PARAM_PAGE_TYPE argument, picks the filter view, the endpoint,
	 * which counts are shown and which list screens open.
	 */
	public static final int PAGE_TYPE_USED_HOUSE = 1;
	public static final int PAGE_TYPE_RENT_HOUSE = 2;

	/**
	 * Keys for marker extra info: model type on every data marker, area info on level-2 areas,
	 * selection flag and estate on estates, and the line name on metro markers.
	 */
	private static final String PARAM_AREA_INFO = "PARAM_AREA_INFO";
	private static final String PARAM_MODEL_TYPE = "PARAM_MODEL_TYPE";
	private static final String PARAM_IS_SELECT = "PARAM_IS_SELECT";
    private static final String PARAM_PROJECTION = "PARAM_PROJECTION";
	private static final String PARAM_METRO_NAME = "PARAM_METRO_NAME";
	public static final String PARAM_PAGE_TYPE = "PARAM_PAGE_TYPE";

	@InjectView(R.id.uhm_map) MapView mMapView;
	@InjectView(R.id.uhm_filter_layout) View mFilterLayout;
	@InjectView(R.id.uhm_used_filter) UsedFilterViews mUsedFilter;
	@InjectView(R.id.uhm_rent_filter) UsedFilterViews mRentFilter;
	/**
	 * Points at whichever of the two injected filter views matches the page type; set in
	 * onCreateView before any response reaches bindFilter.
	 */
	UsedFilterViews mFilterView;
	@InjectView(R.id.uhm_pop_container) View mPopView;
	@InjectView(R.id.uhm_pop_top) View mPopTop;
	@InjectView(R.id.uhm_pop_fragment_layout) FrameLayout mPopFragmentLayout;
	@InjectView(R.id.uhm_house_count) TextView mHouseCountTv;
	@InjectView(R.id.uhm_house_name) TextView mHouseNameTv;
	@InjectView(R.id.uhm_house_address) TextView mHouseAddressTv;
	@InjectView(R.id.uhm_house_price) TextView mHousePriceTv;

	/**
	 * Two fifths of the screen height, read once at construction; for a 1920 px screen that is 768
	 * px, used for the list container and in scrollUp.
	 */
	private int mPopHeight = ScreenUtil.sScreenHeight * 2 / 5;
    private int mPageType = PAGE_TYPE_USED_HOUSE;
	/**
	 * Every marker added through addOverlay is kept here so clearOverlay can remove it; the route
	 * line lives separately in mRouteOverlay.
	 */
	private List<Overlay> mOverlays = new ArrayList<Overlay>();
    /**
     * The estate marker currently drawn as selected with the pop-up open; scrollDown sets it back
     * to null.
     */
    private Marker mSelectedMarker;
	private UsedMapConfiguration mConf;
	private UsedHouseListRequest mRequest;
	private MetroRouteOverlay mRouteOverlay;
	private List<FilterGroup> mFilterGroups;
	/**
	 * Holds at most one entry, since the filter listener clears it before each put: the chosen
	 * line name mapped to its stations. Readers take only the first entry.
	 */
	private Map<String , List<Filter>> mMetroInfoMap = new HashMap<String, List<Filter>>();

	@OnClick(R.id.uhm_house_pop_close)
	void onCloseClick(){
		closePop();
	}

	/**
	 * Stops location after the first fix and recentres on it through showLocation.
	 */
	@OnClick(R.id.location_text_view)
	void onLocationClick(){
		startLocation(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				stopLocation();
				showLocation(bdLocation);
			}
		});
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_used_house_map,
				container, false);

		// Injection must run first because every @InjectView field below is null until then.
		ButterKnife.inject(this, rootView);

        // Missing arguments or a missing key keep the used-house default.
        if (getArguments() != null) {
            mPageType = getArguments().getInt(PARAM_PAGE_TYPE, PAGE_TYPE_USED_HOUSE);
        }

		// Any value other than PAGE_TYPE_USED_HOUSE is treated as the rent page.
		if (mPageType == PAGE_TYPE_USED_HOUSE) {
			mFilterView = mUsedFilter;
			mRentFilter.setVisibility(View.GONE);
		}else {
			mFilterView = mRentFilter;
			mUsedFilter.setVisibility(View.GONE);
		}

		initMap(mMapView);
		initAnimation(getActivity(), 400, mPopView);

		// One request object is reused for the whole fragment life; bounds, zoom, filters and
		// query are mutated on it, so a chosen filter stays in force across later map moves.
		mRequest = new UsedHouseListRequest();
		
		// 设置地图监听
		mBaiduMap.setOnMapLoadedCallback(this);
		// The first request is sent from onMapLoaded; each later one from onMapStatusChangeFinish.
		mBaiduMap.setOnMapStatusChangeListener(this);
		mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
		
		return rootView;
	}

	/**
	 * Types 4 and 5 both draw estate rectangles; an unknown type draws nothing, and since
	 * clearOverlay runs before this, the map is then left without data markers.
	 */
	private void drawOverlay(UsedHouseMapData mapData) {
        switch (mapData.getModelType()) {
            case 0:
                bindCityData(mapData);
                break;
            case 1:
                bindArea1Data(mapData);
                break;
			case 2:
				bindArea2Data(mapData);
				break;
            case 3:
                bindXQData(mapData);
                break;
            case 4:
            case 5:
                bindMetroAndXQ(mapData);
                break;
            default:
                break;
        }
	}

	private boolean clearOverlay() {
        boolean needDrawMetro = true;
		if (mMetroInfoMap != null && mMetroInfoMap.size() > 0) {
			Iterator<Overlay> iterator = mOverlays.iterator();
			while (iterator.hasNext()) {
				Overlay overlay = iterator.next();
				Bundle bundle = overlay.getExtraInfo();
				if (bundle != null) {
					String currentMetroName = bundle.getString(PARAM_METRO_NAME);
					// The map holds one entry, so its first key is the chosen line.
					String metroName = mMetroInfoMap.entrySet().iterator().next().getKey();
					if (currentMetroName != null && metroName != null &&
							currentMetroName.equalsIgnoreCase(metroName)) {
						needDrawMetro = false;
						// continue keeps the marker both on the map and in mOverlays.
						continue;
					}else {
						overlay.remove();
						iterator.remove();
					}
				}else {
					overlay.remove();
					iterator.remove();
				}
			}
		}else {
			Iterator<Overlay> iterator = mOverlays.iterator();
			while (iterator.hasNext()) {
				Overlay overlay = iterator.next();
				overlay.remove();
				iterator.remove();
			}
		}

		// With no line chosen needDrawMetro stays true, so any old route line is removed as well.
		if (needDrawMetro && mRouteOverlay != null) {
			mRouteOverlay.removeFromMap();
			mRouteOverlay = null;
		}

        return needDrawMetro;
	}

    /**
     * Does nothing for a null fix, after onDestroy nulled the map view, or before any response has
     * supplied a configuration; otherwise zooms to the estate level.
     */
    public void showLocation(BDLocation location){
        if (location != null) {
            if (mMapView != null && mConf != null) {
                setCurrentLocation(location, mConf.getXQInfoZoomLevel());
            }
        }
    }


	/**
	 * Text label turned into a bitmap, centred on the point; z-index 12 draws it above metro
	 * markers (10 and 11) and below rectangles (13).
	 */
	private MarkerOptions createRoundOverlay(String name, LatLng latLng, Bundle bundle) {
		TextView areaTv = (TextView) getActivity().getLayoutInflater()
				.inflate(R.layout.view_overlay_area, mMapView, false);
		areaTv.setText(name);
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromView(areaTv);
		return new MarkerOptions().position(latLng).icon(bitmapDescriptor)
				.perspective(false).anchor(0.5f, 0.5f).zIndex(12).extraInfo(bundle);
	}

	/**
	 * Anchored at bottom centre so the label sits above the station point, while
	 * createMetroOverlay anchors its icon at top centre below the same point.
	 */
	private MarkerOptions createMetroLabelOverlay(String name, LatLng latLng, Bundle bundle) {
		View view =  getActivity().getLayoutInflater()
				.inflate(R.layout.view_overlay_metro_label, mMapView, false);
		TextView areaTv = (TextView)view.findViewById(R.id.metro_label_text_view);
		areaTv.setText(name);
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromView(view);
		return new MarkerOptions().position(latLng).icon(bitmapDescriptor)
				.perspective(false).anchor(0.5f, 1f).zIndex(11).extraInfo(bundle);
	}

	/**
	 * Z-index 13 is the highest used here, so area and estate rectangles draw over every other
	 * marker.
	 */
	private MarkerOptions createRectOverlay(String name, LatLng latLng, Bundle bundle, boolean isSelected) {
		return new MarkerOptions().position(latLng).icon(getRectDescriptor(name, isSelected)).perspective(false).zIndex(13).extraInfo(bundle);
	}

	private MarkerOptions createMetroOverlay(LatLng latLng, Bundle bundle) {
		return new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_nav_rail)).perspective(false).anchor(0.5f, 0.0f).zIndex(10).extraInfo(bundle);
	}

	/**
	 * Marker icons are bitmaps, so a selection change needs this whole view rebuilt and
	 * re-rendered; the price line is always hidden and the background shows the selected state.
	 */
	private BitmapDescriptor getRectDescriptor(String name, boolean isSelected) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.view_overlay_building, mMapView, false);
		TextView tv_buildingName = (TextView) view.findViewById(R.id.tv_buildingname);
		TextView tv_buildingprice = (TextView) view.findViewById(R.id.tv_buildingprice);
		tv_buildingprice.setVisibility(View.GONE);
		tv_buildingName.setText(name);
		if (isSelected) {
			view.setBackgroundResource(R.drawable.overlay_building_yes);
		}else {
			view.setBackgroundResource(R.drawable.overlay_building_no);
		}
		// Wrap-content size is set before the view is rendered into a bitmap by fromView.
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return BitmapDescriptorFactory.fromView(view);
	}

    /**
     * One round city marker, type 0, labelled with the city name and total count through
     * uhm_city_text.
     */
    private void bindCityData(UsedHouseMapData mapData) {
        if (mapData.getCityInfo() != null) {
            CityInfo cityInfo = mapData.getCityInfo();
            String label = getString(R.string.uhm_city_text, cityInfo.getCityName(), cityInfo.getCount());
            LatLng latLng = new LatLng(cityInfo.getLatitude(), cityInfo.getLongitude());
            Bundle bundle = new Bundle();
            bundle.putInt(PARAM_MODEL_TYPE, 0);
            addOverlay(createRoundOverlay(label, latLng, bundle));
        }
    }

	/**
	 * Level-1 markers carry no area info, so a tap on them only zooms in.
	 */
	private void bindArea1Data(UsedHouseMapData mapData) {
		List<UsedAreaInfo> areaList = mapData.getLevel1AreaInfo();
        if (areaList != null) {
            for (UsedAreaInfo area : areaList) {
                String label = getString(R.string.uhm_city_text, area.getTradingName(), area.getHouseCount());
                LatLng latLng = new LatLng(area.getLatitude(), area.getLongitude());
                Bundle bundle = new Bundle();
                bundle.putInt(PARAM_MODEL_TYPE, 1);
                addOverlay(createRoundOverlay(label, latLng, bundle));
            }
        }
	}

	/**
	 * Level-2 markers store the area so a tap can zoom towards its nearest house.
	 */
	private void bindArea2Data(UsedHouseMapData mapData) {
		List<UsedAreaInfo> areaList = mapData.getLevel2AreaInfo();
		if (areaList != null) {
			for (UsedAreaInfo area : areaList) {
				String label = getString(R.string.uhm_area_text, area.getTradingName(), area.getHouseCount());
				LatLng latLng = new LatLng(area.getLatitude(), area.getLongitude());
				Bundle bundle = new Bundle();
				bundle.putInt(PARAM_MODEL_TYPE, 2);
				bundle.putSerializable(PARAM_AREA_INFO, area);
				addOverlay(createRectOverlay(label, latLng, bundle, false));
			}
		}
	}

    /**
     * Keeps a selection alive across redraws: clearOverlay has already removed the old marker, so
     * an estate whose project ID equals the selected one is drawn selected and becomes the new
     * mSelectedMarker. Example: estate 42 selected, response again contains 42, so its rectangle
     * gets the selected background and the pop-up stays tied to it.
     */
    private void bindXQData(UsedHouseMapData mapData) {
        List<XQInfo> xqList = mapData.getXQList();
        if (xqList != null) {
            for (XQInfo xqInfo : xqList) {
                boolean isSelect = false;
                if (mSelectedMarker != null) {
                    Bundle bundle = mSelectedMarker.getExtraInfo();
                    XQInfo selectedXQInfo = (XQInfo) bundle.getSerializable(PARAM_PROJECTION);
                    if (selectedXQInfo != null && xqInfo.getProjectID() == selectedXQInfo.getProjectID()) {
                        isSelect = true;
                    }
                }

                String label = getXQLabel(xqInfo);
                LatLng latLng = new LatLng(xqInfo.getLatitude(), xqInfo.getLongitude());
                Bundle bundle = new Bundle();
                bundle.putInt(PARAM_MODEL_TYPE, 3);
                bundle.putBoolean(PARAM_IS_SELECT, isSelect);
                bundle.putSerializable(PARAM_PROJECTION, xqInfo);
                // MarkerOptions produce a Marker, so the cast holds for everything added here.
                Marker marker = (Marker)addOverlay(createRectOverlay(label, latLng, bundle, isSelect));
                if (isSelect) {
                    mSelectedMarker = marker;
                }
            }
        }
    }

    /**
     * First request: current bounds, a fixed zoom of 12 and a request for filter groups; nothing
     * resets the filter flag, so every later request asks for filters too.
     */
    @Override
    public void onMapLoaded() {
        mRequest.setBounds(getBounds());
		mRequest.setMapZoomLevel(12);
		mRequest.setNeedFilters(true);
        requestData(mRequest);
    }


	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {

	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {

	}

	/**
	 * Fires after any pan or zoom, including the animations started by marker taps, centerSearch,
	 * centerMetro and scrollUp, so each of those leads to another request. Zoom is truncated, e.g.
	 * 14.7 becomes 14.
	 */
	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		Bounds bounds = new Bounds();
		bounds.setNorthEast(mapStatus.bound.northeast);
		bounds.setSouthWest(mapStatus.bound.southwest);
		mRequest.setBounds(bounds);
		mRequest.setMapZoomLevel((int) mapStatus.zoom);
		requestData(mRequest);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Bundle bundle = marker.getExtraInfo();
		if (bundle != null) {
			// Metro station markers carry only a line name, so they read -1 here and fall through
			// to default without action.
			int modelType = bundle.getInt(PARAM_MODEL_TYPE, -1);
			LatLng latLng = null;
			switch (modelType) {
                case 0:
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), mConf.getLevel1AreaZoomLevel());
					mBaiduMap.animateMapStatus(mapStatusUpdate);
                    break;
				case 1:
					MapStatusUpdate mapStatusUpdate2 = MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), mConf.getLevel2AreaZoomLevel());
					mBaiduMap.animateMapStatus(mapStatusUpdate2);
					break;
                case 4:
                    MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), mConf.getMetroAndXQinfoZoomLevel());
                    mBaiduMap.animateMapStatus(mapStatusUpdate1);
                    break;
				case 2:
					latLng = marker.getPosition();
					// Falls back to the marker's own position when the area has no nearest house.
					if (bundle.getSerializable(PARAM_AREA_INFO) != null) {
						UsedAreaInfo areaInfo = (UsedAreaInfo) bundle.getSerializable(PARAM_AREA_INFO);
						if (areaInfo != null) {
							MapLatLng mapLatLng = areaInfo.getNearestHouse();
							if (mapLatLng != null) {
								latLng = new LatLng(mapLatLng.getLatitude(), mapLatLng.getLongitude());
							}
						}
					}
					MapStatusUpdate mapStatusUpdate3 = MapStatusUpdateFactory.newLatLngZoom(latLng, mConf.getXQInfoZoomLevel());
					mBaiduMap.animateMapStatus(mapStatusUpdate3);
					break;
                case 3:
                case 5:
                    // Toggle logic. With estate A selected and B tapped, A is redrawn unselected,
                    // B's flag is flipped, the pop-up is bound to B and the map scrolls up.
                    // Tapping A again while it is selected redraws A unselected and scrollDown
                    // clears mSelectedMarker, closing the pop-up. With nothing selected the tapped
                    // marker is flipped and opened directly.
                    XQInfo currentXQInfo = (XQInfo)bundle.getSerializable(PARAM_PROJECTION);
                    if (mSelectedMarker != null) {
                        Bundle selectedBundle = mSelectedMarker.getExtraInfo();
                        XQInfo selectedXQInfo = (XQInfo) selectedBundle.getSerializable(PARAM_PROJECTION);
                        // An estate without a project name is drawn with an empty label.
                        String label = "";
                        if (selectedXQInfo != null && selectedXQInfo.getProjectName() != null) {
                            label = getXQLabel(selectedXQInfo);
                        }
                        selectedBundle.putBoolean(PARAM_IS_SELECT, false);
                        mSelectedMarker.setExtraInfo(selectedBundle);
                        mSelectedMarker.setIcon(getRectDescriptor(label, false));

                        // Any missing estate info counts as a different estate, so the tapped
                        // marker is selected.
                        if (currentXQInfo == null || selectedXQInfo == null || currentXQInfo.getProjectID() != selectedXQInfo.getProjectID()) {
                            boolean isSelect = bundle.getBoolean(PARAM_IS_SELECT);
                            label = "";
                            if (currentXQInfo != null && currentXQInfo.getProjectName() != null) {
                                label = getXQLabel(currentXQInfo);
                            }
                            bundle.putBoolean(PARAM_IS_SELECT, !isSelect);
                            marker.setExtraInfo(bundle);
                            marker.setIcon(getRectDescriptor(label, !isSelect));
                            mSelectedMarker = marker;
                            bindPop(currentXQInfo);
                            scrollUp();
                        }else {
                            scrollDown();
                        }
                    }else {
                        boolean isSelect = bundle.getBoolean(PARAM_IS_SELECT);
                        String label = "";
                        if (currentXQInfo != null && currentXQInfo.getProjectName() != null) {
                            label = getXQLabel(currentXQInfo);
                        }
                        bundle.putBoolean(PARAM_IS_SELECT, !isSelect);
                        marker.setExtraInfo(bundle);
                        marker.setIcon(getRectDescriptor(label, !isSelect));
                        mSelectedMarker = marker;
                        bindPop(currentXQInfo);
                        scrollUp();
                    }

                    break;
			default:
				break;
			}
		}
		return false;
	}

    /**
     * Both pages use uhm_area_text; the used page shows the sale count, the rent page the rent
     * count.
     */
    private String getXQLabel(XQInfo xqInfo) {
        String name = xqInfo.getProjectName();
        String label;
        if (mPageType == PAGE_TYPE_USED_HOUSE) {
            label = getString(R.string.uhm_area_text, name, xqInfo.getHouseSaleCount());
        }else {
            label = getString(R.string.uhm_area_text, name, xqInfo.getHouseRentCount());
        }
        return label;
    }

    /**
     * A null estate leaves the pop-up as it was. The top bar opens the full list screen with show
     * type 3, while the embedded list uses show type 2, both for the same project ID.
     */
    private void bindPop(final XQInfo xqInfo) {
        if (xqInfo != null) {
            mPopTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPageType == PAGE_TYPE_USED_HOUSE) {
                        Intent intent = new Intent(getActivity(), UsedHouseListActivity.class);
                        intent.putExtra("PARAM_USED_HOUSE_SHOW_TYPE", 3);
                        intent.putExtra("PARAM_PROJECT_ID", xqInfo.getProjectID());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), ZfListActivity.class);
                        intent.putExtra("PARAM_USED_HOUSE_SHOW_TYPE", 3);
                        intent.putExtra("PARAM_PROJECT_ID", xqInfo.getProjectID());
                        startActivity(intent);
                    }
                }
            });

            // Name, address and price are only overwritten with non-empty or positive values, so
            // otherwise the previous estate's text stays.
            if (!StringUtil.isEmpty(xqInfo.getProjectName())) {
                mHouseNameTv.setText(xqInfo.getProjectName());
            }

            if (!StringUtil.isEmpty(xqInfo.getProjectAddress())) {
                mHouseAddressTv.setText(xqInfo.getProjectAddress());
            }

            if (mPageType == PAGE_TYPE_USED_HOUSE) {
                mHouseCountTv.setText(getString(R.string.uhm_house_count, xqInfo.getHouseSaleCount()));
                mHousePriceTv.setVisibility(View.VISIBLE);
                if (xqInfo.getAveragePrice() > 0) {
                    mHousePriceTv.setText(getString(R.string.uhm_house_average_price, xqInfo.getAveragePrice()));
                }
            }else {
                mHouseCountTv.setText(getString(R.string.uhm_house_count, xqInfo.getHouseRentCount()));
                mHousePriceTv.setVisibility(View.GONE);
            }

            // The container is sized to mPopHeight before the list fragment is placed in it;
            // scrollUp relies on that height.
            mPopFragmentLayout.getLayoutParams().height = mPopHeight;
            mPopFragmentLayout.requestLayout();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            BaseFragment fragment;
            if (mPageType == PAGE_TYPE_USED_HOUSE) {
                fragment = new UsedHouseListFragment();
                bundle.putInt("PARAM_USED_HOUSE_SHOW_TYPE", 2);
                bundle.putInt("PARAM_PROJECT_ID", xqInfo.getProjectID());
            }else {
                fragment = new ZfListFragment();
                bundle.putInt("ZF_SHOW_TYPE", 2);
                bundle.putInt("PARAM_PROJECT_ID", xqInfo.getProjectID());
            }
            fragment.setArguments(bundle);
            // replace swaps out the previous estate's list fragment each time an estate is
            // selected.
            transaction.replace(R.id.uhm_pop_fragment_layout, fragment);
            transaction.commit();
        }
    }

	private void requestData(UsedHouseListRequest request) {
		requestData(request, false, false);
	}

	/**
	 * isSearch recentres on the first estate returned; isMetro recentres on the middle station,
	 * but only when the line is redrawn. The endpoint follows the page type.
	 */
	private void requestData(UsedHouseListRequest request, final boolean isSearch ,final boolean isMetro) {
		String url;
		if (mPageType == PAGE_TYPE_USED_HOUSE) {
			url = HttpConfig.USED_HOUSE_SEARCH_BY_MAP;
		}else {
			url = HttpConfig.RENT_HOUSE_SEARCH_BY_MAP;
		}
		new WrappedRequest.Builder<UsedHouseMapEntity>(getActivity(),
                new TypeReference<BaseModel<UsedHouseMapEntity>>(){}, url)
				.setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<UsedHouseMapEntity>() {
                    @Override
                    public void onResponse(BaseModel<UsedHouseMapEntity> response)
                    {
                        if (response != null && response.getData() != null) {
							UsedHouseMapEntity mapEntity = response.getData();
							// A response without configuration keeps the previous mConf.
							UsedMapConfiguration conf = mapEntity.getConfiguration();
							if (conf != null) {
								mConf = conf;
							}
		
							// bindFilter ignores a null or empty list, so the previous filter bar
							// stays in that case.
							mFilterGroups = mapEntity.getFilterGroups();
							bindFilter(mFilterGroups);

							UsedHouseMapData mapData = mapEntity.getMapData();
                            // Overlays are cleared even when the response has no map data, leaving
                            // the map empty.
                            boolean needDrawMetro = clearOverlay();
							if (mapData != null) {
								if (isSearch) {
									centerSearch(mapData);
								}
								drawOverlay(mapData);
                            }
                            // The route search runs only when clearOverlay did not keep the
                            // existing line.
                            if (needDrawMetro && mMetroInfoMap != null && mMetroInfoMap.size() > 0) {
								if (isMetro) {
									centerMetro();
								}

								searchAndDrawMetro(mMetroInfoMap);
                            }
                        }
                    }
                }).execute("UsedHouseMapFragment");
	}

	/**
	 * Centres on the station at index size/2: seven stations give index 3, six give index 3 as
	 * well.
	 */
	private void centerMetro() {
		List<Filter> metros = mMetroInfoMap.entrySet().iterator().next().getValue();
		if (metros != null && metros.size() > 0) {
			int middleIndex = metros.size() / 2;
			Filter info = metros.get(middleIndex);
			if (info != null) {
				LatLng latLng = new LatLng(info.getLatitude(), info.getLongitude());
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, mConf.getMetroAndXQinfoZoomLevel());
				mBaiduMap.animateMapStatus(mapStatusUpdate);
			}
		}
	}

	/**
	 * Centres on the first estate of a search result, at the metro-and-estate zoom when a line is
	 * chosen and at the estate zoom otherwise.
	 */
	private void centerSearch(UsedHouseMapData mapData) {
		List<XQInfo> xqInfos = mapData.getXQList();
		if (xqInfos != null && xqInfos.size() > 0 && xqInfos.get(0) != null) {
			LatLng latLng = new LatLng(xqInfos.get(0).getLatitude(), xqInfos.get(0).getLongitude());
			int level;
			if (mMetroInfoMap != null && mMetroInfoMap.size() > 0) {
				level = mConf.getMetroAndXQinfoZoomLevel();
			}else {
				level = mConf.getXQInfoZoomLevel();
			}
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, level);
			mBaiduMap.animateMapStatus(mapStatusUpdate);
		}
	}

	/**
	 * Called on every response, so the listeners are replaced each time. A chosen item clears the
	 * line map and stores the line only when both name and list are present, removing the list's
	 * first element first, so four items are stored as the last three; the callback's list itself
	 * is changed.
	 */
	private void bindFilter(List<FilterGroup> filterGroups) {
		if (filterGroups != null && filterGroups.size() > 0) {
			mFilterLayout.setVisibility(View.VISIBLE);
			mFilterView.setData(filterGroups, getActivity());

			mFilterView.setPopListener(new UsedFilterViews.OnPopListener() {
                @Override
				public void onOpened(MenuPopover mAreaPopup) {}
				@Override
				public void onDismissed(MenuPopover mAreaPopup) {}
			});

			mFilterView.setOnItemClick(new UsedFilterViews.OnListener() {
				@Override
				public void onItemListener(Map<String, List<Integer>> map, String name, List<Filter> filters, boolean OnlyNearBy) {
					mMetroInfoMap.clear();
					if (filters != null && !StringUtil.isEmpty(name)) {
						if (filters.size() > 0) {
							filters.remove(0);
						}
						mMetroInfoMap.put(name, filters);
					}
					mRequest.setFilters(map);
					mRequest.setOnlyNearBy(OnlyNearBy);
					// A chosen line sets isMetro, so the map recentres on it once the route is
					// drawn.
					if (mMetroInfoMap.size() > 0) {
						requestData(mRequest, false, true);
					}else {
						requestData(mRequest);
					}

				}
			});
		}
	}

	/**
	 * Plans a transit route from the first to the last station by title within the current site's
	 * city, then draws the route line and, for each station, a label and an icon tagged with the
	 * line name so clearOverlay can keep them. Returns without drawing when either end is null or
	 * no site name is known.
	 */
	private void searchAndDrawMetro(Map<String, List<Filter>> metroInfo) {
		if (metroInfo != null && metroInfo.size() > 0) {
			Map.Entry<String, List<Filter>> entry = metroInfo.entrySet().iterator().next();
			final String metroName = entry.getKey();
			final List<Filter> metros = entry.getValue();
			Filter metroStart = metros.get(0);
			Filter metroEnd = metros.get(metros.size() - 1);

			SiteList site = DataUtil.getSite();
			if (metroStart == null || metroEnd == null || site == null || StringUtil.isEmpty(site.getSiteName())) return;

			RoutePlanSearch routePlanSearch = RoutePlanSearch.newInstance();
			routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
				@Override
				public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {}
				@Override
				public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
					if (transitRouteResult != null && transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
						if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {} else if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR){

							if (mRouteOverlay != null) {
								mRouteOverlay.removeFromMap();
							}

							mRouteOverlay = new MetroRouteOverlay(mBaiduMap);
							// Only the first returned route line is drawn.
							mRouteOverlay.setData(transitRouteResult.getRouteLines().get(0));
							mRouteOverlay.addToMap();

							// Both markers for a station share one Bundle holding the line name.
							for (Filter metro : metros) {
								LatLng metroLatLng = new LatLng(metro.getLatitude(), metro.getLongitude());
								Bundle bundle = new Bundle();
								if (!StringUtil.isEmpty(metroName)) {
									bundle.putString(PARAM_METRO_NAME, metroName);
								}
								addOverlay(createMetroLabelOverlay(metro.getTitle(), metroLatLng, bundle));
								addOverlay(createMetroOverlay(metroLatLng, bundle));
							}
						}
					}
				}

				@Override
				public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {}
			});
			PlanNode start = PlanNode.withCityNameAndPlaceName(site.getSiteName(), metroStart.getTitle());
			PlanNode end = PlanNode.withCityNameAndPlaceName(site.getSiteName(), metroEnd.getTitle());
			routePlanSearch.transitSearch((new TransitRoutePlanOption())
					.policy(TransitRoutePlanOption.TransitPolicy.EBUS_TRANSFER_FIRST).city(site.getSiteName()).from(start).to(end));

		}
	}

	/**
	 * After the pop-up opens, pans the map so the selected marker sits centred in the strip
	 * between the filter bar and the pop-up. Example: screen 1920, action bar 112, status bar 48,
	 * pop 768, 80 dp = 240 px, filter 120, no navigation bar: leftHeight = 632 and the target y =
	 * 112 + 48 + 120 + 316 = 596.
	 */
	@Override
	protected void scrollUp() {
		super.scrollUp();

		if (mSelectedMarker != null) {
			int leftHeight = ScreenUtil.sScreenHeight
					- ScreenUtil.sActionBarSize
					- ScreenUtil.getStatusBarHeight(getActivity()) - mPopHeight - ScreenUtil
						.getPxByDp(80, getActivity()) - mFilterView.getHeight() - ScreenUtil
						.getScreenBottomNaviHeight(getActivity());

			Point center = new Point();
			center.x = ScreenUtil.sScreenWidth / 2;
			center.y = ScreenUtil.sActionBarSize
					+ ScreenUtil.getStatusBarHeight(getActivity()) + mFilterView.getHeight() + leftHeight / 2;
			Point currentPoint = mBaiduMap.getProjection().toScreenLocation(mSelectedMarker.getPosition());

			// The scroll distance is the marker's pixel offset from that target point.
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.scrollBy(currentPoint.x - center.x ,currentPoint.y - center.y);
			mBaiduMap.animateMapStatus(mapStatusUpdate);
		}

	}

    /**
     * Clearing the selection here means any path that closes the pop-up also forgets the selected
     * marker.
     */
    @Override
    public void scrollDown() {
        super.scrollDown();

        mSelectedMarker = null;
    }

	/**
	 * Round station markers of type 4, which onMarkerClick zooms into at the metro-and-estate
	 * level.
	 */
	private void bindMetro(UsedHouseMapData mapData) {
		List<MetroStationInfo> stations = mapData.getMetroStationInfo();
		if (stations != null && stations.size() > 0) {
			for (MetroStationInfo stationInfo : stations) {
				LatLng latLng = new LatLng(stationInfo.getLatitude(), stationInfo.getLongitude());
				Bundle bundle = new Bundle();
				bundle.putInt(PARAM_MODEL_TYPE, 4);
				addOverlay(createRoundOverlay(stationInfo.getTrackTrafficName(), latLng, bundle));
			}
		}
	}

	/**
	 * Every data and metro marker goes through here so clearOverlay can find it later.
	 */
	private Overlay addOverlay(MarkerOptions options) {
		Overlay overlay = mBaiduMap.addOverlay(options);
		mOverlays.add(overlay);
		return overlay;
	}

    /**
     * Only estate rectangles are drawn; station markers come from searchAndDrawMetro.
     */
    private void bindMetroAndXQ(UsedHouseMapData mapData) {
        bindXQData(mapData);
    }

	/**
	 * The Baidu MapView needs the fragment's resume, pause and destroy forwarded to it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The location layer is switched off before the view is destroyed; mMapView is then
		// nulled, which showLocation checks.
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
	}

	/**
	 * Redraws the selected estate unselected and resets its flag before scrollDown clears
	 * mSelectedMarker.
	 */
	@Override
	public void closePop() {
        if (mSelectedMarker != null) {
            Bundle bundle = mSelectedMarker.getExtraInfo();
            XQInfo xqInfo = (XQInfo)bundle.getSerializable(PARAM_PROJECTION);
            String label = "";
            if (xqInfo != null && xqInfo.getProjectName() != null) {
                label = getXQLabel(xqInfo);
            }
            bundle.putBoolean(PARAM_IS_SELECT, false);
            mSelectedMarker.setExtraInfo(bundle);
            mSelectedMarker.setIcon(getRectDescriptor(label, false));
        }

        scrollDown();
	}

	@Override
	public boolean isPopShow() {
		return mPopView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Sets the query to a single space; nothing is sent until the next map move, filter or search.
	 */
	@Override
	public void resetSearchKey() {
		if (mRequest != null)
			mRequest.setQ(" ");
	}

	/**
	 * Clears the bounds and, once a configuration is known, asks at the estate zoom; a non-empty
	 * key also recentres on the first estate, and that animation's finish restores bounds on the
	 * next request.
	 */
	@Override
	public void search(String key) {
		if (mRequest != null) {

			if (mConf != null) {
				mRequest.setMapZoomLevel(mConf.getXQInfoZoomLevel());
			}

			mRequest.setBounds(null);
			mRequest.setQ(key);

			if (!StringUtil.isEmpty(key)) {
				requestData(mRequest, true, false);
			}else {
				requestData(mRequest);
			}

		}
	}

    /**
     * Stops any pending location request while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();

        stopLocation();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
	    return false;
    }

    /**
     * A tap on empty map closes an open pop-up and its selection.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (isPopShow()) {
            closePop();
        }
    }
}
