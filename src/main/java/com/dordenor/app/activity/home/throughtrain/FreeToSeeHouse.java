/*
 * Collects a booking for a house-viewing car (phone, name, sex flag, appointment time, target
 * building and the user's street location) and posts it as form pairs, closing the screen on
 * success. The base activity's hooks inflate the layout, bind the views, seed the title and
 * current time, and wire the listeners. The date popup writes into tvDateTime through
 * timeListener, the switch keeps the sex string in step, and the locate button starts a fix that
 * fills tvMyLocation and pointx/pointy. ApplyMyOrder validates the fields and shows loadingDialog,
 * then subData reads the views, sends the request and dismisses the dialog in onFinish.
 */
package com.dordenor.app.activity.home.throughtrain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.ClearEditText;
import com.dordenor.app.views.SwitchButton;
import com.dordenor.app.view.time.DateTimePopUpWindow;
import com.dordenor.lib.util.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 看房车登记页面
 */
public class FreeToSeeHouse extends BaseActivity2 implements OnClickListener {
	private TextView tvDateTime, tvTargetLocation, tvMyLocation, tv_pagetitle;
	private Button locationBtn, callBtn;
	private EditText etName;
	private ClearEditText etPhone;
	private LinearLayout llyt_house_car_top;
	private SwitchButton sexSwitch;

	/**
	 * Sent as-is as the "sex" form value; it starts as "true" and the switch listener only ever
	 * sets "true" or "false".
	 */
	private String sex = "true";

	private LocationClient locationClient;
	DateTimePopUpWindow window;

	/**
	 * pointx holds latitude and pointy longitude from the listener; if no fix arrived before
	 * submitting they stay 0 and are sent as "0.0".
	 */
	private double pointx = 0, pointy = 0;
	
