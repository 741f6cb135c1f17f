/*
 * Renders a side-by-side comparison of two apartment layouts per list row, reading each
 * HouseType's left and right groups from the list given to the constructor or to update. For each
 * row, getView inflates a fresh layout and fills a shared name label. For each side it also fills
 * a thumbnail from the first data item, a photo count and seven figures, and wires the thumbnail
 * to imageBrower. Clicking a thumbnail collects every data item's image address and name into two
 * parallel arrays and opens ImagePagerActivity on the first image. Any exception while filling the
 * sides is caught and printed, and the partly filled row is still returned.
 */
package com.dordenor.app.activity.home.contrast.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.entity.HouseContrastST;
import com.dordenor.app.entity.HouseType;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.app.view.photoview.view.ImagePagerActivity;
import com.dordenor.stlib.serverinterfaces.StImgUrl;

import java.util.ArrayList;
import java.util.List;

public class ApartmentFragmentAdapter extends BaseAdapter {
	/**
	 * Rows shown by the adapter; getCount and getView read it directly, so it must not be null and
	 * each position indexes straight into it.
	 */
	private List<HouseType> comment2s;
	private LayoutInflater inflater;
	private Context context;
	private ImageHelper imageHelper;
	/**
	 * Placeholder passed to imageHelper for both thumbnails; it is loaded once in the constructor
	 * rather than for each row.
	 */
	private Drawable defaultDrawable;

	public ApartmentFragmentAdapter(Context context, List<HouseType> comment2s,
			ImageHelper imageHelper) {
		super();
		this.context = context;
		this.comment2s = comment2s;
		this.imageHelper = imageHelper;
		inflater = LayoutInflater.from(context);
		defaultDrawable = context.getResources().getDrawable(
				R.drawable.default_header);
	}

	@Override
	public int getCount() {
		return comment2s.size();
	}

	/**
	 * Swaps the list that getCount and getView read; it does not call notifyDataSetChanged, so the
	 * caller decides when the list is redrawn.
	 */
	public void update(List<HouseType> comment2s) {
		this.comment2s = comment2s;
	}

	@Override
	public Object getItem(int position) {
		// Neither an item nor a stable id is exposed; code that needs a row's HouseType reads it
		// from the list it supplied.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holds the views of one row; getView builds a new one on every call and stores it as the
	 * row's tag, but never reads a tag back.
	 */
	class ViewHolder {
		private TextView common_build_name;
		private TextView houst_type_left_image_text;
		private TextView houst_type_right_image_text;
		private ImageView houst_type_left_image;
		private TextView houst_type_left_text1;
		private TextView houst_type_left_text2;
		private TextView houst_type_left_text3;
		private TextView houst_type_left_text4;
		private TextView houst_type_left_text5;
		private TextView houst_type_left_text6;
		private TextView houst_type_left_text7;

		private ImageView houst_type_right_image;
		private TextView houst_type_right_text1;
		private TextView houst_type_right_text2;
		private TextView houst_type_right_text3;
		private TextView houst_type_right_text4;
		private TextView houst_type_right_text5;
		private TextView houst_type_right_text6;
		private TextView houst_type_right_text7;
	}

	/**
	 * Opens the image pager with parallel arrays where urls[i] is captioned by names[i], starting
	 * at the given index; both callers here pass 0, so the pager opens on the first image.
	 */
	public void imageBrower(int position, String[] urls, String[] names) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		// 图片url
		intent.putExtra("image_urls", urls);
		// 图片名称
		intent.putExtra("image_names", names);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HouseType comment2;
		// Every call inflates a new row and ignores convertView, so no row is recycled and no
		// values from an earlier position can carry over.
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.fragment_apartment_item, null);
		holder.common_build_name = (TextView) convertView
				.findViewById(R.id.common_build_name);
		holder.houst_type_left_image_text = (TextView) convertView
				.findViewById(R.id.houst_type_left_image_text);
		holder.houst_type_right_image_text = (TextView) convertView
				.findViewById(R.id.houst_type_right_image_text);
		holder.houst_type_left_image = (ImageView) convertView
				.findViewById(R.id.houst_type_left_image);
		holder.houst_type_left_text1 = (TextView) convertView
				.findViewById(R.id.houst_type_left_text1);
		holder.houst_type_left_text2 = (TextView) convertView
				.findViewById(R.id.houst_type_left_text2);
		holder.houst_type_left_text3 = (TextView) convertView
				.findViewById(R.id.houst_type_left_text3);
		holder.houst_type_left_text4 = (TextView) convertView
				.findViewById(R.id.houst_type_left_text4);
		holder.houst_type_left_text5 = (TextView) convertView
				.findViewById(R.id.houst_type_left_text5);
		holder.houst_type_left_text6 = (TextView) convertView
				.findViewById(R.id.houst_type_left_text6);
		holder.houst_type_left_text7 = (TextView) convertView
				.findViewById(R.id.houst_type_left_text7);

