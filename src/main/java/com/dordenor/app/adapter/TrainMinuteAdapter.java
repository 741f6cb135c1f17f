/*
 * Binds a list of CommentHousesST entries to list rows. getCount and getItem read straight from
 * the list given to the constructor, which the adapter keeps as is, not a copy. getView inflates
 * or reuses a row, caches its child views in an AreaHolder tag, then fills in the image, name,
 * address, opening day, up to two comma-separated features and the average price.
 */
package com.dordenor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.CommentHousesST;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;

import java.util.List;
import java.util.regex.Pattern;

public class TrainMinuteAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<CommentHousesST> myComentList;
	private ImageHelper imageHelper;

	/**
	 * The inflater is made from the given context once here and reused for every row.
	 */
	public TrainMinuteAdapter(Context context, List<CommentHousesST> myComentList,
			ImageHelper imageHelper) {
		this.context = context;
		this.myComentList = myComentList;
		this.inflater = LayoutInflater.from(context);
		this.imageHelper = imageHelper;
	}

	@Override
	public int getCount() {
		return myComentList.size();
	}

	@Override
	public Object getItem(int position) {
		return myComentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaHolder areaHolder=null;
		// A null convertView means no recycled row is available: inflate one and look up its views
		// once, storing them as the tag so later reuses skip findViewById.
		if (convertView == null) {
			areaHolder = new AreaHolder();
			convertView = inflater.inflate(R.layout.newhouse_listview_item, null);
			areaHolder.userNameTv = (TextView) convertView.findViewById(R.id.tv_user_name);
			areaHolder.userCommentTimeTv = (TextView) convertView.findViewById(R.id.tv_user_comment_time);
			areaHolder.usercommentTv = (TextView) convertView.findViewById(R.id.tv_user_comment_jkj);
			areaHolder.myIconIm = (ImageView) convertView.findViewById(R.id.im_my_Icon);
			
			areaHolder.buildingTv = (ImageView) convertView.findViewById(R.id.iv_building);
			areaHolder.buildingNameTv = (TextView) convertView.findViewById(R.id.tv_buildingname);
			areaHolder.addressTv = (TextView) convertView.findViewById(R.id.tv_address);
			areaHolder.opentimeTv = (TextView) convertView.findViewById(R.id.tv_opentime);
			areaHolder.feature1Tv = (TextView) convertView.findViewById(R.id.tv_feature1);
			areaHolder.feature2Tv = (TextView) convertView.findViewById(R.id.tv_feature2);
			areaHolder.priceTv = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(areaHolder);
		} else {
			// A reused row still shows its previous entry, so every field below has to be set
			// again on each call.
			areaHolder = (AreaHolder) convertView.getTag();
		}

		CommentHousesST myComent = myComentList.get(position);
		// The image is loaded through the ImageHelper passed in, into the building image view.
		imageHelper.loadImg(areaHolder.buildingTv, myComent.getImgurl());
		areaHolder.buildingNameTv.setText(myComent.getName());
		areaHolder.addressTv.setText(myComent.getAddress());
		areaHolder.opentimeTv.setText(StringUtil.getTimeDay(myComent.getOpeningtime()));
		//拆分特征
		 String pattern=",";
		 Pattern pat = Pattern.compile(pattern);
	     String[] rs= null;
	     String features=myComent.getFeatures();
	    //分割特征
	     if(features==null){
	    	 if(rs==null){
				 areaHolder.feature1Tv.setVisibility(View.GONE);
				 areaHolder.feature2Tv.setVisibility(View.GONE);
				 }
	     }else{
	    // recycled rows may have hidden these views
	    areaHolder.feature1Tv.setVisibility(View.VISIBLE);
	    areaHolder.feature2Tv.setVisibility(View.VISIBLE);
	    // Splits on commas: "a,b,c" gives three parts, of which only the first two are shown; "a"
	    // fills the first view and blanks the second.
	    rs = pat.split(myComent.getFeatures());
		if(rs.length==1){//特征1或特征2
			areaHolder.feature1Tv.setText(rs[0]);
			areaHolder.feature2Tv.setText("");
		}else if(rs.length>1){//特征1和特征2
			areaHolder.feature1Tv.setText(rs[0]);
			areaHolder.feature2Tv.setText(rs[1]);
		}
	     }
		// An average price of 0 counts as not set and shows the pending label; any other value,
		// e.g. 12000, is shown as 12000元/m².
		int averagePrice = myComent.getAverageprice();
		if(averagePrice != 0){
			areaHolder.priceTv.setText(averagePrice+"元/m²");
		}else{
			areaHolder.priceTv.setText("待定");
		}
		return convertView;
	}

	/**
	 * Per-row cache of child views, stored as the row's tag so a recycled row can be refilled
	 * without repeated lookups.
	 */
	class AreaHolder {
		private TextView userNameTv;
		private TextView userCommentTimeTv;
		private TextView usercommentTv;
		private ImageView myIconIm;
		
		private ImageView buildingTv;
		private TextView buildingNameTv;
		private TextView addressTv;
		private TextView opentimeTv;
		private TextView feature1Tv;
		private TextView feature2Tv;
		private TextView priceTv;
	}
}
