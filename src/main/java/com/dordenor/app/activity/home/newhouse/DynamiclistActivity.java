/*
 * Loads a house's dynamic list from the server into a ListView five items at a time and offers a
 * button to call the sales office. processLogic binds the adapter to the shared stnews list and
 * requests the first page. After that, the scroll listener asks for the next page once the end of
 * the list is visible. isLoadingData, pageIndex and count are shared between the scroll listener
 * and the request callbacks. addFooter sets the flag before each later request and removeFooter
 * clears it in every callback, so only one request runs at a time, and count, the server's total,
 * stops paging once every item is loaded.
 */
package com.dordenor.app.activity.home.newhouse;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.home.newhouse.adapter.DynamicAdapter;
import com.dordenor.app.activity.home.newhouse.entity.Stnew;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明   动态列表
 */
public class DynamiclistActivity extends BaseActivity2 {

	private ListView dynamicLv;
	private LinearLayout callLlyt;
	private View footerView;
	private String name;
	private String hid;
	private String phonenum;
	private List<Stnew> stnews;
	private DynamicAdapter adapter;
	private ImageHelper imageHelper;
	/**
	 * -1 until the first response arrives; with pageIndex 1 the paging check needs count > 0, so
	 * no scroll load happens before then.
	 */
	private int count = -1;
	
	private static final int PAGE_SIZE = 5;
	
	private int htype;
	private int pageIndex = 1;
	/**
	 * Starts true because the first request is sent without addFooter, so scrolling during that
	 * load cannot start a second request; removeFooter clears it when the load ends.
	 */
	private boolean isLoadingData = true;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.b_activity_dynamic_list);
	}

	@Override
	protected void findAllViewById() {
		dynamicLv = (ListView) findViewById(R.id.lv_dynamic);
		callLlyt = (LinearLayout) findViewById(R.id.llyt_call);
		footerView = getLayoutInflater().inflate(R.layout.list_floor_loading, null);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		hid = intent.getStringExtra("hid");
		phonenum = intent.getStringExtra("phonenum");
		
		// Missing "htype" falls back to 1, which is sent as the request's htype.
		htype = intent.getIntExtra("htype", 1);
		imageHelper = new ImageHelper(context);
		stnews = new ArrayList<Stnew>();
	}

	@Override
	protected void setListener() {
		callLlyt.setOnClickListener(this);
		dynamicLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Pages while the loaded count (pageIndex-1)*5 is below the total. Example: with
				// count 12, after two pages pageIndex is 3 and 12 > 10 loads a third page. Then
				// pageIndex is 4 and 12 > 15 is false, so paging stops. A count of 0 means nothing
				// to load.
				if(!isLoadingData && (firstVisibleItem+visibleItemCount>=totalItemCount) && count != 0 && count > (pageIndex-1)*PAGE_SIZE){
					addFooter();
					getDynamiclist();
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		titleTv.setText(name+"动态列表");
		adapter = new DynamicAdapter(context, stnews, imageHelper);
		dynamicLv.setAdapter(adapter);
		getDynamiclist();
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.llyt_call:
			// An empty or missing number shows a toast instead of the dialog.
			if(!TextUtils.isEmpty(phonenum)){
				DialogHelper.showVerifyDialog(context, "是否呼叫售楼处？", null, null,
						new DialogSelectedListener() {
							
							@Override
							public void onConfirm() {
								Intent intent = new Intent();
								// ACTION_CALL places the call directly instead of opening the
								// dialer, which requires the CALL_PHONE permission.
								intent.setAction(Intent.ACTION_CALL);
								intent.setData(Uri.parse("tel:"+phonenum));
								startActivity(intent);
								super.onConfirm();
							}
						});
			}else{
				Toast.makeText(context, "暂无售楼处电话", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * The flag is set before the footer is added so that scroll events arriving before the
	 * response cannot start another request.
	 */
	private void addFooter(){
		isLoadingData = true;
		dynamicLv.addFooterView(footerView);
	}
	
	private void removeFooter(){
		isLoadingData = false;
		dynamicLv.removeFooterView(footerView);
	}
	
	private void getDynamiclist(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("htype", htype+""));
		nameValuePairs.add(new BasicNameValuePair("hid", hid));
		nameValuePairs.add(new BasicNameValuePair("pageSize", PAGE_SIZE+""));
		nameValuePairs.add(new BasicNameValuePair("currentPage", pageIndex+""));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		// POSTs htype, hid, pageSize and currentPage, and the server returns "count" (the total)
		// and "list" (this page).
		httpApi.sendHttpRequest("http://api.mobile.housing.example/app/v1/newhouse/dynamic/list", nameValuePairs, new HttpCallBack() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject object = new JSONObject(data);
					count = object.getInt("count");
					String listStr =  object.getString("list");
					Type type = new TypeToken<List<Stnew>>(){}.getType();
					List<Stnew> infoList = new Gson().fromJson(listStr, type);
					// pageIndex advances only when the page has items, so an empty page does not
					// skip ahead.
					if(infoList.size() > 0){
						stnews.addAll(infoList);
						// The adapter receives the server total alongside the grown list.
						adapter.count = count;
						adapter.notifyDataSetChanged();
						pageIndex++;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Placed after the catch, so it runs whether parsing succeeds or throws
				// JSONException; the flag is always cleared and paging can resume.
				removeFooter();
			}
			
			@Override
			public void onFailure() {
				// Failure and cancel must also clear the flag, or the scroll listener would never
				// request again.
				removeFooter();
				super.onFailure();
			}
			
			@Override
			public void onCancelled() {
				removeFooter();
				super.onCancelled();
			}
		});
	}
	@Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("动态列表页面");
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("动态列表页面");
        MobclickAgent.onResume(context);
    }
}