		holder.houst_type_right_image = (ImageView) convertView
				.findViewById(R.id.houst_type_right_image);
		holder.houst_type_right_text1 = (TextView) convertView
				.findViewById(R.id.houst_type_right_text1);
		holder.houst_type_right_text2 = (TextView) convertView
				.findViewById(R.id.houst_type_right_text2);
		holder.houst_type_right_text3 = (TextView) convertView
				.findViewById(R.id.houst_type_right_text3);
		holder.houst_type_right_text4 = (TextView) convertView
				.findViewById(R.id.houst_type_right_text4);
		holder.houst_type_right_text5 = (TextView) convertView
				.findViewById(R.id.houst_type_right_text5);
		holder.houst_type_right_text6 = (TextView) convertView
				.findViewById(R.id.houst_type_right_text6);
		holder.houst_type_right_text7 = (TextView) convertView
				.findViewById(R.id.houst_type_right_text7);
		
		convertView.setTag(holder);

		// The label above both sides uses the left group's name when that group exists, otherwise
		// the right group's name.
		comment2 = comment2s.get(position);
		if (comment2.getTypeleftMyapartment() != null) {
			holder.common_build_name.setText(comment2.getTypeleftMyapartment()
					.getTname());
		} else {
			holder.common_build_name.setText(comment2.getTyperigheMyapartment()
					.getTname());
		}
		// One try covers both sides, so an exception on the left side skips everything after it,
		// including the whole right side. For example, get(0) on an empty data list throws.
		try {
			if ((comment2 != null)
					&& (comment2.getTypeleftMyapartment() != null)
					&& (comment2.getTypeleftMyapartment().getData() != null)) {
				// The thumbnail and all figures come from the first data item only; later items
				// are reached only through the click listener's image pager.
				String imgurlString = StImgUrl
						.getActImgUrl(
								comment2.getTypeleftMyapartment().getData()
										.get(0).getImg(), 9);
				imageHelper.loadImg(holder.houst_type_left_image,
						imgurlString, defaultDrawable);
				/** 设置点击监听 **/
				holder.houst_type_left_image
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Built at click time from the current data, so the pager receives
								// every item, not just the first.
								List<String> list = new ArrayList<String>();
								List<String> nameList = new ArrayList<String>();
								for (int i = 0; i < comment2
										.getTypeleftMyapartment().getData()
										.size(); i++) {
									HouseContrastST.Mydata myHouseProjectST2 = comment2
											.getTypeleftMyapartment().getData()
											.get(i);
									// Each address is a fixed host prefix followed by the item's
									// image path; a null path leaves only the prefix, and a null
									// name becomes an empty caption, so one entry is still added
									// per item.
									list.add("http://api.mobile.example"
											+ (myHouseProjectST2.getImg() == null ? ""
													: myHouseProjectST2
															.getImg()));
									nameList.add(myHouseProjectST2.getName() == null ? ""
											: myHouseProjectST2.getName());
								}

								String[] toBeStored = list
										.toArray(new String[list.size()]);
								String[] toBeStoredName = nameList
										.toArray(new String[nameList.size()]);
								System.out.println(toBeStored[0] + "户型图地址");
								imageBrower(0, toBeStored, toBeStoredName);
							}
						});
				// Photo count label: a data list of 3 items gives 共3张.
				holder.houst_type_left_image_text.setText("共"
						+ comment2.getTypeleftMyapartment().getData().size()
						+ "张");
				// Each figure is the first item's value with a unit appended, so a total price of
				// 120 gives 120万元; string concatenation turns a null value into the text null.
				holder.houst_type_left_text1.setText(comment2
						.getTypeleftMyapartment().getData().get(0)
						.getTotalprice()
						+ "万元");
				holder.houst_type_left_text2.setText(comment2
						.getTypeleftMyapartment().getData().get(0)
						.getBuiltupbrea()
						+ "㎡");
				holder.houst_type_left_text3.setText(comment2
						.getTypeleftMyapartment().getData().get(0)
						.getRealarea()
						+ "㎡");
				holder.houst_type_left_text4.setText(comment2
						.getTypeleftMyapartment().getData().get(0)
						.getGiftarea()
						+ "㎡");
				holder.houst_type_left_text5.setText(comment2
						.getTypeleftMyapartment().getData().get(0)
						.getPoolarea()
						+ "㎡");
				holder.houst_type_left_text6.setText(comment2
						.getTypeleftMyapartment().getData().get(0)
						.getRoomsize()
						+ "m");
				// The feature text is set as it is, with no unit appended.
				holder.houst_type_left_text7.setText(comment2
						.getTypeleftMyapartment().getData().get(0).getFeature());
			}
			if ((comment2 != null)
					&& (comment2.getTyperigheMyapartment() != null)
					&& (comment2.getTyperigheMyapartment().getData() != null)) {
				String imgurlString = StImgUrl
						.getActImgUrl(
								comment2.getTyperigheMyapartment().getData()
										.get(0).getImg(), 9);
				imageHelper.loadImg(holder.houst_type_right_image,
						imgurlString, defaultDrawable);
				holder.houst_type_right_image
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								List<String> list = new ArrayList<String>();
								List<String> nameList = new ArrayList<String>();
								for (int i = 0; i < comment2
										.getTyperigheMyapartment().getData()
										.size(); i++) {
									// Each item is guarded on its own, so an item that throws is
									// skipped and the remaining items are still collected.
									try {
										HouseContrastST.Mydata myHouseProjectST2 = comment2
												.getTyperigheMyapartment()
												.getData().get(i);
										list.add("http://api.mobile.example"
												+ (myHouseProjectST2.getImg() == null ? ""
														: myHouseProjectST2
																.getImg()));
										nameList.add(myHouseProjectST2.getName() == null ? ""
												: myHouseProjectST2.getName());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								// If no item could be collected, a toast is shown instead of
								// opening the pager with empty arrays.
								if (!list.isEmpty()&&!nameList.isEmpty()) {
									String[] toBeStored = list
											.toArray(new String[list.size()]);
									String[] toBeStoredName = nameList
											.toArray(new String[nameList.size()]);
									imageBrower(0, toBeStored, toBeStoredName);
								}
								else {
									ToastUtil.TextToast(context, "数据异常！");
								}								
							}
						});
				holder.houst_type_right_image_text.setText("共"
						+ comment2.getTyperigheMyapartment().getData().size()
						+ "张");
				holder.houst_type_right_text1.setText(comment2
						.getTyperigheMyapartment().getData().get(0)
						.getTotalprice()
						+ "万元");
				holder.houst_type_right_text2.setText(comment2
						.getTyperigheMyapartment().getData().get(0)
						.getBuiltupbrea()
						+ "㎡");
				holder.houst_type_right_text3.setText(comment2
						.getTyperigheMyapartment().getData().get(0)
						.getRealarea()
						+ "㎡");
				holder.houst_type_right_text4.setText(comment2
						.getTyperigheMyapartment().getData().get(0)
						.getGiftarea()
						+ "㎡");
				holder.houst_type_right_text5.setText(comment2
						.getTyperigheMyapartment().getData().get(0)
						.getPoolarea()
						+ "㎡");
				holder.houst_type_right_text6.setText(comment2
						.getTyperigheMyapartment().getData().get(0)
						.getRoomsize()
						+ "m");
				holder.houst_type_right_text7.setText(comment2
						.getTyperigheMyapartment().getData().get(0)
						.getFeature());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
