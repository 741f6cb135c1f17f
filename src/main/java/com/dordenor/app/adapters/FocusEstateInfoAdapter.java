/*
 * Shows a paged list of updates about estates the user follows, in five row styles, or one row of
 * suggested estates when there are no updates. getItemViewType turns each item's change type into
 * a row style, getView inflates or reuses a row through a ViewHolder, and bindData fills it and
 * sets its click targets. The suggestion row's follow button posts a wishlist create or destroy
 * request. On success it flips the estate's favorited flag and calls notifyDataSetChanged, so the
 * row is drawn again with the new button state.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.activities.FavorableDetailActivity;
import com.dordenor.app.activities.FocusEstateSuggestionActivity;
import com.dordenor.app.activities.HousesDetailActivity;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.EvaluationInfo;
import com.dordenor.app.model.FocusRequest;
import com.dordenor.app.model.HotEstateInfoItem;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.paginglistview.PagingBaseAdapter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class FocusEstateInfoAdapter extends PagingBaseAdapter<HotEstateInfoItem>{
	/**
	 * Row-style codes are the item's change type minus one, so change type 1 maps to 0 and change
	 * type 6 maps to 5; the suggestion style is also used for the single row shown when there are
	 * no items.
	 */
	private final static int ITEM_TYPE_PRICE_CHANGED = 0;
	private final static int ITEM_TYPE_COUPON = 1;
	private final static int ITEM_TYPE_ESTATE_INFO = 2;
	private final static int ITEM_TYPE_ESTATE_EVAL = 3;
	private final static int ITEM_TYPE_NEW_OPENING = 4;
	private final static int ITEM_TYPE_ESTATE_SUGGESTION = 5;
	
	/**
	 * Used to inflate layouts, resolve resources, start detail activities and send the follow
	 * requests.
	 */
	private Context mContext;
	
	/**
	 * Estates for the suggestion row, shared by reference; a follow or unfollow request changes
	 * the favorited flag on these objects, and the whole list is passed on to the suggestion
	 * screen.
	 */
	private List<EstateModel> suggestions;

	public FocusEstateInfoAdapter(Context context,
			List<HotEstateInfoItem> items, List<EstateModel> suggestions) {
		super(items);
		this.mContext = context;
		this.suggestions = suggestions;
	}

	@Override
	public int getCount() {
		// With no items, one row is still reported so the suggestion row can be shown in its
		// place.
		return items != null && items.size() != 0 ? items.size() : 1;
	}

	@Override
	public Object getItem(int position) {
		// In the single-row case the whole suggestion list is returned as the item, not a
		// HotEstateInfoItem, so callers must not cast it to one.
		return items != null && items.size() != 0
				? items.get(position) : suggestions;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type is worked out before a view is reused because each style has its own layout and
		// holder fields.
		final int type = getItemViewType(position);
		ViewHolder holder;
		// A row without a tag gets a fresh layout. A recycled row is only valid for the same type,
		// which the adapter framework ensures through getViewTypeCount and getItemViewType.
		if(convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			switch(type){
			// The price-change, estate-info and new-opening styles share the same info layout and
			// holder fields; only their click targets differ in bindData.
			case ITEM_TYPE_PRICE_CHANGED:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_focus_estate_info_cell_info, parent,false);
				holder.infoTitle = (TextView) convertView
						.findViewById(R.id.focus_estate_info_cell_name);
				holder.infoContent = (TextView) convertView
						.findViewById(R.id.focus_estate_info_cell_content);
				holder.infoCheckMore = convertView
						.findViewById(R.id.focus_estate_info_cell_check_detail);
				break;
			case ITEM_TYPE_COUPON:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_focus_estate_info_cell_coupon, parent,false);
				holder.couponTitle = (TextView) convertView
						.findViewById(R.id.focus_estate_coupon_cell_name);
				holder.couponContent = (TextView) convertView
						.findViewById(R.id.focus_estate_coupon_cell_content);
				holder.couponImage = (ImageView) convertView
						.findViewById(R.id.focus_estate_coupon_cell_image);
				holder.couponCheckMore = convertView
						.findViewById(R.id.focus_estate_coupon_cell_check_detail);
				break;
			case ITEM_TYPE_ESTATE_INFO:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_focus_estate_info_cell_info, parent,false);
				holder.infoTitle = (TextView) convertView
						.findViewById(R.id.focus_estate_info_cell_name);
				holder.infoContent = (TextView) convertView
						.findViewById(R.id.focus_estate_info_cell_content);
				holder.infoCheckMore = convertView
						.findViewById(R.id.focus_estate_info_cell_check_detail);
				break;
			case ITEM_TYPE_ESTATE_EVAL:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_focus_estate_info_cell_eval, parent,false);
				holder.evalTitle = (TextView) convertView
						.findViewById(R.id.focus_estate_eval_cell_name);
				holder.evalSummary = (TextView) convertView
						.findViewById(R.id.focus_estate_eval_cell_summery);
				holder.evalMaster = (TextView) convertView
						.findViewById(R.id.focus_estate_eval_cell_master_value);
				holder.evalImage = (ImageView) convertView
						.findViewById(R.id.focus_estate_eval_cell_image);
				holder.evalScore = (TextView) convertView
						.findViewById(R.id.focus_estate_eval_cell_score);
				holder.evalLabel = (TextView) convertView
						.findViewById(R.id.focus_estate_eval_cell_score_label);
				holder.evalContent = (TextView) convertView
						.findViewById(R.id.focus_estate_eval_cell_content);
				holder.evalCheckMore = convertView
						.findViewById(R.id.focus_estate_eval_cell_check_detail);
				break;
			case ITEM_TYPE_NEW_OPENING:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_focus_estate_info_cell_info, parent,false);
				holder.infoTitle = (TextView) convertView
						.findViewById(R.id.focus_estate_info_cell_name);
				holder.infoContent = (TextView) convertView
						.findViewById(R.id.focus_estate_info_cell_content);
				holder.infoCheckMore = convertView
						.findViewById(R.id.focus_estate_info_cell_check_detail);
				break;
			default:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_focus_estate_info_cell_suggestion, parent,false);
				holder.suggestionContainer = (LinearLayout) convertView
					.findViewById(R.id.view_focus_esate_cell_suggestion_layout);
				holder.suggestionCheckMore = convertView
					.findViewById(R.id.focus_estate_cell_suggestion_check_more);
				break;
				
			}
			
			// The time label is looked up after the switch, so every row style's layout is
			// expected to hold a view with this id.
			holder.infoTime = (TextView) convertView
					.findViewById(R.id.focus_estate_info_time);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With no items, null is passed because only the suggestion branch runs and it reads the
		// suggestions list instead.
		bindData(convertView, type, 
				items.size() == 0 ? null : items.get(position), 
				holder);
		
		return convertView;
	}
	
	/**
	 * Fills the holder fields that match the type and sets the click targets, then sets the time
	 * label. Each listener is set again on every bind because rows are recycled, and a stale
	 * listener would open the item that was shown there before.
	 */
	private void bindData(View convertView,int type, final HotEstateInfoItem item, 
			ViewHolder holder) {
		switch (type) {
		case ITEM_TYPE_PRICE_CHANGED:
			holder.infoTitle.setText(item.getChangeTitle());
			holder.infoContent.setText(item.getChangeDescription());
			
			
			
			// Both the detail link and the whole row open the estate detail page for this item's
			// estate and property type.
			OnClickListener changeListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, HousesDetailActivity.class);
					intent.putExtra("PARAM_ESTATE_ID", item.getEstateID());
					intent.putExtra("PARAM_PROPERTY_TYPE_ID", item.getPropertyTypeID());
					mContext.startActivity(intent);
				}
			};
			holder.infoCheckMore.setOnClickListener(changeListener);
			convertView.setOnClickListener(changeListener);
			break;
		case ITEM_TYPE_COUPON:
			holder.couponTitle.setText(item.getChangeTitle());
			holder.couponContent.setText(item.getChangeDescription());
			// Loads the activity image into the coupon cell; the activity id is sent as a string
			// extra when the row is clicked.
			ImageLoaderUtil.load(mContext, 
					item.getActivityImageUrl(), 
					280, 
					holder.couponImage);
			
			OnClickListener couponListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, FavorableDetailActivity.class);
					intent.putExtra("activity_id_key", "" + item.getActivityID());
					mContext.startActivity(intent);
				}
			};
			
			holder.couponCheckMore.setOnClickListener(couponListener);
			
			convertView.setOnClickListener(couponListener);
			
			break;
		case ITEM_TYPE_ESTATE_INFO:
			holder.infoTitle.setText(item.getChangeTitle());
			holder.infoContent.setText(item.getChangeDescription());
			
			
			
			// News-type rows open the item's URL in the news detail page, using the change title
			// as the page title.
			OnClickListener infoListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, NewsDetailActivity.class);
					intent.putExtra("PARAM_NEWS_TITLE", item.getChangeTitle());
					intent.putExtra("PARAM_NEWS_URL", item.getUrl());
					mContext.startActivity(intent);
				}
			};
			holder.infoCheckMore.setOnClickListener(infoListener);
			
			convertView.setOnClickListener(infoListener);

			break;
		case ITEM_TYPE_NEW_OPENING:
			holder.infoTitle.setText(item.getChangeTitle());
			holder.infoContent.setText(item.getChangeDescription());
			
			
			
			OnClickListener newOpenListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, HousesDetailActivity.class);
					intent.putExtra("PARAM_ESTATE_ID", item.getEstateID());
					intent.putExtra("PARAM_PROPERTY_TYPE_ID", item.getPropertyTypeID());
					mContext.startActivity(intent);
				}
			};
			holder.infoCheckMore.setOnClickListener(newOpenListener);
			
			convertView.setOnClickListener(newOpenListener);
			break;
		case ITEM_TYPE_ESTATE_EVAL:
			holder.evalTitle.setText(item.getChangeTitle());
			holder.evalSummary.setText(item.getChangeDescription());
			// Captured as final so the click listener below can read the subject when it runs.
			final EvaluationInfo info = item.getEvaluationInfo();
			// Without evaluation info, only the title and summary are set and the rest is cleared.
			if(info != null) {
				holder.evalMaster.setText(info.getAnalyserDisplayName());
				ImageLoaderUtil.load(mContext, info.getCoverImageName(), 
						67, 
						50, holder.evalImage, true);
				holder.evalScore.setText("" + info.getTotalScore());
				holder.evalLabel.setText(info.getTagName());
				holder.evalContent.setText(info.getSummary());
				
				
				OnClickListener evalListener = new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, NewsDetailActivity.class);
						intent.putExtra("PARAM_NEWS_TITLE", info.getSubject());
						intent.putExtra("PARAM_NEWS_URL", item.getUrl());
						mContext.startActivity(intent);
					}
				};
				holder.evalCheckMore.setOnClickListener(evalListener);
				
				convertView.setOnClickListener(evalListener);
			} else {
				// Clears every field and both listeners so a recycled row keeps nothing from an
				// earlier evaluation.
				holder.evalMaster.setText("");
				holder.evalImage.setImageDrawable(null);
				holder.evalScore.setText("");
				holder.evalLabel.setText("");
				holder.evalContent.setText("");
				holder.evalCheckMore.setOnClickListener(null);
				convertView.setOnClickListener(null);
			}
			
			break;
		default:
			// Shows at most two suggestions; counter stops the loop after the second cell is
			// added.
			int counter = 0;
			// Old cells are removed first, since a recycled row would otherwise pile up more cells
			// on each bind.
			holder.suggestionContainer.removeAllViews();
			convertView.setOnClickListener(null);
			for(final EstateModel suggestion : suggestions) {
				if(counter >= 2) {
					break;
				}
				
				// Each suggestion cell is inflated anew on every bind, so fields that are not set,
				// such as a missing price, start out blank rather than stale.
				View suggestionCellLayout = LayoutInflater.from(mContext).inflate(
						R.layout.view_focus_esate_cell_suggestion_cell, 
						holder.suggestionContainer, false);
				
				TextView suggestionCellTitle = (TextView) suggestionCellLayout
						.findViewById(R.id.focus_estate_suggestion_cell_name);
				ImageView suggestionCellImage = (ImageView) suggestionCellLayout
						.findViewById(R.id.focus_estate_suggestion_cell_image);
				TextView suggestionCellArea = (TextView) suggestionCellLayout
						.findViewById(R.id.focus_estate_suggestion_cell_area);
				TextView suggestionCellTag = (TextView) suggestionCellLayout
						.findViewById(R.id.focus_estate_suggestion_cell_tags);
				TextView suggestionCellPrice = (TextView) suggestionCellLayout
						.findViewById(R.id.focus_estate_suggestion_cell_price);
				View suggestionCellFocusLayout = suggestionCellLayout
						.findViewById(R.id.focus_estate_suggestion_cell_focus_layout);
				final TextView suggestionCellFocus = (TextView) suggestionCellLayout
						.findViewById(R.id.focus_estate_suggestion_cell_focus);
				
				suggestionCellTitle.setText(suggestion.getEstateName());
				// Estates with an active promotion show an icon to the right of the name.
				// Otherwise the drawables are cleared explicitly.
				if(suggestion.isHasActivity()) {
					suggestionCellTitle.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.favorable_icon, 0);
					suggestionCellTitle.setCompoundDrawablePadding(mContext.getResources()
							.getDimensionPixelSize(R.dimen.padding_m));
				} else {
					suggestionCellTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
				}
				ImageLoaderUtil.load(mContext, suggestion.getDefaultImageUrl(), 
						112, suggestionCellImage, true);
				suggestionCellArea.setText(suggestion.getEstateArea());
				suggestionCellTag.setText(suggestion.getTags());
				if(suggestion.getPriceInfo() != null) {
					suggestionCellPrice.setText(suggestion.getPriceInfo().getPriceComplete(mContext));
				}
				
				// The follow button's text, color and background show whether the estate is
				// already followed. After a request succeeds, the new flag takes effect on the
				// next bind.
				if(suggestion.isFavorited()) {
					suggestionCellFocus.setText(mContext.getString(R.string.fe_cancel_focus));
					suggestionCellFocus.setTextColor(mContext.getResources().getColor(
							R.color.gray_lighter_text
					));
					suggestionCellFocusLayout.setBackgroundResource(R.drawable.label_gray_background);
				} else {
					suggestionCellFocus.setText(mContext.getString(R.string.fe_suggestion_focus));
					suggestionCellFocus.setTextColor(mContext.getResources().getColor(
							R.color.red_text
					));
					suggestionCellFocusLayout.setBackgroundResource(R.drawable.label_background);
				}
				
				suggestionCellLayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, HousesDetailActivity.class);
						intent.putExtra("PARAM_ESTATE_ID", suggestion.getEstateID());
						intent.putExtra("PARAM_PROPERTY_TYPE_ID", suggestion.getPropertyTypeID());
						mContext.startActivity(intent);
					}
				});
				suggestionCellFocus.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The action is chosen by comparing the label on screen with the cancel
						// text. A followed estate shows that text and sends an unfollow request;
						// any other label sends a follow request.
						if(suggestionCellFocus.getText().equals(mContext.getString(R.string.fe_cancel_focus))) {
							requestCancelFocus(suggestion);
						} else {
							requestFocus(suggestion);
						}
						
					}
				});
				
				holder.suggestionContainer.addView(suggestionCellLayout);
				// The check-more listener is set inside the loop, so it is only attached when at
				// least one suggestion exists; it hands over the full list, not just the two
				// shown.
				holder.suggestionCheckMore.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, 
								FocusEstateSuggestionActivity.class);
						intent.putExtra("PARAM_SUGGESTION_ESTATES", 
								(Serializable) suggestions);
						mContext.startActivity(intent);
					}
				});
				counter++;
			}
			break;
		}
		
		
		// Update rows show the item's last edit date, and the suggestion row shows the current
		// time. Both use the month-day hour:minute pattern.
		if(type != ITEM_TYPE_ESTATE_SUGGESTION) {
			holder.infoTime.setText(DateUtil.formatStandardDateStr(
					item.getLastEditDate(), "MM-dd HH:mm"));
		} else {
			holder.infoTime.setText(DateUtil.formatMillionSeconds(
					new Date().getTime(), "MM-dd HH:mm"));
		}
		
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return, which is 0 through
		// 5 here.
		return 6;
	}

	@Override
	public int getItemViewType(int position) {
		// Change types below 1 fall back to 0. For example, change type 0 or -2 is shown as a
		// price change and change type 3 becomes 2, estate info.
		if(items != null && items.size() != 0) {
			HotEstateInfoItem item = items.get(position);
			int type = 0;
			if(item.getChangeType() - 1 < 0) {
				type = 0;
			} else {
				type = item.getChangeType() - 1;
			}
			return type;
		}
		return ITEM_TYPE_ESTATE_SUGGESTION;
	}
	
	/**
	 * Posts the estate id as a string with its property type to the wishlist destroy endpoint.
	 * Only a response code of 0 counts as success, and errors are ignored.
	 */
	private void requestCancelFocus(final EstateModel estate) {
		FocusRequest request = new FocusRequest();
		request.setEstateID("" + estate.getEstateID());
		request.setPropertyTypeID(estate.getPropertyTypeID());
		new WrappedRequest.Builder<>(mContext, 
				new TypeReference<BaseModel<Object>>() {},
				HttpConfig.WISHLIST_DESTROY)
				.setMethod(Request.Method.POST)
				.setRequestInfo(request)
				.setListener(new WrappedRequest.Listener<Object>() {
					
					@Override
					public void onResponse(BaseModel<Object> response) {
						if(response.getCode() != 0) {
							return;
						}
						ToastUtil.show(mContext, mContext.getString(R.string.fe_cancel_focus_success));
						// The flag is changed in place on the shared model, and
						// notifyDataSetChanged redraws the button as "follow".
						estate.setFavorited(false);
						notifyDataSetChanged();
					}
				}).setErrorListener(new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						
					}
				}).execute();
	}
	
	private void requestFocus(final EstateModel estate) {
		// Records an analytics event before the request is sent, so a follow attempt is logged
		// even if the request fails.
		UmengUtils.event(mContext, "butler_wish_add");
		FocusRequest request = new FocusRequest();
		request.setEstateID("" + estate.getEstateID());
		request.setPropertyTypeID(estate.getPropertyTypeID());
		// Mirrors requestCancelFocus but posts to the wishlist create endpoint. On code 0 it marks
		// the estate favorited and redraws the list.
		new WrappedRequest.Builder<>(mContext, 
				new TypeReference<BaseModel<Object>>() {},
				HttpConfig.WISHLIST_CREATE)
				.setMethod(Request.Method.POST)
				.setRequestInfo(request)
				.setListener(new WrappedRequest.Listener<Object>() {
					
					@Override
					public void onResponse(BaseModel<Object> response) {
						if(response.getCode() != 0) {
							return;
						}
						ToastUtil.show(mContext, mContext.getString(R.string.fe_focus_success));
						estate.setFavorited(true);
						notifyDataSetChanged();
					}
				}).setErrorListener(new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						
					}
				}).execute();
				
	}
	
	/**
	 * Holds the views of one row. Only the group for the row's type is filled in, and the others
	 * stay null, except infoTime, which every type sets.
	 */
	private static class ViewHolder{
		TextView infoTitle;
		TextView infoContent;
		View infoCheckMore;
		
		TextView couponTitle;
		TextView couponContent;
		ImageView couponImage;
		View couponCheckMore;
		
		TextView evalTitle;
		TextView evalSummary;
		TextView evalMaster;
		ImageView evalImage;
		TextView evalScore;
		TextView evalLabel;
		TextView evalContent;
		View evalCheckMore;
		
		LinearLayout suggestionContainer;
		View suggestionCheckMore;
		
		TextView infoTime;
		
	}

}
