/*
 * Shows house reviews in a paging list, each row with the reviewer's avatar, name,
 * purchase-intention label, time and comment text. The items list is kept by PagingBaseAdapter,
 * which receives the initial list in the constructor.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.HouseDetailReviewsInfo;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.views.CircleImageView;
import com.dordenor.lib.views.paginglistview.PagingBaseAdapter;

import java.util.ArrayList;

public class CommentListAdapter extends PagingBaseAdapter<HouseDetailReviewsInfo> {
	private LayoutInflater inflater;
	private Context mContext;

	public CommentListAdapter(ArrayList<HouseDetailReviewsInfo> arrays,Context context) {
		super(arrays);
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	public View getView(int position, View convertView, ViewGroup viewGroup) {
		
		ViewHolder holder = null;
		// A recycled view without a holder tag is inflated again rather than cast.
		if(convertView == null || convertView.getTag() == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.view_comment_list_item, viewGroup,false);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The child views are looked up again on every bind, recycled or not, before the holder is
		// filled.
		holder.avatar = (CircleImageView) convertView.findViewById(R.id.comment_list_cell_avatar);
		holder.name = (TextView)convertView.findViewById(R.id.comment_list_cell_name);
		holder.label = (TextView)convertView.findViewById(R.id.comment_list_cell_label);
		holder.pubTime = (TextView)convertView.findViewById(R.id.comment_list_cell_pub_time);
		holder.content = (TextView)convertView.findViewById(R.id.comment_list_cell_content);
		onBindViewHolder(holder, position);
		
		return convertView;
	}

	/**
	 * items is the list kept by PagingBaseAdapter from the constructor argument.
	 */
	public int getCount() {
		return items.size();
	}

	public HouseDetailReviewsInfo getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	
	private void onBindViewHolder(ViewHolder holder,int position){
		HouseDetailReviewsInfo review = items.get(position);
		holder.name.setText(review.getUserName());
		holder.label.setText(review.getPurchaseIntentionDescription());
		// This time shows seconds, unlike the minute-level chat times.
		holder.pubTime.setText(DateUtil.formatStandardDateStr(review.getInDate(), "MM-dd HH:mm:ss"));
		holder.content.setText(review.getComments());
		// A small avatar at size 30, with the round default image as the fallback resource.
		ImageLoaderUtil.load(mContext, review.getAvatarImage(), 30, holder.avatar, R.drawable.icon_default_avatar_round);
		
		
	}
	private class ViewHolder {
		public CircleImageView avatar;
		public TextView name;
		public TextView label;
		public TextView pubTime;
		public TextView content;
	}
	


}
