/*
 * Shows a grid of products for one estate, block and unit. On view creation it reads the estate,
 * block and unit IDs and names from the arguments, sizes the columns from the screen width, then
 * requests the product list from the external-estates endpoint. A non-empty response is split by
 * floor into rows, each led by a placeholder entry, and handed to SalesControlTableAdapter
 * together with ROW_NUM and ITEM_WIDTH. An empty response shows the base fragment's empty layout,
 * and a failed one shows its error layout; onRetry repeats the request.
 */
package com.dordenor.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.SalesControlTableAdapter;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.ExternalProduct;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SalesControlFragment extends BaseFragment{
	/**
	 * Argument keys read by getArgument: the three ID keys hold ints and the two name keys hold
	 * strings.
	 */
	public final static String PARAM_EXTERNAL_ESTATE_ID = "PARAM_EXTERNAL_ESTATE_ID";
	public final static String PARAM_EXTERNAL_BLOCK_ID  = "PARAM_EXTERNAL_BLOCK_ID";
	public final static String PARAM_EXTERNAL_BLOCK_NAME = "PARAM_EXTERNAL_BLOCK_NAME";
	public final static String PARAM_EXTERNAL_UNIT_NAME = "PARAM_EXTERNAL_UNIT_NAME";
	public final static String PARAM_EXTERNAL_UNIT_ID = "PARAM_EXTERNAL_UNIT_ID";
	
	@InjectView(R.id.sct_list_view)
	public ListView mListView;
	
	private FragmentActivity mActivity;
	/**
	 * Cells per table row and the pixel width of each, set in onCreateView before requestData so
	 * that the grouping and the adapter can use them.
	 */
	private int ROW_NUM;
	private int ITEM_WIDTH;
	
	private int iconId;
	private String title;
	
	/**
	 * Path values for the request URL. When an arguments bundle exists, getArgument overwrites all
	 * five, and a missing int key becomes 0.
	 */
	private int externalEstateID;
	private int externalBlockID;
	private int externalUnitID;
	private String externalBlockName;
	private String externalUnitName;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_sales_control_table, container, false);
		ButterKnife.inject(this, rootView);
		mActivity = getActivity();
		// Arguments are read before requestData so that the URL is built from them.
		getArgument();
		// initialize column number of ListView
		int listWidth = ScreenUtil.sScreenWidth - ScreenUtil.getPxByDp(55, mActivity);
		// Example: if listWidth is 915px and 80dp is 240px, ROW_NUM is 915/240 = 3 and ITEM_WIDTH
		// is 915/3 = 305px, because integer division drops the remainder.
		ROW_NUM = listWidth / ScreenUtil.getPxByDp(80, mActivity);
		ITEM_WIDTH = listWidth / ROW_NUM;
		
		requestData();
		return rootView;
	}
	
	private void getArgument(){
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			externalBlockID = bundle.getInt(PARAM_EXTERNAL_BLOCK_ID);
			externalUnitID = bundle.getInt(PARAM_EXTERNAL_UNIT_ID);
			externalEstateID = bundle.getInt(PARAM_EXTERNAL_ESTATE_ID);
			externalBlockName = bundle.getString(PARAM_EXTERNAL_BLOCK_NAME);
			externalUnitName = bundle.getString(PARAM_EXTERNAL_UNIT_NAME);
		}
	}
	
	public void requestData(){
		// The loading state is shown only when the base fragment provides all three state views;
		// the list stays hidden until data arrives.
		if (getLoadingView() != null && getEmpty() != null
				&& getErrorLayout() != null) {
			getLoadingView().setVisibility(View.VISIBLE);
			getEmpty().setVisibility(View.GONE);
			getErrorLayout().setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
		}
		// The endpoint is formatted with the estate, block and unit IDs in that order, and the
		// body is parsed as a BaseModel wrapping a list of ExternalProduct.
		new WrappedRequest.Builder<List<ExternalProduct>>(
				mActivity,
				new TypeReference<BaseModel<List<ExternalProduct>>>() {
				}, HttpConfig.getFormatUrl(HttpConfig.EXTERNAL_ESTATES,
						"" + externalEstateID, "" + externalBlockID,
						"" + externalUnitID))
				.setListener(
						new WrappedRequest.Listener<List<ExternalProduct>>() {
							@Override
							public void onResponse(
									BaseModel<List<ExternalProduct>> response) {
								if (response.getData() != null
										&& response.getData().size() != 0) {
									getEmpty().setVisibility(View.GONE);
									getErrorLayout().setVisibility(View.GONE);
									getLoadingView().setVisibility(View.GONE);
									mListView.setVisibility(View.VISIBLE);
									List<ExternalProduct> products = response.getData();
									List<List<ExternalProduct>> groups = group(products);
									// A new adapter is built on every successful response, so a
									// retry replaces the previous rows rather than appending to
									// them.
									SalesControlTableAdapter mAdapter = new SalesControlTableAdapter(mActivity, ROW_NUM, ITEM_WIDTH, groups);
									mAdapter.setExternalBlockName(externalBlockName);
									mAdapter.setExternalUnitName(externalUnitName);
									mListView.setAdapter(mAdapter);
									
								} else {
									if (getLoadingView() != null
											&& getEmpty() != null
											&& getErrorLayout() != null) {
										getEmpty().setVisibility(View.VISIBLE);
										getErrorLayout().setVisibility(View.GONE);
										getLoadingView().setVisibility(View.GONE);
									}
								}
							}
						}).setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Shows the error layout with the Volley error's message; onRetry leads
						// back to requestData from here.
						getErrorLayout().setVisibility(View.VISIBLE);
						getEmpty().setVisibility(View.GONE);
						getLoadingView().setVisibility(View.GONE);
						setErrorText(error.getMessage());
					}
				}).execute("" + externalUnitID);
	}
	
	/**
	 * 按楼层分组，每行最多ROW_NUM个，行首为楼层占位项
	 * @param products
	 * @return
	 */
	private List<List<ExternalProduct>> group(List<ExternalProduct> products){
		List<List<ExternalProduct>> list = null;
		if (products != null) {
			list = new ArrayList<List<ExternalProduct>>();
			List<ExternalProduct> rowProducts = null;
			// Starts as an empty string, so the first product with a non-empty or null floor
			// counts as a floor change and its row gets a floor label.
			String lastFloor = "";
			for (int i = 0; i < products.size(); i++) {
				ExternalProduct current = products.get(i);

				if (current != null) {
					int rowNumCount = 0;
					if(rowProducts != null){
						rowNumCount = rowProducts.size();
					}
					// Null-safe comparison: after a null floor, only a non-null floor counts as a
					// change.
					boolean floorChanged = lastFloor == null ? current.getFloorNo() != null
							: !lastFloor.equals(current.getFloorNo());
					// A row is full at ROW_NUM + 1 entries, the placeholder plus ROW_NUM products.
					// A null rowProducts gives a count of 0, so the first non-null product always
					// opens a row.
					if (rowNumCount % (ROW_NUM + 1) == 0 || floorChanged) {
						if(rowProducts != null){
							list.add(rowProducts);
						}
						rowProducts = new ArrayList<ExternalProduct>();
						ExternalProduct product = new ExternalProduct();
						// Only the first row of a floor carries its floor number, and overflow
						// rows get an empty label. Example with ROW_NUM 3 and floors 1,1,1,1,2 for
						// products a to e: the rows are [1,a,b,c], ["",d] and [2,e].
						if(floorChanged){
							product.setFloorNo(current.getFloorNo());
						}else{
							product.setFloorNo("");
						}
						rowProducts.add(0, product);
						
					}
					if(rowProducts != null){
						rowProducts.add(current);
					}
					lastFloor = current.getFloorNo();
					// The row in progress is appended when the loop reaches the last index,
					// because no later product would push it.
					if(i == products.size() - 1 && rowProducts != null && rowProducts.size() > 0){
						list.add(rowProducts);
					}
				}
			}
		}
		
		return list;
	}
	
	@Override
	protected void onRetry() {
		// The base retry runs first, then the data is requested again.
		super.onRetry();
		requestData();
	}
	
	@Override
	public int getIconId() {
		return iconId;
	}

	@Override
	public void setIconId(int argIconId) {
		this.iconId = argIconId;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String argTitle) {
		this.title=argTitle;
	}

	/**
	 * These setters only matter where getArgument does not overwrite them; it runs in onCreateView
	 * and replaces all five values whenever an arguments bundle exists.
	 */
	public void setExternalEstateID(int externalEstateID) {
		this.externalEstateID = externalEstateID;
	}

	public void setExternalUnitID(int externalUnitID) {
		this.externalUnitID = externalUnitID;
	}

	public void setExternalBlockID(int externalBlockID) {
		this.externalBlockID = externalBlockID;
	}

	public void setExternalBlockName(String externalBlockName) {
		this.externalBlockName = externalBlockName;
	}

	public void setExternalUnitName(String externalUnitName) {
		this.externalUnitName = externalUnitName;
	}
	
}
