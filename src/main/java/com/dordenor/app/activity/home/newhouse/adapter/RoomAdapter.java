/*
 * Shows one button per Hbuilding room, labelled with the room's text. Tapping a button opens
 * RoomDetailsActivity with the room id, the building name, htype, dongid and the Lineuser list.
 * Rows are recycled through a ViewHolder in the tag, and the listener is set again on each bind so
 * it refers to the current room. htype and dongid are read when the button is tapped, so setHtype
 * and setDongid also affect rows already shown.
 */
package com.dordenor.app.activity.home.newhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.newhouse.RoomDetailsActivity;
import com.dordenor.app.activity.home.newhouse.entity.Hbuilding;
import com.dordenor.app.activity.home.newhouse.entity.Lineuser;

import java.util.ArrayList;
import java.util.List;

public class RoomAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Hbuilding.Unit.Floor.Room> rooms;
	private List<Lineuser> lineuses;
	private String name;
	/**
	 * Left null by the constructor until setDongid is called.
	 */
	private String dongid;
	private int htype;

	public RoomAdapter(Context context, List<Hbuilding.Unit.Floor.Room> rooms, String name,
			int htype, List<Lineuser> lineuses) {
		this.context = context; 
		this.rooms = rooms;
		this.name = name;
		this.htype = htype;
		this.lineuses = lineuses;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void setHtype(int htype){
		this.htype = htype;
	}
	
	public void setDongid(String dongid){
		this.dongid = dongid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.room_item, null);
			holder.hotcityBtn = (Button) convertView
					.findViewById(R.id.btn_hotcity);
			convertView.setTag(holder);
		}

		final Hbuilding.Unit.Floor.Room room = rooms.get(position);

		holder.hotcityBtn.setText(room.getRoom());
		holder.hotcityBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,RoomDetailsActivity.class);
				// The cast requires the list given to the constructor to be an ArrayList at
				// runtime; unlike NewRoomAdapter, no rental state extra is sent.
				intent.putParcelableArrayListExtra("lineuses", (ArrayList<? extends Parcelable>) lineuses);
				intent.putExtra("id", room.getId());
				intent.putExtra("title", name);
				intent.putExtra("htype", htype);
				intent.putExtra("dongid", dongid);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		Button hotcityBtn;
	}

}
