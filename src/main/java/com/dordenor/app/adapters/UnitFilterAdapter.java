/*
 * Lists unit options in the standard filter cell and highlights the one whose ID matches the
 * selection given at construction. Rows report clicks by position to an optional listener, and the
 * caller can map the position back to a unit through getItem.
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
import com.dordenor.app.model.ExternalUnit;

import java.util.List;

public class UnitFilterAdapter extends BaseAdapter {
    private Context mContext;
    private List<ExternalUnit> mUnits;
    /**
     * Set only in the constructor. A new selection is shown by creating a new adapter.
     */
    private int mSelectedId;
    private OnPriceItemClickListener mListener;

    public UnitFilterAdapter(Context context, List<ExternalUnit> units, int selectedId) {
        mContext = context;
        mUnits = units;
        mSelectedId = selectedId;
    }

    public void setListener(OnPriceItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mUnits.size();
    }

    @Override
    public Object getItem(int position) {
        return mUnits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;

        // A recycled view is reused only when it already carries an AreaViewHolder from this
        // layout.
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

        final ExternalUnit filter = mUnits.get(position);
        holder.pricesTitle.setText(filter.getExternalUnitName());
        // Selection is matched by unit ID, not position. Both branches set a background, so
        // recycled rows do not keep an old highlight.
        if (filter.getExternalUnitID() == mSelectedId) {
            convertView.setBackgroundResource(R.color.white);
        } else {
            convertView.setBackgroundResource(R.drawable.selector_common_background_transparent);
        }
        // The icon and divider in the shared filter cell are always hidden in this list.
        holder.imageView.setVisibility(View.GONE);
        holder.viewLine.setVisibility(View.GONE);
        convertView.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The listener is optional; until setListener is called, clicks are ignored.
                if (mListener != null) {
                    mListener.onClick(v, position);
                }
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
    
    public void updateView() {
        
    }
}
