/*
 * Lists groups of red bag items, one row per group, each showing the group's start day above a
 * nested column of item cells. For each group, onBindHolder clears the row's LinearLayout and
 * inflates one cell per RedBagItem, showing its title, estate name and amount. Each cell also has
 * an apply button that is enabled only when the item has no user ID. Tapping a cell, or its
 * enabled button, opens RedBagDetailActivity with the item as an extra. updateView swaps in a new
 * group list and redraws.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.RedBagDetailActivity;
import com.dordenor.app.model.BuyGiftModel;
import com.dordenor.app.model.RedBagItem;
import com.dordenor.app.model.RequestList;

import java.util.ArrayList;
import java.util.List;

public class BuyGiftListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Read by getCount and getItem on every call; updateView replaces it.
	 */
	public  List<BuyGiftModel.RedBagItems> arrays ;

	public BuyGiftListAdapter(Context mContext ,List<BuyGiftModel.RedBagItems> arrays) {
		this.mContext = mContext;
		this.arrays = arrays;
	}

	@Override
	public int getCount() {
		return arrays.size();
	}

	@Override
	public Object getItem(int i) {
		return arrays.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// A view is reused only when it carries a ViewHolder tag; otherwise a new cell is inflated
		// and a new holder is built for it.
		if (view != null && view.getTag() != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = LayoutInflater.from(mContext).inflate(R.layout.view_buy_gift_info_cell_info, viewGroup,false);
			holder = new ViewHolder(view);
		}

		onBindHolder(holder, position, viewGroup);

		// Clears any row-level click handler, so only the nested cells and their buttons respond
		// to taps.
		view.setOnClickListener(null);
		return view;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	public void onBindHolder(ViewHolder holder, int position, ViewGroup parent) {
		BuyGiftModel.RedBagItems redBagItem = (BuyGiftModel.RedBagItems) getItem(position);
		holder.regBagDate.setText(redBagItem.getStartDay());
		final List<RedBagItem> list = redBagItem.getRedBagItems();
		// Cells are rebuilt only when the group has items; with a null or empty list the layout
		// keeps whatever it already held.
		if (list != null && list.size() > 0) {
			// Clearing before adding keeps cells from an earlier bind from piling up in a reused
			// layout.
			holder.bugGiftInfoCellLayout.removeAllViews();
			for (final RedBagItem item : list) {
				// Each cell is inflated against the list parent but added to the row's own layout
				// below.
				View v = LayoutInflater.from(mContext).inflate(R.layout.view_buy_gift_info_cell_item_cell, parent, false);
				v.setBackgroundResource(R.drawable.selector_common_background_transparent);
				TextView title = (TextView) v.findViewById(R.id.title);
				TextView estateName = (TextView) v.findViewById(R.id.estate_name);
				TextView bfPrice = (TextView) v.findViewById(R.id.bf_price);
				TextView applyButton = (TextView) v.findViewById(R.id.apply_button);
				title.setText(item.getTitle());
				estateName.setText(item.getEstateName());
				// The amount follows a yen sign, e.g. an amount of 50 displays as ¥50.
				bfPrice.setText("¥" + item.getAmount());
				// An empty user ID selects the open state: a dark, enabled button that opens the
				// detail screen. Any other ID gives a greyed, disabled button with the applied
				// text.
				if (TextUtils.isEmpty(item.getUserID())) {
					applyButton.setBackgroundResource(R.drawable.dark_button);
					applyButton.setEnabled(true);
					applyButton.setText(R.string.bf_applicate);
					applyButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, RedBagDetailActivity.class);
							intent.putExtra(RedBagDetailActivity.PARAM_RED_BAG_ITEM,item);
							mContext.startActivity(intent);
						}
					});
				} else {
					applyButton.setBackgroundResource(R.drawable.disabled_button);
					applyButton.setText(R.string.bf_applicated);
					applyButton.setEnabled(false);
				}
				// The whole cell opens the same detail screen as the apply button, even when the
				// button itself is disabled.
				v.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						Intent intent = new Intent(mContext, RedBagDetailActivity.class);
						intent.putExtra(RedBagDetailActivity.PARAM_RED_BAG_ITEM,item);
						mContext.startActivity(intent);
					}
				});
				holder.bugGiftInfoCellLayout.addView(v);
			}
		}
	}

	public void updateView(List<BuyGiftModel.RedBagItems> arrays) {
		this.arrays = arrays;
		this.notifyDataSetChanged();
	}


	private List<RequestList.TagGroup.Tag> getTagList() {
		List<RequestList.TagGroup.Tag> tags = new ArrayList<RequestList.TagGroup.Tag>();
		return tags;
	}

	/**
	 * Holds the date label and the container that receives the nested item cells.
	 */
	private static class ViewHolder {
		TextView regBagDate;
		LinearLayout bugGiftInfoCellLayout;

		public ViewHolder(View v) {
			regBagDate = (TextView) v.findViewById(R.id.reg_bag_date);
			bugGiftInfoCellLayout = (LinearLayout) v.findViewById(R.id.bug_gift_info_cell_layout);
		}
	}
}
