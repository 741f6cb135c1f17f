/*
 * Shows comment rows that pair each comment's text and time with a card for the apartment it
 * refers to. Rows use the my_comments_and_house layout, inflated once and cached through an
 * AreaHolder tag. Apartment fields fill the card with area, room-type, price and payment-ratio
 * texts. When a user is logged in, the author name and avatar come from the locally saved
 * user_info preferences rather than from the comment. The avatar is downloaded on a background
 * AsyncTask and applied to the captured holder when the download finishes.
 */
package com.dordenor.app.activity.mysotao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.MyComentST;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.ImageDownloadUtil;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.SpfHelper;

import java.util.List;

public class CharacteristicAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<MyComentST> myComentList;
	/**
	 * Loads the apartment image; the avatar is fetched separately and does not go through this
	 * loader.
	 */
	private ImageHelper imageHelper;

	public CharacteristicAdapter(Context context, List<MyComentST> myComentList,
			ImageHelper imageHelper) {
		this.context = context;
		this.myComentList = myComentList;
		inflater = LayoutInflater.from(context);
		this.imageHelper = imageHelper;
	}

	@Override
	public int getCount() {
		return myComentList.size();
	}

	@Override
	public Object getItem(int position) {
		return myComentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaHolder areaHolder;
		if (convertView == null) {
			areaHolder = new AreaHolder();
			convertView = inflater.inflate(
					R.layout.my_comments_and_house, null);
			areaHolder.userNameTv = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			areaHolder.userCommentTimeTv = (TextView) convertView
					.findViewById(R.id.tv_user_comment_time);
			areaHolder.usercommentTv = (TextView) convertView
					.findViewById(R.id.tv_user_comment_jkj);
			areaHolder.myIconIm = (ImageView) convertView
					.findViewById(R.id.im_my_Icon);
			areaHolder.buildingTv = (ImageView) convertView
					.findViewById(R.id.iv_building);
			areaHolder.buildingNameTv = (TextView) convertView
					.findViewById(R.id.tv_buildingname);
			areaHolder.addressTv = (TextView) convertView
					.findViewById(R.id.tv_address);
			areaHolder.opentimeTv = (TextView) convertView
					.findViewById(R.id.tv_opentime);
			areaHolder.feature1Tv = (TextView) convertView
					.findViewById(R.id.tv_feature1);
			areaHolder.feature2Tv = (TextView) convertView
					.findViewById(R.id.tv_feature2);
			areaHolder.priceTv = (TextView) convertView
					.findViewById(R.id.tv_price);
			areaHolder.videomarkIv = (ImageView) convertView
					.findViewById(R.id.iv_videomark);
			areaHolder.msgmarkIv = (ImageView) convertView
					.findViewById(R.id.iv_msgmark);
			convertView.setTag(areaHolder);
		} else {
			areaHolder = (AreaHolder) convertView.getTag();
		}
		// Both marker images are hidden on every bind, and this adapter never shows them.
		areaHolder.videomarkIv.setVisibility(View.GONE);
		areaHolder.msgmarkIv.setVisibility(View.GONE);
		MyComentST myComent = myComentList.get(position);
		// The publish time is shown as the raw string, with no formatting.
		areaHolder.userCommentTimeTv.setText(myComent.getPublishtime());
		areaHolder.usercommentTv.setText(myComent.getContent());
		// The apartment card and the author are bound only when the comment has an
		// apartment, and cleared otherwise.
		if (myComent.getApartment() != null) {
			imageHelper.loadImg(areaHolder.buildingTv, myComent.getApartment()
					.getIamge());
			areaHolder.buildingNameTv
					.setText(myComent.getApartment().getName());
			areaHolder.addressTv.setText("建筑面积"
					+ myComent.getApartment().getBuildingarea() + "㎡  实得面积"+myComent.getApartment().getArea()+"㎡");
			areaHolder.opentimeTv.setText("居室分布  "
					+ myComent.getApartment().getApartmenttype());
			// An average price of 0 counts as not yet set and shows a placeholder label; a price
			// of 12000 gives "12000元/㎡".
			int price = myComent.getApartment().getAvgprice();

			if (price != 0) {
				areaHolder.priceTv.setText(price + "元/㎡");
			} else {
				areaHolder.priceTv.setText("待定");
			}
			String all = myComent.getApartment().getAllfund();
			String more = myComent.getApartment().getMortgage();
			// Each payment ratio appears only when its string is non-empty, and visibility is set
			// in both branches because a recycled row may still be in the other state; a mortgage
			// of "30" gives "按揭30%" in opaque red.
			if (!TextUtils.isEmpty(more)) {
				areaHolder.feature1Tv.setVisibility(View.VISIBLE);
				areaHolder.feature1Tv.setText("按揭" + more + "%");
				areaHolder.feature1Tv.setTextColor(0xffee2c2c);
			} else {
				areaHolder.feature1Tv.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(all)) {
				areaHolder.feature2Tv.setVisibility(View.VISIBLE);
				areaHolder.feature2Tv.setText("全款" + all + "%");
				areaHolder.feature2Tv.setTextColor(0xffee2c2c);
			} else {
				areaHolder.feature2Tv.setVisibility(View.GONE);
			}
			// The name and avatar come from the user_info preferences, not from the comment, so
			// every row with an apartment shows the same logged-in user.
			if (PublicHelper.isUserLogined()) {
				String name = (String) SpfHelper.getParam(context, "user_info",
						"nickname", "");
				String headimg = (String) SpfHelper.getParam(context, "user_info",
						"headimg", "");
				// An empty saved nickname falls back to the username held by the application
				// instance.
				if(TextUtils.isEmpty(name)){
					name=DordenorApplication.getInstance().getUsername();
				}
				areaHolder.userNameTv.setText(name);
				  if(!TextUtils.isEmpty(headimg)){
					  // The holder is copied into a final local so the anonymous task can still
					  // reach it after getView returns.
					  final AreaHolder holder=areaHolder;
					  new AsyncTask<String, Integer, Bitmap>() {

							@Override
							protected Bitmap doInBackground(String... params) {
								Bitmap bitmap = ImageDownloadUtil
										.getImgByUrl(params[0]);
								return bitmap;
							}

							@Override
							protected void onPostExecute(Bitmap result) {
								// onPostExecute runs on the main thread, so the image view can be
								// updated here; a null bitmap is ignored and the current icon
								// stays.
								if (result != null) {
									holder.myIconIm.setImageBitmap(result);
								}
								super.onPostExecute(result);
							}
						}.execute(headimg);
				  }
				}
		} else {
			// Clearing every card field keeps a recycled row from still showing the previous
			// comment's apartment.
			areaHolder.buildingTv.setImageDrawable(null);
			areaHolder.buildingNameTv.setText("");
			areaHolder.addressTv.setText("");
			areaHolder.opentimeTv.setText("");
			areaHolder.priceTv.setText("");
			areaHolder.feature1Tv.setVisibility(View.GONE);
			areaHolder.feature2Tv.setVisibility(View.GONE);
			areaHolder.userNameTv.setText("");
		}

		return convertView;
	}

	class AreaHolder {
		TextView userNameTv;
		TextView userCommentTimeTv;
		TextView usercommentTv;
		ImageView myIconIm;
		ImageView buildingTv;
		TextView buildingNameTv;
		TextView addressTv;
		TextView opentimeTv;
		TextView feature1Tv;
		TextView feature2Tv;
		TextView priceTv;
		ImageView videomarkIv;
		ImageView msgmarkIv;
	}

}
