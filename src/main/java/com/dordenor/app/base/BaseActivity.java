/*
 * Base screen that activities extend for shared layout wiring, analytics, sharing, keyboard,
 * location and navigation helpers. A setContentView overload inflates the layout and then runs
 * initViews, which looks up optional loading, error, empty, title, search and toolbar views by
 * fixed ids. The showLoading, showContent, showError and showEmpty methods then switch between
 * those views and a caller's content view. Lifecycle overrides pair analytics page tracking with
 * image-loader pause and resume, and on destroy cancel network requests tagged with this activity.
 * The location helpers register a listener on the application's shared location client, so
 * startLocate has to run before stopLocate.
 */
package com.dordenor.app.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordenor.app.R;
import com.dordenor.app.dialog.CustomProgressDialog;
import com.dordenor.app.model.ConfigInfo;
import com.dordenor.app.utils.AppDataUtil;
import com.dordenor.app.utils.MapUtils;
import com.dordenor.lib.app.BaseApplication;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.VolleyUtil;
import com.umeng.analytics.MobclickAgent;

import java.net.URISyntaxException;

/**
 * activity-基类
 */
public class BaseActivity extends ActionBarActivity{
	
	/**
	 * Created in initViews, so it stays null until one of the setContentView overloads has run;
	 * showLoadingDialog and dismissLoadingDialog check for that.
	 */
	public CustomProgressDialog progressDialog = null;

	/**
	 * Set by setSearch to the view with id search_edittext, or null when the layout has none.
	 */
	public TextView mSearchEditText;
	public Toolbar mToolbar;	
	/**
	 * Looked up only when the title is requested, and then kept in step with the activity title by
	 * onTitleChanged.
	 */
	private TextView mToolTitle;
	/**
	 * The listener last passed to startLocate; stopLocate unregisters this one.
	 */
	private BDLocationListener mLocationListener;
	
	
	/**
	 * Optional state views from the layout; any of them may be null, and the show methods skip a
	 * null view.
	 */
	private TextView mLoadingView;
	private View mErrorView;
	private TextView mErrorText;
	private TextView mEmptyView;
	
