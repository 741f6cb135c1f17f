/*
 * Shows the consultants handed in by the caller and opens a chat with the tapped one. The list
 * arrives in the intent under PARAM_CONSULTANTS_DATA and is shown without any request, so the
 * loading view is hidden at once. Each tap starts ConsultantChatActivity with that consultant, the
 * estate name from PARAM_ESTATE_NAME and the estate-detail flag set.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dordenor.app.R;
import com.dordenor.app.adapters.ConsultantListAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.model.ConsultantItemModel;

import java.util.ArrayList;
import java.util.List;

public class ConsultantListActivity extends BaseActivity {
    public static final String PARAM_CONSULTANTS_DATA = "PARAM_CONSULTANTS_DATA";
    public static final String PARAM_ESTATE_NAME = "PARAM_ESTATE_NAME";

    @InjectView(R.id.consultants)
    ListView mListView;

    ConsultantListAdapter mAdapter;

    private List<ConsultantItemModel> itemList = new ArrayList<>();
    private String estateName;//楼盘名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_list, true, true);
        ButterKnife.inject(this);
        // The caller must supply this list; the adapter and the click handler both use it as
        // given.
        itemList = (List<ConsultantItemModel>) getIntent().getSerializableExtra(PARAM_CONSULTANTS_DATA);
        mAdapter = new ConsultantListAdapter(itemList, this);
        mListView.setAdapter(mAdapter);
        getLoadingView().setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        estateName = getIntent().getStringExtra(PARAM_ESTATE_NAME);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // No header views are added to the list, so position indexes itemList directly.
                ConsultantItemModel itemModel = itemList.get(position);
                Intent intent = new Intent(ConsultantListActivity.this, ConsultantChatActivity.class);
                intent.putExtra(ConsultantChatActivity.PARAM_CONSULTANT, itemModel);
                intent.putExtra(ConsultantChatActivity.PARAM_ESTATE_NAME, estateName);
                // Always true from this screen, which lets ConsultantChatActivity send its estate
                // greeting when estateName is non-empty.
                intent.putExtra(ConsultantChatActivity.PARAM_IS_ESTATE_DETAIL, true);
                startActivity(intent);

            }
        });

    }

}
