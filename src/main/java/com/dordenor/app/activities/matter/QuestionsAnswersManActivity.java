/*
 * Lists experts fetched from the server and lets the user pick some before composing a post.
 * getHttpData fills mQuestion, which the adapter shares, and sets isIntroduce, which
 * onPrepareOptionsMenu reads to show or hide the first menu item once the menu is invalidated. A
 * toolbar menu tap collects the picks through setSum, opens IssueMatterActivity with them and
 * closes this screen.
 */
package com.dordenor.app.activities.matter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.matter.QuestionAnswersManAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.matter.QuestionAnswersMan;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionsAnswersManActivity extends BaseActivity {
	public static final int SEEK_REQUEST_CODE = 2000;

	@InjectView(R.id.q_a_list)
	ListView mCloesManList;
	@InjectView(R.id.close_question_answer)
	TextView mCloesQusetionAnswer;

	private Context mContext;
	/**
	 * The same list instance is handed to the adapter, so appending here and calling
	 * notifyDataSetChanged refreshes the rows.
	 */
	private List<QuestionAnswersMan> mQuestion = new ArrayList<QuestionAnswersMan>();
    private QuestionAnswersManAdapter adapter;
	private ArrayList<String> userList;
	public HashMap<Integer, String> checkedMap;
	/**
	 * Controls the first menu item's visibility; false until a response with at least one entry
	 * arrives.
	 */
	private boolean isIntroduce = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questions_answers_man, true, true, false);
        ButterKnife.inject(this);
		mContext = this;
		getHttpData();
		intoData();
		listener();
	}

	private void intoData() {
		userList = new ArrayList<>();
		checkedMap = new HashMap<>();
		adapter = new QuestionAnswersManAdapter(mContext, mQuestion);
		mCloesManList.setAdapter(adapter);
	}

	/**
	 * Walks positions 0 to size-1 of the adapter's isSelected map and, for each true entry, adds
	 * the mCheckedMap value at that position to userList; with {0:true, 1:false, 2:true} it adds
	 * the values at 0 and 2.
	 */
	public void setSum() {
		HashMap<Integer, Boolean> isSelected = adapter.isSelected;
		for (int i = 0; i < isSelected.size(); i++) {
			if (isSelected.get(i)) {
				userList.add(adapter.mCheckedMap.get(i));
			}
		}
	}

	private void listener() {
		// The listener does not check which item was tapped; any menu item click sends the picks
		// on.
		mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				setSum();
				Intent intent = new Intent(mContext,
						IssueMatterActivity.class);
				intent.putStringArrayListExtra("PARAM_QUESTION_USER", userList);
				intent.putExtra("PARAM_ISSUE_TYPE", 20);
				intent.putExtra("PARAM_PRE_TEXT", getString(R.string.question_answers_subject));
				startActivity(intent);
				// Finishing after starting the composer means back skips this screen.
				finish();
				return false;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_photo_picker, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Assumes menu_photo_picker has at least one item; index 0 is shown only after a non-empty
		// expert list.
		menu.getItem(0).setVisible(isIntroduce);
		return super.onPrepareOptionsMenu(menu);
	}

	private void getHttpData() {
		getLoadingView().setVisibility(View.VISIBLE);
		new WrappedRequest.Builder<>(this,
				new TypeReference<BaseModel<List<QuestionAnswersMan>>>() {
				}, HttpConfig.getFormatUrl(HttpConfig.WEIBO_COMMON_EXPERTS))
				.setListener(
						new WrappedRequest.Listener<List<QuestionAnswersMan>>() {
							@Override
							public void onResponse(
									BaseModel<List<QuestionAnswersMan>> response) {
								if (response.getData() != null
										&& response.getData().size() > 0) {
									isIntroduce = true;
									// Entries are appended to the shared list, and the adapter is
									// notified so the rows appear.
									mQuestion.addAll(response.getData());
									adapter.notifyDataSetChanged();
									mCloesQusetionAnswer
											.setVisibility(View.VISIBLE);
								} else {
									isIntroduce = false;
									mCloesQusetionAnswer.setVisibility(View.GONE);
									getEmpty().setVisibility(View.VISIBLE);
								}
								// Invalidating makes onPrepareOptionsMenu run again with the new
								// isIntroduce value.
								getSupportActionBar().invalidateOptionsMenu();
								getLoadingView().setVisibility(View.GONE);
							}
						})
				.setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failure hides the menu item and the answer view and shows the error
						// layout.
						isIntroduce = false;
						getSupportActionBar().invalidateOptionsMenu();
						mCloesQusetionAnswer.setVisibility(View.GONE);
						getErrorLayout().setVisibility(View.VISIBLE);
						getLoadingView().setVisibility(View.GONE);
					}
				}).execute();
	}
	@Override
	protected void onRetry() {
		super.onRetry();
		getErrorLayout().setVisibility(View.GONE);
		// Reloads the whole expert list; getHttpData shows the loading view again itself.
		getHttpData();
	}
}
