/*
 * Shows one house-finding report as a web page, whose address is built from the "reportid" intent
 * extra, with JavaScript enabled. The page can call back through the `JsObject` registered as
 * "userlistener" to open a building's details or the consultant screen. The share button builds a
 * share link carrying the report id, user id and device UUID and hands it to `MyShare`. The share
 * callbacks post codes 0, 1 and 2 to `handler`, which shows a success, cancel or failure toast.
 */
package com.dordenor.app.activity.findhouse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.DeviceUtils;
import com.dordenor.app.utils.share.MyShare;
import com.dordenor.app.view.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FindHouseDetailedActivity extends BaseActivity3 {

	private TextView titleTv,  tv_findhouse_share;
	private ImageButton backIb;
	private TextView  tv_my_pitch;
	private ProgressWebView wb_detail;// 详情

	/**
	 * Fixed share title and body text, sent with every share of this report.
	 */
	private String title="最近准备买房，求参谋";
	private String countent="最近准备买房，找安居楼盘分析师做了份报告，请各位亲朋好友帮忙参谋参谋";
	private String reportId;
	private String url;
	private String img;
	private MyShare shareApi;

	/**
	 * Created on the main thread, so toasts posted from the share callbacks are shown from the
	 * main looper whichever thread invokes the listener.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_find_house_datailed);
	}

	@Override
	protected void findAllViewById() {
		titleTv = (TextView) findViewById(R.id.tv_pagetitle);
		tv_findhouse_share = (TextView) findViewById(R.id.tv_findhouse_share);
		backIb = (ImageButton) findViewById(R.id.ib_back);
		tv_my_pitch = (TextView) findViewById(R.id.tv_my_pitch);
		wb_detail = (ProgressWebView) findViewById(R.id.wb_detail);
		
	}

	@Override
	protected void initData() {
		// The pitch label is always hidden on this screen.
		tv_my_pitch.setVisibility(View.INVISIBLE);
		titleTv.setText("找房报告");
		Intent intent = getIntent();
		reportId = intent.getStringExtra("reportid");
		img = intent.getStringExtra("img");
		// The report id is appended unencoded; a missing extra makes it the text "null".
		url = "http://api.house-app.example/app/html/report-details.html?reportid="+reportId;
		shareApi = new MyShare(context);
	}

	@Override
	protected void setListener() {
		backIb.setOnClickListener(this);
		tv_findhouse_share.setOnClickListener(this);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	protected void processLogic() {
		WebSettings webSettings = wb_detail.getSettings();
		webSettings.setJavaScriptEnabled(true);  
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// The page's scripts reach the `JsObject` methods under the global name "userlistener".
		wb_detail.addJavascriptInterface(new JsObject(context),"userlistener");
		wb_detail.loadUrl(url);
	}

	@Override
	protected void onClick(int id) {

		String stringurl = "";
		switch (id) {

		case R.id.ib_back:
			finish();

			break;
		case R.id.tv_findhouse_share:

			MobclickAgent.onEvent(context, "findhouse_baogao_share");

			// The shared link differs from the displayed one: it also carries the user id as
			// "code" and the device UUID.
			stringurl = "http://api.house-app.example/app/html/report-details-share.html?reportid="
					+ reportId
					+ "&code="
					+ DordenorApplication.getInstance().getUserid()
					+ "&deviceid="
					+ DeviceUtils.getDeviceUUID(context);
			// The image passed along is the "img" intent extra and may be null if it was not
			// supplied.
			shareApi.showShare1(title, stringurl, img, countent,
					new PlatformActionListener() {
						@Override
						public void onError(Platform platform, int arg1,
								Throwable arg2) {

							System.out.println("分享失败" + arg1);
							handler.sendEmptyMessage(2);
						}

						@Override
						public void onComplete(Platform platform, int arg1,
								HashMap<String, Object> arg2) {

							System.out.println("分享成功" + arg1);
							handler.sendEmptyMessage(0);

						}

						@Override
						public void onCancel(Platform platform, int arg1) {
							System.out.println("分享已取消" + arg1);
							handler.sendEmptyMessage(1);
						}
					});
			break;
		}

	}

	/**
	 * Bridge object whose annotated methods the report page can call from JavaScript.
	 */
	public class JsObject {

		private Context context;

		public JsObject(Context context) {

			this.context = context;

		}

		/**
		 * htype "1", "2" and "3" all open `BuildingDetailsActivity` with the same hid and htype
		 * extras; any other value does nothing, and a null htype throws.
		 */
		@JavascriptInterface
		public void choicefindhouseuser(String hid, String htype) {
			if (htype.equals("1")) {
				Intent intent2 = new Intent(context, BuildingDetailsActivity.class);
				intent2.putExtra("hid", hid);
				intent2.putExtra("htype", htype);
				context.startActivity(intent2);
			}
			if (htype.equals("2")) {
				Intent intent2 = new Intent(context,BuildingDetailsActivity.class);
				intent2.putExtra("hid", hid);
				intent2.putExtra("htype", htype);
				context.startActivity(intent2);
			}

			if (htype.equals("3")) {
				Intent intent2 = new Intent(context, BuildingDetailsActivity.class);
				intent2.putExtra("hid", hid);
				intent2.putExtra("htype", htype);
				context.startActivity(intent2);

			}
		}

		/**
		 * This overload takes no arguments and starts the consultant screen from the outer
		 * activity rather than the stored context.
		 */
		@JavascriptInterface
		public void choicefindhouseuser() {
			startActivity(new Intent(FindHouseDetailedActivity.this, MyFindHouseConsultantActivity.class));


		}
	}

	/**
	 * Reports page end and start to Umeng analytics together with `onResume`.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("找房报告详情页面");
	    MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("找房报告详情页面");
	    MobclickAgent.onResume(context);
	}
}
