// Stand-in for AChartEngine's org.achartengine.renderer.SimpleSeriesRenderer (not served): how one
// series is drawn (colour, value labels, bar gradient).
package org.achartengine.renderer;

import android.graphics.Color;

import java.io.Serializable;

public class SimpleSeriesRenderer implements Serializable {
	private int color = Color.BLUE;
	private boolean displayChartValues;
	private float chartValuesTextSize = 10;
	private float chartValuesSpacing = 5;
	private boolean gradientEnabled;
	private double gradientStartValue, gradientStopValue;
	private int gradientStartColor, gradientStopColor;

	public int getColor() { return color; }
	public void setColor(int color) { this.color = color; }
	public boolean isDisplayChartValues() { return displayChartValues; }
	public void setDisplayChartValues(boolean display) { displayChartValues = display; }
	public float getChartValuesTextSize() { return chartValuesTextSize; }
	public void setChartValuesTextSize(float size) { chartValuesTextSize = size; }
	public float getChartValuesSpacing() { return chartValuesSpacing; }
	public void setChartValuesSpacing(float spacing) { chartValuesSpacing = spacing; }
	public boolean isGradientEnabled() { return gradientEnabled; }
	public void setGradientEnabled(boolean enabled) { gradientEnabled = enabled; }
	public double getGradientStartValue() { return gradientStartValue; }
	public int getGradientStartColor() { return gradientStartColor; }
	public double getGradientStopValue() { return gradientStopValue; }
	public int getGradientStopColor() { return gradientStopColor; }

	public void setGradientStart(double value, int color) {
		gradientStartValue = value;
		gradientStartColor = color;
	}

	public void setGradientStop(double value, int color) {
		gradientStopValue = value;
		gradientStopColor = color;
	}
}
