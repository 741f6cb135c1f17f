/*
 * Binds a list of find-house messages to rows that each hold four alternative panels. For types 1
 * to 4, a bind shows exactly one panel, chosen by the message's type, and fills its views. getView
 * inflates the shared row layout once per recycled view and caches its children in
 * HouseListHolder. Each bind then hides the other panels, formats the time, and wires click
 * handlers that open the consultant, report-detail or submit screens. Type 3 rows also build a
 * nested house list with its own adapter, and size that ListView to its content. The helper
 * adapters live in fields that each bind overwrites, so they refer to the last row that set them.
 */
package com.dordenor.app.activity.findhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.custom.vg.list.OnItemLongClickListener;
import com.dordenor.app.R;
import com.dordenor.app.activity.findhouse.FindHouseDetailedActivity;
import com.dordenor.app.activity.findhouse.MyFindHouseConsultantActivity;
import com.dordenor.app.activity.findhouse.SubmitFindHouseActivity;
import com.dordenor.app.activity.findhouse.entity.FindHouseMaseegeST;
import com.dordenor.app.activity.findhouse.entity.HouseListST;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 找房查询listadapter
 * 
 * */
public class FindHouseListAdapter extends BaseAdapter {
	/**
	 * Built once from the context; getView inflates every new row with it.
	 */
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Loads avatars for type 2 and 3 rows with default_header as the placeholder, and is handed on
	 * to each nested house-list adapter.
	 */
	private ImageHelper imageHelper;
	/**
	 * Tag-grid adapter of the type 1 or 2 row bound last; a bind replaces it only when its tag
	 * list passes the emptiness check.
	 */
	private FindHousdeGridAdaper adaper;
	/**
	 * The inner adapter of the type 3 row bound last. Each bind of such a row makes one of its own
	 * over that row's collection.
	 */
	private FindHouseInListAdapter inListAdapter;
	/**
	 * The house list of the type 3 row bound last. Each bind makes a new one and fills it from that
	 * row's getFindhousecollection.
	 */
	private List<HouseListST> listSTs = new ArrayList<HouseListST>();

	/**
	 * One message per row; the constructor keeps the caller's list reference, and getCount and
	 * getItem read it live.
	 */
	private List<FindHouseMaseegeST> findHouseSTs;

	public FindHouseListAdapter(Context context,
			List<FindHouseMaseegeST> findHouseSTs, ImageHelper imageHelpers,
			FindHouseInListAdapter inListAdapter,
			List<HouseListST> listSTs) {
		this.context = context;
		this.findHouseSTs = findHouseSTs;
		this.inflater = LayoutInflater.from(context);
		this.imageHelper = imageHelpers;
		this.inListAdapter = inListAdapter;
	}

	public int getCount() {
		return findHouseSTs.size();
	}

	public Object getItem(int position) {
		return findHouseSTs.get(position);
	}

