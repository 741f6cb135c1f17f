/*
 * Base fragment that gives subclasses the same loading, error, empty and content switching as the
 * activity base, plus icon, title and text-color fields that survive recreation, and a share
 * helper. Views are looked up from the fragment's root view on every onResume, so the state
 * methods only work after the first resume. Analytics page start and end fire from
 * onVisibilityChangedToUser, which onResume, onPause and setUserVisibleHint call, so a page counts
 * as shown only while it is both resumed and marked visible to the user.
 */
package com.dordenor.app.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.dordenor.app.R;
import com.dordenor.app.model.ConfigInfo;
import com.dordenor.app.utils.AppDataUtil;
import com.dordenor.lib.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {
	/**
	 * Bundle keys under which onSaveInstanceState stores the three fields below and onCreateView
	 * reads them back.
	 */
	public static final String PARAM_FRAG_TEXT_COLOR = "PARAM_FRAG_TEXT_COLOR";
	public static final String PARAM_ICON_RES_ID = "PARAM_ICON_RES_ID";
	public static final String PARAM_TITLE = "PARAM_TITLE";

	/**
	 * Icon resource id, title and text color, set by the owner through the setters; 0 or null
	 * until set.
	 */
	protected int mIconId;
	protected String mTitle;
	protected int mTextColor;
	
	public TextView mSearchEditText;

	
	private TextView mLoadingView;
	private View mErrorView;
	private TextView mErrorText;
	private TextView mEmptyView;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Restores the fields only when recreating; on a first creation they keep whatever the
		// setters put in.
		if (savedInstanceState != null) {
			mIconId = savedInstanceState.getInt(PARAM_ICON_RES_ID, 0);
			mTitle = savedInstanceState.getString(PARAM_TITLE);
			mTextColor = savedInstanceState.getInt(PARAM_FRAG_TEXT_COLOR, 0);
		}
		// Returns the superclass view, so a subclass has to override this to supply its layout.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the lookups, binding and loading animation are redone each time
		// the fragment comes back.
		initViews();
		// Only a fragment marked visible reports a page start; in a pager, neighbours that are
		// resumed but hidden report nothing.
		if (getUserVisibleHint()) {
			onVisibilityChangedToUser(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Mirrors onResume so each page start reported while resumed gets a matching page end.
		if (getUserVisibleHint()) {
			onVisibilityChangedToUser(false);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Changes made before the fragment is resumed are left to onResume, which reads the same
		// hint; reporting here as well would count the page twice.
		if (isResumed()) {
			onVisibilityChangedToUser(isVisibleToUser);
		}
	}

	public int getIconId() {
		return mIconId;
	}
	public String getTitle() {
		return mTitle;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setIconId(int mIconId) {
		this.mIconId = mIconId;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public void setTextColor(int mTextColor) {
		this.mTextColor = mTextColor;
	}

	/**
	 * True only while attached to an activity, so callers can check it before touching the
	 * activity from asynchronous callbacks.
	 */
	public boolean isFragmentActive() {
		return getActivity() != null && !isDetached() && isAdded();
	}
	
	protected void setSearch(View rootView){	
		// Unlike the activity version, this only looks up the view and sets no click listener.
		mSearchEditText = (TextView) rootView.findViewById(R.id.search_edittext);
	}
	
	protected View getErrorLayout() {
		return mErrorView;
	}
	
	protected void setErrorText(String errorStr){
		// An empty message keeps the text already shown.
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

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initViews() {
		// Everything here needs the root view, so a fragment without one gets no state views and
		// the show methods do nothing.
		if(getView()!=null){
			ButterKnife.inject(getView());
			mErrorView = getView().findViewById(R.id.error_layout);
			if(mErrorView!=null){
				Button mErrorRetryBtn= (Button)mErrorView.findViewById(R.id.error_retry);
				mErrorText = (TextView)mErrorView.findViewById(R.id.error_text);
				mErrorRetryBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onRetry();
					}
				});
			}
			mEmptyView = (TextView)getView().findViewById(R.id.empty_text);
			mLoadingView = (TextView)getView().findViewById(R.id.loading_text);
			if (mLoadingView != null) {
				// Index 1 is the top compound drawable, which has to be an animation-list; start
				// is posted so it runs once the view is attached.
				final AnimationDrawable anim = (AnimationDrawable) mLoadingView.getCompoundDrawables()[1];
				mLoadingView.post(new Runnable() {
					@Override
					public void run() {
						anim.start();
					}
				});
			}		
	    }
	}
	/**
	 * 子类可继承重写
	 */
	protected void onRetry() {
	}
	
	/**
	 * Each show method makes exactly one of loading, error, empty or content visible; views
	 * missing from the layout, or not yet looked up before the first resume, are skipped.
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

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the reads in onCreateView under the same keys.
		outState.putInt(PARAM_FRAG_TEXT_COLOR, mTextColor);
		outState.putInt(PARAM_ICON_RES_ID, mIconId);
		outState.putString(PARAM_TITLE, mTitle);
	}

	public void onVisibilityChangedToUser(boolean isVisibleToUser) {
		 // Uses the runtime subclass name, so each fragment type is tracked as its own page.
		 if (isVisibleToUser) {
			 MobclickAgent.onPageStart(getClass().getSimpleName());
		 }else {
			 MobclickAgent.onPageEnd(getClass().getSimpleName());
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
	 * @param imageUrl
	 * @param isMatter
	 */
	public void showShare(final String title,final String text,final String url,String imageUrl,final boolean isMatter) {
		
		final OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();// 关闭sso授权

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
					// Example: title "ABC", a 150-character text and a 20-character url make
					// 5+150+20 = 175 characters, so the first 140 become the text.
					String temp = "【"+title+"】"+text+url;
					if(temp.length()>140){
						temp = temp.substring(0,140);
						paramsToShare.setText(temp);
					}
				}
				if("ShortMessage".equals(platform.getName())){
					paramsToShare.setTitle("");
					String temp = text;
					// A text longer than 30 characters is cut to its first 30; an empty or shorter
					// text is used whole.
					if(!StringUtil.isEmpty(text)&&text.length()>30){
						temp = text.substring(0,30);
					}
					paramsToShare.setText("【"+title+"】"+temp+url);
					//短信不用加图片
					paramsToShare.setImageUrl("");
				}
			}
		});
		// Shown over the host activity, so call this only while the fragment is attached.
		oks.show(getActivity());
	}
}
