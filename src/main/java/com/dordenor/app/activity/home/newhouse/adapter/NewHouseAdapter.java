/*
 * Fills list rows for Building entries with an image, the name, the submitted time, area and
 * business text, up to two feature labels, an average price and three optional badges. getView
 * reuses rows through the ViewHolder in each row's tag. Because rows are reused, every view it
 * writes is set on each bind, either to new content or to empty or GONE, so nothing from a
 * previous building stays visible. The building list is kept by reference, and getCount follows
 * its current size.
 */
package com.dordenor.app.activity.home.newhouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.newhouse.entity.Building;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.stlib.serverinterfaces.StImgUrl;

import java.util.List;

public class NewHouseAdapter extends BaseAdapter {

	private List<Building> buildings;
	private LayoutInflater inflater;
	private Context context;
	private ImageHelper imageHelper;

	public NewHouseAdapter(Context context, List<Building> buildings,
			ImageHelper imageHelper) {
		this.buildings = buildings;
		this.context = context;
		this.imageHelper = imageHelper;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return buildings.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Reused rows already hold their ViewHolder in their tag; only new rows are inflated and
		// searched with findViewById.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.newhouse_listview_item, null);
			holder.buildingIv = (ImageView) convertView.findViewById(R.id.iv_building);
			holder.nameTv = (TextView) convertView.findViewById(R.id.tv_buildingname);
			holder.opentimeTv = (TextView) convertView.findViewById(R.id.tv_opentime);
			holder.features1Tv = (TextView) convertView.findViewById(R.id.tv_feature1);
			holder.features2Tv = (TextView) convertView.findViewById(R.id.tv_feature2);
			holder.priceTv = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_quyu = (TextView) convertView.findViewById(R.id.tv_quyu);
			holder.tv_shangquan = (TextView) convertView
					.findViewById(R.id.tv_shangquan);

			holder.tv_housetype_ce = (TextView) convertView
					.findViewById(R.id.tv_housetype_ce);
			holder.tv_housetype_hui = (TextView) convertView
					.findViewById(R.id.tv_housetype_hui);
			holder.tv_housetype_qiang = (TextView) convertView
					.findViewById(R.id.tv_housetype_qiang);

			holder.msgmarkIv = (ImageView) convertView.findViewById(R.id.iv_msgmark);
			holder.videomarkIv = (ImageView) convertView
					.findViewById(R.id.iv_videomark);
			convertView.setTag(holder);
		}

		Building building = buildings.get(position);
		String[] features = building.getFeaturesArray();
		String name = building.getName();
		String submittedTime = building.getSubmittedtime();

		// Only the first two features are shown. With one feature the second view is cleared. With
		// null or empty features both views are cleared.
		if (features != null && features.length>0) {
			holder.features1Tv.setText(building.getFeaturesArray()[0]);
			if (features.length > 1)
				holder.features2Tv.setText(building.getFeaturesArray()[1]);
			else
				holder.features2Tv.setText("");
		} else {
			holder.features1Tv.setText("");
			holder.features2Tv.setText("");
		}

		// For any htype other than 1 with htypes present, this joins the labels of the set flags
		// into a local string, adding a slash only when something precedes it. Dwell and office
		// set gives the first and third labels with one slash between them, and no flags gives an
		// empty string.
		if (building.getHtype() != 1) {
			if (building.getHtypes() != null) {
				String stype = "";
				if (building.getHtypes().isHasdwell()) {
					if (!TextUtils.isEmpty(stype))
						stype += "/";
					stype += "公寓";
				}
				if (building.getHtypes().isHasshop()) {
					if (!TextUtils.isEmpty(stype))
						stype += "/";
					stype += "商铺";
				}
				if (building.getHtypes().isHasoffice()) {
					if (!TextUtils.isEmpty(stype))
						stype += "/";
					stype += "写字楼";
				}
			} else {
				switch (building.getHtype()) {
				case 1:
					break;
				case 2:
					break;
				case 3:
					break;
				case 4:
					break;
				}
			}

			// Writes the same two feature texts as above when features exist; with none, the views
			// cleared earlier stay empty.
			if (features != null && features.length>0) {
				holder.features1Tv.setText(building.getFeaturesArray()[0]);
				if (features.length > 1)
					holder.features2Tv.setText(building.getFeaturesArray()[1]);
				else
					holder.features2Tv.setText("");
			}
		}

		holder.nameTv.setText(name);
		holder.opentimeTv.setText(submittedTime);

		holder.tv_quyu.setText(building.getAreaname());
		holder.tv_shangquan.setText(building.getBusiness());

		// 拿到价格
		int price = building.getAverageprice();
		// An average price of 0 shows a placeholder text instead of a number; 8500 is shown as
		// 8500 followed by the per-area unit suffix.
		if (price != 0) {
			holder.priceTv.setText(price + "元/平");
		} else {
			holder.priceTv.setText("待定");
		}

		// Each badge gets its text and background and becomes visible when its flag is true, and
		// is set to GONE otherwise; both branches are needed because a recycled row may still show
		// an earlier building's badge.
		if (building.getCe()) {
			holder.tv_housetype_ce.setVisibility(View.VISIBLE);
			holder.tv_housetype_ce.setText("测");
			holder.tv_housetype_ce.setBackgroundResource(R.drawable.house_list_ce);
		} else {
			holder.tv_housetype_ce.setVisibility(View.GONE);
		}

		if (building.getHui()) {
			holder.tv_housetype_hui.setVisibility(View.VISIBLE);
			holder.tv_housetype_hui.setText("惠");
			holder.tv_housetype_hui.setBackgroundResource(R.drawable.house_list_hui);
		} else {
			holder.tv_housetype_hui.setVisibility(View.GONE);
		}

		if (building.getQiang()) {
			holder.tv_housetype_qiang.setVisibility(View.VISIBLE);
			holder.tv_housetype_qiang.setText("抢");
			holder.tv_housetype_qiang.setBackgroundResource(R.drawable.house_list_qiang);
		} else {
			holder.tv_housetype_qiang.setVisibility(View.GONE);
		}

		// 显示图片
		String imgurl = building.getImgurl();
		// The raw URL is rewritten by StImgUrl.getActImgUrl with the fixed argument 4, and the
		// rewritten value becomes the image view's tag before loading.
		imgurl = StImgUrl.getActImgUrl(imgurl, 4);
		holder.buildingIv.setTag(imgurl);
		imageHelper.loadImg(holder.buildingIv, imgurl);

		return convertView;
	}

	/**
	 * Holds the child views of one inflated row and is stored as that row's tag.
	 */
	class ViewHolder {
		ImageView buildingIv;
		TextView nameTv, opentimeTv, features1Tv, features2Tv, priceTv;
		ImageView msgmarkIv, videomarkIv;
		TextView tv_quyu, tv_shangquan;
		TextView tv_housetype_ce, tv_housetype_hui, tv_housetype_qiang;
	}
}
