/*
 * Shows a user's home page: a header with avatar, name, counters and a follow or verify button
 * above a paged list of the user's posts, with a toolbar that fades in as the header scrolls away.
 * onCreate reads the user id, name and page type from the intent, switches to own-home mode when
 * the id or name matches the logged-in user, and starts requestData for page 1. The first-page
 * response picks the estate or personal header layout, rebuilds header and adapters in
 * setHeaderAndAdapter and fills them in setUserInfo. Each response hands its items to the list and
 * registers a listener that asks for the next page using the returned page number and start index.
 * In own-home mode the upload area runs a pick or capture, crop, upload and profile-update chain
 * that ends in an "update_view" broadcast and a page-1 reload; on other users' pages the follow
 * button posts follow or unfollow and adjusts the fan count locally.
 */
package com.dordenor.app.activities.matter;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nineoldandroids.animation.ObjectAnimator;
import com.dordenor.app.R;
import com.dordenor.app.activities.ChatActivity;
import com.dordenor.app.activities.HousesDetailActivity;
import com.dordenor.app.activities.ImageViewActivity;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.activities.WebCarAppointmentActivity;
import com.dordenor.app.adapters.matter.MatterCommonAdapter;
import com.dordenor.app.adapters.matter.MatterCommonEmptyAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.dialog.DialogSelectedListener;
import com.dordenor.app.model.AnalyserInfoItem;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.model.UpdateUserInfoRequest;
import com.dordenor.app.model.UploadRequest;
import com.dordenor.app.model.UploadResult;
import com.dordenor.app.model.matter.ItemListEntity;
import com.dordenor.app.model.matter.MatterEstate;
import com.dordenor.app.model.matter.MatterUserHomeInfo;
import com.dordenor.app.model.matter.PersonalHomeAuthRequest;
import com.dordenor.app.model.matter.UserInfo;
import com.dordenor.app.model.matter.WBMsgRequest;
import com.dordenor.app.utils.ImageUtil;
import com.dordenor.app.utils.SpanStringUtils;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.CircleImageView;
import com.dordenor.lib.views.ParallaxScrollListView;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalHomeActivity extends BaseActivity {

    /**
     * Items requested per page; passed into the home-page URL on every requestData call.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Intent extra keys read in onCreate. Callers may pass a user id, a user name or both;
     * PARAM_PAGE_TYPE is optional and defaults to PAGE_TYPE_OTHER_HOME.
     */
    public static final String PARAM_USER_ID = "PARAM_USER_ID";
    public static final String PARAM_USER_NAME = "PARAM_USER_NAME";
    public static final String PARAM_PAGE_TYPE = "PARAM_PAGE_TYPE";
    /**
     * Page modes. Own-home mode shows the message button and a verification button and allows
     * avatar upload; other-home mode shows the follow button and the bottom post bar.
     */
    public static final int PAGE_TYPE_MY_HOME = 1;
    public static final int PAGE_TYPE_OTHER_HOME = 0;
    /**
     * Request codes for onActivityResult: a taken photo goes on to the crop step, while cropped
     * and picked images go straight to upload.
     */
    private static final int REQUEST_TAKE_PHOTO = 2;
    private static final int REQUEST_CROP_PHOTO = 4;
    private static final int REQUEST_CHOOSE_PHOTO = 3;
    @InjectView(R.id.ph_list_view)
    ParallaxScrollListView mListView;
    @InjectView(R.id.ph_back_button)
    ImageButton mBackBtn;
    @InjectView(R.id.ph_title)
    TextView mTitleTv;
    @InjectView(R.id.ph_msg_button)
    TextView mMsgBtn;
    @InjectView(R.id.ph_bottom_input)
    View mBottomInput;
    @InjectView(R.id.view_bottom_text_view)
    TextView mBottomTv;
    /**
     * The header fields below point into whichever header layout setHeaderAndAdapter last
     * inflated. findEstateHeaderView never assigns mFollowCount, mUserNameDivider or mUserTitleTv,
     * and findUserHeaderView never assigns mMatterCount, mFamousContainer, mFamousLayout or the
     * four estate buttons, so code touching them must stay inside the matching mIsEstateHome
     * branch or check for null.
     */
    private TextView mFollowCount;
    private TextView mFansCount;
    private ImageView mImageView;
    private ImageView mAvatarView;
    /**
     * Either PAGE_TYPE_MY_HOME or PAGE_TYPE_OTHER_HOME; settled in onCreate and passed on to
     * MatterCommonAdapter.
     */
    private int mPageType;
    /**
     * The user from the latest first-page response; null until one arrives, which is why the
     * receiver and the follow callbacks test it.
     */
    private UserInfo mUser;
    /**
     * Adapter set on the list; it wraps mInternalAdapter and consults the EmptyListener set in
     * setHeaderAndAdapter for its empty state.
     */
    private MatterCommonEmptyAdapter<MatterCommonAdapter> mAdapter;
    /**
     * Last alpha applied to the toolbar; starts at 0 and lets setAlpha skip repeated work while
     * scrolling.
     */
    private float mPreviousAlpha;
    private Button mFollowBtn;
    private MatterCommonAdapter mInternalAdapter;
    private TextView mUserNameTv;
    private ImageView mUserTypeImageView;
    private View mUploadLayout;
    private TextView mUploadInfoText;
    private ProgressBar mUploadProgressBar;
    /**
     * Never null: onCreate replaces a missing extra with "", and setUserInfo overwrites it with
     * the server's name, which setBottomInput then uses.
     */
    private String mUserName = "";
    private View mUserNameDivider;
    private TextView mUserTitleTv;
    /**
     * 0 means unknown. It is replaced by the logged-in id in own-home mode and by the server's id
     * in setUserInfo.
     */
    private int mUserID = 0;
    private View mHeader;
    /**
     * True when the loaded user has both a non-zero related estate id and a non-zero related
     * property type id; selects the estate header and its buttons.
     */
    private boolean mIsEstateHome;
    private TextView mMatterCount;
    private LinearLayout mFamousContainer;
    private View mFamousLayout;
    private View mHouseDetailBtn;
    private View mConsultAnalyzerBtn;
    private View mMakeAppointBtn;
    private View mMakeCallBtn;
    /**
     * Listens for "update_view", which updateInfo sends after a new avatar is saved. Only in
     * own-home mode and only after a first page has set mUser, it copies the stored login user's
     * nickname into the header, mUser and the title. Registered at the end of onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_view")) {
                if (mPageType == PAGE_TYPE_MY_HOME && mUser != null) {
                    LoginUser user = DataUtil.getUser();
                    if(user != null) {
                        mUserNameTv.setText(user.getNickName());
                        mUser.setUserName(user.getNickName());
                        setTitle(user.getNickName());
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_home, true, false);

        if (getIntent() != null) {
            // Starts with an empty title and a fully opaque toolbar. At 2 px per dp,
            // setAlpha(-400) gives offset -800 against a 400 px image height, so alpha is min(2,
            // 1) = 1 and 800 > 300 selects the dark icons.
            setTitle("");
            setAlpha(-400);
            // A missing page type falls back to other-home mode.
            mPageType = getIntent().getIntExtra(PARAM_PAGE_TYPE, PAGE_TYPE_OTHER_HOME);
            mUserName = getIntent().getStringExtra(PARAM_USER_NAME);
            mUserName = null == mUserName ? "" : mUserName;
            mUserID = getIntent().getIntExtra(PARAM_USER_ID, 0);
            // Own-home detection: a positive id equal to the login id wins; otherwise the name is
            // compared with the login nickname. For example, id 0 with a name equal to the
            // nickname still gives own-home mode. Without a stored login user only the intent
            // extra decides.
            LoginUser user = DataUtil.getUser();
            if(user != null) {
                if (mUserID > 0 && mUserID == user.getUserID()) {
                    mPageType = PAGE_TYPE_MY_HOME;
                } else {
                    if (!StringUtil.isEmpty(mUserName) && mUserName.equals(user.getNickName())) {
                        mPageType = PAGE_TYPE_MY_HOME;
                    }
                }
            }

            if (mPageType == PAGE_TYPE_MY_HOME) {
                mMsgBtn.setVisibility(View.VISIBLE);
                // Own-home requests use the login id when one is stored, even when the intent
                // carried only a name.
                if(user != null) {
                    mUserID = user.getUserID();
                }
            } else {
                mMsgBtn.setVisibility(View.GONE);
            }

            // The first load asks for page 1 with start index 0; later pages take both values from
            // the previous response.
            showLoading(mListView);
            requestData(1, 0);
        }
        // Registered outside the intent check so the unregister in onDestroy always has a matching
        // registration.
        registerBoradcastReceiver();
    }

    /**
     * set header and adapter for listview
     */
    private void setHeaderAndAdapter() {

        // Runs on every first-page response, including retries and the reload after an avatar
        // change. The old header is removed first so headers do not pile up; then a new header,
        // inner adapter and wrapper adapter are built, which also drops the items and listeners of
        // the previous load.
        if(mHeader != null){
            mListView.removeHeaderView(mHeader);
        }

        if (mIsEstateHome) {
            mHeader = getLayoutInflater().inflate(R.layout.view_estate_home_zoom, mListView, false);
            findEstateHeaderView(mHeader);
        } else {
            mHeader = getLayoutInflater().inflate(R.layout.view_personal_home_zoom, mListView, false);
            findUserHeaderView(mHeader);
        }
        mInternalAdapter = new MatterCommonAdapter(this, mPageType, new MatterCommonAdapter.UpdateAdapterListener() {
            @Override
            public void needNotify() {
                // The list observes the wrapper, so changes reported by the inner adapter must be
                // forwarded to mAdapter to be redrawn.
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter = new MatterCommonEmptyAdapter<>(this, mInternalAdapter, getString(R.string.empty));
        mAdapter.setEmptyListener(new MatterCommonEmptyAdapter.EmptyListener<MatterCommonAdapter>() {
            @Override
            public boolean isEmpty(MatterCommonAdapter internalAdapter) {
                // The empty state applies exactly when the inner adapter has no items; the list
                // header is not part of that count.
                return internalAdapter.getCount() == 0;
            }

            @Override
            public int getEmptyHeight() {
                // Fills the screen below the header: screen height minus 230 dp for the header,
                // minus the 44 dp bottom bar on others' pages, minus the status bar. For example,
                // a 1920 px screen at 3 px per dp with a 72 px status bar gives 1920 - 690 - 132 -
                // 72 = 1026 px on another user's page.
                int headerHeight = ScreenUtil.getPxByDp(230, PersonalHomeActivity.this);
                int bottomHeight = 0;
                if (mPageType != PAGE_TYPE_MY_HOME) {
                    bottomHeight = ScreenUtil.getPxByDp(44, PersonalHomeActivity.this);
                }
                float statusBar = ScreenUtil.getStatusBarHeight(PersonalHomeActivity.this);

                return (int) (ScreenUtil.sScreenHeight - headerHeight - bottomHeight - statusBar);
            }
        });
        // The header is added before setAdapter; ListView on platform versions before 4.4 rejects
        // addHeaderView once an adapter is set.
        mListView.addHeaderView(mHeader);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The top offset of the parallax image's parent view drives setAlpha; the null
                // check covers an image that has no parent.
                View firstView = (View) mImageView.getParent();
                if (firstView != null) {
                    int top = firstView.getTop();
                    setAlpha(top);
                }
            }
        });
        // Both calls use the mImageView of the header just inflated, so they must follow the
        // find*HeaderView call above.
        mListView.setZoomRatio(2.0);
        mListView.setParallaxImageView(mImageView);
    }

    private void setBottomInput(String userName) {
        // Only visitors get the bottom post bar. The list gets 44 dp of bottom padding so its last
        // rows stay above the bar, the same 44 dp the empty-height calculation subtracts.
        if (mPageType != PAGE_TYPE_MY_HOME) {
            mBottomInput.setVisibility(View.VISIBLE);
            mListView.setPadding(0, 0, 0, ScreenUtil.getPxByDp(44, this));

            // The prefix is "@", the name and a space; for a name Lin it reads "@Lin ". It is
            // shown in the bar and passed to IssueMatterActivity as the prefilled text.
            final String preText = "@" + userName + " ";
            mBottomTv.setText(SpanStringUtils.getSpannableStr(this, preText, null));
            mBottomTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // isLogin opens the login screen and returns false when no user is stored, so
                    // the post screen opens only for logged-in users.
                    if (isLogin()) {
                        UmengUtils.event(PersonalHomeActivity.this, "weibo_estate_post");
                        Intent intent = new Intent(PersonalHomeActivity.this, IssueMatterActivity.class);
                        intent.putExtra("PARAM_PRE_TEXT_NOT_SHOW", preText);
                        intent.putExtra("PARAM_ISSUE_TYPE", 17);
                        startActivity(intent);
                    }
                }
            });
        } else {
            // Own home: the bar is hidden and the padding cleared, undoing any earlier padding.
            mBottomInput.setVisibility(View.GONE);
            mListView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Fades the toolbar in as the header scrolls up and switches the toolbar colors.
     */
    private void setAlpha(int top) {

        // The offset is twice the header top, so the toolbar reaches full opacity once the header
        // has moved half the 200 dp image height. At 2 px per dp the image is 400 px: top -100
        // gives offset -200 and alpha 0.5 with white icons, while top -160 gives alpha 0.8 and,
        // since 320 > 300, dark icons.
        int scrollOffset = top * 2;
        int imageHeightInPx = ScreenUtil.getPxByDp(200, this);
        int absTop = Math.abs(scrollOffset);

        // Positive offsets are ignored and leave the toolbar as it was; an offset of 0 gives alpha
        // 0.
        if (scrollOffset <= 0) {
            float alpha = Math.min(absTop / (float) imageHeightInPx, 1.0f);
            // Skipping equal alphas avoids restyling the buttons on every scroll event once the
            // value stops changing, such as when it stays at 1 past the image.
            if (alpha != mPreviousAlpha) {
                // A zero-duration animator sets the alpha at once.
                ObjectAnimator.ofFloat(mToolbar, "alpha", alpha).setDuration(0).start();
                mPreviousAlpha = alpha;
                // Past three quarters of the image height the toolbar is mostly opaque, so dark
                // icons and text replace the white ones used over the image.
                if (absTop > imageHeightInPx * 3 / 4) {
                    mBackBtn.setImageResource(R.drawable.icon_back);
                    mBackBtn.setBackgroundResource(R.drawable.selector_common_background_transparent);
                    mMsgBtn.setTextColor(getResources().getColor(R.color.menu_text));
                    mMsgBtn.setBackgroundResource(R.drawable.selector_common_background_transparent);
                    mTitleTv.setTextColor(getResources().getColor(R.color.black));
                } else {
                    mBackBtn.setImageResource(R.drawable.icon_back_white);
                    mBackBtn.setBackgroundResource(R.color.transparent);
                    mMsgBtn.setTextColor(getResources().getColor(R.color.white));
                    mMsgBtn.setBackgroundResource(R.color.transparent);
                    mTitleTv.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }
    }

    private void findUserHeaderView(View header) {
        // Personal header ids; this is the only place that assigns the name divider, the title
        // view and the follow count.
        mAvatarView = (ImageView) header.findViewById(R.id.ph_header_avatar);
        mUploadLayout = header.findViewById(R.id.ph_upload_info_layout);
        mUploadInfoText = (TextView) header.findViewById(R.id.ph_upload_info_text);
        mUploadProgressBar = (ProgressBar) header.findViewById(R.id.ph_upload_progress_bar);
        mUserNameTv = (TextView) header.findViewById(R.id.ph_header_user_name);
        mUserNameDivider = header.findViewById(R.id.ph_header_divider);
        mUserTitleTv = (TextView) header.findViewById(R.id.ph_header_user_title);
        mFollowBtn = (Button) header.findViewById(R.id.ph_header_user_follow_btn);
        mFollowCount = (TextView) header.findViewById(R.id.ph_header_follow_count);
        mFansCount = (TextView) header.findViewById(R.id.ph_header_fans_count);
        mUserTypeImageView = (ImageView) header.findViewById(R.id.ph_user_type);
        mImageView = (ImageView) header.findViewById(R.id.ph_header_image_view);
    }

    private void findEstateHeaderView(View header) {
        // Estate header ids. mUserNameTv points at the estate name here, and the counters are post
        // count and fans rather than follows and fans.
        mAvatarView = (ImageView) header.findViewById(R.id.eh_header_avatar);
        mUploadLayout = header.findViewById(R.id.eh_upload_info_layout);
        mUploadInfoText = (TextView) header.findViewById(R.id.eh_upload_info_text);
        mUploadProgressBar = (ProgressBar) header.findViewById(R.id.eh_upload_progress_bar);
        mUserNameTv = (TextView) header.findViewById(R.id.eh_estate_name);
        mFollowBtn = (Button) header.findViewById(R.id.eh_header_user_follow_btn);
        mMatterCount = (TextView) header.findViewById(R.id.eh_estate_matter_count);
        mFansCount = (TextView) header.findViewById(R.id.eh_fans_count);
        mUserTypeImageView = (ImageView) header.findViewById(R.id.eh_user_type);
        mImageView = (ImageView) header.findViewById(R.id.eh_header_image_view);
        mFamousLayout = header.findViewById(R.id.eh_famous_layout);
        mFamousContainer = (LinearLayout) header.findViewById(R.id.eh_famous_container);
        mHouseDetailBtn = header.findViewById(R.id.eh_house_detail);
        mConsultAnalyzerBtn = header.findViewById(R.id.eh_consult_analyzer);
        mMakeAppointBtn = header.findViewById(R.id.eh_make_appointment);
        mMakeCallBtn = header.findViewById(R.id.eh_make_call);
    }

    public void requestData(final int pageNum, int startID) {

        // Both the id and the name go into the URL; one may be 0 or "" when the intent supplied
        // only the other. After the first page both hold the server's values from setUserInfo.
        String url = HttpConfig.getFormatUrl(HttpConfig.WEIBO_USER_HOME, "" + mUserID,
                "" + PAGE_SIZE, "" + pageNum, "" + startID, mUserName);

        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<MatterUserHomeInfo>>() {
                },
                url).setListener(new WrappedRequest.Listener<MatterUserHomeInfo>() {
            @Override
            public void onResponse(BaseModel<MatterUserHomeInfo> response) {
                if (response.getData() != null) {
                    MatterUserHomeInfo matterInfo = response.getData();
                    // First-page handling. Order matters: the header must exist before setUserInfo
                    // fills it, and showContent must come after setUserInfo because it builds the
                    // bottom bar from the mUserName set there.
                    if (isFirstPage(pageNum)) {
                        UserInfo user = matterInfo.getUserInfo();
                        // No user means the page cannot be shown: the empty view replaces the list
                        // and the rest of the response, including its items, is skipped.
                        if (user == null) {
                            showEmpty(mListView, getString(R.string.personal_home_empty_msg));
                            return;
                        } else {
                            if (user.getRelatedEstateID() != 0 && user.getRelatedPropertyTypeID() != 0) {
                                mIsEstateHome = true;
                            } else {
                                mIsEstateHome = false;
                            }
                            setHeaderAndAdapter();

                            setUserInfo(matterInfo, user);
                            showContent(mListView);
                            // Clears the adapter before the first page's items are appended.
                            mAdapter.removeAllItems();
                        }
                    }
                    // A null or empty item list ends paging with nothing added.
                    if (response.getData().getItemList() == null || response.getData().getItemList().size() == 0) {
                        mListView.onFinishLoading(false, null);
                    }

                    final ListInfoModel listInfo = matterInfo.getListInfo();
                    final List<ItemListEntity> itemList = matterInfo.getItemList();
                    if (listInfo != null && itemList != null) {
                        // The next load uses the server's page number plus one and its start
                        // index; for a response with page 1 and start index 5678, reaching the end
                        // calls requestData(2, 5678). The listener is replaced on each response,
                        // so it always refers to the latest page.
                        final int newStartID = listInfo.getStartIndex();
                        mListView.onFinishLoading(!listInfo.isEnd(), itemList);
                        final int newPageNum = listInfo.getPageNumber() + 1;
                        mListView.setPagingableListener(new PagingListView.Pagingable() {
                            @Override
                            public void onLoadMoreItems() {
                                requestData(newPageNum, newStartID);
                            }
                        });
                    }
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a page-1 failure replaces the list with the error view. A failed later page
                // leaves the loaded items as they are and just ends the load.
                if (isFirstPage(pageNum)) {
                    // Falls back to an empty message when the error has none.
                    String err = "";
                    if (!StringUtil.isEmpty(error.getMessage())) {
                        err = error.getMessage();
                    }
                    showError(mListView, err);
                } else {
                    mListView.onFinishLoading(false, null);
                }
            }
        }).execute();
    }


    private void setUserInfo(MatterUserHomeInfo matterInfo, UserInfo user) {
        // Replaces the id and name with the server's values so later requests, the bottom bar and
        // the follow calls use them.
        mUser = user;
        mUserID = user.getUserID();
        mUserName = user.getUserName();
        // Final copy of the parameter for the listeners below.
        final UserInfo user1 = user;
        // Estate pages show a fixed label in the toolbar title view and clear the activity title;
        // personal pages use the user name as title.
        if (mIsEstateHome) {
            mTitleTv.setText(R.string.estate_circle);
            setTitle("");
        } else {
            setTitle(user.getUserName());
        }

        // Loads the avatar at 64 x 64 with the default header image as placeholder.
        ImageLoaderUtil.load(this, user.getAvatar(), 64, 64, mAvatarView, R.drawable.default_header, false);
        mUserNameTv.setText(user.getUserName());

        // On the own page a tap on the name opens the keyboard and the name dialog, prefilled only
        // when the user already has a nickname; other pages get no listener.
        if (mPageType == PAGE_TYPE_MY_HOME) {
            mUserNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showKeyWord();
                    String s = user1.isHasNickName() ? user1.getUserName() : "";
                    DialogHelper.showSettingUserNameDialog(PersonalHomeActivity.this, s);
                }
            });
        } else {
            mUserNameTv.setOnClickListener(null);
        }

        if (mIsEstateHome) {
            int totalMatterCount = 0;
            // The estate's post count comes from the list info total, or 0 when the response has
            // no list info.
            if (matterInfo.getListInfo() != null) {
                totalMatterCount = matterInfo.getListInfo().getTotalCount();
            }
            mMatterCount.setText(getString(R.string.estate_matter_count, "" + totalMatterCount));

            List<UserInfo> famousUsers = user.getFamouseUsers();
            // Each famous user gets a 40 dp round avatar with a 10 dp left gap; tapping it opens
            // another home page by id only, so onCreate there decides the mode. The container
            // belongs to the freshly inflated header, so avatars do not accumulate across reloads.
            if (famousUsers != null && famousUsers.size() > 0) {
                for (final UserInfo userInfo : famousUsers) {
                    CircleImageView imageView = new CircleImageView(this);
                    ImageLoaderUtil.load(this, userInfo.getAvatar(), 40, 40, imageView, R.drawable.default_header, false);
                    int size = ScreenUtil.getPxByDp(40, this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    params.leftMargin = ScreenUtil.getPxByDp(10, this);
                    mFamousContainer.addView(imageView, params);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PersonalHomeActivity.this, PersonalHomeActivity.class);
                            intent.putExtra(PersonalHomeActivity.PARAM_USER_ID, userInfo.getUserID());
                            startActivity(intent);
                        }
                    });
                }
                mFamousLayout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the section's space in the header.
                mFamousLayout.setVisibility(View.INVISIBLE);
            }

            mFansCount.setText(getString(R.string.estate_fans_count, user.getFansCount() + ""));
            // The estate is captured once here; each of the four buttons skips its action when it
            // is null.
            final MatterEstate estate = user.getEstate();
            mHouseDetailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.event(PersonalHomeActivity.this, "weibo_estate_click_detail");
                    if (estate != null) {
                        Intent intent = new Intent(PersonalHomeActivity.this, HousesDetailActivity.class);
                        intent.putExtra("PARAM_ESTATE_ID", estate.getEstateID());
                        intent.putExtra("PARAM_PROPERTY_TYPE_ID", estate.getPropertyTypeID());
                        startActivity(intent);
                    }
                }
            });
            mConsultAnalyzerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.event(PersonalHomeActivity.this, "weibo_estate_consult_analyzer");
                    if (estate != null) {
                        Intent intent = new Intent(PersonalHomeActivity.this, ChatActivity.class);
                        AnalyserInfoItem item = new AnalyserInfoItem();
                        item.setAnalyserID(estate.getAnalyserID());
                        item.setAnalyserDisplayName(estate.getAnalyserDisplayName());
                        item.setSalesPhoneNumber(estate.getAnalyserSalesPhoneNumber());
                        intent.putExtra("analyser_key", item);
                        startActivity(intent);
                    }

                }
            });
            mMakeAppointBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (estate != null) {
                        UmengUtils.event(PersonalHomeActivity.this, "house_detail_contact_car");
                        UmengUtils.event(PersonalHomeActivity.this, "weibo_estate_car_appointment");
                        // The appointment page opens only when the estate has a non-empty URL.
                        if (!StringUtil.isEmpty(estate.getDirectcarPageUrl())) {
                            Intent intent = new Intent(PersonalHomeActivity.this, WebCarAppointmentActivity.class);
                            intent.putExtra("PARAM_NEWS_URL", estate.getDirectcarPageUrl());
                            startActivity(intent);
                        }
                    }
                }
            });
            mMakeCallBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (estate != null) {
                        UmengUtils.event(PersonalHomeActivity.this, "house_detail_contact_sales");
                        UmengUtils.event(PersonalHomeActivity.this, "weibo_estate_call_seller");
                        final String phoneNum = estate.getSalesPhoneNumber();
                        // An empty number or the placeholder "--" shows a toast instead. Otherwise
                        // a confirm dialog leads to ACTION_CALL, which dials at once and needs the
                        // CALL_PHONE permission.
                        if (!StringUtil.isEmpty(phoneNum) && !"--".equals(phoneNum)) {
                            DialogHelper.showVerifyDialog(PersonalHomeActivity.this, String.format(getString(R.string.call_hint), phoneNum),
                                    getString(R.string.cancel), getString(R.string.confirm), new DialogSelectedListener() {
                                        @Override
                                        public void onConfirm() {
                                            super.onConfirm();
                                            Intent intent = new Intent(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse("tel:" + phoneNum));
                                            PersonalHomeActivity.this.startActivity(intent);
                                        }

                                        @Override
                                        public void onCancel() {
                                            super.onCancel();
                                        }

                                    });
                        } else {
                            ToastUtil.show(PersonalHomeActivity.this, getString(R.string.hd_no_phone_number));
                        }
                    }
                }
            });
        } else {
            // With a title, the name is limited to 2 lines and the trimmed title shown below it;
            // without one, the name may take 3 lines. The divider is hidden in both cases.
            if (!StringUtil.isEmpty(user.getUserTitle())) {
                mUserNameDivider.setVisibility(View.GONE);
                mUserTitleTv.setVisibility(View.VISIBLE);
                mUserTitleTv.setText(user.getUserTitle().trim());
                mUserNameTv.setMaxLines(2);
            } else {
                mUserTitleTv.setVisibility(View.GONE);
                mUserNameDivider.setVisibility(View.GONE);
                mUserNameTv.setMaxLines(3);
            }
            // The counts are formatted into the personal_home_follow and personal_home_fans
            // strings.
            mFollowCount.setText(getString(R.string.personal_home_follow, user.getFollowCount()));
            mFansCount.setText(getString(R.string.personal_home_fans, user.getFansCount()));
            setUserType(mUserTypeImageView, user.getUserType());
        }

        if (mPageType == PAGE_TYPE_MY_HOME) {
            // Copies the server's user type into the stored login user so other screens reading it
            // see the current value.
            LoginUser currentUser = DataUtil.getUser();
            if(currentUser != null) {
                currentUser.setUserType(user.getUserType());
                DataUtil.setUser(currentUser);
            }

            // On the own page the follow button serves as the verification button, driven by the
            // status value.
            setMyFollowButton(user.getUserType(), user.getStatus());
            // The upload area offers a choice between album and camera; both paths end in
            // onActivityResult and uploadImage.
            mUploadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showPicDialog(PersonalHomeActivity.this, new DialogHelper.OnPicChooseListener() {
                        @Override
                        public void fromAlbum() {
                            dispatchChoosePictureIntent();
                        }

                        @Override
                        public void takePic() {
                            dispatchTakePictureIntent();
                        }
                    });
                }
            });

        } else {
            // Visitors get a follow or unfollow button, and the upload area opens the avatar full
            // screen when one is set.
            setOthersFollowButton(user.isFollow(), user.getUserID(), user.getUserName());
            mUploadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mUser != null && !StringUtil.isEmpty(user1.getAvatar())) {
                        Intent intent = new Intent(PersonalHomeActivity.this, ImageViewActivity.class);
                        List<String> images = new ArrayList<>();
                        images.add(user1.getAvatar());
                        intent.putExtra("PARAM_IMAGES", (Serializable) images);
                        startActivity(intent);
                    }
                }
            });
        }
        setFollowAndFansClick(user);
    }

    private void setFollowAndFansClick(final UserInfo user) {
        // mFollowCount is assigned only by findUserHeaderView, hence the null check; mFansCount
        // exists in both headers.
        if (mFollowCount != null) {
            mFollowCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonalHomeActivity.this, MatterAttentionListActivity.class);
                    // Both lists open for the user shown on this page, not for the logged-in user.
                    intent.putExtra("PARAM_CHOSEN_USERID", user.getUserID());
                    startActivity(intent);
                }
            });
        }
        mFansCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalHomeActivity.this, MatterFansActivity.class);
                intent.putExtra("PARAM_CHOSEN_USERID", user.getUserID());
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the approval badge that belongs to the given user type.
     */
    private void setUserType(ImageView matterUserType, int userType) {
        // Types 0, 1 and any unlisted value hide the badge; 2, 3 and 4 each show their own icon.
        switch (userType) {
            case 0:
                matterUserType.setVisibility(View.GONE);
                break;
            case 1:
                matterUserType.setVisibility(View.GONE);
                break;
            case 2:
                matterUserType.setVisibility(View.VISIBLE);
                matterUserType.setImageResource(R.drawable.matter_orange_approve_icon);
                break;
            case 3:
                matterUserType.setVisibility(View.VISIBLE);
                matterUserType.setImageResource(R.drawable.matter_pink_approve_icon);
                break;
            case 4:
                matterUserType.setVisibility(View.VISIBLE);
                matterUserType.setImageResource(R.drawable.matter_estate_approve_icon);
                break;
            default:
                matterUserType.setVisibility(View.GONE);
                break;
        }
    }

    private void setMyFollowButton(int userType, Integer status) {

        // Status null, 99 or 2 offers a verification request; 0 shows the pending state and 1 the
        // verified state, both disabled; any other value leaves the button as the layout defines
        // it. The null test must come first because the later comparisons unbox status and would
        // throw on null.
        if (status == null || status == 99 || status == 2) {
            mFollowBtn.setText(R.string.personal_home_request_verify);
            mFollowBtn.setEnabled(true);
            mFollowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showKeyWord();
                    DialogHelper.showPersonalHomeAuthDialog(PersonalHomeActivity.this, new DialogHelper.OnPersonalHomeAuthListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm(Dialog dialog, String authType) {
                            // The dialog is passed on so requestAuth can close it after the server
                            // accepts the request.
                            requestAuth(authType, dialog);
                        }
                    });
                }
            });
        } else if (status == 0) {
            mFollowBtn.setText(R.string.personal_home_verifying);
            mFollowBtn.setEnabled(false);
        } else if (status == 1) {
            mFollowBtn.setText(R.string.personal_home_verified);
            mFollowBtn.setEnabled(false);
        }
    }

    private void requestAuth(String authType, final Dialog dialog) {
        PersonalHomeAuthRequest request = new PersonalHomeAuthRequest();
        request.setAuthDescription(authType);
        // Posts the chosen description; on success the button switches to the disabled pending
        // state without reloading the page.
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.WEIBO_USER_AUTH_REQUEST)
                .setMethod(Request.Method.POST)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        ToastUtil.show(PersonalHomeActivity.this, getString(R.string.personal_home_request_auth_successful));
                        mFollowBtn.setText(R.string.personal_home_verifying);
                        mFollowBtn.setEnabled(false);
                        dialog.dismiss();
                    }
                })
                .execute();
    }

    private void setOthersFollowButton(boolean isFollow, final int userID, final String userName) {
        // Each branch binds the opposite action: not followed posts flag 1, followed posts flag 0.
        // postFollowData calls this again on success to flip the button.
        if (!isFollow) {
            mFollowBtn.setText(R.string.personal_home_do_follow);
            mFollowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.event(PersonalHomeActivity.this, "weibo_estate_follow");
                    postFollowData(1, userID, userName);
                }
            });
        } else {
            mFollowBtn.setText(R.string.personal_home_followed);
            mFollowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postFollowData(0, userID, userName);
                }
            });
        }
    }

    public void postFollowData(final int followFlag, final int followUserID, final String followUserName) {
        // Both checks open a screen when they fail: the login screen, or the name dialog when the
        // logged-in user has no nickname. The && skips hasNickName when nobody is logged in.
        if (isLogin() && hasNickName()) {
            WBMsgRequest request = new WBMsgRequest();
            request.setFollowFlag(followFlag);
            request.setFollowUserID(followUserID);
            request.setFollowUserName(followUserName);

            new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
            }, HttpConfig.WEIBO_USER_FOLLOW)
                    .setRequestInfo(request)
                    .setListener(new WrappedRequest.Listener<Object>() {

                        @Override
                        public void onResponse(BaseModel<Object> response) {
                            // Follow success flips the button and adds one fan to mUser and to the
                            // counter.
                            if (followFlag == 1) {
                                UmengUtils.event(PersonalHomeActivity.this, "weibo_user_follow");
                                setOthersFollowButton(true, followUserID, followUserName);
                                if (mUser != null) {
                                    int fansCount = mUser.getFansCount();
                                    mUser.setFansCount(++fansCount);
                                    mFansCount.setText(getString(R.string.personal_home_fans, fansCount));
                                }
                                ToastUtil.show(PersonalHomeActivity.this, getString(R.string.personal_home_add_follow_successful));
                            } else {
                                UmengUtils.event(PersonalHomeActivity.this, "weibo_user_unfollow");
                                setOthersFollowButton(false, followUserID, followUserName);
                                // Unfollow subtracts one fan, clamped at 0: a count of 0 becomes
                                // -1 and is set back to 0.
                                if (mUser != null) {
                                    int fansCount = mUser.getFansCount();
                                    fansCount--;
                                    fansCount = fansCount <= 0 ? 0 : fansCount;
                                    mUser.setFansCount(fansCount);
                                    mFansCount.setText(getString(R.string.personal_home_fans, fansCount));
                                }
                                ToastUtil.show(PersonalHomeActivity.this, getString(R.string.personal_home_cancel_follow_successful));
                            }
                        }
                    })
                    .execute();
        }
    }

    private boolean isFirstPage(int pageNum) {
        return pageNum == 1;
    }

    /**
     * This method and onMsgClick stay package-private because the generated injector's debounced
     * listeners call them directly.
     */
    @OnClick(R.id.ph_back_button)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.ph_msg_button)
    void onMsgClick() {
        Intent intent = new Intent(this, MessageListActivity.class);
        startActivity(intent);
    }


    @Override
    protected void showLoading(View contentView) {
        super.showLoading(contentView);
        // The bottom bar is hidden while loading; showContent brings it back through
        // setBottomInput.
        mBottomInput.setVisibility(View.GONE);
    }

    @Override
    protected void showContent(View contentView) {
        super.showContent(contentView);
        // Shows or hides the bottom bar for the current mode, using the name that setUserInfo
        // stored.
        setBottomInput(mUserName);
    }

    @Override
    protected void showEmpty(View contentView, String emptyInfo) {
        super.showEmpty(contentView, emptyInfo);
        setAlpha(4 * 250);
        // No bottom bar over the empty view; showError does the same for the error view.
        mBottomInput.setVisibility(View.GONE);
    }

    @Override
    protected void showError(View contentView, String errorMsg) {
        super.showError(contentView, errorMsg);
        setAlpha(4 * 250);
        mBottomInput.setVisibility(View.GONE);
    }

    private boolean isLogin() {
        // Returns false and opens the login screen when no user is stored, so callers only need to
        // act on true.
        boolean result = true;
        LoginUser user = DataUtil.getUser();
        if (user == null) {
            result = false;
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        return result;
    }

    /**
     * retry the request
     */
    @Override
    protected void onRetry() {
        // A retry rebuilds the page from page 1, header included.
        super.onRetry();
        showLoading(mListView);
        requestData(1, 0);
    }

    /*set avatar*/

    /**
     * 拍张照片
     */
    private void dispatchTakePictureIntent() {
        // onActivityResult does not read the photo from the result intent; it reads it back
        // through ImageUtil.getCurrentPhotoFile.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = ImageUtil.createImageFile(this);
            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    /**
     * 从相册中选取照片
     */
    private void dispatchChoosePictureIntent() {
        // Asks the picker to crop to a 1:1, 800 x 800 JPEG written into photoFile instead of
        // returning bitmap data, which is why a picked image goes straight to upload without a
        // separate crop step.
        Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, null);
        File photoFile = ImageUtil.createImageFile(this);
        // Continue only if the File was successfully created
        if (photoFile != null) {
            choosePictureIntent.setType("image/*");
            choosePictureIntent.putExtra("return-data", false);
            choosePictureIntent.putExtra("crop", "true");
            choosePictureIntent.putExtra("aspectX", 1);
            choosePictureIntent.putExtra("aspectY", 1);
            choosePictureIntent.putExtra("outputX", 800);
            choosePictureIntent.putExtra("outputY", 800);
            choosePictureIntent.putExtra("scale", true);
            choosePictureIntent.putExtra("scaleUpIfNeeded", true);
            choosePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(photoFile));
            choosePictureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(choosePictureIntent, REQUEST_CHOOSE_PHOTO);
        }
    }

    /**
     * 拍完照片后的回调
     * 拍照处理完成后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // a taken photo is sent on to be cropped
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // The photo is read back through ImageUtil rather than from data, and a toast reports
            // when it cannot be found. Results other than RESULT_OK fall through both checks and
            // change nothing.
            File f = ImageUtil.getCurrentPhotoFile();
            if (f != null) {
                Uri contentUri = Uri.fromFile(f);
                ImageUtil.cropImageUri(this, contentUri, 800, 800, REQUEST_CROP_PHOTO);
            } else {
                ToastUtil.show(this, getString(R.string.create_image_failed));
            }
        }
        // a cropped or picked image is uploaded
        if ((requestCode == REQUEST_CROP_PHOTO || requestCode == REQUEST_CHOOSE_PHOTO) && resultCode == RESULT_OK) {
            uploadImage();
        }
    }

    private void uploadImage() {
        // Uploads the file ImageUtil last created. The upload area is disabled and a spinner shown
        // while the request runs; both response paths enable it again.
        final File imageFile = ImageUtil.getCurrentPhotoFile();
        if (imageFile == null) {
            ToastUtil.show(this, getString(R.string.create_image_failed));
        } else {
            mUploadLayout.setEnabled(false);
            mUploadInfoText.setVisibility(View.GONE);
            mUploadProgressBar.setVisibility(View.VISIBLE);
            mUploadInfoText.setText(R.string.uploading);

            if (imageFile.exists()) {
                // The image is sent as base64 text of type "userface" together with its file name.
                String base64Str = ImageUtil.convertToBase64(imageFile.getAbsolutePath());
                if (!StringUtil.isEmpty(base64Str)) {
                    UploadRequest request = new UploadRequest();
                    request.setContent(base64Str);
                    request.setFileName(imageFile.getName());
                    request.setType("userface");
                    new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<UploadResult>>() {
                    },
                            HttpConfig.UPLOAD_IMG)
                            .setMethod(Request.Method.POST)
                            .setRequestInfo(request)
                            .setListener(new WrappedRequest.Listener<UploadResult>() {
                                @Override
                                public void onResponse(BaseModel<UploadResult> response) {
                                    mUploadLayout.setEnabled(true);
                                    // Success needs a non-empty stored-file name in the response.
                                    // The avatar then shows the local photo at once, and
                                    // updateInfo saves the server's name for it on the profile.
                                    if (response.getData() != null && !StringUtil.isEmpty(response.getData().getOssFile())) {
                                        ImageLoaderUtil.load(PersonalHomeActivity.this, ImageUtil.getCurrentPhotoPath(), mAvatarView);
                                        ToastUtil.show(PersonalHomeActivity.this, getString(R.string.upload_success));
                                        mUploadInfoText.setVisibility(View.GONE);
                                        mUploadProgressBar.setVisibility(View.GONE);

                                        updateInfo(response.getData().getOssFile());
                                    } else {
                                        // Failure restores the info text as a retry prompt so the
                                        // user can tap the area again.
                                        ToastUtil.show(PersonalHomeActivity.this, getString(R.string.upload_failed));
                                        mUploadInfoText.setVisibility(View.VISIBLE);
                                        mUploadProgressBar.setVisibility(View.GONE);
                                        mUploadInfoText.setText(R.string.upload_failed_retry);
                                    }
                                }
                            })
                            .setErrorListener(new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    mUploadLayout.setEnabled(true);
                                    ToastUtil.show(PersonalHomeActivity.this, getString(R.string.upload_failed));
                                    mUploadInfoText.setVisibility(View.VISIBLE);
                                    mUploadProgressBar.setVisibility(View.GONE);
                                    mUploadInfoText.setText(R.string.upload_failed_retry);
                                }
                            }).execute();
                } else {
                    ToastUtil.show(this, getString(R.string.image_size_error));
                }
            } else {
                ToastUtil.show(this, getString(R.string.image_size_error));
            }
        }
    }

    private void updateInfo(String uploadPath) {

        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        // The stored nickname is sent together with the new avatar name.
        request.setNickName(DataUtil.getUser().getNickName());
        request.setAvatarImageName(uploadPath);
        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<LoginUser>>() {
                },
                HttpConfig.ACCOUNT_UPDATE_USER_INFO)
                .setMethod(Request.Method.POST)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<LoginUser>() {
                    @Override
                    public void onResponse(BaseModel<LoginUser> response) {
                        // 返回最新的用户信息
                        if (response.getData() != null) {
                            // Stores the returned user, notifies receivers, including this
                            // activity's own, which refreshes the name shown here, and reloads
                            // page 1 so the header is rebuilt with the new avatar.
                            DataUtil.setUser(response.getData());
                            sendBroadcast(new Intent("update_view"));
                            ToastUtil.show(PersonalHomeActivity.this, response.getMessage());
                            showLoading(mListView);
                            requestData(1, 0);
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors only show a toast; the avatar keeps showing the local photo set
                        // after the upload.
                        ToastUtil.show(PersonalHomeActivity.this, error.getMessage());
                    }
                }).execute();
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("update_view");
        // Listens only for the "update_view" action.
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mInternalAdapter registers its own receiver and exists only once a first page has
        // loaded, hence the null check.
        if (mInternalAdapter != null) {
            mInternalAdapter.unRegisterBroadcastReceiver();
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    private boolean hasNickName() {
        LoginUser user = DataUtil.getUser();
        boolean result = true;
        // Returns true when no user is stored; postFollowData checks login first, so only a
        // logged-in user without a nickname gets false and the name dialog.
        if (user != null && StringUtil.isEmpty(user.getNickName())) {
            result = false;
            DialogHelper.showSettingUserNameDialog(this, "");
        }
        return result;
    }

    @Override
    public void showKeyWord() {
        try {
            // Toggles the soft keyboard with SHOW_FORCED ahead of the name and verification
            // dialogs; any exception is printed and ignored so the dialog still opens.
            InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            m.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
