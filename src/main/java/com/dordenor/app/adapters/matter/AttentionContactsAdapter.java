/*
 * Binds followed users into a sectioned list with a pinned header, where each row can be ticked to
 * pick users to mention. A row shows its section title only when it is the first row of its
 * section in the indexer. Ticks are kept in two maps keyed by row position: isSelected restores
 * the checkbox on each rebind, and mCheckedMap holds the chosen user names for callers to read.
 * When set as the list's scroll listener, the adapter asks the list to redraw its pinned header,
 * whose state and title come from the indexer with positions shifted back by one.
 */
package com.dordenor.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.matter.UserInfo;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.grouping.GroupingSectionIndexer;
import com.dordenor.lib.views.grouping.PinnedHeaderListView;

import java.util.HashMap;
import java.util.List;

public class AttentionContactsAdapter extends BaseAdapter implements
		PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

	private List<UserInfo> mList;
	private Context mContext;
	private GroupingSectionIndexer mIndexer;
	private LayoutInflater mInflater;
	private int mLocationPosition = -1;
	/**
	 * Maps row position to tick state; getView reads it back so a recycled checkbox shows this
	 * row's state.
	 */
	public HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	/**
	 * Maps row position to user name for each ticked row; its size counts toward the mention
	 * limit.
	 */
	public HashMap<Integer, String> mCheckedMap;
	/**
	 * Users already mentioned are subtracted from the limit, so they and the new ticks share it.
	 */
	private int mAlreadyAtUserCount;

	public AttentionContactsAdapter(List<UserInfo> list,
			GroupingSectionIndexer indexer, Context context,
			int alreadyAtUserCount) {
		super();
		this.mList = list;
		this.mIndexer = indexer;
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mCheckedMap = new HashMap<Integer, String>();
		mAlreadyAtUserCount = alreadyAtUserCount;
	}

	/**
	 * Swaps only the indexer and does not notify the list, so rows and headers pick it up only
	 * after the next notifyDataSetChanged.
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
		ViewHolder clickHolder;
		if (convertView == null) {
			// Inflated without a parent, so layout attributes on the item's root, such as its
			// height, are not applied.
			convertView = mInflater.inflate(R.layout.contacts_list_item, null);
			clickHolder = new ViewHolder();
			clickHolder.group_title = (TextView) convertView
					.findViewById(R.id.group_title);
			clickHolder.attention_name = (TextView) convertView
					.findViewById(R.id.attention_name);
			clickHolder.attention_head = (ImageView) convertView
					.findViewById(R.id.attention_head);
			clickHolder.line_horizontal = convertView
					.findViewById(R.id.line_horizontal);
			clickHolder.attention_top_lly = (LinearLayout) convertView
					.findViewById(R.id.attention_top_lly);
			clickHolder.attention_tag = (TextView) convertView
					.findViewById(R.id.attention_tag);

			clickHolder.lly_close_man = (LinearLayout) convertView
					.findViewById(R.id.lly_close_man);
			clickHolder.close_check = (CheckBox) convertView
					.findViewById(R.id.close_check);
			convertView.setTag(clickHolder);
		} else {
			clickHolder = (ViewHolder) convertView.getTag();
		}

		final UserInfo attention = mList.get(position);

		ImageLoaderUtil.load(mContext, attention.getAvatar(), 40, 40,
				clickHolder.attention_head, R.drawable.default_header, true);

		// A row heads its section when the indexer's first position for that section is this row;
		// e.g. with sections starting at 0 and 5, rows 0 and 5 show titles and the other rows show
		// a divider line.
		int section = mIndexer.getSectionForPosition(position);
		if (mIndexer.getPositionForSection(section) == position) {
			clickHolder.attention_top_lly.setVisibility(View.VISIBLE);
			clickHolder.group_title.setVisibility(View.VISIBLE);
			String mTitle = (String) mIndexer.getSections()[section];
			clickHolder.group_title.setText(mTitle);
			clickHolder.line_horizontal.setVisibility(View.GONE);
		} else {
			clickHolder.attention_top_lly.setVisibility(View.GONE);
			clickHolder.group_title.setVisibility(View.GONE);
			clickHolder.line_horizontal.setVisibility(View.VISIBLE);
		}
		// On the first bind, every row of the list as it is at that moment gets an entry set to
		// false, so the lookup below finds a value.
		if (isSelected.size() == 0) {
			for (int i = 0; i < mList.size(); i++) {
				isSelected.put(i, false);
			}
		}
		// A final copy lets the click listener reach this row's checkbox.
		final ViewHolder checkHolder = clickHolder;
		clickHolder.lly_close_man.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// At most 10 users can be mentioned in total
				int userNumber = 10 - mCheckedMap.size() - mAlreadyAtUserCount;
				// This is the number of slots left; e.g. with 3 users already mentioned and 7
				// ticked it is 0, so tapping an unticked row only shows a toast while a ticked row
				// can still be unticked.
				if (userNumber != 0) {
					if (checkHolder.close_check.isChecked()) {
						isSelected.put(position, false);
						mCheckedMap.remove(position);
						checkHolder.close_check.setChecked(false);
					} else {
						isSelected.put(position, true);
						mCheckedMap
								.put(position, attention.getUserName());
						checkHolder.close_check.setChecked(true);
					}
				} else {
					if (checkHolder.close_check.isChecked()) {
						isSelected.put(position, false);
						mCheckedMap.remove(position);
						checkHolder.close_check.setChecked(false);
					} else {
						ToastUtil.show(mContext,
								mContext.getString(R.string.contacts_max_at));
					}
				}
			}
		});
		// Restores the checkbox from the map, since the view may have been recycled from another
		// row.
		if (isSelected.size() > 0) {
			clickHolder.close_check.setChecked(isSelected.get(position));
		}
		clickHolder.attention_name
				.setText(attention.getUserName() != null ? attention
						.getUserName() : "");
		// The title is shown in parentheses, and the tag is cleared when there is none, so a
		// recycled row doesn't keep old text.
		String contentTitle = attention.getUserTitle() != null ? "("
				+ attention.getUserTitle() + ")" : "";
		clickHolder.attention_tag.setText(contentTitle);
		return convertView;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// Positions here are one ahead of data rows, hence position - 1, so the first position
		// gets no pinned header.
		if (position - 1 < 0
				|| (mLocationPosition != -1 && mLocationPosition == (position - 1))) {
			// header gone
			return 0;
		}
		mLocationPosition = -1;
		int realPosition = position - 1;
		int section = mIndexer.getSectionForPosition(realPosition);
		// E.g. with sections starting at 0 and 5, position 5 maps to row 4, the last row of
		// section 0, so the header is pushed up; position 3 maps to row 2 and the header stays
		// visible.
		int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
		// A -1 from the indexer is taken as no next section, so the last section's header is not
		// pushed up.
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
		// Uses the same one-row shift as getPinnedHeaderState so the title matches the state
		// chosen there.
		int realPosition = position - 1;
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

	public static class ViewHolder {
		public TextView group_title;
		public TextView attention_name;
		private ImageView attention_head;
		private View line_horizontal;
		private LinearLayout attention_top_lly;
		private TextView attention_tag;

		private LinearLayout lly_close_man;
		private CheckBox close_check;
	}
}
