/*
 * Chat screen with one consultant: it shows the cached history at once, then polls the
 * conversation endpoint every ten seconds for messages newer than the newest one held, and fetches
 * older pages when the list header is pulled down. Both paths go through requestData, which merges
 * results into chatInfoModelList, saves the list to FileCache under the consultant's id and
 * redraws the adapter. The static minid and maxid choose the window of each request, and isFlag
 * lets only one request run at a time; being static, they are shared by every instance of this
 * screen. postData sends a message and on success triggers an immediate poll.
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
import com.dordenor.app.adapters.ConsultantChatAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.dialog.DialogSelectedListener;
import com.dordenor.app.model.ChatInfoModel;
import com.dordenor.app.model.ConsultantItemModel;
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

/**
 * 置业顾问沟通模块
 */

public class ConsultantChatActivity extends BaseActivity implements DropdownListView.OnRefreshListenerHeader {
    public static final String PARAM_CONSULTANT = "PARAM_CONSULTANT";//沟通的置业顾问
    public static final String PARAM_ESTATE_NAME = "PARAM_ESTATE_NAME";//沟通的楼盘
    public static final String PARAM_IS_ESTATE_DETAIL = "PARAM_IS_ESTATE_DETAIL";//是否是楼盘详情进过来的

    /**
     * Delay in milliseconds between polls; mRunnable reschedules itself with it on every run.
     */
    private static final int leftMillisUntilFinished = 10000;
    /**
     * Every request asks for the first page of up to ten items; which messages come back is chosen
     * through minid and maxid.
     */
    private static final int PAGE_SIZE = 10;
    private static final int PAGE_NUM = 1;

    /**
     * Set to the newest held message ID, with maxid 0, before each poll, and to 0 before a history
     * fetch.
     */
    private static int minid = 0;             //最小的id
    /**
     * Set to the oldest held message ID by onRefresh for a history fetch; 0 for polls.
     */
    private static int maxid = 0;             //最大的id
    /**
     * Tells requestData whether to prepend the page (history) or append it (poll); cleared after
     * every response or error.
     */
    private static boolean isLoadMore = false;//是否是下拉加载
    /**
     * True while a request is running; polls and pull-downs start nothing until a response, an
     * error or onDestroy clears it.
     */
    private static boolean isFlag = false;//判断数据是否加载完成

    @InjectView(R.id.chatListView)
    DropdownListView mListView;
    private ConsultantChatAdapter mAdapter = null;

    @InjectView(R.id.input_sms)
    EditText inputSms;

    @InjectView(R.id.send_sms)
    TextView sendMsgBtn;

    /**
     * Kept oldest first: index 0 is the oldest message and the last index the newest, which the ID
     * window and the scroll positions rely on.
     */
    private List<ChatInfoModel.ChatInfo> chatInfoModelList = new ArrayList<ChatInfoModel.ChatInfo>();

