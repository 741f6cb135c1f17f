/*
 * Composes and submits a post in a mode taken from an intent extra: anonymous, normal, live event,
 * live-event message, question, repost or comment. setByType applies that mode's length limit,
 * visible controls, title and the submit listener on mDoneBtn. Photos, location and mentions come
 * back from picker activities through onActivityResult into shared fields, which the submit
 * routines read later. Each photo starts uploading as soon as updateImageLayout shows it. Each
 * submit routine validates, swaps the done button for a progress bar, sends a POST through
 * WrappedRequest and finishes on success, restoring the button on error.
 */
package com.dordenor.app.activities.matter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.People;
import com.dordenor.app.R;
import com.dordenor.app.adapters.EmojPagerAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.dialog.DialogSelectedListener;
import com.dordenor.app.model.UploadRequest;
import com.dordenor.app.model.UploadResult;
import com.dordenor.app.model.matter.GeoEntity;
import com.dordenor.app.model.matter.ImgsWithSizeEntity;
import com.dordenor.app.model.matter.ItemListEntity;
import com.dordenor.app.model.matter.MatterCommentRequestInfo;
import com.dordenor.app.model.matter.MatterDetailsMessage;
import com.dordenor.app.model.matter.MatterPoi;
import com.dordenor.app.model.matter.PostMatterBody;
import com.dordenor.app.utils.ImageUtil;
import com.dordenor.app.utils.SpanStringUtils;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.util.LogUtil;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.vpi.CirclePageIndicator;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.PhotoItem;

/**
 * Implements the emoji grid and backspace callbacks, so the grid fragments built in
 * setEmojiconFragment type straight into mInputET.
 */
