/*
 * Binds marketing referral records to list rows showing the customer name, house name, phone, a
 * state name and a commission line. The commission text comes from the marketing_user_money
 * string, with the amount coloured red by a span at a fixed offset. Row views are cached in a
 * holder kept in the view tag, so recycled rows skip the lookups.
 */
package com.dordenor.app.activity.mysotao.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.MyPitchST;

import java.util.List;

public class MyPitchAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<MyPitchST> pitchSTsList;
	Context context;

	public MyPitchAdapter(Context context, List<MyPitchST> pitchSTsList) {
		this.context = context;
		this.pitchSTsList = pitchSTsList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return pitchSTsList.size();
	}

	@Override
	public Object getItem(int position) {
		return pitchSTsList.get(position);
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
			convertView = inflater.inflate(R.layout.mypitch_list, null);
			// The view with id tv_user_name, held as houseName, shows the customer name from
			// getCname.
			areaHolder.houseName = (TextView) convertView.findViewById(R.id.tv_user_name);
			areaHolder.ll_user_etail = (LinearLayout) convertView.findViewById(R.id.ll_user);
			areaHolder.addressNameTv = (TextView) convertView.findViewById(R.id.tv_address_name);
			areaHolder.userMoneyTv = (TextView) convertView.findViewById(R.id.tv_user_money);
			areaHolder.usePhoneTv = (TextView) convertView.findViewById(R.id.tv_user_phone);
			areaHolder.newUserTv = (TextView) convertView.findViewById(R.id.tv_new_user);

			convertView.setTag(areaHolder);
		} else {
			areaHolder = (AreaHolder) convertView.getTag();
		}
		// 获取当前得到的数据
		MyPitchST myPitchST = pitchSTsList.get(position);
		// 显示数据
		areaHolder.houseName.setText(myPitchST.getCname());
		areaHolder.addressNameTv.setText(myPitchST.getHousename());
		areaHolder.usePhoneTv.setText(myPitchST.getCtel());

		String moneyStr = myPitchST.getCommission();
		String money = context.getResources().getString(R.string.marketing_user_money, moneyStr);
		ForegroundColorSpan f = new ForegroundColorSpan(context.getResources().getColor(R.color.COLOR_RED_LIGHT));
		SpannableString spannableString = new SpannableString(money);
		// The span assumes marketing_user_money puts exactly three characters before the amount.
		// For commission "200" it colours characters 3 to 6. A different prefix would colour the
		// wrong text, and an end past the text length makes setSpan throw.
		spannableString.setSpan(f, 3, moneyStr.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		areaHolder.userMoneyTv.setText(spannableString);
		areaHolder.newUserTv.setText(myPitchST.getStatename());
		return convertView;
	}

	/**
	 * Holds the row's child views so a recycled row can be rebound without findViewById.
	 */
	class AreaHolder {
		TextView houseName, addressNameTv, userMoneyTv, usePhoneTv, newUserTv;

		LinearLayout ll_user_etail;
	}

}
