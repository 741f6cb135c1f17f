/*
 * Lists Baidu map POI results, one row per PoiInfo showing its name and address. Rows come from
 * view_matter_location_cell, and the item id is the row position.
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

public class MatterSearchLocationAdapter extends BaseAdapter {

    private Context mContext;

    private int mSelection;

    private List<PoiInfo> mPois;

    public MatterSearchLocationAdapter(Context context, List<PoiInfo> pois) {
        this.mPois = pois;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor is used as is, so it must not be null.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View contentView;
        // A new row is inflated when no view is offered or the offered view carries no tag.
        if(null == convertView || null == convertView.getTag()) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_location_cell, parent, false);
            holder.mTitle = (TextView) contentView.findViewById(R.id.view_matter_location_title);
            holder.mAddress = (TextView) contentView.findViewById(R.id.view_matter_location_address);
            holder.mCheckMark = (ImageView) contentView.findViewById(R.id.view_matter_location_mark);
        } else {
            contentView = convertView;
            convertView.getTag();
        }

        final PoiInfo poi = getItem(position);

        // A null POI leaves the row's text views untouched.
        if(null != poi){
            // settings title.
            String title = poi.name;
            // An empty or null name leaves the title text as it was; the address is handled the
            // same way below.
            if(!StringUtil.isEmpty(title)){
                holder.mTitle.setText(title);
            }

            // settings address.
            String address = poi.address;
            if(!StringUtil.isEmpty(address)){
                holder.mAddress.setText(address);
            }
        }

        return contentView;
    }

    private static class ViewHolder{
        public TextView mTitle;
        public TextView mAddress;
        public ImageView mCheckMark;
    }

}
