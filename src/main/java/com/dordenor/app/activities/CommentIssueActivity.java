/*
 * Lets the user write and post a review of an estate, with five star ratings, an optional purchase
 * intention and an anonymous flag. onCreate builds one radio button for each intention passed in
 * the intent and preselects the first. The menu's issue action calls post, which checks the text,
 * builds the request and sends it. mIsPosting blocks a second post while one is in flight, and it
 * is cleared when the request succeeds or fails.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.PurchaseIntention;
import com.dordenor.app.model.ReviewRequest;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentIssueActivity extends BaseActivity {
    /**
     * Intent extra keys for the serialized list of purchase intentions and the int estate id.
     */
    public static final String PARAM_PURCHASE_INTENSION = "PARAM_PURCHASE_INTENSION";
    public static final String PARAM_ESTATE_ID = "PARAM_ESTATE_ID";
    @InjectView(R.id.rating_bar_region)
    RatingBar mRegionRB;
    @InjectView(R.id.rating_bar_house_type)
    RatingBar mHouseTypeRB;
    @InjectView(R.id.rating_bar_facility)
    RatingBar mFacilityRB;
    @InjectView(R.id.rating_bar_price)
    RatingBar mPriceRB;
    @InjectView(R.id.rating_bar_env)
    RatingBar mEnvRB;
    @InjectView(R.id.comment_content)
    EditText mCommentET;
    @InjectView(R.id.is_anonymous)
    CheckBox mAnonymousCB;
    @InjectView(R.id.comment_issue_purchase_intent_container)
    RadioGroup mPurchaseIntentLayout;

    /**
     * Buttons are kept in creation order, so index 0 matches the first intention.
     */
    private List<RadioButton> radioButtons = new ArrayList<RadioButton>();

    /**
     * Intention sent with the review. It is updated when a radio button becomes checked and stays
     * null when no intentions were passed in.
     */
    private PurchaseIntention mSelectedIntention;

    /**
     * True from sending until a response or an error arrives.
     */
    private boolean mIsPosting = false;

    private int mEstate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_comment, true, true);
        ButterKnife.inject(this);

        final List<PurchaseIntention> intentions = (List<PurchaseIntention>) getIntent().getSerializableExtra(PARAM_PURCHASE_INTENSION);
        // Defaults to 0 when the extra is missing.
        mEstate = getIntent().getIntExtra(PARAM_ESTATE_ID, 0);

        if(intentions != null && intentions.size() > 0) {
            mPurchaseIntentLayout.setVisibility(View.VISIBLE);
            for(final PurchaseIntention intention : intentions) {
                RadioButton tagBtn = (RadioButton) getLayoutInflater().inflate(R.layout.view_issue_comment_purchase_intention_cell, mPurchaseIntentLayout, false);
                tagBtn.setText(intention.getPurchaseIntentionDescription());
                // Only becoming checked records the intention; unchecking does nothing.
                tagBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked) {
                            mSelectedIntention = intention;
                        }
                    }
                });
                radioButtons.add(tagBtn);
                mPurchaseIntentLayout.addView(tagBtn);
            }

            // The first intention starts out selected.
            radioButtons.get(0).setChecked(true);
            mSelectedIntention = intentions.get(0);
        } else {
            mPurchaseIntentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comment, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ignored while a post is in flight, so repeated taps send only one request.
        if(item.getItemId() == R.id.comment_issue && !mIsPosting) {
            post();
        }
        return super.onOptionsItemSelected(item);
    }

    private void post() {
        // An empty or missing comment sends nothing and shows a toast instead.
        if(mCommentET.getText() != null && !StringUtil.isEmpty(mCommentET.getText().toString())) {
            mIsPosting = true;
            ReviewRequest request = new ReviewRequest();
            request.setEstateID(mEstate);
            request.setIsAnonymous(mAnonymousCB.isChecked());
            request.setComments(mCommentET.getText().toString());
            if(mSelectedIntention != null) {
                request.setPurchaseIntentionID(mSelectedIntention.getPurchaseIntentionID());
            } else {
                // 0 is sent when no intention is selected.
                request.setPurchaseIntentionID(0);
            }

            // Star ratings are doubled and truncated, so 3.5 stars gives 7 and 2.25 gives 4.
            request.setAreaReviewScore((int) (mRegionRB.getRating() * 2));
            request.setPriceReviewScore((int) (mPriceRB.getRating() * 2));
            request.setHouseTypeReviewScore((int) (mHouseTypeRB.getRating() * 2));
            request.setFacilityReviewScore((int) (mFacilityRB.getRating() * 2));
            request.setEnvironmentReviewScore((int) (mEnvRB.getRating() * 2));

            showLoadingDialog();
            new WrappedRequest.Builder<Object>(CommentIssueActivity.this,
                new TypeReference<BaseModel<Object>>() {}, HttpConfig.POST_REVIEW)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        // On success the dialog closes, a toast shows and the screen finishes.
                        dismissLoadingDialog();
                        ToastUtil.show(CommentIssueActivity.this, getString(R.string.comment_successful));
                        CommentIssueActivity.this.finish();
                        mIsPosting = false;
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the dialog and the flag are reset, and the text stays so
                        // the user can post again.
                        dismissLoadingDialog();
                        mIsPosting = false;
                    }
                })
                .execute();
        } else {
            ToastUtil.show(this, getString(R.string.comment_no_content));
        }
    }
}
