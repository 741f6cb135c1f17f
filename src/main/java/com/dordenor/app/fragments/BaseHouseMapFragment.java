/*
 * Provides shared map behaviour for house-search screens built on the Baidu map SDK: it centres
 * and zooms a MapView, turns the visible screen area into a geographic Bounds, slides a bottom
 * panel in and out, and drives a LocationClient. Subclasses must call initMap before getBounds or
 * setCurrentLocation, because both use the BaiduMap it stores, and must call initAnimation before
 * scrollUp or scrollDown. The location client is created in onActivityCreated, so startLocation
 * does nothing before then. onDestroy stops the client and removes the listener that startLocation
 * registered. Search and popup handling are left to subclasses through four abstract methods.
 */
package com.dordenor.app.fragments;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.model.map.Bounds;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.ScreenUtil;

/**
 * Description  : 地图Fragment基类，提取与地图有关的通用功能
 */
public abstract class BaseHouseMapFragment extends BaseFragment {
	/**
	 * Set by initMap and null until then, so getBounds and setCurrentLocation must not run before
	 * it.
	 */
	protected BaiduMap mBaiduMap;
	protected static final int DEFAULT_INIT_LEVEL = 12;
	private AnimatorSet mUpAnimatorSet;
	private AnimatorSet mDownAnimatorSet;
	private LocationClient mLocationClient;
	private BDLocationListener mLocationListener;

	/**
	 * 初始化地图
	 * 
	 * @Title: initMap
	 * @param mapView
	 */
	protected void initMap(MapView mapView) {
		LatLng currCity;
		// Centres on the stored site's coordinates when DataUtil has a site; otherwise a fixed
		// fallback coordinate is used.
		if (DataUtil.getSite() != null) {
			currCity = new LatLng(DataUtil.getSite().getLatitude(), DataUtil
					.getSite().getLongitude());
		} else {
			currCity = new LatLng(30.663457, 104.072309);
		}

		mapView.showZoomControls(true);
		mBaiduMap = mapView.getMap();
		// Enabling the location layer here is what lets the marker data set later by
		// setCurrentLocation appear on the map.
		mBaiduMap.setMyLocationEnabled(true);
		// 设置城市中心点
		MapStatusUpdate factory = MapStatusUpdateFactory.newLatLng(currCity);
		// Centre and zoom are applied as two separate status updates; the zoom step keeps the
		// centre that was set just before it.
		mBaiduMap.setMapStatus(factory);
		// 设置初始Zoom Level
		MapStatusUpdate zoomFactory = MapStatusUpdateFactory.zoomTo(12.0f);
		mBaiduMap.setMapStatus(zoomFactory);
	}

	/**
	 * 获取当前地图视野所框定的地理范围
	 * 
	 * @Title: getBounds
	 * @return
	 */
	protected Bounds getBounds() {
		// Uses the whole screen's pixel size from ScreenUtil and projects the top-right corner
		// (width, 0) as north-east and the bottom-left corner (0, height) as south-west. On a
		// 1080x1920 screen, for example, the points are (1080, 0) and (0, 1920).
		int sw = ScreenUtil.sScreenWidth;
		int sh = ScreenUtil.sScreenHeight;
		Bounds bus = null;

		Point northEast = new Point();
		Point southWest = new Point();
		northEast.x = sw;
		northEast.y = 0;
		southWest.x = 0;
		southWest.y = sh;

		LatLng northEastLatLng = mBaiduMap.getProjection().fromScreenLocation(
				northEast);
		LatLng southWestLatLng = mBaiduMap.getProjection().fromScreenLocation(
				southWest);

		bus = new Bounds();
		bus.setNorthEast(northEastLatLng);
		bus.setSouthWest(southWestLatLng);

		return bus;
	}

