/*
 * Renders a consultation message list in which the message type picks the row layout. Types 6 and
 * 7 show a named message with avatar, time and text; type 7 adds a picture, and type 6 adds a
 * nested list of linked messages. Types 8 and 9 show a plain message with avatar and time. Every
 * row of a known type is inflated fresh, and a type-6 row sizes its nested ListView so all linked
 * items fit without scrolling. refreshList replaces the data and scrolls to the last message.
 */
package com.dordenor.app.activity.buyhouseassistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.buyhouseassistant.entity.ConsultationST;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ConsultationAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<ConsultationST.MessageList> consultationSTs;
	private ImageHelper imageHelper;
	private ListView listView;
	private List<ConsultationST.QunMessageList> qunMessageLists = new ArrayList<ConsultationST.QunMessageList>();
	/**
	 * Replaced on every type-6 bind, so after a redraw it refers to the adapter of the last type-6
	 * row that was bound.
	 */
	private ConsultationInListAdapter inListAdapter;

	public ConsultationAdapter(Context context,
			List<ConsultationST.MessageList> consultationSTs,
			ImageHelper imageHelper, ListView listView,
			ConsultationInListAdapter inListAdapter) {
		this.context = context;
		this.consultationSTs = consultationSTs;
		this.imageHelper = imageHelper;
		this.listView = listView;
		this.inListAdapter = inListAdapter;
	}

	/**
	 * Swaps in the new list, redraws and jumps to the final row, e.g. a list of 12 messages
	 * selects position 11; the ListView given to the constructor must not be null.
	 */
	public void refreshList(List<ConsultationST.MessageList> consultationSTs) {
		this.consultationSTs = consultationSTs;
		notifyDataSetChanged();
		listView.setSelection(consultationSTs.size() - 1);
	}

	public int getCount() {
		return consultationSTs.size();
	}

	public Object getItem(int position) {
		return consultationSTs.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is looked up from the context on each call rather than kept from the
		// constructor.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ConsultationST.MessageList consul = consultationSTs.get(position);
		// When the item is null or its type is not 6 to 9, convertView is returned as it was
		// passed in, or an empty view when none was passed in.
		if (consul != null) {
			int htype = consul.getType();
			// Each known type inflates a new layout and ignores the row passed in, so no row view
			// is reused. Each layout's root section is set visible after inflating.
			switch (htype) {
			case 6:
				convertView = inflater.inflate(R.layout.buy_house_assistant5,
						null);
				LinearLayout lay5 = (LinearLayout) convertView
						.findViewById(R.id.buy_house_zl_assistant5);
				lay5.setVisibility(View.VISIBLE);
				TextView tsTime = (TextView) convertView
						.findViewById(R.id.buy_house_zl_assistant5_time);
				ImageView heardImg = (ImageView) convertView
						.findViewById(R.id.buy_house_zl_assistant5_head);
				TextView tsName = (TextView) convertView
						.findViewById(R.id.buy_house_zl_assistant5_name);
				TextView tsContent = (TextView) convertView
						.findViewById(R.id.buy_house_zl_assistant5_content);
				ListView lv = (ListView) convertView
						.findViewById(R.id.lv_consultation);
				// The time text comes from StringUtil.messaegeTime on the message's datetime,
				// turned into a string by the concatenation.
				tsTime.setText(StringUtil.messaegeTime(consul.getDatetime())
						+ "");
				imageHelper.loadImg(heardImg, consul.getAvatar(), context
						.getResources().getDrawable(R.drawable.default_header));
				// The same literal suffix is appended to the sender's name in both type 6 and type
				// 7 rows.
				tsName.setText(consul.getName() + "（楼盘分析师）");
				tsContent.setText(consul.getLeaveamessagecontent());		
				// Each bind of a type-6 row gets an adapter of its own over this row's chain
				// messages.
				inListAdapter = new ConsultationInListAdapter(context,
						imageHelper, consul.getChainmessagelist());
				// With an empty chain list the nested ListView gets no adapter and keeps the
				// height set in its layout.
				if (!StringUtil.isEmptyList(consul.getChainmessagelist())) {
					lv.setAdapter(inListAdapter);
					// Size the nested list to show all of its items
					int totalHeight = 0;
					for (int i = 0; i < inListAdapter.getCount(); i++) {
						View listItem = inListAdapter.getView(i, null, lv);
						// measure(0, 0) passes unspecified width and height specs, so each item
						// reports its natural height.
						listItem.measure(0, 0);
						totalHeight += listItem.getMeasuredHeight();
					}
					ViewGroup.LayoutParams params = lv.getLayoutParams();
					// Item heights plus one divider between each pair of items: three items of 100
					// pixels with 2-pixel dividers give 300 + 2 × 2 = 304.
					params.height = totalHeight
							+ (lv.getDividerHeight() * (inListAdapter.getCount() - 1));
					lv.setLayoutParams(params);
				}
				break;
			case 7:
				convertView = inflater.inflate(R.layout.buy_house_assistant8,
						null);
				LinearLayout lay8 = (LinearLayout) convertView
						.findViewById(R.id.buy_house_zl_assistant8);
				lay8.setVisibility(View.VISIBLE);
				TextView d_tsTime = (TextView) convertView
						.findViewById(R.id.buy_house_zl_assistant8_time);
				ImageView d_heardImg = (ImageView) convertView
						.findViewById(R.id.buy_house_zl_assistant8_head);
				TextView d_tsName = (TextView) convertView
						.findViewById(R.id.buy_house_zl_assistant8_name);
				TextView d_tsContent = (TextView) convertView
						.findViewById(R.id.buy_house_zl_assistant8_content);
				ImageView ts_Img = (ImageView) convertView
						.findViewById(R.id.buy_house_zl_assistant8_img);
				
				d_tsTime.setText(StringUtil.messaegeTime(consul.getDatetime())
						+ "");
				imageHelper.loadImg(d_heardImg, consul.getAvatar(), context
						.getResources().getDrawable(R.drawable.default_header));
				d_tsName.setText(consul.getName() + "（楼盘分析师）");
				d_tsContent.setText(consul.getLeaveamessagecontent());
				// The picture is loaded without a fallback drawable, unlike the avatar above.
				imageHelper.loadImg(ts_Img, consul.getPic());
				break;
			case 8:
				convertView = inflater.inflate(R.layout.buy_house_assistant7,
						null);
				LinearLayout laymsg = (LinearLayout) convertView
						.findViewById(R.id.buy_house_zl_assistant7);
				laymsg.setVisibility(View.VISIBLE);
				TextView msgView = (TextView) convertView
						.findViewById(R.id.buy_house_assistant7_to_msg);
				TextView msgTime = (TextView) convertView
						.findViewById(R.id.buy_house_assistant7_time);
				ImageView imgviewMsg = (ImageView) convertView
						.findViewById(R.id.buy_house_assistant7_to_head);
				msgTime.setText(StringUtil.messaegeTime(consul.getDatetime())
						+ "");
				msgView.setText(consul.getMessage());
				imageHelper.loadImg(imgviewMsg, consul.getAvatar(), context
						.getResources().getDrawable(R.drawable.default_header));
				break;
			// Type 9 binds the same message, time and avatar as type 8, but into a different
			// layout with its own view ids.
			case 9:
				convertView = inflater.inflate(R.layout.buy_house_assistant6,
						null);
				LinearLayout lay6 = (LinearLayout) convertView
						.findViewById(R.id.buy_house_zl_assistant6);
				lay6.setVisibility(View.VISIBLE);
				TextView dateView = (TextView) convertView
						.findViewById(R.id.buy_house_assistant6_form_msg);
				TextView dateTime = (TextView) convertView
						.findViewById(R.id.buy_house_assistant6_time);
				ImageView imgviewDate = (ImageView) convertView
						.findViewById(R.id.buy_house_assistant6_from_head);
				dateTime.setText(StringUtil.messaegeTime(consul.getDatetime())
						+ "");
				dateView.setText(consul.getMessage());
				imageHelper.loadImg(imgviewDate, consul.getAvatar(), context.getResources().getDrawable(R.drawable.default_header));
				break;
			}
		}
		// Covers a null item, or an unknown type when no recycled view was passed in, so getView
		// never returns null.
		if (convertView == null) {
			convertView = new View(context);
		}
		return convertView;
	}
}
