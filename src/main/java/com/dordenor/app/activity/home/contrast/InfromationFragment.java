/*
 * Shows an information comparison panel: two header slots, eleven rows that each hold a name and
 * two content fields, and a line chart in row four. onCreateView inflates the layout, lets xUtils
 * fill the annotated static view fields, looks up the divider views by hand, and then wires the
 * click and radio listeners. Tapping either header image opens AddbuildeActivity for request code
 * 200. The "fd" extra tells it which slot was tapped, and the ids of both entries held in
 * AddpropertyActivity are passed when both are present. Because the views are static, every
 * reference points into the most recently created fragment view.
 */
package com.dordenor.app.activity.home.contrast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordenor.app.R;
import com.dordenor.app.utils.ImageHelper;

public class InfromationFragment extends Fragment implements View.OnClickListener {
	/**
	 * Filled by ViewUtils.inject in onCreateView and static, so a later onCreateView on any
	 * instance overwrites what an earlier one set; they stay null until the first injection.
	 */
	@ViewInject(R.id.add_property_infromation_radio)
	public static RadioGroup MIButtonGruop;
	@ViewInject(R.id.add_property_infromation_rb1)
	public static RadioButton add_property_infromation_rb1;
	@ViewInject(R.id.add_property_infromation_rb2)
	public static RadioButton add_property_infromation_rb2;
	@ViewInject(R.id.add_property_infromation_rb3)
	public static RadioButton add_property_infromation_rb3;
	@ViewInject(R.id.add_property_infromation_rb4)
	public static RadioButton add_property_infromation_rb4;
	@ViewInject(R.id.common_build_rellay1_text)
	public static TextView common_build_rellay1_text;
	@ViewInject(R.id.common_build_rellay1_img_all)
	public static ImageView common_build_rellay1_img_all;
	@ViewInject(R.id.common_build_rellay2_text)
	public static TextView common_build_rellay2_text;
	@ViewInject(R.id.common_build_rellay2_img_all)
	public static ImageView common_build_rellay2_img_all;
	@ViewInject(R.id.common_build_lay1)
	public static LinearLayout common_build_lay1;
	@ViewInject(R.id.common_build_lay1_name)
	public static TextView common_build_lay1_name;
	@ViewInject(R.id.common_build_lay1_content1)
	public static TextView common_build_lay1_content1;
	@ViewInject(R.id.common_build_lay1_content2)
	public static TextView common_build_lay1_content2;
	@ViewInject(R.id.common_build_lay2)
	public static LinearLayout common_build_lay2;
	@ViewInject(R.id.common_build_lay2_name)
	public static TextView common_build_lay2_name;
	@ViewInject(R.id.common_build_lay2_content1)
	public static TextView common_build_lay2_content1;
	@ViewInject(R.id.common_build_lay2_content2)
	public static TextView common_build_lay2_content2;
	@ViewInject(R.id.common_build_lay3)
	public static LinearLayout common_build_lay3;
	@ViewInject(R.id.common_build_lay3_name)
	public static TextView common_build_lay3_name;
	@ViewInject(R.id.common_build_lay3_content1)
	public static TextView common_build_lay3_content1;
	@ViewInject(R.id.common_build_lay3_content2)
	public static TextView common_build_lay3_content2;
	@ViewInject(R.id.common_build_lay4)
	public static LinearLayout common_build_lay4;
	@ViewInject(R.id.common_build_lay4_name)
	public static TextView common_build_lay4_name;
	@ViewInject(R.id.common_build_lay4_line)
	public static ImageView common_build_lay4_line;
	@ViewInject(R.id.common_build_lay4_chart)
	public static LineChart common_build_lay4_chart;
	@ViewInject(R.id.common_build_lay4_content1)
	public static TextView common_build_lay4_content1;
	@ViewInject(R.id.common_build_lay4_content2)
	public static TextView common_build_lay4_content2;
	@ViewInject(R.id.common_build_lay5)
	public static LinearLayout common_build_lay5;
	@ViewInject(R.id.common_build_lay5_name)
	public static TextView common_build_lay5_name;
	@ViewInject(R.id.common_build_lay5_content1)
	public static TextView common_build_lay5_content1;
	@ViewInject(R.id.common_build_lay5_content2)
	public static TextView common_build_lay5_content2;
	@ViewInject(R.id.common_build_lay6)
	public static LinearLayout common_build_lay6;
	@ViewInject(R.id.common_build_lay6_name)
	public static TextView common_build_lay6_name;
	@ViewInject(R.id.common_build_lay6_content1)
	public static TextView common_build_lay6_content1;
	@ViewInject(R.id.common_build_lay6_content2)
	public static TextView common_build_lay6_content2;
	@ViewInject(R.id.common_build_lay7)
	public static LinearLayout common_build_lay7;
	@ViewInject(R.id.common_build_lay7_name)
	public static TextView common_build_lay7_name;
	@ViewInject(R.id.common_build_lay7_content1)
	public static TextView common_build_lay7_content1;
	@ViewInject(R.id.common_build_lay7_content2)
	public static TextView common_build_lay7_content2;
	@ViewInject(R.id.common_build_lay8)
	public static LinearLayout common_build_lay8;
	@ViewInject(R.id.common_build_lay8_name)
	public static TextView common_build_lay8_name;
	@ViewInject(R.id.common_build_lay8_content1)
	public static TextView common_build_lay8_content1;
	@ViewInject(R.id.common_build_lay8_content2)
	public static TextView common_build_lay8_content2;
	@ViewInject(R.id.common_build_lay9)
	public static LinearLayout common_build_lay9;
	@ViewInject(R.id.common_build_lay9_name)
	public static TextView common_build_lay9_name;
	@ViewInject(R.id.common_build_lay9_content1)
	public static TextView common_build_lay9_content1;
	@ViewInject(R.id.common_build_lay9_content2)
	public static TextView common_build_lay9_content2;
	@ViewInject(R.id.common_build_lay10)
	public static LinearLayout common_build_lay10;
	@ViewInject(R.id.common_build_lay10_name)
	public static TextView common_build_lay10_name;
	@ViewInject(R.id.common_build_lay10_content1)
	public static TextView common_build_lay10_content1;
	@ViewInject(R.id.common_build_lay10_content2)
	public static TextView common_build_lay10_content2;
	@ViewInject(R.id.common_build_lay11)
	public static LinearLayout common_build_lay11;
	@ViewInject(R.id.common_build_lay11_name)
	public static TextView common_build_lay11_name;
	@ViewInject(R.id.common_build_lay11_content1)
	public static TextView common_build_lay11_content1;
	@ViewInject(R.id.common_build_lay11_content2)
	public static TextView common_build_lay11_content2;
	/**
	 * These carry no annotation, so injection leaves them alone and onCreateView assigns them with
	 * findViewById.
	 */
	public static View line_top5;
	public static View line_top6;
	public static View line_top7;
	public static View line_top8;
	public static View line_top9;
	public static View line_top10;
	@ViewInject(R.id.content_information)
	public static RelativeLayout content_information;
	private View view;
	private ImageHelper imageHelper;
	/**
	 * Index 0 to 3 of the checked radio button, kept by the listener from setListener; it stays 0
	 * until the selection first changes.
	 */
	public int pos = 0;
	private int htype = 1;
	public static boolean getData = false;

