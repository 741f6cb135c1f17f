/*
 * App download screen: initData binds an empty list to the adapter, then processLogic requests the
 * catalogue and appends the parsed entries. The adapter holds a reference to this same apps list,
 * so adding to it and calling notifyDataSetChanged is how new rows appear.
 */
package com.dordenor.app.activity.more.appdownload;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @description 应用下载
 */
public class AppDownloadActivity extends BaseActivity2 {

	/**
	 * Created here and shared by reference with the adapter. The code only appends to it and never
	 * replaces it.
	 */
	private List<DordenorApp> apps;
	private AppDownloadAdapter adapter;
	private ListView appDownLv;
	private ImageHelper imageHelper;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_app_download);
	}

	@Override
	protected void findAllViewById() {
		appDownLv = (ListView) findViewById(R.id.lv_app_down);
	}

	@Override
	protected void initData() {
		titleTv.setText("应用下载");
		imageHelper = new ImageHelper(context);
		apps = new ArrayList<DordenorApp>();
		adapter = new AppDownloadAdapter(context, apps, imageHelper);
		appDownLv.setAdapter(adapter);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {
		// Runs after initData, so the adapter that the callback updates already exists.
		getDordenorAppList();
	}

	@Override
	protected void onClick(int id) {

	}

	private void getDordenorAppList() {
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("apptype", "1"));
		httpApi.sendHttpRequest("http://api.mobile.shop.example/app/v1/app/list", params,
				new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						Type appType = new TypeToken<List<DordenorApp>>() {
						}.getType();
						// Gson parses the response body as a JSON array of items using the
						// TypeToken; the result can be null.
						List<DordenorApp> appList = new Gson().fromJson(data,
								appType);
						// A null or empty result leaves both the list and the view unchanged.
						if (!StringUtil.isEmptyList(appList)) {
							apps.addAll(appList);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

}
