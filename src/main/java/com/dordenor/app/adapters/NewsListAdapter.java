/*
 * Binds ArticleInfoItem entries from the items list inherited from PagingBaseAdapter to
 * view_news_list_item rows: title, summary, publish date and a thumbnail loaded through
 * ImageLoaderUtil. Rows are inflated once and reused, and every field is rewritten on each bind.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.ArticleInfoItem;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.views.paginglistview.PagingBaseAdapter;

import java.util.List;

/**
 * Lists articles with thumbnail, title, summary and publish date; pages arrive through
 * PagingListView.onFinishLoading.
 */
public class NewsListAdapter extends PagingBaseAdapter<ArticleInfoItem> {

    private final Context context;
    /**
     * Created once from the constructor's context and reused for every new row.
     */
    private final LayoutInflater inflater;

    public NewsListAdapter(List<ArticleInfoItem> items, Context context) {
        super(items);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // size() is called on items with no null check, so items must be non-null whenever the
        // list asks for a count.
        return items.size();
    }

    @Override
    public ArticleInfoItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_news_list_item, parent, false);
        }
        ArticleInfoItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.news_desc)).setText(item.getSummary());
        ((TextView) convertView.findViewById(R.id.tv_news_date)).setText(item.getPublishDate());
        // The load runs on every bind so a reused row is pointed at the current item's thumbnail;
        // 80, 60 and true pass straight to ImageLoaderUtil.load.
        ImageLoaderUtil.load(context, item.getThumbnailImage(), 80, 60, (ImageView) convertView.findViewById(R.id.imageview), true);
        return convertView;
    }
}
