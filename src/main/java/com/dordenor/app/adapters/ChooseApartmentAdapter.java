/*
 * Shows a building's units as a grid: each list entry is one floor row, with a floor label first
 * and then unit cells. The constructor works out how many unit columns fit the screen and their
 * square size. getView builds a fixed set of cell views per row once, and bindData fills them and
 * re-adds them on every bind. Tapping a unit opens ApartmentDetailActivity with that Product and
 * the shared HouseDetailCommonInfo.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.ApartmentDetailActivity;
import com.dordenor.app.model.HouseDetailCommonInfo;
import com.dordenor.app.model.Product;
import com.dordenor.lib.util.ScreenUtil;

import java.util.List;

public class ChooseApartmentAdapter extends BaseAdapter {

    private Context mContext;
    private List<List<Product>> mApatments;
    private HouseDetailCommonInfo mCommonInfo;
    /**
     * Columns per row; cell size follows from it.
     */
    private int ROW_NUM ; //每行的方块数
    private int ITEM_WIDTH ;
    private int ITEM_HEIGHT;
    public ChooseApartmentAdapter(Context context, List<List<Product>> apartments, HouseDetailCommonInfo commonInfo) {
        mContext = context;
        mApatments = apartments;
        mCommonInfo = commonInfo;
        // Width left after 55dp of margin. If the screen width is 1080 and getPxByDp gives 165 for
        // 55 and 240 for 80, width is 915, ROW_NUM is 3 and each cell is 305 by 305.
        int width = ScreenUtil.sScreenWidth -
                ScreenUtil.getPxByDp(55,context);
        ROW_NUM = width / ScreenUtil.getPxByDp(80,context);
        ITEM_WIDTH = width/ROW_NUM;
        ITEM_HEIGHT = ITEM_WIDTH;
    }

    @Override
    public int getCount() {
        return mApatments.size();
    }

    @Override
    public List<Product> getItem(int position) {
        return mApatments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view without a holder tag is treated as new and inflated again.
        if(convertView == null || convertView.getTag()==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_choose_apartment_cell,parent,false);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ca_item);
            // One floor-label view plus ROW_NUM unit views, reused across binds; a row needs one
            // view per product, so it can hold at most ROW_NUM + 1 products.
            holder.itemView = new View[ROW_NUM + 1];
            for (int i = 0 ; i< ROW_NUM + 1; i++){
                if (i == 0){
                    holder.itemView[i] = LayoutInflater.from(mContext).inflate(R.layout.view_choose_apartment_detail_unit_cell,holder.itemLayout,false);
                }else {
                    holder.itemView[i] = LayoutInflater.from(mContext).inflate(R.layout.view_choose_apartment_detail_cell,holder.itemLayout,false);
                }
            }
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(holder,position);
        return convertView;
    }

    public void bindData(ViewHolder holder,int position){
        List<Product> row = mApatments.get(position);
        // A null or empty row binds nothing and leaves itemLayout as it was.
        if (row == null || row.size() <= 0){
            return;
        }
        // The same View objects are re-added on every bind, and addView throws if a view still has
        // a parent, so the old children are detached first.
        holder.itemLayout.removeAllViews();
        for (int i = 0 ; i < row.size() ; i++){
            final Product product = row.get(i);
            // A null product stops the row here; later products in it are not shown.
            if (product == null){
                return;
            }
            final View v = holder.itemView[i];
            LinearLayout.LayoutParams params ;
            if (i == 0){
                // The first entry is the floor label, 50dp wide and as tall as a unit cell.
                params = new LinearLayout.LayoutParams(ScreenUtil.getPxByDp(50,mContext), ITEM_HEIGHT);
                TextView textView = (TextView) v.findViewById(R.id.cp_detail_cell_apartment_num);
                textView.setText(product.getFloor());
            }else { //center view
                params = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
                View container = v.findViewById(R.id.cp_detail_cell_layout);
                TextView apartNum =  (TextView) v.findViewById(R.id.cp_detail_cell_apartment_num);
                TextView price =  (TextView) v.findViewById(R.id.cp_detail_cell_apartment_price);
                TextView info =  (TextView) v.findViewById(R.id.cp_detail_cell_apartment_info);
                container.setBackgroundResource(product.getBackgroundResIDByStatus());
                // The price is shown in units of ten thousand, followed by 万.
                price.setText(product.getListingPriceForTenThousand()+"万");
                StringBuilder infoBuilder = new StringBuilder("");
                // With 3 bedrooms and a build area of 89, the info reads 3居-89平; with 0 bedrooms,
                // the house type description is shown instead.
                if (product.getBedRoomQuantity() > 0) {
                    infoBuilder.append(product.getBedRoomQuantity());
                    infoBuilder.append("居-");
                    infoBuilder.append(product.getBuildArea());
                    infoBuilder.append("平");
                } else{
                    infoBuilder.append(product.getHouseTypeDescription());
                }
                info.setText(infoBuilder.toString());
                apartNum.setText(product.getRoomNo());
                // The click captures this product and mCommonInfo, so the detail screen receives
                // both.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ApartmentDetailActivity.class);
                        intent.putExtra("PARAM_PRODUCT_INFO",product);
                        intent.putExtra("PARAM_HOUSE_COMMON_INFO",mCommonInfo);
                        mContext.startActivity(intent);
                    }
                });
            }
            v.setLayoutParams(params);
            holder.itemLayout.addView(v);
        }
    }

    private static class ViewHolder {
        public LinearLayout itemLayout;
        public View[] itemView;
    }
}
