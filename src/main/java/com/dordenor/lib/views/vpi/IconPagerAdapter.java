package com.dordenor.lib.views.vpi;

public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
	int getIconResId(int index);
	/**
	 * Text color to use for the page at index.
	 */
	int getTextColor(int index);

    // From PagerAdapter
    int getCount();
}
