/*
 * Binds rental listings, held as UsedHouseItemEntity, to rows built from view_zf_list_cell.
 * getView reuses a row only when it carries a ViewHolder tag; onBindViewHolder fills price, names,
 * the details line, images and tags, then sets the click action. bindTags rebuilds the TagsView
 * children from up to ten pre-inflated views per level, and installs a listener that styles the
 * displayed C and B tags in separate three-step cycles after layout. The list is shared with the
 * caller and changes only through that list, updateView and removeAllItems.
 */
package com.dordenor.app.adapters.used;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.app.model.used.UsedHouseItemEntity;
import com.dordenor.app.model.used.UsedTag;
import com.dordenor.app.utils.EstateCacheUtils;
import com.dordenor.app.views.TagsView;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;

import java.util.List;

/**
 * 租房列表的数据适配器
 */
public class ZfListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list itself, not a copy; removeAllItems clears it for the caller too.
     */
    private List<UsedHouseItemEntity> items;
    /**
     * Compared with UsedTag.getTagLevel(); any level that is neither C nor B falls through to the
     * icon-only A branch.
     */
    private static final String USED_TAGS_LEVEL_C = "C";
    private static final String USED_TAGS_LEVEL_B = "B";
    private static final String USED_TAGS_LEVEL_A = "A";
    /**
     * Created per adapter from its own context.
     */
    private LayoutInflater inflater;
    /**
     * Views pre-inflated per tag level in each holder; tags at list index 10 and up inflate a new
     * view on every bind.
     */
    private static final int CACHE_SIZE = 10;
    /**
     * When this is 2 the row shows the price view and hides title, trading area and average price;
     * other values show the full row.
     */
    private int mShowType;

    public ZfListAdapter(Context context, List<UsedHouseItemEntity> items, int showType) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.items = items;
        mShowType = showType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row is reused only when it carries a holder tag; otherwise a fresh cell and
        // holder are built.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.view_zf_list_cell, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This also runs for recycled rows, so each bound field is overwritten on every call.
        this.onBindViewHolder(holder, position);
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
        // Every row reports id 0.
        return 0;
    }

    private void onBindViewHolder(ViewHolder holder, int position) {
        final UsedHouseItemEntity model = (UsedHouseItemEntity) getItem(position);
        String priceText = "";
        // A rent of 0 gives empty price text. Otherwise the rent is printed unchanged and followed
        // by its unit description, with no scaling, unlike the sale price in the second-hand
        // adapter.
        if (model.getRentPrice() == 0) {
            priceText = "";
        } else {
            priceText = model.getRentPrice() + model.getRentPriceUnitDesc();
        }
        // Compact mode writes the price into the price view and sets the project name to 8dp in
        // pixels; the full mode writes it into AveragePrice.
        if (mShowType == 2) {
            holder.houseTitle.setVisibility(View.GONE);
            holder.price.setVisibility(View.VISIBLE);
            holder.tradingAreaName.setVisibility(View.GONE);
            holder.AveragePrice.setVisibility(View.GONE);
            holder.projectName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.getPxByDp(8, mContext));
            holder.price.setText(priceText);
        } else {
            holder.houseTitle.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.GONE);
            holder.tradingAreaName.setVisibility(View.VISIBLE);
            holder.AveragePrice.setVisibility(View.VISIBLE);
            holder.AveragePrice.setText(priceText);
        }
        String projectName = model.getProjectName();
        holder.projectName.setText(projectName);
        String tradingAreaNameStr = model.getTradingAreaName();
        holder.tradingAreaName.setText(tradingAreaNameStr);

        // Room type comes first, then rent type, each followed by four spaces when present; empty
        // parts are dropped, so room type "2R" with no rent type gives "2R    ".
        String RoomsDescription = "";
        if (StringUtil.isEmpty(model.getRoomTypeDesc())) {
            RoomsDescription = "";
        } else {
            RoomsDescription = model.getRoomTypeDesc() + "    ";
        }
        String FloorDescription = "";
        if (StringUtil.isEmpty(model.getRentTypeDescription())) {
            FloorDescription = "";
        } else {
            FloorDescription = model.getRentTypeDescription() + "    ";
        }
        // Unlike the second-hand row, no area is shown here.
        String roomsDescriptionStr = RoomsDescription + FloorDescription;
        holder.roomsDescription.setText(roomsDescriptionStr);

        ImageLoaderUtil.load(mContext, model.getCoverImageUrl(), 118, 84, holder.houseIV, true);
        // The divider is hidden on every bind.
        holder.houseListItemLine.setVisibility(View.GONE);

        holder.tags.setOrder(1);
        holder.tags.setWillShiftAndFillGap(true);
        // Shown only for tax-free items, though the icon is loaded either way.
        holder.taxFree.setVisibility(model.isTaxFree() ? View.VISIBLE : View.GONE);
        holder.houseTitle.setText(model.getHouseTitle());
        ImageLoaderUtil.load(mContext, model.getTaxFreeTagIconUrl(), holder.taxFree, 0);

        // Tags are bound before the click listener here; the two steps touch different views, so
        // the order has no effect.
        bindTags(holder, model.getTags());

        // The listener captures this row's model; a rebind replaces it, so clicks follow the
        // latest item.
        holder.zfItemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item is cached through EstateCacheUtils with false, then the detail screen
                // opens with the detail page URL and no PARAM_NO_SHARE extra.
                EstateCacheUtils.putUsedHouse(model, false);
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("PARAM_NEWS_URL", model.getDetailPageUrl());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Clears and refills the TagsView from tags in order, taking cached views by the tag's overall
     * list index, so each cache slot of each level is used at most once per bind. Every tag needs
     * a non-null level. The post-layout styling listener is installed whether or not tags exist.
     */
    private void bindTags(ViewHolder holder, List<UsedTag> tags) {
        if (tags != null && tags.size() > 0) {
            // Removing the old children first detaches the cached views so they can be added again
            // without already having a parent.
            holder.tags.removeAllViews();

            holder.tags.setVisibility(View.VISIBLE);
            for (int i = 0; i < tags.size(); i++) {
                UsedTag tag = tags.get(i);
                TextView tagItem;
                if (tag.getTagLevel().equals(USED_TAGS_LEVEL_C)) {
                    // Indices 0 to 9 take the holder's pre-inflated view; later indices inflate
                    // one with wrap-content params.
                    if (i < CACHE_SIZE) {
                        tagItem = holder.levelC[i];
                    } else {
                        tagItem = (TextView) inflater.inflate(R.layout.view_used_level_c, holder.tags, false);
                        LinearLayout.LayoutParams paramsTai = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        tagItem.setLayoutParams(paramsTai);
                    }
                    tagItem.setText(tag.getTagName());
                    // The UsedTag is stored as the view tag of C-level views.
                    tagItem.setTag(tag);
                    holder.tags.addView(tagItem);
                } else if (tag.getTagLevel().equals(USED_TAGS_LEVEL_B)) {
                    View usedTags;
                    if (i < CACHE_SIZE) {
                        usedTags = holder.levelB[i];
                    } else {
                        usedTags = inflater.inflate(R.layout.view_used_level_b, holder.tags, false);
                        LinearLayout.LayoutParams paramsTai = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        usedTags.setLayoutParams(paramsTai);
                    }
                    // The B view's icon comes from the tag's icon URL through the four-argument
                    // load call, and its name from the tag name.
                    ImageView left = (ImageView) usedTags.findViewById(R.id.used_left_image);
                    ImageLoaderUtil.load(mContext, tag.getTagIconUrl(), left, 0);
                    TextView right = (TextView) usedTags.findViewById(R.id.used_right_name);
                    right.setText(tag.getTagName());
                    holder.tags.addView(usedTags);
                } else {
                    // Any level other than C or B, A included, is shown as an icon only.
                    ImageView tagIV;
                    if (i < CACHE_SIZE) {
                        tagIV = holder.levelA[i];
                    } else {
                        tagIV = (ImageView) inflater.inflate(R.layout.view_used_level_a, holder.tags, false);
                    }

                    ImageLoaderUtil.load(mContext, tag.getTagIconUrl(), tagIV, 0);

                    holder.tags.addView(tagIV);

                }
            }
        } else {
            // An empty or null tag list only hides the TagsView.
            holder.tags.setVisibility(View.GONE);
        }

        // Runs after TagsView has laid out its children and receives only those it displayed, so
        // the styling cycles count visible tags alone.
        holder.tags.setLayoutListener(new com.dordenor.app.views.TagsView.LayoutListener() {

            // 这里的判断是根据显示在屏幕上的VIEW来设置背景
            // 根据b，c出现的次序来分别设置第1,2,3,1,2,3,1,2,3......
            @Override
            public void onLayoutFinished(List<View> displayChildViewItems) {
                final int[] usedCs = new int[] { R.drawable.label_used_level_c_1, R.drawable.label_used_level_c_2,
                        R.drawable.label_used_level_c_3 };
                final int[] usedCsColors = new int[] { R.color.used_index_c_1, R.color.used_index_c_2,
                        R.color.used_index_c_3 };
                final int[] usedBs = new int[] { R.drawable.label_used_level_b_1, R.drawable.label_used_level_b_2,
                        R.drawable.label_used_level_b_3 };

                final int[] usredBsLeftBgs = new int[] { R.drawable.label_used_level_b_background_1,
                        R.drawable.label_used_level_b_background_2, R.drawable.label_used_level_b_background_3 };
                if (displayChildViewItems != null && displayChildViewItems.size() > 0) {
                    // C and B counters start at -1 and step 0,1,2,0,… independently: displayed B,
                    // C, B, B, C get B variants 1, 2, 3 and C variants 1, 2.
                    int nTagC = -1; // 记录填充C类型第几个
                    int nTagB = -1; // 记录填充B类型第几个
                    for (View view : displayChildViewItems) {
                        // C tags are TextViews, B tags are LinearLayout roots, and A tags are
                        // ImageViews that neither check matches, so A tags keep their look.
                        if (view instanceof TextView) {
                            TextView vw = (TextView) view;

                            nTagC = nTagC == 2 ? 0 : nTagC + 1;
                            vw.setBackgroundResource(usedCs[nTagC]);
                            vw.setTextColor(mContext.getResources().getColor(usedCsColors[nTagC]));
                        }
                        if (view instanceof LinearLayout) {
                            LinearLayout ll = (LinearLayout) view;
                            // The left part of a B tag gets the background of the same cycle step
                            // as the whole tag.
                            RelativeLayout leftLayout = (RelativeLayout) ll.findViewById(R.id.used_left_bg_layout);
                            nTagB = nTagB == 2 ? 0 : nTagB + 1;
                            ll.setBackgroundResource(usedBs[nTagB]);
                            leftLayout.setBackgroundResource(usredBsLeftBgs[nTagB]);
                        }
                    }
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    public void updateView() {
        // Refreshes rows after the shared list has been changed.
        this.notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void removeAllItems() {
        // Clears the caller's list in place, then refreshes.
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type is reported; every position returns 0.
        UsedHouseItemEntity item = (UsedHouseItemEntity) getItem(position);
        return 0;
    }

    /**
     * Finds the row's child views once and pre-inflates CACHE_SIZE views per tag level. The tags
     * view is used only as the parent for layout params; the views are attached later by bindTags.
     */
    private static class ViewHolder {
        public ImageView houseIV;

        public ImageView taxFree;

        public TextView projectName;

        public TextView houseTitle;

        public TextView tradingAreaName;

        public TextView roomsDescription;

        public TextView AveragePrice;

        public View houseListItemLine;

        public TagsView tags;

        public TextView price;

        public RelativeLayout zfItemLayout;

        TextView[] levelC;
        View[] levelB;
        ImageView[] levelA;

        public ViewHolder(View view) {
            LayoutInflater inflater = LayoutInflater.from(view.getContext());
            this.houseIV = (ImageView) view.findViewById(R.id.houseIV);
            this.taxFree = (ImageView) view.findViewById(R.id.tax_free);
            this.projectName = (TextView) view.findViewById(R.id.project_name);
            this.houseTitle = (TextView) view.findViewById(R.id.house_title);
            this.tradingAreaName = (TextView) view.findViewById(R.id.trading_area_name);
            this.roomsDescription = (TextView) view.findViewById(R.id.rooms_description);
            this.AveragePrice = (TextView) view.findViewById(R.id.AveragePrice);
            this.houseListItemLine = view.findViewById(R.id.house_list_item_line);
            this.tags = (TagsView) view.findViewById(R.id.tags);
            this.price = (TextView) view.findViewById(R.id.price);
            // The click target here is zf_item_layout rather than the second-hand cell's layout.
            zfItemLayout = (RelativeLayout) view.findViewById(R.id.zf_item_layout);

            levelC = new TextView[CACHE_SIZE];
            levelB = new View[CACHE_SIZE];
            levelA = new ImageView[CACHE_SIZE];
            for (int i = 0; i < CACHE_SIZE; i++) {
                // One params object per index, shared by that index's C and B views; A views keep
                // the params from their own layout.
                LinearLayout.LayoutParams paramsTai = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                levelC[i] = (TextView) inflater.inflate(R.layout.view_used_level_c, tags, false);
                levelC[i].setLayoutParams(paramsTai);

                levelB[i] = inflater.inflate(R.layout.view_used_level_b, tags, false);
                levelB[i].setLayoutParams(paramsTai);

                levelA[i] = (ImageView) inflater.inflate(R.layout.view_used_level_a, tags, false);

            }
        }
    }
}
