/*
 * Lists the comments on one main message in a pinned-header list, keeping the comments in the base
 * adapter's items. With no comments it still reports one row and turns that row into an empty
 * state with messageTop shown. Row 0 and the floating pinned header are both passed to the
 * listener as a ViewHolder, so one callback lays out the header in both places.
 * getPinnedHeaderState asks the section indexer whether the floating header is hidden, shown or
 * pushed up, and onScroll feeds the first visible position back to the list to drive those calls.
 */
package com.dordenor.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.dordenor.app.R;
import com.dordenor.app.base.CommentView;
import com.dordenor.app.model.matter.ItemListEntity;
import com.dordenor.app.utils.CommentDataUtil;
import com.dordenor.app.views.TextViewFixTouch;
import com.dordenor.lib.views.grouping.GroupingSectionIndexer;
import com.dordenor.lib.views.grouping.PinnedHeaderListView;
import com.dordenor.lib.views.paginglistview.PagingBaseAdapter;

import java.util.List;

public class MatterDetailsAdapter extends PagingBaseAdapter<ItemListEntity>
		implements PinnedHeaderListView.PinnedHeaderAdapter,AbsListView.OnScrollListener{

	private Context mContext;
	private ItemListEntity mMainMsg;
	/**
	 * Position for which the pinned header is reported hidden, with -1 meaning none; reset to -1
	 * on each call that gets past the early return.
	 */
	private int mLocationPosition = -1;

	private int mCount = 0;

	private final PinHeaderListener mListener;
	private GroupingSectionIndexer mIndexer;

	public MatterDetailsAdapter(Context mContext,
			GroupingSectionIndexer indexer, ItemListEntity mainMsg,
			PinHeaderListener listener) {
		super();
		this.mContext = mContext;
		this.mIndexer = indexer;
		this.mListener = listener;
		this.mMainMsg = mainMsg;
	}

	@Override
	public int getCount() {
		mCount = items.size();
		// 如果为空的话，返回1显示空界面
		return mCount == 0 ? 1 : mCount;
	}

	public void setMainMsg(ItemListEntity mainMsg) {
		// No refresh here; the new main message is used the next time rows are bound.
		this.mMainMsg = mainMsg;
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// A tagged view already holds its ViewHolder, so inflation and view lookups are skipped.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.matter_details_comment_item, parent, false);
			holder.matterCommentName = (TextView) convertView
					.findViewById(R.id.matter_comment_name);
			holder.matterCommentV = (TextView) convertView
					.findViewById(R.id.matter_comment_v);
			holder.matterCommentTime = (TextView) convertView
					.findViewById(R.id.matter_comment_time);
			holder.matterCommentPhone = (TextView) convertView
					.findViewById(R.id.matter_comment_phone);
			holder.matterCommentHead = (ImageView) convertView
					.findViewById(R.id.matter_comment_head);
			holder.ivMatterCommentLevel = (ImageView) convertView
					.findViewById(R.id.iv_matter_comment_level);
			holder.matterDetailsContent = (EmojiconTextView) convertView
					.findViewById(R.id.matter_details_comment_message);
			holder.matterDetailsContent1 = (TextViewFixTouch) convertView
					.findViewById(R.id.matter_details_comment_message1);
			holder.commentMessageIv = (ImageView) convertView
					.findViewById(R.id.iv_matter_details_comment_message);
			holder.messageTop = convertView
					.findViewById(R.id.message_top);
			holder.liveGroupTop = convertView
					.findViewById(R.id.md_cell_group_item);
			holder.celldivider = convertView
					.findViewById(R.id.md_cell_divider);
			holder.mdContainerLlyt = convertView
					.findViewById(R.id.md_container);
			convertView.setTag(holder);
		}

		// Row 0 passes its holder to the listener to show the inline header. Other rows hide both
		// header parts, so only the top row carries one.
		if (position == 0) {
			// 第一个设置,由listener设定
			if (mListener != null) {
				mListener.onSetPinHeader(holder);
			}
		} else {
			holder.messageTop.setVisibility(View.GONE);
			holder.liveGroupTop.setVisibility(View.GONE);
		}

		// The one placeholder row reported by getCount hides the header, divider and comment body
		// and shows messageTop as the empty state.
		if (items == null || items.size() == 0) {
            holder.liveGroupTop.setVisibility(View.GONE);
            holder.celldivider.setVisibility(View.GONE);
            holder.mdContainerLlyt.setVisibility(View.GONE);
			holder.messageTop.setVisibility(View.VISIBLE);
		} else {
			holder.mdContainerLlyt.setVisibility(View.VISIBLE);
			// The main message is passed along with the reply-style flag when binding the comment.
			CommentDataUtil.getInstance().bindCommentView(holder,
					items.get(position),
					CommentDataUtil.COMMENT_TYPE_HAVE_REPLY, mMainMsg,
					mContext);
		}

		return convertView;
	}
	
	@Override
	public int getPinnedHeaderState(int position) {
		// - 返回0: Header不显示
		// - 返回2: Header被Push View取代
		// - 返回1: Header正常显示

		// 不显示
		int realPosition = position;
		// Position 0 always hides the header. If the indexer says the next section starts at 10,
		// position 9 returns 2 and position 5 returns 1.
		if (realPosition <= 0
				|| (mLocationPosition != -1 && mLocationPosition == position)) {
			return 0;
		}
		mLocationPosition = -1;
		int section = mIndexer.getSectionForPosition(realPosition);

		// 下一个Header
		int nextSectionPosition = mIndexer.getPositionForSection(section + 1);

		// -1 from the indexer means there is no following section.
		if (nextSectionPosition != -1
				&& realPosition == nextSectionPosition - 1) {
			// 被Push覆盖
			return 2;
		}
		// 展示
		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {

		if (mListener != null) {
			// A fresh holder is created with both liveGroupTop and messageTop pointing at the
			// floating header, so the listener's row-0 code works on it. Its other fields stay
			// null.
			ViewHolder holder = new ViewHolder();
			holder.liveGroupTop = header;
			holder.messageTop = header;
			mListener.onSetPinHeader(holder);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Takes effect only if this adapter is registered as the list's scroll listener and the
		// list is a PinnedHeaderListView.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void addMoreItems(
			List<ItemListEntity> newItems) {
		// The indexer receives getCount() before the append: with 5 items and 3 new ones it gets
		// 5, and with no items it gets 1.
		mIndexer.setCount(getCount());
		super.addMoreItems(newItems);
	}

	@Override
	public List<ItemListEntity> getItems() {
		// Returns the backing list itself rather than a copy.
		return items;
	}

	/**
	 * Adds the header, divider and container views to the comment fields that CommentDataUtil
	 * binds.
	 */
	public static class ViewHolder extends CommentView {

		public View liveGroupTop;
		public View messageTop;
		public View celldivider;
		public View mdContainerLlyt;
	}

	/**
	 * Gets a holder whose liveGroupTop and messageTop are set, whether it comes from row 0 or the
	 * floating header.
	 */
	public static interface PinHeaderListener {

		public void onSetPinHeader(ViewHolder view);

	}
}
