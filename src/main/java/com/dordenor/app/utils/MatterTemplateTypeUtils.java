/*
 * Binds microblog-style feed items into Android views, picking one cell layout per item template
 * type and filling it with clickable text, images, tags, estate rows and follow buttons. A caller
 * takes the shared instance, runs init once to size the image cells, then calls a getTemplate
 * overload. That overload sets the line limits and the detail flag, then dispatches on the
 * template type to one handler per type. Each handler takes its payload from the item or, in root
 * mode, from the item's root message, clears the holder's containers, fills a cell view and hands
 * it to addMessageView. Line limits, the detail flag and the context are instance fields, so every
 * binding overwrites what the previous one left. getHeader fills the author row separately, and
 * postFollowData sends follow changes to the server and repaints the button that started them.
 */
package com.dordenor.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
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
 * 微博内容模板
 *
 */
public class MatterTemplateTypeUtils {

    /**
     * Layout for a lone image, built in init with width 0 and height firstItemHeights;
     * setImageView gives the view its own params once loading completes, fails or is cancelled.
     */
    private FlowLayout.LayoutParams firstFayoutParams;
	/**
	 * Square cell params, one third of the usable width on each side, given to every image
	 * whenever the plain grid holds two or more cells.
	 */
	private FlowLayout.LayoutParams layoutParams;
	/**
	 * Context of the latest getTemplateType call; listeners created during a binding read this
	 * field when tapped, so they use whichever context was bound most recently.
	 */
	private Context mContext;

	/**
	 * Pixel sizes derived in init: grid cell width and height, and the width and height allowed
	 * for a single large image.
	 */
	private int itemWidths, itemHeights, firstItemWidths, firstItemHeights;
	/**
	 * The same four sizes converted by ScreenUtil.getDpByPx; ImageLoaderUtil and ImageUrlFormatter
	 * receive these values rather than the pixel ones.
	 */
	private int itemWidthsDp, itemHeightsDp, firstItemWidthsDp, firstItemHeightsDp;

	/**
	 * Created lazily by getInstance; every caller shares this one object and therefore all of its
	 * mutable fields.
	 */
	private static MatterTemplateTypeUtils instance = null;

	/**
	 * Content line limit; getTemplate sets 7 for lists and Integer.MAX_VALUE for detail pages, so
	 * this starting 3 applies only before either overload has run.
	 */
	private int MAX_LINES = 3;
    /**
     * Title line limit; setTitleTextViewLines switches the title to single-line mode exactly when
     * this equals 1.
     */
    private int TITLE_MAX_LINES = 1;
	/**
	 * Detail-page flag: when true, long presses open the text selection popup and setImages
	 * prefers the sized image list laid out at natural width. Long-press listeners read it at
	 * press time, not at bind time.
	 */
	private boolean isMoreMsg = false;
	/**
	 * Template type codes read from ItemListEntity.getTemplateType; each code maps to one handler
	 * in both getTemplateType and getRootTemplate, and any other code binds nothing.
	 */
	public static final int NORMAL_MSG_TEMPLATE_TYPE = 0;//普通微博
	public static final int COUPONS_MSG_TEMPLATE_TYPE = 1;//活动微博
	public static final int CAR_SUBSCRIBE_MSG_TEMPLATE_TYPE = 2;//看房预约微博
	public static final int EVALUATE_SEND_MSG_TEMPLATE_TYPE = 3;//发起楼盘点评
	public static final int EVALUATE_RECEIVE_MSG_TEMPLATE_TYPE = 4;//回复楼盘点评
	public static final int EVALUATE_RECEIVE_ANALYST_TEMPLATE_TYPE = 5;//后台回复楼盘点评
	public static final int DELEGATE_SEND_MSG_TEMPLATE_TYPE = 6;//发起楼盘顾问
	public static final int DELEGATE_RECEIVE_MSG_TEMPLATE_TYPE = 7;//回复楼盘顾问
	public static final int ESTATE_SEEK_TEMPLATE_TYPE = 8;//楼盘求助
	public static final int FOLLOW_ESTATE_MSG_TEMPLATE_TYPE = 9;//楼盘关注
	public static final int USER_RELATED_MSG_TEMPLATE_TYPE = 10;//个人通知
	public static final int LIVE_MSG_TEMPLATE_TYPE = 11;//直播云讯
	public static final int BATCH_FOLLOW_MSG_TEMPLATE_TYPE = 12;//群体关注

	/**
	 * Computes image cell sizes and the image loader options from the screen width. It must run
	 * before any binding that shows images, because setImages and setImageView read layoutParams,
	 * firstFayoutParams and options built here. Worked: on a 1080 px screen where the 14 dp margin
	 * comes to 42 px, w is 1038, grid cells are 346 by 346 px and a single image may be up to 1034
	 * px wide and 240 px tall.
	 */
	public void init(Context context) {
		int w = ScreenUtil.sScreenWidth
				- ScreenUtil.getPxByDp(14, context);
		// Integer division drops the remainder, so three cells never add up to more than w; for w
		// equal to 1040 each cell is 346 px and 2 px are left over.
		itemWidths = w / 3;
		itemHeights = itemWidths;
		firstItemWidths = w - 4;
		// A fixed pixel height, not scaled by density, shared by every single-image layout and by
		// the bitmap scaling in setImageView.
		firstItemHeights = 240;
		layoutParams = new FlowLayout.LayoutParams(itemWidths, itemHeights);
		firstFayoutParams = new FlowLayout.LayoutParams(0, firstItemHeights);
		itemWidthsDp = ScreenUtil.getDpByPx(itemWidths, context);
		itemHeightsDp = ScreenUtil.getDpByPx(itemHeights, context);
		firstItemWidthsDp = ScreenUtil.getDpByPx(firstItemWidths, context);
		firstItemHeightsDp = ScreenUtil.getDpByPx(firstItemHeights, context);
		
		// RGB_565 decoding uses two bytes per pixel instead of the four of ARGB_8888, which halves
		// bitmap memory; downloaded images are kept in both the memory and the disk cache.
		options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.showImageOnLoading(0).showImageOnFail(0)
		.showImageForEmptyUri(0).build();
	}

    /**
     * 回复微博
     *
     * @param holder
     * @param item
     * @param context
     * @param isDetail 是否详情页
     */
    public void getTemplate(BaseViewHolder holder, ItemListEntity item, Context context, boolean isDetail) {
        // Detail binding removes both line limits so titles and bodies show in full; isDetail
        // alone decides whether text selection and the sized image layout are turned on.
        MAX_LINES = Integer.MAX_VALUE;
        TITLE_MAX_LINES = Integer.MAX_VALUE;
        isMoreMsg = isDetail;
        // Passes the item's own external URL; the handlers add the more-detail text or button only
        // when it is non-empty.
        getTemplateType(holder,item,context,item.getExternalUrl());
    }

	/**
	 * List binding clips content to 7 lines and titles to one and turns detail-only behaviour off;
	 * these values stay in the shared fields until the next getTemplate call.
	 */
	public void getTemplate(BaseViewHolder holder, ItemListEntity item, Context context) {
        MAX_LINES = 7;
        TITLE_MAX_LINES = 1;
        isMoreMsg = false;
        getTemplateType(holder,item,context,item.getExternalUrl());
	}

	/**
	 * Dispatches one item to the handler for its template type, always in non-root mode. A null
	 * holder or item returns before anything is touched, and an unknown type matches no case, so
	 * the holder keeps whatever it showed before.
	 */
	public void getTemplateType(BaseViewHolder holder, ItemListEntity item, Context context, String externalUrl) {
		if (holder == null || item == null) {
			return;
		}

		// Stored before dispatch because the handlers, span builders and listeners below read
		// mContext instead of taking the context as an argument.
		mContext = context;

		int templateType = item.getTemplateType();

		// Of all the handlers, only normalMsg goes on to draw the item's root message; the others
		// render the item alone.
		switch (templateType) {
		case NORMAL_MSG_TEMPLATE_TYPE:
			normalMsg(holder, item, false,externalUrl);
			break;
		case COUPONS_MSG_TEMPLATE_TYPE:
			couponsMsg(holder, item, false,externalUrl);
			break;
		case CAR_SUBSCRIBE_MSG_TEMPLATE_TYPE:
			carSubscribeMsg(holder, item, false,externalUrl);
			break;
		case EVALUATE_SEND_MSG_TEMPLATE_TYPE:
			evaluateSendMsg(holder, item, false,externalUrl);
			break;
		case EVALUATE_RECEIVE_MSG_TEMPLATE_TYPE:
			evaluateReceiveMsg(holder, item, false,externalUrl);
			break;
        case EVALUATE_RECEIVE_ANALYST_TEMPLATE_TYPE:
            evaluateReceiveAnalystMsg(holder, item, false,externalUrl);
            break;
		case DELEGATE_SEND_MSG_TEMPLATE_TYPE:
			delegateSendMsg(holder, item, false,externalUrl);
			break;
        case DELEGATE_RECEIVE_MSG_TEMPLATE_TYPE:
            delegateReceiveMsg(holder, item, false,externalUrl);
            break;
        case ESTATE_SEEK_TEMPLATE_TYPE:
            estateSeek(holder, item, false,externalUrl);
            break;
        case FOLLOW_ESTATE_MSG_TEMPLATE_TYPE:
            followEstateMsg(holder, item, false,externalUrl);
            break;
		case USER_RELATED_MSG_TEMPLATE_TYPE://个人通知模板
            userRelatedMsg(holder, item, false,externalUrl);
            break;
            case LIVE_MSG_TEMPLATE_TYPE://云讯模板
            liveMsg(holder, item, false,externalUrl);
            break;
            case BATCH_FOLLOW_MSG_TEMPLATE_TYPE://群焦模板
                batchFollowMsg(holder, item, false,externalUrl);
                break;
		}
	}

