/*
 * Shows one of two BusinessHouseFragment screens in a frame, switched by a two-button radio group
 * with an underline indicator following the chosen tab. Intent extras set htype and ispoop, which
 * are also copied into inherited fields. Each fragment is built once on first use and reused on
 * later switches. htype then picks which fragment the back key consults.
 */
package com.dordenor.app.activity.home.businesshouse;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity;
import com.dordenor.app.view.indicator.UnderlineIndicator;

/**
 * @ClassName BusinessHouseActivity.java
 * @Description 商务楼盘
 */
@SuppressLint("NewApi")
public class BusinessHouseActivity extends BaseActivity {

	private View vi_8dp;
	private RadioGroup businesshouseRg;
	private UnderlineIndicator businesshouseUi;

	private FragmentTransaction transaction;
	private BusinessHouseFragment officeFragment;
	private BusinessHouseFragment shopFragment;

	private int htype = 3;
	private int ispoop;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_business_house);
		topbarType = 1;
	}

	@Override
	protected void findAllViewById() {
		businesshouseRg = (RadioGroup) findViewById(R.id.rg_businesshouse);
		businesshouseUi = (UnderlineIndicator) findViewById(R.id.ui_businesshouse);
		vi_8dp = findViewById(R.id.vi_8dp);
		vi_8dp.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initData() {
		// 获取启动该Activity的Intent对象。
		Intent intent = getIntent();
		// 通过Intent对象获取数据
		htype = intent.getIntExtra("htype",3);
		// Missing extras default to htype 3 and ispoop 0; ispoop is passed unchanged to each
		// fragment built here.
		ispoop = intent.getIntExtra("ispoop",0);
		thishtype = htype;
		thisispoop = ispoop;
		businesshouseUi.setPageCount(2);
		businesshouseUi.setCurrentItem(0);

		transaction = getFragmentManager().beginTransaction();
		// The first fragment is built with type 3 whatever htype the intent gave; htype keeps the
		// intent value until a tab is checked.
		if (officeFragment == null) {
			officeFragment = new BusinessHouseFragment(3,ispoop);
		}
		transaction.add(R.id.flyt_businesshouse, officeFragment, "office");
		transaction.commit();
	}

	@Override
	protected void setListener() {
		businesshouseRg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Each branch sets htype and the indicator index, then replaces the frame
						// content with that tab's cached fragment; choosing shop, for example,
						// gives htype 2 and index 1.
						switch (checkedId) {
						case R.id.rb_office:
							htype = 3;
							thishtype = htype;
							businesshouseUi.setCurrentItem(0);

							transaction = getFragmentManager()
									.beginTransaction();
							if (officeFragment == null) {
								officeFragment = new BusinessHouseFragment(htype,ispoop);
							}
							transaction.replace(R.id.flyt_businesshouse,
									officeFragment, "office");
							transaction.commit();
							break;
						case R.id.rb_shop:
							htype = 2;
							thishtype = htype;
							businesshouseUi.setCurrentItem(1);

							transaction = getFragmentManager()
									.beginTransaction();
							if (shopFragment == null) {
								shopFragment = new BusinessHouseFragment(htype,ispoop);
							}
							transaction.replace(R.id.flyt_businesshouse,
									shopFragment, "shop");
							transaction.commit();
							break;
						}
					}
				});
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void onClick(int id) {
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes only when the current tab's fragment reports isHide(); with htype 2
			// and no shop fragment yet, the office fragment is asked instead, and any htype other
			// than 2 or 3 finishes at once.
			switch (htype) {
			case 3:if (officeFragment.isHide()) {
				finish();
			}
				break;
			case 2:if ((shopFragment != null ? shopFragment : officeFragment).isHide()) {
				finish();
			}
				break;
			default:finish();
			}
			break;
	}
		return false;
	}
}
