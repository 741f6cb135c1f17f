/*
 * Shows the basic facts of a building of type 2, using its own layout and view ids, while sending
 * the same request to the same base-info endpoint with hid from the "hid" extra. No htype extra is
 * read, so the field default of 2 is sent every time. The parsed BuildingBaseInfo fills area,
 * target property, facilities, parking, developer and property details, and the licence image is
 * loaded through ImageHelper. The loading dialog is shown before the request and dismissed in
 * onFinish.
 */
package com.dordenor.app.activity.home.newhouse;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.home.newhouse.entity.BuildingBaseInfo;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BuildingBaseInfoActivity2 extends BaseActivity2 {

	private String hid;
	/**
	 * Never reassigned in this class, so each request carries htype 2.
	 */
	private int htype=2;
	private String buildingname;
	private TextView opentimeTv;
	private TextView intimeTv;
	private TextView areaTv;
	private TextView decorationstateTv;
	private TextView targetTv;
	private TextView bayareaTv;
	private TextView shoptypeTv;
	private TextView elevatorTv;
	private TextView parkingnumTv;
	private TextView facilitiesTv;
	private TextView developersTv;
	private TextView propertycostsTv;
	private TextView propertycompanyTv;
	private ImageView prelicenseIv;
	private ImageHelper imageHelper;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_building_baseinfo2);
	}

	@Override
	protected void findAllViewById() {
		opentimeTv=(TextView)findViewById(R.id.tv_opentime);
		intimeTv=(TextView)findViewById(R.id.tv_intime);
		areaTv=(TextView)findViewById(R.id.tv_area2);
		decorationstateTv=(TextView)findViewById(R.id.tv_decorationstate2);
		targetTv=(TextView)findViewById(R.id.tv_target2);
		elevatorTv=(TextView)findViewById(R.id.tv_elevator2);
		parkingnumTv=(TextView)findViewById(R.id.tv_parkingnum2);
		facilitiesTv=(TextView)findViewById(R.id.tv_facilities2);
		developersTv=(TextView)findViewById(R.id.tv_developers2);
		propertycostsTv=(TextView)findViewById(R.id.tv_propertycosts2);
		propertycompanyTv=(TextView)findViewById(R.id.tv_propertycompany2);
		prelicenseIv=(ImageView)findViewById(R.id.iv_prelicense2);
		
	}

	@Override
	protected void initData() {
		imageHelper=new ImageHelper(context);
		Intent intent=getIntent();
		hid=intent.getStringExtra("hid");
		buildingname=intent.getStringExtra("name");
		// A missing name extra is concatenated as the text null.
		titleTv.setText(buildingname+"楼盘基本信息");

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {
		getBuildingBaseInfo();
	}

	@Override
	protected void onClick(int id) {

	}
	
	private void getBuildingBaseInfo() {
		// Dismissed in onFinish rather than onSuccess, so a null parse result does not leave the
		// dialog showing.
		loadingDialog.show();
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("hid",hid));
		nameValuePairs.add(new BasicNameValuePair("htype",htype+""));
		HttpApi httpApi=new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.housing-app.example/app/v1/newhouse/baseinfo", nameValuePairs, new HttpCallBack(){

			@Override
			public void onSuccess(String data) {
				Type baseinfoType=new TypeToken<BuildingBaseInfo>(){}.getType();
				// Gson returns null for a null or empty body, and then no view is updated.
				BuildingBaseInfo buildingBaseInfo=new Gson().fromJson(data, baseinfoType);
				if(buildingBaseInfo!=null){
					opentimeTv.setText(buildingBaseInfo.getOpentime());
					intimeTv.setText(buildingBaseInfo.getIntime());
					// View and getter names differ here: the area view shows getAreaname, the
					// target view getTargetproperty, and the facilities view getSupporting.
					areaTv.setText(buildingBaseInfo.getAreaname());
					decorationstateTv.setText(buildingBaseInfo.getDecorationstate());
					targetTv.setText(buildingBaseInfo.getTargetproperty());
					// bayareaTv is never looked up in this layout
					if(bayareaTv!=null){
						bayareaTv.setText(buildingBaseInfo.getBayarea());
					}
					parkingnumTv.setText(buildingBaseInfo.getParkingnum());
					facilitiesTv.setText(buildingBaseInfo.getSupporting());
					developersTv.setText(buildingBaseInfo.getDevelopers());
					propertycostsTv.setText(buildingBaseInfo.getPropertycosts());
					propertycompanyTv.setText(buildingBaseInfo.getPropertycompany());
					
					// The licence image URL is passed to ImageHelper, which loads it into the
					// ImageView.
					imageHelper.loadImg(prelicenseIv, buildingBaseInfo.getPrelicense());
				}
			}
			
			@Override
			public void onFinish() {
				loadingDialog.dismiss();
				super.onFinish();
			}
			
		});
	}

}
