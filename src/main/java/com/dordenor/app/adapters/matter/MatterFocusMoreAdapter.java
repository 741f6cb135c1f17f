/*
 * Feeds a list view with one of four kinds of rows (analysts, verified users, estates or hot
 * topics), chosen for the whole list by the request type given at construction rather than per
 * row. getCount takes the size of the first non-null list, while getItemViewType picks the layout
 * from the request type alone, so the two agree only when the non-null list matches that type.
 * getView builds or reuses a ViewHolder and hands it to onBindData, which fills the row and wires
 * its clicks. A follow-button click goes through postFollowData, which checks login, posts the
 * follow request and, on success, flips the entity's follow flag and redraws the list.
 */
package com.dordenor.app.adapters.matter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.dordenor.app.activities.matter.MatterTopicActivity;
import com.dordenor.app.activities.matter.PersonalHomeActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.matter.AnalysersEntity;
import com.dordenor.app.model.matter.EstatesEntity;
import com.dordenor.app.model.matter.HotTopicEntity;
import com.dordenor.app.model.matter.VUsersEntity;
import com.dordenor.app.model.matter.WBMsgRequest;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.ToastUtil;

import java.util.List;

public class MatterFocusMoreAdapter extends BaseAdapter {

	private List<VUsersEntity> mVUsersEntities;
	private List<EstatesEntity> mEstatesEntities;
	private List<AnalysersEntity> mAnalysersEntities;
	/**
	 * The other values are read by getItemViewType: 2 gives verified users, 5 gives hot topics,
	 * and any other value gives estates.
	 */
	private int mRequestType;// 若为 3 ,为分析师列表
	private List<HotTopicEntity> mHotTopicEntities;
	private Context mContext;

	/**
	 * View type codes returned by getItemViewType. One adapter instance always returns the same
	 * code for every row, so a recycled view always has the layout the row needs.
	 */
	private static final int RECOMMEND_ANALYST = 0;
	private static final int RECOMMEND_V_USER = 1;
	private static final int RECOMMEND_ESTATE = 2;
	private static final int HOT_TOPIC = 3;

	/**
	 * Stores the list references as given. updateView can replace the lists later, but requestType
	 * stays fixed for the adapter's lifetime.
	 */
	public MatterFocusMoreAdapter(
			List<AnalysersEntity> analysersEntities,
			List<VUsersEntity> vUsersEntities,
			List<EstatesEntity> estatesEntities,
			List<HotTopicEntity> hotTopicEntities, Context context,
			int requestType) {
		this.mContext = context;
		this.mRequestType = requestType;
		this.mVUsersEntities = vUsersEntities;
		this.mEstatesEntities = estatesEntities;
		this.mAnalysersEntities = analysersEntities;
		this.mHotTopicEntities = hotTopicEntities;
	}

