// Stand-in for AChartEngine's org.achartengine.chart.LineChart (not served): only its TYPE, the
// name a combined chart takes for a series drawn as a line by org.achartengine.GraphicalView.
package org.achartengine.chart;

public class LineChart {
	public static final String TYPE = "Line";
}
