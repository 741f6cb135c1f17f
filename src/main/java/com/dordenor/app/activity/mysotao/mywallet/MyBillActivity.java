/*
 * Shows the user's balance and a paged list of bill entries, and puts withdrawal behind the safe
 * password. processLogic adds the loading footer, sets the adapter and makes the first request.
 * Each response sets the balance text, appends rows and then resizes the ListView to the summed
 * height of all its rows. Withdrawal needs at least one loaded row and a safe-password flag read
 * from shared preferences in onResume; when the flag is set, the server checks the entered
 * password before MyBillActivity2 is started for a result. The top text button, which opens
 * BalanceMarkActivity, is disabled for one second after start by a delayed handler message.
 */
package com.dordenor.app.activity.mysotao.mywallet;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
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
import com.dordenor.app.activity.mysotao.adapter.MyBillAdapter;
import com.dordenor.app.activity.mysotao.mywallet.enbtity.MyBillDatailST;
import com.dordenor.app.activity.mysotao.mywallet.enbtity.MyBillST;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.MD5;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogInPutListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyBillActivity extends BaseActivity3 {
	private TextView topTv;
	private MyBillAdapter billAdapter;
	private TextView billBalanceTv;
	private TextView titleTv;
	private ImageHelper imageHelper;
	private ListView detailLv;
	private ImageView backTv;
	private TextView myDialogTv;
	private View footerView;
	/**
	 * Starts true, and addFooter sets it again, so scroll paging is held off until a response
	 * arrives.
	 */
	private boolean isLoadingData = true;
	private static final int PAGE_SIZE = 1;
	private int pageIndex = 1;
	private int count = -1;
	private List<MyBillDatailST> billDatailSTs;
	/**
	 * Cached copy of the havesafepsd preference, refreshed in onResume so that a password set on
	 * another screen counts on return.
	 */
	private boolean havesafepsd;

	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.activity_my_wallet_1);
	}

	@Override
	protected void findAllViewById() {
		this.titleTv = (TextView) this.findViewById(R.id.tv_pagetitle);
		this.topTv = (TextView) this.findViewById(R.id.tv_my_pitch);
		this.backTv = (ImageView) this.findViewById(R.id.ib_back);
		this.detailLv = (ListView) this.findViewById(R.id.lv_detail);
		this.billBalanceTv = (TextView) this.findViewById(R.id.tv_bill_balance);
		this.myDialogTv = (TextView) this.findViewById(R.id.tv_my_dialog);
		this.footerView = this.getLayoutInflater().inflate(
				R.layout.list_floor_loading,
				null);
		
	};

	@Override
	protected void initData() {
		this.titleTv.setText("我的账单");
		this.topTv.setText("提现记录");
		this.billDatailSTs = new ArrayList<MyBillDatailST>();
		this.billAdapter = new MyBillAdapter(this.context, this.billDatailSTs);
	}

	@Override
	protected void setListener() {
		this.topTv.setOnClickListener(this);
		this.backTv.setOnClickListener(this);
		this.myDialogTv.setOnClickListener(this);
		this.detailLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				System.out.println("isLoadingData  "
						+ isLoadingData
						+ "firstVisibleItem  "
						+ firstVisibleItem
						+ "visibleItemCount  "+visibleItemCount+"totalItemCount  "+totalItemCount+"count  "+count+"pageIndex  "+pageIndex+"PAGE_SIZE  "+PAGE_SIZE);
				// Paging needs no load in flight, the last row in view, and count above the rows
				// already requested; addFooter sets the busy flag before the request starts.
				if (!isLoadingData
						&& (firstVisibleItem + visibleItemCount )>= totalItemCount) {
					if ((count != 0)
							&& (count > (pageIndex - 1)
									* PAGE_SIZE)) {
						addFooter();
						getMyCommentsInfo();
					}
				}
			}
		});
	}

	/**
	 * Message 0 is posted by processLogic one second after start and turns the top text button
	 * back on.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				MyBillActivity.this.topTv.setEnabled(true);
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	@Override
	protected void processLogic() {
		this.addFooter();
		this.detailLv.setAdapter(this.billAdapter);
		this.getMyCommentsInfo();
		// The top button stays disabled for 1000 ms, until the handler receives message 0.
		this.topTv.setEnabled(false);
		this.handler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.ib_back:
			this.finish();
			break;
		case R.id.tv_my_dialog:
			// Withdrawal needs at least one loaded bill row; with none, only a toast is shown.
			if (this.billDatailSTs.size() != 0) {
				Intent intent = new Intent(this.context, MyBillActivity2.class);
				this.verifySafePsd(intent);

			} else {
				Toast.makeText(this.context, "没有可供提现的账单", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.tv_my_pitch:
			Intent intent = new Intent(this,BalanceMarkActivity.class);
			this.startActivity(intent);
			break;
		}
	}

	@Override
	protected void onResume() {
		// Read on every resume and defaulting to false, so verifySafePsd sees a password that was
		// set in ResetSafePsdActivity once this screen returns.
		this.havesafepsd = (Boolean) SpfHelper.getParam(this.context, "user_info", "havesafepsd", false);
		super.onResume();
	}
	private void verifySafePsd(final Intent intent){
		// Without a safe password, the user is sent to ResetSafePsdActivity with type 1 instead of
		// being asked for one.
		if (this.havesafepsd) {
			DialogHelper.showInputDialog(this.context,
					InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
					"请输入安全密码",false,new DialogInPutListener(){
				@Override
				public void onConfirm(String text) {
					MyBillActivity.this.loadingDialog.show();
					// The typed text is not sent as it is; the result of MD5.threeTimesMD5 goes
					// into the safepassword field.
					String psd = MD5.threeTimesMD5(text);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs
							.add(new BasicNameValuePair("safepassword", psd));
					HttpApi httpApi = new HttpApi(MyBillActivity.this.context,
							HttpRequest.HttpMethod.POST);
					httpApi.sendHttpRequest("http://api.mobile.example/app/v1/user/safepassword/verifysafepsd",
									nameValuePairs, new HttpCallBack() {
										@Override
										public void onSuccess(String data) {
											// A success callback counts as a passed check and
											// opens the given intent with request code 200.
											if (intent != null) {
												MyBillActivity.this.startActivityForResult(
														intent, 200);
											}
										}
										
										@Override
										public void onFinish() {
											// The loading dialog shown in onConfirm is closed here
											// in onFinish, not in onSuccess.
											MyBillActivity.this.loadingDialog
													.dismiss();
											
											super.onFinish();
										}
									});
					super.onConfirm(text);
				}
					});
		}else {
			Toast.makeText(this.context, "请先设置安全密码", Toast.LENGTH_SHORT).show();
			Intent intent1 = new Intent(this.context,
					ResetSafePsdActivity.class);
			intent1.putExtra("type", 1);
			this.startActivity(intent1);
		}
	}

	/**
	 * 添加page加载动画
	 */
	private void addFooter() {
		// Because the flag is set together with the footer, every caller of addFooter blocks
		// further scroll loads until removeFooter runs.
		this.isLoadingData = true;
		this.detailLv.addFooterView(this.footerView);
	}

	/**
	 * 去掉page加载动画
	 */
	private void removeFooter() {
		this.isLoadingData = false;
		this.detailLv.removeFooterView(this.footerView);
	}

	/**
	 * 获取我的账单信息
	 * 
	 */
	private void getMyCommentsInfo() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageSize",
				PAGE_SIZE + ""));
		nameValuePairs.add(new BasicNameValuePair("currentPage",
				this.pageIndex + ""));
		HttpApi httpApi = new HttpApi(this.context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest(
				"http://api.mobile.example/app/v1/user/bill/list",
				nameValuePairs, new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						// The whole response is mapped by Gson onto MyBillST, which carries both
						// the balance and the detail rows.
						Type MyCommentsType = new TypeToken<MyBillST>() {
						}.getType();
						MyBillST infoList = new Gson().fromJson(data,
								MyCommentsType);
						// The balance is shown formatted as currency for Locale.CHINA, and the raw
						// value is kept as the view's tag.
						MyBillActivity.this.billBalanceTv.setText(NumberFormat
								.getCurrencyInstance(Locale.CHINA).format(
										infoList.getBalance()));
						MyBillActivity.this.billBalanceTv.setTag(infoList
								.getBalance());
						List<MyBillDatailST> myBillDatail = infoList.getDetial();
						// An empty or missing detail list leaves pageIndex unchanged.
						if (!StringUtil.isEmptyList(myBillDatail)) {
							MyBillActivity.this.billDatailSTs
									.addAll(myBillDatail);
							MyBillActivity.this.billAdapter
									.notifyDataSetChanged();
							MyBillActivity.this.pageIndex++;
						}
						// 按全部条目测量高度，使列表完整展开
						int totalHeight = 0;
						// Every row is rebuilt from the adapter on each response, so the cost
						// grows with all rows loaded so far, not just the new page.
						for (int i = 0; i < MyBillActivity.this.billAdapter
								.getCount(); i++) {
							
							View listItem = MyBillActivity.this.billAdapter
									.getView(i, null,
											MyBillActivity.this.detailLv);
							// Measuring with (0, 0) passes an unspecified size, so each row's
							// height comes from its own content.
							listItem.measure(0, 0);
							totalHeight += listItem.getMeasuredHeight();
						}

						ViewGroup.LayoutParams params = MyBillActivity.this.detailLv
								.getLayoutParams();
						// Example: three rows measured at 100 px with a 2 px divider give 300 + 2
						// * 2 = 304 px.
						params.height = totalHeight
								+ (MyBillActivity.this.detailLv
										.getDividerHeight() * (MyBillActivity.this.billAdapter
										.getCount() - 1));
						MyBillActivity.this.detailLv.setLayoutParams(params);
						// Every path through the callbacks ends with the flag cleared and the
						// footer removed.
						MyBillActivity.this.isLoadingData = false;
						MyBillActivity.this.removeFooter();
					}

					@Override
					public void onFailure() {
						MyBillActivity.this.isLoadingData = false;
						MyBillActivity.this.removeFooter();
						super.onFailure();
					}

					@Override
					public void onCancelled() {
						MyBillActivity.this.isLoadingData = false;
						MyBillActivity.this.removeFooter();
						super.onCancelled();
					}
				});
	}
}
