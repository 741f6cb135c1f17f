/*
 * Binds EssenceEntity items to view_matter_essence_item rows showing the cover image, title and
 * summary. A row is inflated only when no convertView is offered. Its three child views are then
 * looked up once and kept in a ViewHolder stored as the row's tag, so later binds skip
 * findViewById.
 */
package com.dordenor.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.matter.EssenceEntity;
import com.dordenor.lib.image.ImageLoaderUtil;

import java.util.List;

/**
 * Featured article cards: cover, title and summary.
 */
public class MatterEssenceAdapter extends BaseAdapter {

    private Context mContext;
    private List<EssenceEntity> mEssenceList;

    public MatterEssenceAdapter(Context context, List<EssenceEntity> essenceList) {
        this.mContext = context;
        this.mEssenceList = essenceList;
    }

    @Override
    public int getCount() {
        // The list must be non-null: size() is called on it without a check.
        return mEssenceList.size();
    }

    @Override
    public EssenceEntity getItem(int position) {
        return mEssenceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Every row this adapter creates gets a ViewHolder tag before it is returned, so a
        // recycled convertView always carries one and the cast in the else branch holds.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_essence_item, parent, false);
            holder = new ViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.imageView);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.summary = (TextView) convertView.findViewById(R.id.summary);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cover load runs on every bind, so a recycled row is pointed at the current item's
        // cover URL.
        EssenceEntity essence = getItem(position);
        holder.title.setText(essence.getTitle());
        holder.summary.setText(essence.getSummary());
        ImageLoaderUtil.load(mContext, essence.getCoverImage(), holder.cover);
        return convertView;
    }

    /**
     * Being static, holders keep no reference to the adapter.
     */
    private static class ViewHolder {
        ImageView cover;
        TextView title;
        TextView summary;
    }
}
