package com.dordenor.app.activity.findhouse;

import android.content.Context;
import android.util.AttributeSet;

import com.wefika.flowlayout.FlowLayout;

/** The wrapping tag layout of SubmitFindHouseActivity. */
public class Layout extends FlowLayout {
	public Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
