/*
 * Lists houses from HouseDetailsST items in the clientpitch_list layout, showing each house's
 * image, name, price per square metre, area name and a highlighted commission. Rows are inflated
 * once and their views cached in an AreaHolder tag. Each bind also attaches a click listener to
 * the marketing text that opens AddPitchActivity for that row's house, passing its building name
 * and id as extras.
 */
package com.dordenor.app.activity.mysotao.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.mysotao.nationalmarketing.AddPitchActivity;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.HouseDetailsST;
import com.dordenor.app.utils.ImageHelper;

import java.util.List;

public class ClientPitchAdapter extends BaseAdapter {
	private Context context;
	private List<HouseDetailsST> houseDetailsSTs;
	private LayoutInflater inflater;
	private ImageHelper imageHelper;

	public ClientPitchAdapter(Context context,
			List<HouseDetailsST> houseDetailsSTs, ImageHelper imageHelper) {
		this.context = context;
		this.houseDetailsSTs = houseDetailsSTs;
		inflater = LayoutInflater.from(context);
		this.imageHelper = imageHelper;
	}

	@Override
	public int getCount() {
		return houseDetailsSTs.size();
	}

	@Override
	public Object getItem(int position) {
		return houseDetailsSTs.get(position);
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
			convertView = inflater.inflate(R.layout.clientpitch_list,
					null);
			areaHolder.housePicIv = (ImageView) convertView
					.findViewById(R.id.im_house_pic);
			areaHolder.houseName = (TextView) convertView
					.findViewById(R.id.tv_house_name);
			areaHolder.houseAreaTv = (TextView) convertView
					.findViewById(R.id.tv_house_area);
			areaHolder.houseAddressTv = (TextView) convertView
					.findViewById(R.id.tv_house_address);
			areaHolder.moneyTv = (TextView) convertView
					.findViewById(R.id.tv_money);
			areaHolder.marketingTv = (TextView) convertView
					.findViewById(R.id.tv_marketing);
			convertView.setTag(areaHolder);
		} else {
			areaHolder = (AreaHolder) convertView.getTag();
		}
		final HouseDetailsST detailsST = houseDetailsSTs.get(position);
		imageHelper.loadImg(areaHolder.housePicIv, detailsST.getImg());
		areaHolder.houseName.setText(detailsST.getBuildingname());
		// The price is appended as given, so 8500 becomes "8500元/㎡".
		areaHolder.houseAreaTv.setText(detailsST.getPrice() + "元/㎡");
		// The area name is wrapped in square brackets.
		areaHolder.houseAddressTv.setText("["+detailsST.getAreaname()+"]");
		String moneyStr = detailsST.getCommission();
		// The commission string's length sets how many characters the highlight covers.
		int moneyInt=moneyStr.length();
		String money = context.getResources().getString(
				R.string.clientpitch_house_money, moneyStr);
		ForegroundColorSpan f = new ForegroundColorSpan(context.getResources()
				.getColor(R.color.COLOR_RED_LIGHT));
		SpannableString spannableString = new SpannableString(money);
		// The span assumes the formatted clientpitch_house_money text starts the commission at
		// index 2; a commission of "300" colours indices 2 to 4, with 5 as the exclusive end.
		spannableString.setSpan(f, 2, moneyInt+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		areaHolder.moneyTv.setText(spannableString);
		// The listener is replaced on every bind, so a recycled row opens the house it now shows;
		// detailsST is final so the listener can capture it.
		areaHolder.marketingTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,AddPitchActivity.class);
				intent.putExtra("buildingname", detailsST.getBuildingname());
				intent.putExtra("id", detailsST.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	class AreaHolder {
		ImageView housePicIv;
		TextView houseName;
		TextView houseAreaTv;
		TextView houseAddressTv;
		TextView moneyTv;
		TextView marketingTv;
	}

}
