/*
 * Plans and draws a driving route from the device's current location to a destination passed in
 * the Intent. initData parses the destination, sets up the Baidu map, starts the location client
 * and creates a route searcher. The first location fix, caught by the listener registered in
 * setListener, starts one driving search and stops locating. onGetDrivingRouteResult draws the
 * first route line on the map and copies its steps into the list shown in a full-screen details
 * dialog, which opens when the route label is tapped. The activity forwards its lifecycle calls to
 * the map view.
 */
package com.dordenor.app.activity.home.newhouse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.home.newhouse.adapter.DrivePathAdapter;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class DrivePathActivity extends BaseActivity2 implements OnGetRoutePlanResultListener {
	
	
	private MapView drivepathMv;
	private BaiduMap mBaiduMap;
	private TextView drivepathTv;
	
	/**
	 * 百度定位
	 */
	private LocationClient mLocClient;
	
	/**
	 * Makes sure only the first fix starts a route search, even though the client reports
	 * repeatedly.
	 */
	private boolean isFirstLoc=true;
	
	/**
	 * 百度路径规划
	 */
	private RoutePlanSearch mSearch = null;
	
	/**
	 * 目的地坐标点
	 */
	private LatLng latLng;
	
	private Dialog pathDetailsDialog;
	private View pathDetailsView;
	
	private ListView pathLv;
	private TextView titleTv2;
	
	/**
	 * Backing list for DrivePathAdapter. It is filled from the route result and shown in the
	 * details dialog.
	 */
	private List<DrivingRouteLine.DrivingStep> steps;
	private DrivePathAdapter adapter;
	
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_drive_path);
	}

	@Override
	protected void findAllViewById() {
		drivepathMv=(MapView) findViewById(R.id.mv_drivepath);
		drivepathTv=(TextView) findViewById(R.id.tv_drivepath);
		// Reuses the b_activity_dynamic_list layout as the dialog content. Its back icon is wired
		// in setListener and its call row is hidden in processLogic.
		pathDetailsView=getLayoutInflater().inflate(R.layout.b_activity_dynamic_list, null);
		pathLv=(ListView) pathDetailsView.findViewById(R.id.lv_dynamic);
		titleTv2=(TextView) pathDetailsView.findViewById(R.id.tv_pagetitle);
	}

	@Override
	protected void initData() {
		Intent intent=getIntent();
		titleTv.setText("自驾路线");
		
		String name=intent.getStringExtra("name");
		drivepathTv.setText("自驾路线：我的位置——"+name);
		// The "local" extra must read "longitude,latitude"; for example "120.5,31.2" gives lon
		// 120.5 and lat 31.2, and LatLng takes latitude first. A missing extra, fewer than two
		// parts or a non-numeric part throws here.
		String[] local=intent.getStringExtra("local").split(",");
		double lon=Double.parseDouble(local[0]);
		double lat=Double.parseDouble(local[1]);
		latLng=new LatLng(lat, lon);
		
		steps=new ArrayList<DrivingRouteLine.DrivingStep>();
		adapter=new DrivePathAdapter(context, steps);
		
		mBaiduMap=drivepathMv.getMap();
		// The map first centers on this fixed point, and the route overlay later zooms to the
		// route.
		LatLng ll = new LatLng(30.664785,
                104.071373);
        MapStatusUpdate msu2 = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.setMapStatus(msu2);
        
        //设置缩放级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14f);
        mBaiduMap.setMapStatus(msu);
		//定位
        mLocClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        // bd09ll asks for coordinates in Baidu's system, which the map and route search use.
        // scanSpan 1000 asks for a fix every 1000 ms.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        
        //路径规划初始化
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        
	}

	@Override
	protected void setListener() {
		pathDetailsView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pathDetailsDialog.dismiss();
			}
		});
		drivepathTv.setOnClickListener(this);
		// mLocClient is created and started in initData, so this registration needs initData to
		// have run first.
		mLocClient.registerLocationListener(new BDLocationListener() {
			
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location == null || drivepathMv == null) {
					return;
				}

				if (isFirstLoc) {
					isFirstLoc = false;
					
					//开始规划路径
					LatLng startLatLng = new LatLng(location.getLatitude(),
							location.getLongitude());
					PlanNode stNode = PlanNode.withLocation(startLatLng);
					PlanNode enNode = PlanNode.withLocation(latLng);
					mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
					// Stopping after the first fix ends repeated locating. The route request runs
					// asynchronously and is answered in onGetDrivingRouteResult.
					mLocClient.stop();
				}
			
			}
		});
		
		
	}

	@Override
	protected void processLogic() {
		// The reused layout's call row does not apply to route details, so it is hidden.
		pathDetailsView.findViewById(R.id.llyt_call).setVisibility(View.GONE);
		titleTv2.setText("线路详情");
		pathLv.setAdapter(adapter);
		// The dialog is built here, so onClick can show it only after processLogic has run.
		pathDetailsDialog=DialogHelper.getFullScreenDialog(context, pathDetailsView);
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.tv_drivepath:
			//线路详情
			pathDetailsDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		drivepathMv.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Stopping the client here ends location reporting once the screen is no longer visible.
		mLocClient.stop();
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		drivepathMv.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The route searcher is released along with the map view, whose lifecycle calls the Baidu
		// SDK expects the activity to forward.
		mSearch.destroy();
		drivepathMv.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// No result, or any error, ends with a toast and no route is drawn.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //未找到结果
			Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
            // Registering the overlay as the marker listener sends marker taps on the map to the
            // route overlay.
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));//设置线路数据。
            overlay.addToMap();//将所有Overlay添加到地图上
            overlay.zoomToSpan();//缩放地图,使所有Overlay都在合适的视野内
            
            // Only the first route line is used, for both the overlay and the step list. Steps are
            // appended rather than replaced, which works because one search runs per activity.
            List<DrivingRouteLine.DrivingStep> stepList=result.getRouteLines().get(0).getAllStep();
            if(!StringUtil.isEmptyList(stepList))
            {
            	steps.addAll(stepList);
            	adapter.notifyDataSetChanged();
            }
            
        }
	}

	/**
	 * This class only issues driving searches, so transit and walking results are left unhandled.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		
	}


}
