/*
 * Shows a search box and a horizontal strip of houses loaded with a POST request; tapping a house
 * opens HouseSearchDetailActivity for it, and sending the search text opens HouseListActivity with
 * that text. The houses live in one list that the activity and its EqualHouseXFAdapter share; the
 * response replaces that list's contents in place, and the strip's height is then set to fit its
 * tallest row. Page start and end are reported to Umeng analytics in onResume and onPause.
 */
package com.dordenor.app.activity.xroom;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.home.newhouse.adapter.EqualHouseXFAdapter;
import com.dordenor.app.activity.home.newhouse.entity.Equalhouse;
import com.dordenor.app.activity.search.HouseListActivity;
import com.dordenor.app.activity.search.HouseSearchDetailActivity;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.HorizontalListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 选房认购搜索等的首页面
 * 
 */
public class XRoomSearchActivity extends BaseActivity3 {

	private ImageButton iv_back;
	
	/** 头部搜索框 */
	private EditText edtv_search;
	
	/**
	 * Horizontal strip of houses; its layout height is set in code once data arrives, not left to
	 * the layout.
	 */
	private HorizontalListView xroomequalhouseHlv;

	private EqualHouseXFAdapter equalHouseAdapter;
	/**
	 * The same list instance is handed to the adapter in initData, so it must be changed in place
	 * and never reassigned.
	 */
	private List<Equalhouse> equalhouses;
	private ImageHelper imageHelper;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_xroom_search);
	}

	@Override
	protected void findAllViewById() {
		xroomequalhouseHlv = (HorizontalListView) findViewById(R.id.xroom_hlv_equalhouse);
		iv_back = (ImageButton) findViewById(R.id.iv_back);
		edtv_search = (EditText) findViewById(R.id.edtv_search);
	}

	@Override
	protected void initData() {
		// Uses xroomequalhouseHlv, so findAllViewById must have run before this, or setAdapter is
		// called on null.
		imageHelper = new ImageHelper(context);
		equalhouses = new ArrayList<Equalhouse>();
		equalHouseAdapter = new EqualHouseXFAdapter(context, equalhouses, imageHelper);
		xroomequalhouseHlv.setAdapter(equalHouseAdapter);
	}

	@Override
	protected void setListener() {
		/** 后退 */
		iv_back.setOnClickListener(this);
		
		xroomequalhouseHlv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int pos, long id) {
						Intent intent = new Intent(context,
								HouseSearchDetailActivity.class);
						// The click position indexes equalhouses directly, because the adapter
						// draws from this same list.
						Equalhouse equalhouse = equalhouses.get(pos);
						intent.putExtra("hid", equalhouse.getHid());
						intent.putExtra("htype", 1);
						intent.putExtra("name", equalhouse.getTitle());
						// getHtypes() must be non-null for every house in the response, or the
						// three flag lookups throw.
						intent.putExtra("hasdwell", equalhouse.getHtypes()
								.isHasdwell());
						intent.putExtra("hasshop", equalhouse.getHtypes()
								.isHasshop());
						intent.putExtra("hasoffice", equalhouse.getHtypes()
								.isHasoffice());
						startActivity(intent);
					}

				});
		
		edtv_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				boolean flag=false;
				// The IME send action and a hardware Enter key both start the search; event is
				// null for pure IME actions, hence the null check before getKeyCode.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					
					flag=true;
					startIntent(HouseListActivity.class);
				}
				// Returning true consumes the action; any other action or key returns false so the
				// default handling still runs.
				return flag;
			}
		});
	}
	
	/**
	 * Starts clazz with the current search text as "searchCode" and the fixed tag "LOUDONG_SEARCH"
	 * as "code"; an empty box still sends an empty string.
	 */
	public void  startIntent(Class clazz){
		Intent intent =new Intent(context,clazz);
		intent.putExtra("searchCode", edtv_search.getText().toString());
		intent.putExtra("code", "LOUDONG_SEARCH");
		startActivity(intent);
	}

	@Override
	protected void processLogic() {
		getXRoomHouseList();
	}

	@Override
	protected void onClick(int id) {

	}

	/**
	 * POSTs htype=1 and, on success, fills the strip and resizes it to fit.
	 */
	private void getXRoomHouseList() {
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("htype", "1"));
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/subhouse/list", nameValuePairs,
				new HttpCallBack() {

					@Override
					public void onSuccess(String response) {
						// TypeToken keeps the List<Equalhouse> element type that erasure would
						// drop, so Gson builds Equalhouse objects instead of maps.
						Type equalhouseType = new TypeToken<List<Equalhouse>>() {}.getType();
						Gson gson = new Gson();
						List<Equalhouse> equalhouseList = gson.fromJson(response, equalhouseType);
						// A null or empty result returns early, which keeps whatever houses were
						// shown before.
						if (StringUtil.isEmptyList(equalhouseList)) {
							return;
						}
						// Clearing and refilling the shared list, then notifying, is what makes
						// the adapter show the new houses.
						equalhouses.clear();
						equalhouses.addAll(equalhouseList);
						equalHouseAdapter.notifyDataSetChanged();
						
						// Example: rows measuring 120, 180 and 150 pixels tall leave totalHeight
						// at 180.
						int totalHeight = 0;
					    for (int i = 0; i < equalHouseAdapter.getCount(); i++) {
					        
					        // Passing null as convertView makes the adapter inflate a fresh row
					        // just for measuring, apart from the rows on screen.
					        View listItem = equalHouseAdapter.getView(i, null, xroomequalhouseHlv);
					        listItem.measure(0, 0); // 计算子项View 的宽高
					        totalHeight = Math.max(totalHeight, listItem.getMeasuredHeight()); // 子项横向排列，取最高子项的高度
					    }
					    
					    ViewGroup.LayoutParams params = xroomequalhouseHlv.getLayoutParams();
					    // The rows sit side by side, so the list is as tall as its tallest row.
					    params.height = totalHeight;
					    // Setting the params back is what applies the new height and asks for a
					    // new layout.
					    xroomequalhouseHlv.setLayoutParams(params);
						
					}

				});

	}
	

	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	@OnClick({ R.id.ib_back })
	public void inback(View view) {
		// Bound through the xUtils @OnClick annotation; ends this activity when ib_back is tapped.
		switch (view.getId()) {
		case R.id.ib_back:
			this.finish();
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng tracks this screen by name, so the page name here must match the one passed to
		// onPageStart in onResume.
		MobclickAgent.onPageEnd("选房认购页面");
		MobclickAgent.onPause(context);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("选房认购页面");
		MobclickAgent.onResume(context);
		
	}

}
