/*
 * Screen driven by BaseActivity3's setup hooks that only shows the activity_look_house_car layout,
 * which is set in findAllViewById while every other hook is left empty.
 */
package com.dordenor.app.activity.housecar;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;

public class LookHouseCarActivity extends BaseActivity3 {

	@Override
	protected void loadViewLayout() {

	}

	@Override
	protected void findAllViewById() {
		setContentView(R.layout.activity_look_house_car);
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
