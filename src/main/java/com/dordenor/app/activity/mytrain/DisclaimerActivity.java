/*
 * Disclaimer screen that reuses the shared web-page layout and sets only the title bar text; its
 * other lifecycle hooks do nothing and no content is loaded into the view.
 */
package com.dordenor.app.activity.mytrain;

import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;

public class DisclaimerActivity extends BaseActivity2 {
	
	private TextView activteProcess;		//标题栏

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_wap);
		
	}

	@Override
	protected void findAllViewById() {
		activteProcess = (TextView)findViewById(R.id.tv_pagetitle);
	}

	@Override
	protected void initData() {
		activteProcess.setText("免责声明");
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void onClick(int id) {
		
	}

}
