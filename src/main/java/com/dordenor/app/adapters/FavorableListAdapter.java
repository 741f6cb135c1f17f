/*
 * Lists favorable activities in a paging list, with each row showing estate and price details, a
 * countdown of the time left and an apply button. getView reuses the row's ViewHolder, binds it
 * through onBindViewHolder and makes the whole row open FavorableDetailActivity for that
 * activity's ID. Each getView call also appends the holder to the public holders list. When no
 * time is left at bind, or when the countdown finishes, the row shows its ended label and the
 * apply button is disabled.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.FavorableDetailActivity;
import com.dordenor.app.activities.ObtainFavorableActivity;
import com.dordenor.app.model.CouponBasicInfo;
import com.dordenor.app.model.FavorableModel;
import com.dordenor.app.views.CountDownTimerListener;
import com.dordenor.app.views.CountDownTimerView;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.views.paginglistview.PagingBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavorableListAdapter extends PagingBaseAdapter<FavorableModel.ActivityModel> {
	
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Gets the holder added on every getView call, recycled rows included, so one holder can
	 * appear in it more than once.
	 */
	public List<ViewHolder> holders = new ArrayList<FavorableListAdapter.ViewHolder>();
	
	public FavorableListAdapter(List<FavorableModel.ActivityModel> arrays, Context context) {
		// items is the field from PagingBaseAdapter; the given list is kept as the adapter's data.
		items = arrays;
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_favorable_list_item, viewGroup, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		onBindViewHolder(holder, position);
		// The row listener is set again on each bind so that it reads the item at this call's
		// position. The detail screen is started with FLAG_ACTIVITY_NEW_TASK.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FavorableModel.ActivityModel model = (FavorableModel.ActivityModel) getItem(position);
				Intent intent = new Intent(mContext, FavorableDetailActivity.class);
				intent.putExtra("activity_id_key", model.getActivityID());
				mContext.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});
		holders.add(holder);
		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private void onBindViewHolder(ViewHolder holder, int position) {
		FavorableModel.ActivityModel model = (FavorableModel.ActivityModel) getItem(position);
		holder.title.setText(model.getActivityDisplayTitle());
		holder.estateName.setText(model.getEstateName());
		holder.estateArea.setText(model.getEstateAreaName());
		holder.tagNames.setText(getTags(model.getTagNames()));
		holder.averagePrice.setText(model.getEstatePriceInfo().getPriceComplete(mContext));
		holder.roomAndSaleStatus.setText(model.getRoomAndSaleStatus());
		holder.applyQuantity.setText(model.getApplyQuantity() + "人已经报名");
		ImageLoaderUtil.load(mContext, model.getActivityImageUrl(), 118, 84, holder.houseIV, true);
		// Exactly 0 ms left means the activity has ended: the countdown is hidden, the ended label
		// is shown and the button turns grey with no click listener.
		if (model.getLeftMilliSeconds() == 0) {
			holder.favorableCountDown.setVisibility(View.GONE);
			holder.favorableOver.setVisibility(View.VISIBLE);
			holder.favorableBtn.setBackgroundResource(R.drawable.disabled_button);
			holder.favorableBtn.setOnClickListener(null);
		} else {
			holder.favorableCountDown.setVisibility(View.VISIBLE);
			holder.favorableOver.setVisibility(View.GONE);
			// Converts milliseconds to whole seconds for the timer, dropping any remainder; e.g.
			// 90500 ms becomes 90 s.
			holder.favorableCountDown.setTimer(model.getLeftMilliSeconds() / 1000, new CountDownTimerListener() {
				@Override
				public void onFinish() {
					// When the countdown finishes, the row switches to the same ended state a
					// zero-time bind gives.
					holder.favorableOver.setVisibility(View.VISIBLE);
					holder.favorableCountDown.setVisibility(View.GONE);
					holder.favorableBtn.setBackgroundResource(R.drawable.disabled_button);
					holder.favorableBtn.setOnClickListener(null);
					super.onFinish();
				}
			});
			// Copies the activity's coupon fields into a CouponBasicInfo sent as
			// PARAM_COUPON_BASIC_INFO. Integer.parseInt throws NumberFormatException if the
			// activity ID is not numeric.
			holder.favorableBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ObtainFavorableActivity.class);
					CouponBasicInfo basicInfo = new CouponBasicInfo();
					basicInfo.setReduceRate(model.getReduceRate());
					basicInfo.setCouponsTitle(model.getActivityDisplayTitle());
					basicInfo.setActivityID(Integer.parseInt(model.getActivityID()));
					basicInfo.setEstateID(model.getEstateId());
					basicInfo.setEstateName(model.getEstateName());
					basicInfo.setOrderAmount(model.getSalesAmount());
					basicInfo.setReduceAmount(model.getReduceAmount());
					intent.putExtra("PARAM_COUPON_BASIC_INFO", basicInfo);
					mContext.startActivity(intent);
				}
			});
			// The dark background marks the button as active, in contrast to the grey one set for
			// ended activities.
			holder.favorableBtn.setBackgroundResource(R.drawable.dark_button);
		}
	}
	
	/**
	 * Puts three spaces after each tag; e.g. ["A", "B"] gives "A   B   ", and an empty list gives
	 * "".
	 */
	private String getTags(List<String> tagNames)  {
		String tags = "";
		if (!tagNames.isEmpty() && tagNames.size() > 0) {
			for(int i = 0; i < tagNames.size(); i++) {
				tags += tagNames.get(i) + "   ";
			}
		}
		return tags;
	}

	/**
	 * Holds one row's child views, looked up once when the row is inflated so recycled rows skip
	 * findViewById.
	 */
	public class ViewHolder {

		public TextView title;
		public TextView estateName;
		public TextView estateArea;
		public TextView tagNames;
		public TextView averagePrice;
		public TextView applyQuantity;
		public TextView roomAndSaleStatus;
		public TextView favorableBtn;
		public CountDownTimerView favorableCountDown;
		public TextView favorableOver;
		public ImageView houseIV;

		public ViewHolder(View itemView) {
			title = (TextView) itemView.findViewById(R.id.title);
			estateName = (TextView) itemView.findViewById(R.id.estateName);
			estateArea = (TextView) itemView.findViewById(R.id.estateArea);
			tagNames = (TextView) itemView.findViewById(R.id.tagNames);
			applyQuantity = (TextView) itemView.findViewById(R.id.applyQuantity);
			averagePrice = (TextView) itemView.findViewById(R.id.averagePrice);
			roomAndSaleStatus = (TextView) itemView.findViewById(R.id.roomAndSaleStatus);
			favorableOver = (TextView) itemView.findViewById(R.id.favorable_over);
			houseIV = (ImageView) itemView.findViewById(R.id.houseIV);
			favorableBtn = (TextView) itemView.findViewById(R.id.favorable_button);
			favorableCountDown = (CountDownTimerView) itemView.findViewById(R.id.favorableCountDown);
		}

	}

}
