// Stand-in for AChartEngine's org.achartengine.chart.PointStyle (not served): the point shapes
// the app's charts ask for.
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE, TRIANGLE, DIAMOND
}