    /**
     * 群体关注楼盘
     *
     * @param holder
     * @param item
     * @param externalUrl
     */
    private void batchFollowMsg(BaseViewHolder holder, ItemListEntity item, boolean isRootMsg, String externalUrl) {
        // Shows a group-follow post: the body with each listed user's name linked, then one row
        // per listed user of type 4 with area, average price, estate name, cover and a follow
        // toggle. In root mode the payload comes from the root message, which getRootTemplate has
        // already checked is not null.
        BatchFollowMsgEntity batchFollowMsg = item.getBatchFollowMsg();
        ItemListEntity batchFollowMsgNormalMsg = item.getRootMsg();
        if (isRootMsg) {
            batchFollowMsg = batchFollowMsgNormalMsg.getBatchFollowMsg();
        }
        // Runs before the payload check, so the forward title, comment count and container
        // visibility are set even when the payload is missing.
        viewVisibleOrGone(isRootMsg, holder, batchFollowMsgNormalMsg, item, externalUrl);
        if (batchFollowMsg != null) {
            // Both containers are emptied before the cell is added because the cell may be the
            // holder's reused matterCommonCellView, and a view that still has a parent cannot be
            // added to another ViewGroup.
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            View v = holder.matterCommonCellView;

            // A holder with no pre-inflated common cell gets a fresh one on every bind;
            // attachToRoot is false because addMessageView attaches it later.
            if (v == null) {
                v = LayoutInflater.from(mContext).inflate( R.layout.view_matter_common_cell,holder. matterMessContentLayout,false);
            }

            final ViewHolder viewHolder;

            // The ViewHolder is cached in the view tag so the findViewById lookups run once per
            // cell view instead of on every bind.
            if (v.getTag() == null) {
                viewHolder = new ViewHolder(v);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }

            // Re-reads the flow layout from this cell so the cached ViewHolder field points at
            // this view's grid.
            FlowLayout matterFlowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
            viewHolder.matterFlowLayout = matterFlowLayout;
            // This template has no appointment date, image grid or live window, so those parts of
            // the shared cell are hidden, undoing whatever an earlier binding of the same cell
            // showed.
            viewHolder.carTimeLayout.setVisibility(View.GONE);//看房预约日期
            viewHolder.matterFlowLayout.setVisibility(View.GONE);//图片
            viewHolder.liveTime.setVisibility(View.GONE);//直播日期

            // The address always comes from the outer item, in root mode as well as non-root mode.
            if (StringUtil.isEmpty(item.getShortAddress())) {
                viewHolder.locationAddress.setVisibility(View.GONE);
            } else {
                viewHolder.locationAddress.setVisibility(View.VISIBLE);
                viewHolder.locationAddress.setText(item.getShortAddress());
            }

            // The title source follows the mode: the root's title in root mode, the item's own
            // title otherwise; getClickableSpan builds its spans and routes taps on them.
            if (StringUtil.isEmpty(isRootMsg ? batchFollowMsgNormalMsg.getTitle() : item.getTitle())) {
                viewHolder.title.setVisibility(View.GONE);
            } else {
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.title.setText(getClickableSpan(mContext, viewHolder.title, isRootMsg ? batchFollowMsgNormalMsg.getTitle() : item.getTitle(), externalUrl));
            }
            // Returning false leaves the long press unconsumed; the popup opens only while
            // isMoreMsg is true at the moment of the press.
            viewHolder.title.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {    //文字可以复制
                    if (isMoreMsg)
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, viewHolder.title, false);
                    return false;
                }
            });

            viewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {  //正文可以复制
                    if (isMoreMsg)
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, viewHolder.content, false);
                    return false;
                }
            });
            setTitleTextViewLines(viewHolder.title);
            viewHolder.content.setMaxLines(MAX_LINES);
            // The same user list drives both the name links in the body and the rows added below
            // it.
            List<EstatesEntity> estatesEntities=batchFollowMsg.getUserList();
            if (StringUtil.isEmpty(batchFollowMsg.getContent())) {
                viewHolder.content.setVisibility(View.GONE);
            } else {
                viewHolder.content.setVisibility(View.VISIBLE);
                // getUserInfo links each listed user's name at the first place it appears in the
                // body.
                viewHolder.content.setText(getUserInfo(mContext, viewHolder.content, batchFollowMsg.getContent(),estatesEntities));
            }
            if(estatesEntities!=null&&estatesEntities.size()>0){
                viewHolder.matterEstateItemLayout.removeAllViews();
                // Rows are rebuilt from scratch for each binding, and entries whose user type is
                // not 4 get no row at all.
                for (final EstatesEntity estatesEntity : estatesEntities) {
                    // Type 4 is the same code that setUserType marks with the estate approval
                    // icon.
                    if(estatesEntity.getUserType()==4){
                        View view = LayoutInflater.from(mContext).inflate(R.layout.view_matter_house_item,viewHolder.matterEstateItemLayout,false);
                        TextView estateArea=(TextView)view.findViewById(R.id.estate_area);
                        TextView averagePrice=(TextView)view.findViewById(R.id.average_price);
                        TextView estateName=(TextView)view.findViewById(R.id.estate_name);
                        view.findViewById(R.id.view_matter_house_item_divider);
                        final TextView focusBtn = (TextView) view.findViewById(R.id.focus_btn);
                        ImageView coverImageName=(ImageView)view.findViewById(R.id.cover_image_name);
                        RelativeLayout attentionLayout = (RelativeLayout) view.findViewById(R.id.attentionLayout);
                        viewHolder.content.setMaxLines(MAX_LINES);
                        // The button tag holds the flag the next tap will send: 0 to unfollow when
                        // already followed, 1 to follow otherwise; postFollowData flips it after a
                        // successful request.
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
                        // A fresh request carrier is built per row. The estate's user name goes
                        // into the estate name field, which postFollowData sends as the followed
                        // user's name. The follow state postFollowData sets on it passes on to
                        // estatesEntity, so the row shows it when bound again.
                        final FollowEstateMsgEntity followEstateMsg = new FollowEstateMsgEntity() {
                            @Override
                            public void setFollow(boolean isFollow) {
                                super.setFollow(isFollow);
                                estatesEntity.setFollow(isFollow);
                            }
                        };
                        followEstateMsg.setUserID(estatesEntity.getUserID());
                        followEstateMsg.setEstateName(estatesEntity.getUserName());
                        focusBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tag is read at tap time, so a second tap after a successful
                                // request sends the flipped flag. Worked: a followed row has tag
                                // 0, a tap sends 0, the response sets follow to false and the tag
                                // becomes 1.
                                int followFlag = Integer.valueOf(focusBtn.getTag().toString());
                            postFollowData(followFlag, focusBtn, followEstateMsg);
                            }
                        });
                        estateArea.setText(estatesEntity.getArea());
                        averagePrice.setText(estatesEntity.getAveragePrice());
                        estateName.setText(estatesEntity.getEstateName());
                        // The cover is requested at 60 by 60 through ImageLoaderUtil.
                        ImageLoaderUtil.load(mContext,estatesEntity.getCoverImageName(),60,60,coverImageName,true);
                        // Tapping the row area opens the listed user's personal home page by user
                        // ID.
                        attentionLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(mContext,PersonalHomeActivity.class);
                                intent.putExtra("PARAM_USER_ID",estatesEntity.getUserID());
                                mContext.startActivity(intent);
                            }
                        });
                        viewHolder.matterEstateItemLayout.addView(view);
                    }
                }
            }
            addMessageView(holder,isRootMsg,v,batchFollowMsgNormalMsg);
        }
    }

    /**
     * 普通微博
     *
     * @param holder
     * @param item
     * @param externalUrl
     */
	private void normalMsg(BaseViewHolder holder, ItemListEntity item, boolean isRootMsg, String externalUrl) {

        // Shows a plain post: clickable title, images, body with the optional more-detail text,
        // and the address. Unlike the other handlers it attaches the cell even when the payload is
        // null, with only the title filled, and in non-root mode it then draws the item's root
        // message through getRootTemplate.
        NormalMsgEntity normalMsgEntity = item.getNormalMsg();
       ItemListEntity normalMsgItemListEntity = item.getRootMsg();
        if (isRootMsg) {
            normalMsgEntity = normalMsgItemListEntity.getNormalMsg();
        }
        viewVisibleOrGone(isRootMsg, holder, normalMsgItemListEntity, item, externalUrl);
        // Cleared unconditionally here, whereas most other handlers clear only when their payload
        // exists.
        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null) {
            holder.matterRootMessContentLayout.removeAllViews();
        }
        View v = holder.matterCommonCellView;

        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell,holder.matterMessContentLayout,false);
        }

        final ViewHolder viewHolder;

        if (v.getTag() == null) {
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        FlowLayout flowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
        viewHolder.matterFlowLayout = flowLayout;

        if (StringUtil.isEmpty(isRootMsg ? normalMsgItemListEntity.getTitle() : item.getTitle())) {
            viewHolder.title.setVisibility(View.GONE);
        } else {
            // getMessage returns the title unchanged; it is called for its side effect of showing
            // or hiding the repost author line.
            String message = getMessage(isRootMsg, normalMsgItemListEntity, isRootMsg ? normalMsgItemListEntity.getTitle() : item.getTitle(), holder);
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(getClickableSpan(mContext, viewHolder.title, message, externalUrl));
        }
        setTitleTextViewLines(viewHolder.title);
        if (normalMsgEntity != null) {
			// With the detail flag on, a non-empty sized image list takes precedence over the
			// plain URL list inside setImages.
			setImages(viewHolder.matterFlowLayout, normalMsgEntity.getImgs(),viewHolder.imagesLayout, normalMsgEntity.getImgsWithSize());
            viewHolder.content.setMaxLines(MAX_LINES);
			viewHolder.carTimeLayout.setVisibility(View.GONE);
			viewHolder.liveTime.setVisibility(View.GONE);
            if (StringUtil.isEmpty(item.getShortAddress())) {
                viewHolder.locationAddress.setVisibility(View.GONE);
            } else {
                viewHolder.locationAddress.setVisibility(View.VISIBLE);
                viewHolder.locationAddress.setText(item.getShortAddress());
            }
            viewHolder.title.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
				if (isMoreMsg)
					TextSelectableUtils.getInstance().getSelectablePop(
							mContext, viewHolder.title, false);
                    return false;
                }
            });

            viewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
				if (isMoreMsg)
					TextSelectableUtils.getInstance().getSelectablePop(
							mContext, viewHolder.content, false);
                    return false;
                }
            });

			// A null or empty body hides the content view, so no stale text from an earlier bind
			// remains visible.
			if (!StringUtil.isEmpty(normalMsgEntity.getContent())) {
				viewHolder.content.setVisibility(View.VISIBLE);
				String message = getMessage(isRootMsg, normalMsgItemListEntity,
						normalMsgEntity.getContent(), holder);
				// The more-detail string is appended as plain text; the listener built in
				// getClickableSpan opens the news page for externalUrl when the tapped text equals
				// that same string.
				String text = StringUtil.isEmpty(externalUrl) ? message : message + mContext.getString(R.string.more_detail);

			viewHolder.content.setText(getClickableSpan(mContext,viewHolder.content,text,externalUrl));
			} else {
				viewHolder.content.setVisibility(View.GONE);
			}
		}
        // The outer cell is attached first. If a root follows, viewVisibleOrGone hides
        // matterMessContentLayout and the root handler clears it when the root has a payload,
        // leaving the outer post visible only through matterForwardTitle.
        addMessageView(holder,isRootMsg,v,normalMsgItemListEntity);
		// The isRootMsg check stops recursion: the root pass calls normalMsg with true, which does
		// not descend again.
		if (normalMsgItemListEntity != null && !isRootMsg) {
			getRootTemplate(holder, item,externalUrl);
		}
	}

    /**
     * 优惠活动
     * @param holder
     * @param item
     * @param externalUrl
     */
	private void couponsMsg(BaseViewHolder holder, ItemListEntity item, boolean isRootMsg, String externalUrl) {

        // Shows a promotion post: one optional image, a title and a body that both get the
        // more-detail suffix when a URL exists, and the address.
        CouponsMsgEntity couponsMsgEntity = item.getCouponsMsg();
        ItemListEntity couponsMsgItemListEntity = item.getRootMsg();

        if (isRootMsg) {
            couponsMsgEntity = couponsMsgItemListEntity.getCouponsMsg();
        }
        viewVisibleOrGone(isRootMsg, holder, couponsMsgItemListEntity, item, externalUrl);

        if (couponsMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }

            View v = holder.matterCommonCellView;

            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell,holder.matterMessContentLayout,false);
            }

            final ViewHolder viewHolder;

            if (v.getTag() == null) {
                viewHolder = new ViewHolder(v);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }

            FlowLayout flowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
            viewHolder.matterFlowLayout = flowLayout;
            viewHolder.carTimeLayout.setVisibility(View.GONE);
            viewHolder.liveTime.setVisibility(View.GONE);
            viewHolder.content.setMaxLines(MAX_LINES);
            if (StringUtil.isEmpty(item.getShortAddress())) {
                viewHolder.locationAddress.setVisibility(View.GONE);
            } else {
                viewHolder.locationAddress.setVisibility(View.VISIBLE);
                viewHolder.locationAddress.setText(item.getShortAddress());
            }

            // The single promotion image is wrapped in a list so setImages lays it out as one
            // large image; with no sized list passed, the plain URL branch is always taken.
            String img = couponsMsgEntity.getImg();

            if (!StringUtil.isEmpty(img)) {
                List<String> imgs = new ArrayList<>();
                imgs.add(img);
                setImages(viewHolder.matterFlowLayout, imgs, viewHolder.imagesLayout,null);
            } else {
                viewHolder.matterFlowLayout.setVisibility(View.GONE);
            }

            if (StringUtil.isEmpty(isRootMsg ? couponsMsgItemListEntity.getTitle() : item.getTitle())) {
                viewHolder.title.setVisibility(View.GONE);
            } else {
                // Here the title also gets the more-detail suffix when externalUrl is set, which
                // the other handlers do not do for titles.
                String message = getMessage(isRootMsg, couponsMsgItemListEntity, StringUtil.isEmpty(externalUrl) ? (isRootMsg ? couponsMsgItemListEntity.getTitle() : item.getTitle()) : (isRootMsg ? couponsMsgItemListEntity.getTitle() : item.getTitle()) + mContext.getString(R.string.more_detail), holder);
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.title.setText(getClickableSpan(mContext, viewHolder.title, message, externalUrl));
            }
            setTitleTextViewLines(viewHolder.title);

            if (!StringUtil.isEmpty(couponsMsgEntity.getContent())) {
                viewHolder.content.setVisibility(View.VISIBLE);
                String messageContent = getMessage(isRootMsg, couponsMsgItemListEntity, couponsMsgEntity.getContent(), holder);
                String text = StringUtil.isEmpty(externalUrl) ? messageContent : messageContent + mContext.getString(R.string.more_detail);
                viewHolder.content.setText(getClickableSpan(mContext, viewHolder.content, text, externalUrl));
            } else {
                viewHolder.content.setVisibility(View.GONE);
            }
		    viewHolder.title.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
					if (isMoreMsg)
						TextSelectableUtils.getInstance().getSelectablePop(
								mContext, viewHolder.title, false);
                    return false;
                }
            });

            viewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
					if (isMoreMsg)
						TextSelectableUtils.getInstance().getSelectablePop(
								mContext, viewHolder.content, false);
                    return false;
                }
            });
            addMessageView(holder,isRootMsg,v,couponsMsgItemListEntity);
		}
	}

    /**
     * 看房预约
     * @param holder
     * @param item
     * @param externalUrl
     */
	private void carSubscribeMsg(BaseViewHolder holder, ItemListEntity item, boolean isRootMsg,String externalUrl) {

        // Shows a viewing-appointment post: title, a body passed to getSpannable with the estate
        // name and user ID, and the appointment time; the image grid is always hidden.
        CarSubscribeMsgEntity carSubscribeMsgEntity = item.getCarSubscribeMsg();
        ItemListEntity carSubscribeMsgItemListEntity = item.getRootMsg();

        if (isRootMsg) {

            carSubscribeMsgEntity = carSubscribeMsgItemListEntity.getCarSubscribeMsg();
        }
        viewVisibleOrGone(isRootMsg, holder, carSubscribeMsgItemListEntity, item, externalUrl);

        if (carSubscribeMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            View v = holder.matterCommonCellView;

            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell,holder.matterMessContentLayout,false);
            }

            final ViewHolder viewHolder;

            if (v.getTag() == null) {
                viewHolder = new ViewHolder(v);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }

            FlowLayout matterFlowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
            viewHolder.matterFlowLayout = matterFlowLayout;
            viewHolder.liveTime.setVisibility(View.GONE);
            viewHolder.matterFlowLayout.setVisibility(View.GONE);
            viewHolder.content.setMaxLines(MAX_LINES);

            if (StringUtil.isEmpty(item.getShortAddress())) {
                viewHolder.locationAddress.setVisibility(View.GONE);
            } else {
                viewHolder.locationAddress.setVisibility(View.VISIBLE);
                viewHolder.locationAddress.setText(item.getShortAddress());
            }

            if (StringUtil.isEmpty(isRootMsg ? carSubscribeMsgItemListEntity.getTitle() : item.getTitle())) {
                viewHolder.title.setVisibility(View.GONE);
            } else {
                String message = getMessage(isRootMsg, carSubscribeMsgItemListEntity, isRootMsg ? carSubscribeMsgItemListEntity.getTitle() : item.getTitle(), holder);
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.title.setText(getClickableSpan(mContext, viewHolder.title, message, externalUrl));
            }
            setTitleTextViewLines(viewHolder.title);

            if (!StringUtil.isEmpty(carSubscribeMsgEntity.getContent())) {
                viewHolder.content.setVisibility(View.VISIBLE);
                String message = getMessage(isRootMsg, carSubscribeMsgItemListEntity, carSubscribeMsgEntity.getContent(), holder);
                message = StringUtil.isEmpty(externalUrl) ? message : message + mContext.getString(R.string.more_detail);
                // getSpannable hands SpanStringUtils the estate name as the text to link; a tap on
                // anything other than the more-detail text opens the personal home for that name
                // and the poster's user ID.
                viewHolder.content.setText(getSpannable(mContext, viewHolder.content, message, carSubscribeMsgEntity.getEstateName(), carSubscribeMsgEntity.getUserID(),externalUrl));
            } else {
                viewHolder.content.setVisibility(View.GONE);
            }

            viewHolder.title.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (isMoreMsg)
						TextSelectableUtils.getInstance().getSelectablePop(
								mContext, viewHolder.title, false);
					return false;
				}
			});

            viewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (isMoreMsg)
						TextSelectableUtils.getInstance().getSelectablePop(
								mContext, viewHolder.content, false);
					return false;
				}
			});

            // DateUtil.formatStandardDateStr rewrites the stored time into the given pattern; an
            // empty time hides the whole date row.
            if (!StringUtil.isEmpty(carSubscribeMsgEntity.getSubscribeTime())) {
                String text = DateUtil.formatStandardDateStr(carSubscribeMsgEntity.getSubscribeTime(), "yyyy-MM-dd HH:mm");
                viewHolder.carTime.setText(text);
                viewHolder.carTime.setVisibility(View.VISIBLE);
                viewHolder.carTimeLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.carTimeLayout.setVisibility(View.GONE);
            }
            addMessageView(holder,isRootMsg,v,carSubscribeMsgItemListEntity);
		}
	}
    /**
     * 楼盘点评发起微博
     * @param holder
     * @param item
     * @param externalUrl
     */
	private void evaluateSendMsg(BaseViewHolder holder, ItemListEntity item, boolean isRootMsg, String externalUrl) {
        // Shows a started estate review: title, body with the estate name linked, and the address,
        // with the image grid, dates and live time hidden.
        EvaluateSendMsgEntity evaluateSendMsgEntity = item.getEvaluateSendMsg();
        ItemListEntity evaluateSendMsgItemListEntity = item.getRootMsg();
        if (isRootMsg) {
            evaluateSendMsgEntity = evaluateSendMsgItemListEntity.getEvaluateSendMsg();
        }
		viewVisibleOrGone(isRootMsg, holder, evaluateSendMsgItemListEntity, item, externalUrl);

        if (evaluateSendMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
			if (holder.matterRootMessContentLayout != null) {
				holder.matterRootMessContentLayout.removeAllViews();
			}

            View v = holder.matterCommonCellView;

            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell,holder.matterMessContentLayout,false);
            }

            // These lookups run on every bind; the ViewHolder tag used by other handlers is
            // neither read nor set here.
            TextViewFixTouch title = (TextViewFixTouch) v.findViewById(R.id.title);
            TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
            TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
            LinearLayout carTimeLayout = (LinearLayout) v.findViewById(R.id.car_time_layout);
            TextView carTime = (TextView) v.findViewById(R.id.car_time);
            TextView liveTime = (TextView) v.findViewById(R.id.live_time);
            FlowLayout matterFlowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
            carTimeLayout.setVisibility(View.GONE);
            carTime.setVisibility(View.GONE);
            liveTime.setVisibility(View.GONE);
            matterFlowLayout.setVisibility(View.GONE);
            content.setMaxLines(MAX_LINES);

			if (StringUtil.isEmpty(item.getShortAddress())) {
				locationAddress.setVisibility(View.GONE);
			} else {
				locationAddress.setVisibility(View.VISIBLE);
				locationAddress.setText(item.getShortAddress());
			}

            if (StringUtil.isEmpty(isRootMsg ? evaluateSendMsgItemListEntity.getTitle() : item.getTitle())) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                String message = getMessage(isRootMsg, evaluateSendMsgItemListEntity, isRootMsg ? evaluateSendMsgItemListEntity.getTitle() : item.getTitle(), holder);
                title.setText(getClickableSpan(mContext, title, message, externalUrl));
            }
            setTitleTextViewLines(title);

            if (!StringUtil.isEmpty(evaluateSendMsgEntity.getContent())) {
                content.setVisibility(View.VISIBLE);
                String message = getMessage(isRootMsg, evaluateSendMsgItemListEntity, evaluateSendMsgEntity.getContent(), holder);
                message = StringUtil.isEmpty(externalUrl) ? message : message + mContext.getString(R.string.more_detail);
                // Body links go through getSpannable with the estate name and the poster's user
                // ID.
                content.setText(getSpannable(mContext, content, message, evaluateSendMsgEntity.getEstateName(), evaluateSendMsgEntity.getUserID(), externalUrl));
            } else {
                content.setVisibility(View.GONE);
            }

            title.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
					if (isMoreMsg)
						TextSelectableUtils.getInstance().getSelectablePop(
								mContext, title, false);
                    return false;
                }
            });

            content.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
					if (isMoreMsg)
						TextSelectableUtils.getInstance().getSelectablePop(
								mContext, content, false);
					return false;
                }
            });
            addMessageView(holder,isRootMsg,v,evaluateSendMsgItemListEntity);
		}
	}

    /**
     * 楼盘点评回复微博
     * @param holder
     * @param item
     * @param externalUrl
     */
	private void evaluateReceiveMsg(BaseViewHolder holder, ItemListEntity item, boolean isRootMsg, String externalUrl) {
        // Shows a reply to an estate review in the evaluation cell: images, body, tag name,
        // subject, score, average price and evaluated price. The more-detail link here is a
        // separate button shown only when externalUrl is set, not suffix text.
        EvaluateReceiveMsgEntity evaluateReceiveMsgEntity = item.getEvaluateReceiveMsg();
        ItemListEntity evaluateReceiveMsgItemListEntity = item.getRootMsg();
        if (isRootMsg) {
            //父微博
            evaluateReceiveMsgEntity = evaluateReceiveMsgItemListEntity.getEvaluateReceiveMsg();
        }
		viewVisibleOrGone(isRootMsg, holder, evaluateReceiveMsgItemListEntity, item, externalUrl);

        if (evaluateReceiveMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            // Review replies and back-office review replies both use the holder's estate
            // evaluation cell view.
            View v = holder.matterCommonEstateEvaluationCellView;

            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_estate_evaluation_cell,holder.matterMessContentLayout,false);
            }

			TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
            TextView subject = (TextView) v.findViewById(R.id.subject);
            TextView totalReviewScore = (TextView) v.findViewById(R.id.total_review_score);
            TextView totalReviewScoreView = (TextView) v.findViewById(R.id.total_review_score_view);
            TextView averagePrice = (TextView) v.findViewById(R.id.average_price);
            TextView evaluationPrice = (TextView) v.findViewById(R.id.evaluation_price);
            FlowLayout matterFlowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
            TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
            TextView estateEvaluationMoreDetail = (TextView) v.findViewById(R.id.view_estate_evaluation_more_detail);
            LinearLayout imagesLayout =(LinearLayout)v.findViewById(R.id.images_layout) ;
             //用微博图片显示
			setImages(matterFlowLayout, evaluateReceiveMsgEntity.getImgs(),imagesLayout, null);
            // The button captures the current externalUrl, so each bind replaces its listener with
            // one for the item now shown.
            if(!StringUtil.isEmpty(externalUrl)) {
				estateEvaluationMoreDetail.setVisibility(View.VISIBLE);
				estateEvaluationMoreDetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, NewsDetailActivity.class);
						intent.putExtra("PARAM_NEWS_URL", externalUrl);
						mContext.startActivity(intent);
					}
				});
            }else{
                estateEvaluationMoreDetail.setVisibility(View.GONE);
            }
			content.setMaxLines(MAX_LINES);
			if (StringUtil.isEmpty(item.getShortAddress())) {
				locationAddress.setVisibility(View.GONE);
			} else {
				locationAddress.setVisibility(View.VISIBLE);
				locationAddress.setText(item.getShortAddress());
			}

			if (!StringUtil.isEmpty(evaluateReceiveMsgEntity.getContent())) {
				content.setVisibility(View.VISIBLE);
                // The body gets no more-detail suffix in this template, because the separate
                // button covers that link.
                String message = getMessage(isRootMsg, evaluateReceiveMsgItemListEntity, evaluateReceiveMsgEntity.getContent(), holder);
				content.setText(getSpannable(mContext, content, message,evaluateReceiveMsgEntity.getEstateName(),evaluateReceiveMsgEntity.getUserID(),externalUrl));//点评内容
			} else {
				content.setVisibility(View.GONE);
			}

			content.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (isMoreMsg)
						TextSelectableUtils.getInstance().getSelectablePop(
								mContext, content, false);
					return false;
				}
			});

            totalReviewScoreView.setText(evaluateReceiveMsgEntity.getTagName());
            subject.setText(evaluateReceiveMsgEntity.getSubject());
            // Appending "" turns the score into text; an int passed straight to setText would be
            // read as a string resource ID.
            totalReviewScore.setText(evaluateReceiveMsgEntity.getTotalReviewScore() + "");
            averagePrice.setText(evaluateReceiveMsgEntity.getAveragePrice());
            // The evaluated price is followed by the per-area unit string from resources.
            evaluationPrice.setText(evaluateReceiveMsgEntity.getEvaluationPrice() + mContext.getString(R.string.price_per_size_complete));
            addMessageView(holder,isRootMsg,v,evaluateReceiveMsgItemListEntity);
		}
	}

    /**
     * 楼盘顾问发布
     * @param holder
     * @param item
     * @param externalUrl
     */
	private void delegateSendMsg(BaseViewHolder holder, ItemListEntity item, boolean isRootMsg, String externalUrl) {
        // Shows a started consultant request: body with the optional more-detail suffix, the
        // address, and the request's tags as disabled radio buttons.
        DelegateSendMsgEntity delegateSendMsgEntity = item.getDelegateSendMsg();
        ItemListEntity delegateSendMsgItemListEntity = item.getRootMsg();
        if (isRootMsg) {
            delegateSendMsgEntity = delegateSendMsgItemListEntity.getDelegateSendMsg();
        }
		viewVisibleOrGone(isRootMsg, holder, delegateSendMsgItemListEntity, item, externalUrl);

        if (delegateSendMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }

            View v = holder.matterCommonCellView;

            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell,holder.matterMessContentLayout,false);
            }

            TextViewFixTouch title = (TextViewFixTouch) v.findViewById(R.id.title);
            TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
            LinearLayout carTimeLayout = (LinearLayout) v.findViewById(R.id.car_time_layout);
            TextView carTime = (TextView) v.findViewById(R.id.car_time);
            TextView liveTime = (TextView) v.findViewById(R.id.live_time);
            FlowLayout matterFlowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
            TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
            carTimeLayout.setVisibility(View.GONE);
            carTime.setVisibility(View.GONE);
            liveTime.setVisibility(View.GONE);
            content.setMaxLines(MAX_LINES);

			if (StringUtil.isEmpty(item.getShortAddress())) {
                locationAddress.setVisibility(View.GONE);
            } else {
                locationAddress.setVisibility(View.VISIBLE);
				locationAddress.setText(item.getShortAddress());
            }

            if (StringUtil.isEmpty(isRootMsg ? delegateSendMsgItemListEntity.getTitle() : item.getTitle())) {
                title.setVisibility(View.GONE);
            } else {
                String message = getMessage(isRootMsg, delegateSendMsgItemListEntity, isRootMsg ? delegateSendMsgItemListEntity.getTitle() : item.getTitle(), holder);
                title.setVisibility(View.VISIBLE);
                title.setText(getClickableSpan(mContext, title, message, externalUrl));
            }
            title.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(delegateSendMsgEntity.getContent())) {
                content.setVisibility(View.VISIBLE);
                String message = getMessage(isRootMsg, delegateSendMsgItemListEntity, delegateSendMsgEntity.getContent(), holder);
                message = StringUtil.isEmpty(externalUrl) ? message : message + mContext.getString(R.string.more_detail);
                content.setText(getClickableSpan(mContext, content, message, externalUrl));
            } else {
                content.setVisibility(View.GONE);
            }

            // Called with an empty string only to refresh the repost author line; the return value
            // is dropped.
            getMessage(isRootMsg, delegateSendMsgItemListEntity, "", holder);

            // Tags are rebuilt on each bind; each is a disabled RadioButton, so it shows as a chip
            // but cannot be toggled.
            List<String> tags = delegateSendMsgEntity.getTags();
            if (tags != null && tags.size() > 0) {
                matterFlowLayout.setVisibility(View.VISIBLE);
                matterFlowLayout.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_matter_tags_info_cell_button,matterFlowLayout,false);
                    radioButton.setText(tags.get(i));
                    radioButton.setEnabled(false);//禁用
                    matterFlowLayout.addView(radioButton);
                }
            } else {
                matterFlowLayout.setVisibility(View.GONE);
            }
            addMessageView(holder,isRootMsg,v,delegateSendMsgItemListEntity);
		}
	}

    /**
     * 楼盘顾问回复
     * @param holder
     * @param item
     * @param externalUrl
     */
	private void delegateReceiveMsg(BaseViewHolder holder, ItemListEntity item, boolean isRootMsg, String externalUrl) {
        // Shows a consultant reply in its own cell: body with the analyser's name linked, the
        // separate more-detail button, and one tappable row per recommended estate.
        DelegateReceiveMsgEntity delegateReceiveMsgEntity = item.getDelegateReceiveMsg();
        ItemListEntity delegateReceiveMsgItemListEntity = item.getRootMsg();
        if (isRootMsg) {
            delegateReceiveMsgEntity = delegateReceiveMsgItemListEntity.getDelegateReceiveMsg();
        }
		viewVisibleOrGone(isRootMsg, holder, delegateReceiveMsgItemListEntity, item, externalUrl);

        if (delegateReceiveMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }

            // This template uses the holder's dedicated delegate-receive cell, not the common
            // cell.
            View v = holder.matterCommonDelegateReceiveCellView;

            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_delegate_receive_cell,holder.matterMessContentLayout,false);
            }

            final TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
            LinearLayout delegateReceiveLayout = (LinearLayout) v.findViewById(R.id.delegate_receive_layout);
            TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
            TextView delegateReceiveMoreDetail = (TextView) v.findViewById(R.id.view_delegate_receive_more_detail);
            if(!StringUtil.isEmpty(externalUrl)) {
				delegateReceiveMoreDetail.setVisibility(View.VISIBLE);
				delegateReceiveMoreDetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, NewsDetailActivity.class);
						intent.putExtra("PARAM_NEWS_URL", externalUrl);
						mContext.startActivity(intent);
					}
				});
            }else{
                delegateReceiveMoreDetail.setVisibility(View.GONE);
			}

			content.setMaxLines(MAX_LINES);
			if (StringUtil.isEmpty(item.getShortAddress())) {
				locationAddress.setVisibility(View.GONE);
			} else {
				locationAddress.setVisibility(View.VISIBLE);
				locationAddress.setText(item.getShortAddress());
			}

            if (!StringUtil.isEmpty(delegateReceiveMsgEntity.getContent())) {
                content.setVisibility(View.VISIBLE);
                String message = getMessage(isRootMsg, delegateReceiveMsgItemListEntity, delegateReceiveMsgEntity.getContent(), holder);
                // The analyser name is the linked text, and the poster's user ID is sent with it
                // to the personal home page.
                content.setText(getSpannable(mContext, content, message,delegateReceiveMsgEntity.getAnalyserName(),delegateReceiveMsgEntity.getUserID(),externalUrl));
            } else {
                content.setVisibility(View.GONE);
            }

            content.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg)
                        TextSelectableUtils.getInstance().getSelectablePop(
                                mContext, content, false);
                    return false;
                }
            });

            // Refreshes the repost author line here too, so it is set even when the body is empty
            // and the call above was skipped.
            getMessage(isRootMsg, delegateReceiveMsgItemListEntity, "", holder);

            // Recommendations are rebuilt each bind; each row shows an 80 by 80 cover and the
            // estate name and opens HousesDetailActivity with the estate and property type IDs.
            List<RecommendEstateEntity> recommendEstateList = delegateReceiveMsgEntity.getRecommendEstate();
            if (recommendEstateList != null && recommendEstateList.size() > 0) {
                delegateReceiveLayout.setVisibility(View.VISIBLE);
                delegateReceiveLayout.removeAllViews();
                for (int i = 0; i < recommendEstateList.size(); i++) {
                    // Copied into a final local on each pass so every row's listener keeps its own
                    // estate.
                    final RecommendEstateEntity recommend = recommendEstateList.get(i);
                    View linearView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell_estate_seek_cell,delegateReceiveLayout,false);
                    ImageView coverImageName = (ImageView) linearView.findViewById(R.id.cover_image_name);
                    TextView estateName = (TextView) linearView.findViewById(R.id.estate_name);
                    ImageLoaderUtil.load(mContext, recommend.getCoverImageName(), 80, 80, coverImageName, true);
                    estateName.setText(recommend.getEstateName());
                    linearView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, HousesDetailActivity.class);
                            intent.putExtra("PARAM_ESTATE_ID",recommend.getEstateID());
                            intent.putExtra("PARAM_PROPERTY_TYPE_ID",recommend.getPropertyTypeID());
                            mContext.startActivity(intent);
                        }
                    });
                    delegateReceiveLayout.addView(linearView);
                }
            } else {
                delegateReceiveLayout.setVisibility(View.GONE);
            }
            addMessageView(holder,isRootMsg,v,delegateReceiveMsgItemListEntity);
		}
	}

	/**
     * 关注楼盘
     * @param holder
     * @param item
     * @param externalUrl
     */
	private void followEstateMsg(BaseViewHolder holder, ItemListEntity item, boolean isRootMsg, String externalUrl) {
        // Shows a followed-estate post in the focus cell: body, estate area, average price, name,
        // cover and a follow toggle bound to this payload.
        FollowEstateMsgEntity followEstateMsgEntity = item.getFollowEstateMsg();
        ItemListEntity followEstateMsgItemListEntity = item.getRootMsg();
        if (isRootMsg) {
            followEstateMsgEntity = followEstateMsgItemListEntity.getFollowEstateMsg();
        }
		viewVisibleOrGone(isRootMsg, holder, followEstateMsgItemListEntity, item,externalUrl);
        if (followEstateMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
			if (holder.matterRootMessContentLayout != null) {
				holder.matterRootMessContentLayout.removeAllViews();
			}
            // This template uses the holder's focus cell, which has its own estate fields and
            // follow button.
            View v = holder.matterCommonFocusCell;

            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_focus_cell,holder.matterMessContentLayout,false);
			}

			TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
            TextView estateArea = (TextView) v.findViewById(R.id.estate_area);
            TextView averagePrice = (TextView) v.findViewById(R.id.average_price);
            TextView estateName = (TextView) v.findViewById(R.id.estate_name);
            View divider = v.findViewById(R.id.view_matter_house_item_divider);
            final ImageView coverImageName = (ImageView) v.findViewById(R.id.cover_image_name);
            final RelativeLayout attentionLayout = (RelativeLayout) v.findViewById(R.id.attentionLayout);
            TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
            final TextView focusBtn = (TextView) v.findViewById(R.id.focus_btn);
			content.setMaxLines(MAX_LINES);
			// The address and the divider are always hidden in this template, even when the item
			// has an address.
			locationAddress.setVisibility(View.GONE);

            divider.setVisibility(View.GONE);

			if (!StringUtil.isEmpty(followEstateMsgEntity.getContent())) {
				content.setVisibility(View.VISIBLE);
				String message = getMessage(isRootMsg, followEstateMsgItemListEntity,
						followEstateMsgEntity.getContent(), holder);
                message = StringUtil.isEmpty(externalUrl) ? message : message + mContext.getString(R.string.more_detail);
                content.setText(getSpannable(mContext, content, message, followEstateMsgEntity.getEstateName(),followEstateMsgEntity.getUserID(),externalUrl));
			} else {
				content.setVisibility(View.GONE);
			}
			content.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (isMoreMsg)
						TextSelectableUtils.getInstance().getSelectablePop(
								mContext, content, false);
					return false;
				}
			});
            // Same tag scheme as the group-follow rows: 0 means followed, so the next tap
            // unfollows; 1 means the reverse.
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
            // followEstateMsgEntity is reassigned in root mode, so it is not effectively final;
            // this copy lets the listener capture it, and postFollowData updates its follow state
            // on success.
            final FollowEstateMsgEntity finalFollowEstateMsg = followEstateMsgEntity;
            focusBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int followFlag = Integer.valueOf(focusBtn.getTag().toString());
                    postFollowData(followFlag, focusBtn, finalFollowEstateMsg);
                }
            });
            estateArea.setText(followEstateMsgEntity.getArea());
            averagePrice.setText(followEstateMsgEntity.getAveragePrice());
            estateName.setText(followEstateMsgEntity.getEstateName());
            ImageLoaderUtil.load(mContext,followEstateMsgEntity.getCoverImageName(),60,60,coverImageName,true);
            attentionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            addMessageView(holder,isRootMsg,v,followEstateMsgItemListEntity);
		}
	}
    /**
     * 个人通知模板
     * @param holder
     * @param item
     * @param externalUrl
     */
    private void userRelatedMsg(BaseViewHolder holder, ItemListEntity item, boolean isRootMsg, String externalUrl) {
        // Shows a personal notification: body only, with the user name linked through
        // getSpannable; title, images and dates are hidden.
        UserRelatedMsgEntity userRelatedMsgEntity = item.getUserRelatedMsg();
        ItemListEntity userRelatedMsgItemListEntity = item.getRootMsg();
        if (isRootMsg) {
            userRelatedMsgEntity = userRelatedMsgItemListEntity.getUserRelatedMsg();
        }
        viewVisibleOrGone(isRootMsg, holder, userRelatedMsgItemListEntity, item,externalUrl);
        if (userRelatedMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            View v = holder.matterCommonCellView;

            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell,holder.matterMessContentLayout,false);
            }

            TextViewFixTouch title = (TextViewFixTouch) v.findViewById(R.id.title);
            final TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
            TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
            LinearLayout carTimeLayout = (LinearLayout) v.findViewById(R.id.car_time_layout);
            TextView carTime = (TextView) v.findViewById(R.id.car_time);
            TextView liveTime = (TextView) v.findViewById(R.id.live_time);
            FlowLayout matterFlowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
            carTimeLayout.setVisibility(View.GONE);//看房预约日
            carTime.setVisibility(View.GONE);//看房预约时间
            liveTime.setVisibility(View.GONE);//直播日期
            matterFlowLayout.setVisibility(View.GONE);//图片
            // The title is always hidden here, so only the body carries text.
            title.setVisibility(View.GONE);
            content.setMaxLines(MAX_LINES);
            if (StringUtil.isEmpty(item.getShortAddress())) {
                locationAddress.setVisibility(View.GONE);
            } else {
                locationAddress.setVisibility(View.VISIBLE);
                locationAddress.setText(item.getShortAddress());
            }
            if (!StringUtil.isEmpty(userRelatedMsgEntity.getContent())) {
                content.setVisibility(View.VISIBLE);
                String message = getMessage(isRootMsg, userRelatedMsgItemListEntity, userRelatedMsgEntity.getContent(), holder);
                message = StringUtil.isEmpty(externalUrl) ? message : message + mContext.getString(R.string.more_detail);
                content.setText(getSpannable(mContext, content, message, userRelatedMsgEntity.getUserName(), userRelatedMsgEntity.getUserID(), externalUrl));
            } else {
                content.setVisibility(View.GONE);
            }
            title.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg)
                        TextSelectableUtils.getInstance().getSelectablePop(
                                mContext, title, false);
                    return false;
                }
            });

            content.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg)
                        TextSelectableUtils.getInstance().getSelectablePop(
                                mContext, content, false);
                    return false;
                }
            });
            addMessageView(holder,isRootMsg,v,userRelatedMsgItemListEntity);
        }
    }
    /**
     * 直播云讯模板
     * @param holder
     * @param item
     * @param externalUrl
     */
    private void liveMsg(BaseViewHolder holder, ItemListEntity item, boolean isRootMsg, String externalUrl) {
        // Shows a live-stream post: images, the posting date when the cell has that view, title,
        // body and the broadcast window. In root mode its cell opens the live detail page rather
        // than the message page, through addMessageView.
        LiveMsgEntity liveMsgEntity = item.getLiveMsg();
        ItemListEntity liveMsgItemListEntity=item.getRootMsg();
        if (isRootMsg) {
            //父微博
            liveMsgEntity = liveMsgItemListEntity.getLiveMsg();
        }
        viewVisibleOrGone(isRootMsg, holder, liveMsgItemListEntity, item,externalUrl);
        if(liveMsgEntity!=null){
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            View v = holder.matterCommonCellView;

            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell,holder.matterMessContentLayout,false);
            }

            final ViewHolder viewHolder;

            if (v.getTag() == null) {
                viewHolder = new ViewHolder(v);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }

            FlowLayout matterFlowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
            viewHolder.matterFlowLayout = matterFlowLayout;
            viewHolder.carTimeLayout.setVisibility(View.GONE);
            viewHolder.carTime.setVisibility(View.GONE);
            viewHolder.content.setMaxLines(MAX_LINES);
            // The same precedence applies as for plain posts: detail pages prefer the sized list
            // when it has entries.
            setImages(viewHolder.matterFlowLayout,liveMsgEntity.getImgs(),viewHolder.imagesLayout, liveMsgEntity.getImgsWithSize());
            // The in_date lookup can return null for the inflated layout, hence the check before
            // writing the posting date.
            if(viewHolder.inDate!=null) {
                viewHolder.inDate.setText(item.getInDateDesc());
            }
            if (StringUtil.isEmpty(item.getShortAddress())) {
                viewHolder.locationAddress.setVisibility(View.GONE);
            } else {
                viewHolder.locationAddress.setVisibility(View.VISIBLE);
                viewHolder.locationAddress.setText(item.getShortAddress());
            }
            if (StringUtil.isEmpty(isRootMsg ? liveMsgItemListEntity.getTitle() : item.getTitle())) {
                viewHolder.title.setVisibility(View.GONE);
            } else {
                String message = getMessage(isRootMsg, liveMsgItemListEntity, isRootMsg ? liveMsgItemListEntity.getTitle() : item.getTitle(), holder);
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.title.setText(getClickableSpan(mContext, viewHolder.title, message, externalUrl));
            }
            setTitleTextViewLines(viewHolder.title);
            if (StringUtil.isEmpty(liveMsgEntity.getContent())) {
                viewHolder.content.setVisibility(View.GONE);
            } else {
                String message = getMessage(isRootMsg, liveMsgItemListEntity, liveMsgEntity.getContent(), holder);
                viewHolder.content.setVisibility(View.VISIBLE);
                message = StringUtil.isEmpty(externalUrl) ? message : message + mContext.getString(R.string.more_detail);
                viewHolder.content.setText(getClickableSpan(mContext, viewHolder.content, message, externalUrl));
            }
            viewHolder.title.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {    //文字可以复制
                    if (isMoreMsg)
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, viewHolder.title, false);
                    return false;
                }
            });

            viewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {  //正文可以复制
                    if (isMoreMsg)
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, viewHolder.content, false);
                    return false;
                }
            });
                // Both ends are needed; if either is empty the window is hidden. Otherwise each is
                // reformatted to the minute and the two are passed as the arguments of
                // issue_matter_live_time_string.
                String beginTile=liveMsgEntity.getBeginTime();
                String endTime=liveMsgEntity.getEndTime();
                if(StringUtil.isEmpty(beginTile)||StringUtil.isEmpty(endTime)){
                    viewHolder.liveTime.setVisibility(View.GONE);
                }else{
                    beginTile=DateUtil.formatStandardDateStr(beginTile,"yyyy-MM-dd HH:mm");
                    endTime=DateUtil.formatStandardDateStr(endTime,"yyyy-MM-dd HH:mm");
                    viewHolder.liveTime.setVisibility(View.VISIBLE);
                    viewHolder.liveTime.setText(String.format(mContext.getString(R.string.issue_matter_live_time_string), beginTile, endTime));
                }
            addMessageView(holder,isRootMsg,v,liveMsgItemListEntity);
        }
    }
    /**
     * 楼盘求助
     * @param holder
     * @param item
     * @param externalUrl
     */
    private void estateSeek(BaseViewHolder holder, ItemListEntity item, boolean isRootMsg, String externalUrl) {
        // Shows an estate help request: body with the analyser's name linked, the separate
        // more-detail button, the assigned user's name, recommended estates and tags.
        DelegatePublishMsgEntity delegatePublishMsgEntity = item.getDelegatePublishMsg();
        ItemListEntity delegatePublishMsgItemListEntity = item.getRootMsg();
        if (isRootMsg) {
            delegatePublishMsgEntity = delegatePublishMsgItemListEntity.getDelegatePublishMsg();
        }
        viewVisibleOrGone(isRootMsg, holder, delegatePublishMsgItemListEntity, item,externalUrl);

        if (delegatePublishMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            // This template uses the holder's estate-seek cell, whose tags sit in the view with ID
            // tags rather than the common flow grid.
            View v = holder.matterCommonEstateSeekCellView;

            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_estate_seek_cell,holder.matterMessContentLayout,false);
            }
            final TextViewFixTouch content = (TextViewFixTouch) v.findViewById(R.id.content);
            TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
            TextView delegateUserName = (TextView) v.findViewById(R.id.delegate_user_name);
            LinearLayout matterCommonCellEstateSeekLayout = (LinearLayout) v.findViewById(R.id.matter_common_cell_estate_seek);
            FlowLayout matterFlowLayout = (FlowLayout) v.findViewById(R.id.tags);
            TextView delegateReceiveMoreDetail = (TextView) v.findViewById(R.id.view_delegate_receive_more_detail);
            if(!StringUtil.isEmpty(externalUrl)) {
                delegateReceiveMoreDetail.setVisibility(View.VISIBLE);
                delegateReceiveMoreDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("PARAM_NEWS_URL", externalUrl);
                        mContext.startActivity(intent);
                    }
                });
            }else{
                delegateReceiveMoreDetail.setVisibility(View.GONE);
            }

            content.setMaxLines(MAX_LINES);
            if(StringUtil.isEmpty(delegatePublishMsgEntity.getContent())){
                content.setVisibility(View.GONE);
            }else{
                content.setVisibility(View.VISIBLE);
                String message = getMessage(isRootMsg, delegatePublishMsgItemListEntity, delegatePublishMsgEntity.getContent(), holder);
                content.setText(getSpannable(mContext, content, message,delegatePublishMsgEntity.getAnalyserName(),delegatePublishMsgEntity.getUserID(),externalUrl));
            }
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg)
                        TextSelectableUtils.getInstance().getSelectablePop(
                                mContext, content, false);
                    return false;
                }
            });
            // Refreshes only the repost author line, covering the case where the body is empty and
            // getMessage was not called above.
            getMessage(isRootMsg, delegatePublishMsgItemListEntity, "", holder);

            if (StringUtil.isEmpty(item.getShortAddress())) {
                locationAddress.setVisibility(View.GONE);
            } else {
                locationAddress.setVisibility(View.VISIBLE);
                locationAddress.setText(item.getShortAddress());
            }
            // The assigned user's name is set as plain text; the tap listener below is what links
            // it.
            delegateUserName.setText(delegatePublishMsgEntity.getDelegateUserName());

            // Copy needed because the payload variable is reassigned in root mode and so cannot be
            // captured directly.
            final DelegatePublishMsgEntity finalDelegatePublishMsgEntity = delegatePublishMsgEntity;
            delegateUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile is opened by user name only; no user ID is passed here.
                    Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                    intent.putExtra("PARAM_USER_NAME", finalDelegatePublishMsgEntity.getDelegateUserName());
                    mContext.startActivity(intent);
                }
            });
            final List<RecommendEstateEntity> recommendEstateEntities=delegatePublishMsgEntity.getRecommendEstate();
            // Each recommended estate becomes a tappable row with an 80 by 80 cover that opens the
            // estate detail page with its estate and property type IDs.
            if (recommendEstateEntities!=null&&recommendEstateEntities.size()>0) {
                matterCommonCellEstateSeekLayout.removeAllViews();
                matterCommonCellEstateSeekLayout.setVisibility(View.VISIBLE);
                for(int i=0;i<recommendEstateEntities.size();i++){
                    final RecommendEstateEntity estateEntity=recommendEstateEntities.get(i);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell_estate_seek_cell, matterCommonCellEstateSeekLayout, false);
                    ImageView coverImageName = (ImageView) view.findViewById(R.id.cover_image_name);
                    TextView estateName =(TextView)view.findViewById(R.id.estate_name);
                    estateName.setText(estateEntity.getEstateName());
                    ImageLoaderUtil.load(mContext,estateEntity.getCoverImageName(),80,80,coverImageName,true);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(mContext, HousesDetailActivity.class);
                            intent.putExtra("PARAM_ESTATE_ID",estateEntity.getEstateID());
                            intent.putExtra("PARAM_PROPERTY_TYPE_ID",estateEntity.getPropertyTypeID());
                            mContext.startActivity(intent);
                        }
                    });
                    matterCommonCellEstateSeekLayout.addView(view);
                }
            } else {
                matterCommonCellEstateSeekLayout.setVisibility(View.GONE);
            }

            // Tags are rebuilt each bind and shown as disabled radio buttons, as in
            // delegateSendMsg.
            List<String> tags = delegatePublishMsgEntity.getTags();
            if (tags != null && tags.size() > 0) {
                matterFlowLayout.setVisibility(View.VISIBLE);
                matterFlowLayout.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_matter_tags_info_cell_button,matterFlowLayout,false);
                    radioButton.setText(tags.get(i));
                    radioButton.setEnabled(false);
                    matterFlowLayout.addView(radioButton);
                }
            } else {
                matterFlowLayout.setVisibility(View.GONE);
            }
            addMessageView(holder,isRootMsg,v,delegatePublishMsgItemListEntity);
        }
    }

    /**
     * 后台回复楼盘点评微博,仅针对发起楼盘点评回复
     * @param holder
     * @param item
     * @param externalUrl
     */
	private void evaluateReceiveAnalystMsg(BaseViewHolder holder, ItemListEntity item, boolean isRootMsg, String externalUrl) {
        // Shows a back-office reply to a started review in the evaluation cell: subject, score,
        // tag name, prices and images; its body and the divider are always hidden.
        EvaluatePublishMsgEntity evaluatePublishMsgEntity = item.getEvaluatePublishMsg();
        ItemListEntity evaluatePublishMsgItemListEntity = item.getRootMsg();
        if (isRootMsg) {
            //父微博
            evaluatePublishMsgEntity = evaluatePublishMsgItemListEntity.getEvaluatePublishMsg();
        }
		viewVisibleOrGone(isRootMsg, holder, evaluatePublishMsgItemListEntity, item, externalUrl);

        if (evaluatePublishMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
			if (holder.matterRootMessContentLayout != null) {
				holder.matterRootMessContentLayout.removeAllViews();
			}
            View v = holder.matterCommonEstateEvaluationCellView;

            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_estate_evaluation_cell,holder.matterMessContentLayout,false);
            }

			final TextView content = (TextView) v.findViewById(R.id.content);
            TextView subject = (TextView) v.findViewById(R.id.subject);
            TextView totalReviewScore = (TextView) v.findViewById(R.id.total_review_score);
            TextView totalReviewScoreView = (TextView) v.findViewById(R.id.total_review_score_view);
            TextView averagePrice = (TextView) v.findViewById(R.id.average_price);
            TextView evaluationPrice = (TextView) v.findViewById(R.id.evaluation_price);
            FlowLayout matterFlowLayout = (FlowLayout) v.findViewById(R.id.matter_flow_layout);
            LinearLayout imagesLayout=(LinearLayout)v.findViewById(R.id.images_layout);
            View estateEvalDivider=v.findViewById(R.id.estate_eval_divider);
            TextView locationAddress = (TextView) v.findViewById(R.id.matter_location_address);
            TextView estateEvaluationMoreDetail = (TextView) v.findViewById(R.id.view_estate_evaluation_more_detail);

            if(!StringUtil.isEmpty(externalUrl)) {
                estateEvaluationMoreDetail.setVisibility(View.VISIBLE);
                estateEvaluationMoreDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("PARAM_NEWS_URL", externalUrl);
                        mContext.startActivity(intent);
                    }
                });
            }else{
                estateEvaluationMoreDetail.setVisibility(View.GONE);
            }
			content.setMaxLines(MAX_LINES);
			content.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (isMoreMsg)
						TextSelectableUtils.getInstance().getSelectablePop(
								mContext, content, false);
					return false;
				}
			});

            if (StringUtil.isEmpty(item.getShortAddress())) {
                locationAddress.setVisibility(View.GONE);
            } else {
                locationAddress.setVisibility(View.VISIBLE);
				locationAddress.setText(item.getShortAddress());
            }

            content.setVisibility(View.GONE);
            estateEvalDivider.setVisibility(View.GONE);
            // No text from this payload goes through getMessage; the call only refreshes the
            // repost author line.
            getMessage(isRootMsg, evaluatePublishMsgItemListEntity, "", holder);
            subject.setText(evaluatePublishMsgEntity.getSubject());
            totalReviewScore.setText(evaluatePublishMsgEntity.getTotalReviewScore() + "");
            totalReviewScoreView.setText(evaluatePublishMsgEntity.getTagName());
            averagePrice.setText(evaluatePublishMsgEntity.getAveragePrice());
            evaluationPrice.setText(evaluatePublishMsgEntity.getEvaluationPrice() + mContext.getString(R.string.price_per_size_complete));

			// Images use the plain URL branch of setImages, since no sized list is passed.
			setImages(matterFlowLayout, evaluatePublishMsgEntity.getImgs(),imagesLayout, null);
			addMessageView(holder,isRootMsg,v,evaluatePublishMsgItemListEntity);
		}
	}

	/**
	 * Fills the image area from either a plain URL list or a sized list, and each image opens
	 * ImageViewActivity at its own index when tapped. When no list has entries the flow grid is
	 * hidden.
	 */
	private void setImages(final FlowLayout matterFlowLayout, final List<String> images,final LinearLayout imagesLayout, final List<ImgsWithSizeEntity> imgsWithSizeEntities) {

		// The plain list wins when it has entries and either the page is not a detail page or
		// there is no sized list. Worked: on a detail page with three URLs and three sized entries
		// the sized branch runs; in a list with the same data the URL branch runs.
		if (images != null && images.size() > 0
				&& (!isMoreMsg || imgsWithSizeEntities == null || imgsWithSizeEntities.size() == 0)) {

            matterFlowLayout.setVisibility(View.VISIBLE);
            matterFlowLayout.removeAllViews();

            try {
                int itemCount = images.size();

                // 四张图时第三格留空,按两行两列排列
                if (itemCount == 4) {
                    // With four images there are five cells, numbered 0 to 4, and cell 2 is the
                    // empty spacer.
                    itemCount++;
                }

                for (int i = 0; i < itemCount; i++) {
                    final int index = i;
                    View view = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell_imageview, matterFlowLayout, false);

                    if (view != null) {
                        RoundedImageView imageview = (RoundedImageView) view
                                .findViewById(R.id.imageview);

                        // A single image uses the large-image params; any larger count uses the
                        // square grid cells.
                        view.setLayoutParams(itemCount == 1 ? firstFayoutParams
                                : layoutParams);

                        final int finalI;
                        // Maps cell positions to image indexes around the spacer: cells 0 and 1
                        // keep their index, cell 2 is the spacer, and cells 3 and 4 show images 2
                        // and 3.
                        if (images.size() == 4) {
                            if (i > 2) {
                                finalI = i - 1;
                            } else {
                                finalI = i;
                            }
                        } else {
                            finalI = i;
                        }

                        imageview.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // The spacer ignores taps; every other cell opens the viewer with
                                // the full URL list at its image index. Worked: tapping cell 4 of
                                // a four-image post opens index 3.
                                if (images.size() != 4 || index != 2) {
                                    Intent intent = new Intent(mContext, ImageViewActivity.class);
                                    intent.putExtra("PARAM_IMAGES", (Serializable)images);
                                    intent.putExtra("PARAM_IMAGES_CURRENT_INDEX", finalI);
                                    mContext.startActivity(intent);
                                }
                            }
                        });

                        // A lone image goes through setImageView, which resizes its cell to the
                        // loaded bitmap; grid images are loaded at the cell's dp size.
                        if (itemCount == 1) {
                            setImageView(view, imageview, images.get(finalI), null);
                        } else {
                            if (images.size() == 4 && i == 2) {
                                imageview.setImageResource(0);
                                ImageLoaderUtil.load(mContext, "0", itemWidthsDp, itemHeightsDp, imageview, 0, true);
                            } else {
                                ImageLoaderUtil.load(mContext, images.get(finalI), itemWidthsDp, itemHeightsDp, imageview, false);
                            }
                        }

                        if (matterFlowLayout != null) {
                            matterFlowLayout.addView(view);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
		}else if(imgsWithSizeEntities != null && imgsWithSizeEntities.size() > 0){

            // Sized branch: both containers are cleared first, because each view ends up in
            // exactly one of them depending on the detail flag.
            matterFlowLayout.setVisibility(View.VISIBLE);
            matterFlowLayout.removeAllViews();
            if(imagesLayout!=null){
                imagesLayout.removeAllViews();
            }
            try {
				// Every sized entry becomes one view; this branch has no four-image spacer.
				int itemCount = imgsWithSizeEntities.size();

				for (int i = 0; i < itemCount; i++) {
					final int index = i;
                    ImgsWithSizeEntity imgsWithSizeEntity=imgsWithSizeEntities.get(index);
					View view = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell_imageview, matterFlowLayout, false);

					if (view != null) {
						RoundedImageView imageview = (RoundedImageView) view.findViewById(R.id.imageview);

						// In detail mode each image keeps its natural width up to firstItemWidths
						// and wraps its height. Worked: on the 1080 px example screen a 2000 px
						// entry is capped to 1034 px, while a 600 px entry stays wrap-content.
						if (isMoreMsg) {
							int width = FlowLayout.LayoutParams.WRAP_CONTENT;
							int height = FlowLayout.LayoutParams.WRAP_CONTENT;
							if(imgsWithSizeEntity.getWidth() > firstItemWidths ){
								width = firstItemWidths;
							}
							view.setLayoutParams(new FlowLayout.LayoutParams(width,height));
						} else {
							view.setLayoutParams(itemCount == 1 ? firstFayoutParams
									: layoutParams);
						}

						final int finalI =index;

						imageview.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
									// The name list is rebuilt from the sized entries at tap time,
									// so the viewer gets them in entry order and opens at this
									// image's index.
									ArrayList<String> sizedImages = new ArrayList<>();
									for (ImgsWithSizeEntity sized : imgsWithSizeEntities) {
										sizedImages.add(sized.getName());
									}
									Intent intent = new Intent(mContext, ImageViewActivity.class);
									intent.putExtra("PARAM_IMAGES", sizedImages);
									intent.putExtra("PARAM_IMAGES_CURRENT_INDEX", finalI);
									mContext.startActivity(intent);

							}
						});

						// The loader gets a dp width: the large-image width when the entry is
						// wider than firstItemWidths, otherwise the entry's own pixel width
						// converted to dp.
						int w;
						if(imgsWithSizeEntity.getWidth() > firstItemWidths){
							w = firstItemWidthsDp;
						}else{
							w = ScreenUtil.getDpByPx(imgsWithSizeEntity.getWidth(),mContext);
						}
                        ImageLoaderUtil.load(mContext,imgsWithSizeEntity.getName(),w,imageview);

						// Detail pages with an images_layout stack the images there and hide the
						// flow grid; otherwise the flow grid holds them and images_layout is
						// hidden.
						if (isMoreMsg && imagesLayout != null) {
                            matterFlowLayout.setVisibility(View.GONE);
							imagesLayout.setVisibility(View.VISIBLE);
                            imagesLayout.addView(view);
						}else{
							if (matterFlowLayout != null) {
                                matterFlowLayout.addView(view);
                                matterFlowLayout.setVisibility(View.VISIBLE);
                                if(imagesLayout!=null){
                                    imagesLayout.setVisibility(View.GONE);
                                }
                            }
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}else{
            // With no images of either kind the flow grid is hidden.
            matterFlowLayout.setVisibility(View.GONE);
        }
	}
	
	/**
	 * Loads one large image and sizes its cell. With the detail flag and sized data it uses the
	 * entry's width capped at firstItemWidths; otherwise it loads through Universal Image Loader
	 * and sets the cell width from the bitmap's aspect ratio at the fixed firstItemHeights.
	 */
	private void setImageView(View imageLayout, final ImageView imageview, String image,
			final ImgsWithSizeEntity imgsWithSizeEntity) {
		
		if(isMoreMsg && imgsWithSizeEntity!=null){
			int width = FlowLayout.LayoutParams.WRAP_CONTENT;
			int height = FlowLayout.LayoutParams.WRAP_CONTENT;
            if(imgsWithSizeEntity.getWidth() > firstItemWidths){
                width = firstItemWidths;
            }
            imageLayout.setLayoutParams(new FlowLayout.LayoutParams(width, height));
            ImageLoaderUtil.load(mContext,imgsWithSizeEntity.getName(),imgsWithSizeEntity.getWidth() > firstItemWidths ? firstItemWidthsDp : ScreenUtil.getDpByPx(imgsWithSizeEntity.getWidth(),mContext),imageview);
        }else{
    
			// 不超过原图
			String img = ImageUrlFormatter.format(image,
					imgsWithSizeEntity != null && imgsWithSizeEntity.getWidth() < firstItemWidths
							? ScreenUtil.getDpByPx(imgsWithSizeEntity.getWidth(), mContext)
							: firstItemWidthsDp, 0, 0, null, true);

			// The requested width is the entry's own width in dp when it is narrower than the
			// large width, else the large width; with no entry the large width is used. options
			// comes from init.
			ImageLoader.getInstance().loadImage(img, options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							// Clears any bitmap left from an earlier load into this recycled view
							// before the new one arrives.
							imageview.setImageResource(0);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							
							// On failure the cell falls back to the full large size and shows
							// default_image.
							imageLayout.setLayoutParams(new FlowLayout.LayoutParams(firstItemWidths,
									firstItemHeights));
							
							imageview
									.setImageResource(R.drawable.default_image);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {

                            // The ratio is a float division. For an 800 px high bitmap, 800 / 240
                            // gives 3.33 and a 1200 px width becomes 360 px. A bitmap with no
                            // height gives 0 and takes the unscaled branch.
                            float mDifferValue = (float) loadedImage.getHeight()
                                    / firstItemHeights;
                            float imageWidth;
                            if (mDifferValue == 0) {
                                imageWidth = loadedImage.getWidth();
                            } else {

                                // This branch alone applies the upper cap. A 4000×480 bitmap
                                // divides by 2 to 2000 px and is then cut to firstItemWidths.
                                imageWidth =  loadedImage.getWidth()
                                        / mDifferValue;
                                if (imageWidth > firstItemWidths ) {
                                    imageWidth = firstItemWidths;
                                }
                            }

                            // A minimum width of 180 px keeps a very tall image from becoming a
                            // sliver. Worked: a 300 by 600 bitmap gives a ratio of 2.5 and a width
                            // of 120, which is raised to 180, so the cell is 180 by 240.
                            float Wid = 180;
                            if (imageWidth < Wid) {
                                imageWidth = Wid;
                            }

							// Only the width varies; the height stays firstItemHeights for every
							// loaded image.
							imageLayout.setLayoutParams(new FlowLayout.LayoutParams((int) imageWidth,
									firstItemHeights));

							imageview.setImageBitmap(loadedImage);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
							
							// Cancellation is handled the same way as failure: full large size and
							// the default image.
							imageLayout.setLayoutParams(new FlowLayout.LayoutParams(firstItemWidths,
									firstItemHeights));
							
							imageview
									.setImageResource(R.drawable.default_image);
						}
					});
        }
    }

    /**
     * 获取点击事件
     * @param context
     * @param textView
     * @param text
     * @return
     */
	private SpannableString getClickableSpan(final Context context,TextView textView, String text, final String externalUrl) {
        // Builds the span text through SpanStringUtils and routes taps: the more-detail text opens
        // NewsDetailActivity with externalUrl, any other tapped text is treated as a user name for
        // PersonalHomeActivity, and topic taps open MatterTopicActivity.
        return SpanStringUtils.getSpannableStr(context, textView, text, new SpanStringUtils.ClickableListener() {
            @Override
            public void onClick(String conStr) {
                if (conStr.equals(context.getString(R.string.more_detail))) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", externalUrl);
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, PersonalHomeActivity.class);
                    intent.putExtra("PARAM_USER_NAME",conStr);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onTopicClick(String conStr) {
                Intent intent = new Intent(context, MatterTopicActivity.class);
                intent.putExtra(MatterTopicActivity.PARAM_TOPIC_STR,conStr);
                context.startActivity(intent);
            }
        });
    }
    /**
     * 群体关注楼盘点击事件事件
     * @param context
     * @return
     */
    private SpannableString getUserInfo(final Context context, TextView textView, String event,List<EstatesEntity> estatesEntities) {
        // Links each listed user's name in the group-follow body to that user's home page, drawn
        // in blue_light without underline; only the first occurrence of each name is linked.
        if (textView != null) {
            // Installed so the text view handles taps on the clickable spans added below.
            textView.setMovementMethod(TextViewFixTouch.LocalLinkMovementMethod.getInstance());
        }

        SpannableString spannableInfo = new SpannableString(event);

        if (!StringUtil.isEmpty(event) && estatesEntities!=null&& estatesEntities.size()>0) {
            // 设置不同超链接的颜色，不设置的话全部为蓝色，并开启超连接事件
            for(final EstatesEntity estatesEntity :estatesEntities) {
                String conStr = estatesEntity.getUserName();
                if (!StringUtil.isEmpty(conStr)) {
                    // A name that does not occur gives -1, setSpan rejects the negative start, and
                    // the catch skips that user. Worked: for the body "Ann follows" with users Ann
                    // and Bo, characters 0 to 3 are linked and Bo is skipped.
                    final int startIndex = event.indexOf(conStr);
                    int endIndex = startIndex + conStr.length() ;

                    // 改变特定文字颜色，并设置超链接
                    try {
                        spannableInfo.setSpan(new ClickableSpan() {

                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                                    intent.putExtra("PARAM_USER_NAME", estatesEntity.getUserName());
                                    intent.putExtra("PARAM_USER_ID", estatesEntity.getUserID());
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setColor(context.getResources().getColor(R.color.blue_light));
                                    ds.setUnderlineText(false); // 去掉下划线
                                }
                            }, startIndex, endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return spannableInfo;
    }
	/**
	 * 取得响应链接的事件
	 * 
	 * @param context
	 * @param textView
	 * @param event
	 *            显示的全部文字
	 * @return
	 */
	private SpannableString getSpannable(final Context context,
			TextView textView, String event,final String conStr,final int userId,final String externalUrl) {
		// Like getClickableSpan, but asks SpanStringUtils to link conStr in particular. A tap on
		// the more-detail text opens the news page, any other tap opens the home page of conStr
		// with userId whatever text was tapped, and topic taps do nothing.
		return SpanStringUtils.getSpannable(context, textView, event, conStr, new SpanStringUtils.ClickableListener() {
			@Override
			public void onClick(String mConStr) {
				if (mConStr.equals(context.getString(R.string.more_detail))) {
					Intent intent = new Intent(context, NewsDetailActivity.class);
					intent.putExtra("PARAM_NEWS_URL", externalUrl);
					context.startActivity(intent);
				}else{
					Intent intent = new Intent(context, PersonalHomeActivity.class);
					intent.putExtra("PARAM_USER_NAME",conStr);
					intent.putExtra("PARAM_USER_ID",userId);
					context.startActivity(intent);
				}
			}
			@Override
			public void onTopicClick(String mTopic) {

			}
		});
	}


    /**
     * Draws the item's root message in root mode, switching on the root's template type but
     * passing the outer item, since every handler reads the root through item.getRootMsg().
     */
    public void getRootTemplate(BaseViewHolder holder,ItemListEntity item,String externalUrl) {
        if (holder == null || item == null) {
			return;
        }
		// The white background is applied before the root check, so it is set even when there is
		// no root to draw.
		holder.matterMessContentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		ItemListEntity itemListEntity = item.getRootMsg();
        if (itemListEntity == null) {
			return;
        }
		int templateType = itemListEntity.getTemplateType();
		// Codes match getTemplateType's switch; an unknown root type leaves only the white
		// background applied.
		switch (templateType) {
            case NORMAL_MSG_TEMPLATE_TYPE:
                normalMsg(holder, item, true,externalUrl);
                break;
            case COUPONS_MSG_TEMPLATE_TYPE:
                couponsMsg(holder, item, true,externalUrl);
                break;
            case CAR_SUBSCRIBE_MSG_TEMPLATE_TYPE:
                carSubscribeMsg(holder, item, true,externalUrl);
                break;
            case EVALUATE_SEND_MSG_TEMPLATE_TYPE:
                evaluateSendMsg(holder, item, true,externalUrl);
                break;
            case EVALUATE_RECEIVE_MSG_TEMPLATE_TYPE:
                evaluateReceiveMsg(holder, item, true,externalUrl);
                break;
            case EVALUATE_RECEIVE_ANALYST_TEMPLATE_TYPE:
                evaluateReceiveAnalystMsg(holder, item, true, externalUrl);
                break;
            case DELEGATE_SEND_MSG_TEMPLATE_TYPE:
                delegateSendMsg(holder, item, true,externalUrl);
                break;
            case DELEGATE_RECEIVE_MSG_TEMPLATE_TYPE:
                delegateReceiveMsg(holder, item, true,externalUrl);
                break;
            case ESTATE_SEEK_TEMPLATE_TYPE:
                estateSeek(holder,item,true,externalUrl);
                break;
            case FOLLOW_ESTATE_MSG_TEMPLATE_TYPE:
                followEstateMsg(holder, item, true, externalUrl);
                break;
            case USER_RELATED_MSG_TEMPLATE_TYPE:
                userRelatedMsg(holder,item,true,externalUrl);
                break;
            case LIVE_MSG_TEMPLATE_TYPE:
                liveMsg(holder,item,true,externalUrl);
                break;
                case BATCH_FOLLOW_MSG_TEMPLATE_TYPE:
                    batchFollowMsg(holder,item,true,externalUrl);
                break;

        }
    }
    /**
     * Fills the author row: name, avatar, badge and signature from the item's user, then content
     * type with source and the date. The HeadViewHolder is cached in the view tag, and
     * isLongInDate picks the long or short date text.
     */
    public void getHeader(final Context context, View v, ItemListEntity item,boolean isLongInDate) {
        if (v == null || item == null) {
            return;
        }

		final HeadViewHolder holder;

        if (v.getTag() == null) {
			holder = new HeadViewHolder(v);
            v.setTag(holder);
        } else {
			holder = (HeadViewHolder) v.getTag();
        }

        final WBUserEntity wbUser = item.getWBUser();
        // With no user attached, only the content type and date lines below are updated.
        if (wbUser != null) {
            holder.matterUserName.setText(wbUser.getUserName());
			// The avatar is requested at 40 by 40, with default_header passed along to the loader.
			ImageLoaderUtil.load(context,wbUser.getAvatar(),40,40,holder.matterUserAvatar,R.drawable.default_header,true);
            int userType = wbUser.getUserType();
			// Anonymous posts clear the click listeners so a recycled header does not keep links
			// to a previous author, and they hide the badge and the signature.
			if(item.isAnonymous()){
				holder.matterAnonymous.setVisibility(View.VISIBLE);
				holder.matterUserAvatar.setOnClickListener(null);
				holder.matterUserName.setOnClickListener(null);
				holder.matterUserType.setVisibility(View.GONE);
				holder.matterUserTitle.setVisibility(View.GONE);
			}else {
				setUserType(holder.matterUserType, userType);
				holder.matterAnonymous.setVisibility(View.GONE);
				holder.matterUserTitle.setVisibility(View.VISIBLE);
				holder.matterUserTitle.setText(wbUser.getUserTitle());
				holder.matterUserAvatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tap is recorded through UmengUtils before the profile opens with the
						// user's ID and name.
						UmengUtils.event(mContext, "weibo_home_click_avatar");//头像
						Intent i = new Intent(context, PersonalHomeActivity.class);
						i.putExtra("PARAM_USER_ID", wbUser.getUserID());
						i.putExtra("PARAM_USER_NAME", wbUser.getUserName());
						context.startActivity(i);
					}
				});
				holder.matterUserName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UmengUtils.event(mContext, "weibo_home_click_nick_name");//用户昵称
						Intent i = new Intent(context, PersonalHomeActivity.class);
						i.putExtra("PARAM_USER_ID", wbUser.getUserID());
						i.putExtra("PARAM_USER_NAME", wbUser.getUserName());
						context.startActivity(i);
					}
				});
			}
        }

		// Content type and source are joined with a single space.
		holder.matterContentType.setText(item.getContentType() + " " + item.getSource());

		// isLongInDate chooses between the item's long and short date descriptions.
		holder.matterInDate.setText(isLongInDate ? item.getLongInDateDesc() : item.getInDateDesc());
    }

	/**
	 * Holds the header views, found once per header view and cached in its tag by getHeader.
	 */
	public class HeadViewHolder {
		ImageView matterUserAvatar;// 头像
		ImageView matterUserType;// 头衔
		TextView matterUserName;// 昵称
		TextView matterUserTitle;// 个性签名
		TextView matterContentType;// 内容类型
		TextView matterInDate;// 日期
		TextView matterAnonymous;// 匿名
		public HeadViewHolder(View view) {
			matterUserAvatar = (ImageView) view
					.findViewById(R.id.matter_user_avatar);
			matterUserType = (ImageView) view
					.findViewById(R.id.matter_user_type);
			matterUserName = (TextView) view
					.findViewById(R.id.matter_user_name);
			matterUserTitle = (TextView) view
					.findViewById(R.id.matter_user_title);
			matterContentType = (TextView) view
					.findViewById(R.id.matter_content_type);
			matterInDate = (TextView) view.findViewById(R.id.matter_in_date);
			matterAnonymous = (TextView) view
					.findViewById(R.id.matter_anonymous);
		}
	}
	
	/**
	 * Shows a badge only for user types 2, 3 and 4, each with its own approval icon; 0, 1 and any
	 * other value hide it.
	 */
	public void setUserType(ImageView matterUserType,int userType) {
		// Starts visible so a view hidden by an earlier bind is reset before the switch decides.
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
             break;
         }
	}
	/**
	 * Holds the common cell's child views, looked up once and stored in the view tag by the
	 * handlers that use it. A field is null when the inflated layout has no view with that ID,
	 * which liveMsg checks for inDate.
	 */
	public class ViewHolder {
        TextViewFixTouch title, content;
        FlowLayout matterFlowLayout;
        TextView locationAddress, carTime, liveTime, inDate;
        LinearLayout carTimeLayout;
        LinearLayout matterEstateItemLayout;
		LinearLayout imagesLayout;

        public ViewHolder(View view) {
            title = (TextViewFixTouch) view.findViewById(R.id.title);
            content = (TextViewFixTouch) view.findViewById(R.id.content);
            matterFlowLayout = (FlowLayout) view.findViewById(R.id.matter_flow_layout);
            locationAddress = (TextView) view.findViewById(R.id.matter_location_address);
            carTimeLayout = (LinearLayout) view.findViewById(R.id.car_time_layout);
            liveTime = (TextView) view.findViewById(R.id.live_time);
            matterEstateItemLayout=(LinearLayout) view.findViewById(R.id.matter_estate_item_layout);
            carTime = (TextView) view.findViewById(R.id.car_time);
            inDate = (TextView) view.findViewById(R.id.in_date);
			imagesLayout=(LinearLayout) view.findViewById(R.id.images_layout);
        }
    }

	/**
	 * Image loader options built in init and read only by setImageView; null until init has run.
	 */
	DisplayImageOptions options;

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards; init
	 * still has to be called separately.
	 */
	public static MatterTemplateTypeUtils getInstance() {
		if (instance == null) {
			instance = new MatterTemplateTypeUtils();
		}
		return instance;
	}

    /**
     * 关注楼盘
     * @param followFlag
     * @param focusBtn
     * @param followEstateMsgEntity
     */
    public void postFollowData(final int followFlag, final TextView focusBtn, final FollowEstateMsgEntity followEstateMsgEntity) {
        // Sends a follow or unfollow for the entity's user and, on success, stores the new state
        // and repaints the button. A user who is not logged in or has no nickname is sent to login
        // or to the nickname dialog, and no request is made.
        if (!isLogin()) {
            return;
        }
        // 开始关注请求
        WBMsgRequest request = new WBMsgRequest();
        request.setFollowFlag(followFlag);
        request.setFollowUserID(followEstateMsgEntity.getUserID());
        // The estate name field carries the followed user's display name for this request.
        request.setFollowUserName(followEstateMsgEntity.getEstateName());
        // The anonymous TypeReference subclass keeps the generic BaseModel<Object> type at
        // runtime, so fastjson can parse the response into it.
        TypeReference<BaseModel<Object>> typeReference = new TypeReference<BaseModel<Object>>() {
        };
        // Posts to the WEIBO_USER_FOLLOW endpoint from HttpConfig; execute sends the request and
        // the listeners below run on its result.
        new WrappedRequest.Builder<>(mContext, typeReference, HttpConfig.WEIBO_USER_FOLLOW)
            .setRequestInfo(request)
            .setListener(new WrappedRequest.Listener<Object>() {

                @Override
                public void onResponse(BaseModel<Object> response) {
                    // Any success response counts, and the new state comes from the flag sent, not
                    // from the response body. Worked: sending 0 sets follow to false and the
                    // button returns to add-focus with tag 1; any flag other than 1 counts as
                    // unfollow here.
                    followEstateMsgEntity.setFollow(followFlag == 1 ? true : false);
                    // Repaints the button with the same text, background, colour and tag scheme
                    // the handlers use at bind time.
                    if (focusBtn != null) {
                        if (followEstateMsgEntity.isFollow()) {
                            if (mContext != null) {
                                UmengUtils.event(mContext, "weibo_home_recommend_follow");//弹出推荐-关注
                            }
                            focusBtn.setTag(0);
                            focusBtn.setText(mContext.getString(R.string.ma_item_cancel_focus));
                            focusBtn.setBackgroundResource(R.drawable.light_button);
                            focusBtn.setTextColor(mContext.getResources().getColor(R.color.gray_light_mid_text));
                        } else {
                            if (mContext != null) {
                                UmengUtils.event(mContext, "weibo_home_recommend_unfollow");//弹出推荐-取消
                            }
                            focusBtn.setTag(1);
                            focusBtn.setText(mContext.getString(R.string.ma_item_add_focus));
                            focusBtn.setBackgroundResource(R.drawable.selector_orange_button);
                            focusBtn.setTextColor(mContext.getResources().getColor(R.color.orange_text));
                        }
                    }
                    // The server's message is shown as a toast after either outcome.
                    ToastUtil.show(mContext, response.getMessage());
                }
            }).setErrorListener(new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors only show a toast; the entity and button keep their previous state,
                    // so the next tap resends the same flag.
                    ToastUtil.show(mContext, error.getMessage());
                }
            }).execute();
    }

    /**
     * 判断是否登录
     * @return
     */
    private boolean isLogin() {
        // Returns true only for a stored user with a nickname. With no user it opens
        // LoginActivity, and for a user without a nickname it shows the nickname dialog; both
        // cases return false.
        boolean result = false;
        LoginUser user = DataUtil.getUser();
        if (user == null) {
            Intent intent = new Intent(mContext,LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            if (StringUtil.isEmpty(user.getNickName())) {
                DialogHelper.showSettingUserNameDialog(mContext, "");
            } else {
                result = true;
            }
        }
        return result;
    }


    /**
     * Returns msg unchanged; its real work is the repost author line. In root mode it shows "@"
     * plus the root author's name, with the anonymous marker when the root is anonymous, or hides
     * the line when the name is empty; outside root mode it hides the line if the holder has one.
     * Root mode expects the root item to carry a WBUser.
     */
    private String getMessage(boolean isRootMessage, ItemListEntity userMsgItemListEntity, String msg, BaseViewHolder holder) {
        if (isRootMessage) {
            if (!StringUtil.isEmpty(userMsgItemListEntity.getWBUser().getUserName())) {
                // Passes an empty URL, since this text holds no more-detail link and its span only
                // has to lead to a user home page.
                holder.repostUserName.setText(getClickableSpan(mContext, holder.repostUserName, "@" + userMsgItemListEntity.getWBUser().getUserName() + (userMsgItemListEntity.isAnonymous() ? mContext.getString(R.string.ma_anonymous) + " " : " "), ""));
                holder.repostUserName.setVisibility(View.VISIBLE);
            } else {
                holder.repostUserName.setVisibility(View.GONE);
            }
        } else {
            if (holder.repostUserName != null) {
                holder.repostUserName.setVisibility(View.GONE);
            }
        }
        return msg;
    }

	/**
	 * Uses single-line mode for a one-line title and multi-line mode otherwise; max lines then
	 * caps the title at TITLE_MAX_LINES, which is unlimited on detail pages.
	 */
	private void setTitleTextViewLines(TextViewFixTouch titleTextView){
        if(TITLE_MAX_LINES==1) {
            titleTextView.setSingleLine(true);
        }else{
            titleTextView.setSingleLine(false);
        }
        titleTextView.setMaxLines(TITLE_MAX_LINES);
    }

    /**
     * 动态添加布局
     * @param holder
     * @param v
     * @param item
     */
	public void addMessageView(BaseViewHolder holder, boolean isRootMessage,View v,final ItemListEntity item) {
        // Attaches the filled cell. Root cells go into matterRootMessContentLayout and make the
        // whole root area tappable, while other cells go into matterMessContentLayout. The cell
        // must have no parent by now, which the handlers ensure by clearing both containers first.
        if (isRootMessage) {
            holder.matterRootMessContentLayout.addView(v);
            holder.matterRootLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Inactive roots ignore taps. A live root opens LiveDetailActivity with its
                    // live ID, skipped when it has no live payload; every other type opens
                    // MatterDetailsActivity with the message ID.
                    if (item.isActive()) {
                        if(item.getTemplateType()==LIVE_MSG_TEMPLATE_TYPE){//直播云讯跳转到直播详情页面
                            LiveMsgEntity liveMsgEntity=item.getLiveMsg();
                            if (liveMsgEntity!=null) {
                                Intent intent = new Intent(mContext, LiveDetailActivity.class);
                                intent.putExtra("PARAM_LIVE_MSG_ID", liveMsgEntity.getLiveID());
                                mContext.startActivity(intent);
                            }
                        }else {
                            Intent intent = new Intent(mContext, MatterDetailsActivity.class);
                            intent.putExtra("MESSAGE_ID_KEY", item.getMsgID());
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        } else {
            holder.matterMessContentLayout.addView(v);
        }
    }

    /**
     * 根据是否为父微博显示或隐藏转发标题、评论数及内容布局
     * @param isRootMessage
     * @param holder
     * @param rootMsgItem 父微博
     * @param item  子项目
     */
	public void viewVisibleOrGone(boolean isRootMessage,final BaseViewHolder holder,final ItemListEntity rootMsgItem,final ItemListEntity item,final String externalUrl) {
        // Switches the holder between showing an item alone and showing it as a wrapper around its
        // root. Root mode writes the outer item's text into matterForwardTitle, shows the root's
        // comment count when it is above zero, and swaps which content container is visible;
        // non-root mode hides the root parts and makes the main container transparent.
        if (isRootMessage) {
			// The forward title uses the outer item's normal-message content when it has one, and
			// the item's own content field otherwise.
			NormalMsgEntity normalMsgEntity = item.getNormalMsg();
			if (normalMsgEntity != null) {//评论
				holder.matterForwardTitle.setText(getClickableSpan(mContext,holder.matterForwardTitle,normalMsgEntity.getContent(),externalUrl));
			} else {//转发
				holder.matterForwardTitle.setText(getClickableSpan(mContext,holder.matterForwardTitle,item.getContent(),externalUrl));
			}
            holder.matterForwardTitle.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
					if (isMoreMsg)
						TextSelectableUtils.getInstance().getSelectablePop(
								mContext, holder.matterForwardTitle, false);
					return false;
                }
            });

            // The count text is written even when hidden. Worked: a root with 12 comments shows
            // the formatted count, and one with 0 hides it.
            if (holder.matterCommentCount != null) {
                if (rootMsgItem.getCommentCount() > 0) {
                    holder.matterCommentCount.setVisibility(View.VISIBLE);
                } else {
                    holder.matterCommentCount.setVisibility(View.GONE);
                }
                holder.matterCommentCount.setText(String.format(mContext.getString(R.string.ma_comment_count), rootMsgItem.getCommentCount()));
            }

            // Root mode writes to matterForwardTitle and matterRootMessContentLayout without null
            // checks, so holders used for root messages must have both; the non-root branch allows
            // them to be absent.
            holder.matterRootMessContentLayout.setVisibility(View.VISIBLE);
            holder.matterMessContentLayout.setVisibility(View.GONE);
            holder.matterForwardTitle.setVisibility(View.VISIBLE);
        } else {
			if (holder.matterCommentCount != null) {
				holder.matterCommentCount.setVisibility(View.GONE);
            }

			if (holder.matterForwardTitle != null) {
				holder.matterForwardTitle.setVisibility(View.GONE);
            }

			if (holder.matterRootMessContentLayout != null) {
				holder.matterRootMessContentLayout.setVisibility(View.GONE);
            }

            holder.matterMessContentLayout.setVisibility(View.VISIBLE);
			// A later non-root bind replaces the white background that getRootTemplate set, making
			// the main container transparent again.
			holder.matterMessContentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
    }


	
}
