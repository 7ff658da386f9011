// Stand-in for AChartEngine's org.achartengine.renderer.XYSeriesRenderer (not served): a series
// renderer with the shape drawn at each point.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
	private PointStyle pointStyle;

	public PointStyle getPointStyle() { return pointStyle; }
	public void setPointStyle(PointStyle style) { pointStyle = style; }
}
