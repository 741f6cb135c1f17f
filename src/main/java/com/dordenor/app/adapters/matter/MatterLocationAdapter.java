/*
 * Lists map points of interest for picking a location and tracks one selected index, marked with a
 * check icon. Tapping a row stores its position and redraws the list so that only that row shows
 * the mark, and getSelection returns the point at that index.
 */
package com.dordenor.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dordenor.app.R;
import com.dordenor.lib.util.StringUtil;

import java.util.List;

public class MatterLocationAdapter extends BaseAdapter {

    private List<PoiInfo> mPois;
    private Context mContext;
    /**
     * The index starts at 0, so the first point counts as selected until a row is tapped. On an
     * empty list, getSelection throws an IndexOutOfBoundsException from List.get.
     */
    private int mSelection;

    public MatterLocationAdapter(Context context, List<PoiInfo> pois) {
	this.mPois = pois;
	this.mContext = context;
    }

    public PoiInfo getSelection() {
	return mPois.get(mSelection);
    }

    public int getSelectIndex() {
	return mSelection;
    }

    @Override
    public int getCount() {
	return mPois.size();
    }

    @Override
    public PoiInfo getItem(int position) {
	return mPois.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
	ViewHolder holder = new ViewHolder();
	if (convertView != null && convertView.getTag() != null) {
	    holder = (ViewHolder) convertView.getTag();
	} else {
	    convertView = LayoutInflater.from(mContext).inflate(
		    R.layout.view_matter_location_cell, parent, false);
	    holder.mTitle = (TextView) convertView
		    .findViewById(R.id.view_matter_location_title);
	    holder.mAddress = (TextView) convertView
		    .findViewById(R.id.view_matter_location_address);
	    holder.mCheckMark = (ImageView) convertView
		    .findViewById(R.id.view_matter_location_mark);
	}

	PoiInfo poi = getItem(position);
	if (poi != null) {
	    String title = poi.name;
	    if (!StringUtil.isEmpty(title)) {
		// The first row's title is replaced by a fixed string resource, but only when the point
		// has a non-empty name. An empty name or address leaves that text view unset.
		if (position == 0) {
		    title = mContext.getString(R.string.issue_matter_location_name);
		}
		holder.mTitle.setText(title);
	    }
	    String address = poi.address;
	    if (!StringUtil.isEmpty(address)) {
		holder.mAddress.setText(address);
	    }
	    if (position == mSelection) {
		holder.mCheckMark.setVisibility(View.VISIBLE);
	    } else {
		holder.mCheckMark.setVisibility(View.GONE);
	    }
	}

	// The whole row is the click target and its listener captures this position.
	// notifyDataSetChanged then redraws every row, so the previously marked row hides its check.
	convertView.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		mSelection = position;
		notifyDataSetChanged();
	    }
	});
	return convertView;
    }

    private static class ViewHolder {
	public TextView mTitle;
	public TextView mAddress;
	public ImageView mCheckMark;
    }
}
