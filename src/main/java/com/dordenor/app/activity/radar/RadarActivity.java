/*
 * Builds and submits a "radar" request: the user picks either the current GPS position or an area
 * loaded from the local city database, a house type from a radio group, and optionally one of six
 * preset prices, then the request is posted to the server. A single Radar object collects the
 * choices as they happen: the location listener fills its address (and the point field), the area
 * grid fills its area, and add() adds house type, map point and price before checking the chosen
 * mode. addRadar() then sends only the fields that belong to the checked mode and closes the
 * screen on success.
 */
package com.dordenor.app.activity.radar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity;
import com.dordenor.app.activity.home.city.entity.Area;
import com.dordenor.app.activity.home.newhouse.adapter.RadarAreaAdapter;
import com.dordenor.app.activity.radar.po.Radar;
import com.dordenor.app.db.CityDbManager;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RadarActivity extends BaseActivity{
	private RadioGroup rg_radar_gpslist;
	private LinearLayout radar_qy;
	private RadioButton rb_radar_gps;
	private RadioButton rb_radar_qy;
	private CheckBox chk_radar_price;
	private LinearLayout lly_radar_price1;
	private LinearLayout lly_radar_price2;
	
	private View line_horizontal_1px_pading8dp;
	private View line_horizontal_1px_pading8dp1;
	
	private TextView tv_private1;
	private TextView tv_private2;
	private TextView tv_private3;
	private TextView tv_private4;
	private TextView tv_private5;
	private TextView tv_private6;
	
	private RadioGroup rg_radar_ju;
	private RadioButton rb_radar_ju1;
	
	private Button btn_radar_add;
	
	private NoScrollGridView areaNsgv;

	private RadarAreaAdapter adapter;
	private List<Area> areas;
	
	/**
	 * Shared across all callbacks and never reset, so values from an earlier mode stay set;
	 * addRadar() decides which of them are sent.
	 */
	Radar radar=new Radar();
	
	private LocationClient locationClient;
	/**
	 * Holds "longitude,latitude" from the last fix and stays null until the listener receives a
	 * non-null location.
	 */
	private String point;
	
	private DbUtils cityDbUtils;
	private CityDbManager dbManager;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_radar);
		topbarType=1;
	}

	@Override
	protected void findAllViewById() {
		rg_radar_gpslist = (RadioGroup) findViewById(R.id.rg_radar_gpslist);
		radar_qy = (LinearLayout) findViewById(R.id.radar_qy);
		rb_radar_gps = (RadioButton) findViewById(R.id.rb_radar_gps);
		rb_radar_qy = (RadioButton) findViewById(R.id.rb_radar_qy);
		chk_radar_price=(CheckBox) findViewById(R.id.chk_radar_price);
		lly_radar_price1=(LinearLayout) findViewById(R.id.lly_radar_price1);
		lly_radar_price2=(LinearLayout) findViewById(R.id.lly_radar_price2);
		
		line_horizontal_1px_pading8dp=findViewById(R.id.line_horizontal_1px_pading8dp);
		line_horizontal_1px_pading8dp1=findViewById(R.id.line_horizontal_1px_pading8dp1);
		
		tv_private1=(TextView) findViewById(R.id.tv_private1);
		tv_private2=(TextView) findViewById(R.id.tv_private2);
		tv_private3=(TextView) findViewById(R.id.tv_private3);
		tv_private4=(TextView) findViewById(R.id.tv_private4);
		tv_private5=(TextView) findViewById(R.id.tv_private5);
		tv_private6=(TextView) findViewById(R.id.tv_private6);
		
		rg_radar_ju=(RadioGroup) findViewById(R.id.rg_radar_ju);
		// The button checked at start; add() looks up the one checked when the request is sent.
		// The layout must have a button in rg_radar_ju checked here.
		rb_radar_ju1=(RadioButton) findViewById(rg_radar_ju.getCheckedRadioButtonId());
		
		btn_radar_add=(Button) findViewById(R.id.btn_radar_add);
		
		areaNsgv = (NoScrollGridView) findViewById(R.id.nsgv_area);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// Missing extras fall back to 1 and 0.
		thishtype = intent.getIntExtra("htype", 1);
		thisispoop = intent.getIntExtra("ispoop", 0);
		
		locationClient = new LocationClient(getApplicationContext());
		// Must follow the client's creation, since it configures that client and registers the
		// listener on it.
		initLocation();
		
		areas = new ArrayList<Area>();
		// The adapter wraps this same list instance, so getAreas() fills it in place; replacing
		// the list would detach it from the grid.
		adapter = new RadarAreaAdapter(context, areas);
		
		dbManager=new CityDbManager();
		cityDbUtils=CityDbManager.getDbUtils(context);
	}

	@Override
	protected void setListener() {
		rb_radar_gps.setOnClickListener(this);
		rb_radar_qy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the area grid panel; picking an area or tapping the GPS button hides it
				// again.
				if (radar_qy.getVisibility()==View.GONE) {
					radar_qy.setVisibility(View.VISIBLE);
				}else {
					radar_qy.setVisibility(View.GONE);
				}
			}
		});
		
	    // Shows or hides the same four views (two preset rows and their dividers) that each preset
	    // click collapses.
	    chk_radar_price.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					lly_radar_price1.setVisibility(View.VISIBLE);
					lly_radar_price2.setVisibility(View.VISIBLE);
					line_horizontal_1px_pading8dp.setVisibility(View.VISIBLE);
					line_horizontal_1px_pading8dp1.setVisibility(View.VISIBLE);
				}else {
					lly_radar_price1.setVisibility(View.GONE);
					lly_radar_price2.setVisibility(View.GONE);
					line_horizontal_1px_pading8dp.setVisibility(View.GONE);
					line_horizontal_1px_pading8dp1.setVisibility(View.GONE);
				}
			}
	    });
	    
	    tv_private1.setOnClickListener(this);
	    tv_private2.setOnClickListener(this);
	    tv_private3.setOnClickListener(this);
	    tv_private4.setOnClickListener(this);
	    tv_private5.setOnClickListener(this);
	    tv_private6.setOnClickListener(this);
		
	    btn_radar_add.setOnClickListener(this);
	    
		areaNsgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				// Position indexes areas directly because the adapter was built on that list.
				String areaname=areas.get(position).getAname();
				radar.setArea(areaname);
				rb_radar_qy.setText(areaname);
				radar_qy.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void processLogic() {
		// Requests an initial fix; the listener stops the client after the first non-null
		// location.
		locationClient.start();
		// The adapter is attached before getAreas() so its notifyDataSetChanged() updates the
		// grid.
		areaNsgv.setAdapter(adapter);
		getAreas();
	}

	//提交委托单
	public void add() {
		rb_radar_ju1=(RadioButton) findViewById(rg_radar_ju.getCheckedRadioButtonId());
		radar.setHousetype(rb_radar_ju1.getText().toString());
		radar.setMappoint(point);
		// The price is the checkbox label, which a preset click overwrites; with no preset picked,
		// the label from the layout is sent.
		radar.setPrice(chk_radar_price.getText().toString());
		// GPS mode needs an address from the listener; otherwise an area from the grid is
		// required. For example, with GPS checked but no fix yet, the address is empty and a toast
		// asks the user to locate.
		if (rb_radar_gps.isChecked()) {
			if (TextUtils.isEmpty(radar.getAddress())) {
				Toast.makeText(context, "请点击定位", Toast.LENGTH_SHORT).show();
			}else {
				addRadar(radar);
			}
		}else {
			if (TextUtils.isEmpty(radar.getArea())) {
				Toast.makeText(context, "请选择区域", Toast.LENGTH_SHORT).show();
			}else {
				addRadar(radar);
			}
		}
	}
	
	//雷达
	private void addRadar(Radar radar) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The mode is checked again so only the matching location fields go out: address and
		// mappoint for GPS, area otherwise.
		if (rb_radar_gps.isChecked()) {
			nameValuePairs.add(new BasicNameValuePair("address", radar.getAddress()));
			nameValuePairs.add(new BasicNameValuePair("mappoint", radar.getMappoint()));
		}else {
			nameValuePairs.add(new BasicNameValuePair("area", radar.getArea()));
		}
		// Concatenating with "" sends the text "null" rather than a null value when a field is
		// unset.
		nameValuePairs.add(new BasicNameValuePair("housetype", radar.getHousetype()+""));
		nameValuePairs.add(new BasicNameValuePair("price", radar.getPrice()+""));
		HttpApi httpApi = new HttpApi(context,HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/radar/add", nameValuePairs,
				new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						Toast.makeText(context, "提交成功！", Toast.LENGTH_SHORT).show();
						// Success closes the screen, which ends the flow.
						finish();
					}
					@Override
					public void onFailure() {
						// Failure and cancel defer to HttpCallBack's own handling, and the screen
						// stays open so the user can submit again.
						super.onFailure();
					}
					@Override
					public void onCancelled() {
						super.onCancelled();
					}
				});
	}
	
	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.rb_radar_gps:
			// Hides the area panel and restarts location; the listener later replaces the
			// "locating" label with the address.
			radar_qy.setVisibility(View.GONE);
			rb_radar_gps.setText("定位中…");
			locationClient.start();
			break;
		case R.id.tv_private1:
			// Each preset copies its text into the checkbox label and collapses the panel without
			// changing the checked state, so the checkbox stays checked and needs two taps to
			// reopen the panel.
			chk_radar_price.setText(tv_private1.getText().toString());
			lly_radar_price1.setVisibility(View.GONE);
			lly_radar_price2.setVisibility(View.GONE);
			line_horizontal_1px_pading8dp.setVisibility(View.GONE);
			line_horizontal_1px_pading8dp1.setVisibility(View.GONE);
			break;
		case R.id.tv_private2:
			chk_radar_price.setText(tv_private2.getText().toString());
			lly_radar_price1.setVisibility(View.GONE);
			lly_radar_price2.setVisibility(View.GONE);
			line_horizontal_1px_pading8dp.setVisibility(View.GONE);
			line_horizontal_1px_pading8dp1.setVisibility(View.GONE);
			break;
		case R.id.tv_private3:
			chk_radar_price.setText(tv_private3.getText().toString());
			lly_radar_price1.setVisibility(View.GONE);
			lly_radar_price2.setVisibility(View.GONE);
			line_horizontal_1px_pading8dp.setVisibility(View.GONE);
			line_horizontal_1px_pading8dp1.setVisibility(View.GONE);
			break;
		case R.id.tv_private4:
			chk_radar_price.setText(tv_private4.getText().toString());
			lly_radar_price1.setVisibility(View.GONE);
			lly_radar_price2.setVisibility(View.GONE);
			line_horizontal_1px_pading8dp.setVisibility(View.GONE);
			line_horizontal_1px_pading8dp1.setVisibility(View.GONE);
			break;
		case R.id.tv_private5:
			chk_radar_price.setText(tv_private5.getText().toString());
			lly_radar_price1.setVisibility(View.GONE);
			lly_radar_price2.setVisibility(View.GONE);
			line_horizontal_1px_pading8dp.setVisibility(View.GONE);
			line_horizontal_1px_pading8dp1.setVisibility(View.GONE);
			break;
		case R.id.tv_private6:
			chk_radar_price.setText(tv_private6.getText().toString());
			lly_radar_price1.setVisibility(View.GONE);
			lly_radar_price2.setVisibility(View.GONE);
			line_horizontal_1px_pading8dp.setVisibility(View.GONE);
			line_horizontal_1px_pading8dp1.setVisibility(View.GONE);
			break;
		case R.id.btn_radar_add:
			// Validation and sending happen in add().
			add();
			break;
		}
	}
	
	/**
	 * This field is initialized when the activity is constructed, so it is already set when
	 * initLocation() registers it.
	 */
	private BDLocationListener locationListener = new BDLocationListener() {
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored and the client keeps polling every 5000 ms until a real
			// fix arrives or onStop() stops it.
			if (location != null) {
				// The coordinates are bd09ll, as set in initLocation(); for example, longitude
				// 116.4 and latitude 39.9 give "116.4,39.9".
				point=location.getLongitude()+","+location.getLatitude();
				String address = location.getAddrStr();
				// add() checks this address in GPS mode, so an empty address counts as not
				// located.
				radar.setAddress(address);
				rb_radar_gps.setText("在附近："+address);
				locationClient.stop();
			}
		}
	};
	
	@Override
	protected void onStop() {
		// Stops updates while the screen is not visible; a tap on the GPS button starts them
		// again.
		locationClient.stop();
		super.onStop();
	}
	
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式：低功耗
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系
		// The interval repeats requests until the listener stops the client after its first fix.
		int span = 5000;
		option.setScanSpan(span);//设置发起定位请求的间隔
		option.setIsNeedAddress(true);//需要地址信息
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(locationListener);
	}
	
	private void getAreas() {
		// The dialog is dismissed on both the success and the DbException paths.
		loadingDialog.show();
		try {
			// 本地查询
			List<Area> cs = cityDbUtils.findAll(Selector.from(Area.class)
					.orderBy("areaid"));
			if (!StringUtil.isEmptyList(cs)) {
				// Rows are appended, so calling this again would show duplicate areas.
				areas.addAll(cs);
				adapter.notifyDataSetChanged();
			}
			loadingDialog.dismiss();
		} catch (DbException e) {
			loadingDialog.dismiss();
			e.printStackTrace();
		}
	}

}
