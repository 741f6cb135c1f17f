/*
 * About screen that fills BaseActivity2's setup hooks in order: set the layout, find the website
 * label, set the title, then send the label's clicks back to onClick. Tapping the label passes the
 * site address to whatever app handles an ACTION_VIEW intent.
 */
package com.dordenor.app.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;

/**
 * 关于界面
 */
public class AboutDordeNorActivity extends BaseActivity2 {
	
	private TextView websiteTv;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_about_dordenor);
	}

	@Override
	protected void findAllViewById() {
		websiteTv = (TextView) findViewById(R.id.tv_web_address);
	}

	@Override
	protected void initData() {
		titleTv.setText("关于我们");
	}

	@Override
	protected void setListener() {
		websiteTv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void onClick(int v) {
		// The int received is a view id, matched against R.id constants, so only the website label
		// does anything here.
		switch (v) {
		case R.id.tv_web_address:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.homefinder.example")));
			break;

		default:
			break;
		}
	}

}
