/*
 * Drives the list of property-seeking requests with two row layouts. When the item list is empty,
 * one suggestion row lets the user pick requirement tags and submit them. Otherwise each request
 * row shows its analyser, last edit date, a progress image chosen by status, and report buttons.
 * getView picks the layout through getItemViewType, reuses or rebuilds the ViewHolder, and passes
 * it to onBindHolder to fill. Tag picks collect in the public tagList, which postData sends; a
 * successful submit makes the host activity clear its items and reload.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.activities.SeekEstateDetailActivity;
import com.dordenor.app.activities.SeekEstateListActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.FinalRecommendModel;
import com.dordenor.app.model.RequestList.Items;
import com.dordenor.app.model.RequestList.Items.Report;
import com.dordenor.app.model.RequestList.TagGroup;
import com.dordenor.app.model.RequestList.TagGroup.Tag;
import com.dordenor.app.model.SeekParam;
import com.dordenor.app.utils.SiteUtil;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.DrawableCenterTextView;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class SeekEstateInfoAdapter extends BaseAdapter {
    private final static int ITEM_TYPE_SUGGESTION = 0;
    private final static int ITEM_TYPE_SEEK_ESTATE = 1;
    private Context mContext;
    private List<Items> items;
    private List<TagGroup> tagGroupList;
    /**
     * One parameter object is reused for every submit; postData overwrites only the site code and
     * the requirement tags before each request.
     */
    private SeekParam param = new SeekParam();
    /**
     * Selected tag names in the order they were clicked. The radio buttons add and remove entries,
     * postData reads them, and a successful submit clears them.
     */
    public List<String> tagList = new ArrayList<String>();
    private SeekEstateListActivity mActivity;
    /**
     * The context must be a SeekEstateListActivity, or the cast below throws ClassCastException.
     * tagGroupList stays null until updateView is called, and getTagList handles that by returning
     * no tags.
     */
    public SeekEstateInfoAdapter(Context context, List<Items> items) {
        mContext = context;
        this.items = items;
        mActivity = (SeekEstateListActivity) context;
    }

    @Override
    public int getCount() {
        // An empty list still reports one row, so the suggestion cell can be shown. For example, 0
        // items gives a count of 1, and 3 items gives 3.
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
    public View getView(int position, View convertView , ViewGroup parent) {
        ViewHolder holder;
        int type = getItemViewType(position);
        
        // A recycled view is rebuilt when it has no holder or its holder was made for the other
        // layout, so one recycled view can serve either cell type.
        if ((convertView == null)||convertView.getTag() == null||((ViewHolder)convertView.getTag()).type != type) {
            holder = new ViewHolder();
            switch (type) {
                case ITEM_TYPE_SUGGESTION:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_seek_estate_info_cell_suggestion, parent, false);
                    holder.type = ITEM_TYPE_SUGGESTION;
                    holder.flowLayout = (FlowLayout) convertView.findViewById(R.id.flowLayout);
                    holder.seekEstateSub = (DrawableCenterTextView) convertView.findViewById(R.id.seek_estate_sub);
                    holder.seekLastDate = (TextView) convertView.findViewById(R.id.seek_last_date);
                    break;
                case ITEM_TYPE_SEEK_ESTATE:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_seek_estate_info_cell_info, parent, false);
                     holder.type = ITEM_TYPE_SEEK_ESTATE;
                    holder.analyserDisplayName = (TextView) convertView.findViewById(R.id.analyserDisplayName);
                    holder.finalRecommendCount = (TextView) convertView.findViewById(R.id.finalRecommendCount);
                    holder.requirementTag = (TextView) convertView.findViewById(R.id.requirementTag);
                    holder.seekLastDate = (TextView) convertView.findViewById(R.id.seek_last_date);
                    holder.avatarsImageName = (ImageView) convertView.findViewById(R.id.avatarsImageName);
                    holder.seekEstateProgress = (ImageView) convertView.findViewById(R.id.seek_estate_progress);
                    holder.checkReport = (Button) convertView.findViewById(R.id.check_report_btn);
                    holder.shareReport = (Button) convertView.findViewById(R.id.share_report_btn);
                    break;

                default:
                    break;
            }
            // Storing the holder on the view lets a later getView reuse the looked-up child views
            // instead of calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        onBindHolder(holder, position, parent);
        return convertView;
    }

    /**
     * The new lists replace the old references, and notifyDataSetChanged makes the list call
     * getView again for every visible row.
     */
    public void updateView(List<Items> items, List<TagGroup> tagGroupList) {
        this.items = items;
        this.tagGroupList = tagGroupList;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView seekEstateProgress;
        Button checkReport;
        Button shareReport;
        TextView requirementTag;
        TextView analyserDisplayName;
        TextView finalRecommendCount;
        ImageView avatarsImageName;
        FlowLayout flowLayout;
        DrawableCenterTextView seekEstateSub;
        /**
         * Set to the matching constant when the holder is built; getView compares it against the
         * current row type before reusing a view.
         */
        int type = ITEM_TYPE_SUGGESTION;
        TextView seekLastDate ;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an empty list gives a count of 1 and a size of 0, so the row is the suggestion
        // cell. One item gives a count of 1 and a size of 1, so it is a request row.
        int type = getCount() == 1 && items.size() == 0 ? ITEM_TYPE_SUGGESTION : ITEM_TYPE_SEEK_ESTATE;
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    public int getType() {
        return items != null && items.size() > 0 ? ITEM_TYPE_SUGGESTION : ITEM_TYPE_SEEK_ESTATE;
    }

    /**
     * Fills a holder that getView has already matched to this position's type, rebuilding the tag
     * buttons or applying the request's status.
     */
    public void onBindHolder(ViewHolder holder, int position, final ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case ITEM_TYPE_SUGGESTION:
                // A reused suggestion cell still holds the buttons from its last binding; without
                // this clear, every rebind would add another full set.
                holder.flowLayout.removeAllViews();
                // A fresh flattened list is built on each bind, so new tag groups from updateView
                // show up the next time this row is bound.
                final List<Tag> tags = getTagList();
                for (int i = 0,length = tags.size(); i < length; i++) {
                    // Inflated with attachToRoot false so the button can be configured before it
                    // is added to the flow layout by hand.
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_seek_estate_info_cell_button, holder.flowLayout, false);
                    final Tag tag = tags.get(i);
                    radioButton.setText(tag.getTagName());
                    // The view tag tracks the state: 1 means unchecked and 0 means checked. The
                    // click handler flips this tag itself, because tapping a checked RadioButton
                    // does not uncheck it. A rebuilt button starts from tagList, so picks made
                    // before a rebind stay shown.
                    radioButton.setChecked(tagList.contains(tag.getTagName()));
                    radioButton.setTag(radioButton.isChecked() ? 0 : 1);
                    radioButton.setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            int radioButtonTag = (Integer) radioButton.getTag();
                            if (radioButtonTag == 1) {
                                radioButton.setChecked(true);
                                radioButton.setTag(0);
                                tagList.add(tag.getTagName());
                            } else {
                                radioButton.setChecked(false);
                                radioButton.setTag(1);
                                tagList.remove(tag.getTagName());
                            }
                         
                        }
                    });
                    holder.flowLayout.addView(radioButton);
                }
                // The submit reads tagList when it is clicked, not when it is bound. With no tags
                // picked it only shows a prompt toast and sends nothing.
                holder.seekEstateSub.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        if (tagList != null && tagList.size() > 0) {
                            postData();
                        } else {
                            ToastUtil.show(mContext, "请选择您的需求");
                        }
                    }
                });
                // The suggestion cell shows the current date string from DateUtil, because there
                // is no request date to show yet.
                holder.seekLastDate.setText(DateUtil.getStringDate());
                break;
            case ITEM_TYPE_SEEK_ESTATE:
                // Request rows exist only when items is non-empty, so the position indexes a real
                // element here.
                final Items item = (Items) getItem(position);
                holder.requirementTag.setText(item.getRequest().getRequirementTag());
                // Default display name, used when there is no analyser or when the analyser's name
                // is null.
                String analyserDisplayName = "小淘淘";
                if (item.getAnalyser() != null) {
                    ImageLoaderUtil.load(mContext, item.getAnalyser().getAvatarsUrlPath(), 160, holder.avatarsImageName, R.drawable.keeper_analyst_icon);
                    analyserDisplayName = item.getAnalyser().getAnalyserDisplayName() == null ? "小淘淘" : item.getAnalyser().getAnalyserDisplayName();
                }
                // A null or empty edit date hides the date view. Setting visibility on both paths
                // matters because a recycled row may still show another item's date.
                if (item.getRequest().getLastEditDate() != null && !TextUtils.isEmpty(item.getRequest().getLastEditDate())) {
                    holder.seekLastDate.setVisibility(View.VISIBLE);
                    holder.seekLastDate.setText(DateUtil.formatStandardDateStr(item.getRequest().getLastEditDate(), "MM-dd HH:mm"));
                } else {
                    holder.seekLastDate.setVisibility(View.GONE);
                }
                // Status 0 and 1 grey out and disable both buttons and hide the count; status 2
                // enables them in red and shows the recommendation count. A disabled button does
                // not fire its click listener, so listeners left from an earlier status-2 binding
                // have no effect.
                switch (item.getRequest().getStatus()) {
                    case 0:
                        holder.checkReport.setEnabled(false);
                        holder.shareReport.setEnabled(false);
                        holder.seekEstateProgress.setImageResource(R.drawable.progress_first);
                        holder.checkReport.setTextColor(mContext.getResources().getColor(R.color.gray_lighter_text));
                        holder.shareReport.setTextColor(mContext.getResources().getColor(R.color.gray_lighter_text));
                        holder.analyserDisplayName.setText(analyserDisplayName + "接收委托");
                        holder.finalRecommendCount.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.checkReport.setEnabled(false);
                        holder.shareReport.setEnabled(false);
                        holder.seekEstateProgress.setImageResource(R.drawable.progress_second);
                        holder.checkReport.setTextColor(mContext.getResources().getColor(R.color.gray_lighter_text));
                        holder.shareReport.setTextColor(mContext.getResources().getColor(R.color.gray_lighter_text));
                        holder.analyserDisplayName.setText(analyserDisplayName + "开始撰写报告");
                        holder.finalRecommendCount.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.checkReport.setEnabled(true);
                        holder.shareReport.setEnabled(true);
                        holder.checkReport.setTextColor(mContext.getResources().getColor(R.color.red_text));
                        holder.shareReport.setTextColor(mContext.getResources().getColor(R.color.red_text));
                        holder.seekEstateProgress.setImageResource(R.drawable.progress_third);
                        holder.analyserDisplayName.setText(analyserDisplayName);
                        holder.finalRecommendCount.setVisibility(View.VISIBLE);
                        if (item.getReport() != null) {
                            // Example: a report with 5 recommendations gives "为您找到5个适合需求的楼盘". With
                            // no report the text is cleared, so a recycled row keeps no old count.
                            String finalRecommend = "为您找到" + item.getReport().getFinalRecommendCount()+ "个适合需求的楼盘";
                            holder.finalRecommendCount.setText(finalRecommend);
                        } else {
                            holder.finalRecommendCount.setText("");
                        }
                        holder.checkReport.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The report is read when the button is clicked. The cover of the
                                // first recommendation becomes the share image, or an empty string
                                // when there are none. With no report the click does nothing.
                                if (item.getReport() != null) {
                                    List<FinalRecommendModel> models = item.getReport().getFinalRecommend();
                                    String shareImageUrl = "";
                                    if (models != null && models.size() > 0) {
                                        FinalRecommendModel model = models.get(0);
                                        shareImageUrl = model.getCoverImageName();
                                    } 
                                    Intent intent = new Intent(mContext, SeekEstateDetailActivity.class);
                                    intent.putExtra("report_id_key", item.getReport().getReportID());
                                    intent.putExtra("REPORT_SHARE_WEB_URL", item.getReport().getReportWebSharePageUrl());
                                    intent.putExtra("REPORT_SUMMARY_KEY", item.getReport().getReportSummary());
                                   intent.putExtra("REPORT_WEB_URL", item.getReport().getReportWebPageUrl());
                                   intent.putExtra("REPORT_SHARE_IMAGE_URL", shareImageUrl);
                                   intent.putExtra("IS_REVIEWED_KEY", item.getReport().isReviewed());
                                   mContext.startActivity(intent);
                                }
                            }
                        });
                        // Shares through the host activity with the same first-cover image choice
                        // as the detail button, then logs the share event to analytics.
                        holder.shareReport.setOnClickListener(new OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                if (item.getReport() == null) {
                                     return;
                                 }
                                 Report report = item.getReport();
                                 List<FinalRecommendModel> models = item.getReport().getFinalRecommend();
                                 String shareImageUrl = "";
                                 if (models != null && models.size() > 0) {
                                     FinalRecommendModel model = models.get(0);
                                     shareImageUrl = model.getCoverImageName();
                                 }
                                 String title = mActivity.getString(R.string.share_title);
                                 mActivity.showShare(title, report.getReportSummary(), report.getReportWebSharePageUrl(), shareImageUrl);
                                 UmengUtils.event(mContext, "butler_delegate_share");
                            }
                        });
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }

    }

    /**
     * Joins the tags of every group in group order. For example, groups [a, b] and [c] give [a, b,
     * c]. A null or empty group list gives an empty list, which leaves the flow layout empty.
     */
    private List<Tag> getTagList() {
        List<Tag> tags = new ArrayList<Tag>();
        if (tagGroupList != null && tagGroupList.size() > 0) {

            for (int i = 0, length = tagGroupList.size(); i < length; i++) {
                tags.addAll(tagGroupList.get(i).getTags());
            }
            if (tagGroupList.get(0).getTags().size() > 0) {
                tagGroupList.get(0).getTags().get(0);
            }
        }
        return tags;
    }
    
    /**
     * Sends the picked tag names with the site code to the delegate endpoint and logs a submit
     * event first. The request's tag is built from the activity's simple class name plus
     * "_postData_adapter".
     */
    private void postData() {
        UmengUtils.event(mContext, "butler_delegate_submit");
        param.setSitecode(SiteUtil.SITE_CODE);
        // Copies the list into an array of the same size. For example, two picked names give a
        // String[2] in click order.
        param.setRequirementTag(tagList.toArray(new String[tagList.size()]));
        new WrappedRequest.Builder<>(mContext, new TypeReference<BaseModel<Object>>() {
            // 指定需要反序列化的类型
        }, HttpConfig.DELEGATE_REQUEST).setRequestInfo(param).setListener(new WrappedRequest.Listener<Object>() {

            @Override
            public void onResponse(BaseModel<Object> response) {
                // Only code 0 counts as success. Any other code leaves tagList as it is, so the
                // user's picks survive.
                if (response.getCode() == 0) {
                    tagList.clear();
                    //重新请求数据
                    mActivity.items.clear();
                    // The activity's item list is cleared before requestData(1) is called; the
                    // reloaded data comes back to this adapter through updateView.
                    mActivity.requestData(1);
                }
            }
        }).setErrorListener(new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }).execute(mActivity.getClass().getSimpleName()+ "_" +"postData_adapter");
    }
}
