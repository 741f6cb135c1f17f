package com.dordenor.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.ConsultantChatActivity;
import com.dordenor.app.model.ConsultantChatModel;
import com.dordenor.app.model.ConsultantItemModel;
import com.dordenor.app.model.LastMessageItemModel;
import com.dordenor.app.views.CircleView;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.CircleImageView;

import java.util.List;

/**顾问列表Adapter*/
public class ConsultantChatListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ConsultantChatModel> arrays = null;
	private Context mContext;

	public ConsultantChatListAdapter(List<ConsultantChatModel> arrays,
			Context context) {
		this.arrays = arrays;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_consultant_chat_list_item,
					viewGroup, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		onBindViewHolder(holder, position);
		return convertView;
	}

	@Override
	public int getCount() {
		return arrays.size();
	}

	@Override
	public Object getItem(int i) {
		return arrays.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	/**
	 * Name, avatar and click are bound only when a consultant is present. The message count and
	 * last message are bound either way.
	 */
	private void onBindViewHolder(ViewHolder holder, int position) {
		final ConsultantChatModel item = (ConsultantChatModel) getItem(position);
		final ConsultantItemModel consultantItemModel = item.getConsultant();
		if (consultantItemModel != null) {//顾问存在时才进行
			String name = "";
			// Uses the phone number when the name is empty. The same string labels the circle
			// shown in place of an avatar.
			if (StringUtil.isEmpty(consultantItemModel.getName())) {
				name = consultantItemModel.getPhone();
			} else {
				name = consultantItemModel.getName();
			}
			holder.analyserName.setText(name);//分析师名字，为空时用电话
			// Exactly one of headImage and headCircleView is visible. Both are set each time
			// because rows are recycled.
			if (StringUtil.isEmpty(consultantItemModel.getAvator())) {//头像为空时显示名字
				holder.headImage.setVisibility(View.GONE);
				holder.headCircleView.setVisibility(View.VISIBLE);
				holder.headCircleView.setText(name);
			} else {
				holder.headCircleView.setVisibility(View.GONE);
				holder.headImage.setVisibility(View.VISIBLE);
				ImageLoaderUtil.load(mContext, consultantItemModel.getAvator(), 80,
						holder.headImage, R.drawable.keeper_analyst_icon);
			}
			holder.chatLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							ConsultantChatActivity.class);
					intent.putExtra("PARAM_CONSULTANT",
							consultantItemModel);
					mContext.startActivity(intent);
				}
			});
		}
		// The count badge is hidden at zero, but its text is still set.
		holder.NewMessageCount.setVisibility(item.getNewMessageCount() != 0 ? View.VISIBLE
				: View.GONE);//是否显示新消息数目
		String messageCount = item.getNewMessageCount() + "";//新消息数目
		holder.NewMessageCount.setText(messageCount);
		LastMessageItemModel lastMessageItemModel = item
				.getLastMessageItem();//最后一条消息
		if (lastMessageItemModel != null) {
			holder.messageContent.setText(lastMessageItemModel.getSummary());
			holder.messageDate.setText(lastMessageItemModel
					.getLastEditDateDesc());
		}
	}

	/**  Refresh ChatItem */
	public void updateView(List<ConsultantChatModel> list) {
		// Only swaps the list reference. The caller must call notifyDataSetChanged for the list to
		// redraw.
		arrays = list;
	}

	private class ViewHolder {
		public View chatLayout;
		public TextView analyserName;//分析师名字
		public TextView NewMessageCount;//新消息数目
		public TextView messageContent;//最后一条消息内容
		public CircleImageView headImage;//显示分析师头像
		public TextView messageDate;//最后一条消息更新日期
		public CircleView headCircleView;//头像为空时显示名字

		public ViewHolder(View view) {
			chatLayout = view.findViewById(R.id.chatLayout);
			analyserName = (TextView) view.findViewById(R.id.analyserName);
			NewMessageCount = (TextView) view
					.findViewById(R.id.NewMessageCount);
			messageContent = (TextView) view.findViewById(R.id.message_content);
			headImage = (CircleImageView) view.findViewById(R.id.headImage);
			messageDate = (TextView) view.findViewById(R.id.message_date);
			headCircleView = (CircleView) view
					.findViewById(R.id.head_circle_view);
		}
	}
}
