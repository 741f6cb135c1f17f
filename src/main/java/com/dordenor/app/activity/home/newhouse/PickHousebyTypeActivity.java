/*
 * Shows the floor plans of a project passed in through the launching Intent and opens a detail
 * screen for whichever plan is tapped. initData copies the extras into fields and fills
 * housetypes. processLogic then fills covers, the list behind the horizontal list's adapter,
 * either from one plan type picked in a radio-button tab row or from all types merged. initData
 * uses views found in findAllViewById, and processLogic uses data from initData, so the three must
 * run in that order. The header button forwards the same extras to a search screen, and the call
 * row dials the sales office after a confirm dialog.
 */
package com.dordenor.app.activity.home.newhouse;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.home.newhouse.adapter.HouseTypeAdapter2;
import com.dordenor.app.activity.home.newhouse.entity.Housetype;
import com.dordenor.app.activity.home.newhouse.entity.Lineuser;
import com.dordenor.app.activity.search.HouseSearchDetailActivity;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.view.HorizontalListView;
import com.dordenor.app.view.indicator.UnderlineIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 户型选房
 */
public class PickHousebyTypeActivity extends BaseActivity3 {
	private ImageButton backIb;
	private TextView titleTv;
	private TextView btnTv;
	private LinearLayout callLlyt;
	private HorizontalScrollView housetypeHsv;
	private RadioGroup housetypeRg;
	private UnderlineIndicator houseUi;
	private HorizontalListView housetypeHlv;
	private HouseTypeAdapter2 houseTypeAdapter;
	private ImageHelper imageHelper;
	private String phoneNum, name, hid;
	private List<Lineuser> lineuses;
	/**
	 * 选房类型：1 按户型分页显示，2、3 全部户型合并显示
	 */
	private int htype = 1;
	/**
	 * 户型列表
	 */
	private List<Housetype> housetypes;
	/**
	 * The instance handed to the adapter in initData is never replaced; every change clears and
	 * refills it in place and then notifies the adapter.
	 */
	private List<Housetype.Cover> covers;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_pickhouse_bytype);
	}

	@Override
	protected void findAllViewById() {
		backIb = (ImageButton) findViewById(R.id.ib_back);

		titleTv = (TextView) findViewById(R.id.tv_pagetitle);
		btnTv = (TextView) findViewById(R.id.tv_my_pitch);

		housetypeHsv = (HorizontalScrollView) findViewById(R.id.hsv_housetype);
		housetypeRg = (RadioGroup) findViewById(R.id.rg_housetype);
		houseUi = (UnderlineIndicator) findViewById(R.id.ui_housetype);
		housetypeHlv = (HorizontalListView) findViewById(R.id.hlv_housetype);
		callLlyt = (LinearLayout) findViewById(R.id.llyt_call);
	}

	@Override
	protected void initData() {
		titleTv.setText("户型选房");
		btnTv.setText("楼栋选房");
		imageHelper = new ImageHelper(context);
		covers = new ArrayList<Housetype.Cover>();
		houseTypeAdapter = new HouseTypeAdapter2(context, covers, imageHelper);

		Intent intent = getIntent();
		phoneNum = intent.getStringExtra("phoneNum");
		name = intent.getStringExtra("name");
		hid = intent.getStringExtra("hid");
		// Falls back to 1 when the extra is absent, so a missing value still gives the tabbed
		// layout.
		htype = intent.getIntExtra("htype", 1);
		lineuses = intent.getParcelableArrayListExtra("lineuses");

		// Always non-null; if the extra is null or empty it stays empty, and processLogic then
		// returns before building any tabs.
		housetypes = new ArrayList<Housetype>();
		List<Housetype> housetypeList = intent
				.getParcelableArrayListExtra("housetypes");
		if (!StringUtil.isEmptyList(housetypeList)) {
			housetypes.clear();
			housetypes.addAll(housetypeList);
		}
	}

	@Override
	protected void setListener() {
		backIb.setOnClickListener(this);
		btnTv.setOnClickListener(this);
		callLlyt.setOnClickListener(this);
		housetypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// RadioButton ids are the indices into housetypes
				covers.clear();
				// For example, checking the third button (id 2) replaces the list contents with
				// the covers of housetypes.get(2).
				covers.addAll(housetypes.get(checkedId).getData());
				houseTypeAdapter.notifyDataSetChanged();
			}
		});

		housetypeHlv
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(context,
								HouseTypeDetailsActivity.class);
						// Defaulting to "" keeps "null" out of the title; it also changes the
						// field that the header button later forwards.
						if (name == null) {
							name = "";
						}
						// For example, name "A" and cover "3室" give the title "A  3室".
						intent.putExtra("title", name + "  "
								+ covers.get(position).getName());
						// position indexes covers, which is the list the adapter displays, so it
						// matches the tapped cell.
						intent.putExtra("aid", covers.get(position).getAid());
						intent.putExtra("hid", hid);
						startActivity(intent);
					}
				});
	}

	@Override
	protected void processLogic() {
		housetypeHlv.setAdapter(houseTypeAdapter);
		// With no plan types, the list stays empty and no tab buttons are created.
		if (StringUtil.isEmptyList(housetypes)) {
			return;
		}
		List<RadioButton> rbList;
		switch (htype) {
		case 1: {
			housetypeHsv.setVisibility(View.VISIBLE);
			covers.clear();
			// Fills the list with the first type up front, matching button 0 being checked below.
			covers.addAll(housetypes.get(0).getData());
			houseTypeAdapter.notifyDataSetChanged();
			rbList = new ArrayList<RadioButton>();
			for (int i = 0; i < housetypes.size(); i++) {
				RadioButton radioButton = createRadioButton(housetypes.get(i)
						.getTname());
				// The id is set to the index so the checked-change listener can map checkedId
				// straight back into housetypes.
				radioButton.setId(i);
				if (i == 0) {
					radioButton.setChecked(true);
				}
				housetypeRg.addView(radioButton);
				rbList.add(radioButton);
			}
		}
			break;
		case 2:
		case 3:
			// The tab row is hidden and the covers of every type are appended in housetypes order,
			// so the listener above never fires.
			housetypeHsv.setVisibility(View.GONE);
			covers.clear();
			for (Housetype housetype : housetypes) {
				covers.addAll(housetype.getData());
			}
			houseTypeAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onClick(int id) {
		Intent intent;
		switch (id) {
		case R.id.llyt_call:
			// A null or empty number shows a toast instead of the dialog.
			if (!TextUtils.isEmpty(phoneNum)) {
				DialogHelper.showVerifyDialog(context, "是否呼叫售楼处？", null, null,
						new DialogSelectedListener() {

							@Override
							public void onConfirm() {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_CALL);
								// ACTION_CALL with a tel: URI places the call directly rather than
								// opening the dialer, which on Android needs the CALL_PHONE
								// permission.
								intent.setData(Uri.parse("tel:" + phoneNum));
								startActivity(intent);
								super.onConfirm();
							}
						});
			} else {
				Toast.makeText(context, "暂无售楼处电话", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ib_back:
			finish();
			break;
		case R.id.tv_my_pitch:
			intent = new Intent(context, HouseSearchDetailActivity.class);
			// The cast holds because housetypes is created as an ArrayList in initData; lineuses
			// comes back from getParcelableArrayListExtra, which also returns an ArrayList.
			intent.putParcelableArrayListExtra("housetypes",
					(ArrayList<? extends Parcelable>) housetypes);
			intent.putParcelableArrayListExtra("lineuses",
					(ArrayList<? extends Parcelable>) lineuses);
			intent.putExtra("phoneNum", phoneNum);
			intent.putExtra("name", name);
			intent.putExtra("hid", hid);
			intent.putExtra("htype", htype);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 生成RadioButton
	 */
	private RadioButton createRadioButton(String text) {
		// Inflating with a null parent means the layout params of the XML root are not applied, so
		// the button gets the RadioGroup's defaults when it is added.
		RadioButton rButton = (RadioButton) getLayoutInflater().inflate(
				R.layout.radiobutton_housetype, null);
		rButton.setText(text);
		return rButton;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page end and pause calls pair with the start and resume calls in onResume under the
		// same page name, so analytics time each visible stretch of this screen.
		MobclickAgent.onPageEnd("户型选房页面");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("户型选房页面");
		MobclickAgent.onResume(context);
	}
}
