/*
 * Inflates time_picker into a focusable, full-width popup with a transparent background. It
 * prepares display strings: YEARCOUNT day labels from today, 24 zero-padded hours, and the minute
 * choices 00 and 30. checkTimeRight moves a selection on today to the next half-hour slot not
 * before now. getData joins the selected values of the three wheels.
 */
package com.dordenor.app.view.wheel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dordenor.app.R;
import com.dordenor.app.view.time.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimePopUpWindow extends PopupWindow
{
	private static int YEARCOUNT = 60; 	//加载的天数
	private WheelView yearWheel;
	private WheelView hoursWheel,minuteWheel;
	private String[] yearContent = null;
	private String[] hourContent = null;
	private String[] minuteContent = null;
	private View parentView;
	
	public DateTimePopUpWindow(Context ctx){
		parentView = LayoutInflater.from(ctx).inflate(R.layout.time_picker, null);

		setContentView(parentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);

		ColorDrawable dw = new ColorDrawable(0x00000000);
		// set the popup's background
		setBackgroundDrawable(dw);
		
		initStrings();
		initData();
	}
	
    /**
     * 用于返回已经计算好的间隔指定天数的星期
     * @param iIndex
     * @return
     */
	private String getDateData(int iIndex){
		
		Date d=new Date(); 
		SimpleDateFormat df=new SimpleDateFormat("MM \u6708 dd \u65e5 EEEE", Locale.CHINA ); 
		Calendar c=Calendar.getInstance();
		c.setTime(d);
		// Adding to DAY_OF_MONTH carries over month and year ends. Index 1 on the last day of a
		// month gives the first of the next month.
		c.add(Calendar.DAY_OF_MONTH, iIndex);
		return df.format(c.getTime());
	} 
	
	private void initStrings(){
		yearContent = new String[YEARCOUNT];
		for(int iIndex=0; iIndex<YEARCOUNT; iIndex++){
			yearContent[iIndex] = getDateData(iIndex);
		}
		hourContent = new String[24];
		for(int i=0; i<24; i++){
			hourContent[i] = String.valueOf(i);
			if(hourContent[i].length() < 2){
				hourContent[i] = "0" + hourContent[i];
			}
		}
		// Only two minute slots exist, so minute index 1 means 30 and index 0 means the full hour.
		minuteContent = new String[2];
		minuteContent[0] = "00";
		minuteContent[1] = "30";
	}
	private void initData(){
		
	}
	
	private boolean checkTimeRight(){
		Calendar calendar= Calendar. getInstance();
		int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		int curMinute = calendar.get(Calendar.MINUTE);
		// Only a selection on today, index 0, is checked; later days are left alone.
		if(yearWheel.getCurrentItem() == 0){     //获取当前的位置跟  0 相等时 说明选择的是 当天的日期
			
			if(hoursWheel.getCurrentItem() == curHour){    // 小时位置 等于 当前的小时 
				// Now 14:10 selects 14:30; now 14:45 selects 15:00.
				if(curMinute < 30){		//当前的分钟数小于 30 则显示为本小时的 30 分
					minuteWheel.setCurrentItem(1);
					hoursWheel.setCurrentItem(curHour);
					
				}else{						//否则为下一个小时的整点
					minuteWheel.setCurrentItem(0);
					hoursWheel.setCurrentItem(curHour+1);
				}
			}else if(hoursWheel.getCurrentItem() >  curHour){
				
			}else{
				// An hour earlier than now is raised to the current hour. The recursive call then
				// takes the equal-hour branch and snaps the minutes.
				hoursWheel.setCurrentItem(curHour);
				checkTimeRight();
			}
		}
		// Always returns true; any correction is applied to the wheels directly.
		return true;
		
	}
	
	/**
	 * 获取选择的时间
	 */
	public String getData(){
		
		StringBuffer sb = new StringBuffer();
		// Joins day, hour and minute values with "-" separators.
		sb.append((yearWheel.getCurrentItemValue())).append("-").append(hoursWheel.getCurrentItemValue()).append("-").append(minuteWheel.getCurrentItemValue());
		return sb.toString();
	}

}
