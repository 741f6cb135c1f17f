/*
 * Backs a list of followed houses, each row showing a picture, name, area and price, a checked
 * 取消关注 box and a details area. Tapping the box posts a cancel request. On success the item is
 * removed from the shared list, the rows redraw and the hosting activity's setSum receives the
 * shorter list. On failure the box is re-checked. Tapping the details area opens
 * BuildingDetailsActivity for that house. Rows reuse their views through a holder stored in each
 * view's tag.
 */
package com.dordenor.app.activity.buyhouseassistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.buyhouseassistant.AssistantHouseListActivity;
import com.dordenor.app.activity.findhouse.entity.HouseListST;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AssistantHouseAdapter extends BaseAdapter {

	private static final String TAG = AssistantHouseAdapter.class
			.getSimpleName();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The list is supplied by the caller. Removals made here change the caller's list too.
	 */
	private List<HouseListST> houseListSTs;
	private ImageHelper imageHelper;
	public HashMap<Integer, String> checkedMap;
	

	public AssistantHouseAdapter(Context context,
			List<HouseListST> houseListSTs, ImageHelper imageHelper) {
		super();
		this.context = context;
		this.houseListSTs = houseListSTs;
		inflater = LayoutInflater.from(context);
		this.imageHelper = imageHelper;
		checkedMap = new HashMap<Integer, String>();
	}

	@Override
	public int getCount() {
		return houseListSTs.size();
	}

	@Override
	public Object getItem(int position) {
		return houseListSTs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		houseListHolder holder;
		if (convertView == null) {
			holder = new houseListHolder();
			convertView = inflater.inflate(R.layout.find_house_in_list_item,
					null);
			holder.buildingPicIv = (ImageView) convertView
					.findViewById(R.id.iv_building_pic_1);
			holder.buildingNameTv = (TextView) convertView
					.findViewById(R.id.tv_building_name);
			holder.areaTv = (TextView) convertView.findViewById(R.id.tv_area);
			holder.moneyTv = (TextView) convertView.findViewById(R.id.tv_money);
			holder.guanzhuTv = (CheckBox) convertView.findViewById(R.id.tv_guanzhu);
			holder.llyt_xiangqing = (LinearLayout) convertView.findViewById(R.id.llyt_xiangqing);
			holder.llyt_8dp = (LinearLayout) convertView.findViewById(R.id.llyt_8dp);
			convertView.setTag(holder);
		} else {
			holder = (houseListHolder) convertView.getTag();
		}
		final HouseListST listST = houseListSTs.get(position);
		// Both branches are needed because a recycled view keeps the visibility set for its
		// previous position. Only the first row hides the llyt_8dp spacer.
		if(position ==0){
			holder.llyt_8dp.setVisibility(View.GONE);
		}else{
			holder.llyt_8dp.setVisibility(View.VISIBLE);
		}
		
		imageHelper.loadImg(holder.buildingPicIv, listST.getPic());
		holder.buildingNameTv.setText(listST.getHousename());
		holder.areaTv.setText(listST.getArea());
		holder.moneyTv.setText(listST.getPrice());
		// Every row is shown as followed. The box is reset on each bind because a tap may have
		// unchecked a recycled checkbox.
		holder.guanzhuTv.setChecked(true);
		holder.guanzhuTv.setTag("true");
		holder.guanzhuTv.setText("取消关注");
		final houseListHolder  holder1 = holder ;
		holder.guanzhuTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

               String hid = listST.getHid();
				
				// The tag is set to "true" in getView and again on failure, so each tap sends a
				// cancel request.
				if(v.getTag().toString().equals("true")){
					getdate(hid, position,listST.getHtype(),holder1.guanzhuTv);
				}
				
			}
		});
		holder.llyt_xiangqing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,BuildingDetailsActivity.class);
				intent.putExtra("hid", listST.getHouseid());
				intent.putExtra("htype", listST.getHtype()+"");
				context.startActivity(intent);

			}
		});
		

		return convertView;

	}
	
	
	/**
	 * i is the row position. It is used only to pick the item to remove and for the printed trace.
	 */
	public void  getdate(String hid, final int i, int htype, final CheckBox view) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		HttpApi httpApi = new HttpApi(context ,HttpRequest.HttpMethod.POST);
		nameValuePairs.add(new BasicNameValuePair("htype", htype+""));
		nameValuePairs.add(new BasicNameValuePair("id", hid));
		// The item is captured now and removed later by identity. If another row is removed while
		// this request is pending, the correct house still goes.
		final HouseListST item = houseListSTs.get(i);
		
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/collect/cancel", nameValuePairs,
				new HttpCallBack() {

					@Override
					public void onSuccess(String data) {

						Toast.makeText(context, "取消成功",Toast.LENGTH_SHORT).show();
						houseListSTs.remove(item);
						System.out.println("i========"+i);
						// After redrawing, the context is cast to AssistantHouseListActivity. The
						// adapter must be built with that activity as its context, or the cast
						// throws ClassCastException.
						notifyDataSetChanged();
						
						((AssistantHouseListActivity)context).setSum(houseListSTs);
						
					};

					@Override
					public void onFailure() {

						// Undoes the uncheck caused by the tap, so the row still shows the house
						// as followed.
						view.setChecked(true);
						view.setTag("true");
					
						super.onFailure();
					}

				});
		
	}

	class houseListHolder {
		private ImageView buildingPicIv;
		private TextView buildingNameTv;
		private TextView areaTv;
		private TextView moneyTv;
		private CheckBox guanzhuTv;
		private LinearLayout llyt_xiangqing,llyt_8dp;
		
	}

}
