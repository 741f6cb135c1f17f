/*
 * Binds a list of HomeInfo entries to list rows, one row per entry, showing a type label and a
 * title. getView inflates a row only when no recycled view is given. It caches that row's child
 * views in a ViewHolder kept as the view's tag, then fills them from the entry at the requested
 * position.
 */
package com.dordenor.app.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.newhouse.HomeInfo;
import com.dordenor.app.utils.ImageHelper;

import java.util.List;

public class InfoAdapter extends BaseAdapter {

	private List<HomeInfo> homeInfos;

	private Context context;

	private ImageHelper imageHelper;

	private LayoutInflater inflater;

	public InfoAdapter(Context context, List<HomeInfo> homeInfos,
			ImageHelper imageHelper) {
		this.homeInfos = homeInfos;
		this.context = context;
		this.imageHelper = imageHelper;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return homeInfos.size();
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
		ViewHolder holder = null;
		// A null convertView means no row can be reused, so one is inflated and its children
		// looked up once; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_information_item, null);
			holder.infoTypeTv = (TextView) convertView.findViewById(R.id.tv_infotype);
			holder.thumbnailIv = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
			holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
			holder.contentTv = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		HomeInfo homeInfo = homeInfos.get(position);
		String infoTypeStr = null;
		// Types 1 to 4 each pick a fixed label and background; any other value sets a null label
		// and keeps whatever background the reused row last had.
		switch (homeInfo.getType()) {
		case 1:infoTypeStr = "导购";holder.infoTypeTv.setBackgroundResource(R.drawable.home_information_daogou);break;
		case 2:infoTypeStr = "资讯";holder.infoTypeTv.setBackgroundResource(R.drawable.home_information_xinwen);break;
		case 3:infoTypeStr = "动态";holder.infoTypeTv.setBackgroundResource(R.drawable.home_information_dongtai);break;
		case 4:infoTypeStr = "测评";holder.infoTypeTv.setBackgroundResource(R.drawable.home_information_pingce);break;
		}
		holder.infoTypeTv.setText(infoTypeStr);
		
		// Both views are set to GONE on every bind, so a row shows only its type label and title.
		holder.thumbnailIv.setVisibility(View.GONE);
		holder.contentTv.setVisibility(View.GONE);
		
		holder.titleTv.setText(homeInfo.getTitle());
		holder.contentTv.setText(homeInfo.getContent());
		
		
		return convertView;
	}

	class ViewHolder {
		TextView infoTypeTv;
		ImageView thumbnailIv;
		TextView titleTv;
		TextView contentTv;
	}

}
