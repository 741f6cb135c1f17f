/*
 * Binds a list of bill entries to selectable rows, each showing a business label, an income line
 * with the formatted amount coloured red, and a checkbox. Ticking or unticking a row adds or
 * removes that entry in checkedMap under its list position, then asks the hosting MyBillActivity2
 * to recompute its sum through setSum. Rows are recycled, so getView re-attaches the listener and
 * re-derives the checkbox state from checkedMap on every bind. The map, not the view, holds the
 * selection.
 */
package com.dordenor.app.activity.mysotao.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.mysotao.mywallet.MyBillActivity2;
import com.dordenor.app.activity.mysotao.mywallet.enbtity.MyBillDatailST;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MyBillAdapter2 extends BaseAdapter{

	private List<MyBillDatailST> billDatailSTs;
	private LayoutInflater inflater;

	private Context context;
	int sum;
	private List<String>checked;
	/**
	 * Selected entries keyed by list position. A key is put when its row is ticked and removed
	 * when it is unticked, so keys only match rows while the list order stays the same.
	 */
	public HashMap<Integer, MyBillDatailST> checkedMap;
	
	public MyBillAdapter2(Context context, List<MyBillDatailST> billDatailSTs) {
		this.context = context;
		this.billDatailSTs = billDatailSTs;
		inflater = LayoutInflater.from(context);
		checked = new ArrayList<String>();
		checkedMap = new HashMap<Integer, MyBillDatailST>();
		checkedMap.entrySet().iterator();
		
	}

	@Override
	public int getCount() {
		return billDatailSTs.size();
	}

	@Override
	public Object getItem(int position) {
		return billDatailSTs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyBillHolder billHolder ;
		if (convertView==null) {
			billHolder = new MyBillHolder();
			convertView = inflater.inflate(R.layout.selcet_balance, null);
			billHolder.businessTv= (TextView) convertView.findViewById(R.id.tv_balance_type);
			billHolder.incomeMoneyTv=(TextView) convertView.findViewById(R.id.tv_balance_money);
			billHolder.checkBox=(CheckBox) convertView.findViewById(R.id.iv_select);
			convertView.setTag(billHolder);
			
			
		}else{
			billHolder = (MyBillHolder) convertView.getTag();
		}
		final MyBillDatailST bill = billDatailSTs.get(position);
		String type;
		// Income type "1" is labelled as a referral reward (推荐奖励), and every other value falls to
		// commission (佣金). Calling equals on getIncometype() requires it to be non-null.
		if (bill.getIncometype().equals("1")) {
			type = "推荐奖励";
		}else {
			type = "佣金";
		}
		String string=NumberFormat.getCurrencyInstance(Locale.CHINA).format(bill.getIncomemoney());//格式化收入数额
		String money = context.getResources().getString(R.string.mybill_money, type,string);
		ForegroundColorSpan f = new ForegroundColorSpan(context.getResources().getColor(R.color.COLOR_RED_LIGHT));
		SpannableString spannableString = new SpannableString(money);
		// The red span starts at type.length() and covers string.length() characters. It lines up
		// with the amount only when mybill_money places the type first and the amount right after
		// it. For example, 佣金 (2 chars) with a 6-character amount gives a span over characters 2
		// to 8.
		int m=string.length();
		int intType=type.length();
		spannableString.setSpan(f, intType, m+intType, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		billHolder.incomeMoneyTv.setText(spannableString);
		if (bill.getBusiness().equals("1")) {
			billHolder.businessTv.setText("老带新");
		}else {
			billHolder.businessTv.setText("全民营销");
		}
		//复选框的状态改变监听
		billHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			
			// Fires for user taps and also for the setChecked calls below. It works on the final
			// position and bill captured for this bind.
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Putting an existing key again just overwrites it, and removing an absent key
				// does nothing. The cast before setSum requires the adapter's context to be a
				// MyBillActivity2; any other context throws ClassCastException.
				if(isChecked){
					checkedMap.put(position, bill);

                }else{
                    checkedMap.remove(position);
                }
					((MyBillActivity2) context).setSum();
					
			}
		});
		 
		     //设置CheckBox的状态  
		if (checkedMap.get(position)!=null) {
			// The listener was replaced above, before this call, so the event that setChecked
			// fires touches this position's entry and not the one the recycled view showed before.
			// It only rewrites the state already held in checkedMap.
			billHolder.checkBox.setChecked(true);
			
		}else{
			billHolder.checkBox.setChecked(false);
		}
		        
		
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views in the view tag so recycled rows skip findViewById.
	 */
	class MyBillHolder{
		
		TextView businessTv,incomeMoneyTv;
		public CheckBox checkBox;
	}
	
	

	
	

}
