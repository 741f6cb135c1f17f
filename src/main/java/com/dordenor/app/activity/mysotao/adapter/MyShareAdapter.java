/*
 * Binds the user's shared items to rows showing a picture loaded through ImageHelper, the title, a
 * browse count and the award text. The browse count is inserted into the prize_browse string and
 * coloured red with a span that starts four characters in. Row views are cached in a holder stored
 * in the view tag.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.MyShareST;
import com.dordenor.app.utils.ImageHelper;

import java.util.List;

public class MyShareAdapter extends BaseAdapter {

	private List<MyShareST> myShareSTs;
	private LayoutInflater inflater;
	private ImageHelper imageHelper;
	

	private Context context;

	public MyShareAdapter(Context context, List<MyShareST> myShareSTs,ImageHelper imageHelper) {
		this.context = context;
		this.myShareSTs = myShareSTs;
		inflater = LayoutInflater.from(context);
		this.imageHelper=imageHelper;
	}

	@Override
	public int getCount() {
		return myShareSTs.size();
	}

	@Override
	public Object getItem(int position) {
		return myShareSTs.get(position);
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
			convertView = inflater.inflate(R.layout.my_share_list, null);
			areaHolder.imageView = (ImageView) convertView.findViewById(R.id.im_house_pic);
			areaHolder.houseNameTv = (TextView) convertView.findViewById(R.id.tv_share_house_name);
			areaHolder.tv_browse=(TextView) convertView.findViewById(R.id.tv_browse);
			areaHolder.tv_prize=(TextView) convertView.findViewById(R.id.tv_prize);
			convertView.setTag(areaHolder);
			
		}else {
			areaHolder = (AreaHolder) convertView.getTag();
		}
		
		 final MyShareST shareST = myShareSTs.get(position);
		imageHelper.loadImg(areaHolder.imageView, shareST.getImgrul());
		areaHolder.houseNameTv.setText(shareST.getTitle());
		// Appending "" turns the count into the exact text whose length sizes the span below.
		String lookNum=shareST.getLooknum()+"";//被浏览的次数
		String scan = context.getResources().getString(R.string.prize_browse, lookNum);
		ForegroundColorSpan f = new ForegroundColorSpan(context.getResources().getColor(R.color.COLOR_RED_LIGHT));
		SpannableString scanString = new SpannableString(scan);
		// The span covers lookNum only if prize_browse has exactly four characters before it. A
		// count of 35 gives "35" and a span over characters 4 to 6. An end past the text length
		// makes setSpan throw.
		scanString.setSpan(f, 4,lookNum.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		areaHolder.tv_browse.setText(scanString);
		String getAwared = shareST.getAward();//获得的奖励
		areaHolder.tv_prize.setText(getAwared);
		
		return convertView;
	}
	
	/**
	 * Caches the row's picture and text views so recycled rows skip findViewById.
	 */
	class AreaHolder{
		TextView houseNameTv,tv_browse,tv_prize;
		ImageView imageView;
	}
	
	

	
	

}
