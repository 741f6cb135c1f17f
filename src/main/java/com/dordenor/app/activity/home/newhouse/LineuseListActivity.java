/*
 * Shows the property consultants passed in the launching intent's parcelable list "lineuses", with
 * a screen title and a header that gives their count as currently online. initData copies the
 * extra into the list the adapter is built on, so processLogic only sets texts and attaches the
 * adapter. A missing or empty extra leaves the list empty and the count at 0.
 */
package com.dordenor.app.activity.home.newhouse;

import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.home.newhouse.adapter.LineuseListAdapter;
import com.dordenor.app.activity.home.newhouse.entity.Lineuser;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LineuseListActivity extends BaseActivity2 {

	private ImageHelper imageHelper;

	private List<Lineuser> lineuses;
	private LineuseListAdapter adapter;

	private TextView lineusertitleTv;
	private ListView lineuseLv;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_lineuse_list);
	}

	@Override
	protected void findAllViewById() {
		lineusertitleTv = (TextView) findViewById(R.id.tv_lineusertitle);
		lineuseLv = (ListView) findViewById(R.id.lv_lineuser);
	}

	@Override
	protected void initData() {
		imageHelper = new ImageHelper(context);
		lineuses = new ArrayList<Lineuser>();
		List<Lineuser> lineuseList = getIntent().getParcelableArrayListExtra(
				"lineuses");
		if (!StringUtil.isEmptyList(lineuseList)) {
			lineuses.clear();
			lineuses.addAll(lineuseList);
		}
		adapter = new LineuseListAdapter(context, lineuses, imageHelper);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {
		titleTv.setText("置业顾问列表");
		lineusertitleTv.setText("共" + lineuses.size() + "个置业顾问（当前在线）");
		lineuseLv.setAdapter(adapter);
	}

	@Override
	protected void onClick(int id) {

	}
}
