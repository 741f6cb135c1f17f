/*
 * Builds, for a wheel, a list of consecutive days starting today. Each YearModel gets a display
 * text made of month, day and weekday (Chinese locale) and a value in yyyy-MM-dd form. The no-arg
 * constructor makes YEARCOUNT entries, and labels the first three with shortened texts plus fixed
 * suffixes. The int constructor overwrites the static YEARCOUNT and builds that many plain
 * entries, so later no-arg adapters also use that count. The three-arg constructor leaves the list
 * empty.
 */
package com.dordenor.app.view.time;

import com.dordenor.app.view.time.model.YearModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期滚轮的Adapter,实现了WheelYearAdapter
 * 
 */

public class NumericWheelYearAdapter implements WheelYearAdapter
{
	/**
	 * 加载的天数
	 */
	private static int YEARCOUNT = 60;
	private String format;
	private List<YearModel> yearList = new ArrayList<YearModel>();

    /**
     * 构造函数
     */
    public NumericWheelYearAdapter(){
    	yearList.clear();
    	for(int iIndex=0;iIndex<YEARCOUNT;iIndex++){
    		YearModel item = new YearModel();
    		switch (iIndex) {
			case 0:
				// substring(0, 8) keeps the month and day with the separating space and drops the
				// weekday. A fixed label is then appended for offsets 0, 1 and 2.
				item.setYearText(getDateData(iIndex).substring(0, 8)+"\u4eca\u5929");
				break;
			case 1:
				item.setYearText(getDateData(iIndex).substring(0, 8)+"\u660e\u5929");
				break;
			case 2:
				item.setYearText(getDateData(iIndex).substring(0, 8)+"\u540e\u5929");
				break;
			default:
				item.setYearText(getDateData(iIndex));
				break;
			}
    		// The value uses the same day offset as the text, so the text and value at one index
    		// name the same day.
    		item.setYearValue(getDate(iIndex));
    		System.out.println("text"+item.getYearText()+"void"+item.getYearValue());
    		yearList.add(item);
    	}
    }

	/**
	 * Constructor
	 * 
	 * @param n
	 *            the number of days to load
	 */
    public NumericWheelYearAdapter(int n)
	{
    	// YEARCOUNT is static, so this count is shared by every instance made afterwards.
    	YEARCOUNT = n;
    	yearList.clear();
    	for(int iIndex=0;iIndex<YEARCOUNT;iIndex++){
    		YearModel item = new YearModel();
    		item.setYearText(getDateData(iIndex));
    		item.setYearValue(getDate(iIndex));
    		yearList.add(item);
    	}
	}

	public NumericWheelYearAdapter(int minValue, int maxValue, String format)
	{
	}
	
	public YearModel getItem(int index)
	{
	    
		// An index outside 0 to size minus 1 throws IndexOutOfBoundsException from the list.
		return yearList.get(index);
	}
	    
	public int getItemsCount()
	{
		return yearList.size();
	}

	/**
	 * 返回条目数量作为最大长度
	 */
	@Override
	public int getMaximumLength()
	{
		// Returns the entry count, not the length of any text.
		return yearList.size();
	}
	

    /**
     * 用于返回已经计算好的间隔指定天数的星期
     * @param iIndex
     * @return
     */
	private String getDateData(int iIndex){
		Date d=new Date(); 
		SimpleDateFormat df=new SimpleDateFormat("MM\u6708 dd\u65e5   EEEE", Locale.CHINA ); 
		// Adds iIndex days to now. For example, iIndex 2 gives the date two days on.
		long day=24*60*60*1000 ; 
		// iIndex times the long day length is computed in long, so large offsets do not overflow
		// int.
		return df.format(new Date(d.getTime()+iIndex*day));
	}
	
	private String getDate(int iIndex){
		Date d=new Date(); 
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA ); 
		long day=24*60*60*1000 ; 
		return df.format(new Date(d.getTime()+iIndex*day));
		
	}

}
