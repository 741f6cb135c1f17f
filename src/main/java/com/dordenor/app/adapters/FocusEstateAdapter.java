/*
 * Backs a list view of followed estates: getView reuses a tagged row or inflates a new one, and
 * onBindViewHolder fills in its image, name, area, property type and price from the estate at that
 * position. The estate list is kept by reference, so removeItem edits the caller's list and then
 * asks the view to redraw.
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
import com.dordenor.app.model.EstateModel;
import com.dordenor.lib.image.ImageLoaderUtil;

import java.util.List;

/**
 * 关注房源适配器
 */
public class FocusEstateAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<EstateModel> mEstates;
	private Context mContext;

	public FocusEstateAdapter(Context context, List<EstateModel> estates) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mEstates = estates;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder =null;
		// Only views that already carry a holder tag are reused; new rows are inflated without
		// attaching to the parent and get their holder as their tag.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.view_focus_estate_list_cell, parent,
					false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		onBindViewHolder(holder, position);
		return convertView;
	}
	
	@Override
	public int getCount() {		
		return mEstates.size();
	}

	@Override
	public EstateModel getItem(int position) {
		return mEstates.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move when removeItem deletes an earlier row.
		return position;
	}
	
	private void onBindViewHolder(ViewHolder holder, int position) {
		
		EstateModel estateModel = getItem(position);
		ImageLoaderUtil.load(mContext, estateModel.getDefaultImageUrl(), 112, 84, holder.image, true);
		
		holder.title.setText(estateModel.getEstateName());
		holder.area.setText(estateModel.getEstateArea()==null?"":estateModel.getEstateArea());
		holder.propertyType.setText(estateModel.getPropertyTypeName());
		
		// Without price info the price text is cleared explicitly, so a recycled row never keeps
		// the price of the estate it showed before.
		if (estateModel.getPriceInfo() != null) {
			holder.price.setText(estateModel.getPriceInfo().getPriceComplete(mContext));
		} else {
			holder.price.setText("");
		}
	}

	/**
	 * 
	 * 根据 房源ID 移除 该房源
	 * 
	 * @param estateID
	 */
	public void removeItem(int estateID){
		// Removes the first estate whose id matches and redraws; the break ends the loop before
		// the iterator advances over the changed list, and no match leaves everything unchanged.
		for(EstateModel item : mEstates){
			if(item.getEstateID() == estateID) {
				mEstates.remove(item);
				notifyDataSetChanged();
				break;
			}
		}
	}
		
	/**
	 * Caches the row's child views so that rebinding a recycled row skips the findViewById
	 * lookups.
	 */
	private class ViewHolder {
		public ImageView image;
		public TextView title;
		public TextView area;
		public TextView price;
		public TextView propertyType;

		public ViewHolder(View view) {
			image = (ImageView) view.findViewById(R.id.focus_esate_list_image);
			title = (TextView) view.findViewById(R.id.focus_esate_list_name);
			area = (TextView) view.findViewById(R.id.focus_esate_list_area);
			price = (TextView) view.findViewById(R.id.focus_esate_list_price);
			propertyType = (TextView) view.findViewById(R.id.focus_esate_property_type);
		}
	}

}
