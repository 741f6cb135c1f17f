/*
 * Adapts a list of red-packet notification entries, one row each, where the entry's type picks
 * which of three sections in a shared row layout is shown. Type 1 entries carry a list of packets
 * that is shown in a nested list through a new PackageInListAdapater made on every bind. That list
 * is capped at three items until the "more" label is tapped, which swaps in the full list and
 * resizes the nested list view to fit. Types 2 to 6 only fill text fields. Sections two and three
 * open MyRedPacketActivity when tapped. The packageList field is one buffer, refilled and reused
 * by every type-1 bind.
 */
package com.dordenor.app.activity.buyhousepackage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.buyhousepackage.entity.BuyHousePackageST;
import com.dordenor.app.activity.buyhousepackage.entity.BuyHousePackageST.redPackage;
import com.dordenor.app.activity.house.packet.MyRedPacketActivity;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.lib.views.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

/**
 * 购房红包列表适配器
 */
public class BuyHousePackageAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<BuyHousePackageST> buyHousePackageSTs;
	/**
	 * Refilled from the current entry on each type-1 bind, so it only ever holds the packets of
	 * the row bound last; nested adapters are handed copies or sublists, never this list itself.
	 */
	private List<redPackage> packageList = new ArrayList<BuyHousePackageST.redPackage>();
	private PackageInListAdapater adapater;
	
	private boolean isOne = true;
	@SuppressLint("UseSparseArrays")
	public BuyHousePackageAdapter(Context context,List<BuyHousePackageST> buyHousePackageSTs,PackageInListAdapater adapater){
		this.context = context;
		this.buyHousePackageSTs = buyHousePackageSTs;
		this.adapater = adapater;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return buyHousePackageSTs.size();
	}

	@Override
	public Object getItem(int position) {
		return buyHousePackageSTs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final packageHolder holder;
		// A freshly inflated row looks up its views once and stores them in its tag; a recycled
		// row reuses them, so every field set below must be reset on each bind.
		if(convertView == null){
			holder = new packageHolder();
			convertView = inflater.inflate(R.layout.buy_house_package_item, null);
			
			holder.packageTime1Tv = (TextView) convertView.findViewById(R.id.buy_house_package_time1);
			
			holder.inPackageLv = (NoScrollListview) convertView.findViewById(R.id.lv_in_package);
			holder.llyt1 = (LinearLayout) convertView.findViewById(R.id.llyt_buy_house_package1);
			holder.moreTv = (TextView) convertView.findViewById(R.id.tv_more_package);
			
			holder.packageTime2Tv = (TextView) convertView.findViewById(R.id.buy_house_package_time2);
			holder.packageTitle2Tv = (TextView) convertView.findViewById(R.id.tv_package_title2);
			holder.packageContent2Tv = (TextView) convertView.findViewById(R.id.tv_package_content2);
			holder.llyt2 = (LinearLayout) convertView.findViewById(R.id.llyt_buy_house_package2);
			
			holder.packageTime3Tv = (TextView) convertView.findViewById(R.id.buy_house_package_time3);
			holder.packageTitle3Tv = (TextView) convertView.findViewById(R.id.tv_package_title3);
			holder.packageContent3Tv = (TextView) convertView.findViewById(R.id.tv_package_content3);
			holder.activityTitleTv = (TextView) convertView.findViewById(R.id.tv_activity_title);
			holder.activityHouseNameTv = (TextView) convertView.findViewById(R.id.tv_activity_house_name);
			holder.activityHousePriceTv = (TextView) convertView.findViewById(R.id.tv_activity_house_price);
			holder.llyt3 = (LinearLayout) convertView.findViewById(R.id.llyt_buy_house_package3);
			
			convertView.setTag(holder);
		}else{
			holder = (packageHolder) convertView.getTag();
		}

		final BuyHousePackageST packageST = buyHousePackageSTs.get(position);
		int type = packageST.getType();
		// Each numbered case sets the visibility of all three sections because a recycled row may
		// last have shown another type; an unknown type falls to default and keeps whatever the
		// row showed before.
		switch (type) {
		case 1:
			holder.llyt1.setVisibility(View.VISIBLE);
			holder.llyt2.setVisibility(View.GONE);
			holder.llyt3.setVisibility(View.GONE);
			
			holder.packageTime1Tv.setText(StringUtil.messaegeTime(packageST.getDatetime()));
			
			// The buffer is shared by all rows, so it is emptied before this entry's packets are
			// added; addAll throws if getRedpacketslist returns null.
			if(packageList != null){
				packageList.clear();
			}
			packageList.addAll(packageST.getRedpacketslist());
			
			// The nested adapter gets a copy of the buffer, so the clear in the click handler
			// below does not change the list it is showing; updateData replaces that list again
			// before setAdapter.
			final PackageInListAdapater listAdapater = new PackageInListAdapater(context, new ArrayList<redPackage>(packageList),packageST.getAttentionid());
			if(packageList.size() > 0){
				listAdapater.update(packageST.getAttentionid());	
				// With 5 packets, the first 3 go into packageList_new and the more label is shown;
				// with 3 or fewer, all are shown and the label is hidden.
				if(packageList.size() > 3){
					// 超过3条时先只显示前3条，点击“更多”再展开全部
					final List<redPackage> packageList_new = new ArrayList<BuyHousePackageST.redPackage>();
					for(int i = 0;i < 3;i++){
						packageList_new.add(packageList.get(i));
					}
					holder.moreTv.setVisibility(View.VISIBLE);
					// The trimmed list is set before setAdapter, so the nested list view reads 3
					// items on its first layout.
					listAdapater.updateData(packageList_new);

					holder.inPackageLv.setAdapter(listAdapater);

					// Tapping "more" puts the entry's full packet list into the nested adapter,
					// hides the label and stretches the nested list view to the full count.
					holder.moreTv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(packageList != null){
								packageList.clear();
							}
							listAdapater.updateData(packageST.getRedpacketslist());
							
							// false hides the more label; sum is the full count, e.g. 5 for the
							// example above.
							height(false, holder.inPackageLv, listAdapater, listAdapater.getCount(), holder.moreTv);
						}
					});
				}else{
					holder.moreTv.setVisibility(View.GONE);
					listAdapater.updateData(new ArrayList<redPackage>(packageList));
					holder.inPackageLv.setAdapter(listAdapater);
				}
			}else{
				// A type-1 entry with no packets hides section one too, so the row shows none of
				// the three sections.
				holder.llyt1.setVisibility(View.GONE);
			}
			break;
		case 2:
			holder.llyt2.setVisibility(View.VISIBLE);
			holder.llyt1.setVisibility(View.GONE);
			holder.llyt3.setVisibility(View.GONE);
			
			holder.packageTime2Tv.setText(StringUtil.messaegeTime(packageST.getDatetime()));
			holder.packageTitle2Tv.setText("红包使用通知");
			holder.packageContent2Tv.setText(packageST.getDesc());
			break;
		// Types 3 to 6 fill section three in the same way and differ only in the fixed title text.
		case 3:
			holder.llyt2.setVisibility(View.GONE);
			holder.llyt1.setVisibility(View.GONE);
			holder.llyt3.setVisibility(View.VISIBLE);
			
			holder.packageTime3Tv.setText(StringUtil.messaegeTime(packageST.getDatetime()));
			holder.packageTitle3Tv.setText("红包申请结果通知");
			holder.packageContent3Tv.setText(packageST.getDesc());
			holder.activityTitleTv.setText(packageST.getActivetitle());
			holder.activityHouseNameTv.setText(packageST.getHousename());
			holder.activityHousePriceTv.setText("￥" + packageST.getPrice());
			break;
		case 4:
			holder.llyt2.setVisibility(View.GONE);
			holder.llyt1.setVisibility(View.GONE);
			holder.llyt3.setVisibility(View.VISIBLE);
			
			holder.packageTime3Tv.setText(StringUtil.messaegeTime(packageST.getDatetime()));
			holder.packageTitle3Tv.setText("红包即将过期通知");
			holder.packageContent3Tv.setText(packageST.getDesc());
			holder.activityTitleTv.setText(packageST.getActivetitle());
			holder.activityHouseNameTv.setText(packageST.getHousename());
			holder.activityHousePriceTv.setText("￥" + packageST.getPrice());
			break;
		case 5:
			holder.llyt2.setVisibility(View.GONE);
			holder.llyt1.setVisibility(View.GONE);
			holder.llyt3.setVisibility(View.VISIBLE);
			
			holder.packageTime3Tv.setText(StringUtil.messaegeTime(packageST.getDatetime()));
			holder.packageTitle3Tv.setText("红包过期通知");
			holder.packageContent3Tv.setText(packageST.getDesc());
			holder.activityTitleTv.setText(packageST.getActivetitle());
			holder.activityHouseNameTv.setText(packageST.getHousename());
			holder.activityHousePriceTv.setText("￥" + packageST.getPrice());
			break;
		case 6:
			holder.llyt2.setVisibility(View.GONE);
			holder.llyt1.setVisibility(View.GONE);
			holder.llyt3.setVisibility(View.VISIBLE);
			
			holder.packageTime3Tv.setText(StringUtil.messaegeTime(packageST.getDatetime()));
			holder.packageTitle3Tv.setText("红包使用通知");
			holder.packageContent3Tv.setText(packageST.getDesc());
			holder.activityTitleTv.setText(packageST.getActivetitle());
			holder.activityHouseNameTv.setText(packageST.getHousename());
			holder.activityHousePriceTv.setText("￥" + packageST.getPrice());
			break;
		default:
			break;
		}
		// Both listeners are set on every bind whatever the type; setOnClickListener replaces the
		// one left by an earlier bind of a recycled row. Section one's packets handle their own
		// taps inside the nested adapter.
		onClick(holder.llyt2);
		onClick(holder.llyt3);
		return convertView;
	}
	/**
	 * Holds the views of all three sections; one holder is created per inflated row and kept in
	 * its tag.
	 */
	class packageHolder{
		private TextView packageTime1Tv;
		private TextView moreTv;
		private LinearLayout llyt1;
		private NoScrollListview inPackageLv;
		
		private TextView packageTime2Tv;
		private TextView packageTitle2Tv;
		private TextView packageContent2Tv;
		private LinearLayout llyt2;
		
		private TextView packageTime3Tv;
		private TextView packageTitle3Tv;
		private TextView packageContent3Tv;
		private TextView activityTitleTv;
		private TextView activityHouseNameTv;
		private TextView activityHousePriceTv;
		private LinearLayout llyt3;
	}
	
	/**展开收起listView*/
	@SuppressWarnings("deprecation")
	private void height(Boolean is,ListView view,PackageInListAdapater inadapater,int sum,TextView textView){
					
		if(is){
			textView.setVisibility(View.VISIBLE);
		}else{
			textView.setVisibility(View.GONE);
		}
		
		int totalHeight = 0;   
		for (int i = 0; i < sum; i++) {   
		    View listItem = inadapater.getView(i, null, view);   
		    listItem.measure(0, 0);  // 计算子项View 的宽高   
		    totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度   
		}   
 
		ViewGroup.LayoutParams params = view.getLayoutParams();   
		// The layout params object is changed and then set back, so the view requests a new layout
		// with the new height.
		params.height = totalHeight+ (view.getDividerHeight() * (sum - 1));   
		view.setLayoutParams(params); 
	}
	/**
	 * Makes the given section open MyRedPacketActivity from the adapter's context.
	 */
	private void onClick(LinearLayout layout){
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, MyRedPacketActivity.class));
			}
		});
	}
}
