/*
 * Searches houses in one of three modes held in mType, offering typed-text suggestions, a per-mode
 * search history and hot keyword buttons. onCreate binds hot keywords from the intent's HomeModel,
 * wires the search box and reads whether the mode popover is enabled; onResume loads the current
 * mode's history from FileCache. Typing requests suggestions from the used or new-house endpoint
 * depending on mode. Picking a suggestion, history entry or hot keyword, or submitting text, opens
 * a list or detail screen. Most of these paths record the keyword through addCache, which rewrites
 * the cached history and replaces searModelList.
 */
package com.dordenor.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.activities.used.UsedHouseListActivity;
import com.dordenor.app.activities.used.ZfListActivity;
import com.dordenor.app.adapters.HouseSearchHistoryAdapter;
import com.dordenor.app.adapters.SuggestAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.HomeModel;
import com.dordenor.app.model.HotKeyword;
import com.dordenor.app.model.HouseSearchFilter;
import com.dordenor.app.model.SuggestModel;
import com.dordenor.app.model.SuggestRequest;
import com.dordenor.app.model.used.UsedSuggestRequest;
import com.dordenor.app.utils.EnumUtils;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.MenuPopover;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class HouseSearchActivity extends BaseActivity {
	@InjectView(R.id.house_search_text)
	ListView house_search_text;
	private HouseSearchHistoryAdapter adapter;
	@InjectView(R.id.suggest_list)
	ListView mSuggestList;
	private SuggestAdapter mSuggestAdapter;
	/**
	 * Context used for every Intent; assigned in onCreate before any listener can fire.
	 */
	private Context activity;
	@InjectView(R.id.clearHistoryLayout)
	LinearLayout clearHistoryLayout;
	/**
	 * Read from the PARAM_USED_ZF_IS_OPEN extra; when true the title opens the mode popover, and
	 * bindHotData may use the ESF or renting hot keyword lists.
	 */
	public boolean isOpenUsed = false;
	public static final String PARAM_USED_ZF_IS_OPEN = "PARAM_USED_ZF_IS_OPEN";
	// 如果isOpenUsed=true，进行如下参数判断
	public static final int TYPE_RENTING = 0; // 出租
	public static final int TYPE_ESF = 1; // 二手房
	public static final int TYPE_NEW_HOUSE = 2; // 新房

	/**
	 * One history cache key per mode: ESF uses HISTORY_KEYWORD_USED, renting uses
	 * HISTORY_KEYWORD_ZF, and both new house and the start mode 3 use this one.
	 */
	private static final String HISTORY_KEYWORD = "history_keyword";
	private static final String HISTORY_KEYWORD_ZF = "HISTORY_KEYWORD_ZF";
	private static final String HISTORY_KEYWORD_USED = "HISTORY_KEYWORD_USED";
	public static final String SEARCH_TYPE_KEY = "search_type_key";
	public static final String HOT_KEY_WORD = "hot_key_word";
	/**
	 * History of the current mode, shown newest first after reversal; the history adapter is built
	 * on it, houseHistoryItemClick indexes it, and addCache replaces it with the list it writes
	 * back.
	 */
	private List<String> searModelList;
	@InjectView(R.id.flowLayout)
	FlowLayout mFlowLayout;
	@InjectView(R.id.title)
	TextView mTitle;
	private MenuPopover mPop;

	/**
	 * Replaced by each non-empty suggestion response; suggestion clicks index it, so it must match
	 * what the adapter shows.
	 */
	private List<SuggestModel> suggestModelList = new ArrayList<SuggestModel>();
	private HomeModel mHomeModel;
	private HouseSearchFilter filter;
	/**
	 * Current mode: TYPE_RENTING 0, TYPE_ESF 1, TYPE_NEW_HOUSE 2. The start value 3 matches none,
	 * so every mode check takes its fallback branch: HISTORY_KEYWORD history, requestData
	 * suggestions, HouseSearchListActivity searches and a blank title. It changes only in onCreate
	 * (to 2 when isOpenUsed) and in the popover.
	 */
	private int mType = 3;
	@OnClick(R.id.cancel)
	void cancelClick(View view) {
		this.finish();
	}

	/**
	 * The position indexes searModelList, the list the adapter was built from; recording the
	 * keyword again moves it to the end, so it shows first the next time history is loaded.
	 */
	@OnItemClick(R.id.house_search_text)
	public void houseHistoryItemClick(int position) {
		startActivity(searModelList.get(position), true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_search, true, false, false);
		// Runs after setContentView so the injected views exist.
		ButterKnife.inject(this);

		mHomeModel = (HomeModel) getIntent().getSerializableExtra(HOT_KEY_WORD);
		// Called before isOpenUsed and mType are read below, so at this point isOpenUsed is false
		// and the general hot keyword list is shown.
		bindHotData();

		activity = this;
		initData();
		isOpenUsed = getIntent().getBooleanExtra(PARAM_USED_ZF_IS_OPEN, false);
		if (isOpenUsed) {
			// With the popover enabled, the screen starts in new-house mode.
			mType = 2;
		}
		// The popover is built in every case but is only shown from onClickTitle when isOpenUsed
		// is true.
		initMenuPopover();
	}

	protected void initData() {
		mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Fires for the keyboard's send action or an Enter key event; event is null for
				// plain editor actions, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					// startActivity also finishes this screen and records the text in history.
					startActivity(mSearchEditText.getText().toString(), true);
					closeKeyWord();
				}
				// Returning false leaves the editor's default handling of the action in place.
				return false;
			}
		});
		// Constructed while mType still holds 3, because initData runs before the mode is read;
		// each later updateView call passes the current mType.
		mSuggestAdapter = new SuggestAdapter(this, suggestModelList, mType);
		mSuggestList.setAdapter(mSuggestAdapter);
		mSearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A request goes out on every change to non-empty text; clearing the box only
				// hides the list without emptying it.
				String searchText = mSearchEditText.getText().toString();

				if (TextUtils.isEmpty(searchText)) {
					mSuggestList.setVisibility(View.GONE);
				} else {
					mSuggestList.setVisibility(View.VISIBLE);
					if (mType == TYPE_ESF || mType == TYPE_RENTING) {
						requestUsedData(searchText);
					} else {
						requestData(searchText);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mSuggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long resId) {
				// In ESF and renting modes a suggestion opens its detail page URL and records the
				// project name. Otherwise, type 1 suggestions run a keyword search and other types
				// open the estate detail, recording the estate name in both cases.
				SuggestModel model = suggestModelList.get(position);
				Intent intent = null;
				if (mType == TYPE_ESF || mType == TYPE_RENTING) {
					intent = new Intent(HouseSearchActivity.this, NewsDetailActivity.class);
					intent.putExtra("PARAM_NEWS_URL", model.getDetailPageUrl());
					startActivity(intent);
					addCache(model.getProjectName());
				} else {
					if (model.getSuggestItemType() == 1) {
						intent = new Intent(activity, HouseSearchListActivity.class);
						intent.putExtra("search_keyword", model.getKeyword());
						// The search type given to this screen is passed on, falling back to the
						// plain search value.
						intent.putExtra(
								"search_type_key",
								getIntent().getIntExtra("search_type_key", EnumUtils.SearchType.search.getValue()));
						startActivity(intent);
					} else {
						intent = new Intent(activity, HousesDetailActivity.class);
						intent.putExtra("PARAM_ESTATE_ID", model.getEstateID());
						intent.putExtra("PARAM_PROPERTY_TYPE_ID", model.getPropertyTypeID());
						startActivity(intent);
					}
					addCache(model.getEstateName());
				}

			}
		});

	}

	@Override
	protected void onResume() {
		// The history key of the current type is read here, so the shown list and searModelList
		// stay the same after addCache replaced searModelList.
		String historyKey = mType == TYPE_ESF ? HISTORY_KEYWORD_USED
				: (mType == TYPE_RENTING ? HISTORY_KEYWORD_ZF : HISTORY_KEYWORD);
		{
			// Reversed so the latest entry, which addCache appends at the end, comes first; with
			// no cached list, only the clear-history row is hidden and any earlier adapter stays.
			searModelList = (List<String>) FileCache.getsInstance().get(historyKey);
			if (searModelList != null) {
				Collections.reverse(searModelList);
				adapter = new HouseSearchHistoryAdapter(this, searModelList);
				house_search_text.setAdapter(adapter);
			} else {
				clearHistoryLayout.setVisibility(View.GONE);
			}
		}
		setTitle();
		super.onResume();
	}

	/**
	 * 按关键词跳转到对应的列表页
	 * 
	 * @param keyword
	 * @param isHistory 为 true 时将关键词记入搜索历史
	 */

	private void startActivity(String keyword, boolean isHistory) {

		// Sends the keyword to the current mode's list screen: UsedHouseListActivity for ESF,
		// ZfListActivity for renting, and HouseSearchListActivity with the forwarded search type
		// otherwise.
		if (mType == TYPE_ESF) {
			Intent intent = new Intent(activity, UsedHouseListActivity.class);
			intent.putExtra("PARAM_KEYWORD", keyword);
			startActivity(intent);
		} else if (mType == TYPE_RENTING) {
			Intent intent = new Intent(activity, ZfListActivity.class);
			intent.putExtra("PARAM_KEYWORD", keyword);
			startActivity(intent);
		} else {
			Intent intent = new Intent(activity, HouseSearchListActivity.class);
			intent.putExtra("search_keyword", keyword);
			intent.putExtra("search_type_key",
					getIntent().getIntExtra("search_type_key", EnumUtils.SearchType.search.getValue()));
			startActivity(intent);
		}
		// finish only schedules closing, so addCache below still runs; hot keywords in new-house
		// mode pass false and are not recorded.
		finish();

		if (isHistory) {
			addCache(keyword);
		}

	}

	/**
	 * Used by hot keywords in ESF and renting modes: sends the keyword's transaction number as its
	 * id, with show type 4 and the keyword as title, records no history, and finishes this screen.
	 */
	public void usedStartActivity(int keywordId, String keyword) {
		if (mType == TYPE_ESF) {
			Intent intent = new Intent(activity, UsedHouseListActivity.class);
			intent.putExtra("PARAM_KEYWORD_ID", keywordId);
			intent.putExtra("PARAM_USED_HOUSE_SHOW_TYPE", 4);
			intent.putExtra("PARAM_TITLE", keyword);
			startActivity(intent);
		} else if (mType == TYPE_RENTING) {
			Intent intent = new Intent(activity, ZfListActivity.class);
			intent.putExtra("PARAM_KEYWORD_ID", keywordId);
			intent.putExtra("PARAM_USED_HOUSE_SHOW_TYPE", 4);
			intent.putExtra("PARAM_TITLE", keyword);
			startActivity(intent);
		}

		finish();
	}

	/**
	 * Does nothing without a HomeModel. With isOpenUsed and mType not 2, ESF takes the ESF list
	 * and any other mode takes the renting list; otherwise the general list is used.
	 */
	public void bindHotData() {
		if (mHomeModel != null) {
			List<HotKeyword> list = null;
			if (isOpenUsed && mType != 2) {
				if(mType == TYPE_ESF){
					list = mHomeModel.getESFHotKeywords();
				}else{
					list = mHomeModel.getZFHotKeywords();
				}
			} else {
				list = mHomeModel.getHotKeywords();
			}

			if (list != null && list.size() > 0) {
				mFlowLayout.setVisibility(View.VISIBLE);
				// Old buttons are removed first, since the popover calls this again after each
				// mode change.
				mFlowLayout.removeAllViews();
				for (final HotKeyword hot : list) {
					TextView button = (TextView) LayoutInflater.from(this)
							.inflate(R.layout.house_hot_info_cell_button, mFlowLayout, false);
					button.setText(hot.getKeyword());

					button.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// ESF and renting hot keywords search by transaction number; others
							// search by text.
							if (mType == TYPE_ESF || mType == TYPE_RENTING) {
								usedStartActivity(hot.getTransactionNumber(), hot.getKeyword());
							} else {
								startActivity(hot.getKeyword(), false);
							}
						}
					});
					mFlowLayout.addView(button);
				}
			} else {
				mFlowLayout.setVisibility(View.GONE);
			}
		}
	}

	@OnClick(R.id.clearHistory)
	public void clearHistory() {
		// Empties the list the adapter shows, then deletes the current mode's cache key, the same
		// key onResume reads for that mode.
		searModelList.clear();
		adapter.notifyDataSetChanged();
		if(mType == TYPE_ESF){
			FileCache.getsInstance().remove(HISTORY_KEYWORD_USED);
		}else if(mType == TYPE_RENTING){
			FileCache.getsInstance().remove(HISTORY_KEYWORD_ZF);
		}else{
			FileCache.getsInstance().remove(HISTORY_KEYWORD);
		}
		clearHistoryLayout.setVisibility(View.GONE);
	}

	@OnClick(R.id.title)
	public void onClickTitle() {
		// Without isOpenUsed the title does nothing, in step with setTitle leaving the title blank
		// for mode 3.
		if (isOpenUsed) {
			mPop.show(mTitle);
		}
	}

	private void requestData(String keyWord) {
		SuggestRequest suggestRequest = new SuggestRequest();
		suggestRequest.setKeyword(keyWord);
		suggestRequest.setRemoveDuplication(true);
		new WrappedRequest.Builder<List<SuggestModel>>(this, new TypeReference<BaseModel<List<SuggestModel>>>() {
		}, HttpConfig.HOUSE_SEARCH_SUGGEST).setRequestInfo(suggestRequest)
				.setListener(new WrappedRequest.Listener<List<SuggestModel>>() {
					@Override
					public void onResponse(BaseModel<List<SuggestModel>> response) {
						// Code 0 counts as success; other codes and network errors leave the
						// current list as it is. Empty data hides the list. Non-empty data
						// replaces suggestModelList and refreshes the adapter, relying on the text
						// watcher having made the list visible.
						if (response.getCode() == 0) {
							if (response.getData() == null || response.getData().size()==0) {
								mSuggestList.setVisibility(View.GONE);
							} else {
								suggestModelList = response.getData();
								mSuggestAdapter.updateView(suggestModelList, mType);
							}
						}
					}
				}).setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}).execute();
	}

	/**
	 * @Description 二手房/出租输入时智能搜索
	 */
	private void requestUsedData(String keyWord) {
		UsedSuggestRequest usedSuggestRequest = new UsedSuggestRequest();
		usedSuggestRequest.setKeyword(keyWord);

		// Renting uses the ZF endpoint by default and ESF switches to its own; response handling
		// matches requestData, without the duplicate-removal flag.
		String url = HttpConfig.ZF_SEARCH_SUGGEST;
		if (mType == TYPE_ESF) {
			url = HttpConfig.ESF_SEARCH_SUGGEST;
		}

		new WrappedRequest.Builder<List<SuggestModel>>(this, new TypeReference<BaseModel<List<SuggestModel>>>() {
		}, url).setRequestInfo(usedSuggestRequest).setListener(new WrappedRequest.Listener<List<SuggestModel>>() {
			@Override
			public void onResponse(BaseModel<List<SuggestModel>> response) {
				if (response.getCode() == 0) {
					if (response.getData() == null || response.getData().size()==0) {
						mSuggestList.setVisibility(View.GONE);
					} else {
						suggestModelList = response.getData();
						mSuggestAdapter.updateView(suggestModelList, mType);
					}
				}
			}
		}).setErrorListener(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}).execute();
	}

	/**
	 * Moves keyword to the end of the current mode's cached history, reading the stored list first
	 * and writing it back. For example, [a, b, c] with keyword b becomes [a, c, b], shown as b, c,
	 * a after onResume's reversal. The ESF and renting branches skip empty keywords; the last
	 * branch adds whatever it receives.
	 */
	private void addCache(String keyword) {
		if (mType == TYPE_ESF) {
			if (!StringUtil.isEmpty(keyword)) {
				searModelList = (List<String>) FileCache.getsInstance().get(HISTORY_KEYWORD_USED);
				if (searModelList == null) {
					searModelList = new ArrayList<String>();
				}
				if (searModelList.contains(keyword)) {
					searModelList.remove(keyword);
				}
				searModelList.add(keyword);
				FileCache.getsInstance().put(HISTORY_KEYWORD_USED, searModelList);
			}
		} else if (mType == TYPE_RENTING) {
			if (!StringUtil.isEmpty(keyword)) {
				searModelList = (List<String>) FileCache.getsInstance().get(HISTORY_KEYWORD_ZF);
				if (searModelList == null) {
					searModelList = new ArrayList<String>();
				}
				if (searModelList.contains(keyword)) {
					searModelList.remove(keyword);
				}
				searModelList.add(keyword);
				FileCache.getsInstance().put(HISTORY_KEYWORD_ZF, searModelList);
			}
		} else {
			searModelList = (List<String>) FileCache.getsInstance().get(HISTORY_KEYWORD);

			if (searModelList == null) {
				searModelList = new ArrayList<String>();
			}
			if (searModelList.contains(keyword)) {
				searModelList.remove(keyword);
			}
			searModelList.add(keyword);
			FileCache.getsInstance().put(HISTORY_KEYWORD, searModelList);
		}
	}

	/**
	 * Each menu entry switches mType, updates the title and highlight, loads that mode's history
	 * newest first (hiding both history views when none is cached), rebinds hot keywords and
	 * closes the popover. The suggestion list is left as is until the next response passes the new
	 * mType to its adapter.
	 */
	public void initMenuPopover() {
		mPop = new MenuPopover(this, R.layout.view_search_menu_pop_up);
		final TextView favorite_NewHouse = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_newhouse);
		final TextView favorite_ESF = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_esf);
		final TextView favorite_Renting = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_renting);
		favorite_NewHouse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mType = TYPE_NEW_HOUSE;
				setTitle();
				setTitleColor(favorite_NewHouse, favorite_ESF, favorite_Renting);
				searModelList = (List<String>) FileCache.getsInstance().get(HISTORY_KEYWORD);
				if (searModelList != null) {
					clearHistoryLayout.setVisibility(View.VISIBLE);
					house_search_text.setVisibility(View.VISIBLE);
					Collections.reverse(searModelList);
					adapter = new HouseSearchHistoryAdapter(HouseSearchActivity.this, searModelList);
					house_search_text.setAdapter(adapter);
				} else {
					clearHistoryLayout.setVisibility(View.GONE);
					house_search_text.setVisibility(View.GONE);
				}
				bindHotData();
				mPop.dismiss();
			}
		});

		favorite_ESF.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mType = TYPE_ESF;
				setTitle();
				setTitleColor(favorite_NewHouse, favorite_ESF, favorite_Renting);
				searModelList = (List<String>) FileCache.getsInstance().get(HISTORY_KEYWORD_USED);
				if (searModelList != null) {
					clearHistoryLayout.setVisibility(View.VISIBLE);
					house_search_text.setVisibility(View.VISIBLE);
					Collections.reverse(searModelList);
					adapter = new HouseSearchHistoryAdapter(HouseSearchActivity.this, searModelList);
					house_search_text.setAdapter(adapter);
				} else {
					clearHistoryLayout.setVisibility(View.GONE);
					house_search_text.setVisibility(View.GONE);
				}
				bindHotData();
				mPop.dismiss();
			}
		});

		favorite_Renting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mType = TYPE_RENTING;
				setTitle();
				setTitleColor(favorite_NewHouse, favorite_ESF, favorite_Renting);
				searModelList = (List<String>) FileCache.getsInstance().get(HISTORY_KEYWORD_ZF);
				if (searModelList != null) {
					clearHistoryLayout.setVisibility(View.VISIBLE);
					house_search_text.setVisibility(View.VISIBLE);
					Collections.reverse(searModelList);
					adapter = new HouseSearchHistoryAdapter(HouseSearchActivity.this, searModelList);
					house_search_text.setAdapter(adapter);
				} else {
					clearHistoryLayout.setVisibility(View.GONE);
					house_search_text.setVisibility(View.GONE);
				}
				bindHotData();
				mPop.dismiss();
			}
		});
	}

	/**
	 * Mode 3 falls to the default branch, which removes the title's drawables and sets a null
	 * text, leaving the title blank.
	 */
	public void setTitle() {
		String title = null;
		switch (mType) {
		case TYPE_NEW_HOUSE:
			title = getString(R.string.home_newhouse);
			break;
		case TYPE_ESF:
			title = getString(R.string.favorite_pop_esf);
			break;
		case TYPE_RENTING:
			title = getString(R.string.favorite_pop_renting);
			break;
		default:
			mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			break;
		}
		mTitle.setText(title);
	}

	/**
	 * Arguments must come in new-house, ESF, renting order, as the popover passes them; the
	 * current mode's entry turns orange and the other two turn white, and an unknown mode changes
	 * nothing.
	 */
	public void setTitleColor(TextView oneView, TextView towView, TextView threeView) {
		switch (mType) {
		case TYPE_NEW_HOUSE:
			oneView.setTextColor(getResources().getColor(R.color.orange_text));
			towView.setTextColor(getResources().getColor(R.color.white));
			threeView.setTextColor(getResources().getColor(R.color.white));
			break;
		case TYPE_ESF:
			oneView.setTextColor(getResources().getColor(R.color.white));
			towView.setTextColor(getResources().getColor(R.color.orange_text));
			threeView.setTextColor(getResources().getColor(R.color.white));
			break;
		case TYPE_RENTING:
			oneView.setTextColor(getResources().getColor(R.color.white));
			towView.setTextColor(getResources().getColor(R.color.white));
			threeView.setTextColor(getResources().getColor(R.color.orange_text));
			break;
		default:
			break;
		}
	}
}
