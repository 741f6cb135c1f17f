/*
 * Collects a viewing request and sends it. The screen fetches tag groups and shows each tag as a
 * toggle, and it also accepts free text. Selected tag names and the typed text gather in tagList.
 * Submitting sends them with the site code and user id, but first routes through login when no
 * user is present. After a successful send it waits one second, then either returns
 * SEEK_RESULT_CODE to the caller or, after a login started from this screen, opens the list
 * itself. It then closes.
 */
package com.dordenor.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.RequestList;
import com.dordenor.app.model.SeekParam;
import com.dordenor.app.utils.SiteUtil;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 代看房提交页
 */
public class SeekEstateSubActivity extends BaseActivity {

    @InjectView(R.id.seekEstateLayout)
    LinearLayout mSeekEstateLayout;
    @InjectView(R.id.seek_estate_requirement)
    EditText mEditText;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.textView)
    TextView mTextView;
    /**
     * Reused for every submission; postData fills the site, user and tags just before sending.
     */
    private SeekParam param = new SeekParam();

    /**
     * Selected tag names plus at most one typed requirement, in the order they were added.
     */
    public List<String> tagList = new ArrayList<>();
    /**
     * Set when login was started by the submit button, so a later success opens the list instead
     * of returning a result.
     */
    private boolean isResult = false;
    /**
     * The typed requirement last added to tagList, or null.
     */
    private String addedRequirement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust, true, true);
        ButterKnife.inject(this);

        // The login hint appears only when nobody is logged in. Its text with the login link is
        // set regardless.
        if (DataUtil.getUser() == null) {
            mTextView.setVisibility(View.VISIBLE);
        }

        // The tag groups arrive asynchronously. On an error the loading view is hidden and the
        // scroll view is shown without tag groups.
        requestData();
        mTextView.setText(getClickableSpan());
    }

    private void requestData() {
        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<RequestList>>() {
                }, HttpConfig.getFormatUrl(HttpConfig.DELEGATE_TAGS))
                .setListener(new WrappedRequest.Listener<RequestList>() {
                    @Override
                    public void onResponse(BaseModel<RequestList> model) {
                        // The scroll view is shown on any reply, so a failed or empty tag response
                        // still leaves the text box usable.
                        scrollView.setVisibility(View.VISIBLE);
                        getLoadingView().setVisibility(View.GONE);
                        if (model.getCode() == 0 && model.getData() != null
                                && model.getData().getTagGroupList() != null) {
                            initData(model.getData().getTagGroupList());
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                scrollView.setVisibility(View.VISIBLE);
                getLoadingView().setVisibility(View.GONE);
            }
        }).execute(getClass().getSimpleName() + "_requestData");
    }

    private void initData(List<RequestList.TagGroup> tagGroupList) {
        if (null != tagGroupList && tagGroupList.size() > 0) {
            // Old groups are cleared only when new ones exist; a null or empty list keeps the
            // layout as it is.
            mSeekEstateLayout.removeAllViews();
            for (int i = 0; i < tagGroupList.size(); i++) {
                final RequestList.TagGroup tagGroup = tagGroupList.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.view_seek_estate_sub_cell, mSeekEstateLayout, false);
                TextView groupName =
                        (TextView) view.findViewById(R.id.groupName);
                final FlowLayout mFlowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);
                groupName.setText(tagGroup.getGroupName());

                if (null != tagGroup.getTags() && tagGroup.getTags().size() > 0) {
                    for (int j = 0; j < tagGroup.getTags().size(); j++) {
                        final RadioButton entrustItem = (RadioButton) LayoutInflater.from(this).inflate(
                                R.layout.view_entrust, mFlowLayout, false);
                        final RequestList.TagGroup.Tag tag = tagGroup.getTags().get(j);
                        entrustItem.setText(tag.getTagName());
                        // A RadioButton cannot uncheck itself on a tap. The view tag therefore
                        // records 0 for off or 1 for on, and each click flips the checked state
                        // and tagList together.
                        entrustItem.setTag(0);
                        entrustItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int commTag = (int) entrustItem.getTag();
                                if (commTag == 1) {
                                    entrustItem.setChecked(false);
                                    // remove takes out one matching name. If two tags share a
                                    // name, each toggle still adds or removes one copy.
                                    tagList.remove(tag.getTagName());
                                    entrustItem.setTag(0);
                                } else {
                                    entrustItem.setChecked(true);
                                    tagList.add(tag.getTagName());
                                    entrustItem.setTag(1);
                                }
                            }
                        });
                        mFlowLayout.addView(entrustItem);
                    }
                }
                mSeekEstateLayout.addView(view);
            }
        }
    }

    /**
     * Reached only with a logged-in user: onClick checks for one, and onActivityResult calls this
     * after a RESULT_OK login.
     */
    private void postData() {
        showLoadingDialog();
        UmengUtils.event(this, "butler_delegate_submit");
        param.setSitecode(SiteUtil.SITE_CODE);
        param.setUserid(DataUtil.getUser().getUserID());
        param.setRequirementTag(tagList.toArray(new String[tagList.size()]));
        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<Object>>() {
                }, HttpConfig.DELEGATE_REQUEST).setRequestInfo(param)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> objectBaseModel) {
                        if (objectBaseModel.getCode() == 0) {
                            // The loading dialog stays up for 1000 ms before the screen closes.
                            // tagList is cleared so a reused list starts empty.
                            mSeekEstateLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tagList.clear();
                                    if (isResult) {
                                        Intent intent = new Intent(SeekEstateSubActivity.this, SeekEstateListActivity.class);
                                        startActivity(intent);
                                    } else {
                                        // The list screen sees this code for its SEEK_REQUEST_CODE
                                        // and reloads from page 1.
                                        setResult(SeekEstateListActivity.SEEK_RESULT_CODE);
                                    }
                                    SeekEstateSubActivity.this.finish();
                                    dismissLoadingDialog();
                                }
                            }, 1000);
                        } else {
                            // On a nonzero code or an error, the dialog closes and the selections
                            // stay, so the user can submit again.
                            dismissLoadingDialog();
                        }

                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
            }
        }).execute(getClass().getSimpleName() + "_postData");
    }

    /**
     * Replaces the typed requirement from an earlier tap rather than adding to it. For example,
     * typing "quiet", tapping, then changing it to "near metro" and tapping again leaves only
     * "near metro". Text equal to a selected tag name is not added twice, and addedRequirement
     * stays null so that tag is never removed here.
     */
    @OnClick(R.id.seek_sub_btn)
    public void onClick(View v) {
        String requirement = mEditText.getText().toString();
        if (addedRequirement != null) {
            tagList.remove(addedRequirement);
            addedRequirement = null;
        }
        if (!TextUtils.isEmpty(requirement) && !tagList.contains(requirement)) {
            tagList.add(requirement);
            addedRequirement = requirement;
        }

        // The toast shows only when no tag is selected and nothing is typed.
        if (tagList.size() <= 0 && TextUtils.isEmpty(requirement)) {
            ToastUtil.show(this, getString(R.string.se_selected_require));
        } else if (DataUtil.getUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 300);
        } else {
            postData();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 200 comes from the login link in the hint. A successful login there opens the list
        // and closes this screen without sending.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, SeekEstateListActivity.class);
            startActivity(intent);
            finish();
        }

        // A login started by the submit button continues straight into sending, and isResult makes
        // success open the list.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            isResult = true;
            postData();
        }
    }

    /**
     * 设定不同的字号和颜色
     */
    private SpannableString getClickableSpan(){
        // Without LinkMovementMethod the clickable span would not receive taps.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        String value = getString(R.string.se_login_explanation);
        String loginText = getString(R.string.ci_immediately_login);
        String text = value + loginText;
        SpannableString spannableInfo = new SpannableString(text);
        // The span covers only the login text after the explanation. For example, a 10-character
        // explanation and a 4-character link give the range 10 to 14.
        int start = value.length();
        int end = text.length();
        spannableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SeekEstateSubActivity.this, LoginActivity.class);
                startActivityForResult(intent, 200);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);//设置文字颜色
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Sets the link text to 14 sp, converted to pixels for this screen.
        spannableInfo.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(14, this)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableInfo;
    }

}
