/*
 * Slides a view out and back in with two loaded animations, setting its visibility at the
 * animation edges. isVisible records the last requested state and is set as soon as an animation
 * starts, not when it ends.
 */
package com.dordenor.lib.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dordenor.lib.R;

public class HideAndShowAnimation {

	private Context mContext;
	// 隐藏和显示的动画
	private Animation mSlideTopUpAnimation;
	private Animation mSlideTopDownAnimation;
	private View mView; //传进来的View
	public boolean isVisible = true; //View是否显示
	private int hideId = R.anim.newhouse_slide_top_up;
  	private int showId = R.anim.newhouse_slide_top_down;

	public HideAndShowAnimation(Context context, View view, int hideAnimationId,int showAnimationId){
		mContext = context;
		mView = view;
		// Ids of 10 or less keep the default slide animations, so passing 0 selects them.
		if (hideAnimationId > 10){
			hideId = hideAnimationId;
		}
		if (showAnimationId > 10){
			showId = showAnimationId;
		}
		initAnimations();
	}

	// 初始化动画
	private void initAnimations() {
		this.mSlideTopUpAnimation = AnimationUtils.loadAnimation(this.mContext, hideId);
		this.mSlideTopUpAnimation.setAnimationListener(new  Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {
				//do nothing
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				//do nothing
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The view becomes GONE only after the hide animation ends, so it stays drawn
				// while sliding out.
				mView.setVisibility(View.GONE);
			}
		});
		this.mSlideTopDownAnimation = AnimationUtils.loadAnimation(this.mContext, showId);
		this.mSlideTopDownAnimation.setAnimationListener(new  Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {
				// Made visible at the start so a previously hidden view is drawn during the
				// slide-in.
				mView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				//do nothing
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void hideView(){
		mView.startAnimation(this.mSlideTopUpAnimation);
		isVisible = false;
	}

	public void showView(){
		mView.startAnimation(this.mSlideTopDownAnimation);
		isVisible = true;
	}
}
