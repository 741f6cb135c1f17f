/*
 * Binds feed messages to recycled list cells. getTemplate or getTemplateType picks a renderer by
 * the item's template type, and each renderer fills a shared cell layout from its own message
 * entity and adds it to the holder. When an item wraps a reposted root message, the same renderers
 * run again with the root flag set and draw the root into a separate container under a clickable
 * forward title. Text becomes link spans that open profiles, topics or a detail page, images go
 * into a flow grid sized by init or initValue, and follow buttons post to the server through
 * postFollowData. One shared instance from getInstance keeps the context and line limits of the
 * last template call, so init or initValue must run before cells are bound.
 */
package com.dordenor.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dordenor.app.R;
import com.dordenor.app.activities.HousesDetailActivity;
import com.dordenor.app.activities.ImageViewActivity;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.app.activities.matter.LiveDetailActivity;
import com.dordenor.app.activities.matter.MatterDetailsActivity;
import com.dordenor.app.activities.matter.MatterTopicActivity;
import com.dordenor.app.activities.matter.PersonalHomeActivity;
import com.dordenor.app.base.BaseViewHolder;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.model.matter.BatchFollowMsgEntity;
import com.dordenor.app.model.matter.CarSubscribeMsgEntity;
import com.dordenor.app.model.matter.CouponsMsgEntity;
import com.dordenor.app.model.matter.DelegatePublishMsgEntity;
import com.dordenor.app.model.matter.DelegateReceiveMsgEntity;
import com.dordenor.app.model.matter.DelegateSendMsgEntity;
import com.dordenor.app.model.matter.EstatesEntity;
import com.dordenor.app.model.matter.EvaluatePublishMsgEntity;
import com.dordenor.app.model.matter.EvaluateReceiveMsgEntity;
import com.dordenor.app.model.matter.EvaluateSendMsgEntity;
import com.dordenor.app.model.matter.FollowEstateMsgEntity;
import com.dordenor.app.model.matter.ImgsWithSizeEntity;
import com.dordenor.app.model.matter.ItemListEntity;
import com.dordenor.app.model.matter.LiveMsgEntity;
import com.dordenor.app.model.matter.NormalMsgEntity;
import com.dordenor.app.model.matter.RecommendEstateEntity;
import com.dordenor.app.model.matter.UserRelatedMsgEntity;
import com.dordenor.app.model.matter.WBMsgRequest;
import com.dordenor.app.model.matter.WBUserEntity;
import com.dordenor.app.views.TextViewFixTouch;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.util.ImageUrlFormatter;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.roundedimageview.RoundedImageView;
import com.wefika.flowlayout.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps per-screen layout sizes and the most recent Context as instance state. Because one shared
 * instance serves every caller, a template call from one screen changes the line limits and
 * mContext that the next screen's bind and listeners see.
 */
public class MatterLivesUtils {

    /**
     * Stored by getTemplateType on every bind, then read by inflation, click listeners and
     * postFollowData. getRootTemplate, getHeader's listeners and postFollowData do not set it
     * themselves, so an earlier template bind must have stored it.
     */
    private Context mContext;
    /**
     * Display options for the single-image path in setImageView. Only initValue builds them.
     */
    DisplayImageOptions options;

    /**
     * Layout params for a lone image cell. init sizes them to the full row width and half that
     * height, while initValue gives width 0 and a fixed 240 px height. The same object is applied
     * to every lone-image cell until setImageView replaces a cell's params.
     */
    private FlowLayout.LayoutParams firstFayoutParams;
    /**
     * Square third-of-row params, shared as one object by every multi-image grid cell in
     * setImages.
     */
    private FlowLayout.LayoutParams layoutParams;
    /**
     * Pixel size of a grid cell plus its dp equivalents. The dp values are the sizes the image
     * loader is asked for.
     */
    private int itemWidths, itemHeights, itemWidthsDp, itemHeightsDp;
    /**
     * Pixel and dp sizes of a lone image. setImageView uses firstItemHeights as the fixed cell
     * height and firstItemWidths as the width cap, and setImages uses the same width to cap sized
     * images.
     */
    private int firstItemWidths, firstItemHeights, firstItemWidthsDp,
            firstItemHeightsDp;

    /**
     * Template type codes. getTemplateType compares them with ItemListEntity.getTemplateType, and
     * getRootTemplate compares them with the root message's type. A code outside these renders
     * nothing and leaves the holder's earlier content in place.
     */
    public final static int NORMAL_MSG_TEMPLATE_TYPE = 0;// 图文信息
    public final static int COUPONS_MSG_TEMPLATE_TYPE = 1;// 单图信息
    public final static int CAR_SUBSCRIBE_MSG_TEMPLATE_TYPE = 2;// 团购预约模板
    public final static int EVALUATE_SEND_MSG_TEMPLATE_TYPE = 3;// 点评模板 发送
    public final static int EVALUATE_RECEIVE_MSG_TEMPLATE_TYPE = 4;// 点评模板 接收
    public final static int EVALUATE_RECEIVE_ANALYST_TEMPLATE_TYPE = 5;//点评模板 接收老版的
    public final static int DELEGATE_SEND_MSG_TEMPLATE_TYPE = 6;// 委托模板 发送
    public final static int DELEGATE_RECEIVE_MSG_TEMPLATE_TYPE = 7;// 委托模板 接收
    public final static int ESTATE_SEEK_TEMPLATE_TYPE = 8;// 楼盘求助模板
    public final static int FOLLOW_ESTATE_MSG_TEMPLATE_TYPE = 9;// 关注楼盘模板
    public final static int USER_RELATED_MSG_TEMPLATE_TYPE = 10;
    public final static int LIVE_MSG_TEMPLATE_TYPE = 11;
    public final static int BATCH_FOLLOW_MSG_TEMPLATE_TYPE = 12;

    /**
     * Content line limit applied by every renderer. Each getTemplate overload overwrites it before
     * binding (7 for lists, unbounded for details), so the starting 3 holds only if
     * getTemplateType is called directly before any getTemplate call.
     */
    private int MAX_LINES = 3;
    /**
     * Title line limit read by setTitleTextViewLines. A value of exactly 1 also switches the title
     * into single-line mode.
     */
    private int TITLE_MAX_LINES = 1;//展示的title显示的最大行数

    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static MatterLivesUtils instance = null;

    /**
     * Derives cell sizes from the screen width minus 14 dp: three square cells per row, and a lone
     * image 4 px wider than that width and half as tall. If the 14 dp come to 42 px on a 1080 px
     * screen, the width is 1038, a grid cell is 346 px square and a lone image is 1042 by 521 px.
     * Unlike initValue, this does not build the display options.
     */
    public void init(Context context) {
        int width = ScreenUtil.sScreenWidth - ScreenUtil.getPxByDp(14, context);
        itemWidths = width / 3;
        itemHeights = itemWidths;
        firstItemWidths = width + 4;
        firstItemHeights = firstItemWidths / 2;
        layoutParams = new FlowLayout.LayoutParams(itemWidths, itemHeights);
        firstFayoutParams = new FlowLayout.LayoutParams(firstItemWidths, firstItemHeights);
        itemWidthsDp = ScreenUtil.getDpByPx(itemWidths, context);
        itemHeightsDp = ScreenUtil.getDpByPx(itemHeights, context);
        firstItemWidthsDp = ScreenUtil.getDpByPx(firstItemWidths, context);
        firstItemHeightsDp = ScreenUtil.getDpByPx(firstItemHeights, context);
    }

    /**
     * Same sizing as init but from a width the caller supplies. Here the lone image is 4 px
     * narrower than the width and fixed at 240 px high, so width 900 gives 300 px grid cells and
     * an 896 px lone-image cap. firstFayoutParams starts at width 0, and a lone-image cell keeps
     * that width until setImageView's listener gives it real params.
     */
    public void initValue(Context context, int width) {
        itemWidths = width / 3;
        itemHeights = itemWidths;
        firstItemWidths = width - 4;
        firstItemHeights = 240;
        layoutParams = new FlowLayout.LayoutParams(itemWidths, itemHeights);
        firstFayoutParams = new FlowLayout.LayoutParams(0, firstItemHeights);
        itemWidthsDp = ScreenUtil.getDpByPx(itemWidths, context);
        itemHeightsDp = ScreenUtil.getDpByPx(itemHeights, context);
        firstItemWidthsDp = ScreenUtil.getDpByPx(firstItemWidths, context);
        firstItemHeightsDp = ScreenUtil.getDpByPx(firstItemHeights, context);

        // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, and EXACTLY scaling
        // decodes the bitmap down to the target view size. Cached in memory and on disk, so
        // rebinding a recycled cell can reuse the decoded image.
        options = new DisplayImageOptions.Builder() //
                .imageScaleType(ImageScaleType.EXACTLY) //
                .bitmapConfig(Bitmap.Config.RGB_565) //
                .cacheInMemory(true) //
                .cacheOnDisk(true) //
                .showImageOnLoading(0) //
                .showImageOnFail(0) //
                .showImageForEmptyUri(0) //
                .build();
    }

    /**
     * Detail-page entry point. It lifts both line limits to Integer.MAX_VALUE so titles and
     * content show in full, then renders with the item's external URL as the more-detail link.
     */
    public void getTemplate(BaseViewHolder holder, ItemListEntity itemListEntity, Context context, boolean isDetail) {
        MAX_LINES = Integer.MAX_VALUE;
        TITLE_MAX_LINES = Integer.MAX_VALUE;
        getTemplateType(holder, itemListEntity, context, itemListEntity.getExternalUrl());
    }

    /**
     * List entry point. It caps content at 7 lines and the title at one single line before
     * rendering. Because the limits live in shared fields, whichever overload ran last also
     * decides the limits for a later direct getTemplateType call.
     */
    public void getTemplate(BaseViewHolder holder, ItemListEntity itemListEntity, Context context) {
        MAX_LINES = 7;
        TITLE_MAX_LINES = 1;
        getTemplateType(holder, itemListEntity, context, itemListEntity.getExternalUrl());
    }

