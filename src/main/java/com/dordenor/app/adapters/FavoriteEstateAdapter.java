/*
 * Feeds a list view with one row per favorite model, caching each row's child views in a holder
 * stored as the row's tag. getView reuses or inflates a row, then onBindViewHolder fills it from
 * the model at that position, choosing rental or sale fields by house type. The list passed to the
 * constructor is kept by reference and not copied, so removeItem changes the caller's list as well
 * and then asks the view to redraw.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.FavoriteModel;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.util.PriceUtil;

import java.util.List;

public class FavoriteEstateAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<FavoriteModel> mFavorite;
	private Context mContext;

	public FavoriteEstateAdapter(Context context, List<FavoriteModel> favorite) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mFavorite = favorite;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder =null;
		// A view is reused only when it already carries a holder tag; otherwise a new row is
		// inflated with attachToRoot false, so the parent only supplies layout parameters, and its
		// holder is saved as the tag for later reuse.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.view_favorite_estate_list_cell, parent,
					false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		onBindViewHolder(holder, position);
		return convertView;
	}
	
	@Override
	public int getCount() {		
		return mFavorite.size();
	}

	@Override
	public FavoriteModel getItem(int position) {
		return mFavorite.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so after removeItem shifts the rows an id no longer points
		// to the same favorite.
		return position;
	}
	
	private void onBindViewHolder(ViewHolder holder, int position) {
		
		FavoriteModel favoriteModel = getItem(position);
		ImageLoaderUtil.load(mContext, favoriteModel.getHouseCoverImage(), 112, 84, holder.image, true);
		holder.title.setText(favoriteModel.getProjectName());
		holder.focus_esate_list_title.setText(favoriteModel.getHouseTitle()==null?"":favoriteModel.getHouseTitle());
		// House type 0 takes the rental branch and 1 the sale branch; the property-type label is
		// hidden for 0 and shown again for 1 because a recycled row may come from a row of the
		// other kind.
		switch (favoriteModel.getHouseType()) {
		case 0:
		{
			holder.propertyType.setVisibility(View.GONE);
			holder.area.setText(favoriteModel.getRoomTypeDesc()==null?"":favoriteModel.getRoomTypeDesc());
			String priceUnit = favoriteModel.getRentPriceUnitDesc();
			
			
			int rentPrice = favoriteModel.getRentPrice();
			// A rent price of zero shows the placeholder string instead of a number; otherwise the
			// number and unit text are joined, so a price of 3500 with unit text U displays as
			// "3500" followed by U.
			if(rentPrice != 0){

				holder.price.setText(rentPrice + priceUnit);
			}else {
				holder.price.setText(mContext.getString(R.string.favorite_estate_price_tag));
			}
			break;
		}
		case 1:
		{
			holder.propertyType.setVisibility(View.VISIBLE);
			holder.propertyType.setText(favoriteModel.getPropertyTypeName());
			holder.area.setText(favoriteModel.getRegionName()==null?"":favoriteModel.getRegionName());
			String price = PriceUtil.priceFormatString(favoriteModel.getSalePrice());
			// The formatted sale price is compared as text: only a result exactly equal to "0"
			// selects the not-provided string, and any other result gets the price unit string
			// appended.
			if (!price.equals("0")) {
				holder.price.setText(price + mContext.getString(R.string.price_w_unit));
			}else {
				holder.price.setText(mContext.getString(R.string.price_not_provide));
			}
			
			break;
		}
		}
	}

	/**
	 * 
	 * 根据 收藏ID 移除 该收藏
	 * 
	 * @param favoriteID
	 */
	public void removeItem(int favoriteID){
		// Looks for the first favorite with a matching id; if none matches, neither the list nor
		// the view changes.
		for(FavoriteModel item : mFavorite){
			if(item.getFavoriteID() == favoriteID) {
				mFavorite.remove(item);
				notifyDataSetChanged();
				// Leaving the loop right after the removal keeps the for-each iterator from
				// stepping over the changed list, so at most one matching favorite is removed per
				// call.
				break;
			}
		}
	}
		
	/**
	 * Holds the row's child views so that binding a recycled row does not repeat the findViewById
	 * lookups.
	 */
	private class ViewHolder {
		public ImageView image;
		public TextView title;
		public TextView area;
		public TextView price;
		public TextView propertyType;
		public TextView focus_esate_list_title;

		public ViewHolder(View view) {
			image = (ImageView) view.findViewById(R.id.focus_esate_list_image);
			title = (TextView) view.findViewById(R.id.focus_esate_list_name);
			area = (TextView) view.findViewById(R.id.focus_esate_list_area);
			price = (TextView) view.findViewById(R.id.focus_esate_list_price);
			propertyType = (TextView) view.findViewById(R.id.focus_esate_property_type);
			focus_esate_list_title = (TextView) view.findViewById(R.id.focus_esate_list_title);
		}
	}

}
