/*
 * Binds a list of GroupBuy records to groupbuy_item rows. Each row shows the building name with a
 * deadline label, the item's image and title, how many people have joined, and text built from the
 * end time. Views are recycled through a ViewHolder kept in the row's tag.
 */
package com.dordenor.app.activity.home.taofavorable.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.taofavorable.entity.GroupBuy;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;

import java.util.List;

/**
 * 类说明:团购Adapter
 */
public class GroupBuyAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference and must not be null; its size is the row count.
     */
    private List<GroupBuy> groupBuys;
    private ImageHelper imageHelper;
    private Drawable defaultDrawable;

    public GroupBuyAdapter(Context context, List<GroupBuy> groupBuys, ImageHelper imageHelper) {
        this.context = context;
        this.groupBuys = groupBuys;
        this.imageHelper = imageHelper;
        this.inflater = LayoutInflater.from(context);
        // Fetched once in the constructor and shown in place of each image until the image loads.
        this.defaultDrawable = context.getResources().getDrawable(R.drawable.default_image2);
    }

    @Override
    public int getCount() {
        return groupBuys.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation and view lookup happen only for new rows; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.groupbuy_item, null);
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.groupbuyCdtv = (TextView) convertView.findViewById(R.id.cdtv_groupbuy);
            viewHolder.showIv = (ImageView) convertView.findViewById(R.id.iv_show);
            viewHolder.buildingnameTv = (TextView) convertView.findViewById(R.id.tv_buildingname);
            viewHolder.privilegeinfoTv = (TextView) convertView.findViewById(R.id.tv_privilegeinfo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GroupBuy groupBuy = groupBuys.get(position);
        // The label only names the deadline; the time itself goes into the groupbuyCdtv text
        // below.
        viewHolder.titleTv.setText(groupBuy.getBuildingname() + "  团购截止时间");
        imageHelper.loadImg(viewHolder.showIv, groupBuy.getImgurl(), defaultDrawable);
        viewHolder.buildingnameTv.setText(groupBuy.getTitle());
        // Example: a join count of 12 gives "已有12人参加".
        viewHolder.privilegeinfoTv.setText("已有" + groupBuy.getJoinnum() + "人参加");
        // The end time is turned into display text by StringUtil.getTimeDay and set as plain text;
        // nothing here updates it over time.
        viewHolder.groupbuyCdtv.setText(StringUtil.getTimeDay(groupBuy.getEndtime()));
        return convertView;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Holds one row's child views so they are looked up only once.
     */
    class ViewHolder {
        TextView titleTv;
        TextView groupbuyCdtv;
        ImageView showIv;
        TextView buildingnameTv;
        TextView privilegeinfoTv;
    }


}
