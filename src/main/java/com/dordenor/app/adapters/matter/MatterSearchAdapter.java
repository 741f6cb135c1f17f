/*
 * Binds a paged list of user entries into rows grouped under section titles, and drives the
 * floating header of a PinnedHeaderListView. A GroupingSectionIndexer maps each row position to
 * its section, and the same indexer serves all of the section logic. getView uses it to show the
 * group title only on the first row of a section. onScroll passes the first visible row to the
 * list view's configureHeaderView, which relies on getPinnedHeaderState and configurePinnedHeader.
 * Row positions are looked up in the indexer, so the indexer has to describe the current items;
 * updateData swaps it in.
 */
package com.dordenor.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.matter.UserInfo;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.grouping.GroupingSectionIndexer;
import com.dordenor.lib.views.grouping.PinnedHeaderListView;
import com.dordenor.lib.views.paginglistview.PagingBaseAdapter;

import java.util.List;

public class MatterSearchAdapter extends PagingBaseAdapter<EstateModel> implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    private List<UserInfo> mList;
    private String mGroupNmae = "";

    private GroupingSectionIndexer mIndexer;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * A value of -1 means no position is recorded. While it holds a position, getPinnedHeaderState
     * returns 0 for that position, and every other call past the early return resets it to -1.
     */
    private int mLocationPosition = -1;

    public MatterSearchAdapter(Context context, GroupingSectionIndexer indexer, List<UserInfo> list) {
        this.mList = list;
        this.mIndexer = indexer;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }


    /**
     * Replaces only the indexer and does not notify the list. Rows bound after this call read
     * their sections from the new indexer.
     */
    public void updateData(GroupingSectionIndexer indexer) {
        mIndexer = indexer;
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

    public class ViewHolder {
        public TextView attention_add;
        public ImageView attention_head;
        public TextView attention_name;
        public TextView attention_tag;
        public LinearLayout attention_top_lly;
        public TextView group_title;

        public View line_horizontal;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder mHolder;
        // The row is inflated and its child views are looked up only once. They are cached in a
        // ViewHolder stored as the view's tag, so a recycled row reads the holder back instead of
        // searching again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.attention_list_item, null);
            mHolder = new ViewHolder();
            mHolder.attention_head = (ImageView) convertView.findViewById(R.id.attention_head);
            mHolder.group_title = (TextView) convertView.findViewById(R.id.group_title);
            mHolder.attention_name = (TextView) convertView.findViewById(R.id.attention_name);
            mHolder.attention_tag = (TextView) convertView.findViewById(R.id.attention_tag);
            mHolder.attention_top_lly = (LinearLayout) convertView.findViewById(R.id.attention_top_lly);
            mHolder.group_title = (TextView) convertView.findViewById(R.id.group_title);
            mHolder.line_horizontal = convertView.findViewById(R.id.line_horizontal);
            mHolder.attention_add = (TextView) convertView.findViewById(R.id.attention_add);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        final UserInfo model = (UserInfo) getItem(position);
        mHolder.attention_name.setText(model.getUserName());
        mHolder.attention_tag.setText("(" + model.getUserTitle() + ")");
        mHolder.attention_add.setVisibility(View.VISIBLE);
        // Finds the section of this row and that section's first position; the title is shown only
        // when the two match. Example: A starts at 0 and B at 3. Row 3 gives section 1 and start
        // 3, so it shows title B. Row 4 gives start 3, which is not 4, so its title is hidden and
        // the divider is shown.
        int section = mIndexer.getSectionForPosition(position);
        int poi = mIndexer.getPositionForSection(section);

        if (poi == position) {
            mHolder.attention_top_lly.setVisibility(View.VISIBLE);

            mHolder.group_title.setVisibility(View.VISIBLE);
            String title = (String) mIndexer.getSections()[section];
            mHolder.group_title.setText(title);
            // A header row hides its divider line because the title block already separates it
            // from the row above.
            mHolder.line_horizontal.setVisibility(View.GONE);
        } else {
            mHolder.attention_top_lly.setVisibility(View.GONE);
            mHolder.group_title.setVisibility(View.GONE);
            mHolder.line_horizontal.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every bind so that it captures this row's model and not the
        // one from the row this view last showed.
        mHolder.attention_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show(mContext, model.getUserTitle() + "");
            }
        });
        ImageLoaderUtil.load(mContext, model.getAvatar(), 40, 40, mHolder.attention_head, true);

        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        // Only a PinnedHeaderListView can reposition the pinned header; other list types are
        // ignored.
        if (absListView instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) absListView).configureHeaderView(i);
        }
    }

    /**
     * 固定字母头部
     */
    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 for a negative position or the recorded position. It returns 2 when the row is
        // the last one of its section, meaning the next header is pushing the pinned header, and 1
        // otherwise. Example: B starts at 3, so row 2 has a next start of 3, and 2 == 3 - 1 gives
        // 2. A next-section result of -1 never gives 2.
        if (position < 0 || (mLocationPosition != -1 && mLocationPosition == position)) {
            return 0;
        }
        mLocationPosition = -1;
        int section = mIndexer.getSectionForPosition(position);
        int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }


    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The header text follows the section of the given position; the alpha argument is not
        // used.
        int section = mIndexer.getSectionForPosition(position);
        String title = (String) mIndexer.getSections()[section];
        ((TextView) header.findViewById(R.id.group_title)).setText(title);
    }

}
