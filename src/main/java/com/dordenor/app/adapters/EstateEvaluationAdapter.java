/*
 * Backs a list of evaluation requests with two row layouts: an empty item list shows one
 * suggestion row, and otherwise there is one status row per item. getView reuses a recycled row
 * only when its ViewHolder was built for the same row type, then onBindHolder fills it. The
 * suggestion row draws estate buttons from estateList and the chosen estateModel, which only
 * updateView supplies, and sends clicks back to the hosting EstateEvaluationListActivity to pick
 * an estate or post a request. Status rows show progress by request status and, at status 2, let
 * the user open or share the report.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.EstateEvaluationListActivity;
import com.dordenor.app.activities.HouseSelectedActivity;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.app.model.EstateEvaluationReport;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.EvaluationInfoList;
import com.dordenor.app.utils.EnumUtils;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.views.DrawableCenterTextView;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class EstateEvaluationAdapter extends BaseAdapter {

	/**
	 * Row type values, stored in ViewHolder.type and returned by getItemViewType; SUGGESTION is
	 * the placeholder row shown for an empty list.
	 */
	private static final int ITEM_TYPE_SUGGESTION = 0;
	private static final int ITEM_TYPE_SEEK_ESTATE = 1;

	private Context mContext;
	private List<EvaluationInfoList.Items> items;
	private EstateEvaluationListActivity mActivity;
	private List<EstateModel> estateList;
	/**
	 * estateList and estateModel stay null until an updateView call supplies them, so until then
	 * the suggestion row has no estate buttons and no estate name.
	 */
	private EstateModel estateModel;

	public EstateEvaluationAdapter(Context context,
			List<EvaluationInfoList.Items> items) {
		super();
		this.mContext = context;
		// The cast means the context must be an EstateEvaluationListActivity; any other Context
		// throws ClassCastException here.
		mActivity = (EstateEvaluationListActivity) mContext;
		this.items = items;
	}

	@Override
	public int getCount() {
		// Returns 1 instead of 0 for a null or empty list so the suggestion row still appears;
		// e.g. 0 items give 1 row, 3 items give 3 rows.
		return items != null && items.size() > 0 ? items.size() : 1;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		boolean createNewView = true;
		ViewHolder vh = null;
		if (convertView != null) {
			ViewHolder vhNew = (ViewHolder) convertView.getTag();
			// A recycled row is reused only when its holder has the same type, because the two
			// layouts have different child views; otherwise a new layout is inflated below.
			if (vhNew != null && vhNew.type == type) {
				vh = vhNew;
				createNewView = false;
			}
		}
		if (createNewView) {
			vh = new ViewHolder();
			switch (type) {
			case ITEM_TYPE_SUGGESTION:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_estate_evaluation_info_cell_suggestion,
						parent, false);
				vh.type = ITEM_TYPE_SUGGESTION;
				vh.flowLayout = (FlowLayout) convertView
						.findViewById(R.id.flowLayout);
				vh.subject = (DrawableCenterTextView) convertView
						.findViewById(R.id.subject);
				vh.estateName = (TextView) convertView
						.findViewById(R.id.estateName);
				vh.lastDate = (TextView) convertView
						.findViewById(R.id.last_date);
				break;
			case ITEM_TYPE_SEEK_ESTATE:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_estate_evaluation_info_cell_info, parent,
						false);
				vh.type = ITEM_TYPE_SEEK_ESTATE;
				vh.analyserDisplayName = (TextView) convertView
						.findViewById(R.id.analyserDisplayName);
				vh.evaluationPrice = (TextView) convertView
						.findViewById(R.id.evaluationPrice);
				vh.tagName = (TextView) convertView.findViewById(R.id.tagName);
				vh.totalScore = (TextView) convertView
						.findViewById(R.id.totalScore);
				vh.estateName = (TextView) convertView
						.findViewById(R.id.estateName);
				vh.estateAreaName = (TextView) convertView
						.findViewById(R.id.estateAreaName);
				vh.lastDate = (TextView) convertView
						.findViewById(R.id.last_date);
				vh.avatarsImageName = (ImageView) convertView
						.findViewById(R.id.avatarsImageName);
				vh.estateProgress = (ImageView) convertView
						.findViewById(R.id.estate_progress);
				vh.checkReport = (Button) convertView
						.findViewById(R.id.check_report_btn);
				vh.shareReport = (Button) convertView
						.findViewById(R.id.share_report_btn);
				vh.evaluationPriceText = (TextView) convertView
						.findViewById(R.id.evaluationPriceText);
				break;
			default:
				break;
			}
			// Storing the holder on the row lets later getView calls recycle it without repeating
			// the findViewById lookups.
			convertView.setTag(vh);
		}
		onBindHolder(vh, position, parent);
		return convertView;
	}

	/**
	 * Replaces both lists and redraws the rows; this overload keeps the current estateModel.
	 */
	public void updateView(List<EvaluationInfoList.Items> items,
			List<EstateModel> estateList) {
		this.items = items;
		this.estateList = estateList;
		this.notifyDataSetChanged();
	}

	/**
	 * Also sets the estate whose name the suggestion row shows and whose ID the subject click
	 * posts.
	 */
	public void updateView(List<EvaluationInfoList.Items> items,
			List<EstateModel> estateList, EstateModel estateModel) {
		this.items = items;
		this.estateList = estateList;
		this.estateModel = estateModel;
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Only the single row of an empty list is a suggestion row; e.g. 0 items give getCount 1
		// and SUGGESTION, and any non-empty list gives SEEK_ESTATE at every position.
		return getCount() == 1 && items.size() == 0 ? ITEM_TYPE_SUGGESTION
				: ITEM_TYPE_SEEK_ESTATE;
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	/**
	 * Returns SUGGESTION when items has entries and SEEK_ESTATE when it is null or empty.
	 */
	public int getType() {
		return items != null && items.size() > 0 ? ITEM_TYPE_SUGGESTION
				: ITEM_TYPE_SEEK_ESTATE;
	}

	public void onBindHolder(final ViewHolder holder, final int position,
			ViewGroup parent) {
		int type = getItemViewType(position);
		// Fallback analyser name, replaced by the analyser's own display name when one is present;
		// each status row puts it in front of its status phrase.
		String analyserDisplayName = "小淘淘";
		switch (type) {
		case ITEM_TYPE_SUGGESTION:
			// A recycled suggestion row still holds the buttons from its last bind, so clearing
			// them first keeps the buttons from piling up on every redraw.
			holder.flowLayout.removeAllViews();
			if (estateList != null && estateList.size() > 0) {
				final int len = estateList.size();
				for (int i = 0; i < len; i++) {
					final EstateModel estate = estateList.get(i);
					// An estate with an empty name gets no button.
					if (!TextUtils.isEmpty(estate.getEstateName())) {
						final RadioButton radioButton = (RadioButton) LayoutInflater
								.from(mContext).inflate(
										R.layout.view_seek_estate_info_cell_button,
										holder.flowLayout, false);
						radioButton.setText(estate.getEstateName());
						radioButton.setTag(estate.getEstateID());
						radioButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Estates without a report do nothing on click. Otherwise the
								// report opens in NewsDetailActivity and the button is unchecked
								// again so it does not stay selected.
								if (estate.getReport() != null) {
									EstateEvaluationReport report = estate
											.getReport();
									Intent intent = new Intent(mContext,
											NewsDetailActivity.class);
									intent.putExtra("PARAM_NEWS_URL",
											report.getReportWebPageUrl());
									intent.putExtra("PARAM_NEWS_CONTENT",
											report.getSummary());
									intent.putExtra("PARAM_NEWS_IMAGE",
											report.getCoverImageName());
									intent.putExtra("PARAM_NEWS_TITLE",
											report.getSubject());
									mContext.startActivity(intent);
									radioButton.setChecked(false);
								}
							}
						});
						holder.flowLayout.addView(radioButton);
					}
				}
			}
			if (estateModel != null) {
				holder.estateName.setText(estateModel.getEstateName());
			}
			// Tapping the name opens HouseSelectedActivity for a result with request code 2000, so
			// the result goes back to the hosting activity.
			holder.estateName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							HouseSelectedActivity.class);
					intent.putExtra("house_choose_type",
							EnumUtils.HouseChoose.result.getValue());
					mActivity.startActivityForResult(intent, 2000);
				}
			});

			holder.subject.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A request is posted only once the name field shows text, and it sends the ID
					// of estateModel, not the text itself.
					if (!TextUtils.isEmpty(holder.estateName.getText()
							.toString())) {
						mActivity.postData(estateModel.getEstateID());
					}
				}
			});

			// Shows the date from DateUtil.getStringDate, read again on each bind.
			holder.lastDate.setText(DateUtil.getStringDate());

			break;
		case ITEM_TYPE_SEEK_ESTATE:
			// SEEK_ESTATE rows exist only for a non-empty list, so position indexes an existing
			// item.
			final EvaluationInfoList.Items item = (EvaluationInfoList.Items) getItem(position);
			// An item without a request leaves every field of the row unbound.
			if (item.getRequest() != null) {
				holder.estateName.setText(item.getRequest().getEstateName());
				holder.estateAreaName
						.setText(item.getRequest().getEstateArea());
				if (item.getAnalyser() != null) {
					ImageLoaderUtil.load(mContext, item.getAnalyser()
							.getAvatarsUrlPath(), 160,
							holder.avatarsImageName,
							R.drawable.keeper_analyst_icon);
					// Keeps the fallback name when the analyser has no display name.
					analyserDisplayName = item.getAnalyser()
							.getAnalyserDisplayName() == null ? analyserDisplayName
							: item.getAnalyser().getAnalyserDisplayName();
				}

				// Only a non-empty edit date is shown, formatted as month-day hour:minute;
				// otherwise the view is set to GONE so it takes no space.
				if (item.getRequest().getLastEditDate() != null
						&& !TextUtils.isEmpty(item.getRequest()
								.getLastEditDate())) {
					holder.lastDate.setVisibility(View.VISIBLE);
					holder.lastDate
							.setText(DateUtil.formatStandardDateStr(item
									.getRequest().getLastEditDate(),
									"MM-dd HH:mm"));
				} else {
					holder.lastDate.setVisibility(View.GONE);
				}
				// Status 0 and 1 keep both buttons disabled and grey, show the first or second
				// progress image and hide score and tag. Status 2 enables the buttons in red and
				// shows the third image, score and tag. Any other value leaves these views as they
				// were last bound.
				switch (item.getRequest().getStatus()) {
				case 0:
					holder.checkReport.setEnabled(false);
					holder.shareReport.setEnabled(false);
					holder.estateProgress
							.setImageResource(R.drawable.progress_first);
					holder.checkReport.setTextColor(mContext.getResources()
							.getColor(R.color.gray_lighter_text));
					holder.shareReport.setTextColor(mContext.getResources()
							.getColor(R.color.gray_lighter_text));
					holder.tagName.setVisibility(View.GONE);
					holder.totalScore.setVisibility(View.GONE);
					holder.evaluationPriceText.setText("均价：");

					if (item.getRequest() != null) {
						if (item.getRequest().getPriceInfo() != null) {
							holder.evaluationPrice.setText(item.getRequest()
									.getPriceInfo().getPriceComplete(mContext));
						}
					}
					holder.analyserDisplayName.setText(analyserDisplayName
							+ "接收委托");
					break;
				case 1:
					holder.checkReport.setEnabled(false);
					holder.shareReport.setEnabled(false);
					holder.estateProgress
							.setImageResource(R.drawable.progress_second);
					holder.checkReport.setTextColor(mContext.getResources()
							.getColor(R.color.gray_lighter_text));
					holder.shareReport.setTextColor(mContext.getResources()
							.getColor(R.color.gray_lighter_text));
					holder.tagName.setVisibility(View.GONE);
					holder.totalScore.setVisibility(View.GONE);
					holder.evaluationPriceText.setText("均价：");

					if (item.getRequest() != null) {
						if (item.getRequest().getPriceInfo() != null) {
							holder.evaluationPrice.setText(item.getRequest()
									.getPriceInfo().getPriceComplete(mContext));
						}
					}

					holder.analyserDisplayName.setText(analyserDisplayName
							+ "开始制作报告");
					break;
				case 2:
					holder.checkReport.setEnabled(true);
					holder.shareReport.setEnabled(true);
					holder.checkReport.setTextColor(mContext.getResources()
							.getColor(R.color.red_text));
					holder.shareReport.setTextColor(mContext.getResources()
							.getColor(R.color.red_text));
					holder.estateProgress
							.setImageResource(R.drawable.progress_third);
					holder.tagName.setVisibility(View.VISIBLE);
					holder.totalScore.setVisibility(View.VISIBLE);
					holder.evaluationPriceText.setText("均价：");

					if (item.getReport() != null) {
						// Appending "" turns the score into a String, so a numeric value is shown
						// as text and not passed to setText as a resource ID.
						holder.totalScore.setText(item.getReport()
								.getTotalScore() + "");
						holder.tagName.setText(item.getReport().getTagName());
					}

					if (item.getRequest() != null) {
						if (item.getRequest().getPriceInfo() != null) {
							holder.evaluationPrice.setText(item.getRequest()
									.getPriceInfo().getPriceComplete(mContext));
						}
					}

					holder.analyserDisplayName.setText(analyserDisplayName
							+ "已完成报告");
					// The report listeners are set only at status 2. A row recycled into status 0
					// or 1 keeps them, but there its buttons are disabled.
					holder.checkReport.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (item.getReport() != null) {
								EvaluationInfoList.Items.Report report = item
										.getReport();
								Intent intent = new Intent(mContext,
										NewsDetailActivity.class);
								intent.putExtra("PARAM_NEWS_URL",
										report.getReportWebPageUrl());
								intent.putExtra("PARAM_NEWS_CONTENT",
										report.getSummary());
								intent.putExtra("PARAM_NEWS_IMAGE",
										report.getCoverImageName());
								intent.putExtra("PARAM_NEWS_TITLE",
										report.getSubject());
								// Passes the share analytics event name on to the detail screen
								// along with the report fields.
								intent.putExtra(
										"PARAM_SHARE_UMENG_TYPE",
										"butler_evaluation_share");
								mContext.startActivity(intent);
							}
						}
					});

					holder.shareReport.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (item.getReport() != null) {
								// Records the share analytics event, then opens the activity's
								// share UI with the report's subject, summary, page URL and cover
								// image.
								UmengUtils.event(mActivity,
										"butler_evaluation_share");
								EvaluationInfoList.Items.Report report = item
										.getReport();
								mActivity.showShare(report.getSubject(),
										report.getSummary(),
										report.getReportWebPageUrl(),
										report.getCoverImageName());
							}
						}
					});

					break;
				}
			}
			break;
		}
	}

	/**
	 * Caches one row's child views. type records which layout the holder was built for, so only
	 * that layout's fields are set and the others stay null.
	 */
	private static class ViewHolder {
		
		int type = ITEM_TYPE_SUGGESTION;

		FlowLayout flowLayout;

		TextView estateName, estateAreaName, lastDate, analyserDisplayName,
				evaluationPrice, tagName, totalScore, evaluationPriceText;

		DrawableCenterTextView subject;

		ImageView avatarsImageName, estateProgress;

		Button checkReport, shareReport;
		
		TextView requirementTag;
	}

}
