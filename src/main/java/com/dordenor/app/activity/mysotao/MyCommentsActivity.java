/*
 * Shows the user's own comments in two tabs, on buildings (request type 1) and on room layouts
 * (request type 2). Each tab has its own ListView, adapter, backing list, next-page index, server
 * total, loading flag and loading footer. Pages are POSTed to one endpoint, and the JSON reply
 * gives a total "count" and a "list" that Gson turns into MyComentST items to append. The building
 * tab loads at start. The layout tab loads only the first time it is selected, and each list then
 * fetches further pages when it is scrolled to the bottom. Tapping an item opens the matching
 * detail screen.
 */
package com.dordenor.app.activity.mysotao;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.activity.home.newhouse.HouseTypeDetailsActivity;
import com.dordenor.app.activity.mysotao.adapter.CharacteristicAdapter;
import com.dordenor.app.activity.mysotao.adapter.MyCommentsAdapter;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.CommentApartmentST;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.CommentHousesST;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.MyComentST;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.indicator.UnderlineIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentsActivity extends BaseActivity3 {
	
	private ImageButton backIb;
	private TextView pagetitleTv;
	private TextView myTv;
	private ListView commentsHousesLv;
	private ListView commentsRoomLv;
	private RadioGroup favorableRg;
	private UnderlineIndicator favorableUi;		//红线条

	private int favorableType=1;				//当前选中的标签：1 楼盘，2 房型
	private List<MyComentST> myComent;
	private List<MyComentST> Room;

	/**
	 * Used only in the scroll checks; the requests send a literal "5" as pageSize, so the two must
	 * change together.
	 */
	private static final int PAGE_SIZE = 5;
	private View footerView;
	private View footerView2;
	/**
	 * Next page to request, starting at 1. It advances only when a reply holds at least one item.
	 */
	private int pageIndex1 = 1;

	private int pageIndex2 = 1;

	/**
	 * -1 means that tab has not received a reply yet. Otherwise it is the server's total "count"
	 * for that tab.
	 */
	private int count1 = -1;
	private int count2 = -1;

	/**
	 * These start true so the scroll listeners cannot fetch before the first request. Tab 2's flag
	 * stays true until that tab is first selected.
	 */
	private boolean isLoadingData1 = true;
	private boolean isLoadingData2 = true;

	private MyCommentsAdapter myCommentsAdapter;
	private CharacteristicAdapter commentsRoomAdapter;
	private ImageHelper imageHelper;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_my_comments);
	}

	@Override
	protected void findAllViewById() {
		backIb = (ImageButton) findViewById(R.id.ib_back);
		pagetitleTv = (TextView) findViewById(R.id.tv_pagetitle);
		myTv = (TextView) findViewById(R.id.tv_my_pitch);
		commentsHousesLv = (ListView) findViewById(R.id.lv_my_comments_lsit);
		commentsRoomLv = (ListView) findViewById(R.id.lv_room_lsit);
		favorableRg = (RadioGroup) findViewById(R.id.rg_comments_favorable);
		favorableUi = (UnderlineIndicator) findViewById(R.id.ui_comments_favorable);
		// Each list has its own footer view.
		footerView = getLayoutInflater().inflate(R.layout.list_floor_loading, null);
		footerView2 = getLayoutInflater().inflate(R.layout.list_floor_loading, null);
	}

	@Override
	protected void initData() {
		favorableUi.setPageCount(2);
		favorableUi.setCurrentItem(0);
		myComent= new ArrayList<MyComentST>();
		Room= new ArrayList<MyComentST>();
		imageHelper = new ImageHelper(context);
		myCommentsAdapter = new MyCommentsAdapter(getApplicationContext(), myComent, imageHelper);
		commentsRoomAdapter = new CharacteristicAdapter(getApplicationContext(), Room, imageHelper);
		pagetitleTv.setText("我的点评");
		myTv.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setListener() {
		backIb.setOnClickListener(this);
		favorableRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_houses:
						favorableUi.setCurrentItem(0);
						favorableType=1;
						commentsHousesLv.setVisibility(View.VISIBLE);
						commentsRoomLv.setVisibility(View.GONE);
						// Fetch only on the first selection; later switches reuse what is already
						// loaded.
						if (count1==-1) {
							getMyCommentsInfo();
						}
						break;
					case R.id.rb_home:
						favorableUi.setCurrentItem(1);
						favorableType=2;
						commentsHousesLv.setVisibility(View.GONE);
						commentsRoomLv.setVisibility(View.VISIBLE);
						if (count2==-1) {
							getCommentsRoomInfo();
						}
						break;
					default:
						break;
				}
			}
		});

		commentsHousesLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
				// Loads the next page when the bottom is visible, no request is in flight, and the
				// total exceeds the items already fetched. With count1=12, after two pages
				// pageIndex1=3 and 10<12, so page 3 loads; then pageIndex1=4 and 15>=12 stops
				// further loads. onScroll fires repeatedly, and the flag set at once in
				// getMyCommentsInfo blocks duplicate requests.
				if (!isLoadingData1 && (firstVisibleItem + visibleItemCount) >= totalItemCount
						&& count1 != 0 && count1 > ((pageIndex1 - 1) * PAGE_SIZE)) {
					addFooter(1);
					getMyCommentsInfo();
				}

			}
		});
		commentsRoomLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
				if (!isLoadingData2 && (firstVisibleItem + visibleItemCount) >= totalItemCount
						&& count2 != 0 && count2 > ((pageIndex2 - 1) * PAGE_SIZE)){
					addFooter(2);
					getCommentsRoomInfo();
				}
			}
		});

		commentsRoomLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(context, HouseTypeDetailsActivity.class);//房型详情界面
				// A tap on the footer row gives a position equal to the list size, so it is
				// ignored.
				if (position >= Room.size()) {
					return;
				}
				CommentApartmentST hoDetailsST=Room.get(position).getApartment();
				if(hoDetailsST!=null){              //如果后台返回的对象为空，就不会进界面。（防止点击弹出错误）
					intent.putExtra("aid", hoDetailsST.getId());         //房型编号Id
					intent.putExtra("title", hoDetailsST.getName());     //房型名字，方便点击进详情界面的显示
					startActivity(intent);
				}
			}
		});
		commentsHousesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(context, BuildingDetailsActivity.class);//楼盘详情界面
				// Same footer-row guard as for the room list.
				if (position >= myComent.size()) {
					return;
				}
				CommentHousesST hoDetailsST=myComent.get(position).getHouse();
				if(hoDetailsST!=null){              //如果后台返回的对象为空，就不会进界面。（防止点击弹出错误）
					intent.putExtra("hid", hoDetailsST.getHid());         //楼盘编号Id
					intent.putExtra("htype", hoDetailsST.getHtype());
					intent.putExtra("name", hoDetailsST.getName());     //楼盘名字，方便点击进详情界面的显示
					intent.putExtra("hasdwell", hoDetailsST.getHtypes().isHasdwell());
					intent.putExtra("hasshop", hoDetailsST.getHtypes().isHasshop());
					intent.putExtra("hasoffice", hoDetailsST.getHtypes().isHasoffice());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		// Footers are added before setAdapter because older ListView versions reject addFooterView
		// once an adapter is set. Tab 2's footer stays until its first load ends.
		addFooter(1);
		addFooter(2);
		commentsRoomLv.setAdapter(commentsRoomAdapter);
		commentsHousesLv.setAdapter(myCommentsAdapter);
		// Only the building tab is fetched here; the layout tab waits for its first selection.
		getMyCommentsInfo();
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.ib_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	private void addFooter(int favorableType){
		switch (favorableType) {
			case 1:
				commentsHousesLv.addFooterView(footerView);
				break;
			case 2:
				commentsRoomLv.addFooterView(footerView2);
				break;

			default:
				break;
		}
	}

	private void removeFooter(int favorableType){
		switch (favorableType) {
			case 1:
				commentsHousesLv.removeFooterView(footerView);
				break;
			case 2:
				commentsRoomLv.removeFooterView(footerView2);
				break;

			default:
				break;
		}
	}

	/**
	 * Requests page pageIndex1 of type-1 comments and appends the result to myComent.
	 */
	private void getMyCommentsInfo() {
		// Set before the request goes out so the scroll listener cannot start a second one
		// meanwhile.
		isLoadingData1 = true;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageSize", "5"));
		nameValuePairs.add(new BasicNameValuePair("currentPage", pageIndex1+ ""));
		nameValuePairs.add(new BasicNameValuePair("type", "1"));

		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.housing.example/app/v1/user/coment/list", nameValuePairs,new HttpCallBack() {
			@Override
			public void onSuccess(String data ) 
			{
				try {
					JSONObject object = new JSONObject(data);
					// getInt and getString throw JSONException when a key is missing. That is
					// caught, so the flag and footer below are still reset.
					count1 = object.getInt("count");
					String listStr = object.getString("list");
					Type houseDetailsType = new TypeToken<List<MyComentST>>() {}.getType();    
					List<MyComentST> infoList = new Gson().fromJson(listStr,houseDetailsType);  
					// An empty page leaves pageIndex1 unchanged, so the same page is asked for
					// again on the next scroll that passes the count check.
					if (infoList.size() > 0){
						myComent.addAll(infoList);
						myCommentsAdapter.notifyDataSetChanged();
						pageIndex1++;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Every outcome (success, failure, cancel) clears the flag and removes the footer;
				// if one did not, scrolling would never load again.
				isLoadingData1 = false;
				removeFooter(1);
			}

			@Override
			public void onFailure() {
				isLoadingData1 = false;
				removeFooter(1);
				super.onFailure();
			}

			@Override
			public void onCancelled() {
				isLoadingData1 = false;
				removeFooter(1);
				super.onCancelled();
			}
		});
	}

	/**
	 * Same flow as getMyCommentsInfo but for type 2, using pageIndex2, count2, Room,
	 * commentsRoomAdapter and footerView2.
	 */
	private void getCommentsRoomInfo() {
		isLoadingData2 = true;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageSize", "5"));
		nameValuePairs.add(new BasicNameValuePair("currentPage", pageIndex2+ ""));
		nameValuePairs.add(new BasicNameValuePair("type", "2"));

		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.housing.example/app/v1/user/coment/list", nameValuePairs,new HttpCallBack() {
			@Override
			public void onSuccess(String data ) 
			{
				System.out.println("type2");
				try {
					JSONObject object = new JSONObject(data);
					// Overwritten on each reply, so the scroll check always uses the server's
					// latest total.
					count2 = object.getInt("count");
					String listStr = object.getString("list");
					Type houseDetailsType = new TypeToken<List<MyComentST>>() {}.getType();    
					List<MyComentST> infoList = new Gson().fromJson(listStr,houseDetailsType);  
					if (infoList.size() > 0){
						Room.addAll(infoList);
						commentsRoomAdapter.notifyDataSetChanged();
						pageIndex2++;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				isLoadingData2 = false;
				removeFooter(2);
			}

			@Override
			public void onFailure() {
				// Failure and cancel reset the same state as success so that the tab can retry on
				// a later scroll.
				isLoadingData2 = false;
				removeFooter(2);
				super.onFailure();
			}

			@Override
			public void onCancelled() {
				isLoadingData2 = false;
				removeFooter(2);
				super.onCancelled();
			}
		});
	}
}
