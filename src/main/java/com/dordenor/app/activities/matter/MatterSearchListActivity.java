/*
 * Hosts a single MatterSearchPeopleFragment in a frame for picking one person or building, chosen
 * by the AT_TYPE_NUM extra. initData reads the type, sets a matching hint, passes the type and two
 * false flags to the fragment, and adds the fragment in a transaction. Enter with a non-blank
 * query calls refreshData on that fragment. When the fragment reports a click, the chosen name
 * goes back to the caller as a one-item list under PARAM_CHOSEN_USER_LIST, and the activity
 * finishes.
 */
package com.dordenor.app.activities.matter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.fragments.matter.MatterSearchPeopleFragment;
import com.dordenor.lib.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatterSearchListActivity extends BaseActivity {

    @InjectView(R.id.matter_ft_search_list)
    FrameLayout matterSearchFragment;

    /**
     * This is given to setResult as the result code, not as a request code. 0x200 is 512, so a
     * caller must compare resultCode with 512 rather than with RESULT_OK.
     */
    private static final int REQUEST_CODE_CHOOSE_CONTACT = 0x200;

    private int mAtType;

    private Context mContext;

    private MatterSearchPeopleFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matter_search_list, true, true, true);
        mContext = this;
        initData();
        setListener();
        showKeyboardDelayed();
    }

    private void initData() {

        Intent intent = getIntent();
        // If the extra is missing, the type falls back to AT_TYPE_BUILD, which selects the
        // building hint.
        mAtType = intent.getIntExtra("AT_TYPE_NUM", IssueMatterActivity.AT_TYPE_BUILD);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Both branches create the same fragment type and differ only in the hint. The mode
        // reaches the fragment only through AT_TYPE_NUM in its arguments.
        if (mAtType == IssueMatterActivity.AT_TYPE_BUILD) {
            mSearchEditText.setHint(getResources().getString(R.string.str_search_build));
            fragment = new MatterSearchPeopleFragment();
        } else {
            mSearchEditText.setHint(getResources().getString(R.string.str_search_people));
            fragment = new MatterSearchPeopleFragment();
        }

        // Unlike in MatterSearchActivity, ISGETDATA is not put into this bundle.
        Bundle bundle = new Bundle();
        bundle.putBoolean(MatterSearchActivity.ISSILKNOODLES, false);
        bundle.putBoolean(MatterSearchActivity.ISGETUSERDETAILS, false);
        bundle.putInt("AT_TYPE_NUM", mAtType);
        fragment.setArguments(bundle);

        fragment.setOnSearchListener(new MatterSearchPeopleFragment.OnSearchListener() {

            @Override
            public void onItemClick(String userName) {
                // The single name is wrapped in an ArrayList, which is Serializable, so the cast
                // for putExtra holds.
                List<String> userList = new ArrayList<String>();
                Intent intent = new Intent();
                userList.add(userName);
                intent.putExtra("PARAM_CHOSEN_USER_LIST", (Serializable) userList);
                setResult(REQUEST_CODE_CHOOSE_CONTACT, intent);
                finish();
            }
        });

        // The fragment goes into the same frame view that is bound to the matterSearchFragment
        // field.
        ft.add(R.id.matter_ft_search_list, fragment);
        ft.commit();

        mSearchEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event != null) {

                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            // Trimming makes a box that holds only spaces, such as the " "
                            // restored by the text watcher below, count as blank.
                            boolean flag = mSearchEditText.getText().toString().trim().equals("");

                            if (flag) {
                                ToastUtil.show(mContext, getString(R.string.contacts_search_msg));
                            } else {
                                // The query is trimmed again here, so "  abc " is sent as "abc".
                                if (fragment != null) {
                                    // 刷新数据
                                    fragment.refreshData(mSearchEditText.getText().toString().trim());
                                }
                            }
                        }

                    }
                }
                // Returns false so the EditText still receives the key event.
                return false;
            }
        });

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String textStr = mSearchEditText.getText().toString();
                // An emptied box gets " " back. The nested onTextChanged call sees non-empty text
                // and stops there.
                if (TextUtils.isEmpty(textStr)) {
                    mSearchEditText.setText(" ");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setListener() {
    }

    /**
     * @Description 延迟打开键盘
     */
    private void showKeyboardDelayed() {
        // The focus and keyboard requests run 200 ms later on the view's queue, after onCreate has
        // returned.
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
