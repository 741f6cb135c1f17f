/*
 * Entry screen for the marketing features: it pairs the DampView with the header background image,
 * shows the logged-in user's name and avatar, and routes three rows to other screens.
 * ClientPitchActivity is opened by two rows, which differ only in the "type" extra: 2 for the user
 * row and 1 for the old-new row. The share row opens PrizeShareaActivity. When no user is logged
 * in, processLogic changes nothing and the header keeps its layout defaults.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.ImageDownloadUtil;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.view.DampView;
import com.dordenor.app.view.RoundImageView;

public class AllMarketingActivity extends BaseActivity3 {

	private DampView marketingDv;
	private ImageView marketingIv;
	private ImageView backIv;
	private TextView usernameTv;
	private RoundImageView headerRiv;
	private LinearLayout userLl;
	private LinearLayout shareLl;
	private LinearLayout oldNewLl;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_all_marketing);
	}

	@Override
	protected void findAllViewById() {
		backIv = (ImageView) findViewById(R.id.iv_back);
		marketingDv = (DampView) findViewById(R.id.dv_marketing);
		marketingIv = (ImageView) findViewById(R.id.iv_headerbg);
		usernameTv = (TextView) findViewById(R.id.tv_login_username);
		userLl = (LinearLayout) findViewById(R.id.ll_marketing_user);
		shareLl = (LinearLayout) findViewById(R.id.ll_marketing_share);
		oldNewLl = (LinearLayout) findViewById(R.id.ll_marketing_old_new);
		headerRiv = (RoundImageView) findViewById(R.id.riv_header);
	}

	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		marketingDv.setImageView(marketingIv);
	}

	@Override
	protected void setListener() {
		userLl.setOnClickListener(this);
		shareLl.setOnClickListener(this);
		oldNewLl.setOnClickListener(this);
		backIv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		if (PublicHelper.isUserLogined()) {
			String name = (String) SpfHelper.getParam(context, "user_info",
					"nickname", "");

			final String headimg = (String) SpfHelper.getParam(context,
					"user_info", "headimg", "");
			// An empty saved nickname falls back to the application's username, so the header
			// shows a name even before a nickname is set.
			if (TextUtils.isEmpty(name)) {
				name = DordenorApplication.getInstance().getUsername();
			}
			usernameTv.setText(name);
			if (!TextUtils.isEmpty(headimg)) {
				// The avatar is fetched off the main thread in doInBackground. onPostExecute runs
				// on the main thread and replaces the image only when a bitmap came back, so a
				// failed download leaves the layout's image in place.
				new AsyncTask<String, Integer, Bitmap>() {
					@Override
					protected Bitmap doInBackground(String... params) {
						Bitmap bitmap = null;
						bitmap = ImageDownloadUtil.getImgByUrl(params[0]);
						return bitmap;
					}

					protected void onPostExecute(Bitmap result) {
						if (result != null) {
							headerRiv.setImageBitmap(result);
						}
						super.onPostExecute(result);
					}
				}.execute(headimg);
			}
		}
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.ll_marketing_user:
			Intent intent = new Intent(this, ClientPitchActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.ll_marketing_share:
			Intent intent2 = new Intent(this, PrizeShareaActivity.class);
			startActivity(intent2);
			break;
		case R.id.ll_marketing_old_new:
			Intent intent3 = new Intent(this, ClientPitchActivity.class);
			intent3.putExtra("type", 1);
			startActivity(intent3);
			break;
		case R.id.iv_back:
			finish();
			break;
		}
	};
}
