/*
 * Loads users from the fans endpoint, optionally for a chosen user id, and shows them in a list
 * with pinned group headers. onCreate builds the adapter around the shared mUserList with an
 * initial indexer, wires item taps, then makes one request. A non-empty response is regrouped by
 * UserGroupUtil, copied into mUserList and given to the adapter with a matching indexer; an empty
 * one shows the empty view. Tapping a row opens PersonalHomeActivity for that user, and retry
 * clears the list and requests again.
 */
package com.dordenor.app.activities.matter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.matter.AttentionListAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.matter.UserInfo;
import com.dordenor.app.utils.UserGroupUtil;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.views.grouping.GroupingSectionIndexer;
import com.dordenor.lib.views.grouping.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class MatterFansActivity extends BaseActivity {
	public static final String PARAM_CHOSEN_USERID = "PARAM_CHOSEN_USERID";

	@InjectView(R.id.mListView)
	PinnedHeaderListView mListView;

	private Context mContext;
	/**
	 * The adapter is built with this instance; it is only cleared and refilled, never reassigned.
	 */
	private List<UserInfo> mUserList;
	private AttentionListAdapter mAdapter;
	private GroupingSectionIndexer mIndexer;
	private int mUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_silk_noodles_list, true, true, true);
		mUserList = new ArrayList<UserInfo>();

		mContext = this;
		// 0 when the extra is absent, and 0 also selects the URL without the userId query.
		mUserId = getIntent().getIntExtra(PARAM_CHOSEN_USERID, 0);
		initData();
		setListener();
		requestData();
	}

	private void initData() {

		mListView.setPinnedHeaderView(LayoutInflater.from(mContext).inflate(
				R.layout.attention_list_group_item, mListView, false));

		// Made with a null list only to give the adapter a starting indexer before any data
		// arrives.
		UserGroupUtil groupUtil = new UserGroupUtil(null);
		mAdapter = new AttentionListAdapter(mUserList, groupUtil.getIndexer(),
				mContext, true);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(mAdapter);
		mListView.setHasMoreItems(true);

	}

	private void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 - 1 turns the tapped position into an index in mUserList, so position 1
				// reads element 0.
				if (mUserList.size() > 0) {
					UserInfo userInfo = mUserList.get(arg2 - 1);
					if (userInfo != null) {
						Intent intent = new Intent(mContext,
								PersonalHomeActivity.class);
						intent.putExtra("PARAM_USER_ID",
								userInfo.getUserID());
						startActivity(intent);
					}
				}
			}
		});
	}

	private void requestData() {
		showLoading(mListView);
		// Query template whose %1$s receives the user id in getFormatUrl; with mUserId 0 the bare
		// endpoint is used and the id argument has no placeholder to fill.
		String url = "?userId=%1$s";
		if (mUserId != 0)
			url = HttpConfig.MATTER_FANS_LIST+url;
		else
			url = HttpConfig.MATTER_FANS_LIST;
		
		new WrappedRequest.Builder<BaseModel<List<UserInfo>>>(this,
				new TypeReference<BaseModel<List<UserInfo>>>() {
				}, HttpConfig.getFormatUrl(url,
						"" + mUserId)).setRequestInfo(null)
				.setMethod(Method.GET)
				.setListener(new WrappedRequest.Listener<List<UserInfo>>() {
					@Override
					public void onResponse(BaseModel<List<UserInfo>> response) {
						// Reports no further pages and appends nothing, since the users are shown
						// through requestDataShow instead.
						mListView.onFinishLoading(false, null);
						if (response.getData() != null
								&& response.getData().size() != 0) {
							showContent(mListView);
							requestDataShow(response.getData());
						} else {
							showEmpty(mListView,
									getString(R.string.empty_keeper));
						}
						mAdapter.notifyDataSetChanged();
					}
				}).setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mListView.onRefreshCompleteHeader();
						showError(mListView, error.getMessage());
					}
				}).execute();
	}

	/**
	 * Empties the shown users before requesting, so a retry starts from a clean list.
	 */
	private void initQuery() {
		mUserList.clear();
		requestData();
	}

	@Override
	protected void onRetry() {
		super.onRetry();
		initQuery();
	}

	/**
	 * Groups the response, replaces mUserList's contents with the grouped order, and passes the
	 * indexer from the same grouping so sections match the rows.
	 */
	private void requestDataShow(List<UserInfo> userList) {
		UserGroupUtil groupUtil = new UserGroupUtil(userList);

		mUserList.clear();
		mUserList.addAll(groupUtil.getUserList());
		mIndexer = groupUtil.getIndexer();

		mAdapter.updateData(mIndexer);
		mAdapter.notifyDataSetChanged();

	}
}