public class IssueMatterActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /*
     * issue的type
     */
    public static final int ISSUE_TYPE_ANONYMOUS = 0x0010;
    /**
     * The seven mode values are consecutive. onCreate falls back to ISSUE_TYPE_NORMAL when the
     * intent carries no PARAM_ISSUE_TYPE, and setByType switches on the value.
     */
    public static final int ISSUE_TYPE_NORMAL = 0x0011;
    public static final int ISSUE_TYPE_LIVE = 0x0012;
    public static final int ISSUE_TYPE_LIVE_DETAIL = 0x0013;
    public static final int ISSUE_TYPE_QUESTION = 0x0014;
    public static final int ISSUE_TYPE_REPOST = 0x0015;
    public static final int ISSUE_TYPE_COMMENT = 0x0016;

    /**
     * 评论时是否是回复
     */
    public static final String PARAM_COMMENT_IS_REPLY = "PARAM_COMMENT_IS_REPLY";

    /**
     * Extra key under which startContactList passes mAtType to the contact picker. mAtType holds
     * AT_TYPE_BUILD or AT_TYPE_CONTACTS, depending on which mention button was pressed.
     */
    public static final String AT_TYPE_NUM = "AT_TYPE_NUM";
    public static int AT_TYPE_BUILD = 1;
    public static int AT_TYPE_CONTACTS = 2;

    /**
     * Intent extra keys the caller fills. The mode and pre-text are read in onCreate, and the
     * mode-specific extras are read in setByType or comment.
     */
    public static final String PARAM_ISSUE_TYPE = "PARAM_ISSUE_TYPE";
    public static final String PARAM_PRE_TEXT = "PARAM_PRE_TEXT";
    /**
     * 不展示的内容
     */
    public static final String PARAM_PRE_TEXT_NOT_SHOW = "PARAM_PRE_TEXT_NOT_SHOW";

    /**
     * livelog开始的时间戳
     */
    public static final String PARAM_LIVE_START_TIME = "PARAM_LIVE_START_TIME";

    /**
     * livelog结束的时间戳
     */
    public static final String PARAM_LIVE_END_TIME = "PARAM_LIVE_END_TIME";


    /**
     * Read only in live-detail mode, defaulting to 0 when absent, and sent by liveDetail as the
     * live id.
     */
    public static final String PARAM_LIVE_ID = "PARAM_LIVE_ID";

    /**
     * 提问的用户
     */
    public static final String PARAM_QUESTION_USER = "PARAM_QUESTION_USER";

    /**
     * 带用户名字转发
     */
    public static final String PARAM_REPOST_MSG = "PARAM_REPOST_MSG";

    /**
     * 带用户名字评论
     */
    public static final String PARAM_COMMENT_MSG = "PARAM_COMMENT_MSG";

    /**
     * 回复的评论
     */
    public static final String PARAM_COMMENT_REPLY_MSG = "PARAM_COMMENT_REPLY_MSG";


    /**
     * 发推成功以后返回
     */
    public static final String PARAM_MSG_VALUE = "PARAM_MSG_VALUE";

    /**
     * Bundle key shared by onSaveInstanceState, which writes the photo list, and onCreate, which
     * restores it.
     */
    private static final String PARAM_SELECTED_PHOTOS = "PARAM_SELECTED_PHOTOS";

    /**
     * The request codes must stay distinct, because onActivityResult switches on them alone.
     */
    private static final int REQUEST_CODE_PICK_PHOTO = 1;

    /**
     * activity返回的定位项目code
     */
    private static final int REQUEST_CODE_GET_LOCATION = 2;

    /**
     * Must differ from the other three request codes, because onActivityResult routes the result
     * on this value alone.
     */
    private static final int REQUEST_CODE_CHOOSE_CONTACT = 256;

    private static final int REQUEST_CODE_LIVE_TIME = 3;

    /**
     * The limit applies both as an input filter set by setEditTextMaxLength and again when post,
     * repost, live or liveDetail runs.
     */
    private static final int CONTENT_MAX_LENGTH = 3000;

    /**
     * Enforced twice: in showTitleEditor before the dialog closes, and again in each submit
     * routine that sends a title.
     */
    private static final int TITLE_MAX_LENGTH = 40;

    /**
     * Used as the input filter and submit check in comment mode. setByType also applies it in the
     * default case.
     */
    private static final int CONTENT_COMMENT_MAX_LENGTH = 300;

    /**
     * This field and the injected fields below are filled by the view injector. mDoneBtn gets its
     * click listener from setByType instead, because the action depends on the mode.
     */
    @InjectView(R.id.im_matter_et)
    EmojiconEditText mInputET;

    @InjectView(R.id.im_matter_select_image_container)
    LinearLayout mImageContainer;

    @InjectView(R.id.im_matter_title)
    TextView mTitleTextView;

    /**
     * The visibility of this panel is the emoji-mode state. onEmojClick opens it, and the keyboard
     * listener and onBackPressed close it, each resetting mEmojBtn's icon to match.
     */
    @InjectView(R.id.im_emoj_container)
    View mEmojLayout;

    @InjectView(R.id.im_emoj_viewpager)
    ViewPager mEmojPager;

    @InjectView(R.id.im_emoj_indicator)
    CirclePageIndicator mEmojIndicator;

    @InjectView(R.id.im_emoj_btn)
    ImageButton mEmojBtn;

    @InjectView(R.id.im_loc_text)
    TextView mLocTextView;

    @InjectView(R.id.im_loc_delete_layout)
    View mDeleteLocLayout;

    /**
     * livelog的开始结束时间layout
     */
    @InjectView(R.id.im_live_time_layout)
    View mLiveTimeLayout;

    @InjectView(R.id.im_live_time)
    TextView mLiveTimeTv;

    @InjectView(R.id.im_add_images_btn)
    ImageButton mImageBtn;

    @InjectView(R.id.im_locate)
    View mLocateView;

    @InjectView(R.id.done)
    TextView mDoneBtn;

    /**
     * Shown by disableDone in place of mDoneBtn while a submit request is in flight, and hidden
     * again by enableDone.
     */
    @InjectView(R.id.progressbar_layout)
    View mProgressBarLayout;

    @InjectView(R.id.cancel)
    TextView mCancelBtn;

    /**
     * 转发的元素
     */
    @InjectView(R.id.im_repost_root)
    EmojiconTextView mRepostTv;


    @InjectView(R.id.im_show_and_hide_title)
    TextView mShowAndTitleTv;

    /**
     * 是否同时转发
     */
    @InjectView(R.id.im_comment_and_repost)
    CheckBox mCommentAndRepostCb;


    /**
     * The working photo list. The picker result and state restore replace it whole, a delete
     * button shrinks it in place, and uploadImage marks each entry with its uploaded URL, which
     * the submit routines then read.
     */
    private List<PhotoItem> mSelectPhotos = new ArrayList<PhotoItem>();

    /**
     * Kept by the global-layout listener in setListenerToRootView. The emoji, subject and content
     * handlers use it to decide whether to open the keyboard.
     */
    private boolean mIsKeyboardOpened;

    /**
     * 是否为匿名
     */
    private boolean mIsAnonymous;

    /**
     * livelog的开始结束时间
     */
    private long mStartTime;
    /**
     * Both times are zero until the intent or the LiveTimeActivity result supplies them. live
     * sends them formatted as "yyyy-MM-dd HH:mm".
     */
    private long mEndTime;

    /**
     * A null value means no location is attached. hasEdited also counts a non-null value as an
     * edit.
     */
    private MatterPoi mMatterPoi;

    /**
     * Static and recomputed on every updateImageLayout call, so it always matches the current
     * screen width before any cell is sized.
     */
    private static int ITEM_SIZE = 0;

    /**
     * Built at the end of setByType from the mode's title, and shown by onCancel in the discard
     * confirmation.
     */
    private String mCancelHint;

    /**
     * 添加用户时的结束位置
     */
    private int mAddContactEnd;

    /**
     * 添加用户时的开始位置
     */
    private int mAddContactStart;

    /**
     * livelog的id
     */
    private int mLiveID;

    /**
     * 不显示在edittext中的内容
     */
    private String mPreTextNotShow;

    /**
     * 转发的消息
     */
    private ItemListEntity mRepostMsg;

    /**
     * 评论的消息
     */
    private ItemListEntity mCommentMsg;

    /**
     * Set only by post()'s success handler, then carried by sendBroadcast. repost and live never
     * set it, so their broadcasts carry null.
     */
    private ItemListEntity mListEntity;

    /**
     * 选择联系人界面是否是在输入框中输入@触发的
     */
    private boolean mIsInputAt;

    /**
     * Set by the two mention buttons just before startContactList. It is not reset when a typed
     * '@' opens the picker, so that path sends whichever value was last set.
     */
    private int mAtType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The text watcher is attached before setText(preText) runs, so afterTextChanged also
        // styles mentions in the pre-filled text.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_matter, true, false);
        mDoneBtn.setText(R.string.issue_pub);
        setListenerToRootView();
        setInputWatcher();
        if (getIntent() != null) {
            //判断用户是否设置用户名
            LoginUser mUser = DataUtil.getUser();
            // When a logged-in user is found, the username dialog opens. Cancelling it closes this
            // screen.
            if (mUser != null) {
                DialogHelper.showSettingUserNameDialog(this, "", new DialogSelectedListener() {

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        finish();
                    }
                });
            }


            // A missing mode extra falls back to ISSUE_TYPE_NORMAL.
            int issueType = getIntent().getIntExtra(PARAM_ISSUE_TYPE, ISSUE_TYPE_NORMAL);
            String preText = getIntent().getStringExtra(PARAM_PRE_TEXT);
            mInputET.setText(preText);
            // Puts the cursor after any pre-filled text so typing continues from its end. An empty
            // field skips this.
            if (mInputET.length() > 0) {
                mInputET.setSelection(mInputET.length());
            }
            // This prefix never enters the edit text. Only post() prepends it, after the length
            // check, so it does not count toward the 3000 limit.
            mPreTextNotShow = getIntent().getStringExtra(PARAM_PRE_TEXT_NOT_SHOW);

            // Runs after the pre-text is set, because question mode appends its @names to whatever
            // the field already holds.
            setByType(issueType);


            // Restoring the list rebuilds the grid, and updateImageLayout starts the upload again
            // for any photo that has no uploaded URL yet.
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey(PARAM_SELECTED_PHOTOS)) {
                    mSelectPhotos = (List<PhotoItem>) savedInstanceState.getSerializable(PARAM_SELECTED_PHOTOS);
                    updateImageLayout(mSelectPhotos);
                }
            }

        }
    }

    /**
     * Starts from the default page title. Each case sets the length filter, hides the controls
     * that mode does not use, attaches that mode's submit listener and may change the title. The
     * title then feeds both the header and mCancelHint.
     */
    private void setByType(int issueType) {
        // Logs the analytics event on every call, including the re-run after a live-time result.
        UmengUtils.event(this, "weibo_post_send");
        String title = getString(R.string.page_title_issue_matter);
        switch (issueType) {
            //匿名type
            case ISSUE_TYPE_ANONYMOUS:
                // The anonymous flag only reaches the server through post(), which is the listener
                // this case attaches.
                mIsAnonymous = true;
                setEditTextMaxLength(CONTENT_MAX_LENGTH);
                mRepostTv.setVisibility(View.GONE);
                mDoneBtn.setOnClickListener(postListener);
                title = getString(R.string.page_title_anonymous_issue_matter);
                break;
            //普通的type
            case ISSUE_TYPE_NORMAL:
                setEditTextMaxLength(CONTENT_MAX_LENGTH);
                mRepostTv.setVisibility(View.GONE);
                mDoneBtn.setOnClickListener(postListener);
                break;
            //发布直播的type
            case ISSUE_TYPE_LIVE:
                title = getString(R.string.page_title_live_matter);
                setEditTextMaxLength(CONTENT_MAX_LENGTH);
                mRepostTv.setVisibility(View.GONE);
                // A missing extra reads as 0. The time row appears only when both values are
                // positive, otherwise it stays hidden.
                mStartTime = getIntent().getLongExtra(PARAM_LIVE_START_TIME, 0);
                mEndTime = getIntent().getLongExtra(PARAM_LIVE_END_TIME, 0);
                if (mStartTime > 0 && mEndTime > 0) {
                    String liveTimeStr = getString(R.string.issue_matter_live_time_string,
                            DateUtil.formatDate(mStartTime, "MM'-'dd HH':'mm"),
                            DateUtil.formatDate(mEndTime, "MM'-'dd HH':'mm"));
                    mLiveTimeLayout.setVisibility(View.VISIBLE);
                    mLiveTimeTv.setText(liveTimeStr);
                } else {
                    mLiveTimeLayout.setVisibility(View.GONE);
                }
                mDoneBtn.setOnClickListener(liveListener);
                break;
            //发布留言的type
            case ISSUE_TYPE_LIVE_DETAIL:
                title = getString(R.string.page_title_live_matter);
                setEditTextMaxLength(CONTENT_MAX_LENGTH);
                // A missing extra gives 0, which liveDetail still sends as the live id.
                mLiveID = getIntent().getIntExtra(PARAM_LIVE_ID, 0);
                mRepostTv.setVisibility(View.GONE);
                mDoneBtn.setOnClickListener(liveDetailListener);
                break;
            //发布提问的type
            case ISSUE_TYPE_QUESTION:
                title = getString(R.string.page_title_ask_matter);
                setEditTextMaxLength(CONTENT_MAX_LENGTH);
                mRepostTv.setVisibility(View.GONE);
                mDoneBtn.setOnClickListener(postListener);
                // Each user becomes "@name " after one leading space. For example, ["u1","u2"]
                // appends " @u1 @u2 " to the current text.
                List<String> users = getIntent().getStringArrayListExtra(PARAM_QUESTION_USER);
                if (users != null) {
                    StringBuilder ssb = new StringBuilder("");
                    for (String user : users) {

                        ssb.append("@");
                        ssb.append(user);
                        ssb.append(" ");
                    }
                    mInputET.append(" ");
                    mInputET.append(ssb.toString());
                }


                break;
            case ISSUE_TYPE_REPOST:
                title = getString(R.string.page_title_repost_matter);
                setEditTextMaxLength(CONTENT_MAX_LENGTH);
                mImageBtn.setVisibility(View.GONE);
                mShowAndTitleTv.setVisibility(View.GONE);
                mLocateView.setVisibility(View.GONE);
                mDoneBtn.setOnClickListener(repostListener);

                // A non-null root message means the message being reposted is itself a repost.
                // That changes both the pre-filled text and which author the preview shows.
                if (getIntent().getSerializableExtra(PARAM_REPOST_MSG) != null) {
                    mRepostMsg = (ItemListEntity) getIntent().getSerializableExtra(PARAM_REPOST_MSG);
                    if (mRepostMsg != null) {
                        ItemListEntity rootMsg = mRepostMsg.getRootMsg();
                        mRepostTv.setVisibility(View.VISIBLE);
                        String content;
                        if (rootMsg != null) {
                            //是二次转发
                            mInputET.setText(" //@" + mRepostMsg.getWBUser().getUserName()
                                    + ":" + mRepostMsg.getRepostContent());
                            //把输入焦点选中到第一个
                            mInputET.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The delayed call moves the cursor to position 0, so new text
                                    // goes in front of the " //@name:content" chain.
                                    mInputET.setSelection(0);
                                }
                            }, 500);
                            // The preview shows the root author and text, not the intermediate
                            // reposter.
                            content = "@" + rootMsg.getWBUser().getUserName() + ":" + getTextByMsg(rootMsg);

                        } else {
                            //第一次转发
                            content = "@" + mRepostMsg.getWBUser().getUserName() + ":" + getTextByMsg(mRepostMsg);
                        }


                        // getSpannableStr turns the plain preview into styled text before it is
                        // shown.
                        SpannableString ssb = SpanStringUtils.getSpannableStr(this, content, null);
                        mRepostTv.setText(ssb);

                        int type = mRepostMsg.getTemplateType();
                        // A template type of 11 swaps in a different page title. Everything else
                        // in this mode stays the same.
                        if (type == 11) {
                            title = getString(R.string.page_title_repost_live);
                        }

                    }
                }
                break;
            case ISSUE_TYPE_COMMENT:
                title = getString(R.string.page_title_comment_issue);
                setEditTextMaxLength(CONTENT_COMMENT_MAX_LENGTH);
                mRepostTv.setVisibility(View.GONE);
                mLocateView.setVisibility(View.GONE);
                mImageBtn.setVisibility(View.GONE);
                mShowAndTitleTv.setVisibility(View.GONE);
                mCommentAndRepostCb.setVisibility(View.VISIBLE);
                mDoneBtn.setOnClickListener(commentListener);
                // Without this extra mCommentMsg stays null, and comment() then does nothing when
                // done is tapped.
                if (getIntent().getSerializableExtra(PARAM_COMMENT_MSG) != null) {
                    mCommentMsg = (ItemListEntity) getIntent().getSerializableExtra(PARAM_COMMENT_MSG);
                    int type = mCommentMsg.getTemplateType();
                    if (type == 11) {
                        title = getString(R.string.page_title_comment_live);
                    }
                }

                break;
            //默认通用类型
            default:
                setEditTextMaxLength(CONTENT_COMMENT_MAX_LENGTH);
                title = getString(R.string.page_title_issue_matter);
                break;

        }
        // The resource string is formatted with the title chosen above, so the discard prompt
        // names the current mode.
        mCancelHint = getString(R.string.issue_cancel_hint, title);
        this.setTitle(title);

    }

    /**
     * 根据消息获取显示的文字
     */
    public String getTextByMsg(ItemListEntity msg) {
        // A non-empty title always wins. Otherwise a message with a long-content URL shows a fixed
        // placeholder string, and any other message shows its repost content.
        String text;
        if (!StringUtil.isEmpty(msg.getLongContentUrl())) {
            if (!StringUtil.isEmpty(msg.getTitle())) {
                text = msg.getTitle();
            } else {
                text = getString(R.string.issue_long_content);
            }

        } else {
            if (!StringUtil.isEmpty(msg.getTitle())) {
                text = msg.getTitle();
            } else {
                text = msg.getRepostContent();
            }
        }
        return text;
    }


    private void setEditTextMaxLength(int maxLength) {
        // Replaces the whole filter array with a single length filter, so calling this again
        // switches the limit rather than stacking filters.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        mInputET.setFilters(FilterArray);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK and non-null data are applied. A cancelled picker leaves the
        // current state untouched.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PICK_PHOTO:
                if (resultCode == RESULT_OK && data != null) {
                    if (data.getSerializableExtra("SELECTED_PHOTOS") != null) {
                        // The picker returns the full selection, so the list is replaced rather
                        // than merged, and the grid is rebuilt from it.
                        mSelectPhotos = (List<PhotoItem>) data.getSerializableExtra("SELECTED_PHOTOS");
                        Log.i("test", "onActivityResult:" + mSelectPhotos.size());
                        updateImageLayout(mSelectPhotos);
                    }

                }
                break;

            case REQUEST_CODE_GET_LOCATION:
                if (resultCode == RESULT_OK && data != null) {
                    if (data.getSerializableExtra("PARAM_LOCATION_RESULT") != null) {
                        // Stores the chosen place for the submit routines and updates the location
                        // label.
                        mMatterPoi = (MatterPoi) data.getSerializableExtra("PARAM_LOCATION_RESULT");
                        updateLocation(mMatterPoi);
                    }
                }
                break;

            case REQUEST_CODE_CHOOSE_CONTACT:
                if (resultCode == RESULT_OK && data != null) {
                    if (data.getSerializableExtra("PARAM_CHOSEN_USER_LIST") != null) {
                        List<String> chosenUser = (List<String>) data.getSerializableExtra("PARAM_CHOSEN_USER_LIST");
                        //设置添加用户
                        addAts(chosenUser, mIsInputAt, mAddContactStart, mAddContactEnd);
                    }
                }
                break;
            case REQUEST_CODE_LIVE_TIME:
                if (resultCode == RESULT_OK && data != null) {
                    // The returned extras are merged into this activity's intent, and
                    // setByType(ISSUE_TYPE_LIVE) is run again. That re-reads the start and end
                    // times and refreshes the time row.
                    getIntent().putExtras(data);
                    setByType(ISSUE_TYPE_LIVE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加用户到输入框
     *
     * @param isInputAt   当前输入的是否是@，是在输入框中输入@
     */
    private void addAts(List<String> chosenUser, boolean isInputAt, int start, int end) {
        // Builds "@name " for each chosen user. With ["u1","u2"], isInputAt true gives "u1 @u2 "
        // because the typed '@' already precedes the cursor, and false gives "@u1 @u2 ".
        StringBuilder atSB = new StringBuilder("");
        for (int i = 0; i < chosenUser.size(); i++) {
            String user = chosenUser.get(i);

            //如果isInputAt为true，会在输入框中多出一个@，所以要删除前面的@
            if (!(i == 0 && isInputAt)) {
                atSB.append("@");
            }
            atSB.append(user);
            atSB.append(" ");
        }
        Editable editable = mInputET.getText();
        int length = editable.length();

        // Inserts at the saved range only when it lies inside the text. Take "hi @x" (length 5)
        // with start=end=3: the string goes in at 3. With a cursor at the end (end equals length),
        // the string is appended.
        if (start <= end && end < length) {
            editable.replace(start, end, atSB.toString());
        } else {
            editable.append(atSB.toString());
        }

        // The keyboard is reopened after a short delay, once focus returns from the picker.
        mInputET.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyWord();
            }
        }, 500);
    }

    private void updateLocation(MatterPoi matterPoi) {
        // Nothing changes when no place is given or its name is empty. Otherwise the label reads
        // "city·name", or just the name when the city is empty, and the delete control is shown.
        if (matterPoi != null && !StringUtil.isEmpty(matterPoi.getName())) {
            String locName = matterPoi.getName();
            String city = matterPoi.getCity();
            if (!StringUtil.isEmpty(city)) {
                locName = city + "·" + matterPoi.getName();
            }
            mLocTextView.setText(locName);
            mDeleteLocLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the grid from scratch into rows of three. It starts uploads for entries without an
     * uploaded URL, and adds an add-photo tile when there are 1 to 5 photos.
     */
    private void updateImageLayout(final List<PhotoItem> selectPhotos) {
        mImageContainer.setVisibility(View.VISIBLE);
        mImageContainer.removeAllViews();

        // The screen width minus 23dp is split into three square cells. For example, 1080 px with
        // 23dp equal to 69 px gives (1080 − 69) / 3 = 337 px.
        ITEM_SIZE = (ScreenUtil.sScreenWidth - ScreenUtil.getPxByDp(23, this)) / 3;
        LinearLayout row = null;

        for (int i = 0; i < selectPhotos.size(); i++) {
            final PhotoItem photo = selectPhotos.get(i);

            // A new row begins at indexes 0, 3, 6 and so on, so row is never null when a cell is
            // added.
            if ((i % 3) == 0) {
                row = makeNewRow();
            }

            View cell = getLayoutInflater().inflate(R.layout.view_matter_image_preview_cell, row, false);
            ImageButton deleteBtn = (ImageButton) cell.findViewById(R.id.view_matter_remove_image);
            deleteBtn.setVisibility(View.VISIBLE);

            // The index is captured per cell. The whole grid is rebuilt after each delete, so the
            // captured indexes match the list again.
            final int finalI = i;
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry from the list passed in, which is mSelectPhotos on the
                    // usual paths, then redraws. The redraw restarts uploads for photos that still
                    // lack an uploaded URL.
                    selectPhotos.remove(finalI);
                    updateImageLayout(selectPhotos);
                }
            });

            // The empty listener makes the cell clickable with no action. uploadImage replaces it
            // with a retry listener when an upload fails.
            cell.setClickable(true);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            ImageView imageView = (ImageView) cell.findViewById(R.id.view_matter_preview_image);
            // Loads the local file URI centre-cropped, showing a thumbnail at 0.2 of full size
            // first and the default picker image while loading or on error.
            Glide
                    .with(this)
                    .load(Uri.parse(photo.getFullImageFileUri()))
                    .centerCrop()
                    .thumbnail(0.2f)
                    .placeholder(R.drawable.default_picker_image)
                    .error(R.drawable.default_picker_image)
                    .into(imageView);

            //没上传过
            if (StringUtil.isEmpty(photo.getUploadedUrl())) {
                // Photos that already have an uploaded URL are not sent again when the grid is
                // redrawn.
                uploadImage(cell, photo);
            }

            if (row != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
                row.addView(cell, params);
            }
        }

        // The add-photo tile only appears for 1 to 5 photos. With none, or with 6 or more, no tile
        // is added.
        if (selectPhotos.size() > 0 && selectPhotos.size() < 6) {
            LinearLayout childRow;
            int childCount = mImageContainer.getChildCount();

            if (childCount > 0) {
                View lastChild = mImageContainer.getChildAt(childCount - 1);
                if (lastChild instanceof LinearLayout) {
                    childRow = (LinearLayout) lastChild;

                    // A full last row gets a new row for the tile. For example, 3 photos fill row
                    // one, so the tile starts row two.
                    if (childRow.getChildCount() == 3) {
                        childRow = makeNewRow();
                    }

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
                    View cell = getLayoutInflater().inflate(R.layout.view_matter_image_preview_cell, row, false);
                    ImageButton deleteBtn = (ImageButton) cell.findViewById(R.id.view_matter_remove_image);
                    // The tile reuses the photo cell layout, with the delete button and upload
                    // overlay hidden and the add icon in place of a preview.
                    deleteBtn.setVisibility(View.GONE);
                    ImageView imageView = (ImageView) cell.findViewById(R.id.view_matter_preview_image);
                    imageView.setImageResource(R.drawable.icon_issue_add_photo);
                    View mUploadInfoLayout = cell.findViewById(R.id.mi_upload_info_layout);
                    mUploadInfoLayout.setVisibility(View.GONE);
                    childRow.addView(cell, params);

                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addImage();
                        }
                    });
                }
            }

        }
    }

    /**
     * The new row is attached to mImageContainer before it is returned, so callers only add cells
     * to it.
     */
    private LinearLayout makeNewRow() {
        LinearLayout row;
        row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mImageContainer.addView(row, params);
        return row;
    }

    private void addImage() {
        Intent intent = new Intent(IssueMatterActivity.this, MatterPhotoPickerActivity.class);
        // The current list is handed to the picker, so it opens with the existing selection and
        // returns the full new one.
        intent.putExtra("SELECTED_PHOTOS", (Serializable) mSelectPhotos);
        startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }

    /**
     * Closes the keyboard and shows the emoji panel, then splits People.DATA into pages of 20 in
     * 21-slot arrays with slot 20 left null. For example, with 45 emojis, i=20 adds page 0–19,
     * i=40 adds page 20–39, and i=44 adds the partial last page.
     */
    private void setEmojiconFragment() {
        closeKeyWord();
        mEmojBtn.setImageResource(R.drawable.icon_keyboard);
        mEmojLayout.setVisibility(View.VISIBLE);

        Emojicon[] allEmoj = People.DATA;
        Emojicon[] pageEmojicons = null;

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < allEmoj.length; i++) {
            Emojicon emojicon = allEmoj[i];
            if (i % 20 == 0) {
                if (i != 0 && i != allEmoj.length - 1) {
                    if (pageEmojicons != null) {
                        // Slot 20 is set to null before the page is handed to its grid fragment.
                        pageEmojicons[20] = null;

                        EmojiconGridFragment fragment = EmojiconGridFragment.newInstance(pageEmojicons, null);
                        fragments.add(fragment);
                    }
                }
                pageEmojicons = new Emojicon[21];
            }
            if (pageEmojicons != null) {
                pageEmojicons[i % 20] = emojicon;
            }
            // The last emoji always closes the current page, including a partial one, so trailing
            // emojis get a page too.
            if (i == allEmoj.length - 1) {
                EmojiconGridFragment fragment = EmojiconGridFragment.newInstance(pageEmojicons, null);
                fragments.add(fragment);
            }
        }


        // The adapter and indicator are rebuilt each time the panel opens.
        EmojPagerAdapter adapter = new EmojPagerAdapter(getSupportFragmentManager(), fragments);
        mEmojPager.setAdapter(adapter);
        mEmojIndicator.setViewPager(mEmojPager);
    }


    @Override
    public void onEmojiconBackspaceClicked(View view) {
        // The library helper handles the backspace in mInputET, so emoji sequences are handled by
        // EmojiconsFragment rather than here.
        EmojiconsFragment.backspace(mInputET);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(mInputET, emojicon);
    }

    @OnClick(R.id.im_add_images_btn)
    void onAddImageClick(View view) {
        UmengUtils.event(this, "weibo_post_image");
        addImage();
    }

    @OnClick(R.id.im_at_build_btn)
    void onAtBuildClick(View view) {
        UmengUtils.event(this, "weibo_post_at");
        // Both ends come from the selection start, so the saved range is empty and the mentions
        // are inserted at the cursor without replacing any selected text.
        int start = mInputET.getSelectionStart();
        int end = mInputET.getSelectionStart();
        // Clearing mIsInputAt makes addAts prefix every user with '@', since no typed '@' is
        // waiting in the text.
        mIsInputAt = false;
        mAtType = AT_TYPE_BUILD;
        startContactList(start, end);
        UmengUtils.event(this, "weibo_post_at_estate");

    }

    @OnClick(R.id.im_at_btn)
    void onAtClick(View view) {
        UmengUtils.event(this, "weibo_post_at");
        // Same flow as the building button, but the picker receives AT_TYPE_CONTACTS.
        int start = mInputET.getSelectionStart();
        int end = mInputET.getSelectionStart();
        mIsInputAt = false;
        mAtType = AT_TYPE_CONTACTS;
        startContactList(start, end);
    }


    @OnClick(R.id.im_emoj_btn)
    void onEmojClick(View view) {
        UmengUtils.event(this, "weibo_post_label");
        // A visible panel means this tap returns to typing. The icon goes back to emoji, and the
        // keyboard is requested only if it is closed. The panel itself closes when the layout
        // listener sees the keyboard open.
        if (mEmojLayout.getVisibility() == View.VISIBLE) {
            mEmojBtn.setImageResource(R.drawable.icon_issue_emoj);
            if (!mIsKeyboardOpened) {
                mInputET.requestFocus();
                mInputET.requestFocusFromTouch();
                showKeyWord();
            }
        } else {
            setEmojiconFragment();
        }
    }

    @OnClick(R.id.cancel)
    void onCancel(View view) {
        UmengUtils.event(this, "weibo_post_cancel");
        // Closes the keyboard before any dialog. Discarding asks for confirmation only when
        // hasEdited reports content, otherwise the screen finishes at once.
        closeKeyWord();
        if (hasEdited()) {
            DialogHelper.showVerifyDialog(this, mCancelHint, getString(R.string.dialog_cancel),
                    getString(R.string.dialog_update), new DialogSelectedListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * 判断是否有输入内容
     */
    public boolean hasEdited() {
        // True if any of these holds: at least one photo, non-empty body text, a non-empty title,
        // or a chosen location. Pre-filled text also counts, so repost and question modes start
        // out "edited".
        return (mSelectPhotos != null && mSelectPhotos.size() > 0 ||
                (mInputET.getText() != null && !StringUtil.isEmpty(mInputET.getText().toString()))
                || (mTitleTextView.getText() != null && !StringUtil.isEmpty(mTitleTextView.getText().toString()))
                || mMatterPoi != null);
    }

    @OnClick(R.id.im_subject_btn)
    void onSubjectClick(View view) {
        UmengUtils.event(this, "weibo_post_subject");
        int start = mInputET.getSelectionStart();
        int end = mInputET.getSelectionStart();
        // Inserts "##" and puts the cursor between the two marks. For example, a cursor at 4 gives
        // "##" at 4–6 and a cursor at 5.
        Editable input = mInputET.getText();
        if (input != null) {
            input.replace(start, end, "##");
            mInputET.setSelection(start + 1);
            if (!mIsKeyboardOpened) {
                showKeyWord();
            }
        }
    }

    @OnClick(R.id.im_locate)
    void onLocateClick(View view) {
        UmengUtils.event(this, "weibo_post_select_address");
        Intent intent = new Intent(IssueMatterActivity.this, MatterLocationActivity.class);
        // The current place is passed along, so the location screen can start from it.
        if (mMatterPoi != null) {
            intent.putExtra("PARAM_LOCATION_RESULT", mMatterPoi);
        }
        startActivityForResult(intent, REQUEST_CODE_GET_LOCATION);
    }

    @OnClick(R.id.im_delete_loc)
    void onDeleteLocClick(View view) {
        // Restores the hint text, hides the delete control and clears mMatterPoi, so the submit
        // routines send no location.
        mLocTextView.setText(R.string.issue_loc_hint);
        mDeleteLocLayout.setVisibility(View.GONE);
        mMatterPoi = null;
    }

    @OnClick(R.id.im_show_and_hide_title)
    void onAddTitleClick(View view) {
        UmengUtils.event(this, "weibo_post_title");
        // The editor opens pre-filled with the current title, or empty when there is none.
        String title = "";
        if (mTitleTextView.getText() != null && !StringUtil.isEmpty(mTitleTextView.getText().toString())) {
            title = mTitleTextView.getText().toString();
        }
        showTitleEditor(title);
    }

    @OnClick(R.id.im_content_layout)
    void onContentClick() {
        // The tap moves focus into the edit text and opens the keyboard if it is closed.
        mInputET.requestFocusFromTouch();
        if (!mIsKeyboardOpened) {
            showKeyWord();
        }
    }

    private void showTitleEditor(String previousTitle) {
        // The dialog stays open and shows a toast while the title exceeds 40 characters. A
        // non-empty title is shown with a click that reopens the editor with it, and an empty one
        // clears and hides the title view.
        closeKeyWord();
        DialogHelper.showMatterTitleDialog(this, previousTitle, new DialogHelper.OnMatterTitleListener() {
            @Override
            public void onConfirm(final Dialog dlg, final String title) {
                if (!StringUtil.isEmpty(title) && title.length() > TITLE_MAX_LENGTH) {
                    ToastUtil.show(IssueMatterActivity.this,
                            getString(R.string.issue_matter_title_too_long, TITLE_MAX_LENGTH));
                } else {
                    if (!StringUtil.isEmpty(title)) {
                        mTitleTextView.setVisibility(View.VISIBLE);
                        mTitleTextView.setText(title);
                        mTitleTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTitleEditor(title);
                            }
                        });
                    } else {
                        mTitleTextView.setText("");
                        mTitleTextView.setVisibility(View.GONE);
                    }

                    // Dismissing happens only on the accepted path, so a too-long title keeps the
                    // dialog open for editing.
                    dlg.dismiss();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @OnClick({R.id.im_live_time_layout})
    void onLiveTimeClick() {
        Intent intent = new Intent(IssueMatterActivity.this, LiveTimeActivity.class);
        // The current times go along so the picker can start from them. A value of 0 means none
        // has been chosen.
        intent.putExtra(PARAM_LIVE_START_TIME, mStartTime);
        intent.putExtra(PARAM_LIVE_END_TIME, mEndTime);
        // The chosen times come back here and update the time row.
        startActivityForResult(intent, REQUEST_CODE_LIVE_TIME);
    }

    /**
     * 监控键盘的状态
     */
    public void setListenerToRootView() {
        // Listens for every global layout of the content view and infers the keyboard state from
        // its height.
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The difference between the window's root height and the content height.
                        // For example, 1920 − 1100 = 820 px counts as the keyboard being open.
                        int heightDiff = activityRootView.getRootView().getHeight() -
                                activityRootView.getHeight();

                        if (heightDiff > 150) { // 大小超过150时，一般为显示虚拟键盘事件
                            // Only the change from closed to open hides the emoji panel. Layouts
                            // while the keyboard stays open leave it alone.
                            if (!mIsKeyboardOpened) {
                                mEmojBtn.setImageResource(R.drawable.icon_issue_emoj);
                                mEmojLayout.setVisibility(View.GONE);
                            }
                            mIsKeyboardOpened = true;
                        } else {
                            if (mIsKeyboardOpened) {
                                mIsKeyboardOpened = false;
                            }
                        }
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open emoji panel. Otherwise it behaves like the cancel button,
        // including the discard confirmation.
        if (mEmojLayout.getVisibility() == View.VISIBLE) {
            mEmojBtn.setImageResource(R.drawable.icon_issue_emoj);
            mEmojLayout.setVisibility(View.GONE);
        } else {
            onCancel(mCancelBtn);
        }
    }

    /**
     * Shows a spinner overlay on the cell and posts the photo as base64. On success it records the
     * returned file URL in mSelectPhotos, and on failure it turns the cell into a retry button.
     */
    private void uploadImage(final View cell, final PhotoItem photo) {
        // With no local URI, it returns before touching the overlay.
        if (StringUtil.isEmpty(photo.getFullImageUri())) {
            return;
        }

        final File photoFile = new File(photo.getFullImageUri());

        final View mUploadInfoLayout = cell.findViewById(R.id.mi_upload_info_layout);
        final View mUploadProgressBar = cell.findViewById(R.id.mi_upload_progress_bar);
        final TextView mUploadInfoText = (TextView) cell.findViewById(R.id.mi_upload_info_text);
        mUploadInfoLayout.setVisibility(View.VISIBLE);
        mUploadProgressBar.setVisibility(View.VISIBLE);
        mUploadInfoText.setText("");

        // If the file is missing, the overlay keeps its spinner and no request is sent.
        if (photoFile.exists()) {
            ImgsWithSizeEntity imageWithSize = new ImgsWithSizeEntity();
            // Passes 800 and 800 to the converter, which also fills imageWithSize. Those width and
            // height values are copied to the photo, and the submit routines later send them.
            String base64Str = ImageUtil.convertToBase64(photoFile.getAbsolutePath(), 800, 800, imageWithSize);
            photo.setWidth(imageWithSize.getWidth());
            photo.setHeight(imageWithSize.getHeight());

            UploadRequest request = new UploadRequest();
            request.setContent(base64Str);
            request.setFileName(photoFile.getName());
            request.setType("weibo");

            new WrappedRequest.Builder<>(
                    IssueMatterActivity.this,
                    new TypeReference<BaseModel<UploadResult>>() {
                    },
                    HttpConfig.UPLOAD_IMG)
                    .setMethod(Request.Method.POST)
                    .setRequestInfo(request)
                    .setListener(new WrappedRequest.Listener<UploadResult>() {
                        @Override
                        public void onResponse(BaseModel<UploadResult> response) {
                            if (response.getData() != null && !StringUtil.isEmpty(response.getData().getOssFile())) {
                                String imageUrl = response.getData().getOssFile();

                                // The URL is written to the matching entry in the current
                                // mSelectPhotos, found with equals. That lets isAllPhotoUploaded
                                // and the submit routines see it even if the list now holds other
                                // instances.
                                for (PhotoItem otherPhoto : mSelectPhotos) {
                                    if (otherPhoto.equals(photo)) {
                                        otherPhoto.setUploadedUrl(imageUrl);
                                        break;
                                    }
                                }

                                // Only a reply with a non-empty file hides the overlay. Any other
                                // reply shows the retry, as a failure does.
                                mUploadInfoLayout.setVisibility(View.GONE);
                            } else {
                                mUploadInfoLayout.setVisibility(View.VISIBLE);
                                mUploadProgressBar.setVisibility(View.GONE);
                                mUploadInfoText.setText(R.string.upload_failed_retry);
                                // Tapping the failed cell calls uploadImage again with the same
                                // cell and photo, so it retries in place without a redraw.
                                cell.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        uploadImage(cell, photo);
                                    }
                                });
                            }
                        }
                    })
                    .setErrorListener(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network or server error leaves the same retry state as an empty
                            // reply.
                            mUploadInfoLayout.setVisibility(View.VISIBLE);
                            mUploadProgressBar.setVisibility(View.GONE);
                            mUploadInfoText.setText(R.string.upload_failed_retry);

                            cell.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    uploadImage(cell, photo);
                                }
                            });
                        }
                    })
                    .execute("matter_image_upload_mission_" + photoFile.getName());
        }
    }

    /**
     * 普通发布
     */
    View.OnClickListener postListener = new View.OnClickListener() {
        // Each of the five listeners here wraps one submit routine. setByType attaches exactly one
        // of them to mDoneBtn for the current mode.
        @Override
        public void onClick(View v) {
            post();
        }
    };


    /**
     * 发布活动
     */
    View.OnClickListener liveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            live();
        }
    };

    /**
     * 发布活动处的消息
     */
    View.OnClickListener liveDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            liveDetail();
        }
    };

    /**
     * 转发消息
     */
    View.OnClickListener repostListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            repost();
        }
    };

    /**
     * 评论
     */
    View.OnClickListener commentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            comment();
        }
    };

    private void post() {

        // Blocks submitting while any selected photo still lacks an uploaded URL. A toast asks the
        // user to wait.
        if (mSelectPhotos != null && mSelectPhotos.size() > 0 && !isAllPhotoUploaded(mSelectPhotos)) {
            ToastUtil.show(this, getString(R.string.issue_matter_image_upload_not_complete));
        } else {
            // Both lists are filled in the same order, so each uploaded URL lines up with its size
            // entry.
            List<String> imgs = new ArrayList<String>();
            List<ImgsWithSizeEntity> imgsWithSize = new ArrayList<ImgsWithSizeEntity>();
            if (mSelectPhotos != null && mSelectPhotos.size() > 0) {
                for (PhotoItem photo : mSelectPhotos) {
                    ImgsWithSizeEntity imageWithSize = new ImgsWithSizeEntity();
                    imageWithSize.setName(photo.getUploadedUrl());
                    imageWithSize.setHeight(photo.getHeight());
                    imageWithSize.setWidth(photo.getWidth());
                    imgsWithSize.add(imageWithSize);

                    imgs.add(photo.getUploadedUrl());
                }
            }

            // Text and photos are both optional, but not both missing. With only photos, a fixed
            // share string becomes the content so the post still has text.
            boolean isContentEmpty;
            if (mInputET.getText() != null && !StringUtil.isEmpty(mInputET.getText().toString())) {
                isContentEmpty = false;
            } else {
                isContentEmpty = true;
            }

            // 只发图时，添加文本
            if (isContentEmpty && imgs.size() == 0) {
                ToastUtil.show(this, getString(R.string.issue_matter_content_empty));
            } else {
                String content;

                if (isContentEmpty) {
                    content = getString(R.string.issue_share_img);
                } else {
                    content = mInputET.getText().toString();
                }

                // The length check applies to the final content, which may be the share
                // placeholder. The hidden prefix is added later and is not counted.
                if (content.length() > CONTENT_MAX_LENGTH) {
                    ToastUtil.show(this, getString(R.string.issue_matter_content_too_long, CONTENT_MAX_LENGTH));
                } else {
                    String title = null;
                    if (mTitleTextView.getText() != null) {
                        title = mTitleTextView.getText().toString();
                        // The title is checked again here because the title view holds whatever
                        // the dialog last accepted.
                        if (!StringUtil.isEmpty(title) && title.length() > TITLE_MAX_LENGTH) {
                            ToastUtil.show(this, getString(R.string.issue_matter_title_too_long, TITLE_MAX_LENGTH));
                            return;
                        }
                    }

                    // Swapping the done button for the progress bar blocks a second submit until
                    // the request ends, since both listeners call enableDone.
                    disableDone();

                    PostMatterBody body = new PostMatterBody();

                    if (!StringUtil.isEmpty(title)) {
                        body.setTitle(title);
                    }
                    if (!StringUtil.isEmpty(content)) {
                        //不显示的内容
                        if (!StringUtil.isEmpty(mPreTextNotShow)) {
                            // Runs only when the hidden prefix is non-empty. The prefix is placed
                            // in front of the visible content.
                            content = mPreTextNotShow + content;
                        }
                        body.setContent(content);
                    }
                    if (imgs.size() > 0) {
                        body.setImgs(imgs);
                        body.setImgsWithSize(imgsWithSize);
                    }
                    // Sent on every post. The value is true only when the mode was anonymous.
                    body.setAnonymous(mIsAnonymous);

                    if (mMatterPoi != null) {
                        GeoEntity geo = new GeoEntity();
                        geo.setAddress(mMatterPoi.getAddress());
                        geo.setCity(mMatterPoi.getCity());
                        // Latitude and longitude are sent as strings built by concatenation.
                        geo.setLatitude("" + mMatterPoi.getLat());
                        geo.setLongitude("" + mMatterPoi.getLng());
                        geo.setProvince(mMatterPoi.getProvince());
                        geo.setArea(mMatterPoi.getArea());

                        // The short address is the location label, for example "city·name" as set
                        // by updateLocation.
                        if (mLocTextView.getText() != null && !StringUtil.isEmpty(mLocTextView.getText().toString())) {
                            geo.setShortAddress(mLocTextView.getText().toString());
                        }
                        body.setGeo(geo);
                    }


                    new WrappedRequest.Builder<>(IssueMatterActivity.this,
                            new TypeReference<BaseModel<MatterDetailsMessage>>() {
                            },
                            HttpConfig.WEIBO_ISSUE_MATTER)
                            .setRequestInfo(body)
                            .setMethod(Request.Method.POST)
                            .setListener(new WrappedRequest.Listener<MatterDetailsMessage>() {
                                @Override
                                public void onResponse(BaseModel<MatterDetailsMessage> response) {
                                    ToastUtil.show(IssueMatterActivity.this, getString(R.string.issue_matter_send_successful));
                                    if (response.getData() != null) {
                                        // The returned message is kept only so sendBroadcast can
                                        // attach it.
                                        mListEntity = response.getData().getMsg();
                                    }
                                    sendBroadcast();
                                    enableDone();
                                    finish();
                                }
                            })
                            .setErrorListener(new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    enableDone();
                                }
                            }).execute();
                }
            }

        }

    }

    private boolean isAllPhotoUploaded(List<PhotoItem> selectPhotos) {
        // Returns false at the first photo without an uploaded URL. An empty list returns true,
        // but every caller already checks the size first.
        boolean flag = true;
        for (PhotoItem photo : selectPhotos) {
            if (StringUtil.isEmpty(photo.getUploadedUrl())) {
                flag = false;
                break;
            }
        }

        return flag;
    }


    private void setInputWatcher() {
        mInputET.addTextChangedListener(new TextWatcher() {
            // The watcher passes isDelete and mStart from onTextChanged to afterTextChanged for
            // the same edit.
            boolean isDelete;
            int mStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.i("s:" + s + ", start:" + start + ", before:" + before + ", count:" + count);
                mStart = start;
                if (s != null && s.length() > 0) {
                    //是否删除了一个字符
                    isDelete = before == 1 && count == 0;
                    // Fires when exactly one character was inserted and it is '@'. For example,
                    // typing '@' after "hi " gives start=3, count=1 and charAt(3)=='@', which
                    // opens the contact picker.
                    if (s.length() >= start + 1 && s.charAt(start) == '@' && count == 1) {
                        mIsInputAt = true;
                        // Sets mIsInputAt first, so addAts leaves the first name without '@',
                        // because the typed one stays in the text.
                        startContactList(mInputET.getSelectionStart(), mInputET.getSelectionEnd());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !StringUtil.isEmpty(s.toString())) {
                    //取得光标的位置
                    int previousPosition = mInputET.getSelectionStart();
                    // The watcher is detached while it edits s, so its own removal and span
                    // changes do not trigger it again. It is re-attached once done.
                    mInputET.removeTextChangedListener(this);
                    if (isDelete) {
                        //删除整个用户名
                        int removedCount = SpanStringUtils.removeSpecificAt(s, mStart);
                        // When removeSpecificAt removed characters, the cursor moves back to the
                        // edit point minus that count.
                        if (removedCount > 0) {
                            previousPosition = mStart - removedCount;
                        }
                    }
                    //给@等内容添加span
                    SpanStringUtils.getSpannableStr(IssueMatterActivity.this, null, s, s.toString(), null);
                    // Restores the cursor after the spans are applied to the text.
                    mInputET.setSelection(previousPosition);
                    mInputET.addTextChangedListener(this);
                }
            }
        });
    }

    /**
     * 添加用户
     */
    private void startContactList(int start, int end) {
        // Saves the range where addAts will insert the chosen users, because the result comes back
        // later through onActivityResult.
        mAddContactStart = start;
        mAddContactEnd = end;
        Intent intent = new Intent(this, MatterContactsListActivity.class);
        intent.putExtra(AT_TYPE_NUM, mAtType);
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_CONTACT);
    }

    /**
     * 转发消息
     */
    private void repost() {
        // Does nothing without a message to repost. Empty text is allowed and replaced by a fixed
        // repost string.
        if (mRepostMsg != null) {
            String content = "";
            if (mInputET.getText() != null && !StringUtil.isEmpty(mInputET.getText().toString())) {
                content = mInputET.getText().toString();
            }

            if (content.length() > CONTENT_MAX_LENGTH) {
                ToastUtil.show(this, getString(R.string.issue_matter_content_too_long, CONTENT_MAX_LENGTH));
            } else {
                String title = null;
                if (mTitleTextView.getText() != null) {
                    title = mTitleTextView.getText().toString();
                    if (!StringUtil.isEmpty(title) && title.length() > TITLE_MAX_LENGTH) {
                        ToastUtil.show(this, getString(R.string.issue_matter_title_too_long, TITLE_MAX_LENGTH));
                        return;
                    }
                }

                disableDone();

                PostMatterBody body = new PostMatterBody();

                if (!StringUtil.isEmpty(title)) {
                    body.setTitle(title);
                }

                if (!StringUtil.isEmpty(content)) {
                    body.setContent(content);
                } else {
                    body.setContent(getString(R.string.issue_live_repost));
                }



                if (mMatterPoi != null) {
                    GeoEntity geo = new GeoEntity();
                    geo.setAddress(mMatterPoi.getAddress());
                    geo.setCity(mMatterPoi.getCity());
                    geo.setLatitude("" + mMatterPoi.getLat());
                    geo.setLongitude("" + mMatterPoi.getLng());
                    geo.setProvince(mMatterPoi.getProvince());
                    geo.setArea(mMatterPoi.getArea());

                    if (mLocTextView.getText() != null && !StringUtil.isEmpty(mLocTextView.getText().toString())) {
                        geo.setShortAddress(mLocTextView.getText().toString());
                    }
                    body.setGeo(geo);
                }

                // The root id is the original message's id. When the reposted message has no root,
                // the reposted message is itself the root, so both ids are the same.
                body.setRepostMsgID(mRepostMsg.getMsgID());
                if (mRepostMsg.getRootMsg() != null) {
                    body.setRootMsgID(mRepostMsg.getRootMsg().getMsgID());
                } else {
                    body.setRootMsgID(mRepostMsg.getMsgID());
                }

                new WrappedRequest.Builder<>(IssueMatterActivity.this,
                        new TypeReference<BaseModel<Object>>() {
                        },
                        HttpConfig.WEIBO_REPOST)
                        .setRequestInfo(body)
                        .setMethod(Request.Method.POST)
                        .setListener(new WrappedRequest.Listener<Object>() {
                            @Override
                            public void onResponse(BaseModel<Object> response) {
                                ToastUtil.show(IssueMatterActivity.this, getString(R.string.issue_matter_repost_successful));
                                // Sets RESULT_OK so the calling screen learns the repost went
                                // through, and also broadcasts.
                                setResult(RESULT_OK);
                                sendBroadcast();
                                enableDone();
                                finish();
                            }
                        })
                        .setErrorListener(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                enableDone();
                            }
                        }).execute();
            }
        }
    }

    /**
     * 评论
     */
    private void comment() {
        // Comments need non-empty text of at most 300 characters. Nothing is sent without
        // mCommentMsg.
        if (mCommentMsg != null) {
            if (mInputET.getText() != null && !StringUtil.isEmpty(mInputET.getText().toString())) {
                String content = mInputET.getText().toString();

                if (content.length() > CONTENT_COMMENT_MAX_LENGTH) {
                    ToastUtil.show(this, getString(R.string.issue_matter_content_too_long, CONTENT_COMMENT_MAX_LENGTH));
                } else {

                    disableDone();

                    MatterCommentRequestInfo body = new MatterCommentRequestInfo();
                    body.setContent(mInputET.getText().toString());
                    body.setRelatedMsgID(mCommentMsg.getMsgID());

                    // The reply id is added only when the caller marked this as a reply and
                    // supplied the reply message.
                    boolean isReply = getIntent().getBooleanExtra(PARAM_COMMENT_IS_REPLY, false);
                    body.setIsReply(isReply);
                    if (isReply) {
                        if (getIntent().getSerializableExtra(PARAM_COMMENT_REPLY_MSG) != null) {
                            ItemListEntity replyMsg = (ItemListEntity) getIntent().getSerializableExtra(PARAM_COMMENT_REPLY_MSG);
                            body.setReplyMsgID(replyMsg.getMsgID());
                        }
                    }

                    // The checkbox decides whether the server also reposts the comment. A checked
                    // box also logs an analytics event.
                    body.setIsRepost(mCommentAndRepostCb.isChecked());
                    if (mCommentAndRepostCb.isChecked()) {
                        UmengUtils.event(this, "weibo_comment_and_repost");
                    }


                    // Same root rule as repost: the root message's id when there is one, otherwise
                    // the commented message's own id.
                    if (mCommentMsg.getRootMsg() != null) {
                        body.setRootMsgID(mCommentMsg.getRootMsg().getMsgID());
                    } else {
                        body.setRootMsgID(mCommentMsg.getMsgID());
                    }


                    new WrappedRequest.Builder<>(IssueMatterActivity.this,
                            new TypeReference<BaseModel<Object>>() {
                            },
                            HttpConfig.WEIBO_COMMENT)
                            .setRequestInfo(body)
                            .setMethod(Request.Method.POST)
                            .setListener(new WrappedRequest.Listener<Object>() {
                                @Override
                                public void onResponse(BaseModel<Object> response) {
                                    ToastUtil.show(IssueMatterActivity.this, getString(R.string.issue_comment_send_successful));
                                    // A successful comment sets RESULT_OK but sends no broadcast,
                                    // unlike post and repost.
                                    setResult(RESULT_OK);
                                    enableDone();
                                    finish();
                                }
                            })
                            .setErrorListener(new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    enableDone();
                                }
                            }).execute();
                }
            } else {
                ToastUtil.show(this, getString(R.string.issue_matter_content_empty));
            }
        }
    }

    /**
     * 活动
     */
    private void live() {

        // Same validation and image building as post(). The differences are the live subject
        // prefix, the formatted start and end times, and the live endpoint.
        if (mSelectPhotos != null && mSelectPhotos.size() > 0 && !isAllPhotoUploaded(mSelectPhotos)) {
            ToastUtil.show(this, getString(R.string.issue_matter_image_upload_not_complete));
        } else {
            List<String> imgs = new ArrayList<String>();
            List<ImgsWithSizeEntity> imgsWithSize = new ArrayList<ImgsWithSizeEntity>();
            if (mSelectPhotos != null && mSelectPhotos.size() > 0) {
                for (PhotoItem photo : mSelectPhotos) {
                    ImgsWithSizeEntity imageWithSize = new ImgsWithSizeEntity();
                    imageWithSize.setName(photo.getUploadedUrl());
                    imageWithSize.setHeight(photo.getHeight());
                    imageWithSize.setWidth(photo.getWidth());
                    imgsWithSize.add(imageWithSize);

                    imgs.add(photo.getUploadedUrl());
                }
            }
            boolean isContentEmpty;
            if (mInputET.getText() != null && !StringUtil.isEmpty(mInputET.getText().toString())) {
                isContentEmpty = false;
            } else {
                isContentEmpty = true;
            }

            // 只发图时，添加文本
            if (isContentEmpty && imgs.size() == 0) {
                ToastUtil.show(this, getString(R.string.issue_matter_content_empty));
            } else {
                String content;

                if (isContentEmpty) {
                    content = getString(R.string.issue_share_img);
                } else {
                    content = mInputET.getText().toString();
                }

                if (content.length() > CONTENT_MAX_LENGTH) {
                    ToastUtil.show(this, getString(R.string.issue_matter_content_too_long, CONTENT_MAX_LENGTH));
                } else {
                    String title = null;
                    if (mTitleTextView.getText() != null) {
                        title = mTitleTextView.getText().toString();
                        if (!StringUtil.isEmpty(title) && title.length() > TITLE_MAX_LENGTH) {
                            ToastUtil.show(this, getString(R.string.issue_matter_title_too_long, TITLE_MAX_LENGTH));
                            return;
                        }
                    }

                    disableDone();

                    PostMatterBody body = new PostMatterBody();

                    if (!StringUtil.isEmpty(title)) {
                        body.setTitle(title);
                    }

                    if (!StringUtil.isEmpty(content)) {
                        // The live subject string is placed before the content, after the length
                        // check, so the prefix is not counted against the limit.
                        String finalContent = getString(R.string.issue_live_subject) + content;
                        body.setContent(finalContent);
                    }

                    if (imgs.size() > 0) {
                        body.setImgs(imgs);
                        body.setImgsWithSize(imgsWithSize);
                    }

                    // Times of 0, when none were chosen, are still formatted and sent.
                    body.setBeginTime(DateUtil.formatMillionSeconds(mStartTime, "yyyy-MM-dd HH:mm"));
                    body.setEndTime(DateUtil.formatMillionSeconds(mEndTime, "yyyy-MM-dd HH:mm"));


                    if (mMatterPoi != null) {
                        GeoEntity geo = new GeoEntity();
                        geo.setAddress(mMatterPoi.getAddress());
                        geo.setCity(mMatterPoi.getCity());
                        geo.setLatitude("" + mMatterPoi.getLat());
                        geo.setLongitude("" + mMatterPoi.getLng());
                        geo.setProvince(mMatterPoi.getProvince());
                        geo.setArea(mMatterPoi.getArea());

                        if (mLocTextView.getText() != null && !StringUtil.isEmpty(mLocTextView.getText().toString())) {
                            geo.setShortAddress(mLocTextView.getText().toString());
                        }
                        body.setGeo(geo);
                    }

                    new WrappedRequest.Builder<>(IssueMatterActivity.this,
                            new TypeReference<BaseModel<Object>>() {
                            },
                            HttpConfig.WEIBO_POST_LIVE)
                            .setRequestInfo(body)
                            .setMethod(Request.Method.POST)
                            .setListener(new WrappedRequest.Listener<Object>() {
                                @Override
                                public void onResponse(BaseModel<Object> response) {
                                    ToastUtil.show(IssueMatterActivity.this, getString(R.string.issue_live_send_successful));
                                    sendBroadcast();
                                    enableDone();
                                    finish();
                                }
                            })
                            .setErrorListener(new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    enableDone();
                                }
                            }).execute();
                }
            }
        }
    }

    /**
     * 活动中的留言
     */
    private void liveDetail() {


        // Same validation and body as post() without the hidden prefix or anonymous flag. It adds
        // the live id from the intent and posts to the live-detail endpoint.
        if (mSelectPhotos != null && mSelectPhotos.size() > 0 && !isAllPhotoUploaded(mSelectPhotos)) {
            ToastUtil.show(this, getString(R.string.issue_matter_image_upload_not_complete));
        } else {
            List<String> imgs = new ArrayList<String>();
            List<ImgsWithSizeEntity> imgsWithSize = new ArrayList<ImgsWithSizeEntity>();
            if (mSelectPhotos != null && mSelectPhotos.size() > 0) {
                for (PhotoItem photo : mSelectPhotos) {
                    ImgsWithSizeEntity imageWithSize = new ImgsWithSizeEntity();
                    imageWithSize.setName(photo.getUploadedUrl());
                    imageWithSize.setHeight(photo.getHeight());
                    imageWithSize.setWidth(photo.getWidth());
                    imgsWithSize.add(imageWithSize);

                    imgs.add(photo.getUploadedUrl());
                }
            }
            boolean isContentEmpty;
            if (mInputET.getText() != null && !StringUtil.isEmpty(mInputET.getText().toString())) {
                isContentEmpty = false;
            } else {
                isContentEmpty = true;
            }

            // 只发图时，添加文本
            if (isContentEmpty && imgs.size() == 0) {
                ToastUtil.show(this, getString(R.string.issue_matter_content_empty));
            } else {
                String content;

                if (isContentEmpty) {
                    content = getString(R.string.issue_share_img);
                } else {
                    content = mInputET.getText().toString();
                }

                if (content.length() > CONTENT_MAX_LENGTH) {
                    ToastUtil.show(this, getString(R.string.issue_matter_content_too_long, CONTENT_MAX_LENGTH));
                } else {
                    String title = null;
                    if (mTitleTextView.getText() != null) {
                        title = mTitleTextView.getText().toString();
                        if (!StringUtil.isEmpty(title) && title.length() > TITLE_MAX_LENGTH) {
                            ToastUtil.show(this, getString(R.string.issue_matter_title_too_long, TITLE_MAX_LENGTH));
                            return;
                        }
                    }

                    disableDone();

                    PostMatterBody body = new PostMatterBody();

                    if (!StringUtil.isEmpty(title)) {
                        body.setTitle(title);
                    }
                    if (!StringUtil.isEmpty(content)) {
                        body.setContent(content);
                    }
                    if (imgs.size() > 0) {
                        body.setImgs(imgs);
                        body.setImgsWithSize(imgsWithSize);
                    }

                    body.setLiveID(mLiveID);

                    if (mMatterPoi != null) {
                        GeoEntity geo = new GeoEntity();
                        geo.setAddress(mMatterPoi.getAddress());
                        geo.setCity(mMatterPoi.getCity());
                        geo.setLatitude("" + mMatterPoi.getLat());
                        geo.setLongitude("" + mMatterPoi.getLng());
                        geo.setProvince(mMatterPoi.getProvince());
                        geo.setArea(mMatterPoi.getArea());

                        if (mLocTextView.getText() != null && !StringUtil.isEmpty(mLocTextView.getText().toString())) {
                            geo.setShortAddress(mLocTextView.getText().toString());
                        }
                        body.setGeo(geo);
                    }

                    new WrappedRequest.Builder<>(IssueMatterActivity.this, new TypeReference<BaseModel<Object>>() {
                    },
                            HttpConfig.WEIBO_POST_LIVE_DETAIL)
                            .setRequestInfo(body)
                            .setMethod(Request.Method.POST)
                            .setListener(new WrappedRequest.Listener<Object>() {
                                @Override
                                public void onResponse(BaseModel<Object> response) {
                                    ToastUtil.show(IssueMatterActivity.this, getString(R.string.issue_live_send_successful));
                                    // Returns RESULT_OK to the caller without a broadcast.
                                    setResult(RESULT_OK);
                                    enableDone();
                                    finish();
                                }
                            })
                            .setErrorListener(new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    enableDone();
                                }
                            }).execute();
                }
            }
        }

    }

    public void sendBroadcast() {
        // Any receiver registered for this action gets mListEntity under PARAM_MSG_VALUE. That
        // value is null unless post() stored a returned message.
        Intent intent = new Intent("ACTION_MATTER_NAME");
        intent.putExtra(PARAM_MSG_VALUE, mListEntity);
        sendBroadcast(intent);
    }

    private void disableDone() {
        // Hides and disables the done button and shows the progress bar. enableDone reverses all
        // three steps.
        mProgressBarLayout.setVisibility(View.VISIBLE);
        mDoneBtn.setVisibility(View.GONE);
        mDoneBtn.setEnabled(false);
    }

    private void enableDone() {
        mProgressBarLayout.setVisibility(View.GONE);
        mDoneBtn.setVisibility(View.VISIBLE);
        mDoneBtn.setEnabled(true);
    }

    /**
     * Saves the selected photos under PARAM_SELECTED_PHOTOS, and onCreate restores them from
     * there.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is stored through a cast to Serializable, so it must be a serializable List
        // implementation such as the ArrayList it starts as.
        outState.putSerializable(PARAM_SELECTED_PHOTOS, (Serializable) mSelectPhotos);
    }
}
