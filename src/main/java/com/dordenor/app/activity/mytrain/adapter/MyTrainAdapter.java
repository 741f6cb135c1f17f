/*
 * Binds each train sign-up to a list row: title, meeting time, applicant count, highlighted total
 * and discount, the signer's name with an optional phone, up to three comma-separated feature tags
 * and one sub-row per house with its price. The list is the same object the activity appends to,
 * so its notifyDataSetChanged refreshes the rows. A ViewHolder kept in each row's tag saves
 * repeated view lookups on recycled rows. Tapping the top area or the house block opens the detail
 * screen with the entry's id.
 */
package com.dordenor.app.activity.mytrain.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.throughtrain.TrainDetailsActvity;
import com.dordenor.app.activity.mytrain.enbtity.MyTrainST;
import com.dordenor.app.activity.mytrain.enbtity.TrainHousesST;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;

import java.util.List;
import java.util.regex.Pattern;

public class MyTrainAdapter extends BaseAdapter {

	private Context context;
	private List<MyTrainST> throughtrainSTs;
	private LayoutInflater inflater;
	private ImageHelper imageHelper;

	public MyTrainAdapter(Context context, List<MyTrainST> objects,
			ImageHelper imageHelper) {
		this.context = context;
		throughtrainSTs = objects;
		inflater = LayoutInflater.from(context);
		this.imageHelper = imageHelper;
	}

	@Override
	public int getCount() {
		return throughtrainSTs.size();
	}

