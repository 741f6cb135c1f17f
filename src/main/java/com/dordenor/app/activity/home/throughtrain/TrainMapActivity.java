/*
 * Shows the houses passed from TrainDetailsActvity as markers on a Baidu map and opens building
 * details from a marker's info window. initData reads the title name and the parcelable house list
 * and prepares the two marker icons. processLogic adds one marker per house, each carrying its
 * hid, name, average price and Htypes in a Bundle built by createBuildingOverlay. The marker click
 * listener reads that Bundle back, highlights only the last tapped marker through oldMarker, and
 * shows an info window drawn from the shared infowindowView. The map's resume, pause and destroy
 * calls are forwarded from the activity's own.
 */
package com.dordenor.app.activity.home.throughtrain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.activity.home.newhouse.entity.Htypes;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.CommentHousesST;
import com.dordenor.app.utils.StringUtil;

import java.util.List;

/**
 * 看房团楼盘地图
 */
public class TrainMapActivity extends BaseActivity2 {
    private MapView mapbuildingMv;

    // 楼盘标记图标：普通和选中
    private BitmapDescriptor bitmapDescriptor1;
    private BitmapDescriptor bitmapDescriptor2;
    private BaiduMap mBaiduMap;

    /**
     * One inflated view serves every info window; its texts are overwritten on each marker click
     * before it is turned into a bitmap.
     */
    private View infowindowView;
    private TextView buildingnameTv;
    private TextView buildingpriceTv;
    /**
     * The marker currently showing the selected icon; it is reset to the normal icon when another
     * marker is tapped.
     */
    private Marker oldMarker;
    private InfoWindow mInfoWindow;
    /**
     * Null when the Intent lacks the extra, and processLogic then adds no markers.
     */
    private List<CommentHousesST> commentHousesSTs;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mapbuilding);
    }


    @Override
    protected void findAllViewById() {

        mapbuildingMv = (MapView) findViewById(R.id.mv_mapbuilding);
        infowindowView = this.getLayoutInflater().inflate(
                R.layout.overlay_building_infowindow, null);
        buildingnameTv = (TextView) infowindowView.findViewById(R.id.tv_buildingname);
        buildingpriceTv = (TextView) infowindowView.findViewById(R.id.tv_buildingprice);
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        // The name comes from the detail screen's reply title; if it is missing, string
        // concatenation inserts "null".
        titleTv.setText(name + "专线看房团");
        commentHousesSTs = intent.getParcelableArrayListExtra("commentHousesSTs");
        // Both icons are created once here and recycled in onDestroy.
        bitmapDescriptor1 = BitmapDescriptorFactory
                .fromResource(R.drawable.overlay_building_point);
        bitmapDescriptor2 = BitmapDescriptorFactory
                .fromResource(R.drawable.overlay_building_point2);
        mBaiduMap = mapbuildingMv.getMap();

    }


    @Override
    protected void setListener() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle data = marker.getExtraInfo();
                // Markers without a Bundle are ignored, so the selection and the info window stay
                // as they were.
                if (data != null) {
                    if (oldMarker != null) {
                        oldMarker.setIcon(bitmapDescriptor1);
                    }
                    final String hid = data.getString("hid");
                    final String buildingname = data.getString("buildingname");
                    // A missing price reads as 0 and is shown as "0元/平".
                    int buildingprice = data.getInt("price", 0);
                    final Htypes htypes = data.getParcelable("htypes");
                    buildingnameTv.setText(buildingname);
                    buildingpriceTv.setText(buildingprice + "元/平");
                    InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {

                        @Override
                        public void onInfoWindowClick() {
                            Intent intent = new Intent(context,
                                    BuildingDetailsActivity.class);
                            intent.putExtra("hid", hid);
                            intent.putExtra("name", buildingname);
                            intent.putExtra("hasdwell", htypes.isHasdwell());
                            intent.putExtra("hasshop", htypes.isHasshop());
                            intent.putExtra("hasoffice", htypes.isHasoffice());
                            startActivity(intent);
                        }
                    };
                    // fromView captures the view as a bitmap at this moment, which is why both
                    // texts are set above; the window sits at the marker's position with a y
                    // offset of 1.
                    mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(infowindowView),
                            marker.getPosition(), 1, listener);
                    marker.setIcon(bitmapDescriptor2);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                    oldMarker = marker;
                }
                return false;
            }
        });

    }


    @Override
    protected void processLogic() {
        if (!StringUtil.isEmptyList(commentHousesSTs)) {
            // Existing overlays are removed first, so each call draws the list fresh.
            mBaiduMap.clear();
            for (int i = 0; i < commentHousesSTs.size(); i++) {
                System.out.println("添加");
                CommentHousesST commentHousesST = commentHousesSTs.get(i);
                // The camera is centred only on the first house, at zoom 14; the other houses may
                // fall outside the visible area.
                if (i == 0) {
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(
                            commentHousesST.getCoord(), 14.0f);
                    mBaiduMap.setMapStatus(msu);
                }
                mBaiduMap.addOverlay(createBuildingOverlay(commentHousesST));
            }
        } else {
            System.out.println("列表为空");
        }

    }

    @Override
    protected void onClick(int id) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapbuildingMv.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before super and destroyed before the icons are recycled, mirroring
        // the order used on resume.
        mapbuildingMv.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapbuildingMv.onDestroy();
        bitmapDescriptor1.recycle();
        bitmapDescriptor2.recycle();
        super.onDestroy();
    }

    private MarkerOptions createBuildingOverlay(CommentHousesST commentHousesST) {
        // The Bundle holds everything the click listener needs, so a marker can open details
        // without looking up the list again.
        Bundle data = new Bundle();
        data.putString("hid", commentHousesST.getHid());
        data.putString("buildingname", commentHousesST.getName());
        data.putInt("price", commentHousesST.getAverageprice());
        data.putParcelable("htypes", commentHousesST.getHtypes());
        MarkerOptions options = new MarkerOptions()
                .position(commentHousesST.getCoord()).icon(bitmapDescriptor1)
                .perspective(false).zIndex(7).extraInfo(data);
        return options;
    }

}
