/*
 * Binds second-hand house entries to list rows built from view_used_house_list_cell. getView
 * reuses a row only when it already carries a ViewHolder tag; otherwise it inflates a new row and
 * a ViewHolder, which pre-inflates ten views for each tag level. onBindViewHolder then fills text,
 * images and the click action from the item at that position, and bindTags rebuilds the TagsView
 * children. Once the TagsView reports which children it displayed, a layout listener styles C and
 * B tags in repeating three-step cycles. The item list is held by reference, so callers change it
 * and then call updateView.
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
 * 二手房列表的数据适配器
 */
public class UsedHouseListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference and never copied: the adapter reads the caller's list directly, and
     * removeAllItems empties that same list.
     */
    private List<UsedHouseItemEntity> items;
    /**
     * Tag levels are compared with UsedTag.getTagLevel() in bindTags; any level other than C or B
     * is drawn as an A tag.
     */
    private static final String USED_TAGS_LEVEL_C = "C";
    private static final String USED_TAGS_LEVEL_B = "B";
    private static final String USED_TAGS_LEVEL_A = "A";
    /**
     * Created per adapter from its own context.
     */
    private LayoutInflater inflater;
    /**
     * Number of pre-inflated views per tag level in each ViewHolder; a tag at list index 10 or
     * beyond gets a freshly inflated view on every bind.
     */
    private static final int CACHE_SIZE = 10;
    /**
     * A value of 2 selects the compact row, which shows the price field and hides title, trading
     * area and average price; any other value shows the full row.
     */
    private int mShowType;

    public UsedHouseListAdapter(Context context, List<UsedHouseItemEntity> items, int showType) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.items = items;
        mShowType = showType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row without a holder tag is treated like no row at all, so the cast in the
        // else branch only runs on views this adapter tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.view_used_house_list_cell, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs for reused rows too, so every field must be set on each call or it keeps
        // the previous item's values.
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
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    private void onBindViewHolder(ViewHolder holder, int position) {
        final UsedHouseItemEntity model = (UsedHouseItemEntity) getItem(position);
        String priceText = "";
        // A sale price of 0 leaves the price text empty instead of showing zero with a unit.
        // Otherwise the price is divided by 10000 before the unit string is appended, so 3500000
        // shows as 350 followed by that unit.
        if (model.getSalePrice() == 0) {
            priceText = "";
        } else {
            priceText = model.getSalePrice() / 10000 + mContext.getString(R.string.price_w_unit);
        }
        // In compact mode the price text goes to the price view, and the project name size is set
        // to 8dp converted to pixels; the full mode puts the same text into AveragePrice instead.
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

        // Each part of the details line is dropped when empty or zero, and otherwise gets four
        // trailing spaces as a separator.
        String RoomsDescription = "";
        if (StringUtil.isEmpty(model.getRoomsDescription())) {
            RoomsDescription = "";
        } else {
            RoomsDescription = model.getRoomsDescription() + "    ";
        }
        String BulidArea = "";
        if (model.getBulidArea() == 0) {
            BulidArea = "";
        } else {
            BulidArea = model.getBulidArea() + "㎡    ";
        }
        String FloorDescription = "";
        if (StringUtil.isEmpty(model.getFloorDescription())) {
            FloorDescription = "";
        } else {
            FloorDescription = model.getFloorDescription() + "    ";
        }
        // Area comes first, then rooms, then floor: an area printing as 89, rooms text "2R" and no
        // floor text give "89㎡    2R    ".
        String roomsDescriptionStr = BulidArea + RoomsDescription + FloorDescription;
        holder.roomsDescription.setText(roomsDescriptionStr);

        ImageLoaderUtil.load(mContext, model.getCoverImageUrl(), 118, 84, holder.houseIV, true);
        // The divider line is hidden on every bind.
        holder.houseListItemLine.setVisibility(View.GONE);

        holder.tags.setOrder(1);
        holder.tags.setWillShiftAndFillGap(true);
        // Visibility follows isTaxFree, but the tax-free icon below is loaded whatever the flag
        // is.
        holder.taxFree.setVisibility(model.isTaxFree() ? View.VISIBLE : View.GONE);
        holder.houseTitle.setText(model.getHouseTitle());
        ImageLoaderUtil.load(mContext, model.getTaxFreeTagIconUrl(), holder.taxFree, 0);
        // The listener captures this row's model, and rebinding a reused row replaces the
        // listener, so a click acts on the item bound last.
        holder.usedHouseItemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item is stored through EstateCacheUtils before the detail screen opens,
                // passing true here where the rental adapter passes false.
                EstateCacheUtils.putUsedHouse(model, true);
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                // The detail screen gets the listing's detail page URL and PARAM_NO_SHARE set to
                // false.
                intent.putExtra("PARAM_NEWS_URL", model.getDetailPageUrl());
                intent.putExtra("PARAM_NO_SHARE", false);
                mContext.startActivity(intent);
            }
        });
        bindTags(holder, model.getTags());

    }

    /**
     * Rebuilds the TagsView children from tags in list order, then installs the listener that
     * styles them after layout. The cache slot is picked by the tag's index in the whole list, not
     * its index within its level, so each slot of each level array is used at most once per bind.
     * getTagLevel() must be non-null for every tag.
     */
    private void bindTags(ViewHolder holder, List<UsedTag> tags) {

        if (tags != null && tags.size() > 0) {
            holder.tags.setVisibility(View.VISIBLE);
            // Children from the previous bind are detached first; this also frees the cached views
            // so they can be added again.
            holder.tags.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                UsedTag tag = tags.get(i);
                TextView tagItem;
                if (tag.getTagLevel().equals(USED_TAGS_LEVEL_C)) {
                    // An index below CACHE_SIZE reuses the holder's pre-inflated view; from index
                    // 10 on, a new view with wrap-content params is inflated each time.
                    if (i < CACHE_SIZE) {
                        tagItem = holder.levelC[i];
                    } else {
                        tagItem = (TextView) inflater.inflate(R.layout.view_used_level_c, holder.tags, false);
                        LinearLayout.LayoutParams paramsTai = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        tagItem.setLayoutParams(paramsTai);
                    }
                    tagItem.setText(tag.getTagName());
                    // C-level views keep their UsedTag as the view tag.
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

                    // The B layout holds an icon and a name: the icon is loaded from the tag's
                    // icon URL, and the name is set as the text.
                    ImageView left = (ImageView) usedTags.findViewById(R.id.used_left_image);
                    ImageLoaderUtil.load(mContext, tag.getTagIconUrl(), left, 0, null, false);
                    TextView right = (TextView) usedTags.findViewById(R.id.used_right_name);
                    right.setText(tag.getTagName());
                    holder.tags.addView(usedTags);

                } else {
                    // Any level that is neither C nor B, A included, is shown as an icon only.
                    ImageView tagIV;
                    if (i < CACHE_SIZE) {
                        tagIV = holder.levelA[i];
                    } else {
                        tagIV = (ImageView) inflater.inflate(R.layout.view_used_level_a, holder.tags, false);
                    }
                    ImageLoaderUtil.load(mContext, tag.getTagIconUrl(), tagIV, 0, null, false);
                    holder.tags.addView(tagIV);
                }
            }
        } else {
            // With no tags the TagsView is hidden; the layout listener below is still installed.
            holder.tags.setVisibility(View.GONE);
        }
        // TagsView passes the children it actually displayed, so the styling counts only visible
        // tags.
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
                    // Both counters start at -1, so the first tag of each level gets index 0; they
                    // then step 0,1,2,0,… and count independently. For displayed C, B, C, C, C the
                    // C tags get variants 1, 2, 3, 1 and the B tag gets variant 1. The C counter
                    // is element 0 of a one-element array.
                    int[] tagC = { -1 }; // 记录填充C类型第几个
                    int nTagB = -1; // 记录填充B类型第几个
                    for (View view : displayChildViewItems) {
                        // C tags are plain TextViews; A tags are ImageViews and match neither
                        // check, so they are not restyled.
                        if (view instanceof TextView) {
                            TextView vw = (TextView) view;
                            tagC[0] = tagC[0] == 2 ? 0 : tagC[0] + 1;
                            vw.setBackgroundResource(usedCs[tagC[0]]);
                            vw.setTextColor(mContext.getResources().getColor(usedCsColors[tagC[0]]));
                        }
                        // B tags are recognized as LinearLayout roots; their used_left_bg_layout
                        // child gets the left background of the same variant.
                        if (view instanceof LinearLayout) {
                            LinearLayout ll = (LinearLayout) view;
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
        // Call this after changing the list that was passed to the constructor.
        this.notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void removeAllItems() {
        // Empties the caller's list in place before the refresh.
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists; every position returns 0.
        UsedHouseItemEntity item = (UsedHouseItemEntity) getItem(position);
        return 0;
    }

    /**
     * Looks up a row's child views once and pre-inflates CACHE_SIZE views per tag level. These are
     * inflated against the tags view for its layout params but are not attached; bindTags adds
     * them.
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

        public RelativeLayout usedHouseItemLayout;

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
            usedHouseItemLayout = (RelativeLayout) view.findViewById(R.id.used_house_item_layout);
            levelC = new TextView[CACHE_SIZE];
            levelB = new View[CACHE_SIZE];
            levelA = new ImageView[CACHE_SIZE];
            for (int i = 0; i < CACHE_SIZE; i++) {
                // One params object is made per index and shared by that index's C and B views; A
                // views keep the params from their own layout.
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
