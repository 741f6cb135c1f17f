/*
 * Binds a list of houses to rows that show a picture, name, area and price, and turns a tap on a
 * row into a visit to the building details screen. The tap first copies the house into a Building.
 * It then records that Building in a local database through DbUtils, on a background task that
 * keeps at most 20 rows. Finally it starts the details activity for house types 1 to 3. The
 * adapter holds the list it was given and reads it on every call.
 */
package com.dordenor.app.activity.buyhouseassistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.dordenor.app.R;
import com.dordenor.app.activity.buyhouseassistant.entity.BuyHouseAssistant;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.activity.home.newhouse.entity.Building;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.lib.util.ToastUtil;

import java.util.List;

public class BuyHouseInListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<BuyHouseAssistant.House> houseListSTs;
	/**
	 * Database handle opened in the constructor and used from the background task in each row's
	 * click handler to store visited buildings.
	 */
	private DbUtils dbUtils;
	private ImageHelper imageHelper;

	public BuyHouseInListAdapter(Context context,
			List<BuyHouseAssistant.House> houseListSTs, ImageHelper imageHelper) {
		this.context = context;
		this.houseListSTs = houseListSTs;
		this.inflater = LayoutInflater.from(context);
		this.imageHelper = imageHelper;
		dbUtils = DbUtils.create(context);
	}

	public int getCount() {
		return houseListSTs.size();
	}

	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged afterwards for the
	 * rows to be redrawn from the new data.
	 */
	public void updateData(List<BuyHouseAssistant.House>houseListSTs){
		this.houseListSTs = houseListSTs;
	}
	public Object getItem(int position) {
		return houseListSTs.get(position);
	}

	/**
	 * The id is the row position, so it does not stay attached to a house once the list is
	 * replaced.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		houseListHolder holder;
		// A recycled row already carries its holder in its tag, so the lookups by id run only when
		// a row is first inflated.
		if (convertView == null) {
			holder = new houseListHolder();
			convertView = inflater.inflate(R.layout.assistant_in_list_item1,
					null);
			holder.llyt_xiangqing = (LinearLayout) convertView
					.findViewById(R.id.llyt_buy_house);
			holder.llyt_buy_house_gone = (LinearLayout) convertView
					.findViewById(R.id.llyt_buy_house_gone);
			holder.buildingPicIv = (ImageView) convertView
					.findViewById(R.id.iv_building_pic);
			holder.buildingNameTv = (TextView) convertView
					.findViewById(R.id.tv_building_name);
			holder.areaTv = (TextView) convertView.findViewById(R.id.tv_area);
			holder.moneyTv = (TextView) convertView.findViewById(R.id.tv_money);
			convertView.setTag(holder);
		} else {
			holder = (houseListHolder) convertView.getTag();
		}
		final BuyHouseAssistant.House listST = houseListSTs.get(position);
		// The first row hides this view and every later row shows it; both branches are needed
		// because a recycled row may carry the other state.
		if (position == 0) {
			holder.llyt_buy_house_gone.setVisibility(View.GONE);
		} else {
			holder.llyt_buy_house_gone.setVisibility(View.VISIBLE);
		}
		imageHelper.loadImghouse(holder.buildingPicIv, listST.getPic());
		holder.buildingNameTv.setText(listST.getHousename());
		holder.areaTv.setText(listST.getArea());
		// A price of "0" or the placeholder literal shows the placeholder. Any other price keeps
		// the text before the first unit suffix and appends the suffix once, e.g. "12000元/平起"
		// shows "12000元/平". A price without the suffix simply gets it appended.
		if (listST.getPrice().equals("0") || listST.getPrice().equals("待定")) {
			holder.moneyTv.setText("待定");
		} else {
			holder.moneyTv.setText(listST.getPrice().split("元/平")[0] + "元/平");
		}
		holder.llyt_xiangqing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are copied into final locals so the background task and the intent below
				// can use them after this method returns.
				final String hid = listST.getHouseid();
				final int htype = listST.getHtype();
				final Building building= new Building();
				building.setHid(listST.getHouseid());
				building.setHtype(listST.getHtype());
				building.setAreaname(listST.getArea());
				// Same rule as the displayed price. The text before the unit suffix is parsed as
				// the average price, e.g. "12000元/平" gives 12000. Text that is not an integer gives 0.
				if (listST.getPrice().equals("0")
						|| listST.getPrice().equals("待定")) {
					building.setAverageprice(Integer.parseInt("0"));
				} else {
					try {
						building.setAverageprice(Integer.parseInt(listST.getPrice().split("元/平")[0]));
					} catch (NumberFormatException e) {
						building.setAverageprice(0);
					}
				}			
				building.setName(listST.getHousename());
				building.setImgurl(listST.getPic());
				building.setFeatures(listST.getFeatures());
				ToastUtil.TextToast(context, listST.getFeatures());
				// The database work runs off the UI thread, and the activity below is started
				// without waiting for it, so the save may finish after the details screen opens.
				new AsyncTask<Integer, Integer, Integer>() {
					@Override
					protected Integer doInBackground(Integer... params) {
						try {
							Building buildingDb = dbUtils.findFirst(Selector
									.from(Building.class)
									.where("hid", "=", hid));
							// A house already stored under the same hid is left as it is, so
							// repeat visits add no duplicate row.
							if (buildingDb == null) {
								// With 20 rows present, the first row returned by an unordered
								// query is deleted before the new one is saved, leaving 20 again.
								if (dbUtils.count(Building.class) >= 20)// 最多只保存最近的20个
									dbUtils.delete(dbUtils.findFirst(Building.class));
								building.setHtype(htype);
								dbUtils.save(building);
							}
						} catch (DbException e) {
							e.printStackTrace();
						}
						return null;
					}
				}.execute(0);
				Intent intent = new Intent();
				// Types 1, 2 and 3 each open the details screen with the hid and type as extras;
				// any other type opens nothing, though the building is still recorded above.
				switch (htype) {
				case 1:
					intent = new Intent(context, BuildingDetailsActivity.class);
					intent.putExtra("hid", hid);
					intent.putExtra("htype", htype);
					context.startActivity(intent);
					break;
				case 2:
					intent = new Intent(context, BuildingDetailsActivity.class);
					intent.putExtra("hid", hid);
					intent.putExtra("htype", htype);
					context.startActivity(intent);
					break;
				case 3:
					intent = new Intent(context, BuildingDetailsActivity.class);
					intent.putExtra("hid", hid);
					intent.putExtra("htype", htype);
					context.startActivity(intent);
					break;
				default:
					break;
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's views so getView can rebind a recycled row without searching its layout
	 * again.
	 */
	class houseListHolder {
		private ImageView buildingPicIv;
		private TextView buildingNameTv;
		private TextView areaTv;
		private TextView moneyTv;
		private CheckBox guanzhuTv;
		private LinearLayout llyt_buy_house_gone;
		private LinearLayout llyt_xiangqing;
	}
}
