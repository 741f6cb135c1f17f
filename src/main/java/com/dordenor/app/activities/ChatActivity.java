/*
 * Shows a paged chat with one analyser, polling the server every ten seconds and keeping the
 * merged message list in FileCache under a key built from the analyser ID. initSMS seeds the list
 * from that cache and starts mRunnable, which sets minid from the list's last item and calls
 * requestData unless isFlag marks a request in flight. Pull-down refresh sets isLoadMore and maxid
 * from the first item, so the next response is prepended instead of appended. A successful send
 * posts mRunnable with no delay, so the new message arrives through a poll rather than being added
 * locally. minid, maxid, isLoadMore and isFlag are static, so all instances of this activity share
 * them.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.ChatAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.dialog.DialogSelectedListener;
import com.dordenor.app.model.AnalyserInfoItem;
import com.dordenor.app.model.ChatInfoModel;
import com.dordenor.app.model.ChatInfoModel.ChatInfo;
import com.dordenor.app.model.ChatInfoModel.ChatInfo.MessageItem;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.DropdownListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends BaseActivity implements
		DropdownListView.OnRefreshListenerHeader {
	private ChatAdapter mAdapter = null;
	/**
	 * Paging is driven by the minid and maxid bounds; every request passes this fixed page number.
	 */
	private static final int PAGE_SIZE = 10;
	private static final int PAGE_NUM = 1;
	/**
	 * 1000 * 10 = 10,000 ms between polls.
	 */
	private static final int leftMillisUntilFinished = 1000 * 10;
	/**
	 * minid is the last item's ID while polling and 0 when loading older messages; maxid is the
	 * reverse.
	 */
	private static int minid = 0;
	private static int maxid = 0;
	/**
	 * Chooses prepend versus append in requestData's response and is reset after every response or
	 * error.
	 */
	private static boolean isLoadMore = false;
	@InjectView(R.id.chatListView)
	DropdownListView mListView;
	@InjectView(R.id.input_sms)
	EditText inputSms;
	@InjectView(R.id.send_sms)
	TextView sendMsgBtn;
	private List<ChatInfo> chatInfoModelList = new ArrayList<ChatInfo>();
	private AnalyserInfoItem analyser;
	public static final String ANALYSER_KEY = "analyser_key";
	public static final String PARAM_ESTATE_NAME = "PARAM_ESTATE_NAME";
	public static final String PARAM_IS_ESTATE_DETAIL = "PARAM_IS_ESTATE_DETAIL";
	private boolean isEstateDetail = false;
	private String estateName;
	/**
	 * True while requestData is in flight; mRunnable and onRefresh skip new requests while it is
	 * set.
	 */
	private static boolean isFlag = false;
	/**
	 * Keeps the automatic estate inquiry to at most one send per activity instance.
	 */
	private boolean isSendMessage = false;

	private Handler mHandler = new Handler();
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			// Rescheduling before anything else keeps the ten-second cycle running even when this
			// tick skips its request.
			mHandler.postDelayed(this, leftMillisUntilFinished);
			if (chatInfoModelList != null && chatInfoModelList.size() > 0) {
				// The last element is where polled items are appended; for IDs [5, 6, 7] the poll
				// sends minid 7 and maxid 0.
				minid = chatInfoModelList.get(chatInfoModelList.size() - 1)
						.getMessageID();
				maxid = 0;
			}
			if (isFlag == false) {
				requestData();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat, true, true);
		ButterKnife.inject(this);
		// initSMS reads this analyser's ID without a null check, so the intent must carry it.
		analyser = (AnalyserInfoItem) getIntent().getSerializableExtra(
				ANALYSER_KEY);
		estateName = getIntent().getStringExtra(PARAM_ESTATE_NAME);
		isEstateDetail = getIntent().getBooleanExtra(PARAM_IS_ESTATE_DETAIL,
				false);
		// Makes the keyboard's action key raise IME_ACTION_SEND, which the editor listener below
		// handles.
		inputSms.setImeOptions(EditorInfo.IME_ACTION_SEND);
		initSMS();
		mListView.setOnRefreshListenerHead(this);
		mToolbar.setOnMenuItemClickListener(onMenuItemClick);
		inputSms.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Text that is empty after trimming is cleared rather than sent; returning true
				// stops the keyboard's default handling.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String msg = inputSms.getText().toString().trim();
					if (!TextUtils.isEmpty(msg))
						postData(msg);
					else
						inputSms.setText("");
					handled = true;
				}
				return handled;
			}
		});
		// Starts disabled because the field starts empty; the watcher below enables the button
		// once any text is typed.
		sendMsgBtn.setBackgroundResource(R.drawable.disabled_button);
		sendMsgBtn.setEnabled(false);
		inputSms.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String textStr = inputSms.getText().toString();
				if (TextUtils.isEmpty(textStr)) {
					sendMsgBtn
							.setBackgroundResource(R.drawable.disabled_button);
					sendMsgBtn.setEnabled(false);
				} else {
					sendMsgBtn.setBackgroundResource(R.drawable.dark_button);
					sendMsgBtn.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Hides the keyboard on any touch; returning false still lets the list scroll.
				closeKeyWord();
				return false;
			}
		});
		inputSms.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mListView.setSelection(mAdapter.getCount() - 1);
						}
					}, 50);
				}
			}
		});
		inputSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mListView.setSelection(mAdapter.getCount() - 1);
					}
				}, 50);
			}
		});
	}

	private void initSMS() {
		// The adapter is built on the initial empty list; chatInfoModelList is then replaced, so
		// later contents reach the adapter through updateView.
		mAdapter = new ChatAdapter(this, chatInfoModelList);
		mListView.setAdapter(mAdapter);
		// For analyser ID 42 the key is "CACHE_KEY_CHAT_LIST_PREFIX42"; requestData writes back
		// under the same key.
		chatInfoModelList = (List<ChatInfo>) FileCache.getsInstance().get(
				"CACHE_KEY_CHAT_LIST_PREFIX" + analyser.getAnalyserID());
		if (chatInfoModelList == null) {
			chatInfoModelList = new ArrayList<ChatInfo>();
			maxid = 0;
			minid = 0;
		} else {
			// Cached history is shown at once, without waiting for the first poll.
			getLoadingView().setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			minid = chatInfoModelList.get(chatInfoModelList.size() - 1)
					.getMessageID();
			maxid = 0;
			mAdapter.updateView(chatInfoModelList);
			mListView.setSelection(chatInfoModelList.size());
		}
		// Runs the first poll immediately; mRunnable reschedules itself from then on.
		mHandler.postDelayed(mRunnable, 0);
	}

	private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(MenuItem menuItem) {
			// Both cases return true, as do unknown item IDs.
			switch (menuItem.getItemId()) {
			case R.id.chat_person:
				Intent intent = new Intent(ChatActivity.this,
						AnalyserDetailActivity.class);
				intent.putExtra("ANALYSER_KEY_ID",
						analyser.getAnalyserID());
				startActivity(intent);
				break;
			case R.id.chat_call:
				call();
				break;
			}
			return true;
		}
	};

	private void requestData() {
		// Set before the request is built so mRunnable and onRefresh skip until a response or
		// error clears it.
		isFlag = true;
		new WrappedRequest.Builder<>(this,
				new TypeReference<BaseModel<ChatInfoModel>>() {
				},
				HttpConfig.getFormatUrl(
						HttpConfig.ANALYSERS_CONVERSATION, ""
								+ analyser.getAnalyserID(), "" + PAGE_NUM, "" + PAGE_SIZE,
								"" + minid, "" + maxid))
				.setListener(new WrappedRequest.Listener<ChatInfoModel>() {
					@Override
					public void onResponse(BaseModel<ChatInfoModel> response) {
						// Any response, even one with a nonzero code, hides the loading view and
						// clears isFlag.
						getLoadingView().setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						isFlag = false;
						ChatInfoModel model = null;
						if (response.getCode() == 0
								&& response.getData() != null) {
							if (chatInfoModelList != null
									&& chatInfoModelList.size() > 0) {
								// Reloads the list from the cache before merging, so the merge
								// builds on the last stored list.
								List<ChatInfo> cacheList = (List<ChatInfo>) FileCache
										.getsInstance().get(
												"CACHE_KEY_CHAT_LIST_PREFIX"
														+ analyser
																.getAnalyserID());
								if (cacheList != null && cacheList.size() > 0) {
									chatInfoModelList = cacheList;
								}
							}
							model = response.getData();
							List<ChatInfo> list = model.getItemList();
							if (list.size() > 0) {
								// Flips the page's order before merging, e.g. [9, 8] becomes [8,
								// 9].
								Collections.reverse(list);
								// Polled items go to the end and the view jumps to the bottom;
								// older items go to the front.
								if (!isLoadMore) {
									chatInfoModelList.addAll(list);
									FileCache.getsInstance()
											.put("CACHE_KEY_CHAT_LIST_PREFIX"
													+ analyser.getAnalyserID(),
													chatInfoModelList);
									mAdapter.updateView(chatInfoModelList);
									mListView.setSelection(chatInfoModelList
											.size());
								} else {
									chatInfoModelList.addAll(0, list);
									FileCache.getsInstance()
											.put("CACHE_KEY_CHAT_LIST_PREFIX"
													+ analyser.getAnalyserID(),
													chatInfoModelList);
									mAdapter.updateView(chatInfoModelList);
									// Selecting index list.size() keeps the previous first row in
									// view: after prepending 10 items it sits at index 10.
									mListView.setSelection(list.size());
								}
							}
							// The inquiry is posted only when the newest entry's first item is not
							// the same inquiry text on today's date, the screen came from an
							// estate detail with a name, and nothing was posted yet.
							if (chatInfoModelList.size() > 0) {
								ChatInfo chatInfo = chatInfoModelList
										.get(chatInfoModelList.size() - 1);
								if (chatInfo != null) {
									MessageItem messageItem = chatInfo
											.getItems().get(0);
									if (messageItem != null
											&& !(messageItem.getSummary().equals("我想咨询"
											+ estateName) && DateUtil
											.isSameDate(chatInfo
													.getLastEditDate()))) {
										if (isEstateDetail
												&& !StringUtil
														.isEmpty(estateName)) {
											if (isSendMessage == false) {
												postData("我想咨询" + estateName);
												isSendMessage = true;
											}
										}
									}
								}
							} else if (isEstateDetail && !StringUtil.isEmpty(estateName)
									&& isSendMessage == false) {
								// With no history at all, the inquiry goes out when opened from an
								// estate with a name.
								postData("我想咨询" + estateName);
								isSendMessage = true;
							}
							// Set after every successful response, so the automatic inquiry is
							// considered only on the first one.
							isSendMessage = true;
						}
						// Cleared on both success and error so the next pull-down can load older
						// messages.
						isLoadMore = false;
						mListView.onRefreshCompleteHeader();
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						isFlag = false;
						isLoadMore = false;
						mListView.onRefreshCompleteHeader();
					}
				}).execute("chatActivity_request_data");
	}

	/**
	 * Shared by every send; only "Message" is stored, and each call overwrites it.
	 */
	Map<String, String> param = new HashMap<String, String>();

	@OnClick(R.id.send_sms)
	public void onClick(View v) {
		String msg = inputSms.getText().toString().trim();
		if (!TextUtils.isEmpty(msg))
			postData(msg);
		else
			inputSms.setText("");
	}

	private void postData(String message) {
		param.put("Message", message);
		new WrappedRequest.Builder<>(this,
				new TypeReference<BaseModel<Object>>() {
				},
				HttpConfig.getFormatUrl(
						HttpConfig.ANALYSERS_CONVERSATION_SEND,
						"" + analyser.getAnalyserID()))
				.setRequestInfo(param)
				.setListener(new WrappedRequest.Listener<Object>() {
					@Override
					public void onResponse(BaseModel<Object> response) {
						if (response.getCode() == 0) {
							// The sent text is not added locally; the immediate poll fetches it
							// from the server.
							mListView.setSelection(mAdapter.getCount());
							inputSms.setText("");
							mHandler.postDelayed(mRunnable, 0);
						}
					}
				}).setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil
								.show(ChatActivity.this,
										getString(R.string.chat_send_msg_error));
					}
				}).execute("chatActivity_send_msg");

	}

	@Override
	public void onRefresh() {
		// Older messages are requested only when there is a first item to bound by and no request
		// is running; otherwise the header spinner just stops.
		if (chatInfoModelList.size() > 0 && isFlag == false) {
			isLoadMore = true;
			// The oldest shown ID becomes maxid and minid is zeroed, the reverse of what mRunnable
			// sends.
			maxid = chatInfoModelList.get(0).getMessageID();
			minid = 0;
			requestData();
		} else {
			mListView.onRefreshCompleteHeader();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_chat, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops polling; isFlag is static, so clearing it keeps a later instance from inheriting
		// it as set.
		mHandler.removeCallbacks(mRunnable);
		isFlag = false;
	}

	private void call() {
		// The app's default number is used unless the analyser has a non-empty sales phone.
		String tel = getString(R.string.setting_dordenor_number1);
		if (analyser != null
				&& !TextUtils.isEmpty(analyser.getSalesPhoneNumber()))
			tel = analyser.getSalesPhoneNumber();
		final String finalTel = tel;
		DialogHelper.showVerifyDialog(this, tel, getString(R.string.dialog_cancel),
				getString(R.string.dialog_cell), new DialogSelectedListener() {
					@Override
					public void onConfirm() {
						super.onConfirm();
						Intent intentDial = new Intent(
								Intent.ACTION_DIAL, Uri.parse("tel:"
										+ finalTel));
						Intent intentCall = new Intent(
								Intent.ACTION_CALL, Uri.parse("tel:"
										+ finalTel));
						// Prefers ACTION_DIAL, falls back to ACTION_CALL, and does nothing if
						// neither resolves.
						if (intentDial.resolveActivity(getPackageManager()) != null) {
							startActivity(intentDial);
						} else if (intentCall
								.resolveActivity(getPackageManager()) != null) {
							startActivity(intentCall);
						}
					}

					@Override
					public void onCancel() {
						super.onCancel();
					}
				});
	}
	@Override
	public void finish() {
		// Hides the keyboard before the activity closes.
		closeKeyWord();
		super.finish();
	}
}
