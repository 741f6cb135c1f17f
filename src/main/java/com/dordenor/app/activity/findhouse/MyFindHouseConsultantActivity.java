/*
 * Shows the user's assigned property analyst from a JSON profile, first from a cached file if one
 * exists and then from a network request that refreshes that cache. Both paths parse into the
 * shared myConsultant field and render through showView, which fills the text views, the
 * follow-count label and the avatar. The same field is later read by the call button, so calling
 * only works once one of the two loads has succeeded. Other buttons open the find-house
 * submission, consultation and house-list screens, and the house list returns an updated follow
 * count.
 */
package com.dordenor.app.activity.findhouse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.buyhouseassistant.AssistantHouseListActivity;
import com.dordenor.app.activity.buyhouseassistant.ConsultationActivuty;
import com.dordenor.app.activity.findhouse.entity.MyConsultant;
import com.dordenor.app.utils.Constants;
import com.dordenor.app.utils.ImageDownloadUtil;
import com.dordenor.app.utils.JsonUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class MyFindHouseConsultantActivity extends BaseActivity3 {

	private final static String TAG = MyFindHouseConsultantActivity.class
			.getSimpleName();
	private TextView titelTv;
	private TextView goneTv;
	private ImageButton backIb;
	private TextView consultNametv;
	private TextView signatureTv;
	private TextView contentTv;
	private ImageView consultHeadIv;
	private LinearLayout findHouseLLt;
	private TextView wt_or_zl;
	private int getValue = 0;
	private LinearLayout guanzhuLlyt;
	private TextView attentionTv;
	/**
	 * Maximum follow count from the last profile shown, kept so onActivityResult can redraw the
	 * label with a new current count but the same maximum.
	 */
	private int n_Atention;
	private LinearLayout call;
	private LinearLayout zixun;
	/**
	 * Latest parsed profile, written by the cache load and the network callback and read by the
	 * call handler; it stays null until one of them succeeds.
	 */
	private MyConsultant myConsultant;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_my_findahouse_consultant);

	}

	@Override
	protected void findAllViewById() {
		titelTv = (TextView) findViewById(R.id.tv_pagetitle);
		goneTv = (TextView) findViewById(R.id.tv_my_pitch);
		backIb = (ImageButton) findViewById(R.id.ib_back);
		consultNametv = (TextView) findViewById(R.id.tv_consult_name);
		signatureTv = (TextView) findViewById(R.id.tv_signature);
		contentTv = (TextView) findViewById(R.id.tv_content);
		consultHeadIv = (ImageView) findViewById(R.id.iv_consult_head);
		findHouseLLt = (LinearLayout) findViewById(R.id.llt_find_house);
		wt_or_zl = (TextView) findViewById(R.id.wt_or_zl);
		guanzhuLlyt = (LinearLayout) findViewById(R.id.gz_llyt);
		attentionTv = (TextView) findViewById(R.id.tv_attention);
		call = (LinearLayout) findViewById(R.id.call);
		zixun = (LinearLayout) findViewById(R.id.zixun);
	}

	@Override
	protected void initData() {
		titelTv.setText("我的楼盘分析师");
		goneTv.setVisibility(View.INVISIBLE);

		getHttpData();

	}

	@Override
	protected void setListener() {
		backIb.setOnClickListener(this);
		findHouseLLt.setOnClickListener(this);
		guanzhuLlyt.setOnClickListener(this);
		call.setOnClickListener(this);
		zixun.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// 活动进来首先读取缓存文件，若文件已经存在，则显示；不存在，不显示
		String jsonpathString = this.context.getCacheDir()
				+ Constants.APP_CACHE_PATH + "myfindhoseconsultant.json";
		// The cache is only read here, and it is only written by the success callback in
		// getHttpData, so the first run shows nothing until the network answers.
		if (JsonUtil.getFile(jsonpathString)) {
			String dataString = JsonUtil.readJson(jsonpathString);
			Type areaType = new TypeToken<MyConsultant>() {
			}.getType();
			myConsultant = new Gson().fromJson(dataString, areaType);
			showView(myConsultant);
		}

	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.ib_back:
			this.finish();
			break;
		case R.id.llt_find_house:
			startActivity(new Intent(context, SubmitFindHouseActivity.class));
			break;
		case R.id.gz_llyt:
			// Request code 210 is also the value onActivityResult matches, though there it is
			// compared with the result code.
			startActivityForResult(new Intent(context,
					AssistantHouseListActivity.class), 210);
			break;
		case R.id.zixun:
			startActivity(new Intent(context, ConsultationActivuty.class));
			break;
		case R.id.call:

			// Both checks are needed because the profile may not have loaded yet or may carry no
			// phone, in which case a toast is shown instead of the dialog.
			if (myConsultant != null && !TextUtils.isEmpty(myConsultant.getPhone())) {
				DialogHelper.showVerifyDialog(context, "是否呼叫？", null, null,
						new DialogSelectedListener() {

							@Override
							public void onConfirm() {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_CALL);
								intent.setData(Uri.parse("tel:"
										+ myConsultant.getPhone()));
								startActivity(intent);
								super.onConfirm();
							}

						});
			} else {
				Toast.makeText(context, "暂无联系电话", Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;

		}
	}

	public void getHttpData() {
		loadingDialog.show();
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The request sends an empty parameter list to a fixed endpoint.
		httpApi.sendHttpRequest(
				"http://api.mobile.example/app/v1/buyingassistant/myassistant_info", nameValuePairs, new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						// The raw response is saved before parsing, under the same file name
						// processLogic reads, so the next visit can show it at once.
						JsonUtil.saveJson(data, "myfindhoseconsultant.json",
								context);

						Type areaType = new TypeToken<MyConsultant>() {
						}.getType();
						myConsultant = new Gson().fromJson(data, areaType);
						if (myConsultant != null) {
							showView(myConsultant);
						}
						loadingDialog.dismiss();
					}

					@Override
					public void onCancelled() {
						loadingDialog.dismiss();
						super.onCancelled();
					}

					@Override
					public void onFinish() {
						loadingDialog.dismiss();
						super.onFinish();
					}

				});
	}

	public void showView(MyConsultant myConsultants) {

		// Appending "" makes the value a String before it is set, so setText gets text rather than
		// an int resource id.
		consultNametv.setText(myConsultants.getName() + "");
		contentTv.setText(myConsultants.getExplain());
		signatureTv.setText(myConsultants.getSignature());

		// 设置当前关注数和最大关注数
		int y_Atention = myConsultants.getCurrentcount();
		// The maximum is stored in a field, but the current count is only passed on to num.
		n_Atention = myConsultants.getMaxcount();
		num(y_Atention, n_Atention);

		// The avatar path from the profile is relative and is appended to the fixed host.
		String headimg = "http://api.mobile.example" + myConsultants.getAvatar();

		if (headimg != null && !headimg.equals("")) {
			// The bitmap is fetched in doInBackground, off the main thread, and onPostExecute sets
			// it on the main thread.
			new AsyncTask<String, Integer, Bitmap>() {

				@Override
				protected Bitmap doInBackground(String... params) {
					Bitmap bitmap = ImageDownloadUtil.getImgByUrl(params[0]);
					return bitmap;
				}

				@Override
				protected void onPostExecute(Bitmap result) {
					// A failed download leaves whatever image the view already shows.
					if (result != null) {
						consultHeadIv.setImageBitmap(result);
					}
					super.onPostExecute(result);
				}

			}.execute(headimg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 210 is handled; the house list screen returns the new current count as
		// a string extra "dqnum". For "3" with a stored maximum of 10 the label becomes "(3/10)".
		switch (resultCode) {
		case 210:
			String dq_num = data.getStringExtra("dqnum");
			int dq = Integer.parseInt(dq_num);
			num(dq, n_Atention);
			break;

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void num(int dq, int tetol) {
		// For a current count of 2 and a maximum of 5 this builds "(2/5)", which is inserted into
		// the gz_luopan format string.
		String attention = "(" + dq + "/" + tetol + ")";
		String atten = context.getResources().getString(R.string.gz_luopan,
				attention);
		SpannableString spannableString = new SpannableString(atten);
		attentionTv.setText(spannableString);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page session opened in onResume under the same page name; the two
		// names must match for the page to be counted.
		MobclickAgent.onPageEnd("我的楼盘分析师页面");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的楼盘分析师页面"); // 统计页面
		MobclickAgent.onResume(context);
	}
}
