/*
 * Loads the analyser list once at creation and shows it through ChatListAdapter. Before display,
 * the first user analyser and the first non-user analyser in the response are flagged.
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
import com.dordenor.app.adapters.ChatListAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.AnalyserInfoItem;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ChatListActivity extends BaseActivity {

    @InjectView(R.id.attentionList)
    ListView mListView;
    ChatListAdapter mAdapter;
    private List<AnalyserInfoItem> itemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list, true, true);
        ButterKnife.inject(this);
        itemList = new ArrayList<AnalyserInfoItem>();
        // The adapter starts on an empty list; the response replaces it through updateView.
        mAdapter = new ChatListAdapter(itemList, this);
        mListView.setAdapter(mAdapter);
        requestData();
    }
    private void requestData() {
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<List<AnalyserInfoItem>>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.ANALYSER_LIST)).setListener(new WrappedRequest.Listener<List<AnalyserInfoItem>>() {
            @Override
            public void onResponse(BaseModel<List<AnalyserInfoItem>> response) {
                if (response.getCode() == 0 && response.getData() != null) {
                    itemList = response.getData();
                    // Marks the first item where isUserAnalyser is true and stops at the first
                    // where it is false; for [user, user, estate] index 0 and index 2 are flagged,
                    // but for [estate, user] only index 0 is, as the loop breaks there.
                    boolean setFirstUserAnalyzer = false;
                    for(int i = 0; i < itemList.size(); i++){
                        AnalyserInfoItem analyserInfoItem = itemList.get(i);
                        if(setFirstUserAnalyzer == false){
                            if(analyserInfoItem.isUserAnalyser()){
                                analyserInfoItem.setFirstUserAnalyser(true);
                                setFirstUserAnalyzer = true;
                            }
                        }
                        if(analyserInfoItem != null && !analyserInfoItem.isUserAnalyser()){
                            analyserInfoItem.setFirstEstateAnalyser(true);
                            break;
                        }
                    }
                    // A nonzero code or null data leaves the loading view showing.
                    mAdapter.updateView(itemList);
                    getLoadingView().setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
            }
        }).setErrorListener(new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the loading view is hidden and the list is shown with
                // whatever it holds.
                getLoadingView().setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
        }).execute();
    }

}
