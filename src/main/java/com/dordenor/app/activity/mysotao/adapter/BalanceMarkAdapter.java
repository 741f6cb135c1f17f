/*
 * Binds balance records to rows of the shared my_bill_list layout for a list view. Each row is
 * inflated once, its text views are cached in a BalanceMarkHolder stored as the view's tag, and
 * recycled rows only rebind text. The date, the amount and a numeric state from each BalanceMarkST
 * fill the row, while the layout's second time field is hidden.
 */
package com.dordenor.app.activity.mysotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.mysotao.mywallet.enbtity.BalanceMarkST;
import com.dordenor.app.utils.StringUtil;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class BalanceMarkAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Stored by reference with no copy, so changes the caller makes to this list appear after the
	 * list view is told the data changed.
	 */
	private List<BalanceMarkST> balanceMarkSTs;

	public BalanceMarkAdapter(Context context, List<BalanceMarkST> balanceMarkSTs) {
		this.context = context;
		this.balanceMarkSTs = balanceMarkSTs;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return balanceMarkSTs.size();
	}

	@Override
	public Object getItem(int position) {
		return balanceMarkSTs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so a given item's id changes when rows are inserted
		// or removed before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BalanceMarkHolder balanceMarkHolder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views looked up once; otherwise the holder cached in the tag is reused.
		if (convertView == null) {
			balanceMarkHolder = new BalanceMarkHolder();
			convertView = inflater.inflate(R.layout.my_bill_list, null);
			balanceMarkHolder.accountTypeTv = (TextView) convertView.findViewById(R.id.tv_mybill_pitch);
			balanceMarkHolder.incomeMoneyTv = (TextView) convertView.findViewById(R.id.tv_detail_money);
			balanceMarkHolder.tradeSateTv = (TextView) convertView.findViewById(R.id.tv_prize);
			balanceMarkHolder.dateTv = (TextView) convertView.findViewById(R.id.tv_detail_time);
			balanceMarkHolder.timeTv = (TextView) convertView.findViewById(R.id.tv_detail_type);
			convertView.setTag(balanceMarkHolder);
		} else {
			balanceMarkHolder = (BalanceMarkHolder) convertView.getTag();
		}
		BalanceMarkST balanceMark=balanceMarkSTs.get(position);
		balanceMarkHolder.dateTv.setText(StringUtil.getTimeMinute(balanceMark.getIncometime()));
		// MyBillAdapter shows its business text in tv_detail_type, but this list has nothing for
		// it, so that view is hidden on every bind.
		balanceMarkHolder.timeTv.setVisibility(View.GONE);
		// The currency symbol and grouping are those of the China locale, as amounts are in yuan.
		balanceMarkHolder.incomeMoneyTv.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(balanceMark.getIncomemoney()));
		// Every row shows the same fixed account label, whatever the record holds.
		balanceMarkHolder.accountTypeTv.setText("支付宝账户");
		// State codes 1 to 5 each select one fixed status label, checked in order so at most one
		// branch runs.
		int unm=balanceMark.getState();
		if(unm==1){
			balanceMarkHolder.tradeSateTv.setText("待提现");
		}else if(unm==2){
			balanceMarkHolder.tradeSateTv.setText("申请中");
		}else if(unm==3){
			balanceMarkHolder.tradeSateTv.setText("待付款");
		}else if(unm==4){
			balanceMarkHolder.tradeSateTv.setText("已付款");
		}else if(unm==5){
			balanceMarkHolder.tradeSateTv.setText("已驳回");
		}
		return convertView;
	}

	class BalanceMarkHolder {
		TextView accountTypeTv;
		TextView incomeMoneyTv;
		TextView tradeSateTv;
		TextView dateTv;
		TextView timeTv;
	}
}
