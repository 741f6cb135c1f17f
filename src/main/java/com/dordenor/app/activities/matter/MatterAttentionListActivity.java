/*
 * Shows a user's followed people as a letter-grouped list with a pinned section header and a side
 * letter bar. onCreate reads the chosen user ID, builds an adapter over the empty mUserList, wires
 * the letter bar and row clicks, then sends a GET request. A non-empty response is regrouped by
 * UserGroupUtil, which refills mUserList, the letter bar and mIndexer together. Tapping a letter
 * then jumps to that section, and tapping a row opens that user's home page.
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
import com.android.volley.Request;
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
import com.dordenor.lib.views.grouping.LetterView;
import com.dordenor.lib.views.grouping.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Desc 我的关注
 *
 */
public class MatterAttentionListActivity extends BaseActivity {

	public static final String PARAM_CHOSEN_USERID = "PARAM_CHOSEN_USERID";
	private Context mContext;
	@InjectView(R.id.mListView)
	PinnedHeaderListView mListView;
	@InjectView(R.id.mLetterListView)
	LetterView mLetterView;
	private AttentionListAdapter mAdapter;
	private List<UserInfo> mUserList;
	private GroupingSectionIndexer mIndexer;
	private int mUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_attention_list, true, true, true);
		mContext = this;

		mUserList = new ArrayList<UserInfo>();
		// Zero when the extra is absent; requestData treats zero as no user and leaves the ID
		// parameter out of the URL.
		mUserId = getIntent().getIntExtra(PARAM_CHOSEN_USERID, 0);

		initData();
		setListener();
		requestData();
	}

	private void initData() {

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.attention_list_group_item, mListView, false);
		mListView.setPinnedHeaderView(view);
		
		// Built from null so the adapter has an indexer before any data arrives; requestDataShow
		// later passes the real one.
		UserGroupUtil utils = new UserGroupUtil(null);
		mAdapter = new AttentionListAdapter(mUserList, utils.getIndexer(),
				mContext, false);
		
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(mAdapter);
		mListView.setHasMoreItems(true);

	}

	private void setListener() {

		mLetterView.setOnLetterChangeListener(letterChangeListener);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (mUserList.size() > 0) {
					// Row positions are one ahead of mUserList indexes, so row 1 opens the first
					// user.
					UserInfo user = mUserList.get(position - 1);
					if (user != null) {
						Intent intent = new Intent(mContext,
								PersonalHomeActivity.class);
						intent.putExtra("PARAM_USER_ID",
								user.getUserID());
						startActivity(intent);
					}
				}
			}
		});

	}

	private LetterView.OnLetterChangeListener letterChangeListener = new LetterView.OnLetterChangeListener() {

		@Override
		public void onLetterChange(int type) {

			if (mIndexer != null) {
				// mIndexer stays null until the first non-empty load, so letter taps before then
				// do nothing.
				int position = mIndexer.getPositionForSection(type);
				mListView.setSelection(position);
			}
		}
	};

	/**
	 * Letters, indexer and list all come from one UserGroupUtil so section positions match the
	 * rows; the list is refilled in place because the adapter holds this same object.
	 */
	private void requestDataShow(List<UserInfo> list) {

		UserGroupUtil utils = new UserGroupUtil(list);

		mUserList.clear();
		mUserList.addAll(utils.getUserList());

		mLetterView.setLetters(utils.getAllCharacter());

		mIndexer = utils.getIndexer();

		mAdapter.updateData(mIndexer);
		mAdapter.notifyDataSetChanged();
	}

	private void requestData() {
		showLoading(mListView);

		// 配置http参数
		String param = "?userId=%1$s";
		String url = null;
		// For a nonzero ID the "?userId=%1$s" template is appended; the ID text is passed to
		// getFormatUrl in both cases, e.g. ID 42 is passed as "42".
		if (mUserId != 0) {
			url = HttpConfig.MATTER_FOLLOWS + param;
		} else {
			url = HttpConfig.MATTER_FOLLOWS;
		}
		url = HttpConfig.getFormatUrl(url, mUserId + "");

		new WrappedRequest.Builder<>(this,
				new TypeReference<BaseModel<List<UserInfo>>>() {
				}, url)

				.setRequestInfo(null)
				.setMethod(Request.Method.GET)
				.setListener(
						new WrappedRequest.Listener<List<UserInfo>>() {

							@Override
							public void onResponse(
									BaseModel<List<UserInfo>> response) {
								mListView.onFinishLoading(false, null);

								// Null and empty data both show the empty message; only non-empty
								// data reaches requestDataShow.
								if (response.getData() == null
										|| response.getData().size() == 0) {
									showEmpty(mListView,
											getString(R.string.empty_keeper));
								} else {
									showContent(mListView);
									requestDataShow(response.getData());
								}
								mAdapter.notifyDataSetChanged();
							}
						})
				.setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mListView.onRefreshCompleteHeader();
						showError(mListView, error.getMessage());
					}
				}).execute();
	}

	/**
	 * Clearing first leaves no stale rows while the reload is pending.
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
}
