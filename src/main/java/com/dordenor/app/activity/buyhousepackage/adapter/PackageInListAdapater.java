/*
 * Adapts the packets nested in a type-1 notification row, and each packet's type picks one of two
 * layouts in the item. Type 1 shows a "grab" button whose background follows the packet's status.
 * Type 2 shows activity, house and price with an apply-state label. Tapping either opens
 * PackageWap with the packet's id and title, the layout number, attentionid and the type field.
 * The owning adapter changes the data with updateData and the id with update, and both only assign
 * fields.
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
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.buyhousepackage.PackageWap;
import com.dordenor.app.activity.buyhousepackage.entity.BuyHousePackageST.redPackage;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PackageInListAdapater extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Replaced wholesale by updateData; getCount and getView read whichever list was set last.
	 */
	private List<redPackage> packages;
	/**
	 * Read when a row is bound and captured into that row's click listener.
	 */
	private String attentionid;
	private boolean isshow = true;
	private int type;
	public PackageInListAdapater(Context context,List<redPackage> packages,String attentionid){
		this.context = context;
		this.packages = packages;
		this.inflater = LayoutInflater.from(context);
		this.attentionid = attentionid;
		this.isshow = isshow;
	}
	/**
	 * Only swaps the reference; list views already using this adapter are not notified, so the
	 * owner calls it before setAdapter.
	 */
	public void updateData(List<redPackage> packages){
		this.packages = packages;
	}
	public void update(String attentionid){
		this.attentionid = attentionid;
	}
	@Override
	public int getCount() {
		return packages.size();
	}

	@Override
	public Object getItem(int position) {
		return packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final InPackageHolder holder;
		if(convertView == null){
			holder = new InPackageHolder();
			convertView = inflater.inflate(R.layout.buy_house_package1_in_item, null);
			holder.packageTitleTv = (TextView) convertView.findViewById(R.id.tv_package_title);
			holder.morePackageTv = (TextView) convertView.findViewById(R.id.tv_more_package);
			holder.packageTv = (TextView) convertView.findViewById(R.id.tv_package);
			holder.activityTitleTv = (TextView) convertView.findViewById(R.id.in_activity_title);
			holder.activityNameTv = (TextView) convertView.findViewById(R.id.in_activity_name);
			holder.activityPriceTv = (TextView) convertView.findViewById(R.id.in_activity_price);
			holder.qiang_package=(LinearLayout)convertView.findViewById(R.id.qiang_package);
			holder.house_package=(LinearLayout)convertView.findViewById(R.id.house_package);
			holder.llty_line_hor_1px=(LinearLayout)convertView.findViewById(R.id.llty_line_hor_1px);
			holder.buy_house_hb_state=(TextView)convertView.findViewById(R.id.buy_house_hb_state);
			convertView.setTag(holder);
		}else{
			holder = (InPackageHolder) convertView.getTag();
		}
		
		final redPackage packa = packages.get(position);
		// The separator line is hidden for the first item only, so lines appear between items;
		// both branches set it because views are recycled.
		if(position==0){
			
			holder.llty_line_hor_1px.setVisibility(View.GONE);
		}else{
			holder.llty_line_hor_1px.setVisibility(View.VISIBLE);
		}
		this.type=packa.getType();

		// Types other than 1 and 2 leave a recycled view showing its previous content.
		switch (this.type) {
		case 1:
			holder.qiang_package.setVisibility(View.VISIBLE);
			holder.house_package.setVisibility(View.GONE);
			holder.packageTitleTv.setText(packa.getActivetitle());
			boolean status=packa.isStatus();
			// Both states show the same label and differ only in background: grey when status is
			// true, orange when false. setBackground needs API 16, hence the NewApi suppression.
			if(status==true){
				
				holder.packageTv.setText("抢");
				holder.packageTv.setBackground(context.getResources().getDrawable(R.drawable.btn_gary_no_bg));
								
			}else if(status==false){
				
				holder.packageTv.setText("抢");
				holder.packageTv.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_no_bg));
				
			}
			// Layout number 1 is passed as the state extra for grab rows.
			onClick(holder.qiang_package,1,packa.getId(),packa.getActivetitle(),attentionid);
			break;
		case 2:
			holder.qiang_package.setVisibility(View.GONE);
			holder.house_package.setVisibility(View.VISIBLE);
			holder.activityTitleTv.setText(packa.getActivetitle());
			holder.activityNameTv.setText(packa.getHousename());
			holder.activityPriceTv.setText("￥" + packa.getPrice());
			boolean status2=packa.isStatus();
			// A true status marks the packet as already applied for and greys the label.
			if(status2==true){
				
				holder.buy_house_hb_state.setText("已申请");				
				holder.buy_house_hb_state.setBackground(context.getResources().getDrawable(R.drawable.btn_gary_no_bg));
								
			}else if(status2==false){
				
				holder.buy_house_hb_state.setText("申请");
				
			}
			
			// Layout number 2 is passed as the state extra for house rows.
			onClick(holder.house_package,2,packa.getId(),packa.getActivetitle(),attentionid);
			break;
		default:
			break;
		}
		return convertView;
	}
	class InPackageHolder{
		private LinearLayout qiang_package;
		private LinearLayout house_package;
		private LinearLayout llty_line_hor_1px;
		private TextView buy_house_hb_state;
		private TextView packageTitleTv;
		private TextView packageTv;
		private TextView morePackageTv;
		private TextView activityTitleTv;
		private TextView activityNameTv;
		private TextView activityPriceTv;
	}
	/**
	 * Posts the form fields type, fixed to "1", and id through HttpApi; onSuccess does nothing
	 * with the response.
	 */
	private void getHttpDate(int i,String id){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		nameValuePairs.add(new BasicNameValuePair("type", "1"));
		nameValuePairs.add(new BasicNameValuePair("id",id));
		httpApi.sendHttpRequest("http://api.housing-app.example/app/v1/redpackets/applying", nameValuePairs, new HttpCallBack() {
		
			@Override
			public void onSuccess(String data) {
			}

			@Override
			public void onFailure() {
				super.onFailure();
			}

			@Override
			public void onCancelled() {
				super.onCancelled();
			}
		});
	}
	/**
	 * 红包点击事件，打开红包页面
	 * @param view
	 * @param state
	 * @param id
	 * @param title
	 * @param attentionid
	 */
	private void onClick(LinearLayout view,final int state,final String id,final String title,final String attentionid){
		// id, title, state and attentionid are captured when the row is bound, so a recycled row
		// gets a new listener carrying the new packet's values.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("id" + id + "attentionid" + attentionid);
				Intent intent = new Intent(context,PackageWap.class);
				intent.putExtra("state", state);
				intent.putExtra("title", title);
				intent.putExtra("id", id);
				
				intent.putExtra("attentionid", attentionid);
				intent.putExtra("type", type);
				context.startActivity(intent);
			}
		});
	}
}
