/*
 * Shows a paged list of news digests. onCreateView injects the list view, creates the loading
 * dialog and posts one page request with pageSize 5 and currentPage taken from pageIndex. A
 * successful reply is parsed with Gson into NewListST entries and appended to newlistSTs, and a
 * new DayLookAdapter is set on the list. The adapter reads newlistSTs directly, so it shows
 * everything appended so far. The loading flag ties the request to the lifecycle: it is set before
 * sending and cleared in onFinish, and onStart and onStop use it to show or hide the dialog. Each
 * row shows a time and up to four entries, each with a type label and colour.
 */
package com.dordenor.app.activity.home.information;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordenor.app.R;
import com.dordenor.app.activity.home.taofavorable.entity.NewListST;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DayLookFragment extends Fragment {
	/**
	 * Root view inflated in onCreateView and returned to the framework; ViewUtils.inject fills the
	 * annotated fields from it.
	 */
	private View view;
	/**
	 * Filled by ViewUtils.inject from the inflated layout, so it stays null until onCreateView has
	 * made that call.
	 */
	@ViewInject(R.id.daylook_fragmet_expan)
	private ListView daylook_fragmet_expan;
	DayLookAdapter mAdapter;
	/**
	 * All entries received so far, in arrival order; it is created before the first request so the
	 * success callback can append to it and the adapter can read it.
	 */
	private List<NewListST> newlistSTs;
	protected Context context;
	private static final int PAGE_SIZE = 5;
	/**
	 * Page number sent as currentPage; it starts at 1 and rises by one only after a page that
	 * returns entries, so a first reply with items moves it to 2.
	 */
	private int pageIndex = 1;
	private int count = -1;
	protected Dialog loadingDialog;
	/** Whether a page request is pending; the loading dialog shows only while one is. */
	private boolean loading;
	/**
	 * Text shown in the loading dialog; it is read once when the dialog is created in
	 * onCreateView, so later changes do not reach the dialog.
	 */
	protected String toastStr="数据加载中";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = getActivity().getLayoutInflater().inflate(
				R.layout.daylook_fragment, null);
		ViewUtils.inject(this, view);
		context = getActivity();
		// The dialog is created before the request starts so the request's onFinish can dismiss it.
		loadingDialog = DialogHelper.getLoadingDialog(context, toastStr);
		newlistSTs = new ArrayList<NewListST>();
		getNewListInfo(context);
		return view;
	}
	@Override
	public void onStart() {
		super.onStart();
		// onStart runs after onCreateView, so the first request is already in flight. The dialog
		// shows only while a request is pending: the request's onFinish (any reply, failure or no
		// network) dismisses it, and onStop hides it until the screen starts again.
		if (loading) {
			loadingDialog.show();
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		// Only hides the dialog and leaves loading untouched, so a request still pending when the
		// screen stops gets its dialog back in onStart.
		loadingDialog.dismiss();
	}
	private void getNewListInfo(Context context) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageSize", "5"));
		// currentPage is read when the request is built, so the page asked for is the one
		// pageIndex holds at call time.
		nameValuePairs.add(new BasicNameValuePair("currentPage", pageIndex + ""));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		// Set before sending, so onFinish, which clears it, runs after it is set even if the
		// callback fires right away.
		loading = true;
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/new/list",
				nameValuePairs, new HttpCallBack() {
					@Override
					public void onFinish() {
						// Cleared before the dismiss so a later onStart no longer shows the dialog
						// for this finished request.
						loading = false;
						loadingDialog.dismiss();
					}
					@Override
					public void onSuccess(String data) {
						// A TypeToken keeps the generic element type, which Gson needs to build
						// NewListST objects for the list instead of generic maps.
						Type houseDetailsType = new TypeToken<List<NewListST>>() {
						}.getType();
						List<NewListST> infoList = new Gson().fromJson(data,
								houseDetailsType);
						// A null or empty result appends nothing, sets no adapter and keeps
						// pageIndex unchanged.
						if (!StringUtil.isEmptyList(infoList)) {
							newlistSTs.addAll(infoList);
							// A new adapter is set for each non-empty page; because it reads
							// newlistSTs itself, it shows the whole accumulated list, not just
							// this page.
							daylook_fragmet_expan.setAdapter(new DayLookAdapter(
									context));
							// Advanced only after entries were appended, so a next request would
							// ask for the following page.
							pageIndex++;
						}
					}
				});
	}

	/**
	 * Adapter over the fragment's own newlistSTs with no copy, so getCount and getView follow
	 * whatever the list holds when the view asks; getItem returns the NewListST and the id is the
	 * position.
	 */
	public class DayLookAdapter extends BaseAdapter {
		LayoutInflater inflater;
		Context context;
		/**
		 * Shared across getView calls; each call reassigns it before use, so it refers to the row
		 * currently being bound.
		 */
		ViewHolder holder;
		public DayLookAdapter(Context context) {
			super();
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return newlistSTs.size();
		}

		@Override
		public Object getItem(int position) {
			return newlistSTs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			private TextView time;
			private TextView type1;
			private TextView tittle1;
			private TextView content1;
			private ImageView img1;
			private TextView type2;
			private TextView tittle2;
			private TextView content2;
			private ImageView img2;
			private TextView type3;
			private TextView tittle3;
			private TextView content3;
			private ImageView img3;
			private TextView type4;
			private TextView tittle4;
			private TextView content4;
			private ImageView img4;
			
			private RelativeLayout market_information_item_head;
			private RelativeLayout market_information_item_lay1;
			private RelativeLayout market_information_item_lay2;
			private RelativeLayout market_information_item_lay3;
			private RelativeLayout market_information_item_lay4;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated and its views looked up only when there is none to reuse; a reused
			// row brings its holder back through the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.market_information_item,
						null);
				holder.time = (TextView) convertView.findViewById(R.id.market_information_item_time);
				holder.type1 = (TextView) convertView.findViewById(R.id.market_information_item_type1);
				holder.tittle1 = (TextView) convertView.findViewById(R.id.market_information_item_tittle1);
				holder.content1 = (TextView) convertView.findViewById(R.id.market_information_item_content1);
				holder.img1 = (ImageView) convertView.findViewById(R.id.market_information_item_img1);
				holder.type2 = (TextView) convertView.findViewById(R.id.market_information_item_type2);
				holder.tittle2 = (TextView) convertView.findViewById(R.id.market_information_item_tittle2);
				holder.content2 = (TextView) convertView.findViewById(R.id.market_information_item_content2);
				holder.img2 = (ImageView) convertView.findViewById(R.id.market_information_item_img2);
				holder.type3 = (TextView) convertView.findViewById(R.id.market_information_item_type3);
				holder.tittle3 = (TextView) convertView.findViewById(R.id.market_information_item_tittle3);
				holder.content3 = (TextView) convertView.findViewById(R.id.market_information_item_content3);
				holder.img3 = (ImageView) convertView.findViewById(R.id.market_information_item_img3);
				holder.type4 = (TextView) convertView.findViewById(R.id.market_information_item_type4);
				holder.tittle4 = (TextView) convertView.findViewById(R.id.market_information_item_tittle4);
				holder.content4 = (TextView) convertView.findViewById(R.id.market_information_item_content4);
				holder.img4 = (ImageView) convertView.findViewById(R.id.market_information_item_img4);
				holder.market_information_item_head = (RelativeLayout) convertView.findViewById(R.id.market_information_item_head);
				holder.market_information_item_lay1 = (RelativeLayout) convertView.findViewById(R.id.market_information_item_lay1);
				holder.market_information_item_lay2 = (RelativeLayout) convertView.findViewById(R.id.market_information_item_lay2);
				holder.market_information_item_lay3 = (RelativeLayout) convertView.findViewById(R.id.market_information_item_lay3);
				holder.market_information_item_lay4 = (RelativeLayout) convertView.findViewById(R.id.market_information_item_lay4);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			NewListST newListST= newlistSTs.get(position);
			List<NewListST.MyList> myList = newListST.getList();
			// 第1到第4条资讯是否显示
			boolean isShow1=false;
			boolean isShow2=false;
			boolean isShow3=false;
			boolean isShow4=false;
			// Rows are recycled, so all four slots are hidden first and only slots backed by
			// data are shown again.
			holder.market_information_item_lay1.setVisibility(View.GONE);
			holder.market_information_item_lay2.setVisibility(View.GONE);
			holder.market_information_item_lay3.setVisibility(View.GONE);
			holder.market_information_item_lay4.setVisibility(View.GONE);
			// When the list is null or empty, head and time keep the visibility the row already
			// had; only the four slots were hidden above.
			if (!StringUtil.isEmptyList(myList)) {
				holder.market_information_item_head.setVisibility(View.VISIBLE);
				holder.time.setVisibility(View.VISIBLE);
				// The list size picks how many slots show, so a list of 3 fills slots 1 to 3. A
				// list longer than 4 matches none of these branches, so no slot is shown, while
				// head and time stay visible.
				if (myList.size() == 1) {
					isShow1=true;
				} else if (myList.size() == 2) {
					isShow1=true;
					isShow2=true;
				} else if (myList.size() == 3) {
					isShow1=true;
					isShow2=true;
					isShow3=true;
				} else if (myList.size() == 4) {
					isShow1=true;
					isShow2=true;
					isShow3=true;
					isShow4=true;
				}
				
				if (isShow1) {
					holder.market_information_item_lay1.setVisibility(View.VISIBLE);
					holder.tittle1.setText(myList.get(0).getTitle());
					holder.content1.setText(myList.get(0).getContent());
					// Type codes 1 to 4 pick the label and background, and codes 3 and 4 share one
					// colour; any other code leaves the label and colour a reused row last had.
					switch (myList.get(0).getType()) {
					case 1:
						holder.type1.setText("导购");
						holder.type1.setBackgroundColor(context.getResources().getColor(R.color.COLOR_NEW_GUIDE));
						break;
					case 2:
						holder.type1.setText("点评");
						holder.type1.setBackgroundColor(context.getResources().getColor(R.color.COLOR_NEW_COMMENT));
						break;
					case 3:
						holder.type1.setText("政策");
						holder.type1.setBackgroundColor(context.getResources().getColor(R.color.COLOR_NEW_DISCOUNT));
						break;
					case 4:
						holder.type1.setText("优惠");
						holder.type1.setBackgroundColor(context.getResources().getColor(R.color.COLOR_NEW_DISCOUNT));
						break;
					}
				}
				// Slots 2 to 4 repeat the first slot's logic with list indexes 1 to 3.
				if (isShow2) {
					holder.market_information_item_lay2.setVisibility(View.VISIBLE);
					holder.tittle2.setText(myList.get(1).getTitle());
					holder.content2.setText(myList.get(1).getContent());
					switch (myList.get(1).getType()) {
					case 1:
						holder.type2.setText("导购");
						holder.type2.setBackgroundColor(context.getResources().getColor(R.color.COLOR_NEW_GUIDE));
						break;
					case 2:
						holder.type2.setText("点评");
						holder.type2.setBackgroundColor(context.getResources().getColor(R.color.COLOR_NEW_COMMENT));
						break;
					case 3:
						holder.type2.setText("政策");
						holder.type2.setBackgroundColor(context.getResources().getColor(R.color.COLOR_NEW_DISCOUNT));
						break;
					case 4:
						holder.type2.setText("优惠");
						holder.type2.setBackgroundColor(context.getResources().getColor(R.color.COLOR_NEW_DISCOUNT));
						break;
					}
				}
				if (isShow3) {
					holder.market_information_item_lay3.setVisibility(View.VISIBLE);
					holder.tittle3.setText(myList.get(2).getTitle());
					holder.content3.setText(myList.get(2).getContent());
					switch (myList.get(2).getType()) {
					case 1:
						holder.type3.setText("导购");
						holder.type3.setBackgroundColor(context.getResources().getColor(R.color.COLOR_NEW_GUIDE));
						break;
					case 2:
						holder.type3.setText("点评");
						holder.type3.setBackgroundColor(context.getResources().getColor(R.color.COLOR_NEW_COMMENT));
						break;
					case 3:
						holder.type3.setText("政策");
						holder.type3.setBackgroundColor(context.getResources().getColor(R.color.COLOR_NEW_DISCOUNT));
						break;
					case 4:
						holder.type3.setText("优惠");
						holder.type3.setBackgroundColor(context.getResources().getColor(R.color.COLOR_NEW_DISCOUNT));
						break;
					}
				}
				if (isShow4) {
					holder.market_information_item_lay4.setVisibility(View.VISIBLE);
					holder.tittle4.setText(myList.get(3).getTitle());
					holder.content4.setText(myList.get(3).getContent());
					switch (myList.get(3).getType()) {
					case 1:
						holder.type4.setText("导购");
						holder.type4.setBackgroundColor(context.getResources().getColor(R.color.COLOR_NEW_GUIDE));
						break;
					case 2:
						holder.type4.setText("点评");
						holder.type4.setBackgroundColor(context.getResources().getColor(R.color.COLOR_NEW_COMMENT));
						break;
					case 3:
						holder.type4.setText("政策");
						holder.type4.setBackgroundColor(context.getResources().getColor(R.color.COLOR_NEW_DISCOUNT));
						break;
					case 4:
						holder.type4.setText("优惠");
						holder.type4.setBackgroundColor(context.getResources().getColor(R.color.COLOR_NEW_DISCOUNT));
						break;
					}
				}
			}
			// The time is set for every row, including rows whose list is empty, from this entry's
			// timespan.
			holder.time.setText(newListST.getTimespan());
			return convertView;
		}

	}

}
