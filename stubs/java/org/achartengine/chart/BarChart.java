// Stand-in for AChartEngine's org.achartengine.chart.BarChart (not served): only its Type, which
// ChartFactory.getBarChartView takes; the bars are drawn by org.achartengine.GraphicalView.
package org.achartengine.chart;

public class BarChart {
	public enum Type {
		DEFAULT
	}
}
