/*
 * Shows a web page passed in by Intent, collects share and nearby data that the page hands back
 * through a JavaScript bridge, and offers sharing. onCreate reads the extras, configures the
 * WebView and installs a client that intercepts URLs and reacts to hash markers once a page
 * finishes loading. It then loads the URL with a cookie attached. Bridge callbacks write
 * mShareTitle, mContent, mUrl, mImage and nearbyInfoModel, which share(), nearby() and the share
 * menu read later. A login redirect sets mNeedRefresh, so onResume reloads the page with the
 * cookie again.
 */
package com.dordenor.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.BannerModel;
import com.dordenor.app.model.NearbyInfoModel;
import com.dordenor.app.model.ShareModel;
import com.dordenor.app.utils.RegexUtil;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.StringUtil;

public class NewsDetailActivity extends BaseWebViewActivity {
	public static final String PARAM_BANNER_ID = "PARAM_BANNER_ID";
	public static final String PARAM_NEWS_TITLE = "PARAM_NEWS_TITLE";
	public static final String PARAM_NEWS_URL = "PARAM_NEWS_URL";
	public static final String PARAM_NEWS_CONTENT = "PARAM_NEWS_CONTENT";
	public static final String PARAM_NEWS_IMAGE = "PARAM_NEWS_IMAGE";
	public static final String PARAM_SHARE_UMENG_TYPE = "PARAM_SHARE_UMENG_TYPE";
	public static final String PARAM_NO_SHARE = "PARAM_NO_SHARE";
	private String mTitle;
	private String mShareTitle;
	private String mImage;
	private String mUrl;
	private String mContent;
	private boolean mNoShare = false;
	private int mBannerID;
	private String mUmengType;
	private NearbyInfoModel nearbyInfoModel;
	@InjectView(R.id.news_web_view)
	WebView mWebView;
	private boolean mNeedRefresh = false;
	@InjectView(R.id.web_view_container)
	RelativeLayout mWebViewContainer;
	private boolean mIsRedirectForFirstUrl = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this call comes ahead of
		// super.onCreate and setContentView.
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail, true, true);
		getLoadingView().setVisibility(View.GONE);
		mWebView.setVisibility(View.VISIBLE);
		// The bridge is registered as "GetShareParam", which is the name the scripts in reLoadJs
		// call as window.GetShareParam.processParam.
		mWebView.addJavascriptInterface(new WebAppInterface(this),
				"GetShareParam");
		if (this.getIntent() != null) {
			mTitle = this.getIntent().getStringExtra(PARAM_NEWS_TITLE);
			// The share title starts as the title passed in the Intent, and a type-1 bridge
			// callback may replace it later.
			mShareTitle = mTitle;
			mUrl = this.getIntent().getStringExtra(PARAM_NEWS_URL);
			mContent = this.getIntent().getStringExtra(PARAM_NEWS_CONTENT);
			mImage = this.getIntent().getStringExtra(PARAM_NEWS_IMAGE);
			mUmengType = this.getIntent().getStringExtra(PARAM_SHARE_UMENG_TYPE);
			mNoShare = this.getIntent().getBooleanExtra(PARAM_NO_SHARE, false);
			// A banner id of 0 means there is no banner, so onPageFinished skips the view upload.
			mBannerID = this.getIntent().getIntExtra(
					PARAM_BANNER_ID, 0);

			if (!StringUtil.isEmpty(mTitle)) {
				this.setTitle(mTitle);
			}

			WebSettings settings = mWebView.getSettings();
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setDefaultTextEncodingName("utf-8");
			settings.setJavaScriptEnabled(true);
			settings.setDomStorageEnabled(true);

			// If the URL is empty or ends with the isOpenedInDefaultWebView marker, no client is
			// installed and nothing is loaded.
			if (!StringUtil.isEmpty(mUrl) && !mUrl.endsWith("isOpenedInDefaultWebView=true")) {
			// When dealWithUrl returns true for the initial URL, the activity finishes instead of
			// loading the page.
			if (!dealWithUrl(mUrl)) {
				mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view,String url) {
            		// Returning true stops the WebView from loading the URL itself.
            		boolean result = true;
            		// A login URL opens LoginActivity instead of being loaded, and mNeedRefresh
            		// makes onResume reload the page afterwards.
            		if(RegexUtil.matchLogin(NewsDetailActivity.this, url,false)){
            			Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
            			mNeedRefresh=true;
            		}else{
            			boolean alreadyDeal = dealWithUrl( url);
            			// mIsRedirectForFirstUrl stays true until the first onPageFinished. A
            			// handled URL during the first redirect chain therefore closes this
            			// screen, while a handled URL after that leaves the current page in place.
            			if (alreadyDeal&&mIsRedirectForFirstUrl) {
            				NewsDetailActivity.this.finish();
            			}else{
            				result = alreadyDeal;
            				if (!alreadyDeal) {
            					// For unhandled URLs the default WebViewClient answer is false, so
            					// the WebView loads the URL.
            					result = super.shouldOverrideUrlLoading(view, url);
            				}
            			}
            		}
            		return result;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                    	mIsRedirectForFirstUrl = false;
                    	// A plain "#share" hash acts as a trigger: goBack undoes the hash
                    	// navigation and share() runs. For example, "a#share" shares, while
                    	// "a#share_x" falls to the else branch.
                    	if (url.contains("#share") && !url.contains("#share_")) {
                    		view.goBack();
                    		share();
                    	} else if (url.contains("#nearby")) {
                    		view.goBack();
                    		nearby();
                    	} else {
                    		if(url.contains("#share_")) {
                    			view.goBack();
                    			// Splitting "a#share_x" gives ["a#", "x"]. With exactly two parts
                    			// the view goes back a second time, and reLoadJs("x") reads the
                    			// element shareInfo_x. With three or more parts only the first
                    			// goBack happens.
                    			String[] urls = url.split("share_");
                    			if (urls.length == 2) {
                    				view.goBack();
									reLoadJs(urls[1]);
								}
                    		}
                    		if (view != null) {
                    			String title = view.getTitle();
                    			if (!StringUtil.isEmpty(title)) {
                    				// The page title is used only when the Intent gave no title,
                    				// and once set it also becomes the share title.
                    				if (StringUtil.isEmpty(mTitle)) {
                    					NewsDetailActivity.this.setTitle(title);
                    					mTitle = title;
                    					mShareTitle = mTitle;
                    				}
                    			}
                    		}
                    		// The share and nearby values are re-read from the page after every
                    		// finished load that is not a trigger.
                    		reLoadJs();
                    		invalidateCloseBtn();
                    		// The banner view is reported on each such page finish, not just once.
                    		if (mBannerID != 0) {
                    			uploadViewBanner(mBannerID);
                    		}
                    	}
                    }
                });
				// The cookie from DataUtil.getCookie() is set for mUrl after
				// DataUtil.removeAllCookie(), so the first request carries it.
				if (!StringUtil.isEmpty(mUrl)) {
					CookieManager cookieManager = CookieManager.getInstance();
					DataUtil.removeAllCookie();
					cookieManager.setAcceptCookie(true);
					cookieManager.setCookie(mUrl, DataUtil.getCookie());
				}
				mWebView.loadUrl(mUrl, DataUtil.getWebViewHeader());
			} else {
				finish();
			}
			}
		}
		// setWebView runs even when nothing was loaded or finish() was called.
		setWebView(mWebView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page reloads only after a login redirect, and only if a cookie and a URL are
		// present. mUrl may by then hold the share URL written by processParam, and that is the
		// URL that reloads.
		if (mNeedRefresh && mWebView != null) {
			mNeedRefresh = false;
			if (DataUtil.getCookie() != null && !StringUtil.isEmpty(mUrl)) {
				CookieManager cookieManager = CookieManager.getInstance();
				DataUtil.removeAllCookie();
				cookieManager.setAcceptCookie(true);
				cookieManager.setCookie(mUrl, DataUtil.getCookie());
				mWebView.loadUrl(mUrl, DataUtil.getWebViewHeader());
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The share menu appears only when PARAM_NO_SHARE was false or absent.
		if (!mNoShare) {
			getMenuInflater().inflate(R.menu.menu_share, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item != null) {
			int id = item.getItemId();
			if (id == R.id.icon_share) {
				// The analytics event fires only when the Intent supplied a type.
				if (!StringUtil.isEmpty(mUmengType)) {
					UmengUtils.event(this, mUmengType);
				}
				// The default strings are stored back into the fields, so later shares reuse them.
				if (StringUtil.isEmpty(mShareTitle)) {
					mShareTitle = getString(R.string.share_default_title);
				}
				if (StringUtil.isEmpty(mContent)) {
					mContent = getString(R.string.share_default_content);
				}
				showShare(mShareTitle, mContent, mUrl, mImage);
			}

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reports one banner as viewed, sending a click id of 0 and a one-element view-id array. Both
	 * the response and any error are ignored.
	 */
	public void uploadViewBanner(int viewbannerid) {
		BannerModel bannerModel = new BannerModel();
		bannerModel.setClickBannerID(0);
		bannerModel.setViewBannerID(new int[] { viewbannerid });
		new WrappedRequest.Builder<>(this,
				new TypeReference<BaseModel<Object>>() {
				}, HttpConfig.BANNER_SERVICE)
				.setMethod(Request.Method.POST)
				.setRequestInfo(bannerModel)
				.setListener(new WrappedRequest.Listener<Object>() {

					@Override
					public void onResponse(BaseModel<Object> response) {
					}
				}).setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}).execute();
	}
	
	private void reLoadJs() {
		reLoadJs("");
	}
	
	/**
	 * Each javascript: URL reads a page element's value and passes it to the bridge with a type
	 * code: 1 for share, 2 for nearby and 4 for a tagged share element. If an element is absent,
	 * the script fails in the page before reaching the bridge.
	 */
	private void reLoadJs(String tag) {
		mWebView
		.loadUrl("javascript:window.GetShareParam.processParam(document.getElementById('shareInfo').value,1)");
		mWebView
		.loadUrl("javascript:window.GetShareParam.processParam(document.getElementById('nearbyInfo').value,2)");
		if (!StringUtil.isEmpty(tag)) {
			String elementId = "shareInfo_" + tag;
			mWebView.loadUrl("javascript:window.GetShareParam.processParam(document.getElementById('"
					+ elementId + "').value,4)");
		}
	}
	
	private class WebAppInterface {
		Context mContext;
		private static final int SHARE_TYPE = 1;
		private static final int NEARBY_TYPE = 2;
		private static final int TITLE = 3;
		private static final int SHARE_EMENT_TYPE = 4;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			mContext = c;
		}

		/** Receives share or nearby parameters from the web page */
		@JavascriptInterface
		public void processParam(String ressultString, int type) {
			// Type 1 replaces all four share fields, including with nulls for any keys the page
			// omits. share() then falls back to the default title and content.
			if (type == SHARE_TYPE) {
				ShareModel shareParam = JSON.parseObject(ressultString,
						ShareModel.class);
				if (shareParam != null) {
					mShareTitle = shareParam.getTitle();
					mContent = shareParam.getContent();
					mUrl = shareParam.getUrl();
					mImage = shareParam.getImage();
				}
			}else if(type == NEARBY_TYPE){
				// Type 2 keeps the parsed model for nearby(), and nearby() does nothing further
				// until this is non-null.
				nearbyInfoModel = JSON.parseObject(ressultString,
						NearbyInfoModel.class);
			} else if (type == NewsDetailActivity.WebAppInterface.SHARE_EMENT_TYPE) {
				// Type 4 shares right away, and any parse failure or null result is swallowed by
				// the empty catch.
				try {
					ShareModel shareParam = JSON.parseObject(ressultString,
							ShareModel.class);
					showShare(shareParam.getTitle(), shareParam.getContent(),
							shareParam.getUrl(), shareParam.getImage());
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	protected void share() {
		if (StringUtil.isEmpty(mShareTitle)) {
			mShareTitle = getString(R.string.share_default_title);
		}
		if (StringUtil.isEmpty(mContent)) {
			mContent = getString(R.string.share_default_content);
		}
		showShare(mShareTitle, mContent, mUrl, mImage);
		super.share();
	}
	
	@Override
	protected void nearby() {
		if(nearbyInfoModel!=null){
			Intent intent = new Intent(this, NearByActivity.class);
			intent.putExtra("PARAM_ESTATE_NAME",nearbyInfoModel.getTitle());
			intent.putExtra("PARAM_LAT",nearbyInfoModel.getLatitude());
			intent.putExtra("PARAM_LON",nearbyInfoModel.getLongitude());
			startActivity(intent);
		}
		super.nearby();
	}
}
