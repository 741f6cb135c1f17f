/*
 * Shows a number that counts from a start value to a target value, driven by one reusable
 * ValueAnimator. setIncreasingText shows the start value at once, sets the animator's range and a
 * duration based on the distance, stores the target as mCount, and starts the animator after a
 * short delay. Each frame then passes its value through the optional format string. Call
 * setFormatString before animating if the number needs text around it.
 */
package com.dordenor.lib.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

/**
 * 用于显示数字增长的textview。
 * 首次使用时可以进行setFormatString方法对显示内容做控制。并且内容中要包含%1$s，用于接受传递过来的数字
 * 开始变化数字：
 * 1、直接setIncreasingText(curCount)：表明是从零的初始数开始变化到最后要显示的数
 * 2、也可以先指定当前数字后在指定变化的目标数，如：setCount(curCount);setIncreasingText(endCount)
 */
public class IncreaseCounterTextView extends TextView {
	
	private static final int DEFAULT_CELL_DURATION = 100;
	/**
	 * Caps any animation at 1500 ms however far the count travels.
	 */
	private static final int MAX_DURATION = DEFAULT_CELL_DURATION * 15;
	private static final int POST_DELAY = 100;

	/**
	 * The start point for the one-argument setIncreasingText. It jumps to the target as soon as an
	 * animation is scheduled, not frame by frame, and setCount can preset it.
	 */
	private int mCount = 0;
	private String mFormatString;

	private ValueAnimator mValueAnimator;

	
	
	public IncreaseCounterTextView(Context context) {
		super(context);
		init();
	}
	
	public IncreaseCounterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public IncreaseCounterTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public int getCount() {
		return mCount;
	}
	
	public void setCount(int count) {
		mCount = count;
	}

	public void setFormatString(String formatString) {
		mFormatString = formatString;
	}
	
	public String getFormatString() {
		return mFormatString;
	}

	private void init() {
		// Every instance loads this font from the app's assets.
		setAssertFont("fonts/DIN-Regular.otf");
		// The range given here is only a placeholder; each run replaces it through setIntValues.
		mValueAnimator = ValueAnimator.ofInt(0);
		mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(final ValueAnimator animation) {
				setIncreasingText(animation.getAnimatedValue());
			}
		});
		mValueAnimator.setInterpolator(new AccelerateInterpolator());
	}
	
	private void setAssertFont(String family) {
		if (!TextUtils.isEmpty(family)) {
			Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), family);
			if (typeface != null) {
				setTypeface(typeface);
			}
		}
	}
	
	private void setIncreasingText(Object obj) {
		if (!TextUtils.isEmpty(mFormatString)) {
			// The format receives the number as a string argument, so "%1$s 分" with 42 shows "42
			// 分".
			setText(String.format(mFormatString, String.valueOf(obj)));
		} else {
			setText(String.valueOf(obj));
		}
	}

	public void setIncreasingText(int textCount) {
		setIncreasingText(mCount, textCount);
	}

	public void setIncreasingText(int fromCount, int toCount) {
		// Equal values skip everything: the text is not touched and mCount keeps its value.
		if (fromCount != toCount) {
			// A running count is cancelled, so the new run starts from the value passed in rather
			// than from the frame on screen.
			if (mValueAnimator.isRunning() || mValueAnimator.isStarted()) {
				mValueAnimator.cancel();
			}
			// 开始从fromCount蹦到目标数字
			setIncreasingText((Object) fromCount);
			mValueAnimator.setIntValues(fromCount, toCount);
			// From 3 to 10 takes 7 × 100 = 700 ms; from 0 to 50 would take 5000 ms and is capped
			// at 1500. Counting down uses the absolute distance.
			final int duration = Math.abs(toCount - fromCount) * DEFAULT_CELL_DURATION;
			mValueAnimator.setDuration(duration > MAX_DURATION ? MAX_DURATION : duration);
			mCount = toCount;
			// The start value is already on screen; the animator starts 100 ms later on the view's
			// message queue.
			postDelayed(new Runnable() {

				@Override
				public void run() {
					mValueAnimator.start();
				}
			}, POST_DELAY);
		}
	}
	
}
