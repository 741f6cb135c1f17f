/*
 * Builds a page of service modules. requestData fetches statistics info, keeps its grouped module
 * lists in the static info field, and has setLayout inflate one clickable cell per module into
 * mSecondHouseListContainer. A module click opens a web detail page, or, for service type 18, a
 * web page or the entrust screen depending on how many links the module has. The two tab labels
 * switch MainActivity's current page. The list reloads on creation, on each resume, on retry, when
 * an "update_view" broadcast arrives, and after activity results other than an OK result for
 * SECOND_HOUSE_REQUEST_CODE.
 */
package com.dordenor.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.activities.HouseEntrustActivity;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.GroupedESFServiceModules;
import com.dordenor.app.model.HomeModuleInfo;
import com.dordenor.app.model.KeeperInfoModel;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;

import java.util.List;

public class SecondHouseFragment extends HouseKeeperBaseFragment implements
		View.OnClickListener {

	@InjectView(R.id.scrollView)
	ScrollView mScrollView;
	@InjectView(R.id.second_modules_layout)
	LinearLayout mSecondHouseListContainer;
	@InjectView(R.id.new_house_tab)
	TextView mNewhoueText;
	@InjectView(R.id.second_house_tab)
	TextView mSecondText;

	public KeeperInfoModel mKeeperModel;
	/**
	 * Static, so the module groups from the last successful response are shared by every instance
	 * and outlive the fragment.
	 */
	public static List<GroupedESFServiceModules> info;
	/**
	 * Request code for the LoginActivity started by isLogin; RESULT_OK mirrors Activity.RESULT_OK,
	 * which is -1.
	 */
	private final static int SECOND_HOUSE_REQUEST_CODE = 1000;
	private final static int RESULT_OK = -1;
	
	/**
	 * Holds the last navigation intent built on a module click, so that onActivityResult can start
	 * it again after an OK login result.
	 */
	private Intent mIntent = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_secondhouse_keeper,
				container, false);
		// The host is cast to MainActivity, so attaching this fragment elsewhere throws a
		// ClassCastException; onClick relies on MainActivity's setCurrentItem.
		mActivity = (MainActivity) getActivity();
		ButterKnife.inject(this, rootView);
		mNewhoueText.setOnClickListener(this);
		mSecondText.setOnClickListener(this);
		// The receiver registered here is unregistered in onDestroy.
		registerBoradcastReceiver();
		requestData();
		return rootView;
	}

	@SuppressWarnings("unchecked")
	public void requestData() {
		new WrappedRequest.Builder<KeeperInfoModel>(
				mActivity,
				new TypeReference<BaseModel<KeeperInfoModel>>() {
				}, HttpConfig.getFormatUrl(HttpConfig.STATISTICS_INFO))
				.setListener(new WrappedRequest.Listener<KeeperInfoModel>() {
					@Override
					public void onResponse(BaseModel<KeeperInfoModel> response) {

						// Content is shown only for a non-null, non-empty grouped module list;
						// otherwise the base fragment's empty view shows the empty_keeper text.
						if (response.getData() != null
								&& response.getData()
										.getGroupedESFServiceModules() != null
								&& response.getData()
										.getGroupedESFServiceModules().size() != 0) {
							info = response.getData()
									.getGroupedESFServiceModules();
							showContent(mScrollView);
							setLayout();
						} else {
							showEmpty(mScrollView,
									getString(R.string.empty_keeper));
						}
					}
				}).setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A null error is ignored, which leaves the current view state unchanged.
						if (error != null) {
							showError(mScrollView, error.getMessage());
						}
					}
				}).execute(
						mActivity.getClass().getSimpleName()
								+ "_HouseKeeperFragment");
	}

	public void setLayout() {
		if (info != null && info.size() > 0) {
			// Existing cells are removed first, so each reload rebuilds the list instead of adding
			// duplicates.
			mSecondHouseListContainer.removeAllViews();
			for (int i = 0; i < info.size(); i++) {
				GroupedESFServiceModules groupedESFServiceModules = info.get(i);

				List<HomeModuleInfo> moduleInfos = groupedESFServiceModules
						.getItems();
				
				for (int j = 0; j < moduleInfos.size(); j++) {
					final HomeModuleInfo homeModuleInfo = moduleInfos.get(j);
					if (homeModuleInfo != null) {
						View v = LayoutInflater.from(mActivity).inflate(
								R.layout.view_secondhouse_cell,mSecondHouseListContainer, false);
												
						ImageView moduleIcon = (ImageView) v.findViewById(R.id.second_housekeeper_img);
						TextView moduletitle = (TextView) v.findViewById(R.id.second_housekeeper_text);
						View layoutView = v.findViewById(R.id.secondhouse_layout_view);

						// A module without an image URL uses the local drawable id from getImage;
						// otherwise the URL is loaded, passing default_image.
						if(TextUtils.isEmpty(homeModuleInfo.getImageUrl())){
							moduleIcon.setImageResource(homeModuleInfo.getImage());
						}else{
							ImageLoaderUtil.load(mActivity,homeModuleInfo.getImageUrl(),
									moduleIcon, R.drawable.default_image, null,false);
						}
						
						// Concatenating with an empty string shows "null" for a missing title
						// instead of throwing.
						moduletitle.setText(""+homeModuleInfo.getTitle());
						
						layoutView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Service type 18 goes through the link-count routing in
								// setEctruest; every other module opens its link in
								// NewsDetailActivity with the no-share flag set.
								if (homeModuleInfo.getServiceType() == 18) {
									setEctruest(homeModuleInfo);
								} else {
									mIntent = new Intent(mActivity, NewsDetailActivity.class);
									mIntent.putExtra("PARAM_NEWS_TITLE", homeModuleInfo.getTitle());
									mIntent.putExtra("PARAM_NEWS_URL", homeModuleInfo.getLinkUrl());
									mIntent.putExtra("PARAM_NO_SHARE", true);
									mActivity.startActivity(mIntent);
								}
							}
						});
						
						mSecondHouseListContainer.addView(v);
					}
				}
			}
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.new_house_tab:
			mActivity.setCurrentItem(3);
			break;
		case R.id.second_house_tab:
			mActivity.setCurrentItem(4);
			break;

		default:
			break;
		}
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registers only the "update_view" action, and receiving it reloads the
			// data.
			if (intent.getAction().equals("update_view")) {
				requestData();
			}
		}

	};

	public void registerBoradcastReceiver() {

		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("update_view");
		// 注册广播
		mActivity.registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	public void onResume() {
		// Reloads on every resume, in addition to the load started in onCreateView.
		requestData();
		super.onResume();
	}
	
	@Override
	protected void onRetry() {
		// Shows the loading state before requesting again, then lets the base class handle the
		// retry.
		showLoading(mScrollView);
		requestData();
		super.onRetry();
	}
	
	@Override
	public void onDestroy() {
		// Pairs with registerBoradcastReceiver; both use the same activity reference and receiver
		// instance.
		mActivity.unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// An OK result for SECOND_HOUSE_REQUEST_CODE replays the last module intent and broadcasts
		// update_view, which this fragment's own receiver turns into a reload; any other result
		// reloads directly.
		if (requestCode == SECOND_HOUSE_REQUEST_CODE
				&& resultCode == RESULT_OK) {
			if(mIntent != null){
				startActivity(mIntent);
			}
			mActivity.sendBroadcast(new Intent("update_view"));
		} else {
			requestData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private boolean isLogin(){
		// When DataUtil.getUser returns null, this starts LoginActivity for a result with
		// SECOND_HOUSE_REQUEST_CODE and returns false.
		LoginUser loginUser=DataUtil.getUser();
		if(loginUser==null) {
			startActivityForResult(new Intent(getActivity(),LoginActivity.class), SECOND_HOUSE_REQUEST_CODE);
			return false;
		} else {
			return true;
		}
	}
	
	// 一个链接直接打开网页，两个链接打开委托页面
	private void setEctruest(HomeModuleInfo module){
		// A null list, or a list of any size other than 1 or 2, does nothing. mIntent keeps the
		// intent built here so that onActivityResult can replay it.
		if (module.getLinkUrls() != null) {
			if (module.getLinkUrls().size() == 1) {
				// 跳转到WAP页面
				mIntent = new Intent(mActivity, NewsDetailActivity.class);
				mIntent.putExtra("PARAM_NO_SHARE", true);
				mIntent.putExtra("PARAM_NEWS_TITLE", module
						.getLinkUrls().get(0).getTitle());
				mIntent.putExtra("PARAM_NEWS_URL", module
						.getLinkUrls().get(0).getUrl());
				mActivity.startActivity(mIntent);
				
			} else if (module.getLinkUrls().size() == 2) {
				// With two links, the first URL becomes the new-house URL and the second the
				// second-house URL, and the activity is started through the fragment rather than
				// through mActivity.
				mIntent = new Intent(mActivity, HouseEntrustActivity.class);
				mIntent.putExtra("PARAM_NEWHOUSE_URL", module
						.getLinkUrls().get(0).getUrl());
				mIntent.putExtra("PARAM_SECONDHOUSE_URL", module
						.getLinkUrls().get(1).getUrl());
				startActivity(mIntent);
			}
		}
	}
}
