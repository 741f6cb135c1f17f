/*
 * Shows a list of estates, one row per EstateModel, using an inflated row layout and a cached
 * ViewHolder. getView creates or reuses a row and hands it to onBindViewHolder, which writes every
 * field of the item into the row's views. The adapter keeps the caller's list itself rather than a
 * copy, so removeAllItems empties that same list, and updateView only redraws after the caller has
 * changed it.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.EstateModel;
import com.dordenor.lib.image.ImageLoaderUtil;

import java.util.List;

public class HouseListAdapter extends BaseAdapter {

    /* The dataset */
    private List<EstateModel> items;
    private LayoutInflater inflater;
    private Context mContext;


    // Constructor with a initial dataset
    public HouseListAdapter(Context context, List<EstateModel> items) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is reused only if it carries a holder tag; otherwise a fresh row is inflated with
        // the parent supplying layout params but not attached, since the list attaches it itself.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.view_house_list_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    // Replace the contents a view
    private void onBindViewHolder(final ViewHolder holder, int position) {
        final EstateModel item = (EstateModel) getItem(position);
        holder.estateName.setText(item.getEstateName());
        holder.EstateArea.setText(item.getEstateArea());
        holder.tagNames.setText(item.getTags());
        holder.houseStatus.setText(item.getRoomAndSaleStatus());
        holder.AveragePrice.setText(item.getPriceInfo().getPriceComplete(mContext));
        // The analyst name and the divider line are hidden for every row in this list.
        holder.AnalystName.setVisibility(View.GONE);
        holder.houseListItemLine.setVisibility(View.GONE);
        if (item.isHasActivity()) {
            holder.houseActivityIV.setVisibility(View.VISIBLE);
        } else {
            holder.houseActivityIV.setVisibility(View.GONE);
        }
        if (item.isFavorited()) {
            holder.favoritedLayout.setVisibility(View.VISIBLE);
        } else {
            holder.favoritedLayout.setVisibility(View.GONE);
        }
        // Loads the estate's default image into the thumbnail, passing 118 and 84 as the size
        // arguments.
        ImageLoaderUtil.load(mContext, item.getDefaultImageUrl(), 118, 84, holder.houseIV, true);
    }

    public void updateView() {
        notifyDataSetChanged();
    }

    /**
     * 删除列表中所有数据
     */
    public void removeAllItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Favourited estates report type 0 and all others type 1.
        EstateModel item = (EstateModel) getItem(position);
        return item.isFavorited() ? 0 : 1;
    }

    //ViewHolder Pattern
    private static class ViewHolder {
        public ImageView houseIV;
        public ImageView houseActivityIV;

        public TextView AnalystName;
        public TextView estateName;
        public TextView EstateArea;
        public TextView tagNames;
        public TextView houseStatus;
        public TextView AveragePrice;
        public RelativeLayout favoritedLayout;
        public View houseListItemLine;

        public ViewHolder(View v) {
            houseIV = (ImageView) v.findViewById(R.id.houseIV);
            houseActivityIV = (ImageView) v.findViewById(R.id.houseActivityIV);

            AnalystName = (TextView) v.findViewById(R.id.AnalystName);
            estateName = (TextView) v.findViewById(R.id.estateName);
            EstateArea = (TextView) v.findViewById(R.id.EstateArea);
            tagNames = (TextView) v.findViewById(R.id.tagNames);
            houseStatus = (TextView) v.findViewById(R.id.houseStatus);
            AveragePrice = (TextView) v.findViewById(R.id.AveragePrice);
            favoritedLayout = (RelativeLayout) v.findViewById(R.id.favorited_layout);
            houseListItemLine = v.findViewById(R.id.house_list_item_line);

        }

    }

}
