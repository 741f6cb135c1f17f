/*
 * Serves the integers from minValue to maxValue inclusive as wheel items, zero-padded to two
 * digits.
 */
package com.dordenor.app.view.time;

/** The numbers from min to max, two digits at least. */
public class NumericWheelAdapter implements WheelAdapter {
	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		// Example: min 1 and max 12 give "01" at index 0 and "12" at index 11; any index outside
		// the range gives null.
		return index < 0 || index >= getItemsCount() ? null : String.format("%02d", minValue + index);
	}

	@Override
	public int getMaximumLength() {
		// At least 2, matching the padding in getItem.
		return Math.max(2, String.valueOf(maxValue).length());
	}
}
