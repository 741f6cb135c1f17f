/*
 * Turns MyBillDatailST income records into rows of the my_bill_list layout, which
 * BalanceMarkAdapter also uses with different meanings for the same views. Rows are inflated once,
 * with their views cached in a MyBillHolder tag. Each row shows the referred customer's name with
 * a label taken from a numeric stage code. It also shows the amount as China-locale currency, the
 * day of income, an income type label and a business text.
 */
package com.dordenor.app.activity.mysotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.mysotao.mywallet.enbtity.MyBillDatailST;
import com.dordenor.app.utils.StringUtil;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class MyBillAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<MyBillDatailST> myBillList;

	public MyBillAdapter(Context context, List<MyBillDatailST> images) {
		this.context = context;
		this.myBillList = images;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return myBillList.size();
	}

	@Override
	public Object getItem(int position) {
		return myBillList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyBillHolder billHolder;
		if (convertView == null) {
			billHolder = new MyBillHolder();
			convertView = inflater.inflate(R.layout.my_bill_list, null);
			billHolder.userNameTv = (TextView) convertView
					.findViewById(R.id.tv_mybill_pitch);
			billHolder.incomeMoneyTv = (TextView) convertView
					.findViewById(R.id.tv_detail_money);
			billHolder.incomeTypeTv = (TextView) convertView
					.findViewById(R.id.tv_prize);
			billHolder.incomeTimeTv = (TextView) convertView
					.findViewById(R.id.tv_detail_time);
			billHolder.businessTv = (TextView) convertView
					.findViewById(R.id.tv_detail_type);
			convertView.setTag(billHolder);
		} else {
			billHolder = (MyBillHolder) convertView.getTag();
		}
		MyBillDatailST bill = myBillList.get(position);
		// Stays empty for any stage code outside 1 to 5, so such a customer is shown with empty
		// parentheses, as in "推荐客户：name()".
		String wnameString="";
		// Codes 1 to 5 each pick one fixed stage label.
		switch (bill.getCtype()) {
		case 1:
			wnameString="新客户";
			break;
		case 2:
			wnameString="已到访";
			break;
		case 3:
			wnameString="已排号";
			break;
		case 4:
			wnameString="已认购";
			break;
		case 5:
			wnameString="已签约";
			break;
		default:
			break;
		}
		
		billHolder.userNameTv.setText("推荐客户："+bill.getUsername()+"("+wnameString+")");
		// Uses the same China-locale currency format as the balance list.
		billHolder.incomeMoneyTv.setText(NumberFormat.getCurrencyInstance(Locale.CHINA)
				.format(bill.getIncomemoney()));
		// Only the day is shown here, while the balance list formats its time to the minute.
		billHolder.incomeTimeTv.setText(StringUtil.getDay(bill.getIncometime()));
		// Only the exact string "1" selects the referral-reward label; any other value, including
		// an empty string, shows the other label.
		if(bill.getIncometype().equals("1")){
			billHolder.incomeTypeTv.setText("推荐奖励");
		}else{
			billHolder.incomeTypeTv.setText("佣金");
		}
		billHolder.businessTv.setText(bill.getBusiness());
		return convertView;
	}

	class MyBillHolder {
		TextView userNameTv;
		TextView incomeMoneyTv;
		TextView incomeTypeTv;
		TextView incomeTimeTv;
		TextView satateTv;
		TextView businessTv;
	}

}
