/*
 * Base for map-based house search screens. Subclasses supply the BaseHouseMapFragment, and this
 * class wires the inherited mSearchEditText to it. Back presses close the fragment's popup when it
 * is showing and only otherwise leave the screen. The search box listeners are installed once, on
 * the first onResume. clearSearchEditText empties the box without firing the watcher.
 */
package com.dordenor.app.activities.matter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.fragments.BaseHouseMapFragment;

/**
 * 地图找房
 *
 */
public abstract class BaseHouseMapActivity extends BaseActivity {

    /**
     * Stays null until the first onResume, so it also marks whether the search box listeners are
     * installed.
     */
    private TextWatcher mWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check keeps later resumes from stacking duplicate watchers and listeners.
        if (mWatcher == null) {
            setSearchBox();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the key here means onBackPressed is not reached for that press while the popup
        // is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK && getFragment().isPopShow()) {
            getFragment().closePop();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (getFragment().isPopShow()) getFragment().closePop();
        else super.onBackPressed();
    }

    private void setSearchBox() {
        mWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String textStr = mSearchEditText.getText().toString();
                // When the user deletes everything, a single space is written back and the
                // fragment's search key reset. That setText fires this watcher again, but " " is
                // not empty, so it does not loop.
                if (TextUtils.isEmpty(textStr)) {
                    mSearchEditText.setText(" ");
                    getFragment().resetSearchKey();
                }
            }
        };
        mSearchEditText.addTextChangedListener(mWatcher);
        mSearchEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getFragment().closePop();
            }
        });
        mSearchEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only an Enter key-down with text present starts a search. Returning false still
                // lets the EditText handle the key itself; the text may carry the placeholder
                // space.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN && mSearchEditText.getText() != null) {
                    getFragment().search(mSearchEditText.getText().toString());
                    closeKeyWord();
                }
                return false;
            }
        });
    }

    public abstract BaseHouseMapFragment getFragment();

    /**
     * The watcher is taken off around setText so the empty box is not refilled with " " and the
     * search key not reset. Before the first onResume, mWatcher is null and a plain setText runs.
     */
    public void clearSearchEditText() {
        if (mWatcher != null) {
            mSearchEditText.removeTextChangedListener(mWatcher);
        }
        mSearchEditText.setText("");
        if (mWatcher != null) {
            mSearchEditText.addTextChangedListener(mWatcher);
        }
    }

}
