/*
 * Lists request tags as radio buttons that act as on/off toggles. The selection is shared with
 * SeekEstateSubActivity through its tagList, which is read on every bind and changed on every
 * click, so the context given must be that activity or the constructor cast fails. Selected names
 * are added to or removed from the activity's list directly.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.dordenor.app.R;
import com.dordenor.app.activities.SeekEstateSubActivity;
import com.dordenor.app.model.RequestList.TagGroup.Tag;

import java.util.List;

public class EntrustAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Tag> arrays = null;
	private SeekEstateSubActivity activity;

	public EntrustAdapter(List<Tag> arrays, Context context) {
		this.arrays = arrays;
		inflater = LayoutInflater.from(context);
		// The cast is needed because selection lives in the activity's tagList, and it fails with
		// a ClassCastException for any other Context.
		activity = (SeekEstateSubActivity) context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_entrust, viewGroup,
					false);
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
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	/**
	 * Selection comes from tagList rather than from the row, so recycled buttons always match the
	 * activity's current list.
	 */
	private void onBindViewHolder(final ViewHolder holder, final int position) {
		final Tag tag = arrays.get(position);
		holder.entrustItem.setText(tag.getTagName());
		// The view tag holds the selection state, 0 for off and 1 for on. It is set from the
		// activity's tagList on every bind.
		boolean selected = activity.tagList.contains(tag.getTagName());
		holder.entrustItem.setChecked(selected);
		holder.entrustItem.setTag(selected ? 1 : 0);
		holder.entrustItem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A RadioButton click can only turn it on, so the listener reads the stored 0 or 1
				// and sets the checked state itself, which makes the button toggle.
				int commTag = (Integer) holder.entrustItem.getTag();
				if(commTag == 1){
					holder.entrustItem.setChecked(false);
					activity.tagList.remove(tag.getTagName());
					holder.entrustItem.setTag(0);
				}else{
					holder.entrustItem.setChecked(true);
					activity.tagList.add(tag.getTagName());
					holder.entrustItem.setTag(1);
				}
			}
		});

	}

	private class ViewHolder {
		public RadioButton entrustItem;

		public ViewHolder(View view) {
			entrustItem = (RadioButton) view.findViewById(R.id.entrustItem);
		}
	}
}
