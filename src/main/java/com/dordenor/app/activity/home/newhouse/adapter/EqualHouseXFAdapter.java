/*
 * Binds Equalhouse entries into the same equalhouse_item card as EqualHouseAdapter, but reads
 * imgurl, name and averageprice instead of img, title and price. A null entry is not left as
 * recycled: it gets the default image and empty texts. An average price of 0 shows 待định-style
 * pending text 待定 in place of the number, collapsing the floor-price label entirely while the unit
 * label keeps its space. Any other value restores all labels and shows the number.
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

public class EqualHouseXFAdapter extends BaseAdapter{
	private Context context;
	private List<Equalhouse> equalhouses;
	private LayoutInflater inflater;
	private ImageHelper imageHelper;

	
	public EqualHouseXFAdapter(Context context,List<Equalhouse> equalhouses,ImageHelper imageHelper){
		this.context = context;
		this.equalhouses = equalhouses;
        this.imageHelper = imageHelper;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return equalhouses== null ? 0:equalhouses.size();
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
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.equalhouse_item, null);
			viewHolder.fimgIv = (ImageView)convertView.findViewById(R.id.iv_fimg);
			viewHolder.nameTv = (TextView)convertView.findViewById(R.id.tv_name);
			viewHolder.priceTv = (TextView)convertView.findViewById(R.id.tv_price);
			viewHolder.localTv = (TextView)convertView.findViewById(R.id.tv_local);
			viewHolder.needGone1 = (TextView)convertView.findViewById(R.id.tv_floorprice);
			viewHolder.needGone2 = (TextView)convertView.findViewById(R.id.tv_unit);
			
			viewHolder.tv_priced = (TextView)convertView.findViewById(R.id.tv_priced);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		Equalhouse equalhouse = equalhouses.get(position);
		// The image is loaded only when the entry exists and its path is not empty. Otherwise the
		// row falls back to default_image2.
		if (equalhouse != null && !equalhouse.getImgurl().equals("")) {
			// The image path and the size argument 8 go through StImgUrl.getActImgUrl, and the
			// result is loaded into the card's image view.
			String imgurlString = StImgUrl.getActImgUrl(equalhouse.getImgurl(), 8);
			imageHelper.loadImg(viewHolder.fimgIv, imgurlString);

		} else {
			viewHolder.fimgIv.setImageResource(R.drawable.default_image2);
		}
		// A null entry clears the address, name, price and pending texts and returns early.
		// Visibility is left as the recycled row had it, so a row that last showed 待定 still has
		// the price hidden.
		if (equalhouse == null) {
			viewHolder.localTv.setText("");
			viewHolder.nameTv.setText("");
			viewHolder.priceTv.setText("");
			viewHolder.tv_priced.setText("");
			return convertView;
		}
		viewHolder.localTv.setText(equalhouse.getAddress());
		viewHolder.nameTv.setText(equalhouse.getName());
		
	    // The card's figure comes from averageprice, not from a per-item price field.
	    int price = equalhouse.getAverageprice();
	    if (price == 0) {
	    	
	    	// With an average price of 0, priceTv is hidden and tv_priced shows 待定.
	    	viewHolder.priceTv.setVisibility(View.GONE);
	    	viewHolder.tv_priced.setVisibility(View.VISIBLE);
	    	viewHolder.tv_priced.setText("待定");
	    	
	    	// needGone1 goes GONE here, so the floor-price label gives up its space, while
	    	// needGone2 stays INVISIBLE and keeps the unit's slot.
	    	viewHolder.needGone1.setVisibility(View.GONE);
	    	viewHolder.needGone2.setVisibility(View.INVISIBLE);
	    	
		}else {
			// recycled rows may still carry the "price pending" state
			viewHolder.priceTv.setVisibility(View.VISIBLE);
			viewHolder.tv_priced.setVisibility(View.GONE);
			viewHolder.needGone1.setVisibility(View.VISIBLE);
			viewHolder.needGone2.setVisibility(View.VISIBLE);
			
			// Concatenating with an empty string makes the int into text; setText(int) would look
			// it up as a string resource id. For example, 8500 is shown as "8500".
			viewHolder.priceTv.setText(price + "");
		}
		return convertView;
	}
	
	
	class ViewHolder{
		ImageView fimgIv;
		TextView nameTv;
		TextView priceTv;
		TextView localTv;
		
		TextView needGone1;
		TextView needGone2;
		
		TextView tv_priced;
	}
}
