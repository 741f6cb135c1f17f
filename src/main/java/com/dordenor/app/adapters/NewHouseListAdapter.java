/*
 * Shows a pageable list of new-house estates, one row per EstateModel held in the item list
 * inherited from PagingBaseAdapter. getView either reuses a recycled row and the ViewHolder stored
 * in its tag, or inflates a new row and tags it with a fresh holder. Either way, it then calls
 * onBindViewHolder, which copies the estate fields into that row. Count and items both come from
 * the inherited list, so the list must be filled before the host list view asks for rows.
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

public class NewHouseListAdapter extends PagingBaseAdapter<EstateModel> {
    private LayoutInflater inflater;
    private Context mContext;

    public NewHouseListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so the findViewById lookups are
        // done only once per inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.view_new_house_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry is skipped, so a recycled row then keeps the text and image of whatever
        // estate it showed before.
        EstateModel model = (EstateModel) getItem(position);
        if (model != null) {
            holder.estateName.setText(model.getEstateName());
            holder.EstateArea.setText(model.getEstateArea());
            // The price string is built by the model's price info from the context, not read as a
            // plain field.
            holder.AveragePrice.setText(model.getPriceInfo().getPriceComplete(mContext));
            holder.tagName.setText(model.getTags());
            // The activity badge is set on both branches, so a recycled row never keeps the badge
            // of its previous estate.
            if (model.isHasActivity()) {
                holder.houseActivityIV.setVisibility(View.VISIBLE);
            } else {
                holder.houseActivityIV.setVisibility(View.GONE);
            }
            // Loads the default estate picture into the thumbnail, passing 118 and 84 as the
            // requested width and height.
            ImageLoaderUtil.load(mContext, model.getDefaultImageUrl(), 118, 84, holder.houseIV, true);
        }
    }

    /**
     * Caches the row's child views; note that the tagName field is bound to the tagNames id.
     */
    private class ViewHolder {
        public ImageView houseIV;
        public ImageView houseActivityIV;
        public TextView estateName;
        public TextView EstateArea;
        public TextView AveragePrice;
        public TextView tagName;

        public ViewHolder(View view) {
            houseIV = (ImageView) view.findViewById(R.id.houseIV);
            houseActivityIV = (ImageView) view.findViewById(R.id.houseActivityIV);
            estateName = (TextView) view.findViewById(R.id.estateName);
            EstateArea = (TextView) view.findViewById(R.id.EstateArea);
            AveragePrice = (TextView) view.findViewById(R.id.AveragePrice);
            tagName = (TextView) view.findViewById(R.id.tagNames);
        }
    }
}
