/*
 * Shows an activity's detail page in a WebView and lets the user share it or open the related
 * building or rule page. initData reads the intent extras and builds url, which processLogic then
 * loads, so url must be set before processLogic runs. A share goes through MyShare with a listener
 * whose three callbacks only post message codes 0, 1 or 2 to handler. handler then either shows a
 * toast or, on success, calls shareOK, which posts the share record and shows the success toast
 * once the server accepts it.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.utils.share.MyShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActNowShareActivity extends BaseActivity3 {

	private ImageButton backIb;
	private TextView pagetitleTv;
	private TextView nowShareRuleTv;
	private TextView shareTv;
	private TextView shareDetailsTv;
	private WebView wetailsWv;
	private MyShare shareApi;
	/**
	 * Activity id from the "id" extra; it is appended to url, sent as sid by shareOK and forwarded
	 * to the rule page.
	 */
	private String Iid;
	private String url;
	private String imgUrl;
	private String title;
	private String content;
	private String hid;
	private String name;
	/**
	 * Building type from the "htype" extra, defaulting to 1 when the extra is absent; values 1 to
	 * 3 pick which flag the details intent carries.
	 */
	private int htype;

	/**
	 * Created with the activity on its thread, so share outcomes arrive here as messages and the
	 * toasts and the record request run on that thread rather than on whatever thread MyShare
	 * reports from. Codes are 0 for success, 1 for cancelled and 2 for failed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Success is not toasted here; the toast appears only after the request in shareOK
			// succeeds.
			case 0:
				// 分享成功
				shareOK(Iid);
				break;
			case 1:
				// 分享取消
				Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// 分享失败
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_act_now_share);
	}

	@Override
	protected void findAllViewById() {
		backIb = (ImageButton) findViewById(R.id.ib_back);
		pagetitleTv = (TextView) findViewById(R.id.tv_pagetitle);
		nowShareRuleTv = (TextView) findViewById(R.id.tv_my_pitch);
		shareTv = (TextView) findViewById(R.id.tv_act_now_share);
		shareDetailsTv = (TextView) findViewById(R.id.tv_details);
		wetailsWv = (WebView) findViewById(R.id.wv_share_details);
	}

	@Override
	protected void initData() {
		pagetitleTv.setText("活动详情");
		nowShareRuleTv.setText("规则");
		Intent intent = getIntent();
		Iid = intent.getStringExtra("id");
		hid = intent.getStringExtra("hid");
		name = intent.getStringExtra("name");
		htype = intent.getIntExtra("htype", 1);
		imgUrl = intent.getStringExtra("imgUrl");
		title = intent.getStringExtra("title");
		content = intent.getStringExtra("content");
		// The page shown and the link shared are the same URL, so the shared content matches what
		// the WebView displays.
		url = "http://api.mobile.dordenor.com/app/html/shares.html?id=" + Iid;
		shareApi = new MyShare(context);
	}

	@Override
	protected void setListener() {
		shareTv.setOnClickListener(this);
		nowShareRuleTv.setOnClickListener(this);
		shareDetailsTv.setOnClickListener(this);
		backIb.setOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void processLogic() {
		WebSettings webSettings = wetailsWv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// LOAD_NO_CACHE makes every visit fetch the page again instead of reusing cached content.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		wetailsWv.loadUrl(url);
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.tv_details:
			// 楼盘详情
			Intent toHouseDetailsIntent = new Intent(context,
					BuildingDetailsActivity.class);
			toHouseDetailsIntent.putExtra("hid", hid);
			// Only htype 1, 2 or 3 sets a flag; any other value sends no flag but still passes
			// htype itself below.
			switch (htype) {
			case 1:
				toHouseDetailsIntent.putExtra("hasdwell", true);
				break;
			case 2:
				toHouseDetailsIntent.putExtra("hasshop", true);
				break;
			case 3:
				toHouseDetailsIntent.putExtra("hasoffice", true);
				break;
			}
			toHouseDetailsIntent.putExtra("htype", htype);
			toHouseDetailsIntent.putExtra("name", name);
			startActivity(toHouseDetailsIntent);

			break;
		case R.id.tv_act_now_share:

			// The listener does no UI work itself; each outcome is forwarded to handler as a
			// message code.
			shareApi.showShare(title, url, imgUrl, content,
					new PlatformActionListener() {

						@Override
						public void onError(Platform platform, int action,
								Throwable throwable) {
							System.out.println("分享失败" + action);
							handler.sendEmptyMessage(2);

						}

						@Override
						public void onComplete(Platform platform, int action,
								HashMap<String, Object> hashMap) {
							System.out.println("分享成功" + action);
							handler.sendEmptyMessage(0);
						}

						@Override
						public void onCancel(Platform platform, int action) {
							System.out.println("分享已取消" + action);
							handler.sendEmptyMessage(1);
						}
					});

			break;
		case R.id.ib_back:
			finish();
			break;
		case R.id.tv_my_pitch:
			// 分享规则
			Intent intent = new Intent(this, ShareRuleActivity.class);
			intent.putExtra("id", Iid);
			intent.putExtra("code", 2);
			intent.putExtra("wangzi",
					"http://api.mobile.dordenor.com/app/html/share-rule.html?id=");
			startActivity(intent);
			break;
		}
	}

	/**
	 * Records a completed share on the server with the share id and the stored user id, which
	 * falls back to an empty string when none is saved. Failure and cancellation are ignored, so
	 * the user sees no message if the record is not accepted.
	 */
	private void shareOK(String sid) {
		List<NameValuePair> parames = new ArrayList<NameValuePair>();
		parames.add(new BasicNameValuePair("sid", sid));
		String userId = (String) SpfHelper.getParam(context, "user_info",
				"userid", "");
		parames.add(new BasicNameValuePair("userid", userId));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.dordenor.com/app/v1/user/myshare/sharerecord", parames, new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						// 提交成功
						Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onFailure() {}
					@Override
					public void onCancelled() {}
		});
	}
}
