/*
 * Binds a list of Order objects to the rows of an order list, each row showing goods name, title,
 * quantity, unit price, total and a payment state label. OrderFragment passes in its own list and
 * calls notifyDataSetChanged after appending pages, so the adapter reads that shared list
 * directly. Rows are recycled through a ViewHolder kept as each view's tag.
 */
package com.dordenor.app.activity.mysotao.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class OrderAdapter extends BaseAdapter {

    /**
     * The same list instance the caller fills; its size drives getCount, so appended rows appear
     * after notifyDataSetChanged.
     */
    private List<Order> orders;
    private Context context;
    
    private LayoutInflater inflater;
    
    public OrderAdapter(Context context,List<Order> orders){
        this.context = context;
        this.orders = orders;
        
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its six text
        // views are looked up once; otherwise the holder saved in the tag skips the findViewById
        // calls.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the list does not supply layout parameters for the
            // row's root.
            convertView = inflater.inflate(R.layout.order_item, null);
            holder.goodsTv = (TextView) convertView.findViewById(R.id.tv_goods);
            holder.buildingTv = (TextView) convertView
                    .findViewById(R.id.tv_building);
            holder.goodsnumTv = (TextView) convertView
                    .findViewById(R.id.tv_goodsnum);
            holder.goodspriceTv = (TextView) convertView
                    .findViewById(R.id.tv_goodsprice);
            holder.sumTv = (TextView) convertView
                    .findViewById(R.id.tv_sum);
            holder.paystateTv = (TextView) convertView
                    .findViewById(R.id.tv_paystate);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Order order = orders.get(position);
        
        holder.goodsTv.setText(order.getName());
        holder.buildingTv.setText(order.getTitle());
        // Appending an empty string turns the int into text; passing the int alone to setText
        // would be read as a string resource id.
        holder.goodsnumTv.setText(order.getNumber()+"");
        // The price arrives as a string and is parsed as a decimal; a value that does not parse is
        // shown as given. The text is formatted as currency in the China locale, as amounts are in yuan.
        // The total comes as a number and is formatted directly.
        try {
            holder.goodspriceTv.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(Double.parseDouble(order.getPrice()))+"");
        } catch (NumberFormatException e) {
            holder.goodspriceTv.setText(order.getPrice());
        }
        // Example: a total of 25 shows as 25.00 with the yuan sign.
        holder.sumTv.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(order.getMoney()));
        
        // Maps the numeric state from the server to a label, from 1 waiting for payment and 2
        // cancelled through 11 trade finished; any other value, including 0, shows "未知".
        // OrderDetailActivity treats state 1 as the one where online payment is still offered.
        switch (order.getState()) {
            case 1:
                holder.paystateTv.setText("等待支付");
                break;
            case 2:
                holder.paystateTv.setText("已经取消");
                break;
            case 3:
                holder.paystateTv.setText("支付完成");
                break;
            case 4:
                holder.paystateTv.setText("等待确认");
                break;
            case 5:
                holder.paystateTv.setText("已经确认");
                break;
            case 6:
                holder.paystateTv.setText("退款中");
                break;
            case 7:
                holder.paystateTv.setText("待审核");
                break;
            case 8:
                holder.paystateTv.setText("审核通过");
                break;
            case 9:
                holder.paystateTv.setText("等待退款");
                break;
            case 10:
                holder.paystateTv.setText("已经退款");
                break;
            case 11:
                holder.paystateTv.setText("交易结束");
                break;
            default:
                holder.paystateTv.setText("未知");
                break;
        }
        
        return convertView;
    }
    
    /**
     * Caches a row's text views so recycled rows are filled without searching the view tree again.
     */
    class ViewHolder{
        TextView goodsTv, buildingTv,goodsnumTv,goodspriceTv,sumTv,paystateTv;

    }
}
