/*
 * Shows base facts about one building. It takes the building id and name from the launching Intent
 * and posts the id with a fixed htype of 3 to the base-info endpoint. Gson parses the JSON reply
 * into a BuildingBaseInfo, whose fields go straight into the text views and the licence image view
 * found in findAllViewById, so those views must be bound before the reply arrives. A loading
 * dialog is shown when the request starts and dismissed in onFinish.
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

public class BuildingBaseInfoActivity3 extends BaseActivity2{

	private TextView opentimeTv,intimeTv,officegradeTv,decorationstateTv,
	elevatorTv,isseparatedTv,totalfloorTv,parkingnumTv,propertyageTv,
	developersTv,propertycostsTv,propertycompanyTv;
	
	
	private ImageView prelicenseIv;
	
	private String hid,buildingname;
	
	/**
	 * Fixed building-type code sent as htype on every request from this screen; htype+"" turns it
	 * into the string "3".
	 */
	private int htype=3;
	
	private ImageHelper imageHelper;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_building_baseinfo3);	
	}

	@Override
	protected void findAllViewById() {
		opentimeTv=(TextView) findViewById(R.id.tv_opentime);
		intimeTv=(TextView) findViewById(R.id.tv_intime);
		officegradeTv=(TextView) findViewById(R.id.tv_officegrade3);
		decorationstateTv=(TextView) findViewById(R.id.tv_decorationstate3);
		elevatorTv=(TextView) findViewById(R.id.tv_elevator3);
		isseparatedTv=(TextView) findViewById(R.id.tv_isseparated3);
		totalfloorTv=(TextView) findViewById(R.id.tv_totalfloor3);
		parkingnumTv=(TextView) findViewById(R.id.tv_parkingnum3);
		propertyageTv=(TextView) findViewById(R.id.tv_propertyage3);
		developersTv=(TextView) findViewById(R.id.tv_developers3);
		propertycostsTv=(TextView) findViewById(R.id.tv_propertycosts3);
		propertycompanyTv=(TextView) findViewById(R.id.tv_propertycompany3);
		prelicenseIv=(ImageView) findViewById(R.id.iv_prelicense3);
	}

	@Override
	protected void initData() {
		// getBuildingBaseInfo and its callback depend on imageHelper and hid being set here.
		imageHelper=new ImageHelper(context);
		Intent intent=getIntent();
		hid=intent.getStringExtra("hid");
		buildingname=intent.getStringExtra("name");
		// titleTv is inherited. If the "name" extra is missing, getStringExtra returns null and
		// Java string concatenation puts the text "null" in front of the suffix.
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
	
	private void getBuildingBaseInfo()
	{
		// loadingDialog and context are inherited. The dialog stays up until onFinish dismisses
		// it.
		loadingDialog.show();
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("hid",hid));
		nameValuePairs.add(new BasicNameValuePair("htype",htype+""));
		HttpApi httpApi=new HttpApi(context,HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.househub.example/app/v1/newhouse/baseinfo", nameValuePairs, new HttpCallBack() {

			@Override
			public void onSuccess(String obj) {
				Type baseinfoType=new TypeToken<BuildingBaseInfo>(){
				}.getType();
				BuildingBaseInfo buildingBaseInfo=new Gson().fromJson(obj, baseinfoType);
				// Gson returns null for an empty reply, and then every view keeps what the layout
				// gave it.
				if(buildingBaseInfo!=null)
				{
					opentimeTv.setText(buildingBaseInfo.getOpentime());
					intimeTv.setText(buildingBaseInfo.getIntime());
					officegradeTv.setText(buildingBaseInfo.getLevel());
					decorationstateTv.setText(buildingBaseInfo.getDecorationstate());
					elevatorTv.setText(buildingBaseInfo.getElevatornum());;
					// The boolean divisibility flag is shown as one of two literal strings, "是"
					// for true and "否" for false, not as true/false text.
					isseparatedTv.setText(buildingBaseInfo.isIsdivisible()?"是":"否");
					totalfloorTv.setText(buildingBaseInfo.getFloors());
					parkingnumTv.setText(buildingBaseInfo.getParkingnum());
					propertyageTv.setText(buildingBaseInfo.getPropertyage());
					developersTv.setText(buildingBaseInfo.getDevelopers());
					propertycostsTv.setText(buildingBaseInfo.getPropertycosts());
					propertycompanyTv.setText(buildingBaseInfo.getPropertycompany());
					// The licence image is loaded through ImageHelper from the prelicense value
					// the server returned.
					imageHelper.loadImg(prelicenseIv, buildingBaseInfo.getPrelicense());
				}
			}

			@Override
			public void onFinish() {
				// Dismissed in onFinish rather than onSuccess, so a reply that parses to null
				// still closes the dialog.
				loadingDialog.dismiss();
				super.onFinish();
			}
		});
		
	}
}
