/*
 * Shows a list of CommentHousesST entries as list-view rows, one row per list element, each built
 * from the newhouse_listview_item layout. getView inflates a row only when it is given no recycled
 * view. It then caches the child views in an AreaHolder stored as the row's tag. After that it
 * fills the image, name, opening time, up to two features, average price, area name and business
 * name from the element at that position. Count, item and id are read straight from the list
 * passed to the constructor, and the id is the position itself.
 */
package com.dordenor.app.activity.mysotao.mycollection.adapter;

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
import com.dordenor.stlib.serverinterfaces.StImgUrl;

import java.util.List;
import java.util.regex.Pattern;

public class MyCollectionHousesAadapter extends BaseAdapter {

	private Context context;
	private List<CommentHousesST> housesList;
	private LayoutInflater inflater;
	private ImageHelper imui;
	/**
	 * Stores the list reference as given and builds the inflater from the context used for every
	 * row.
	 */
	public MyCollectionHousesAadapter(Context context,List<CommentHousesST> housesList, ImageHelper imageHelper) {
		this.context = context;
		this.housesList  = housesList;
		this.inflater = LayoutInflater.from(context);
		this.imui = imageHelper;
	}

	@Override
	public int getCount() {
		return housesList.size();
	}

	@Override
	public Object getItem(int position) {
		return housesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaHolder areaHolder;
		// Views are looked up only when a row is first inflated; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			areaHolder = new AreaHolder();
			convertView = inflater.inflate(R.layout.newhouse_listview_item, null);
			areaHolder.userNameTv = (TextView) convertView.findViewById(R.id.tv_user_name);
			areaHolder.userCommentTimeTv = (TextView) convertView.findViewById(R.id.tv_user_comment_time);
			areaHolder.usercommentTv = (TextView) convertView.findViewById(R.id.tv_user_comment_jkj);

			areaHolder.myIconIm = (ImageView) convertView.findViewById(R.id.im_my_Icon);
			areaHolder.buildingTv = (ImageView) convertView.findViewById(R.id.iv_building);
			areaHolder.buildingNameTv = (TextView) convertView.findViewById(R.id.tv_buildingname);
			areaHolder.opentimeTv = (TextView) convertView.findViewById(R.id.tv_opentime);
			areaHolder.feature1Tv = (TextView) convertView.findViewById(R.id.tv_feature1);
			areaHolder.feature2Tv = (TextView) convertView.findViewById(R.id.tv_feature2);
			areaHolder.priceTv = (TextView) convertView.findViewById(R.id.tv_price);
			areaHolder.tv_quyu = (TextView) convertView.findViewById(R.id.tv_quyu);
			areaHolder.tv_shangquan = (TextView) convertView.findViewById(R.id.tv_shangquan);
			convertView.setTag(areaHolder);
		} else {
			areaHolder = (AreaHolder) convertView.getTag();
		}
		CommentHousesST myComent = housesList.get(position);
		
		// The stored image path and the value 4 are passed to StImgUrl.getActImgUrl, and the
		// ImageHelper loads the resulting URL into the building image.
		String imgurlString = StImgUrl.getActImgUrl(myComent.getImgurl(), 4);
		imui.loadImg(areaHolder.buildingTv, imgurlString);
		areaHolder.buildingNameTv.setText(myComent.getName());
		areaHolder.opentimeTv.setText(StringUtil.getTimeDay(myComent.getOpeningtime()));
		String pattern = ",";
		Pattern pat = Pattern.compile(pattern);
		// With no features both feature views are hidden; the else branch shows them again for
		// recycled rows.
		if(myComent.getFeatures()==null){
			
			if(null==null){
				areaHolder.feature1Tv.setVisibility(View.GONE);
				areaHolder.feature2Tv.setVisibility(View.GONE);
			}
		}else{
			// a recycled row may have had its features hidden
			areaHolder.feature1Tv.setVisibility(View.VISIBLE);
			areaHolder.feature2Tv.setVisibility(View.VISIBLE);
			// Splitting "a,b,c" gives three parts, and only "a" and "b" are shown; "a" alone
			// clears the second view so a recycled row keeps no old text. A string of only commas
			// splits to an empty array, so neither text is set.
			String[] rs = pat.split(myComent.getFeatures());
			if(rs.length==1){
				areaHolder.feature1Tv.setText(rs[0]);
				areaHolder.feature2Tv.setText("");
			}else if(rs.length>1){
				areaHolder.feature1Tv.setText(rs[0]);
				areaHolder.feature2Tv.setText(rs[1]);
			}
		}
		int averagePrice = myComent.getAverageprice();
		// An average of 12000 shows "12000元/平"; zero shows "待定".
		if(averagePrice!=0){
			areaHolder.priceTv.setText(averagePrice + "元/平");
		}else{
			areaHolder.priceTv.setText("待定");
		}
		/*****商圈***/
		areaHolder.tv_quyu.setText(myComent.getAreaname());
		areaHolder.tv_shangquan.setText(myComent.getBusiness());
		
		
		return convertView;
	}

	/**
	 * Holds the views found once per inflated row so later bindings of the same row skip the
	 * lookups.
	 */
	class AreaHolder {
		TextView userNameTv;
		TextView userCommentTimeTv;
		TextView usercommentTv;

		ImageView myIconIm;
		ImageView buildingTv;
		TextView buildingNameTv;
		TextView opentimeTv;
		TextView feature1Tv;
		TextView feature2Tv;
		TextView priceTv;
		TextView tv_quyu;
		TextView tv_shangquan;
		
	}

}
