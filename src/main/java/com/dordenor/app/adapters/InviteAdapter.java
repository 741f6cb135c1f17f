/*
 * Binds each InviteInfo to a view_invite_item row showing nickname, cell phone and invite date. A
 * null list counts as zero rows, and updateView replaces the list and redraws.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.InviteModel;

import java.util.List;

/**
 * The friends who registered with the user's invite code: name, phone and date.
 */
public class InviteAdapter extends BaseAdapter {

    private Context mContext;
    private List<InviteModel.InviteInfo> arrays;

    public InviteAdapter(Context context, List<InviteModel.InviteInfo> arrays) {
        this.mContext = context;
        this.arrays = arrays;
    }

    @Override
    public int getCount() {
        // Because the count is 0 for a null list, getItem and getView are never reached while the
        // list is null.
        return arrays == null ? 0 : arrays.size();
    }

    @Override
    public Object getItem(int i) {
        return arrays.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A given convertView is reused. Every field is set on each bind, so a reused row never
        // keeps the previous person's data, but findViewById runs on every bind.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_invite_item, viewGroup, false);
        }
        InviteModel.InviteInfo info = arrays.get(position);
        ((TextView) view.findViewById(R.id.userName)).setText(info.getNickName());
        ((TextView) view.findViewById(R.id.CellPhone)).setText(info.getCellPhone());
        ((TextView) view.findViewById(R.id.time)).setText(info.getMyRecommendInviteDate());
        return view;
    }

    public void updateView(List<InviteModel.InviteInfo> arrays) {
        this.arrays = arrays;
        notifyDataSetChanged();
    }
}
