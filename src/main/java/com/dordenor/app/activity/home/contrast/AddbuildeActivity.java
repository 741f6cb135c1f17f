/*
 * Lets the user pick exactly two buildings from those saved locally with isAddContrast set, then
 * opens a new AddpropertyActivity comparing them. onCreate reads the compared building ids from
 * the intent, and getHistory loads the buildings off the main thread before installing
 * AddBuildeAdapter, whose getView pre-checks rows with those ids. Selection lives in three
 * parallel structures: listItemID for buildings, list for row views and mCheckeds for per-position
 * flags. The item click handler keeps them in step and caps them at two. The apply button closes
 * any open comparison and search screens and starts the new comparison; the add icon opens
 * HouseSearchActivity.
 */
package com.dordenor.app.activity.home.contrast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordenor.app.R;
import com.dordenor.app.activity.home.newhouse.entity.Building;
import com.dordenor.app.activity.search.HouseSearchActivity;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.stlib.serverinterfaces.StImgUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

@ContentView(R.layout.activity_add_build)
public class AddbuildeActivity extends Activity {
	@ViewInject(R.id.add_build_list)
	private ListView add_build_list;

	@ViewInject(R.id.tv_pagetitle)
	private TextView tv_pagetitle;

	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;

	@ViewInject(R.id.iv_addbuild)
	private ImageView iv_addbuild;

	@ViewInject(R.id.tv_apply_duibi)
	private TextView tv_apply_duibi;

	private ImageHelper imageHelper;

	private Context context;

	private List<Building> buildings;

	private DbUtils dbUtils;

	private AddBuildeAdapter mAdapter;

	/**
	 * Buildings the user has chosen, in the order chosen; the apply button joins the hids of its
	 * first two with a comma.
	 */
	public List<Building> listItemID = new ArrayList<Building>();

	/**
	 * Holds each building's checked state, all false at first, so every row starts unchecked.
	 * getView resets the checkbox from it before the pre-check by hid.
	 */
	List<Boolean> mCheckeds = new ArrayList<Boolean>();

	@SuppressLint("UseSparseArrays")
	HashMap<String, String> maps = new HashMap<String, String>();
	/**
	 * Row views of the chosen buildings, index for index with listItemID, so the oldest one's
	 * checkbox can be cleared when a third is picked.
	 */
	List<View> list = new ArrayList<View>();

	private int item;

	protected Dialog loadingDialog;

	private int fd;

	public static final String ADD_BUILDE_HOSE1 = "Add_builde_Hose1";
	public static final String ADD_BUILDE_HOSE2 = "Add_builde_Hose2";

	/**
	 * Id of the comparison's current left building, or empty when the left side is not loaded;
	 * getView compares each row's hid with it and with hid2.
	 */
	private String hid1 = "";

	private String hid2 = "";