	/**
	 * 初始化地图的底部面板动画
	 * 
	 * @Title: initAnimation
	 * @param context
	 * @param height
	 * @param view
	 */
	protected void initAnimation(Context context, int height, final View view) {
		// Both sets animate translationY between getTop() and getTop() plus dp, and getTop() is
		// read only once, here, so the view should already be laid out. For example, if getPxByDp
		// returns 120 and the view's top is 0, scrolling up moves the offset from 120 to 0 and
		// scrolling down moves it from 0 to 120.
		int dp = ScreenUtil.getPxByDp(height, context);
		mUpAnimatorSet = new AnimatorSet();
		mUpAnimatorSet.playTogether(ObjectAnimator.ofFloat(view,
				"translationY", view.getTop() + dp, view.getTop()));
		mUpAnimatorSet.setDuration(300);
		mUpAnimatorSet.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				// The panel is made visible as the slide-in starts, so it can be seen entering.
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

		mDownAnimatorSet = new AnimatorSet();
		mDownAnimatorSet.playTogether(ObjectAnimator.ofFloat(view,
				"translationY", view.getTop(), view.getTop() + dp));
		mDownAnimatorSet.setDuration(300);
		mDownAnimatorSet.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The panel is hidden when the slide-out finishes, which takes it out of layout.
				view.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}

	protected void scrollDown() {
		// Each guard checks only its own set and skips a restart while that direction is still
		// running; calling this before initAnimation fails because the set is still null.
		if (!mDownAnimatorSet.isRunning()) {
			mDownAnimatorSet.start();
		}
	}

	protected void scrollUp() {
		if (!mUpAnimatorSet.isRunning()) {
			mUpAnimatorSet.start();
		}
	}

	public abstract void search(String newText);

	public abstract void resetSearchKey();

	public abstract void closePop();

	public abstract boolean isPopShow();

	/**
	 * 设置当前位置
	 * 
	 * @Title: setCurrentLocation
	 * @param location
	 * @param zoomLevel
	 */
	protected void setCurrentLocation(BDLocation location, int zoomLevel) {
		// 构造定位数据
		MyLocationData locData = new MyLocationData.Builder().accuracy(0)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		// 设置定位数据
		mBaiduMap.setMyLocationData(locData);
		// The fix is passed with accuracy 0 and its latitude and longitude, then shown with the
		// icon_around_nearby marker in NORMAL mode with direction enabled.
		BitmapDescriptor currentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_around_nearby);
		MyLocationConfiguration config = new MyLocationConfiguration(
				com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL,
				true, currentMarker);
		mBaiduMap.setMyLocationConfigeration(config);
		// 更新地图视图
		LatLng currentLocation = new LatLng(location.getLatitude(),
				location.getLongitude());
		// The camera animates to the fix at the caller's zoom level rather than jumping there as
		// initMap does; for example, a zoomLevel of 15 centres on the fix at level 15.
		MapStatus mMapStatus = new MapStatus.Builder().target(currentLocation)
				.zoom(zoomLevel).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.animateMapStatus(mMapStatusUpdate);
	}

	/**
	 * 初始化位置服务
	 * 
	 * @Title: initLocation
	 * @param context
	 */
	protected void initLocation(Context context) {
		// 定位初始化
		mLocationClient = new LocationClient(context);

		LocationClientOption option = new LocationClientOption();
		// bd09ll requests coordinates in Baidu's latitude/longitude system, which matches the
		// LatLng values the map uses. A negative scan span asks for a single fix instead of
		// periodic requests, and address lookup is turned on.
		option.setCoorType("bd09ll");
		option.setScanSpan(-1);
		option.setIsNeedAddress(true);

		mLocationClient.setLocOption(option);
	}

	protected void startLocation(BDLocationListener listener) {
		if (mLocationClient != null) {
			// The listener is kept so that stopLocation can unregister the same instance.
			this.mLocationListener = listener;
			mLocationClient.registerLocationListener(listener);
			mLocationClient.start();
		}
	}

	protected void stopLocation() {
		if (mLocationClient != null) {
			// If startLocation was never called, the null check skips unregistering and only stop
			// runs.
			if (mLocationListener != null)
				mLocationClient.unRegisterLocationListener(mLocationListener);
			mLocationClient.stop();
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The client needs the hosting activity as its context, and the activity is available at
		// this point.
		initLocation(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering and stopping here keeps location callbacks from reaching a destroyed
		// fragment.
		stopLocation();
	}
}
