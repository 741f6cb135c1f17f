/*
 * Fills a TagsView with five text labels, the first longer than the rest, and recolors the visible
 * ones each time the view reports a finished layout.
 */
package com.dordenor.app.activities.used;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.views.TagsView;

import java.util.List;

public class UsedTestActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usedtest);
		
		TagsView tags = (TagsView) findViewById(R.id.tags);
		for(int i=0;i<5;i++) {
			TextView textView = new TextView(this);
			if(i==0) {
				textView.setText("testxxxxx"+i);
			}else {
				textView.setText("test"+i);
			}
			textView.setTextSize(20);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(params);
			tags.addView(textView);
			// These setters and the listener below are applied again on each of the five passes,
			// always with the same values.
			tags.setOrder(0);
			tags.setWillShiftAndFillGap(true);
			
			tags.setLayoutListener(new TagsView.LayoutListener() {
				@Override
				public void onLayoutFinished(List<View> visibleChildren) {
					// Color follows position among the visible children: 0 is blue, 1 purple, 2
					// orange and 3 green, and any later index, such as 4, keeps R.color.black.
					for (int i = 0; i < visibleChildren.size(); i++) {
						View tag1 = visibleChildren.get(i);
						int tagColor=R.color.black;
						switch (i) {
						case 0:
							tagColor=android.R.color.holo_blue_dark;
							break;
						case 1:
							tagColor=android.R.color.holo_purple;
							break;
						case 2:
							tagColor=android.R.color.holo_orange_dark;
							break;
						case 3:
							tagColor=android.R.color.holo_green_dark;
							break;
						default:
							break;
						}

						tag1.setBackgroundResource(tagColor);
					}
				}
			});
		}
	}
	
}
