/*
 * Holds a remaining time as separate tens and units digits for days, hours, minutes and seconds,
 * plus a flag for whether days are shown. For example, 1 day 2 h 35 min 9 s is stored as days 0/1,
 * hours 0/2, minutes 3/5 and seconds 0/9. The setters do not check that values are single digits.
 */
package com.dordenor.lib.model;

/**
 * 
 * 倒计时Model
 * 
 */
public class CountDownLeftTimeEntity {
	
	/**
	 * Tens digit of the remaining days.
	 */
	private long mDayTens;
	
	/**
	 * 天-个位数
	 */
	private long mDayUnits;
	
	/**
	 * 小时-十位数
	 */
	private long mHourTens;
	
	/**
	 * 小时-个位数
	 */
	private long mHourUnits;
	/**
	 * 分钟-十位数
	 */
	private long mMinTens;
	/**
	 * 分钟-个位数
	 */
	private long mMinUnits;
	/**
	 * 秒-十位数
	 */
	private long mSecTens;
	/**
	 * 秒-个位数
	 */
	private long mSecUnits;

	public long getHourTens() {
		return mHourTens;
	}
	

	public void setHourTens(long hourTens) {
		mHourTens = hourTens;
	}
	

	public long getHourUnits() {
		return mHourUnits;
	}
	

	public void setHourUnits(long hourUnits) {
		mHourUnits = hourUnits;
	}
	

	public long getMinTens() {
		return mMinTens;
	}
	

	public void setMinTens(long minTens) {
		mMinTens = minTens;
	}
	

	public long getMinUnits() {
		return mMinUnits;
	}
	

	public void setMinUnits(long minUnits) {
		mMinUnits = minUnits;
	}
	

	public long getSecTens() {
		return mSecTens;
	}
	

	public void setSecTens(long secTens) {
		mSecTens = secTens;
	}
	

	public long getSecUnits() {
		return mSecUnits;
	}
	

	public void setSecUnits(long secUnits) {
		mSecUnits = secUnits;
	}
	
	

	/**
	 * Defaults to false, so days stay hidden until this is set.
	 */
	private boolean mShowDays;
	
	

	public long getDayTens() {
		return mDayTens;
	}
	

	public void setDayTens(long dayTens) {
		mDayTens = dayTens;
	}
	

	public long getDayUnits() {
		return mDayUnits;
	}
	

	public void setDayUnits(long dayUnits) {
		mDayUnits = dayUnits;
	}
	

	public boolean isShowDays() {
		return mShowDays;
	}
	

	public void setShowDays(boolean showDays) {
		mShowDays = showDays;
	}

	
}
