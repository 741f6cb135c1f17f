/*
 * Shows the tag names passed in the intent as pages of clickable bubbles, lets the user toggle
 * tags, and posts the chosen names to the server. In onCreate, initData runs getData, which splits
 * the names into four lists of RecommendTags with at most seven per list and pads short lists.
 * initViewPager then inflates one page per counted page, and setDataView fills each page with
 * styled bubbles. Each bubble's click listener flips the selected flag on its own RecommendTags
 * object, and the go button reads those flags from all four lists into mTagList before requestData
 * sends them. The refresh button moves the pager one page on, using mViewPageIndex, which the page
 * listener keeps current.
 */
package com.dordenor.app.activities.matter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.matter.MatterInterestsViewPagerAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.matter.RecommendFilter;
import com.dordenor.app.model.matter.RecommendTags;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.app.views.BubbleLayout.BubbleLayout;
import com.dordenor.app.views.BubbleLayout.BubbleView;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MatterNewInterestsSelectActivity extends BaseActivity {

    /**
     * Intent extra key whose value initData reads as a List of tag name strings.
     */
    public static final String PARAM_INTERESTS_DATA = "PARAM_INTERESTS_DATA";
    private static final int TEXT_LENGTH_FOUR = 4;
    private static final int TEXT_LENGTH_THREE = 3;
    private static final int TEXT_LENGTH_TWO = 2;
    /**
     * Also the length of both colour arrays and of the index array read in getRandomTexResources,
     * so a bubble's position j on a page must stay below it.
     */
    private static final int VIEW_PAGER_SIZE = 7; // 每个ViewPager有7个子项
    private static final int SELECT_STATE_YES = 1;
    private static final int SELECT_STATE_NO = 2;

    /**
     * One tag list exists per page, so the refresh and page listeners work with page indexes 0 to
     * 3.
     */
    private static final int VIEW_PAGE_COUNT = 4; // Viewpager最大数量
    private static final int VIEW_PAGER_INDEX_ONE = 0;
    private static final int VIEW_PAGER_INDEX_TWO = 1;
    private static final int VIEW_PAGER_INDEX_THREE = 2;
    private static final int VIEW_PAGER_INDEX_TOUR = 3;

    /**
     * The two base arrays hold seven drawable ids each at matching positions; the mNew arrays are
     * reordered copies rebuilt for each page.
     */
    private int[] mItemBgColor;
    private int[] mItemTextColor;
    private int[] mNewItemTextsColor;
    private int[] mNewItemBgColor;

    /**
     * mStartTags feeds the first page and mEndTags the second, as setDataView reads them.
     */
    private List<RecommendTags> mEndTags;
    private List<RecommendTags> mStartTags;
    private List<String> mRecommendTags;
    private List<RecommendTags> mTwoTags;// 第三个ViewPager标签列表
    private List<RecommendTags> mThreeTags;// 第四个ViewPager标签列表

    private List<View> listViews; // Tab内容
    @InjectView(R.id.interests_page_viewpager)
    ViewPager mPager;
    /**
     * Set to the current activity in onCreate and read only for dp to pixel conversion in
     * setBubbleViewTextSize.
     */
    private static Context mContext;
    /**
     * Rebuilt on each go click from the selected tags, sent as the request body, and checked for
     * emptiness in the response handler.
     */
    private List<String> mTagList;

    @InjectView(R.id.iv_matter_go)
    TextView iv_matter_go;
    @InjectView(R.id.interests_refresh)
    TextView interests_refresh;
    /**
     * Set in getData: 17 names give 17 / 7 = 2 with a remainder, so 3 pages; 14 names give exactly
     * 2; 30 round up to 5 and are capped to 4. An empty list gives 0.
     */
    private int mCountPageNumber; // 总共加载几页
    /**
     * Index of the page on screen, starting at 0 and updated only by the page change listener; the
     * refresh button reads it to choose the next page.
     */
    private int mViewPageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_interests_select, true, true);
        // Must be set before initData, because building the bubbles converts their padding with
        // this context.
        mContext = this;
        initData();
        setListener();

    }

    /**
     * The back key is consumed, so this screen is left through the go button, whose successful
     * response finishes the activity; other keys get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * The colour arrays and getData must both be ready before initViewPager: setDataView reads the
     * colours, and the page count and tag lists come from getData.
     */
    private void initData() {
        mRecommendTags = new ArrayList<String>();
        mStartTags = new ArrayList<RecommendTags>();
        mEndTags = new ArrayList<RecommendTags>();
        mTwoTags = new ArrayList<RecommendTags>();
        mThreeTags = new ArrayList<RecommendTags>();
        // The extra is cast unchecked, so it must hold a List of String names.
        mRecommendTags = (List<String>) getIntent().getSerializableExtra(PARAM_INTERESTS_DATA);
        // The text selector at index k pairs with the background at index k, which
        // getRandomTexResources relies on when it reorders both with one index.
        mItemTextColor = new int[]{R.drawable.circle_selector_textcolor_one,
                R.drawable.circle_selector_textcolor_two, R.drawable.circle_selector_textcolor_three,
                R.drawable.circle_selector_textcolor_four, R.drawable.circle_selector_textcolor_five,
                R.drawable.circle_selector_textcolor_six, R.drawable.circle_selector_textcolor_seven};

        mItemBgColor = new int[]{R.drawable.circle_selector_one, R.drawable.circle_selector_two,
                R.drawable.circle_selector_three, R.drawable.circle_selector_four,
                R.drawable.circle_selector_five, R.drawable.circle_selector_six,
                R.drawable.circle_selector_seven};
        getData();
        // 初始化Viewpager
        initViewPager();
    }

    /**
     * 设置点击监听
     */
    private void setListener() {
        // Collects the names of selected tags in page order, first list to fourth. Padded tags are
        // separate objects, so a name shown on two pages is added once for each page where it is
        // selected.
        iv_matter_go.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // A fresh list on each click, built only from the current flags.
                mTagList = new ArrayList<String>();
                for (int i = 0; i < mStartTags.size(); i++) {
                    RecommendTags resultTag = mStartTags.get(i);
                    if (resultTag.isSelectState()) {
                        mTagList.add(resultTag.getTagName());
                    }
                }
                for (int i = 0; i < mEndTags.size(); i++) {
                    RecommendTags resultTag = mEndTags.get(i);
                    if (resultTag.isSelectState()) {
                        mTagList.add(resultTag.getTagName());
                    }
                }
                for (int i = 0; i < mTwoTags.size(); i++) {
                    RecommendTags resultTag = mTwoTags.get(i);
                    if (resultTag.isSelectState()) {
                        mTagList.add(resultTag.getTagName());
                    }
                }
                for (int i = 0; i < mThreeTags.size(); i++) {
                    RecommendTags resultTag = mThreeTags.get(i);
                    if (resultTag.isSelectState()) {
                        mTagList.add(resultTag.getTagName());
                    }
                }
                // The request is sent even when no tag is selected, with an empty list.
                requestData();
            }
        });
        // Moves to the next page and wraps to the first after the last counted page. For example,
        // with 3 pages, index 2 hits the THREE case, the count equals 3, and page 0 is shown.
        // mViewPageIndex itself changes afterwards through the page listener.
        interests_refresh.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                UmengUtils.event(MatterNewInterestsSelectActivity.this, "weibo_start_switch");
                switch (mViewPageIndex) {
                    case VIEW_PAGER_INDEX_ONE:
                        // With a single page there is nowhere to move, so nothing happens.
                        if (mCountPageNumber != 1) {
                            mPager.setCurrentItem(VIEW_PAGER_INDEX_TWO);
                        }
                        break;
                    case VIEW_PAGER_INDEX_TWO:
                        if (mCountPageNumber == 2) {
                            mPager.setCurrentItem(VIEW_PAGER_INDEX_ONE);
                        } else {
                            mPager.setCurrentItem(VIEW_PAGER_INDEX_THREE);
                        }
                        break;
                    case VIEW_PAGER_INDEX_THREE:
                        if (mCountPageNumber == 3) {
                            mPager.setCurrentItem(VIEW_PAGER_INDEX_ONE);
                        } else {
                            mPager.setCurrentItem(VIEW_PAGER_INDEX_TOUR);
                        }
                        break;
                    // Index 3 always wraps back to the first page.
                    case VIEW_PAGER_INDEX_TOUR:
                        mPager.setCurrentItem(VIEW_PAGER_INDEX_ONE);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // One page view per counted page, inflated with the pager as parent for layout params but
        // not attached to it.
        listViews = new ArrayList<View>();
        LayoutInflater mInflater = getLayoutInflater();
        for (int i = 0; i < mCountPageNumber; i++) {
            listViews.add(mInflater.inflate(R.layout.activity_new_interests_select_item, mPager,
                    false));
        }

        // Bubbles are added before the adapter is set, so each page is filled exactly once, here.
        setDataView();

        MatterInterestsViewPagerAdapter viewPagerAdapter =
                new MatterInterestsViewPagerAdapter(listViews);
        mPager.setAdapter(viewPagerAdapter);
        // Sets the offscreen range to the page count, so no counted page falls outside it while
        // swiping.
        mPager.setOffscreenPageLimit(mCountPageNumber);
        mPager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Copies the shown position into mViewPageIndex for positions 0 to 3; any later
                // position leaves it unchanged.
                switch (position) {
                    case VIEW_PAGER_INDEX_ONE:
                        mViewPageIndex = VIEW_PAGER_INDEX_ONE;
                        break;
                    case VIEW_PAGER_INDEX_TWO:
                        mViewPageIndex = VIEW_PAGER_INDEX_TWO;
                        break;
                    case VIEW_PAGER_INDEX_THREE:
                        mViewPageIndex = VIEW_PAGER_INDEX_THREE;
                        break;
                    case VIEW_PAGER_INDEX_TOUR:
                        mViewPageIndex = VIEW_PAGER_INDEX_TOUR;
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /*
     * 设置数据到ViewPage
     */
    public void setDataView() {
        // Each page gets its own colour order from getRandomTexResources and one bubble per tag in
        // its list. j also picks the bubble's colours, which works because every list holds at
        // most seven tags.
        for (int i = 0; i < listViews.size(); i++) {
            BubbleLayout mNewBubbleLayout = (BubbleLayout) listViews.get(i)
                    .findViewById(R.id.bl_interests_select);
            getRandomTexResources();
            if (i == VIEW_PAGER_INDEX_ONE) {
                for (int j = 0; j < mStartTags.size(); j++) {
                    BubbleView bubbleView = new BubbleView(MatterNewInterestsSelectActivity.this);
                    RecommendTags recommendTags = mStartTags.get(j);
                    setBubbleLayout(mNewBubbleLayout, bubbleView, recommendTags, j);
                }

            } else if (i == VIEW_PAGER_INDEX_TWO) {
                for (int j = 0; j < mEndTags.size(); j++) {
                    BubbleView bubbleView = new BubbleView(MatterNewInterestsSelectActivity.this);
                    RecommendTags recommendTags = mEndTags.get(j);
                    setBubbleLayout(mNewBubbleLayout, bubbleView, recommendTags, j);
                }
            } else if (i == VIEW_PAGER_INDEX_THREE) {
                for (int j = 0; j < mTwoTags.size(); j++) {
                    BubbleView bubbleView = new BubbleView(MatterNewInterestsSelectActivity.this);
                    RecommendTags recommendTags = mTwoTags.get(j);
                    setBubbleLayout(mNewBubbleLayout, bubbleView, recommendTags, j);
                }
            } else if (i == VIEW_PAGER_INDEX_TOUR) {
                for (int j = 0; j < mThreeTags.size(); j++) {
                    BubbleView bubbleView = new BubbleView(MatterNewInterestsSelectActivity.this);
                    RecommendTags recommendTags = mThreeTags.get(j);
                    setBubbleLayout(mNewBubbleLayout, bubbleView, recommendTags, j);
                }
            }
        }
    }

    /**
     * 设置BubbleLayout 数据
     *
     * @param bubbleLayout
     * @param bubbleView
     * @param recommendTags
     * @param j
     */
    public void setBubbleLayout(BubbleLayout bubbleLayout, BubbleView bubbleView,
                                RecommendTags recommendTags, int j) {
        // Styles the bubble and wires its click before handing it to the layout; j is the colour
        // slot prepared for the current page.
        setBubbleViewData(bubbleView, recommendTags, j);
        setTagOnClickListener(bubbleView, recommendTags);
        bubbleLayout.addViewSortByWidth(bubbleView);
    }

    /**
     * 获取随机背景 文字 颜色
     */
    public void getRandomTexResources() {
        mNewItemTextsColor = new int[VIEW_PAGER_SIZE];
        mNewItemBgColor = new int[VIEW_PAGER_SIZE];
        // Each of the first seven values from StringUtil.numberFormat is used as an index into the
        // seven-entry base arrays, so it must return at least seven values from 0 to 6. One index
        // picks both the text and the background, keeping each matched pair together.
        int[] randomNumber = StringUtil.numberFormat();
        for (int j = 0; j < VIEW_PAGER_SIZE; j++) {
            mNewItemTextsColor[j] = mItemTextColor[randomNumber[j]];
            mNewItemBgColor[j] = mItemBgColor[randomNumber[j]];
        }
    }

    /**
     * setBubbleViewText
     *
     * @param bubbleView
     * @param recommendTags
     * @param j
     */
    public void setBubbleViewData(BubbleView bubbleView, RecommendTags recommendTags, int j) {
        String tagName = recommendTags.getTagName();
        int textLength = tagName.length();
        bubbleView.setText(tagName);
        // The colour resource is loaded as a ColorStateList, so the text colour follows the
        // selected state that the click listener toggles.
        bubbleView.setTextColor(getResources().getColorStateList(mNewItemTextsColor[j]));
        bubbleView.setBackgroundResource(mNewItemBgColor[j]);
        bubbleView.setCircleColor(R.color.transparent);
        bubbleView.setGravity(Gravity.CENTER);
        // Name length picks text size and dp padding. Two or fewer characters, including empty,
        // get the xxs size with 25 dp sides and 10 dp top and bottom. Three get 18 dp all round
        // and four get 15. Longer names get 10 dp with the xxxs size.
        if (textLength <= TEXT_LENGTH_TWO) {
            setBubbleViewTextSize(bubbleView, R.dimen.text_size_xxs, 25, 10, 25, 10);

        } else if (textLength == TEXT_LENGTH_THREE) {
            setBubbleViewTextSize(bubbleView, R.dimen.text_size_xxm, 18, 18, 18, 18);
        } else if (textLength == TEXT_LENGTH_FOUR) {
            setBubbleViewTextSize(bubbleView, R.dimen.text_size_xxxs, 15, 15, 15, 15);
        } else {
            setBubbleViewTextSize(bubbleView, R.dimen.text_size_xxxs, 10, 10, 10, 10);
        }

    }

    /**
     * 设置BubbleView 文字大小
     *
     * @param bubbleView
     * @param textDimenResid
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setBubbleViewTextSize(BubbleView bubbleView, int textDimenResid, int left, int top,
                                      int right, int bottom) {

        // Padding values arrive in dp and are converted with mContext.
        bubbleView.setPadding(ScreenUtil.getPxByDp(left, mContext),
                ScreenUtil.getPxByDp(top, mContext), ScreenUtil.getPxByDp(right, mContext),
                ScreenUtil.getPxByDp(bottom, mContext));
        // getDimension already returns pixels, so the size is set in px units to avoid scaling it
        // a second time.
        bubbleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textDimenResid));
    }

    /**
     * setTagOnClickListener 设置标签点击事件
     *
     * @param bubbleView
     * @param dataTag
     */
    public void setTagOnClickListener(final BubbleView bubbleView, final RecommendTags dataTag) {
        // The view's own selected state decides the toggle. Each tap flips that state, swaps the
        // drawable below the text, and copies the new state into the tag object, which the go
        // button reads later.
        bubbleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (bubbleView.isSelected()) {
                    setSeletor(bubbleView, SELECT_STATE_NO);
                    // Clears all four compound drawables, removing the mark below the text.
                    bubbleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    dataTag.setSelectState(false);
                } else {
                    setSeletor(bubbleView, SELECT_STATE_YES);
                    // Only the bottom slot gets the interests_selected drawable, so it sits below
                    // the tag name.
                    bubbleView.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            getResources().getDrawable(R.drawable.interests_selected));
                    dataTag.setSelectState(true);
                }

            }

        });
    }

    /**
     * Only the two state constants change the view; any other value leaves it as it is.
     */
    private void setSeletor(BubbleView view, int pos) {
        switch (pos) {
            case SELECT_STATE_YES:
                view.setSelected(true);
                break;
            case SELECT_STATE_NO:
                view.setSelected(false);
                break;
            default:
                break;
        }
    }

    /**
     * 处理传递的数据
     */
    public void getData() {
        int tageCountNumber = mRecommendTags.size();
        if ((tageCountNumber % VIEW_PAGER_SIZE) == 0) {
            mCountPageNumber = tageCountNumber / VIEW_PAGER_SIZE;
        } else {
            mCountPageNumber = (tageCountNumber / VIEW_PAGER_SIZE) + 1;
            mCountPageNumber = mCountPageNumber > VIEW_PAGE_COUNT ? VIEW_PAGE_COUNT
                    : mCountPageNumber;
        }
        if (mRecommendTags.size() > 0) {
            // Name index i goes to a list by i / 7: 0 to 6 to the first, 7 to 13 to the second, 14
            // to 20 to the third, 21 to 27 to the fourth, and index 28 and later are not kept. For
            // example, 10 names give lists of 7 and 3.
            for (int i = 0; i < mRecommendTags.size(); i++) {
                RecommendTags recommendTags = new RecommendTags();
                if (i < VIEW_PAGER_SIZE) {

                    recommendTags.setTagName(mRecommendTags.get(i));
                    mStartTags.add(recommendTags);
                } else if (VIEW_PAGER_SIZE <= i && i < VIEW_PAGER_SIZE * 2) {
                    recommendTags.setTagName(mRecommendTags.get(i));
                    mEndTags.add(recommendTags);
                } else if ((VIEW_PAGER_SIZE * 2) <= i && i < VIEW_PAGER_SIZE * 3) {
                    recommendTags.setTagName(mRecommendTags.get(i));
                    mTwoTags.add(recommendTags);
                } else if ((VIEW_PAGER_SIZE * 3) <= i && i < VIEW_PAGER_SIZE * 4) {
                    recommendTags.setTagName(mRecommendTags.get(i));
                    mThreeTags.add(recommendTags);
                }

            }
        }

        // Pads each of the four lists in turn, including lists for pages that are not shown,
        // passing page numbers 1 to 4. With 10 names, the second list gets names 0 to 3, and the
        // third and fourth get names 0 to 6.
        for (int i = 0; i < VIEW_PAGE_COUNT; i++) {
            switch (i + 1) {
                case 1:
                    tagsDataCompetion(i + 1, mStartTags.size());
                    break;
                case 2:
                    tagsDataCompetion(i + 1, mEndTags.size());
                    break;
                case 3:
                    tagsDataCompetion(i + 1, mTwoTags.size());
                    break;
                case 4:
                    tagsDataCompetion(i + 1, mThreeTags.size());
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 对不完整的标签页数据进行处理，异常保护 补全数据
     */
    public void tagsDataCompetion(int tagsIndex, int tagsSize) {
        // Pads a short list up to seven with new tags named after the first entries of
        // mRecommendTags. For example, with 17 tags the third list holds indexes 14 to 16, so 4
        // tags named after indexes 0 to 3 are appended. Padding stops early when the source list
        // holds fewer than 7 - tagsSize entries.
        if (tagsSize < VIEW_PAGER_SIZE) {
            for (int i = 0; i < (VIEW_PAGER_SIZE - tagsSize) && i < mRecommendTags.size(); i++) {
                // Padded entries are new objects, so their selection flag is independent of the
                // earlier tag with the same name.
                RecommendTags recommendTags = new RecommendTags();
                recommendTags.setTagName(mRecommendTags.get(i));

                // tagsIndex 从1开始，对应第几页
                switch (tagsIndex) {
                    case 1:
                        mStartTags.add(recommendTags);
                        break;
                    case 2:
                        mEndTags.add(recommendTags);
                        break;
                    case 3:
                        mTwoTags.add(recommendTags);
                        break;
                    case 4:
                        mThreeTags.add(recommendTags);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 提交选中的标签
     */
    private void requestData() {
        // Posts mTagList to HttpConfig.WEIBO_USER_FOLLOW_TAG through WrappedRequest, with the
        // response typed as BaseModel of RecommendFilter; the response body itself is not read.
        new WrappedRequest.Builder<>(
                MatterNewInterestsSelectActivity.this,
                new TypeReference<BaseModel<RecommendFilter>>() {
                }, HttpConfig.WEIBO_USER_FOLLOW_TAG).setRequestInfo(mTagList)
                .setMethod(Request.Method.POST)
                .setListener(new WrappedRequest.Listener<RecommendFilter>() {
                    @Override
                    public void onResponse(BaseModel<RecommendFilter> response) {
                        // The analytics event is logged only when at least one tag was sent.
                        if (mTagList.size() > 0) {
                            UmengUtils.event(MatterNewInterestsSelectActivity.this, "weibo_start_follow");
                        }
                        // On success the screen closes, and an ACTION_MATTER_NAME broadcast
                        // carrying RESULT_TYPE 3 goes out to any registered receivers.
                        finish();
                        Intent intentMatter = new Intent("ACTION_MATTER_NAME");
                        intentMatter.putExtra("RESULT_TYPE", 3);
                        sendBroadcast(intentMatter);
                    }

                }).setErrorListener(new Response.ErrorListener() {
            // Errors are ignored: the screen stays open with no message, and the go button can
            // send again.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }).execute();
    }
}
