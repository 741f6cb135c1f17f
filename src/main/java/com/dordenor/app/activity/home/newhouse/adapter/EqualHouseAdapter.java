/*
 * Lists Equalhouse entries as cards with an image, title, address and price, inflated from the
 * equalhouse_item layout. A null list counts as empty. A null entry at a position skips binding,
 * so the row keeps whatever its recycled view last showed. A price of 0 switches the card to a 待定
 * label and blanks the floor-price and unit labels; any other price shows the number and restores
 * those labels.
 */
package com.dordenor.app.activity.home.newhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.newhouse.entity.Equalhouse;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.stlib.serverinterfaces.StImgUrl;

import java.util.List;

public class EqualHouseAdapter extends BaseAdapter {
	private Context context;
	private List<Equalhouse> equalhouses;
	private LayoutInflater inflater;
	private ImageHelper imageHelper;

	public EqualHouseAdapter(Context context, List<Equalhouse> equalhouses,
			ImageHelper imageHelper) {
		this.context = context;
		this.equalhouses = equalhouses;
		this.imageHelper = imageHelper;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Reporting a null list as zero rows lets the list be set up before any data arrives.
		return equalhouses == null ? 0 : equalhouses.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.equalhouse_item, null);
			viewHolder.fimgIv = (ImageView) convertView
					.findViewById(R.id.iv_fimg);
			viewHolder.nameTv = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.priceTv = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolder.localTv = (TextView) convertView
					.findViewById(R.id.tv_local);
			viewHolder.needGone1 = (TextView) convertView
					.findViewById(R.id.tv_floorprice);
			viewHolder.needGone2 = (TextView) convertView
					.findViewById(R.id.tv_unit);

			viewHolder.tv_priced = (TextView) convertView
					.findViewById(R.id.tv_priced);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Equalhouse equalhouse = equalhouses.get(position);
		// A null entry skips all binding, so a recycled row would still show the previous entry's
		// image and text.
		if (equalhouse != null) {

			// getImg() has to be non-null here, because calling equals on null would throw. An
			// empty path selects the default_image2 placeholder instead of a load.
			if (!equalhouse.getImg().equals("")) {
				// The stored path and the size argument 8 go through StImgUrl.getActImgUrl to
				// build the URL that is loaded.
				String imgurlString = StImgUrl.getActImgUrl(
						equalhouse.getImg(), 8);
				imageHelper.loadImg(viewHolder.fimgIv, imgurlString);

			} else {
				viewHolder.fimgIv.setImageResource(R.drawable.default_image2);
			}

			viewHolder.localTv.setText(equalhouse.getAddress());
			viewHolder.nameTv.setText(equalhouse.getTitle());
			int price = equalhouse.getPrice();
			// For a price of 0, tv_priced shows 待定 in place of priceTv. The floor-price and unit
			// labels become INVISIBLE rather than GONE, so they keep their space and the card
			// layout does not shift.
			if (price == 0) {
				viewHolder.priceTv.setVisibility(View.GONE);
				viewHolder.tv_priced.setVisibility(View.VISIBLE);
				viewHolder.tv_priced.setText("待定");

				viewHolder.needGone1.setVisibility(View.INVISIBLE);
				viewHolder.needGone2.setVisibility(View.INVISIBLE);

			} else {
				// recycled rows may still carry the "price pending" state
				viewHolder.priceTv.setVisibility(View.VISIBLE);
				viewHolder.tv_priced.setVisibility(View.GONE);
				viewHolder.needGone1.setVisibility(View.VISIBLE);
				viewHolder.needGone2.setVisibility(View.VISIBLE);

				// Concatenating with an empty string turns the int into text; setText(int) would
				// treat the number as a string resource id. For example, 12000 is shown as
				// "12000".
				viewHolder.priceTv.setText(price + "");
			}
		}
		return convertView;
	}

	/**
	 * Holds the seven views found once at inflate time; needGone1 and needGone2 are the
	 * floor-price and unit labels that the price state toggles.
	 */
	class ViewHolder {
		ImageView fimgIv;
		TextView nameTv;
		TextView priceTv;
		TextView localTv;
		TextView needGone1;
		TextView needGone2;
		TextView tv_priced;
	}
}
