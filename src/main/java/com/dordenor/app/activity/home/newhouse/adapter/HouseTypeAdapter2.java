/*
 * Lists Housetype.Cover floor plans in the housetype_item2 layout, with an image, a name, an area
 * rounded to two decimals with 平 appended, and the apartment type in parentheses. Unlike
 * HouseTypeAdapter, it has no type switch: the apartment type is always shown. A null list counts
 * as empty, and a null entry skips binding, so the recycled row keeps its old content.
 */
package com.dordenor.app.activity.home.newhouse.adapter;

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

public class HouseTypeAdapter2 extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Housetype.Cover> covers;
	private ImageHelper imageHelper;

	public HouseTypeAdapter2(Context context, List<Housetype.Cover> covers,
			ImageHelper imageHelper) {
		this.context = context;
		this.imageHelper = imageHelper;
		this.covers = covers;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list is reported as zero rows, so the grid can be set up before data arrives.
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


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.housetype_item2, null);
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

		// A null entry leaves all four views untouched.
		if (cover != null) {
			String imgurlString;
			// getImg() has to be non-null, since calling equals on null would throw. An empty path
			// selects the default_image2 placeholder.
			if (!cover.getImg().equals("")) {
				// The path and the size argument 8 go through StImgUrl.getActImgUrl before
				// loading.
				imgurlString = StImgUrl.getActImgUrl(cover.getImg(), 8);
				imageHelper.loadImg(viewHolder.htypeIv, imgurlString);
			}else {
				viewHolder.htypeIv.setImageResource(R.drawable.default_image2);
			}
			
			viewHolder.htypenameTv.setText(cover.getName());
			// 面积保留两位小数
			viewHolder.tareaTv.setText(StringUtil.toTwoDec(Double.valueOf(cover
					.getArea())) + "平");
			// The type is wrapped in ASCII parentheses: "A" becomes "(A)", and a null type would
			// show as "(null)" through string concatenation.
			viewHolder.ttypeTv.setText("("+cover.getApartmenttype()+")");

		}

		return convertView;
	}

	/**
	 * Caches the four views found once at inflate time, so a recycled row skips findViewById.
	 */
	class ViewHolder {
		ImageView htypeIv;
		TextView htypenameTv;
		TextView tareaTv;
		TextView ttypeTv;
	}
}
