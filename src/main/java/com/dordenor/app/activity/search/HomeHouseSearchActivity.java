/*
 * Drives the home search screen: it loads up to three hot keywords from the server into fixed
 * labels, shows the search history stored in the local database, and sends a chosen keyword to
 * HouseListActivity. Pressing send or Enter after typing, tapping a hot label, and tapping a
 * history row all end in startIntent. The first two also record the keyword in history through
 * addHouserSearchText. The history lives in one list, searModelList, which the adapter reads
 * directly. getHouserSearchText refills that list in place and is rerun in onResume, so keywords
 * saved before leaving show up on return.
 */
package com.dordenor.app.activity.search;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.search.adapter.HouseSearchAdapter;
import com.dordenor.app.activity.search.po.SearchHot;
import com.dordenor.app.db.CityDbManager;
import com.dordenor.app.entity.SearchCode;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 主页楼盘搜索
 */
public class HomeHouseSearchActivity extends BaseActivity3 {

    private ListView house_search_text;
    /**
     * 搜索
     */
    private EditText edtv_search;
    /**
     * 清除
     */
    @ViewInject(R.id.house_search_del)
    private TextView house_search_del;
    private Context context;
    /**
     * 搜索历史list
     */
    private List<SearchCode> searModelList;
    private LinearLayout llv_search_list;
    private LinearLayout llv_search_listtop;
    private HouseSearchAdapter addapter;
    /**
     * Value of the "code" extra this screen was opened with, forwarded unchanged to the results
     * screen by startIntent; getStringExtra leaves it null when the extra is absent.
     */
    private String code = "";
    private DbUtils searchDbUtils;

    /**
     * 热搜1
     */
    private TextView search_cd1;
    /**
     * 热搜2
     */
    private TextView search_cd2;
    /**
     * 热搜3
     */
    private TextView search_cd3;
    /**
     * 热门搜索关键字列表
     */
    private List<SearchHot> shList;

    @Override
    protected void loadViewLayout() {
        // getSearchHot and the database helpers below all use context, so it has to be set before
        // they run.
        context = this;
        setContentView(R.layout.activity_home_search);
    }

    @Override
    protected void findAllViewById() {
        house_search_text = (ListView) findViewById(R.id.house_search_text);
        edtv_search = (EditText) findViewById(R.id.edtv_search);
        house_search_del = (TextView) findViewById(R.id.house_search_del);
        // 热门搜索
        search_cd1 = (TextView) findViewById(R.id.search_cd1);
        search_cd2 = (TextView) findViewById(R.id.search_cd2);
        search_cd3 = (TextView) findViewById(R.id.search_cd3);

        llv_search_list = (LinearLayout) findViewById(R.id.llv_search_list);
        llv_search_listtop = (LinearLayout) findViewById(R.id.llv_search_listtop);
        // 热点搜索标签加载
        getSearchHot(3);
    }

    @Override
    protected void initData() {
        code = getIntent().getStringExtra("code");
        searModelList = new ArrayList<SearchCode>();
        addapter = new HouseSearchAdapter(context, searModelList);
        house_search_text.setAdapter(addapter);
    }

