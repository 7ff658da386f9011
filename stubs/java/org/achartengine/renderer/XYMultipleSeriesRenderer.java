// Stand-in for AChartEngine's org.achartengine.renderer.XYMultipleSeriesRenderer (not served): the
// chart's titles, axis ranges, labels, colours and one renderer per series. An axis bound left
// unset (NaN) is taken from the data when drawn.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer implements Serializable {
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	private final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();
	private String chartTitle = "", xTitle = "", yTitle = "";
	/**
	 * An unset bound reads as NaN here, whereas AChartEngine marks it with MathHelper.NULL_VALUE.
	 */
	private double xMin = Double.NaN, xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;
	private int axesColor = Color.LTGRAY, labelsColor = Color.LTGRAY, gridColor = Color.DKGRAY;
	private int marginsColor = Color.TRANSPARENT, backgroundColor = Color.BLACK;
	private boolean showGrid, applyBackgroundColor;
	private int xLabels = 5, yLabels = 5;
	private int[] margins = { 20, 30, 10, 20 };
	private double barSpacing;
	private Paint.Align yLabelsAlign = Paint.Align.CENTER;

	public void addSeriesRenderer(SimpleSeriesRenderer r) { renderers.add(r); }
	public int getSeriesRendererCount() { return renderers.size(); }
	public SimpleSeriesRenderer getSeriesRendererAt(int index) { return renderers.get(index); }
	public String getChartTitle() { return chartTitle; }
	public void setChartTitle(String title) { chartTitle = title; }
	public String getXTitle() { return xTitle; }
	public void setXTitle(String title) { xTitle = title; }
	public String getYTitle() { return yTitle; }
	public void setYTitle(String title) { yTitle = title; }
	public double getXAxisMin() { return xMin; }
	public void setXAxisMin(double min) { xMin = min; }
	public double getXAxisMax() { return xMax; }
	public void setXAxisMax(double max) { xMax = max; }
	public double getYAxisMin() { return yMin; }
	public void setYAxisMin(double min) { yMin = min; }
	public double getYAxisMax() { return yMax; }
	public void setYAxisMax(double max) { yMax = max; }
	public int getAxesColor() { return axesColor; }
	public void setAxesColor(int color) { axesColor = color; }
	public int getLabelsColor() { return labelsColor; }
	public void setLabelsColor(int color) { labelsColor = color; }
	public boolean isShowGrid() { return showGrid; }
	public void setShowGrid(boolean show) { showGrid = show; }
	public int getGridColor() { return gridColor; }
	public void setGridColor(int color) { gridColor = color; }
	public int getXLabels() { return xLabels; }
	public void setXLabels(int count) { xLabels = count; }
	public int getYLabels() { return yLabels; }
	public void setYLabels(int count) { yLabels = count; }
	public int getMarginsColor() { return marginsColor; }
	public void setMarginsColor(int color) { marginsColor = color; }
	/** Top, left, bottom, right. */
	public int[] getMargins() { return margins; }
	public void setMargins(int[] margins) { this.margins = margins; }
	public boolean isApplyBackgroundColor() { return applyBackgroundColor; }
	public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
	public int getBackgroundColor() { return backgroundColor; }
	public void setBackgroundColor(int color) { backgroundColor = color; }
	/** Gap between bars as a share of a bar's width. */
	public double getBarSpacing() { return barSpacing; }
	public void setBarSpacing(double spacing) { barSpacing = spacing; }
	public Paint.Align getYLabelsAlign() { return yLabelsAlign; }
	public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }
	public TreeMap<Double, String> getXTextLabels() { return xTextLabels; }
	public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }

	/** The stand-in's view does not pan, so this has no effect. */
	public void setPanEnabled(boolean x, boolean y) {
	}
}
