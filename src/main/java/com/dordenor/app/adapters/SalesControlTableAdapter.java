/*
 * Draws a sales control table for a building unit: each list row is one floor, with one label cell
 * for the floor number followed by one square cell per room. Each cell shows sale status by
 * colour, plus mortgage or seal marks. A ViewHolder builds its cell views once and bindData
 * re-adds them on every bind. Tapping a room writes its details into that row's info panel and
 * records the row and column in cellSelectedIndex and itemSelectedIndex, then redraws. On that
 * redraw bindData opens the panel under the selected cell. Block and unit names must be set
 * through their setters before rooms are tapped, since the room label is built from them.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.SalesControlTableActivity;
import com.dordenor.app.fragments.SalesControlFragment;
import com.dordenor.app.model.ControlTableUnitGroupProduct;
import com.dordenor.app.model.ExternalProduct;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;

import java.util.List;

public class SalesControlTableAdapter extends BaseAdapter {
    private Context mContext;
    private List<List<ExternalProduct>> rowGroup;
    /**
     * Row index of the selected room, or -1 when nothing is selected; itemSelectedIndex holds its
     * column in the same way.
     */
    private int cellSelectedIndex = -1;
    private int itemSelectedIndex = -1;
    /**
     * Width in pixels of each room cell; the constructor also uses it as the height, so every room
     * cell is square.
     */
    private int MITEM_WIDTH;
    private int MITEM_HIEGHT;
    /**
     * Number of room cells per floor; each holder makes one view more than this for the leading
     * floor label cell.
     */
    private int ROW_NUM;
    private String externalBlockName;
    private String externalUnitName;

    public SalesControlTableAdapter(Context context, int rowNum,
                                    int itemWidth,
                                    List<List<ExternalProduct>> rowGroup) {
        this.ROW_NUM = rowNum;
        this.mContext = context;
        this.MITEM_WIDTH = itemWidth;
        this.MITEM_HIEGHT = itemWidth;
        this.rowGroup = rowGroup;
    }

    @Override
    public int getCount() {
        return rowGroup.size();
    }

    @Override
    public List<ControlTableUnitGroupProduct> getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        LinearLayout houseCellLayout;
        LinearLayout houseCellInfoLayout;
        ImageView closeHouseCellInfoLayout;
        View[] itemView;
        TextView RoomNo, BuildArea, HouseType, FitmentPrice, SaleStatus,
                ListPrice, PropertyTypeName;

    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null || view.getTag() == null) {
            holder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.view_sales_control_table_cell, viewGroup, false);
            holder.houseCellLayout = (LinearLayout) view.findViewById(R.id.house_cell_layout);
            holder.houseCellInfoLayout = (LinearLayout) view.findViewById(R.id.house_cell_info_layout);
            holder.closeHouseCellInfoLayout = (ImageView) view.findViewById(R.id.close_house_cell_info_layout);

            holder.RoomNo = (TextView) view.findViewById(R.id.RoomNo);
            holder.BuildArea = (TextView) view.findViewById(R.id.BuildArea);
            holder.HouseType = (TextView) view.findViewById(R.id.HouseType);
            holder.FitmentPrice = (TextView) view.findViewById(R.id.FitmentPrice);
            holder.SaleStatus = (TextView) view.findViewById(R.id.SaleStatus);
            holder.ListPrice = (TextView) view.findViewById(R.id.ListPrice);
            holder.PropertyTypeName = (TextView) view.findViewById(R.id.PropertyTypeName);

            // Each row's inner list is indexed straight into this array by bindData, so a floor
            // list may have at most ROW_NUM plus one entries, with the floor label at index 0.
            holder.itemView = new View[ROW_NUM + 1];

            for (int i = 0; i < holder.itemView.length; i++) {
                if (i == 0) {
                    // Index 0 gets the floor label layout, and every other index gets the room
                    // cell layout.
                    final View v = LayoutInflater.from(mContext).inflate(R.layout.view_sales_control_table_detail_unit_cell, holder.houseCellLayout, false);
                    holder.itemView[i] = v;
                } else {
                    final View v = LayoutInflater.from(mContext).inflate(R.layout.view_sales_control_table_detail_cell, holder.houseCellLayout, false);
                    holder.itemView[i] = v;
                }
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        bindData(holder, position);

        return view;
    }

    /**
     * Refills one row from rowGroup at the given position, re-adding the cached cell views and
     * opening the info panel if this row holds the selected room.
     */
    public void bindData(final ViewHolder holder, final int position) {
        // The panel starts hidden on every bind, so it is shown only by the selection check
        // further down.
        holder.houseCellInfoLayout.setVisibility(View.GONE);
        final List<ExternalProduct> list = rowGroup.get(position);
        if (list != null && list.size() > 0) {
            // The same cached views are added again on each bind, so they are removed first;
            // otherwise addView would fail because each cell already has a parent.
            holder.houseCellLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                final ExternalProduct product = list.get(i);

                View v = holder.itemView[i];
                final int j = i;
                LinearLayout.LayoutParams params;
                if (i == 0) {
                    // The floor label cell is a fixed 50dp wide, converted to pixels, while room
                    // cells use MITEM_WIDTH; both use the same height.
                    params = new LinearLayout.LayoutParams(ScreenUtil.getPxByDp(50, mContext), MITEM_HIEGHT);
                    TextView textView = (TextView) v.findViewById(R.id.cp_detail_cell_apartment_num);
                    // For example, floor number 12 shows as "12层", and an empty floor number shows
                    // nothing.
                    textView.setText(StringUtil.isEmpty(product.getFloorNo()) ? "" : product.getFloorNo() + "层");
                } else {
                    TextView cp_detail_cell_apartment_num = (TextView) v.findViewById(R.id.cp_detail_cell_apartment_num);
                    TextView cp_detail_cell_apartment_price = (TextView) v.findViewById(R.id.cp_detail_cell_apartment_price);
                    TextView cp_detail_cell_apartment_info = (TextView) v.findViewById(R.id.cp_detail_cell_apartment_info);
                    TextView sales_label = (TextView) v.findViewById(R.id.sales_label);

                    RelativeLayout houseItemInfoLayout = (RelativeLayout) v.findViewById(R.id.house_item_info_layout); //背景layout
                    final ImageView downArrow = (ImageView) v.findViewById(R.id.down_arrow); //指向下箭头
                    // The arrow is hidden first, and is later shown only for the selected cell.
                    downArrow.setVisibility(View.GONE);

                    cp_detail_cell_apartment_num.setText(product.getRoomNo()); //房号
                    cp_detail_cell_apartment_price.setText(product.getListPrice()); //售价
                    cp_detail_cell_apartment_info.setText(product.getHouseTypeFurnishings() + product.getBuildArea()); //户型、建筑面积

                    params = new LinearLayout.LayoutParams(MITEM_WIDTH, MITEM_HIEGHT);
                    // The listener captures this row's position and the column in j, so a tap
                    // records exactly which room was chosen.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder.RoomNo.setText(externalBlockName + externalUnitName + product.getFloorNo() + "层" + product.getRoomNo() + "号"); //楼号
                            holder.BuildArea.setText(StringUtil.isEmpty(product.getBuildArea()) ? "--" : product.getBuildArea()); //建筑面积
                            holder.HouseType.setText(StringUtil.isEmpty(product.getHouseType()) ? "--" : product.getHouseType()); //户型
                            holder.FitmentPrice.setText(TextUtils.isEmpty(product.getFitmentPrice()) ? "--" : product.getFitmentPrice()); //装修
                            holder.ListPrice.setText(TextUtils.isEmpty(product.getListPrice()) ? "--" : product.getListPrice()); //单价
                            holder.SaleStatus.setText(StringUtil.isEmpty(product.getSaleStatus()) ? "--" : product.getSaleStatus()); //销售状态
                            holder.PropertyTypeName.setText(StringUtil.isEmpty(product.getPropertyTypeName()) ? "--" : product.getPropertyTypeName()); //用途功能

                            // Tapping the room whose panel is already open clears the selection;
                            // any other tap selects the tapped room. For example, a tap on row 2,
                            // column 3 sets the selection to 2 and 3, and a second tap on the same
                            // room, with its panel open, resets both to -1.
                            if (cellSelectedIndex == position && itemSelectedIndex == j
                                    && holder.houseCellInfoLayout.getVisibility() == View.VISIBLE) {
                                cellSelectedIndex = -1;
                                itemSelectedIndex = -1;
                            } else {
                                cellSelectedIndex = position;
                                itemSelectedIndex = j;
                            }
                            // Redraws every row, so the previous row's panel closes and the newly
                            // selected row's panel opens in bindData.
                            notifyDataSetChanged();
                        }
                    });

                    // Mortgage wins over the seal flag when both are set; when neither is set, the
                    // label is hidden.
                    if (product.isMortgage()) {
                        sales_label.setVisibility(View.VISIBLE);
                        sales_label.setText("抵");
                        sales_label.setBackgroundResource(R.drawable.selector_red_light_background_button);
                    } else if (product.isSearUp()) {
                        sales_label.setVisibility(View.VISIBLE);
                        sales_label.setText("查");
                        sales_label.setBackgroundResource(R.drawable.selector_red_mid_light_background_button);
                    } else {
                        sales_label.setVisibility(View.GONE);
                    }
                    // Only these five status keys change the colour; any other key leaves the
                    // background that the reused cell view last had.
                    if (product.getSaleStatusKey().equals("onSale")) {
                        houseItemInfoLayout.setBackgroundResource(R.drawable.selector_green_background);
                    } else if (product.getSaleStatusKey().equals("locked")) {
                        houseItemInfoLayout.setBackgroundResource(R.drawable.selector_blue_background);
                    } else if (product.getSaleStatusKey().equals("contract")) {
                        houseItemInfoLayout.setBackgroundResource(R.drawable.selector_orange_background_button);
                    } else if (product.getSaleStatusKey().equals("sold")) {
                        houseItemInfoLayout.setBackgroundResource(R.drawable.selector_red_background_button);
                    } else if (product.getSaleStatusKey().equals("freeze")) {
                        houseItemInfoLayout.setBackgroundResource(R.drawable.selector_gray_background_button);
                    }

                    // Matches the selected room; because the panel was hidden at the start of this
                    // bind, this is where it becomes visible.
                    if (itemSelectedIndex == i && cellSelectedIndex == position) {
                        if (holder.houseCellInfoLayout.getVisibility() == View.VISIBLE) {
                            holder.houseCellInfoLayout.setVisibility(View.GONE);
                        } else {
                            // When the selected room is on the last floor, the list scrolls to its
                            // last row so that the panel opened below it can be seen. This needs
                            // the context to be a SalesControlTableActivity.
                            if (cellSelectedIndex + 1 == rowGroup.size()) {

                                final SalesControlFragment controlFragment = ((SalesControlTableActivity) mContext).getCurrentFragment();
                                // Posting defers the scroll until the list has laid out the newly
                                // visible panel.
                                controlFragment.mListView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        controlFragment.mListView.setSelection(getCount() - 1);
                                    }
                                });
                            }
                            holder.houseCellInfoLayout.setVisibility(View.VISIBLE);
                        }
                        // Shows the arrow under the selected cell, since it was hidden earlier in
                        // this same bind.
                        if (downArrow.getVisibility() == View.VISIBLE) {
                            downArrow.setVisibility(View.GONE);
                        } else {
                            downArrow.setVisibility(View.VISIBLE);
                        }
                    }
                }
                v.setLayoutParams(params);
                holder.houseCellLayout.addView(v);
            }
        }

        // The close button hides the panel, clears the selection, and redraws, so no row reopens
        // it.
        holder.closeHouseCellInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.houseCellInfoLayout.setVisibility(View.GONE);
                cellSelectedIndex = -1;
                itemSelectedIndex = -1;
                notifyDataSetChanged();
            }
        });
    }

    public void setExternalBlockName(String externalBlockName) {
        this.externalBlockName = externalBlockName;
    }

    public void setExternalUnitName(String externalUnitName) {
        this.externalUnitName = externalUnitName;
    }
}
