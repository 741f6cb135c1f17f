/*
 * Holds an estate's price figures and turns them into display text for Android views. getPrice
 * picks one number through a fixed order of checks, and getPriceComplete applies the same checks
 * and appends the matching unit. getSpannablePrice builds on getPrice to style the number and the
 * unit differently.
 */
package com.dordenor.app.model;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.dordenor.app.R;
import com.dordenor.lib.util.ScreenUtil;

import java.io.Serializable;

public class PriceInfo implements Serializable {

	private int averagePrice;
	private int roomMinPrice;

	/**
	 * Whether {@link #roomMinPrice} is shown instead of {@link #averagePrice}.
	 */
	@JSONField(name = "IsDefaultPrice")
	private boolean isDefaultPrice;

	/**
	 * Price to be determined.
	 */
	@JSONField(name = "PriceIsNotSure")
	private boolean priceIsNotSure;

	public int getAveragePrice() {
		return averagePrice;
	}

	public void setAveragePrice(int averagePrice) {
		this.averagePrice = averagePrice;
	}

	public int getRoomMinPrice() {
		return roomMinPrice;
	}

	public void setRoomMinPrice(int roomMinPrice) {
		this.roomMinPrice = roomMinPrice;
	}

	public boolean isDefaultPrice() {
		return isDefaultPrice;
	}

	public void setDefaultPrice(boolean isDefaultPrice) {
		this.isDefaultPrice = isDefaultPrice;
	}

	public boolean isPriceIsNotSure() {
		return priceIsNotSure;
	}

	public void setPriceIsNotSure(boolean priceIsNotSure) {
		this.priceIsNotSure = priceIsNotSure;
	}

	/**
	 * Uses the same three checks as getPrice. An unsure price wins first; then isDefaultPrice
	 * chooses roomMinPrice with the price_start suffix, or averagePrice with price_per_size. A
	 * value of zero or less falls back to price_not_provide. For example, isDefaultPrice true and
	 * roomMinPrice 8000 give 8000 followed by the price_start text.
	 */
	public String getPriceComplete(Context context) {
		String priceComplete = isPriceIsNotSure() ? context
				.getString(R.string.price_not_provide) : isDefaultPrice() ? getRoomMinPrice() > 0 ? getRoomMinPrice()
				+ context.getString(R.string.price_start) : context.getString(R.string.price_not_provide)
				: getAveragePrice() > 0 ? getAveragePrice() + context.getString(R.string.price_per_size) : context
						.getString(R.string.price_not_provide);
		return priceComplete;
	}

	/**
	 * Returns the bare number as text, with no unit, or the price_not_provide text. The
	 * empty-string concatenation turns the int into a String inside the conditional expression.
	 */
	public String getPrice(Context context) {
		String price = isPriceIsNotSure() ? context.getString(R.string.price_not_provide) : isDefaultPrice() ? getRoomMinPrice() > 0 ? ""
				+ getRoomMinPrice() : context.getString(R.string.price_not_provide) : getAveragePrice() > 0 ? ""
				+ getAveragePrice() : context.getString(R.string.price_not_provide);
		return price;
	}

	/**
	 * A result equal to the price_not_provide text marks the fallback case, which is returned
	 * unstyled. Otherwise the unit is chosen by isDefaultPrice, matching the branch getPrice took.
	 */
	public SpannableString getSpannablePrice(Context context) {
		String price = getPrice(context);
		SpannableString sb;
		if (context.getString(R.string.price_not_provide).equals(price)) {
			sb = new SpannableString(price);
		} else {
			String unitStr = isDefaultPrice() ? context.getString(R.string.price_start) : context
					.getString(R.string.price_per_size);
			String priceStr = price + unitStr;
			sb = new SpannableString(priceStr);
			// The number, from index 0 to price.length(), is bold at 20sp, and the unit after it
			// is 14sp. With price 8000, indices 0 to 4 cover the number and 4 to the end cover the
			// unit.
			sb.setSpan(new StyleSpan(Typeface.BOLD), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(20, context)), 0, price.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(14, context)), price.length(), priceStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sb;
	}
}
