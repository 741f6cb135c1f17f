/*
 * Binds EstateModel entries from the items list inherited from PagingBaseAdapter into business
 * house rows. Each row shows the estate name, area, tag names, room and sale status, price, an
 * activity badge and an image. A row is inflated only when no view is recycled, and its children
 * are kept in a ViewHolder tag. onBindViewHolder refills every field from the model at the
 * position. Items reach the adapter through the paging base class, not through the constructor.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.EstateModel;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.views.paginglistview.PagingBaseAdapter;

import java.util.List;

public class BusinessHouseListAdapter extends PagingBaseAdapter<EstateModel> {

	private Context mContext;
	private LayoutInflater inflater;


	public BusinessHouseListAdapter(Context mContext) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(this.mContext);
	}

	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			// Inflated against the parent with attachToRoot false, so the row layout's params are
			// resolved while the list view still adds the row itself.
			view = inflater.inflate( R.layout.view_business_house_item,viewGroup,false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		onBindViewHolder(holder, position);
		return view;
	}


	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int i) {
		return this.items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	/**
	 * Holds the eight child views of one row, found once when the row is inflated.
	 */
	private class ViewHolder {

		public ImageView houseIV ;
		public ImageView houseActivityIV;
		public TextView AnalystName;
		public TextView estateName;
		public TextView EstateArea;
		public TextView tagNames;
		public TextView houseStatus;
		public TextView AveragePrice;

		public ViewHolder(View view) {
			houseIV = (ImageView)view.findViewById(R.id.houseIV);
			houseActivityIV = (ImageView)view.findViewById(R.id.houseActivityIV);
			AnalystName = (TextView)view.findViewById(R.id.AnalystName);
			estateName = (TextView)view.findViewById(R.id.estateName);
			EstateArea = (TextView)view.findViewById(R.id.EstateArea);
			tagNames = (TextView)view.findViewById(R.id.tagNames);
			houseStatus = (TextView)view.findViewById(R.id.houseStatus);
			AveragePrice = (TextView)view.findViewById(R.id.AveragePrice);
		}

	}

	private void onBindViewHolder(ViewHolder holder, int position) {

		EstateModel estateModel = (EstateModel)this.getItem(position);
		holder.estateName.setText(estateModel.getEstateName());
		holder.EstateArea.setText(estateModel.getEstateArea());
		// Tags are joined into one string by getTags before display.
		holder.tagNames.setText(getTags(estateModel.getTagNames()));
		holder.houseStatus.setText(estateModel.getRoomAndSaleStatus());
		holder.AveragePrice.setText(estateModel.getPriceInfo().getPriceComplete(mContext));

		// Both branches set visibility, so a recycled row never keeps the badge from an earlier
		// entry.
		if (estateModel.isHasActivity()){
			holder.houseActivityIV.setVisibility(View.VISIBLE);
		}else {
			holder.houseActivityIV.setVisibility(View.GONE);
		}

		if(estateModel.getAnalystName() == null){
			holder.AnalystName.setVisibility(View.GONE);
		}else{
			holder.AnalystName.setVisibility(View.GONE);
		}

		// The image is loaded with width and height arguments 118 and 84.
		ImageLoaderUtil.load(mContext, estateModel.getDefaultImageUrl(), 118, 84, holder.houseIV, true);
	}

	/**
	 * Appends three spaces after each tag, including the last, so ["A","B"] gives "A   B   " and
	 * an empty list gives "". The list must not be null, since isEmpty is called on it.
	 */
	private String getTags(List<String> tags) {
		String tag = "";
		if (!tags.isEmpty() && tags.size() > 0){
			for (int i = 0;i<tags.size();i++){
				tag += tags.get(i)+ "   " ;
			}
		}
		return tag;
	}

}
