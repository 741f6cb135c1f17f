/*
 * Lists SiteList entries in the platform single-line layout, showing each one's site name.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dordenor.lib.model.SiteList;

import java.util.List;

/**
 * 城市列表适配器：每行一个站点名称
 */
public class CityAdapter extends ArrayAdapter<SiteList> {

    public CityAdapter(Context context, List<SiteList> sites) {
        super(context, android.R.layout.simple_list_item_1, sites);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the row and fills it with the item's toString(); the
        // next line overwrites that text with getSiteName().
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getSiteName());
        return view;
    }
}
