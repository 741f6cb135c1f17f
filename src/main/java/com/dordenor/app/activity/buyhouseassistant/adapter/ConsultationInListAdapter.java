/*
 * Shows the linked messages of one consultation row as titled pictures, and opens the dynamic
 * details screen when one is tapped. Rows reuse recycled views through a holder kept in the view's
 * tag. The tap passes either an id or a url, depending on the message type.
 */
package com.dordenor.app.activity.buyhouseassistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.buyhouseassistant.entity.ConsultationST;
import com.dordenor.app.activity.home.newhouse.DynamicDetailsActivity;
import com.dordenor.app.utils.ImageHelper;

import java.util.List;

public class ConsultationInListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<ConsultationST.QunMessageList> qunMessageLists;
	private ImageHelper imageHelper;

	public ConsultationInListAdapter(Context context, ImageHelper imageHelper,
			List<ConsultationST.QunMessageList> qunMessageLists) {
		this.context = context;
		this.imageHelper = imageHelper;
		this.qunMessageLists = qunMessageLists;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Only swaps the list reference; notifyDataSetChanged is not called here, so the caller must
	 * call it for the rows to change.
	 */
	public void updataView(List<ConsultationST.QunMessageList> qunMessageLists) {
		this.qunMessageLists = qunMessageLists;
	}

	@Override
	public int getCount() {
		return qunMessageLists.size();
	}

	@Override
	public Object getItem(int position) {
		return qunMessageLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder;
		if (convertView == null) {
			holder = new MessageHolder();
			convertView = inflater.inflate(
					R.layout.buy_house_assistant5_in_tiem, null);
			holder.tv_message_title = (TextView) convertView
					.findViewById(R.id.tv_message_title);
			holder.iv_message_img = (ImageView) convertView
					.findViewById(R.id.iv_message_img);
			holder.llyt_pading8 = (LinearLayout) convertView
					.findViewById(R.id.llyt_pading8);
			holder.message_list = (LinearLayout) convertView
					.findViewById(R.id.message_list);
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}
		final ConsultationST.QunMessageList messageList = qunMessageLists
				.get(position);
		// The first item hides this view and later items show it; the else branch resets a
		// recycled row that was first before.
		if (position == 0) {
			holder.llyt_pading8.setVisibility(View.GONE);
		} else {
			holder.llyt_pading8.setVisibility(View.VISIBLE);
		}
		holder.tv_message_title.setText(messageList.getTitle());
		imageHelper.loadImg(holder.iv_message_img, messageList.getPic());
		holder.message_list.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The type is read when the row is tapped, not when it is bound.
				int ntype = messageList.getNtype();
				Intent intent = new Intent(context, DynamicDetailsActivity.class);
				// Type 1 passes the message id with code 3; type 2 passes its url with code 3 and
				// codeUrl 9; any other type starts the screen with no extras.
				switch (ntype) {
				case 1:
					intent.putExtra("id", messageList.getNid());
					intent.putExtra("code", 3);
					break;
				case 2:
					intent.putExtra("url",messageList.getUrl());
					intent.putExtra("code", 3);
					intent.putExtra("codeUrl", 9);
					break;

				default:
					break;
				}
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds a row's views so a recycled row is rebound without looking them up again.
	 */
	class MessageHolder {
		TextView tv_message_title;
		ImageView iv_message_img;
		LinearLayout llyt_pading8;
		LinearLayout message_list;
	}

}
