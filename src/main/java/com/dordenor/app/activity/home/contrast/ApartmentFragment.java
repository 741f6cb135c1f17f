/*
 * Hosts the building comparison layout and lets the user swap either compared building.
 * onCreateView inflates the layout and injects the static view fields, and then initData makes
 * this fragment the click listener of the two swap images. A click on either image starts
 * AddbuildeActivity through the host activity with request code 200, passing both current building
 * ids when both sides are loaded. getNewListInfo separately posts the shared AddpropertyActivity
 * id to the comparison endpoint and parses the reply into a HouseContrastST.
 */
package com.dordenor.app.activity.home.contrast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordenor.app.R;
import com.dordenor.app.entity.HouseContrastST;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Shows two buildings side by side on the comparison page. The injected views are static, so other
 * classes can fill them; each onCreateView replaces them with the views of the new layout, and
 * onDestroyView clears them while they are still its own.
 */
public class ApartmentFragment extends Fragment implements View.OnClickListener {

	@ViewInject(R.id.common_build_name)
	public static TextView common_build_name;

	@ViewInject(R.id.common_build_rellay1_text)
	public static TextView common_build_rellay1_text;

	@ViewInject(R.id.common_build_rellay1_img_all)
	public static ImageView common_build_rellay1_img_all;

	@ViewInject(R.id.common_build_rellay2_text)
	public static TextView common_build_rellay2_text;

	@ViewInject(R.id.common_build_rellay2_img_all)
	public static ImageView common_build_rellay2_img_all;

	@ViewInject(R.id.apartmentlist)
	public static ListView apartmentlist;

	@ViewInject(R.id.apartment_lay_vis)
	public static RelativeLayout apartment_lay_vis;

	@ViewInject(R.id.houst_type_left_text1)
	public static TextView houst_type_left_text1;

	@ViewInject(R.id.houst_type_left_text2)
	public static TextView houst_type_left_text2;

	@ViewInject(R.id.houst_type_left_text3)
	public static TextView houst_type_left_text3;

	@ViewInject(R.id.houst_type_left_text4)
	public static TextView houst_type_left_text4;

	@ViewInject(R.id.houst_type_left_text5)
	public static TextView houst_type_left_text5;

	@ViewInject(R.id.houst_type_left_text6)
	public static TextView houst_type_left_text6;

	@ViewInject(R.id.houst_type_left_text7)
	public static TextView houst_type_left_text7;

	@ViewInject(R.id.houst_type_left_image_text)
	public static TextView houst_type_left_image_text;

	@ViewInject(R.id.houst_type_left_image)
	public static ImageView houst_type_left_image;

	@ViewInject(R.id.houst_type_right_text1)
	public static TextView houst_type_right_text1;

	@ViewInject(R.id.houst_type_right_text2)
	public static TextView houst_type_right_text2;

	@ViewInject(R.id.houst_type_right_text3)
	public static TextView houst_type_right_text3;

	@ViewInject(R.id.houst_type_right_text4)
	public static TextView houst_type_right_text4;

	@ViewInject(R.id.houst_type_right_text5)
	public static TextView houst_type_right_text5;

	@ViewInject(R.id.houst_type_right_text6)
	public static TextView houst_type_right_text6;

	@ViewInject(R.id.houst_type_right_text7)
	public static TextView houst_type_right_text7;

	@ViewInject(R.id.houst_type_right_image_text)
	public static TextView houst_type_right_image_text;

	@ViewInject(R.id.houst_type_right_image)
	public static ImageView houst_type_right_image;

	private Intent intent;

	private ImageHelper imageHelper;

	private View view;

