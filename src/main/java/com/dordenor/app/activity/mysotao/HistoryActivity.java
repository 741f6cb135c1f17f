/*
 * Shows the buildings stored in the local xUtils database as a browsing-history list. The rows are
 * read on a background AsyncTask and copied into the list that backs the NewHouseAdapter. Tapping
 * a row opens BuildingDetailsActivity for that building. onResume and onPause mark this page's
 * start and end for Umeng analytics under one page name.
 */
package com.dordenor.app.activity.mysotao;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.activity.home.newhouse.adapter.NewHouseAdapter;
import com.dordenor.app.activity.home.newhouse.entity.Building;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史
 * 
 */
public class HistoryActivity extends BaseActivity2 {

	/**
	 * The adapter holds this same list object, so its contents must be changed in place
	 * (clear/addAll) and the field never reassigned, or the adapter would keep showing the old
	 * list.
	 */
	private List<Building> buildings;
	private NewHouseAdapter adapter;
	private ImageHelper imageHelper;

	private DbUtils dbUtils;

	private ListView listView;
	private LinearLayout ll;
	// 动画帧序列
	private AnimationDrawable animationDrawable;

	private ImageView animationIV;


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.b_activity_house_list);

	}

	@Override
	protected void findAllViewById() {
		listView = (ListView) findViewById(R.id.lv_newhouse);
		animationIV = (ImageView) findViewById(R.id.animationIV);
		ll = (LinearLayout) findViewById(R.id.conmment_Ly);
		// The shared layout also has a second panel; this screen shows only the list.
		listView.setVisibility(View.VISIBLE);
		ll.setVisibility(View.GONE);
	}
	
	

	@Override
	protected void initData() {
		// listView must already be found before this runs, because setAdapter below uses it.
		dbUtils = DbUtils.create(context);
		imageHelper = new ImageHelper(context);

		buildings = new ArrayList<Building>();
		adapter = new NewHouseAdapter(context, buildings, imageHelper);
		listView.setAdapter(adapter);

	}

	@Override
	protected void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, BuildingDetailsActivity.class);
				// No header or footer views are added to this list, so position maps directly to
				// an index in buildings.
				Building building = buildings.get(position);
				intent.putExtra("hid", building.getHid());
				intent.putExtra("htype", building.getHtype());
				intent.putExtra("name", building.getName());
				startActivity(intent);
			}
		});
	}


	@Override
	protected void processLogic() {
		titleTv.setText("浏览历史");

		getHistory();
	}

	@Override
	protected void onClick(int id) {

	}

	/**
	 * Shows the loading dialog, reads every Building row off the main thread, then updates the
	 * list on the UI thread in onPostExecute.
	 */
	private void getHistory() {

		loadingDialog.show();

		new AsyncTask<Integer, Integer, List<Building>>() {
			@Override
			protected List<Building> doInBackground(Integer... params) {
				List<Building> buildingList = null;
				try {
					// If the query throws, buildingList stays null and that null is handed to
					// onPostExecute as the result.
					buildingList = dbUtils.findAll(Building.class);
				} catch (DbException e) {
					e.printStackTrace();
				}
				return buildingList;
			}

			@Override
			protected void onPostExecute(List<Building> result) {
				// A non-empty result replaces the whole list. An empty result leaves what is
				// already shown and only shows a toast.
				if (!StringUtil.isEmptyList(result)) {
					buildings.clear();
					buildings.addAll(result);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(context, "暂无历史记录", Toast.LENGTH_SHORT).show();
				}
				// The dialog is dismissed in both branches, so it never stays open after the task
				// finishes.
				loadingDialog.dismiss();
				super.onPostExecute(result);
			}
		}.execute(0);
	}


	@Override
	protected void onPause() {
		super.onPause();
		// This page name has to match the one passed to onPageStart in onResume for the page time
		// to pair up.
		MobclickAgent.onPageEnd("浏览历史 页面");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("浏览历史 页面");
		MobclickAgent.onResume(context);
	}

}
