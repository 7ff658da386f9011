// Stand-in for AChartEngine's org.achartengine.GraphicalView (not served): a view that scales the
// dataset's points into the area inside the renderer's margins and draws them as lines with point
// marks or as bars, with the renderer's colours, grid, axis labels, titles and value labels (on a
// dark background where the renderer sets none; margins grow to keep the labels in the view).
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
	static final String BAR = "Bar";
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final String[] types;
	private final String dateFormat;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float left, top, right, bottom;
	private double minX, maxX, minY, maxY;

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
			String[] types, String dateFormat) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		this.types = types;
		this.dateFormat = dateFormat;
	}

	private float x(double v) {
		return (float) (left + (v - minX) * (right - left) / (maxX - minX));
	}

	private float y(double v) {
		return (float) (bottom - (v - minY) * (bottom - top) / (maxY - minY));
	}

	private static String number(double v) {
		return new DecimalFormat("#.##").format(v);
	}

	private String xLabel(double v) {
		return dateFormat != null ? new SimpleDateFormat(dateFormat).format(new Date((long) v)) : number(v);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int[] m = renderer.getMargins();
		left = m[1];
		top = m[0];
		right = getWidth() - m[3];
		bottom = getHeight() - m[2];
		// Axis bounds the renderer leaves unset come from the data.
		minX = minY = Double.MAX_VALUE;
		maxX = maxY = -Double.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				minX = Math.min(minX, series.getX(i));
				maxX = Math.max(maxX, series.getX(i));
				minY = Math.min(minY, series.getY(i));
				maxY = Math.max(maxY, series.getY(i));
			}
		}
		if (!Double.isNaN(renderer.getXAxisMin())) minX = renderer.getXAxisMin();
		if (!Double.isNaN(renderer.getXAxisMax())) maxX = renderer.getXAxisMax();
		if (!Double.isNaN(renderer.getYAxisMin())) minY = renderer.getYAxisMin();
		if (!Double.isNaN(renderer.getYAxisMax())) maxY = renderer.getYAxisMax();
		if (minX > maxX) { minX = 0; maxX = 1; }
		if (minY > maxY) { minY = 0; maxY = 1; }
		if (maxX == minX) maxX = minX + 1;
		if (maxY == minY) maxY = minY + 1;

		paint.setShader(null);
		paint.setTextSize(10);
		// Margins too small for the axis labels and titles grow, so these stay inside the view.
		float share = renderer.getYLabelsAlign() == Paint.Align.RIGHT ? 1
				: renderer.getYLabelsAlign() == Paint.Align.CENTER ? 0.5f : 0;
		for (int i = 0; i <= renderer.getYLabels(); i++) {
			String label = number(minY + i * (maxY - minY) / Math.max(1, renderer.getYLabels()));
			left = Math.max(left, (renderer.getYTitle().length() > 0 ? 14 : 0) + 2 + share * paint.measureText(label));
		}
		bottom = Math.min(bottom, getHeight() - (renderer.getXTitle().length() > 0 ? 28 : 16));
		if (renderer.isApplyBackgroundColor()) {
			canvas.drawColor(renderer.getMarginsColor());
			paint.setColor(renderer.getBackgroundColor());
			canvas.drawRect(left, top, right, bottom, paint);
		} else {
			// Without a background of its own the chart sits on a dark one, as on the dark theme
			// its default light labels are made for.
			canvas.drawColor(Color.BLACK);
		}
		// Grid and y labels
		paint.setTextAlign(renderer.getYLabelsAlign());
		for (int i = 0; i <= renderer.getYLabels(); i++) {
			double v = minY + i * (maxY - minY) / Math.max(1, renderer.getYLabels());
			if (renderer.isShowGrid()) {
				paint.setColor(renderer.getGridColor());
				canvas.drawLine(left, y(v), right, y(v), paint);
			}
			paint.setColor(renderer.getLabelsColor());
			canvas.drawText(number(v), left - 2, y(v) + 4, paint);
		}
		// X labels: the renderer's text labels, else evenly spaced values
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(renderer.getLabelsColor());
		float end = -Float.MAX_VALUE;
		if (!renderer.getXTextLabels().isEmpty()) {
			for (Map.Entry<Double, String> e : renderer.getXTextLabels().entrySet()) {
				end = drawXLabel(canvas, e.getValue(), x(e.getKey()), end);
			}
		} else {
			for (int i = 0; i <= renderer.getXLabels(); i++) {
				double v = minX + i * (maxX - minX) / Math.max(1, renderer.getXLabels());
				end = drawXLabel(canvas, xLabel(v), x(v), end);
			}
		}
		paint.setColor(renderer.getAxesColor());
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		// Titles
		paint.setColor(renderer.getLabelsColor());
		canvas.drawText(renderer.getChartTitle(), (left + right) / 2, top - 4, paint);
		canvas.drawText(renderer.getXTitle(), (left + right) / 2, getHeight() - 4, paint);
		canvas.save();
		canvas.rotate(-90, 10, (top + bottom) / 2);
		canvas.drawText(renderer.getYTitle(), 10, (top + bottom) / 2, paint);
		canvas.restore();

		float slot = (float) ((right - left) / (maxX - minX));
		float half = (float) (slot / (2 * (1 + renderer.getBarSpacing())));
		float base = y(Math.max(minY, Math.min(0, maxY)));
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			SimpleSeriesRenderer r = renderer.getSeriesRendererCount() == 0 ? new SimpleSeriesRenderer()
					: renderer.getSeriesRendererAt(s % renderer.getSeriesRendererCount());
			boolean bars = types != null && BAR.equals(types[s % types.length]);
			paint.setColor(r.getColor());
			paint.setStrokeWidth(2);
			if (bars && r.isGradientEnabled()) {
				paint.setShader(new LinearGradient(0, y(r.getGradientStopValue()), 0, y(r.getGradientStartValue()),
						r.getGradientStopColor(), r.getGradientStartColor(), Shader.TileMode.CLAMP));
			}
			Path line = new Path();
			for (int i = 0; i < series.getItemCount(); i++) {
				float px = x(series.getX(i)), py = y(series.getY(i));
				if (bars) {
					canvas.drawRect(px - half, Math.min(py, base), px + half, Math.max(py, base), paint);
				} else {
					if (i == 0) line.moveTo(px, py); else line.lineTo(px, py);
					PointStyle style = r instanceof XYSeriesRenderer ? ((XYSeriesRenderer) r).getPointStyle() : null;
					drawPoint(canvas, style, px, py);
				}
			}
			paint.setShader(null);
			if (!bars) {
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawPath(line, paint);
				paint.setStyle(Paint.Style.FILL);
			}
			if (r.isDisplayChartValues()) {
				paint.setTextSize(r.getChartValuesTextSize());
				for (int i = 0; i < series.getItemCount(); i++) {
					canvas.drawText(number(series.getY(i)), x(series.getX(i)),
							y(series.getY(i)) - r.getChartValuesSpacing(), paint);
				}
				paint.setTextSize(10);
			}
		}
	}

	/**
	 * Draws an x label centred at px unless it would overlap the one drawn before (ending at end)
	 * or leave the view; returns where the last drawn label ends.
	 */
	private float drawXLabel(Canvas canvas, String label, float px, float end) {
		float half = paint.measureText(label) / 2;
		if (px - half < Math.max(0, end + 4) || px + half > getWidth()) return end;
		canvas.drawText(label, px, bottom + 12, paint);
		return px + half;
	}

	private void drawPoint(Canvas canvas, PointStyle style, float px, float py) {
		if (style == null) return;
		Path p = new Path();
		switch (style) {
		case CIRCLE:
			canvas.drawCircle(px, py, 4, paint);
			return;
		case TRIANGLE:
			p.moveTo(px, py - 5); p.lineTo(px - 5, py + 4); p.lineTo(px + 5, py + 4);
			break;
		case DIAMOND:
			p.moveTo(px, py - 5); p.lineTo(px - 5, py); p.lineTo(px, py + 5); p.lineTo(px + 5, py);
			break;
		}
		p.close();
		canvas.drawPath(p, paint);
	}
}
