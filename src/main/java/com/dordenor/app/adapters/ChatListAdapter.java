/*
 * Lists analysts, one row each, with name, site, avatar and a new-message badge, and a group
 * header above the first analyst of each kind. Tapping a row opens ChatActivity with that analyst
 * passed under "analyser_key".
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.ChatActivity;
import com.dordenor.app.model.AnalyserInfoItem;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.views.CircleImageView;

import java.util.List;

public class ChatListAdapter extends BaseAdapter {
	private List<AnalyserInfoItem> arrays = null;
	private LayoutInflater inflater;
	private Context mContext;
	
	public ChatListAdapter(List<AnalyserInfoItem> arrays,Context context) {
		this.arrays = arrays;
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_chat_list_item,viewGroup, false);
			holder= new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		onBindViewHolder(holder, position);
		return convertView;
	}

	private class ViewHolder {
		public View chatLayout;
		public TextView analyserName;
		public TextView NewMessageCount;
		public TextView SiteName;
		private final TextView itemType;
		public CircleImageView headImage;
        private final View divider;
		
		public ViewHolder(View view) {
			chatLayout = view.findViewById(R.id.chatLayout);
			analyserName = (TextView) view.findViewById(R.id.analyserName);
			NewMessageCount = (TextView) view.findViewById(R.id.NewMessageCount);
			SiteName = (TextView) view.findViewById(R.id.SiteName);
			headImage = (CircleImageView) view.findViewById(R.id.headImage);
			itemType = (TextView) view.findViewById(R.id.item_type);
			// divider refers to the item_header group header that holds itemType.
			divider = view.findViewById(R.id.item_header);
			
		}
		
		
	}

	public int getCount() {
		return arrays.size();
	}

	public Object getItem(int i) {
		return arrays.get(i);
	}

	public long getItemId(int i) {
		return 0;
	}

	private void onBindViewHolder(ViewHolder holder,int position) {
        final AnalyserInfoItem item = (AnalyserInfoItem) getItem(position);
		holder.analyserName.setText(item.getAnalyserDisplayName());
		// A count of zero hides the badge; any other count is shown as plain digits.
		if (item.getNewMessageCount()==0) {
			holder.NewMessageCount.setVisibility(View.GONE);
		}
		else{
			holder.NewMessageCount.setVisibility(View.VISIBLE);
			holder.NewMessageCount.setText(item.getNewMessageCount()+ "");
		}
		
		holder.SiteName.setText(item.getSiteName());
		ImageLoaderUtil.load(mContext, item.getAvatarsUrlPath(), 80, holder.headImage, R.drawable.keeper_analyst_icon);
		// The item is captured per bind, so a recycled row opens the analyst it now shows.
		holder.chatLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(mContext,ChatActivity.class);
				 intent.putExtra("analyser_key", item);
				 mContext.startActivity(intent);
				
			}
		});

        // The header appears only on a group's first analyst; if both flags are set, the estate
        // label wins.
        if (item.isFirstUserAnalyser() || item.isFirstEstateAnalyser()){
            holder.divider.setVisibility(View.VISIBLE);
            String type ;
            if (item.isFirstEstateAnalyser())
                type = mContext.getString(R.string.chat_estate_analyzer);
            else
            {
                type = mContext.getString(R.string.chat_user_analyzer);
            }
            holder.itemType.setText(type);
        }else {
            holder.divider.setVisibility(View.GONE);
        }
	}
    /**
	 * 更新数据
	 */
	public void updateView(List<AnalyserInfoItem> arrays) {
		// Only swaps the list reference without calling notifyDataSetChanged, so the caller must
		// notify for the ListView to redraw.
		this.arrays = arrays;
	}
}
