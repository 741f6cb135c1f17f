/*
 * Shows a list of EstateModel entries as rows with an image, name, property type, area and
 * complete price text. getView inflates a row once and caches its child views in a ViewHolder
 * stored as the view's tag. onBindViewHolder then fills that holder from the model at the
 * position. The list passed to the constructor is read directly on each call, so changes to it
 * appear only after the list view redraws.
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

public class BrowsingHistoryAdapter extends BaseAdapter {

	private List<EstateModel> arrays = null;
	private LayoutInflater inflater;
	private Context mContext = null;

	public BrowsingHistoryAdapter(List<EstateModel> arrays, Context context) {
		this.arrays = arrays;
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			// Inflated with no parent, so layout parameters from the row XML are not resolved
			// against the list at this point.
			view = inflater.inflate(R.layout.view_browsing_list_item, null);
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
		return arrays.size();
	}

	@Override
	public Object getItem(int i) {
		return arrays.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	/**
	 * Caches the five child views of one row so they are looked up once per inflation rather than
	 * on each bind.
	 */
	private class ViewHolder {

		public ImageView estateImage;
		public TextView estateName;
		public TextView propertyType;
		public TextView estateArea;
		public TextView averagePrice;

		public ViewHolder(View view) {
			estateImage = (ImageView) view.findViewById(R.id.estateImage);
			estateName = (TextView) view.findViewById(R.id.estateName);
			propertyType = (TextView) view.findViewById(R.id.propertyType);
			estateArea = (TextView) view.findViewById(R.id.estateArea);
			averagePrice = (TextView) view.findViewById(R.id.averagePrice);
		}
	}


	/**
	 * Every field is rewritten on each bind, so a recycled row never shows a previous entry's text
	 * or image.
	 */
	private void onBindViewHolder(ViewHolder holder, int position){

		EstateModel estateModel = (EstateModel)getItem(position);
		// The price text is built by the model's price info with the context, so getPriceInfo must
		// return a value for every listed entry.
		holder.averagePrice.setText(estateModel.getPriceInfo().getPriceComplete(mContext));
		holder.estateName.setText(estateModel.getEstateName());
		holder.estateArea.setText(estateModel.getEstateArea());
		// The image is requested through ImageLoaderUtil with a size argument of 160.
		ImageLoaderUtil.load(mContext, estateModel.getDefaultImageUrl(), 160, holder.estateImage, true);
		holder.propertyType.setText(estateModel.getPropertyTypeName());
	}
}
