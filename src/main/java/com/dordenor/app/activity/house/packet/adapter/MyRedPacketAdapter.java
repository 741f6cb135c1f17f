/*
 * Binds each MyRedPacket to a recycled list row and lets the user exchange an item. getView reuses
 * inflated views through a HouseListHolder stored as the row tag. It then picks texts, colors and
 * visibility from the item's type and usestatus. For type 1 with usestatus 6, a tap opens a
 * two-button dialog whose second button calls getHttpData with the item's id and pid. A successful
 * exchange sends a "redpacket" broadcast, which MyRedPacketActivity listens for to reload its list
 * from page one.
 */
package com.dordenor.app.activity.house.packet.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.house.packet.entity.MyRedPacket;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyRedPacketAdapter extends BaseAdapter{
	private Context context; 
	private LayoutInflater inflater;
	/**
	 * The same list object the activity owns, assigned without copying, so the count and positions
	 * follow whatever the activity last added or cleared.
	 */
	private List<MyRedPacket> list;
	/**
	 * Holds the dialog from the latest exchange tap; each tap replaces it.
	 */
	private BaseDialog mBackDialog;
	public MyRedPacketAdapter(Context context, List<MyRedPacket> list) {
		this.context = context;
		inflater = LayoutInflater.from(context) ;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Uses the row position as the id, so ids shift when the list is cleared and refilled.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseListHolder holder = null;
		// Looks up child views only for a newly inflated row; a recycled row takes the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new HouseListHolder();
			convertView = inflater.inflate(R.layout.activity_myredpacket_item, null);
			holder.myredpacket_llt = (LinearLayout) convertView.findViewById(R.id.myredpacket_llt);
			holder.myredpacket_msg_llt = (LinearLayout) convertView.findViewById(R.id.myredpacket_msg_llt);
			holder.myredpacket_name = (TextView) convertView.findViewById(R.id.myredpacket_name);
			holder.myredpacket_state = (TextView) convertView.findViewById(R.id.myredpacket_state);
			holder.myredpacket_add = (TextView) convertView.findViewById(R.id.myredpacket_add);
			holder.myredpacket_price = (TextView) convertView.findViewById(R.id.myredpacket_price);
			holder.myredpacket_time = (TextView) convertView.findViewById(R.id.myredpacket_time);
			holder.myredpacket_msg = (TextView) convertView.findViewById(R.id.myredpacket_msg);
			holder.myredpacket_name = (TextView) convertView.findViewById(R.id.myredpacket_name);
			holder.myredpacket_explain = (TextView) convertView.findViewById(R.id.myredpacket_explain);
			holder.myredpacket_time = (TextView) convertView.findViewById(R.id.myredpacket_time);
			holder.myredpacket_time_youxiao = (TextView) convertView.findViewById(R.id.myredpacket_time_youxiao);
			holder.myredpacket_msg = (TextView) convertView.findViewById(R.id.myredpacket_msg);
			convertView.setTag(holder);
		} else {
			holder = (HouseListHolder) convertView.getTag();
		}
		
		// Rows are recycled, so each branch has to set every view it depends on. A row whose type
		// or status matches no case keeps the texts and visibility of the item last bound to it.
		final MyRedPacket myRedPacket=list.get(position);
		if(myRedPacket!=null){
			// Type 1 rows hide myredpacket_llt and show either an exchange button or a status
			// label. Type 2 rows show that block and always a status label.
			switch(myRedPacket.getType()){
			case 1:
					holder.myredpacket_llt.setVisibility(View.GONE);
					holder.myredpacket_name.setText(myRedPacket.getActivetitle());
					holder.myredpacket_time.setText(StringUtil.messaegeTime(myRedPacket.getDatetime()));
					switch(myRedPacket.getUsestatus()){
					// Status 6 is the only one with a clickable control; statuses 7 and 8 show a
					// colored label in its place.
					case 6:
						holder.myredpacket_add.setVisibility(View.VISIBLE);
						holder.myredpacket_state.setVisibility(View.GONE);
						holder.myredpacket_add.setText(R.string.myredpacket_add);
						// A new listener is set on each bind, so a recycled button acts on the
						// item now at this position, captured as the final myRedPacket.
						holder.myredpacket_add.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
										mBackDialog = BaseDialog.getDialog(context, "请选择使用方式", null, "不兑换", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.cancel();
											}
										}, "兑换话费", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Sends the exchange request with this item's id and
												// pid, then closes the dialog without waiting for
												// the response.
												getHttpData(myRedPacket.getId(),myRedPacket.getPid());
												dialog.cancel();
											}
										});
										mBackDialog.show();
							}
						});
						break;
					case 7:
						holder.myredpacket_state.setVisibility(View.VISIBLE);
						holder.myredpacket_add.setVisibility(View.GONE);
						holder.myredpacket_state.setText(R.string.myredpacket_add2);
						holder.myredpacket_state.setTextColor(context.getResources().getColor(R.color.my_redbacket_2));
						break;
					case 8:
						holder.myredpacket_state.setVisibility(View.VISIBLE);
						holder.myredpacket_add.setVisibility(View.GONE);
						holder.myredpacket_state.setText(R.string.myredpacket_add1);
						holder.myredpacket_state.setTextColor(context.getResources().getColor(R.color.COLOR_TEXT_SQ));
						break;
					}
					// Price is shown through string concatenation for every type 1 status,
					// including ones no case matched.
					holder.myredpacket_price.setText(myRedPacket.getPrice()+"");
				break;
			case 2:	
				holder.myredpacket_state.setVisibility(View.VISIBLE);
				holder.myredpacket_add.setVisibility(View.GONE);
				holder.myredpacket_llt.setVisibility(View.VISIBLE);
				// Each of the five statuses sets its own label and color. Cases 3 and 4 also fill
				// myredpacket_msg from the description, but only case 3 shows its container.
				switch(myRedPacket.getUsestatus()){
				case 1:
					// myredpacket_explain is hidden in every type 2 status, and this adapter never
					// shows it.
					holder.myredpacket_explain.setVisibility(View.GONE);
					holder.myredpacket_msg_llt.setVisibility(View.GONE);
					holder.myredpacket_state.setText(R.string.myredpacket_1);
					holder.myredpacket_state.setTextColor(context.getResources().getColor(R.color.my_redbacket_1));
					// myredpacket_time gets the deadline here and is overwritten at the end of the
					// case with the formatted datetime. The deadline stays visible only in
					// myredpacket_time_youxiao.
					holder.myredpacket_time.setText(myRedPacket.getDeadline());
					holder.myredpacket_price.setText(myRedPacket.getPrice()+"");
					holder.myredpacket_name.setText(myRedPacket.getActivetitle());
					holder.myredpacket_time_youxiao.setText(myRedPacket.getDeadline());
					holder.myredpacket_time.setText(StringUtil.messaegeTime(myRedPacket.getDatetime()));
					break;
				case 2:
					holder.myredpacket_explain.setVisibility(View.GONE);
					holder.myredpacket_msg_llt.setVisibility(View.GONE);
					 holder.myredpacket_state.setText(R.string.myredpacket_2);
					 holder.myredpacket_state.setTextColor(context.getResources().getColor(R.color.my_redbacket_2));
					holder.myredpacket_time.setText(myRedPacket.getDeadline());
					holder.myredpacket_price.setText(myRedPacket.getPrice()+"");
					holder.myredpacket_name.setText(myRedPacket.getActivetitle());
					holder.myredpacket_time_youxiao.setText(myRedPacket.getDeadline());
					holder.myredpacket_time.setText(StringUtil.messaegeTime(myRedPacket.getDatetime()));
					break;
				case 3:
					holder.myredpacket_explain.setVisibility(View.GONE);
					holder.myredpacket_msg_llt.setVisibility(View.VISIBLE);
					 holder.myredpacket_state.setText(R.string.myredpacket_3);
					 holder.myredpacket_state.setTextColor(context.getResources().getColor(R.color.COLOR_TEXT_TESE));
					holder.myredpacket_time.setText(myRedPacket.getDeadline());
					holder.myredpacket_price.setText(myRedPacket.getPrice()+"");
					holder.myredpacket_name.setText(myRedPacket.getActivetitle());
					holder.myredpacket_time_youxiao.setText(myRedPacket.getDeadline());
					holder.myredpacket_msg.setText(myRedPacket.getDesc());
					holder.myredpacket_time.setText(StringUtil.messaegeTime(myRedPacket.getDatetime()));
					break;
				case 4:
					holder.myredpacket_explain.setVisibility(View.GONE);
					holder.myredpacket_msg_llt.setVisibility(View.GONE);
					 holder.myredpacket_state.setText(R.string.myredpacket_4);
					 holder.myredpacket_state.setTextColor(context.getResources().getColor(R.color.COLOR_TEXT_SQ));
					holder.myredpacket_time.setText(myRedPacket.getDeadline());
					holder.myredpacket_price.setText(myRedPacket.getPrice()+"");
					holder.myredpacket_name.setText(myRedPacket.getActivetitle());
					holder.myredpacket_time_youxiao.setText(myRedPacket.getDeadline());
					holder.myredpacket_msg.setText(myRedPacket.getDesc());
					holder.myredpacket_time.setText(StringUtil.messaegeTime(myRedPacket.getDatetime()));
					break;
				case 5:
					holder.myredpacket_explain.setVisibility(View.GONE);
					holder.myredpacket_msg_llt.setVisibility(View.GONE);
					 holder.myredpacket_state.setText(R.string.myredpacket_7);
					 holder.myredpacket_state.setTextColor(context.getResources().getColor(R.color.COLOR_TEXT_SQ));
					holder.myredpacket_time.setText(myRedPacket.getDeadline());
					holder.myredpacket_price.setText(myRedPacket.getPrice()+"");
					holder.myredpacket_name.setText(myRedPacket.getActivetitle());
					holder.myredpacket_time_youxiao.setText(myRedPacket.getDeadline());
					holder.myredpacket_time.setText(StringUtil.messaegeTime(myRedPacket.getDatetime()));
					break;
				}
				break;
			}
		}
		return convertView;
	}
	/**
	 * Caches one row's child views, so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	class HouseListHolder {
		private LinearLayout myredpacket_llt,myredpacket_msg_llt;
		private TextView myredpacket_name,myredpacket_add;
		private TextView myredpacket_state;
		private TextView myredpacket_price;
		private TextView myredpacket_time;
		private TextView myredpacket_msg;
		private TextView myredpacket_explain,myredpacket_time_youxiao;
	}
	/**
	 * Posts pid and id to the exchange endpoint; onSuccess reacts to any completed response
	 * without reading its body.
	 */
	public void getHttpData(int id,int pid) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("pid", pid+""));
        nameValuePairs.add(new BasicNameValuePair("id", id+""));
		HttpApi httpApi = new HttpApi(context,HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.house.example/app/v1/redpackets/exchange", nameValuePairs,new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						ToastUtil.TextToast(context, "提交成功");
						// The action and the extra must both be "redpacket" to pass the check in
						// MyRedPacketActivity's receiver, which then reloads the list from page
						// one.
						Intent mIntent = new Intent("redpacket");
						mIntent.putExtra("redpacket", "redpacket");
						context.sendBroadcast(mIntent);
					}

					@Override
					public void onFailure() {
						ToastUtil.TextToast(context, "提交失败");
						super.onFailure();
					}

					@Override
					public void onCancelled() {
						// Cancellation shows no message, unlike failure.
						super.onCancelled();
					}

				});
	}
}
