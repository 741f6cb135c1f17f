/*
 * Feeds BillNotDrawST items into rows of the my_share_list layout, giving each row an image, a
 * title, a view count and an award text. Rows are inflated once and their views cached in an
 * AreaHolder tag, so recycled rows only rebind data. Images load through the ImageHelper the
 * caller supplies, and the view count is highlighted by colouring part of a formatted resource
 * string.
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
import com.dordenor.app.activity.mysotao.mywallet.enbtity.BillNotDrawST;
import com.dordenor.app.utils.ImageHelper;

import java.util.List;

public class BillNotDrawAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<BillNotDrawST> billNotDrawSTs;
	/**
	 * Loader supplied by the caller; this adapter only calls loadImg on it.
	 */
	private ImageHelper imageHelper;

	public BillNotDrawAdapter(Context context,List<BillNotDrawST> myShareSTs, ImageHelper imageHelper) {
		this.context = context;
		this.billNotDrawSTs = myShareSTs;
		inflater = LayoutInflater.from(context);
		this.imageHelper = imageHelper;
	}

	@Override
	public int getCount() {
		return billNotDrawSTs.size();
	}

	@Override
	public Object getItem(int position) {
		return billNotDrawSTs.get(position);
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
			areaHolder.tv_browse = (TextView) convertView.findViewById(R.id.tv_browse);
			areaHolder.tv_prize = (TextView) convertView.findViewById(R.id.tv_prize);
			convertView.setTag(areaHolder);
		} else {
			areaHolder = (AreaHolder) convertView.getTag();
		}
		BillNotDrawST drawST= billNotDrawSTs.get(position);
		// Runs on every bind, including for recycled rows, so the image view is always given the
		// current item's URL.
		imageHelper.loadImg(areaHolder.imageView,drawST.getImgrul());
		areaHolder.houseNameTv.setText(drawST.getTitle());
		String lookNum=String.valueOf(drawST.getLooknum());
		// prize_browse is formatted with the count as its argument, and the span below is applied
		// to the resulting text.
		String scan=context.getResources().getString(R.string.prize_browse,lookNum);
		ForegroundColorSpan f=new ForegroundColorSpan(context.getResources().getColor(R.color.COLOR_RED_LIGHT));
		SpannableString scanString=new SpannableString(scan);
		// The span assumes the formatted text starts the count at index 4 and covers
		// lookNum.length() characters from there; for a count of 25 it colours indices 4 and 5. A
		// different prefix length in prize_browse would shift the highlight.
		scanString.setSpan(f, 4, lookNum.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		areaHolder.tv_browse.setText(scanString);
		String  getAwared=drawST.getAward();
		// The award text is shown exactly as returned, with no formatting.
		areaHolder.tv_prize.setText(getAwared);
		return convertView;
	}

	class AreaHolder {
		ImageView imageView;
		TextView houseNameTv;
		TextView tv_browse;
		TextView tv_prize;
	}
}
