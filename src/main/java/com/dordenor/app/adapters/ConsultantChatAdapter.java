/*
 * Backs a chat ListView in which each ChatInfo row is drawn by issue user type: type 2 shows a
 * text bubble, a single recommendation card or a card list, plus the consultant avatar, and type 1
 * shows a text bubble with the signed-in user's avatar. getView inflates or recycles a row and its
 * ViewHolder, then onBindHolder resets every visibility it needs, because recycled rows keep the
 * state of whatever they showed before. updateView first blanks repeated timestamps on the
 * incoming models, then binds them, and its mLastDate and mFirstDate persist between calls. The
 * time label is hidden when a model's lastEditDate is empty.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.app.model.ChatInfoModel.ChatInfo;
import com.dordenor.app.model.ChatInfoModel.ChatInfo.MessageItem;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.util.StringUtil;

import java.util.List;

public class ConsultantChatAdapter extends BaseAdapter {
	private static final int CHART_FROM_USER = 1;// 用户信息
	private static final int CHART_TO_ANALYSER = 2;// 分析师信息
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ChatInfo> mList;
	/**
	 * Last formatted minute seen by updateView, kept across calls so a new batch is compared with
	 * the end of the previous one.
	 */
	private String mLastDate;
	/**
	 * Raw lastEditDate of the first row, recorded once by updateView and used to refill the top
	 * row when its date was blanked.
	 */
	private String mFirstDate;

	/** 构造方法 */
	public ConsultantChatAdapter(Context context, List<ChatInfo> list) {
		this.mList = list;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	/** 返回整个集合的长度 */
	@Override
	public int getCount() {
		return mList.size();
	}

	/** 返回position对应的集合中的对象 */
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	/** 返回position对应的id，这里就是position*/
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Together with isEnabled, this makes rows unselectable as list items, so taps reach only the
	 * click listeners set inside the cards.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_chat_item,
					parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		onBindHolder(holder, position);
		return convertView;
	}

	/**
	 * Chooses the layout from getIssueUserType and, for type 2, from getConversationType and the
	 * item count, then sets the time label for every row.
	 */
	void onBindHolder(ViewHolder holder, int position) {
		ChatInfo model = (ChatInfo) getItem(position);
		// Type 2 rows use the from and card views, and type 1 rows use the to views.
		if (model.getIssueUserType() == 2) {
			if (model.getConversationType() == 0) {// 纯文本信息
				holder.toContainer.setVisibility(View.GONE);
				holder.fromContainer.setVisibility(View.VISIBLE);
				holder.houseContainer.setVisibility(View.GONE);
				holder.houseContainers.setVisibility(View.GONE);
				// Only the summary of the first item is shown, and a null or empty item list gives
				// an empty bubble.
				holder.fromContent.setText(model.getItems() != null
						&& model.getItems().size() > 0 ? model.getItems().get(0)
						.getSummary() : "");
			} else {// 房源推荐信息
				final List<MessageItem> messageItems = model.getItems();
				// Exactly one item fills the single card with subject, summary and image, and two
				// or more switch to the card list below.
				if (messageItems != null && messageItems.size() == 1) {
					final MessageItem item = messageItems.get(0);
					holder.houseContainer.setVisibility(View.VISIBLE);
					holder.houseContainers.setVisibility(View.GONE);
					holder.subject.setText(item.getSubject());
					holder.summary.setText(item.getSummary());
					ImageLoaderUtil.load(mContext, item.getImageUrlPath(), 160,
							holder.chatImage);
					holder.chatInfoCellCheckDetail
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// The detail screen opens only when the link path is
									// non-empty, receiving the subject as title and the link as
									// URL.
									if (item.getLinkPath() != null
											&& !TextUtils.isEmpty(item
													.getLinkPath())) {
										Intent intent = new Intent(mContext,
												NewsDetailActivity.class);
										intent.putExtra(
												"PARAM_NEWS_TITLE",
												item.getSubject());
										intent.putExtra(
												"PARAM_NEWS_URL",
												item.getLinkPath());
										mContext.startActivity(intent);
									}
								}
							});
				} else if (messageItems != null && messageItems.size() > 1) {
					holder.houseContainer.setVisibility(View.GONE);
					holder.houseContainers.setVisibility(View.VISIBLE);
					// Clearing is required because a recycled row still holds the extra views
					// added for its previous model, which would otherwise pile up.
					holder.chatMessageCall.removeAllViews();
					for (int i = 0; i < messageItems.size(); i++) {
						final MessageItem item = messageItems.get(i);
						// The first item goes into the fixed views, and each later one gets its
						// own inflated row, so three items give the fixed entry plus two added
						// rows.
						if (i == 0) {
							holder.subjectFirst.setText(item.getSubject());
							ImageLoaderUtil.load(mContext,
									item.getImageUrlPath(), 160,
									holder.messageImageFirst);
							holder.chatFirstItem
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											if (item.getLinkPath() != null
													&& !TextUtils.isEmpty(item
															.getLinkPath())) {
												Intent intent = new Intent(
														mContext,
														NewsDetailActivity.class);
												intent.putExtra(
														"PARAM_NEWS_TITLE",
														item.getSubject());
												intent.putExtra(
														"PARAM_NEWS_URL",
														item.getLinkPath());
												mContext.startActivity(intent);
											}
										}
									});
						} else {
							View view = mInflater.inflate(
									R.layout.view_chat_message_call, null,
									false);
							ImageView mImageVIew = (ImageView) view
									.findViewById(R.id.message_image);
							TextView mTextView = (TextView) view
									.findViewById(R.id.message);
							RelativeLayout messageItem = (RelativeLayout) view
									.findViewById(R.id.message_item);
							ImageLoaderUtil.load(mContext,
									item.getImageUrlPath(), 160, mImageVIew);
							mTextView.setText(item.getSubject());
							messageItem
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											if (item.getLinkPath() != null
													&& !TextUtils.isEmpty(item
															.getLinkPath())) {
												Intent intent = new Intent(
														mContext,
														NewsDetailActivity.class);
												intent.putExtra(
														"PARAM_NEWS_TITLE",
														item.getSubject());
												intent.putExtra(
														"PARAM_NEWS_URL",
														item.getLinkPath());
												mContext.startActivity(intent);
											}
										}
									});
							holder.chatMessageCall.addView(view);
						}
					}
				}
				holder.toContainer.setVisibility(View.GONE);
				holder.fromContainer.setVisibility(View.GONE);
			}
			// Runs for every type 2 row, both text and card, so the consultant avatar is loaded in
			// each case.
			ImageLoaderUtil.load(mContext, model.getConsultant().getAvator(),
					80, holder.fromIcon, R.drawable.keeper_analyst_icon, true);
		} else if (model.getIssueUserType() == 1) {
			holder.toContainer.setVisibility(View.VISIBLE);
			holder.fromContainer.setVisibility(View.GONE);
			holder.houseContainer.setVisibility(View.GONE);
			holder.houseContainers.setVisibility(View.GONE);
			holder.time.setText(DateUtil.formatStandardDateStr(
					model.getLastEditDate(), "MM-dd HH:mm"));
			// Falls back to an empty URL when DataUtil has no user.
			ImageLoaderUtil.load(mContext,
					DataUtil.getUser() != null ? DataUtil.getUser()
							.getAvatarImageUrl() : "", 160, holder.toIcon,
					R.drawable.default_header, true);
			holder.toContent.setText(model.getItems() != null
					&& model.getItems().size() > 0 ? model.getItems().get(0)
					.getSummary() : "");
		}
		// This is where the blanking done in updateView takes effect, since an empty date hides
		// the label.
		if (StringUtil.isEmpty(model.getLastEditDate())) {//该字段可能会出现为null的情况
			holder.time.setVisibility(View.GONE);
		} else {
			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(DateUtil.formatStandardDateStr(
					model.getLastEditDate(), "MM-dd HH:mm"));
		}
	}

	/**
	 * Holds the views looked up once per inflated row and is stored as the row's tag so recycled
	 * rows skip findViewById.
	 */
	class ViewHolder {
		ViewGroup fromContainer;
		ViewGroup toContainer;
		ViewGroup houseContainer;
		ViewGroup houseContainers;
		TextView fromContent;
		TextView toContent;
		TextView time;
		ImageView fromIcon;
		ImageView toIcon;
		TextView subject;
		TextView summary;
		RelativeLayout chatInfoCellCheckDetail;
		ImageView chatImage;
		ImageView messageImageFirst;
		TextView subjectFirst;
		LinearLayout chatMessageCall;
		RelativeLayout chatFirstItem;

		public ViewHolder(View view) {
			this.fromContainer = (ViewGroup) view
					.findViewById(R.id.chart_from_container);
			this.toContainer = (ViewGroup) view
					.findViewById(R.id.chart_to_container);
			this.houseContainer = (ViewGroup) view
					.findViewById(R.id.house_container);
			this.fromContent = (TextView) view
					.findViewById(R.id.chatfrom_content);
			this.toContent = (TextView) view.findViewById(R.id.chatto_content);
			this.time = (TextView) view.findViewById(R.id.chat_time);
			this.fromIcon = (ImageView) view.findViewById(R.id.chatfrom_icon);
			this.toIcon = (ImageView) view.findViewById(R.id.chatto_icon);
			this.subject = (TextView) view.findViewById(R.id.subject);
			this.summary = (TextView) view.findViewById(R.id.summary);
			this.chatImage = (ImageView) view.findViewById(R.id.chat_image);
			this.chatInfoCellCheckDetail = (RelativeLayout) view
					.findViewById(R.id.chat_info_cell_check_detail);
			this.houseContainers = (ViewGroup) view
					.findViewById(R.id.house_containers);
			this.messageImageFirst = (ImageView) view
					.findViewById(R.id.message_image_first);
			this.subjectFirst = (TextView) view.findViewById(R.id.subject_first);
			this.chatMessageCall = (LinearLayout) view
					.findViewById(R.id.view_chat_message_call);
			this.chatFirstItem = (RelativeLayout) view
					.findViewById(R.id.chat_first_item);
		}
	}

	/** 更新信息*/
	public void updateView(List<ChatInfo> infos) {
		// This loop changes the passed-in models: when a message formats to the same minute as the
		// one before it, its lastEditDate is set to "" so its time is hidden. Given minutes X, X,
		// Y, only the second loses its date. Messages with no date are skipped and do not reset
		// the comparison.
		if (infos != null && infos.size() > 0) {
			for (ChatInfo info : infos) {
				if(!StringUtil.isEmpty(info.getLastEditDate())){
					String date = DateUtil.formatStandardDateStr(
							info.getLastEditDate(), "MM-dd HH:mm");
					if (StringUtil.isEmpty(mLastDate)) {
						mLastDate = date;
					} else {
						if (mLastDate.equals(date)) {
							info.setLastEditDate("");
						} else {
							mLastDate = date;
						}
					}	
				}
			}
		}
		mList = infos;
		// Refilling happens before the redraw so that the top row still shows a time even when the
		// loop blanked it as a repeat of the previous batch.
		if (mList != null && mList.size() > 0) {
			ChatInfo firstInfo = mList.get(0);
			if (!StringUtil.isEmpty(mFirstDate) && firstInfo != null
					&& TextUtils.isEmpty(firstInfo.getLastEditDate())) {
				firstInfo.setLastEditDate(mFirstDate);
			}
			notifyDataSetChanged();
			// Recorded only once, from the first non-empty batch, and after binding.
			if (StringUtil.isEmpty(mFirstDate) && firstInfo != null) {
				mFirstDate = firstInfo.getLastEditDate();
			}
		}
	}
}
