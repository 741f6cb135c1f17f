/*
 * Shows a reputation comparison: two header slots and six rows, each with a name and four content
 * fields. onCreateView injects the views, sets fixed labels on the first five rows, and wires the
 * two header images to onClick. A tap opens AddbuildeActivity for request code 200, passing "fd" 5
 * or 6 and, when both are set, the ids of the two entries held in AddpropertyActivity. A separate
 * POST helper sends hid and htype and parses the JSON reply into a HouseContrastST kept in this
 * fragment.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordenor.app.R;
import com.dordenor.app.entity.HouseContrastST;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReputationFragment extends Fragment implements View.OnClickListener {
	/**
	 * Static and filled by ViewUtils.inject, so each new view overwrites these for every instance.
	 */
	@ViewInject(R.id.common_build_rellay1_text)
	public static TextView common_build_rellay1_text;
	@ViewInject(R.id.common_build_rellay1_img_all)
	public static ImageView common_build_rellay1_img_all;
	@ViewInject(R.id.common_build_rellay2_text)
	public static TextView common_build_rellay2_text;
	@ViewInject(R.id.common_build_rellay2_img_all)
	public static ImageView common_build_rellay2_img_all;
	@ViewInject(R.id.reputation_lay1_name)
	public static TextView reputation_lay1_name;
	@ViewInject(R.id.reputation_lay1_content1)
	public static TextView reputation_lay1_content1;
	@ViewInject(R.id.reputation_lay1_content2)
	public static TextView reputation_lay1_content2;
	@ViewInject(R.id.reputation_lay1_content3)
	public static TextView reputation_lay1_content3;
	@ViewInject(R.id.reputation_lay1_content4)
	public static TextView reputation_lay1_content4;
	@ViewInject(R.id.reputation_lay2_name)
	public static TextView reputation_lay2_name;
	@ViewInject(R.id.reputation_lay2_content1)
	public static TextView reputation_lay2_content1;
	@ViewInject(R.id.reputation_lay2_content2)
	public static TextView reputation_lay2_content2;
	@ViewInject(R.id.reputation_lay2_content3)
	public static TextView reputation_lay2_content3;
	@ViewInject(R.id.reputation_lay2_content4)
	public static TextView reputation_lay2_content4;
	@ViewInject(R.id.reputation_lay3_name)
	public static TextView reputation_lay3_name;
	@ViewInject(R.id.reputation_lay3_content1)
	public static TextView reputation_lay3_content1;
	@ViewInject(R.id.reputation_lay3_content2)
	public static TextView reputation_lay3_content2;
	@ViewInject(R.id.reputation_lay3_content3)
	public static TextView reputation_lay3_content3;
	@ViewInject(R.id.reputation_lay3_content4)
	public static TextView reputation_lay3_content4;
	@ViewInject(R.id.reputation_lay4_name)
	public static TextView reputation_lay4_name;
	@ViewInject(R.id.reputation_lay4_content1)
	public static TextView reputation_lay4_content1;
	@ViewInject(R.id.reputation_lay4_content2)
	public static TextView reputation_lay4_content2;
	@ViewInject(R.id.reputation_lay4_content3)
	public static TextView reputation_lay4_content3;
	@ViewInject(R.id.reputation_lay4_content4)
	public static TextView reputation_lay4_content4;
	@ViewInject(R.id.reputation_lay5_name)
	public static TextView reputation_lay5_name;
	@ViewInject(R.id.reputation_lay5_content1)
	public static TextView reputation_lay5_content1;
	@ViewInject(R.id.reputation_lay5_content2)
	public static TextView reputation_lay5_content2;
	@ViewInject(R.id.reputation_lay5_content3)
	public static TextView reputation_lay5_content3;
	@ViewInject(R.id.reputation_lay5_content4)
	public static TextView reputation_lay5_content4;
	@ViewInject(R.id.reputation_lay6_name)
	public static TextView reputation_lay6_name;
	@ViewInject(R.id.reputation_lay6_content1)
	public static TextView reputation_lay6_content1;
	@ViewInject(R.id.reputation_lay6_content2)
	public static TextView reputation_lay6_content2;
	@ViewInject(R.id.reputation_lay6_content3)
	public static TextView reputation_lay6_content3;
	/**
	 * Unlike its neighbours, this field is private and belongs to the instance, so other classes
	 * cannot reach it through the class.
	 */
	@ViewInject(R.id.reputation_lay6_content4)
	private TextView reputation_lay6_content4;
	@ViewInject(R.id.reputation_lay_vis)
	public static RelativeLayout reputation_lay_vis;
	/*
	 * 添加楼盘
	 */
	Intent intent;
	/**
	 * Null until a POST sent by getNewListInfo succeeds; after that it holds the last parsed
	 * reply.
	 */
	private HouseContrastST housecontrastST;
	private View view;
	/**
	 * Fixed value sent as the "hid" form parameter.
	 */
	private String hid="075b370c-2129-48d2-8aaa-9fb83b2d520e";
	private int htype = 1;
	/**
	 * Slot number of the last header tap, 1 or 2, set in onClick.
	 */
	private int count;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_reputation, null);
		ViewUtils.inject(this, view);
		// Rows one to five get fixed Chinese labels here; row six is not labelled in this method.
		reputation_lay1_name.setText("交通");
		reputation_lay2_name.setText("环境");
		reputation_lay3_name.setText("配套");
		reputation_lay4_name.setText("规划");
		reputation_lay5_name.setText("总评");
		common_build_rellay1_img_all.setOnClickListener(this);
		common_build_rellay2_img_all.setOnClickListener(this);

		return view;
	}

	public void setMessage1() {
	}

	/**
	 * Sends "hid" and "htype" as POST form pairs; htype becomes a decimal string, so 1 is sent as
	 * "1".
	 */
	private void getNewListInfo(final Context context) {
		List<NameValuePair> parms = new ArrayList<NameValuePair>();
		parms.add(new BasicNameValuePair("hid", hid));
		parms.add(new BasicNameValuePair("htype", htype + ""));
		HttpApi api = new HttpApi(context, HttpRequest.HttpMethod.POST);
		String op_url = "http://api.housing-app.example/app/v1/newhouse/contrast/show";
		// Only onSuccess is overridden, so a failed request leaves housecontrastST as it was.
		api.sendHttpRequest(op_url, parms, new HttpCallBack() {
			@Override
			public void onSuccess(String data) {
				// The anonymous TypeToken captures the target type; for a non-generic class it
				// equals HouseContrastST.class.
				Type type = new TypeToken<HouseContrastST>() {
				}.getType();
				// Malformed JSON makes Gson throw JsonSyntaxException inside the callback, and the
				// field is not assigned.
				HouseContrastST infoList = new Gson().fromJson(data, type);
				housecontrastST = infoList;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// count is set before the extras, and "fd" is 5 or 6 here, where the information panel
		// uses 1 and 2.
		switch (v.getId()) {
		case R.id.common_build_rellay1_img_all:
			intent = new Intent(getActivity(), AddbuildeActivity.class);
			count = 1;
			intent.putExtra("fd", 5);
			// Both ids are added only when both sides are non-null.
			if (AddpropertyActivity.housecontrastST_RIGHT != null
					&& AddpropertyActivity.housecontrastST_LEFT != null) {
				intent.putExtra("Add_builde_Hose1",AddpropertyActivity.housecontrastST_LEFT.getId());
				intent.putExtra("Add_builde_Hose2",
						AddpropertyActivity.housecontrastST_RIGHT.getId());
			}
			// Started on the host activity, so the result arrives in the activity's
			// onActivityResult with code 200 and not in this fragment.
			getActivity().startActivityForResult(intent, 200);
			break;
		case R.id.common_build_rellay2_img_all:
			intent = new Intent(getActivity(), AddbuildeActivity.class);
			count = 2;
			// Same as the first branch except for slot 2 and "fd" 6.
			intent.putExtra("fd", 6);
			if (AddpropertyActivity.housecontrastST_RIGHT != null
					&& AddpropertyActivity.housecontrastST_LEFT != null) {
				intent.putExtra("Add_builde_Hose1",
						AddpropertyActivity.housecontrastST_LEFT.getId());
				intent.putExtra("Add_builde_Hose2",
						AddpropertyActivity.housecontrastST_RIGHT.getId());
			}
			getActivity().startActivityForResult(intent, 200);
			break;
		}
	}

}
