/*
 * Shows tag choices as check boxes and records the checked ones in checkedMap, mapping position to
 * tag text, with at most eight allowed. After each change it calls setSum on its context, so the
 * context must be a SubmitFindHouseActivity or the cast fails.
 */
package com.dordenor.app.activity.findhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dordenor.app.R;
import com.dordenor.app.activity.findhouse.SubmitFindHouseActivity;
import com.dordenor.app.activity.findhouse.entity.FindHouseGetTagST;
import com.dordenor.lib.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class GridAdaper extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<FindHouseGetTagST> str;
	/**
	 * Public so the host can read the selection; keys are positions in the current list.
	 */
	public HashMap<Integer, String> checkedMap;

	public GridAdaper(Context context, List<FindHouseGetTagST> str) {
		this.context = context;
		this.str = str;
		checkedMap = new HashMap<Integer, String>();
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return str.size();
	}
	public void setList(List<FindHouseGetTagST> arr){
		
		this.str=arr;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GridHolder holder;
		if (convertView == null) {
			holder = new GridHolder();
			convertView = inflater.inflate(R.layout.gride, null);
			holder.gridCheck = (CheckBox) convertView
					.findViewById(R.id.tv_grid);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		holder.gridCheck.setText(str.get(position).getTags());
		// The listener is cleared first so that restoring the recycled box's state does not fire
		// the previous position's listener and edit checkedMap.
		holder.gridCheck.setOnCheckedChangeListener(null);
		holder.gridCheck.setChecked(checkedMap.containsKey(position));
		holder.gridCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// With eight entries already checked, a ninth is refused. Unchecking
							// the box re-enters this listener with false, which finds nothing to
							// remove and calls setSum; return then skips the outer setSum.
							if (checkedMap.size() >= 8) {
								ToastUtil.TextToast(context, "最多只能选8个标签");
								holder.gridCheck.setChecked(false);
								return;
							}

							checkedMap.put(position, str.get(position).getTags());
						} else if (checkedMap.containsKey(position)) {
							checkedMap.remove(position);
						}
						((SubmitFindHouseActivity) context).setSum();
					}
				});

		return convertView;
	}

	class GridHolder {
		private CheckBox gridCheck;
	}
}