	// 用于判断当前页面是否已Destroy，防止异步在Destroy之后再回掉
	protected boolean mIsDestroy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking is keyed by the runtime subclass name, so each screen is reported
		// separately; onPause ends the same page name.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getClass().getSimpleName());
		// Resumes the loader that onPause paused.
		ImageLoader.getInstance().resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		ImageLoader.getInstance().pause();
	}

	/**
	 * The layout must be inflated before initViews, since every lookup there runs findViewById
	 * against it.
	 */
	public void setContentView(int layoutResID, boolean showTitle, boolean showBack) {
		super.setContentView(layoutResID);
		initViews(showTitle, showBack, true);
	}
	
	public void setContentView(int layoutResID, boolean showTitle, boolean showBack, boolean isEnable) {
		super.setContentView(layoutResID);
		initViews(showTitle, showBack, isEnable);
	}

	/**
	 * Default form: title, back arrow and search click all enabled.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initViews(true, true, true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's home item closes the screen rather than navigating to a parent activity.
		if (item.getItemId() == android.R.id.home) {
			switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finish() {
		// Hides the soft keyboard first so it does not stay up after the window goes.
		closeKeyWord();
		super.finish();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		// Null when setToolBar ran with showTitle false or the layout has no title view; the
		// change then only reaches the framework.
		if (mToolTitle != null) {
			mToolTitle.setText(title);
		}
	}

	@Override
	public void onBackPressed() {
				super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VolleyUtil.cancelPendingRequests(this);//回收VolleyRequest
		// The loader is shared by every screen, and the screen below has resumed and loads its
		// images by now: only the last screen of the task stops it.
		if (isTaskRoot()) {
			ImageLoader.getInstance().stop();//清除图片加载的线程
		}
		mIsDestroy = true;
	}

	protected View getErrorLayout() {
		return mErrorView;
	}
	
	protected void setErrorText(String errorStr){
		// An empty message keeps the text already shown, so the layout's default error text stays
		// unless a message is given.
		if(mErrorText!=null&&!StringUtil.isEmpty(errorStr)){
			mErrorText.setText(errorStr);
		}
	}
	
	protected TextView getLoadingView() {
		return mLoadingView;
	}
	
	protected View getEmpty() {
		return mEmptyView;
	}
	
	protected void setEmptyText(String str){
		if(mEmptyView!=null&&!StringUtil.isEmpty(str)){
			mEmptyView.setText(str);
		}
	}
	
	/**
	 * Runs once per setContentView: ButterKnife binds subclass fields first, then the optional
	 * views are looked up, and when the error layout exists its retry button forwards clicks to
	 * onRetry.
	 */
	private void initViews(boolean showTitle, boolean showBack, boolean isEnable) {
		ButterKnife.inject(this);
		progressDialog = new CustomProgressDialog(this,"");
		mErrorView = findViewById(R.id.error_layout);
		if(mErrorView!=null){
			Button mErrorRetryBtn = (Button)mErrorView.findViewById(R.id.error_retry);
			mErrorText = (TextView)mErrorView.findViewById(R.id.error_text);
			mErrorRetryBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onRetry();
				}
			});
		}
		mEmptyView = (TextView)findViewById(R.id.empty_text);
		mLoadingView = (TextView)findViewById(R.id.loading_text);
		 if (mLoadingView != null) {  
			 // Index 1 of getCompoundDrawables is the top drawable, so the loading text needs an
			 // animation-list as its drawableTop; start is posted so it runs after the view is
			 // attached and the animation can play.
			 final AnimationDrawable anim = (AnimationDrawable) mLoadingView.getCompoundDrawables()[1];  
		     mLoadingView.post(new Runnable() {  
		         @Override 
		         public void run() {  
		             anim.start();  
		         }  
		     });  
		  } 
		setToolBar(showTitle, showBack,isEnable);		
	}
	
	
	
	public void setToolBar(boolean showTitle, boolean showBack,boolean isEnable) {
		
		// Layouts without a toolbar skip the action-bar setup below; the title and search lookups
		// still run.
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		if (showTitle) {
			mToolTitle = (TextView) findViewById(R.id.title);
		}	
		setSearch(isEnable);

		if (mToolbar != null) {
			setSupportActionBar(mToolbar);
			getSupportActionBar().setHomeButtonEnabled(true);
			// The built-in title is hidden and custom views are enabled, so any title shown comes
			// from the layout's own title view.
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setDisplayShowCustomEnabled(true);
			// showBack decides only whether the up arrow is drawn; tapping the navigation icon
			// always goes through onBackPressed.
			getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
			getSupportActionBar().invalidateOptionsMenu();
			getSupportActionBar().show();
			mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}		
	protected void setSearch(boolean isEnable){
		mSearchEditText = (TextView) findViewById(R.id.search_edittext);
		if(mSearchEditText!=null&&isEnable){
			mSearchEditText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		}
	}
	public void  showLoadingDialog(){
		if(progressDialog != null){
			progressDialog.show();
		}
	}
	public void  dismissLoadingDialog(){
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}
	
	

	public void showShare(final String title,final String text,final String url,String imageUrl) {
		
		showShare(title, text, url, imageUrl, false);
	}
	/**
	 * 分享 
	 * @param title
	 * @param text
	 * @param url
	 * @param imageUrl--为空时使用配置中的默认分享图片
	 * @param isMatter---事务分享默认分享text内容
	 */
	public void showShare(final String title,final String text,final String url,String imageUrl,final boolean isMatter) {
		final OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ等使用
		oks.setTitle(title);
		// titleUrl是标题的网络链接，QQ和QQ空间等使用
		oks.setTitleUrl(url);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(text);
		if(TextUtils.isEmpty(imageUrl)){
			ConfigInfo config = AppDataUtil.getConfig();
			if(config!=null&&config.getShareInfo()!=null){
				imageUrl = config.getShareInfo().getDefaultImageUrl();
			}else{
				imageUrl = "";
			}
				
		}
		oks.setImageUrl(imageUrl);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(url);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment("");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.dordenor_app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(url);

		// 按平台调整分享内容
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// 判断是否是微信朋友圈
				if ("WechatMoments".equals(platform.getName())) {
					// Moments shows only a title, so the content goes there: with isMatter the
					// title is kept unless it is empty or one of the two default share titles, in
					// which case the text replaces it; otherwise the title becomes "【title】text".
					if(isMatter){
						String ttl = title;
						// 标题为空或为默认分享标题时改用分享文本
						if(StringUtil.isEmpty(ttl)||ttl.equals(getString(R.string.matter_details_share_title))||ttl.equals(getString(R.string.live_detail_share_title))){
							ttl = text;
						}
						paramsToShare.setTitle(ttl);
					}else{
						String textTemp = "【"+title+"】"+text;
						paramsToShare.setTitle(textTemp);
					}
					
				}
				if("Email".equals(platform.getName())){
					oks.setImageUrl("");
				}
				
				if("SinaWeibo".equals(platform.getName())||"TencentWeibo".equals(platform.getName())){
					paramsToShare.setTitle(title);
					// Example: a 3-character title, 150-character text and 20-character url give
					// 5+150+20 = 175 characters, over 140, so the first 140 become the share text.
					String temp = "【"+title+"】"+text+url;
					if(temp.length()>140){
						temp = temp.substring(0,140);
						paramsToShare.setText(temp);
					}
				}
				if("ShortMessage".equals(platform.getName())){
					paramsToShare.setTitle("");
					String temp = text;
					// Example: a 45-character text is cut to its first 30, and the message becomes
					// "【title】" plus those 30 characters plus the url; a text of 30 or fewer
					// characters is used whole.
					if(!StringUtil.isEmpty(text)&&text.length()>30){
						temp = text.substring(0,30);
					}
					paramsToShare.setText("【"+title+"】"+temp+url);
					//短信不用加图片
					paramsToShare.setImageUrl("");
				}
			}
		});
		oks.show(this);
	}
	
	public void closeKeyWord(){
		// 隐藏软键盘
		View view = getWindow().peekDecorView();
		if (view != null) {
		    InputMethodManager inputManger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	
	public void showKeyWord() {	
		try {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			// 强制切换键盘显示
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		} catch (Exception e) {
			// Failures are printed and otherwise ignored.
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化百度地图定位
	 */
	private void initLocation(BDLocationListener listener){
		// The location client belongs to the application and is shared by all screens; this only
		// adds the listener to it.
		BaseApplication application = (BaseApplication)getApplication();
		application.getLocationClient().registerLocationListener(listener);
	}
	/**
	 * 开始定位
	 */
	public void startLocate(BDLocationListener listener){
		// Kept so stopLocate can later unregister the same listener.
		mLocationListener = listener;
		initLocation(listener);
		BaseApplication application = (BaseApplication)getApplication();
		application.getLocationClient().start();
	}
	/**
	 * 停止定位
	 */
	public void stopLocate() {
		BaseApplication application = (BaseApplication)getApplication();
		// Does nothing unless startLocate has stored a listener on this screen.
		if(application.getLocationClient()!=null&&mLocationListener!=null){
			application.getLocationClient().stop();
			application.getLocationClient().unRegisterLocationListener(mLocationListener);
		}
	}
	
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    
    /**
     * 获取百度地图导航的intent，未安装百度地图时返回null
     * @param estateLatitude
     * @param estateLongitude
     * @param mLocation
     * @return
     */
    protected Intent getBaiduIntent(Double estateLatitude,Double estateLongitude,BDLocation mLocation){
    	Intent intent = null;
    	double uLatitude,uLongitude;
    	// Without a known user location the origin becomes 0,0 instead of failing.
    	if(mLocation==null){
    		uLatitude=0;
    		uLongitude=0;
    	}else{
    		uLatitude=mLocation.getLatitude();
    		uLongitude=mLocation.getLongitude();
    	}
		try {
			// Origin and destination go into the URI as latitude,longitude pairs; a malformed URI
			// leaves intent null.
			intent = Intent.parseUri("intent://map/direction?"
					+ "origin="+ uLatitude + "," + uLongitude
					+ "&destination="+estateLatitude + "," + estateLongitude
					+ "&mode=driving&src=dordenor|dordenor"
					+ "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",0);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} 
		if (intent != null) {
			// Returns null when no installed activity can handle the intent, so callers can offer
			// another option.
			if(getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY)==null){
				intent = null;
			}
		} 
    	return intent;
    }
    
    /**
     * 高德地图导航intent，未安装高德地图时返回null
     * @param estateLatitude
     * @param estateLongitude
     * @return
     */
    protected Intent getGaoDeIntent(Double estateLatitude,Double estateLongitude){
    	// The destination passes through MapUtils.Convert_BD09_To_GCJ02 before it goes into the
    	// URI; as in getBaiduIntent, the result is null when the target package cannot resolve it.
    	LatLng destinationLatLng = MapUtils.Convert_BD09_To_GCJ02(estateLatitude, estateLongitude);
		Uri uri = Uri.parse("androidamap://navi?sourceApplication=dordenor&lat="+destinationLatLng.latitude+"&lon="+destinationLatLng.longitude+"&dev=0&style=2");
		// 将功能Scheme以URI的方式传入data
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage("com.autonavi.minimap");
		
		// 判断是否已经安装该应用
		if(getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY)==null){
			intent = null;
		}
    	return intent;
    }
    
	/**
	 * Hook for the error layout's retry button; the base does nothing.
	 */
	protected void onRetry() {
	}
	
	/**
	 * Each of the four show methods makes one of loading, error, empty or content visible and
	 * hides the others, skipping any view that is null.
	 */
	protected void showLoading(View contentView){
		View vLoading = getLoadingView();
		if(vLoading != null){
			vLoading.setVisibility(View.VISIBLE);
		}
		View vError = getErrorLayout();
		if(vError != null){
			vError.setVisibility(View.GONE);
		}
		View vEmpty = getEmpty();
		if(vEmpty != null){
			vEmpty.setVisibility(View.GONE);
		}
		if(contentView != null){
			contentView.setVisibility(View.GONE);
		} 	
	}
	
	protected void showContent(View contentView){
		View vLoading = getLoadingView();
		if(vLoading != null){
			vLoading.setVisibility(View.GONE);
		}
		View vError = getErrorLayout();
		if(vError != null){
			vError.setVisibility(View.GONE);
		}
		View vEmpty = getEmpty();
		if(vEmpty != null){
			vEmpty.setVisibility(View.GONE);
		}
		if(contentView != null){
			contentView.setVisibility(View.VISIBLE);
		} 
	}
	
	protected void showError(View contentView,String errorMsg){
		View vLoading = getLoadingView();
		if(vLoading != null){
			vLoading.setVisibility(View.GONE);
		}
		View vError = getErrorLayout();
		if(vError != null){
			vError.setVisibility(View.VISIBLE);
		}
		View vEmpty = getEmpty();
		if(vEmpty != null){
			vEmpty.setVisibility(View.GONE);
		}
		if(contentView != null){
			contentView.setVisibility(View.GONE);
		} 
		// Applied after the switch; an empty message leaves the previous text.
		setErrorText(errorMsg);
	}
	
	protected void showEmpty(View contentView,String emptyInfo){
		View vLoading = getLoadingView();
		if(vLoading != null){
			vLoading.setVisibility(View.GONE);
		}
		View vError = getErrorLayout();
		if(vError != null){
			vError.setVisibility(View.GONE);
		}
		View vEmpty = getEmpty();
		if(vEmpty != null){
			vEmpty.setVisibility(View.VISIBLE);
		}
		if(contentView != null){
			contentView.setVisibility(View.GONE);
		} 
		setEmptyText(emptyInfo);
	}

}