    @Override
    protected void setListener() {
        house_search_del.setOnClickListener(this);
        search_cd1.setOnClickListener(this);
        search_cd2.setOnClickListener(this);
        search_cd3.setOnClickListener(this);
        house_search_text.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes searModelList directly, which matches the rows shown
                // because the adapter holds the same list.
                startIntent(HouseListActivity.class, searModelList.get(position).getSearchCode());
            }
        });

        edtv_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's send action or a hardware Enter key; event is null for
                // plain IME actions, hence the null check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Navigation happens before saving, so an empty query still opens the results
                    // screen but is not stored in history.
                    startIntent(HouseListActivity.class, edtv_search.getText().toString());
                    SearchCode searchCode = new SearchCode();
                    searchCode.setSearchCode(edtv_search.getText().toString());
                    addHouserSearchText(searchCode);
                    return true;
                }
                return false;
            }
        });
    }

    // 搜索历史

    // 添加历史信息
    public void addHouserSearchText(SearchCode searchCode) {

        searchDbUtils = CityDbManager.getDbUtils(context);

        try {

            SearchCode searchcode = new SearchCode();
            // Looks for an existing row whose "code" column equals the new text; the SearchCode
            // created above is replaced by this result, which is null when nothing matches.
            searchcode = (SearchCode) searchDbUtils.findFirst(Selector.from(SearchCode.class).where("code", "=", searchCode.getSearchCode()));
            // Saves only new, non-empty keywords, so searching "abc" twice leaves one row; a
            // DbException is printed and the history is left as it was.
            if (searchcode == null && !searchCode.getSearchCode().equals("")) {
                searchDbUtils.save(searchCode);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    // 获取楼盘搜索记录
    public void getHouserSearchText() {
        // 数据库维护链接
        searchDbUtils = CityDbManager.getDbUtils(context);
        List<SearchCode> searchCode = new ArrayList<SearchCode>();
        searModelList.clear();
        try {
            // Reads every stored keyword; with none, both the list and its header are hidden,
            // otherwise both are shown.
            searchCode = searchDbUtils.findAll(SearchCode.class); // 查找所有
            if (searchCode.size() == 0) {
                llv_search_list.setVisibility(View.GONE);
                llv_search_listtop.setVisibility(View.GONE);
            } else {
                llv_search_list.setVisibility(View.VISIBLE);
                llv_search_listtop.setVisibility(View.VISIBLE);
            }
            // The rows are copied into the shared list and the adapter is told to redraw; a
            // database error leaves the list empty because it was cleared first.
            searModelList.addAll(searchCode);
            addapter.notifyDataSetChanged();
        } catch (DbException e) {

            e.printStackTrace();
        }

    }

    // 清除浏览记录
    public boolean delHouserSearchText() {

        searchDbUtils = CityDbManager.getDbUtils(context);

        boolean flag = false;
        try {

            // Returns true only when the table was cleared without a DbException; a database error
            // leaves flag false, and the caller shows the failure toast.
            if (searModelList != null) {
                searchDbUtils.deleteAll(SearchCode.class);
                searModelList.clear();
                flag = true;
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

        return flag;

    }

    // 热门搜索
    public void getSearchHot(int number) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("number", number + ""));
        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest("http://api.app.example/app/v1/search/list", nameValuePairs, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                // TypeToken captures the generic List<SearchHot> type, so Gson builds SearchHot
                // elements from the JSON array.
                Type Type = new TypeToken<List<SearchHot>>() {
                }.getType();

                List<SearchHot> infoList = new Gson().fromJson(t, Type);
                shList = new ArrayList<SearchHot>();
                shList = infoList;
                // 判断热填关键字列表是否为空
                if (shList != null) {
                    for (int i = 0; i < shList.size(); i++) {
                        SearchHot searchHot = new SearchHot();
                        searchHot = shList.get(i);
                        // 这里不是最规范的，这样写只能写死个数
                        switch (i) {
                            case 0:
                                search_cd1.setText(searchHot.getKeyword());

                                search_cd1.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                search_cd2.setText(searchHot.getKeyword());

                                search_cd2.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                search_cd3.setText(searchHot.getKeyword());

                                search_cd3.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
            }
        });
    }

    @Override
    protected void processLogic() {

        // 加载历史搜索关键字
        getHouserSearchText();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here, and not only in processLogic, shows keywords saved just before
        // HouseListActivity was opened once the user comes back.
        getHouserSearchText();

        // Page start and end are paired under the same page name in onResume and onPause for Umeng
        // page tracking.
        MobclickAgent.onPageStart("主页楼盘搜索页面");
        MobclickAgent.onResume(context);
    }

    @Override
    protected void onClick(int id) {

        SearchCode searchCode2 = new SearchCode();
        switch (id) {
            case R.id.search_cd1:
                startIntent(HouseListActivity.class, search_cd1.getText().toString());

                searchCode2.setSearchCode(search_cd1.getText().toString());
                addHouserSearchText(searchCode2);
                break;
            case R.id.search_cd2:

                startIntent(HouseListActivity.class, search_cd2.getText().toString());

                searchCode2.setSearchCode(search_cd2.getText().toString());
                addHouserSearchText(searchCode2);
                break;
            case R.id.search_cd3:

                searchCode2.setSearchCode(search_cd3.getText().toString());
                addHouserSearchText(searchCode2);
                startIntent(HouseListActivity.class, search_cd3.getText().toString());
                break;
            case R.id.house_search_del:
                // After a successful delete, getHouserSearchText finds no rows and hides the
                // history list and its header.
                if (delHouserSearchText()) {
                    getHouserSearchText();
                    addapter.notifyDataSetChanged();
                    Toast.makeText(context, "清除成功！", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, "清除失败！", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    // 进入楼盘列表
    public void startIntent(Class cls, String searchcode) {

        // Both extras are read by HouseListActivity.loadViewLayout: searchCode becomes the search
        // key, and code chooses what tapping a result does there.
        Intent intent = new Intent(context, cls);
        intent.putExtra("searchCode", searchcode);
        intent.putExtra("code", code);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主页楼盘搜索页面");
        MobclickAgent.onPause(context);
    }
}
