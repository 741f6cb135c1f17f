/*
 * Shows a list of suggested estates, one row per entry, each with a button to follow or unfollow
 * the estate. getView reuses or inflates a row and fills it from the EstateModel: name with an
 * optional activity icon, image, area, tags, price, and a focus button whose style and label
 * follow the model's favorited flag. Tapping the button sends a POST to the wishlist create or
 * destroy endpoint. A reply with code 0 flips the flag on the same model object and calls
 * notifyDataSetChanged, so the next bind restyles the button.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.FocusRequest;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.ToastUtil;

import java.util.List;

/**
 * 推荐楼盘list的adapter
 */
public class FocusEstateSuggestionAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read resources and strings, show toasts and build the network
     * requests.
     */
    private Context mContext;
    /**
     * Keeps the caller's list by reference without copying it. The request callbacks change the
     * favorited flag on its elements, so the caller sees those changes too.
     */
    private List<EstateModel> mEstates;

    /**
     * The prices parameter is the estate list that backs the rows.
     */
    public FocusEstateSuggestionAdapter(Context context, List<EstateModel> prices) {
        mContext = context;
        mEstates = prices;
    }

    @Override
    public int getCount() {
        return mEstates.size();
    }

    @Override
    public Object getItem(int position) {
        return mEstates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled view is reused only when it carries a ViewHolder tag. A convertView without a
        // tag is ignored and a fresh cell is inflated.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            // Passing false for attachToRoot uses the parent only for layout params, because the
            // ListView adds the returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_focus_esate_cell_suggestion_cell,
                    parent, false);

            holder.suggestionCellTitle = (TextView) convertView
                    .findViewById(R.id.focus_estate_suggestion_cell_name);
            holder.suggestionCellImage = (ImageView) convertView
                    .findViewById(R.id.focus_estate_suggestion_cell_image);
            holder.suggestionCellArea = (TextView) convertView
                    .findViewById(R.id.focus_estate_suggestion_cell_area);
            holder.suggestionCellTag = (TextView) convertView
                    .findViewById(R.id.focus_estate_suggestion_cell_tags);
            holder.suggestionCellPrice = (TextView) convertView
                    .findViewById(R.id.focus_estate_suggestion_cell_price);
            holder.suggestionCellFocusLayout = convertView
                    .findViewById(R.id.focus_estate_suggestion_cell_focus_layout);
            holder.suggestionCellFocus = (TextView) convertView
                    .findViewById(R.id.focus_estate_suggestion_cell_focus);
            // Storing the holder as the tag lets later binds skip the findViewById lookups.
            convertView.setTag(holder);
        }

        final EstateModel suggestion = mEstates.get(position);
        holder.suggestionCellTitle.setText(suggestion.getEstateName());
        // The right-hand icon is cleared in the else branch because a recycled row may still show
        // the icon from the estate it held before.
        if (suggestion.isHasActivity()) {
            holder.suggestionCellTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.favorable_icon, 0);
            holder.suggestionCellTitle.setCompoundDrawablePadding(mContext.getResources()
                    .getDimensionPixelSize(R.dimen.padding_m));
        } else {
            holder.suggestionCellTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        ImageLoaderUtil.load(mContext, suggestion.getDefaultImageUrl(),
                112, holder.suggestionCellImage, true);
        holder.suggestionCellArea.setText(suggestion.getEstateArea());
        holder.suggestionCellTag.setText(suggestion.getTags());
        // A missing priceInfo sets empty text so the previous row's price does not stay visible.
        if (suggestion.getPriceInfo() != null) {
            holder.suggestionCellPrice.setText(suggestion.getPriceInfo().getPriceComplete(mContext));
        } else {
            holder.suggestionCellPrice.setText("");
        }
        // The favorited flag picks either a gray background with the cancel label or a red label
        // with the follow text. The click listener later reads that label to choose the request.
        if (suggestion.isFavorited()) {
            holder.suggestionCellFocusLayout.setBackgroundResource(R.drawable.label_gray_background);
            holder.suggestionCellFocus.setTextColor(mContext.getResources().getColor(R.color.gray_light_text));
            holder.suggestionCellFocus.setText(mContext.getString(R.string.fe_cancel_focus));
        } else {
            holder.suggestionCellFocusLayout.setBackgroundResource(R.drawable.label_background);
            holder.suggestionCellFocus.setTextColor(mContext.getResources().getColor(R.color.red_text));
            holder.suggestionCellFocus.setText(mContext.getString(R.string.fe_suggestion_focus));
        }
        // Setting a new listener on every bind replaces the one from the row's earlier position,
        // so the captured suggestion always matches what is shown.
        holder.suggestionCellFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice comes from the displayed text. For example, a favorited estate is
                // bound with the fe_cancel_focus label, so a tap calls requestCancelFocus.
                if (holder.suggestionCellFocus.getText().equals(mContext.getString(R.string.fe_cancel_focus))) {
                    requestCancelFocus(suggestion);
                } else {
                    requestFocus(suggestion);
                }
            }
        });
        return convertView;
    }

    /**
     * 请求取消关注
     */
    private void requestCancelFocus(final EstateModel estate) {
        FocusRequest request = new FocusRequest();
        // Appending "" turns the estate ID into the String that FocusRequest expects.
        request.setEstateID(estate.getEstateID() + "");
        request.setPropertyTypeID(estate.getPropertyTypeID());
        // Posts the request body to WISHLIST_DESTROY and parses the reply as BaseModel<Object>.
        new WrappedRequest.Builder<Object>(mContext, new TypeReference<BaseModel<Object>>(
        ) {
        }, HttpConfig.WISHLIST_DESTROY).setMethod(Request.Method.POST).setRequestInfo(request).setListener(
                new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        // Only code 0 counts as success. Any other code returns without a toast or
                        // a state change, so the button keeps its label.
                        if (response.getCode() != 0) {
                            return;
                        }
                        ToastUtil.show(mContext, mContext.getString(R.string.fe_cancel_focus_success));
                        estate.setFavorited(false);
                        // Rebinds the visible rows, and getView now styles this estate's button as
                        // "follow" again.
                        notifyDataSetChanged();
                    }
                }).setErrorListener(new Response.ErrorListener() {

            // When the request fails, neither the model nor the button changes.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }).execute();
    }

    /**
     * 请求关注
     */
    private void requestFocus(final EstateModel estate) {
        // Records the butler_wish_add event before the request is sent, so it is logged whether or
        // not the follow succeeds.
        UmengUtils.event(mContext, "butler_wish_add");
        FocusRequest request = new FocusRequest();
        request.setEstateID(estate.getEstateID() + "");
        request.setPropertyTypeID(estate.getPropertyTypeID());
        // Works the same way as requestCancelFocus but posts to WISHLIST_CREATE.
        new WrappedRequest.Builder<Object>(mContext, new TypeReference<BaseModel<Object>>(
        ) {
        }, HttpConfig.WISHLIST_CREATE).setMethod(Request.Method.POST).setRequestInfo(request).setListener(
                new WrappedRequest.Listener<Object>() {

                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        if (response.getCode() != 0) {
                            return;
                        }
                        ToastUtil.show(mContext, mContext.getString(R.string.fe_focus_success));
                        // Setting the flag to true before the refresh makes the rebind show the
                        // gray cancel button.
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
     * Holds the child views that are looked up once per inflated cell. It is static, so it keeps
     * no reference to the adapter.
     */
    private static class ViewHolder {
        TextView suggestionCellTitle;
        TextView suggestionCellArea; // 区域
        TextView suggestionCellTag; // 标签
        TextView suggestionCellPrice; // 价格
        ImageView suggestionCellImage;
        View suggestionCellFocusLayout;
        TextView suggestionCellFocus;
    }
}
