/*
 * Passes both constructors through to the library's CircleImageView and adds no behaviour, so
 * layouts can use it under this package.
 */
package com.dordenor.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dordenor.lib.views.CircleImageView;

/** A round image (lib's CircleImageView). */
public class RoundImageView extends CircleImageView {

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
