/*
 * Lists comments for either a building or a house type and lets the user post a new one. The
 * Intent's type chooses the endpoints and parameters: 1 sends htype and hid, 2 sends id. Pages of
 * PAGE_SIZE comments are fetched on start and whenever the list is scrolled to its end, then
 * appended to comment2s, which CommentAdapter displays; a loading footer is attached while a
 * request runs. The scroll listener and the request callbacks share isLoadingData, pageIndex and
 * count to decide when another page is wanted. A successful post resets paging, reloads from page
 * one and sets result code 201 for the caller.
 */
package com.dordenor.app.activity.home.newhouse;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.home.newhouse.adapter.CommentAdapter;
import com.dordenor.app.activity.home.newhouse.entity.Comment2;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity2 {

	private TextView buildingnameTv, commentnumTv;

	private ListView commentLv;

	private EditText commentEdtv;

	private TextView submitBtnTv;

	private List<Comment2> comment2s;

	private CommentAdapter adapter;

	private String hid, buildingname, id;

	private int htype;

	private View footerView;

	private ImageHelper imageHelper;

	/**
	 * Starts true so the scroll listener cannot request anything before the first load in
	 * processLogic. getCommentList sets it true and only removeFooter sets it back to false.
	 */
	private boolean isLoadingData = true;

	/**
	 * pageIndex is the next page to request; it starts at 1 and advances after each non-empty
	 * page. count is the server's total, which stays -1 until the first reply arrives.
	 */
	private int pageIndex = 1, count = -1;

	private static final int PAGE_SIZE = 10;

	private int type = 1;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_comment);
	}

	@Override
	protected void findAllViewById() {
		buildingnameTv = (TextView) findViewById(R.id.tv_buildingname);
		commentnumTv = (TextView) findViewById(R.id.tv_commentnum);
		commentLv = (ListView) findViewById(R.id.lv_comment);
		commentEdtv = (EditText) findViewById(R.id.edtv_comment);
		submitBtnTv = (TextView) findViewById(R.id.tv_commentsubmit);
		footerView = getLayoutInflater().inflate(R.layout.list_floor_loading,
				null);
	}

	@Override
	protected void initData() {
		titleTv.setText("评论");
		imageHelper = new ImageHelper(context);
		comment2s = new ArrayList<Comment2>();
		Intent intent = getIntent();
		hid = intent.getStringExtra("hid");
		htype = intent.getIntExtra("htype", 1);
		// type defaults to 1, building comments, when the extra is absent; htype also defaults to
		// 1.
		type=intent.getIntExtra("type", 1);
		id=intent.getStringExtra("id");
		buildingname = intent.getStringExtra("name");
		adapter = new CommentAdapter(context, comment2s, imageHelper);
	}

	@Override
	protected void setListener() {
		submitBtnTv.setOnClickListener(this);
		commentLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads the next page only when no request is running, the last row is visible,
				// and the total exceeds what earlier pages covered. With count 25, after pages 1
				// and 2 pageIndex is 3 and 25 > 20, so page 3 is fetched. Then pageIndex is 4 and
				// 25 > 30 fails, so scrolling stops requesting. While count is still -1 the last
				// test fails too.
				if (!isLoadingData
						&& firstVisibleItem + visibleItemCount >= totalItemCount
						&& count != 0
						&& count > (pageIndex - 1) * PAGE_SIZE) {
					addFooter();
					getCommentList();
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		buildingnameTv.setText(buildingname);
		// 加底部
		addFooter();
		// The footer is attached before setAdapter because on older Android versions a ListView
		// accepts footer views only before its adapter is set. Later addFooter calls reuse the
		// same footerView instance.
		commentLv.setAdapter(adapter);

		getCommentList();

	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.tv_commentsubmit:
			String submitText = commentEdtv.getText().toString().trim();
			// The text is trimmed first, so input made only of spaces counts as empty and nothing
			// is sent.
			if (TextUtils.isEmpty(submitText)) {
				Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				publishComment(submitText);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 加底部
	 */
	private void addFooter() {
		// Passing null data and false makes the footer row non-selectable.
		commentLv.addFooterView(footerView, null, false);
	}

	/**
	 * 删底部
	 */
	private void removeFooter() {
		// Clearing isLoadingData here is what lets the scroll listener request again, so every
		// callback path of getCommentList ends by calling this method.
		isLoadingData = false;
		commentLv.removeFooterView(footerView);
	}

	/**
	 * 获取评论
	 */
	private void getCommentList() {
		isLoadingData = true;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String url="";
		switch (type) {
		case 1:
			url="http://api.househub.example/app/v1/newhouse/comment/list";
			nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
			nameValuePairs.add(new BasicNameValuePair("hid", hid));
			break;
		case 2:
			url="http://api.househub.example/app/v1/newhouse/housetype/comment";
			nameValuePairs.add(new BasicNameValuePair("id", id));
			break;
		default:
			break;
		}
		// The paging parameters are sent for both types, after the type-specific ones.
		nameValuePairs.add(new BasicNameValuePair("pageSize", PAGE_SIZE + ""));
		nameValuePairs
				.add(new BasicNameValuePair("currentPage", pageIndex + ""));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);

		httpApi.sendHttpRequest(url, nameValuePairs, new HttpCallBack() {

			@Override
			public void onSuccess(String obj) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(obj);
					// getInt throws JSONException if the reply has no numeric count. The catch
					// below still falls through to removeFooter.
					count = jsonObject.getInt("count");
					if (count != -1) {
						commentnumTv.setText(count + "条评论");
					}
					String objStr = jsonObject.getString("list");
					Type listType = new TypeToken<List<Comment2>>() {
					}.getType();
					List<Comment2> commentList = new Gson().fromJson(objStr,
							listType);
					// pageIndex advances only when the page brought items, so an empty page leaves
					// it on the same number.
					if (!StringUtil.isEmptyList(commentList)) {
						comment2s.addAll(commentList);
						adapter.notifyDataSetChanged();
						pageIndex++;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				removeFooter();
			}

			@Override
			public void onFailure() {
				removeFooter();
				super.onFailure();
			}

			@Override
			public void onCancelled() {
				removeFooter();
				super.onCancelled();
			}

		});
	}

	/**
	 * 评论
	 */
	private void publishComment(String content) {
		// MODEL is a static field of Build, so the instance only serves to reach it. The device
		// model is sent as the equipment parameter.
		Build build = new Build();
		String equipment = build.MODEL;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String url="";
		switch (type) {
		case 1:
			url="http://api.househub.example/app/v1/newhouse/comment/add";
			nameValuePairs.add(new BasicNameValuePair("hid", hid));
			nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
			break;
		case 2:
			url="http://api.househub.example/app/v1/newhouse/housetype/add";
			nameValuePairs.add(new BasicNameValuePair("id", id));
			break;
		default:
			break;
		}
		nameValuePairs.add(new BasicNameValuePair("equipment", equipment));
		nameValuePairs.add(new BasicNameValuePair("content", content));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest(url, nameValuePairs, new HttpCallBack() {

			@Override
			public void onSuccess(String obj) {
				Toast.makeText(context, "评论发表成功", Toast.LENGTH_SHORT).show();
				commentEdtv.setText("");
				// 刷新列表
				count=0;
				// count was zeroed just above so the scroll listener stays idle while the list is
				// emptied. pageIndex goes back to 1, and the reply to the reload sets the real
				// count.
				pageIndex=1;
				comment2s.clear();
				adapter.notifyDataSetChanged();
				getCommentList();
				// Result code 201 tells the launching screen that a comment was posted.
				setResult(201);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// onPageEnd here pairs with onPageStart in onResume under the same page name, and onPause
		// and onResume mark the session for the Umeng analytics SDK.
		MobclickAgent.onPageEnd("评论页面");
		MobclickAgent.onPause(context);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("评论页面");
		MobclickAgent.onResume(context);
	}
}
