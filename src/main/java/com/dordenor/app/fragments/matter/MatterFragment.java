package com.dordenor.app.fragments.matter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.dordenor.app.R;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.activities.matter.IssueMatterActivity;
import com.dordenor.app.activities.matter.LiveTimeActivity;
import com.dordenor.app.activities.matter.MatterNewInterestsSelectActivity;
import com.dordenor.app.activities.matter.MatterRecommendActivity;
import com.dordenor.app.activities.matter.MessageListActivity;
import com.dordenor.app.activities.matter.QuestionsAnswersManActivity;
import com.dordenor.app.adapters.matter.MatterCommonAdapter;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.model.matter.AssitantUserEntity;
import com.dordenor.app.model.matter.ItemListEntity;
import com.dordenor.app.model.matter.MatterInfo;
import com.dordenor.app.model.matter.MenuAuthorizeEntity;
import com.dordenor.app.model.matter.NewActivityUserEntity;
import com.dordenor.app.model.matter.RecommendsEntity;
import com.dordenor.app.model.matter.RemindEntity;
import com.dordenor.app.utils.TextSelectableUtils;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.views.DropdownListView;
import com.dordenor.lib.views.MenuAnimation.PromotedActionsLibrary;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房事儿的fragment
 */

public class MatterFragment extends MatterBaseFragment implements
		DropdownListView.OnRefreshListenerHeader {
	private static final int PAGE_SIZE = 10;
	private static final int REQUEST_CODE = 1;
	private static final int REQUEST_INTERESTS_SELECTED_CODE = 2;
	private static final int REQUEST_START_INTENT_CODE = 3;
	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	@InjectView(R.id.container)
	FrameLayout mContainer;
	@InjectView(R.id.matter_list)
	PagingListView mMatterList;
	@InjectView(R.id.more_text)
	View mMoreText;
	MatterCommonAdapter mAdapter = null;
	private PromotedActionsLibrary mPromotedActionsLibrary;
	private View headerView;
	private Intent intent;
	private boolean isRquest = false;
	private AssitantUserEntity mAssitantUserEntity;
	private ArrayList<String> mRecommendTags;
	private boolean mIsVisibleToUser;
	private MenuAuthorizeEntity mMenuAuthorize;
	private ImageView mHeaderImageView;
	LinearLayout mNewMessageContainer;
	TextView mNewMessageCount;
	private int lastMsgId = 0;
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {// 接收广播消息的广播接收器

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			int type = intent.getIntExtra("RESULT_TYPE", 0);
			ItemListEntity mItemListEntity = (ItemListEntity) intent
					.getSerializableExtra("PARAM_MSG_VALUE");
			if (action.equals("ACTION_MATTER_NAME") && type == 3) {
				requestData(1);
				requestRemindData();
				closeActions();
			} else if (action.equals("ACTION_MATTER_NAME")
					&& mRecommendTags.size() > 0) {
				Intent intentInterests = new Intent(mActivity,
						MatterNewInterestsSelectActivity.class);
				intentInterests.putExtra("PARAM_INTERESTS_DATA",
						mRecommendTags);
				startActivity(intentInterests);
				mRecommendTags.clear();
			} else if (action.equals("ACTION_MATTER_NAME")
					&& mItemListEntity != null) {
				if (getEmpty() != null
						&& getEmpty().getVisibility() == View.VISIBLE) {
					getEmpty().setVisibility(View.GONE);
				}
				mAdapter.updateView(mItemListEntity);
			} else if (action.equals("ACTION_MATTER_NAME") && type == 4) {
				initPromotedActions();
			}

		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		isRquest = true;
		View rootView = inflater.inflate(R.layout.fragment_matter, container,
				false);

		ButterKnife.inject(this, rootView);

		mToolbar.setNavigationIcon(null);
		addHeader();
		mAdapter = new MatterCommonAdapter(getActivity(), 5);
		mMatterList.setAdapter(mAdapter);
		PauseOnScrollListener listener = new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true);
		mMatterList.setOnRefreshListenerHead(this);
		mRecommendTags = new ArrayList<String>();
		initView();
		initPromotedActions();
		registerBoradcastReceiver();
		mMatterList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				initPromotedActions();
				return false;
			}
		});
		return rootView;
	}

	public void addHeader() {
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_matter_home_new_message_header, null, false);
		mNewMessageContainer = (LinearLayout) headerView
				.findViewById(R.id.matter_new_message_count_layout);
		mNewMessageCount = (TextView) headerView
				.findViewById(R.id.new_message_count);
		mHeaderImageView = (ImageView) headerView
				.findViewById(R.id.nm_header_image_view);
		mNewMessageContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				intent = new Intent(getActivity(), MessageListActivity.class);
				if (isLogin(REQUEST_START_INTENT_CODE)) {
					requestRemindData();
					startActivity(intent, REQUEST_CODE);
				}
			}
		});
		LoginUser user = com.dordenor.lib.util.DataUtil.getUser();
		if (user == null) {
			mNewMessageContainer.setVisibility(View.GONE);
		} else {
			mNewMessageContainer.setVisibility(View.VISIBLE);
		}
		mMatterList.addHeaderView(headerView);
	}

	private void closeActions() {
		mMatterList.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mPromotedActionsLibrary != null) {
					mPromotedActionsLibrary.closeMenu();
				}
			}
		}, 200);
	}

	public void initPromotedActions() {
		if (mContainer != null) {
			mContainer.removeAllViews();
			mPromotedActionsLibrary = new PromotedActionsLibrary();
			mPromotedActionsLibrary.setup(getActivity(), mContainer);

			mPromotedActionsLibrary.addItem(getResources().getDrawable(
					R.drawable.selector_matter),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UmengUtils.event(getActivity(),
									"weibo_home_post");
							intent = new Intent(getActivity(),
									IssueMatterActivity.class);

							if (isLogin(REQUEST_START_INTENT_CODE)) {
								startActivity(intent, REQUEST_CODE);
								closeActions();
							}
						}
					});
			if (mMenuAuthorize != null && mMenuAuthorize.isLiveMenu()) {
				mPromotedActionsLibrary.addItem(
						getResources().getDrawable(
								R.drawable.selector_matter_live),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								UmengUtils.event(getActivity(),
										"weibo_home_live");
								intent = new Intent(getActivity(),
										LiveTimeActivity.class);

								if (isLogin(REQUEST_START_INTENT_CODE)) {
									startActivity(intent,
											REQUEST_CODE);
									closeActions();
								}
							}
						});
			}
			mPromotedActionsLibrary.addItem(getResources().getDrawable(
					R.drawable.selector_matter_question),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UmengUtils.event(getActivity(), "weibo_home_ask");
							intent = new Intent(getActivity(),
									QuestionsAnswersManActivity.class);

							if (isLogin(REQUEST_START_INTENT_CODE)) {
								startActivity(intent, REQUEST_CODE);
								closeActions();
							}
						}
					});
			if (mMenuAuthorize != null && mMenuAuthorize.isAnonymousMenu()) {

				mPromotedActionsLibrary.addItem(
						getResources().getDrawable(
								R.drawable.selector_matter_anonymous),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								UmengUtils.event(getActivity(),
										"weibo_home_anonymous");
								intent = new Intent(getActivity(),
										IssueMatterActivity.class);
								intent.putExtra("PARAM_ISSUE_TYPE", 16);

								if (isLogin(REQUEST_START_INTENT_CODE)) {
									startActivity(intent, REQUEST_CODE);
									closeActions();
								}
							}
						});
			}
			if (mAssitantUserEntity != null) { // 意见反馈
				mPromotedActionsLibrary.addItem(
						getResources().getDrawable(
								R.drawable.selector_matter_feedback),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),
										IssueMatterActivity.class);
								intent.putExtra("PARAM_ISSUE_TYPE", 17);
								intent.putExtra(
										"PARAM_PRE_TEXT",
										"@" + mAssitantUserEntity.getUserName()
												+ " ");

								if (isLogin(REQUEST_START_INTENT_CODE)) {
									startActivity(intent, REQUEST_CODE);
									closeActions();
								}
							}
						});
			}
			mPromotedActionsLibrary.addMainItem(
					getResources().getDrawable(R.drawable.matter_edit_icon),
					getResources().getDrawable(R.drawable.matter_close_icon));
			if (mMenuAuthorize != null && mMenuAuthorize.isAnonymousMenu()) {
				mPromotedActionsLibrary
						.setmPromtedLister(new PromotedActionsLibrary.PromotedListener() {
							@Override
							public void onPromotedClick() {
								mMatterList.postDelayed(new Runnable() {
									@Override
									public void run() {
										int aninymityFlag = FileCache
												.getsInstance()
												.get("CACHE_KEY_GUIDE_ANONYMITY",
														0);
										if (aninymityFlag == 0) {
											if (mAssitantUserEntity != null) {
												mActivity.mGuideAnonymityLayout
														.setVisibility(View.VISIBLE);
											} else {
												mActivity.mGuideAnonymitySDLayout
														.setVisibility(View.VISIBLE);
											}
											if (mMoreText.getVisibility() == View.VISIBLE) {
												mActivity.mMoreText
														.setVisibility(View.VISIBLE);
											}
										} else {
											mActivity.mGuideAnonymityLayout
													.setVisibility(View.GONE);
											mActivity.mGuideAnonymitySDLayout
													.setVisibility(View.GONE);
										}
									}
								}, 300);
							}
						});
			}
		}

	}

	/**
	 * 注册广播接收器
	 */
	public void registerBoradcastReceiver() {

		// 注册广播
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("ACTION_MATTER_NAME");
		// Not exported: only this app's own broadcasts reach the receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
		}
	}

	private boolean isLogin(int requestCode) {
		boolean isSuccess = true;
		LoginUser user = com.dordenor.lib.util.DataUtil.getUser();
		if (user == null) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent, requestCode);
			isSuccess = false;
		}
		return isSuccess;

	}

	public void requestData(final int pageNumber) {
		if (getEmpty() != null) {
			getEmpty().setVisibility(View.GONE);
		}
		if (getErrorLayout() != null) {
			getErrorLayout().setVisibility(View.GONE);
		}
		if (pageNumber == 1) {
			lastMsgId = 0;
		}

		new WrappedRequest.Builder<>(
				getActivity(),
				new TypeReference<BaseModel<MatterInfo>>() {
				},
				HttpConfig.getFormatUrl(
						HttpConfig.WEIBO_MSG_INDEX, PAGE_SIZE + "", pageNumber
								+ "", lastMsgId + "")).setListener(
				new WrappedRequest.Listener<MatterInfo>() {
					@Override
					public void onResponse(BaseModel<MatterInfo> response) {
						if (mContainer != null) {
							if (mMatterList != null) {
								mMatterList.onRefreshCompleteHeader();
							}
							if (response.getData() == null) {
								return;
							}
							MatterInfo matterInfo = response.getData();
							mAssitantUserEntity = matterInfo.getAssitantUser();
							mMenuAuthorize = matterInfo.getMenuAuthorize();
							initPromotedActions();
							if (getLoadingView() != null) {
								getLoadingView().setVisibility(View.GONE);
							}
							if (matterInfo.getRecommendTags() != null) {
								mRecommendTags.addAll(matterInfo
										.getRecommendTags());
							}
							mContainer.setVisibility(View.VISIBLE);
							if (pageNumber == 1) {
								mAdapter.clearAllItems();
							}

							ListInfoModel mList = matterInfo.getListInfo();
							List<ItemListEntity> itemListEntities = matterInfo
									.getItemList();
							if (pageNumber == 1
									&& itemListEntities.size() < PAGE_SIZE) {
								mMoreText.setVisibility(View.VISIBLE);
								mMoreText
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												Intent intent = new Intent(
														getActivity(),
														MatterRecommendActivity.class);
												startActivity(intent,
														REQUEST_CODE);
											}
										});
							} else {
								mMoreText.setVisibility(View.GONE);
							}
							if (mList != null
									&& matterInfo.getRecommends() != null) {
								setRecommends(mList,
										matterInfo.getRecommends(),
										itemListEntities);
							}

							if ((itemListEntities == null || itemListEntities
									.size() == 0) && pageNumber == 1) {
								getEmpty().setVisibility(View.VISIBLE);
								setEmptyText(getActivity().getString(
										R.string.empty_keeper));
								mNewMessageContainer.setVisibility(View.GONE);
								mMatterList.setVisibility(View.GONE);
							} else {
								mMatterList.setVisibility(View.VISIBLE);
								LoginUser user = com.dordenor.lib.util.DataUtil
										.getUser();

								if (user != null
										&& matterInfo.getNewActivityCount() != 0) {
									mNewMessageCount
											.setText(String
													.format(getActivity()
															.getString(R.string.ma_new_message_count),
															matterInfo
																	.getNewActivityCount()));
									NewActivityUserEntity newActivityUser = matterInfo
											.getNewActivityUser();
									if (newActivityUser != null) {
										ImageLoaderUtil
												.load(mActivity,
														newActivityUser
																.getAvatar(),
														mHeaderImageView,
														R.drawable.default_header);
									} else {
										mHeaderImageView
												.setImageResource(R.drawable.default_header);
									}
									if (newActivityUser != null && newActivityUser
											.getUserID() == user
											.getUserID()) {
										user.setUserType(newActivityUser
												.getUserType());
										com.dordenor.lib.util.DataUtil.setUser(user);
									}
									mNewMessageContainer
											.setVisibility(View.VISIBLE);
								} else {
									mNewMessageContainer
											.setVisibility(View.GONE);
									mActivity.mMessageCountMatter
											.setVisibility(View.GONE);
								}

								if (mList != null) {
									mMatterList
											.onFinishLoading(
													mList.isEnd() ? false : true,
													matterInfo.getItemList());
									final int newPageNum = mList.getPageNumber() + 1;
									lastMsgId = mList.getStartIndex();
									mMatterList
											.setPagingableListener(new PagingListView.Pagingable() {
												@Override
												public void onLoadMoreItems() {
													requestData(newPageNum);
												}
											});
								}
							}
						}
					}
				}).setErrorListener(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (pageNumber == 1) {
					getLoadingView().setVisibility(View.GONE);
					getErrorLayout().setVisibility(View.VISIBLE);
					setErrorText(error.getMessage());
					mMatterList.setVisibility(View.GONE);
					mMoreText.setVisibility(View.GONE);
				} else {
					mMatterList.onFinishLoading(false, null);
				}
				mMatterList.onRefreshCompleteHeader();
				mContainer.setVisibility(View.VISIBLE);
			}
		}).execute("matters");
	}

	public void setRecommends(ListInfoModel mList,
			RecommendsEntity recommendsEntity, List<ItemListEntity> list) {
		if (recommendsEntity.getEstates() != null && recommendsEntity.getEstates().size() > 0) {
			ItemListEntity estateEntity = new ItemListEntity();
			estateEntity.setTemplateType(14);
			estateEntity.setEstates(recommendsEntity.getEstates());
			list.add(estateEntity);
		}

		if (recommendsEntity.getAnalysers() != null && recommendsEntity.getAnalysers().size() > 0) {
			ItemListEntity analyserEntity = new ItemListEntity();
			analyserEntity.setTemplateType(13);
			analyserEntity.setAnalysers(recommendsEntity.getAnalysers());
			list.add(analyserEntity);
		}

		if (recommendsEntity.getVUsers() != null && recommendsEntity.getVUsers().size() > 0) {
			ItemListEntity vUserEntity = new ItemListEntity();
			vUserEntity.setTemplateType(13);
			vUserEntity.setVUsers(recommendsEntity.getVUsers());
			list.add(vUserEntity);
		}

		if (recommendsEntity.getHotTopics() != null) {
			ItemListEntity hotTopicEntity = new ItemListEntity();
			hotTopicEntity.setTemplateType(15);
			hotTopicEntity.setHotTopics(recommendsEntity.getHotTopics());
			list.add(hotTopicEntity);
		}
	}

	@Override
	public void onRefresh() {
		requestData(1);
		requestRemindData();
	}

	@Override
	protected void onRetry() {
		getLoadingView().setVisibility(View.VISIBLE);
		getErrorLayout().setVisibility(View.GONE);
		requestData(1);
		super.onRetry();
	}

	@Override
	public String getTitle() {
		return "房事儿";
	}

	private void initView() {

		mMatterList.setVisibility(View.GONE);
		if (getLoadingView() != null) {
			getLoadingView().setVisibility(View.VISIBLE);
		}
		if (getErrorLayout() != null) {
			getErrorLayout().setVisibility(View.GONE);
		}
		if (getEmpty() != null) {
			getEmpty().setVisibility(View.GONE);
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		mIsVisibleToUser = isVisibleToUser;
		if (!mIsVisibleToUser) {
			TextSelectableUtils.getInstance().closeSelectablePop();
		}
		if (isVisibleToUser && mMatterList != null) {
			UmengUtils.event(mActivity, "weibo_home_visible");

			if (mRecommendTags.size() > 0) {
				Intent intent = new Intent(mActivity,
						MatterNewInterestsSelectActivity.class);
				intent.putExtra("PARAM_INTERESTS_DATA",
						mRecommendTags);
				startActivity(intent, 2);
				mRecommendTags.clear();
			}

			mMatterList.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mIsVisibleToUser) {
						requestRemindData();
					}
				}
			}, 1000);
			initPromotedActions();
			int flag = FileCache.getsInstance().get(
					"CACHE_KEY_GUIDE", 0);
			if (flag == 0) {
				mActivity.mGuideLayout.setVisibility(View.VISIBLE);
				if (mMoreText.getVisibility() == View.VISIBLE) {
					mActivity.mMoreText.setVisibility(View.VISIBLE);
				}
			}

		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	public void requestData() {
		mMatterList.onRefreshHeader();
	}

	public void requestRemindData() {
		final LoginUser user = com.dordenor.lib.util.DataUtil.getUser();
		if (user == null && mActivity != null) {
			mActivity.mMessageCountMatter.setVisibility(View.GONE);
		} else {

			new WrappedRequest.Builder<>(
					getActivity(),
					new TypeReference<BaseModel<RemindEntity>>() {
					},
					HttpConfig.WEIBO_REMIND)
					.setListener(
							new WrappedRequest.Listener<RemindEntity>() {
								@Override
								public void onResponse(
										BaseModel<RemindEntity> response) {
									if (response.getData() == null
											|| mActivity == null) {
										mActivity = (MainActivity) getActivity();
										return;
									}
									RemindEntity remindEntity = response.getData();
									if (remindEntity.getNewActivityCount() != 0
											&& com.dordenor.lib.util.DataUtil.getUser() != null) {
										mActivity.mMessageCountMatter
												.setVisibility(View.VISIBLE);
										mActivity.mNewActivityCount
												.setVisibility(View.GONE);
										mActivity.mMessageCountMatter
												.setText(""
														+ remindEntity
																.getNewActivityCount());
									} else {
										if (remindEntity.getNewMsgCount() != 0) {
											mActivity.mMessageCountMatter
													.setVisibility(View.GONE);
											mActivity.mNewActivityCount
													.setVisibility(View.VISIBLE);
										}
										if (remindEntity
												.getNewActivityCount() == 0
												&& remindEntity
														.getNewMsgCount() == 0) {
											mActivity.mMessageCountMatter
													.setVisibility(View.GONE);
											mActivity.mNewActivityCount
													.setVisibility(View.GONE);
										}
										if (user != null
												&& remindEntity
														.getNewActivityCount() != 0) {
											mNewMessageCount
													.setText(String
															.format(getActivity()
																	.getString(R.string.ma_new_message_count),
																	remindEntity
																			.getNewActivityCount()));
											NewActivityUserEntity newActivityUser = remindEntity
													.getNewActivityUser();
											if (newActivityUser != null) {
												ImageLoaderUtil
														.load(mActivity,
																newActivityUser
																		.getAvatar(),
																mHeaderImageView,
																R.drawable.default_header);
											} else {
												mHeaderImageView
														.setImageResource(R.drawable.default_header);
											}
											if (newActivityUser != null && newActivityUser
													.getUserID() == user
													.getUserID()) {
												user.setUserType(newActivityUser
														.getUserType());
												com.dordenor.lib.util.DataUtil.setUser(user);
											}
											mNewMessageContainer
													.setVisibility(View.VISIBLE);
										} else {
											mNewMessageContainer
													.setVisibility(View.GONE);
										}
									}

								}
							})
					.setErrorListener(new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					}).execute("requestRemindData");
		}
	}

	private void startActivity(Intent intent, int requestCode) {

		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			requestData(1);
			requestRemindData();
		}
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			requestData(1);
			requestRemindData();
		}
		if (requestCode == 3 && resultCode == Activity.RESULT_OK
				&& intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mAdapter != null) {
			mAdapter.unRegisterBroadcastReceiver();
		}// 取消注册的广播接收器
		if (mBroadcastReceiver != null && mActivity != null) {
			mActivity.unregisterReceiver(mBroadcastReceiver);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (isRquest) {
			requestData(1);
			requestRemindData();
			isRquest = false;
		}
		if (mActivity.mGuideAnonymityLayout.getVisibility() != View.VISIBLE
				&& mActivity.mGuideAnonymitySDLayout.getVisibility() != View.VISIBLE) {
			initPromotedActions();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.matter_matter_tab: // 房事儿
			mActivity.setCurrentItem(1);
			break;
		case R.id.matter_track_tab:
			mActivity.setCurrentItem(2);
			break;
		}
	}

}
