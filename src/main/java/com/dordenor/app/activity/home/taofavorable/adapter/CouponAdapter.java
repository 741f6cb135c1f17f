/*
 * Binds a list of Coupon records to coupon_item rows that show the building name, the sale and
 * maximum counts, an image and a title. Tapping a row's privilege text opens BuyDiscountActivity
 * for that coupon when the user is logged in, and LoginActivity otherwise. Rows are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.dordenor.app.activity.home.taofavorable.adapter;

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
import com.dordenor.app.activity.home.taofavorable.BuyDiscountActivity;
import com.dordenor.app.activity.home.taofavorable.entity.CouPonDet;
import com.dordenor.app.activity.home.taofavorable.entity.Coupon;
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.PublicHelper;

import java.util.List;

/**
 * <p>
 * <b>Title</b>:CouponAdapter.java
 * </p>
 * <p>
 * <b>Description</b>:优惠券Adapter
 * </p>
 */
public class CouponAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, so any later change to the caller's list shows up after the adapter is
	 * notified.
	 */
	private List<Coupon> coupons;
	private ImageHelper imageHelper;
	/**
	 * Scratch values overwritten on every getView call; they hold no state from row to row.
	 */
	private int total, sales, surplus;
	private Drawable defaultDrawable;

	public CouponAdapter(Context context, List<Coupon> coupons,
			ImageHelper imageHelper) {
		this.context = context;
		this.coupons = coupons;
		this.imageHelper = imageHelper;
		this.inflater = LayoutInflater.from(context);
		// Placeholder loaded once and reused for every row while its image loads.
		this.defaultDrawable = context.getResources().getDrawable(
				R.drawable.default_image2);
	}

	@Override
	public int getCount() {
		// The list must not be null; an empty list shows no rows.
		return coupons.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its child views looked up only once; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.coupon_item, null);
			viewHolder.titleTv = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.showIv = (ImageView) convertView
					.findViewById(R.id.iv_show);
			viewHolder.buildingnameTv = (TextView) convertView
					.findViewById(R.id.tv_buildingname);
			viewHolder.privilegeinfoTv = (TextView) convertView
					.findViewById(R.id.tv_privilegeinfo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Coupon coupon = coupons.get(position);
		// 已售
		total = coupon.getMaxnumber();
		sales = coupon.getSalenumber();
		// Example: a building name B, 5 sold and a maximum of 20 give "B 已购数量:5 剩余数量:20".
		viewHolder.titleTv.setText(coupon.getBuildingname() + " 已购数量:" + sales
				+ " 剩余数量:" + total);
		imageHelper.loadImg(viewHolder.showIv, coupon.getImgurl(),
				defaultDrawable);
		viewHolder.buildingnameTv.setText(coupon.getTitle());

		// A new listener is set on every bind and replaces the old one, so a recycled row always
		// acts on its current position.
		viewHolder.privilegeinfoTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断用户是否登录
				if (PublicHelper.isUserLogined()) {
					Intent intent = new Intent(context,
							BuyDiscountActivity.class);
					// Only title, price and fid are copied into the detail object, with fid stored
					// as its id; it goes in the "coupanDets" extra.
					CouPonDet coupanDets = new CouPonDet();
					coupanDets.setTitle(coupons.get(position).getTitle());
					coupanDets.setPrice(coupons.get(position).getPrice());
					coupanDets.setId(coupons.get(position).getFid());
					intent.putExtra("coupanDets", coupanDets);
					context.startActivity(intent);

				} else {
					// Users who are not logged in get the login screen instead, and the coupon is
					// not carried over.
					context.startActivity(new Intent(context,
							LoginActivity.class));
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the child views of one row so findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		TextView titleTv;
		ImageView showIv;
		TextView buildingnameTv;
		TextView privilegeinfoTv;
	}
}
