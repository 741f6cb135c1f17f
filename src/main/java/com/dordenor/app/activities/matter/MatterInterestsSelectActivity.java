/*
 * Shows three pages of recommended accounts to follow: estates, analysts and Weibo users. The
 * lists come from a serialized InterestRecommendList in the launching intent. getData copies each
 * list into Attention items, and InitViewPager wraps each list in a grid adapter on its own page.
 * A page listener keeps the three tab labels coloured so only the current page's label is dark.
 * The go button gathers the ticked items from all three adapters into FollowUser records, posts
 * them in one request, then closes the screen and broadcasts a result.
 */
package com.dordenor.app.activities.matter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.matter.MatterInterestsSelectAdapter;
import com.dordenor.app.adapters.matter.MatterInterestsViewPagerAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.matter.AnalysersEntity;
import com.dordenor.app.model.matter.Attention;
import com.dordenor.app.model.matter.EstatesEntity;
import com.dordenor.app.model.matter.FollowUser;
import com.dordenor.app.model.matter.InterestRecommendList;
import com.dordenor.app.model.matter.RecommendFilter;
import com.dordenor.app.model.matter.WBUserEntity;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.views.vpi.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注界面
 */
public class MatterInterestsSelectActivity extends BaseActivity {

	/**
	 * Number of pages; matches the three layouts inflated in InitViewPager and the keys 0 to 2
	 * used in mSelectNum.
	 */
	private static final int NUM_ITEMS = 3; 
	/**
	 * Intent extra key under which the caller passes the serialized InterestRecommendList.
	 */
	public static final String PARAM_INTERESTS_DATA = "PARAM_INTERESTS_DATA";
	
	
	/**
	 * Set in onCreate and handed to the grid adapters in setDataView.
	 */
	private static Context mContext;

	private List<FollowUser> mFilter;
	private List<View> listViews;
	private MatterInterestsViewPagerAdapter mAdapter;// 适配器
	@InjectView(R.id.iv_matter_go)
	TextView iv_matter_go;
	@InjectView(R.id.iv_matter_house)
	TextView iv_matter_house;
	@InjectView(R.id.iv_matter_fxs)
	TextView iv_matter_fxs;
	@InjectView(R.id.iv_matter_dv)
	TextView iv_matter_dv;
	@InjectView(R.id.homepage_viewpager)
	ViewPager mPager;
	@InjectView(R.id.matter_interests_indicator)
	CirclePageIndicator matter_interests_indicator;//固定标签指示

	private GridView mGviewHouse;
	private GridView mGview_Dv;
	private GridView mGview_Fxs;
	/**
	 * Created in setDataView and read by the go button listener to collect the ticked items.
	 */
	public static MatterInterestsSelectAdapter mAdapterDv;
	public static MatterInterestsSelectAdapter mAdapterHouse;
	public static MatterInterestsSelectAdapter mAdapterFsx;

	private List<Attention> mHouseList;//楼盘列表
	private List<Attention> mFxsList;// 分析师列表
	private List<Attention> mDvList;// 微博达人列表