	/**
	 * Reused by onClick, which replaces it with a new Intent on each handled tap.
	 */
	Intent intent;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The null root means no parent layout params are applied during inflation, and the
		// container argument goes unused.
		view = getActivity().getLayoutInflater().inflate(R.layout.fragment_information,	null);
		// Must come before any use of the annotated fields, which until now are null or still
		// point at an earlier view.
		ViewUtils.inject(this, view);
		line_top5 = view.findViewById(R.id.line_top5);
		line_top6 = view.findViewById(R.id.line_top6);
		line_top7 = view.findViewById(R.id.line_top7);
		line_top8 = view.findViewById(R.id.line_top8);
		line_top9 = view.findViewById(R.id.line_top9);
		line_top10 = view.findViewById(R.id.line_top10);
		// Built from the host activity, so onCreateView must run while the fragment is attached.
		imageHelper = new ImageHelper(getActivity());
		// Both header images share this fragment as listener, and onClick tells them apart by view
		// id.
		common_build_rellay1_img_all.setOnClickListener(this);
		common_build_rellay2_img_all.setOnClickListener(this);
		// Runs after injection because the radio group field is only set then.
		setListener();
		return view;
	}
	/**
	 * Maps the checked radio button to pos, which holds the button's index.
	 */
	public void setListener() {
		MIButtonGruop
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Checking rb3, for example, gives pos 2; an id matching no case, such as
						// -1 after the group is cleared, leaves pos unchanged.
						switch (checkedId) {
						case R.id.add_property_infromation_rb1:
							pos = 0;
							break;
						case R.id.add_property_infromation_rb2:
							pos = 1;
							break;
						case R.id.add_property_infromation_rb3:
							pos = 2;
							break;
						case R.id.add_property_infromation_rb4:
							pos = 3;
							break;
						}
					}
				});
	}

	/**
	 * Hides all the information rows.
	 */
	public void setVis() {
		// GONE also drops the rows from layout, so they take no space; any row meant to be seen
		// must be made visible again after this call.
		common_build_lay1.setVisibility(View.GONE);
		common_build_lay2.setVisibility(View.GONE);
		common_build_lay3.setVisibility(View.GONE);
		common_build_lay4.setVisibility(View.GONE);
		common_build_lay5.setVisibility(View.GONE);
		common_build_lay6.setVisibility(View.GONE);
		common_build_lay7.setVisibility(View.GONE);
		common_build_lay8.setVisibility(View.GONE);
		common_build_lay9.setVisibility(View.GONE);
		common_build_lay10.setVisibility(View.GONE);
		common_build_lay11.setVisibility(View.GONE);
		
	}

	@Override
	public void onClick(View v) {

		// Both branches build the same request and differ only in "fd": 1 for the first slot and 2
		// for the second.
		switch (v.getId()) {
		case R.id.common_build_rellay1_img_all:
			intent = new Intent(getActivity(), AddbuildeActivity.class);
			// "item" is 0 in both branches.
			intent.putExtra("item", 0);
			intent.putExtra("fd",1 );
			// The ids go only when both sides are set; with just one side present, neither id is
			// sent.
			if (AddpropertyActivity.housecontrastST_RIGHT != null&&AddpropertyActivity.housecontrastST_LEFT!= null) {
				intent.putExtra("Add_builde_Hose1",AddpropertyActivity.housecontrastST_LEFT.getId());
				intent.putExtra("Add_builde_Hose2",AddpropertyActivity.housecontrastST_RIGHT.getId());
			}
			// The request is started on the host activity, so the result reaches the activity's
			// onActivityResult with code 200 and not this fragment's.
			getActivity().startActivityForResult(intent, 200);
			break;
		case R.id.common_build_rellay2_img_all:
			intent = new Intent(getActivity(), AddbuildeActivity.class);
			intent.putExtra("item", 0);
			// Same as the first branch except that "fd" is 2, marking the second slot.
			intent.putExtra("fd",2 );
			if (AddpropertyActivity.housecontrastST_RIGHT != null&&AddpropertyActivity.housecontrastST_LEFT!= null) {
				intent.putExtra("Add_builde_Hose1",AddpropertyActivity.housecontrastST_LEFT.getId());
				intent.putExtra("Add_builde_Hose2",AddpropertyActivity.housecontrastST_RIGHT.getId());
			}
			getActivity().startActivityForResult(intent, 200);
			break;
		}
	}
}