	@Override
	public int getCount() {
		// Lists are checked in the order analysts, verified users, estates, topics, and the first
		// non-null one decides the count. For example, with analysts null and seven verified
		// users, the count is 7; with all four lists null it is 0.
		return mAnalysersEntities != null ? mAnalysersEntities.size()
				: mVUsersEntities != null ? mVUsersEntities.size()
						: mEstatesEntities != null ? mEstatesEntities.size()
								: mHotTopicEntities != null ? mHotTopicEntities
										.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int viewType = getItemViewType(position);
		// A view is reused only if it carries a holder tag. Otherwise a fresh row is inflated and
		// its child views are looked up.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			// Each branch finds only the child views its layout has and that onBindData uses. The
			// analyst and verified-user branches share one layout and the same holder fields.
			switch (viewType) {
			case RECOMMEND_ANALYST:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_matter_analyst_item, parent, false);
				holder.avatarImage = (ImageView) convertView
						.findViewById(R.id.avatar_image);
				holder.focusBtn = (TextView) convertView
						.findViewById(R.id.focus_btn);
				holder.userType = (ImageView) convertView
						.findViewById(R.id.user_type);
				holder.userName = (TextView) convertView
						.findViewById(R.id.user_name);
				holder.userTitle = (TextView) convertView
						.findViewById(R.id.user_title);
				holder.selfInstruction = (TextView) convertView
						.findViewById(R.id.self_instruction);
				holder.attentionLayout = (RelativeLayout) convertView
						.findViewById(R.id.attentionLayout);
				break;
			case RECOMMEND_V_USER:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_matter_analyst_item, parent, false);
				holder.avatarImage = (ImageView) convertView
						.findViewById(R.id.avatar_image);
				holder.focusBtn = (TextView) convertView
						.findViewById(R.id.focus_btn);
				holder.userType = (ImageView) convertView
						.findViewById(R.id.user_type);
				holder.userName = (TextView) convertView
						.findViewById(R.id.user_name);
				holder.userTitle = (TextView) convertView
						.findViewById(R.id.user_title);
				holder.selfInstruction = (TextView) convertView
						.findViewById(R.id.self_instruction);
				holder.attentionLayout = (RelativeLayout) convertView
						.findViewById(R.id.attentionLayout);
				break;
			case RECOMMEND_ESTATE:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_matter_house_item, parent, false);
				holder.coverImageName = (ImageView) convertView
						.findViewById(R.id.cover_image_name);
				holder.averagePrice = (TextView) convertView
						.findViewById(R.id.average_price);
				holder.estateArea = (TextView) convertView
						.findViewById(R.id.estate_area);
				holder.estateName = (TextView) convertView
						.findViewById(R.id.estate_name);
				holder.focusBtn = (TextView) convertView
						.findViewById(R.id.focus_btn);
				holder.attentionLayout = (RelativeLayout) convertView
						.findViewById(R.id.attentionLayout);
				break;
			// The hot-topic click area is a LinearLayout, kept in its own holder field apart from
			// the RelativeLayout of the other row types, though the view id is the same.
			case HOT_TOPIC:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_matter_hot_topic_item, parent, false);
				holder.hotTopicAttentionLayout = (LinearLayout) convertView
						.findViewById(R.id.attentionLayout);
				holder.topicName = (RadioButton) convertView
						.findViewById(R.id.topic_name);
				holder.topicMsgCount = (TextView) convertView
						.findViewById(R.id.hot_topic_msg_count);
				holder.topicCommentCount = (TextView) convertView
						.findViewById(R.id.hot_topic_comment_count);
				break;
			default:
				break;
			}
			// Tagging the holder lets a later getView call with this recycled view skip inflation
			// and the view lookups.
			convertView.setTag(holder);
		}
		// Binding runs for new and recycled views alike, so the texts, images and click listeners
		// are all reset to the entity at this position.
		onBindData(holder, position);
		return convertView;
	}

	/**
	 * Fills the holder from the list that matches the row's view type. If that list is null,
	 * nothing is bound and the row keeps whatever the recycled view last showed.
	 */
	private void onBindData(ViewHolder holder, final int position) {
		int viewType = getItemViewType(position);
		switch (viewType) {
		case RECOMMEND_ANALYST:
			if (mAnalysersEntities != null) {
				final AnalysersEntity analysersEntity = mAnalysersEntities
						.get(position);
				holder.userName.setText(analysersEntity.getUserName());
				holder.userTitle.setText(analysersEntity.getUserTitle());
				holder.selfInstruction
						.setText(analysersEntity.getSelfInstruction());
				setUserType(holder.userType, analysersEntity.getUserType());
				ImageLoaderUtil.load(mContext, analysersEntity.getAvatar(), 60,
						60, holder.avatarImage, R.drawable.default_header, true);
				// The button's tag holds the followFlag the next click will send. An entity
				// already followed gets 0 and the cancel label; one not yet followed gets 1 and
				// the add label.
				if (analysersEntity.isFollow()) {
					holder.focusBtn.setTag(0);// 用作区分是加关注还是取消关注,默认是加关注
					holder.focusBtn.setText(mContext
							.getString(R.string.ma_item_cancel_focus));
					holder.focusBtn.setBackgroundResource(R.drawable.light_button);
					holder.focusBtn.setTextColor(mContext.getResources()
							.getColor(R.color.gray_light_mid_text));
				} else {
					holder.focusBtn.setTag(1);
					holder.focusBtn.setText(mContext
							.getString(R.string.ma_item_add_focus));
					holder.focusBtn
							.setBackgroundResource(R.drawable.selector_orange_button);
					holder.focusBtn.setTextColor(mContext.getResources()
							.getColor(R.color.orange_text));
				}
				holder.focusBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The flag is read from the tag when the click happens, not captured at
						// bind time, so a tag changed by postFollowData's success callback is the
						// one the next click sends.
						int followFlag = Integer.valueOf(holder.focusBtn
								.getTag().toString());
						// Only the analyst slot is filled, so on success postFollowData updates
						// just this entity's follow state.
						postFollowData(followFlag,
								analysersEntity.getUserID(),
								analysersEntity.getUserName(), holder.focusBtn,
								analysersEntity, null, null);
					}
				});
				// Tapping the row area opens the personal home page, identified by user name.
				holder.attentionLayout
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(mContext,
										PersonalHomeActivity.class);
								intent.putExtra("PARAM_USER_NAME",
										analysersEntity.getUserName());
								mContext.startActivity(intent);
							}
						});
			}
			break;
		case RECOMMEND_V_USER:
			// Works like the analyst branch, except that the description comes from
			// getAuthDescription and the entity goes in the verified-user slot of postFollowData.
			if (mVUsersEntities != null) {
				final VUsersEntity vUsersEntity = mVUsersEntities.get(position);
				holder.userName.setText(vUsersEntity.getUserName());
				holder.userTitle.setText(vUsersEntity.getUserTitle());
				holder.selfInstruction.setText(vUsersEntity
						.getAuthDescription());
				setUserType(holder.userType, vUsersEntity.getUserType());
				ImageLoaderUtil.load(mContext, vUsersEntity.getAvatar(), 60, 60,
						holder.avatarImage, R.drawable.default_header, true);
				if (vUsersEntity.isFollow()) {
					holder.focusBtn.setTag(0);// 用作区分是加关注还是取消关注,默认是加关注
					holder.focusBtn.setText(mContext
							.getString(R.string.ma_item_cancel_focus));
					holder.focusBtn.setBackgroundResource(R.drawable.light_button);
					holder.focusBtn.setTextColor(mContext.getResources()
							.getColor(R.color.gray_light_mid_text));
				} else {
					holder.focusBtn.setTag(1);
					holder.focusBtn.setText(mContext
							.getString(R.string.ma_item_add_focus));
					holder.focusBtn
							.setBackgroundResource(R.drawable.selector_orange_button);
					holder.focusBtn.setTextColor(mContext.getResources()
							.getColor(R.color.orange_text));
				}
				holder.focusBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int followFlag = Integer.valueOf(holder.focusBtn
								.getTag().toString());
						postFollowData(followFlag,
								vUsersEntity.getUserID(),
								vUsersEntity.getUserName(), holder.focusBtn,
								null, vUsersEntity, null);
					}
				});
				holder.attentionLayout
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(mContext,
										PersonalHomeActivity.class);
								intent.putExtra("PARAM_USER_NAME",
										vUsersEntity.getUserName());
								mContext.startActivity(intent);
							}
						});
			}
			break;
		case RECOMMEND_ESTATE:
			if (mEstatesEntities != null) {
				final EstatesEntity estatesEntity = mEstatesEntities
						.get(position);
				// Uses the full text of the structured price info when it is present, and falls
				// back to the entity's own price string when it is null.
				if (estatesEntity.getPriceInfo() != null) {
					holder.averagePrice.setText(estatesEntity.getPriceInfo()
							.getPriceComplete(mContext));
				} else {
					holder.averagePrice.setText(estatesEntity
							.getEstatePrice(mContext));
				}
				holder.estateArea.setText(estatesEntity.getArea());
				holder.estateName.setText(estatesEntity.getUserName());
				// Unlike the user rows, no default image is passed for the cover.
				ImageLoaderUtil.load(mContext, estatesEntity.getAvatar(), 60,
						60, holder.coverImageName, true);
				if (estatesEntity.isFollow()) {
					holder.focusBtn.setTag(0);// 用作区分是加关注还是取消关注,默认是加关注
					holder.focusBtn.setText(mContext
							.getString(R.string.ma_item_cancel_focus));
					holder.focusBtn.setBackgroundResource(R.drawable.light_button);
					holder.focusBtn.setTextColor(mContext.getResources()
							.getColor(R.color.gray_light_mid_text));
				} else {
					holder.focusBtn.setTag(1);
					holder.focusBtn.setText(mContext
							.getString(R.string.ma_item_add_focus));
					holder.focusBtn
							.setBackgroundResource(R.drawable.selector_orange_button);
					holder.focusBtn.setTextColor(mContext.getResources()
							.getColor(R.color.orange_text));
				}
				holder.focusBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int followFlag = Integer.valueOf(holder.focusBtn
								.getTag().toString());
						// The request sends the estate's user id together with its estate name,
						// and the estate slot is the one updated on success.
						postFollowData(followFlag,
								estatesEntity.getUserID(),
								estatesEntity.getEstateName(), holder.focusBtn,
								null, null, estatesEntity);
					}
				});
				holder.attentionLayout
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(mContext,
										PersonalHomeActivity.class);
								// Unlike the user rows, the estate row opens the personal home
								// page by user id rather than by user name.
								intent.putExtra("PARAM_USER_ID",
										estatesEntity.getUserID());
								mContext.startActivity(intent);
							}
						});
			}
			break;
		case HOT_TOPIC:
			if (mHotTopicEntities != null) {
				final HotTopicEntity entity = mHotTopicEntities.get(position);
				// The topic name and the two counts are formatted through string resources, with
				// the entity's values passed as arguments.
				holder.topicName.setText(mContext.getString(
						R.string.ma_topic_name, entity.getName()));
				holder.topicMsgCount.setText(mContext.getString(
						R.string.ma_topic_msg_count, entity.getMsgCount()));
				holder.topicCommentCount.setText(mContext.getString(
						R.string.ma_topic_comment_count,
						entity.getCommentCount()));
				// Hot-topic rows have no follow button. Both the row area and the topic name open
				// the topic screen for this topic's name.
				holder.hotTopicAttentionLayout
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext,
										MatterTopicActivity.class);
								intent.putExtra(
										MatterTopicActivity.PARAM_TOPIC_STR,
										entity.getName());
								mContext.startActivity(intent);
							}
						});
				holder.topicName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								MatterTopicActivity.class);
						intent.putExtra(MatterTopicActivity.PARAM_TOPIC_STR,
								entity.getName());
						mContext.startActivity(intent);
					}
				});
			}
			break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The result depends only on mRequestType, never on position. For example, a request type
		// of 4 falls through to RECOMMEND_ESTATE for every row.
		if (mRequestType == 3) {
			return RECOMMEND_ANALYST;
		} else if (mRequestType == 2) {
			return RECOMMEND_V_USER;
		} else if (mRequestType == 5) {
			return HOT_TOPIC;
		} else {
			return RECOMMEND_ESTATE;
		}
	}

	/**
	 * Holds the child views of all three layouts. Each row fills only the group its layout
	 * provides, and the other fields stay null.
	 */
	public class ViewHolder {
		/**
		 * 推荐达人
		 */
		public ImageView avatarImage;
		public TextView focusBtn;
		public ImageView userType;
		public TextView userName;
		public TextView userTitle;
		public TextView selfInstruction;
		public RelativeLayout attentionLayout;

		/**
		 * 推荐楼盘
		 */
		public ImageView coverImageName;// 封面
		public TextView averagePrice;// 均价
		public TextView estateArea;
		public TextView estateName;

		/**
		 * 热门话题
		 */
		LinearLayout hotTopicAttentionLayout;
		RadioButton topicName;
		TextView topicMsgCount;
		TextView topicCommentCount;

	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Maps a user type code to a badge: 2, 3 and 4 show one of three approval icons, while 0, 1
	 * and any other value hide the view. For example, type 3 makes the badge visible with the pink
	 * icon.
	 */
	private void setUserType(ImageView matterUserType, int userType) {
		switch (userType) {
		case 0:
			matterUserType.setVisibility(View.GONE);
			break;
		case 1:
			matterUserType.setVisibility(View.GONE);
			break;
		case 2:
			matterUserType.setVisibility(View.VISIBLE);
			matterUserType.setImageResource(R.drawable.matter_orange_approve_icon);
			break;
		case 3:
			matterUserType.setVisibility(View.VISIBLE);
			matterUserType.setImageResource(R.drawable.matter_pink_approve_icon);
			break;
		case 4:
			matterUserType.setVisibility(View.VISIBLE);
			matterUserType.setImageResource(R.drawable.matter_estate_approve_icon);
			break;
		default:
			matterUserType.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 关注/取消关注 那个人,与刷新 状态
	 * 
	 * @param followFlag
	 *            : 关注/取消关注
	 * @param followUserID
	 *            : user/estate id
	 * @param followUserName
	 *            : user name
	 */
	public void postFollowData(final int followFlag, int followUserID,
			String followUserName, final TextView textView,
			final AnalysersEntity analysersEntity,
			final VUsersEntity vUsersEntity, final EstatesEntity estatesEntity) {
		// Without a logged-in user, isLogin opens the login screen and no request is sent.
		if (!isLogin()) {
			return;
		}
		// The request carries the flag (1 to follow, 0 to unfollow, as set in onBindData), the
		// target id and the name.
		WBMsgRequest msgRequest = new WBMsgRequest();
		msgRequest.setFollowFlag(followFlag);
		msgRequest.setFollowUserID(followUserID);
		msgRequest.setFollowUserName(followUserName);
		// The response is parsed as a BaseModel with an untyped payload, and only its message is
		// used.
		WrappedRequest.Builder<Object> builder = new WrappedRequest.Builder<Object>(
				mContext, new TypeReference<BaseModel<Object>>() {
				}, HttpConfig.WEIBO_USER_FOLLOW);
		builder.setRequestInfo(msgRequest).setListener(
				new WrappedRequest.Listener<Object>() {
					@Override
					public void onResponse(BaseModel<Object> t) {
						// Only entities passed non-null are updated. A followFlag of 1 marks the
						// entity followed; any other value marks it unfollowed.
						if (analysersEntity != null) {
							analysersEntity.setFollow(followFlag == 1 ? true
									: false);
						}
						if (vUsersEntity != null) {
							vUsersEntity.setFollow(followFlag == 1 ? true
									: false);
						}
						if (estatesEntity != null) {
							estatesEntity.setFollow(followFlag == 1 ? true
									: false);
						}
						// The analytics event name is chosen by the direction of the change.
						if (mContext != null) {
							if (followFlag == 1) {
								UmengUtils.event(mContext,
										"weibo_home_recommend_follow");
							} else {
								UmengUtils.event(mContext,
										"weibo_home_recommend_unfollow");
							}
						}
						// The redraw makes onBindData rebuild the button from the updated
						// isFollow. The tag set just after is the inverse of the flag sent, so
						// after a successful follow (1) the next click sends 0.
						MatterFocusMoreAdapter.this.notifyDataSetChanged();
						if (textView != null) {
							textView.setTag(followFlag == 1 ? 0 : 1);
						}
						// The server's message is shown as a toast. On an error response, only the
						// Volley error message is shown and no follow state changes.
						ToastUtil.show(mContext, t.getMessage());
					}
				}).setErrorListener(new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.show(mContext, error.getMessage());
			}
		}).execute();
	}

	/**
	 * Reads the stored user from DataUtil. A null user counts as not logged in: the method starts
	 * LoginActivity from the adapter's context and returns false.
	 */
	private boolean isLogin() {
		LoginUser loginUser = DataUtil.getUser();
		if (loginUser == null) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
			return false;
		}
		return true;
	}

	/**
	 * Replaces all four list references, nulls included, then redraws. getCount reads the new
	 * lists, while getItemViewType still uses the original request type.
	 */
	public void updateView(List<AnalysersEntity> analysersEntities,
			List<VUsersEntity> vUsersEntities,
			List<EstatesEntity> estatesEntities,
			List<HotTopicEntity> hotTopicEntities) {
		this.mVUsersEntities = vUsersEntities;
		this.mEstatesEntities = estatesEntities;
		this.mAnalysersEntities = analysersEntities;
		this.mHotTopicEntities = hotTopicEntities;
		notifyDataSetChanged();
	}

}
