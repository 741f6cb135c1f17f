/*
 * Shows suggested estates passed in the starting intent and opens the estate detail screen for a
 * tapped row. When the extra is missing, no adapter or click listener is set, so the list stays
 * blank.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.dordenor.app.R;
import com.dordenor.app.adapters.FocusEstateSuggestionAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.model.EstateModel;

import java.util.List;

public class FocusEstateSuggestionActivity extends BaseActivity {

	@InjectView(R.id.focus_estate_suggestion_list_view)
	ListView mListView;

	/**
	 * Intent extra key whose value must be a serialized list of EstateModel.
	 */
	public static final String PARAM_SUGGESTION_ESTATES = "PARAM_SUGGESTION_ESTATES";

	private List<EstateModel> mSuggestion;
	private FocusEstateSuggestionAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focus_estate_suggestion, true, true);

		// Both the intent and the extra are checked before use, so a missing extra leaves the
		// screen with an empty list.
		if (getIntent() != null
				&& getIntent().getSerializableExtra(PARAM_SUGGESTION_ESTATES) != null) {
			// Unchecked cast; any other serializable type here would fail when the adapter or
			// click handler reads the items.
			mSuggestion = (List<EstateModel>) getIntent().getSerializableExtra(
					PARAM_SUGGESTION_ESTATES);
			mAdapter = new FocusEstateSuggestionAdapter(this, mSuggestion);
			mListView.setAdapter(mAdapter);
			mListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Position indexes mSuggestion directly, with no offset.
							EstateModel model = mSuggestion.get(position);

							Intent intent = new Intent(
									FocusEstateSuggestionActivity.this,
									HousesDetailActivity.class);
							intent.putExtra(
									"PARAM_ESTATE_ID",
									model.getEstateID());
							// Sends the same estate-id and property-type extras as the favorites
							// list does.
							intent.putExtra("PARAM_PROPERTY_TYPE_ID", model.getPropertyTypeID());
							
							startActivity(intent);
						}
					});
		}

	}
}
