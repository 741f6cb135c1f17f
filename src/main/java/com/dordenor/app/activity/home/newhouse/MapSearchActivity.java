/*
 * Shows new-house listings on a Baidu map in zoom tiers: one city bubble below zoom 12, district
 * bubbles from 12 to 15, and building price bubbles from 15 up, with building names added from 17.
 * getMapData posts htype and ispoop, parses the reply into mapCity and mapAreas, then geocodes
 * each district name in the app's current city to give it a map point. The map-status listener
 * reads the new zoom after each pan or zoom and redraws the matching tier, while the show, show1
 * and showtype fields keep a tier from being drawn twice. Tapping a marker zooms to the next tier,
 * or at zoom 17 and above opens the building's detail screen. The locate button starts the
 * location client, and the first fix recentres the map at zoom 18.
 */
package com.dordenor.app.activity.home.newhouse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity;
import com.dordenor.app.activity.home.newhouse.entity.Htypes;
import com.dordenor.app.activity.home.newhouse.entity.MapArea;
import com.dordenor.app.activity.home.newhouse.entity.MapCity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The activity is also a geocoder result listener; its own onGetGeoCodeResult matches a result to
 * a district by comparing the returned address with each district name.
 */
public class MapSearchActivity extends BaseActivity implements
		OnGetGeoCoderResultListener {

	// 地图相关
	private MapView bodyMV;
	private BaiduMap mBaiduMap;// 地图控制器
	private LocationClient mLocClient;
	private TextView request;
	private boolean isFirstLoc = true;// 是否首次定位

	/**
	 * Listing type read from the intent (default 1); it is sent with the map request and forwarded
	 * to the detail screen.
	 */
	private int htype = 1;

	/**
	 * Zoom at the start of a map gesture; it is only printed next to the new zoom.
	 */
	private float oldzoom = 15;
	private boolean isRequest = false;

	private View vi_8dp;

	/**
	 * Last parsed server reply; the city bubble is drawn from it only when it is not null.
	 */
	private MapCity mapCity;

	/**
	 * Districts from the last reply, each holding its buildings; the list object is replaced in
	 * place (clear then addAll), so every loop and callback sees the same instance.
	 */
	private List<MapArea> mapAreas;

	private int count;

	/**
	 * Fixed default centre for the first camera move and the position of the city bubble.
	 */
	private LatLng ll = new LatLng(30.663457, 104.072309);

	private MapStatusUpdate msu2;

	/**
	 * Extra request flag read from the intent (default 0) and posted to the server unchanged.
	 */
	private int ispoop;

	/**
	 * Tier currently drawn: 1 city, 2 district, 3 building, 4 named building. The map is cleared
	 * only when entering tier 1 or 2 from a different tier.
	 */
	private int showtype = 2;
	/**
	 * True while the city bubble may be added; createCityOverlay clears it, and entering any other
	 * tier sets it again, so panning below zoom 12 does not stack city bubbles.
	 */
	private boolean show = true;
	/**
	 * Same guard as show, but for district bubbles; createAreaOverlay clears it.
	 */
	private boolean show1 = true;
	/**
	 * Chooses between start() and requestLocation() in requestLocation.
	 */
	private boolean islocation = true;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_newhouse_mapsearch);
		topbarType = 1;
	}

	@Override
	protected void findAllViewById() {
		bodyMV = (MapView) findViewById(R.id.mv_body);
		request = (TextView) findViewById(R.id.request);
		vi_8dp = findViewById(R.id.vi_8dp);
		vi_8dp.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// Both extras fall back to defaults when absent, so the screen also works when opened
		// without them.
		htype = intent.getIntExtra("htype", 1);
		ispoop = intent.getIntExtra("ispoop", 0);
		thishtype = htype;
		thisispoop = ispoop;

		mapAreas = new ArrayList<MapArea>();

		bodyMV.showZoomControls(false);// 去缩放控件
		mBaiduMap = bodyMV.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// Centre first, then zoom, so the map starts on the default point at zoom 12, which is the
		// district tier.
		msu2 = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.setMapStatus(msu2);
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12.0f);
		mBaiduMap.setMapStatus(msu);

		// 定位客户端
		// 默认BD09ll 定位定位结果将会返回LatLng类型的baidu经纬度坐标（即百度经纬度坐标系），
		// 便于同baidu地图sdk配合使用。
		mLocClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
		// Asks for a fix every 1000 ms; showlocation stops the client after the first one it
		// handles.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);

		// Runs before any district has a point, so the district bubbles mostly come from the
		// geocode callbacks started inside getMapData.
		addAreasOverlay();
	}

	@Override
	protected void setListener() {
		mLocClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// Once onDestroy has set bodyMV to null, a late fix is dropped here and never
				// reaches the handler.
				if (location == null || bodyMV == null) {
					return;
				}

				// The fix goes to mHander, which was created with the activity, so showlocation
				// runs on the main thread where the map is drawn.
				Message msg = mHander.obtainMessage(200, location);
				mHander.sendMessage(msg);
			}
		});

		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				Bundle bundle = marker.getExtraInfo();
				// The zoom tier decides what a tap does. For example, tapping at zoom 13 moves to
				// the marker at zoom 16, and tapping again moves to zoom 18.
				if (currentzoom < 12) {
					// zoomto县/城市
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
							marker.getPosition(), 12.0f);
					mBaiduMap.animateMapStatus(u);
				} else if (12 <= currentzoom && currentzoom < 15) {
					// zoomto区
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
							marker.getPosition(), 16.0f);
					mBaiduMap.animateMapStatus(u);
				} else if (currentzoom >= 15 && currentzoom < 17) {
					// zoomto商圈
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
							marker.getPosition(), 18.0f);
					mBaiduMap.animateMapStatus(u);
				} else if (currentzoom >= 17) {
					// 跳转
					String hid = bundle.getString("hid");
					String buildingname = bundle.getString("buildingname");
					Htypes htypes = bundle.getParcelable("htypes");

					Intent intent = new Intent(context,
							BuildingDetailsActivity.class);
					intent.putExtra("hid", hid);
					intent.putExtra("htype", htype);
					intent.putExtra("name", buildingname);
					startActivity(intent);

				}
				// Returning false lets the map continue its default handling of the click.
				return false;
			}
		});

		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
				oldzoom = arg0.zoom;
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
				// Saved so that marker clicks and geocode callbacks can tell which tier is on
				// screen.
				currentzoom = arg0.zoom;

				System.out.println("currentzoom" + currentzoom + "----------oldzoom" + oldzoom);
				if (currentzoom < 12) {
					// 清除oldzoom所在层级
					show1 = true;
					// Clearing only on a tier change keeps district bubbles that the geocode
					// callbacks added while the user stays in this tier.
					if (showtype != 1) {
						mBaiduMap.clear();
					}
					showtype = 1;

					// zoomto县/城市
					// 添加当前层级的overlay
					if (show && mapCity != null) {
						mBaiduMap.addOverlay(createCityOverlay(mapCity));
					}
				} else if (12 <= currentzoom && currentzoom < 15) {
					// 清除oldzoom所在层级
					show = true;
					if (showtype != 2) {
						if (mBaiduMap != null) {
							mBaiduMap.clear();
						}
					}
					showtype = 2;

					// zoomto区
					// 添加当前层级的overlay
					if (show1 && mapAreas.size() > 0) {
						for (MapArea mapArea : mapAreas) {
							LatLng p = mapArea.getPoint();
							if (p != null) {
								mBaiduMap
										.addOverlay(createAreaOverlay(mapArea));
							}
						}
					}
				} else if (currentzoom >= 15 && currentzoom < 17) {
					show = true;
					show1 = true;
					// In the building tiers the map is cleared and redrawn on every status change,
					// so a pan at zoom 16 shows the buildings in the new view.
					if (showtype != 3) {
						showtype = 3;
					}

					// zoomto商圈
					ToastUtil.TextToastd(context, "加载中");
					// The background step only posts a Runnable, so clearing and drawing happen on
					// the main thread, where getBounds can read the view size.
					new AsyncTask<Integer, Integer, Integer>() {

						@Override
						protected Integer doInBackground(
								Integer... params) {
							// The markers are made on the main thread, which also refills mapAreas.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (mBaiduMap != null && mapAreas.size() > 0) {
										mBaiduMap.clear();

										for (MapArea mapArea : mapAreas) {

											List<MapArea.MapBuilding> mapBuildings = mapArea.getBuildings();
											for (MapArea.MapBuilding mapBuilding : mapBuildings) {
												// isInclude reprojects the view corners for every
												// building, so only buildings inside the slightly
												// enlarged view get markers.
												if (isInclude(mapBuilding.getPoint())) {
													mBaiduMap.addOverlay(createBuildingOverlay(mapBuilding,
															 3));
												}
											}

										}
									}
								}
							});
							return 0;
						}

						@Override
						protected void onPostExecute(Integer result) {
							super.onPostExecute(result);
						}

						@Override
						protected void onCancelled() {
							super.onCancelled();
						}

					}.execute(0);

				} else if (currentzoom >= 17) {
					show = true;
					show1 = true;
					if (showtype != 4) {
						showtype = 4;
					}

					// the same as zoomto商圈
					ToastUtil.TextToastd(context, "加载中");
					new AsyncTask<Integer, Integer, Integer>() {

						@Override
						protected Integer doInBackground(
								Integer... params) {
							// The markers are made on the main thread, which also refills mapAreas.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (mBaiduMap != null && mapAreas.size() > 0) {
										mBaiduMap.clear();

										for (MapArea mapArea : mapAreas) {
											List<MapArea.MapBuilding> mapBuildings = mapArea.getBuildings();
											for (MapArea.MapBuilding mapBuilding : mapBuildings) {
												if (isInclude(mapBuilding.getPoint())) {
													mBaiduMap.addOverlay(createBuildingOverlay(mapBuilding,
															 4));
												}

											}
										}
									}
								}
							});
							return 0;
						}

						@Override
						protected void onPostExecute(Integer result) {
							super.onPostExecute(result);
						}

						@Override
						protected void onCancelled() {
							super.onCancelled();
						}

					}.execute(0);

				}
			}

			@Override
			public void onMapStatusChange(MapStatus arg0) {
			}
		});

		request.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loading dialog is dismissed in mHander when a fix arrives.
				loadingDialog.show();
				requestLocation();
			}
		});

	}


	@SuppressLint("HandlerLeak")
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				loadingDialog.dismiss();
				BDLocation location =  (BDLocation) msg.obj;

				showlocation(location);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Holds 0 until the first status change finishes, so early geocode callbacks treat the map as
	 * zoomed out and draw district bubbles.
	 */
	private float currentzoom;

	private LatLng newll;
	// 显示用户的位置
	public void showlocation(BDLocation location) {
		mBaiduMap.clear();

		// The heading is fixed at 100 degrees, while accuracy and coordinates come from the fix.
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		mBaiduMap.setMyLocationData(locData);

		// 移动到定位点
		newll = new LatLng(location.getLatitude(),
				location.getLongitude());
		MapStatusUpdate msu2 = MapStatusUpdateFactory.newLatLng(newll);
		mBaiduMap.setMapStatus(msu2);
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
		mBaiduMap.setMapStatus(msu);

		// 绘制可见范围内的楼盘
		for (MapArea mapArea : mapAreas) {
			List<MapArea.MapBuilding> mapBuildings = mapArea.getBuildings();
			// Each district holds its own building list, and all lists are scanned.
			for (MapArea.MapBuilding mapBuilding : mapBuildings) {
				if (isInclude(mapBuilding.getPoint())) {
					mBaiduMap
							.addOverlay(createBuildingOverlay(mapBuilding,
									4));
				}
			}

		}

		//停止定位
		mLocClient.stop();
	}

	/**
	 * With islocation true, each tap calls start(); since showlocation stops the client after a
	 * fix, a later tap starts it again.
	 */
	public void requestLocation() {
		if (islocation) {
			// 开启定位
			mLocClient.start();
		} else {
			mLocClient.requestLocation();
		}

	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onClick(int id) {

	}

	@Override
	protected void onDestroy() {
		// The client may be null if the activity is destroyed before initData creates it.
		if (mLocClient != null) {
			// 退出时销毁定位
			mLocClient.stop();
		}
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		bodyMV.onDestroy();
		// Nulled after onDestroy so the location callback's null check drops any later fix.
		bodyMV = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		bodyMV.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		bodyMV.onPause();
		super.onPause();
	}

	/**
	 * getMapData only sends the request, so this loop draws whatever mapAreas holds now; on the
	 * call from initData the list is still empty.
	 */
	private void addAreasOverlay() {

		getMapData();

		mBaiduMap.clear();

		for (MapArea mapArea : mapAreas) {
			mBaiduMap.addOverlay(createAreaOverlay(mapArea));
		}
	}

	/**
	 * The reply is parsed with Gson straight into MapCity; an unparseable reply makes fromJson
	 * throw, and a null result leaves the old data in place.
	 */
	private void getMapData() {

		ToastUtil.TextToastd(context, "加载中");
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Both values are posted as decimal strings, for example htype 1 becomes "1".
		nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
		nameValuePairs.add(new BasicNameValuePair("ispoop", ispoop + ""));
		System.out.println("ispoop" + ispoop);

		// 地图数据
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/newhouse/map", nameValuePairs, new HttpCallBack() {

			@Override
			public void onSuccess(String data) {
				Type mapareaType = new TypeToken<MapCity>() {
				}.getType();
				mapCity = new Gson().fromJson(data, mapareaType);

				if (null == mapCity) {
					return;
				}
				// Replaced in place rather than reassigned, because the map listener and
				// showlocation hold onto this same list.
				mapAreas.clear();
				mapAreas.addAll(mapCity.getArealist());
				count = mapAreas.size();

				// 对每个区域做地址解析
				for (final MapArea mapArea : mapAreas) {
					// 创建地理编码检索实例
					GeoCoder geoCoder = GeoCoder.newInstance();

					// 设置检索监听器
					geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

						@Override
						public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

						}

						@Override
						public void onGetGeoCodeResult(GeoCodeResult result) {
							// One GeoCoder per district. On failure the district keeps no point
							// and is skipped in the district tier. Any exception in drawing is
							// swallowed so destroy() still runs.
							try {
								if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
									// 获取地理编码结果失败
									System.out.println("获取到的地理坐标失败" + mapArea.getAreaname());
								} else {
									mapArea.setPoint(result.getLocation());
									System.out.println("获取到的地理坐标" + mapArea.getAreaname() + mapArea.getPoint().toString());

									// Draws the bubble right away only when the map was below zoom
									// 14 at the time of the result; otherwise it appears on the
									// next status change into the district tier.
									if (currentzoom < 14) {
										if (mBaiduMap != null && mapArea != null) {
											mBaiduMap.addOverlay(createAreaOverlay(mapArea));
										}
									}
								}
							} catch (Exception e) {
							}
							// Each GeoCoder is released in its own callback, after its one search.
							geoCoder.destroy();
						}
					});
					// 发起检索
					geoCoder.geocode(new GeoCodeOption().city(
							DordenorApplication.getInstance().getCityname()).address(mapArea.getAreaname()));
				}
			}

			@Override
			public void onCancelled() {
				super.onCancelled();
			}

			@Override
			public void onFailure() {
				super.onFailure();
			}
		});
	}

	/**
	 * 创建城市层级气泡
	 *
	 * @param mapCity
	 */
	private MarkerOptions createCityOverlay(MapCity mapCity) {
		// Puts the city name and count on two lines; the marker is centred on its anchor and sits
		// above building markers, which use zIndex 7.
		TextView areaTv = (TextView) getLayoutInflater().inflate(
				R.layout.overlay_area, null);
		areaTv.setText(mapCity.getCityname() + "\n" +
				mapCity.getCount() + "个楼盘");
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(areaTv);
		// Lowering show here makes the city bubble a one-time draw until the user leaves the city
		// tier.
		show = false;
		return new MarkerOptions().position(ll)
				.icon(bitmapDescriptor).perspective(false).anchor(0.5f, 0.5f)
				.zIndex(9);
	}
	/**
	 * The label shows the district name and its building count, for example "X\n12个楼盘" for a
	 * district with 12 buildings; the point must already be set by geocoding.
	 */
	private MarkerOptions createAreaOverlay(MapArea mapArea) {

		show1 = false;

		TextView areaTv = (TextView) getLayoutInflater().inflate(
				R.layout.overlay_area, null);
		areaTv.setText(mapArea.getAreaname() + "\n" +
				mapArea.getBuildings().size() + "个楼盘");
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(areaTv);
		return new MarkerOptions().position(mapArea.getPoint())
				.icon(bitmapDescriptor).perspective(false).anchor(0.5f, 0.5f)
				.zIndex(9);
	}

	/**
	 * 创建楼盘气泡
	 *
	 * @param mapBuilding
	 * @param p
	 *            地图层级，为 4 时显示楼盘名称
	 * @return
	 */
	private MarkerOptions createBuildingOverlay(MapArea.MapBuilding mapBuilding, int p) {
		View view = getLayoutInflater().inflate(
				R.layout.overlay_building, null);

		// 楼盘名称
		TextView buildingnameTv = (TextView) view
				.findViewById(R.id.tv_buildingname);
		// p 4 (zoom 17 and up) shows the name; p 3 hides the name view, so the bubble shows only
		// the price.
		if (p == 4) {
			buildingnameTv.setText(mapBuilding.getBuildingname());
		} else {
			buildingnameTv.setVisibility(android.view.View.GONE);
		}

		// 均价
		TextView buildingpriceTv = (TextView) view
				.findViewById(R.id.tv_buildingprice);
		// A price of 0 means no price yet and is shown as "待定"; otherwise, for example, 12000
		// becomes "12000元/平".
		if (mapBuilding.getPrice() == 0) {
			buildingpriceTv.setText("待定");
		} else {
			buildingpriceTv.setText(mapBuilding.getPrice() + "元/平");
		}

		// This bundle is what onMarkerClick reads at zoom 17 and above to open the detail screen.
		Bundle bundle = new Bundle();
		bundle.putString("hid", mapBuilding.getHid());
		bundle.putString("buildingname", mapBuilding.getBuildingname());
		bundle.putParcelable("htypes", mapBuilding.getTypes());
		// WRAP_CONTENT params let fromView measure the inflated view at its own size before
		// turning it into a bitmap.
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
		return new MarkerOptions().position(mapBuilding.getPoint()).icon(bitmapDescriptor).perspective(false).zIndex(7).extraInfo(bundle);
	}

	// 获取地理编码结果
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A failed or empty result is ignored, and the district keeps its previous point.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		} else {
				String address = result.getAddress();
				if (!TextUtils.isEmpty(address)) {
					for (MapArea mapArea : mapAreas) {
						// Every district whose name equals the returned address gets the point,
						// and duplicate names all match.
						if (address.equals(mapArea.getAreaname())) {
							mapArea.setPoint(result.getLocation());
							// Bubbles are drawn immediately only in the city or district tiers
							// (zoom below 15).
							if (currentzoom < 15) {
								mBaiduMap.addOverlay(createAreaOverlay(mapArea));
							}

						}
					}
				}


		}
	}

	// 获取反向编码结果
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

	}

	// 获取视图区域对应的地图范围
	@SuppressLint("NewApi")
	private LatLngBounds getBounds() {
		// Pads the map view by 10 px on each side before projecting. For example, a 1080x1920 view
		// at (0,0) gives corners (-10,-10) and (1090,1930), so buildings at the very edge still
		// count as visible.
		Projection projection = mBaiduMap.getProjection();
		// getX and getY give the view's offset within its parent, which needs API 11, hence the
		// NewApi suppression.
		int x = (int) bodyMV.getX() - 10;
		int y = (int) bodyMV.getY() - 10;
		int w = bodyMV.getWidth() + 20;
		int h = bodyMV.getHeight() + 20;
		Point leftTopPoint = new Point(x, y);
		Point rightBottomPoint = new Point(x + w, y + h);
		LatLng leftTopLatLng = projection.fromScreenLocation(leftTopPoint);
		LatLng rightBottomLatLng = projection.fromScreenLocation(rightBottomPoint);
		LatLngBounds bounds = new LatLngBounds.Builder()
				.include(leftTopLatLng).include(rightBottomLatLng).build();
		return bounds;
	}

	// 判断指定点是否在地图范围内
	private boolean isInclude(LatLng latLng) {
		// Bounds are rebuilt on every call, so the result follows the current camera even during a
		// redraw loop.
		LatLngBounds bounds = getBounds();
		return bounds.contains(latLng);
	}
}
