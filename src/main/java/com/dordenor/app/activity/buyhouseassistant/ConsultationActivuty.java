/*
 * Runs the online consultation chat screen. It loads message history from the server page by page
 * into a pull-to-refresh list, and it posts messages the user types. The first page is appended
 * and scrolled to the end, and each later pull-down puts the next page above the rows already
 * shown. A text watcher sets isClick so that only non-empty input is sent. A sent message is added
 * to the shared list only after the server reports success. initData must run before processLogic,
 * because processLogic uses myMessageLv and adapter, which initData creates.
 */
package com.dordenor.app.activity.buyhouseassistant;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.buyhouseassistant.adapter.ConsultationAdapter;
import com.dordenor.app.activity.buyhouseassistant.adapter.ConsultationInListAdapter;
import com.dordenor.app.activity.buyhouseassistant.entity.ConsultationST;
import com.dordenor.app.activity.buyhouseassistant.entity.ConsultationST.MessageList;
import com.dordenor.app.activity.buyhouseassistant.entity.ConsultationST.QunMessageList;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.JsonUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.threew.widget.PullToRefreshBase;
import com.dordenor.app.view.threew.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 买房顾问/在线咨询
 * 
 */
public class ConsultationActivuty extends BaseActivity3 {

	private ImageButton ib_back8;
	private TextView tv_pagetitle8;
	private Button sendbtn = null;
	private EditText chatEt = null;
	private PullToRefreshListView pullMessageLv;
	private ListView myMessageLv;
	private ImageHelper imageHelper;
	/**
	 * One-based page number, sent as currentPage. It advances after each page the server returns.
	 */
	private int pageIndex = 1;
	private static final int PAGE_SIZE = 10;
	/**
	 * Backing list shared with ConsultationAdapter. Every change made here is followed by
	 * notifyDataSetChanged so that the rows redraw.
	 */
	private List<MessageList> list = new ArrayList<MessageList>();
	/**
	 * True until the first successful response. It decides whether a page is appended at the end
	 * or inserted at the top.
	 */
	private boolean isShowData = true;
	private int count = -1;
	private int num;
	private int index;
	/**
	 * Loading indicator inflated once. It is attached as a list header while a page loads, and
	 * every request callback removes it.
	 */
	private View footerView;
	/**
	 * Set only by the text watcher. It is true while the input holds at least one character.
	 */
	private boolean isClick = false;
	private List<QunMessageList> qunMessageLists;
	private ConsultationAdapter adapter;
	private ConsultationInListAdapter consultationInListAdapter;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activuty_consultation);
	}

	@Override
	protected void findAllViewById() {
		ib_back8 = (ImageButton) findViewById(R.id.ib_back8);
		tv_pagetitle8 = (TextView) findViewById(R.id.tv_pagetitle8);
		sendbtn = (Button) findViewById(R.id.sendbtn);
		chatEt = (EditText) findViewById(R.id.chat_content_et);
		pullMessageLv = (PullToRefreshListView) findViewById(R.id.chat_list);
		footerView = getLayoutInflater().inflate(R.layout.list_floor_loading,
				null);

	}

	@Override
	protected void initData() {
		tv_pagetitle8.setText("咨询分析师");
		imageHelper = new ImageHelper(context);
		// The inner ListView of the pull-to-refresh widget. The adapter, the header and the scroll
		// calls all go to it, not to the wrapper.
		myMessageLv = pullMessageLv.getRefreshableView();
		qunMessageLists = new ArrayList<ConsultationST.QunMessageList>();
		consultationInListAdapter = new ConsultationInListAdapter(context,
				imageHelper, qunMessageLists);
		// The adapter wraps the same list object, so adding to list and then notifying is enough
		// to show new rows.
		adapter = new ConsultationAdapter(context, list, imageHelper,
				myMessageLv, consultationInListAdapter);
		chatEt.addTextChangedListener(mTextWatcher);

	}

	// 刷新数据
	protected void refreshMessage(List<MessageList> list) {
		adapter.refreshList(list);
	}

	@Override
	protected void setListener() {

		ib_back8.setOnClickListener(this);
		pullMessageLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Only refresh type 1 requests another page. Every other type sends no request.
				int type = pullMessageLv.getRefreshType();
				switch (type) {
				case 1:
					getHttpData();
					break;
				case 2:
					ToastUtil.TextToast(context, "2");
					break;

				default:
					break;
				}
			}
		});

		sendbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Because isClick is false for empty input, tapping the button with an empty box
				// does nothing.
				if (isClick) {
					String message = chatEt.getText().toString();
					sendMessage(message);

					// Clearing the box fires the text watcher, which disables the button again.
					// The message text was already captured above, so the request is not affected.
					chatEt.setText("");
				}
			}

		});

	}

	public void sendMessage(final String message) {

		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("content", message));

		nameValuePairs.add(new BasicNameValuePair("datettime", message));

		nameValuePairs.add(new BasicNameValuePair("id", message));
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/buyingassistant/sendmessage", nameValuePairs,
				new HttpCallBack() {
					@SuppressLint("SimpleDateFormat")
					@Override
					public void onSuccess(String data) {

						// The entry is built only when the server reports success, so a failed
						// send leaves nothing in the list.
						com.dordenor.app.activity.buyhouseassistant.entity.ConsultationST.MessageList msg = new com.dordenor.app.activity.buyhouseassistant.entity.ConsultationST.MessageList();
						msg.setType(8);
						msg.setMessage(message);
						// Stamps the local entry with the current device time. The format uses a
						// literal T between date and time and adds a numeric zone offset such as
						// +0800.
						SimpleDateFormat sFormat = new SimpleDateFormat(
								"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
						String da = sFormat.format(new Date());
						msg.setDatetime(da);
						list.add(msg);
						adapter.notifyDataSetChanged();
						// Selecting the last position scrolls the list to the message just added.
						myMessageLv.setSelection(adapter.getCount());

					}

					@Override
					public void onCancelled() {
						super.onCancelled();

					}

					@Override
					public void onFinish() {

						super.onFinish();
					}

				});

	}

	/**
	 * onTextChanged stores the new text in temp before afterTextChanged reads it, so temp is set
	 * by the time its length is checked.
	 */
	@SuppressLint("NewApi")
	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		private CharSequence temp;
		private int editStartUser;
		private int editEndUser;

		public void afterTextChanged(Editable s) {
			editStartUser = chatEt.getSelectionStart();
			editEndUser = chatEt.getSelectionEnd();

			// At one or more characters the button gets the active drawable and sending is
			// enabled. At zero, for example after the box is cleared, it turns gray and sending is
			// disabled.
			if (temp.length() >= 1) {
				sendbtn.setBackground(context.getResources().getDrawable(
						R.drawable.im_edtv_shape_right));
				isClick = true;
			} else {
				sendbtn.setBackgroundColor(getResources().getColor(
						R.color.btn_gray_back));
				isClick = false;
			}
		}
	};

	@Override
	protected void processLogic() {
		// The indicator is attached and the first request is sent before the adapter is set. The
		// response arrives later through the callback.
		addFooter();
		getHttpData();
		myMessageLv.setAdapter(adapter);
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.ib_back8:
			finish();
			break;
		default:
			break;
		}
	}

	private void addFooter() {
		// The view is added as a header, so the indicator shows at the top of the list, where
		// later pages are inserted.
		myMessageLv.addHeaderView(footerView);
	}

	private void removeFooter() {
		myMessageLv.removeHeaderView(footerView);
	}

	public void getHttpData() {

		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageSize", PAGE_SIZE + ""));
		nameValuePairs.add(new BasicNameValuePair("currentPage", pageIndex + ""));
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/buyingassistant/sendmessagelist", nameValuePairs,
				new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						Type areaType = new TypeToken<ConsultationST>() {
						}.getType();
						ConsultationST consultationST = new Gson().fromJson(
								data, areaType);
						List<MessageList> infoList = consultationST.getList();
						// First response: rows go at the end, the raw JSON is saved as
						// consultation.json, and the list scrolls to its last row.
						if (isShowData) {
							// If the first page is empty, pageIndex stays at 1 and the header is
							// left for the other callbacks to remove.
							if (infoList.size() > 0) {
								list.addAll(infoList);
								adapter.notifyDataSetChanged();
								pageIndex++;
								pullMessageLv.onRefreshComplete();
								removeFooter();
							}
							JsonUtil.saveJson(data, "consultation.json",
									context);
							myMessageLv.setSelection(adapter.getCount());
						} else {
							// Later pages are inserted at index 0. With PAGE_SIZE 10, page 2's ten
							// rows go above page 1's. pageIndex advances here even when the page
							// is empty.
							list.addAll(0, infoList);
							adapter.notifyDataSetChanged();
							pageIndex++;
							pullMessageLv.onRefreshComplete();
							removeFooter();

						}
						// From now on, every response takes the insert-at-top path.
						isShowData = false;
					}

					@Override
					public void onCancelled() {
						// Each ending callback stops the refresh animation and removes the header.
						// This covers the cases where the success path skipped removeFooter.
						pullMessageLv.onRefreshComplete();
						removeFooter();
						super.onCancelled();

					}

					@Override
					public void onFinish() {

						pullMessageLv.onRefreshComplete();
						removeFooter();
						super.onFinish();
					}

					@Override
					public void onFailure() {
						pullMessageLv.onRefreshComplete();
						removeFooter();
						super.onFailure();
					}

				});

	}

	/**
	 * 统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page and session tracking. It is paired with the calls in onResume.
		MobclickAgent.onPageEnd("在线咨询页面");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("在线咨询页面");
		MobclickAgent.onResume(context);
	}

}
