/*
 * Shows the house search screen: a list of past search terms kept in a local database table, up to
 * three hot keywords fetched from the server, and a text field. Any chosen term goes through
 * startIntent to HouseListActivity, together with the code and htype this screen was launched
 * with. Typed and hot-keyword terms are also recorded by addHouserSearchText. searModelList is the
 * one list shared with the adapter, so getHouserSearchText refills it in place and then calls
 * updateView. That reload runs on processLogic and on every onResume, so entries saved before
 * leaving the screen appear on return.
 */
package com.dordenor.app.activity.search;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class HouseSearchActivity extends BaseActivity3 {

    private EditText edtv_search;
    private ImageButton iv_back;
    /**
     * Backing list handed to the adapter in initData. It is cleared and refilled rather than
     * replaced, so the adapter and the item click handler keep reading the same object.
     */
    private List<SearchCode> searModelList;
    /**
     * Last hot keyword list parsed from the server; only its first three entries are shown.
     */
    private List<SearchHot> shList;
    private HouseSearchAdapter addapter;
    private DbUtils searchDbUtils;
    private ListView house_search_text;

    /**
     * Launch extras that startIntent forwards unchanged to HouseListActivity; thishtype defaults
     * to 1 when the extra is absent.
     */
    private String code = "";
    private int thishtype;
    /**
     * Holds the most recently created instance, set in loadViewLayout.
     */
    public static HouseSearchActivity instance;
    private Context context;

    @ViewInject(R.id.house_search_del)
    private TextView house_search_del;
    private TextView search_cd1;
    private TextView search_cd2;
    private TextView search_cd3;
    private LinearLayout llv_search_list;
    private LinearLayout llv_search_listtop;

    @Override
    protected void loadViewLayout() {
        instance = this;
        // context is assigned here because findAllViewById and initData both use it, so it must be
        // set before they run.
        context = this;
        setContentView(R.layout.b_activity_house_search);
    }

    @Override
    protected void findAllViewById() {
        house_search_text = (ListView) findViewById(R.id.house_search_text);
        edtv_search = (EditText) findViewById(R.id.edtv_search);
        iv_back = (ImageButton) findViewById(R.id.iv_back);
        house_search_del = (TextView) findViewById(R.id.house_search_del);
        search_cd1 = (TextView) findViewById(R.id.search_cd1);
        search_cd2 = (TextView) findViewById(R.id.search_cd2);
        search_cd3 = (TextView) findViewById(R.id.search_cd3);
        llv_search_list = (LinearLayout) findViewById(R.id.llv_search_list);
        llv_search_listtop = (LinearLayout) findViewById(R.id.llv_search_listtop);
        // Requests three hot keywords. The callback writes into the three search_cd views looked
        // up just above, so this call has to stay after those lookups.
        getSearchHot(3);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        thishtype = intent.getIntExtra("htype", 1);
        searModelList = new ArrayList<SearchCode>();
        addapter = new HouseSearchAdapter(context,searModelList);
        house_search_text.setAdapter(addapter);
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        house_search_del.setOnClickListener(this);
        search_cd1.setOnClickListener(this);
        search_cd2.setOnClickListener(this);
        search_cd3.setOnClickListener(this);
        house_search_text.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row position maps directly into searModelList because the adapter was built on
                // that same list; the stored term is launched and this screen closes.
                startIntent(HouseListActivity.class, searModelList.get(position).getSearchCode());
                finish();
            }
        });
        edtv_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
                boolean act = false;
                // Accepts either the keyboard's send action or a hardware Enter key. Returning
                // true consumes the event, and false lets other handling proceed.
                if (actionId == EditorInfo.IME_ACTION_SEND|| (event != null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
                    // The list screen starts before the term is saved. An empty field still
                    // launches a search, but addHouserSearchText skips saving it.
                    startIntent(HouseListActivity.class, edtv_search.getText().toString());
                    act = true;
                    SearchCode searchCode  = new SearchCode();
                    searchCode.setSearchCode(edtv_search.getText().toString());
                    addHouserSearchText(searchCode);
                    finish();
                }
                return act;
            }
        });
    }

    /**
     * 搜索历史
     */
    public void addHouserSearchText(SearchCode searchCode) {
        // Looks for an existing row whose code column equals the new term, and saves only when
        // none exists and the term is not empty, so each term is stored once. For example,
        // submitting the same term twice leaves a single row. A database error is printed and the
        // term is simply not recorded.
        searchDbUtils = CityDbManager.getDbUtils(context);
        try {
            SearchCode schCode = new SearchCode();
            schCode = searchDbUtils.findFirst(Selector.from(SearchCode.class).where("code", "=", searchCode.getSearchCode()));
            if(schCode==null && !searchCode.getSearchCode().equals("")){
                searchDbUtils.save(searchCode);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Reloads history every time the screen returns, so terms saved just before
        // HouseListActivity opened are listed.
        getHouserSearchText();
        super.onResume();
        // Page tracking here is paired with onPageEnd and onPause in onPause, under the same page
        // name.
        MobclickAgent.onPageStart("搜索页面");
        MobclickAgent.onResume(context);
    }

    public void getHouserSearchText() {
        searchDbUtils = CityDbManager.getDbUtils(context);
        List<SearchCode> searModelList2 = new ArrayList<SearchCode>();
        // The shared list is cleared before the query, so a failed query leaves it empty rather
        // than holding stale rows.
        searModelList.clear();
        try {
            searModelList2 = searchDbUtils.findAll(SearchCode.class);
            // The list and its header are hidden together when no history rows exist and shown
            // otherwise, so clearing history hides the whole section.
            if(searModelList2.size() == 0){
                llv_search_list.setVisibility(View.GONE);
                llv_search_listtop.setVisibility(View.GONE);
            }else{
                llv_search_list.setVisibility(View.VISIBLE);
                llv_search_listtop.setVisibility(View.VISIBLE);
            }
            searModelList.addAll(searModelList2);
            addapter.updateView(searModelList);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public boolean delHouserSearchText() {
        boolean tag = false;
        searchDbUtils = CityDbManager.getDbUtils(context);
        try {
            // Removes every stored row and empties the in-memory list. Returns true only when the
            // delete completes without a DbException. The caller must then reload with
            // getHouserSearchText so the adapter redraws and the empty section hides.
            if(searModelList != null){
                searchDbUtils.deleteAll(SearchCode.class);
                searModelList.clear();
                tag = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * @param number 热门搜索条数
     */
    public void getSearchHot(int number) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The count is sent as a decimal string, e.g. 3 becomes "3".
        nameValuePairs.add(new BasicNameValuePair("number", number+""));
        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest("http://api.mobile.example/app/v1/search/list", nameValuePairs, new HttpCallBack() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String data) {
                Type type = new TypeToken<List<SearchHot>>() {}.getType();
                // The response body is parsed as a JSON array of SearchHot objects; a null result
                // leaves the keyword views unchanged.
                List<SearchHot> infoList = new Gson().fromJson(data, type);
                shList = new ArrayList<SearchHot>();
                shList = infoList;
                if(shList != null){
                    for (int i = 0; i < shList.size(); i++) {
                        SearchHot shHot =  new SearchHot();
                        shHot = shList.get(i);
                        // The index decides the target view: entries 0 to 2 fill search_cd1 to
                        // search_cd3 and make them visible, and later entries are ignored. With
                        // only two results, search_cd3 keeps whatever text and visibility it
                        // already had.
                        switch (i) {
                            case 0:
                                search_cd1.setText(shHot.getKeyword());
                                search_cd1.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                search_cd2.setText(shHot.getKeyword());
                                search_cd2.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                search_cd3.setText(shHot.getKeyword());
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
        getHouserSearchText();
    }

    @Override
    protected void onClick(int id) {
        // One SearchCode is built up front and filled only by the hot keyword branches.
        SearchCode searchCode  = new SearchCode();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.search_cd1:
                // A hot keyword launches the list and is saved to history, but this screen stays
                // open, so onResume shows the new entry on return.
                startIntent(HouseListActivity.class, search_cd1.getText().toString());
                searchCode.setSearchCode(search_cd1.getText().toString());
                addHouserSearchText(searchCode);
                break;
            case R.id.search_cd2:
                startIntent(HouseListActivity.class, search_cd2.getText().toString());
                searchCode.setSearchCode(search_cd2.getText().toString());
                addHouserSearchText(searchCode);
                break;
            case R.id.search_cd3:
                startIntent(HouseListActivity.class, search_cd3.getText().toString());
                searchCode.setSearchCode(search_cd3.getText().toString());
                addHouserSearchText(searchCode);
                break;
            case R.id.house_search_del:
                boolean isDel = delHouserSearchText();
                // On success the history is reloaded so the adapter redraws and the section hides;
                // the toast reports the outcome either way.
                if (isDel) {
                    getHouserSearchText();
                    Toast.makeText(context, "清除成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "清除失败！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    public void startIntent(Class<?> cls, String searchcode) {
        // Every route to the result list carries the chosen term plus the code and htype this
        // screen received. code is null when the launching intent lacked it.
        Intent intent = new Intent(context, cls);
        intent.putExtra("searchCode",searchcode);
        intent.putExtra("code", code);
        intent.putExtra("htype", thishtype);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPageEnd("搜索页面");
        MobclickAgent.onPause(context);

    }



}
