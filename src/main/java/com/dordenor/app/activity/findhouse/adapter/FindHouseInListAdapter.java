/*
 * Binds a list of houses to rows showing a picture, name, area, a normalised price and a follow
 * toggle, and opens a detail screen when a row's detail area is tapped. getView reuses rows
 * through a holder kept in the view's tag. On each bind it attaches fresh click listeners that
 * capture that row's house. The toggle's string tag ("true" or "false") decides whether a follow
 * or unfollow request is sent, and the request callbacks then rewrite the label, checked state,
 * tag and the house's followed flag. Tapping the detail area also records the building in a local
 * database on a background thread.
 */
package com.dordenor.app.activity.findhouse.adapter;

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
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.findhouse.entity.HouseListST;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.activity.home.newhouse.entity.Building;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.stlib.serverinterfaces.StImgUrl;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FindHouseInListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Backing list whose items the follow callbacks change in place, so a row bound again later
	 * reads the updated followed flag.
	 */
	private List<HouseListST> houseListSTs;
	private LayoutInflater inflater;
	/**
	 * Database helper created once per adapter and used only from the background task that records
	 * viewed buildings.
	 */
	private DbUtils dbUtils;
	private ImageHelper imageHelper;

	public FindHouseInListAdapter(Context context,
			List<HouseListST> houseListSTs, ImageHelper imageHelper) {
		this.context = context;
		this.houseListSTs = houseListSTs;
		inflater = LayoutInflater.from(context);
		this.imageHelper = imageHelper;
		dbUtils = DbUtils.create(context);
	}

	@Override
	public int getCount() {
		return houseListSTs.size();
	}

	/**
	 * Only swaps the list reference; the list view does not redraw until the caller calls
	 * notifyDataSetChanged.
	 */
	public void updateData(List<HouseListST> houseListSTs) {
		this.houseListSTs = houseListSTs;
	}

	@Override
	public Object getItem(int position) {
		return houseListSTs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so they change when the list is replaced and do not follow a
		// particular house.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final houseListHolder holder;
		// A new row inflates the layout and caches its child views in a holder stored as the
		// view's tag; a recycled row gets the holder back instead of calling findViewById again.
		if (convertView == null) {
			holder = new houseListHolder();
			convertView = inflater.inflate(R.layout.find_house_in_list_item,
					null);
			holder.llyt_xiangqing = (LinearLayout) convertView
					.findViewById(R.id.llyt_xiangqing);
			holder.buildingPicIv = (ImageView) convertView
					.findViewById(R.id.iv_building_pic_1);
			holder.buildingNameTv = (TextView) convertView
					.findViewById(R.id.tv_building_name);
			holder.areaTv = (TextView) convertView.findViewById(R.id.tv_area);
			holder.moneyTv = (TextView) convertView.findViewById(R.id.tv_money);
			holder.guanzhuTv = (CheckBox) convertView
					.findViewById(R.id.tv_guanzhu);
			holder.line_horizontal_1px_pading_8dp = convertView
					.findViewById(R.id.line_horizontal_1px_pading_8dp);

			convertView.setTag(holder);
		} else {
			holder = (houseListHolder) convertView.getTag();
		}
		final HouseListST listST = houseListSTs.get(position);

		// The divider is hidden only on the first row and is set visible again otherwise, because
		// a recycled view that was once the first row arrives with it hidden.
		if (position == 0) {
			holder.line_horizontal_1px_pading_8dp.setVisibility(View.GONE);
		} else {
			holder.line_horizontal_1px_pading_8dp.setVisibility(View.VISIBLE);
		}
		final String imgurlString = StImgUrl.getActImgUrl(listST.getPic(), 4);
		imageHelper.loadImghouse(holder.buildingPicIv, imgurlString);
		holder.buildingNameTv.setText(listST.getHousename());
		holder.areaTv.setText(listST.getArea());

		// Prices of "0", "待定" or a bare "/㎡" all show "待定". Otherwise the text before the unit is
		// kept, and a fixed character plus "/平" is appended: "12000/㎡" becomes "12000", then that
		// character, then "/平". If both unit checks match, the second setText wins. If neither
		// matches, this bind leaves the price text as it was.
		if (listST.getPrice().equals("0") || listST.getPrice().equals("待定")
				|| listST.getPrice().equals("/㎡")) {
			holder.moneyTv.setText("待定");
		} else {
			if (StringUtil.regex(listST.getPrice(), "/㎡")) {
				holder.moneyTv.setText(listST.getPrice().split("/㎡")[0]
						+ (char) 0x5143 + "/平");
			}
			if (StringUtil.regex(listST.getPrice(), "元/平")) {
				holder.moneyTv.setText(listST.getPrice().split("元/平")[0]
						+ (char) 0x5143 + "/平");
			}
		}

		// The checked state, label and tag all come from the house, so a recycled row does not
		// keep the previous house's toggle.
		boolean state = listST.isIsattention();
		if (state) {
			holder.guanzhuTv.setChecked(true);
			holder.guanzhuTv.setTag("true");
			holder.guanzhuTv.setText("取消关注");

		} else {
			holder.guanzhuTv.setChecked(false);
			holder.guanzhuTv.setText("立即关注");
			holder.guanzhuTv.setTag("false");
		}
		final houseListHolder holderRef = holder;

		// A CheckBox flips its own checked state before this listener runs, so the request
		// callbacks set the final state. The tag, not isChecked, decides which request is sent.
		holder.guanzhuTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String hid = listST.getHouseid();
				int htype = listST.getHtype();
				if (v.getTag().toString().equals("false")) {
					attenionAdd(hid, htype, listST.getAttentionid(),
							holderRef.guanzhuTv, listST);
					System.out
							.println("这是ischecked  调用的是attenionAdd  关注接口 istST.getAttentionid()   "
									+ listST.getAttentionid());
				} else {
					attenionCancal(hid, htype, listST.getAttentionid(),
							holderRef.guanzhuTv, listST);
					System.out
							.println("这是 ！ischecked  调用的是attenionCancal  取消关注接口 listST.getAttentionid()   "
									+ listST.getAttentionid());
				}
			}
		});
		holder.llyt_xiangqing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				final String hid = listST.getHouseid();
				final int htype = listST.getHtype();
				final Building building = new Building();
				building.setHid(listST.getHouseid());
				building.setHtype(listST.getHtype());
				// Follows the same price rules as the display but parses the number: "8500元/平"
				// gives 8500. Text that does not parse as an integer, such as a decimal, falls
				// back to 0.
				if (listST.getPrice().equals("0") || listST.getPrice().equals("待定")
						|| listST.getPrice().equals("/㎡")) {

					building.setAverageprice(0);

				} else {
					try {
						if (StringUtil.regex(listST.getPrice(), "/㎡")) {
							building.setAverageprice(Integer
									.parseInt(listST.getPrice().split("/㎡")[0]));
						}
						if (StringUtil.regex(listST.getPrice(), "元/平")) {
							building.setAverageprice(Integer
									.parseInt(listST.getPrice().split("元/平")[0]));
						}
					} catch (NumberFormatException e) {
						building.setAverageprice(0);
					}
				}
				building.setName(listST.getHousename());
				building.setImgurl(listST.getPic());
				building.setFeatures(listST.getFeatures());

				Intent intent = new Intent(context,
						BuildingDetailsActivity.class);
				// Each listed htype adds the same two extras; any other htype starts the detail
				// screen with no extras.
				switch (htype) {
				case 1:
					intent.putExtra("hid", hid);
					intent.putExtra("htype", htype);
					break;
				case 2:
					intent.putExtra("hid", hid);
					intent.putExtra("htype", htype);
					break;
				case 3:
					intent.putExtra("hid", hid);
					intent.putExtra("htype", htype);
					break;
				}

				context.startActivity(intent);
				// Remember the viewed building locally, keeping at most 20 entries
				new AsyncTask<Integer, Integer, Integer>() {
					@Override
					protected Integer doInBackground(Integer... params) {

						try {
							// The lookup by hid means a building that is already stored is not
							// saved a second time.
							Building buildingDb = dbUtils.findFirst(Selector
									.from(Building.class).where("hid", "=", hid));

							if (buildingDb == null) {
								// At 20 or more stored rows, the first row that findFirst returns
								// is deleted before the new one is saved, so the table stays at
								// that limit.
								if (dbUtils.count(Building.class) >= 20) {
									dbUtils.delete(dbUtils
											.findFirst(Building.class));
								}

								building.setHtype(htype);
								dbUtils.save(building);
							}

						} catch (DbException e) {
							// Database errors are only printed; by this point the detail screen
							// has already been started.
							e.printStackTrace();
						}

						return null;
					}
				}.execute(0);
			}
		});
		return convertView;
	}

	/**
	 * Sends a follow request. On success the toggle shows the followed state and the house is
	 * marked followed, so a rebound row shows it too. On failure it goes back to unfollowed, so the
	 * tag stays in step with the server.
	 */
	public void attenionAdd(String hid, int htype, String attentionid,
			final CheckBox view, final HouseListST listST) {
		// Both follow requests post the same three form fields: hid, htype as a decimal string,
		// and attentionid.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("hid", hid));
		nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
		nameValuePairs.add(new BasicNameValuePair("attentionid", attentionid));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest(
				"http://api.housing.example/app/v1/attenion/add",
				nameValuePairs, new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						ToastUtil.TextToastd(context, "关注成功");
						listST.setIsattention(true);
						view.setText("取消关注");
						view.setChecked(true);
						view.setTag("true");
					}

					@Override
					public void onFailure() {
						ToastUtil.TextToastd(context, "关注失败");
						view.setText("立即关注");
						view.setChecked(false);
						view.setTag("false");
						// The base failure handler runs only after the row has been reset to its
						// unfollowed state.
						super.onFailure();
					}
				});
	}

	/**
	 * Sends an unfollow request. Success sets the unfollowed state, on the house too. Failure
	 * restores the checked state and the "true" tag.
	 */
	public void attenionCancal(String hid, int htype, String attentionid,
			final CheckBox view, final HouseListST listST) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("hid", hid));
		nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
		nameValuePairs.add(new BasicNameValuePair("attentionid", attentionid));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest(
				"http://api.housing.example/app/v1/attenion/cancel",
				nameValuePairs, new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						ToastUtil.TextToastd(context, "取消成功");
						listST.setIsattention(false);
						view.setText("立即关注");
						view.setChecked(false);
						view.setTag("false");

					}

					@Override
					public void onFailure() {
						// The click did not change the label or the tag, so only the checked state
						// that the click flipped needs restoring; the tag is set again to match.
						ToastUtil.TextToastd(context, "取消失败");
						view.setChecked(true);
						view.setTag("true");
						super.onFailure();
					}
				});
	}

	/**
	 * Holds one row's child views, so getView looks them up only when it inflates a new row.
	 */
	class houseListHolder {
		private TextView buildingNameTv;
		private ImageView buildingPicIv;
		private TextView areaTv;
		private TextView moneyTv;
		private CheckBox guanzhuTv;
		private LinearLayout llyt_xiangqing;
		private View line_horizontal_1px_pading_8dp;

	}
}
