/*
 * Collects a text comment and a star rating for the report whose ID comes in the intent, and posts
 * them when the toolbar menu item is tapped. A missing ID reads as 0 and, like empty text, blocks
 * sending with a toast. On a zero response code the screen returns RESULT_OK and finishes, and any
 * SeekEstateListActivity held in that class's static field has its items cleared and reloaded. A
 * network error only shows its message.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.SeekParam;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.ToastUtil;

public class SeekEstateCommentActivity extends BaseActivity {

    public static final String REPORT_ID_KEY = "report_id_key";

    @InjectView(R.id.comment_edittext)
    EditText mCommentEditText;

    @InjectView(R.id.ratingBar)
    RatingBar mRatingBar;

    private int reportId;
    /**
     * A single request body reused across posts; the comment and score are written into it right
     * before each one.
     */
    private SeekParam param = new SeekParam();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_estate_comment, true, true);

        reportId = getIntent().getIntExtra(REPORT_ID_KEY,0);

        ButterKnife.inject(this);

        // Whole stars only, so the int cast below loses nothing.
        mRatingBar.setStepSize(1);

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                String commentText = mCommentEditText.getText().toString();

                if (reportId != 0 && !TextUtils.isEmpty(commentText)) {
                    param.setUserComments(commentText);
                    // Stars map to a ten-point score; the cast applies before the multiply, so 4
                    // stars send 8.
                    param.setUserScore((int)mRatingBar.getRating() * 2);

                    postData();
                } else {
                    ToastUtil.show(SeekEstateCommentActivity.this, getString(R.string.comment_no_content));
                }

                return false;
            }
        });
    }

    private void postData() {
        // Shown for the request; the success branch and the error listener each dismiss it.
        progressDialog.show();
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {},
                HttpConfig.getFormatUrl(HttpConfig.DELEGATE_REPORT_REVIEW, "" + reportId))
                .setRequestInfo(param).setListener(new WrappedRequest.Listener<Object>() {
            @Override
            public void onResponse(BaseModel<Object> response) {

                // Only code 0 counts as success; for any other code this listener does nothing.
                if (response.getCode() == 0) {
                    setResult(RESULT_OK);
                    finish();

                    // 刷新列表
                    SeekEstateListActivity mActivity = SeekEstateListActivity.mActivity;
                    if(mActivity != null) {
                        mActivity.items.clear();
                        mActivity.requestData(1);
                    }

                    ToastUtil.show(SeekEstateCommentActivity.this, response.getMessage());
                    progressDialog.dismiss();
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(SeekEstateCommentActivity.this, error.getMessage());
                progressDialog.dismiss();
            }
        }).execute(this.getClass().getSimpleName() + "_postData");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the comment menu, whose items trigger the toolbar listener set in onCreate.
        getMenuInflater().inflate(R.menu.menu_comment, menu);
        return true;
    }
}
