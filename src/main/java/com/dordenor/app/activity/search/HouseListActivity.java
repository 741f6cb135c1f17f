/*
 * Shows paged server results for the keyword in the "searchCode" extra, and the "code" extra
 * decides what tapping a result does. processLogic adds a loading footer, attaches the adapter and
 * requests page one. Each successful response appends to buildings, advances pageIndex and stores
 * the total in count. onScroll asks for the next page once the last row is visible and more
 * results remain. isLoadingData is set by addFooter and cleared by removeFooter on success,
 * failure or cancel, so only one request runs at a time. A tap either adds the building to the
 * local contrast table, opens HouseSearchDetailActivity, or opens building details.
 */
package com.dordenor.app.activity.search;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.home.contrast.AddbuildeActivity;
import com.dordenor.app.activity.home.contrast.AddpropertyActivity;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.activity.home.newhouse.adapter.NewHouseAdapter;
import com.dordenor.app.activity.home.newhouse.entity.Building;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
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

@SuppressWarnings("rawtypes")
public class HouseListActivity extends BaseActivity3 {
    /** 头 */
    private TextView tv_pagetitle;
    /** 搜索文本框 */
    private EditText edtv_search;
    private ImageButton iv_back;

    @OnClick(R.id.ib_back)
    // 另一种绑定事件方式 上面用了继承onClick(View v) 老方法
    public void inback(View v) {

        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    /** list 集合 */
    private List<Building> buildings;
    /** 适配器 */
    private NewHouseAdapter adapter;
    /** 列表 */
    private ListView newhouseLv;
    /** 列表分页加载blonk */
    private View footerView;
    /** 加载中布局 */
    private LinearLayout ll;
    /** 上拉加载状态 */
    private boolean isLoadingData = true;
    /** 上拉加载使用页数 */
    private int pageIndex = 1;
    /** 上拉加载分页每页多少个 */
    private static final int PAGE_SIZE = 5;
    /** 搜索结果总条数 */
    private int count = 0;

    /** 加载图片工具 */
    private ImageHelper imageHelper;
    private TextView house_list_search_data;
    private String searchCode;
    /**
     * 数据库维护链接
     */
    private DbUtils dbUtils;
    /**
     * Property type sent with each request and stored on buildings saved for contrast; initData
     * keeps 1 when the intent has no "htype" extra.
     */
    private int htype = 1;
    /**
     * 楼盘是否经过筛选[0:不经过筛选，1-经过筛选]
     */
    private int ispoop = 0;
    // 首页跳转标识
    private String code = "false";

    /** 动画的图片组 */
    private AnimationDrawable animationDrawable;
    private ImageView animationIV;

    private LinearLayout house_list_search_data_show;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.b_activity_house_list);
        Intent intent = getIntent();
        searchCode = intent.getStringExtra("searchCode");
        // Overwrites the "false" default; getStringExtra returns null when the extra is absent,
        // which sends result taps to BuildingDetailsActivity.
        code= intent.getStringExtra("code");
    }

    @Override
    protected void findAllViewById() {
        edtv_search = (EditText) findViewById(R.id.edtv_search);
        tv_pagetitle = (TextView) findViewById(R.id.tv_pagetitle);
        newhouseLv = (ListView) findViewById(R.id.lv_newhouse);
        // Inflated once and reused for every page load; addFooter and removeFooter attach and
        // detach this same view.
        footerView = getLayoutInflater().inflate(R.layout.list_floor_loading, null);
        iv_back = (ImageButton) findViewById(R.id.iv_back);
        house_list_search_data = (TextView) findViewById(R.id.house_list_search_data);
        house_list_search_data_show = (LinearLayout) findViewById(R.id.house_list_search_data_show);

        animationIV = (ImageView) findViewById(R.id.animationIV);
        ll = (LinearLayout) findViewById(R.id.conmment_Ly);
    }

    @Override
    protected void initData() {

        // Frame animation shown inside ll until the first response arrives, when onSuccess hides
        // ll and shows the list.
        animationIV.setImageResource(R.anim.loadingframe);
        animationDrawable = (AnimationDrawable) animationIV.getDrawable();
        animationDrawable.start();
        // 数据库维护链接
        dbUtils = DbUtils.create(context);

        imageHelper = new ImageHelper(context);

        tv_pagetitle.setText("搜索结果");
        buildings = new ArrayList<Building>();
        adapter = new NewHouseAdapter(context, buildings, imageHelper);

        Intent intent = getIntent();
        // Missing extras keep the defaults, so htype stays 1 and ispoop 0.
        htype = intent.getIntExtra("htype", htype);
        ispoop = intent.getIntExtra("ispoop", 0);

    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        newhouseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                // The footer row's position equals buildings.size(), so this guard ignores taps on
                // it.
                if (position < buildings.size()) {

                    Building building = buildings.get(position); // 上个界面选中楼盘

                    if (code != null) {
                        if (code.equals("ADDBUILDE_SEARCH")) {
                            try {
                                // An existing row with the same hid is only flagged for contrast
                                // and updated, so no duplicate is saved.
                                Building buildingDB = (Building) dbUtils.findFirst(Selector.from(Building.class).where("hid", "=", building.getHid()));
                                if (buildingDB == null) {
                                    // Caps the table at 20 rows: with 20 stored, the first row
                                    // found is deleted before the new one is saved, leaving 20.
                                    if (dbUtils.count(Building.class) >= 20) {
                                        dbUtils.delete(dbUtils.findFirst(Building.class));
                                    }
                                    building.setAddContrast(true);
                                    building.setHtype(htype);
                                    dbUtils.save(building);
                                } else {
                                    buildingDB.setAddContrast(true);
                                    dbUtils.update(buildingDB);
                                }
                                // Finishes the running AddbuildeActivity through its static
                                // instance so only the newly started one remains; the left and
                                // right ids are passed only when both are set.
                                if (AddbuildeActivity.instance!=null) {
									AddbuildeActivity.instance.finish();
								}
                                Intent intent = new Intent(context, AddbuildeActivity.class);
                                if(AddpropertyActivity.housecontrastST_RIGHT!=null&&
                                        AddpropertyActivity.housecontrastST_LEFT!=null){
                                    intent.putExtra("Add_builde_Hose1",AddpropertyActivity.housecontrastST_LEFT.getId());
                                    intent.putExtra("Add_builde_Hose2",AddpropertyActivity.housecontrastST_RIGHT.getId());
                                }
                               startActivity(intent);
                                finish();
                            } catch (DbException e) {
                                // On a database error only the toast is shown, and no contrast
                                // screen is started.
                                Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else if (code.equals("LOUDONG_SEARCH")) {
                            Intent intent = new Intent(context, HouseSearchDetailActivity.class);
                            intent.putExtra("hid", building.getHid());
                            // htype is fixed at 1 here, unlike the details branch, which forwards
                            // the htype this screen received.
                            intent.putExtra("htype", 1);
                            intent.putExtra("name", building.getName());
                            intent.putExtra("hasdwell", building.getHtypes().isHasdwell()); // 住宅
                            intent.putExtra("hasshop", building.getHtypes().isHasshop()); // 商铺
                            intent.putExtra("hasoffice", building.getHtypes().isHasoffice()); // 写字楼
                            startActivity(intent);
                        }
                        // Any non-null code, including values matching neither branch, closes this
                        // screen after the tap.
                        finish();
                    } else {
                        // With no code extra, the result opens BuildingDetailsActivity and this
                        // screen stays on the back stack.
                        Intent intent = new Intent(context, BuildingDetailsActivity.class);
                        Building item = buildings.get(position);
                        intent.putExtra("hid", item.getHid());
                        intent.putExtra("htype", htype);
                        intent.putExtra("name", item.getName());
                        intent.putExtra("hasdwell", item.getHtypes().isHasdwell());
                        intent.putExtra("hasshop", item.getHtypes().isHasshop());
                        intent.putExtra("hasoffice", item.getHtypes().isHasoffice());
                        startActivity(intent);
                    }
                }
            }
        });

        // Wraps the paging listener so that image loading through imageHelper's utilities can be
        // paused while the list scrolls.
        newhouseLv.setOnScrollListener(new PauseOnScrollListener(imageHelper.getUtils(),
                false, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible and no load is running; count stays 0 until
                // the first response, so no paging happens before it.
                if (!isLoadingData && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
                    if (count != 0) {
                        // With count 12 and PAGE_SIZE 5, pageIndex 2 checks 12 > 5 and loads, 3
                        // checks 12 > 10 and loads, and 4 checks 12 > 15 and stops.
                        if (count > (pageIndex - 1) * PAGE_SIZE) { // 有数据
                            addFooter();
                            getNewHouseList(searchCode);
                        }
                    }
                }
            }
        }));
    }

    /**
     * 添加加载
     */
    private void addFooter() {
        // The flag is set first, so onScroll cannot start a second request while this one is
        // running.
        isLoadingData = true;
        newhouseLv.addFooterView(footerView);
    }

    /**
     * 移除加载
     */
    private void removeFooter() {
        isLoadingData = false;
        newhouseLv.removeFooterView(footerView);
    }

    @Override
    protected void processLogic() {

        // The footer is added before setAdapter, which older Android versions require for
        // addFooterView; isLoadingData stays true until the first response.
        addFooter();
        newhouseLv.setAdapter(adapter);
        getNewHouseList(searchCode);
    }
    @Override
    protected void onClick(int id) {
    }
    /**
     * 分页获取搜索的楼盘列表
     *
     * @param searchCode
     */
    private void getNewHouseList(final String searchCode) {

        // pageIndex is 1-based and advances only after a non-empty page, so a failed request
        // fetches the same page again on the next scroll.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
        nameValuePairs.add(new BasicNameValuePair("ispoop", ispoop + "")); // ispoop搜索
        nameValuePairs.add(new BasicNameValuePair("pagesize", PAGE_SIZE + ""));
        nameValuePairs.add(new BasicNameValuePair("currentpage", pageIndex + ""));
        nameValuePairs.add(new BasicNameValuePair("searchkey", searchCode + ""));

        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);

        httpApi.sendHttpRequest("http://api.app.example/app/v1/subhouse/seach", nameValuePairs, new HttpCallBack() {

            @Override
            public void onSuccess(String t) {

                // 动画的消去
                try {
                    ll.setVisibility(View.GONE);
                    newhouseLv.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = new JSONObject(t);
                    // count is the server's total number of results, which onScroll compares
                    // against pages already requested.
                    count = jsonObject.getInt("count"); // 这个count返回总条数
                    String listStr = jsonObject.getString("list");
                    Type buildingType = new TypeToken<List<Building>>() {
                    }.getType();

                    List<Building> infoList = new Gson().fromJson(listStr, buildingType);
                    if (!StringUtil.isEmptyList(infoList)) {

                        buildings.addAll(infoList);
                        adapter.notifyDataSetChanged();

                        pageIndex++;
                        // The number in this text is infoList.size(), the entries in this response
                        // alone.
                        house_list_search_data.setText("以下是“" + searchCode + "”的搜索结果，共计" + infoList.size() + "个楼盘");
                    } else {
                        // An empty page, whether first or later, swaps the summary for the
                        // no-results text and hides house_list_search_data_show.
                        house_list_search_data.setVisibility(View.VISIBLE);
                        house_list_search_data.setText("无“" + searchCode + "”的搜索结果，请重新搜索");
                        house_list_search_data_show.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A JSONException, such as a missing "count" or "list" key, is only printed;
                    // the footer is still removed below.
                    e.printStackTrace();
                }

                // Runs after both success and a parse failure, so isLoadingData is cleared and
                // scrolling can request pages again.
                removeFooter();
            }

            @Override
            public void onFailure() {
                // Failure and cancel also clear the loading state; otherwise onScroll would never
                // request another page.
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
        // Page start and end use the same page name so Umeng pairs them for this screen.
        MobclickAgent.onPageEnd("楼盘搜索结果页面");
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("楼盘搜索结果页面");
        MobclickAgent.onResume(context);
    }
}