	private int count;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent drops the root's layout parameters; the fragment framework
		// attaches the returned view instead.
		view = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_apartment, null);
		// Injection must come before initData, which reads the static image fields it fills.
		ViewUtils.inject(this, view);
		// These LogUtils switches are static, so turning them on enables xUtils info and debug
		// logging app-wide, not just here.
		LogUtils.allowI = true;
		LogUtils.allowD = true;
		findAllViewById();
		initData();
		setListener();
		return view;
	}

	/**
	 * AddpropertyActivity.id must be set before the call, since it is sent as the hid parameter;
	 * htype is fixed at 1.
	 */
	public void getNewListInfo(Context context) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("hid",AddpropertyActivity.id));
		nameValuePairs.add(new BasicNameValuePair("htype", "1"));
		// Only a success callback is supplied; Gson maps the reply's fields onto HouseContrastST
		// by name.
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.househub.example/app/v1/newhouse/contrast/show", nameValuePairs,
				new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						Type houseDetailsType = new TypeToken<HouseContrastST>() {
						}.getType();
						HouseContrastST st = new Gson().fromJson(data,
								houseDetailsType);
					}
				});
	}

	protected void findAllViewById() {

	}

	protected void initData() {
		// Created here because getActivity returns the host only once the fragment is attached.
		imageHelper = new ImageHelper(getActivity());
		// Both images share this fragment's onClick, which tells them apart by view id.
		common_build_rellay1_img_all.setOnClickListener(this);
		common_build_rellay2_img_all.setOnClickListener(this);
	}

	protected void setListener() {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A newer comparison screen may already have replaced them with its own views.
		if (apartmentlist != view.findViewById(R.id.apartmentlist)) {
			return;
		}
		// Clearing the fields stops the statics from keeping this view tree, and through its
		// context the activity, reachable after destruction.
		common_build_name = null;
		common_build_rellay1_text = null;
		common_build_rellay1_img_all = null;
		common_build_rellay2_text = null;
		common_build_rellay2_img_all = null;
		apartmentlist = null;
		apartment_lay_vis = null;
		houst_type_left_text1 = null;
		houst_type_left_text2 = null;
		houst_type_left_text3 = null;
		houst_type_left_text4 = null;
		houst_type_left_text5 = null;
		houst_type_left_text6 = null;
		houst_type_left_text7 = null;
		houst_type_left_image_text = null;
		houst_type_left_image = null;
		houst_type_right_text1 = null;
		houst_type_right_text2 = null;
		houst_type_right_text3 = null;
		houst_type_right_text4 = null;
		houst_type_right_text5 = null;
		houst_type_right_text6 = null;
		houst_type_right_text7 = null;
		houst_type_right_image_text = null;
		houst_type_right_image = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Slot one sends fd 3 and sets count to 1; AddbuildeActivity stores fd in its own field.
		case R.id.common_build_rellay1_img_all:
			intent = new Intent(getActivity(), AddbuildeActivity.class);
			count = 1;
			intent.putExtra("fd", 3);
			// Ids are passed only when both sides are loaded; otherwise neither extra is sent.
			if (AddpropertyActivity.housecontrastST_RIGHT != null
					&& AddpropertyActivity.housecontrastST_LEFT != null) {
				intent.putExtra(AddbuildeActivity.ADD_BUILDE_HOSE1,
						AddpropertyActivity.housecontrastST_LEFT.getId());
				intent.putExtra(AddbuildeActivity.ADD_BUILDE_HOSE2,
						AddpropertyActivity.housecontrastST_RIGHT.getId());
			}
			// Started through the host activity, so the result for request code 200 arrives in the
			// activity's onActivityResult, not this fragment's.
			getActivity().startActivityForResult(intent, 200);
			break;
		// Slot two sends the same extras as slot one, differing only in fd 4 and count 2.
		case R.id.common_build_rellay2_img_all:
			intent = new Intent(getActivity(), AddbuildeActivity.class);
			count = 2;
			intent.putExtra("fd", 4);
			if (AddpropertyActivity.housecontrastST_RIGHT != null
					&& AddpropertyActivity.housecontrastST_LEFT != null) {
				intent.putExtra(AddbuildeActivity.ADD_BUILDE_HOSE1,
						AddpropertyActivity.housecontrastST_LEFT.getId());
				intent.putExtra(AddbuildeActivity.ADD_BUILDE_HOSE2,
						AddpropertyActivity.housecontrastST_RIGHT.getId());
			}
			getActivity().startActivityForResult(intent, 200);
			break;

		default:
			break;
		}
	}
}
