/*
 * Finds the day wheel and the hour and minute wheels inside the given view, sizes them from the
 * screen width, fills them, and reads the selection back as text. Callers set screenwidth and
 * screenheight before calling initDateTimePicker. getTime needs that call first, because the
 * wheels are looked up there. hasSelectTime decides whether the hour and minute wheels are shown
 * and appended to the result.
 */
package com.dordenor.app.view.time;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import com.dordenor.app.R;
import com.dordenor.lib.util.DateUtil;

/**
 * 控制日期时间选择控件的逻辑类
 * 为屏幕适配提供的类
 */
public class WheelMain
{
	private View view;

	/** 年份变量 */

	private WheelViewYear wv_year;
	/** 小时变量 */
	private WheelView wv_hours;
	/*** 分钟变量 */
	private WheelView wv_mins;

	/** 开始年份 */
	private static int START_YEAR = 1990;
	/** 结束年份 */
	private static int END_YEAR = 2100;
	private boolean hasSelectTime;
	public int screenheight;
	public int screenwidth;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public static int getSTART_YEAR() {
		return START_YEAR;
	}

	public static void setSTART_YEAR(int sTART_YEAR) {
		START_YEAR = sTART_YEAR;
	}

	public static int getEND_YEAR() {
		return END_YEAR;
	}

	public static void setEND_YEAR(int eND_YEAR) {
		END_YEAR = eND_YEAR;
	}

	
	/**
	 * 构造函数      
	 * @param view
	 */
	public WheelMain(View view) 
	{
		super();
		this.view = view;
		// By default the hour and minute wheels are shown.
		hasSelectTime = true;
		setView(view);
	}

	public WheelMain(View view, boolean hasSelectTime)
	{
		super();
		this.view = view;
		this.hasSelectTime = hasSelectTime;
		setView(view);
	}
    /**
     * 初始化日期时间滑动控件
     */
	public void initDateTimePicker(int year, int hour, int minute)
    {
		//年份选择
		wv_year = (WheelViewYear) view.findViewById(R.id.year);
		//小时
		wv_hours = (WheelView) view.findViewById(R.id.hour);
		//分钟
		wv_mins = (WheelView)view.findViewById(R.id.min);
		// The day wheel gets 70% of the width and each time wheel gets 15%. For a width of 1080
		// that gives 756, 162 and 162.
		wv_year.setLayoutParams(new LinearLayout.LayoutParams((int) (screenwidth *0.7), LinearLayout.LayoutParams.WRAP_CONTENT));
		wv_hours.setLayoutParams(new LinearLayout.LayoutParams((int) (screenwidth *0.15), LinearLayout.LayoutParams.WRAP_CONTENT));
		wv_mins.setLayoutParams(new LinearLayout.LayoutParams((int) (screenwidth *0.15), LinearLayout.LayoutParams.WRAP_CONTENT));
        //年份数据设置
		wv_year.setAdapter(new NumericWheelYearAdapter());
		wv_year.setCyclic(false);// 不可循环滚动
		wv_year.setCurrentItem(0);// 初始化时显示的数据

		if (hasSelectTime) {
			wv_hours.setVisibility(View.VISIBLE);
			wv_mins.setVisibility(View.VISIBLE);
			// The adapter starts at 0, so item index equals hour value and setCurrentItem(hour)
			// selects that hour.
			wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
			wv_hours.setCyclic(true);
			wv_hours.setCurrentItem(hour);
			wv_mins.setAdapter(new NumericWheelAdapter(0, 59));
			wv_mins.setCyclic(true);
			wv_mins.setCurrentItem(minute);
		} else {
			wv_hours.setVisibility(View.GONE);
			wv_mins.setVisibility(View.GONE);
		}
        
        // 设置字体的大小
		int textSize;
		if (hasSelectTime) {
			// Integer division comes first. For screenheight 1920: 1920/70 = 27, and 27*3 = 81.
			// Without the time wheels the factor is 4, giving 108.
			textSize = ((screenheight / 70) *3);
		} else {
			textSize = ((screenheight / 70) *4);
		}
		wv_year.TEXT_SIZE = textSize;
		wv_hours.TEXT_SIZE = textSize;
		wv_mins.TEXT_SIZE = textSize;
    }       
	
	@SuppressLint("NewApi")
	public String getTime() {
		StringBuffer sb = new StringBuffer();
		if (!hasSelectTime) {
			sb.append(wv_year.getCurrentItemValue());
		} else {
			String yearValue = wv_year.getCurrentItemValue();
			// An empty day value falls back to today's date in the same pattern.
			if (yearValue.isEmpty()) {
				yearValue = DateUtil.getCurDateStr("yyyy-MM-dd");
			}
			// The minute wheel also starts at 0. Hour 9 and minute 5 give "<date> 09:05".
			sb.append(yearValue).append(" ").append(format(wv_hours.getCurrentItem())).append(":")
					.append(format(wv_mins.getCurrentItem()));
		}
		return sb.toString();
	}

	private String format(int x) {
		// Pads one-digit numbers to two: 7 becomes "07", while 12 stays "12".
		return Integer.toString(x).length() == 1 ? ("0" + Integer.toString(x)) : Integer.toString(x);
	}

}
