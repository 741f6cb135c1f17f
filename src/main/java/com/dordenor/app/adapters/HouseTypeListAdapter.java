/*
 * Shows house type details, one row each with image, name, description and area. getView inflates
 * a row and finds its four views on first use or when the row has no holder tag, and
 * onBindViewHolder then fills them from the detail at that position.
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
import com.dordenor.app.model.HouseTypeDetail;
import com.dordenor.lib.image.ImageLoaderUtil;

import java.util.List;

public class HouseTypeListAdapter extends BaseAdapter {

    private List<HouseTypeDetail> types = null;
    private LayoutInflater inflater;
    private final Context context;

    public HouseTypeListAdapter(List<HouseTypeDetail> types, Context context) {
        this.types = types;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // The holder is filled here rather than in a constructor; the row is inflated without a
        // parent and tagged so later calls can reuse it.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_house_type_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.house_type_cell_image);
            holder.name = (TextView) convertView.findViewById(R.id.house_type_cell_name);
            holder.desc = (TextView) convertView.findViewById(R.id.house_type_cell_desc);
            holder.area = (TextView) convertView.findViewById(R.id.house_type_cell_area);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    private void onBindViewHolder(final ViewHolder holder, int position) {
        // Reads the detail straight from the list by position instead of through getItem.
        HouseTypeDetail type = types.get(position);
        // This image load call takes a single size argument, 85.
        ImageLoaderUtil.load(context, type.getHouseTypeImage(), 85, holder.image);
        holder.desc.setText(type.getHouseTypeDescription());
        // The build area is shown with two decimals followed by the size unit string, so 89.5
        // becomes "89.50" plus that unit.
        holder.area.setText(String.format("%.2f", type.getBuildArea()) + context.getString(R.string.size_unit));
        holder.name.setText(type.getHouseTypeName());
    }

    private class ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView desc;
        public TextView area;
    }
}
