/*
 * Binds a list of ThroughTrainST entries into rows, each showing title, gathering time,
 * highlighted count and discount, up to three feature tags and a nested list of houses with
 * prices. Tapping the header or the house list opens TrainDetailsActvity with the entry's castid.
 * Each row also has a sign-up button that opens an inline form; pos records which row's form is
 * open, so getView can restore that state when a row view is recycled. Submitting checks name and
 * phone, POSTs the form with the castid while the shared loading dialog is shown, and closes and
 * clears the form at once.
 */
package com.dordenor.app.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.home.throughtrain.TrainDetailsActvity;
import com.dordenor.app.entity.ThroughTrainST;
import com.dordenor.app.entity.TrainHouseST;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ThroughtrainAdapter extends BaseAdapter {
	/**
	 * Position of the row whose sign-up form is open, or -1 when none is; written by the click
	 * listeners and read back in getView.
	 */
	public int pos = -1;
	private Dialog loadingDialog;
	private Context context;
	private LayoutInflater inflater;
	private List<ThroughTrainST> throughtrainSTs;
	private ImageHelper imageHelper;
	/**
	 * Form values are held in fields, not locals, and are overwritten on each submit by whichever
	 * row sends it.
	 */
	private String userName;
	private String phone;
	private String userSum;

	public ThroughtrainAdapter(Context context,
			List<ThroughTrainST> throughtrainSTs, Dialog loadingDialog,
			ImageHelper imageHelper) {
		super();
		this.context = context;
		this.loadingDialog = loadingDialog;
		this.throughtrainSTs = throughtrainSTs;
		inflater = LayoutInflater.from(context);
		this.imageHelper = imageHelper;
	}

	@Override
	public int getCount() {
		return throughtrainSTs.size();
	}

	@Override
	public Object getItem(int position) {
		return throughtrainSTs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.my_train2, null);
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.tv_look_name);
			holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
			holder.numberTv = (TextView) convertView.findViewById(R.id.tv_sum);
			holder.feature1Tv = (TextView) convertView
					.findViewById(R.id.tv_feature1);
			holder.feature2Tv = (TextView) convertView
					.findViewById(R.id.tv_feature2);
			holder.feature3Tv = (TextView) convertView
					.findViewById(R.id.tv_feature3);
			holder.favorableTv = (TextView) convertView
					.findViewById(R.id.tv_Preferential);
			holder.includellyt = (LinearLayout) convertView
					.findViewById(R.id.ll_train_top);
			holder.addViewllyt = (LinearLayout) convertView
					.findViewById(R.id.ll_train);
			holder.baomingLlyt = (LinearLayout) convertView
					.findViewById(R.id.ll_visib);
			holder.userEt = (EditText) convertView
					.findViewById(R.id.tv_train_dialog_user);
			holder.phoneEt = (EditText) convertView
					.findViewById(R.id.tv_train_dialog_call);
			holder.sumEt = (EditText) convertView
					.findViewById(R.id.tv_train_sum);
			holder.baomingTv = (TextView) convertView
					.findViewById(R.id.tv_sub);
			holder.submitTv = (TextView) convertView
					.findViewById(R.id.tv_tijiao);
			holder.throughtrainIv = (ImageView) convertView
					.findViewById(R.id.iv_sandtable);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ThroughTrainST throughtrainST = throughtrainSTs.get(position);
		// One span object serves both strings below; a span attached to two different texts is
		// allowed.
		ForegroundColorSpan redSpan = new ForegroundColorSpan(context
				.getResources().getColor(R.color.COLOR_RED_LIGHT));

		holder.titleTv.setText(throughtrainST.getTitle());
		holder.timeTv.setText("集合时间："
				+ StringUtil.getTimeMinute(throughtrainST.getGathertime()));
		String getNumber = String.valueOf(throughtrainST.getNumber());
		String number = context.getResources().getString(R.string.train_sum,
				getNumber);
		String getfavorable = String.valueOf(throughtrainST.getFavorable());
		String favorable = context.getResources().getString(
				R.string.train_Preferential, getfavorable);

		SpannableString spannablenumber = new SpannableString(number);
		// Colors the characters from index 5 to 5 plus the digit count; for number 12 that is
		// [5,7). This marks only the value when the train_sum text puts it at offset 5.
		spannablenumber.setSpan(redSpan, 5, getNumber.length() + 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.numberTv.setText(spannablenumber);
		SpannableString spannablefavorable = new SpannableString(favorable);
		spannablefavorable.setSpan(redSpan, 5, getfavorable.length() + 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.favorableTv.setText(spannablefavorable);

		String pattern = ",";
		Pattern pat = Pattern.compile(pattern);
		// With no feature string all three tags are hidden.
		if (throughtrainST.getFeature() == null) {
			if (null == null) {
				holder.feature1Tv.setVisibility(View.GONE);
				holder.feature2Tv.setVisibility(View.GONE);
				holder.feature3Tv.setVisibility(View.GONE);
			}
		} else {
			// Comma-separated tags fill the slots in order, and slots without a tag are blanked so
			// a recycled row shows no stale text; for "a,b,c,d" only a, b and c appear.
			String[] rs = pat.split(throughtrainST.getFeature());
			holder.feature1Tv.setVisibility(View.VISIBLE);
			holder.feature2Tv.setVisibility(View.VISIBLE);
			holder.feature3Tv.setVisibility(View.VISIBLE);
			if (rs.length == 1) {
				holder.feature1Tv.setText(rs[0]);
				holder.feature2Tv.setText("");
				holder.feature3Tv.setText("");
			} else if (rs.length == 2) {
				holder.feature1Tv.setText(rs[0]);
				holder.feature2Tv.setText(rs[1]);
				holder.feature3Tv.setText("");
			} else {
				holder.feature1Tv.setText(rs[0]);
				holder.feature2Tv.setText(rs[1]);
				holder.feature3Tv.setText(rs[2]);
			}
		}

		// A null house list hides the picture and empties the nested list.
		List<TrainHouseST> houseSTs = throughtrainSTs.get(position).getHouse();
		if (houseSTs != null) {
			holder.throughtrainIv.setVisibility(View.VISIBLE);
			// Rows are recycled, so children added by an earlier binding are removed before the
			// houses are inflated again.
			holder.addViewllyt.removeAllViews();
			for (int i = 0; i < houseSTs.size(); i++) {
				TrainHouseST trainHouseST = houseSTs.get(i);
				View view = inflater.inflate(R.layout.train_item_item, null);
				TextView houseName = (TextView) view
						.findViewById(R.id.tv_train_name);
				TextView housePrice = (TextView) view
						.findViewById(R.id.tv_price);
				houseName.setText(trainHouseST.getTitle());
				int price = trainHouseST.getPrice();
				// A price of 0 is shown as the pending text rather than "0元/平起".
				if (price != 0) {
					housePrice.setText(price + "元/平起");
				} else {
					housePrice.setText("待定");
				}
				holder.addViewllyt.addView(view);
				// The row picture comes from the first house only.
				if (i == 0) {
					imageHelper
							.loadImg(holder.throughtrainIv, trainHouseST.getImg());
				}
			}
		} else {
			holder.addViewllyt.removeAllViews();
			holder.throughtrainIv.setVisibility(View.GONE);
		}

		holder.includellyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TrainDetailsActvity.class);
				// The castid is read from the list at click time using the position captured when
				// the row was bound.
				intent.putExtra("id", throughtrainSTs.get(position).getCastid());
				context.startActivity(intent);
			}
		});

		holder.addViewllyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TrainDetailsActvity.class);
				intent.putExtra("id", throughtrainSTs.get(position).getCastid());
				context.startActivity(intent);
			}
		});
		// Restores the open or closed form look from pos, since the recycled view may carry the
		// other state.
		if (pos == position) {
			holder.baomingTv.setBackgroundColor(0xffededed);
			holder.baomingTv.setTextColor(0xff000000);

			holder.baomingLlyt.setVisibility(View.VISIBLE);
		} else {
			holder.baomingTv.setBackgroundResource(R.drawable.btn_red_bg);
			holder.baomingTv.setTextColor(0xffffffff);

			holder.baomingLlyt.setVisibility(View.GONE);
		}

		holder.baomingTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Toggles on the form's current visibility; opening records this row in pos and
				// moves focus to the name field so typing can start.
				if (holder.baomingLlyt.getVisibility() == View.GONE) {
					holder.baomingTv.setBackgroundColor(0xffededed);
					holder.baomingTv.setTextColor(0xff000000);
					holder.baomingLlyt.setVisibility(View.VISIBLE);
					pos = position;

					holder.userEt.setFocusable(true);
					holder.userEt.setFocusableInTouchMode(true);
					holder.userEt.requestFocus();
				} else {
					holder.baomingLlyt.setVisibility(View.GONE);
					holder.baomingTv.setBackgroundResource(R.drawable.btn_red_bg);
					holder.baomingTv.setTextColor(0xffffffff);

				}

			}
		});

		holder.submitTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The text is trimmed before checking, so input made only of spaces counts as
				// empty.
				userName = holder.userEt.getText().toString().trim();
				phone = holder.phoneEt.getText().toString().trim();
				userSum = holder.sumEt.getText().toString().trim();

				if (TextUtils.isEmpty(userName)) {
					Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
					return ;
				}

				// Checks run in order, name, then empty phone, then phone format, and the first
				// failure shows its toast and stops; the count is not checked and is sent as
				// typed, even when empty.
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
					return ;
				}

				if (!StringUtil.isMobileNO(phone)) {
					Toast.makeText(context, "请输入正确手机号", Toast.LENGTH_SHORT).show();
					return ;
				}
				// The dialog is shown before sending and dismissed in onFinish, which runs after
				// the request ends whatever its outcome.
				loadingDialog.show();
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("name", userName));
				nameValuePairs.add(new BasicNameValuePair("tel", phone));
				nameValuePairs.add(new BasicNameValuePair("number", userSum));
				nameValuePairs.add(new BasicNameValuePair("castid",
						throughtrainSTs.get(position).getCastid()));
				HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
				httpApi.sendHttpRequest("https://api.mobile.example/app/v1/newhouse/housebus/apply",
						nameValuePairs, new HttpCallBack() {

							@Override
							public void onSuccess(String response) {
								Toast.makeText(context, "提交成功",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onFinish() {
								loadingDialog.dismiss();
								super.onFinish();
							}

						});
				// The form is closed and cleared and pos reset right after sending, without
				// waiting for the reply, so the next binding keeps this row closed.
				holder.baomingLlyt.setVisibility(View.GONE);
				pos = -1;
				holder.userEt.getText().clear();
				holder.phoneEt.getText().clear();
				holder.sumEt.getText().clear();

				holder.baomingTv.setBackgroundResource(R.drawable.btn_red_bg);
				holder.baomingTv.setTextColor(0xffffffff);
			}
		});

		return convertView;
	}

}
