/*
 * Shows one analyser's profile: avatar, display name, self-description and two report counts.
 * onCreate reads the analyser id from the launching intent, sets the layout, binds the views and
 * then starts a single request whose URL is built from that id. Both the success and the error
 * callback hide the loading view and reveal the content layout. Only a success response with code
 * 0 and non-null data fills in the fields; any other outcome leaves the layout empty.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.AnalyserDetail;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.views.CircleImageView;

public class AnalyserDetailActivity extends BaseActivity {
	
	/**
	 * Intent extra key that callers use to pass the analyser's int id.
	 */
	public static final String ANALYSER_KEY_ID = "ANALYSER_KEY_ID";

	private int analyserId;

	@InjectView(R.id.analyser_head)
	CircleImageView mImageView;
	@InjectView(R.id.analyser_name)
	TextView analyserName;
	@InjectView(R.id.analyser_directions)
	TextView analyserDirections;
	// 评估报告数
	@InjectView(R.id.evaluationReportCount)
	TextView evaluationReportCount;
	// 委托报告数
	@InjectView(R.id.delegateReportCount)
	TextView delegateReportCount;
	
	@InjectView(R.id.analyser_content_layout)
	LinearLayout mLinearLayout;
	
	/**
	 * setContentView must come before ButterKnife.inject, because injection looks up the views of
	 * the layout set here.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analyser_detail, true, true);
		ButterKnife.inject(this);
		
		// A missing extra gives 0, and the request is still sent with "0" in the URL.
		analyserId = getIntent().getIntExtra(ANALYSER_KEY_ID, 0);
		requestData();
	}
	
	private void requestData() {
		new WrappedRequest.Builder<AnalyserDetail>(
						this,
						new TypeReference<BaseModel<AnalyserDetail>>() {},
						HttpConfig.getFormatUrl(HttpConfig.ANALYSER_INFO, analyserId + ""))
				.setListener(new WrappedRequest.Listener<AnalyserDetail>() {
					// The loading view is hidden and the content shown before the code is checked,
					// so a non-zero code leaves a visible but empty layout.
					public void onResponse(BaseModel<AnalyserDetail> response) {
						getLoadingView().setVisibility(View.GONE);
						mLinearLayout.setVisibility(View.VISIBLE);
						if (response.getCode() == 0) {
							if(response.getData() != null) {
								AnalyserDetail result = response.getData();
								analyserName.setText(result.getAnalyserDisplayName());
								analyserDirections.setText(result.getSelfInstruction());
								// Appending "" makes the count a CharSequence, so the TextView
								// shows the number as text.
								evaluationReportCount.setText(result.getEvaluationReportCount() + "");
								delegateReportCount.setText(result.getDelegateReportCount() + "");
								ImageLoaderUtil.load(AnalyserDetailActivity.this, result.getAvatarsUrlPath(), 60, mImageView,R.drawable.keeper_analyst_icon); 
							}
						}
					}
				}).setErrorListener(new Response.ErrorListener() {
					// Mirrors the success path's visibility change, so a failed request does not
					// leave the spinner up forever.
					public void onErrorResponse(VolleyError error) {
						getLoadingView().setVisibility(View.GONE);
						mLinearLayout.setVisibility(View.VISIBLE);
					}
				}).execute(this.getClass().getSimpleName());
	}
}
