/*
 * Slides one view out of sight and back into sight using two view animations that are loaded once
 * in the constructor. The hide animation sets the view to GONE only when it ends, so the view
 * stays on screen until the slide finishes. The show path makes the view VISIBLE before it starts
 * so that the slide-in is drawn. The public isVisible flag records the last request and changes as
 * soon as an animation starts, not when it ends.
 */
package com.dordenor.app.utils.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import com.dordenor.app.R;

public class HideAndShowAnimation {

	private Context mContext;
	private View mView;
	private Animation mSlideTopDownAnimation;
	private Animation mSlideTopUpAnimation;
	/**
	 * Read by callers to choose between hideView and showView; it can be wrong while an animation
	 * is still running.
	 */
	public boolean isVisible = true;
	private int hideId = R.anim.newhouse_slide_top_up;
	private int showId = R.anim.newhouse_slide_top_down;

	public HideAndShowAnimation(Context context, View view, int hideid, int showid) {
		mContext = context;
		mView = view;
		// Ids of 10 or less, such as 0, keep the default animations, and any larger id replaces
		// them.
		if (hideid > 10) {
			hideId = hideid;
		}
		if (showid > 10) {
			showId = showid;
		}
		initAnimations();
	}

	private void initAnimations() {
		mSlideTopUpAnimation = AnimationUtils.loadAnimation(mContext, hideId);
		mSlideTopUpAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Without this the view would keep its layout space after sliding out.
				mView.setVisibility(View.GONE);
			}
		});
		mSlideTopDownAnimation = AnimationUtils.loadAnimation(mContext, showId);
		mSlideTopDownAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void hideView() {
		mView.startAnimation(mSlideTopUpAnimation);
		// Set at once, so a second hide call made mid-slide starts the animation again.
		isVisible = false;
	}

	public void showView() {
		// The view may be GONE from an earlier hide, and a GONE view would not draw the slide-in.
		mView.setVisibility(View.VISIBLE);
		mView.startAnimation(mSlideTopDownAnimation);
		isVisible = true;
	}
}
