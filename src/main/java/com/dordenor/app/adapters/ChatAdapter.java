/*
 * Feeds a chat ListView, one row per ChatInfo, laying out a single view_chat_item differently by
 * who sent the message and what it carries. getView reuses a row and its cached ViewHolder, then
 * onBindHolder shows either the left bubble, the right bubble, a one-item card or a multi-item
 * card, and hides the others. updateView prepares each new list before display: it blanks a
 * message's date when it formats to the same minute as the previous dated message, and the time
 * label is hidden for any blank date. It tracks this with mLastDate and mFirstDate, which persist
 * across updates.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.app.model.ChatInfoModel;
import com.dordenor.app.model.ChatInfoModel.ChatInfo;
import com.dordenor.app.model.ChatInfoModel.ChatInfo.MessageItem;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.util.StringUtil;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
	private static final int CHART_FROM_USER=  1;//我是发送方
	private static final int CHART_TO_ANALYSER = 2;//对方是发送方
	private List<ChatInfo> mList;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Formatted time of the last dated message seen by updateView; kept across calls, so the first
	 * message of a new list is compared with the end of the previous one.
	 */
	private String mLastDate;
	/**
	 * Raw lastEditDate of the first message, captured on the first update where it is non-empty;
	 * it is written back if that message's date is later blanked.
	 */
	private String mFirstDate;

	public ChatAdapter(Context context, List<ChatInfo> list) {
		mList = list;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * With isEnabled also returning false, rows ignore list clicks and show no selection; taps
	 * work only through listeners set on inner views in onBindHolder.
	 */
	public boolean areAllItemsEnabled() {
		return false;
	}

	public boolean isEnabled(int position) {
		return false;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its ViewHolder stored as the tag only once; recycled rows
		// reuse the cached lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_chat_item,parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		onBindHolder(holder, position);
		return convertView;
	}

	void onBindHolder(ViewHolder holder, int position) {
		final ChatInfo model = (ChatInfo) getItem(position);
		// Type 2 is the analyst side, either the left text bubble or a shared-content card, with
		// the analyst avatar shown in fromIcon.
		if (model.getIssueUserType()==2) {
				
				if (model.getConversationType() == 0) {
					holder.toContainer.setVisibility(View.GONE);
					holder.fromContainer.setVisibility(View.VISIBLE);
					holder.houseContainer.setVisibility(View.GONE);
					holder.houseContainers.setVisibility(View.GONE);
					// Only the first item's summary is shown; a null or empty item list gives an
					// empty bubble.
					holder.fromContent.setText(model.getItems() != null&& model.getItems().size() > 0?model.getItems().get(0).getSummary():"");
				} 
				else{	
					final List<MessageItem> messageItems = model.getItems();
					// Exactly one item fills the single card with subject, summary and image.
					if (messageItems != null && messageItems.size() == 1){//房产分析师分享一个楼盘
						final ChatInfo.MessageItem item = messageItems.get(0);
						holder.houseContainer.setVisibility(View.VISIBLE);
						holder.houseContainers.setVisibility(View.GONE);
						holder.subject.setText(item.getSubject());
						holder.summary.setText(item.getSummary());
						
						ImageLoaderUtil.load(mContext,item.getImageUrlPath(),160,holder.chatImage);
						
						// The listener is replaced on every bind, so a recycled row opens the item
						// it now shows; a null or empty link makes the tap do nothing.
						holder.chatInfoCellCheckDetail.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if (item.getLinkPath()!=null&&!TextUtils.isEmpty(item.getLinkPath())) {
									Intent intent = new Intent(mContext,NewsDetailActivity.class);
									intent.putExtra("PARAM_NEWS_TITLE", item.getSubject());
									intent.putExtra("PARAM_NEWS_URL",item.getLinkPath());
									mContext.startActivity(intent);
								}
								
							}
						});
					}
					else if (messageItems != null && messageItems.size() > 1) {
						holder.houseContainer.setVisibility(View.GONE);
						holder.houseContainers.setVisibility(View.VISIBLE);
						// The row may have shown another multi-item message, so old extra views
						// are cleared first; with three items, the first fills the fixed slot and
						// two views are added here.
						holder.chatMessageCall.removeAllViews();
						
						for (int i = 0; i < messageItems.size(); i++) {
							final ChatInfo.MessageItem item2 = messageItems.get(i);
							if (i==0) { //第一条信息
								     holder.subjectFirst.setText(item2.getSubject());
								     ImageLoaderUtil.load(mContext,item2.getImageUrlPath(),160,holder.messageImageFirst);
								     holder.chatFirstItem.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											if (item2.getLinkPath()!=null&&!TextUtils.isEmpty(item2.getLinkPath())) {
												Intent intent = new Intent(mContext,NewsDetailActivity.class);
												intent.putExtra("PARAM_NEWS_TITLE", item2.getSubject());
												intent.putExtra("PARAM_NEWS_URL",item2.getLinkPath());
												mContext.startActivity(intent);
											}
										}
									});
								    
							}
							else{//后面的圈子
								// Inflated without a parent; it gets its layout params from
								// addView into chatMessageCall.
								View view = mInflater.inflate(R.layout.view_chat_message_call,null,false);
								ImageView mImageVIew = (ImageView) view.findViewById(R.id.message_image);
								TextView mTextView = (TextView) view.findViewById(R.id.message);
								RelativeLayout messageItem = (RelativeLayout)view.findViewById(R.id.message_item);
								ImageLoaderUtil.load(mContext,item2.getImageUrlPath(),160,mImageVIew);
								mTextView.setText(item2.getSubject());
								messageItem.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										if (item2.getLinkPath()!=null&&!TextUtils.isEmpty(item2.getLinkPath())) {
											Intent intent = new Intent(mContext,NewsDetailActivity.class);
											intent.putExtra("PARAM_NEWS_TITLE", item2.getSubject());
											intent.putExtra("PARAM_NEWS_URL",item2.getLinkPath());
											mContext.startActivity(intent);
										}
									}
								});
								holder.chatMessageCall.addView(view);
							}
							
						}
					}
					// Both text bubbles are hidden whenever a card layout is used.
					holder.toContainer.setVisibility(View.GONE);
				    holder.fromContainer.setVisibility(View.GONE);
			} //非发布人信息
			
			// Loaded for every type 2 row, bubble or card, at size 80.
			ImageLoaderUtil.load(mContext, model.getAnalyserAvatarsUrlPath(), 80, holder.fromIcon, R.drawable.keeper_analyst_icon, true);
		}
		else if (model.getIssueUserType()==1) {//发布人信息
				// Type 1 is the current user's own message on the right; with no signed-in user,
				// the avatar path stays empty.
				holder.toContainer.setVisibility(View.VISIBLE);
				holder.fromContainer.setVisibility(View.GONE);
				holder.houseContainer.setVisibility(View.GONE);
                holder.houseContainers.setVisibility(View.GONE);
				holder.time.setText(DateUtil.formatStandardDateStr(model.getLastEditDate(), "MM-dd HH:mm"));
				String userImage = "";
				if (DataUtil.getUser() != null) {
					userImage = DataUtil.getUser().getAvatarImageUrl();
				}
				ImageLoaderUtil.load(mContext, userImage, 160, holder.toIcon, R.drawable.default_header, true);
				holder.toContent.setText(model.getItems() != null&& model.getItems().size() > 0?model.getItems().get(0).getSummary():"");
					
		}
		//时间显示
		if (StringUtil.isEmpty(model.getLastEditDate())) { //没有时间
			// A blank date, such as one updateView cleared as a repeat, hides the label; otherwise
			// it is reformatted, which repeats the type 1 setText above.
			holder.time.setVisibility(View.GONE);
		}
		else{
			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(DateUtil.formatStandardDateStr(model.getLastEditDate(), "MM-dd HH:mm"));
		}
		
		
	}

	/**
	 * Replaces the data and prepares its dates before notifying. For formatted times 03-01 10:05,
	 * 03-01 10:05, 03-01 10:06, the second message's date becomes empty and mLastDate ends at
	 * 03-01 10:06.
	 */
	public void updateView(List<ChatInfo> list) {

       if (list!=null&&list.size()>0) {
    	   
    	   for(ChatInfoModel.ChatInfo chatInfo:list){
      		 if (!StringUtil.isEmpty(chatInfo.getLastEditDate())) { //有时间
      			 String dateStr = DateUtil.formatStandardDateStr(chatInfo.getLastEditDate(), "MM-dd HH:mm");
      			 if (StringUtil.isEmpty(mLastDate)) { //第一次赋值
      				mLastDate = dateStr;
				}
      			 else{ //第二次赋值 判断时间是否相同
      				 if (mLastDate.equals(dateStr)) { //值一样   时间置空 不赋值
						// This changes the ChatInfo objects of the passed list in place, so the
						// caller sees the blanked dates too.
						chatInfo.setLastEditDate("");
					}else{
						mLastDate = dateStr;
					}
      			 }
      			
      		}
       }
    	   
       }
       
		// An empty list replaces the data and is notified in the else branch below.
		mList = list;
		
		if (mList!=null&&mList.size()>0) {
			   ChatInfo info = mList.get(0);
			   // If the first message was blanked as a repeat, the date first seen for it is
			   // restored, so the top of the list always shows a time.
			   if (!StringUtil.isEmpty(mFirstDate)&&info!=null&&TextUtils.isEmpty(info.getLastEditDate())) {
				   info.setLastEditDate(mFirstDate);
			   }
			   notifyDataSetChanged();
			   // Captured once; while the first date is empty, mFirstDate stays unset and a later
			   // update tries again.
			   if (StringUtil.isEmpty(mFirstDate)&&info!=null) {
				   mFirstDate = info.getLastEditDate();
			   }
		} else {
			notifyDataSetChanged();
		}
		
	}
	/**
	 * Holds the child views of one view_chat_item row; built once per inflated view and kept as
	 * its tag.
	 */
	class ViewHolder{
		ViewGroup fromContainer, toContainer, houseContainer,houseContainers;
		TextView fromContent, toContent,time,subject,summary,subjectFirst;                       
		ImageView fromIcon, toIcon,chatImage,messageImageFirst;
		LinearLayout chatMessageCall; 
		RelativeLayout chatInfoCellCheckDetail ,chatFirstItem;
		
		
		public ViewHolder(View view) {
			fromContainer = (ViewGroup) view.findViewById(R.id.chart_from_container);
			toContainer = (ViewGroup) view.findViewById(R.id.chart_to_container);
			houseContainer = (ViewGroup) view.findViewById(R.id.house_container);
			fromContent = (TextView) view.findViewById(R.id.chatfrom_content);
			toContent = (TextView) view.findViewById(R.id.chatto_content);
			time = (TextView) view.findViewById(R.id.chat_time);
			fromIcon = (ImageView)view.findViewById(R.id.chatfrom_icon);
			toIcon = (ImageView)view.findViewById(R.id.chatto_icon);
			subject = (TextView) view.findViewById(R.id.subject);
			summary = (TextView) view.findViewById(R.id.summary);
			chatImage = (ImageView) view.findViewById(R.id.chat_image);
			chatInfoCellCheckDetail = (RelativeLayout) view.findViewById(R.id.chat_info_cell_check_detail);
			houseContainers = (ViewGroup) view.findViewById(R.id.house_containers);
			messageImageFirst = (ImageView) view.findViewById(R.id.message_image_first);
			subjectFirst = (TextView) view.findViewById(R.id.subject_first);
			chatMessageCall = (LinearLayout) view.findViewById(R.id.view_chat_message_call);
			chatFirstItem = (RelativeLayout) view.findViewById(R.id.chat_first_item);
			
			
		}
		
		
	}

}
