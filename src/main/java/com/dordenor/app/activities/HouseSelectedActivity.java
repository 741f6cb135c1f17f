/*
 * Lets the user search estates and pick one; what a pick does depends on the choose type in the
 * starting intent. Typing in the search box rewrites the filter keyword and reruns the search. The
 * carAppoint type calls requestData2 against the suggestion endpoint, and any other type calls
 * requestData for page 1 of the house search. Both replace the adapter's list with the returned
 * estates or show the empty view. A tap either returns the estate to the caller, opens a
 * sales-control or building detail screen, or asks for confirmation in a dialog whose confirm
 * returns the estate.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.HouseSelectedAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.dialog.DialogSelectedListener;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.HouseDetailCommonInfo;
import com.dordenor.app.model.HouseSearchFilter;
import com.dordenor.app.model.HouseSearchModel;
import com.dordenor.app.utils.EnumUtils;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HouseSelectedActivity extends BaseActivity {
	public static final String HOUSE_CHOOSE_TYPE = "house_choose_type";
	public static final String RESULT_TYPE = "result_type";
	public static final String RESULT_DATA = "result_data";
	public static final int RESULT_CODE = 2000;
	@InjectView(R.id.selected_list)
	ListView mListView;
	private HouseSelectedAdapter mAdapter;
	private List<EstateModel> estateModelList;
	/**
	 * Read once from the intent and defaults to result, which returns the tapped estate to the
	 * caller.
	 */
	private int houseChooseType;
	private HouseSearchFilter filter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_selected, true, true, false);
		ButterKnife.inject(this);
		houseChooseType = getIntent().getIntExtra(HOUSE_CHOOSE_TYPE,
				EnumUtils.HouseChoose.result.getValue());
		// Shared by the text watcher, both request methods and onRetry, so each request sends
		// whatever keyword and flags were last written.
		filter = new HouseSearchFilter();
		initData();
	}

	protected void initData() {
		estateModelList = new ArrayList<>();
		mAdapter = new HouseSelectedAdapter(this,estateModelList);
		mListView.setAdapter(mAdapter);
		// Every text change sends a fresh request using the whole current text, not just the
		// changed range.
		mSearchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				filter.setQ(mSearchEditText.getText().toString());
				if (houseChooseType == EnumUtils.HouseChoose.carAppoint.getValue()) {
					requestData2();
				} else {
					requestData(1);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position is used directly as the adapter index, since no header offset is
				// applied here.
				EstateModel estateModel = (EstateModel)mAdapter.getItem(position);
				if (houseChooseType == EnumUtils.HouseChoose.result.getValue()
						||houseChooseType == EnumUtils.HouseChoose.carAppoint.getValue()) {
					// The intent that started this screen is reused to carry the result, so its
					// original extras, such as HOUSE_CHOOSE_TYPE, go back with it.
					Intent in = getIntent();
					in.putExtra(RESULT_DATA, estateModel);
					in.putExtra(RESULT_TYPE, 0);
					// RESULT_TYPE 0 marks a direct pick, and 1 marks a pick confirmed in the evaluation
					// dialog.
					setResult(RESULT_OK, in);
					finish();
				} else if (houseChooseType == EnumUtils.HouseChoose.chooseOnline.getValue()) {
					// Only an estate with no product but an external estate goes to the sales
					// control table; every other case opens building detail with its id, property
					// type and name.
					if (!estateModel.isHasProduct()&&estateModel.isHasExternalEstate()) {
						Intent intent = new Intent(HouseSelectedActivity.this, SalesControlTableActivity.class);
						intent.putExtra("PARAM_ESTATE_DATA", estateModel);
						startActivity(intent);
					} else {
						Intent intent = new Intent(HouseSelectedActivity.this, BuildingDetailActivity.class);
						HouseDetailCommonInfo houseCommonInfo = new HouseDetailCommonInfo();
						houseCommonInfo.setEstateID(estateModel.getEstateID());
						houseCommonInfo.setPropertyTypeID(estateModel.getPropertyTypeID());
						houseCommonInfo.setEstateName(estateModel.getEstateName());
						intent.putExtra("PARAM_HOUSE_COMMON_INFO", houseCommonInfo);
						startActivity(intent);
					}
				} else { // 房估
					// Any other choose type returns the estate only after the dialog's confirm,
					// with RESULT_TYPE 1.
					DialogHelper.showVerifyDialog(
							HouseSelectedActivity.this,
							getString(R.string.dialog_estate_evaluation_hint),
							getString(R.string.dialog_cancel),
							getString(R.string.dialog_confirm),
							listener(estateModel));
					// Logged as soon as the dialog is shown, whether or not the user then
					// confirms.
					UmengUtils.event(HouseSelectedActivity.this, "butler_evaluation_select_estate");
				}
			}
		});
		
		if (houseChooseType == EnumUtils.HouseChoose.carAppoint.getValue()) {
			requestData2();
		} else {
			requestData(1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void requestData(int pageNumber) {
		filter.setPage(pageNumber);
		// In chooseOnline mode, product is 1 only when StringUtil reports the trimmed keyword
		// empty; a keyword such as park, or any other mode, sends 0.
		String s = mSearchEditText.getText().toString().trim();
		if (houseChooseType == EnumUtils.HouseChoose.chooseOnline.getValue()
				&&StringUtil.isEmpty(s)) {
			filter.setProduct(1);
		} else {
			filter.setProduct(0);
		}
		new WrappedRequest.Builder<>(this,
				new TypeReference<BaseModel<HouseSearchModel>>() {

				}, HttpConfig.HOUSE_SEARCH).setRequestInfo(filter)
				.setListener(new WrappedRequest.Listener<HouseSearchModel>() {

					@Override
					public void onResponse(
							BaseModel<HouseSearchModel> response) {
						// The loading view is hidden on every reply, but a non-zero code leaves
						// the list and empty view as they were.
						getLoadingView().setVisibility(View.GONE);
						if (response.getCode() == 0) {
							if (response.getData() == null
									|| response.getData().getEstateList() == null
									|| response.getData().getEstateList()
											.size() == 0) {
								mListView.setVisibility(View.GONE);
								getEmpty().setVisibility(View.VISIBLE);
								setEmptyText(getString(R.string.empty_term_content));
							} else {
								getEmpty().setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
								// The list is replaced by the reply, never appended to, since
								// callers here always ask for page 1.
								estateModelList = response.getData()
										.getEstateList();
								mAdapter.updateView(estateModelList);
							}
						}
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						getErrorLayout().setVisibility(View.VISIBLE);
						setErrorText(error.getMessage());
					}
				}).execute(getClass().getSimpleName() + "_requestData");
	}

	private void requestData2() {
		// Both settings persist on the shared filter, and onRetry takes the requestData2 path
		// whenever the search type is -1.
		filter.setRemoveDuplication(true);
		filter.setSearchType(-1);
		new WrappedRequest.Builder<>(this,
				new TypeReference<BaseModel<HouseSearchModel>>() {

				}, HttpConfig.SEARCH_SUGGEST_FULL).setRequestInfo(filter)
				.setListener(new WrappedRequest.Listener<HouseSearchModel>() {

					@Override
					public void onResponse(
							BaseModel<HouseSearchModel> response) {
						getLoadingView().setVisibility(View.GONE);
						// Unlike requestData, this skips the response code check, and a reply
						// without estates shows the generic empty text.
						if (response.getData() == null
								|| response.getData().getEstateList() == null
								|| response.getData().getEstateList().size() == 0) {
							mListView.setVisibility(View.GONE);
							getEmpty().setVisibility(View.VISIBLE);
							setEmptyText(getString(R.string.empty));
						} else {
							getEmpty().setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							estateModelList = response.getData()
									.getEstateList();
							mAdapter.updateView(estateModelList);
						}

					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						getErrorLayout().setVisibility(View.VISIBLE);
						setErrorText(error.getMessage());
					}
				}).execute(getClass().getSimpleName() + "_requestData1");
	}
	
	@Override
	protected void onRetry() {
		// Hides the list and error layout and shows loading, then repeats a request from page 1
		// chosen by the filter's search type.
		super.onRetry();
		mListView.setVisibility(View.GONE);
		getLoadingView().setVisibility(View.VISIBLE);
		getErrorLayout().setVisibility(View.GONE);
		if (filter.getSearchType() == -1) {
			requestData2();
		} else {
			requestData(1);
		}
	}
	
	/**
	 * Builds the dialog callback for one estate. Confirm returns that estate through the starting
	 * intent with RESULT_TYPE 1 and closes the screen. Cancel does only what the base listener
	 * does and leaves the screen open.
	 */
	private DialogSelectedListener listener(final EstateModel model) {
		DialogSelectedListener dialogSelectedListener = new DialogSelectedListener() {
			@Override
			public void onConfirm() {
				super.onConfirm();
				Intent in = getIntent();
				in.putExtra(RESULT_DATA, model);
				in.putExtra(RESULT_TYPE, 1);
				setResult(RESULT_OK, in);
				finish();
			}

			@Override
			public void onCancel() {
				super.onCancel();
			}
		};
		return dialogSelectedListener;
	}
	
}
