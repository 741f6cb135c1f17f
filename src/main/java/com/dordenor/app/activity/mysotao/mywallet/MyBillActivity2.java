/*
 * Shows a paged withdrawal-record list, totals the bills the user checks, and submits them for
 * cash-out after a safe-password check. processLogic adds the loading footer and requests the
 * first page; later pages come from the scroll listener, and each response appends to
 * billDatailSTs, the list the adapter shares. setSum reads the adapter's checked map to build sum
 * and ids. The withdraw view verifies the password and only then calls billApply with those ids.
 */
package com.dordenor.app.activity.mysotao.mywallet;

import android.content.Intent;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.mysotao.account.ResetSafePsdActivity;
import com.dordenor.app.activity.mysotao.adapter.MyBillAdapter2;
import com.dordenor.app.activity.mysotao.mywallet.enbtity.MyBillDatailST;
import com.dordenor.app.activity.mysotao.mywallet.enbtity.MyBillST;
import com.dordenor.app.utils.MD5;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogInPutListener;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyBillActivity2 extends BaseActivity3 {
	
	private ImageView backTv;
	private ListView balanceLv;
	private TextView titleTv,topTv,myBalanceTv,totalTv;
	private View footerView;
	
	/**
	 * Starts true so the scroll listener cannot request a page before the first request from
	 * processLogic has ended; addFooter and removeFooter toggle it around every request.
	 */
	private boolean isLoadingData = true;
	private int pageIndex = 1;
	private static final int PAGE_SIZE = 2;
	/**
	 * -1 until the first response; afterwards the number of loaded rows, plus one when the last
	 * page came back full, which the scroll listener compares with the rows of pages already
	 * fetched.
	 */
	private int count = -1;
	private MyBillAdapter2 billAdapter2;
	private List<MyBillDatailST> billDatailSTs;
	/**
	 * Set only by setSum from the adapter's checked rows; a zero sum blocks the withdraw dialog,
	 * and ids is the comma-joined bill id list that billApply sends.
	 */
	private int sum;
	private String ids;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_selcet_balance);
	}

	@Override
	protected void findAllViewById() {
		backTv = (ImageView) findViewById(R.id.ib_back);
		titleTv = (TextView) findViewById(R.id.tv_pagetitle);
		topTv = (TextView) findViewById(R.id.tv_my_pitch);
		balanceLv = (ListView) findViewById(R.id.lv_select);
		myBalanceTv = (TextView) findViewById(R.id.tv_my_dialog);
		totalTv = (TextView) findViewById(R.id.tv_total);
		footerView = getLayoutInflater().inflate(R.layout.list_floor_loading,null);
		
	}

	@Override
	protected void initData() {
		titleTv.setText("提现");
		topTv.setText("提现记录");
		totalTv.setText("合计");
		billDatailSTs = new ArrayList<MyBillDatailST>();
		billAdapter2 = new MyBillAdapter2(context, billDatailSTs);
	}

	@Override
	protected void setListener() {
		backTv.setOnClickListener(this);
		topTv.setOnClickListener(this);
		myBalanceTv.setOnClickListener(this);
		//listview自动分页显示
		balanceLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads the next page only when idle, scrolled to the end, and count exceeds the
				// rows of fetched pages. With PAGE_SIZE 2, a full first page gives pageIndex 2 and
				// count 3, and 3 > 2 loads again; a second page of one row gives pageIndex 3 and
				// count 3, and 3 > 4 stops paging.
				if (!isLoadingData
						&& (firstVisibleItem + visibleItemCount >= totalItemCount)
						&& count!=0 && count > (pageIndex-1)*PAGE_SIZE) {
					addFooter();
					getMyBillInfo();
				}
				
			}
		});
	}

	@Override
	protected void processLogic() {
		// The footer is added before setAdapter, because older ListView versions reject
		// addFooterView once an adapter is set.
		addFooter();
		balanceLv.setAdapter(billAdapter2);
		getMyBillInfo();
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.tv_my_dialog:
			// Withdrawal needs a nonzero total of checked bills; the password is hashed with
			// MD5.threeTimesMD5 before posting, and billApply runs only from the verification
			// success callback.
			if (sum != 0) {
				DialogHelper.showInputDialog(context,
						InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT,
						"请输入安全密码",
						true,
						new DialogInPutListener() {

							@Override
							public void onConfirm(String input) {
								MyBillActivity2.this.loadingDialog.show();
								String psd = MD5.threeTimesMD5(input);
								List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
								nameValuePairs.add(new BasicNameValuePair("safepassword", psd));

								HttpApi httpApi = new HttpApi(MyBillActivity2.this.context, HttpRequest.HttpMethod.POST);
								httpApi.sendHttpRequest(
										"http://api.mobile.example/app/v1/user/safepassword/verifysafepsd",
										nameValuePairs, 
										new HttpCallBack() {

											@Override
											public void onSuccess(String data) {
												MyBillActivity2.this.billApply();
											}
											
											@Override
											public void onFinish() {
												// Dismissed in onFinish so the loading dialog shown
												// before the request closes whatever the outcome.
												MyBillActivity2.this.loadingDialog.dismiss();
												super.onFinish();
											}
										});
								super.onConfirm(input);
							}
							
							@Override
							public void onClick() {
								Intent intent4 = new Intent(MyBillActivity2.this.context,
										ResetSafePsdActivity.class);
								intent4.putExtra("type", 2);
								MyBillActivity2.this.startActivity(intent4);
								super.onClick();
							}
						});
			} else
				Toast.makeText(context, "请选择要提现的账单", Toast.LENGTH_SHORT).show();
			break;
		case R.id.tv_my_pitch:
			startActivity(new Intent(this, BalanceMarkActivity.class));
			break;
		default:
			break;
		}
	}
	
	private void addFooter() {
		isLoadingData = true;
		balanceLv.addFooterView(footerView);
	}

	private void removeFooter() {
		isLoadingData = false;
		balanceLv.removeFooterView(footerView);
	}
	
	/**
	 * Requests page pageIndex of PAGE_SIZE records with cashtype 1; pageIndex advances only when a
	 * non-empty page arrives, so a failed or empty response leaves the same page to be requested
	 * again.
	 */
	private void getMyBillInfo() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageSize", String.valueOf(PAGE_SIZE)));
		nameValuePairs.add(new BasicNameValuePair("currentPage", String.valueOf(pageIndex)));
		
		nameValuePairs.add(new BasicNameValuePair("cashtype", "1"));
	
		HttpApi httpInstance = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpInstance.sendHttpRequest(
			"http://api.mobile.example/app/v1/user/bill/list", 
			nameValuePairs,
			new HttpCallBack() {
	
				@Override
				public void onSuccess(String data) {
					Type MyCommentsType = new TypeToken<MyBillST>() {}.getType();
					MyBillST infoList = new Gson().fromJson(data,MyCommentsType);
					List<MyBillDatailST> myBillDatail = infoList.getDetial();
						if (!StringUtil.isEmptyList(myBillDatail)) {
							billDatailSTs.addAll(myBillDatail);
							billAdapter2.notifyDataSetChanged();
							pageIndex++;
						}
						// An empty page makes count equal to the rows loaded: 4 rows at pageIndex
						// 3 gives 4 > 4, false, which ends paging. An empty first response leaves
						// count 0, which the listener also treats as the end.
						count = billDatailSTs.size() + (myBillDatail != null && myBillDatail.size() >= PAGE_SIZE ? 1 : 0);
						/**
						 * 修改数据成功后，手动调整ListView的高度  listview：item 高度不一样
						 */
						int totalHeight = 0;
						// Every row is built and measured so the ListView is sized to show all
						// rows at once; three rows of 100px with a 1px divider give 300 + 2 = 302.
						for (int i = 0; i < billAdapter2.getCount(); i++) {
							// listAdapter.getCount()返回数据项的数目
							View listItem = billAdapter2.getView(i, null, balanceLv);
							// 计算子项View 的宽高
							listItem.measure(0, 0);
							// 统计所有子项的总高度
							totalHeight += listItem.getMeasuredHeight();
						}
						ViewGroup.LayoutParams params = balanceLv.getLayoutParams();
						params.height = totalHeight+ (balanceLv.getDividerHeight() * (billAdapter2.getCount() - 1));
						balanceLv.setLayoutParams(params);
						//重置数据
						MyBillActivity2.this.isLoadingData = false;
						MyBillActivity2.this.removeFooter();
				}
				
				@Override
				public void onFailure() {
					// Failure and cancellation also drop the footer and clear the flag; otherwise
					// isLoadingData would stay true and paging would never resume.
					MyBillActivity2.this.isLoadingData = false;
					MyBillActivity2.this.removeFooter();
					super.onFailure();
				}
				
				@Override
				public void onCancelled() {
					MyBillActivity2.this.isLoadingData = false;
					MyBillActivity2.this.removeFooter();
					super.onCancelled();
				}
			});
	}
	
	/**
	 * Rebuilds sum and ids from scratch on each call. checkedMap keys are positions in
	 * billDatailSTs, so they must index rows already loaded. With no checked rows, sum stays 0 and
	 * ids stays empty.
	 */
	public void setSum() {
		sum = 0;
		ids = "";
		HashMap<Integer, MyBillDatailST> map = billAdapter2.checkedMap;
		Iterator<?> i = map.keySet().iterator();
		while (i.hasNext()) {
			MyBillDatailST billDatailST = billDatailSTs.get((Integer) i.next());
			double it = billDatailST.getIncomemoney();
			sum += it;
			ids = ids + billDatailST.getId()+",";
		}
		// Drops the trailing separator, so bills with ids 7 and 9 give "7,9".
		if(ids.endsWith(",")) ids = ids.substring(0, ids.length()-1);
		setTotalColor();
	}
	
	//设置tvTotal labelcolor 
	private void setTotalColor() {
		// Formats sum as Chinese currency text and inserts it into the mybill_total string. The
		// red span starts at offset 2 and covers the amount's length, so the resource text must
		// place the amount right after its first two characters.
		String s = NumberFormat.getCurrencyInstance(Locale.CHINA).format(sum);
		String ss = context.getResources().getString(R.string.mybill_total,s);		
		ForegroundColorSpan f = new ForegroundColorSpan(
				context.getResources().getColor(R.color.COLOR_RED_LIGHT));
		SpannableString spannableString = new SpannableString(ss);
		spannableString.setSpan(f, 2, 2 + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalTv.setText(spannableString);
	}
	 
	//申请账单提现
	private void billApply() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Sends the ids from the last setSum call; on success a confirmation dialog appears, and
		// confirming it finishes the activity.
		nameValuePairs.add(new BasicNameValuePair("id", ids));
		System.out.println("ids:"+ids);
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest(
				"http://api.mobile.example/app/v1/user/bill/apply", 
				nameValuePairs,
				new HttpCallBack() {
					
					@Override
					public void onSuccess(String data) {
						DialogHelper.showSuccesDialog(MyBillActivity2.this.context, "提现申请提交成功!"
								+ " 亲，我们会尽快处理您的提现申请哦", true, new DialogSelectedListener() {
									
									@Override
									public void onConfirm() {
										MyBillActivity2.this.finish();
									}
								});
					}
				});
	}
}
