/*
 * Lists Housetype.Cover floor plans with an image, a name, an area rounded to two decimals with 平
 * appended, and an apartment type. The type field, changed through setType, decides whether the
 * apartment type text is shown: 1 shows it and any other value hides it. A null entry skips
 * binding, so its row keeps what the recycled view last showed.
 */
package com.dordenor.app.activity.home.newhouse.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.newhouse.entity.Housetype;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.stlib.serverinterfaces.StImgUrl;

import java.util.List;

public class HouseTypeAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Housetype.Cover> covers;
	private ImageHelper imageHelper;
	/**
	 * Starts at 1, so the apartment type is visible until setType picks another value. A change
	 * only shows on rows bound after it.
	 */
	private int type = 1;

	public HouseTypeAdapter(Context context, List<Housetype.Cover> covers,
			ImageHelper imageHelper) {
		this.context = context;
		this.imageHelper = imageHelper;
		this.covers = covers;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return covers == null ? 0 : covers.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Only stores the value; rows already on screen keep their old visibility until they are bound
	 * again.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.housetype_item, null);
			viewHolder.htypeIv = (ImageView) convertView
					.findViewById(R.id.iv_htype);
			viewHolder.htypenameTv = (TextView) convertView
					.findViewById(R.id.tv_htypename);
			viewHolder.tareaTv = (TextView) convertView
					.findViewById(R.id.tv_tarea);
			viewHolder.ttypeTv = (TextView) convertView
					.findViewById(R.id.tv_ttype);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Housetype.Cover cover = covers.get(position);

		if (cover != null) {
			String imgurlString;
			// getImg() has to be non-null, since equals on null would throw. An empty path falls
			// back to the default_image2 placeholder.
			if (!cover.getImg().equals("")) {
				// The path and the size argument 8 go through StImgUrl.getActImgUrl to form the
				// URL to load.
				imgurlString = StImgUrl.getActImgUrl(cover.getImg(), 8);
				imageHelper.loadImg(viewHolder.htypeIv, imgurlString);
			}else {
				viewHolder.htypeIv.setImageResource(R.drawable.default_image2);
			}
			
			viewHolder.htypenameTv.setText(cover.getName());
			// 面积保留两位小数
			viewHolder.tareaTv.setText(StringUtil.toTwoDec(Double.valueOf(cover
					.getArea())) + "平");
			// The text is set even when it will be hidden, so switching type only needs a
			// visibility change on the next bind.
			viewHolder.ttypeTv.setText(cover.getApartmenttype());

			// Both branches set visibility, which keeps a recycled row in line with the current
			// type.
			if (type == 1) {
				viewHolder.ttypeTv.setVisibility(View.VISIBLE);
			}else {
				viewHolder.ttypeTv.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	class ViewHolder {
		ImageView htypeIv;
		TextView htypenameTv;
		TextView tareaTv;
		TextView ttypeTv;
	}
}
