/*
 * Lists area filter options and highlights the entry at the chosen index, except index 0, which
 * never gets the highlight. Rows reuse a tag-held holder, show the filter title, hide the shared
 * icon, and send clicks to an OnAreaItemClickListener. setSelectIndex replaces both the list and
 * the index together and redraws, so a new list and its selection arrive in one step. The click
 * listener must be set before the user taps a row, because each row's click handler calls it
 * directly.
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

public class SecondAreaAdapter extends BaseAdapter {
    private Context mContext;
    private List<Filter> mAreas;
    /**
     * A list position, not a filter id.
     */
    private int mSelectIndex;

    public SecondAreaAdapter(Context context, List<Filter> areas, int selectIndex) {
        this.mContext = context;
        this.mAreas = areas;
        this.mSelectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return mAreas.size();
    }

    @Override
    public Object getItem(int position) {
        return mAreas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class AreaViewHolder {
        TextView areaTitle;
        ImageView imageView;
    }

    /**
     * Receives the tapped row view and its position in the current area list.
     */
    public interface OnAreaItemClickListener {
        public void onClick(View view, int position);
    }

    private OnAreaItemClickListener onAreaItemClickListener;

    public void setOnAreaItemClickListener(OnAreaItemClickListener listener) {
        onAreaItemClickListener = listener;
    }

    /**
     * Takes the list reference as given, then redraws so the new highlight and titles show.
     */
    public void setSelectIndex(int selectIndex, List<Filter> areas) {
        this.mSelectIndex = selectIndex;
        this.mAreas = areas;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;
        // Only a recycled view that carries a holder is reused; anything else is inflated fresh
        // and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (AreaViewHolder) convertView.getTag();
        } else {
            holder = new AreaViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_filters_cell, parent, false);
            holder.areaTitle = (TextView) convertView.findViewById(R.id.filter_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        }
        holder.areaTitle.setText(mAreas.get(position).getTitle());
        // Position 0 is never highlighted; for example, with select index 0 no row is gray, and
        // with select index 2 only row 2 is gray.
        if (position != 0 && mSelectIndex == position) {
            convertView.setBackgroundResource(R.color.gray_pressed);
        } else {
            convertView.setBackgroundResource(R.drawable.selector_common_background_transparent);
        }
        holder.imageView.setVisibility(View.GONE);
        // A new listener is attached on every bind so that the captured position matches the row's
        // current filter.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAreaItemClickListener.onClick(view, position);
            }
        });
        return convertView;
    }
}
