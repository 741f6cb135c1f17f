/*
 * Shows the steps of a Baidu Maps driving route as a vertical timeline, one row per DrivingStep
 * with its instruction text. Each row has a connector line above and below a step icon. getView
 * hides the outer line at each end so the line starts at the first step and stops at the last, and
 * it picks a start, end or middle icon from the row's position.
 */
package com.dordenor.app.activity.home.newhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.dordenor.app.R;

import java.util.List;

public class DrivePathAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<DrivingRouteLine.DrivingStep> steps;
	
	public DrivePathAdapter(Context context, List<DrivingRouteLine.DrivingStep> steps){
		this.context = context;
		this.steps = steps;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return steps.size();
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
			convertView = inflater.inflate(R.layout.drivepath_list_item, null);
			viewHolder.toplineView = convertView.findViewById(R.id.view_topline);
			viewHolder.bottomlineView = convertView.findViewById(R.id.view_bottomline);
			viewHolder.stepIv = (ImageView) convertView.findViewById(R.id.iv_step);
			viewHolder.stepTv = (TextView) convertView.findViewById(R.id.tv_step);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The middle icon is set first and then overwritten for the ends, which resets a recycled
		// row that last showed the first or last step. With three steps, position 0 gets the start
		// icon, 1 the middle icon and 2 the end icon.
		viewHolder.stepIv.setImageResource(R.drawable.point_middle);
		
		// Both branches set the top line's visibility, so a recycled row never keeps a line hidden
		// from its earlier position.
		if(position==0){
			viewHolder.toplineView.setVisibility(View.INVISIBLE);
			viewHolder.stepIv.setImageResource(R.drawable.point_start);
		}else{
			viewHolder.toplineView.setVisibility(View.VISIBLE);
		}
		
		// With a single step, position 0 is also size()-1, so both lines are hidden; this check
		// runs second, so the end icon replaces the start icon.
		if(position==steps.size()-1){
			viewHolder.bottomlineView.setVisibility(View.INVISIBLE);
			viewHolder.stepIv.setImageResource(R.drawable.point_end);
		}else{
			viewHolder.bottomlineView.setVisibility(View.VISIBLE);
		}
		
		viewHolder.stepTv.setText(steps.get(position).getInstructions());
		
		return convertView;
	}

	class ViewHolder {
		View toplineView;
		View bottomlineView;
		ImageView stepIv;
		TextView stepTv;
	}

}
