/*
 * Feeds a list view with home-feed rows of eight kinds, keyed by each item's info type:
 * activities, estates, news, second-hand houses, topic and live recommendations, hot topics and
 * microblog users. getView reuses or builds a ViewHolder, which inflates the layout for that type
 * and looks up its widgets once; onBindViewHolder then fills those widgets from the matching part
 * of the HomeInfoItem. Each bind also sets a click listener that starts the matching detail
 * activity with extras. Second-hand rows go on to bindTags, which fills a TagsView and restyles
 * the visible tags after layout.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.FavorableDetailActivity;
import com.dordenor.app.activities.HousesDetailActivity;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.app.activities.matter.LiveDetailActivity;
import com.dordenor.app.activities.matter.MatterDetailsActivity;
import com.dordenor.app.activities.matter.MatterTopicActivity;
import com.dordenor.app.activities.matter.PersonalHomeActivity;
import com.dordenor.app.model.ActivityModel;
import com.dordenor.app.model.ArticleInfoItem;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.HomeInfoItem;
import com.dordenor.app.model.TopicModel;
import com.dordenor.app.model.matter.ItemListEntity;
import com.dordenor.app.model.matter.WBUserEntity;
import com.dordenor.app.model.used.UsedHouseItemEntity;
import com.dordenor.app.model.used.UsedTag;
import com.dordenor.app.utils.EstateCacheUtils;
import com.dordenor.app.views.TagsView;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.widget.CenterImageSpan;

import java.util.List;

/**
 * The list view recycles rows by the value from getItemViewType, so a holder is only ever reused
 * for rows of the type whose layout it inflated.
 */
public class HomeAdapter extends BaseAdapter{
    /**
     * Tag-level codes that bindTags compares against each UsedTag's level; any level other than C
     * or B is drawn as an A-level icon.
     */
    private final static String USED_TAGS_LEVEL_C = "C";
    private final static String USED_TAGS_LEVEL_B = "B";
    private final static String USED_TAGS_LEVEL_A = "A";
    /**
     * Backs every count, type and bind lookup; the adapter reads it directly and does not copy it.
     */
    private List<HomeInfoItem> mItems;

    private final Context context;
    private LayoutInflater inflater;

    /**
     * The inflater is taken from the same context that later starts the detail activities and
     * resolves strings and colours.
     */
    public HomeAdapter(List<HomeInfoItem> items, Context context) {
        this.mItems = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference; the caller must still call notifyDataSetChanged so the list
     * re-queries counts and redraws.
     */
    public void setItems(List<HomeInfoItem> items) {
        this.mItems = items;
    }

    /**
     * A row whose convertView lacks a holder tag is rebuilt; otherwise the tagged holder's widgets
     * are rebound in place.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
    	final ViewHolder holder;
        // The tag check also covers a recycled view that never had a holder attached, which would
        // otherwise fail the cast below.
        if (convertView == null || convertView.getTag() == null) {
            // The holder is built from the same info type that getItemViewType returns, so the
            // inflated layout always matches the case chosen in onBindViewHolder.
            holder = new ViewHolder(viewGroup, mItems.get(position).getInfoType());
            convertView = holder.view;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on both new and recycled rows, so every case must set each widget it
        // depends on, not assume the inflated defaults.
        onBindViewHolder(holder, position, getItemViewType(position));
        return convertView;
    }
    
    /**
     * The list view requires this value to lie in 0 to getViewTypeCount() minus one; the info
     * types handled here are 0 to 7.
     */
    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getInfoType();
    }

