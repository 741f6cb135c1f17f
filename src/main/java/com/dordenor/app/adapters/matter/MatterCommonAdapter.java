/*
 * Adapts a list of feed items into list rows. Each row is either a recommendation cell (analysts
 * or users, estates, hot topics) or a message row drawn by a template type, and getItemViewType
 * decides which by checking which lists on the item are non-null. getView builds a ViewHolder once
 * per new row, filling it with child views sized from the entity it was first created for;
 * onBindCommonData then fills the header and footer and sets the click handlers, and onBindData
 * fills the middle. Tap actions post requests through WrappedRequest and, on success, change
 * mItems in place before refreshing through notifyWithListener. When a tap needs a login, isLogin
 * records this adapter in a static field and opens the login screen, and the broadcast receiver
 * registered in the constructor replays the tap afterwards, so unRegisterBroadcastReceiver must be
 * called when the adapter is discarded.
 */
package com.dordenor.app.adapters.matter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.activities.matter.IssueMatterActivity;
import com.dordenor.app.activities.matter.LiveDetailActivity;
import com.dordenor.app.activities.matter.MatterDetailsActivity;
import com.dordenor.app.activities.matter.MatterFocusMoreActivity;
import com.dordenor.app.activities.matter.MatterTopicActivity;
import com.dordenor.app.activities.matter.PersonalHomeActivity;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.BaseViewHolder;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.model.matter.AnalysersEntity;
import com.dordenor.app.model.matter.EstatesEntity;
import com.dordenor.app.model.matter.HotTopicEntity;
import com.dordenor.app.model.matter.ItemListEntity;
import com.dordenor.app.model.matter.LiveMsgEntity;
import com.dordenor.app.model.matter.VUsersEntity;
import com.dordenor.app.model.matter.WBMsgRequest;
import com.dordenor.app.model.matter.WBUserEntity;
import com.dordenor.app.utils.MatterTemplateTypeUtils;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.app.views.TextViewFixTouch;
import com.dordenor.lib.actionsheet.ActionSheet;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.http.WrappedRequest.Listener;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.DrawableCenterTextView;
import com.dordenor.lib.views.paginglistview.PagingBaseAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 天钻动态adapter
 * 
 */
public class MatterCommonAdapter extends PagingBaseAdapter<ItemListEntity> {

	/**
	 * Values 1 to 4 are passed to isLogin as the request type and come back in the login broadcast
	 * as RESULT_TYPE, which picks the action to replay; TYPE_PRAISE and TYPE_FOLLOW are also
	 * compared against mRequestType.
	 */
	public static final int ISSUE_TYPE_COMMENT = 1;
	public static final int ISSUE_TYPE_REPOST = 2;
	public static final int TYPE_PRAISE = 3;
	public static final int TYPE_FOLLOW = 4;
	/**
	 * The three recommendation view types sit above the template types 0 to 12 that cacheView
	 * handles, and below the 16 reported by getViewTypeCount, so every row type stays within the
	 * range the list accepts.
	 */
	public static final int RECOMMEND_ANALYST = 13;// 推荐分析师
	public static final int RECOMMEND_ESTATE = 14;// 推荐楼盘
	public static final int RECOMMEND_HOT_TOPIC = 15;// 猜你喜欢

	/**
	 * Backing list, changed in place by removals and inserts. Click handlers capture the row
	 * position at bind time, so a removal shifts which entity a later callback reads at that
	 * position.
	 */
	private List<ItemListEntity> mItems;
	private Context mContext;
	/**
	 * Selects the list variant. onBindCommonData compares it with the literals 0, 1, 2 and 5 and
	 * with TYPE_FOLLOW and TYPE_PRAISE to decide whether the more button and the rank badge show;
	 * postFollowData only shows a toast when it equals TYPE_FOLLOW.
	 */
	private int mRequestType;
	/**
	 * The same object as mContext, cast so the action sheets can use its fragment manager; the
	 * constructor throws ClassCastException when the context is not a BaseActivity.
	 */
	private BaseActivity mActivity;

	// 适配器更新listener
	private UpdateAdapterListener mUpdateListener;

	// 当Adapter的数据发生变化的时候应该调用这个函数
	public void updateView(List<ItemListEntity> items) {
		// Swaps in a new list reference instead of copying it, so the caller and the adapter share
		// one list from here on.
		this.mItems = items;
		// The direct notifyDataSetChanged on the next line also runs, so the list refreshes even
		// when a listener handles needNotify.
		notifyWithListener();
		notifyDataSetChanged();
	}

	/**
	 * 通过不同的RequestType，判断是维乐第几大导航
	 * 
	 * @param context
	 * @param requestType
	 */
	public MatterCommonAdapter(Context context, int requestType) {
		// With no listener, notifyWithListener falls back to the adapter's own
		// notifyDataSetChanged.
		this(context, requestType, null);
	}

	public MatterCommonAdapter(Context context, int requestType,
			UpdateAdapterListener updateListener) {
		mUpdateListener = updateListener;
		this.mContext = context;
		this.mItems = items;
		this.mRequestType = requestType;
		mActivity = (BaseActivity) context;
		// Both drawables are loaded once and shared by every praise button; which one a button
		// shows follows the entity's praise flag here and in postPraiseData.
		drawablePraise = mContext.getResources().getDrawable(
				R.drawable.matter_approval_praise_icon);
		drawable = mContext.getResources().getDrawable(
				R.drawable.matter_approval_icon);
		// The template helper is initialised before the first getView, because binding message
		// rows depends on it.
		MatterTemplateTypeUtils.getInstance().init(context);
		// 注册广播监听
		registerBroadcastReceiver();
	}

	@Override
	public int getCount() {
		// Requires mItems to be set before the list asks for the count.
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the entity only for message rows; negative positions and every recommendation
		// row give null. The checks run in the same order as getItemViewType, so an item that has
		// analysts and estates counts as an analyst row in both places.
		if (position < 0) {
			return null;
		}

		ItemListEntity entity = mItems.get(position);
		List<AnalysersEntity> list = entity.getAnalysers();
		List<VUsersEntity> vUsers = entity.getVUsers();
		List<EstatesEntity> estates = entity.getEstates();
		List<HotTopicEntity> hotTopics = entity.getHotTopics();

		if (list != null || vUsers != null) {
			return null;
		}
		if (estates != null) {
			return null;
		}
		if (hotTopics != null) {
			return null;
		}
		return entity;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type is taken from the same position as the entity, and the list hands back a
		// convertView only from a row of the same type, so a reused holder has the fields that
		// type needs.
		int type = getItemViewType(position);
		ItemListEntity entity = mItems.get(position);
		ViewHolder holder;
		// A recycled view that carries no holder tag is rebuilt from scratch instead of being
		// cast.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			switch (type) {
			case RECOMMEND_ANALYST:
				// Rows are inflated against parent with attachToRoot false, so the list gets
				// layout params but adds the row itself.
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_matter_common_recommend_analyst_cell,
						parent, false);
				holder.matterAnalystLayout = (LinearLayout) convertView
						.findViewById(R.id.matter_analyst_item_layout);
				holder.focusMore = (TextView) convertView
						.findViewById(R.id.focus_more);

