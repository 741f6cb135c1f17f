/*
 * Lists filter options in the same filter cell and highlights the option whose ID equals the
 * selected ID passed to the constructor. A click reports the row's position to the listener, and
 * the caller gets the Filter back through getItem.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.Filter;

import java.util.List;

public class UsedFilterAdapter extends BaseAdapter {
    private Context mContext;
    private List<Filter> mPrices;
    private int mSelectedId;
    private OnPriceItemClickListener mListener;

    public UsedFilterAdapter(Context context, List<Filter> prices, int selectedId) {
        mContext = context;
        mPrices = prices;
        mSelectedId = selectedId;
    }

    public void setListener(OnPriceItemClickListener listener) {
        this.mListener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;

        if ((convertView == null)||(convertView.getTag() == null)) {
            holder = new AreaViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_filters_cell, parent, false);
            holder.pricesTitle = (TextView) convertView.findViewById(R.id.filter_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.viewLine = convertView.findViewById(R.id.viewLine);
            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }

        final Filter filter = mPrices.get(position);
        holder.pricesTitle.setText(filter.getTitle());
        // The match is by filter ID. Both branches set a background, so a recycled row never keeps
        // another row's highlight.
        if (filter.getId() == mSelectedId) {
            convertView.setBackgroundResource(R.color.white);
        } else {
            convertView.setBackgroundResource(R.drawable.selector_common_background_transparent);
        }
        // The icon and divider in the shared cell are hidden for every option.
        holder.imageView.setVisibility(View.GONE);
        holder.viewLine.setVisibility(View.GONE);
        convertView.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // setListener must be called before rows are clicked, because mListener is used
                // here without a null check.
                mListener.onClick(v, position);
            }
        });
        return convertView;
    }

    public static interface OnPriceItemClickListener {
        void onClick(View v, int position);
    }

    private static class AreaViewHolder {
        ImageView imageView;
        TextView pricesTitle;
        View viewLine;
    }
}
