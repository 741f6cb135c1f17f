/*
 * Binds estates from the paging base adapter's items list into search result rows. getView
 * inflates a row with its holder on first use and then reuses it, and onBindViewHolder writes the
 * name, area, full price text, property type name and thumbnail for the item at that position.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.EstateModel;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.views.paginglistview.PagingBaseAdapter;

public class HouseSearchListAdapter extends PagingBaseAdapter<EstateModel> {

    private LayoutInflater inflater;
    private Context mContext;

    public HouseSearchListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated without a parent and tagged with its holder; any row passed back
        // is taken to carry that tag.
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

    @Override
    public int getCount() {
        // Counts the items list inherited from the paging base class.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    // Replace the contents a view
    private void onBindViewHolder(final ViewHolder holder, int position) {
        final EstateModel item = (EstateModel) getItem(position);
        holder.estateName.setText(item.getEstateName());
        holder.EstateArea.setText(item.getEstateArea());
        holder.AveragePrice.setText(item.getPriceInfo().getPriceComplete(mContext));
        // houseActivityIV is a text view in this layout and shows the property type name.
        holder.houseActivityIV.setText(item.getPropertyTypeName());
        // Same thumbnail load as the estate list, with 118 and 84 as the size arguments.
        ImageLoaderUtil.load(mContext, item.getDefaultImageUrl(), 118, 84, holder.houseIV, true);
    }

    //ViewHolder Pattern
    private class ViewHolder {
        public ImageView houseIV;

        public TextView houseActivityIV;
        public TextView estateName;
        public TextView EstateArea;
        public TextView AveragePrice;

        public ViewHolder(View v) {
            houseIV = (ImageView) v.findViewById(R.id.houseIV);
            houseActivityIV = (TextView) v.findViewById(R.id.houseActivityIV);

            estateName = (TextView) v.findViewById(R.id.estateName);
            EstateArea = (TextView) v.findViewById(R.id.EstateArea);
            AveragePrice = (TextView) v.findViewById(R.id.AveragePrice);

            houseActivityIV = (TextView) v.findViewById(R.id.houseActivityIV);

        }

    }
}
