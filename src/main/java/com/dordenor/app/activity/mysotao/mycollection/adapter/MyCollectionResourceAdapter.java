/*
 * Shows MyCollectionResourceST entries as rows built from the newhouse_type_listview_item layout,
 * one row per list element. When a row is first inflated, getView caches its child views in an
 * AreaHolder kept as the row's tag. It also records the original text and colours of the mortgage
 * and full-payment views. Every binding, new or recycled, hides the video and message marks and
 * loads or clears the image. It then writes the title, build and inner areas, room type and total
 * price, and either the percentages or the recorded defaults.
 */
package com.dordenor.app.activity.mysotao.mycollection.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.mysotao.mycollection.enbtity.MyCollectionResourceST;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.stlib.serverinterfaces.StImgUrl;

import java.util.List;

public class MyCollectionResourceAdapter extends BaseAdapter {

	private Context context;
	private List<MyCollectionResourceST> resourceSTs;
	private LayoutInflater inflater;
	private ImageHelper imui;
	/**
	 * Keeps the list reference and the shared ImageHelper; the inflater is made once here from the
	 * context.
	 */
	public MyCollectionResourceAdapter(Context context,List<MyCollectionResourceST> resourceSTs, ImageHelper imageHelper) {
		this.context = context;
		this.resourceSTs  = resourceSTs;
		this.inflater = LayoutInflater.from(context);
		this.imui = imageHelper;
	}

	@Override
	public int getCount() {
		return resourceSTs.size();
	}

	@Override
	public Object getItem(int position) {
		return resourceSTs.get(position);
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
			areaHolder.opentimeTv = (TextView) convertView.findViewById(R.id.tv_opentime);
			areaHolder.feature1Tv = (TextView) convertView.findViewById(R.id.tv_feature1);
			areaHolder.feature2Tv = (TextView) convertView.findViewById(R.id.tv_feature2);
			areaHolder.priceTv = (TextView) convertView.findViewById(R.id.tv_price);
			areaHolder.tv_jm = (TextView) convertView.findViewById(R.id.tv_jm);
			areaHolder.tv_sd = (TextView) convertView.findViewById(R.id.tv_sd);
			areaHolder.tv_anjie = (TextView) convertView.findViewById(R.id.tv_anjie);
			areaHolder.tv_quankuan = (TextView) convertView.findViewById(R.id.tv_quankuan);
			// Read right after inflation, before any binding writes to these views, so they hold
			// the layout's own text and colours for the zero cases to restore.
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
		
		// Hidden on each binding because a recycled row may come with them in any state; nothing
		// here makes them visible.
		areaHolder.videomarkIv.setVisibility(View.GONE);
		areaHolder.msgmarkIv.setVisibility(View.GONE);
		
		MyCollectionResourceST resource = resourceSTs.get(position);
		// The image loads only for a non-empty path; otherwise the drawable is cleared so a
		// recycled row does not keep the previous item's picture.
		if(resource!=null&&!resource.getImgurl().equals("")){
			String imgurlString = StImgUrl.getActImgUrl(resource.getImgurl(), 4);
			imui.loadImg(areaHolder.buildingTv, imgurlString);
		}else{
			areaHolder.buildingTv.setImageDrawable(null);
		}
		/*****楼盘名**/
		areaHolder.buildingNameTv.setText(resource.getTitle());
		/*****面积*****/
		
		
		areaHolder.tv_jm.setText("建面"+resource.getBuildarea()+"平");
		
		
		// Both areas are concatenated as returned by the item, with "平" after each.
		areaHolder.tv_sd.setText("套内"+resource.getArea()+"平");
		
		areaHolder.feature1Tv.setText("居室分布  ");
		areaHolder.feature2Tv.setText(resource.getRoomtype());
		double price = resource.getTprice();
		if(price!=0){
			// A price of 25000 is divided to 2.5, rounded by StringUtil.round and shown with "万".
			// Exactly 10000 is not above the limit, so it shows as "10000.0元" because a double is
			// concatenated.
			if(price>10000){
				areaHolder.priceTv.setText(StringUtil.round(Double.valueOf(price/10000))+"万");
			}else{
				areaHolder.priceTv.setText(price + "元");
			}
		}else{
			areaHolder.priceTv.setText("待定");
		}
		
		double more = resource.getMortgage();
		double all = resource.getAllfund();
		// Mortgage and full-payment percentages are written and coloured only when non-zero. A
		// zero puts back the text and colour that view had in the layout.
		if(more!=0){
			// The double is concatenated as is, so 30 shows as "按揭30.0%". The colour is an opaque
			// ARGB value.
			areaHolder.tv_anjie.setText("按揭"+more+"%");
			areaHolder.tv_anjie.setTextColor(0xffee2c2c);
		}else{
			areaHolder.tv_anjie.setText(areaHolder.anjieDefaultText);
			areaHolder.tv_anjie.setTextColor(areaHolder.anjieDefaultColors);
		}
		if(all!=0){
			areaHolder.tv_quankuan.setText("全款"+all+"%");
			areaHolder.tv_quankuan.setTextColor(0xffee2c2c);
		}else{
			areaHolder.tv_quankuan.setText(areaHolder.quankuanDefaultText);
			areaHolder.tv_quankuan.setTextColor(areaHolder.quankuanDefaultColors);
		}
		return convertView;
	}

	/**
	 * Caches the views looked up once per inflated row, plus the recorded default text and colours
	 * used when a percentage is zero.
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
