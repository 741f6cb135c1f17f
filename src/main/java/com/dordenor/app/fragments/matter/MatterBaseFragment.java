/*
 * Base for the matter tab fragments: it wires the two tab views, the personal-home icon, the
 * search button and the add button to one click handler, and builds a popup menu whose entries
 * open other screens. Screens that need a logged-in user go through isLogin. If no user is stored,
 * isLogin launches login with REQUEST_START_INTENT_CODE and keeps the target intent in mIntent,
 * and onActivityResult starts that intent once login returns RESULT_OK. initTabs needs the
 * fragment's view to exist and does its work only while mTabs is null. Subclasses other than
 * MatterFragment forward every result to the main activity's matter fragment.
 */
package com.dordenor.app.fragments.matter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.activities.matter.MatterFavoriteActivity;
import com.dordenor.app.activities.matter.MatterRankActivity;
import com.dordenor.app.activities.matter.MatterRecommendActivity;
import com.dordenor.app.activities.matter.MatterSearchActivity;
import com.dordenor.app.activities.matter.MatterTrackActivity;
import com.dordenor.app.activities.matter.MessageListActivity;
import com.dordenor.app.activities.matter.PersonalHomeActivity;
import com.dordenor.app.fragments.HomeTabBaseFragment;
import com.dordenor.app.utils.TextSelectableUtils;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.views.MenuPopover;

public class MatterBaseFragment extends HomeTabBaseFragment implements
		View.OnClickListener {

	/**
	 * Request code used when opening any destination screen; results with this code are not acted
	 * on here beyond forwarding.
	 */
	private static final int REQUEST_CODE = 1;
	/**
	 * Request code for the login screen; a RESULT_OK reply under this code replays the pending
	 * mIntent.
	 */
	private static final int REQUEST_START_INTENT_CODE = 3;

	/**
	 * Last intent built by a click, kept so it can be started after login; each click that builds
	 * an intent overwrites it.
	 */
	private Intent mIntent;
	/**
	 * Array order sets the tab index: entry i gets tag i and selects page i through
	 * setCurrentItem.
	 */
	private final static int[] TAB_IDS = { R.id.matter_matter_tab,
			R.id.matter_track_tab };
	protected MainActivity mActivity;
	private MenuPopover mPop;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The cast requires the host to be MainActivity, otherwise a ClassCastException is thrown.
		mActivity = (MainActivity) getActivity();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_home_icon_layout:
			mIntent = new Intent(getActivity(), PersonalHomeActivity.class);
			mIntent.putExtra("PARAM_PAGE_TYPE", 1);
			// When no user is logged in, login is launched instead and mIntent waits for
			// onActivityResult.
			if (isLogin(REQUEST_START_INTENT_CODE)) {
				startActivityForResult(mIntent, REQUEST_CODE);
			}
			break;
		// 关注tab
		case R.id.matter_matter_tab:
			setCurrentItem(0);
			break;
		case R.id.matter_track_tab:
			setCurrentItem(1);
			break;
		case R.id.matter_search:
			UmengUtils.event(getActivity(), "weibo_home_search");
			mIntent = new Intent(getActivity(), MatterSearchActivity.class);
			startActivityForResult(mIntent, REQUEST_CODE);
			break;
		case R.id.add_btn_layout:
			// Only a MatterFragment refreshes its promoted entries before the popup is shown.
			if (this instanceof MatterFragment) {
				((MatterFragment) this).initPromotedActions();
			}
			// mPop exists here because initTabs calls initMenuPopover in the same pass that
			// registers this click target.
			mPop.show(v);
			mPop.showAsDropDown(v, 50, 130);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true when DataUtil holds a user. Otherwise it starts LoginActivity for a result
	 * under the given code and returns false, so the caller must already have stored its intent in
	 * mIntent.
	 */
	private boolean isLogin(int requestCode) {
		LoginUser loginUser = DataUtil.getUser();
		if (loginUser == null) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(intent, requestCode);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 初始化pop_up_menu
	 */
	public void initMenuPopover() {

		// Each popup entry dismisses the popup before it navigates.
		mPop = new MenuPopover(getActivity(), R.layout.matter_home_pop_up);
		TextView addFocus = (TextView) mPop.getContentView().findViewById(
				R.id.focus_esate_add_focus);
		TextView myFocus = (TextView) mPop.getContentView().findViewById(
				R.id.focus_esate_my_focus);
		TextView myMessage = (TextView) mPop.getContentView().findViewById(
				R.id.message);
		TextView myFavorite = (TextView) mPop.getContentView().findViewById(
				R.id.my_favorite);
		TextView myTrack = (TextView) mPop.getContentView()
				.findViewById(R.id.my_track);

		// The track entry opens its screen directly, with no login check and no result.
		myTrack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPop.dismiss();
				startActivity(new Intent(getActivity(),
						MatterTrackActivity.class));
			}
		});
		// 加入关注
		addFocus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPop.dismiss();
			}
		});
		// 我的关注
		myFocus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPop.dismiss();
				mIntent = new Intent(getActivity(), MatterRankActivity.class);

				startActivityForResult(mIntent, REQUEST_CODE);
			}
		});
		// 加入关注
		addFocus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPop.dismiss();
				mIntent = new Intent(getActivity(),
						MatterRecommendActivity.class);
				startActivityForResult(mIntent, REQUEST_CODE);
			}
		});

		// 我的消息
		myMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPop.dismiss();
				mIntent = new Intent(getActivity(), MessageListActivity.class);
				// Messages require login; the pending intent is replayed after a successful login.
				if (isLogin(REQUEST_START_INTENT_CODE)) {
					startActivityForResult(mIntent, REQUEST_CODE);
				}
			}
		});

		myFavorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPop.dismiss();
				mIntent = new Intent(getActivity(),
						MatterFavoriteActivity.class);
				// Favorites follow the same login gate as messages.
				if (isLogin(REQUEST_START_INTENT_CODE)) {
					startActivityForResult(mIntent, REQUEST_CODE);
				}
			}

		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three conditions must hold: a pending intent, the login request code and RESULT_OK.
		// A cancelled login leaves the destination unopened.
		if (mIntent != null && requestCode == REQUEST_START_INTENT_CODE
				&& Activity.RESULT_OK == resultCode) {
			startActivityForResult(mIntent, REQUEST_CODE);
		}

		// A MatterFragment does not forward results, so it never re-enters this call on itself.
		if (!(this instanceof MatterFragment) && mActivity != null) {
			mActivity.getMatterFragment().onActivityResult(requestCode,
					resultCode, data);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Any open text-selection popup is closed whenever the fragment becomes hidden.
		if (!isVisibleToUser) {
			TextSelectableUtils.getInstance().closeSelectablePop();
		}
	}

	@Override
	protected void initTabs() {
		// The null check makes the setup run once, and it waits until getView() returns the
		// layout; mTabs and mIndex are inherited.
		if (mTabs == null && getView() != null) {
			mTabs = new TextView[TAB_IDS.length];
			for (int i = 0; i < mTabs.length; i++) {
				mTabs[i] = (TextView) getView().findViewById(TAB_IDS[i]);
				// set tag, switch when click
				mTabs[i].setTag(i);
				// set click listener
				mTabs[i].setOnClickListener(this);
			}
			getView().findViewById(R.id.personal_home_icon_layout)
					.setOnClickListener(this);
			getView().findViewById(R.id.add_btn_layout).setOnClickListener(this);
			getView().findViewById(R.id.matter_search).setOnClickListener(this);
			// 生成PopupMenu
			initMenuPopover();
			// set now tab
			setCurrentItem(mIndex);
		}
	}
}