    private ConsultantItemModel consultantItemModel; //当前聊天的置业顾问
    private String estateName;//沟通的楼盘
    private boolean isEstateDetail = false; // 是否是楼盘详情进过来的
    /**
     * Set after the first successful load whether or not a greeting went out, so the greeting is
     * weighed only once per screen instance.
     */
    private boolean isSendMessage = false;//当前消息是否已经发送


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat, true, true);
        ButterKnife.inject(this);

        consultantItemModel = (ConsultantItemModel) getIntent().getSerializableExtra(PARAM_CONSULTANT);
        // A missing consultant ends the screen; the else branch keeps the rest of setup from using
        // the null model.
        if (consultantItemModel == null) {
            ToastUtil.show(this, "该置业顾问不存在!");
            finish();
        } else {
            estateName = getIntent().getStringExtra(PARAM_ESTATE_NAME);
            isEstateDetail = getIntent().getBooleanExtra(PARAM_IS_ESTATE_DETAIL, false);
            // The keyboard shows a Send action, which the editor listener below handles.
            inputSms.setImeOptions(EditorInfo.IME_ACTION_SEND);
            initSMS();

            mListView.setOnRefreshListenerHead(this);

            mToolbar.setOnMenuItemClickListener(onMenuItemClick);

            inputSms.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Either the IME Send action or a hardware Enter key sends; a blank or
                    // whitespace-only input is only cleared, and the event is consumed in both
                    // cases.
                    if (actionId == EditorInfo.IME_ACTION_SEND
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        String msg = inputSms.getText().toString().trim();
                        if (!TextUtils.isEmpty(msg)) {
                            postData(msg);
                        } else {
                            inputSms.setText("");
                        }
                        handled = true;
                    }
                    return handled;
                }
            });

            // The button starts disabled and is enabled while the input holds any text; whitespace
            // counts here, unlike the trimmed check at send time.
            sendMsgBtn.setBackgroundResource(R.drawable.disabled_button);
            sendMsgBtn.setEnabled(false);
            inputSms.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String textStr = inputSms.getText().toString();
                    if (TextUtils.isEmpty(textStr)) {
                        sendMsgBtn.setBackgroundResource(R.drawable.disabled_button);
                        sendMsgBtn.setEnabled(false);
                    } else {
                        sendMsgBtn.setBackgroundResource(R.drawable.dark_button);
                        sendMsgBtn.setEnabled(true);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            // Touching the list hides the keyboard; returning false lets the list still handle the
            // touch and scroll.
            mListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    closeKeyWord();
                    return false;
                }
            });

            inputSms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Scrolls to the last message 50 ms after the input gains focus.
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
            // Same scroll for taps while the input already has focus, when no focus change fires.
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
    }


    /**
     * Shows cached history before any network reply and starts polling. The adapter is built on
     * the initial empty list and is then given the cached list through updateView, since
     * chatInfoModelList is reassigned. With a cache, minid becomes the newest cached ID, so a
     * cache ending at ID 57 makes the first poll ask with minid 57 and maxid 0. Without one, both
     * IDs are 0.
     */
    private void initSMS() {
        mAdapter = new ConsultantChatAdapter(this, chatInfoModelList);
        mListView.setAdapter(mAdapter);


        chatInfoModelList = (List<ChatInfoModel.ChatInfo>) FileCache.getsInstance().get("CACHE_KEY_CHAT_LIST_PREFIX" + consultantItemModel.getId());

        if (chatInfoModelList == null) {
            chatInfoModelList = new ArrayList<ChatInfoModel.ChatInfo>();
            maxid = 0;
            minid = 0;
        } else {
            getLoadingView().setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            minid = chatInfoModelList.get(chatInfoModelList.size() - 1).getMessageID();
            maxid = 0;
            mAdapter.updateView(chatInfoModelList);
            mListView.setSelection(chatInfoModelList.size());
        }
        // Runs the first poll at once; mRunnable then repeats itself.
        mHandler.postDelayed(mRunnable, 0);


    }


    private Handler mHandler = new Handler();

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules before any work, so the ten-second loop goes on even when a request is
            // still running and this turn is skipped.
            mHandler.postDelayed(this, leftMillisUntilFinished);
            // Resets the window to newer-than-newest before each poll, undoing a maxid left by a
            // history fetch.
            if (chatInfoModelList != null && chatInfoModelList.size() > 0) {
                minid = chatInfoModelList.get(chatInfoModelList.size() - 1).getMessageID();
                maxid = 0;
            }
            if (!isFlag) {
                requestData();
            }
        }
    };

    /**
     * Fetches one page for the current minid/maxid window and merges it. isFlag is set here and
     * cleared on response or error. On success the page is reversed to match the list's
     * oldest-first order, then appended for a poll or prepended for a history fetch, and the whole
     * list is saved to FileCache and shown.
     */
    private void requestData() {
        isFlag = true;
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<ChatInfoModel>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.CONSULTANT_CONVERSATION, "" + consultantItemModel.getId(), PAGE_NUM + "", PAGE_SIZE + "", minid + "", maxid + ""))
                .setListener(new WrappedRequest.Listener<ChatInfoModel>() {
                    @Override
                    public void onResponse(BaseModel<ChatInfoModel> response) {
                        // The loading view is hidden and isFlag cleared on any response, before
                        // the code is checked.
                        getLoadingView().setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        isFlag = false;
                        if (response.getCode() == 0 && response.getData() != null) {

                            // A non-empty list is first replaced by the cached one when the cache
                            // holds items, so merging starts from the last saved state.
                            if (chatInfoModelList != null && chatInfoModelList.size() > 0) {
                                List<ChatInfoModel.ChatInfo> cacheList = (List<ChatInfoModel.ChatInfo>) FileCache.getsInstance().get("CACHE_KEY_CHAT_LIST_PREFIX" + consultantItemModel.getId());
                                if (cacheList != null && cacheList.size() > 0) {
                                    chatInfoModelList = cacheList;
                                }

                            }

                            List<ChatInfoModel.ChatInfo> list = response.getData().getItemList();
                            // An empty page changes nothing but still reaches the greeting check
                            // below.
                            if (list.size() > 0) {
                                Collections.reverse(list);

                                if (!isLoadMore) {
                                    chatInfoModelList.addAll(list);
                                    FileCache.getsInstance().put("CACHE_KEY_CHAT_LIST_PREFIX" + consultantItemModel.getId(), chatInfoModelList);
                                    mAdapter.updateView(chatInfoModelList);
                                    mListView.setSelection(chatInfoModelList.size());
                                } else {
                                    chatInfoModelList.addAll(0, list);
                                    FileCache.getsInstance().put("CACHE_KEY_CHAT_LIST_PREFIX" + consultantItemModel.getId(), chatInfoModelList);
                                    mAdapter.updateView(chatInfoModelList);
                                    // Selecting the count of prepended items keeps the old first
                                    // message at the top: prepending 10 items to 25 selects index
                                    // 10, the message that was at 0.
                                    mListView.setSelection(list.size());
                                }

                            }
                            // When opened from an estate with a name and not yet greeted, the
                            // greeting is sent unless the newest item's first message already
                            // equals it and DateUtil.isSameDate holds for that item's last edit
                            // date.
                            if (chatInfoModelList.size() > 0) {
                                ChatInfoModel.ChatInfo chatInfo = chatInfoModelList.get(chatInfoModelList.size() - 1);
                                if (chatInfo != null) {
                                    ChatInfoModel.ChatInfo.MessageItem messageItem = chatInfo.getItems().get(0);
                                    if (messageItem != null) {
                                        if (!messageItem.getSummary().equals("我想咨询" + estateName) ||
                                                !DateUtil.isSameDate(chatInfo.getLastEditDate())) {
                                            if (isEstateDetail && !StringUtil.isEmpty(estateName) && !isSendMessage) {
                                                postData("我想咨询" + estateName);
                                                isSendMessage = true;
                                            }
                                        }
                                    }
                                }
                            } else if (isEstateDetail && !StringUtil.isEmpty(estateName) && !isSendMessage) {
                                // An empty history sends the greeting when opened from an estate
                                // with a name.
                                postData("我想咨询" + estateName);
                                isSendMessage = true;
                            }

                            // isSendMessage is set even when nothing was sent, so only the first
                            // successful load can send the greeting.
                            isLoadMore = false;
                            isSendMessage = true;
                            // Closes the pull-down header.
                            mListView.onRefreshCompleteHeader();
                        } else {
                            // A non-zero code or missing data still ends history mode and closes
                            // the header.
                            isLoadMore = false;
                            mListView.onRefreshCompleteHeader();
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 请求失败后允许再次轮询
                isFlag = false;
                isLoadMore = false;
                mListView.onRefreshCompleteHeader();
            }
        }).execute("chatActivity_request_data");
    }

    Map<String, String> param = new HashMap<String, String>();

    /**
     * Sends one message to the consultant. param is a shared field, so each call overwrites its
     * Message entry. Success scrolls down, clears the input and posts mRunnable at once, so the
     * sent message returns through the normal poll; failure only shows a toast and leaves the text
     * in place.
     */
    private void postData(final String msg) {
        param.put("Message", msg);

        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.CONSULTANT_CONVERSATION_SEND, "" + consultantItemModel.getId()))
                .setRequestInfo(param)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        if (response.getCode() == 0) {
                            mListView.setSelection(mAdapter.getCount());
                            inputSms.setText("");
                            mHandler.postDelayed(mRunnable, 0);
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(ConsultantChatActivity.this, getString(R.string.chat_send_msg_error));
            }
        }).execute("chatActivity_send_msg");

    }

    /**
     * Pull-down loads history: a list starting at ID 40 asks with maxid 40 and minid 0. With an
     * empty list or a request already running, the header is closed at once.
     */
    @Override
    public void onRefresh() {
        //头部刷新
        if (chatInfoModelList.size() > 0 && !isFlag) {
            isLoadMore = true;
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
        getMenuInflater().inflate(R.menu.menu_consultant_chat, menu);
        return true;
    }


    /**
     * Asks for confirmation, then dials the consultant's phone, or the number in
     * setting_dordenor_number1 when the consultant has none. ACTION_DIAL is tried first;
     * ACTION_CALL is used only if nothing handles dialing, and nothing happens if neither
     * resolves.
     */
    private void call() {
        String tel = getString(R.string.setting_dordenor_number1);
        if (consultantItemModel != null && !TextUtils.isEmpty(consultantItemModel.getPhone())) {
            tel = consultantItemModel.getPhone();
        }
        // Copied to a final local so the anonymous listener can capture it.
        final String finalTel = tel;
        DialogHelper.showVerifyDialog(this, tel, getString(R.string.dialog_cancel), getString(R.string.dialog_cell), new DialogSelectedListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                Intent intentPhone = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:"
                        + finalTel));
                Intent intentCall = new Intent(
                        Intent.ACTION_CALL, Uri.parse("tel:"
                        + finalTel));
                if (intentPhone.resolveActivity(getPackageManager()) != null) {
                    startActivity(intentPhone);
                } else if (intentCall.resolveActivity(getPackageManager()) != null) {
                    startActivity(intentCall);
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
    }

    /**
     * Only the call item has an action, yet every item click is reported as handled.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.chat_call:
                    call();
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Send button path, with the same trim and blank check as the keyboard Send action.
     */
    @OnClick(R.id.send_sms)
    public void onClick(View v) {
        String msg = inputSms.getText().toString().trim();
        if (!TextUtils.isEmpty(msg)) {
            postData(msg);
        } else {
            inputSms.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling loop; isFlag is static, so clearing it keeps a later instance from
        // waiting on a request this one left running.
        mHandler.removeCallbacks(mRunnable);
        isFlag = false;
    }

    @Override
    public void finish() {
        // Hides the keyboard on every exit, including the missing-consultant case in onCreate.
        closeKeyWord();
        super.finish();
    }
}
