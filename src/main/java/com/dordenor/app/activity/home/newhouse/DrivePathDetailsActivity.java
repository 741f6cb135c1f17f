/*
 * Only sets the shared list layout as its content. Every other hook is empty, so nothing is bound
 * or loaded and clicks do nothing.
 */
package com.dordenor.app.activity.home.newhouse;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;

public class DrivePathDetailsActivity extends BaseActivity2 {

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.b_activity_dynamic_list);
	}

	@Override
	protected void findAllViewById() {
		
	}

	@Override
	protected void initData() {
		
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
