/*
 * Shows the user's followed houses. One POST fetches HouseListST entries, and Gson turns the
 * response's "list" into objects that are appended to a list shared with AssistantHouseAdapter.
 * Two labels show the loaded size and the server's "maxcount". The loaded size lives in tv_seclet,
 * which setSum can also overwrite. The back button hands that text to the caller as the "dqnum"
 * extra with result code 210. The adapter must exist before the success callback runs, because the
 * callback notifies it.
 */
package com.dordenor.app.activity.buyhouseassistant;

import android.content.Intent;
import android.text.SpannableString;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.buyhouseassistant.adapter.AssistantHouseAdapter;
import com.dordenor.app.activity.findhouse.entity.HouseListST;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的关注
 *
 */
public class AssistantHouseListActivity extends BaseActivity3 {

    private TextView titleTv, tv_seclet, gz_house_in;
    private ImageButton backIb, ib_head;

    private AssistantHouseAdapter adapter;
    private ListView lv_house_gz;
    /**
     * Backing list owned by this activity and handed to the adapter, so entries added here appear
     * after notifyDataSetChanged.
     */
    private List<HouseListST> houseListSTs;
    private ImageHelper imageHelper;

    /**
     * count holds the most recent "maxcount" from the server, which num renders.
     */
    private int count, sum;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_assistant_house_list);
    }

    @Override
    protected void findAllViewById() {
        titleTv = (TextView) findViewById(R.id.tv_pagetitle8);
        tv_seclet = (TextView) findViewById(R.id.tv_seclet);
        gz_house_in = (TextView) findViewById(R.id.gz_house_in);

        backIb = (ImageButton) findViewById(R.id.ib_back8);
        ib_head = (ImageButton) findViewById(R.id.ib_head);
        lv_house_gz = (ListView) findViewById(R.id.lv_house_gz);

    }

    @Override
    protected void initData() {
        titleTv.setText("我的关注");
        houseListSTs = new ArrayList<HouseListST>();

        imageHelper = new ImageHelper(context);

    }

    @Override
    protected void setListener() {
        backIb.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // The request is started before the adapter is built, and tv_seclet first shows the list
        // size at that moment, which is 0 unless a response has already been added.
        getAtantionData();
        adapter = new AssistantHouseAdapter(context, houseListSTs, imageHelper);

        tv_seclet.setText(houseListSTs.size() + "");
        lv_house_gz.setAdapter(adapter);

    }

    @Override
    protected void onClick(int id) {
        switch (id) {
            case R.id.ib_back8:

                Intent intent = new Intent();
                // The displayed count is returned, not the list size, so a value written by setSum
                // is what the caller receives.
                String dq_num = tv_seclet.getText().toString().trim();
                String gz_num = gz_house_in.getText().toString().trim();

                intent.putExtra("dqnum", dq_num);
                setResult(210, intent);
                finish();
                break;

        }

    }

    /**
     * Replaces the displayed count with the size of the passed list, so a list of 4 shows "4";
     * houseListSTs is not changed.
     */
    public void setSum(List<HouseListST> sTs) {
        tv_seclet.setText(sTs.size() + "");
    }

    private void getAtantionData() {

        // No parameters are posted; the request carries an empty list.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest("http://api.mobile.app.example/app/v1/attenion/myassistanthouselist",
                nameValuePairs, new HttpCallBack() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Both keys are required: a missing "list" or "maxcount" throws JSONException,
                    // which is only logged before anything is added to the list.
                    String datastring = jsonObject.getString("list");
                    count = jsonObject.getInt("maxcount");
                    // A "maxcount" of 12, for example, fills the string resource's placeholder
                    // with "12" even if the list holds only 3 entries.
                    num(count);
                    Type houseDetailsType = new TypeToken<List<HouseListST>>() {
                    }.getType();
                    List<HouseListST> detailsSTs = new Gson().fromJson(
                            datastring, houseDetailsType);
                    // An empty list leaves houseListSTs and tv_seclet as they were; otherwise
                    // entries are appended, so 3 existing plus 2 new shows "5".
                    if (detailsSTs.size() > 0) {
                        houseListSTs.addAll(detailsSTs);
                        tv_seclet.setText(houseListSTs.size() + "");
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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

    private void num(int count) {
        // The count is passed as the format argument of the string resource; the SpannableString
        // carries no spans.
        String content = context.getResources().getString(
                R.string.gz_luopan_in, String.valueOf(count));
        SpannableString ss = new SpannableString(content);

        gz_house_in.setText(ss);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and start use the same page name so the analytics SDK can pair them.
        MobclickAgent.onPageEnd("我的关注页面");
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的关注页面");
        MobclickAgent.onResume(context);
    }

}