	/**
	 * Ids are just positions, so an id matches the same message only while the list order is
	 * unchanged.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView may come from a row of another type, so every view a panel touches must be set
	 * again here.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		System.out.println("getView");
		final HouseListHolder holder;
		// A new row is inflated only when no recycled view is offered; lookups happen once and are
		// kept in the holder stored as the view's tag.
		if (convertView == null) {
			holder = new HouseListHolder();
			convertView = inflater.inflate(R.layout.find_house_list, null);
			// 添加view
			holder.llyt1 = (LinearLayout) convertView.findViewById(R.id.f_h_1);
			holder.llyt2 = (LinearLayout) convertView.findViewById(R.id.f_h_2);
			holder.llyt3 = (LinearLayout) convertView.findViewById(R.id.f_h_3);
			holder.llyt4 = (LinearLayout) convertView.findViewById(R.id.f_h_4);
			// 添加view1的xml文件view
			holder.house_managent_bg1 = (LinearLayout) convertView
					.findViewById(R.id.house_managent_bg1);
			holder.timeTv1 = (TextView) convertView
					.findViewById(R.id.tv_f_h_time1);
			holder.find_house_sub1 = (TextView) convertView
					.findViewById(R.id.find_house_sub);
			// // 添加view2的xml文件view
			holder.timeTv2 = (TextView) convertView
					.findViewById(R.id.tv_f_h_time2);
			holder.gv_biaoqian2 = (CustomListView) convertView
					.findViewById(R.id.gv_biaoqian);
			holder.tv_2_show = (TextView) convertView
					.findViewById(R.id.tv_2_show);
			// // 添加view3的xml文件view
			holder.timeTv3 = (TextView) convertView
					.findViewById(R.id.tv_f_h_time3);
			holder.gv_biaoqian3 = (CustomListView) convertView
					.findViewById(R.id.gv_biaoqian2);
			holder.headIv3 = (ImageView) convertView
					.findViewById(R.id.iv_guwen_head_3);
			holder.guwenNameTv3 = (TextView) convertView
					.findViewById(R.id.iv_guwen_name_3);
			holder.tv_3_show = (TextView) convertView
					.findViewById(R.id.tv_3_show);
			holder.explain3 = (TextView) convertView
					.findViewById(R.id.tv_explain3);
			// // 添加view4的xml文件view
			holder.timeTv4 = (TextView) convertView
					.findViewById(R.id.tv_f_h_time4);
			holder.picIv4 = (ImageView) convertView
					.findViewById(R.id.img_pic4);
			holder.headIv4 = (ImageView) convertView
					.findViewById(R.id.iv_guwen_head_4);
			holder.guwenNameTv4 = (TextView) convertView
					.findViewById(R.id.iv_guwen_name_4);
			holder.explain4 = (TextView) convertView
					.findViewById(R.id.tv_explain4);
			holder.findhouseList4 = (ListView) convertView
					.findViewById(R.id.lv_in_findhouse4);
			holder.llyt_wap4 = (LinearLayout)convertView
					.findViewById(R.id.llyt_wap);
			convertView.setTag(holder);
		} else {
			holder = (HouseListHolder) convertView.getTag();
		}
		final FindHouseMaseegeST houseST = findHouseSTs.get(position);

		// Type picks the panel: 1 shows llyt2, 2 shows llyt3, 3 shows llyt4 and 4 shows llyt1.
		// Each case hides the other three because the recycled view may still show a different
		// one.
		int type = houseST.getType();
		switch (type) {
		case 1:
			holder.llyt2.setVisibility(View.VISIBLE);
			holder.llyt1.setVisibility(View.GONE);
			holder.llyt3.setVisibility(View.GONE);
			holder.llyt4.setVisibility(View.GONE);
			holder.timeTv2.setText(""
					+ StringUtil.messaegeTime(houseST.getDatetime()));
			String tag = houseST.getTags();
			// String.split drops trailing empty strings, so "a,b," and "a,b" both yield two
			// entries, while an empty tag string yields one empty entry.
			String[] strarray = tag.split(",");
			List<String> list = Arrays.asList(strarray);
			if (!StringUtil.isEmptyList(list)) {
				adaper = new FindHousdeGridAdaper(context, list);
				holder.gv_biaoqian2.setAdapter(adaper);
			}
			// Listeners are set again on each bind, so they replace whatever a previous row
			// attached.
			holder.gv_biaoqian2.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

				}
			});
			holder.gv_biaoqian2.setOnItemLongClickListener(new OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					return false;
				}
			});
			String status = houseST.getOtherneeds();
			// TextUtils.isEmpty is true for both null and "", so rows with no other needs hide the
			// line instead of showing text left from a previous row.
			if (!TextUtils.isEmpty(status)) {
				holder.tv_2_show.setVisibility(View.VISIBLE);
				holder.tv_2_show.setText(status);
			} else {
				holder.tv_2_show.setVisibility(View.GONE);

			}

			break;
		case 2:
			holder.llyt3.setVisibility(View.VISIBLE);
			holder.llyt1.setVisibility(View.GONE);
			holder.llyt2.setVisibility(View.GONE);
			holder.llyt4.setVisibility(View.GONE);
			holder.timeTv3.setText(""
					+ StringUtil.messaegeTime(houseST.getDatetime()));
			String name = houseST.getName();
			holder.guwenNameTv3.setText(name + " 楼盘分析师)");
			imageHelper.loadImg(holder.headIv3,
					houseST.getAvatar(), context.getResources().getDrawable(
							R.drawable.default_header));
			// The handler only opens the consultant screen with value 1; it reads nothing from
			// this row.
			holder.headIv3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							MyFindHouseConsultantActivity.class);
					intent.putExtra("value", 1);
					context.startActivity(intent);
				}
			});
			holder.explain3.setText("嗨，我是您的楼盘分析师" + name + ",您的找房建议报告将由我为您定制完成，有任何问题可以随时跟我沟通。");
			String tags = houseST.getTags();
			List<String> list1 = Arrays.asList(tags.split(","));
			if (!StringUtil.isEmptyList(list1)) {
				adaper = new FindHousdeGridAdaper(context, list1);
				holder.gv_biaoqian3.setAdapter(adaper);
			}
			holder.gv_biaoqian3.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

				}
			});
			holder.gv_biaoqian3.setOnItemLongClickListener(new OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					return false;
				}
			});
			String status2 = houseST.getOtherneeds();
			if (!TextUtils.isEmpty(status2)) {
				holder.tv_3_show.setVisibility(View.VISIBLE);
				holder.tv_3_show.setText(status2);
			} else {
				holder.tv_3_show.setVisibility(View.GONE);

			}

			break;
		case 3:
			holder.llyt4.setVisibility(View.VISIBLE);
			holder.llyt1.setVisibility(View.GONE);
			holder.llyt2.setVisibility(View.GONE);
			holder.llyt3.setVisibility(View.GONE);
			holder.timeTv4.setText(""
					+ StringUtil.messaegeTime(houseST.getDatetime()));
			String name1 = houseST.getName();
			holder.guwenNameTv4.setText(name1 + "" );
			imageHelper.loadImg(holder.headIv4,
					houseST.getAvatar(), context.getResources().getDrawable(
							R.drawable.default_header));
			holder.explain4.setText("嗨，我您是的楼盘分析师" + name1 + "，您的找房建议报告已完成");
			// Opens the same screen as the type 2 avatar, but first logs the
			// my_findhouseconsultant analytics event.
			holder.headIv4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(context, "my_findhouseconsultant");
					Intent intent = new Intent(context,
							MyFindHouseConsultantActivity.class);
					intent.putExtra("value", 1);
					context.startActivity(intent);
				}
			});
			// A fresh list per bind, so the adapter below never shares its list with an earlier
			// row.
			listSTs = new ArrayList<HouseListST>();
			listSTs.addAll(houseST.getFindhousecollection());
			// addAll copies references, so this stamps the parent message's attention id onto the
			// very objects the message's collection holds; each house then carries the id of the
			// message it came in.
			for (HouseListST HouseList : listSTs) {
				HouseList.setAttentionid(houseST.getAttentionid());
			}
			// The adapter is made before the height loop because that loop measures its rows.
			inListAdapter = new FindHouseInListAdapter(context, listSTs, imageHelper);
			// With no houses, the nested list keeps the adapter and height from whatever row this
			// view showed before.
			if(!StringUtil.isEmptyList(listSTs)){
				holder.findhouseList4.setAdapter(inListAdapter);
				// 按所有子项高度撑开内嵌列表
				int totalHeight = 0;  
		        // measure(0, 0) passes MeasureSpec value 0, which is UNSPECIFIED, so each row
		        // reports its natural height with no width or height limit.
		        for (int i = 0; i < inListAdapter.getCount(); i++) {  
		            View listItem = inListAdapter.getView(i, null, holder.findhouseList4);  
		            listItem.measure(0, 0);    
		            totalHeight += listItem.getMeasuredHeight();    
		        }    
		        ViewGroup.LayoutParams params = holder.findhouseList4.getLayoutParams();    
		        // Dividers sit only between rows, hence count - 1: three rows of 120 px with a 2
		        // px divider give 360 + 2 * 2 = 364 px. This fixed height lets the nested ListView
		        // lay out all its rows inside the outer row.
		        params.height = totalHeight + (holder.findhouseList4.getDividerHeight() * (inListAdapter.getCount() - 1));    
		                                                                                    
		        holder.findhouseList4.setLayoutParams(params);  
			}
			// houseST is final per bind, so the handler opens the detail screen with this row's
			// report id and picture, passed as the reportid and img extras.
			holder.llyt_wap4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(context, "findhouse_baogao");
					String reportId = houseST.getReportid();
					String imgid  = houseST.getPic();
					Intent intent = new Intent(context,FindHouseDetailedActivity.class);
					intent.putExtra("reportid", reportId);
					intent.putExtra("img", imgid);
					context.startActivity(intent);
				}
			});
			break;
		case 4:
			holder.llyt1.setVisibility(View.VISIBLE);
			holder.llyt2.setVisibility(View.GONE);
			holder.llyt3.setVisibility(View.GONE);
			holder.llyt4.setVisibility(View.GONE);
			// The background panel is forced visible on each type 4 bind; nothing else in this
			// adapter hides it.
			holder.house_managent_bg1.setVisibility(View.VISIBLE);
			holder.timeTv1.setText(""
					+ StringUtil.messaegeTime(houseST.getDatetime()));
			// Opens the submit form with no extras.
			holder.find_house_sub1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					context.startActivity(new Intent(context,SubmitFindHouseActivity.class));
				}
			});
			break;
		// Any other type changes no visibility, so the view keeps the panels of the row it showed
		// before or, when new, those set in the layout.
		default:
			break;
		}

		return convertView;
	}

	/**
	 * One holder carries fields for all four panels because every row inflates the same layout
	 * containing them all.
	 */
	class HouseListHolder {
		private LinearLayout addllyt, house_managent_bg,llyt3,llyt_wap4;

		private TextView timeTv2, timeTv3, timeTv4, explain3, explain4;
		private ImageView headIv3, headIv4, picIv4;
		private CustomListView gv_biaoqian2, gv_biaoqian3;
		private TextView guwenNameTv3, guwenNameTv4, find_house_sub1,tv_2_show,
				tv_3_show,timeTv1;
		private LinearLayout llyt1, llyt2, llyt4, find_bq, find_bq4,
				house_managent_bg1;
		private ListView findhouseList4;

	}

}
