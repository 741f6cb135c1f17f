/*
 * Shows a two-tab search screen: a pager whose first page is a MatterSearchFragment and whose
 * second is a MatterSearchPeopleFragment, with a SlidingTabLayout above it. onCreate sets the
 * layout, initData builds the pages, links the tabs to the pager and installs the text and key
 * listeners on the shared search box, and then showKeyboardDelayed focuses that box. Pressing
 * Enter with a non-blank query sends the same trimmed text to both pages through refreshData, so
 * both tabs search one term at once. A blank query shows a toast instead. The three public keys
 * name boolean arguments passed to the people fragment.
 */
package com.dordenor.app.activities.matter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import butterknife.InjectView;

import com.dordenor.app.R;
import com.dordenor.app.adapters.CommonPagerAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.fragments.matter.MatterSearchFragment;
import com.dordenor.app.fragments.matter.MatterSearchPeopleFragment;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MatterSearchActivity extends BaseActivity {
    /**
     * Key names shared with MatterSearchListActivity, which uses them in the bundle it builds for
     * its own people fragment.
     */
    public static final String ISGETUSERDETAILS = "ISGETUSERDETAILS";
    public static final String ISSILKNOODLES = "ISSILKNOODLES";
    public static final String ISGETDATA = "ISGETDATA";

    @InjectView(R.id.tabs)
    SlidingTabLayout mTabs;
    @InjectView(R.id.pager)
    ViewPager mViewPager;

    private Context mContext;

    private CommonPagerAdapter mPagerAdapter;
    private MatterSearchPeopleFragment matterSearchFragment;// 搜索
    private MatterSearchFragment matterCommonListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses the views of this layout, so it must run after setContentView.
        setContentView(R.layout.activity_matter_search, true, true);
        mContext = this;
        initData();
        showKeyboardDelayed();
    }

    private void initData() {

        mSearchEditText.setHint("搜索人/楼 盘/事儿");
        String[] houseTypeTitles = {"事儿", "人或楼盘"};

        final List<BaseFragment> frags = new ArrayList<BaseFragment>();

        for (int i = 0; i < houseTypeTitles.length; i++) {

            // The loop visits i = 0 first, so frags ends up as [MatterSearchFragment,
            // MatterSearchPeopleFragment], the same order as houseTypeTitles; the adapter receives
            // the pages in this list order.
            if (i == 1) {
                matterSearchFragment = new MatterSearchPeopleFragment();
                matterSearchFragment.setTitle(houseTypeTitles[i]);
                // On this screen the people page gets all three flags set to true;
                // MatterSearchListActivity sets two of them to false and leaves ISGETDATA out.
                Bundle bundle = new Bundle();
                bundle.putBoolean(ISSILKNOODLES, true);
                bundle.putBoolean(ISGETDATA, true);
                bundle.putBoolean(ISGETUSERDETAILS, true);
                matterSearchFragment.setArguments(bundle);
                frags.add(matterSearchFragment);
            }

            if (i == 0) {
                matterCommonListFragment = new MatterSearchFragment();
                matterCommonListFragment.setTitle(houseTypeTitles[i]);
                frags.add(matterCommonListFragment);
            }
        }


        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), frags);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // This is called after setAdapter, so the pager already holds both pages when the tabs are
        // linked to it.
        mTabs.setViewPager(mViewPager);

        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // When the box is emptied, a single space is put back. The setText call fires
                // onTextChanged again, but " " is not empty, so the recursion stops after one
                // round. Because the Enter handler trims the text, a box holding only " " still
                // counts as blank and shows the toast.
                String textStr = mSearchEditText.getText().toString();
                if (TextUtils.isEmpty(textStr)) {
                    mSearchEditText.setText(" ");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter runs a search, so the matching key-up does not
                // search a second time.
                if (event != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            String searchCode = mSearchEditText.getText().toString().trim();
                            if (searchCode.equals("")) {
                                ToastUtil.show(mContext, getString(R.string.contacts_search_msg));
                            } else {
                                // Each page is found by type and refreshed with the same trimmed
                                // query. For example, "abc " sends "abc" to both tabs. The casts
                                // also store the two pages back into their fields.
                                for (int i = 0; i < frags.size(); i++) {
                                    if (frags.get(i) instanceof MatterSearchPeopleFragment) {
                                        matterSearchFragment = (MatterSearchPeopleFragment) frags.get(i);
                                        matterSearchFragment.refreshData(searchCode);
                                    } else if (frags.get(i) instanceof MatterSearchFragment) {
                                        matterCommonListFragment = (MatterSearchFragment) frags.get(i);
                                        matterCommonListFragment.refreshData(searchCode);
                                    }

                                }
                            }

                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false;
            }
        });

        // The screen opens on index 0, the MatterSearchFragment page.
        mViewPager.setCurrentItem(0);

    }

    /**
     * @Description 延迟打开键盘
     */
    private void showKeyboardDelayed() {
        // The focus and keyboard calls run 200 ms later on the view's message queue, after
        // onCreate has returned.
        mSearchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchEditText.requestFocus();
                mSearchEditText.requestFocusFromTouch();
                showKeyWord();
            }
        }, 200);
    }

}
