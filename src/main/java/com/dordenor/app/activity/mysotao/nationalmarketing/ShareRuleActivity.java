/*
 * Shows a web page in a WebView, loading the URL passed in the "wangzi" extra under a title chosen
 * by the integer "code" extra. All setup happens in initData; processLogic is empty and the back
 * button only finishes the screen.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;

public class ShareRuleActivity extends BaseActivity3 {

	private ImageButton backIb;// 返回按钮
	private TextView pagetitleTv;// 页标题
	private TextView ruleTv;// 右侧文本按钮，此页隐藏
	private WebView ruleWv;// 显示webview控件
	private String id;
	private String wangzi;
	int dail;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_share_rule);
	}

	@Override
	protected void findAllViewById() {
		backIb = (ImageButton) findViewById(R.id.ib_back);
		pagetitleTv = (TextView) findViewById(R.id.tv_pagetitle);
		ruleTv = (TextView) findViewById(R.id.tv_my_pitch);
		ruleWv = (WebView) findViewById(R.id.wv_share_rule);
	}

	@Override
	protected void initData() {

		// The shared header's right-hand text button has no use on this page, so it is hidden
		// while keeping its space.
		ruleTv.setVisibility(View.INVISIBLE);
		// JavaScript is enabled. Wide viewport with overview mode fits the page to the screen
		// width, and LOAD_NO_CACHE loads the page from the network each time instead of the cache.
		WebSettings setting = ruleWv.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		wangzi = intent.getStringExtra("wangzi");
		// A missing "code" extra falls back to 1, the 秒杀规则 case.
		dail = intent.getIntExtra("code", 1);

		switch (dail) {
		case 1:
			pagetitleTv.setText("秒杀规则");
			ruleWv.loadUrl(wangzi);
			break;
		case 2:
			pagetitleTv.setText("分享规则");
			// Only this case uses the "id" extra, and it appends the id straight onto the URL with
			// no separator: id "42" loads wangzi followed by "42". A null or empty id loads wangzi
			// alone.
			if (TextUtils.isEmpty(id)) {
				ruleWv.loadUrl(wangzi);
			} else {
				ruleWv.loadUrl(wangzi + id);
			}
			break;

		case 3:
			pagetitleTv.setText("优惠券购买须知");
			ruleWv.loadUrl(wangzi);
			break;
		case 4:
			pagetitleTv.setText("注册须知");
			ruleWv.loadUrl(wangzi);
			break;
		case 5:
			pagetitleTv.setText("排号规则");
			ruleWv.loadUrl(wangzi);
			break;
		case 6:
			pagetitleTv.setText("认购协议");
			ruleWv.loadUrl(wangzi);
			break;
		case 7:
			pagetitleTv.setText("活动规则");
			ruleWv.loadUrl(wangzi);
			break;
		case 8:
			pagetitleTv.setText("关于搜淘");
			ruleWv.loadUrl(wangzi);
			break;
		case 9:
			pagetitleTv.setText("秒杀活动详情规则");
			ruleWv.loadUrl(wangzi);
			break;
		case 10:
			pagetitleTv.setText("优惠劵活动详情规则");
			ruleWv.loadUrl(wangzi);
			break;

		// Any other code leaves the title as laid out and loads no page.
		default:
			break;
		}

	}

	@Override
	protected void setListener() {
		backIb.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.ib_back:
			finish();
			break;

		default:
			break;
		}
	}
}
