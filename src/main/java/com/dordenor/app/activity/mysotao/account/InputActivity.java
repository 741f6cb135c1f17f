/*
 * Only inflates the activity_input layout into a BaseActivity3 screen; every other hook and the
 * click handler are empty, so no view is bound or reacts.
 */
package com.dordenor.app.activity.mysotao.account;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;

/**
 * 
 *
 * <div>
 * 输入框
 * </div>
 */
public class InputActivity extends BaseActivity3{
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_input);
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
