/*
 * Shows the paged list of estate evaluations. It reads rows from the items list inherited from
 * PagingBaseAdapter, so the row count grows as pages are added to that list. getView inflates
 * view_guide_evaluation only when no row is recycled and caches the child views in a ViewHolder
 * tag. onBindViewHolder then copies one EvaluationItem into those views and loads its cover image.
 * When an item has no price, a placeholder string is shown.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.Evaluation;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.views.paginglistview.PagingBaseAdapter;

/**
 * 楼盘点评列表的Adapter
 */
public class GuideEvaluationAdapter extends PagingBaseAdapter<Evaluation.EvaluationItem> {

    /**
     * Created once from the constructor's context and reused for every new row.
     */
    private LayoutInflater inflater;
    private Context mContext;

    public GuideEvaluationAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Reusing a row assumes every convertView given back came from this adapter and so carries
        // a ViewHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_guide_evaluation, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    @Override
    public int getCount() {
        // Reads the inherited items list directly, so the count changes whenever that list
        // changes.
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

    private void onBindViewHolder(ViewHolder holder, int position) {
        // The cast is needed because getItem returns Object.
        Evaluation.EvaluationItem item = (Evaluation.EvaluationItem) getItem(position);
        //标题
        holder.subject.setText(item.getSubject());
        //评分
        holder.total.setText(item.getAvgScore());
        //分析师
        holder.analyserDisplayName.setText(item.getAnalyserDisplayName());
        //均价
        if (item.getPriceInfo() != null) {
            // A null priceInfo shows the price_not_provide string instead, so a recycled row never
            // keeps the previous item's price.
            holder.averagePrice.setText(item.getPriceInfo().getPriceComplete(mContext));
        } else {
            holder.averagePrice.setText(mContext.getString(R.string.price_not_provide));
        }
        //点评内容
        holder.summary.setText(item.getSummary());
        //标签
        holder.tagName.setText(item.getTagName());
        //楼盘名字
        holder.EstateName.setText(item.getEstateName());
        //显示图片
        ImageLoaderUtil.load(mContext, item.getCoverImage(), 67, 50, holder.houseIV, true);
    }

    /**
     * Finds every child view once, in the constructor, when a row is inflated.
     */
    private class ViewHolder {
        public TextView subject;
        public TextView total;
        public TextView analyserDisplayName;
        public TextView averagePrice;
        public TextView summary;
        public TextView tagName;
        public TextView EstateName;
        public ImageView houseIV;

        public ViewHolder(View view) {
            subject = (TextView) view.findViewById(R.id.subject);
            // The score field total is bound to the view with id fraction.
            total = (TextView) view.findViewById(R.id.fraction);
            analyserDisplayName = (TextView) view.findViewById(R.id.analyserDisplayName);
            averagePrice = (TextView) view.findViewById(R.id.averagePrice);
            summary = (TextView) view.findViewById(R.id.summary);
            tagName = (TextView) view.findViewById(R.id.tagName);
            EstateName = (TextView) view.findViewById(R.id.EstateName);
            houseIV = (ImageView) view.findViewById(R.id.houseIV);
        }
    }
}
