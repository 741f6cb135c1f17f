/*
 * Lists items that can be shared for a prize, each row showing a picture, a title and the award
 * text. Tapping the row's share view opens ActNowShareActivity. The item's id, title, house id and
 * type, image URL, content and share URL go with it as intent extras. The click listener is
 * attached on every bind, so it always carries the item shown at the current position.
 */
package com.dordenor.app.activity.mysotao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.mysotao.nationalmarketing.ActNowShareActivity;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.PrizeShareST;
import com.dordenor.app.utils.ImageHelper;

import java.util.List;

public class PrizeShareAdapter extends BaseAdapter {

	private List<PrizeShareST> prizeShareSTs;
	private LayoutInflater inflater;
	private ImageHelper imageHelper;

	Context context;

	public PrizeShareAdapter(Context context, List<PrizeShareST> prizeShareSTs, ImageHelper imageHelper) {
		this.context = context;
		this.prizeShareSTs = prizeShareSTs;
		inflater = LayoutInflater.from(context);
		this.imageHelper = imageHelper;
	}

	@Override
	public int getCount() {
		return prizeShareSTs.size();
	}

	@Override
	public Object getItem(int position) {
		return prizeShareSTs.get(position);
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
			convertView = inflater.inflate(R.layout.prize_share_list, null);
			areaHolder.houseNameTv = (TextView) convertView.findViewById(R.id.tv_share_house_name);
			areaHolder.shareTv = (TextView) convertView.findViewById(R.id.tv_share);
			areaHolder.prize = (TextView) convertView.findViewById(R.id.tv_prize);
			areaHolder.imageViewIm = (ImageView) convertView.findViewById(R.id.im_house_pic);
			convertView.setTag(areaHolder);
		} else {
			areaHolder = (AreaHolder) convertView.getTag();
		}

		final PrizeShareST shareST = prizeShareSTs.get(position);
		// Picture loading is handed to the ImageHelper given to the constructor, keyed by the
		// item's getImgrul value.
		imageHelper.loadImg(areaHolder.imageViewIm, shareST.getImgrul());
		areaHolder.houseNameTv.setText(shareST.getTitle());
		String awardStr = shareST.getAward();//获奖
		areaHolder.prize.setText(awardStr);
	
		// A new listener replaces the previous one on each bind and captures this bind's shareST.
		// A recycled row therefore never launches the item it showed before.
		areaHolder.shareTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ActNowShareActivity.class);
				intent.putExtra("id", shareST.getId());
				intent.putExtra("name", shareST.getTitle());
				intent.putExtra("hid", shareST.getHid());
				intent.putExtra("htype", shareST.getHtype());
				intent.putExtra("imgUrl", shareST.getImgrul());

				// The title is sent twice, under both "name" and "title", so the next screen can
				// read it by either key.
				intent.putExtra("title", shareST.getTitle());
				intent.putExtra("content", shareST.getContent());

				intent.putExtra("shareurl", shareST.getShareurl());

				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's views in the view tag so a recycled row is rebound without new lookups.
	 */
	class AreaHolder{
		TextView houseNameTv,prize,shareTv,back_money;
		ImageView imageViewIm;
	}




}