	@Override
	public Object getItem(int position) {
		return throughtrainSTs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no row to reuse, so one is inflated and its child views cached
		// in a new holder; otherwise the cached holder comes from the tag.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.my_dordenor_train_item, null);
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.tv_look_name);
			holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
			holder.numberTv = (TextView) convertView
					.findViewById(R.id.tv_sum);
			holder.numPTv = (TextView) convertView.findViewById(R.id.tv_num_p);
			holder.feature1Tv = (TextView) convertView
					.findViewById(R.id.tv_feature1);
			holder.feature2Tv = (TextView) convertView
					.findViewById(R.id.tv_feature2);
			holder.feature3Tv = (TextView) convertView
					.findViewById(R.id.tv_feature3);
			holder.favorableTv = (TextView) convertView
					.findViewById(R.id.tv_Preferential);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.ll_train);
			holder.topLlyt = (LinearLayout) convertView
					.findViewById(R.id.ll_top);
			holder.imgIv = (ImageView) convertView
					.findViewById(R.id.iv_sandtable);
			holder.signUpTv = (TextView)convertView.findViewById(R.id.tv_name_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MyTrainST throughtrainST = throughtrainSTs.get(position);
		holder.titleTv.setText(throughtrainST.getTitle());
		holder.timeTv.setText("集合时间："
				+ StringUtil.getTimeMinute(throughtrainST.getTime()));
		holder.numPTv.setText(throughtrainST.getApplynumber() + "人");

		ForegroundColorSpan f = new ForegroundColorSpan(context.getResources()
				.getColor(R.color.COLOR_RED_LIGHT));
		ForegroundColorSpan h = new ForegroundColorSpan(context.getResources()
				.getColor(R.color.COLOR_TEXT_LIGHT));
		String getNumber = throughtrainST.getNumber() + "";
		String number = context.getResources().getString(R.string.train_sum,
				getNumber);
		String getfavorable = throughtrainST.getFavorable() + "";
		String favorable = context.getResources().getString(
				R.string.train_Preferential, getfavorable);
		String uesrName = throughtrainST.getName();
		String uesrOphone = throughtrainST.getPhone();
		String uesrNameStr = context.getResources().getString(R.string.mytrain_sign_up_np, uesrName);

		SpannableString numberString = new SpannableString(number);
		// The span covers characters 5 to 5 plus the number's length, so only the digits turn red
		// if train_sum puts them after exactly five characters; e.g. number 30 colours characters
		// 5 to 7.
		numberString.setSpan(f, 5, getNumber.length() + 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.numberTv.setText(numberString);

		SpannableString favorableString = new SpannableString(favorable);
		favorableString.setSpan(f, 5, getfavorable.length() + 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.favorableTv.setText(favorableString);
		
		SpannableString SignUpString = new SpannableString(uesrNameStr);
		// Same rule as above, with a three-character prefix before the name in mytrain_sign_up_np.
		SignUpString.setSpan(h, 3, uesrName.length() + 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A non-empty phone is appended in parentheses after the name text; a null or empty one
		// leaves the name text alone.
		if(uesrOphone != null && !uesrOphone.isEmpty()){
			holder.signUpTv.setText(SignUpString+"("+uesrOphone+")");
		}else{
			holder.signUpTv.setText(SignUpString);
		}
		

		Pattern pat = Pattern.compile(",");
		// With no feature string, all three tags are hidden.
		if (throughtrainST.getFeature() == null) {
			String aa = null;
			if (aa == null) {
				holder.feature1Tv.setVisibility(View.GONE);
				holder.feature2Tv.setVisibility(View.GONE);
				holder.feature3Tv.setVisibility(View.GONE);
			}

		} else {

			// Visibility and the second and third texts are reset because a recycled row may still
			// hold a previous entry's state.
			holder.feature1Tv.setVisibility(View.VISIBLE);
			holder.feature2Tv.setVisibility(View.VISIBLE);
			holder.feature3Tv.setVisibility(View.VISIBLE);
			holder.feature2Tv.setText("");
			holder.feature3Tv.setText("");
			String[] rs = pat.split(throughtrainST.getFeature());
			// Split on commas: one or two parts fill the first tags and leave the rest visible but
			// blank, while three or more fill all three and any further parts are not shown.
			// Trailing empty parts are dropped by split, so "a,b," gives a, b and a blank third
			// tag.
			if (rs.length == 1) {
				holder.feature1Tv.setText(rs[0]);
			} else if (rs.length == 2) {
				holder.feature1Tv.setText(rs[0]);
				holder.feature2Tv.setText(rs[1]);
			} else {
				holder.feature1Tv.setText(rs[0]);
				holder.feature2Tv.setText(rs[1]);
				holder.feature3Tv.setText(rs[2]);
			}
		}

		List<TrainHousesST> houseSTs = throughtrainSTs.get(position)
				.getHouses();
		// House sub-rows are removed and rebuilt on every bind, since the container may come from
		// a recycled row.
		if (houseSTs != null) {
			holder.imgIv.setVisibility(View.VISIBLE);
			holder.layout.removeAllViews();
			for (int i = 0; i < houseSTs.size(); i++) {
				TrainHousesST trainHouseST = houseSTs.get(i);
				View view = inflater.inflate(R.layout.train_item_item, null);
				TextView houseName = (TextView) view
						.findViewById(R.id.tv_train_name);
				TextView housePrice = (TextView) view
						.findViewById(R.id.tv_price);
				houseName.setText(trainHouseST.getName());
				int price = trainHouseST.getPrice();
				// A price of 0 shows the pending label instead of a per-square-metre price.
				if (price != 0) {
					housePrice.setText(price + "元/平");
				} else {
					housePrice.setText("待定");
				}
				holder.layout.addView(view);
				// Only the first house's image is loaded into the row image.
				if (i == 0) {
					imageHelper.loadImg(holder.imgIv, trainHouseST.getImageurl());
				}
			}
		} else {
			// With no house list, the sub-rows are cleared and the image is hidden.
			holder.layout.removeAllViews();
			holder.imgIv.setVisibility(View.GONE);
		}

		// Listeners are replaced on each bind so they capture the current position; the id is read
		// from the list at tap time.
		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, TrainDetailsActvity.class);
				intent.putExtra("id", throughtrainSTs.get(position).getId());
				context.startActivity(intent);

			}
		});

		holder.topLlyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TrainDetailsActvity.class);
				intent.putExtra("id", throughtrainSTs.get(position).getId());
				context.startActivity(intent);

			}
		});
		return convertView;
	}

	/**
	 * Child views looked up once per inflated row and reused on every later bind of that row.
	 */
	class ViewHolder {
		LinearLayout topLlyt;
		ImageView imgIv;
		TextView titleTv;
		TextView timeTv;
		TextView numberTv;
		TextView numPTv;
		TextView feature1Tv;
		TextView feature2Tv;
		TextView feature3Tv;
		TextView favorableTv;
		LinearLayout layout;
		TextView signUpTv;
		TextView submitTv;
		LinearLayout baomingLl;
		
	}

}