    /****************************************
     * 分类
     ********************************************/
    public void getTemplateType(BaseViewHolder holder, ItemListEntity itemListEntity, Context context, String shortUrl) {

        // A null holder or item leaves the cell untouched. mContext is stored before the switch
        // because every renderer, listener and postFollowData read it afterwards. shortUrl is the
        // link opened by more-detail text and buttons, and an empty value suppresses the appended
        // more-detail label.
        if (holder == null || itemListEntity == null) return;


        mContext = context;
        int type = itemListEntity.getTemplateType();
        // Every renderer here gets isRootMsg false, so it draws the item's own message into
        // matterMessContentLayout. Of these renderers only normalMsg goes on to draw a reposted
        // root message.
        switch (type) {
            case NORMAL_MSG_TEMPLATE_TYPE:// 图文资讯
                normalMsg(holder, itemListEntity, false, shortUrl);
                break;
            case COUPONS_MSG_TEMPLATE_TYPE:// 优惠信息模板
                couponsMsg(holder, itemListEntity, false, shortUrl);
                break;
            case CAR_SUBSCRIBE_MSG_TEMPLATE_TYPE:// 团购预约模板
                carSubscribeMsg(holder, itemListEntity, false, shortUrl);
                break;
            case EVALUATE_SEND_MSG_TEMPLATE_TYPE:// 点评模板找楼盘
                evaluateSendMsg(holder, itemListEntity, false, shortUrl);
                break;
            case EVALUATE_RECEIVE_MSG_TEMPLATE_TYPE:// 点评模板找楼盘（回复）
                evaluateReceiveMsg(holder, itemListEntity, false, shortUrl);
                break;
            case EVALUATE_RECEIVE_ANALYST_TEMPLATE_TYPE:// 点评老模板兼容
                evaluateReceiveAnalystMsg(holder, itemListEntity, false, shortUrl);
                break;
            case DELEGATE_SEND_MSG_TEMPLATE_TYPE:// 发布委托模板
                delegateSendMsg(holder, itemListEntity, false, shortUrl);
                break;
            case DELEGATE_RECEIVE_MSG_TEMPLATE_TYPE:// 委托回复模板
                delegateReceiveMsg(holder, itemListEntity, false, shortUrl);
                break;
            case ESTATE_SEEK_TEMPLATE_TYPE:// 楼盘求助模板
                estateSeek(holder, itemListEntity, false, shortUrl);
                break;
            case FOLLOW_ESTATE_MSG_TEMPLATE_TYPE:// 关注新开楼盘
                followEstateMsg(holder, itemListEntity, false, shortUrl);
                break;
            case USER_RELATED_MSG_TEMPLATE_TYPE:// 新用户加入群英会
                userRelatedMsg(holder, itemListEntity, false, shortUrl);
                break;
            case LIVE_MSG_TEMPLATE_TYPE:// 群英会直播 模板
                liveMsg(holder, itemListEntity, false, shortUrl);
                break;
            case BATCH_FOLLOW_MSG_TEMPLATE_TYPE: //批量关注楼盘
                batchFollowMsg(holder, itemListEntity, false, shortUrl);
                break;
            default:
                break;
        }
    }

    /**
     * 12 批量关注楼盘信息（圈内人出没）
     *
     * @param holder         holder
     * @param itemListEntity entity
     * @param isRootMsg      是否为转发的根信息
     * @param shortUrl       shortUrl
     */
    private void batchFollowMsg(BaseViewHolder holder, ItemListEntity itemListEntity, boolean isRootMsg, String shortUrl) {
        // With isRootMsg true the entity comes from the root message, so the root must be non-null
        // in that mode. viewVisibleOrGone runs before the null check, so a missing entity still
        // switches which container is visible but adds no cell.
        BatchFollowMsgEntity msgEntity = itemListEntity.getBatchFollowMsg();
        ItemListEntity rootMsg = itemListEntity.getRootMsg();
        if (isRootMsg) msgEntity = rootMsg.getBatchFollowMsg();
        viewVisibleOrGone(isRootMsg, holder, rootMsg, itemListEntity, shortUrl);

        if (null == msgEntity) return;
        // The cached cell view may still be a child of either container from an earlier bind.
        // Clearing both detaches it, so addMessageView can add it again without the error
        // ViewGroup.addView raises for a child that already has a parent.
        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null) holder.matterRootMessContentLayout.removeAllViews();

