/*
 * Lists the consultants the user has talked with. onCreate binds the list view and attaches an
 * adapter over an empty list. The data is fetched in onResume, so every return to the foreground
 * makes a new request. requestData asks the consultants-list endpoint and hands the returned list
 * to the adapter.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.ConsultantChatListAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.ConsultantChatModel;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示此用户联系过的所有的置业顾问
 */
public class ConsultantChatListActivity extends BaseActivity {

    @InjectView(R.id.attentionList)
    ListView mListView;

    ConsultantChatListAdapter mAdapter;

    private List<ConsultantChatModel> itemList;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_chat_list, true, true);
        ButterKnife.inject(this);

        itemList = new ArrayList<ConsultantChatModel>();

        mAdapter = new ConsultantChatListAdapter(itemList, this);
        mListView.setAdapter(mAdapter);
    }


    /**
     * Fetches every consultant this user has chatted with and replaces the whole list. The loading
     * view is hidden when data arrives or when the request fails.
     */
    private void requestData() {
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<List<ConsultantChatModel>>>(){}, HttpConfig.getFormatUrl(HttpConfig.CONSULTANTS_LIST))
                .setListener(new WrappedRequest.Listener<List<ConsultantChatModel>>() {
                    @Override
                    public void onResponse(BaseModel<List<ConsultantChatModel>> response) {
                       // Only data presence is tested, not the response code; without data the
                       // loading view stays up and the old list remains.
                       if(response.getData() != null){
                           // The field is reassigned to the response's list, which updateView
                           // receives instead of the adapter's original list.
                           itemList = response.getData();
                           mAdapter.updateView(itemList);


                           getLoadingView().setVisibility(View.GONE);
                           mListView.setVisibility(View.VISIBLE);
                       }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getLoadingView().setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
        }).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a chat screen triggers a fresh request.
        requestData();
    }


}
