/*
 * Shows a paged list of house-viewing car entries and a hidden form for applying for the service.
 * processLogic adds a loading footer and requests page 1; the scroll listener asks for the next
 * page when the last row is visible, no load is running, and count shows rows remain.
 * isLoadingData, pageIndex and count are shared by the scroll listener, the footer helpers and the
 * list callback. Tapping the car bar toggles the form panel and its icon and colours, submit
 * validates name and phone and posts them, and the back key first closes the form, then clears the
 * adapter's pos selection, then finishes.
 */
package com.dordenor.app.activity.home.throughtrain;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.adapter.ThroughtrainAdapter;
import com.dordenor.app.entity.ThroughTrainST;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ThroughtrainActivity extends BaseActivity2 {

	private ListView throughtrainLv;
	private LinearLayout carLlyt;
	private EditText userEt, phoneEt;
	private ImageView backTv;
	private RelativeLayout submitRl;
	private TextView submitTv, applyCarTv;
	private View footerView;


	/**
	 * Starts true so the scroll listener sends nothing until the first page's callback clears it.
	 */
	private boolean isLoadingData = true;
	/**
	 * pageIndex is the next page to fetch, counting from 1; count is the server's total row count,
	 * -1 until the first reply.
	 */
	private int pageIndex = 1, count = -1;
	private Resources res;

	private Drawable img_off, img_up; // 设置汽车图标

	private ImageHelper imageHelper;
	private ThroughtrainAdapter adapter;
	private List<ThroughTrainST> throughtrainSTs;
	/**
	 * Rows per request; (pageIndex - 1) * PAGE_SIZE is how many rows have been fetched so far.
	 */
	private static final int PAGE_SIZE = 5;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_my_train);
	}

	@Override
	protected void findAllViewById() {
		userEt = (EditText) findViewById(R.id.tv_train_dialog_user);
		phoneEt = (EditText) findViewById(R.id.tv_train_dialog_call);
		throughtrainLv = (ListView) findViewById(R.id.lv_throghtrain);

		backTv = (ImageView) findViewById(R.id.iv_back);
		carLlyt = (LinearLayout) findViewById(R.id.llyt_car);

		submitRl = (RelativeLayout) findViewById(R.id.ll_dialog);
		submitTv = (TextView) findViewById(R.id.tv_train_submit);
		applyCarTv = (TextView) findViewById(R.id.tv_apply_car);

		// Inflated once and reused; addFooter and removeFooter attach and detach this same view.
		footerView = getLayoutInflater().inflate(
				R.layout.list_floor_loading, null);

	}

	@Override
	protected void initData() {

		imageHelper = new ImageHelper(context);
		
		res = getResources();

		throughtrainSTs = new ArrayList<ThroughTrainST>();
		// The adapter gets the same list that onSuccess appends to, so notifyDataSetChanged is
		// enough to show each new page.
		adapter = new ThroughtrainAdapter(context, throughtrainSTs,
				loadingDialog,imageHelper);
		titleTv.setText("看房直通车");

	}

	@Override
	protected void processLogic() {

		// Adding the footer also marks a load in progress, which blocks the scroll listener until
		// the first page returns.
		addFooter();
		throughtrainLv.setAdapter(adapter);
		getMyCommentsInfo();

	}

	@Override
	protected void setListener() {

		backTv.setOnClickListener(this);
		carLlyt.setOnClickListener(this);
		submitTv.setOnClickListener(this);
		throughtrainLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Runs on every scroll event while the last row is visible; isLoadingData stops
				// duplicate requests. Example: count 12, after two pages pageIndex is 3 and 12 >
				// 10, so page 3 loads; then pageIndex is 4 and 12 > 15 fails, so paging stops.
				// count 0 means an empty list.
				if (!isLoadingData && firstVisibleItem + visibleItemCount >= totalItemCount) {
					if (count != 0
							&& count > (pageIndex - 1) * PAGE_SIZE) {
						addFooter();
						getMyCommentsInfo();
					}
				}
			}
		});

	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.llyt_car:
			// The panel's visibility is the toggle: GONE opens the form, turns the text black,
			// swaps the icon and greys the bar; VISIBLE closes it and puts back the red background
			// and car icon.
			if (submitRl.getVisibility() == View.GONE) {
				submitRl.setVisibility(View.VISIBLE);
				// Only installs a listener that closes the panel when the panel is tapped.
				dailog();
				applyCarTv.setTextColor(Color.BLACK);
				res = getResources();
				img_off = res.getDrawable(R.drawable.my_car_shengqing);
				img_off.setBounds(0, 0, img_off.getMinimumWidth(),
						img_off.getMinimumHeight());
				applyCarTv.setCompoundDrawables(img_off, null, null, null);
				carLlyt.setBackgroundColor(0xffEDEDED);
				// Moves focus to the name field so typing can start at once.
				userEt.setFocusable(true);
				userEt.setFocusableInTouchMode(true);
				userEt.requestFocus();
			} else {
				submitRl.setVisibility(View.GONE);
				applyCarTv.setTextColor(Color.WHITE);
				res = getResources();
				img_off = res.getDrawable(R.drawable.car_train);
				img_off.setBounds(0, 0, img_off.getMinimumWidth(),
						img_off.getMinimumHeight());
				applyCarTv.setCompoundDrawables(img_off, null, null, null);
				carLlyt.setBackgroundResource(R.drawable.selector_red_bg);
			}
			break;
		case R.id.tv_train_submit:
			// 提交
			String userName = userEt.getText().toString().trim();
			String Phone = phoneEt.getText().toString().trim();
			if (TextUtils.isEmpty(userName)) {
				Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT)
						.show();
			} else if (TextUtils.isEmpty(Phone)) {
				Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			} else if (StringUtil.isMobileNO(Phone)) {
				
				// Adding the footer also sets isLoadingData, pausing paging while the apply
				// request runs; removeFooter in onFinish clears both.
				addFooter();
				
				loadingDialog.show();
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("name", userName));
				nameValuePairs.add(new BasicNameValuePair("tel", Phone));
				HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
				httpApi.sendHttpRequest("http://api.house-app.example/app/v1/newhouse/housebus/apply", nameValuePairs,
						new HttpCallBack() {

							@Override
							public void onSuccess(String data) {
								Toast.makeText(context, "提交成功",
										Toast.LENGTH_LONG).show();
							}

							@Override
							public void onFinish() {
								loadingDialog.dismiss();
								removeFooter();
								super.onFinish();
							}

						});
				// The form is reset and closed straight after the request is sent, without waiting
				// for the reply; the callback only adds its own toast and clears the dialog and
				// footer.
				applyCarTv.setTextColor(Color.WHITE);
				carLlyt.setBackgroundResource(R.drawable.selector_red_bg);
				Toast.makeText(context, "提交成功", Toast.LENGTH_LONG).show();
				userEt.getText().clear();
				phoneEt.getText().clear();
				res = getResources();
				restoreCar();
				submitRl.setVisibility(View.GONE);
			} else {
				Toast.makeText(context, "请输入正确手机号",Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Sets the flag together with the footer, so every path that shows the footer also pauses
	 * scroll paging.
	 */
	private void addFooter(){
		isLoadingData = true;
		throughtrainLv.addFooterView(footerView);
	}
	
	private void removeFooter(){
		isLoadingData = false;
		throughtrainLv.removeFooterView(footerView);
	}

	/**
	 * 分页获取看房直通车列表
	 */
	private void getMyCommentsInfo() {
		
		// Set here as well so the request is guarded even when the caller did not call addFooter.
		isLoadingData = true;
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// currentPage is pageIndex, which grows only when a non-empty page arrives, so an empty
		// reply makes the next call ask for the same page again.
		nameValuePairs.add(new BasicNameValuePair("pageSize", "" + PAGE_SIZE));
		nameValuePairs.add(new BasicNameValuePair("currentPage", String.valueOf(pageIndex)));

		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.house-app.example/app/v1/newhouse/housebus/list", nameValuePairs,
				new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						try {
							JSONObject object = new JSONObject(data);
							// count drives the scroll listener's stop test; a reply without
							// "count" or "list" throws JSONException, which is printed while the
							// flag and footer are still cleared below.
							count = object.getInt("count");
							String listStr = object.getString("list");
							List<ThroughTrainST> list = null;
							Type houseDetailsType = new TypeToken<List<ThroughTrainST>>() {
							}.getType();
							list = new Gson().fromJson(listStr,
									houseDetailsType);
							if (list.size() > 0) {
								throughtrainSTs.addAll(list);
								adapter.notifyDataSetChanged();
								pageIndex++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						isLoadingData = false;
						removeFooter();
					}

					@Override
					public void onFailure() {
						// Failure and cancel also clear the flag, otherwise paging would stay
						// blocked for the rest of the screen's life.
						isLoadingData = false;
						removeFooter();
						super.onFailure();
					}
					
					@Override
					public void onCancelled() {
						isLoadingData = false;
						removeFooter();
						super.onCancelled();
					}

				});
	}

	/**
	 * Uses the res field, which initData sets and the callers reassign before calling this.
	 */
	private void restoreCar() {
		img_up = res.getDrawable(R.drawable.car_train);
		img_up.setBounds(0, 0, img_up.getMinimumWidth(),
				img_up.getMinimumHeight());
		applyCarTv.setCompoundDrawables(img_up, null, null, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through three levels: close an open form, then clear the adapter's pos
		// selection (-1 means none), then finish; other keys go to the base handling, and a
		// handled back returns false without calling super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (submitRl.getVisibility() == View.VISIBLE) {
				submitRl.setVisibility(View.GONE);
				applyCarTv.setTextColor(Color.WHITE);
				carLlyt.setBackgroundResource(R.drawable.btn_red_bg);
				restoreCar();
				Toast.makeText(context, "取消申请", Toast.LENGTH_SHORT).show();
			} else {
				if (adapter.pos != -1) {
					Toast.makeText(context, "取消报名", Toast.LENGTH_SHORT).show();
					adapter.pos = -1;
					adapter.notifyDataSetChanged();
				} else {
					finish();
				}
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	/**
	 * Called each time the form opens and replaces the panel's listener, so tapping the panel
	 * closes it like a cancel, but without the toast.
	 */
	private void dailog() {
		submitRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submitRl.setVisibility(View.GONE);
				applyCarTv.setTextColor(Color.WHITE);
				carLlyt.setBackgroundResource(R.drawable.selector_red_bg);
				restoreCar();
			}
		});
	}
}
