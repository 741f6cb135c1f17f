/*
 * Binds a user list into a sectioned list with a pinned header and an optional follow button on
 * each row. When the constructor flag is set, the button's colour, top icon and label come from
 * the user's follow and fan flags, and the button is hidden on the signed-in user's own row.
 * Tapping it checks for a signed-in user and a nickname, then postFollowData sends a follow or
 * unfollow request. On a response the user's follow flag is flipped and the list redraws, so the
 * button takes its style from the new state.
 */
package com.dordenor.app.adapters.matter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.dordenor.app.R;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.model.matter.UserInfo;
import com.dordenor.app.model.matter.WBMsgRequest;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.grouping.GroupingSectionIndexer;
import com.dordenor.lib.views.grouping.PinnedHeaderListView;

import java.util.List;

public class AttentionListAdapter extends BaseAdapter implements
		PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

	private List<UserInfo> mList;
	private Context mContext;
	private GroupingSectionIndexer mIndexer;
	private LayoutInflater mInflater;
	private int mLocationPosition = -1;
	/**
	 * When false, getView hides the follow button on every row and never calls updateView.
	 */
	private boolean mIsSilkNoodles;

	public AttentionListAdapter(List<UserInfo> mList,
			GroupingSectionIndexer mIndexer, Context mContext,
			boolean isSilkNoodles) {
		super();
		this.mList = mList;
		this.mIndexer = mIndexer;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		mIsSilkNoodles = isSilkNoodles;
	}

	/**
	 * Swaps only the indexer without notifying the list; the change shows after the next
	 * notifyDataSetChanged.
	 */
	public void updateData(GroupingSectionIndexer indexer) {
		mIndexer = indexer;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated without a parent, so layout attributes on the item's root are not applied.
			convertView = mInflater.inflate(R.layout.attention_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.group_title = (TextView) convertView
					.findViewById(R.id.group_title);
			viewHolder.attention_name = (TextView) convertView
					.findViewById(R.id.attention_name);
			viewHolder.attention_head = (ImageView) convertView
					.findViewById(R.id.attention_head);
			viewHolder.line_horizontal = convertView
					.findViewById(R.id.line_horizontal);
			viewHolder.attention_top_lly = (LinearLayout) convertView
					.findViewById(R.id.attention_top_lly);
			viewHolder.attention_tag = (TextView) convertView
					.findViewById(R.id.attention_tag);

			viewHolder.attention_add = (TextView) convertView
					.findViewById(R.id.attention_add);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final UserInfo attention = mList.get(position);
		if (mIsSilkNoodles) {
			viewHolder.attention_add.setVisibility(View.VISIBLE);
			// Styles are checked in order: following and fan first, then following only, then
			// everything else, so a fan the user doesn't follow falls to the last style.
			if (attention.isFollow() && attention.isFans()) {
				updateView(
						viewHolder.attention_add,
						attention,
						"#ed242c",
						mContext.getResources().getDrawable(
								R.drawable.attention_add_yes),
						mContext
								.getString(R.string.attention_list_title_other));
			} else if (attention.isFollow()) {
				updateView(
						viewHolder.attention_add,
						attention,
						"#646464",
						mContext.getResources().getDrawable(
								R.drawable.attention_add_ok),
						mContext.getString(R.string.attention_list_title_ok));
			} else {
				updateView(viewHolder.attention_add, attention, "#ff8a00",
						mContext.getResources().getDrawable(
								R.drawable.attention_add),
						mContext.getString(R.string.attention_list_title));
			}
		} else {
			viewHolder.attention_add.setVisibility(View.GONE);
		}
		// This check runs after the styling, so on the signed-in user's own row it hides the
		// button even when the flag made it visible.
		if (DataUtil.getUser() != null) {
			int userID = DataUtil.getUser().getUserID();
			if (userID == attention.getUserID()) {
				viewHolder.attention_add.setVisibility(View.GONE);
			}
		}

		ImageLoaderUtil.load(mContext, attention.getAvatar(), 40, 40,
				viewHolder.attention_head, R.drawable.default_header, true);

		// A row shows its section title only when the indexer's first position for that section is
		// this row.
		int section = mIndexer.getSectionForPosition(position);
		if (mIndexer.getPositionForSection(section) == position) {
			viewHolder.attention_top_lly.setVisibility(View.VISIBLE);
			viewHolder.group_title.setVisibility(View.VISIBLE);
			String mTitle = (String) mIndexer.getSections()[section];
			viewHolder.group_title.setText(mTitle);
			viewHolder.line_horizontal.setVisibility(View.GONE);
		} else {
			viewHolder.attention_top_lly.setVisibility(View.GONE);
			viewHolder.group_title.setVisibility(View.GONE);
			viewHolder.line_horizontal.setVisibility(View.VISIBLE);
		}
		viewHolder.attention_name
				.setText(attention.getUserName() != null ? attention
						.getUserName() : "");
		// The title is shown in parentheses, and the tag is cleared when there is none, so a
		// recycled row doesn't keep old text.
		String contentTitle = attention.getUserTitle() != null ? "("
				+ attention.getUserTitle() + ")" : "";
		viewHolder.attention_tag.setText(contentTitle);

		return convertView;
	}

	/**
	 * Restyles the view and replaces its click listener on every bind, so a recycled button acts
	 * on this row's user rather than the previous one.
	 */
	public void updateView(TextView textView, final UserInfo attention,
			String color, Drawable drawable, final String title) {
		Drawable attDrawable = drawable;
		textView.setCompoundDrawablesWithIntrinsicBounds(null, attDrawable,
				null, null);
		textView.setText(title);
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse; getView
		// passes #rrggbb literals.
		textView.setTextColor(Color.parseColor(color));
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no signed-in user this opens the login screen, and with a user but no
				// nickname it opens the set-name dialog; otherwise it sends flag 0 for a user
				// already followed and 1 to follow.
				LoginUser user = DataUtil.getUser();
				if (user != null) {
					String nickName = DataUtil.getUser().getNickName();
					if (!StringUtil.isEmpty(nickName)) {
						if (attention.isFollow()) {
							postFollowData(0, attention.getUserID(),
									attention.getUserName(), attention);
						} else {
							postFollowData(1, attention.getUserID(),
									attention.getUserName(), attention);
						}
					} else {
						DialogHelper.showSettingUserNameDialog(mContext, null);
					}
				} else {
					Intent intent = new Intent(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
	}

	public void postFollowData(final int followFlag, int followUserID,
			String followUserName, final UserInfo attention) {
		// isLogin also opens the login screen when no user is signed in, and then no request is
		// sent.
		if (isLogin()) {
			WBMsgRequest mRequest = new WBMsgRequest();
			mRequest.setFollowFlag(followFlag);
			mRequest.setFollowUserID(followUserID);
			mRequest.setFollowUserName(followUserName);
			// The TypeReference subclass keeps the generic BaseModel<Object> type for the
			// response; the request body is the WBMsgRequest built above.
			new WrappedRequest.Builder<>(mContext,
					new TypeReference<BaseModel<Object>>() {
					}, HttpConfig.WEIBO_USER_FOLLOW).setRequestInfo(mRequest)
					.setListener(new WrappedRequest.Listener<Object>() {

						@Override
						public void onResponse(BaseModel<Object> response) {
							// The branch depends only on the flag that was sent, not on the
							// response contents.
							if (followFlag == 1) {
								UmengUtils.event(mContext,
										"weibo_fans_follow");
								ToastUtil
										.show(mContext,
												mContext.getString(R.string.personal_home_add_follow_successful));
								attention.setFollow(true);
							} else {
								UmengUtils.event(mContext,
										"weibo_fans_unfollow");
								ToastUtil
										.show(mContext,
												mContext.getString(R.string.personal_home_cancel_follow_successful));
								attention.setFollow(false);
							}
							// Redrawing reruns getView, which picks the button style from the
							// updated follow flag.
							notifyDataSetChanged();
						}
					}).execute();
		}
	}

	/**
	 * Returns false and opens the login screen when no user is signed in; otherwise returns true.
	 */
	private boolean isLogin() {
		LoginUser user = DataUtil.getUser();
		if (user == null) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
			return false;
		}
		return true;
	}

	/**
	 * Caches the row's child views on the row's tag so that a rebind skips findViewById.
	 */
	public class ViewHolder {
		public TextView group_title;
		public TextView attention_name;
		private ImageView attention_head;
		private View line_horizontal;
		private LinearLayout attention_top_lly;
		private TextView attention_tag;

		private TextView attention_add;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// Unlike AttentionContactsAdapter there is no one-row shift here: position is the data row
		// itself, and negative positions get no header.
		if (position < 0
				|| (mLocationPosition != -1 && mLocationPosition == (position))) {
			// header gone
			return 0;
		}
		mLocationPosition = -1;
		int realPosition = position;
		int section = mIndexer.getSectionForPosition(realPosition);
		// E.g. with sections starting at 0 and 5, position 4 is the last row of section 0, so the
		// header is pushed up; position 2 keeps it visible.
		int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
		if (nextSectionPosition != -1
				&& realPosition == nextSectionPosition - 1) {
			// header pushed up
			return 2;
		}
		// header visible
		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// Uses the same unshifted position as getPinnedHeaderState so the title matches the state
		// chosen there.
		int realPosition = position;
		int section = mIndexer.getSectionForPosition(realPosition);
		String title = (String) mIndexer.getSections()[section];
		((TextView) header.findViewById(R.id.group_title)).setText(title);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView can lay out the header, so any other list is ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}
}
