/*
 * Shows one button per room, styled by the room's rental status and labelled with its room number.
 * Tapping a button opens RoomDetailsActivity with the room's house source id, its rental status,
 * the building name, htype, dongid and the Lineuser list. setHtype and setDongid can change htype
 * and dongid after construction, and the click listener reads these fields at tap time, so changes
 * also reach rows already shown.
 */
package com.dordenor.app.activity.home.newhouse.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.newhouse.RoomDetailsActivity;
import com.dordenor.app.activity.home.newhouse.entity.HouseDongTable;
import com.dordenor.app.activity.home.newhouse.entity.Lineuser;

import java.util.ArrayList;
import java.util.List;

public class NewRoomAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<HouseDongTable.Room> rooms;
	private List<Lineuser> lineuses;
	private String name;
	/**
	 * Not set by the constructor, so it stays null until setDongid is called, and a click before
	 * that passes null.
	 */
	private String dongid;
	private int htype;

	public NewRoomAdapter(Context context, List<HouseDongTable.Room> rooms,
			String name, int htype, List<Lineuser> lineuses) {
		this.context = context;
		this.rooms = rooms;
		this.name = name;
		this.htype = htype;
		this.lineuses = lineuses;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only replaces the reference; the view shows the new rooms after the caller calls
	 * notifyDataSetChanged or the list is redrawn.
	 */
	public void updateView(List<HouseDongTable.Room> rooms) {
		this.rooms = rooms;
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

	public void setHtype(int htype) {
		this.htype = htype;
	}

	public void setDongid(String dongid) {
		this.dongid = dongid;
	}

	@SuppressLint("ResourceAsColor")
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

		final HouseDongTable.Room room = rooms.get(position);
		// Status 0 gets one background with white text; any other value gets the second background
		// with gray text. Both branches set both properties because rows are recycled.
		if (room.getRentalStatus() == 0) {

			holder.hotcityBtn.setBackgroundResource(R.drawable.btn_room_ks_border);
			holder.hotcityBtn.setTextColor(Color.WHITE);
		} else {
			holder.hotcityBtn.setBackgroundResource(R.drawable.btn_room_ys_border);
			holder.hotcityBtn.setTextColor(Color.GRAY);

		}
		// Concatenating an empty string turns the room number into a String before it reaches
		// setText.
		holder.hotcityBtn.setText(room.getRoomNumber() + "");

		holder.hotcityBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, RoomDetailsActivity.class);
				// The cast requires the list given to the constructor to be an ArrayList at
				// runtime; a null list passes the cast.
				intent.putParcelableArrayListExtra("lineuses",
						(ArrayList<? extends Parcelable>) lineuses);
				intent.putExtra("id", room.getHouseSourceId());
				intent.putExtra("title", name);
				intent.putExtra("htype", htype);
				intent.putExtra("dongid", dongid);
				intent.putExtra("state", room.getRentalStatus());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		Button hotcityBtn;
	}

}
