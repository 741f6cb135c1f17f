/*
 * Lists the floors of one building: each row shows the floor name followed by 层 and a nested
 * NoScrollGridView of that floor's rooms. getView builds a fresh NewRoomAdapter each time it binds
 * a row, handing it the floor's rooms, the shared name and lineuses, and the row position.
 * updateView only swaps the list reference, so the caller still has to trigger a redraw before the
 * new floors appear.
 */
package com.dordenor.app.activity.home.newhouse.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.newhouse.entity.HouseDongTable;
import com.dordenor.app.activity.home.newhouse.entity.Lineuser;
import com.dordenor.app.view.NoScrollGridView;

import java.util.List;

public class DongRoomAdapter extends BaseAdapter {
	private Context context;
	private String hid;
	private String dongid;
	private String name;
	private LayoutInflater inflater;
	private List<HouseDongTable.Floor> floors;
	private List<Lineuser> lineuses;
	private NewRoomAdapter newRoomAdapter;
	private int htype;

	public DongRoomAdapter(Context context, List<HouseDongTable.Floor> floors, String name,
			int htype, List<Lineuser> lineuses) {
		this.context = context;
		this.floors = floors;
		this.name = name;
		this.htype = htype;
		this.hid = hid;
		this.lineuses = lineuses;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the backing list without calling notifyDataSetChanged; the list keeps showing the
	 * old rows until something refreshes it.
	 */
	public void updateView(List<HouseDongTable.Floor> floors) {

		this.floors = floors;

	}

	@Override
	public int getCount() {
		return floors.size();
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.dong_room_item, null);
			viewHolder.tv_ceng = (TextView) convertView
					.findViewById(R.id.tv_ceng);
			viewHolder.nsgv_fangjian = (NoScrollGridView) convertView
					.findViewById(R.id.nsgv_fangjian);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		HouseDongTable.Floor floor = floors.get(position);

		// The floor name is shown with 层 appended to it.
		viewHolder.tv_ceng.setText(floor.getFloorName() + "层");

		// The position passed here is the floor's index in floors, so the room adapter knows which
		// floor row it belongs to. Setting a new adapter on each bind means a recycled row never
		// keeps the previous floor's rooms.
		newRoomAdapter = new NewRoomAdapter(context, floor.getRoomsList(),
				name, position, lineuses);
		viewHolder.nsgv_fangjian.setAdapter(newRoomAdapter);

		return convertView;
	}

	/**
	 * Caches the floor label and the room grid of one inflated row, so a recycled row skips
	 * findViewById.
	 */
	class ViewHolder {
		TextView tv_ceng;
		NoScrollGridView nsgv_fangjian;
	}
}