	/**
	 * Set in onCreate so other screens can reach the live picker through the class.
	 */
	public static AddbuildeActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		this.context = this;
		instance = this;
		imageHelper = new ImageHelper(context);
		// Dismissed in getHistory's onPostExecute on both of its branches.
		loadingDialog = DialogHelper.getLoadingDialog(context, null);
		loadingDialog.show();
		iv_addbuild.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		item = intent.getIntExtra("item", 0);
		fd = intent.getIntExtra("fd", 0);
		listItemID.clear();
		// Each hid is read only while the matching static side of AddpropertyActivity is set; a
		// missing extra yields null, which no row's hid equals.
		if (AddpropertyActivity.housecontrastST_RIGHT != null) {
			hid2 = intent.getStringExtra(ADD_BUILDE_HOSE2);
		}
		if (AddpropertyActivity.housecontrastST_LEFT != null) {
			hid1 = intent.getStringExtra(ADD_BUILDE_HOSE1);
		}
		tv_pagetitle.setText("添加楼盘");
		buildings = new ArrayList<Building>();
		dbUtils = DbUtils.create(getApplicationContext());
		getHistory();
		setClisck();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing listItemID here lets the next getView pass pre-check the hid1 and hid2 rows
		// again, and fill keeps mCheckeds the same length as the adapter.
		listItemID.clear();
		list.clear();
		Collections.fill(mCheckeds, false);
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Wires the four controls; it runs once from onCreate, after the history load has started but
	 * before its onPostExecute can run.
	 */
	public void setClisck() {
		iv_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		add_build_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					/**
					 * arg1:当前选项 arg2:选项索引 支持多选...
					 */
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The tag is the ViewHolder that getView attached; arg2 serves directly as
						// the index into buildings and mCheckeds.
						AddBuildeAdapter.ViewHolder cb = (AddBuildeAdapter.ViewHolder) arg1.getTag();
						if (!cb.selected.isChecked()) {
							listItemID.add(buildings.get(arg2));
							list.add(arg1);
							mCheckeds.set(arg2, true);
							cb.selected.setChecked(true);
						} else if (cb.selected.isChecked()) {
							// A row is unchecked only when both its building and this exact row
							// view are tracked; otherwise the box stays checked.
							if (listItemID.contains(buildings.get(arg2))
									&& list.contains(arg1)) {
								listItemID.remove(buildings.get(arg2));
								list.remove(arg1);
								mCheckeds.set(arg2, false);
								cb.selected.setChecked(false);
							}
						}

						// keep at most two selections, dropping the oldest
						if (list.size() > 2) {
							// Example: picking A, B, then C gives list [A,B,C]; A's box and flag
							// are cleared, and both lists shift to [B,C].
							AddBuildeAdapter.ViewHolder vb = (AddBuildeAdapter.ViewHolder) list.get(0).getTag();
							vb.selected.setChecked(false);
							list.remove(0);
							mCheckeds.set(buildings.indexOf(listItemID.get(0)), false);
							listItemID.remove(0);
						}
					}
				});

		tv_apply_duibi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No selection shows one toast and a single selection another; only exactly two
				// proceed.
				if (listItemID.size() == 0) {
					ToastUtil.TextToast(context, "请选择楼盘进行对比");
				} else {

					if (listItemID.size() == 2) {
						int cutrrentItem = 0;
						int page1item = 0;
						// Copies the old comparison screen's current tab and its information
						// fragment's position before finishing it, and passes both on as extras.
						if (AddpropertyActivity.instance != null) {
							cutrrentItem = AddpropertyActivity.instance.cutrrentItem;
							page1item = AddpropertyActivity.instance.infromationFragment.pos;
							AddpropertyActivity.instance.finish();
						}

						StringBuilder sb1 = new StringBuilder();
						String data = "";
						for (int i = 0; i < listItemID.size(); i++) {
							Building building = listItemID.get(i);
							sb1.append("ItemID=" + building.getName() + " . ");
						}
						// Example: hids 12 and 30 chosen in that order give "12,30", sent as the
						// hid extra.
						data += listItemID.get(0).getHid();
						data += ",";
						data += listItemID.get(1).getHid();
						Intent intent = new Intent(AddbuildeActivity.this,
								AddpropertyActivity.class);
						System.out.println("data____________"
								+ String.valueOf(buildings));
						intent.putExtra("hid", data);
						intent.putExtra("cutrrentItem", cutrrentItem);
						intent.putExtra("page1item", page1item);
						intent.putExtra("isGetData", true);
						startActivity(intent);
						if (HouseSearchActivity.instance != null) {
							HouseSearchActivity.instance.finish();
						}
						finish();
					} else {
						ToastUtil.TextToast(context, "请选择2个楼盘进行对比");
					}
				}
			}
		});

		iv_addbuild.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddbuildeActivity.this,
						HouseSearchActivity.class);
				// The code extra marks the search as started from this picker.
				intent.putExtra("code", "ADDBUILDE_SEARCH");
				startActivity(intent);
			}
		});
	}

	private void getHistory() {
		new AsyncTask<Integer, Integer, List<Building>>() {
			@Override
			protected List<Building> doInBackground(Integer... params) {
				List<Building> building = null;
				try {
					// Only buildings flagged isAddContrast are loaded; on DbException the trace is
					// printed and null is returned.
					building = dbUtils.findAll(Selector.from(Building.class)
							.where("isAddContrast", "=", true));
				} catch (DbException e) {
					e.printStackTrace();
				}
				return building;
			}

			@Override
			protected void onPostExecute(List<Building> result) {
				// An empty outcome shows a no-history toast and leaves the list without an
				// adapter, so mCheckeds stays empty.
				if (!StringUtil.isEmptyList(result)) {
					listItemID.clear();
					buildings.clear();
					buildings.addAll(result);
					// Reverses the query's order for display; buildings is the same list the
					// adapter reads, so clicks can index it directly.
					Collections.reverse(buildings);
					mAdapter = new AddBuildeAdapter(getApplicationContext(),
							buildings);
					add_build_list.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
					loadingDialog.dismiss();
				} else {
					Toast.makeText(getApplicationContext(), "暂无历史记录",
							Toast.LENGTH_SHORT).show();
					loadingDialog.dismiss();
				}
				super.onPostExecute(result);
			}
		}.execute(0);
	}

	/**
	 * Binds buildings to rows and sets the checkbox views, while selection tracking lives in the
	 * outer activity's fields.
	 */
	class AddBuildeAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Building> building;
		private Context context;
		private ViewHolder holder;

		public AddBuildeAdapter(Context context, List<Building> building) {
			this.building = building;
			this.context = context;
			inflater = LayoutInflater.from(context);
			// Appends one false per building so every position has a flag; it appends to the outer
			// list rather than resetting it.
			for (int i = 0; i < building.size(); i++) {
				mCheckeds.add(false);
			}
		}

		@Override
		public int getCount() {
			return building.size();
		}

		@Override
		public Object getItem(int position) {
			return building.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and keep their ViewHolder as the tag, which onItemClick reads
			// back.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.addnewhouse_listview_item, null);
				holder.buildingIv = (ImageView) convertView
						.findViewById(R.id.iv_building);
				holder.nameTv = (TextView) convertView
						.findViewById(R.id.tv_buildingname);
				holder.addressTv = (TextView) convertView
						.findViewById(R.id.tv_address);
				holder.opentimeTv = (TextView) convertView
						.findViewById(R.id.tv_opentime);
				holder.features1Tv = (TextView) convertView
						.findViewById(R.id.tv_feature1);
				holder.features2Tv = (TextView) convertView
						.findViewById(R.id.tv_feature2);
				holder.priceTv = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.msgmarkIv = (ImageView) convertView
						.findViewById(R.id.iv_msgmark);
				holder.videomarkIv = (ImageView) convertView
						.findViewById(R.id.iv_videomark);
				holder.selected = (CheckBox) convertView
						.findViewById(R.id.list_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.nameTv.setText(building.get(position).getName());
			holder.addressTv.setText(building.get(position).getAreaname());
			holder.opentimeTv.setText(building.get(position).getBusiness());
			// The flag is applied before the hid check because recycled rows still show the
			// previous position's checkbox state.
			holder.selected.setChecked(mCheckeds.get(position));
			String imgurlString = building.get(position).getImgurl();
			imgurlString = StImgUrl.getActImgUrl(imgurlString, 4);
			imageHelper.loadImg(holder.buildingIv, imgurlString);

			String hid = building.get(position).getHid();
			// Pre-checks a row whose hid matches a compared building only until that building
			// enters listItemID, and adds the row view to list alongside it.
			if ((hid.equals(hid1) || hid.equals(hid2))
					&& !listItemID.contains(building.get(position))) {
				holder.selected.setChecked(true);
				mCheckeds.set(position, true);
				listItemID.add(building.get(position));
				list.add(convertView);
			}

			int price = building.get(position).getAverageprice();
			// An average price of 0 shows the pending text; 8500 shows 8500元/m².
			if (price != 0) {
				holder.priceTv.setText(price + "元/m²");
			} else {
				holder.priceTv.setText("待定");
			}

			String pattern = ",";
			Pattern pat = Pattern.compile(pattern);
			if (building.get(position).getFeatures() == null) {
				if (null == null) {
					holder.features1Tv.setVisibility(View.GONE);
					holder.features2Tv.setVisibility(View.GONE);
				}
			} else {
				// Only the first two comma-separated features show: "a,b,c" fills a and b, "a"
				// fills a and blanks the second, and an empty string yields one empty element.
				String[] rs = pat.split(building.get(position).getFeatures());
				if (rs.length == 1) {
					holder.features1Tv.setText(rs[0]);
					holder.features2Tv.setText("");
				} else if (rs.length > 1) {
					holder.features1Tv.setText(rs[0]);
					holder.features2Tv.setText(rs[1]);
				}
			}
			return convertView;
		}

		class ViewHolder {
			ImageView buildingIv;
			TextView nameTv;
			TextView addressTv;
			TextView opentimeTv;
			TextView features1Tv;
			TextView features2Tv;
			TextView priceTv;
			ImageView msgmarkIv;
			ImageView videomarkIv;
			TextView typeTv;
			TextView cansellTv;
			CheckBox selected;
		}
	}

	@Override
	protected void onActivityResult(int arg0, int resultcode, Intent data) {
		if (resultcode == 1001
				&& resultcode == 200) {
			setResult(200, data);
			finish();
		}
		super.onActivityResult(arg0, resultcode, data);
	}
}
