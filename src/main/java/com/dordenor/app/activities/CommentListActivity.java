/*
 * Shows a paged list of reviews for one estate below a header with the overall and per-category
 * scores. onCreate reads the estate id, purchase intentions and score summary from the intent,
 * builds the adapter, adds the header and requests page 1. requestData fetches one page: page 1
 * clears the rows and switches between the loading, list, empty and error views, while later pages
 * only append rows through the list's onFinishLoading. Each successful non-empty response installs
 * a new load-more listener aimed at the next page. The write-comment button passes the estate id
 * and intentions on to CommentIssueActivity.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.CommentListAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.HouseDetailExtend;
import com.dordenor.app.model.HouseDetailReviewsInfo;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.model.PurchaseIntention;
import com.dordenor.app.model.ReviewsListModel;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity {

	public static final String PARAM_ESTATE_ID = "PARAM_ESTATE_ID";
	public static final String PARAM_COMMENT_OVERALL = "PARAM_COMMENT_OVERALL";

	/**
	 * Sent with each request, and used to decide whether more pages may exist when a response has
	 * no paging info.
	 */
	private static final int PAGE_SIZE = 20;

	@InjectView(R.id.comment_list_view)
	PagingListView mCommentList;

	private CommentListAdapter mAdapter;

	private HouseDetailExtend mExtend;

	private int mEstateID;

	private List<PurchaseIntention> mIntentions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_comment_list, true, true);

		ButterKnife.inject(this);

		// A missing or zero estate id returns here, so no adapter, header or request is set up.
		if (getIntent() == null
				|| getIntent().getIntExtra(PARAM_ESTATE_ID, 0) == 0) {
			return;
		}

		mEstateID = getIntent().getIntExtra(PARAM_ESTATE_ID, 0);

		// Not read here except to be forwarded unchanged by commentIssueClick; it may be null.
		mIntentions = (List<PurchaseIntention>) getIntent().getSerializableExtra(
				"PARAM_PURCHASE_INTENSION");

		mExtend = (HouseDetailExtend) getIntent().getSerializableExtra(
				PARAM_COMMENT_OVERALL);

		// Starts empty; rows arrive only through mCommentList.onFinishLoading.
		mAdapter = new CommentListAdapter(new ArrayList<HouseDetailReviewsInfo>(),
				this);

		setHeader();

		mCommentList.setAdapter(mAdapter);

		requestData(1);
	}

	private void setHeader() {
		View header = this.getLayoutInflater().inflate(
				R.layout.view_comment_list_header, mCommentList, false);

		TextView overall = (TextView) header
				.findViewById(R.id.comment_header_overall);
		TextView area = (TextView) header.findViewById(R.id.comment_header_area);
		TextView houseType = (TextView) header
				.findViewById(R.id.comment_header_house_type);
		TextView facility = (TextView) header
				.findViewById(R.id.comment_header_house_facility);
		TextView price = (TextView) header
				.findViewById(R.id.comment_header_house_price);
		TextView env = (TextView) header.findViewById(R.id.comment_header_house_env);

		if (mExtend != null) {
			// Score in bold and larger, unit suffix smaller and grey
			String score = mExtend.getTotalReviewScore().toString();
			String scoreStr = score + getString(R.string.score_unit);
			Spannable sb = new SpannableString(scoreStr);
			sb.setSpan(new StyleSpan(Typeface.BOLD), 0, score.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.setSpan(
					new AbsoluteSizeSpan(ScreenUtil.sp2px(16, CommentListActivity.this)), 0,
					score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.setSpan(
					new AbsoluteSizeSpan(ScreenUtil.sp2px(14, CommentListActivity.this)),
					score.length(), scoreStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.setSpan(new ForegroundColorSpan(this.getResources().getColor(
					R.color.gray_light_mid_text)), score.length(), scoreStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			overall.setText(sb);

			// Each sub-score is appended to an empty string to turn it into text.
			area.setText(mExtend.getTotalAreaReviewScore() + "");
			houseType.setText(mExtend.getTotalHouseTypeReviewScore() + "");
			facility.setText(mExtend.getTotalFacilityReviewScore() + "");
			price.setText(mExtend.getTotalPriceReviewScore() + "");
			env.setText(mExtend.getTotalEnvironmentReviewScore() + "");
		}

		// Added even when mExtend is null, in which case the header keeps its layout's text.
		mCommentList.addHeaderView(header);
	}

	private void requestData(final int pageNum) {

		// Page 1 is a fresh load: rows are cleared and only the loading view shows until the
		// response arrives.
		if (pageNum == 1) {
			mAdapter.removeAllItems();
			getLoadingView().setVisibility(View.VISIBLE);
			mCommentList.setVisibility(View.GONE);
			getEmpty().setVisibility(View.GONE);
			setEmptyText(getString(R.string.empty_comments));
			getErrorLayout().setVisibility(View.GONE);
		}

		// The URL carries the estate id, page number and page size, all as strings.
		new WrappedRequest.Builder<>(this,
				new TypeReference<BaseModel<ReviewsListModel>>() {
				}, HttpConfig.getFormatUrl(HttpConfig.HOUSE_REVIEW_LIST,
						mEstateID + "", pageNum + "", PAGE_SIZE + ""))
				.setListener(new WrappedRequest.Listener<ReviewsListModel>() {

					@Override
					public void onResponse(BaseModel<ReviewsListModel> response) {

						if (response.getData() == null
								|| response.getData().getItemList() == null
								|| response.getData().getItemList().size() == 0) {
							// On later pages an empty result leaves the list and views as they
							// are.
							if (pageNum == 1) {
								getLoadingView().setVisibility(View.GONE);
								mCommentList.setVisibility(View.GONE);
								getEmpty().setVisibility(View.VISIBLE);
								getErrorLayout().setVisibility(View.GONE);
							}
							return;
						}

						List<HouseDetailReviewsInfo> items = response.getData().getItemList();

						ListInfoModel listInfo = response.getData().getListInfo();

						// Defaults to the next sequential page, but the server's page number wins
						// when given: a response for page 3 makes the next request page 4.
						int newPageNum = pageNum + 1;

						if (listInfo != null) {
							newPageNum = listInfo.getPageNumber() + 1;
							// Paging stays enabled until the server marks the list as ended.
							mCommentList.onFinishLoading(!listInfo.isEnd(), items);
						} else {
							// Without paging info, only a full page keeps paging enabled.
							mCommentList.onFinishLoading(items.size() >= PAGE_SIZE, items);
						}

						// Copied into a final local so the anonymous listener can capture it.
						final int finalNewPageNum = newPageNum;

						// Replaced on every successful response, so a load-more request always
						// asks for the page after the last one received.
						mCommentList.setPagingableListener(new PagingListView.Pagingable() {

							@Override
							public void onLoadMoreItems() {
								requestData(finalNewPageNum);
							}
						});

						// The list becomes visible only after the first page's rows have been
						// handed over.
						if (pageNum == 1) {
							getLoadingView().setVisibility(View.GONE);
							mCommentList.setVisibility(View.VISIBLE);
							getEmpty().setVisibility(View.GONE);
							getErrorLayout().setVisibility(View.GONE);
						}
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A failure on a later page leaves the rows already shown in place, with
						// no error view, and just ends the load.
						if (pageNum == 1) {
							// The error view keeps its previous text when the error has no
							// message.
							if (!StringUtil.isEmpty(error.getMessage()))
								setErrorText(error.getMessage());

							getLoadingView().setVisibility(View.GONE);
							mCommentList.setVisibility(View.GONE);
							getEmpty().setVisibility(View.GONE);
							getErrorLayout().setVisibility(View.VISIBLE);
						} else {
							// Passing false also stops further load-more calls.
							mCommentList.onFinishLoading(false, null);
						}
					}
				}).execute();
	}

	@Override
	protected void onRetry() {
		super.onRetry();
		requestData(1);
	}

	@OnClick(R.id.comment_list_write_comment)
	public void commentIssueClick() {
		Intent intent = new Intent(this, CommentIssueActivity.class);
		// The intentions are cast to Serializable to pick that putExtra overload; the value may be
		// null.
		intent.putExtra("PARAM_PURCHASE_INTENSION",
				(Serializable) mIntentions);
		intent.putExtra(PARAM_ESTATE_ID, mEstateID);
		startActivity(intent);
	}
}
