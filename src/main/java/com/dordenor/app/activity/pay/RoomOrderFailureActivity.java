/*
 * Shows the screen for a failed subscription and decides where its single button leads. When the
 * launching intent carries seckillordry equal to 1, the button only closes the screen; otherwise
 * it opens PickHousebyDongActivity with the building extras passed through. A private loader posts
 * an id, parses a JSON list of buildings and fills the building, unit, floor and room lists by
 * taking the first entry at each level. It then rebuilds the three radio groups from those lists
 * and refreshes the room adapter.
 */
package com.dordenor.app.activity.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.home.newhouse.PickHousebyDongActivity;
import com.dordenor.app.activity.home.newhouse.adapter.RoomAdapter;
import com.dordenor.app.activity.home.newhouse.entity.Hbuilding;
import com.dordenor.app.activity.home.newhouse.entity.Lineuser;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.NoScrollGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RoomOrderFailureActivity extends BaseActivity2 {

	private LinearLayout xiaokongbiaoLlyt;
	private LinearLayout dongLlyt;
	private LinearLayout danyuanLlyt;
	private RadioGroup dongRg;
	private RadioGroup danyuanRg;
	private RadioGroup cengRg;
	private NoScrollGridView fangjianNsgv;
	private Button orderFailureBtn;

	private String id;
	private String title;
	private int htype = 1;
	private int ordersource;
	/**
	 * Set from the intent extra of the same name; the value 1 switches the button to close-only
	 * mode.
	 */
	private int seckillordry;

	/**
	 * These four lists form a cascade: units belong to building 0, floors to unit 0 and rooms to
	 * floor 0.
	 */
	private List<Hbuilding> hbuildings;
	private List<Hbuilding.Unit> units;
	private List<Hbuilding.Unit.Floor> floors;
	private List<Hbuilding.Unit.Floor.Room> rooms;
	private RoomAdapter roomAdapter;

	private List<Lineuser> lineuses;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_roomorder_failure);
	}

	@Override
	protected void findAllViewById() {
		xiaokongbiaoLlyt=(LinearLayout)findViewById(R.id.llyt_xiaokongbiao);
		dongLlyt=(LinearLayout)findViewById(R.id.llyt_dong);
		danyuanLlyt=(LinearLayout)findViewById(R.id.llyt_danyuan);
		dongRg=(RadioGroup)findViewById(R.id.rg_dong);
		danyuanRg=(RadioGroup)findViewById(R.id.rg_danyuan);
		cengRg=(RadioGroup)findViewById(R.id.rg_ceng);
		fangjianNsgv=(NoScrollGridView)findViewById(R.id.nsgv_fangjian);
		orderFailureBtn=(Button)findViewById(R.id.order_failure_btn);
	}

	@Override
	protected void initData() {
		titleTv.setText("认购失败");
		Intent intent=getIntent();
		ordersource=intent.getIntExtra("ordersource", 0);
		// A missing extra reads as 0, so the button keeps its layout text and leads on to the
		// building picker.
		seckillordry=intent.getIntExtra("seckillordry", 0);
		if(seckillordry==1){
			orderFailureBtn.setText("确定");
		}
	}

	@Override
	protected void setListener() {
		orderFailureBtn.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.order_failure_btn:
			if(seckillordry==1){
				orderFailureBtn.setText("确定");
				finish();
			}else{
				// Forwards the building (hid, name, htype) as the order form passed it on, under the
				// keys PickHousebyDongActivity reads; dongid as received.
				Intent intent=new Intent(getApplicationContext(), PickHousebyDongActivity.class);
				intent.putExtra("hid", getIntent().getStringExtra("hid"));
				intent.putExtra("name", getIntent().getStringExtra("name"));
				// A missing htype is forwarded as 1, the same default as the field above.
				intent.putExtra("htype", getIntent().getIntExtra("htype", 1));
				intent.putExtra("dongid", getIntent().getStringExtra("dongid"));
				// This screen is not finished here, so going back from the picker returns to it.
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取小控标信息
	 */
	private void getHouseTypeDistribute() {
		// The loading dialog is dismissed in the callback's onFinish.
		loadingDialog.show();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", id));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.housing.example/app/v1/newhouse/housetype/distribute", nameValuePairs,
				new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						Gson gson = new Gson();
						// The TypeToken keeps the generic element type, so Gson builds Hbuilding
						// objects rather than untyped maps.
						Type type = new TypeToken<List<Hbuilding>>() {
						}.getType();
						List<Hbuilding> result = gson.fromJson(t, type);
						// An empty or absent result hides the section and clears all four lists,
						// so nothing stale is shown.
						if (!StringUtil.isEmptyList(result)) {
							xiaokongbiaoLlyt.setVisibility(View.VISIBLE);
							hbuildings.clear();
							hbuildings.addAll(result);

							// The adapter gets the first building's id because that building is
							// the one preselected below.
							roomAdapter.setDongid(hbuildings.get(0).getId());

							// Each level is filled only from element 0 of the level above. An
							// empty level clears itself and every level below it. Example: if
							// building 0 has units but unit 0 has no floors, units is filled while
							// floors and rooms end up empty.
							List<Hbuilding.Unit> tempUnits = hbuildings.get(0)
									.getUnits();
							if (!StringUtil.isEmptyList(tempUnits)) {
								units.clear();
								units.addAll(tempUnits);
								List<Hbuilding.Unit.Floor> tempFloors = units
										.get(0).getFloors();
								if (!StringUtil.isEmptyList(tempFloors)) {
									floors.clear();
									floors.addAll(tempFloors);
									List<Hbuilding.Unit.Floor.Room> tempRooms = floors
											.get(0).getRooms();
									if (!StringUtil.isEmptyList(tempRooms)) {
										rooms.clear();
										rooms.addAll(tempRooms);
									} else {
										rooms.clear();
									}
								} else {
									floors.clear();
									rooms.clear();
								}
							} else {
								units.clear();
								floors.clear();
								rooms.clear();
							}
						} else {
							xiaokongbiaoLlyt.setVisibility(View.GONE);
							hbuildings.clear();
							units.clear();
							floors.clear();
							rooms.clear();
						}
						// The groups are rebuilt only after all lists are settled. The adapter is
						// notified last because rooms were changed in place.
						setDong();
						setDanyuan();
						setCeng();
						roomAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFinish() {
						loadingDialog.dismiss();
						super.onFinish();
					}
				});
	}

	/**
	 * 设置栋数
	 */
	private void setDong() {
		// Old buttons are removed first so that repeated loads do not stack duplicate entries.
		dongRg.removeAllViews();
		List<RadioButton> rbList = new ArrayList<RadioButton>();
		for (int i = 0; i < hbuildings.size(); i++) {
			RadioButton radioButton = createRadioButton(hbuildings.get(i)
					.getBuilding());
			// The list position is used as the view id, so the group's checked id is the index
			// into hbuildings. For example, the third button has id 2, which maps to
			// hbuildings.get(2).
			radioButton.setId(i);
			// The first button is checked to match the cascade, which was filled from element 0.
			if (i == 0) {
				radioButton.setChecked(true);
			}
			dongRg.addView(radioButton);
			rbList.add(radioButton);
		}
	}

	/**
	 * 设置单元
	 */
	private void setDanyuan() {
		danyuanRg.removeAllViews();
		List<RadioButton> rbList = new ArrayList<RadioButton>();
		for (int i = 0; i < units.size(); i++) {
			// Unit labels come from getUnit and use the same button layout as buildings.
			RadioButton radioButton = createRadioButton(units.get(i).getUnit());
			radioButton.setId(i);
			if (i == 0) {
				radioButton.setChecked(true);
			}
			danyuanRg.addView(radioButton);
			rbList.add(radioButton);
		}
	}

	/**
	 * 设置楼层
	 */
	private void setCeng() {
		cengRg.removeAllViews();
		List<RadioButton> rbList = new ArrayList<RadioButton>();
		for (int i = 0; i < floors.size(); i++) {
			// Floors use the second button layout; the ids and preselection work the same way as
			// for buildings.
			RadioButton radioButton = createRadioButton2(floors.get(i)
					.getFloor());
			radioButton.setId(i);
			if (i == 0) {
				radioButton.setChecked(true);
			}
			cengRg.addView(radioButton);
			rbList.add(radioButton);
		}
	}

	private RadioButton createRadioButton(String text) {
		// The button is inflated with no parent, so its root layout_ attributes are ignored and
		// the RadioGroup assigns default layout params in addView.
		RadioButton rButton = (RadioButton) getLayoutInflater().inflate(
				R.layout.radiobutton_fangyuan, null);
		rButton.setText(text);
		return rButton;
	}

	private RadioButton createRadioButton2(String text) {
		RadioButton rButton = (RadioButton) getLayoutInflater().inflate(
				R.layout.radiobutton_fangyuan2, null);
		rButton.setText(text);
		return rButton;
	}
}
