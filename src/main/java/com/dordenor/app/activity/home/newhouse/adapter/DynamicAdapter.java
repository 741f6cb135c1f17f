/*
 * Lists Stnew news entries as a timeline showing the publish day, the title, an optional picture,
 * and connector lines above and below each item. The public count field, not the list size,
 * decides which row hides its bottom line, so the caller sets it to match the entries. Tapping a
 * row opens DynamicDetailsActivity with the entry's id, image URL, title and content as intent
 * extras, so the entry's own fields reach that screen directly.
 */
package com.dordenor.app.activity.home.newhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.newhouse.DynamicDetailsActivity;
import com.dordenor.app.activity.home.newhouse.entity.Stnew;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;

import java.util.List;

public class DynamicAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Stnew> stnews;
	private ImageHelper imageHelper;
	/**
	 * Read only by getView to find the last row, and not tied to stnews.size(). While it stays 0,
	 * position never equals -1, so every row keeps its bottom line.
	 */
	public int count;
	
	public DynamicAdapter(Context context, List<Stnew> stnews, ImageHelper imageHelper){
		this.context = context;
		this.stnews = stnews;
		this.imageHelper = imageHelper;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return stnews.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.dynamic_list_item, null);
			viewHolder.itemLlyt = (LinearLayout) convertView.findViewById(R.id.llyt_item);
			viewHolder.toplineView = convertView.findViewById(R.id.view_topline);
			viewHolder.bottomlineView = convertView.findViewById(R.id.view_bottomline);
			viewHolder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.contentIv = (ImageView) convertView.findViewById(R.id.iv_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		// Both branches set visibility so a recycled row takes on the state of its new position.
		if(position==0){
			viewHolder.toplineView.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.toplineView.setVisibility(View.VISIBLE);
		}
		
		// Example: with count 5, only position 4 hides its bottom line.
		if(position==count-1){
			viewHolder.bottomlineView.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.bottomlineView.setVisibility(View.VISIBLE);
		}
		
		final Stnew stnew = stnews.get(position);
		//截取时间
		viewHolder.timeTv.setText(StringUtil.getTimeDay(stnew.getPublishtime()));
		viewHolder.titleTv.setText(stnew.getTitle());
		String url = stnew.getImg();
		// An empty or null image URL hides the picture as GONE, so it takes no space. Otherwise
		// the view is made visible again, which restores a recycled row that had been hidden.
		if(TextUtils.isEmpty(url)){
			viewHolder.contentIv.setVisibility(View.GONE);
		}else{
			viewHolder.contentIv.setVisibility(View.VISIBLE);
			// default_image2 is fetched from resources on each bind that has an image and is used
			// as the placeholder while the load runs.
			imageHelper.loadImg(viewHolder.contentIv, url, context.getResources().getDrawable(R.drawable.default_image2));
		}
		// A new listener is attached on each bind. Because stnew is final, the anonymous class
		// captures this position's entry, and a recycled row can never open the entry it showed
		// before.
		viewHolder.itemLlyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The extras copy the tapped entry's own fields, together with the fixed code
				// value 1.
				Intent intent = new Intent(context, DynamicDetailsActivity.class);
				intent.putExtra("code", 1);
				intent.putExtra("id", stnew.getId());
				intent.putExtra("imgUrl", stnew.getImg());
				intent.putExtra("title", stnew.getTitle());
				intent.putExtra("content", stnew.getContent());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		LinearLayout itemLlyt;
		View toplineView;
		View bottomlineView;
		TextView timeTv;
		TextView titleTv;
		ImageView contentIv;
	}

}
