/*
 * Backs a pinned-header list that shows either live entries or comments for one main message,
 * keeping both lists side by side and switching between them. setItemType picks the active list,
 * and getCount, getView and the overridden notifyDataSetChanged all read that choice; the last
 * copies the active list into the base adapter's items. When the active list is empty the adapter
 * still reports one row, so an empty cell is drawn. addLiveMore and addCommentMore append data and
 * pass the new size to the shared section indexer. onScroll hands the first visible position to
 * the list, which then calls getPinnedHeaderState and configurePinnedHeader to draw the floating
 * header.
 */
package com.dordenor.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseViewHolder;
import com.dordenor.app.base.CommentView;
import com.dordenor.app.model.matter.ItemListEntity;
import com.dordenor.app.utils.CommentDataUtil;
import com.dordenor.app.utils.MatterLivesUtils;
import com.dordenor.app.views.TextViewFixTouch;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.views.grouping.GroupingSectionIndexer;
import com.dordenor.lib.views.grouping.PinnedHeaderListView;
import com.dordenor.lib.views.paginglistview.PagingBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailAdapter extends PagingBaseAdapter implements
		PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

	public final static int ITEM_TYPE_LIVE = 0;
	public final static int ITEM_TYPE_COMMENTS = 1;
	private PinHeaderListener mListener;

	/**
	 * Position for which getPinnedHeaderState reports a hidden header, with -1 meaning none; any
	 * call that gets past the early return sets it back to -1.
	 */
	private int mLocationPosition = -1;
	private List<ItemListEntity> mLives = new ArrayList<ItemListEntity>();
	private List<ItemListEntity> mComments = new ArrayList<ItemListEntity>();
	private ItemListEntity mMainMsg// 楼主
	;
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Selects the active list, and getItemViewType returns it for every row, so all rows share one
	 * layout at a time.
	 */
	private int mType = ITEM_TYPE_LIVE;
	/**
	 * Written by getCount on each call, so getRealCount returns the size seen at the most recent
	 * getCount and can lag behind until the list asks for the count again.
	 */
	private int mCount = 0;
	private GroupingSectionIndexer mIndexer;

	public LiveDetailAdapter(Context context, GroupingSectionIndexer indexer,
			ItemListEntity mainMsg, PinHeaderListener listener) {
		mIndexer = indexer;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mListener = listener;
		this.mMainMsg = mainMsg;
		// Screen width minus the pixel value getPxByDp gives for 75; for example a 1080px screen
		// where that value is 225 yields 855. The result is handed to the shared MatterLivesUtils
		// instance.
		int extraWidth = ScreenUtil.sScreenWidth
				- ScreenUtil.getPxByDp(75, context);
		MatterLivesUtils.getInstance().initValue(context, extraWidth);
	}

	public void setItemType(int type) {
		// Switching the type also rebuilds getItems() through the notifyDataSetChanged override
		// below.
		mType = type;
		notifyDataSetChanged();
	}

	public void setMainMsg(ItemListEntity mainMsg) {
		this.mMainMsg = mainMsg;
		notifyDataSetChanged();
	}

	/**
	 * 
	 * @return mLives或mComments的实际数量
	 */
	public int getRealCount() {
		return mCount;
	}

	@Override
	public int getCount() {
		// The size is recomputed from the active list on every call, and any unknown type counts
		// lives.
		switch (mType) {
		case ITEM_TYPE_LIVE:
			mCount = mLives.size();
			break;
		case ITEM_TYPE_COMMENTS:
			mCount = mComments.size();
			break;
		default:
			mCount = mLives.size();
			break;
		}
		// 如果为空的话，返回1显示空界面
		return mCount == 0 ? 1 : mCount;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not an entity, so callers read entries through
		// getLives or getComments.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return mType;
	}

	@Override
	public int getViewTypeCount() {
		// Two types keep recycled live cells and comment cells in separate pools, so a view
		// inflated for one layout is not handed back after mType changes.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		final int type = getItemViewType(position);
		final ViewHolder holder;
		// Only a tagged view is reused, because the tag carries the holder built for that layout.
		if (convertView != null && convertView.getTag() != null) {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			switch (type) {
			case ITEM_TYPE_COMMENTS: {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.matter_details_comment_item, parent, false);
				holder.matterLayout = view
						.findViewById(R.id.md_container);
				holder.matterCommentName = (TextView) view
						.findViewById(R.id.matter_comment_name);
				holder.matterCommentV = (TextView) view
						.findViewById(R.id.matter_comment_v);
				holder.matterCommentPhone = (TextView) view
						.findViewById(R.id.matter_comment_phone);
				holder.matterCommentTime = (TextView) view
						.findViewById(R.id.matter_comment_time);
				holder.matterDetailsContent = (EmojiconTextView) view
						.findViewById(R.id.matter_details_comment_message);
				holder.matterDetailsContent1 = (TextViewFixTouch) view
						.findViewById(R.id.matter_details_comment_message1);
				holder.matterCommentHead = (ImageView) view
						.findViewById(R.id.matter_comment_head);
				holder.ivMatterCommentLevel = (ImageView) view
						.findViewById(R.id.iv_matter_comment_level);
				holder.commentMessageIv = (ImageView) view
						.findViewById(R.id.iv_matter_details_comment_message);
				holder.messageTop = view
						.findViewById(R.id.message_top);
				// messageTop is hidden once at inflation, and bindData never shows it again.
				holder.messageTop.setVisibility(View.GONE);
				holder.groupHeader = view
						.findViewById(R.id.md_cell_group_item);
				holder.messageDivider = view
						.findViewById(R.id.md_cell_divider);
			}
				break;

			default:
				view = mInflater.inflate(R.layout.view_live_detail_cell, parent, false);
				holder.groupHeader = view.findViewById(R.id.ld_cell_group_item);
				holder.content = view.findViewById(R.id.ld_cell_content);
				holder.commonContent = (LinearLayout) view
						.findViewById(R.id.ld_cell_content_layout);
				break;
			}
			view.setTag(holder);
		}

		bindData(holder, type, position);
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		// items is rebuilt after the base notification, so getItems() matches the active list only
		// once this method returns.
		super.notifyDataSetChanged();
		// 根据当前type,动态修改list内容
		this.getItems().clear();
		// Copies the active list into the base items; an unknown type copies comments.
		switch (mType) {
		case ITEM_TYPE_LIVE:
			this.getItems().addAll(mLives);
			break;
		case ITEM_TYPE_COMMENTS:
			this.getItems().addAll(mComments);
			break;
		default:
			this.getItems().addAll(mComments);
			break;
		}
	}

	private void bindData(ViewHolder holder, int type, int position) {
		// Row 0 lets the listener fill its group header, matching the pinned header. Every other
		// row hides it, so an inline header appears only at the top.
		if (position == 0) {
			// 第一个设置,由listener设定
			if (mListener != null) {
				mListener.onSetPinHeader(holder.groupHeader);
			}
		} else {
			holder.groupHeader.setVisibility(View.GONE);
		}

		switch (type) {
		case ITEM_TYPE_LIVE:

			// For the single placeholder row that getCount reports on an empty list, the content
			// is hidden instead of reading index 0.
			if (mLives == null || mLives.size() == 0) {
				holder.commonContent.setVisibility(View.GONE);
			} else {
				holder.commonContent.setVisibility(View.VISIBLE);

				ItemListEntity liveItem = mLives.get(position);

				// A fresh BaseViewHolder wraps this row's views on each bind so the shared
				// template code can fill them.
				BaseViewHolder mHolder = new BaseViewHolder();
				mHolder.matterCommonCellView = holder.content;
				mHolder.matterMessContentLayout = holder.commonContent;
				MatterLivesUtils.getInstance().getTemplate(mHolder, liveItem,
						mContext, true);
			}

			break;
		case ITEM_TYPE_COMMENTS:
			// Same empty handling as live rows: the placeholder hides both the comment body and
			// its divider.
			if (mComments == null || mComments.size() == 0) {
				holder.matterLayout.setVisibility(View.GONE);
				holder.messageDivider.setVisibility(View.GONE);
			} else {
				holder.matterLayout.setVisibility(View.VISIBLE);
				holder.messageDivider.setVisibility(View.VISIBLE);
				CommentDataUtil.getInstance().bindCommentView(holder,
						mComments.get(position),
						CommentDataUtil.COMMENT_TYPE_HAVE_REPLY, mMainMsg,
						mContext);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * One holder class serves both layouts. Live rows fill content, commonContent and groupHeader;
	 * comment rows fill the inherited CommentView fields plus messageTop, groupHeader,
	 * matterLayout and messageDivider.
	 */
	public static class ViewHolder extends  CommentView {
		public View content;
		public LinearLayout commonContent;

		public View messageTop;
		public View groupHeader;
		public View matterLayout;
		public View messageDivider;
		public View bottomPadding;
		public View divider;
	}

	// 0: 不显示, 1: 正常显示, 2: 被下一个Header推上
	@Override
	public int getPinnedHeaderState(int position) {
		// Position 0 always hides the header. For other positions the indexer gives the section
		// and the start of the next one. If the next section starts at 10, position 9 returns 2
		// (pushed up) and position 5 returns 1.
		int realPosition = position;
		if (realPosition <= 0
				|| (mLocationPosition != -1 && mLocationPosition == position)) {
			return 0;
		}
		mLocationPosition = -1;
		int section = mIndexer.getSectionForPosition(realPosition);
		int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
		// A next-section position of -1 means there is no later section, so the header stays shown
		// normally.
		if (nextSectionPosition != -1
				&& realPosition == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// Position and alpha are ignored; the listener fills the floating header the same way it
		// fills row 0.
		if (mListener != null) {
			mListener.onSetPinHeader(header);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView is told the first visible item, and only if this adapter is
		// registered as the list's scroll listener.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	public void addLiveMore(List<ItemListEntity> lives) {
		// No refresh happens here; the caller must call notifyDataSetChanged to copy the new
		// entries into items and redraw.
		this.mLives.addAll(lives);
		// The indexer gets the total number of lives, whichever list is active.
		this.mIndexer.setCount(mLives.size());
	}

	public void addCommentMore(List<ItemListEntity> comments) {
		this.mComments.addAll(comments);
		// The indexer gets the total number of comments, whichever list is active.
		this.mIndexer.setCount(mComments.size());
	}

	public List<ItemListEntity> getLives() {
		// Returns the backing list itself, so changes made through it alter the adapter's data.
		return mLives;
	}

	public List<ItemListEntity> getComments() {
		return mComments;
	}

	/**
	 * Receives the header view for row 0 and for the pinned header, so one callback sets up both.
	 */
	public static interface PinHeaderListener {

		public void onSetPinHeader(View view);

	}
}
