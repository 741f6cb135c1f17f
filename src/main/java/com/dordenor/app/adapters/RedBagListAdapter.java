/*
 * Lists a user's red bags and opens the detail screen for the one tapped. getView gets a row and
 * its holder, and then onBindHolder formats the validity dates, name, status, amount and request
 * time into it. The same call attaches a click handler that starts RedBagDetailActivity with the
 * tapped model as an extra. updateView swaps in a new list and refreshes all rows, and the public
 * arrays field holds the list that count, item lookup and binding read.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.RedBagDetailActivity;
import com.dordenor.app.model.MyRedBagModel;
import com.dordenor.lib.util.DateUtil;

import java.util.List;

public class RedBagListAdapter extends BaseAdapter {
    private Context mContext;
    public List<MyRedBagModel.RedBagModel> arrays;

    public RedBagListAdapter(Context mContext, List<MyRedBagModel.RedBagModel> arrays) {
        this.mContext = mContext;
        this.arrays = arrays;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A view with no tag gets a new layout and a new holder from the holder constructor.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_red_bag_info_cell_info, viewGroup, false);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        onBindHolder(view, holder, i);
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    /**
     * Looks up the five text views of a row once, when the holder is built.
     */
    private static class ViewHolder {
        TextView endDate, redBagStatus, estateName, requestDate, amount;

        public ViewHolder(View v) {
            endDate = (TextView) v.findViewById(R.id.endDate);
            redBagStatus = (TextView) v.findViewById(R.id.redBagStatus);
            estateName = (TextView) v.findViewById(R.id.estateName);
            requestDate = (TextView) v.findViewById(R.id.requestDate);
            amount = (TextView) v.findViewById(R.id.amount);
        }
    }

    public void onBindHolder(View convertView, ViewHolder holder, int position) {

        final MyRedBagModel.RedBagModel model = (MyRedBagModel.RedBagModel) getItem(position);

        // Both ends of the validity period use the date-only pattern and are joined by "至" into
        // one range, such as 2020-01-01至2020-03-31.
        String beginDate = DateUtil.formatStandardDateStr(model.getExpireStartDate(), "yyyy-MM-dd");
        String endDate = DateUtil.formatStandardDateStr(model.getExpireEndDate(), "yyyy-MM-dd");
        holder.endDate.setText(beginDate + "至" + endDate);

        holder.estateName.setText(model.getEstateName());
        holder.redBagStatus.setText(model.getRedBagStatus());
        // Appending an empty string turns the amount into text, so setText shows the number rather
        // than treating it as a resource id.
        holder.amount.setText(model.getAmount() + "");
        // The request time drops the year and shows only month, day, hour and minute.
        holder.requestDate.setText(DateUtil.formatStandardDateStr(model.getRequestDate(), "MM-dd HH:mm"));

        // The model is captured as a final value, so each row opens the detail screen for the item
        // it showed when it was last bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, RedBagDetailActivity.class);
                intent.putExtra(RedBagDetailActivity.PARAM_RED_BAG_ITEM, model);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Replaces the list reference with the given one rather than copying it, then redraws every
     * row.
     */
    public void updateView(List<MyRedBagModel.RedBagModel> arrays) {
        this.arrays = arrays;
        RedBagListAdapter.this.notifyDataSetChanged();
    }
}
