package com.pelnemex;

/**
 * The text items a WheelView shows, by position.
 */
public interface WheelAdapter {
	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index
	 *            the item index
	 * @return the wheel item text, or null for an index out of range
	 */
	String getItem(int index);

	/**
	 * Gets maximum item length; the wheel cuts longer texts to this many characters.
	 * 
	 * @return the maximum item length
	 */
	int getMaximumLength();
}
