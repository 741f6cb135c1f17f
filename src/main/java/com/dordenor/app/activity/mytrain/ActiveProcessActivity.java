/*
 * Shows the activity-process screen: the base activity's hooks inflate the shared web layout, set
 * the title bar text, then processLogic configures the WebView and loads a fixed HTML page from
 * the server.
 */
package com.dordenor.app.activity.mytrain;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;

//活动流程
public class ActiveProcessActivity extends BaseActivity2 {

	private TextView activteProcess;		//标题栏
	private WebView activityWv;				//活动流程的网页容器
	private String WvId;					//活动流程的id

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_wap);
	}

	@Override
	protected void findAllViewById() {
		activteProcess = (TextView)findViewById(R.id.tv_pagetitle);
		activityWv = (WebView)findViewById(R.id.wv_wap_show);
	}

	@Override
	protected void initData() {
		activteProcess.setText("活动流程");
		//从上一个activity里面获取是跳转到那个活动流程
		WvId = getIntent().getStringExtra("id");
	}

	@Override
	protected void setListener() {

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void processLogic() {
		//相关网页设置
		WebSettings webSettings = activityWv.getSettings();
		// Enabling JavaScript lets scripts in the loaded page run; the annotation on the method
		// suppresses the lint warning this raises.
		webSettings.setJavaScriptEnabled(true);
		// Wide viewport together with overview mode scales the page out to fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// With no cache, each load fetches the page from the network.
		webSettings.setCacheMode (WebSettings.LOAD_NO_CACHE);
		activityWv.loadUrl("http://api.housing.example/app/html/trains-rule.html");
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		default:
			break;
		}
	}

}
