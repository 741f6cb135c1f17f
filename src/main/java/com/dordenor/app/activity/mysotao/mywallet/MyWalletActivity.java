/*
 * Shows the wallet home screen: a header image attached to a damped scroll view, the signed-in
 * user's name and avatar, and entries that open the bill, share and account-safety screens. User
 * details are read only when both the stored username and password are non-empty. The nickname
 * comes from the user_info preferences and falls back to the username when empty.
 */
package com.dordenor.app.activity.mysotao.mywallet;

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
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.view.DampView;
import com.dordenor.app.view.RoundImageView;

public class MyWalletActivity extends BaseActivity3 {
    private DampView marketingDv;
    private ImageView marketingIv,backIv;
    private LinearLayout myBillLl,shareLl,safaLl;
    private RoundImageView headerRiv;
    private TextView usernameTv; 

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_my_wallet);
	}

	@Override
	protected void findAllViewById() {
		marketingDv = (DampView) findViewById(R.id.dv_marketing);
		marketingIv = (ImageView) findViewById(R.id.iv_headerbg);
		backIv = (ImageView) findViewById(R.id.iv_back);
		headerRiv = (RoundImageView) findViewById(R.id.riv_header);
		myBillLl = (LinearLayout) findViewById(R.id.ll_my_bill);
		shareLl = (LinearLayout) findViewById(R.id.ll_my_share);
		safaLl = (LinearLayout) findViewById(R.id.ll_my_safa);
		headerRiv = (RoundImageView) findViewById(R.id.riv_header);
		usernameTv = (TextView) findViewById(R.id.tv_login_username);
	}

	@Override
	protected void initData() {
		marketingDv.setImageView(marketingIv);
		
	}

	@Override
	protected void setListener() {
		myBillLl.setOnClickListener(this);
		shareLl.setOnClickListener(this);
		safaLl.setOnClickListener(this);
		backIv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		String username = DordenorApplication.getInstance().getUsername();
		String password = DordenorApplication.getInstance().getPassword();
		// With no stored username or password, the name and avatar views keep their layout
		// defaults.
		if(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			String name = (String) SpfHelper.getParam(context, "user_info", "nickname", "");		
			String headimg = (String) SpfHelper.getParam(context, "user_info", "headimg", "");
			if(TextUtils.isEmpty(name)) {
				name = DordenorApplication.getInstance().getUsername();
			}
			
			usernameTv.setText(name);
			
			// 加载头像
			if (!TextUtils.isEmpty(headimg)) {
				// The avatar is downloaded in doInBackground off the main thread and applied in
				// onPostExecute on the main thread; a null bitmap leaves the current header image
				// unchanged.
				new AsyncTask<String, Integer, Bitmap>() {

					@Override
					protected Bitmap doInBackground(String... params) {
						Bitmap bitmap = ImageDownloadUtil.getImgByUrl(params[0]);
						return bitmap;
					}

					@Override
					protected void onPostExecute(Bitmap result) {
						if (result != null)
							headerRiv.setImageBitmap(result);
						super.onPostExecute(result);
					}

				}.execute(headimg);
			}
		}
	}

	@Override
	protected void onClick(int id) {
		// Each clickable view opens its own screen or closes this one; ids without a case are
		// ignored.
		switch (id) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_my_bill:
			startActivity(new Intent(context, MyBillActivity.class));
			break;
		case R.id.ll_my_share:
			startActivity(new Intent(context, BillShareActivity.class));
			break;
		case R.id.ll_my_safa:
			startActivity(new Intent(context, AccounSafeActivity.class));
			break;
		}
		
	}

	
}
