/*
 * Lists price filter options in a single-choice menu and highlights the option whose filter id
 * equals the id given at construction. Each row is reused through a tag-held holder, gets its
 * title set, has its icon and divider hidden, and passes clicks to an OnPriceItemClickListener.
 * The listener must be set through setListener before the user taps a row, because each row's
 * click handler calls it directly.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.Filter;

import java.util.List;

public class PriceFilterAdapter extends BaseAdapter {
    private Context mContext;
    private List<Filter> mPrices;
    /**
     * Compared against each Filter's id, not against its position in the list.
     */
    private int mSelectedId;
    private OnPriceItemClickListener mListener;

    public PriceFilterAdapter(Context context, List<Filter> prices, int selectedId) {
        this.mContext = context;
        this.mPrices = prices;
        this.mSelectedId = selectedId;
    }

    public void setListener(OnPriceItemClickListener onPriceItemClickListener) {
        this.mListener = onPriceItemClickListener;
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

    /**
     * Caches the title, icon and divider views of one filter row.
     */
    private static class AreaViewHolder {
        TextView pricesTitle;
        ImageView imageView;
        View viewLine;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;
        // A view with no tag is treated like a missing one and re-inflated, so the cast below only
        // ever sees a holder set here.
        if (convertView == null || convertView.getTag() == null) {
            holder = new AreaViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_filters_cell, parent, false);
            holder.pricesTitle = (TextView) convertView.findViewById(R.id.filter_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.viewLine = convertView.findViewById(R.id.viewLine);
            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }
        Filter filter = mPrices.get(position);

        holder.pricesTitle.setText(filter.getTitle());
        // For example, with a selected id of 3 the row whose filter id is 3 gets a white
        // background, and every other row gets the transparent selector.
        if (filter.getId() == mSelectedId) {
            convertView.setBackgroundResource(R.color.white);
        } else {
            convertView.setBackgroundResource(R.drawable.selector_common_background_transparent);
        }
        // The shared filter cell layout has an icon and a divider that this menu never shows, so
        // both are hidden on every bind.
        holder.imageView.setVisibility(View.GONE);
        holder.viewLine.setVisibility(View.GONE);
        // A new listener is attached on every bind so that the captured position always matches
        // the row's current contents.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClick(view, position);
            }
        });
        return convertView;
    }

    /**
     * Receives the tapped row view and its list position; the caller maps the position back to a
     * Filter.
     */
    public interface OnPriceItemClickListener {
        public void onClick(View view, int position);
    }
}