	/**
	 * Page index (0 to 2) mapped to whether that page is current; exactly one entry is true after
	 * initData or setPagerState.
	 */
	private Map<Integer, Boolean> mSelectNum = new HashMap<Integer, Boolean>();//初始状态


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interests_select, true, false, true);
		// Must be set before initData, because setDataView passes mContext to the adapters it
		// builds.
		mContext = this;
		initData();
		setListener();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the back key is swallowed on this screen
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	};

	private void initData() {
		mHouseList = new ArrayList<Attention>();
		mFxsList = new ArrayList<Attention>();
		mDvList = new ArrayList<Attention>();

		Intent intent=getIntent();
		// Null when the extra is absent; the three lists then stay empty and the pager still shows
		// three empty grids.
		InterestRecommendList interestRecommendList=(InterestRecommendList) intent.getSerializableExtra(PARAM_INTERESTS_DATA);
		if(interestRecommendList != null)
		{
			// Runs before InitViewPager so the lists already hold their entries when setDataView
			// gives them to the adapters.
			getData(interestRecommendList);

		}
		InitViewPager();

		// Marks page 0 as current to match the pager's starting page.
		for (int a = 0; a < NUM_ITEMS; a++) {
			if (a == 0) {
				mSelectNum.put(a, true);
			} else {
				mSelectNum.put(a, false);
			}
		}

	}

	private void setListener() {
		iv_matter_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new list on each tap, so a repeated tap does not append the earlier picks a
				// second time.
				mFilter = new ArrayList<FollowUser>();
				Map<Integer, Boolean> mapSelectFollowHouseUser = mAdapterHouse.mMapSelectFollowUser;
				Map<Integer, Boolean> mapSelectFollowFxsUser = mAdapterFsx.mMapSelectFollowUser;
				Map<Integer, Boolean> mapSelectFollowDvUser = mAdapterDv.mMapSelectFollowUser;

				Map<Integer, Attention> mMapFollowHouseUser = mAdapterHouse.mMapFollowUser;
				Map<Integer, Attention> mMapFollowFxsUser = mAdapterFsx.mMapFollowUser;
				Map<Integer, Attention> mMapFollowDvUser = mAdapterDv.mMapFollowUser;
				// The three calls fill mFilter in a fixed order: estates, then analysts, then
				// Weibo users.
				setSelectFollow(mapSelectFollowHouseUser, mMapFollowHouseUser);
				setSelectFollow(mapSelectFollowFxsUser, mMapFollowFxsUser);
				setSelectFollow(mapSelectFollowDvUser, mMapFollowDvUser);

				// Sends the combined list even when nothing was ticked.
				requestData();

			}
		});

	}

	/**
	 * Appends a FollowUser to mFilter for every ticked item. It checks index keys 0 to size-1 in
	 * the selection map and reads the Attention stored under the same index.
	 */
	public  void setSelectFollow(Map<Integer, Boolean> mapSelectFollowUser,Map<Integer, Attention> mMapFollowUser){
		if(mapSelectFollowUser != null){
			for (int i = 0; i < mapSelectFollowUser.size(); i++){
				if(mapSelectFollowUser.get(i)){
					Attention follow = mMapFollowUser.get(i);
					if(follow != null){
						FollowUser followUser=new FollowUser();
						followUser.setFollowUserName(follow.getName());
						String Str_Id = follow.getId();
						// An empty or null id leaves the FollowUser ID unset; otherwise the text
						// made in getData is parsed back, so "42" gives 42.
						if(Str_Id!=null&&!Str_Id.equals("") ){
							followUser.setFollowUserID(Integer.parseInt(follow.getId()));
						}
						followUser.setFollowUserType(follow.getUserType());
						mFilter.add(followUser);
					}
				}
			}
		}
	}

	/**
	 * 初始化viewpager
	 */
	private void InitViewPager() {
		listViews = new ArrayList<View>();
		//房产
		LayoutInflater mInflater = getLayoutInflater();
		// Page order sets the index used everywhere else: 0 estates, 1 analysts, 2 Weibo users.
		listViews.add(mInflater.inflate(R.layout.fragment_interests_lp, null));
		//分析师
		listViews.add(mInflater.inflate(R.layout.fragment_interests_fxs, null));
		//微博达人
		listViews.add(mInflater.inflate(R.layout.fragment_interests_dv, null));
		// Builds the grid adapters while the pages are still unattached; the pager adapter is
		// created afterwards from the same views.
		setDataView();

		mAdapter = new MatterInterestsViewPagerAdapter(listViews);//构造适配器
		mPager.setAdapter(mAdapter);//设置适配器
		// Bound after setAdapter so the indicator tracks the pager's three pages.
		matter_interests_indicator.setViewPager(mPager);

		// A limit of 2 with three pages keeps every page and its grid alive, so ticks are not lost
		// when swiping away.
		mPager.setOffscreenPageLimit(2);//设置缓存
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {// 页面变化时的监听器

			@Override
			public void onPageSelected(int arg0) {// 页面选择响应函数
				// Darkens the newly selected label, then setPagerState greys the other two.
				// Example: selecting page 1 turns the analyst label dark, and the estate and Weibo
				// labels go grey.
				switch (arg0) {
				case 0:
					iv_matter_house.setTextColor(getResources().getColor(R.color.gray_dark_text));
					setPagerState(arg0);
					break;
				case 1:
					iv_matter_fxs.setTextColor(getResources().getColor(R.color.gray_dark_text));
					setPagerState(arg0);
					break;
				case 2:
					iv_matter_dv.setTextColor(getResources().getColor(R.color.gray_dark_text));
					setPagerState(arg0);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {// 滚动状态改变时调用

			}
		});

	}

	/**
	 * Each page's grid has its own id (gview, gview_fxs, gview_dv), so the lookup is chosen by
	 * page index.
	 */
	public void setDataView() {
		for (int i = 0; i < listViews.size(); i++) {
			if (i == 0) {
				mGviewHouse = (GridView) listViews.get(i).findViewById(
						R.id.gview);
				mAdapterHouse = new MatterInterestsSelectAdapter(mContext,
						mHouseList);
				mGviewHouse.setAdapter(mAdapterHouse);
			} else if (i == 1) {
				mGview_Fxs = (GridView) listViews.get(i).findViewById(
						R.id.gview_fxs);
				mAdapterFsx = new MatterInterestsSelectAdapter(mContext,
						mFxsList);
				mGview_Fxs.setAdapter(mAdapterFsx);
			} else if (i == 2) {
				mGview_Dv = (GridView) listViews.get(i).findViewById(
						R.id.gview_dv);
				mAdapterDv = new MatterInterestsSelectAdapter(mContext,
						mDvList);
				mGview_Dv.setAdapter(mAdapterDv);
			}

		}
	}

	/**
	 * Rewrites all three entries so only pageNum stays true. Each label whose page is not current
	 * is greyed; the current label's colour is left to the caller.
	 */
	public void setPagerState(int pageNum) {
		for (int i = 0; i < NUM_ITEMS; i++) {
			if (i == pageNum) {
				mSelectNum.put(pageNum, true);
			} else {
				mSelectNum.put(i, false);
			}
			if (!mSelectNum.get(i)) {
				switch (i) {
				case 0:
					iv_matter_house.setTextColor(getResources().getColor(R.color.pictorial_gray_pressed));
					break;

				case 1:
					iv_matter_fxs.setTextColor(getResources().getColor(R.color.pictorial_gray_pressed));
					break;

				case 2:
					iv_matter_dv.setTextColor(getResources().getColor(R.color.pictorial_gray_pressed));
					break;

				}
			}
		}
	}

	/**
	 * Converts the three entity types into one Attention shape: the id as text, name, avatar URL
	 * and user type. A null list is skipped, leaving its page empty.
	 */
	public void getData(InterestRecommendList interestRecommendList) {

		List<EstatesEntity> Estates = interestRecommendList.getEstates();
		List<AnalysersEntity> Analysers = interestRecommendList.getAnalysers();
		List<WBUserEntity> VUsers = interestRecommendList.getVUsers();

		if(Estates != null){
			for (int i = 0; i < Estates.size(); i++) {
				Attention attention= new Attention();
				// Concatenating with an empty string turns the user id into text; setSelectFollow
				// parses it back before sending.
				attention.setId(Estates.get(i).getUserID()+"");
				attention.setName(Estates.get(i).getUserName());
				attention.setImgurl(Estates.get(i).getAvatar());
				attention.setUserType(Estates.get(i).getUserType());
				mHouseList.add(attention);
			}
		}

		if(Analysers != null){
			for (int i = 0; i < Analysers.size(); i++) {
				Attention attention= new Attention();
				attention.setId(Analysers.get(i).getUserID()+"");
				attention.setName(Analysers.get(i).getUserName());
				attention.setImgurl(Analysers.get(i).getAvatar());
				attention.setUserType(Analysers.get(i).getUserType());
				mFxsList.add(attention);
			}
		}

		if(VUsers != null){
			for (int i = 0; i < VUsers.size(); i++) {
				Attention attention= new Attention();
				attention.setId(VUsers.get(i).getUserID()+"");
				attention.setName(VUsers.get(i).getUserName());
				attention.setImgurl(VUsers.get(i).getAvatar());
				attention.setUserType(VUsers.get(i).getUserType());
				mDvList.add(attention);
			}
		}

	}
	
	/**
	 * Posts mFilter as the body of a POST to the batch-follow endpoint. The reply is parsed as
	 * BaseModel<RecommendFilter>.
	 */
	private void requestData() {
		new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<RecommendFilter>>(){},
                HttpConfig.MATTER_FOLLOW_BATCH).setRequestInfo(mFilter)
                .setMethod(Request.Method.POST).setListener(new WrappedRequest.Listener<RecommendFilter>() {
            @Override
            public void onResponse(BaseModel<RecommendFilter> response) {
            	// The analytics event is logged only when at least one account was picked.
            	if(mFilter.size()>0){
                    UmengUtils.event(MatterInterestsSelectActivity.this, "weibo_start_follow");
                } 

				// Closes the screen before broadcasting; the broadcast is sent from the activity's
				// context.
				finish();
            	
            	Intent intent =new Intent("ACTION_MATTER_NAME");
				// Listeners for "ACTION_MATTER_NAME" receive RESULT_TYPE 3 to learn that the
				// follow step has finished.
				intent.putExtra("RESULT_TYPE", 3);
				sendBroadcast(intent);
            }
        }).setErrorListener(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}).execute();
	}


}
