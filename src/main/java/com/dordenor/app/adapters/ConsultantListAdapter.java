/*
 * Renders consultants in a list, each with a name and a round avatar. When the name is empty the
 * phone number is shown instead, and when there is no avatar URL the image is hidden and a
 * CircleView shows that same name text. The ViewHolder is kept in the row tag so recycled rows
 * skip lookups.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.ConsultantItemModel;
import com.dordenor.app.views.CircleView;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.CircleImageView;

import java.util.List;

public class ConsultantListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ConsultantItemModel> arrays = null;
	private Context mContext;

	public ConsultantListAdapter(List<ConsultantItemModel> arrays,
			Context context) {
		this.arrays = arrays;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_consultant_list_item,
					viewGroup, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		onBindViewHolder(holder, position);
		return convertView;
	}

	@Override
	public int getCount() {
		return arrays.size();
	}

	@Override
	public Object getItem(int i) {
		return arrays.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	private void onBindViewHolder(ViewHolder holder, int position) {
		ConsultantItemModel item = (ConsultantItemModel) getItem(position);
		String name = "";
		// The name chosen here also feeds the CircleView placeholder, so a consultant without a
		// name shows the phone number in both places.
		if (StringUtil.isEmpty(item.getName())) {
			name = item.getPhone();
		} else {
			name = item.getName();
		}
		holder.consultantName.setText(name);
		// Both branches set both visibilities, because a recycled row may have shown the other
		// form.
		if (StringUtil.isEmpty(item.getAvator())) {
			holder.headImage.setVisibility(View.GONE);
			holder.headCircleView.setVisibility(View.VISIBLE);
			holder.headCircleView.setText(name);
		} else {
			ImageLoaderUtil.load(mContext, item.getAvator(), 80,
					holder.headImage, R.drawable.keeper_analyst_icon);
			holder.headImage.setVisibility(View.VISIBLE);
			holder.headCircleView.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新顾问列表
	 * 
	 */
	public void updateView(List<ConsultantItemModel> list) {
		// Only swaps the backing list and does not call notifyDataSetChanged, so the caller must
		// trigger the redraw.
		arrays = list;
	}

	private class ViewHolder {
		public View chatLayout;
		public TextView consultantName;
		public CircleImageView headImage;
		public CircleView headCircleView;

		public ViewHolder(View view) {
			chatLayout = view.findViewById(R.id.chatLayout);
			consultantName = (TextView) view
					.findViewById(R.id.consultant_name);
			headImage = (CircleImageView) view.findViewById(R.id.headImage);
			headCircleView = (CircleView) view
					.findViewById(R.id.head_circle_view);
		}
	}
}
