/*
 * Builds a list of progress steps from DetailsStateST items and marks each step as reached or not.
 * On first inflation the holder records the layout's default text colours, time text and three
 * drawables. These let a row recycled from a reached step be put back to its unreached look.
 * Reached steps get a dark text colour, a formatted date and the highlight images, and v1Iv is
 * hidden on the first row while v2Iv is hidden on the last.
 */
package com.dordenor.app.activity.mysotao.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.DetailsStateST;
import com.dordenor.app.utils.StringUtil;

import java.util.List;

public class MarketingDetailsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<DetailsStateST> marketingDetailsSTs;
	/**
	 * Holds only the state of the row bound most recently, since each getView overwrites it before
	 * use.
	 */
	private boolean isSuccess;
	public int sum;
	public MarketingDetailsAdapter(Context context,
			List<DetailsStateST> marketingDetailsSTs) {
		this.context = context;
		this.marketingDetailsSTs = marketingDetailsSTs;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return marketingDetailsSTs.size();
	}

	@Override
	public Object getItem(int position) {
		return marketingDetailsSTs.get(position);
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
			convertView = inflater.inflate(R.layout.marketing_details, null);
			areaHolder.taskTv = (TextView) convertView
					.findViewById(R.id.tv_task);
			areaHolder.timeTv = (TextView) convertView
					.findViewById(R.id.tv_time);
			areaHolder.v1Iv = (ImageView) convertView
					.findViewById(R.id.iv_one);
			areaHolder.rIv = (ImageView) convertView
					.findViewById(R.id.iv_round);
			areaHolder.v2Iv = (ImageView) convertView
					.findViewById(R.id.iv_two);
			// Defaults are captured before any data is bound, while the views still hold the
			// layout's own values.
			areaHolder.defaultTaskColors = areaHolder.taskTv.getTextColors();
			areaHolder.defaultTime = areaHolder.timeTv.getText();
			areaHolder.defaultV1 = areaHolder.v1Iv.getDrawable();
			areaHolder.defaultR = areaHolder.rIv.getDrawable();
			areaHolder.defaultV2 = areaHolder.v2Iv.getDrawable();
			convertView.setTag(areaHolder);
		} else {
			areaHolder = (AreaHolder) convertView.getTag();
		}
		DetailsStateST detailsST=marketingDetailsSTs.get(position);
		isSuccess=detailsST.isSuccess();
		// Both branches set the text, colour, time and all three images, because a recycled view
		// may carry either look.
		if(isSuccess){
			areaHolder.taskTv.setText(detailsST.getStatename());
			// 0xff242424 is an opaque dark grey in ARGB.
			areaHolder.taskTv.setTextColor(0xff242424);
			// Only reached steps show a date, which getDay formats from the step's time.
			areaHolder.timeTv.setText(StringUtil.getDay(detailsST.getTime()));
			areaHolder.v1Iv.setImageResource(R.drawable.selcet_h);
			areaHolder.v2Iv.setImageResource(R.drawable.selcet_h);
			areaHolder.rIv.setImageResource(R.drawable.selcet_r);
		}else{
			areaHolder.taskTv.setText(detailsST.getStatename());
			areaHolder.taskTv.setTextColor(areaHolder.defaultTaskColors);
			// Unreached steps get the layout's default time text back rather than an empty string.
			areaHolder.timeTv.setText(areaHolder.defaultTime);
			areaHolder.v1Iv.setImageDrawable(areaHolder.defaultV1);
			areaHolder.v2Iv.setImageDrawable(areaHolder.defaultV2);
			areaHolder.rIv.setImageDrawable(areaHolder.defaultR);
		}
		// Visibility is set in both cases, because a recycled view keeps whatever the last bind
		// left.
		if(position==0){
			areaHolder.v1Iv.setVisibility(View.INVISIBLE);
		}else{
			areaHolder.v1Iv.setVisibility(View.VISIBLE);
		}
		// getCount()-1 is the last index; with a single item it equals 0, so that one row hides
		// both v1Iv and v2Iv.
		if(position==(getCount()-1)){
			areaHolder.v2Iv.setVisibility(View.INVISIBLE);
		}else{
			areaHolder.v2Iv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class AreaHolder {
		TextView taskTv;
		TextView timeTv;
		ImageView v1Iv;
		ImageView rIv;
		ImageView v2Iv;
		ColorStateList defaultTaskColors;
		CharSequence defaultTime;
		Drawable defaultV1;
		Drawable defaultR;
		Drawable defaultV2;
	}
}
