/*
 * Collects five star ratings for a new-house listing (overall, layout, amenities, traffic,
 * environment), posts them to the server and hands them back to the calling screen; it also offers
 * a confirmed phone call to the sales office. The base class drives the hooks in turn: layout,
 * view lookup, reading the "hid", "phonenum" and "htype" extras, then listener wiring. Clicks
 * arrive through onClick(int), where the grade button either calls tograde or warns that nothing
 * was rated. After a successful post the ratings are returned as extras with result code 200 and
 * the screen closes.
 */
package com.dordenor.app.activity.home.newhouse;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MarkActivity extends BaseActivity2 {

	private RatingBar totalRbar, housetypeRbar, matingRbar, trafficRbar,
			environmentRbar;
	private TextView gradebtnTv;
	private String hid, phonenum;
	private LinearLayout callLlyt;
	/**
	 * Defaults to 1 when the caller passes no "htype" extra, and is sent unchanged as the "htype"
	 * form field.
	 */
	private int htype;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mark);
	}

	@Override
	protected void findAllViewById() {
		totalRbar = (RatingBar) findViewById(R.id.rbar_total);
		housetypeRbar = (RatingBar) findViewById(R.id.rbar_housetype);
		matingRbar = (RatingBar) findViewById(R.id.rbar_mating);
		trafficRbar = (RatingBar) findViewById(R.id.rbar_traffic);
		environmentRbar = (RatingBar) findViewById(R.id.rbar_environment);
		gradebtnTv = (TextView) findViewById(R.id.tv_grade);
		callLlyt = (LinearLayout) findViewById(R.id.llyt_call);
	}

	@Override
	protected void initData() {
		titleTv.setText("我要打分");
		Intent intent = getIntent();
		hid = intent.getStringExtra("hid");
		phonenum = intent.getStringExtra("phonenum");
		htype = intent.getIntExtra("htype", 1);
	}

	@Override
	protected void setListener() {
		gradebtnTv.setOnClickListener(this);
		callLlyt.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.tv_grade:
			// Ratings are truncated to whole numbers, so a half star such as 3.5 is sent as 3 and
			// 0.5 is sent as 0.
			int totalgrade = (int) totalRbar.getRating();
			int housetypegrade = (int) housetypeRbar.getRating();
			int matinggrade = (int) matingRbar.getRating();
			int trafficgrade = (int) trafficRbar.getRating();
			int environmentgrade = (int) environmentRbar.getRating();
			// Only one nonzero category is needed; the rest may stay 0, so ratings 4,0,0,0,0 are
			// still posted with the zeros included.
			if (totalgrade > 0 || housetypegrade > 0 || matinggrade > 0
					|| trafficgrade > 0 || environmentgrade > 0) {
				tograde(totalgrade, housetypegrade, matinggrade, trafficgrade,
						environmentgrade);
			} else {
				ToastUtil.TextToast(context, "请先打分");
			}
			break;
		case R.id.llyt_call:
			// A null or empty number shows a short toast instead of the dialog, so no call intent
			// is ever built from "tel:" alone.
			if (!TextUtils.isEmpty(phonenum)) {
				DialogHelper.showVerifyDialog(context, "是否呼叫售楼处？", null, null,
						new DialogSelectedListener() {
							@Override
							public void onConfirm() {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_CALL);
								intent.setData(Uri.parse("tel:" + phonenum));
								startActivity(intent);
								super.onConfirm();
							}
						});
			} else {
				Toast.makeText(context, "暂无售楼处电话", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Maps each rating to a form field; the layout rating goes out under "planning". The arguments
	 * are final so the success callback can copy them into the result intent.
	 */
	private void tograde(final int totalgrade, final int housetypegrade,
			final int matinggrade, final int trafficgrade,
			final int environmentgrade) {
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
		nameValuePairs.add(new BasicNameValuePair("hid", hid));
		nameValuePairs.add(new BasicNameValuePair("total", totalgrade + ""));
		nameValuePairs.add(new BasicNameValuePair("planning", housetypegrade
				+ ""));
		nameValuePairs.add(new BasicNameValuePair("mating", matinggrade + ""));
		nameValuePairs.add(new BasicNameValuePair("traffic", trafficgrade + ""));
		nameValuePairs.add(new BasicNameValuePair("environment",
				environmentgrade + ""));
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/newhouse/mark", nameValuePairs,
				new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						Toast.makeText(context, "打分成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						// These extra keys must match what the calling activity reads from the
						// result, and it must check for code 200 rather than RESULT_OK.
						intent.putExtra("totalgrade", totalgrade);
						intent.putExtra("housetypegrade", housetypegrade);
						intent.putExtra("matinggrade", matinggrade);
						intent.putExtra("trafficgrade", trafficgrade);
						intent.putExtra("environmentgrade", environmentgrade);
						setResult(200, intent);
						finish();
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
		// The page name must be identical to the one given to onPageStart so the analytics agent
		// can pair the start and end of the visit.
		MobclickAgent.onPageEnd("打分页面");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("打分页面");
		MobclickAgent.onResume(context);
	}
}
