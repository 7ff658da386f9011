package com.pelnemex;

/**
 * Wheel items for the whole numbers from minValue to maxValue, so index 0 is minValue. With a
 * format such as "%02d" each number is padded, so 7 shows as "07".
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/** The length of the longer of the two end values, as shown. */
	@Override
	public int getMaximumLength() {
		if (getItemsCount() <= 0) {
			return 0;
		}
		return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
	}
}
