/*
 * Adapts a list of City to rows showing each city name, reading the caller's list by reference, so
 * the caller must notify after changing it. Outside search mode, a row whose citysort differs from
 * the previous row's shows that letter as a heading, so a list sorted by citysort gets one heading
 * per letter. Search mode hides all headings. Rows are recycled through a ViewHolder stored as the
 * view tag.
 */
package com.dordenor.app.activity.home.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.city.entity.City;

import java.util.List;

/**
 * 城市List适配器
 */
public class CityListAdapter extends BaseAdapter {

    private List<City> cities;
    private Context context;
    private LayoutInflater inflater;
    /**
     * True for search results, where letter headings and the tag view are always hidden.
     */
    private boolean isSearch;

    public CityListAdapter(Context context, List<City> cities, boolean isSearch) {
        this.context = context;
        this.cities = cities;
        inflater = LayoutInflater.from(context);
        this.isSearch = isSearch;
    }

    @Override
    public int getCount() {
        return cities.size();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.city_list_item, null);
            holder.tagTv = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.letterTv = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.citynameTv = (TextView) convertView.findViewById(R.id.tv_cityname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String currentStr = cities.get(position).getCitysort();
        String previewStr;
        // The first row is compared with " ", so it starts a group and shows its letter.
        if (position - 1 >= 0) {
            previewStr = cities.get(position - 1).getCitysort();
        } else {
            previewStr = " ";
        }
        if (!isSearch && !previewStr.equals(currentStr)) {
            // The tag view appears only above the first row's heading; both views get a visibility
            // in every branch because recycled rows keep their old state.
            if (position == 0) {
                holder.tagTv.setVisibility(View.VISIBLE);
            } else {
                holder.tagTv.setVisibility(View.GONE);
            }
            holder.letterTv.setVisibility(View.VISIBLE);
            holder.letterTv.setText(currentStr);
        } else {
            holder.tagTv.setVisibility(View.GONE);
            holder.letterTv.setVisibility(View.GONE);
        }
        holder.citynameTv.setText(cities.get(position).getCityname());
        return convertView;
    }

    /**
     * Caches the row's three views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tagTv;
        TextView letterTv;
        TextView citynameTv;
    }
}
