/*
 * Shows one red packet's web page in a WebView and lets the user share it. initData reads the
 * state, id, title, attentionid and type extras. showWebView hands the app session id to the
 * WebView as a cookie, exposes JsObject to the page's script as "redpackagelistener" and loads the
 * cash or house detail page chosen by state. Tapping share builds a share link from hbid and state
 * and passes it to MyShare. Its callbacks post to handler, which shows a toast and, on success,
 * reports the share to the server through getHttpData.
 */
package com.dordenor.app.activity.buyhousepackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.findhouse.SubmitFindHouseActivity;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.activity.house.packet.MyRedPacketActivity;
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.Constants;
import com.dordenor.app.utils.JsonUtil;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.utils.share.MyShare;
import com.dordenor.app.view.ProgressWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("SetJavaScriptEnabled")
public class PackageWap extends BaseActivity3 {
	private ProgressWebView packageWap;
	private ImageButton ib_back10;
	private TextView tv_back10;
	private TextView tv_pagetitle10;
	private TextView tv_share;
	private String id, attentionid;
	private String url;
	// 1是现金红包,2是买房红包
	private int state = 0;
	private String title;
	protected MyShare shareApi;
	/**
	 * hbid is the numeric form of the id extra and is what the share link and the share report
	 * carry. type defaults to 1 and is forwarded to the share report.
	 */
	private int hbid, type = 1;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_package_wap);
	}

	@Override
	protected void findAllViewById() {
		packageWap = (ProgressWebView) findViewById(R.id.wv_package_wap);
		ib_back10 = (ImageButton) findViewById(R.id.ib_back10);
		tv_back10 = (TextView) findViewById(R.id.tv_back10);
		tv_pagetitle10 = (TextView) findViewById(R.id.tv_pagetitle10);
		tv_share = (TextView) findViewById(R.id.tv_share);

	}

	@Override
	protected void initData() {
		shareApi = new MyShare(this);
		ib_back10.setVisibility(View.VISIBLE);
		tv_back10.setVisibility(View.GONE);
		tv_back10.setText("关闭");
		tv_share.setText("分享");
		Intent intent = getIntent();
		state = intent.getIntExtra("state", 0);
		id = intent.getStringExtra("id");
		// The id extra must be a decimal integer string; otherwise parseInt throws
		// NumberFormatException and initData stops here.
		hbid = Integer.parseInt(id);
		title = intent.getStringExtra("title");
		attentionid = intent.getStringExtra("attentionid");
		tv_pagetitle10.setText(title);
		type = intent.getIntExtra("type", 1);

	}

	@Override
	protected void setListener() {
		ib_back10.setOnClickListener(this);
		tv_share.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

		showWebView();
	}

	@Override
	protected void onResume() {
		// Reloading on every resume lets the page pick up the current session cookie when the user
		// comes back, for example from login or from the packet list opened by script.
		showWebView();

		super.onResume();
	}

	public void showWebView() {
		CookieSyncManager cookieSyncManager = CookieSyncManager
				.createInstance(this);
		cookieSyncManager.sync();
		CookieManager cookieManager = CookieManager.getInstance();
		// The session cookie is set and synced before loadUrl so the first page request already
		// carries it.
		cookieManager.setAcceptCookie(true);// 一定要先设置可以接受cookie信息
		cookieManager.setCookie("http://api.redpacket.example", DordenorApplication
				.getInstance().getSessionId());// 设置成你的cookie信息
		CookieSyncManager.getInstance().sync();

		WebSettings settings = packageWap.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		// Page script reaches JsObject's @JavascriptInterface methods through
		// window.redpackagelistener.
		packageWap.addJavascriptInterface(new JsObject(context),
				"redpackagelistener");

		DordenorApplication.getInstance().getProvince();
		String key="yes";
		// State picks the page. With id "12" and attentionid "5", state 1 loads the cash details
		// page with ?id=12&attentionid=5&position=yes, and state 2 loads the house details page
		// without position.
		if (state == 1) {
			url = "http://api.redpacket.example/app/html/redpackets/redpackets-details.html?id="
					+ id + "&attentionid=" + attentionid + "&position="+key;
		} else if (state == 2) {
			url = "http://api.redpacket.example/app/html/redpackets/redpackets-details-house.html?id="
					+ id + "&attentionid=" + attentionid;
		}
		packageWap.loadUrl(url);

	}

	/**
	 * js转换成java
	 */
	public class JsObject {
		private Context context;

		public JsObject(Context context) {
			this.context = context;
		}

		/**
		 * Called by the page's script, which the WebView runs off the UI thread. It logs the user
		 * out locally and opens login with an empty code.
		 */
		@JavascriptInterface
		public void redShow() {
			uerLoginout();
			startIntent(LoginActivity.class, "");
		}

		@JavascriptInterface
		public void look() {
			// 点击弹出个人红包
			startActivity(new Intent(context, MyRedPacketActivity.class));
		}

		@JavascriptInterface
		public void findhouse() {
			startActivity(new Intent(context, SubmitFindHouseActivity.class));
		}
		//跳转到楼盘详情
		@JavascriptInterface
		public void housedetails(String hid, String htype) {
			// Passes the page's hid and htype strings unchanged to the building details screen.
			Intent intent = new Intent(context, BuildingDetailsActivity.class);
			intent.putExtra("hid", hid);
			intent.putExtra("htype", htype);
			startActivity(intent);
		}
	}

	/**
	 * Local logout: broadcasts "loginout" to housemanagentmsg receivers, clears the stored
	 * credentials and user_info preferences, and deletes four cached JSON files. It then posts the
	 * server logout and ignores the reply.
	 */
	private void uerLoginout() {
		// 退出时发广播
		Intent mIntent = new Intent("housemanagentmsg");
		mIntent.putExtra("housemanagent", "loginout");
		sendBroadcast(mIntent);
		DordenorApplication.getInstance().setUsername(null);
		DordenorApplication.getInstance().setPassword(null);
		SpfHelper.setParam(context, "user_info", "username",
				null);
		SpfHelper.setParam(context, "user_info", "password",
				null);
		SpfHelper.clearData(context, "user_info");
		String jsonpathString = context.getCacheDir() + Constants.APP_CACHE_PATH
				+ "housermanaget.json";
		String myfindhoseconsultant = context.getCacheDir()
				+ Constants.APP_CACHE_PATH + "myfindhoseconsultant.json";
		String submithouse = context.getCacheDir() + Constants.APP_CACHE_PATH
				+ "submitfindhouse.json";
		String submitString = context.getCacheDir() + Constants.APP_CACHE_PATH
				+ "findhouse.json";
		JsonUtil.deleteFile(jsonpathString);
		JsonUtil.deleteFile(myfindhoseconsultant);
		JsonUtil.deleteFile(submithouse);
		JsonUtil.deleteFile(submitString);
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest(
				"http://api.redpacket.example/app/v1/user/loginout",
				null, new HttpCallBack() {

					@Override
					public void onSuccess(String data) {

					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	/**
	 * Share callbacks may arrive on another thread. This handler is created along with the
	 * activity on the main looper, so their toasts run there. what 0 means success and also
	 * reports the share, 1 means cancel and 2 means failure.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 0:
				getHttpData(id, type);
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
				break;

			case 1:
				Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
				break;

			}

		}
	};

	@Override
	protected void onClick(int id) {
		switch (id) {

		case R.id.tv_share: {
			// 点击红包分享
			String shareurlString = "", titleString = "";
			// State 2 shares the house share page and state 1 the cash one, both keyed by hbid;
			// any other state leaves link and text empty.
			if (state == 2) {
				shareurlString = "http://api.redpacket.example/app/html/redpackets/redpackets-share-house.html?id="
						+ hbid;
				titleString = "我刚抢到搜淘买房红包,万元红包等你来抢。";
			}
			if (state == 1) {
				shareurlString = "http://api.redpacket.example/app/html/redpackets/redpackets-share.html?id="
						+ hbid;
				titleString = "我刚抢到搜淘现金红包,一大波现金等你来抢。";
			}
			// MyShare receives the text, the link, a fixed image and the page title. Each outcome
			// is relayed to handler as message 0, 1 or 2.
			shareApi.showShare(titleString, shareurlString,
					"http://api.redpacket.example/app/html/images/redpackets/redbg.png",
					title, new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1,
								Throwable arg2) {
							// 失败的回调，arg:平台对象，arg1:表示当前的动作，arg2:异常信息
							System.out.println("分享失败" + arg1);
							handler.sendEmptyMessage(2);
						}

						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {
							// 分享成功的回调，arg:平台对象，arg1:表示当前的动作，arg2:平台返回的信息
							System.out.println("分享成功" + arg1);
							handler.sendEmptyMessage(0);
						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
							// 分享取消的回调，arg:平台对象，arg1:表示当前的动作
							System.out.println("分享已取消" + arg1);
							handler.sendEmptyMessage(1);
						}
					});

			break;

		}
			
		case R.id.ib_back10:
			finish();
			break;

		default:
			break;
		}

	}

	// 通知服务器红包已分享
	public void getHttpData(String id, int type) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		// Sends hbid and type as strings, for example id "12" and type "1"; the reply is not read.
		nameValuePairs.add(new BasicNameValuePair("id", hbid + ""));
		nameValuePairs.add(new BasicNameValuePair("type", type + ""));
		httpApi.sendHttpRequest(
				"http://api.redpacket.example/app/v1/redpackets/share",
				nameValuePairs, new HttpCallBack() {
					@Override
					public void onSuccess(String data) {

					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onCancelled() {
						super.onCancelled();
					}
				});

	}

	/************
	 * 跳转意图
	 ***********/
	public void startIntent(Class targetClass, String code) {
		// Opens targetClass with the given string as its "code" extra.
		Intent intent = new Intent(context, targetClass);
		intent.putExtra("code", code);
		startActivity(intent);
	}

}
