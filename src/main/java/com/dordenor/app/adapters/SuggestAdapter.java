/*
 * Binds search suggestions into single-text rows with an optional count or type label. Each row
 * comes from one SuggestModel, and the display mode is fixed by mType until updateView replaces
 * both the list and the mode.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.SuggestModel;
import com.dordenor.lib.util.StringUtil;

import java.util.List;

/**
 * 搜索界面适配器
 */
public class SuggestAdapter extends BaseAdapter {

    /**
     * Search suggestion list. A non-empty keyword wins over everything else. Otherwise mType picks
     * the row: 1 shows the project name with the sale count, 0 the project name with the rent
     * count, and any other value (new houses) the estate name with its property type.
     */
    Context context;
    LayoutInflater inflater;
    private List<SuggestModel> list;
    private int mType;
    /**
     * Shared across getView calls and reassigned each time, so it only ever refers to the row
     * currently being bound.
     */
    ViewHolder holder;

    public SuggestAdapter(Context context, List<SuggestModel> list, int type) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        mType = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // There is only one layout, so any non-null recycled view is assumed to carry a ViewHolder
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_suggest_item, parent,false);
            holder.house_search_itemtxt = (TextView) convertView.findViewById(R.id.house_search_itemtxt);
            holder.PropertyTypeName = (TextView) convertView.findViewById(R.id.PropertyTypeName);
            holder.usedCount = (TextView) convertView.findViewById(R.id.used_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SuggestModel model = list.get(position);

        // Each branch sets the visibility of every label it touches, so a recycled row does not
        // keep labels from a different mode. Example: with mType 1 and a sale count of 12, the
        // count reads "12套".
        if (!StringUtil.isEmpty(model.getKeyword())) {
            holder.house_search_itemtxt.setText(model.getKeyword());
            holder.PropertyTypeName.setVisibility(View.GONE);
            holder.usedCount.setVisibility(View.GONE);
        } else if (mType != 1 && mType != 0) {
            holder.PropertyTypeName.setVisibility(View.VISIBLE);
            holder.PropertyTypeName.setText("[" + model.getPropertyTypeName() + "]");
            holder.usedCount.setVisibility(View.GONE);
            holder.house_search_itemtxt.setText(model.getEstateName());
        } else if (mType == 1) {
            holder.usedCount.setVisibility(View.VISIBLE);
            holder.PropertyTypeName.setVisibility(View.GONE);
            holder.usedCount.setText(model.getHouseSaleCount() + "套");
            holder.house_search_itemtxt.setText(model.getProjectName());
        } else {
            holder.usedCount.setVisibility(View.VISIBLE);
            holder.PropertyTypeName.setVisibility(View.GONE);
            holder.usedCount.setText(model.getHouseRentCount() + "套");
            holder.house_search_itemtxt.setText(model.getProjectName());
        }

        return convertView;
    }

    /**
     * Changing the type alone does not change the rows; the rows take on the new mode only when
     * the notify call makes the list rebind them.
     */
    public void updateView(List<SuggestModel> list, int type) {
        this.list = list;
        this.mType = type;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView house_search_itemtxt;
        TextView PropertyTypeName;
        TextView usedCount;
    }
}
