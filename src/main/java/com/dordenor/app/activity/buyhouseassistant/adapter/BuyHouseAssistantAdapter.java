/*
 * Binds a feed of assistant entries to a list. Each entry's numeric type picks a layout and the
 * fields shown in it, and getView inflates a new row on every call instead of reusing one. Type 1
 * and type 6 rows hold a ListView of their own. Each gets a fresh inner adapter and a fixed height
 * summed from its measured rows, so every inner row shows inside the outer list. The three
 * viewOnClick overloads attach click targets that open a consultant page, a building detail page
 * or a dynamic detail page. The building-card overload also stores the building in a local table
 * of at most 20 rows, on a background task, as soon as the row is bound.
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
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.dordenor.app.R;
import com.dordenor.app.activity.buyhouseassistant.entity.BuyHouseAssistant;
import com.dordenor.app.activity.findhouse.MyFindHouseConsultantActivity;
import com.dordenor.app.activity.findhouse.adapter.FindHouseInListAdapter;
import com.dordenor.app.activity.findhouse.entity.HouseListST;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.activity.home.newhouse.DynamicDetailsActivity;
import com.dordenor.app.activity.home.newhouse.FilterBuildingActivity;
import com.dordenor.app.activity.home.newhouse.entity.Building;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

public class BuyHouseAssistantAdapter extends BaseAdapter {

	private static final String TAG = BuyHouseAssistantAdapter.class
			.getSimpleName();

	/**
	 * Holds the house list of the type-1 row bound most recently; each such bind replaces it.
	 */
	private List<HouseListST> houselistSTs;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The caller's list is kept as given, and getCount and getItem read it directly, so the caller
	 * must keep it in step with what the list view shows.
	 */
	private List<BuyHouseAssistant.BuyHose> buyHouseListSTs;
	private ImageHelper imageHelper;

	/**
	 * The values given to the constructor for this field and the next are replaced whenever a
	 * type-1 or type-6 row binds, because each bind builds its own inner adapter.
	 */
	private FindHouseInListAdapter findHouseInListAdapter;
	private ConsultationInListAdapter inListAdapter;
	/**
	 * Opened once per adapter and used by the building-card overload of viewOnClick to read and
	 * write the stored Building rows.
	 */
	private DbUtils dbUtils;

	/**
	 * Takes the feed list, the image loader shared by all rows and the inner adapters, and two
	 * inner adapters. The inner adapters only fill their fields until the first type-1 or type-6
	 * bind.
	 */
	public BuyHouseAssistantAdapter(Context context,
			List<BuyHouseAssistant.BuyHose> buyHouseListSTs,
			ImageHelper imageHelper, FindHouseInListAdapter findAdapter,
			ConsultationInListAdapter inListAdapter) {
		super();
		this.context = context;
		this.buyHouseListSTs = buyHouseListSTs;
		this.inflater = LayoutInflater.from(context);
		this.imageHelper = imageHelper;
		this.findHouseInListAdapter = findAdapter;
		this.inListAdapter = inListAdapter;
		dbUtils = DbUtils.create(context);
	}

	@Override
	public int getCount() {
		return buyHouseListSTs.size();
	}

	@Override
	public Object getItem(int position) {
		return buyHouseListSTs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids follow position and not the entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BuyHouseAssistant.BuyHose buyhose = buyHouseListSTs.get(position);
		int type = buyhose.getType();
		// Recycled rows are never reused: every known type inflates its own layout, and the passed
		// convertView survives only through the default branch. Several types share
		// buy_house_assistant3 and differ only in the text they put into the message field.
		switch (type) {
		// 推荐楼盘
		case 1:
			// Inflating with a null parent means the root layout_* attributes of the XML are not
			// applied to the row.
			convertView = inflater.inflate(R.layout.buy_house_assistant2, null);
			convertView.setVisibility(View.VISIBLE);
			final ListView houseListView = (ListView) convertView
					.findViewById(R.id.lv_in_buy_house_zl_assistant2);
			final TextView houseList = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant2_sub);
			TextView buy_house_zl_assistant2_time = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant2_time);
			buy_house_zl_assistant2_time.setText(StringUtil.messaegeTime(buyhose
					.getDatetime()));
			houselistSTs = buyhose.getHouselist();
			if (houselistSTs.size() > 0) {
				// Each bind of a type-1 row gives its inner ListView an adapter of its own over
				// this row's houses. With an empty house list, the inner ListView gets no adapter
				// and keeps its layout height.
				findHouseInListAdapter = new FindHouseInListAdapter(context,
						houselistSTs, imageHelper);
				houseListView.setAdapter(findHouseInListAdapter);
				// 计算控件显示高度显示高度
				int totalHeight = 0;
				// measure(0, 0) measures each inner row with UNSPECIFIED size on both axes. For
				// example, three rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px for
				// the inner ListView.
				for (int j = 0; j < findHouseInListAdapter.getCount(); j++) {

					View listItem = findHouseInListAdapter.getView(j, null,
							houseListView);
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}
				ViewGroup.LayoutParams params = houseListView.getLayoutParams();
				params.height = totalHeight
						+ (houseListView.getDividerHeight() * (findHouseInListAdapter
								.getCount() - 1));
				houseListView.setLayoutParams(params);

			}
			// The link opens the building filter with htype 1 and ispoop 0, and is attached even
			// when the row has no houses.
			houseList.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context,
							FilterBuildingActivity.class);
					intent.putExtra("htype", 1);
					intent.putExtra("ispoop", 0);
					context.startActivity(intent);

				}
			});
			break;
		// 价格动态
		case 2:
			convertView = inflater.inflate(R.layout.buy_house_assistant3, null);
			convertView.setVisibility(View.VISIBLE);
			TextView datime = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant3_time);
			ImageView headimage = (ImageView) convertView
					.findViewById(R.id.buy_house_zl_assistant3_head);
			TextView username = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant3_name);
			TextView message = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant3_bd);
			ImageView houseimage = (ImageView) convertView
					.findViewById(R.id.iv_building_pic);
			TextView housetitle = (TextView) convertView
					.findViewById(R.id.tv_building_name);
			TextView area = (TextView) convertView.findViewById(R.id.tv_area);
			TextView price = (TextView) convertView.findViewById(R.id.tv_money);
			LinearLayout dj = (LinearLayout) convertView
					.findViewById(R.id.state_dj);

			// Type 2 fills the building card with the price-dynamic text after a fixed label.
			// Avatar clicks and card clicks are wired through the overloads below.
			datime.setText(StringUtil.messaegeTime(buyhose.getDatetime()));
			imageHelper.loadImg(headimage, buyhose.getAvatar(),
					context.getResources().getDrawable(
							R.drawable.default_header));
			username.setText(buyhose.getName() + "");
			message.setText("价格动态：" + buyhose.getDynamic());
			imageHelper.loadImg(houseimage, buyhose.getPic());
			housetitle.setText(buyhose.getHousename());
			area.setText(buyhose.getArea());

			// The text before the first "元/平" is kept and the unit is appended once. For example,
			// "12000元/平" stays "12000元/平", and a value without the unit, such as "8000", becomes
			// "8000元/平".
			price.setText(buyhose.getPrice().split("元/平")[0] + "元/平");
			viewOnClick(headimage, buyhose.getName());
			// Binding the card already starts the background save of this building into the local
			// table; the save does not wait for a click.
			viewOnClick(dj, buyhose.getHouseid(), buyhose.getHtype(),
					buyhose.getPrice(), buyhose.getHousename(), buyhose.getPic(),
					buyhose.getFeatures(), buyhose.getArea());

			break;
		// 优惠信息
		case 3:
			convertView = inflater.inflate(R.layout.buy_house_assistant3, null);
			convertView.setVisibility(View.VISIBLE);
			TextView datime2 = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant3_time);
			ImageView headimage2 = (ImageView) convertView
					.findViewById(R.id.buy_house_zl_assistant3_head);
			TextView username2 = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant3_name);
			TextView message2 = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant3_bd);
			ImageView houseimage2 = (ImageView) convertView
					.findViewById(R.id.iv_building_pic);
			TextView housetitle2 = (TextView) convertView
					.findViewById(R.id.tv_building_name);
			TextView area2 = (TextView) convertView.findViewById(R.id.tv_area);
			TextView price2 = (TextView) convertView.findViewById(R.id.tv_money);
			LinearLayout dj2 = (LinearLayout) convertView
					.findViewById(R.id.state_dj);

			datime2.setText(StringUtil.messaegeTime(buyhose.getDatetime()));
			imageHelper.loadImg(headimage2, buyhose.getAvatar(),
					context.getResources().getDrawable(
							R.drawable.default_header));
			username2.setText(buyhose.getName() + "");
			// Same layout and wiring as type 2; only the message text is the favourable-offer
			// field.
			message2.setText("优惠信息：" + buyhose.getFavourable());
			imageHelper.loadImg(houseimage2, buyhose.getPic());
			housetitle2.setText(buyhose.getHousename());
			area2.setText(buyhose.getArea());

			price2.setText(buyhose.getPrice().split("元/平")[0] + "元/平");
			viewOnClick(headimage2, buyhose.getName());
			viewOnClick(dj2, buyhose.getHouseid(), buyhose.getHtype(),
					buyhose.getPrice(), buyhose.getHousename(), buyhose.getPic(),
					buyhose.getFeatures(), buyhose.getArea());
			break;
		// 只加载布局，不填充内容
		case 4:
			// Only the layout is shown; the row's fields stay as the XML defines them and no
			// listeners are set.
			convertView = inflater.inflate(R.layout.buy_house_assistant3, null);
			convertView.setVisibility(View.VISIBLE);
			break;
		// 最新开盘
		case 5:
			convertView = inflater.inflate(R.layout.buy_house_assistant3, null);
			convertView.setVisibility(View.VISIBLE);
			TextView datime3 = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant3_time);
			ImageView headimage3 = (ImageView) convertView
					.findViewById(R.id.buy_house_zl_assistant3_head);
			TextView username3 = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant3_name);
			TextView message3 = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant3_bd);
			ImageView houseimage3 = (ImageView) convertView
					.findViewById(R.id.iv_building_pic);
			TextView housetitle3 = (TextView) convertView
					.findViewById(R.id.tv_building_name);
			TextView area3 = (TextView) convertView.findViewById(R.id.tv_area);
			TextView price3 = (TextView) convertView.findViewById(R.id.tv_money);
			LinearLayout dj3 = (LinearLayout) convertView
					.findViewById(R.id.state_dj);

			datime3.setText(StringUtil.messaegeTime(buyhose.getDatetime()));
			imageHelper.loadImg(headimage3, buyhose.getAvatar(),
					context.getResources().getDrawable(
							R.drawable.default_header));
			username3.setText(buyhose.getName() + "");
			// Same layout and wiring as type 2, with the latest-opening field as the message.
			message3.setText("最新开盘：" + buyhose.getLastopening());
			imageHelper.loadImg(houseimage3, buyhose.getPic());
			housetitle3.setText(buyhose.getHousename());
			area3.setText(buyhose.getArea());

			price3.setText(buyhose.getPrice().split("元/平")[0] + "元/平");
			viewOnClick(headimage3, buyhose.getName());
			viewOnClick(dj3, buyhose.getHouseid(), buyhose.getHtype(),
					buyhose.getPrice(), buyhose.getHousename(), buyhose.getPic(),
					buyhose.getFeatures(), buyhose.getArea());
			break;
		// 资料分享
		case 6:
			convertView = inflater.inflate(R.layout.buy_house_assistant5, null);
			convertView.setVisibility(View.VISIBLE);
			TextView tsTime = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant5_time);
			ImageView headImg = (ImageView) convertView
					.findViewById(R.id.buy_house_zl_assistant5_head);
			TextView name = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant5_name);
			TextView content = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant5_content);
			ListView list = (ListView) convertView
					.findViewById(R.id.lv_consultation);
			// Type 6 shows a shared message with the chain messages listed below it in an inner
			// ListView.
			tsTime.setText(StringUtil.messaegeTime(buyhose.getDatetime()));
			imageHelper.loadImg(headImg, buyhose.getAvatar(),
					context.getResources().getDrawable(
							R.drawable.default_header));
			name.setText(buyhose.getName());
			content.setText(buyhose.getLeaveamessagecontent());
			// Each bind gets an adapter of its own over this row's chain messages. It is attached
			// and sized only when the list has items.
			inListAdapter = new ConsultationInListAdapter(context, imageHelper,
					buyhose.getChainmessagelist());
			if (!StringUtil.isEmptyList(buyhose.getChainmessagelist())) {
				list.setAdapter(inListAdapter);
				// 计算控件显示高度显示高度
				int totalHeight = 0;
				for (int i = 0; i < inListAdapter.getCount(); i++) {

					View listItem = inListAdapter.getView(i, null, list);
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}
				ViewGroup.LayoutParams params = list.getLayoutParams();
				// Uses the same sizing as the type-1 branch. For example, two rows of 150 px with
				// a 1 px divider give 300 + 1 = 301 px.
				params.height = totalHeight
						+ (list.getDividerHeight() * (inListAdapter.getCount() - 1));
				list.setLayoutParams(params);

			}
			// Only the avatar is clickable here; the inner rows get whatever behaviour their own
			// adapter sets.
			viewOnClick(headImg, buyhose.getName());
			break;
		// 动态分享
		case 7:
			convertView = inflater.inflate(R.layout.buy_house_assistant8, null);
			convertView.setVisibility(View.VISIBLE);
			TextView d_tsTime = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant8_time);
			ImageView headImage = (ImageView) convertView
					.findViewById(R.id.buy_house_zl_assistant8_head);
			TextView name1 = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant8_name);
			TextView title = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant8_title);
			TextView content1 = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant8_content);
			ImageView ts_Img = (ImageView) convertView
					.findViewById(R.id.buy_house_zl_assistant8_img);
			d_tsTime.setText(StringUtil.messaegeTime(buyhose.getDatetime()));
			imageHelper.loadImg(headImage, buyhose.getAvatar(),
					context.getResources().getDrawable(
							R.drawable.default_header));
			name1.setText(buyhose.getName()+"");
			content1.setText(buyhose.getLeaveamessagecontent());
			// A type-7 row needs at least one chain message. Element 0 supplies the image, the
			// title and the click target, and any later elements are not shown.
			imageHelper.loadImg(ts_Img, buyhose.getChainmessagelist().get(0)
					.getPic());

			title.setText(buyhose.getChainmessagelist().get(0).getTitle());
			ts_Img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The type is read at click time. Type 1 passes the item id and code 3; type 2
					// passes its url, code 3 and codeUrl 9. Any other value starts the detail
					// activity with no extras.
					int ntype = buyhose.getChainmessagelist().get(0).getNtype();
					Intent intent = new Intent(context,
							DynamicDetailsActivity.class);
					switch (ntype) {
					case 1:
						intent.putExtra("id", buyhose.getChainmessagelist()
								.get(0).getNid());
						intent.putExtra("code", 3);
						break;
					case 2:
						intent.putExtra("url", buyhose.getChainmessagelist()
								.get(0).getUrl());
						intent.putExtra("code", 3);
						intent.putExtra("codeUrl", 9);
						break;
					}

					context.startActivity(intent);
				}
			});

			viewOnClick(headImage, buyhose.getName());

			break;
		// 朋友圈提示
		case 8:
			// Type 8 is a notice row: time, message and avatar are filled, but no click listener
			// is attached, unlike type 9.
			convertView = inflater.inflate(R.layout.buy_house_assistant7, null);
			convertView.setVisibility(View.VISIBLE);
			TextView msgView = (TextView) convertView
					.findViewById(R.id.buy_house_assistant7_to_msg);
			TextView msgTime = (TextView) convertView
					.findViewById(R.id.buy_house_assistant7_time);
			ImageView imgviewMsg = (ImageView) convertView
					.findViewById(R.id.buy_house_assistant7_to_head);
			msgTime.setText(StringUtil.messaegeTime(buyhose.getDatetime()));
			msgView.setText(buyhose.getMessage());
			imageHelper.loadImg(imgviewMsg, buyhose.getAvatar(),
					context.getResources().getDrawable(
							R.drawable.default_header));
			break;
		// 朋友圈帮搜日期
		case 9:
			convertView = inflater.inflate(R.layout.buy_house_assistant6, null);
			convertView.setVisibility(View.VISIBLE);
			TextView dateView = (TextView) convertView
					.findViewById(R.id.buy_house_assistant6_form_msg);
			TextView dateTime = (TextView) convertView
					.findViewById(R.id.buy_house_assistant6_time);
			ImageView imgviewDate = (ImageView) convertView
					.findViewById(R.id.buy_house_assistant6_from_head);
			// Type 9 shows a date message with the sender's avatar, and the avatar click follows
			// the name check in viewOnClick.
			dateTime.setText(StringUtil.messaegeTime(buyhose.getDatetime()));
			dateView.setText(buyhose.getMessage());
			imageHelper.loadImg(imgviewDate, buyhose.getAvatar(),
					context.getResources().getDrawable(
							R.drawable.default_header));
			viewOnClick(imgviewDate, buyhose.getName());
			break;
		case 10:
			convertView = inflater.inflate(R.layout.buy_house_assistant3, null);
			convertView.setVisibility(View.VISIBLE);
			TextView datime4 = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant3_time);
			ImageView headimage4 = (ImageView) convertView
					.findViewById(R.id.buy_house_zl_assistant3_head);
			TextView username4 = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant3_name);
			TextView message4 = (TextView) convertView
					.findViewById(R.id.buy_house_zl_assistant3_bd);
			ImageView houseimage4 = (ImageView) convertView
					.findViewById(R.id.iv_building_pic);
			TextView housetitle4 = (TextView) convertView
					.findViewById(R.id.tv_building_name);
			TextView area4 = (TextView) convertView.findViewById(R.id.tv_area);
			TextView price4 = (TextView) convertView.findViewById(R.id.tv_money);
			LinearLayout dj4 = (LinearLayout) convertView
					.findViewById(R.id.state_dj);

			datime4.setText(StringUtil.messaegeTime(buyhose.getDatetime()));
			imageHelper.loadImg(headimage4, buyhose.getAvatar(),
					context.getResources().getDrawable(
							R.drawable.default_header));
			username4.setText(buyhose.getName() + "");
			// Type 10 uses the entry's title as the message line. The next call makes that line
			// open the dynamic detail page, while the card below still opens the building page.
			message4.setText(buyhose.getTitle());
			imageHelper.loadImg(houseimage4, buyhose.getPic());
			housetitle4.setText(buyhose.getHousename());
			area4.setText(buyhose.getArea());

			price4.setText(buyhose.getPrice().split("元/平")[0] + "元/平");
			viewOnClick(headimage4, buyhose.getName());
			viewOnClick(dj4, buyhose.getHouseid(), buyhose.getHtype(),
					buyhose.getPrice(), buyhose.getHousename(), buyhose.getPic(),
					buyhose.getFeatures(), buyhose.getArea());
			viewOnClick(message4, buyhose.getNewid(), buyhose.getImgUrl(),
					buyhose.getTitle(), buyhose.getContent());
			break;

		// For an unknown type, the convertView passed in is returned as received, so what shows
		// depends on the caller's recycled view, which may be null.
		default:
			break;
		}

		return convertView;
	}

	/**
	 * 名字不是搜小淘时，点击打开找房顾问页
	 */

	public void viewOnClick(View view, String nameString) {
		// The name must be non-null, since equals is called on it. An exact match of the literal
		// leaves the view with no listener, and a freshly inflated view then has none at all.
		String name = nameString;
		if (!name.equals("搜小淘")) {

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					context.startActivity(new Intent(context,
							MyFindHouseConsultantActivity.class));

				}
			});
		}
	}

	public HashMap<Integer, String> checkedMap;

	/**
	 * Builds a Building from the card's values, records it in the local table off the UI thread,
	 * and makes the whole card open the building detail page for this hid and htype.
	 */
	public void viewOnClick(LinearLayout view, final String hid,
			final int htype, String price, String housename, String pic,
			String features, String area) {
		// The Building is built at bind time and captured by the background task, so each bind
		// makes a new object even when the same entry is shown again.
		final Building building = new Building();
		building.setHid(hid);
		// The literal "0" gives price 0. Any other value must begin with a plain integer before
		// "元/平", so "12000元/平" gives 12000. Text like "待定" fails parseInt and is also stored as 0.
		building.setHtype(htype);
		// The literal "0" becomes price 0. Any other value must start with an integer before
		// "元/平", e.g. "12000元/平" gives 12000. Otherwise the price is stored as 0, like the
		// literal "0".
		if (price.equals("0")) {
			building.setAverageprice(0);
		} else {
			try {
				building.setAverageprice(Integer.parseInt(price.split("元/平")[0]));
			} catch (NumberFormatException e) {
				building.setAverageprice(0);
			}
		}
		building.setName(housename);
		building.setImgurl(pic);
		building.setFeatures(features);
		building.setAreaname(area);

		// The task runs on every bind, so scrolling a card back into view starts it again. The
		// lookup by hid keeps those repeats from adding duplicate rows.
		new AsyncTask<Integer, Integer, Integer>() {

			@Override
			protected Integer doInBackground(Integer... params) {
				try {
					Building buildingDb = dbUtils.findFirst(Selector.from(
							Building.class).where("hid", "=", hid));
					if (buildingDb == null) {
						// The table is capped at 20 rows. At 20 stored rows one row is deleted
						// before the save, so the count stays at 20. The deleted row is whichever
						// one findFirst returns without any ordering.
						if (dbUtils.count(Building.class) >= 20) {
							dbUtils.delete(dbUtils.findFirst(Building.class));
						}
						building.setHtype(htype);
						dbUtils.save(building);
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
				return null;
			}

		}.execute(0);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						BuildingDetailsActivity.class);
				// Only hid and htype travel in the intent; the price, name, picture, features and
				// area reach the table and not the detail page.
				intent.putExtra("hid", hid);
				intent.putExtra("htype", htype);
				context.startActivity(intent);

			}
		});
	}

	/**
	 * Makes a text view open the dynamic detail page with code 2, passing id, image url, title and
	 * content as extras. Every value is fixed when the listener is created.
	 */
	public void viewOnClick(TextView view, final String id,
			final String imgUrl, final String title, final String content) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intentnew = new Intent(context,
						DynamicDetailsActivity.class);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
				// Activity. The other listeners here start activities without this flag.
				intentnew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentnew.putExtra("code", 2);
				intentnew.putExtra("id", id);
				intentnew.putExtra("imgUrl", imgUrl);
				intentnew.putExtra("title", title);
				intentnew.putExtra("content", content);
				context.startActivity(intentnew);

			}
		});
	}

	class houseListHolder {
		private ImageView buildingPicIv;
		private TextView buildingNameTv;
		private TextView areaTv;
		private TextView moneyTv;
		private CheckBox guanzhuTv;
	}

}
