/*
 * Shifts one child view inside each ViewPager page against the scroll direction to give a parallax
 * offset. The offset is divisor times page position times the child's width. The child's id and
 * the divisor can be changed after construction.
 */
package com.dordenor.lib.animation;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer that translates the associated view by an extensible factor
 * of its horizontal width.
 */
public class ReverseChildTransformer implements ViewPager.PageTransformer {
	/**
	 * Fraction of the child's width moved per unit of page position; 0.3 by default.
	 */
	private float divisor = 0.3f;
	private int childViewId;

	public ReverseChildTransformer(int childId) {
		this.childViewId = childId;
	}

	public int getChildViewId() {
		return childViewId;
	}

	public void setChildViewId(int childViewId) {
		this.childViewId = childViewId;
	}

	public float getDivisor() {
		return divisor;
	}

	public void setDivisor(float divisor) {
		this.divisor = divisor;
	}

	@Override
	public void transformPage(View view, float position) {
		View child = view.findViewById(childViewId);
		float width = child.getWidth();

		// Only pages partly on screen, with position strictly between -1 and 1, are moved. For
		// example, position 0.5, width 200 and divisor 0.3 give a translation of -30. Pages
		// further out keep their last translation.
		if (position > -1 && position < 1) {
			child.setTranslationX(-(divisor * position * width));
		}
	}
}
