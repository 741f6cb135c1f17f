/*
 * Shows the basic facts of one building, identified by the "hid" extra, with "htype" defaulting to
 * 1 and the "name" extra used in the title. processLogic posts hid and htype to the base-info
 * endpoint while a loading dialog is shown. On success the JSON body is parsed with Gson into
 * BuildingBaseInfo, each field is written into its own TextView, and the licence image is loaded
 * through ImageHelper. The TextViews found in findAllViewById are written inside the response
 * callback, so they must already be looked up by the time the request is sent.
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

public class BuildingBaseInfoActivity extends BaseActivity2 {

	private String hid;
	private int htype=1;
	private String buildingname;
	private TextView opentimeTv;
	private TextView intimeTv;
	private TextView htypeTv;
	private TextView btypeTv;
	private TextView decorationstateTv;
	private TextView hnumTv;
	private TextView volumerateTv;
	private TextView greenrateTv;
	private TextView parkingnumTv;
	private TextView propertyageTv;
	private TextView developersTv;
	private TextView propertycostsTv;
	private TextView propertycompanyTv;
	private ImageView prelicenseIv;
	private ImageHelper imageHelper;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_building_baseinfo);
	}

	@Override
	protected void findAllViewById() {
		opentimeTv=(TextView)findViewById(R.id.tv_opentime);
		intimeTv=(TextView)findViewById(R.id.tv_intime);
		htypeTv=(TextView)findViewById(R.id.tv_htype);
		btypeTv=(TextView)findViewById(R.id.tv_btype);
		decorationstateTv=(TextView)findViewById(R.id.tv_decorationstate);
		hnumTv=(TextView)findViewById(R.id.tv_hnum);
		volumerateTv=(TextView)findViewById(R.id.tv_volumerate);
		greenrateTv=(TextView)findViewById(R.id.tv_greenrate);
		parkingnumTv=(TextView)findViewById(R.id.tv_parkingnum);
		propertyageTv=(TextView)findViewById(R.id.tv_propertyage);
		developersTv=(TextView)findViewById(R.id.tv_developers);
		propertycostsTv=(TextView)findViewById(R.id.tv_propertycosts);
		propertycompanyTv=(TextView)findViewById(R.id.tv_propertycompany);
		prelicenseIv=(ImageView)findViewById(R.id.iv_prelicense);
	}

	@Override
	protected void initData() {
		imageHelper=new ImageHelper(context);
		Intent intent=getIntent();
		hid=intent.getStringExtra("hid");
		// Falls back to 1 when the intent has no htype extra, matching the field's default.
		htype=intent.getIntExtra("htype", 1);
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
		// The dialog is shown before the request is built and dismissed in onFinish rather than
		// onSuccess, so a null parse result does not leave it showing.
		loadingDialog.show();
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("hid",hid));
		// htype is sent as its decimal text, for example 1 becomes "1".
		nameValuePairs.add(new BasicNameValuePair("htype",htype+""));
		HttpApi httpApi=new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.housing-app.example/app/v1/newhouse/baseinfo", nameValuePairs, new HttpCallBack(){

			@Override
			public void onSuccess(String data) {
				// For a non-generic class this TypeToken gives the same Type as
				// BuildingBaseInfo.class.
				Type baseinfoType=new TypeToken<BuildingBaseInfo>(){}.getType();
				BuildingBaseInfo buildingBaseInfo=new Gson().fromJson(data, baseinfoType);
				// Gson returns null for a null or empty body, in which case none of the views are
				// changed.
				if(buildingBaseInfo!=null){
					opentimeTv.setText(buildingBaseInfo.getOpentime());
					intimeTv.setText(buildingBaseInfo.getIntime());
					htypeTv.setText(buildingBaseInfo.getHtype());
					btypeTv.setText(buildingBaseInfo.getBtype());
					decorationstateTv.setText(buildingBaseInfo.getDecorationstate());
					// Appending +"" turns these values into text; an int passed straight to
					// setText would be read as a string resource id instead.
					hnumTv.setText(buildingBaseInfo.getHnum()+"");
					volumerateTv.setText(buildingBaseInfo.getVolumerate()+"");
					greenrateTv.setText(buildingBaseInfo.getGreenrate()+"");
					parkingnumTv.setText(buildingBaseInfo.getParkingnum());
					propertyageTv.setText(buildingBaseInfo.getPropertyage());
					developersTv.setText(buildingBaseInfo.getDevelopers());
					propertycostsTv.setText(buildingBaseInfo.getPropertycosts());
					propertycompanyTv.setText(buildingBaseInfo.getPropertycompany());
					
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
