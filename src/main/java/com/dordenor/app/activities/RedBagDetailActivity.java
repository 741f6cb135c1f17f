/*
 * Shows a red-bag page in a web view and offers to share it. onCreate reads the RedBagBase extra
 * and configures the web view with JavaScript, a client that reacts to certain URLs, and the
 * stored cookie. It then loads the item's URL with extra headers and hands the view to the base
 * class. The share menu item builds its text from the item's validity dates and share link.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.dordenor.app.R;
import com.dordenor.app.model.RedBagBase;
import com.dordenor.app.utils.RegexUtil;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.util.StringUtil;

/**
 * 红包领取
 */
public class RedBagDetailActivity extends BaseWebViewActivity {

	@InjectView(R.id.news_web_view)
	WebView webView;

	public static String PARAM_RED_BAG_ITEM = "PARAM_RED_BAG_ITEM";

	private RedBagBase mRedBagItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redbag_detail, true, true);
		if (getIntent() != null) {
			mRedBagItem = (RedBagBase) getIntent().getSerializableExtra(
					PARAM_RED_BAG_ITEM);
			WebSettings ws = webView.getSettings();
			ws.setDefaultTextEncodingName("utf-8");
			ws.setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning true stops the web view from loading URLs that
					// RegexUtil.matchHouseDetail accepts; other URLs fall through to the default
					// handling.
					if (!StringUtil.isEmpty(url)) {
						if (RegexUtil.matchHouseDetail(RedBagDetailActivity.this,
								url)) {
							return true;
						}
					}
					return super.shouldOverrideUrlLoading(view, url);
				}

				@Override
				public void onPageFinished(WebView view, String url) {

					webView.setVisibility(View.VISIBLE);
					// Finished pages are dispatched by URL substring: the apply page logs an
					// event, the my-red-bag anchor opens the list screen and steps the web view
					// back, and any other page refreshes the close button.
					if (url.contains("requestEstateRedbag")) {
						// 申请红包统计
						UmengUtils.event(RedBagDetailActivity.this, "butler_redbag_apply");
					} else if (url.contains("#myredbag")) {
						// 红包列表
						startActivity(new Intent(RedBagDetailActivity.this,
								RedBagListActivity.class));
						webView.goBack();
					} else {
						invalidateCloseBtn();
					}

				}

			});
			// Existing cookies are wiped before the stored cookie is set for the item's URL; an
			// empty URL skips this step but is still loaded.
			if (!StringUtil.isEmpty(mRedBagItem.getUrl())) {
				CookieManager cookieManager = CookieManager.getInstance();
				// 移除Cookie
				DataUtil.removeAllCookie();
				cookieManager.setAcceptCookie(true);
				cookieManager.setCookie(mRedBagItem.getUrl(), DataUtil.getCookie());
			}

			webView.loadUrl(mRedBagItem.getUrl(), DataUtil.getWebViewHeader());

			setWebView(webView);
		}

    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_share, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item != null) {
			if (item.getItemId() == R.id.icon_share) {
				// Logs the share event, then joins both validity dates, formatted as yyyy-MM-dd,
				// into the share text with the item's link and image.
				UmengUtils.event(RedBagDetailActivity.this, "butler_redbag_share");
				// 分享红包，
				showShare("我刚抢到嘉屋买房红包，万元红包等您来。", "有效期 "
								+ DateUtil.formatStandardDateStr(
										mRedBagItem.getExpireStartDate(), "yyyy-MM-dd")
								+ "至"
								+ DateUtil.formatStandardDateStr(
										mRedBagItem.getExpireEndDate(), "yyyy-MM-dd"),
						mRedBagItem.getShareUrl(), mRedBagItem.getShareImage());
			}
		}

		return super.onOptionsItemSelected(item);
	}
}
