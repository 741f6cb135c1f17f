/*
 * Lists selected estates in the search row layout, adding a sales label to each row. getView
 * reuses or inflates a row, keeps its holder both in the row tag and in the holder field, and
 * onBindViewHolder fills name, area, price, thumbnail and label. updateView swaps in a new list
 * and redraws.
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
import com.dordenor.app.model.EstateModel;
import com.dordenor.lib.image.ImageLoaderUtil;

import java.util.List;

public class HouseSelectedAdapter extends BaseAdapter {

    /**
     * Holds whichever holder getView used last; each bind receives its holder as a parameter.
     */
    ViewHolder holder;
    private List<EstateModel> list;
    private Context mContext;
    LayoutInflater inflater;

    public HouseSelectedAdapter(Context context, List<EstateModel> list) {
        mContext = context;
        this.list = list;
        this.inflater = LayoutInflater.from(mContext);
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
        // Unlike the other lists here, the row id is its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_house_search_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    private void onBindViewHolder(final ViewHolder holder, int position) {
        final EstateModel item = (EstateModel) getItem(position);
        holder.estateName.setText(item.getEstateName());
        holder.EstateArea.setText(item.getEstateArea());
        holder.AveragePrice.setText(item.getPriceInfo().getPriceComplete(mContext));
        // This list passes 112 and 84 as the image size arguments.
        ImageLoaderUtil.load(mContext, item.getDefaultImageUrl(), 112, 84, holder.houseIV, true);

        // The label is made visible on every bind, so a recycled row always shows it.
        holder.salesLabel.setVisibility(View.VISIBLE);
        // The sales-control price title is used only when the estate has no product and has an
        // external estate; for example hasProduct false with hasExternalEstate true picks it,
        // while any estate with a product picks the choose-apartment text.
        if (item.isHasProduct() || !item.isHasExternalEstate()) {
            holder.salesLabel.setText(mContext.getString(R.string.home_choose_apartment));
        } else {
            holder.salesLabel.setText(mContext.getString(R.string.page_title_house_sales_control_table_price));
        }
    }

    public void updateView(List<EstateModel> list){
        // Keeps the new list reference and redraws; the old list is no longer read.
        this.list = list;
        notifyDataSetChanged();
    }

    //ViewHolder Pattern
    private class ViewHolder {
        public ImageView houseIV;

        public TextView houseActivityIV;
        public TextView estateName;
        public TextView EstateArea;
        public TextView AveragePrice;
        public TextView salesLabel;

        public ViewHolder(View v) {
            houseIV = (ImageView) v.findViewById(R.id.houseIV);
            houseActivityIV = (TextView) v.findViewById(R.id.houseActivityIV);

            estateName = (TextView) v.findViewById(R.id.estateName);
            EstateArea = (TextView) v.findViewById(R.id.EstateArea);
            AveragePrice = (TextView) v.findViewById(R.id.AveragePrice);
            salesLabel = (TextView) v.findViewById(R.id.sales_label);
        }

    }
}