        // Reuses the holder's pre-inflated common cell when it has one, otherwise inflates a fresh
        // unattached cell. Either way the same view ids are looked up below.
        View v = holder.matterCommonCellView;
        if (v == null)
            v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
        final TextViewFixTouch title = (TextViewFixTouch) v.findViewById(R.id.title);
        final TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
        FlowLayout matterFlowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
        TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
        LinearLayout carTimeLayout = (LinearLayout) v.findViewById(R.id.car_time_layout);
        LinearLayout matterEstateItemLayout = (LinearLayout) v.findViewById(R.id.matter_estate_item_layout);
        TextView liveTime = (TextView) v.findViewById(R.id.live_time);
        // The common cell serves several templates, so the rows this one does not use are hidden
        // explicitly. A reused cell would otherwise keep the previous template's time and image
        // rows visible.
        carTimeLayout.setVisibility(View.GONE);
        matterFlowLayout.setVisibility(View.GONE);
        liveTime.setVisibility(View.GONE);
        if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
            locationAddress.setVisibility(View.GONE);
        } else {
            locationAddress.setVisibility(View.VISIBLE);
            locationAddress.setText(itemListEntity.getShortAddress());
        }
        if (!StringUtil.isEmpty(itemListEntity.getTitle())) {
            title.setVisibility(View.VISIBLE);
            title.setText(getClickableSpan(mContext, title, itemListEntity.getTitle(), shortUrl));
        } else {
            title.setVisibility(View.GONE);
        }
        // Long-press opens a text selection popup. Returning false leaves the press unconsumed, so
        // other long-click handling on the view still runs.
        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, title, false);
                return false;
            }
        });
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });
        setTitleTextViewLines(title);
        content.setMaxLines(MAX_LINES);

        // The user list has two roles. Its names become links inside the content, and its entries
        // with user type 4 become estate rows below.
        List<EstatesEntity> userLists = msgEntity.getUserList();

        if (!StringUtil.isEmpty(msgEntity.getContent())) {
            content.setVisibility(View.VISIBLE);
            SpannableString spannableString;
            // getUserInfo links only the first occurrence of each listed user name in the content.
            // Names that do not appear in the text get no link.
            spannableString = getUserInfo(mContext, content, msgEntity.getContent(), userLists);

            content.setText(spannableString);
        } else {
            content.setVisibility(View.GONE);
        }

        if (userLists != null && userLists.size() > 0) {
            matterEstateItemLayout.removeAllViews();
            for (final EstatesEntity estatesEntity : userLists) {
                // Only entries of user type 4 get a row, and other entries contribute only their
                // link in the content. Each row is freshly inflated, so it carries no state from
                // earlier binds.
                if (estatesEntity.getUserType() == 4) {//4楼盘
                    final View view = LayoutInflater.from(mContext).inflate(R.layout.view_matter_house_item, matterEstateItemLayout, false);
                    TextView averagePrice, estateName;
                    TextView estateArea = (TextView) view.findViewById(R.id.estate_area);
                    averagePrice = (TextView) view.findViewById(R.id.average_price);
                    estateName = (TextView) view.findViewById(R.id.estate_name);
                    view.findViewById(R.id.view_matter_house_item_divider);
                    final TextView focusBtn = (TextView) view.findViewById(R.id.focus_btn);
                    ImageView coverImageName = (ImageView) view.findViewById(R.id.cover_image_name);
                    RelativeLayout attentionLayout = (RelativeLayout) view.findViewById(R.id.attentionLayout);
                    content.setMaxLines(MAX_LINES);
                    // The tag holds the flag the next tap will send. It is 0 when already
                    // followed, so a tap unfollows, and 1 when not followed. postFollowData reads
                    // the flag back and, on success, flips tag, text and colours with the same
                    // mapping.
                    if (estatesEntity.isFollow()) {
                        focusBtn.setTag(0);
                        focusBtn.setText(mContext.getString(R.string.ma_item_cancel_focus));
                        focusBtn.setBackgroundResource(R.drawable.light_button);
                        focusBtn.setTextColor(mContext.getResources().getColor(R.color.gray_light_mid_text));
                    } else {
                        focusBtn.setTag(1);
                        focusBtn.setText(mContext.getString(R.string.ma_item_add_focus));
                        focusBtn.setBackgroundResource(R.drawable.selector_orange_button);
                        focusBtn.setTextColor(mContext.getResources().getColor(R.color.orange_text));
                    }
                    // postFollowData updates the follow state on this new object, which passes it
                    // on to estatesEntity, so the row shows it when bound again.
                    final FollowEstateMsgEntity followEstateMsg = new FollowEstateMsgEntity() {
                        @Override
                        public void setFollow(boolean isFollow) {
                            super.setFollow(isFollow);
                            estatesEntity.setFollow(isFollow);
                        }
                    };
                    // Only the user id and a name are copied, because postFollowData reads just
                    // these two. The entry's user name is placed in the estate-name field, which
                    // postFollowData sends as the followed user's name.
                    followEstateMsg.setUserID(estatesEntity.getUserID());
                    followEstateMsg.setEstateName(estatesEntity.getUserName());
                    focusBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is read from the tag at tap time rather than captured at
                            // bind time. After a successful toggle, the next tap therefore sends
                            // the opposite flag.
                            int followFlag = Integer.valueOf(focusBtn.getTag().toString());
                            postFollowData(followFlag, focusBtn, followEstateMsg);
                        }
                    });

                    estateArea.setText(estatesEntity.getArea());
                    averagePrice.setText(estatesEntity.getAveragePrice());
                    estateName.setText(estatesEntity.getEstateName());
                    ImageLoaderUtil.load(mContext, estatesEntity.getCoverImageName(), 60, 60, coverImageName, true);
                    // Tapping the row opens the user's profile by user id, separate from the
                    // follow button, which only changes follow state.
                    attentionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,
                                    PersonalHomeActivity.class);
                            intent.putExtra("PARAM_USER_ID", estatesEntity.getUserID());
                            mContext.startActivity(intent);
                        }
                    });
                    matterEstateItemLayout.addView(view);
                }
            }
        }
        // Places the finished cell in the root or the item's own container according to isRootMsg.
        // This renderer does not draw a reposted root itself.
        addMessageView(holder, isRootMsg, v, rootMsg);
    }

    /****************************************
     * 0 普通模板
     ********************************************/
    private void normalMsg(BaseViewHolder holder, ItemListEntity itemListEntity, boolean isRootMsg, String shortUrl) {
        // Selects its entity like the other renderers, but a null entity does not end the method
        // here. The reposted root message is still drawn when present.
        NormalMsgEntity normalMsgEntity = itemListEntity.getNormalMsg();
        ItemListEntity rootMsg = itemListEntity.getRootMsg();
        if (isRootMsg) normalMsgEntity = rootMsg.getNormalMsg();
        viewVisibleOrGone(isRootMsg, holder, rootMsg, itemListEntity, shortUrl);

        if (null != normalMsgEntity) {

            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) holder.matterRootMessContentLayout.removeAllViews();

            View v = holder.matterCommonCellView;
            if (v == null)
                v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
            final TextViewFixTouch title = (TextViewFixTouch) v.findViewById(R.id.title);
            final TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
            FlowLayout matterFlowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
            TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
            LinearLayout carTimeLayout = (LinearLayout) v.findViewById(R.id.car_time_layout);
            TextView liveTime = (TextView) v.findViewById(R.id.live_time);
            content.setMaxLines(MAX_LINES);
            carTimeLayout.setVisibility(View.GONE);
            liveTime.setVisibility(View.GONE);

            // in_date may be absent from the cell layout, so it is null-checked. It shows the long
            // date description only when that text is non-empty.
            TextView inDate = (TextView) v.findViewById(R.id.in_date);
            if (inDate != null) {
                inDate.setVisibility(StringUtil.isEmpty(itemListEntity.getLongInDateDesc()) ? View.GONE : View.VISIBLE);
                inDate.setText(itemListEntity.getLongInDateDesc());
            }

            if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
                locationAddress.setVisibility(View.GONE);
            } else {
                locationAddress.setVisibility(View.VISIBLE);
                locationAddress.setText(itemListEntity.getShortAddress());
            }
            // getMessage returns the title unchanged. It is called for its side effect of showing
            // or hiding the reposting user's name.
            if (!StringUtil.isEmpty(itemListEntity.getTitle())) {
                String titleText = getMessage(isRootMsg, rootMsg, itemListEntity.getTitle(), holder);
                title.setVisibility(View.VISIBLE);
                title.setText(getClickableSpan(mContext, title, titleText, shortUrl));
            } else {
                title.setVisibility(View.GONE);
            }

            title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TextSelectableUtils.getInstance().getSelectablePop(mContext, title, false);
                    return false;
                }
            });
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                    return false;
                }
            });
            setTitleTextViewLines(title);
            if (!StringUtil.isEmpty(normalMsgEntity.getContent())) {
                content.setVisibility(View.VISIBLE);
                String ms = getMessage(isRootMsg, rootMsg, normalMsgEntity.getContent(), holder);
                // Appending the more_detail string is what makes a detail link appear, because
                // getClickableSpan's listener compares the clicked text with that same string to
                // open shortUrl. Content "abc" with a short URL becomes "abc" followed by the
                // label; with no URL nothing is appended.
                String string = StringUtil.isEmpty(shortUrl) ? ms : ms + mContext.getString(R.string.more_detail);
                content.setText(getClickableSpan(mContext, content, string, shortUrl));
            } else {
                content.setVisibility(View.GONE);
            }

            // Both the plain and the sized image list go to setImages, which uses the sized list
            // whenever it is non-empty.
            setImages(matterFlowLayout, normalMsgEntity.getImgs(), holder, normalMsgEntity.getImgsWithSize());

            addMessageView(holder, isRootMsg, v, rootMsg);
        }

        // Only for the item's own message: a reposted root is rendered next into the root
        // container. The isRootMsg test stops this from recursing when normalMsg is itself drawing
        // a root.
        if (rootMsg != null && !isRootMsg) {
            getRootTemplate(holder, itemListEntity, shortUrl);
        }
    }


    /****************************************
     * 1 优惠信息
     ********************************************/
    private void couponsMsg(BaseViewHolder holder, ItemListEntity itemListEntity, boolean isRootMsg, String shortUrl) {
        // Same entity choice as the other renderers; a null coupon entity ends the method after
        // the containers are switched.
        CouponsMsgEntity couponsMsgEntity = itemListEntity.getCouponsMsg();
        ItemListEntity rootMsg = itemListEntity.getRootMsg();
        if (isRootMsg) couponsMsgEntity = rootMsg.getCouponsMsg();
        viewVisibleOrGone(isRootMsg, holder, rootMsg, itemListEntity, shortUrl);

        if (null == couponsMsgEntity) return;

        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null) holder.matterRootMessContentLayout.removeAllViews();

        View v = holder.matterCommonCellView;
        if (v == null)
            v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
        final TextViewFixTouch title = (TextViewFixTouch) v.findViewById(R.id.title);
        final TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
        FlowLayout matterFlowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
        TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
        LinearLayout carTimeLayout = (LinearLayout) v.findViewById(R.id.car_time_layout);
        TextView liveTime = (TextView) v.findViewById(R.id.live_time);
        carTimeLayout.setVisibility(View.GONE);
        liveTime.setVisibility(View.GONE);
        content.setMaxLines(MAX_LINES);
        if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
            locationAddress.setVisibility(View.GONE);
        } else {
            locationAddress.setVisibility(View.VISIBLE);
            locationAddress.setText(itemListEntity.getShortAddress());
        }
        if (!StringUtil.isEmpty(itemListEntity.getTitle())) {
            String titleText = itemListEntity.getTitle();
            // Here the more-detail label is appended to the title as well as to the content, so
            // both lines can open shortUrl.
            String string = StringUtil.isEmpty(shortUrl) ? titleText : titleText + mContext.getString(R.string.more_detail);
            String messString = getMessage(isRootMsg, rootMsg, string, holder);

            title.setVisibility(View.VISIBLE);
            title.setText(getClickableSpan(mContext, title, messString, shortUrl));
        } else {
            title.setVisibility(View.GONE);
        }
        setTitleTextViewLines(title);
        if (!StringUtil.isEmpty(couponsMsgEntity.getContent())) {
            content.setVisibility(View.VISIBLE);
            String ms = getMessage(isRootMsg, rootMsg, couponsMsgEntity.getContent(), holder);
            String string = StringUtil.isEmpty(shortUrl) ? ms : ms + mContext.getString(R.string.more_detail);
            content.setText(getClickableSpan(mContext, content, string, shortUrl));
        } else {
            content.setVisibility(View.GONE);
        }

        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, title, false);
                return false;
            }
        });
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });
        // A coupon carries at most one image, shown as a single wide cell. It takes the holder's
        // first cached image cell when the holder has an image array, and otherwise inflates a new
        // one.
        String image = couponsMsgEntity.getImg();
        if (!StringUtil.isEmpty(image)) {
            matterFlowLayout.setVisibility(View.VISIBLE);
            matterFlowLayout.removeAllViews();
            // Fresh params sized from firstItemWidths and firstItemHeights, separate from the
            // shared firstFayoutParams object, which setImageView may resize.
            final FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(firstItemWidths, firstItemHeights);
            final LinearLayout linearLayout;
            if (holder.images != null) {
                linearLayout = holder.images[0];
            } else {
                linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell_imageview, matterFlowLayout, false);
            }
            linearLayout.setLayoutParams(layoutParams);
            ImageView imageView = (ImageView) linearLayout.findViewById(R.id.imageview);
            ImageLoaderUtil.load(mContext, image, firstItemWidthsDp, firstItemWidthsDp, imageView, true);
            matterFlowLayout.addView(linearLayout);
        } else {
            matterFlowLayout.setVisibility(View.GONE);
        }
        addMessageView(holder, isRootMsg, v, rootMsg);
    }


    /****************************************
     * 2 团购即将开始(预约成功)
     ********************************************/
    private void carSubscribeMsg(BaseViewHolder holder, ItemListEntity itemListEntity, boolean isRootMsg, String shortUrl) {
        // Renders the reservation message with the common cell, adding a formatted time row when a
        // subscribe time is present.
        CarSubscribeMsgEntity carSubscribeMsgEntity = itemListEntity.getCarSubscribeMsg();
        ItemListEntity rootMsg = itemListEntity.getRootMsg();
        if (isRootMsg) carSubscribeMsgEntity = rootMsg.getCarSubscribeMsg();
        viewVisibleOrGone(isRootMsg, holder, rootMsg, itemListEntity, shortUrl);

        if (null == carSubscribeMsgEntity) return;

        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null) holder.matterRootMessContentLayout.removeAllViews();

        View v = holder.matterCommonCellView;
        if (v == null)
            v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
        final TextViewFixTouch title = (TextViewFixTouch) v.findViewById(R.id.title);
        final TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
        LinearLayout carTimeLayout = (LinearLayout) v.findViewById(R.id.car_time_layout);
        TextView carTime = (TextView) v.findViewById(R.id.car_time);
        TextView liveTime = (TextView) v.findViewById(R.id.live_time);
        FlowLayout flowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
        TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
        liveTime.setVisibility(View.GONE);
        flowLayout.setVisibility(View.GONE);
        content.setMaxLines(MAX_LINES);
        if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
            locationAddress.setVisibility(View.GONE);
        } else {
            locationAddress.setVisibility(View.VISIBLE);
            locationAddress.setText(itemListEntity.getShortAddress());
        }
        if (!StringUtil.isEmpty(itemListEntity.getTitle())) {
            String ms = (getMessage(isRootMsg, rootMsg, itemListEntity.getTitle(), holder));
            title.setVisibility(View.VISIBLE);
            title.setText(getClickableSpan(mContext, title, ms, shortUrl));
        } else {
            title.setVisibility(View.GONE);
        }
        setTitleTextViewLines(title);
        if (!StringUtil.isEmpty(carSubscribeMsgEntity.getContent())) {
            content.setVisibility(View.VISIBLE);
            String ms = getMessage(isRootMsg, rootMsg, carSubscribeMsgEntity.getContent(), holder);
            String string = StringUtil.isEmpty(shortUrl) ? ms : ms + mContext.getString(R.string.more_detail);
            // getSpannable turns the estate name inside the content into a link to the profile
            // with this message's user id. The appended more-detail label, when present, still
            // opens shortUrl.
            content.setText(getSpannable(mContext, content, string, carSubscribeMsgEntity.getEstateName(), carSubscribeMsgEntity.getUserID(), shortUrl));
        } else {
            content.setVisibility(View.GONE);
        }

        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, title, false);
                return false;
            }
        });

        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });

        // The reservation time shows only when present, reformatted by DateUtil to the "yyyy-MM-dd
        // HH:mm" pattern. Otherwise the whole time row is hidden.
        if (!StringUtil.isEmpty(carSubscribeMsgEntity.getSubscribeTime())) {
            String time = DateUtil.formatStandardDateStr(carSubscribeMsgEntity.getSubscribeTime(), "yyyy-MM-dd HH:mm");
            carTime.setText(time);
            carTimeLayout.setVisibility(View.VISIBLE);
        } else {
            carTimeLayout.setVisibility(View.GONE);
        }
        addMessageView(holder, isRootMsg, v, rootMsg);
    }

    /****************************************
     * 3 评房(点评)↑
     ********************************************/
    private void evaluateSendMsg(BaseViewHolder holder, ItemListEntity itemListEntity, boolean isRootMsg, String shortUrl) {
        // Renders the sent evaluation with the common cell; a null entity ends the method after
        // the containers are switched.
        EvaluateSendMsgEntity evaluateSendMsgEntity = itemListEntity.getEvaluateSendMsg();
        ItemListEntity rootMsg = itemListEntity.getRootMsg();
        if (isRootMsg) evaluateSendMsgEntity = rootMsg.getEvaluateSendMsg();
        viewVisibleOrGone(isRootMsg, holder, rootMsg, itemListEntity, shortUrl);

        if (null == evaluateSendMsgEntity) return;

        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null) holder.matterRootMessContentLayout.removeAllViews();

        View v = holder.matterCommonCellView;
        if (v == null)
            v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
        final TextViewFixTouch title = (TextViewFixTouch) v.findViewById(R.id.title);
        final TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
        TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
        LinearLayout carTimeLayout = (LinearLayout) v.findViewById(R.id.car_time_layout);
        TextView carTime = (TextView) v.findViewById(R.id.car_time);
        TextView liveTime = (TextView) v.findViewById(R.id.live_time);
        FlowLayout flowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
        // This template has no time rows and no images, so those parts of the shared cell are
        // hidden.
        carTimeLayout.setVisibility(View.GONE);
        carTime.setVisibility(View.GONE);
        liveTime.setVisibility(View.GONE);
        flowLayout.setVisibility(View.GONE);
        content.setMaxLines(MAX_LINES);
        if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
            locationAddress.setVisibility(View.GONE);
        } else {
            locationAddress.setVisibility(View.VISIBLE);
            locationAddress.setText(itemListEntity.getShortAddress());
        }
        if (!StringUtil.isEmpty(itemListEntity.getTitle())) {
            title.setVisibility(View.VISIBLE);
            String ms = getMessage(isRootMsg, rootMsg, itemListEntity.getTitle(), holder);
            title.setText(getClickableSpan(mContext, title, ms, shortUrl));
        } else {
            title.setVisibility(View.GONE);
        }
        setTitleTextViewLines(title);
        if (!StringUtil.isEmpty(evaluateSendMsgEntity.getContent())) {
            content.setVisibility(View.VISIBLE);
            String ms = getMessage(isRootMsg, rootMsg, evaluateSendMsgEntity.getContent(), holder);
            String string = StringUtil.isEmpty(shortUrl) ? ms : ms + mContext.getString(R.string.more_detail);
            // The estate name in the content links to the profile with the message's user id.
            content.setText(getSpannable(mContext, content, string, evaluateSendMsgEntity.getEstateName(), evaluateSendMsgEntity.getUserID(), shortUrl));
        } else {
            content.setVisibility(View.GONE);
        }

        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, title, false);
                return false;
            }
        });

        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });

        addMessageView(holder, isRootMsg, v, rootMsg);
    }

    /****************************************
     * 4 回复评房(更新楼盘)
     ********************************************/
    private void evaluateReceiveMsg(BaseViewHolder holder, ItemListEntity itemListEntity, boolean isRootMsg, String shortUrl) {
        EvaluateReceiveMsgEntity evaluateReceiveMsgEntity = itemListEntity.getEvaluateReceiveMsg();
        ItemListEntity rootMsg = itemListEntity.getRootMsg();
        if (isRootMsg) evaluateReceiveMsgEntity = rootMsg.getEvaluateReceiveMsg();
        viewVisibleOrGone(isRootMsg, holder, rootMsg, itemListEntity, shortUrl);

        if (null == evaluateReceiveMsgEntity) return;

        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null) holder.matterRootMessContentLayout.removeAllViews();

        // Uses the estate evaluation cell instead of the common cell, so this template has no
        // title line and shows subject, score and price fields instead.
        View v = holder.matterCommonEstateEvaluationCellView;
        if (v == null)
            v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_estate_evaluation_cell, holder.matterMessContentLayout, false);
        final TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
        TextView subject = (TextView) v.findViewById(R.id.subject);
        TextView totalReviewScore = (TextView) v.findViewById(R.id.total_review_score);
        TextView totalReviewScoreView = (TextView) v.findViewById(R.id.total_review_score_view);
        TextView averagePrice = (TextView) v.findViewById(R.id.average_price);
        TextView evaluationPrice = (TextView) v.findViewById(R.id.evaluation_price);
        FlowLayout mFlowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
        TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
        TextView moreDetail = (TextView) v.findViewById(R.id.view_estate_evaluation_more_detail);
        // The link to shortUrl can appear twice: as this button and as the label appended to the
        // content below. With no shortUrl both are absent.
        if (!StringUtil.isEmpty(shortUrl)) {
            moreDetail.setVisibility(View.VISIBLE);
            moreDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", shortUrl);
                    mContext.startActivity(intent);
                }
            });
        } else {
            moreDetail.setVisibility(View.GONE);
        }
        content.setMaxLines(MAX_LINES);
        if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
            locationAddress.setVisibility(View.GONE);
        } else {
            locationAddress.setVisibility(View.VISIBLE);
            locationAddress.setText(itemListEntity.getShortAddress());
        }
        if (!StringUtil.isEmpty(evaluateReceiveMsgEntity.getContent())) {
            content.setVisibility(View.VISIBLE);
            String ms = getMessage(isRootMsg, rootMsg, evaluateReceiveMsgEntity.getContent(), holder);
            String string = StringUtil.isEmpty(shortUrl) ? ms : ms + mContext.getString(R.string.more_detail);
            content.setText(getSpannable(mContext, content, string, evaluateReceiveMsgEntity.getEstateName(), evaluateReceiveMsgEntity.getUserID(), shortUrl));
        } else {
            content.setVisibility(View.GONE);
        }
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });
        totalReviewScoreView.setText(evaluateReceiveMsgEntity.getTagName());
        subject.setText(evaluateReceiveMsgEntity.getSubject());
        // Concatenating with an empty string turns the numeric score into text. Passing a bare int
        // to setText would be read as a string resource id.
        totalReviewScore.setText("" + evaluateReceiveMsgEntity.getTotalReviewScore());
        averagePrice.setText(evaluateReceiveMsgEntity.getAveragePrice());
        // The evaluation price is shown with the per-size price suffix from resources appended.
        evaluationPrice.setText(evaluateReceiveMsgEntity.getEvaluationPrice() + mContext.getString(R.string.price_per_size_complete));

        // No sized-image list is passed, so the plain list is laid out as a grid.
        setImages(mFlowLayout, evaluateReceiveMsgEntity.getImgs(), holder, null);

        addMessageView(holder, isRootMsg, v, rootMsg);
    }

    /****************************************
     * 6 委托↑ 
     ********************************************/
    private void delegateSendMsg(BaseViewHolder holder, ItemListEntity itemListEntity, boolean isRootMsg, String shortUrl) {
        // Renders a sent delegation with the common cell, showing its content and its tags.
        DelegateSendMsgEntity delegateSendMsgEntity = itemListEntity.getDelegateSendMsg();
        ItemListEntity rootMsg = itemListEntity.getRootMsg();
        if (isRootMsg) delegateSendMsgEntity = rootMsg.getDelegateSendMsg();
        viewVisibleOrGone(isRootMsg, holder, rootMsg, itemListEntity, shortUrl);

        if (null == delegateSendMsgEntity) return;

        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null) holder.matterRootMessContentLayout.removeAllViews();

        View v = holder.matterCommonCellView;
        if (v == null)
            v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
        final TextViewFixTouch title = (TextViewFixTouch) v.findViewById(R.id.title);
        final TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
        LinearLayout carTimeLayout = (LinearLayout) v.findViewById(R.id.car_time_layout);
        TextView carTime = (TextView) v.findViewById(R.id.car_time);
        TextView liveTime = (TextView) v.findViewById(R.id.live_time);
        FlowLayout matterFlowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
        TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
        carTimeLayout.setVisibility(View.GONE);
        carTime.setVisibility(View.GONE);
        liveTime.setVisibility(View.GONE);
        content.setMaxLines(MAX_LINES);
        if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
            locationAddress.setVisibility(View.GONE);
        } else {
            locationAddress.setVisibility(View.VISIBLE);
            locationAddress.setText(itemListEntity.getShortAddress());
        }

        if (!StringUtil.isEmpty(itemListEntity.getTitle())) {
            String ms = getMessage(isRootMsg, rootMsg, itemListEntity.getTitle(), holder);
            title.setVisibility(View.VISIBLE);
            title.setText(getClickableSpan(mContext, title, ms, shortUrl));
        } else {
            title.setVisibility(View.GONE);
        }
        title.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(delegateSendMsgEntity.getContent())) {
            content.setVisibility(View.VISIBLE);
            String ms = getMessage(isRootMsg, rootMsg, delegateSendMsgEntity.getContent(), holder);
            String string = StringUtil.isEmpty(shortUrl) ? ms : ms + mContext.getString(R.string.more_detail);
            content.setText(getClickableSpan(mContext, content, string, shortUrl));
        } else {
            content.setVisibility(View.GONE);
        }

        // The return value is discarded. The call updates the reposting user's name line even when
        // the content is empty and the earlier getMessage call was skipped.
        getMessage(isRootMsg, rootMsg, "", holder);

        // Each tag becomes a radio button in the flow layout. The buttons are disabled, so they
        // display as labels and cannot be checked.
        List<String> entities = delegateSendMsgEntity.getTags();

        if (entities != null && entities.size() > 0) {
            matterFlowLayout.setVisibility(View.VISIBLE);
            matterFlowLayout.removeAllViews();
            for (int i = 0; i < entities.size(); i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_matter_tags_info_cell_button, matterFlowLayout, false);
                radioButton.setText(entities.get(i));
                radioButton.setEnabled(false);
                matterFlowLayout.addView(radioButton);
            }
        } else {
            matterFlowLayout.setVisibility(View.GONE);
        }
        addMessageView(holder, isRootMsg, v, rootMsg);
    }

    /****************************************
     * 7 委托回复(推荐楼盘)
     ********************************************/
    private void delegateReceiveMsg(BaseViewHolder holder, ItemListEntity itemListEntity, boolean isRootMsg, String shortUrl) {

        DelegateReceiveMsgEntity delegateReceiveMsgEntity = itemListEntity.getDelegateReceiveMsg();
        ItemListEntity rootMsg = itemListEntity.getRootMsg();
        if (isRootMsg) delegateReceiveMsgEntity = rootMsg.getDelegateReceiveMsg();
        viewVisibleOrGone(isRootMsg, holder, rootMsg, itemListEntity, shortUrl);

        if (null == delegateReceiveMsgEntity) return;

        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null) holder.matterRootMessContentLayout.removeAllViews();

        // Uses the delegate-receive cell, which has its own more-detail button and a list area for
        // recommended estates.
        View v = holder.matterCommonDelegateReceiveCellView;
        if (v == null)
            v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_delegate_receive_cell, holder.matterMessContentLayout, false);
        final TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
        LinearLayout delegateReceiveLayout = (LinearLayout) v.findViewById(R.id.delegate_receive_layout);
        TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
        TextView moreDetail = (TextView) v.findViewById(R.id.view_delegate_receive_more_detail);
        if (!StringUtil.isEmpty(shortUrl)) {
            moreDetail.setVisibility(View.VISIBLE);
            moreDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", shortUrl);
                    mContext.startActivity(intent);
                }
            });
        } else {
            moreDetail.setVisibility(View.GONE);
        }
        content.setMaxLines(MAX_LINES);
        if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
            locationAddress.setVisibility(View.GONE);
        } else {
            locationAddress.setVisibility(View.VISIBLE);
            locationAddress.setText(itemListEntity.getShortAddress());
        }
        if (!StringUtil.isEmpty(delegateReceiveMsgEntity.getContent())) {
            content.setVisibility(View.VISIBLE);
            String ms = getMessage(isRootMsg, rootMsg, delegateReceiveMsgEntity.getContent(), holder);
            String string = StringUtil.isEmpty(shortUrl) ? ms : ms + mContext.getString(R.string.more_detail);
            // The analyser name in the content links to the profile with the message's user id.
            content.setText(getSpannable(mContext, content, string, delegateReceiveMsgEntity.getAnalyserName(), delegateReceiveMsgEntity.getUserID(), shortUrl));
        } else {
            content.setVisibility(View.GONE);
        }
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });
        // Called only to update the reposting user's name line, so it runs even when the content
        // is empty.
        getMessage(isRootMsg, rootMsg, "", holder);

        // Each recommended estate becomes a tappable row that opens the estate detail page with
        // its estate id and property type id. The list is cleared and rebuilt on every bind that
        // has recommendations.
        List<RecommendEstateEntity> recommendEstateList = delegateReceiveMsgEntity.getRecommendEstate();

        if (recommendEstateList != null && recommendEstateList.size() > 0) {
            delegateReceiveLayout.setVisibility(View.VISIBLE);
            delegateReceiveLayout.removeAllViews();
            for (int i = 0; i < recommendEstateList.size(); i++) {
                final RecommendEstateEntity recommend = recommendEstateList.get(i);
                RelativeLayout linearView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell_estate_seek_cell, delegateReceiveLayout, false);
                ImageView coverImageName = (ImageView) linearView.findViewById(R.id.cover_image_name);
                TextView estateName = (TextView) linearView.findViewById(R.id.estate_name);
                ImageLoaderUtil.load(mContext, recommend.getCoverImageName(), 80, 80, coverImageName, true);
                estateName.setText(recommend.getEstateName());
                linearView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HousesDetailActivity.class);
                        intent.putExtra("PARAM_ESTATE_ID", recommend.getEstateID());
                        intent.putExtra("PARAM_PROPERTY_TYPE_ID", recommend.getPropertyTypeID());
                        mContext.startActivity(intent);
                    }
                });
                delegateReceiveLayout.addView(linearView);
            }
        } else {
            delegateReceiveLayout.setVisibility(View.GONE);
        }
        addMessageView(holder, isRootMsg, v, rootMsg);
    }

    /****************************************
     * 9 关注楼盘(加号)
     ********************************************/
    private void followEstateMsg(BaseViewHolder holder, ItemListEntity itemListEntity, boolean isRootMsg, String shortUrl) {
        FollowEstateMsgEntity followEstateMsgEntity = itemListEntity.getFollowEstateMsg();
        ItemListEntity rootMsg = itemListEntity.getRootMsg();
        if (isRootMsg) followEstateMsgEntity = rootMsg.getFollowEstateMsg();
        viewVisibleOrGone(isRootMsg, holder, rootMsg, itemListEntity, shortUrl);

        if (null == followEstateMsgEntity) return;

        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null) holder.matterRootMessContentLayout.removeAllViews();

        // Uses the focus cell, which shows a single estate row with a follow button. The location
        // line and the divider are hidden for this template.
        View v = holder.matterCommonFocusCell;
        if (v == null)
            v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_focus_cell, holder.matterMessContentLayout, false);
        final TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
        TextView estateArea = (TextView) v.findViewById(R.id.estate_area);
        TextView averagePrice = (TextView) v.findViewById(R.id.average_price);
        TextView estateName = (TextView) v.findViewById(R.id.estate_name);
        View listItemDivider = v.findViewById(R.id.view_matter_house_item_divider);
        ImageView coverImageName = (ImageView) v.findViewById(R.id.cover_image_name);
        RelativeLayout attentionLayout = (RelativeLayout) v.findViewById(R.id.attentionLayout);
        final TextView focusBtn = (TextView) v.findViewById(R.id.focus_btn);
        content.setMaxLines(MAX_LINES);
        TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
        locationAddress.setVisibility(View.GONE);
        listItemDivider.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(followEstateMsgEntity.getContent())) {
            content.setVisibility(View.VISIBLE);
            String ms = getMessage(isRootMsg, rootMsg, followEstateMsgEntity.getContent(), holder);
            String string = StringUtil.isEmpty(shortUrl) ? ms : ms + mContext.getString(R.string.more_detail);
            content.setText(getSpannable(mContext, content, string, followEstateMsgEntity.getEstateName(), followEstateMsgEntity.getUserID(), shortUrl));
        } else {
            content.setVisibility(View.GONE);
        }
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });
        // Same tag mapping as the batch rows: 0 when followed, so a tap unfollows, and 1 when not
        // followed.
        if (followEstateMsgEntity.isFollow()) {
            focusBtn.setTag(0);
            focusBtn.setText(mContext.getString(R.string.ma_item_cancel_focus));
            focusBtn.setBackgroundResource(R.drawable.light_button);
            focusBtn.setTextColor(mContext.getResources().getColor(R.color.gray_light_mid_text));
        } else {
            focusBtn.setTag(1);
            focusBtn.setText(mContext.getString(R.string.ma_item_add_focus));
            focusBtn.setBackgroundResource(R.drawable.selector_orange_button);
            focusBtn.setTextColor(mContext.getResources().getColor(R.color.orange_text));
        }

        // The message's own entity goes to postFollowData. A successful toggle therefore changes
        // its follow state, and a later rebind shows the new state.
        final FollowEstateMsgEntity followEstateMsg = followEstateMsgEntity;
        focusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int followFlag = Integer.valueOf(focusBtn.getTag().toString());
                postFollowData(followFlag, focusBtn, followEstateMsg);
            }
        });
        estateArea.setText(followEstateMsgEntity.getArea());
        averagePrice.setText(followEstateMsgEntity.getAveragePrice());
        estateName.setText(followEstateMsgEntity.getEstateName());
        ImageLoaderUtil.load(mContext, followEstateMsgEntity.getCoverImageName(), 60, 60, coverImageName, true);
        attentionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        addMessageView(holder, isRootMsg, v, rootMsg);
    }

    /****************************************
     * 10 群员加入(群员)个人信息
     ********************************************/
    private void userRelatedMsg(BaseViewHolder holder, ItemListEntity itemListEntity, boolean isRootMsg, String shortUrl) {
        // Renders a user-joined message with the common cell, showing only content.
        UserRelatedMsgEntity userRelatedMsgEntity = itemListEntity.getUserRelatedMsg();
        ItemListEntity rootMsg = itemListEntity.getRootMsg();
        if (isRootMsg) userRelatedMsgEntity = rootMsg.getUserRelatedMsg();
        viewVisibleOrGone(isRootMsg, holder, rootMsg, itemListEntity, shortUrl);

        if (null == userRelatedMsgEntity) return;

        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null) holder.matterRootMessContentLayout.removeAllViews();

        View v = holder.matterCommonCellView;
        if (v == null)
            v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
        final TextViewFixTouch title = (TextViewFixTouch) v.findViewById(R.id.title);
        final TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
        TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
        LinearLayout carTimeLayout = (LinearLayout) v.findViewById(R.id.car_time_layout);
        TextView carTime = (TextView) v.findViewById(R.id.car_time);
        TextView liveTime = (TextView) v.findViewById(R.id.live_time);
        FlowLayout matterFlowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
        carTimeLayout.setVisibility(View.GONE);
        carTime.setVisibility(View.GONE);
        liveTime.setVisibility(View.GONE);
        matterFlowLayout.setVisibility(View.GONE);
        // This template never shows a title, although the title still gets the long-press listener
        // below.
        title.setVisibility(View.GONE);
        content.setMaxLines(MAX_LINES);
        if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
            locationAddress.setVisibility(View.GONE);
        } else {
            locationAddress.setVisibility(View.VISIBLE);
            locationAddress.setText(itemListEntity.getShortAddress());
        }

        if (!StringUtil.isEmpty(userRelatedMsgEntity.getContent())) {
            content.setVisibility(View.VISIBLE);
            String ms = getMessage(isRootMsg, rootMsg, userRelatedMsgEntity.getContent(), holder);
            String string = StringUtil.isEmpty(shortUrl) ? ms : ms + mContext.getString(R.string.more_detail);
            // The user name in the content links to that user's profile by name and id.
            content.setText(getSpannable(mContext, content, string, userRelatedMsgEntity.getUserName(), userRelatedMsgEntity.getUserID(), shortUrl));
        } else {
            content.setVisibility(View.GONE);
        }

        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, title, false);
                return false;
            }
        });

        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });
        addMessageView(holder, isRootMsg, v, rootMsg);
    }

    /****************************************
     * 11 直播(群英会直播)
     ********************************************/
    private void liveMsg(BaseViewHolder holder, final ItemListEntity itemListEntity, boolean isRootMsg, String shortUrl) {
        // Renders a live message with the common cell, adding the live time range and images.
        LiveMsgEntity liveMsgEntity = itemListEntity.getLiveMsg();
        ItemListEntity rootMsg = itemListEntity.getRootMsg();
        if (isRootMsg) liveMsgEntity = rootMsg.getLiveMsg();
        viewVisibleOrGone(isRootMsg, holder, rootMsg, itemListEntity, shortUrl);

        if (null == liveMsgEntity) return;
        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null) holder.matterRootMessContentLayout.removeAllViews();

        View v = holder.matterCommonCellView;
        if (v == null)
            v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
        final TextViewFixTouch title = (TextViewFixTouch) v.findViewById(R.id.title);
        final TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
        TextView liveTime = (TextView) v.findViewById(R.id.live_time);
        FlowLayout flowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
        TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
        LinearLayout carTimeLayout = (LinearLayout) v.findViewById(R.id.car_time_layout);
        TextView carTime = (TextView) v.findViewById(R.id.car_time);
        carTimeLayout.setVisibility(View.GONE);
        carTime.setVisibility(View.GONE);
        content.setMaxLines(MAX_LINES);

        // in_date is optional in the layout and is shown only when the long date description is
        // non-empty.
        TextView inDate = (TextView) v.findViewById(R.id.in_date);
        if (inDate != null) {
            inDate.setVisibility(StringUtil.isEmpty(itemListEntity.getLongInDateDesc()) ? View.GONE : View.VISIBLE);
            inDate.setText(itemListEntity.getLongInDateDesc());
        }

        if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
            locationAddress.setVisibility(View.GONE);
        } else {
            locationAddress.setVisibility(View.VISIBLE);
            locationAddress.setText(itemListEntity.getShortAddress());
        }
        if (!StringUtil.isEmpty(itemListEntity.getTitle())) {
            String ms = getMessage(isRootMsg, rootMsg, itemListEntity.getTitle(), holder);
            title.setVisibility(View.VISIBLE);
            title.setText(getClickableSpan(mContext, title, ms, shortUrl));
        } else {
            title.setVisibility(View.GONE);
        }
        setTitleTextViewLines(title);
        if (!StringUtil.isEmpty(liveMsgEntity.getContent())) {
            String ms = getMessage(isRootMsg, rootMsg, liveMsgEntity.getContent(), holder);
            content.setVisibility(View.VISIBLE);
            String string = StringUtil.isEmpty(shortUrl) ? ms : ms + mContext.getString(R.string.more_detail);
            content.setText(getClickableSpan(mContext, content, string, shortUrl));
        } else {
            content.setVisibility(View.GONE);
        }

        // Begin and end times are shown only together; if either is empty the time line is hidden.
        // Both are reformatted to "yyyy-MM-dd HH:mm" and passed as the two arguments of the
        // live-time string resource.
        final String beginTile = liveMsgEntity.getBeginTime();
        final String endTime = liveMsgEntity.getEndTime();

        if (StringUtil.isEmpty(beginTile) || StringUtil.isEmpty(endTime)) {
            liveTime.setVisibility(View.GONE);
        } else {

            String beginTimes = DateUtil.formatStandardDateStr(beginTile, "yyyy-MM-dd HH:mm");
            String endTimes = DateUtil.formatStandardDateStr(endTime, "yyyy-MM-dd HH:mm");
            liveTime.setVisibility(View.VISIBLE);
            liveTime.setText(String.format(mContext.getString(R.string.issue_matter_live_time_string), beginTimes, endTimes));
        }
        // Live messages may carry a sized-image list, which setImages prefers over the plain list
        // when it is non-empty.
        setImages(flowLayout, liveMsgEntity.getImgs(), holder, liveMsgEntity.getImgsWithSize());
        addMessageView(holder, isRootMsg, v, rootMsg);
    }

    /****************************************
     * 8 楼盘求助
     ********************************************/
    private void estateSeek(BaseViewHolder holder, ItemListEntity itemListEntity, boolean isRootMsg, String shortUrl) {
        // Renders the estate-help template from the delegate-publish entity using the estate seek
        // cell.
        DelegatePublishMsgEntity delegatePublishMsgEntity = itemListEntity.getDelegatePublishMsg();
        ItemListEntity rootMsg = itemListEntity.getRootMsg();
        if (isRootMsg) delegatePublishMsgEntity = rootMsg.getDelegatePublishMsg();
        viewVisibleOrGone(isRootMsg, holder, rootMsg, itemListEntity, shortUrl);

        if (null == delegatePublishMsgEntity) return;

        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null) holder.matterRootMessContentLayout.removeAllViews();

        View v = holder.matterCommonEstateSeekCellView;
        if (v == null)
            v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_estate_seek_cell, holder.matterMessContentLayout, false);
        final TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
        TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
        TextView delegateUserName = (TextView) v.findViewById(R.id.delegate_user_name);
        LinearLayout matterCommonCellEstateSeekLayout = (LinearLayout) v.findViewById(R.id.matter_common_cell_estate_seek);
        FlowLayout flowLayout = (FlowLayout) v.findViewById(R.id.tags);
        TextView moreDetail = (TextView) v.findViewById(R.id.view_delegate_receive_more_detail);
        if (!StringUtil.isEmpty(shortUrl)) {
            moreDetail.setVisibility(View.VISIBLE);
            moreDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", shortUrl);
                    mContext.startActivity(intent);
                }
            });
        } else {
            moreDetail.setVisibility(View.GONE);
        }
        content.setMaxLines(MAX_LINES);
        if (StringUtil.isEmpty(delegatePublishMsgEntity.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            String ms = getMessage(isRootMsg, rootMsg, delegatePublishMsgEntity.getContent(), holder);
            String string = StringUtil.isEmpty(shortUrl) ? ms : ms + mContext.getString(R.string.more_detail);
            content.setText(getSpannable(mContext, content, string, delegatePublishMsgEntity.getAnalyserName(), delegatePublishMsgEntity.getUserID(), shortUrl));
        }
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });
        // Called only to update the reposting user's name line, so it runs even when the content
        // is empty.
        getMessage(isRootMsg, rootMsg, "", holder);
        if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
            locationAddress.setVisibility(View.GONE);
        } else {
            locationAddress.setVisibility(View.VISIBLE);
            locationAddress.setText(itemListEntity.getShortAddress());
        }
        // The delegate's name opens that user's profile, passing only the name and no user id.
        delegateUserName.setText(delegatePublishMsgEntity.getDelegateUserName());
        final DelegatePublishMsgEntity finalDelegatePublishMsgEntity = delegatePublishMsgEntity;
        delegateUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                intent.putExtra("PARAM_USER_NAME", finalDelegatePublishMsgEntity.getDelegateUserName());
                mContext.startActivity(intent);
            }
        });

        // Recommended estates become rows that open the estate detail page with estate id and
        // property type id. When there are none, the row area is hidden.
        List<RecommendEstateEntity> recommendEstateEntities = delegatePublishMsgEntity.getRecommendEstate();

        if (recommendEstateEntities != null && recommendEstateEntities.size() > 0) {
            matterCommonCellEstateSeekLayout.removeAllViews();
            matterCommonCellEstateSeekLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < recommendEstateEntities.size(); i++) {
                final RecommendEstateEntity estateEntity = recommendEstateEntities.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell_estate_seek_cell, matterCommonCellEstateSeekLayout, false);
                ImageView coverImageName = (ImageView) view.findViewById(R.id.cover_image_name);
                TextView estateName = (TextView) view.findViewById(R.id.estate_name);
                estateName.setText(estateEntity.getEstateName());
                ImageLoaderUtil.load(mContext, estateEntity.getCoverImageName(), 80, 80, coverImageName, true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HousesDetailActivity.class);
                        intent.putExtra("PARAM_ESTATE_ID", estateEntity.getEstateID());
                        intent.putExtra("PARAM_PROPERTY_TYPE_ID", estateEntity.getPropertyTypeID());
                        mContext.startActivity(intent);
                    }
                });
                matterCommonCellEstateSeekLayout.addView(view);
            }

        } else {
            matterCommonCellEstateSeekLayout.setVisibility(View.GONE);
        }
        // Tags are shown as disabled radio buttons, the same way as in the sent delegation
        // template.
        List<String> entities = delegatePublishMsgEntity.getTags();
        if (entities != null && entities.size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.removeAllViews();
            for (int i = 0; i < entities.size(); i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_matter_tags_info_cell_button, flowLayout, false);
                radioButton.setText(entities.get(i));
                radioButton.setEnabled(false);
                flowLayout.addView(radioButton);
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }
        addMessageView(holder, isRootMsg, v, rootMsg);
    }


    /****************************************
     * 5 回复评房(老版点评模板)
     ********************************************/
    private void evaluateReceiveAnalystMsg(BaseViewHolder holder, ItemListEntity itemListEntity, boolean isRootMsg, String shortUrl) {
        // Renders the older evaluation template from the evaluate-publish entity with the estate
        // evaluation cell.
        EvaluatePublishMsgEntity evaluatePublishMsgEntity = itemListEntity.getEvaluatePublishMsg();
        ItemListEntity rootMsg = itemListEntity.getRootMsg();
        if (isRootMsg) evaluatePublishMsgEntity = rootMsg.getEvaluatePublishMsg();
        viewVisibleOrGone(isRootMsg, holder, rootMsg, itemListEntity, shortUrl);

        if (null == evaluatePublishMsgEntity) return;

        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null) holder.matterRootMessContentLayout.removeAllViews();

        View v = holder.matterCommonEstateEvaluationCellView;
        if (v == null)
            v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_estate_evaluation_cell, holder.matterMessContentLayout, false);
        final TextView content = (TextView) v.findViewById(R.id.content);
        TextView subject = (TextView) v.findViewById(R.id.subject);
        TextView totalReviewScore = (TextView) v.findViewById(R.id.total_review_score);
        TextView totalReviewScoreView = (TextView) v.findViewById(R.id.total_review_score_view);
        TextView averagePrice = (TextView) v.findViewById(R.id.average_price);
        TextView evaluationPrice = (TextView) v.findViewById(R.id.evaluation_price);
        FlowLayout mFlowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
        View listItemDivider = v.findViewById(R.id.estate_eval_divider);
        TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
        TextView moreDetail = (TextView) v.findViewById(R.id.view_estate_evaluation_more_detail);
        if (!StringUtil.isEmpty(shortUrl)) {
            moreDetail.setVisibility(View.VISIBLE);
            moreDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", shortUrl);
                    mContext.startActivity(intent);
                }
            });
        } else {
            moreDetail.setVisibility(View.GONE);
        }
        content.setMaxLines(MAX_LINES);
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });
        if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
            locationAddress.setVisibility(View.GONE);
        } else {
            locationAddress.setVisibility(View.VISIBLE);
            locationAddress.setText(itemListEntity.getShortAddress());
        }
        // Content and divider are hidden for this template whatever the entity holds. Only
        // subject, score, tag and prices are shown.
        content.setVisibility(View.GONE);
        listItemDivider.setVisibility(View.GONE);

        // Called only to update the reposting user's name line.
        getMessage(isRootMsg, rootMsg, "", holder);

        subject.setText(evaluatePublishMsgEntity.getSubject());
        // The empty-string concatenation turns the numeric score into text rather than a resource
        // id.
        totalReviewScore.setText("" + evaluatePublishMsgEntity.getTotalReviewScore());
        totalReviewScoreView.setText(evaluatePublishMsgEntity.getTagName());
        averagePrice.setText(evaluatePublishMsgEntity.getAveragePrice());
        evaluationPrice.setText(evaluatePublishMsgEntity.getEvaluationPrice() + mContext.getString(R.string.price_per_size_complete));

        setImages(mFlowLayout, evaluatePublishMsgEntity.getImgs(), holder, null);

        addMessageView(holder, isRootMsg, v, rootMsg);
    }


    /****************************************
     * 设置所有的图片
     ********************************************/
    private void setImages(FlowLayout mFlowLayout, final List<String> images, BaseViewHolder holder, final List<ImgsWithSizeEntity> imgsWithSizeEntities) {

        // Plain-URL path: taken when there are plain images and the sized list is null or empty.
        if (images != null && images.size() > 0 && (imgsWithSizeEntities == null || imgsWithSizeEntities.size() == 0)) {
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.removeAllViews();
            int imagesSize = images.size();
            // 四张图时在第三格插入空白占位，排成两行两列
            if (imagesSize == 4) imagesSize++;
            // With four images the loop runs five times. For images a, b, c, d, cells 0 and 1 show
            // a and b, cell 2 is the blank spacer, and cells 3 and 4 show c and d through
            // cuurIndex 2 and 3.
            for (int i = 0; i < imagesSize; i++) {
                final LinearLayout linearLayout;
                // The holder's cached cells cover at most the first nine positions. Later
                // positions, or holders without a cache, get newly inflated cells, and a null
                // cached cell skips that position.
                if (holder.images != null && i < 9) {
                    linearLayout = holder.images[i];
                } else {
                    linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell_imageview, mFlowLayout, false);
                }
                if (linearLayout == null) continue;

                final RoundedImageView imageView = (RoundedImageView) linearLayout.findViewById(R.id.imageview);
                // A lone image uses the shared wide params, which setImageView later replaces.
                // Every other cell uses the shared square grid params.
                linearLayout.setLayoutParams(imagesSize == 1 ? firstFayoutParams : layoutParams);

                final int index = i;
                int cuurIndex = i;
                if (images.size() == 4 && i > 2) cuurIndex--;
                // finalI is the image's position in the original list, so the viewer opens at the
                // tapped picture even after the spacer shift.
                final int finalI = cuurIndex;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the spacer cell are ignored.
                        if (images.size() == 4 && index == 2) return;

                        Intent intent = new Intent(mContext, ImageViewActivity.class);
                        // The cast requires the list passed in to implement Serializable to travel
                        // as an extra.
                        intent.putExtra("PARAM_IMAGES", (Serializable) images);
                        intent.putExtra("PARAM_IMAGES_CURRENT_INDEX", finalI);
                        mContext.startActivity(intent);
                    }
                });

                // A lone image goes through setImageView, which resizes its cell to the bitmap's
                // shape. The spacer has its image cleared, and every other cell loads at the grid
                // size in dp.
                if (imagesSize == 1) {
                    setImageView(linearLayout, imageView, images.get(cuurIndex));
                } else if (images.size() == 4 && i == 2) {
                    imageView.setImageResource(0);
                    ImageLoaderUtil.load(mContext, "0", itemWidthsDp, itemHeightsDp, imageView, 0, true);
                } else {
                    ImageLoaderUtil.load(mContext, images.get(cuurIndex), itemWidthsDp, itemHeightsDp, imageView, false);
                }
                // Each add sits in its own try block, so a failure on one cell is printed and the
                // remaining cells are still added.
                try {
                    mFlowLayout.addView(linearLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (imgsWithSizeEntities != null && imgsWithSizeEntities.size() > 0) {
            // Sized path: each cell is as wide as its image, capped at the lone-image width. With
            // firstItemWidths 896, an image 1200 px wide gets an 896 px cell and one 300 px wide
            // gets WRAP_CONTENT.
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.removeAllViews();
            int imagesSize = imgsWithSizeEntities.size();
            for (int i = 0; i < imagesSize; i++) {
                final ImgsWithSizeEntity entity = imgsWithSizeEntities.get(i);
                final LinearLayout linearLayout;
                if (holder.images != null && i < 9) {
                    linearLayout = holder.images[i];
                } else {
                    linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell_imageview, mFlowLayout, false);
                }
                if (linearLayout == null) continue;
                final RoundedImageView imageView = (RoundedImageView) linearLayout.findViewById(R.id.imageview);
                linearLayout.setLayoutParams(new FlowLayout.LayoutParams(entity.getWidth() > firstItemWidths ? firstItemWidths : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


                final int index = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name list is built at tap time, and the viewer opens at the tapped
                        // position. The third position of a four-entry list follows the same
                        // no-response rule as the plain path.
                        if (imgsWithSizeEntities.size() == 4 && index == 2) return;
                        ArrayList<String> sizedImages = new ArrayList<>();
                        for (ImgsWithSizeEntity sized : imgsWithSizeEntities) {
                            sizedImages.add(sized.getName());
                        }

                        Intent intent = new Intent(mContext, ImageViewActivity.class);
                        intent.putExtra("PARAM_IMAGES", sizedImages);
                        intent.putExtra("PARAM_IMAGES_CURRENT_INDEX", index);
                        mContext.startActivity(intent);
                    }
                });

                // The load width in dp is the lone-image width when the image is wider than the
                // cap, otherwise the image's own width converted from px to dp.
                ImageLoaderUtil.load(mContext, entity.getName(), entity.getWidth() > firstItemWidths ? firstItemWidthsDp : ScreenUtil.getDpByPx(entity.getWidth(), mContext), imageView);
                try {
                    mFlowLayout.addView(linearLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Neither list has content, so the image grid is hidden.
            mFlowLayout.setVisibility(View.GONE);
        }
    }


    /**********************
     * 设置普通单图片封面样式
     **********************/
    private void setImageView(final LinearLayout finalLinearLayout, final ImageView imageView, String imageUrl) {
        // The URL is built by ImageUrlFormatter from the lone-image width in dp. The listener then
        // sizes the cell to the bitmap that loads.
        String url = ImageUrlFormatter.format(mContext, imageUrl, ScreenUtil.getDpByPx(firstItemWidths, mContext), 0);
        ImageLoaderUtil.load(mContext, url, imageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Clearing the image when loading starts keeps a recycled cell from showing its
                // previous bitmap while this one loads.
                imageView.setImageResource(0);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure the cell takes the full lone-image size and shows the default
                // drawable, so a cell that started from firstFayoutParams gets a definite size.
                finalLinearLayout.setLayoutParams(new FlowLayout.LayoutParams(firstItemWidths, firstItemHeights));
                imageView.setImageResource(R.drawable.default_image);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The cell height stays at firstItemHeights and the width follows the bitmap's
                // aspect ratio, capped at firstItemWidths. Bitmaps 80 px wide or narrower keep an
                // 80 px cell.
                float mW = 80;
                // The ratio is a float division. A 600 px high bitmap with firstItemHeights 240
                // gives wh 2.5, so an 800 px wide bitmap gets a 320 px cell. A bitmap with no
                // height gives wh 0 and keeps its own width.
                float wh = (float) loadedImage.getHeight() / firstItemHeights;
                if (loadedImage.getWidth() > 80) {
                    if (wh == 0) {
                        mW = loadedImage.getWidth();
                    } else {
                        mW = loadedImage.getWidth() / wh;
                        if (mW > firstItemWidths) mW = firstItemWidths;
                    }
                }
                finalLinearLayout.setLayoutParams(new FlowLayout.LayoutParams((int) mW, firstItemHeights));
                imageView.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // A cancelled load is handled like a failure: full lone-image size and the default
                // drawable.
                finalLinearLayout.setLayoutParams(new FlowLayout.LayoutParams(firstItemWidths, firstItemHeights));
                imageView.setImageResource(R.drawable.default_image);
            }
        }, options);
    }

    /**
     * 返回可点击的 SpannableString对象
     *
     * @param context  当前 Context
     * @param text     显示的文本
     * @param shortUrl 跳转的短链接地址
     * @return SpannableString
     */
    private SpannableString getClickableSpan(final Context context, final TextView textView, String text, final String shortUrl) {
        // SpanStringUtils builds the spans, and this listener decides where a tap goes. Text equal
        // to the more_detail label opens the detail page at shortUrl, any other clicked text is
        // treated as a user name and opens that profile by name, and a topic opens the topic page.
        return SpanStringUtils.getSpannableStr(context, textView, text, new SpanStringUtils.ClickableListener() {
            @Override
            public void onClick(String conStr) {
                if (conStr.equals(context.getString(R.string.more_detail))) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", shortUrl);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PersonalHomeActivity.class);
                    intent.putExtra("PARAM_USER_NAME", conStr);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onTopicClick(String topic) {
                Intent intent = new Intent(context, MatterTopicActivity.class);
                intent.putExtra(MatterTopicActivity.PARAM_TOPIC_STR, topic);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Links each listed user's name inside the text to that user's profile, passing both name and
     * user id.
     */
    private SpannableString getUserInfo(final Context context, TextView textView, String text, List<EstatesEntity> userList) {

        if (textView != null) {
            // The link-aware movement method is set first, because ClickableSpans in a TextView
            // receive taps only with such a movement method.
            textView.setMovementMethod(TextViewFixTouch.LocalLinkMovementMethod.getInstance());
        }
        // With empty text or no users, the SpannableString is returned without spans.
        final SpannableString spannableInfo = new SpannableString(text);
        if (!StringUtil.isEmpty(text) && userList != null && userList.size() > 0) {

            for (final EstatesEntity entity : userList) {
                String conStr = entity.getUserName();
                if (!StringUtil.isEmpty(conStr)) {
                    // Only the first occurrence is linked. If the name is missing, start is -1,
                    // setSpan throws, and the catch skips that name. For text "abc joined" and
                    // name "abc", the span covers 0 to 3.
                    int start = text.indexOf(conStr);
                    int end = start + conStr.length();
                    try {
                        spannableInfo.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                                intent.putExtra("PARAM_USER_NAME", entity.getUserName());
                                intent.putExtra("PARAM_USER_ID", entity.getUserID());
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Links are drawn in blue_light without an underline.
                                ds.setColor(context.getResources().getColor(R.color.blue_light));
                                ds.setUnderlineText(false);
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
        }
        return spannableInfo;
    }

    /**
     * 返回可点击的 SpannableString对象
     *
     * @param context      当前 Context
     * @param text         显示的文本
     * @param conStr       可点击的文字串
     * @param userId       点击跳转的个人详情页ID
     * @param shortUrl     跳转的短链接地址
     * @return SpannableString
     */
    private SpannableString getSpannable(final Context context, TextView textView, String text, final String conStr, final int userId, final String shortUrl) {
        // The clickable substring is conStr. A tap on it opens that profile with both name and
        // userId, while a tap on the more-detail label opens shortUrl.
        return SpanStringUtils.getSpannable(context, textView, text, conStr, new SpanStringUtils.ClickableListener() {
            @Override
            public void onClick(String clickedStr) {
                if (clickedStr.equals(context.getString(R.string.more_detail))) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", shortUrl);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PersonalHomeActivity.class);
                    intent.putExtra("PARAM_USER_NAME", conStr);
                    intent.putExtra("PARAM_USER_ID", userId);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onTopicClick(String topic) {
            }
        });
    }


    /******************* 处理转发的根信息模板对象 ************************/
    public void getRootTemplate(BaseViewHolder holder, ItemListEntity itemListEntity, String shortUrl) {
        // Redraws a repost's root message. The dispatch uses the root's template type, but each
        // renderer receives the outer item with isRootMsg true and takes the root from it. This
        // method does not set mContext, so an earlier getTemplateType call must have stored one.
        if (holder == null || itemListEntity == null) return;

        // The item's own container turns white here. viewVisibleOrGone resets it to transparent
        // when a non-repost is bound.
        holder.matterMessContentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        ItemListEntity rootMsg = itemListEntity.getRootMsg();
        if (rootMsg != null) {

            int type = rootMsg.getTemplateType();
            switch (type) {
                case NORMAL_MSG_TEMPLATE_TYPE:// 图文资讯
                    normalMsg(holder, itemListEntity, true, shortUrl);
                    break;
                case COUPONS_MSG_TEMPLATE_TYPE:// 优惠信息模板
                    couponsMsg(holder, itemListEntity, true, shortUrl);
                    break;
                case CAR_SUBSCRIBE_MSG_TEMPLATE_TYPE:// 团购预约模板
                    carSubscribeMsg(holder, itemListEntity, true, shortUrl);
                    break;
                case EVALUATE_SEND_MSG_TEMPLATE_TYPE:// 点评模板找楼盘
                    evaluateSendMsg(holder, itemListEntity, true, shortUrl);
                    break;
                case EVALUATE_RECEIVE_MSG_TEMPLATE_TYPE:// 点评模板找楼盘（回复）
                    evaluateReceiveMsg(holder, itemListEntity, true, shortUrl);
                    break;
                case EVALUATE_RECEIVE_ANALYST_TEMPLATE_TYPE:// 点评模板找楼盘（老版）
                    evaluateReceiveAnalystMsg(holder, itemListEntity, true, shortUrl);
                    break;
                case DELEGATE_SEND_MSG_TEMPLATE_TYPE:// 发布委托模板
                    delegateSendMsg(holder, itemListEntity, true, shortUrl);
                    break;
                case DELEGATE_RECEIVE_MSG_TEMPLATE_TYPE:// 委托回复模板
                    delegateReceiveMsg(holder, itemListEntity, true, shortUrl);
                    break;
                case ESTATE_SEEK_TEMPLATE_TYPE:// 楼盘求助模板
                    estateSeek(holder, itemListEntity, true, shortUrl);
                    break;
                case FOLLOW_ESTATE_MSG_TEMPLATE_TYPE:// 关注新开楼盘
                    followEstateMsg(holder, itemListEntity, true, shortUrl);
                    break;
                case USER_RELATED_MSG_TEMPLATE_TYPE:// 新用户加入群英会
                    userRelatedMsg(holder, itemListEntity, true, shortUrl);
                    break;
                case LIVE_MSG_TEMPLATE_TYPE:// 群英会直播 模板
                    liveMsg(holder, itemListEntity, true, shortUrl);
                    break;
                case BATCH_FOLLOW_MSG_TEMPLATE_TYPE: //批量关注楼盘
                    batchFollowMsg(holder, itemListEntity, true, shortUrl);
                    break;
                default:
                    break;
            }
        }
    }

    /****************************************
     * 微博用户的及信息信息对象
     ********************************************/
    public void getHeader(final Context context, View view, ItemListEntity itemListEntity, boolean isLongInDate) {
        // Fills the author header of a message. The view must contain the header ids looked up
        // below, and nothing here touches the message body containers.
        if (view == null || itemListEntity == null) return;

        ImageView matterUserAvatar = (ImageView) view.findViewById(R.id.matter_user_avatar);
        ImageView matterUserType = (ImageView) view.findViewById(R.id.matter_user_type);
        TextView matterUserName = (TextView) view.findViewById(R.id.matter_user_name);
        TextView matterUserTitle = (TextView) view.findViewById(R.id.matter_user_title);
        TextView matterContentType = (TextView) view.findViewById(R.id.matter_content_type);
        TextView matterInDate = (TextView) view.findViewById(R.id.matter_in_date);
        TextView matterAnonymous = (TextView) view.findViewById(R.id.matter_anonymous);

        // Without a user entity, the name, avatar, badge and listeners keep whatever the recycled
        // view last showed. The content type and date are still set.
        final WBUserEntity wbUserEntity = itemListEntity.getWBUser();

        if (wbUserEntity != null) {
            matterUserName.setText(wbUserEntity.getUserName());
            ImageLoaderUtil.load(context, wbUserEntity.getAvatar(), 40, 40, matterUserAvatar, R.drawable.default_header, true);

            final int userType = wbUserEntity.getUserType();

//            0:普通用户，1：楼盘用户，2：认证后的普通用户（orange vip 加v），3：认证后的经纪人用户（personage，ping） 4:楼盘用户
            if (itemListEntity.isAnonymous()) {
                // Anonymous posts show the default avatar, drop the profile click listeners and
                // hide badge and title, so the author cannot be opened from the header.
                matterAnonymous.setVisibility(View.VISIBLE);
                matterUserAvatar.setImageResource(R.drawable.default_header);
                matterUserAvatar.setOnClickListener(null);
                matterUserName.setOnClickListener(null);
                matterUserType.setVisibility(View.GONE);
                matterUserTitle.setVisibility(View.GONE);
            } else {
                // setUserType picks the badge. Avatar and name then both open the profile with id
                // and name, each first recording its own named event.
                setUserType(matterUserType, userType);
                matterAnonymous.setVisibility(View.GONE);
                matterUserTitle.setVisibility(View.VISIBLE);
                matterUserTitle.setText(wbUserEntity.getUserTitle());
                matterUserAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengUtils.event(mContext, "weibo_home_click_avatar");
                        Intent intent = new Intent(context, PersonalHomeActivity.class);
                        intent.putExtra("PARAM_USER_ID", wbUserEntity.getUserID());
                        intent.putExtra("PARAM_USER_NAME", wbUserEntity.getUserName());
                        context.startActivity(intent);
                    }
                });
                matterUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengUtils.event(mContext, "weibo_home_click_nick_name");
                        Intent intent = new Intent(context, PersonalHomeActivity.class);
                        intent.putExtra("PARAM_USER_ID", wbUserEntity.getUserID());
                        intent.putExtra("PARAM_USER_NAME", wbUserEntity.getUserName());
                        context.startActivity(intent);
                    }
                });
            }
        }
        // For content type "news" and source "app" the line reads "news app". The two parts are
        // joined with a space even when one of them is empty.
        String contentType = itemListEntity.getContentType() + " " + itemListEntity.getSource();
        matterContentType.setText(contentType);
        // isLongInDate chooses between the long and the short date description.
        matterInDate.setText(isLongInDate ? itemListEntity.getLongInDateDesc() : itemListEntity.getInDateDesc());
    }

    /**
     * Only types 2, 3 and 4 show a badge, each with its own icon; 0, 1 and any other value hide
     * it. Visibility is set on every path, so a recycled view never keeps a badge from an earlier
     * bind.
     */
    public void setUserType(ImageView matterUserType, int userType) {
        matterUserType.setVisibility(View.VISIBLE);
        switch (userType) {
            case 0:
                matterUserType.setVisibility(View.GONE);
                break;
            case 1:
                matterUserType.setVisibility(View.GONE);
                break;
            case 2:
                matterUserType.setVisibility(View.VISIBLE);
                matterUserType.setImageResource(R.drawable.matter_orange_approve_icon);
                break;
            case 3:
                matterUserType.setVisibility(View.VISIBLE);
                matterUserType.setImageResource(R.drawable.matter_pink_approve_icon);
                break;
            case 4:
                matterUserType.setVisibility(View.VISIBLE);
                matterUserType.setImageResource(R.drawable.matter_estate_approve_icon);
                break;
            default:
                matterUserType.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards, so its
     * fields are shared by every screen that uses it.
     */
    public static MatterLivesUtils getInstance() {
        if (instance == null) {
            instance = new MatterLivesUtils();
        }
        return instance;
    }


    /**
     * 关注楼盘
     *
     * @param followFlag        类型 0 取消关注，1 关注
     * @param focusBtn          关注按钮
     * @param followEstateMsg   用户返回的数据对象
     */
    public void postFollowData(final int followFlag, final TextView focusBtn, final FollowEstateMsgEntity followEstateMsg) {
        // Nothing is sent unless isLogin passes. Otherwise the user is sent to log in or to set a
        // nickname, and the button stays as it was.
        if (!isLogin()) return;
        final WBMsgRequest request = new WBMsgRequest();
        request.setFollowFlag(followFlag);
        // The follow target is identified by the user id plus the name held in the entity's
        // estate-name field.
        request.setFollowUserID(followEstateMsg.getUserID());
        request.setFollowUserName(followEstateMsg.getEstateName());
        // The anonymous TypeReference subclass keeps the generic BaseModel<Object> type available
        // at runtime, which fastjson needs in order to read generic types.
        new WrappedRequest.Builder<>(mContext, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.WEIBO_USER_FOLLOW).setRequestInfo(request).setListener(new WrappedRequest.Listener<Object>() {
            @Override
            public void onResponse(BaseModel<Object> response) {
                // Follow state changes only after the server replies: flag 1 marks followed and
                // flag 0 unfollowed. A followed estate has tag 0, so a tap sends 0; on success the
                // entity is unfollowed and the button shows the add-follow text with tag 1.
                followEstateMsg.setFollow(followFlag == 1);
                if (focusBtn != null) {
                    if (followEstateMsg.isFollow()) {
                        focusBtn.setTag(0);
                        focusBtn.setText(mContext.getString(R.string.ma_item_cancel_focus));
                        focusBtn.setBackgroundResource(R.drawable.light_button);
                        focusBtn.setTextColor(mContext.getResources().getColor(R.color.gray_light_mid_text));
                    } else {
                        focusBtn.setTag(1);
                        focusBtn.setText(mContext.getString(R.string.ma_item_add_focus));
                        focusBtn.setBackgroundResource(R.drawable.selector_orange_button);
                        focusBtn.setTextColor(mContext.getResources().getColor(R.color.orange_text));
                    }
                }
                // On success the server's message is shown as a toast.
                ToastUtil.show(mContext, response.getMessage());
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error only a toast appears. Tag, text and follow state stay as they were, so
                // the next tap sends the same flag again.
                ToastUtil.show(mContext, error.getMessage());
            }
        }).execute();
    }

    /**
     * Returns true only for a stored user with a non-empty nickname. With no user it opens the
     * login screen, and a user without a nickname gets the nickname dialog; both of these cases
     * return false.
     */
    private boolean isLogin() {
        LoginUser userItem = DataUtil.getUser();
        if (userItem == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        } else if (StringUtil.isEmpty(userItem.getNickName())) {
            DialogHelper.showSettingUserNameDialog(mContext, "");
        } else {
            return true;
        }
        return false;
    }

    /****************************************
     * 转发时显示被转发者的用户名，返回原文本
     ********************************************/
    private String getMessage(boolean isRootMsg, ItemListEntity rootMsg, String messString, BaseViewHolder holder) {
        // For a root message, shows "@" plus the root author's name, followed by the anonymous
        // label and a space when the root is anonymous or just a space otherwise, for example
        // "@abc " for a named author abc. The text is returned unchanged in every case. In root
        // mode, the root's user entity and holder.repostUserName must be non-null.
        if (isRootMsg) {
            if (!StringUtil.isEmpty(rootMsg.getWBUser().getUserName())) {
                String userNameStr = rootMsg.isAnonymous() ? mContext.getString(R.string.ma_anonymous) + " " : " ";
                String string = "@" + rootMsg.getWBUser().getUserName() + userNameStr;
                holder.repostUserName.setText(getClickableSpan(mContext, holder.repostUserName, string, ""));
                holder.repostUserName.setVisibility(View.VISIBLE);
            } else {
                holder.repostUserName.setVisibility(View.GONE);
            }

        } else {
            // Outside root mode the name line is hidden. It is null-checked because a holder may
            // not have one.
            if (holder.repostUserName != null) holder.repostUserName.setVisibility(View.GONE);
        }
        return messString;
    }


    /**
     * Single-line mode is turned on only for a limit of exactly 1 and off for any other limit, so
     * a detail bind after a list bind releases the title. The max line count follows
     * TITLE_MAX_LINES either way.
     */
    private void setTitleTextViewLines(TextViewFixTouch titleTextView) {
        if (TITLE_MAX_LINES == 1) {
            titleTextView.setSingleLine(true);
        } else {
            titleTextView.setSingleLine(false);
        }
        titleTextView.setMaxLines(TITLE_MAX_LINES);
    }

    /****************************
     * 添加消息视图
     ****************************/
    public void addMessageView(BaseViewHolder holder, final boolean isRootMsg, View v, final ItemListEntity rootMsg) {
        // In root mode the cell goes into the root container and the whole root area becomes
        // tappable. The holder must then have both a root container and a root layout.
        if (isRootMsg) {
            holder.matterRootMessContentLayout.addView(v);
            holder.matterRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inactive root messages ignore taps. Live roots open the live page by live
                    // id, and a tap does nothing if the live entity is missing. Every other type
                    // opens the message detail page by message id.
                    if (!rootMsg.isActive()) return;
                    if (rootMsg.getTemplateType() == LIVE_MSG_TEMPLATE_TYPE) {
                        LiveMsgEntity liveMsg = rootMsg.getLiveMsg();
                        if (liveMsg != null) {
                            Intent intent = new Intent(mContext, LiveDetailActivity.class);
                            intent.putExtra("PARAM_LIVE_MSG_ID", liveMsg.getLiveID());
                            mContext.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(mContext, MatterDetailsActivity.class);
                        intent.putExtra("MESSAGE_ID_KEY", rootMsg.getMsgID());
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            // A non-root cell goes into the item's own container, and the root layout's click
            // listener is left as it was.
            holder.matterMessContentLayout.addView(v);
        }
    }

    public void viewVisibleOrGone(boolean isRootMsg, final BaseViewHolder holder, ItemListEntity rootMsg, ItemListEntity itemListEntity, String shortUrl) {
        // Root mode: the forward title shows the outer item's own text as clickable spans. That
        // text comes from its normal message content if it has one and from the item's content
        // otherwise.
        if (isRootMsg) {
            NormalMsgEntity normalMsgEntity = itemListEntity.getNormalMsg();
            if (normalMsgEntity != null) {
                holder.matterForwardTitle.setText(getClickableSpan(mContext, holder.matterForwardTitle, normalMsgEntity.getContent(), shortUrl));
            } else {
                holder.matterForwardTitle.setText(getClickableSpan(mContext, holder.matterForwardTitle, itemListEntity.getContent(), shortUrl));
            }
            holder.matterForwardTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TextSelectableUtils.getInstance().getSelectablePop(mContext, holder.matterForwardTitle, false);
                    return false;
                }
            });

            // The comment count is the root message's. It is formatted into the count string every
            // time but shown only when above zero.
            if (holder.matterCommentCount != null) {
                if (rootMsg.getCommentCount() > 0) {
                    holder.matterCommentCount.setVisibility(View.VISIBLE);
                } else {
                    holder.matterCommentCount.setVisibility(View.GONE);
                }
                holder.matterCommentCount.setText(String.format(mContext.getString(R.string.ma_comment_count), rootMsg.getCommentCount()));
            }

            // Only one of the two message containers is visible at a time, and root mode shows the
            // root container while hiding the item's own.
            holder.matterRootMessContentLayout.setVisibility(View.VISIBLE);
            holder.matterMessContentLayout.setVisibility(View.GONE);
            holder.matterForwardTitle.setVisibility(View.VISIBLE);
        } else {
            // Non-root mode hides the repost-only views, each null-checked because a holder may
            // lack them. It also resets the own container to transparent, undoing the white set by
            // getRootTemplate.
            if (holder.matterCommentCount != null) holder.matterCommentCount.setVisibility(View.GONE);
            if (holder.matterForwardTitle != null) holder.matterForwardTitle.setVisibility(View.GONE);
            if (holder.matterRootMessContentLayout != null)
                holder.matterRootMessContentLayout.setVisibility(View.GONE);
            holder.matterMessContentLayout.setVisibility(View.VISIBLE);
            holder.matterMessContentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
    }
}