				// The slot count is the list size capped at two: 5 analysts gives 2 slots, 1
				// analyst gives 1. It is fixed when the row is created, so a reused row bound to a
				// longer list still shows only that many entries.
				List<AnalysersEntity> analysersEntityList = entity
						.getAnalysers();
				int analysersViewSize;
				if (analysersEntityList != null && analysersEntityList.size() > 0) {
					if (analysersEntityList.size() > 2) {
						analysersViewSize = 2;
					} else {
						analysersViewSize = analysersEntityList.size();
					}
					holder.view = new View[analysersViewSize];
					for (int i = 0; i < analysersViewSize; i++) {
						// Slot views get the container's layout params but are not attached;
						// recommendAnalyst and vUsers add them on every bind.
						holder.view[i] = LayoutInflater.from(mContext).inflate(
								R.layout.view_matter_analyst_item,
								holder.matterAnalystLayout, false);
					}
				}
				// When the item also has V users, holder.view is replaced by slots sized from that
				// list, so the analyst slots built above are dropped and the row holds only the
				// user slots.
				List<VUsersEntity> analysers = entity.getVUsers();
				int view;
				if (analysers != null && analysers.size() > 0) {
					if (analysers.size() > 2) {
						view = 2;
					} else {
						view = analysers.size();
					}
					holder.view = new View[view];
					for (int i = 0; i < view; i++) {
						holder.view[i] = LayoutInflater.from(mContext).inflate(
								R.layout.view_matter_analyst_item,
								holder.matterAnalystLayout, false);
					}
				}
				break;
			case RECOMMEND_ESTATE:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_matter_common_recommend_estate_cell,
						parent, false);
				holder.matterEstateLayout = (LinearLayout) convertView
						.findViewById(R.id.matter_estate_item_layout);
				holder.focusMore = (TextView) convertView
						.findViewById(R.id.focus_more);
				List<EstatesEntity> estates = entity.getEstates();
				// Estate slots follow the same cap of two: 3 estates gives 2 slots, an empty or
				// null list gives none and holder.view stays null.
				int hotTopicSize;
				if (estates != null && estates.size() > 0) {
					if (estates.size() > 2) {
						hotTopicSize = 2;
					} else {
						hotTopicSize = estates.size();
					}
					holder.view = new View[hotTopicSize];
					for (int i = 0; i < hotTopicSize; i++) {
						holder.view[i] = LayoutInflater.from(mContext).inflate(
								R.layout.view_matter_house_item,
								holder.matterEstateLayout, false);
					}
				}
				break;
			case RECOMMEND_HOT_TOPIC:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_matter_common_recommend_hot_topic_cell,
						parent, false);
				holder.matterHotTopicLayout = (LinearLayout) convertView
						.findViewById(R.id.matter_hot_topic_item_layout);
				List<HotTopicEntity> topics = entity.getHotTopics();
				// Hot topics have no cap: one slot is inflated per topic in the list at creation
				// time.
				if (topics != null && topics.size() > 0) {
					holder.view = new View[topics.size()];
					for (int i = 0; i < topics.size(); i++) {
						holder.view[i] = LayoutInflater.from(mContext).inflate(
								R.layout.view_matter_hot_topic_item,
								holder.matterHotTopicLayout, false);
					}
				}
				// This is the hot topic container inside the row, not the row itself; onBindData
				// hides it when the item has no topics.
				holder.convertView = convertView
						.findViewById(R.id.hot_topic_layout);
				holder.focusMore = (TextView) convertView
						.findViewById(R.id.focus_more);
				break;
			default:
				// View 头部
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_matter_common_list_cell, parent, false);
				// Message rows share one layout; the template type only changes which middle
				// content cacheView adds.
				holder.matterUserAvatar = (ImageView) convertView
						.findViewById(R.id.matter_user_avatar);
				holder.matterUserType = (ImageView) convertView
						.findViewById(R.id.matter_user_type);
				holder.matterMoreImage = (RelativeLayout) convertView
						.findViewById(R.id.matter_more_image);
				holder.matterUserName = (TextView) convertView
						.findViewById(R.id.matter_user_name);
				holder.matterUserTitle = (TextView) convertView
						.findViewById(R.id.matter_user_title);
				holder.matterContentType = (TextView) convertView
						.findViewById(R.id.matter_content_type);
				holder.matterInDate = (TextView) convertView
						.findViewById(R.id.matter_in_date);
				holder.matterCommonCellDivider = convertView
						.findViewById(R.id.matter_common_cell_divider);

				// View 底部
				holder.matterReposteBtn = (DrawableCenterTextView) convertView
						.findViewById(R.id.matter_reposte_btn);
				holder.matterCommentBtn = (DrawableCenterTextView) convertView
						.findViewById(R.id.matter_comment_btn);
				holder.matterPraiseBtn = (DrawableCenterTextView) convertView
						.findViewById(R.id.matter_praise_btn);
				holder.matterMessContentLayout = (LinearLayout) convertView
						.findViewById(R.id.matter_mess_content_layout);
				holder.matterRootMessContentLayout = (LinearLayout) convertView
						.findViewById(R.id.matter_root_mess_content_layout);
				holder.matterRootLayout = (LinearLayout) convertView
						.findViewById(R.id.matter_root_layout);
				holder.matterForwardTitle = (TextViewFixTouch) convertView
						.findViewById(R.id.matter_forward_title);
				holder.matterRankBg = (TextView) convertView
						.findViewById(R.id.matter_rank_bg);
				holder.matterContentLayout = (LinearLayout) convertView
						.findViewById(R.id.matter_content_layout);
				holder.matterCommonCellTop = (LinearLayout) convertView
						.findViewById(R.id.view_matter_common_cell_top);
				holder.matterCommonCellBottom = (LinearLayout) convertView
						.findViewById(R.id.view_matter_common_cell_bottom);
				holder.matterCommentCount = (TextView) convertView
						.findViewById(R.id.matter_comment_count);
				holder.matterAnonymous = (TextView) convertView
						.findViewById(R.id.matter_anonymous);
				holder.repostUserName = (TextView) convertView
						.findViewById(R.id.repost_user_name);

				// 根据不同EntityType，缓存不同的view
				cacheView(holder, type);
				break;
			}

			// The tag is what the check above looks for when the row comes back for reuse.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 绑定common数据
		onBindCommonData(holder, position);
		return convertView;
	}

	// 底部popWindow
	Drawable drawable = null;
	Drawable drawablePraise = null;
	/**
	 * The comment or repost screen a tap asked for, kept so the login broadcast can open it after
	 * a login; each comment or repost tap overwrites it.
	 */
	private Intent intent = null;
	// The adapter whose tap last opened the login screen: only it replays that tap.
	private static MatterCommonAdapter sLoginFrom;
	/**
	 * Repeats the action that was cut off by the login screen, once the login succeeds. Every
	 * adapter hears the broadcast, but only the one that sent the user to log in replays; the
	 * fields it reads are written before isLogin runs, so they belong to that tap.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The adapter is cleared from the static field before replaying, so a repeated
			// broadcast does not run the same action twice.
			if (intent.getAction().equals("ACTION_REQUEST_TYPE") && sLoginFrom == MatterCommonAdapter.this) {
				sLoginFrom = null;
				// A missing RESULT_TYPE reads as 0, which matches no case, so nothing is replayed.
				int type = intent.getIntExtra("RESULT_TYPE", 0);
				switch (type) {
				case ISSUE_TYPE_REPOST:
				case ISSUE_TYPE_COMMENT:
					if (MatterCommonAdapter.this.intent != null) {
						mContext.startActivity(MatterCommonAdapter.this.intent);
					}
					break;
				case TYPE_PRAISE:
					// Replays with the message id, position and button the praise tap saved before
					// its login check; this path does not check the login again.
					postPraiseData(mMsgId, mPosition, mMatterPraiseBtn);
					break;
				case TYPE_FOLLOW:
					// postFollowData runs isLogin again, so if the user is still not logged in the
					// login screen opens once more.
					postFollowData(mFollowFlag, mFollowUserID, mFollowUserName,
							mTextView, mPosition);
					break;
				}
			}
		}
	};

	/**
	 * Shows three choices: a favorite toggle, delete or block, and unfollow. The sheet index
	 * matches that order, so the labels here and the switch cases below must stay aligned.
	 */
	public void showActionSheet(final ItemListEntity entity, final int position) {
		// 屏蔽
		String str = mContext.getString(R.string.dialog_delete);
		// The more button that opens this sheet is shown only when a user was logged in at bind
		// time, and the user is dereferenced here without a check.
		LoginUser loginUser = DataUtil.getUser();
		// Own messages get the delete label; anyone else's get the block label, matching the
		// choice made in case 1.
		if (loginUser.getUserID() != entity.getWBUser().getUserID()) {
			str = mContext.getString(R.string.dialog_shielding);
		}

		String favorite;
		if (entity.isFavorite()) {
			favorite = mContext.getString(R.string.ma_cancel_favorite);
		} else {
			favorite = mContext.getString(R.string.ma_add_favorite);
		}

		// ActionSheet
		ActionSheet.createBuilder(mContext, mActivity.getSupportFragmentManager())
				.setCancelButtonTitle(mContext.getString(R.string.dialog_cancel))
				.setOtherButtonTitles(favorite, str,
						mContext.getString(R.string.dialog_cancel_focus))
				.setCancelableOnTouchOutside(true)
				.setListener(new ActionSheet.ActionSheetListener() {
					@Override
					public void onOtherButtonClick(ActionSheet actionSheet,
							int index) {
						String postUrl;
						switch (index) {
						case 0:
							// The analytics event is logged only when removing a favorite.
							if (entity.isFavorite()) {
								UmengUtils.event(mContext,
										"define weibo_home_unfavorite");
							}
							// The endpoint follows the entity's current flag, which
							// postFavoriteData flips on success, so the next tap sends the
							// opposite request.
							postUrl = entity.isFavorite() ? HttpConfig.WEIBO_FAVORITE_DELETE
									: HttpConfig.WEIBO_FAVORITE;
							postFavoriteData(entity.getMsgID(), postUrl,
									position);
							break;
						case 1:
							LoginUser loginUser = DataUtil.getUser();
							if (loginUser.getUserID() == entity.getWBUser()
									.getUserID()) {
								// Deleting and blocking both go through postData, which removes
								// the row at position on success.
								postData(entity.getMsgID(),
										HttpConfig.WEIBO_MSG_DELETE, position);
								UmengUtils.event(mContext, "weibo_home_delete");
							} else {
								postData(entity.getMsgID(),
										HttpConfig.WEIBO_MSG_BLOCK, position);
								UmengUtils.event(mContext, "weibo_home_block");
							}
							break;
						case 2:
							UmengUtils.event(mContext, "weibo_home_unfollow");
							WBUserEntity userEntity = entity.getWBUser();
							// A follow flag of 0 is an unfollow. With a null TextView, a
							// successful reply removes every row by that author unless this list
							// is the follow variant.
							postFollowData(0, userEntity.getUserID(),
									userEntity.getUserName(), null, position);
							break;
						}
					}

					@Override
					public void onDismiss(ActionSheet actionSheet,
							boolean isCancel) {
					}
				}).show();
	}

	/**
	 * Two-choice version without unfollow and without analytics events; chosen for own messages,
	 * anonymous ones, or authors the user does not follow.
	 */
	public void showActionFlowSheet(final ItemListEntity entity,
			final int position) {

		// 屏蔽
		String str = mContext.getString(R.string.dialog_delete);
		LoginUser loginUser = DataUtil.getUser();
		if (loginUser.getUserID() != entity.getWBUser().getUserID()) {
			str = mContext.getString(R.string.dialog_shielding);
		}

		String favorite;
		if (entity.isFavorite()) {
			favorite = mContext.getString(R.string.ma_cancel_favorite);
		} else {
			favorite = mContext.getString(R.string.ma_add_favorite);
		}

		// ActionSheet
		ActionSheet.createBuilder(mContext, mActivity.getSupportFragmentManager())
				.setCancelButtonTitle(mContext.getString(R.string.dialog_cancel))
				.setOtherButtonTitles(favorite, str)
				.setCancelableOnTouchOutside(true)
				.setListener(new ActionSheet.ActionSheetListener() {

					@Override
					public void onOtherButtonClick(ActionSheet actionSheet,
							int index) {
						String postUrl;
						switch (index) {
						case 0:
							postUrl = entity.isFavorite() ? HttpConfig.WEIBO_FAVORITE_DELETE
									: HttpConfig.WEIBO_FAVORITE;
							postFavoriteData(entity.getMsgID(), postUrl,
									position);
							break;
						case 1:
							LoginUser loginUser = DataUtil.getUser();
							if (loginUser.getUserID() == entity.getWBUser()
									.getUserID()) {
								postData(entity.getMsgID(),
										HttpConfig.WEIBO_MSG_DELETE, position);
							} else {
								postData(entity.getMsgID(),
										HttpConfig.WEIBO_MSG_BLOCK, position);
							}
							break;
						}
					}

					@Override
					public void onDismiss(ActionSheet actionSheet,
							boolean isCancel) {
					}
				}).show();
	}

	// 是否登录
	private boolean isLogin(int requestType) {
		// 判断是否登录

		LoginUser loginUser = DataUtil.getUser();
		// Returns false after opening the login screen. The REQUEST_TYPE extra and sLoginFrom let
		// the ACTION_REQUEST_TYPE broadcast route the replay back to this adapter.
		if (loginUser == null) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			intent.putExtra("REQUEST_TYPE", requestType);
			// Set before the login screen starts, so any adapter that registered the receiver can
			// tell whether the replay is its own.
			sLoginFrom = this;
			mContext.startActivity(intent);
		} else if (StringUtil.isEmpty(loginUser.getNickName())) {
			// 关注／取消关注｜点赞／取消点赞
			if (requestType == TYPE_FOLLOW || requestType == TYPE_PRAISE) {
				DialogHelper.showSettingUserNameDialog(mContext, "");
			} else {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 对Comm cell region 进行数据绑定
	 * 
	 * @param holder
	 * @param position
	 */
	@SuppressWarnings("deprecation")
	private void onBindCommonData(final ViewHolder holder, final int position) {
		// Header, footer and buttons apply only to message rows; recommendation rows skip straight
		// to onBindData.
		int type = getItemViewType(position);
		final ItemListEntity entity = mItems.get(position);
		if (type != RECOMMEND_ANALYST && type != RECOMMEND_ESTATE
				&& type != RECOMMEND_HOT_TOPIC) {
			// view头部设置
			MatterTemplateTypeUtils.getInstance().getHeader(mContext,
					holder.matterCommonCellTop, entity, false);
			// view底部设置
			holder.matterCommentBtn
					.setText(entity.getCommentCount() == 0 ? mContext
							.getString(R.string.ma_comment) : ""
							+ entity.getCommentCount());
			holder.matterReposteBtn
					.setText(entity.getRepostCount() == 0 ? mContext
							.getString(R.string.ma_reposte) : ""
							+ entity.getRepostCount());
			holder.matterPraiseBtn
					.setText(entity.getPraiseCount() == 0 ? mContext
							.getString(R.string.ma_praise) : ""
							+ entity.getPraiseCount());
			// Handlers are set on every bind and capture this bind's entity and position,
			// replacing the ones left on a recycled row.
			holder.matterCommentBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UmengUtils.event(mContext, "weibo_home_comment");
					// 有回复数
					if (entity.getTemplateType() == 11
							&& entity.getCommentCount() > 0) {
						MatterCommonAdapter.this.intent = new Intent(mContext,
								LiveDetailActivity.class);
						MatterCommonAdapter.this.intent.putExtra(
								"PARAM_IS_SCROLL_TO_COMMENT",
								true);
						LiveMsgEntity liveMsgEntity = entity.getLiveMsg();
						// Without a live message the page opens with no live id extra.
						if (liveMsgEntity != null)
							MatterCommonAdapter.this.intent.putExtra(
									"PARAM_LIVE_MSG_ID",
									liveMsgEntity.getLiveID());
						mContext.startActivity(MatterCommonAdapter.this.intent);
					} else {
						// Opening existing comments needs no login; only the compose branch below
						// checks it.
						if (entity.getCommentCount() > 0) {
							MatterCommonAdapter.this.intent = new Intent(
									mContext, MatterDetailsActivity.class);
							MatterCommonAdapter.this.intent
									.putExtra(
											"PARAM_IS_SCROLL_TO_COMMENT",
											true);
							MatterCommonAdapter.this.intent.putExtra(
									"MESSAGE_ID_KEY",
									entity.getMsgID());
							mContext.startActivity(MatterCommonAdapter.this.intent);
							// 评论／如果无回复，跳转至发表功能
						} else {
							// The intent is built and stored in the field before isLogin, so after
							// a login the receiver can open this exact screen for this entity.
							MatterCommonAdapter.this.intent = new Intent(
									mContext, IssueMatterActivity.class);
							MatterCommonAdapter.this.intent.putExtra(
									"PARAM_ISSUE_TYPE",
									22);
							MatterCommonAdapter.this.intent.putExtra(
									"PARAM_COMMENT_MSG", entity);
							if (isLogin(ISSUE_TYPE_COMMENT)) {
								mContext.startActivity(MatterCommonAdapter.this.intent);
							}
						}
					}
				}
			});
			holder.matterReposteBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UmengUtils.event(mContext, "weibo_home_repost");
					// Repost always opens the compose screen, with issue type 21 and the entity as
					// the message to repost, and is stored for replay like comment.
					MatterCommonAdapter.this.intent = new Intent(mContext,
							IssueMatterActivity.class);
					MatterCommonAdapter.this.intent.putExtra(
							"PARAM_ISSUE_TYPE", 21);
					MatterCommonAdapter.this.intent.putExtra(
							"PARAM_REPOST_MSG", entity);
					if (isLogin(ISSUE_TYPE_REPOST)) {
						mContext.startActivity(MatterCommonAdapter.this.intent);
					}
				}
			});

			// 点赞|取消点赞
			if (entity.isPraise()) {
				holder.matterPraiseBtn.setCompoundDrawablesWithIntrinsicBounds(
						drawablePraise, null, null, null);
				holder.matterPraiseBtn.setTag(1);// 设置Tag，点赞为1
			} else {
				holder.matterPraiseBtn.setCompoundDrawablesWithIntrinsicBounds(
						drawable, null, null, null);
				holder.matterPraiseBtn.setTag(2);// 设置Tag，没有被点赞为2
			}
			holder.matterPraiseBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sent before the login check, so it fires even when the tap ends on the login
					// screen.
					sendBroadcast();// 首页点击刷新
					UmengUtils.event(mContext, "weibo_home_like");
					// Saved before isLogin so the login broadcast can replay this praise;
					// mPosition is shared with the follow replay, so the later tap wins.
					mMsgId = entity.getMsgID();
					mPosition = position;
					mMatterPraiseBtn = holder.matterPraiseBtn;
					if (isLogin(TYPE_PRAISE)) {
						// Disabled until the request returns; both the success and error callbacks
						// enable it again, which blocks double taps.
						holder.matterPraiseBtn.setEnabled(false);
						postPraiseData(entity.getMsgID(), position,
								holder.matterPraiseBtn);
					}
				}
			});

			// Read once per bind, so the more-button handler and the visibility rules below use
			// the login state from bind time.
			final LoginUser loginUser = DataUtil.getUser();
			holder.matterMoreImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sendBroadcast();// 首页点击刷新
					// The theme is switched before the sheet is built so the sheet takes that
					// style.
					mContext.setTheme(R.style.ActionSheetStyleIOS7);
					// Another user's visible message that the user follows gets the sheet with
					// unfollow; own, anonymous or unfollowed messages get the two-choice sheet.
					if (entity.getWBUser().getUserID() != loginUser
							.getUserID()
							&& !entity.isAnonymous()
							&& entity.getWBUser().isFollow()) {// 屏蔽、取消关注
						showActionSheet(entity, position);
					} else {// shielding
						showActionFlowSheet(entity, position);
					}
				}
			});

			// The blocks below run in order, and later ones override earlier ones. With
			// mRequestType 5 and a user, the more button shows and the rank hides; every other
			// value starts with the more button hidden.
			if (mRequestType == 5 && loginUser != null) {
				holder.matterMoreImage.setVisibility(View.VISIBLE);
				holder.matterRankBg.setVisibility(View.GONE);
			} else {
				holder.matterMoreImage.setVisibility(View.GONE);
			}

			// The follow list shows the more button for a logged-in user, overriding the hide from
			// the else branch above.
			if (mRequestType == TYPE_FOLLOW && loginUser != null)
				holder.matterMoreImage.setVisibility(View.VISIBLE);

			// The ranked list shows a badge only on the top three rows: positions 0, 1 and 2 show
			// getRankNumber, position 3 onward hides it.
			if (mRequestType == 2) {
				holder.matterMoreImage.setVisibility(View.GONE);
				if (position < 3) {
					holder.matterRankBg.setVisibility(View.VISIBLE);
					holder.matterRankBg.setText("" + entity.getRankNumber());
				} else {
					holder.matterRankBg.setVisibility(View.GONE);
				}
			}

			if (mRequestType == TYPE_PRAISE) {
				holder.matterMoreImage.setVisibility(View.GONE);
				holder.matterRankBg.setVisibility(View.GONE);
			}

			// The divider is hidden only above the first row so the list does not start with a
			// line; every other row shows it.
			if (mRequestType == 1) {
				LoginUser mLoginUser = DataUtil.getUser();
				if (mLoginUser != null) {
					holder.matterMoreImage.setVisibility(View.VISIBLE);
				}
				holder.matterRankBg.setVisibility(View.GONE);
				switch (position) {
				case 0:
					holder.matterCommonCellDivider.setVisibility(View.GONE);
					break;
				default:
					holder.matterCommonCellDivider.setVisibility(View.VISIBLE);
					break;
				}
			}

			if (mRequestType == 0) {
				holder.matterMoreImage.setVisibility(View.GONE);
				holder.matterRankBg.setVisibility(View.GONE);
				switch (position) {
				case 0:
					holder.matterCommonCellDivider.setVisibility(View.GONE);
					break;
				default:
					holder.matterCommonCellDivider.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
		// Binding the middle runs for every row type, after the header and footer.
		onBindData(holder, entity, position, type);
	}

	/**
	 * Rebuilt on each message-row bind and read only during that call to getTemplate.
	 */
	private BaseViewHolder baseHolder;

	/**
	 * 对common cell中间内容区域进行数据绑定
	 * 
	 * @param holder
	 * @param entity
	 * @param position
	 * @param type
	 */
	public void onBindData(final ViewHolder holder, final ItemListEntity entity,
			final int position, int type) {
		// Analyst rows bind analysts, then V users. Both use the same container and clear it
		// first, so when both lists are non-empty the users replace the analysts and their
		// more-link handler wins.
		if (type == RECOMMEND_ANALYST) {
			// 绑定分析师
			List<AnalysersEntity> analysersEntityList = entity.getAnalysers();
			if (analysersEntityList != null && analysersEntityList.size() > 0) {
				recommendAnalyst(holder, analysersEntityList, position);
			}
			// 绑定维乐用户
			List<VUsersEntity> vUsers = entity.getVUsers();
			if (vUsers != null && vUsers.size() > 0) {
				vUsers(holder, vUsers, position);
			}
		} else if (type == RECOMMEND_ESTATE) {
			// 绑定楼盘
			final List<EstatesEntity> estatesEntities = entity.getEstates();
			if (estatesEntities != null && estatesEntities.size() > 0) {
				recommendEstate(holder, estatesEntities, position);
			}
		} else if (type == RECOMMEND_HOT_TOPIC) {
			// 绑定热门话题
			final List<HotTopicEntity> topicEntities = entity.getHotTopics();
			if (topicEntities != null && topicEntities.size() > 0) {
				recommendHotTopic(holder, topicEntities);
				// The container is shown or hidden on every bind, so a reused row that had topics
				// does not keep them visible.
				holder.convertView.setVisibility(View.VISIBLE);
			} else {
				holder.convertView.setVisibility(View.GONE);
			}
		} else {
			// Copies the holder's cached content views into a fresh BaseViewHolder, which is what
			// the template helper takes to fill the middle of the row.
			baseHolder = new BaseViewHolder();
			baseHolder.matterCommonCellView = holder.matterCommonCellView;
			baseHolder.matterCommonDelegateReceiveCellView = holder.matterCommonDelegateReceiveCellView;
			baseHolder.matterCommonEstateEvaluationCellView = holder.matterCommonEstateEvaluationCellView;
			baseHolder.matterCommonEstateSeekCellView = holder.matterCommonEstateSeekCellView;
			baseHolder.matterCommonFocusCell = holder.matterCommonFocusCell;
			baseHolder.matterForwardTitle = holder.matterForwardTitle;
			baseHolder.matterMessContentLayout = holder.matterMessContentLayout;
			baseHolder.images = holder.images;
			baseHolder.matterCommentCount = holder.matterCommentCount;
			baseHolder.matterRootMessContentLayout = holder.matterRootMessContentLayout;
			baseHolder.matterRootLayout = holder.matterRootLayout;
			baseHolder.repostUserName = holder.repostUserName;
			MatterTemplateTypeUtils.getInstance().getTemplate(baseHolder,
					entity, mContext);
			// The whole middle area opens the item: live items open the live page only when a live
			// message exists, and every other type opens message details by message id.
			holder.matterContentLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 如果是直播的item，跳转直播详情
					if (entity.getTemplateType() == 11) {
						LiveMsgEntity liveMsgEntity = entity.getLiveMsg();
						if (liveMsgEntity != null) {
							Intent intent = new Intent(mContext,
									LiveDetailActivity.class);
							intent.putExtra("PARAM_LIVE_MSG_ID",
									liveMsgEntity.getLiveID());
							mContext.startActivity(intent);
						}
					} else {
						// 进入详情页
						Intent intent = new Intent(mContext,
								MatterDetailsActivity.class);
						intent.putExtra("MESSAGE_ID_KEY",
								entity.getMsgID());
						mContext.startActivity(intent);
					}
				}
			});
		}
	}

	public void recommendAnalyst(final ViewHolder holder,
			final List<AnalysersEntity> analysersEntityList, final int position) {
		// The more link passes the full list, not only the two entries shown, with request type 3
		// and a fixed page title.
		holder.focusMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						MatterFocusMoreActivity.class);
				intent.putExtra("RECOMMEND_ANALYST_DATA",
						(Serializable) analysersEntityList);
				intent.putExtra("RECOMMEND_REQUEST_TYPE",
						3);
				intent.putExtra("PAGE_TITLE",
						"您可能感兴趣的分析师");
				mContext.startActivity(intent);
			}
		});

		if (analysersEntityList != null && analysersEntityList.size() > 0) {
			// Slot views are reused across binds, so the container is cleared first; adding a view
			// that still has a parent would throw.
			holder.matterAnalystLayout.removeAllViews();
			for (int i = 0; i < analysersEntityList.size(); i++) {
				// Stops after two entries or when the slots built at row creation run out.
				if (i > 1 || holder.view == null || i >= holder.view.length)
					break;
				final AnalysersEntity entity = analysersEntityList.get(i);
				final View view = holder.view[i];
				ImageView avatarImage = (ImageView) view
						.findViewById(R.id.avatar_image);
				final TextView focusBtn = (TextView) view
						.findViewById(R.id.focus_btn);
				ImageView userType = (ImageView) view
						.findViewById(R.id.user_type);
				TextView userName = (TextView) view
						.findViewById(R.id.user_name);
				TextView userTitle = (TextView) view
						.findViewById(R.id.user_title);
				TextView selfInstruction = (TextView) view
						.findViewById(R.id.self_instruction);
				RelativeLayout attentionLayout = (RelativeLayout) view
						.findViewById(R.id.attentionLayout);
				ImageLoaderUtil.load(mContext, entity.getAvatar(), 60, 60,
						avatarImage, R.drawable.default_header, true);
				userName.setText(entity.getUserName());
				userTitle.setText(entity.getUserTitle());
				selfInstruction.setText(entity.getSelfInstruction());
				MatterTemplateTypeUtils.getInstance().setUserType(userType,
						entity.getUserType());
				// Tag 0 marks an already-followed user and tag 1 one not followed, and the tap
				// sends that tag as the follow flag. A followed user's tap sends 0 (unfollow), and
				// on success postFollowData sets the tag to 1.
				if (entity.isFollow()) {
					focusBtn.setTag(0);
					focusBtn.setText(mContext
							.getString(R.string.ma_item_cancel_focus));
					focusBtn.setBackgroundResource(R.drawable.light_button);
					focusBtn.setTextColor(mContext.getResources().getColor(
							R.color.gray_light_mid_text));
				} else {
					focusBtn.setTag(1);
					focusBtn.setText(mContext
							.getString(R.string.ma_item_add_focus));
					focusBtn.setBackgroundResource(R.drawable.selector_orange_button);
					focusBtn.setTextColor(mContext.getResources().getColor(
							R.color.orange_text));
				}
				focusBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						sendBroadcast();// 首页点击刷新
						// The tag is read at tap time, so it reflects any flip made by an earlier
						// successful request.
						postFollowData(
								Integer.valueOf(focusBtn.getTag().toString()),
								entity.getUserID(), entity.getUserName(),
								focusBtn, position);
					}
				});

				// Tapping the entry area opens that user's personal page by name and id.
				attentionLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								PersonalHomeActivity.class);
						intent.putExtra("PARAM_USER_NAME",
								entity.getUserName());
						intent.putExtra("PARAM_USER_ID",
								entity.getUserID());
						mContext.startActivity(intent);
					}
				});
				holder.matterAnalystLayout.addView(view);
			}
		}
	}

	/**
	 * Same layout and flow as recommendAnalyst, but for V users: the more link sends request type
	 * 2, and the third line shows the auth description.
	 */
	public void vUsers(final ViewHolder holder,
			final List<VUsersEntity> analysersEntityList, final int position) {
		holder.focusMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						MatterFocusMoreActivity.class);
				intent.putExtra("RECOMMEND_V_USER_DATA",
						(Serializable) analysersEntityList);
				intent.putExtra("RECOMMEND_REQUEST_TYPE",
						2);
				intent.putExtra("PAGE_TITLE",
						"您可能感兴趣的用户");
				mContext.startActivity(intent);
			}
		});

		// Clearing the shared container here also drops any analyst entries bound just before.
		if (analysersEntityList != null && analysersEntityList.size() > 0) {
			holder.matterAnalystLayout.removeAllViews();
			for (int i = 0; i < analysersEntityList.size(); i++) {
				if (i > 1 || holder.view == null || i >= holder.view.length)
					break;
				final VUsersEntity entity = analysersEntityList.get(i);
				final View view = holder.view[i];
				ImageView avatarImage = (ImageView) view
						.findViewById(R.id.avatar_image);
				final TextView focusBtn = (TextView) view
						.findViewById(R.id.focus_btn);
				ImageView userType = (ImageView) view
						.findViewById(R.id.user_type);
				TextView userName = (TextView) view
						.findViewById(R.id.user_name);
				TextView userTitle = (TextView) view
						.findViewById(R.id.user_title);
				TextView selfInstruction = (TextView) view
						.findViewById(R.id.self_instruction);
				RelativeLayout attentionLayout = (RelativeLayout) view
						.findViewById(R.id.attentionLayout);
				userName.setText(entity.getUserName());
				userTitle.setText(entity.getUserTitle());
				selfInstruction.setText(entity.getAuthDescription());
				MatterTemplateTypeUtils.getInstance().setUserType(userType,
						entity.getUserType());
				ImageLoaderUtil.load(mContext, entity.getAvatar(), 60, 60,
						avatarImage, R.drawable.default_header, true);

				// 设置关注、取消关注
				if (entity.isFollow()) {
					focusBtn.setTag(0);
					focusBtn.setText(mContext
							.getString(R.string.ma_item_cancel_focus));
					focusBtn.setBackgroundResource(R.drawable.light_button);
					focusBtn.setTextColor(mContext.getResources().getColor(
							R.color.gray_light_mid_text));
				} else {
					focusBtn.setTag(1);
					focusBtn.setText(mContext
							.getString(R.string.ma_item_add_focus));
					focusBtn.setBackgroundResource(R.drawable.selector_orange_button);
					focusBtn.setTextColor(mContext.getResources().getColor(
							R.color.orange_text));
				}

				focusBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						sendBroadcast();// 首页点击刷新
						postFollowData(
								Integer.valueOf(focusBtn.getTag().toString()),
								entity.getUserID(), entity.getUserName(),
								focusBtn, position);
					}
				});

				attentionLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								PersonalHomeActivity.class);
						intent.putExtra("PARAM_USER_NAME",
								entity.getUserName());
						intent.putExtra("PARAM_USER_ID",
								entity.getUserID());
						mContext.startActivity(intent);
					}
				});
				holder.matterAnalystLayout.addView(view);
			}
		}
	}

	/**
	 * Same pattern for estates: the more link sends request type 4 with the full list.
	 */
	public void recommendEstate(final ViewHolder holder,
			final List<EstatesEntity> estatesEntities, final int position) {

		holder.focusMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						MatterFocusMoreActivity.class);
				intent.putExtra("RECOMMEND_ESTATE_DATA",
						(Serializable) estatesEntities);
				intent.putExtra("RECOMMEND_REQUEST_TYPE",
						4);
				intent.putExtra("PAGE_TITLE",
						"您可能感兴趣的楼盘");
				mContext.startActivity(intent);
			}
		});
		if (estatesEntities != null && estatesEntities.size() > 0) {
			holder.matterEstateLayout.removeAllViews();
			for (int i = 0; i < estatesEntities.size(); i++) {
				// Stops at two entries or at the number of slots inflated when the row was created.
				if (i > 1 || holder.view == null || i >= holder.view.length)
					break;
				final EstatesEntity entity = estatesEntities.get(i);
				final View view = holder.view[i];
				ImageView coverImageName = (ImageView) view
						.findViewById(R.id.cover_image_name);
				final TextView focusBtn = (TextView) view
						.findViewById(R.id.focus_btn);
				TextView averagePrice = (TextView) view
						.findViewById(R.id.average_price);
				TextView estateArea = (TextView) view
						.findViewById(R.id.estate_area);
				TextView estateName = (TextView) view
						.findViewById(R.id.estate_name);
				RelativeLayout attentionLayout = (RelativeLayout) view
						.findViewById(R.id.attentionLayout);
				// Prefers the structured price text when price info exists; otherwise uses the
				// entity's own price text.
				if (entity.getPriceInfo() != null)
					averagePrice.setText(entity.getPriceInfo().getPriceComplete(
							mContext));
				else
					averagePrice.setText(entity.getEstatePrice(mContext));
				estateArea.setText(entity.getArea());
				estateName.setText(entity.getUserName());
				ImageLoaderUtil.load(mContext, entity.getCoverImageName(), 60,
						60, coverImageName, true);
				if (entity.isFollow()) {
					focusBtn.setTag(0);
					focusBtn.setText(mContext
							.getString(R.string.ma_item_cancel_focus));
					focusBtn.setBackgroundResource(R.drawable.light_button);
					focusBtn.setTextColor(mContext.getResources().getColor(
							R.color.gray_light_mid_text));
				} else {
					focusBtn.setTag(1);
					focusBtn.setText(mContext
							.getString(R.string.ma_item_add_focus));
					focusBtn.setBackgroundResource(R.drawable.selector_orange_button);
					focusBtn.setTextColor(mContext.getResources().getColor(
							R.color.orange_text));
				}
				focusBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						sendBroadcast();// 首页点击刷新
						// The follow request sends the estate name, while the name shown in the
						// row comes from getUserName.
						postFollowData(
								Integer.valueOf(focusBtn.getTag().toString()),
								entity.getUserID(), entity.getEstateName(),
								focusBtn, position);
					}
				});
				// The estate page opens by user id only, with no name extra.
				attentionLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								PersonalHomeActivity.class);
						intent.putExtra("PARAM_USER_ID",
								entity.getUserID());
						mContext.startActivity(intent);
					}
				});
				holder.matterEstateLayout.addView(view);
			}
		}
	}

	public void recommendHotTopic(final ViewHolder holder,
			final List<HotTopicEntity> entityList) {
		// The topic list goes under the same extra key the estate list uses, told apart by request
		// type 5.
		holder.focusMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						MatterFocusMoreActivity.class);
				intent.putExtra("RECOMMEND_ESTATE_DATA",
						(Serializable) entityList);
				intent.putExtra("RECOMMEND_REQUEST_TYPE",
						5);
				intent.putExtra("PAGE_TITLE",
						mContext.getString(R.string.ma_hot_topic));
				mContext.startActivity(intent);
			}
		});

		if (entityList != null && entityList.size() > 0) {
			// With no slots built at creation the method returns before clearing, so the container
			// is left as it was.
			if (holder.view == null)
				return;
			holder.matterHotTopicLayout.removeAllViews();
			for (int i = 0; i < entityList.size(); i++) {
				// Shows as many topics as there are slots; a reused row built for fewer topics
				// shows only the first ones.
				if (i >= holder.view.length)
					break;
				final HotTopicEntity entity = entityList.get(i);
				final View convertView = holder.view[i];
				RadioButton topicName = (RadioButton) convertView
						.findViewById(R.id.topic_name);
				TextView topicMsgCount = (TextView) convertView
						.findViewById(R.id.hot_topic_msg_count);
				TextView topicCommentCount = (TextView) convertView
						.findViewById(R.id.hot_topic_comment_count);
				LinearLayout llAttention = (LinearLayout) convertView
						.findViewById(R.id.attentionLayout);
				topicName.setText(mContext.getString(R.string.ma_topic_name,
						entity.getName()));
				topicMsgCount.setText(mContext.getString(
						R.string.ma_topic_msg_count, entity.getMsgCount()));
				topicCommentCount.setText(mContext.getString(
						R.string.ma_topic_comment_count,
						entity.getCommentCount()));

				// The whole entry and the topic name both open the topic page by topic name.
				llAttention.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								MatterTopicActivity.class);
						intent.putExtra(MatterTopicActivity.PARAM_TOPIC_STR,
								entity.getName());
						mContext.startActivity(intent);
					}
				});

				topicName.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								MatterTopicActivity.class);
						intent.putExtra(MatterTopicActivity.PARAM_TOPIC_STR,
								entity.getName());
						mContext.startActivity(intent);
					}
				});
				holder.matterHotTopicLayout.addView(convertView);
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Positions past the end of the list report type 0 instead of reading the list.
		if (position >= mItems.size()) {
			return 0;
		}

		ItemListEntity entity = mItems.get(position);
		List<AnalysersEntity> list = entity.getAnalysers();
		List<VUsersEntity> vUsers = entity.getVUsers();
		List<EstatesEntity> estates = entity.getEstates();
		List<HotTopicEntity> hotTopics = entity.getHotTopics();

		// Checks non-null, not non-empty: an item with an empty but present estates list is an
		// estate row, built with no slots and bound with nothing.
		if (list != null || vUsers != null) {
			return RECOMMEND_ANALYST;
		}
		if (estates != null) {
			return RECOMMEND_ESTATE;
		}
		if (hotTopics != null) {
			return RECOMMEND_HOT_TOPIC;
		}
		// Message rows use their template type as the view type, which must stay below
		// getViewTypeCount for the list to recycle it.
		return entity.getTemplateType();
	}

	@Override
	public int getViewTypeCount() {
		// Covers view types 0 to 15: template types 0 to 12 and the three recommendation types.
		return 16;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * 删除
	 * 
	 * @param msgID
	 */
	public void postData(int msgID, String postUrl, final int position) {
		// Sends only the message id; the endpoint URL decides whether this deletes or blocks.
		WBMsgRequest wbMsgRequest = new WBMsgRequest();
		wbMsgRequest.setMsgID(msgID);
		new WrappedRequest.Builder<Object>(mContext,
				new TypeReference<BaseModel<Object>>() {
				}, postUrl).setRequestInfo(wbMsgRequest)
				.setListener(new Listener<Object>() {

					@Override
					public void onResponse(BaseModel<Object> response) {
						// The same analytics event is logged for delete and block.
						UmengUtils.event(mContext, "weibo_home_delete");
						ToastUtil.show(mContext, response.getMessage());
						// Removes by the position captured when the row was bound, then refreshes
						// so the row disappears.
						mItems.remove(position);
						notifyWithListener();
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.show(mContext, error.getMessage());
					}
				}).execute();
	}

	/**
	 * 关注
	 */
	private int mFollowFlag;
	private int mFollowUserID;
	private String mFollowUserName;
	private int mPosition;
	private TextView mTextView;

	public void postFollowData(final int followFlag, final int followUserID,
			String followUserName, final TextView textView, final int position) {
		// Stored before the login check, so a follow cut off by the login screen can be sent again
		// unchanged.
		this.mFollowFlag = followFlag;
		this.mFollowUserID = followUserID;
		this.mFollowUserName = followUserName;
		this.mTextView = textView;
		this.mPosition = position;

		if (isLogin(TYPE_FOLLOW)) {
			WBMsgRequest wbMsgRequest = new WBMsgRequest();
			wbMsgRequest.setFollowFlag(followFlag);
			wbMsgRequest.setFollowUserID(followUserID);
			wbMsgRequest.setFollowUserName(followUserName);
			new WrappedRequest.Builder<Object>(mContext,
							new TypeReference<BaseModel<Object>>() {
							}, HttpConfig.WEIBO_USER_FOLLOW)
					.setRequestInfo(wbMsgRequest)
					.setListener(new Listener<Object>() {

						@Override
						public void onResponse(BaseModel<Object> response) {
							// The follow list only shows the server message and leaves mItems
							// unchanged.
							if (mRequestType == TYPE_FOLLOW) {
								ToastUtil.show(mContext, response.getMessage());
							} else {
								ItemListEntity entity = mItems.get(position);
								// A non-null TextView means the tap came from a recommendation
								// cell: every matching user in the three lists gets the new follow
								// state, and the rebind redraws the buttons from it.
								if (textView != null) {
									List<VUsersEntity> VUsers = entity
											.getVUsers();
									List<EstatesEntity> Estates = entity
											.getEstates();
									List<AnalysersEntity> Analysers = entity
											.getAnalysers();

									if (VUsers != null && VUsers.size() > 0) {
										for (VUsersEntity vUsersEntity : VUsers) {
											if (vUsersEntity.getUserID() == followUserID)
												vUsersEntity.setFollow(followFlag == 1);
										}
									}
									if (Estates != null && Estates.size() > 0) {
										for (EstatesEntity estatesEntity : Estates) {
											if (estatesEntity.getUserID() == followUserID)
												estatesEntity
														.setFollow(followFlag == 1);
										}
									}
									if (Analysers != null && Analysers.size() > 0) {
										for (AnalysersEntity analysersEntity : Analysers) {
											if (analysersEntity.getUserID() == followUserID)
												analysersEntity
														.setFollow(followFlag == 1);
										}
									}
									// Flips the tag to the next action: flag 1 (follow) sets 0, so
									// the next tap unfollows; flag 0 sets 1.
									textView.setTag(followFlag == 1 ? 0 : 1);
									notifyWithListener();
								} else {
									// 取消关注后移除该用户的所有动态
									for (int i = 0; i < mItems.size(); i++) {
										ItemListEntity listEntity = mItems
												.get(i);
										if (listEntity != null
												&& entity != null
												&& listEntity.getWBUser() != null
												&& entity.getWBUser() != null
												&& listEntity.getWBUser()
														.getUserID() == entity
														.getWBUser().getUserID()) {
											mItems.remove(i);
											i--;
											notifyWithListener();
										}
									}
								}
								ToastUtil.show(mContext, response.getMessage());
							}
						}
					}).setErrorListener(new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtil.show(mContext, error.getMessage());
						}
					}).execute();
		}
	}

	/**
	 * 点赞
	 */
	private int mMsgId;
	private DrawableCenterTextView mMatterPraiseBtn;

	public void postPraiseData(int msgID, final int position,
			final DrawableCenterTextView drawableCenterTextView) {
		// The direction comes from the button tag at reply time, not from the request: tag 1
		// removes a praise, anything else adds one.
		WBMsgRequest wbMsgRequest = new WBMsgRequest();
		wbMsgRequest.setMsgID(msgID);
		new WrappedRequest.Builder<Object>(mContext,
						new TypeReference<BaseModel<Object>>() {
						}, HttpConfig.WEIBO_MSG_PRAISE)
				.setRequestInfo(wbMsgRequest)
				.setListener(new Listener<Object>() {

					@Override
					public void onResponse(BaseModel<Object> response) {
						ItemListEntity entity = mItems.get(position);
						int tag = Integer.valueOf(drawableCenterTextView
								.getTag().toString()); // tag为1，点赞
						// For example, a count of 5 with tag 2 becomes 6 with tag 1 and the
						// praised icon; tag 1 with a count of 1 becomes 0, which shows the label
						// text.
						if (tag == 1) {
							drawableCenterTextView.setTag(2);
							entity.setPraiseCount(entity.getPraiseCount() - 1);
							entity.setPraise(false);
						} else {
							drawableCenterTextView.setTag(1);
							entity.setPraiseCount(entity.getPraiseCount() + 1);
							entity.setPraise(true);
						}

						if (entity.isPraise()) {
							drawableCenterTextView
									.setCompoundDrawablesWithIntrinsicBounds(
											drawablePraise, null, null, null);
						} else {
							drawableCenterTextView
									.setCompoundDrawablesWithIntrinsicBounds(
											drawable, null, null, null);
						}

						// Overwritten at once by the next call, which applies the zero-shows-label
						// rule used at bind time.
						drawableCenterTextView.setText(""
								+ entity.getPraiseCount());
						drawableCenterTextView.setText(entity.getPraiseCount() == 0 ? mContext
								.getString(R.string.ma_praise) : ""
								+ entity.getPraiseCount());
						// Re-enabled here and in the error path, undoing the disable set when the
						// button was tapped.
						drawableCenterTextView.setEnabled(true);
					}
				})
				.setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						drawableCenterTextView.setEnabled(true);
						ToastUtil.show(mContext, error.getMessage());
					}
				}).execute("postPraiseData");
	}

	/**
	 * 收藏
	 * 
	 * @param msgID
	 */
	public void postFavoriteData(int msgID, String postUrl, final int position) {
		WBMsgRequest wbMsgRequest = new WBMsgRequest();
		wbMsgRequest.setMsgID(msgID);
		new WrappedRequest.Builder<Object>(mContext,
						new TypeReference<BaseModel<Object>>() {
						}, postUrl).setRequestInfo(wbMsgRequest)
				.setListener(new Listener<Object>() {

					@Override
					public void onResponse(BaseModel<Object> response) {
						// The event is logged for adding and removing alike.
						UmengUtils.event(mContext, "weibo_home_add_to_favor");
						ToastUtil.show(mContext, response.getMessage());
						ItemListEntity entity = mItems.get(position);
						// Flips the local flag so the action sheet's next label and endpoint match
						// the server; the row is not refreshed here.
						entity.setFavorite(!entity.isFavorite());
					}
				})
				.setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.show(mContext, error.getMessage());
					}
				}).execute("postFavoriteData");
	}

	/**
	 * One holder type serves both row kinds: the recommendation fields hold the slot views and
	 * containers, and the message fields hold the header, footer and content views. The content
	 * views inherited from BaseViewHolder are filled by cacheView.
	 */
	private class ViewHolder extends BaseViewHolder {

		// common
		ImageView matterUserAvatar;
		TextView matterUserName;
		ImageView matterUserType;
		RelativeLayout matterMoreImage;
		TextView matterUserTitle;
		TextView matterContentType;
		TextView matterInDate;
		LinearLayout matterCommonCellTop;
		LinearLayout matterCommonCellBottom;

		// content
		LinearLayout matterContentLayout;

		// 评论，转发，点赞
		View view[];
		LinearLayout matterAnalystLayout;
		LinearLayout matterEstateLayout;
		LinearLayout matterHotTopicLayout;
		DrawableCenterTextView matterPraiseBtn;
		DrawableCenterTextView matterCommentBtn;
		DrawableCenterTextView matterReposteBtn;
		TextView focusMore;
		TextView matterRankBg;
		View matterCommonCellDivider;
		TextView matterAnonymous;// 匿名
		/**
		 * The hot topic container that onBindData shows or hides, not the row view itself.
		 */
		View convertView;
	}

	/**
	 * 更新adapter接口
	 * 
	 */
	public interface UpdateAdapterListener {
		/**
		 * When set, this is called instead of the adapter's own notifyDataSetChanged, so the
		 * implementer must refresh the list itself.
		 */
		void needNotify();
	}

	/**
	 * 根据不同的templateType，缓存不同的view
	 */
	private void cacheView(ViewHolder holder, int templateType) {
		// Each case inflates the middle content with the message area as layout parent but
		// unattached, and some add image slots: 9 for types 0, 4, 5 and 11, 1 for type 1. Types 2,
		// 3, 6, 10 and 12 get only the common cell, types 7, 8 and 9 get their own cells, and any
		// other type gets nothing.
		if (holder != null) {
			switch (templateType) {
			case 0:
				// 图片
				cacheImageView(holder, 9);
				holder.matterCommonCellView = LayoutInflater.from(mContext)
						.inflate(R.layout.view_matter_common_cell,
								holder.matterMessContentLayout, false);
				break;
			case 1:
				// 图片
				cacheImageView(holder, 1);
				holder.matterCommonCellView = LayoutInflater.from(mContext)
						.inflate(R.layout.view_matter_common_cell,
								holder.matterMessContentLayout, false);
				break;
			case 2:
			case 3:
				holder.matterCommonCellView = LayoutInflater.from(mContext)
						.inflate(R.layout.view_matter_common_cell,
								holder.matterMessContentLayout, false);
				break;
			case 4:
				holder.matterCommonEstateEvaluationCellView = LayoutInflater
						.from(mContext)
						.inflate(
								R.layout.view_matter_common_estate_evaluation_cell,
								holder.matterMessContentLayout, false);
				// 图片
				cacheImageView(holder, 9);
				break;
			case 5:
				holder.matterCommonEstateEvaluationCellView = LayoutInflater
						.from(mContext)
						.inflate(
								R.layout.view_matter_common_estate_evaluation_cell,
								holder.matterMessContentLayout, false);
				// 图片
				cacheImageView(holder, 9);
				break;
			case 6:
				holder.matterCommonCellView = LayoutInflater.from(mContext)
						.inflate(R.layout.view_matter_common_cell,
								holder.matterMessContentLayout, false);
				break;
			case 7:
				holder.matterCommonDelegateReceiveCellView = LayoutInflater
						.from(mContext)
						.inflate(
								R.layout.view_matter_common_delegate_receive_cell,
								holder.matterMessContentLayout, false);
				break;
			case 8:
				holder.matterCommonEstateSeekCellView = LayoutInflater.from(
						mContext).inflate(
						R.layout.view_matter_common_estate_seek_cell,
						holder.matterMessContentLayout, false);
				break;
			case 9:
				holder.matterCommonFocusCell = LayoutInflater.from(mContext)
						.inflate(R.layout.view_matter_common_focus_cell,
								holder.matterMessContentLayout, false);
				break;
			case 10:
				holder.matterCommonCellView = LayoutInflater.from(mContext)
						.inflate(R.layout.view_matter_common_cell,
								holder.matterMessContentLayout, false);
				break;
			case 11:
				holder.matterCommonCellView = LayoutInflater.from(mContext)
						.inflate(R.layout.view_matter_common_cell,
								holder.matterMessContentLayout, false);
				cacheImageView(holder, 9);
				break;
			case 12:
				holder.matterCommonCellView = LayoutInflater.from(mContext)
						.inflate(R.layout.view_matter_common_cell,
								holder.matterMessContentLayout, false);
				break;
			default:
				break;
			}
		}
	}

	public void cacheImageView(ViewHolder holder, int size) {
		// Replaces any earlier slot array with size new entries. The loop runs from 1 and writes
		// at i - 1, so a size of 9 fills indexes 0 to 8. With a null parent, the root's layout
		// params in the image layout are dropped.
		holder.images = new LinearLayout[size];
		for (int i = 1; i <= size; i++) {
			holder.images[i - 1] = (LinearLayout) LayoutInflater.from(mContext)
					.inflate(R.layout.view_matter_common_cell_imageview, null,
							false);
		}
	}

	/**
	 * 注册广播接收者
	 */
	public void registerBroadcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_REQUEST_TYPE");
		// From API 33, dynamic receivers must say whether other apps may reach them; this one is
		// registered as not exported, so only broadcasts from this app arrive.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(mBroadcastReceiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(mBroadcastReceiver, intentFilter);
		}
	}

	/**
	 * 取消注册广播接收者
	 */
	public void unRegisterBroadcastReceiver() {
		// Must follow a matching register, or unregisterReceiver throws. Clearing sLoginFrom keeps
		// the static field from holding this adapter and its context after it is gone.
		mContext.unregisterReceiver(mBroadcastReceiver);
		if (sLoginFrom == this) sLoginFrom = null;
	}

	// 当发表微来后，首页上方插入微来，更新view
	public void updateView(ItemListEntity itemListEntity) {
		if (itemListEntity != null) {
			// The new item goes on top, shifting every existing position by one; a null item skips
			// the insert but the list still refreshes.
			mItems.add(0, itemListEntity);
			notifyWithListener();
		}
		notifyDataSetChanged();
	}

	// 发送广播
	private void sendBroadcast() {
		// Uses a different action from the one this adapter listens for, so its own receiver does
		// not hear it; the extra always carries TYPE_FOLLOW.
		Intent intent = new Intent("ACTION_MATTER_NAME");
		intent.putExtra("RESULT_TYPE", TYPE_FOLLOW);
		mContext.sendBroadcast(intent);
	}

	/**
	 * View更新
	 */
	private void notifyWithListener() {
		// The listener and the adapter's own refresh are alternatives: with a listener set, only
		// needNotify runs.
		if (mUpdateListener != null) {
			mUpdateListener.needNotify();
		} else {
			super.notifyDataSetChanged();
		}
	}
}
