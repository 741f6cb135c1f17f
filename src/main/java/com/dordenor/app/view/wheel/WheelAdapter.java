package com.dordenor.app.view.wheel;

/**
 * Numeric Wheel adapter interface
 * 
 */

public interface WheelAdapter
{
	
	/**
	 * Gets items count
	 * @return count of items
	 */
	int getItemsCount();
	
	/**
	 * Gets a string resource by item number
	 * @param index the item number
	 * @return the string resource associated with the given index
	 */
	String getItem( int index );
	
    /**
     * Gets maximum item length. It is used to determine the wheel width.
      * If -1 is returned there will be used the default wheel width.
     * @return the maximum item length or -1
     */
    int getMaximumLength();
   
}
