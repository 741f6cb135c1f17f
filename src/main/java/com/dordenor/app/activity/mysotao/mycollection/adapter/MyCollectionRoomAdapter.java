/*
 * Shows MyCollectionRoomST entries as rows of the same newhouse_type_listview_item layout, one row
 * per list element, with the views cached in an AreaHolder kept as the row's tag. On first
 * inflation it records the layout's text and colours for the mortgage and full-payment views. Each
 * binding hides the video and message marks and loads or clears the image. It then writes the
 * title, a per-square-metre price, build area and obtained area, and room type. The mortgage and
 * full-payment values are strings tested for emptiness rather than doubles tested for zero.
 */
package com.dordenor.app.activity.mysotao.mycollection.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.mysotao.mycollection.enbtity.MyCollectionRoomST;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.stlib.serverinterfaces.StImgUrl;

import java.util.List;

public class MyCollectionRoomAdapter extends BaseAdapter {

	private Context context;
	private List<MyCollectionRoomST> roomSTs;
	private LayoutInflater inflater;
	private ImageHelper imui;
	/**
	 * Keeps the list reference and ImageHelper; the inflater is created once from the context.
	 */
	public MyCollectionRoomAdapter(Context context,List<MyCollectionRoomST> roomSTs, ImageHelper imageHelper) {
		this.context = context;
		this.roomSTs  = roomSTs;
		this.inflater = LayoutInflater.from(context);
		this.imui = imageHelper;
	}

	@Override
	public int getCount() {
		return roomSTs.size();
	}

	@Override
	public Object getItem(int position) {
		return roomSTs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaHolder areaHolder;
		if (convertView == null) {
			areaHolder = new AreaHolder();
			convertView = inflater.inflate(R.layout.newhouse_type_listview_item, null);
			areaHolder.userNameTv = (TextView) convertView.findViewById(R.id.tv_user_name);
			areaHolder.userCommentTimeTv = (TextView) convertView.findViewById(R.id.tv_user_comment_time);
			areaHolder.usercommentTv = (TextView) convertView.findViewById(R.id.tv_user_comment_jkj);
			areaHolder.buildingTv = (ImageView) convertView.findViewById(R.id.iv_building);
			areaHolder.buildingNameTv = (TextView) convertView.findViewById(R.id.tv_buildingname);
			areaHolder.addressTv = (TextView) convertView.findViewById(R.id.tv_address);
			areaHolder.opentimeTv = (TextView) convertView.findViewById(R.id.tv_opentime);
			areaHolder.feature1Tv = (TextView) convertView.findViewById(R.id.tv_feature1);
			areaHolder.feature2Tv = (TextView) convertView.findViewById(R.id.tv_feature2);
			areaHolder.priceTv = (TextView) convertView.findViewById(R.id.tv_price);
			areaHolder.tv_jm = (TextView) convertView.findViewById(R.id.tv_jm);
			areaHolder.tv_sd = (TextView) convertView.findViewById(R.id.tv_sd);
			areaHolder.tv_anjie = (TextView) convertView.findViewById(R.id.tv_anjie);
			areaHolder.tv_quankuan = (TextView) convertView.findViewById(R.id.tv_quankuan);
			// Captured before any binding changes these views, so the empty branches below can put
			// back the layout's values.
			areaHolder.anjieDefaultText = areaHolder.tv_anjie.getText();
			areaHolder.anjieDefaultColors = areaHolder.tv_anjie.getTextColors();
			areaHolder.quankuanDefaultText = areaHolder.tv_quankuan.getText();
			areaHolder.quankuanDefaultColors = areaHolder.tv_quankuan.getTextColors();
			areaHolder.videomarkIv = (ImageView) convertView.findViewById(R.id.iv_videomark);
			areaHolder.msgmarkIv = (ImageView) convertView.findViewById(R.id.iv_msgmark);
			
			convertView.setTag(areaHolder);
		} else {
			areaHolder = (AreaHolder) convertView.getTag();
		}
		
		// Reset on every binding, so a recycled row never carries marks from an earlier item.
		areaHolder.videomarkIv.setVisibility(View.GONE);
		areaHolder.msgmarkIv.setVisibility(View.GONE);
		
		MyCollectionRoomST myCollection = roomSTs.get(position);
		// A non-empty path is turned into a URL with the value 4 and loaded; otherwise the image
		// is cleared for recycled rows.
		if(myCollection!=null&&!myCollection.getImgurl().equals("")){
			String imgurlString = StImgUrl.getActImgUrl(myCollection.getImgurl(), 4);
			imui.loadImg(areaHolder.buildingTv, imgurlString);
		}else{
			areaHolder.buildingTv.setImageDrawable(null);
		}
		/*****楼盘名**/
		areaHolder.buildingNameTv.setText(myCollection.getTitle());
		/*****单价*****/
		double price = myCollection.getTprice();
		// The price is not scaled: 8500 shows "8500.0元/m²", because a double is concatenated, and
		// zero shows "待定".
		if(price!=0){
			areaHolder.priceTv.setText(price + "元/m²");
		}else{
			areaHolder.priceTv.setText("待定");
		}
		
		areaHolder.tv_jm.setText("建面"+myCollection.getBuildarea()+"平");
		
		
		// The obtained area is shown with "㎡", while the build area above uses "平".
		areaHolder.tv_sd.setText("实得"+myCollection.getArea()+"㎡");
		
		areaHolder.feature1Tv.setText("居室分布  ");
		areaHolder.feature2Tv.setText(myCollection.getRoomtype());
		String more = myCollection.getMortgage();
		String all = myCollection.getAllfund();
		// Here the mortgage and full-payment values are strings. A null or empty value puts back
		// the text and colour that view had in the layout.
		if(!TextUtils.isEmpty(more)){
			// The string is inserted unchanged, so "30" shows "按揭30%". A set value turns the text
			// an opaque red-toned ARGB colour.
			areaHolder.tv_anjie.setText("按揭"+more+"%");
			areaHolder.tv_anjie.setTextColor(0xffee2c2c);
		}else{
			areaHolder.tv_anjie.setText(areaHolder.anjieDefaultText);
			areaHolder.tv_anjie.setTextColor(areaHolder.anjieDefaultColors);
		}
		if(!TextUtils.isEmpty(all)){
			areaHolder.tv_quankuan.setText("全款"+all+"%");
			areaHolder.tv_quankuan.setTextColor(0xffee2c2c);
		}else{
			areaHolder.tv_quankuan.setText(areaHolder.quankuanDefaultText);
			areaHolder.tv_quankuan.setTextColor(areaHolder.quankuanDefaultColors);
		}
		return convertView;
	}

	/**
	 * Holds the views found once per inflated row together with the default text and colours
	 * recorded for the two percentage views.
	 */
	class AreaHolder {
		TextView userNameTv;
		TextView userCommentTimeTv;
		TextView usercommentTv;

		ImageView buildingTv;
		TextView buildingNameTv;
		TextView addressTv;
		TextView opentimeTv;
		TextView feature1Tv;
		TextView feature2Tv;
		TextView priceTv;
		TextView tv_feature1;
		TextView tv_feature2;
		TextView tv_jm;
		TextView tv_sd;
		TextView tv_anjie;
		TextView tv_quankuan;
		CharSequence anjieDefaultText;
		ColorStateList anjieDefaultColors;
		CharSequence quankuanDefaultText;
		ColorStateList quankuanDefaultColors;
		ImageView videomarkIv;
		ImageView msgmarkIv;
	}

}
