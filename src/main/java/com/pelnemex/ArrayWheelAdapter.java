package com.pelnemex;

/**
 * Wheel items taken from an array; each shows as its toString.
 * 
 * @param <T>
 *            the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	private T items[];
	/** Texts longer than this many characters are cut by the wheel. */
	private int length;

	public ArrayWheelAdapter(T items[], int length) {
		this.items = items;
		this.length = length;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length && items[index] != null) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