	/**
	 * Stops the client on the first non-null fix, so a successful run gives one update even though
	 * a scan span is set; a null location leaves the client running to try again.
	 */
	private BDLocationListener locationListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				pointx = location.getLatitude();
				pointy = location.getLongitude();
				tvMyLocation.setText(location.getStreet() + location.getStreetNumber());
				locationClient.stop();
			}
		}
	};

	/**
	 * subData appends ":00" to whatever text ends up here, so the popup's string is assumed to
	 * have the same minute-precision form as the initial value.
	 */
	private DateTimePopUpWindow.OnTimeListener timeListener = new DateTimePopUpWindow.OnTimeListener() {

		@Override
		public void getTime(@SuppressWarnings("hiding") String time) {
			tvDateTime.setText(time);
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_free_to_see_house);
	}

	@Override
	protected void findAllViewById() {
		etPhone = (ClearEditText) findViewById(R.id.et_phone);
		etName = (EditText) findViewById(R.id.et_name);
		tvDateTime = (TextView) findViewById(R.id.tx_date_time);
		tvTargetLocation = (TextView) findViewById(R.id.tx_target_house);
		tvMyLocation = (TextView) findViewById(R.id.tx_my_location);
		sexSwitch = (SwitchButton) findViewById(R.id.sbtn_sex);
		locationBtn = (Button) findViewById(R.id.locationBtn);
		callBtn = (Button) findViewById(R.id.callBtn);
		tv_pagetitle = (TextView) findViewById(R.id.tv_pagetitle);
		llyt_house_car_top = (LinearLayout) findViewById(R.id.llyt_house_car_top);
	}

	@Override
	protected void initData() {
		
		
		tv_pagetitle.setText("看房车");
		
		sexSwitch.setSwitchBottom(BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_bottom_sex));
		// Pre-fills the appointment with the current minute, so a time is always submitted even if
		// the picker is never opened.
		tvDateTime.setText(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm"));
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {

		locationBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LocateMyLocation();
			}
		});

		etName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				etName.setCursorVisible(true);
			}
		});

		etPhone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etPhone.setCursorVisible(true);
			}
		});

		tvDateTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The keyboard is hidden and both cursors turned off so neither text field keeps
				// input while the picker is up.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(tvDateTime.getWindowToken(), 0);
				}
				etName.setCursorVisible(false);
				etPhone.setCursorVisible(false);
				// A new popup is built on every tap and shown at the bottom centre of the window
				// holding R.id.showTime.
				window = new DateTimePopUpWindow(FreeToSeeHouse.this,
						timeListener);
				window.showAtLocation((View) findViewById(R.id.showTime),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		callBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(context, "kcar_call");

				// ACTION_CALL dials immediately rather than opening the dialer, which needs the
				// call-phone permission granted.
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + "4000000000,1"));
				startActivity(intent);
			}
		});
		sexSwitch.setOnChangeListener(new SwitchButton.OnChangeListener() {

			@Override
			public void onChange(SwitchButton sb, boolean state) {
				if (state) {
					sex = "true";
				} else {
					sex = "false";
				}
			}
		});

	}

	@Override
	protected void onClick(int id) {

	}

	public void CanclePhone(View view) {
	}

	public void CallNow(View view) {

	}

	/**
	 * Works on whatever client LocateMyLocation has just created; it must run before start(),
	 * because the options and the listener belong to that one instance.
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Battery_Saving);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(locationListener); // 注册监听函数
	}

	public void CheckDateTime(View v) {
	}

	public void ChooseHouse(View view) {
	}

	/**
	 * 获取当前位置
	 */
	public void LocateMyLocation() {
		// Each tap stops any running client and builds a new one, so repeated taps restart the fix
		// rather than adding listeners to an old client; this text stays until the listener writes
		// a street.
		tvMyLocation.setText("正在定位...");
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(context);
		initLocation();
		locationClient.start();
	}

	/**
	 * 申请预约看房车
	 */
	@SuppressLint("NewApi")
	public void ApplyMyOrder(View view) {
		
		// Logged on every tap, before validation, so failed attempts are counted too.
		MobclickAgent.onEvent(context, "kcar_add");//自定义事件
		
		// Checks stop at the first empty field with one toast; only emptiness is tested, not the
		// phone number's format.
		if (etPhone.getText().toString().isEmpty()) {
			ToastUtil.TextToast(context, "请输入您的联系电话!");
		} else if (etName.getText().toString().isEmpty()) {
			ToastUtil.TextToast(context, "请输入您的姓名!");
		} else if (etName.getText().toString().isEmpty()) {
			ToastUtil.TextToast(context, "请输入您的姓名!");
		} else if (tvTargetLocation.getText().toString().isEmpty()) {
			ToastUtil.TextToast(context, "请输入您想看的楼盘!");
		} else {
			// This dialog is dismissed in the request's onFinish inside subData.
			loadingDialog.show();
			subData();
		}
	}

	/**
	 * Reads every value from the views at call time, so it relies on ApplyMyOrder having validated
	 * them; the time gains ":00" to reach seconds, e.g. "… 14:30" becomes "… 14:30:00".
	 */
	public void subData() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("tel", etPhone.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("reservationperson", etName
				.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("sex",
				sex));
		nameValuePairs.add(new BasicNameValuePair("reservationtime",
				tvDateTime.getText().toString() + ":00"));
		nameValuePairs.add(new BasicNameValuePair("buildingsname",
				tvTargetLocation.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("address", tvMyLocation
				.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("pointx",
				String.valueOf(pointx)));
		nameValuePairs.add(new BasicNameValuePair("pointy",
				String.valueOf(pointy)));
		// On success the activity finishes; onFinish dismisses the dialog that ApplyMyOrder
		// showed.
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.house-app.example/app/v1/newhouse/housebus/reservationcar", nameValuePairs,
				new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						ToastUtil.TextToast(context, "预约成功!");
						finish();
					}

					@Override
					public void onFailure() {
						super.onFailure();
					}

					@Override
					public void onFinish() {
						loadingDialog.dismiss();
						super.onFinish();
					}

				});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name must match the one in onResume so page start and end pair up.
		MobclickAgent.onPageEnd("看房车页面");//自定义页面的页面名称
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("看房车页面");//自定义页面的页面名称
		MobclickAgent.onResume(context);
	}

	@Override
	protected void onDestroy() {
		// Stops a client that is still running, for example when no fix arrived and the listener
		// never stopped it.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}
	
}
