/*
 * Shows filter groups, each as a title above a flow of check boxes, one box per filter, and tracks
 * the choice in a map from group key to filter id. The map is the one passed in, so the caller
 * sees each toggle; getMoreFilter returns it and setMoreFilter swaps in an empty map. A click
 * updates the map and redraws, and getView then checks each box by comparing its filter id with
 * the map entry for its group, which keeps at most one box checked per group.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.Filter;
import com.dordenor.app.model.FilterGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class MoreFilterAdapter extends BaseAdapter {

    private Context mContext;
    private OnMoreItemClickListener mListener;
    private List<FilterGroup> mPrices;
    /**
     * The initial empty map is replaced by the constructor argument.
     */
    private Map<String, Integer> moreFilter = new HashMap<>();

    public interface OnMoreItemClickListener {
        void onClick(View v, Filter prices);
    }

    public MoreFilterAdapter(Context context, List<FilterGroup> prices, Map<String, Integer> moreFilter) {
        mContext = context;
        mPrices = prices;
        this.moreFilter = moreFilter;
    }

    public void setListener(OnMoreItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mPrices.size();
    }

    @Override
    public Object getItem(int position) {
        return mPrices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder = null;

        if (convertView == null || convertView.getTag() == null) {
            holder = new AreaViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_filters_more_call, parent, false);
            holder.pricesTitle = (TextView)convertView.findViewById(R.id.filter_title);
            holder.mFlow = (FlowLayout) convertView.findViewById(R.id.flow);
            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder)convertView.getTag();
        }

        final FilterGroup group = mPrices.get(position);

        holder.pricesTitle.setText(group.getGroupTitle());

        List<Filter> filters = group.getFilters();
        // Clears the boxes added for whatever group this recycled row showed before.
        holder.mFlow.removeAllViews();
        if (filters!= null && filters.size() > 0) {
            for (int i = 0; i < filters.size(); i++) {
                final Filter filter = filters.get(i);
                final CheckBox button = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.view_more_button, holder.mFlow, false);
                button.setText(filter.getTitle());
                if (moreFilter != null && moreFilter.containsKey(group.getGroupKey()) && moreFilter.get(group.getGroupKey()) == filter.getId()) {
                    // The tag mirrors the checked state, 1 checked and 0 not, and the click
                    // handler reads it instead of isChecked.
                    button.setTag(1);
                    button.setChecked(true);
                } else {
                    button.setChecked(false);
                    button.setTag(0);
                }

                button.setId(filter.getId());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int commTag = (Integer) button.getTag();
                        // Clicking a checked box removes the group's entry; clicking an unchecked
                        // one stores this filter, replacing any other filter of the same group.
                        // For example, if group key k maps to 3 and filter 5 is clicked, k now
                        // maps to 5, and the redraw below checks box 5 and clears box 3.
                        if (commTag == 1) {
                            button.setChecked(false);
                            button.setTag(0);
                            moreFilter.remove(group.getGroupKey());
                        } else {
                            button.setChecked(true);
                            button.setTag(1);
                            moreFilter.put(group.getGroupKey(), filter.getId());
                        }
                        notifyDataSetChanged();
                    }
                });
                holder.mFlow.addView(button);
            }
        }

        return convertView;
    }

    private static class AreaViewHolder {
        FlowLayout mFlow;
        TextView pricesTitle;
    }

    public Map<String, Integer> getMoreFilter() {
        return moreFilter;
    }

    public void setMoreFilter() {
        // Drops every selection by replacing the map; the map the caller passed in keeps its
        // entries, and no redraw is requested.
        this.moreFilter = new HashMap<>();
    }
}