    /**
     * One slot per info type 0 to 7, matching the cases in the ViewHolder constructor.
     */
    @Override
    public int getViewTypeCount() {
        return 8;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * No item objects or stable ids are exposed; all binding reads mItems by position instead.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Holds widget references for one row, so findViewById runs once per inflated view rather than
     * on every bind. Only the fields for the row's own layout are assigned; the rest stay null.
     */
    private class ViewHolder {
    	
        /**
         * Root of the inflated row; getView returns it and stores this holder in its tag.
         */
        public View view;

        // ContentType 0 : 活动列表信息, ContentType 2 : 资讯
        public TextView title;
        public TextView description;
        public TextView estateName;
        public TextView estateArea;
        public ImageView imageView;
        public View estateLayout;

        // ContentType 1 : 房源
        public ImageView houseIV;
        public ImageView houseActivityIV;  //特卖活动
        public TextView AnalystName;
        public TextView EstateArea;
        public TextView tagNames;
        public TextView houseStatus;
        public TextView AveragePrice;
        public RelativeLayout favoritedLayout;
        
        //ContentType 3 :二手房
        public ImageView secondhouseIV;
        public ImageView taxFree; 
        public TextView projectName;
        public TextView houseTitle;
        public TextView tradingAreaName;
        public TextView roomsDescription;
        public TextView secondAveragePrice;
        public View houseListItemLine;
        public View houseListItemButtomLine;
        public TagsView tags;
        public TextView price;
        public RelativeLayout usedHouseItemLayout;
        
        //ContentType 4, 5, 6 : 话题、直播推荐
        public ImageView topicImageview;
        public TextView topicTitle;
        public TextView topicAutherName;
        public TextView topicAutherRole;
        public TextView topicCotent;
        
        //Content 7  微博用户
        public ImageView weibouserImageView;
        public ImageView weibouserIV;
        public TextView weibouserTitle;
        public TextView matterText;
        public TextView matterTextCount;
        public TextView fansText;
        public TextView fansTextCount;
        public TextView weibouserCotent;

        /**
         * The switch must stay in step with onBindViewHolder: a case that binds a field must find
         * it assigned here for the same type.
         */
        public ViewHolder(ViewGroup viewGroup, int contentType) {
            switch (contentType) {
            // Activities and news share one layout, and onBindViewHolder toggles the description
            // and estate block to tell them apart.
            case 0:
            case 2:
                view = inflater.inflate(R.layout.view_recycler_item_home, viewGroup, false);
                title = (TextView) view.findViewById(R.id.title);
                description = (TextView) view.findViewById(R.id.news_desc);
                estateName = (TextView) view.findViewById(R.id.house_name);
                estateArea = (TextView) view.findViewById(R.id.house_area);
                imageView = (ImageView) view.findViewById(R.id.imageview);
                estateLayout = view.findViewById(R.id.name_area_layout);
                break;
            // estateName is shared with types 0 and 2 but is looked up under a different id in
            // this layout.
            case 1:
				view=inflater.inflate(R.layout.view_house_list_item, viewGroup, false);
				houseIV = (ImageView) view.findViewById(R.id.houseIV);
				houseActivityIV = (ImageView) view.findViewById(R.id.houseActivityIV);
				AnalystName = (TextView) view.findViewById(R.id.AnalystName);
				estateName = (TextView) view.findViewById(R.id.estateName);
				EstateArea = (TextView) view.findViewById(R.id.EstateArea);
				tagNames = (TextView) view.findViewById(R.id.tagNames);
				houseStatus = (TextView) view.findViewById(R.id.houseStatus);
				AveragePrice = (TextView) view.findViewById(R.id.AveragePrice);
				favoritedLayout = (RelativeLayout) view.findViewById(R.id.favorited_layout);
				break;
			
			// The cover image is looked up with the same id as houseIV in the estate layout, but
			// it is stored in its own field.
			case 3:
				view = inflater.inflate(R.layout.view_used_house_list_cell, viewGroup, false);
				secondhouseIV = (ImageView) view.findViewById(R.id.houseIV);
				taxFree = (ImageView) view.findViewById(R.id.tax_free);
				projectName = (TextView) view.findViewById(R.id.project_name);
				houseTitle = (TextView) view.findViewById(R.id.house_title);
				tradingAreaName = (TextView) view.findViewById(R.id.trading_area_name);
				roomsDescription = (TextView) view.findViewById(R.id.rooms_description);
				secondAveragePrice = (TextView) view.findViewById(R.id.AveragePrice);
				houseListItemLine = view.findViewById(R.id.house_list_item_line);
				houseListItemButtomLine = view.findViewById(R.id.house_list_buttom_line);
				tags = (TagsView) view.findViewById(R.id.tags);
				price = (TextView) view.findViewById(R.id.price);
				usedHouseItemLayout=(RelativeLayout) view.findViewById(R.id.used_house_item_layout);
				break;
			// Topic, live and hot-topic rows share one layout; only the data source and the click
			// target differ in binding.
			case 4:
			case 5:
			case 6:
				view=inflater.inflate(R.layout.view_topic_recommend_item, viewGroup, false);
				topicImageview=(ImageView) view.findViewById(R.id.imageview_topic);
				topicTitle=(TextView) view.findViewById(R.id.topic_title);
				topicAutherName=(TextView) view.findViewById(R.id.auther_name);
				topicAutherRole=(TextView) view.findViewById(R.id.auther_role);
				topicCotent=(TextView) view.findViewById(R.id.topic_cotent);
				break;
			// The matter and fans labels are kept but never bound; the counts beside them are set
			// in case 7.
			case 7:
				view=inflater.inflate(R.layout.view_weibo_user_item, viewGroup, false);
				weibouserImageView=(ImageView) view.findViewById(R.id.imageview_weibouser);
				weibouserIV=(ImageView) view.findViewById(R.id.weibouserIV);
				weibouserTitle=(TextView) view.findViewById(R.id.weibouser_title);
				matterText=(TextView) view.findViewById(R.id.matter_text);
				matterTextCount=(TextView) view.findViewById(R.id.matter_text_count);
				fansText=(TextView) view.findViewById(R.id.fans_text);
				fansTextCount=(TextView) view.findViewById(R.id.fans_text_count);
				weibouserCotent=(TextView) view.findViewById(R.id.weibouser_cotent);
				break;
            default:
                break;
            }
        }
    }
    
    /**
     * Fills the holder for one position. contentType picks which HomeInfoItem getter supplies the
     * data and which detail screen a click opens. A type outside 0 to 7 binds nothing.
     */
    private void onBindViewHolder(final ViewHolder holder, int position, int contentType) {
        switch (contentType) {
            case 0:
                // 活动信息
            	final ActivityModel activity = mItems.get(position).getActivity();
                ImageLoaderUtil.load(context, activity.getActivityImageUrl(), 120, holder.imageView, true);
                // Limits the activity title to one line; news rows reuse this same widget for a
                // title with an inline icon.
                holder.title.setSingleLine();
                holder.title.setText(activity.getActivityTitle());
                // Activity rows hide the description and show the estate name and area block,
                // which is the reverse of the news case.
                holder.description.setVisibility(View.GONE);
                holder.estateLayout.setVisibility(View.VISIBLE);
                holder.estateName.setText(activity.getEstateName());
                holder.estateArea.setText(activity.getEstateAreaName());
                
                holder.view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, FavorableDetailActivity.class);
						// Prefixing an empty string turns the id into a String extra rather than a
						// numeric one.
						intent.putExtra("activity_id_key", ""+ activity.getActivityID());
				        context.startActivity(intent);
					}
				});
                break;     
            case 1:
            	//房源列表
            	final EstateModel model = mItems.get(position).getEstate();
				holder.estateName.setText(model.getEstateName());
				holder.EstateArea.setText(model.getEstateArea());
				holder.tagNames.setText(model.getTags());
				holder.houseStatus.setText(model.getRoomAndSaleStatus());
				// The combined price string is built by the estate's price info and needs the
				// context to format it.
				holder.AveragePrice.setText(model.getPriceInfo().getPriceComplete(context));  //总价合并在这
				holder.AnalystName.setVisibility(View.GONE); //主播
				 // Visibility is set in both branches because a recycled row may still show the
				 // icon from an earlier estate.
				 if(model.isHasActivity()){
					holder.houseActivityIV.setVisibility(View.VISIBLE); //房源活动图标
				 } else{
					holder.houseActivityIV.setVisibility(View.GONE); //房源活动图标
				 }
				 holder.view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, HousesDetailActivity.class);
							intent.putExtra("PARAM_ESTATE_ID", model.getEstateID());
							intent.putExtra("PARAM_PROPERTY_TYPE_ID", model.getPropertyTypeID());
					        context.startActivity(intent);
						}
					  });
				 // The favourite hint in this shared layout is always hidden on the home feed.
				 holder.favoritedLayout.setVisibility(View.GONE);  //房源是否收藏的提示
				 ImageLoaderUtil.load(context, model.getDefaultImageUrl(), 160, holder.houseIV, true);
				break;   
            case 2:
            	// 资讯信息
            	final ArticleInfoItem articleInfo = mItems.get(position).getArticle();
				// A null article leaves the recycled row showing whatever it was last bound with.
				if (articleInfo != null) {
					ImageLoaderUtil.load(context,articleInfo.getThumbnailImage(),120,holder.imageView, true);
					// When the title is empty, no span is built and the title view keeps its
					// earlier text.
					if (!StringUtil.isEmpty(articleInfo.getTitle())) {
						
						CenterImageSpan span = new CenterImageSpan(context, articleInfo.getCategoryDrawableID());
						
						//两个空格用于占位
	                    SpannableString ssb = new SpannableString("  " + articleInfo.getTitle());
	                    // INCLUSIVE_EXCLUSIVE covers only the first character, so the icon does
	                    // not spread into the title text.
	                    ssb.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	                    
						holder.title.setText(ssb);
					}
					// The description is shown here, but its text is only set when the summary is
					// non-empty, so an empty summary leaves earlier text in place.
					holder.description.setVisibility(View.VISIBLE);
					holder.estateLayout.setVisibility(View.GONE);
					if (!StringUtil.isEmpty(articleInfo.getSummary())) {
						holder.description.setText(articleInfo.getSummary().trim());
					}
					holder.view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,NewsDetailActivity.class);
							
							intent.putExtra("PARAM_NEWS_TITLE", articleInfo.getTitle());
							intent.putExtra("PARAM_NEWS_URL", articleInfo.getArticleUrl());
							intent.putExtra("PARAM_NEWS_CONTENT", articleInfo.getSummary());
							intent.putExtra("PARAM_NEWS_IMAGE", articleInfo.getThumbnailImage());
							context.startActivity(intent);
						}
					});
				}
                break;
            case 3:
            	//二手房信息
            	final UsedHouseItemEntity usedHouseItemEntity = mItems.get(position).getHouse();
				if (usedHouseItemEntity != null) {
					String averagePrice = null;
					// A sale price of zero gives an empty price label instead of a zero value with
					// a unit.
					if (usedHouseItemEntity.getSalePrice() == 0) {
						averagePrice = "";
					} else {
						// The sale price is divided by 10000 before the unit string from resources
						// is appended.
						averagePrice = (usedHouseItemEntity.getSalePrice()/ 10000) + context.getString(R.string.price_w_unit);
					}
					holder.houseTitle.setVisibility(View.VISIBLE);
					holder.price.setVisibility(View.GONE);
					holder.tradingAreaName.setVisibility(View.VISIBLE);
					holder.secondAveragePrice.setVisibility(View.VISIBLE);
					holder.secondAveragePrice.setText(averagePrice);

					holder.projectName.setText(usedHouseItemEntity.getProjectName());
					holder.tradingAreaName.setText(usedHouseItemEntity.getTradingAreaName());

					// Each non-empty part carries four trailing spaces, so skipped parts leave no
					// double gaps between the others.
					String roomsDescription = "";
					if (StringUtil.isEmpty(usedHouseItemEntity.getRoomsDescription())) {
						roomsDescription = "";
					} else {
						roomsDescription = usedHouseItemEntity.getRoomsDescription() + "    ";
					}
					
					String bulidArea = "";
					if(usedHouseItemEntity.getBulidArea() == 0 ){
						bulidArea = "";
					}else{
						bulidArea = usedHouseItemEntity.getBulidArea() + "㎡"+ "    ";
					}
					
					String floorDescription = "";
					if (StringUtil.isEmpty(usedHouseItemEntity.getFloorDescription())) {
						floorDescription = "";
					} else {
						floorDescription = usedHouseItemEntity.getFloorDescription() + "    ";
					}
					// Parts are joined as area, rooms, floor; for example, area 89, rooms "3R" and
					// floor "5F" give "89㎡    3R    5F    ", and zero area with empty floor gives
					// "3R    ".
					holder.roomsDescription.setText(bulidArea+ roomsDescription + floorDescription);
					ImageLoaderUtil.load(context,usedHouseItemEntity.getCoverImageUrl(),118,84, holder.secondhouseIV,true);
					
					holder.houseListItemLine.setVisibility(View.GONE);
					
					holder.houseListItemButtomLine.setVisibility(View.VISIBLE);
					
					// Sets the TagsView order and lets it shift tags to fill gaps; bindTags relies
					// on its layout callback to report which tags stay visible.
					holder.tags.setOrder(1);
					holder.tags.setWillShiftAndFillGap(true);
					// The tax-free badge is shown only for tax-free houses, and its icon URL is
					// then loaded into the same view.
					holder.taxFree.setVisibility(usedHouseItemEntity.isTaxFree() ? View.VISIBLE : View.GONE);
					holder.houseTitle.setText(usedHouseItemEntity.getHouseTitle());
					ImageLoaderUtil.load(context,usedHouseItemEntity.getTaxFreeTagIconUrl(),holder.taxFree,0);
					
					// This click is attached to the inner item layout, not to holder.view as in
					// the other cases.
					holder.usedHouseItemLayout.setOnClickListener(new View.OnClickListener() {
						   @Override
						  public void onClick(View view) {
							 
							  // The entity is cached before the detail screen opens, so that
							  // screen can read it alongside the detail page URL.
							  EstateCacheUtils.putUsedHouse(usedHouseItemEntity, true);
							  //跳转二手房详情
							  Intent intent = new Intent(context, NewsDetailActivity.class);
							  intent.putExtra("PARAM_NEWS_URL", usedHouseItemEntity.getDetailPageUrl());
							  intent.putExtra("PARAM_NO_SHARE", false);
							  
							  context.startActivity(intent);
						  }
					  });	
						
					// Tags are rebuilt on every bind, because a recycled row holds the tag views
					// of the previous house.
					bindTags(holder, usedHouseItemEntity.getTags());
				}
                break;
            case 4:
            	//话题推荐
            	final ItemListEntity matter = mItems.get(position).getWeibo();
            	if(matter!=null){
            		ImageLoaderUtil.load(context, mItems.get(position).getThumbnailImage(), 120, holder.topicImageview, true);
            		holder.topicTitle.setText(mItems.get(position).getTitle());
            		holder.topicAutherName.setText(matter.getWBUser().getUserName());
            		holder.topicAutherRole.setText(matter.getWBUser().getUserTitle());
            		holder.topicCotent.setText(mItems.get(position).getSummary());
            		holder.view.setOnClickListener(new View.OnClickListener() {
         				@Override
         				public void onClick(View view) {
         					Intent intent = new Intent(context, MatterDetailsActivity.class);
         					intent.putExtra("MESSAGE_ID_KEY", matter.getMsgID());
         					context.startActivity(intent);
         				}
         			});
            	}
            	
            	break;
            case 5:
            	//直播推荐
            	final ItemListEntity live = mItems.get(position).getWeibo();
            	if(live!=null){
            		ImageLoaderUtil.load(context, mItems.get(position).getThumbnailImage(), 120, holder.topicImageview, true);
            		holder.topicTitle.setText(mItems.get(position).getTitle());
            		holder.topicAutherName.setText(live.getWBUser().getUserName());
            		holder.topicAutherRole.setText(live.getWBUser().getUserTitle());
            		holder.topicCotent.setText(mItems.get(position).getSummary());
            		holder.view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, LiveDetailActivity.class);
							intent.putExtra("PARAM_LIVE_MSG_ID", live.getLiveMsg().getLiveID());
     					    context.startActivity(intent);
						}
					});
            	}
            	break;
            case 6:
            	//热门话题推荐
            	final TopicModel topicModel = mItems.get(position).getTopic();
            	ImageLoaderUtil.load(context, mItems.get(position).getThumbnailImage(), 120, holder.topicImageview, true);
            	// The topic name serves both as the row title and as the only extra passed to the
            	// topic screen.
            	holder.topicTitle.setText(topicModel.getName());
            	holder.topicAutherName.setText(topicModel.getWBUser().getUserName());
            	holder.topicAutherRole.setText(topicModel.getWBUser().getUserTitle());
            	holder.topicCotent.setText(mItems.get(position).getSummary()); 
            	holder.view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, MatterTopicActivity.class);
							intent.putExtra(MatterTopicActivity.PARAM_TOPIC_STR, topicModel.getName());
							context.startActivity(intent);
						}
				  });
            	break; 
            case 7:
            	//微博用户推荐
            	final WBUserEntity WeiboUser = mItems.get(position).getWeiboUser();
            	if(WeiboUser!=null){
            	ImageLoaderUtil.load(context,mItems.get(position).getThumbnailImage(), 120, holder.weibouserImageView, true);
            	holder.weibouserTitle.setText(WeiboUser.getUserName());
            	// The counts are concatenated into strings, so setText takes them as text; passing
            	// an int would make it look up a resource id instead.
            	holder.matterTextCount.setText(""+WeiboUser.getMsgCount());
            	holder.fansTextCount.setText(""+WeiboUser.getFansCount());
            	holder.weibouserCotent.setText(mItems.get(position).getSummary()); 
            	holder.view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, PersonalHomeActivity.class);
							intent.putExtra("PARAM_USER_NAME", WeiboUser.getUserName());
							intent.putExtra("PARAM_USER_ID", WeiboUser.getUserID());
							context.startActivity(intent);
						}
				  });
            	}
            break;
        }
    }
    
    /**
     * Rebuilds the TagsView from the house's tag list. A C level gives a text tag, B gives an icon
     * and text layout, and any other level gives a bare icon. The colours of the C and B tags are
     * assigned later, from the layout callback.
     */
    private void bindTags(final ViewHolder holder,List<UsedTag> usedTags) {
		// A null or empty list hides the TagsView; its old children are left in place, since the
		// view is gone.
		if (null != usedTags&& usedTags.size() > 0) {
			holder.tags.setVisibility(View.VISIBLE);
			// Clears tag views left from the earlier binding of this recycled row before adding
			// the new ones.
			holder.tags.removeAllViews();
			for (UsedTag usedTag : usedTags) {
				// Each tag's level is compared with equals on the tag's own value, so the level
				// must be present.
				if (usedTag.getTagLevel().equals(USED_TAGS_LEVEL_C)) {
					TextView usedLevelC = (TextView) inflater.inflate(R.layout.view_used_level_c,holder.tags,false);
					usedLevelC.setText(usedTag.getTagName());
					usedLevelC.setTag(usedTag);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					usedLevelC.setLayoutParams(lp);
					holder.tags.addView(usedLevelC);
				} else if (usedTag.getTagLevel().equals(USED_TAGS_LEVEL_B)) {
					View usedLevelBLayout = inflater.inflate(R.layout.view_used_level_b,holder.tags, false);
					ImageView Iv = (ImageView) usedLevelBLayout	.findViewById(R.id.used_left_image);
					ImageLoaderUtil.load(context, usedTag.getTagIconUrl(), Iv, 0,	null, false);

					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					usedLevelBLayout.setLayoutParams(lp);
					TextView usedRightName = (TextView) usedLevelBLayout.findViewById(R.id.used_right_name);
					usedRightName.setText(usedTag.getTagName());

					holder.tags.addView(usedLevelBLayout);
				} else {
					// Level A and any unrecognised level fall here and get only an icon image,
					// with no text.
					ImageView usedLevelA = (ImageView) inflater.inflate(R.layout.view_used_level_a, holder.tags,false);
					ImageLoaderUtil.load(context, usedTag.getTagIconUrl(),usedLevelA, 0, null, false);
					holder.tags.addView(usedLevelA);
				}
			}
		} else {
			holder.tags.setVisibility(View.GONE);
		}
		// A listener is registered on every bind, even when the tags are hidden, and is attached
		// once per bind.
		holder.tags.setLayoutListener(new TagsView.LayoutListener() {
			@Override
			public void onLayoutFinished(List<View> visibleChildren) {
				// Three parallel style sets per level; the same index is used for the border and
				// text colour of C tags, and for the border and left background of B tags.
				int[] levelBorderC = new int[] {R.drawable.label_used_level_c_1,R.drawable.label_used_level_c_2,R.drawable.label_used_level_c_3 };
				int[] levelTextColorC = new int[] {R.color.used_index_c_1,R.color.used_index_c_2,R.color.used_index_c_3};
				int[] levelBorderB = new int[] {R.drawable.label_used_level_b_1,R.drawable.label_used_level_b_2,R.drawable.label_used_level_b_3 };
				int[] levelLeftBgs = new int[] {R.drawable.label_used_level_b_background_1,R.drawable.label_used_level_b_background_2,R.drawable.label_used_level_b_background_3 };

				if (null != visibleChildren&& visibleChildren.size() > 0) {
					// Both counters start at -1, so the first tag of each level gets index 0; four
					// C tags, for example, get styles 0, 1, 2, 0.
					int levelB = -1;
					int levelC = -1;
					for (View view : visibleChildren) {
						// Text-view children are the C tags; A-level image views match neither
						// test and keep their own look.
						if (view instanceof TextView) {
							TextView textViewC = (TextView) view;
							// cycle through the three C-level styles
							if (levelC == 2) {
								levelC = 0;
							} else {
								levelC++;
							}
							textViewC.setBackgroundResource(levelBorderC[levelC]);
							textViewC.setTextColor(context.getResources().getColor(levelTextColorC[levelC]));
						}
						// B tags are recognised by their linear-layout root, and the cast below
						// needs the used_left_bg_layout inside it to be a RelativeLayout.
						if (view instanceof LinearLayout) {
							LinearLayout linearLayout = (LinearLayout) view;
							RelativeLayout usedLeftBg = (RelativeLayout) linearLayout.findViewById(R.id.used_left_bg_layout);
							// cycle through the three B-level styles
							if (levelB == 2) {
								levelB = 0;
							} else {
								levelB++;
							}
							linearLayout.setBackgroundResource(levelBorderB[levelB]);
							usedLeftBg.setBackgroundResource(levelLeftBgs[levelB]);
						}
					}
				}
			}
		});
	}

}
