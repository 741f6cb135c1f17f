/*
 * Lets a wheel read YearModel entries by index and count.
 */
package com.dordenor.app.view.time;

import com.dordenor.app.view.time.model.YearModel;

public interface WheelYearAdapter 
{
	YearModel getItem(int index);
	
	int getItemsCount();
	
    int getMaximumLength();
}
